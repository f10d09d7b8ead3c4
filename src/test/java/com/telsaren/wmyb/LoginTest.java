/*
 * Drives LoginActivity, TouristActivity, MainActivity and SplashActivity through their real views
 * under Robolectric. Each test checks which activity the application started next and what was
 * saved in SPUtils and AppHelper. Every test begins with TestSupport.setUp and an emptied
 * started-activity queue, so assertStarted only sees intents that the test itself caused. Server
 * replies arrive asynchronously, so results are polled with TestSupport.waitFor instead of being
 * asserted at once. Each controller is taken down through destroy at the end of its test.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.pgyersdk.Pgyer;
import com.telsaren.wmyb.activity.LoginActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.activity.SplashActivity;
import com.telsaren.wmyb.activity.TouristActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.fragment.TouristLiveFragment;
import com.telsaren.wmyb.webview.NormalWebViewActivity;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import app.api.PermissionConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: the login screen from the launcher, the phone and demo logins, tourist mode, the legal pages,
 * forced re-login, the first run in MainActivity and the splash, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /**
     * Set fresh in every setUp; its shadow records each activity start, and assertStarted reads
     * them one by one.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        // Each call removes one queued intent, so the loop ends only when the queue is empty;
        // otherwise a start left over from setup could satisfy a later assertStarted or break an
        // assertNull.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier tests started
        }
    }

    // ---- A2 -----------------------------------------------------------------------------------

    @Test
    public void withoutTokenShowsOptionsThenThePhoneForm() {
        // No token is saved here, so LoginActivity stays open and shows the options panel, not the
        // phone form.
        ActivityController<LoginActivity> controller = launchLogin();
        LoginActivity login = controller.get();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.mLlLayoutOptions.getVisibility());
        assertEquals(View.GONE, login.mLlLayoutLoginByPhone.getVisibility());

        // The phone row swaps the panels, and the login button starts disabled because both fields
        // are empty.
        click(login.mRlLologinByPhone);
        assertEquals(View.GONE, login.mLlLayoutOptions.getVisibility());
        assertEquals(View.VISIBLE, login.mLlLayoutLoginByPhone.getVisibility());
        assertFalse(login.mBtnLogin.isEnabled());
        destroy(controller);
    }

    @Test
    public void savedTokenGoesStraightToMain() {
        // A token saved before launch makes LoginActivity forward to MainActivity and finish
        // during setup.
        TestSupport.loginDemo();
        ActivityController<LoginActivity> controller = launchLogin();
        assertStarted(MainActivity.class);
        assertTrue(controller.get().isFinishing());
        destroy(controller);
    }

    // ---- A3 -----------------------------------------------------------------------------------

    @Test
    public void phoneAndSmsCodeLogInAndOpenMain() throws Exception {
        ActivityController<LoginActivity> controller = launchLogin();
        LoginActivity login = controller.get();
        click(login.mRlLologinByPhone);
        // A random number keeps this test's SMS code key apart from codes that other runs stored.
        String phone = newPhone();
        login.mEtPhoneNumber.setText(phone);
        // A phone number alone does not enable login; a code is needed as well.
        assertFalse(login.mBtnLogin.isEnabled());

        // Requesting a code starts the countdown label and disables the button; the store keys
        // codes as phone, '#', template, and login uses template 1.
        click(login.mTvGetNofityCode);
        TestSupport.waitFor(() -> login.mTvGetNofityCode.getText().toString().equals("60s后重发"));
        assertFalse(login.mTvGetNofityCode.isEnabled());
        TestSupport.waitFor(() -> TestSupport.store().smsCodes.containsKey(phone + "#1"));

        // Typing the code that the store recorded for this phone is what enables the login button.
        login.mEtNotifyCode.setText(TestSupport.store().smsCodes.get(phone + "#1").code);
        assertTrue(login.mBtnLogin.isEnabled());
        click(login.mBtnLogin);
        // The token is saved only when the reply arrives, so the test polls until it is non-empty.
        TestSupport.waitFor(() -> !AppHelper.getInstance().getToken().isEmpty());
        assertEquals(phone, AppHelper.getInstance().getPhone());
        // MainActivity is asserted only after 1.5 s of main-looper time, which allows for a
        // delayed start after login.
        idle(Duration.ofMillis(1500));
        assertStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        // The default passed is true, so this passes only if a phone login wrote false to the key.
        assertFalse(SPUtils.getInstance().getBoolean("user_mode", true));
        TestSupport.screenshot(login, "login-phone.png");
        destroy(controller);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        ActivityController<LoginActivity> controller = launchLogin();
        LoginActivity login = controller.get();
        click(login.mRlLologinByPhone);
        login.mEtPhoneNumber.setText(newPhone());
        // No code was requested for this number, so the server rejects the login.
        login.mEtNotifyCode.setText("000000");
        click(login.mBtnLogin);
        // The toast must carry the server's message text exactly.
        TestSupport.waitFor(() -> "验证码错误或已过期".equals(TestSupport.lastToast()));
        idle(Duration.ofMillis(1500));
        // The latest dialog is the loading popup shown during the request, and it must be closed
        // after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the "登录中" loading popup
        assertEquals("", AppHelper.getInstance().getToken());
        assertFalse(login.isFinishing());
        // Nothing may be started, so the screen stays on the form.
        assertNull(shadowOf(app).getNextStartedActivity());
        destroy(controller);
    }

    // ---- A4 -----------------------------------------------------------------------------------

    @Test
    public void demoAccountLogsInThroughBackstage() {
        ActivityController<LoginActivity> controller = launchLogin();
        LoginActivity login = controller.get();
        click(login.mRlLologinByPhone);
        // This fixed number and code log in without any prior request for a code.
        login.mEtPhoneNumber.setText("13800000000");
        login.mEtNotifyCode.setText("123456");
        click(login.mBtnLogin);
        TestSupport.waitFor(() -> !AppHelper.getInstance().getToken().isEmpty());
        assertEquals("13800000000", AppHelper.getInstance().getPhone());
        idle(Duration.ofMillis(1500));
        assertStarted(MainActivity.class);
        destroy(controller);
    }

    // ---- A6 -----------------------------------------------------------------------------------

    @Test
    public void touristEntersGuestHomeWithWebAndLiveTabs() throws Exception {
        ActivityController<LoginActivity> login = launchLogin();
        // The tourist link writes true to user_mode (the default passed here is false), starts
        // TouristActivity and finishes login.
        click(login.get().findViewById(R.id.tvTourist));
        assertTrue(SPUtils.getInstance().getBoolean("user_mode", false));
        Intent intent = assertStarted(TouristActivity.class);
        assertTrue(login.get().isFinishing());

        // Built from the intent that login sent, so any extras it carried reach TouristActivity.
        ActivityController<TouristActivity> controller = Robolectric.buildActivity(TouristActivity.class, intent).setup();
        TouristActivity tourist = controller.get();
        // Runs posted work so the web view's first load is recorded before its URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = tourist.findViewById(R.id.webView_home);
        assertEquals("https://www.app.example/home", shadowOf(web).getLastLoadedUrl());
        TestSupport.screenshot(tourist, "tourist-home.png");

        // The live tab shows liveFragment and hides mainFragment, and neither is destroyed.
        click(tourist.mRbTabLive);
        ShadowLooper.idleMainLooper();
        assertTrue(tourist.liveFragment instanceof TouristLiveFragment);
        assertTrue(tourist.liveFragment.isVisible());
        assertTrue(tourist.mainFragment.isHidden());
        // The live tab's close icon leaves the guest home as the back key does.
        click(tourist.liveFragment.mIvClose);
        // Checks that the task was moved to the back rather than the activity being finished.
        assertTrue(shadowOf(tourist).isTaskMovedToBack());
        destroy(controller);
        destroy(login);
    }

    // ---- A7 -----------------------------------------------------------------------------------

    @Test
    public void agreementAndPrivacySpansOpenTheirPages() {
        ActivityController<LoginActivity> controller = launchLogin();
        TextView protocol = controller.get().mTvProtocol;
        Spanned text = (Spanned) protocol.getText();
        // The protocol text must hold exactly two clickable spans.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // Sorting by start offset makes index 0 the span that comes first in the text, whatever
        // order getSpans returns.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        assertTrue(text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString().contains("用户协议"));
        assertTrue(text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString().contains("隐私政策"));

        // Spans are clicked directly, not by touch; each one starts NormalWebViewActivity with
        // title_key and url_key extras, and login stays open.
        spans[0].onClick(protocol);
        Intent agreement = assertStarted(NormalWebViewActivity.class);
        assertEquals("示例应用用户协议", agreement.getStringExtra("title_key"));
        assertEquals("https://web.mediaapp.example/protocol.html", agreement.getStringExtra("url_key"));
        spans[1].onClick(protocol);
        Intent privacy = assertStarted(NormalWebViewActivity.class);
        assertEquals("示例应用隐私政策", privacy.getStringExtra("title_key"));
        assertEquals("https://web.mediaapp.example/privacy.html", privacy.getStringExtra("url_key"));
        assertFalse(controller.get().isFinishing());
        destroy(controller);
    }

    // ---- A8 -----------------------------------------------------------------------------------

    @Test
    public void mainClosesLoginAndAnExpiredTokenBringsItBack() {
        ActivityController<LoginActivity> login = launchLogin();
        // Login is launched before the token exists, so it stays open; MainActivity then finishes
        // it on setup.
        AppHelper.getInstance().saveToken("expired-token");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(login.get().isFinishing());

        // The server rejects the token; the app then clears it, shows the login_out toast, reopens
        // LoginActivity and finishes main.
        TestSupport.waitFor(() -> AppHelper.getInstance().getToken().isEmpty());
        assertEquals(app.getString(R.string.login_out), TestSupport.lastToast());
        assertStarted(LoginActivity.class);
        assertTrue(main.get().isFinishing());
        destroy(main);
        destroy(login);
    }

    // ---- A10 ----------------------------------------------------------------------------------

    @Test
    public void firstRunWithPermissionsCopiesAssetsAndSetsUpPgyer() throws Exception {
        // With every permission granted, MainActivity requests none, which is checked at the end.
        shadowOf(app).grantPermissions(PermissionConfig.PERMISSIONS);
        // Gives getObbDir a writable external location for the copied files.
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, where getObbDir lies
        // Removing the flag makes MainActivity treat this as a first run and copy its resources.
        SPUtils.getInstance().remove("copy_res");
        // Clearing the app id means the later assertion proves that MainActivity set it.
        Pgyer.setAppId(null);
        TestSupport.loginDemo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The province data is stored after the sound effects are copied, on the same worker.
        TestSupport.waitFor(() -> SPUtils.getInstance().getString("province_data").startsWith("["));
        // Six .mp3 files are expected in the obb directory.
        File[] sounds = app.getObbDir().listFiles((dir, name) -> name.endsWith(".mp3"));
        assertNotNull(sounds);
        assertEquals(6, sounds.length);
        // copy_res turns true only once the copying has finished.
        TestSupport.waitFor(() -> SPUtils.getInstance().getBoolean("copy_res"));
        assertEquals("YOUR_PGYER_APP_ID", Pgyer.getAppId());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        destroy(controller);
    }

    @Test
    public void permissionsDeniedForGoodShowPermissionsDialog() {
        // Denied permissions make MainActivity request them with code 1001 during setup.
        shadowOf(app).denyPermissions(PermissionConfig.PERMISSIONS);
        SPUtils.getInstance().remove("copy_res");
        TestSupport.loginDemo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(1001, shadowOf(main).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, so every permission in the result is reported as
        // refused.
        int[] denied = new int[PermissionConfig.PERMISSIONS.length];
        Arrays.fill(denied, -1);

        // Denied once: the app may still ask again, so no dialog.
        for (String permission : PermissionConfig.PERMISSIONS) {
            // While a rationale may still be shown, the app treats the refusal as temporary and
            // shows no dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        main.onRequestPermissionsResult(1001, PermissionConfig.PERMISSIONS, denied);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied for good.
        for (String permission : PermissionConfig.PERMISSIONS) {
            // Without a rationale the refusal counts as permanent, so the permissions dialog
            // appears and copy_res stays false.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        main.onRequestPermissionsResult(1001, PermissionConfig.PERMISSIONS, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        assertFalse(SPUtils.getInstance().getBoolean("copy_res"));
        // Dismissed before destroy so the dialog's window is not left attached to a dead activity.
        dialog.dismiss();
        destroy(controller);
    }

    // ---- A9 -----------------------------------------------------------------------------------

    @Test
    public void splashIsDeclaredAndShowsItsPicture() throws Exception {
        // getActivityInfo throws NameNotFoundException for an activity the manifest does not
        // declare, which fails the test.
        assertNotNull(app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, SplashActivity.class), 0));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView image = controller.get().findViewById(R.id.iv_splash);
        // The picture loads asynchronously, so the poll ends only once a bitmap at least 360
        // pixels wide is set.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() >= 360);
        TestSupport.screenshot(controller.get(), "splash.png");
        destroy(controller);
    }

    // ---- steps --------------------------------------------------------------------------------

    /** LoginActivity as the launcher starts it. */
    private ActivityController<LoginActivity> launchLogin() {
        // The package's launch intent carries the launcher's action and category, so the activity
        // starts as a launcher tap would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        // Runs the work that setup posted, such as the forward to MainActivity, before the caller
        // inspects anything.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The next activity the app started, which must be of the given class. */
    private Intent assertStarted(Class<? extends Activity> type) {
        // Removes one intent from the queue, so a test with two expected starts calls this once
        // for each, in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap, then the main looper runs, as between a person's taps (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }


    private static void idle(Duration duration) {
        // Moves the main looper's clock forward, running every delayed message that falls due
        // within the duration.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        // Goes through the lifecycle in the order Android uses: pause, stop, destroy.
        controller.pause().stop().destroy();
    }

    private static String newPhone() {
        // Builds 139 plus eight zero-padded digits, always eleven characters; for example nextInt
        // returning 42 gives 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The backend stand-in's store, for the SMS codes it sent. */
}
