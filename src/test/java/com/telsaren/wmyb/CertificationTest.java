/*
 * Robolectric tests that drive the room certification screens through their real views against the
 * backend that TestSupport provides, then read the saved Store records to check what was sent.
 * setUp logs in a new SMS account for each test, so every test has its own room. start records
 * each ActivityController so tearDown can close the screens in reverse order. click, pick and
 * nextStarted turn asynchronous UI steps into idle passes on the main looper or
 * TestSupport.waitFor. Operator decisions go out as a plain HTTP POST, after which a test
 * refreshes the screen to read the new status.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsaren.wmyb.activity.AuthenticationActivity;
import com.telsaren.wmyb.activity.LiveRoomAuthenticationActivity;
import com.telsaren.wmyb.activity.LiveRoomAuthenticationFinishActivity;
import com.telsaren.wmyb.activity.LiveRoomIdCardActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.LiveAuthenticationReq;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.entity.RegistrationReq;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.GetJsonDataUtil;
import com.telsaren.wmyb.view.fragment.MineFragment;
import com.telsaren.wmyb.widget.dialog.AutheningDialog;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.AuthenticationFragment;
import app.auth.EnterpriseAuthFragment;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room certification (issue 17, jobs J1-J6) against the backend stand-in. Every test logs in a fresh account by
 * SMS, so it works on a room of its own and the seeded rooms stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CertificationTest {

    /**
     * Kept in start order, so reversing the list destroys later screens before the ones that
     * started them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The number logged in by setUp; registration() and operator() find this test's account by it.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        phone = loginFreshAccount();
    }

    @After
    public void tearDown() {
        // Reversing in place is fine here because JUnit makes a new instance, and so a new list,
        // for each test.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** J2 + I4 + approval: mine tab -> personal form -> submit -> pending; operator approves -> certified, live allowed. */
    @Test
    public void personalCertificationFromTheMineTabIsApprovedAndAllowsLive() throws Exception {
        // AppHelper.copyAssetsRes would put the area data into SP after copying sounds into the OBB directory,
        // which Robolectric lacks (getObbDir() is null), so the data is put the same way here.
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put("province_data", new GetJsonDataUtil().getJson(app, "province.json"));
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_tab_mine));
        MineFragment mine = main.mineFragment;
        // The mine tab loads its status asynchronously, so the test waits for the label rather
        // than reading it at once.
        TestSupport.waitFor(() -> "未认证".equals(mine.mCivRoomCertification.getRightText()));
        assertFalse(AppHelper.getInstance().getAuthenticatedStatus());

        click(mine.mCivRoomCertification);
        // The activity is built from the intent the mine row fired, so any extras that intent
        // carries reach the form.
        AuthenticationActivity auth = start(AuthenticationActivity.class, nextStarted(main, AuthenticationActivity.class));
        AuthenticationFragment form = personalForm(auth);
        // Only the personal fragment exists until the enterprise tab is chosen.
        assertNull(auth.companyFragment);

        // Expanding the header shows the industry list, and industryRow needs rows that have been
        // laid out.
        click(form.expandHeader);
        click(industryRow(form.industryList, 1));
        form.nameEdit.setText("张三");
        form.phoneEdit.setText("13911112222");
        form.addressEdit.setText("一号路 1 号");
        form.certificateEdit.setText("110101199001011234");
        click(form.areaLayout);
        // Confirming the area dialog without changing it gives the area asserted on the next line.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("北京市 北京市 东城区", form.areaText.getText().toString());
        File front = image("front.png", Color.RED);
        File back = image("back.png", Color.BLUE);
        pick(form.frontImageLayout, front);
        // Uploads finish asynchronously, and the form stores the returned URL when one does.
        TestSupport.waitFor(() -> !form.frontImageUrl.isEmpty());
        pick(form.backImageLayout, back);
        TestSupport.waitFor(() -> !form.backImageUrl.isEmpty());
        TestSupport.screenshot(auth, "certification-personal.png");

        click(form.submitButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // The confirm dialog's submit sends the record, and the finish page then starts.
        click(confirm.findViewById(R.id.tv_submit));
        assertNotNull(nextStarted(auth, LiveRoomAuthenticationFinishActivity.class));

        Store.Registration saved = registration();
        // Status 0 is the saved pending state, which is also what makes the mine row show the
        // in-review label below; personal records have type 2.
        assertEquals(0, saved.status);
        assertEquals(Integer.valueOf(2), saved.type);
        assertEquals("张三", saved.contacts);
        assertEquals("北京市 北京市 东城区", saved.provinceAndCity);
        assertEquals(form.industryText.getText().toString(), saved.dictionaryName);
        // Comparing the stored bytes with the file on disk fails if the upload changed the image.
        assertArrayEquals(Files.readAllBytes(front.toPath()), storedBytes(saved.frontImage));
        assertArrayEquals(Files.readAllBytes(back.toPath()), storedBytes(saved.backImage));
        TestSupport.waitFor(() -> "审核中".equals(mine.mCivRoomCertification.getRightText()));

        operator("approveRegistration");
        // onRefresh is called directly in place of a pull gesture, so the tab reads the status
        // again after approval.
        mine.onRefresh(mine.refreshLayout);
        TestSupport.waitFor(() -> "已认证".equals(mine.mCivRoomCertification.getRightText()));
        assertTrue(AppHelper.getInstance().getAuthenticatedStatus());
        TestSupport.screenshot(main, "certification-mine-certified.png");
    }

    /** J2: each field is checked in turn with its own message, and nothing is sent until all pass. */
    @Test
    public void personalFormNamesTheFirstMissingField() throws Exception {
        AuthenticationFragment form = personalForm(start(AuthenticationActivity.class, null));
        click(form.expandHeader);
        String[] messages = {"请选择直播行业", "请填写真实姓名", "请填写手机号", "请选择地区", "请填写详细地址",
                "请填写身份证", "请上传身份证照片"};
        // There are six fills for seven messages: pass i checks message i and then fills field i,
        // so the last pass meets the photo message and fills nothing. For example, pass 0 expects
        // the industry message and then clicks industry row 0.
        Runnable[] fills = {
                () -> click(industryRow(form.industryList, 0)),
                () -> form.nameEdit.setText("张三"),
                () -> form.phoneEdit.setText("13911112222"),
                () -> form.areaText.setText("上海市 上海市 黄浦区"),
                () -> form.addressEdit.setText("一号路 1 号"),
                () -> form.certificateEdit.setText("110101199001011234"),
        };
        for (int i = 0; i < messages.length; i++) {
            click(form.submitButton);
            assertEquals(messages[i], TestSupport.lastToast());
            if (i < fills.length) {
                fills[i].run();
            }
        }
        // A null record shows that no submit reached the backend.
        assertNull(registration());
    }

    /** J1 + J3: enterprise tab, licence shown in its preview, submitted as type 1; the saved record then picks the tab. */
    @Test
    public void enterpriseCertificationShowsTheLicenceAndReopensOnItsTab() throws Exception {
        AuthenticationActivity auth = start(AuthenticationActivity.class, null);
        personalForm(auth);
        // Switching tabs hides the personal fragment without removing it, as the isHidden check
        // shows.
        click(auth.findViewById(R.id.ll_company));
        EnterpriseAuthFragment form = enterpriseForm(auth);
        assertTrue(auth.userFragment.isHidden());
        click(form.expandHeader);

        click(industryRow(form.industryList, 1));
        form.contactEdit.setText("李四");
        form.phoneEdit.setText("13922223333");
        form.areaText.setText("广东省 广州市 天河区");
        form.addressEdit.setText("二号路 2 号");
        click(form.submitButton);
        // With the contact fields filled, the company name is the first failure, and the licence
        // comes after it.
        assertEquals("请填写企业名称", TestSupport.lastToast());
        form.companyEdit.setText("示例科技有限公司");
        form.certificateEdit.setText("91440101MA5XXXXXX1");
        click(form.submitButton);
        assertEquals("请上传营业执照", TestSupport.lastToast());

        File licence = image("licence.png", Color.GREEN);
        pick(form.picUploadLayout, licence);
        TestSupport.waitFor(() -> !form.licenseUrl.isEmpty());
        // After the upload, the licence preview is shown and the upload hint icon is gone.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.license_img).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.upload_hint_icon).getVisibility());
        ((View) form.picUploadLayout.getParent().getParent()).scrollTo(0, form.picUploadLayout.getBottom());
        TestSupport.screenshot(auth, "certification-enterprise.png");

        click(form.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertNotNull(nextStarted(auth, LiveRoomAuthenticationFinishActivity.class));
        Store.Registration saved = registration();
        // Enterprise records have type 1, and the licence is stored in the front-image slot.
        assertEquals(Integer.valueOf(1), saved.type);
        assertEquals("示例科技有限公司", saved.company);
        assertArrayEquals(Files.readAllBytes(licence.toPath()), storedBytes(saved.frontImage));

        // Started with no intent, the screen loads the saved record and opens on the enterprise
        // tab; the personal fragment stays null until its tab is clicked.
        AuthenticationActivity again = start(AuthenticationActivity.class, null);
        EnterpriseAuthFragment shown = enterpriseForm(again);
        TestSupport.waitFor(() -> "示例科技有限公司".equals(shown.companyEdit.getText().toString()));
        assertNull(again.userFragment);
        click(again.findViewById(R.id.ll_user));
        TestSupport.waitFor(() -> again.userFragment != null && again.userFragment.isVisible());
        assertTrue(shown.isHidden());
    }

    /** J2: a personal record under review fills the form and leaves it read-only. */
    @Test
    public void personalRecordInReviewFillsTheFormReadOnly() throws Exception {
        RegistrationReq req = new RegistrationReq();
        req.setType(2);
        req.setDictionaryId(1L);
        req.setContacts("王五");
        req.setCompany("");
        req.setPhone("13933334444");
        req.setProvinceAndCity("上海市 上海市 徐汇区");
        req.setAddress("三号路 3 号");
        req.setCertificateNo("310101199001011234");
        // The record is saved directly for the logged-in account, bypassing the form, so the mine
        // tab finds it in review.
        post("https://api.service.example/user-service/registration/saveRegistration", new Gson().toJson(req));

        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_tab_mine));
        MineFragment mine = main.mineFragment;
        TestSupport.waitFor(() -> "审核中".equals(mine.mCivRoomCertification.getRightText()));
        click(mine.mCivRoomCertification);
        AuthenticationFragment form = personalForm(start(AuthenticationActivity.class,
                nextStarted(main, AuthenticationActivity.class)));
        // The form sets hasRegistration once it has loaded the record.
        TestSupport.waitFor(() -> form.hasRegistration);
        assertEquals("王五", form.nameEdit.getText().toString());
        assertEquals("上海市 上海市 徐汇区", form.areaText.getText().toString());
        assertEquals(View.GONE, form.submitButton.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        click(form.areaLayout);
        // Clicking the area row opens no new dialog, so the latest dialog is still the same
        // object.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** J4: the "submitted" page's confirm button leads back to the main screen. */
    @Test
    public void finishPageReturnsToTheMainScreen() {
        LiveRoomAuthenticationFinishActivity finish = start(LiveRoomAuthenticationFinishActivity.class, null);
        click(finish.findViewById(R.id.tv_btn_confirm));
        assertNotNull(nextStarted(finish, MainActivity.class));
        // The finish page starts the main screen and also closes itself.
        assertTrue(finish.isFinishing());
    }

    /** J5: the older ID-card form sends its fields and both picked photos. */
    @Test
    public void idCardFormSendsItsFieldsAndBothPhotos() throws Exception {
        LiveRoomAuthenticationActivity form = start(LiveRoomAuthenticationActivity.class, null);
        form.mAetName.setText("赵六");
        form.mAetPhone.setText("13944445555");
        form.mAetContactAddress.setText("北京市 北京市 海淀区");
        form.mAetDetailsAddress.setText("四号路 4 号");
        form.mAetWechat.setText("zhaoliu");
        form.mAetIdCard.setText("110101199001015678");
        click(form.mTvNextStep);
        // The fields are filled but no photos have been picked yet, so the photo toast comes
        // first.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        File front = image("idfront.png", Color.YELLOW);
        File back = image("idback.png", Color.CYAN);
        pick(form.mLlUpIdcardFront, front);
        pick(form.mLlUpIdcardback, back);
        click(form.mTvNextStep);
        assertNotNull(nextStarted(form, LiveRoomAuthenticationFinishActivity.class));

        Store.Registration saved = registration();
        assertEquals("赵六", saved.contacts);
        assertEquals("zhaoliu", saved.weixinNumber);
        assertEquals("北京市 北京市 海淀区", saved.provinceAndCity);
        assertEquals("四号路 4 号", saved.address);
        assertArrayEquals(Files.readAllBytes(front.toPath()), storedBytes(saved.frontImage));
        assertArrayEquals(Files.readAllBytes(back.toPath()), storedBytes(saved.backImage));
    }

    /** J5: the split ID-card step sends the contact data handed to it with its number and photos. */
    @Test
    public void idCardStepSendsTheHandedContactDataWithThePhotos() throws Exception {
        LiveAuthenticationReq info = new LiveAuthenticationReq();
        info.setContacts("钱七");
        info.setPhone("13955556666");
        info.setAddress("广东省 深圳市 南山区");
        info.setWeixinNumber("qianqi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomIdCardActivity.class);
        // The contact data reaches the step under the authenInfo extra, and the step adds only the
        // ID number and the photos.
        intent.putExtra("authenInfo", info);
        LiveRoomIdCardActivity step = start(LiveRoomIdCardActivity.class, intent);
        step.mAetIdCard.setText("440301199001019999");
        File front = image("step-front.png", Color.MAGENTA);
        File back = image("step-back.png", Color.GRAY);
        pick(step.mLlUpIdcardFront, front);
        pick(step.mLlUpIdcardback, back);
        click(step.mTvCommit);
        assertNotNull(nextStarted(step, LiveRoomAuthenticationFinishActivity.class));

        Store.Registration saved = registration();
        assertEquals("钱七", saved.contacts);
        assertEquals("440301199001019999", saved.certificateNo);
        assertArrayEquals(Files.readAllBytes(front.toPath()), storedBytes(saved.frontImage));
        assertArrayEquals(Files.readAllBytes(back.toPath()), storedBytes(saved.backImage));
    }

    /** J5: when the server refuses the upload (the room is certified already), both ID-card forms close their loading. */
    @Test
    public void idCardFormsCloseTheLoadingWhenTheUploadIsRefused() throws Exception {
        // The room is approved first, so the later uploads are refused.
        registerPersonalRoom("approveRegistration");

        LiveAuthenticationReq info = new LiveAuthenticationReq();
        info.setContacts("孙八");
        info.setPhone("13966667777");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomIdCardActivity.class);
        intent.putExtra("authenInfo", info);
        LiveRoomIdCardActivity step = start(LiveRoomIdCardActivity.class, intent);
        LiveRoomAuthenticationActivity form = start(LiveRoomAuthenticationActivity.class, null);
        // One value fills every text field, which is enough for the forms to get past their field
        // checks to the upload.
        for (TextView field : new TextView[]{step.mAetIdCard, form.mAetName, form.mAetPhone, form.mAetContactAddress,
                form.mAetDetailsAddress, form.mAetWechat, form.mAetIdCard}) {
            field.setText("110101199001010000");
        }
        submitRefused(step, step.mLlUpIdcardFront, step.mLlUpIdcardback, step.mTvCommit);
        submitRefused(form, form.mLlUpIdcardFront, form.mLlUpIdcardback, form.mTvNextStep);
    }

    /** Sends a personal registration for 孙八's room, then has the operator answer it with the given action. */
    private void registerPersonalRoom(String operatorAction) throws Exception {
        RegistrationReq req = new RegistrationReq();
        req.setType(2);
        req.setContacts("孙八");
        req.setPhone("13966667777");
        req.setCertificateNo("110101199001010000");
        post("https://api.service.example/user-service/registration/saveRegistration", new Gson().toJson(req));
        operator(operatorAction);
    }

    /** Picks both photos and submits; the refusal's toast comes, the loading dialog goes, the screen stays. */
    private static void submitRefused(Activity screen, View front, View back, View submit) throws Exception {
        pick(front, image("refused-front.png", Color.RED));
        pick(back, image("refused-back.png", Color.BLUE));
        // Clears earlier toasts, so the wait below matches only the refusal's toast.
        ShadowToast.reset();
        click(submit);
        TestSupport.waitFor(() -> "直播间已认证，无需重复提交".equals(TestSupport.lastToast()));
        // A further idle pass runs the dismissal that follows the toast before the dialog's state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /** J6 + I4: a rejection shows its reason in AuthenStatusDialog, "去修改" opens the form; AutheningDialog calls back. */
    @Test
    public void dialogsShowTheirTextAndCallBack() throws Exception {
        registerPersonalRoom("rejectRegistration");

        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_tab_mine));
        MineFragment mine = main.mineFragment;
        TestSupport.waitFor(() -> "认证失败".equals(mine.mCivRoomCertification.getRightText()));
        // Each call takes one started intent off the queue, so the loop empties it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the rejection dialog starts counts below
        }
        click(mine.mCivRoomCertification);
        Dialog rejected = ShadowDialog.getLatestDialog();
        assertEquals("审核未通过", ((TextView) rejected.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的审核未通过,未通过原因：认证信息不符",
                ((TextView) rejected.findViewById(R.id.tv_content)).getText().toString());
        // Cancel closes the dialog without starting anything, which the null check below confirms.
        click(rejected.findViewById(R.id.tv_cancle));
        assertFalse(rejected.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(mine.mCivRoomCertification);
        // Opens the dialog again; this time its submit starts the form.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertNotNull(nextStarted(main, AuthenticationActivity.class));

        // A one-element array is used as a counter, because the lambda can change an element but
        // cannot reassign a local.
        int[] calls = new int[1];
        AutheningDialog authening = new AutheningDialog(main, () -> calls[0]++);
        new XPopup.Builder(main).asCustom(authening);
        authening.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) shown.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        click(shown.findViewById(R.id.tv_submit));
        // The callback ran exactly once, and the dialog then closed.
        assertEquals(1, calls[0]);
        assertFalse(shown.isShowing());
    }

    // ---- steps ---------------------------------------------------------------------------------

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks that way). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the full start sequence up to a visible, resumed activity; the controller
        // is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The next activity the given one started, skipping others (e.g. the picture picker's). */
    private static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        // Intents that do not match are popped from the front of the queue until the wanted class
        // is at the head. For example, a picker intent followed by AuthenticationActivity leaves
        // only the second, which the line after the wait then takes.
        TestSupport.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).peekNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static AuthenticationFragment personalForm(AuthenticationActivity auth) {
        // The test also waits for the industry items, since rows can only be clicked once their
        // data has loaded.
        TestSupport.waitFor(() -> auth.userFragment != null && auth.userFragment.isVisible()
                && auth.userFragment.industryAdapter.getItemCount() > 0);
        return auth.userFragment;
    }

    private static EnterpriseAuthFragment enterpriseForm(AuthenticationActivity auth) {
        TestSupport.waitFor(() -> auth.companyFragment != null && auth.companyFragment.isVisible()
                && auth.companyFragment.industryAdapter.getItemCount() > 0);
        return auth.companyFragment;
    }

    private static View industryRow(RecyclerView list, int position) {
        // Idling 500 ms lets the list finish layout and delayed posts; a row that has not been
        // laid out has no holder, and the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("industry row " + position + " laid out", holder);
        return holder.itemView;
    }

    /** Clicks the row as the person would, then hands the picture to the picker's result callback. */
    private static void pick(View row, File picture) throws InterruptedException {
        Thread.sleep(850); // the picker ignores a second open within 800 ms
        // Cleared first, so the assertion after the click proves that this click opened the
        // picker.
        PictureSelectionConfig.listener = null;
        click(row);
        assertNotNull("the picker was opened", PictureSelectionConfig.listener);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Hands the result straight to the picker's listener, as a real pick would.
        PictureSelectionConfig.listener.onResult(result);
        TestSupport.waitFor(() -> true);
    }

    private static File image(String name, int color) throws Exception {
        // A 16×16 bitmap of one colour; each file has its own colour, so byte comparisons can tell
        // the front photo from the back.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void clickText(Dialog dialog, String text) {
        // Searches the dialog's whole view tree from its decor view.
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" in the dialog", view);
        click(view);
    }

    /**
     * Depth-first, in child order, on exact text; the first match wins.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    // ---- the backend stand-in ------------------------------------------------------------------


    /** A new phone number logged in by SMS code as LoginActivity does: the backend gives it a room of its own. */
    private static String loginFreshAccount() {
        // The number is 137 followed by 8 digits taken from nanoTime in microseconds modulo 10^8.
        // For example, 1234567890123 gives 67890123 and the number 13767890123; %08d pads small
        // values, as in 42 to 00000042.
        String number = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
        boolean[] sent = new boolean[1];
        OkgoHelper.getInstance().get("https://api.mediaapp.example/user-service/platform/sendVerifyCode?phone="
                + number + "&template=1", new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object data) {
                sent[0] = true;
            }
        });
        // The code exists in the store only after the send succeeds, so the test waits for that
        // first.
        TestSupport.waitFor(() -> sent[0]);
        Map<String, String> body = new HashMap<>();
        body.put("phone", number);
        try {
            Store store = TestSupport.store();
            // The store is locked because backend threads also write to it.
            synchronized (store) {
                // The code is read from the store under the number#template key; template 1
                // matches the send request above.
                body.put("smsCode", store.smsCodes.get(number + "#1").code);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LoginRes[] login = new LoginRes[1];
        OkgoHelper.getInstance().post("https://api.mediaapp.example/user-service/platform/loginByPhoneCheckCode",
                new Gson().toJson(body), new BaseCallback<LoginRes>() {
                    @Override
                    public void onSucessCall(LoginRes loginRes) {
                        // The login is saved as LoginActivity saves it, so later requests in the
                        // test carry this account.
                        AppHelper.getInstance().saveUserInfo(loginRes);
                        login[0] = loginRes;
                    }
                });
        TestSupport.waitFor(() -> login[0] != null);
        return number;
    }

    /** This account's room's certification record, or null. */
    private Store.Registration registration() throws Exception {
        Store store = TestSupport.store();
        synchronized (store) {
            // The record is keyed by the user's first tenant code, so the lookup returns null when
            // no registration exists.
            return store.registrations.get(store.userByPhone(phone).tenantCodes.get(0));
        }
    }

    private static byte[] storedBytes(String fileUrl) throws Exception {
        // Splitting the URL path on "/" gives an empty first element, so the file key is the third
        // element; for example, "/f/abc" gives "", "f", "abc".
        String[] parts = new URL(fileUrl).getPath().split("/");
        Store store = TestSupport.store();
        synchronized (store) {
            return store.files.get(parts[2]).bytes;
        }
    }

    private static void post(String url, String json) {
        boolean[] done = new boolean[1];
        OkgoHelper.getInstance().post(url, json, new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object data) {
                done[0] = true;
            }
        });
        // Waits only for success, so the test moves on once the backend has accepted the post.
        TestSupport.waitFor(() -> done[0]);
    }

    /** The operator's decision on this account's pending record. */
    private void operator(String action) throws Exception {
        // The decision goes through a plain HttpURLConnection rather than OkgoHelper, naming this
        // test's account by phone.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/operator/" + action + "?phone=" + phone)
                .openConnection();
        connection.setRequestMethod("POST");
        // getResponseCode sends the request, and a status other than 200 fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
