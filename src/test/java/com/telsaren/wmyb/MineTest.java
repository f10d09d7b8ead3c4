/*
 * Tests the mine tab of MainActivity and the settings screen under Robolectric. Accounts are
 * created through the same HTTP calls LoginActivity makes, and TestSupport.store() is read and
 * changed while holding its lock to set certification records and to check uploads, sessions and
 * bound phones. Activities built through start are kept and destroyed in reverse order after each
 * test. Replies arrive asynchronously and are polled with TestSupport.waitFor. Every test logs in
 * before openMineTab, because the tab loads the profile for whoever AppHelper holds.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsaren.wmyb.activity.AppSettingActivity;
import com.telsaren.wmyb.activity.AuthenticationActivity;
import com.telsaren.wmyb.activity.LoginActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.view.fragment.MineFragment;
import com.telsaren.wmyb.webview.NormalWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: the mine tab — profile, avatar, bound phone, certification row, settings, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {

    /**
     * Controllers in the order they were started; tearDown depends on this order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Reversing the list takes down later screens, such as settings, before the main screen
        // that opened them.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    // ---- steps ---------------------------------------------------------------------------------


    /** The SMS code the backend stand-in sent to the phone for the template, once it has. */
    private static String smsCode(String phone, String template) throws Exception {
        // Every use of the store here holds its lock; the check repeats on each poll until the key
        // phone#template exists, and then the code is read under a second lock.
        Store store = TestSupport.store();
        TestSupport.waitFor(() -> {
            synchronized (store) {
                return store.smsCodes.containsKey(phone + "#" + template);
            }
        });
        synchronized (store) {
            return store.smsCodes.get(phone + "#" + template).code;
        }
    }

    private static String newPhone() {
        // The remainder of nanoTime modulo 10^8 is padded to eight digits, so 1234 gives
        // 13900001234; successive calls differ as long as the clock has moved.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Signs a new account up by SMS code, as LoginActivity does, and stores it; the account has a room of its own. */
    private static Store.User loginNewUser() throws Exception {
        String phone = newPhone();
        // The reply is ignored; the code is read from the store instead.
        OkGo.<String>get("https://api.mediaapp.example/user-service/platform/sendVerifyCode").params("phone", phone)
                .params("template", 1).execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object data) {
                    }
                });
        String code = smsCode(phone, "1");
        // A one-element array lets the callback hand its result out, and waitFor polls until it is
        // set.
        final LoginRes[] result = new LoginRes[1];
        OkgoHelper.getInstance().post("https://api.mediaapp.example/user-service/platform/loginByPhoneCheckCode",
                "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}", new BaseCallback<LoginRes>() {
                    @Override
                    public void onSucessCall(LoginRes loginRes) {
                        // Stores the token and profile the way the app does after a login, so the
                        // screens opened afterwards belong to this user.
                        AppHelper.getInstance().saveUserInfo(loginRes);
                        result[0] = loginRes;
                    }
                });
        TestSupport.waitFor(() -> result[0] != null);
        Store store = TestSupport.store();
        synchronized (store) {
            // Returns the store's own record, so later checks of phone or avatar see the server's
            // changes, as long as they are read under the lock.
            return store.userByPhone(phone);
        }
    }

    /** The certification record of the user's room, made or changed as the operator would. */
    private static void setCertification(Store.User user, int status, String reason) throws Exception {
        Store store = TestSupport.store();
        synchronized (store) {
            // The user's first tenant code identifies their room; a registration is made if none
            // exists. The first test shows status 0 as under review, 1 as certified and 2 as
            // failed with a reason, while having no record reads as uncertified.
            int tenantCode = user.tenantCodes.get(0);
            Store.Registration registration = store.registrations.get(tenantCode);
            if (registration == null) {
                registration = store.newRegistration(tenantCode);
            }
            registration.status = status;
            registration.reason = reason;
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create through resume; the controller is kept so that tearDown destroys it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The main screen, as MainActivity.launch opens it, switched to the mine tab. */
    private MineFragment openMineTab() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mRbTabMine.performClick();
        // Waits until registrationStatus is set, meaning the certification reply has arrived, so
        // label checks cannot race the first load.
        TestSupport.waitFor(() -> main.mineFragment != null && main.mineFragment.registrationStatus != null);
        return main.mineFragment;
    }

    /** The next screen the activity opened, past MainActivity's permission request. */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, like the permission request, are skipped; null means
        // nothing else was started, which the rejection test relies on.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void click(View view) {
        // Unlike the helper in LoginTest, this does not assert that the click was handled.
        TestSupport.waitFor(() -> true);
        view.performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Draws a dialog's window as TestSupport.screenshot draws an activity's. */
    private static void screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws when either size is
        // zero, so the dialog must already be shown.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }


    /** Pulls the page down until it refreshes. */
    private static void pull(MineFragment mine) {
        // Starts the refresh, then runs 100 frames of 16 ms, about 1.6 s of looper time, for the
        // animation and the reload request.
        mine.refreshLayout.autoRefresh();
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static String status(MineFragment mine) {
        // The certification status is shown as the right-hand text of the room certification row.
        return mine.mCivRoomCertification.getRightText();
    }

    // ---- I1 ------------------------------------------------------------------------------------

    @Test
    public void profileAndCertificationLabelReloadOnEventsAndPull() throws Exception {
        // A new account has no fans, one live room and no registration, so the row reads
        // uncertified and room_authen_status is 3.
        Store.User user = loginNewUser();
        MineFragment mine = openMineTab();
        assertEquals(user.nickName, mine.mTvUserName.getText().toString());
        assertEquals(user.num, mine.mTvUserId.getText().toString());
        assertEquals("0", mine.mTvFansAmount.getText().toString());
        assertEquals("1", mine.mTvLiveRoomAmount.getText().toString());
        assertEquals("未认证", status(mine));
        assertEquals(3, SPUtils.getInstance().getInt("room_authen_status"));
        TestSupport.screenshot(mine.getActivity(), "mine.png");

        // Status 0 is set, then the refresh_mine_page event makes the tab reload and save 0.
        setCertification(user, 0, null);
        EventBus.getDefault().post(new EventBusMsg("refresh_mine_page", ""));
        TestSupport.waitFor(() -> "审核中".equals(status(mine)));
        assertEquals(0, SPUtils.getInstance().getInt("room_authen_status"));

        // Status 2 with a reason; after a pull the fragment keeps the reason in mine.reason.
        setCertification(user, 2, "营业执照不清晰");
        pull(mine);
        TestSupport.waitFor(() -> "认证失败".equals(status(mine)));
        assertEquals("营业执照不清晰", mine.reason);

        // The change_room_refrsh event also reloads; status 1 saves 1 and sets AppHelper's
        // authenticated flag.
        setCertification(user, 1, null);
        EventBus.getDefault().post(new EventBusMsg("change_room_refrsh", ""));
        TestSupport.waitFor(() -> "已认证".equals(status(mine)));
        assertEquals(1, SPUtils.getInstance().getInt("room_authen_status"));
        assertTrue(AppHelper.getInstance().getAuthenticatedStatus());
    }

    // ---- I2 ------------------------------------------------------------------------------------

    @Test
    public void pickedAvatarIsUploadedSavedAndShown() throws Exception {
        Store.User user = loginNewUser();
        MineFragment mine = openMineTab();
        // A 64x64 all-red PNG, so the centre pixel of the displayed avatar can later be checked
        // for red.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The tap opens the picker; its result is then handed straight to
        // PictureSelectionConfig.listener, with the path and compress path both pointing at the
        // file.
        click(mine.mIvUserIcon);
        // the picker hands its result to the callback the app gave it
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        media.setCompressPath(picked.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        TestSupport.waitFor(() -> "头像修改成功".equals(TestSupport.lastToast()));
        Store store = TestSupport.store();
        synchronized (store) {
            assertTrue(user.avatar, user.avatar.contains("/files/"));
            // Takes the id that follows /files/ in the avatar URL, so a URL containing
            // /files/abc/x gives abc; the stored bytes must match the file length.
            String fileId = user.avatar.split("/files/")[1].split("/")[0];
            assertEquals(picked.length(), store.files.get(fileId).bytes.length);
        }
        // Passes once the shown bitmap's centre pixel is red, meaning the uploaded picture was
        // loaded back into the view.
        TestSupport.waitFor(() -> {
            Drawable shown = mine.mIvUserIcon.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(32, 32) == Color.RED;
        });
        TestSupport.screenshot(mine.getActivity(), "mine-avatar.png");
    }

    // ---- I3 ------------------------------------------------------------------------------------

    @Test
    public void bindPhoneChecksTheOldPhoneThenBindsTheNewOne() throws Exception {
        Store.User user = loginNewUser();
        String oldPhone = user.phone;
        String newPhone = newPhone();
        MineFragment mine = openMineTab();

        click(mine.mCivBindNumber);
        // The bind dialog shows the current phone; tv_right moves it on step by step, first to the
        // step with the old phone's code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView right = dialog.findViewById(R.id.tv_right);
        assertEquals(oldPhone, ((TextView) dialog.findViewById(R.id.tv_cuttent_phone)).getText().toString());
        click(right);
        assertEquals("下一步", right.getText().toString());
        click(dialog.findViewById(R.id.tv_get_nofity_code));
        String code = smsCode(oldPhone, "1");

        // a wrong code: the server's message, and the dialog stays on this step
        ((EditText) dialog.findViewById(R.id.et_notify_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(right);
        TestSupport.waitFor(() -> "验证码错误或已过期".equals(TestSupport.lastToast()));
        assertEquals("下一步", right.getText().toString());

        ((EditText) dialog.findViewById(R.id.et_notify_code)).setText(code);
        click(right);
        // The correct old-phone code moves the dialog on to the confirm-binding step.
        TestSupport.waitFor(() -> "确认绑定".equals(right.getText().toString()));

        ((EditText) dialog.findViewById(R.id.et_final_phone)).setText(newPhone);
        click(dialog.findViewById(R.id.tv_get_nofity_code_final));
        ((EditText) dialog.findViewById(R.id.et_notify_code_final)).setText(smsCode(newPhone, "66"));
        screenshot(dialog, "mine-bindphone.png");
        click(right);
        // On success the dialog closes, and both AppHelper and the store's user record hold the
        // new phone.
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("手机号更换成功", TestSupport.lastToast());
        assertEquals(newPhone, AppHelper.getInstance().getPhone());
        Store store = TestSupport.store();
        synchronized (store) {
            assertEquals(newPhone, user.phone);
        }
    }

    // ---- I4 ------------------------------------------------------------------------------------

    @Test
    public void certificationRowOpensTheFormOrTheRejectionDialog() throws Exception {
        Store.User user = loginNewUser();
        MineFragment mine = openMineTab();
        Activity main = mine.getActivity();

        // With no registration record, the row opens AuthenticationActivity directly.
        click(mine.mCivRoomCertification);
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        setCertification(user, 2, "联系人电话无法接通");
        pull(mine);
        TestSupport.waitFor(() -> "认证失败".equals(status(mine)));
        click(mine.mCivRoomCertification);
        // After a rejection the row shows a dialog quoting the reason and starts nothing; its
        // submit button closes it and opens the form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的审核未通过,未通过原因：联系人电话无法接通",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(null, nextStarted(main));
        screenshot(dialog, "mine-authen-failed.png");
        click(dialog.findViewById(R.id.tv_submit));
        assertFalse(dialog.isShowing());
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- I5 and the agreement rows -------------------------------------------------------------

    @Test
    public void settingsShowCacheSizeClearItAndShowTheVersion() throws Exception {
        TestSupport.loginDemo();
        MineFragment mine = openMineTab();
        Activity main = mine.getActivity();

        click(mine.mCivUserAgreement);
        Intent agreement = nextStarted(main);
        assertEquals(NormalWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://web.example/protocol.html", agreement.getStringExtra("url_key"));
        click(mine.mCivPrivacyPolicy);
        assertEquals("https://web.example/privacy.html", nextStarted(main).getStringExtra("url_key"));

        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // Both caches are emptied so the size shown comes only from this 1536-byte file: 1536 /
        // 1024 = 1.50 KB.
        deleteContents(cacheDir);
        deleteContents(RuntimeEnvironment.getApplication().getExternalCacheDir());
        new File(cacheDir, "pages").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "pages/cached.bin"))) {
            out.write(new byte[1536]);
        }

        click(mine.mCivSettings);
        Intent settingsIntent = nextStarted(main);
        assertEquals(AppSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // Built from the intent the main screen sent, as the real navigation would do.
        AppSettingActivity settings = start(AppSettingActivity.class, settingsIntent);
        assertEquals("1.50KB", settings.civClearCache.getRightText());
        assertEquals("1.0", settings.civVersion.getRightText());
        TestSupport.screenshot(settings, "settings.png");

        click(settings.civClearCache);
        // Confirms the clear; two seconds of looper time follow before the label reads 0K and the
        // file is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0K", settings.civClearCache.getRightText());
        assertFalse(new File(cacheDir, "pages/cached.bin").exists());
    }

    private static void deleteContents(File dir) {
        // A null directory (getExternalCacheDir may return null) or a plain file (listFiles
        // returns null) stops the recursion; children are emptied first so each directory is empty
        // when it is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    // ---- I6 ------------------------------------------------------------------------------------

    @Test
    public void logoutRevokesTheTokenClearsTheUserAndOpensLogin() throws Exception {
        // The returned LoginRes supplies the token whose session is checked for revocation.
        LoginRes login = TestSupport.loginDemo();
        MineFragment mine = openMineTab();
        Activity main = mine.getActivity();
        click(mine.mCivSettings);
        AppSettingActivity settings = start(AppSettingActivity.class, nextStarted(main));

        click(settings.tvLoginOut);
        // Each poll runs 100 ms of looper time until the settings screen is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the screen closes 2 s after the reply
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return settings.isFinishing();
        });
        Store store = TestSupport.store();
        synchronized (store) {
            // Logging out must mark the server session revoked, not merely drop the token on the
            // device.
            assertTrue(store.sessions.get(login.getToken()).revoked);
        }
        // Token, phone and nickname are all reset to empty strings.
        assertEquals("", AppHelper.getInstance().getToken());
        assertEquals("", AppHelper.getInstance().getPhone());
        assertEquals("", AppHelper.getInstance().getNickName());
        // The next start is LoginActivity, and the main screen finishes too.
        Intent login2 = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login2.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
