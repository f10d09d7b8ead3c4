/*
 * Robolectric tests for the in-app web pages, sharing a link to WeChat and logging in with WeChat.
 * Activities are started the way the app starts them: the intent Robolectric records is read with
 * started() and then built into the real activity. For WeChat, WeChatHost installs a package under
 * WeChat's name and signature so the SDK will send to it, and takeRequest reads the intent the SDK
 * starts. answer sends back a response the way WeChat replies, and the test builds the app's
 * WXEntryActivity from the resulting intent. Reading started intents in order only works if the
 * queue is empty when a test begins, which setUp makes sure of.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telsaren.wmyb.activity.LoginActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.activity.TouristActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.UploadEntity;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.webview.NormalWebViewActivity;
import com.telsaren.wmyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.UUID;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 18: the web pages, sharing a link to WeChat and logging in with WeChat. WeChat itself is played
 * by {@link WeChatHost}, which takes the request the app sends through the WeChat SDK and answers it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebShareTest {

    /**
     * The test Application, whose shadow records every activity start that tests read back in
     * order.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue;
        // otherwise started() and takeRequest would first see intents left over from earlier
        // tests.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier tests started
        }
    }

    // ---- K1, K2 -------------------------------------------------------------------------------

    @Test
    public void webPageShowsTitleLoadsUrlWithProgressAndBackArrow() throws Exception {
        // A bare Activity serves only as the context start is called from; Robolectric records the
        // intent instead of launching it, and started() returns it to build the real page.
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        NormalWebViewActivity.start(caller.get(), "示例应用用户协议", "https://web.mediaapp.example/protocol.html");
        ActivityController<NormalWebViewActivity> controller =
                Robolectric.buildActivity(NormalWebViewActivity.class, started(NormalWebViewActivity.class)).setup();
        NormalWebViewActivity page = controller.get();
        assertEquals("示例应用用户协议", page.mTvTitle.getText().toString());
        // The shadow WebView loads nothing; it records the last URL passed to it, which is what
        // this checks.
        assertEquals("https://web.mediaapp.example/protocol.html", shadowOf(page.mWebView).getLastLoadedUrl());

        // The chrome client is called directly to act out page progress: at 40 the bar is shown
        // with that value, and at 100 it is hidden.
        shadowOf(page.mWebView).getWebChromeClient().onProgressChanged(page.mWebView, 40);
        assertEquals(40, page.progressWebView.getProgress());
        assertEquals(View.VISIBLE, page.progressWebView.getVisibility());
        TestSupport.screenshot(page, "web-page.png");
        shadowOf(page.mWebView).getWebChromeClient().onProgressChanged(page.mWebView, 100);
        assertEquals(View.GONE, page.progressWebView.getVisibility());

        // click asserts a click listener exists and then runs the looper, so the back arrow's
        // finish has taken effect before isFinishing is read.
        click(page.mIvBack);
        assertTrue(page.isFinishing());
        destroy(controller);
        destroy(caller);
    }

    @Test
    public void touristWebHomeLoadsItsPageAndItsLoginButtonOpensLogin() {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        TouristActivity.launch(caller.get());
        ActivityController<TouristActivity> controller =
                Robolectric.buildActivity(TouristActivity.class, started(TouristActivity.class)).setup();
        // Lets work posted during setup run before the web view's loaded URL is read.
        ShadowLooper.idleMainLooper();
        TouristActivity tourist = controller.get();
        WebView web = tourist.findViewById(R.id.webView_home);
        assertEquals("https://www.app.example/home", shadowOf(web).getLastLoadedUrl());

        // The login button must start LoginActivity, finish the tourist screen and store user_mode
        // as true; started() fails if some other activity was started first.
        click(tourist.findViewById(R.id.login_button));
        started(LoginActivity.class);
        assertTrue(tourist.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("user_mode", false));
        destroy(controller);
        destroy(caller);
    }

    // ---- L1 -----------------------------------------------------------------------------------

    @Test
    public void shareToFriendsSendsTheWebPageAndTheReplyClosesTheDialog() throws Exception {
        // WeChat has to be installed before share is called, so the SDK finds its package with the
        // expected signature.
        WeChatHost.install(app);
        TestSupport.loginDemo();
        // The uploaded picture's served URL becomes the share's picUrl, so the request carries a
        // thumbnail.
        String picture = upload();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        WechatShareEntity entity = new WechatShareEntity("分享标题", "分享简介", ApiUrls.LIVE_ROOM_URL + "10");
        entity.setPicUrl(picture);
        AppHelper.getInstance().share(host.get(), entity);
        // One looper pass so the share dialog, shown through posted work, is up before
        // ShadowDialog is asked for it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screenshot(dialog.getWindow().getDecorView(), "share-dialog.png");

        click(dialog.findViewById(R.id.ll_wechat_share_wechat));
        // The share request is sent from a worker thread, so takeRequest waits for it instead of
        // reading the queue once.
        Intent request = WeChatHost.takeRequest(app);
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, request.getIntExtra("_wxapi_command_type", 0));
        // The SDK's Req rebuilds itself from the intent's extras, so the checks below read what
        // the app actually packed.
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(ApiUrls.LIVE_ROOM_URL + "10", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("分享标题", req.message.title);
        assertEquals("分享简介", req.message.description);
        // The thumbnail bytes are decoded to check the picture the app sent, which must be 120 by
        // 150 pixels.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(120, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        // The dialog stays open until WeChat's reply arrives.
        assertTrue(dialog.isShowing());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response echoes the request's transaction, as a reply from WeChat would.
        resp.transaction = req.transaction;
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, WeChatHost.answer(app, request, resp)).setup();
        ShadowLooper.idleMainLooper();
        // The reply must close the share dialog and finish the entry activity.
        assertFalse(dialog.isShowing());
        assertTrue(entry.get().isFinishing());
        destroy(entry);
        destroy(host);
    }

    @Test
    public void shareToMomentsCancelledInWeChatStillClosesTheDialog() throws Exception {
        WeChatHost.install(app);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // No picUrl is set on this entity, so the request is expected to carry no thumbnail data.
        AppHelper.getInstance().share(host.get(), new WechatShareEntity("标题", "简介", ApiUrls.LIVE_ROOM_URL + "20"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ll_wechat_share_friendCircle));
        Intent request = WeChatHost.takeRequest(app);
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertNull(req.message.thumbData);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A cancel in WeChat must still close the dialog, just as a success does.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = req.transaction;
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, WeChatHost.answer(app, request, resp)).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(entry.get().isFinishing());
        destroy(entry);
        destroy(host);
    }

    // ---- L2 -----------------------------------------------------------------------------------

    @Test
    public void shareUrlsForLivesAndReplays() {
        // The preference is set before any URL is built, and every URL asserted below ends in
        // studioId=10.
        SPUtils.getInstance().put("current_home_id", "10");
        LiveDetailsInfo live = new Gson().fromJson("{\"liveId\":\"7\",\"status\":2,\"chatroomId\":900,\"roomId\":10,"
                + "\"hls\":\"http://live.example/7.m3u8\",\"playbackUrl\":\"http://live.example/7.mp4\"}", LiveDetailsInfo.class);
        // Worked case: live 7 with status 2 and a false first flag gives islive=1 and the hls
        // address as videoUrl; the third flag picks VERTICAL_LIVE_URL over MAIN_LIVE_URL as the
        // prefix.
        assertEquals(ApiUrls.MAIN_LIVE_URL + "7&islive=1&chatroomId=900&roomId=10&videoUrl=http://live.example/7.m3u8&studioId=10",
                AppHelper.getInstance().buildShareUrl(live, false, false));
        assertEquals(ApiUrls.VERTICAL_LIVE_URL + "7&islive=1&chatroomId=900&roomId=10&videoUrl=http://live.example/7.m3u8&studioId=10",
                AppHelper.getInstance().buildShareUrl(live, false, true));
        LiveDetailsInfo replay = new Gson().fromJson("{\"liveId\":\"8\",\"status\":3,\"chatroomId\":901,\"roomId\":10,"
                + "\"hls\":\"http://live.example/8.m3u8\",\"playbackUrl\":\"http://live.example/8.mp4\"}", LiveDetailsInfo.class);
        // Replay 8 with status 3 and a true first flag gives islive=0 and the playbackUrl address
        // as videoUrl, with chatroomId 901.
        assertEquals(ApiUrls.MAIN_LIVE_URL + "8&islive=0&chatroomId=901&roomId=10&videoUrl=http://live.example/8.mp4&studioId=10",
                AppHelper.getInstance().buildShareUrl(replay, true, false));
    }

    // ---- A5 and WXEntryActivity ---------------------------------------------------------------

    @Test
    public void logInWithWeChatStoresTheUserAndOpensMain() throws Exception {
        WeChatHost.install(app);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // One looper pass so work posted during LoginActivity's setup has run before the WeChat
        // button is clicked.
        ShadowLooper.idleMainLooper();
        click(login.get().mRlLoginByWechat);
        Intent request = WeChatHost.takeRequest(app);
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0));
        // The request names the app's own package, which answer later reads to address the reply.
        assertEquals(app.getPackageName(), request.getStringExtra("_mmessage_appPackage"));
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A random code, so the backend does not reject it as one already used by another test.
        resp.code = "code-" + UUID.randomUUID();
        resp.state = req.state;
        // State and transaction are echoed from the request, as WeChat echoes them.
        resp.transaction = req.transaction;
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, WeChatHost.answer(app, request, resp)).setup();
        // Exchanging the code for a user takes a network round trip, so the test waits until the
        // token is no longer empty.
        TestSupport.waitFor(() -> !AppHelper.getInstance().getToken().isEmpty());
        assertTrue(AppHelper.getInstance().getNickName().startsWith("微信用户"));
        // MainActivity must have been started, the only assertion tying the login to the main
        // screen.
        started(MainActivity.class);
        assertTrue(entry.get().isFinishing());

        // Building MainActivity is what has to finish LoginActivity; the login screen is checked
        // only after this point.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(login.get().isFinishing());
        destroy(main);
        destroy(entry);
        destroy(login);
    }

    @Test
    public void deniedAuthOrUsedCodeLeavesTheUserLoggedOut() throws Exception {
        WeChatHost.install(app);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The second WeChat button on the login screen is expected to send the same auth request.
        click(login.get().mLlLonginWithWechat);
        Intent request = WeChatHost.takeRequest(app);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied response carries no code, and the entry activity has to finish at once, without
        // waiting for the network.
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, WeChatHost.answer(app, request, denied)).setup();
        assertTrue(entry.get().isFinishing());
        destroy(entry);

        SendAuth.Resp used = new SendAuth.Resp();
        used.errCode = BaseResp.ErrCode.ERR_OK;
        used.code = "code-" + UUID.randomUUID();
        // The code is put in the backend's used list before answering, so the server turns this
        // login down.
        TestSupport.store().usedWechatCodes.add(used.code);
        // The same request intent is answered again, since answer only reads the package and
        // content extras from it.
        ActivityController<WXEntryActivity> again =
                Robolectric.buildActivity(WXEntryActivity.class, WeChatHost.answer(app, request, used)).setup();
        // The rejection comes back over the network, so the test waits for the finish.
        TestSupport.waitFor(() -> again.get().isFinishing());
        assertEquals("微信授权码已使用", TestSupport.lastToast());
        assertEquals("", AppHelper.getInstance().getToken());
        // No activity may have been started: the user stays on the login screen, logged out.
        assertNull(shadowOf(app).getNextStartedActivity());
        destroy(again);
        destroy(login);
    }

    // ---- steps --------------------------------------------------------------------------------

    /**
     * Stands in for the WeChat app, a host that is not here. Installed as WeChat's package, signed with the
     * certificate the SDK checks WeChat against, it takes the request the SDK starts at WeChat's entry
     * activity and answers as WeChat does: the response in an intent to the sender's .wxapi.WXEntryActivity,
     * sent through the SDK's own message channel with WeChat's token.
     */
    static final class WeChatHost {
        /**
         * WeChat's package name, under which install registers the package.
         */
        static final String PACKAGE = "com.tencent.mm";
        /**
         * WeChat's entry activity, the component takeRequest looks for in started intents.
         */
        static final String ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";

        static void install(Application app) throws Exception {
            // The SDK's own private static signature string is read, so the installed package's
            // signature matches whatever the SDK compares it with.
            Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            PackageInfo info = new PackageInfo();
            info.packageName = PACKAGE;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = PACKAGE;
            info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
            // The shadow package manager registers the package, so package lookups made by the SDK
            // find it.
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        /** The next intent started at WeChat's entry activity (a share sends it from a worker thread). */
        static Intent takeRequest(Application app) {
            Intent[] request = new Intent[1];
            TestSupport.waitFor(() -> {
                Intent intent;
                // Intents started at other activities are drained and dropped while looking for
                // WeChat's entry activity; none of them stay in the queue for later reads.
                while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && ENTRY.equals(intent.getComponent().getClassName())) {
                        request[0] = intent;
                        return true;
                    }
                }
                return false;
            });
            // Checks that the request went to WeChat's package, not just to a class with the same
            // name.
            assertEquals(PACKAGE, request[0].getComponent().getPackageName());
            return request[0];
        }

        /** Sends the response to the app that made the request; returns the intent the app receives. */
        static Intent answer(Application app, Intent request, BaseResp resp) {
            Bundle bundle = new Bundle();
            // The response serializes itself into the bundle; the token key is added so the app's
            // side accepts the message as coming from WeChat.
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
            // The request's content with "sendreq" replaced by "sendresp" is sent back, so the
            // reply names the same content the request did.
            args.content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
            args.bundle = bundle;
            // A wrapper whose getPackageName returns WeChat's package, so the sent message names
            // WeChat as its sender.
            ContextWrapper wechat = new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return PACKAGE;
                }
            };
            // send must report success, or there is no reply intent to return.
            assertTrue(MMessageActV2.send(wechat, args));
            // The reply is the next recorded start and must target the app's WXEntryActivity.
            Intent reply = shadowOf(app).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
            return reply;
        }
    }

    /** Uploads a picture to the backend stand-in as the app uploads one; returns the URL it is served at. */
    private String upload() throws Exception {
        File file = new File(app.getCacheDir(), "share.jpg");
        // Copies the splash.jpg asset into the cache dir in 8 KB chunks, because the upload
        // request takes a file.
        try (InputStream in = app.getAssets().open("splash.jpg"); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        String[] url = new String[1];
        OkGo.<String>post("https://api.example/user-service/aliyunoss/upload").params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The served address is read from the JSON body's retEntity fileUrl. url
                        // stays null on failure, so waitFor times out.
                        url[0] = new Gson().fromJson(response.body(), UploadEntity.class).getRetEntity().getFileUrl();
                    }
                });
        TestSupport.waitFor(() -> url[0] != null);
        return url[0];
    }

    /** Draws a window of its own (a dialog's) into target/screenshots/NAME, as TestSupport.screenshot draws an activity. */
    private static void screenshot(View root, String name) throws Exception {
        // The dialog's decor view must already be laid out, since a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Intent started(Class<? extends Activity> type) {
        // Takes and removes the next recorded start, and fails with the expected class name when
        // nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener is set, so a view with no handler
        // fails here; the looper pass then runs what the click posted.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }


    /** The backend stand-in's store. */

    private static void destroy(ActivityController<? extends Activity> controller) {
        // Takes the activity through pause, stop and destroy, in the order the lifecycle requires.
        controller.pause().stop().destroy();
    }
}
