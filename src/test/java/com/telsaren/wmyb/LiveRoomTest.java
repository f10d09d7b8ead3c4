/*
 * Robolectric tests that drive the portrait and landscape camera rooms, the audio room and the
 * standalone landscape room through menu taps, dialogs, touch events and lifecycle calls, then
 * check the screen text, the chat room's messages on the IM server and the live's record in the
 * backend Store. setUp logs in, marks the account authenticated and creates a fresh live whose
 * JSON is saved under "current_live_details_info", which the rooms read when they open. Every
 * opened controller goes into `opened` so tearDown can close it. Asynchronous work is checked with
 * await, which polls a condition and advances the main looper clock by 50 ms on each poll so
 * delayed posts get to run.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.activity.LiveFinishActivity;
import com.telsaren.wmyb.activity.LiveLandActivity;
import com.telsaren.wmyb.activity.LivePortraitActivity;
import com.telsaren.wmyb.activity.LiveRoomHorizActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseLiveRoomActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.widget.dialog.LiveBitrateDialog;
import com.telsaren.wmyb.widget.dialog.LiveBreakInDialog;
import com.telsaren.wmyb.widget.dialog.LiveFinishDialog;
import com.telsaren.wmyb.widget.dialog.LiveFinishHorizDialog;
import com.telsaren.wmyb.widget.dialog.WeChatShareDialog;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static com.telsaren.wmyb.base.BaseLiveRoomActivity.TYPE_LIVE;
import static com.telsaren.wmyb.base.BaseLiveRoomActivity.TYPE_PREVIEW;
import static com.telsaren.wmyb.base.BaseLiveRoomActivity.VIDEO_QUALITY_HD;
import static com.telsaren.wmyb.base.BaseLiveRoomActivity.VIDEO_QUALITY_SD;
import static com.telsaren.wmyb.base.BaseLiveRoomActivity.VIDEO_QUALITY_UD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live rooms (issue 14): camera rooms portrait and landscape, the audio room and the standalone landscape
 * room, on the streaming, IM and backend stand-ins. Each test makes a live of the demo room and opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomTest {

    /**
     * Status texts as the camera rooms show them, two trailing spaces included; the checks use
     * equals, so the spaces must match.
     */
    private static final String LIVE = "直播中  ";
    private static final String IDLE = "未开始  ";

    /**
     * Filled by openRoom, openAudioRoom and the standalone test, so tearDown can close every room
     * a test opened, even after a failed assertion.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Created fresh in setUp; its liveId and chatroomId key the backend lookups, the chat-room
     * reads and the expected share URLs.
     */
    private LiveDetailsInfo live;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.loginDemo();
        // The rooms check this flag before they stream;
        // uncertifiedRoomRefusesToStreamOnlyEchoesChatAndJustCloses sets it back to false after
        // setUp.
        AppHelper.getInstance().putAuthenticatedStatus(true);
        // nanoTime keeps the titles distinct from test to test.
        live = createLive("直播间测试 " + System.nanoTime());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Some tests close their controller themselves (startAndPauseThePushAndTellTheRoom),
            // so a room that is already destroyed is skipped rather than closed a second time.
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
    }

    @Test
    public void startAndPauseThePushAndTellTheRoom() throws Exception {
        ActivityController<? extends BaseLiveRoomActivity> controller = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_HD);
        BaseLiveRoomActivity room = controller.get();
        // HD opens with 10 menu rows and a maximum rate of 1800.
        assertEquals(10, room.mMenuAdapter.getItemCount());
        assertEquals(1800, room.currentLiveBitrateInfo.getMaxRate());
        // Opening the room posts one system message, so the later type list starts from a single
        // entry.
        await(() -> roomTypes().size() == 1);

        tapMenu(room, "live_control");
        // At HD the first push reports 1248 kbps; the backend record then reads status 1.
        await(() -> LIVE.equals(text(room.mTvStatus)) && "码率: 1248 kbps".equals(text(room.tvCoderate)));
        assertEquals(1, backendLive().status);
        assertEquals("720   20fps", text(room.tvFps));
        assertEquals("暂停直播", menuLabel(room, "live_control"));
        await(() -> !"00:00:00".equals(text(room.tvLiveDuration)) && chat(room.lvMsg).contains("开始推流"));
        TestSupport.screenshot(room, "live_room_streaming.png");

        // The first tap pauses (backend status 2), the second starts again; controller.pause and
        // resume then pause and restart the push through the lifecycle.
        tapMenu(room, "live_control");
        await(() -> IDLE.equals(text(room.mTvStatus)) && backendLive().status == 2);
        tapMenu(room, "live_control");
        await(() -> LIVE.equals(text(room.mTvStatus)));
        controller.pause();
        await(() -> IDLE.equals(text(room.mTvStatus)));
        controller.resume();
        await(() -> LIVE.equals(text(room.mTvStatus)));
        // Closing also runs onPause, which adds a pause (2) before the stop (3); that is why the
        // list ends "2, 3" after the last start.
        controller.close();
        // The room's system messages: unmute (5) read on open, start (1), pause (2), stop (3).
        await(() -> "[5, 1, 2, 1, 2, 1, 2, 3]".equals(roomTypes().toString()));
    }

    @Test
    public void touristPreviewOpensWithoutALiveAndJustCloses() throws Exception {
        // Tourist mode with no saved live details: the menu begins with beauty_control, and
        // neither the mute row nor the share row opens a dialog.
        SPUtils.getInstance().put("user_mode", true);
        SPUtils.getInstance().put("current_live_details_info", "");
        BaseLiveRoomActivity room = openRoom(true, TYPE_PREVIEW, VIDEO_QUALITY_SD).get();
        assertEquals("beauty_control", room.mMenuInfos.get(0).getFunction());
        tapMenu(room, "slient_control");
        tapMenu(room, "share_control");
        assertNull(ShadowDialog.getLatestDialog());
        click(room.mIvToggle);
        // The close toggle finishes the room at once, with no finish dialog.
        assertTrue(room.isFinishing());
    }

    @Test
    public void previewRefusesToStreamAndJustCloses() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_PREVIEW, VIDEO_QUALITY_SD).get();
        // A preview refuses both streaming and bitrate changes with toasts, and the backend live
        // stays at status 0.
        tapMenu(room, "live_control");
        assertEquals("预览状态下不能进行直播", TestSupport.lastToast());
        tapMenu(room, "coderate_control");
        assertEquals("预览状态下不能调整码率", TestSupport.lastToast());
        room.onBackPressed();
        assertTrue(room.isFinishing());
        assertEquals(0, backendLive().status);
    }

    @Test
    public void uncertifiedRoomRefusesToStreamOnlyEchoesChatAndJustCloses() throws Exception {
        // Turned off after setUp, so the room opens unauthenticated and refuses to start the push.
        AppHelper.getInstance().putAuthenticatedStatus(false);
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "live_control");
        assertEquals(room.getString(R.string.live_room_not_authenticated), TestSupport.lastToast());
        sendChat(room, "只在本机显示");
        await(() -> chat(room.lvMsg).contains("只在本机显示"));
        // Real time passes before checking that the message stayed out of the IM chat room
        // although it shows in the local list.
        Thread.sleep(600);
        assertFalse(roomTexts().contains("只在本机显示"));
        room.onBackPressed();
        assertTrue(room.isFinishing());
        assertEquals(0, backendLive().status);
    }

    @Test
    public void breakInDialogStreamsAnyway() throws Exception {
        // Another device starts the live first, so the room's start shows LiveBreakInDialog;
        // submitting streams anyway and posts a start message (type 1).
        post("live/start", "");
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "live_control");
        click(popup(LiveBreakInDialog.class).tvSubmit);
        await(() -> LIVE.equals(text(room.mTvStatus)) && roomTypes().contains(1));
    }

    @Test
    public void endedLiveShowsTheServersMessage() throws Exception {
        // Saving the stream from another device ends the live, so the start request gets the
        // server's message as a toast and the status stays IDLE.
        post("live/saveStream", "");
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "live_control");
        await(() -> "直播已结束".equals(TestSupport.lastToast()));
        assertEquals(IDLE, text(room.mTvStatus));
    }

    @Test
    public void switchCameraAndFlashlight() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        // The camera id starts at 1 and switches to 0 after the tap, which is awaited; the torch
        // flag flips on each tap with no wait.
        assertEquals(1, streamer(room, "cameraId"));
        tapMenu(room, "camera_control");
        await(() -> Integer.valueOf(0).equals(streamer(room, "cameraId")));
        tapMenu(room, "flashlight_control");
        assertEquals(true, streamer(room, "torchOn"));
        tapMenu(room, "flashlight_control");
        assertEquals(false, streamer(room, "torchOn"));
    }

    @Test
    public void beautyPanelOpensClosesAndFramesPassTheRenderer() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "beauty_control");
        // The panel opens to the full beauty height; the height is polled because it does not
        // change within the tap.
        int open = (int) room.getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE);
        await(() -> room.mBeautyControlView.getLayoutParams().height == open);
        // The streaming SDK hands each camera frame to onPreviewFrame and the GL texture to onDrawFrame.
        room.onSurfaceCreated();
        room.onPreviewFrame(new byte[]{1, 2, 3, 4}, 2, 2, 0, 0, 0);
        // onDrawFrame returns the texture id it is given (7 in, 7 out).
        assertEquals(7, room.onDrawFrame(7, 2, 2, new float[16]));
        byte[] next = new byte[4];
        room.onPreviewFrame(next, 2, 2, 0, 0, 0);
        // After the second frame call, the new buffer holds the bytes of the first frame.
        assertEquals("[1, 2, 3, 4]", java.util.Arrays.toString(next));

        // A touch on the preview closes the panel, shrinking it to the width_96 dimension and
        // clearing isShowBeauty.
        touch(room.mCameraPreviewSurfaceView, MotionEvent.ACTION_DOWN, 5);
        int closed = (int) room.getResources().getDimension(R.dimen.width_96);
        await(() -> !room.isShowBeauty && room.mBeautyControlView.getLayoutParams().height == closed);
    }

    @Test
    public void bitrateDialogRestartsTheStreamAtTheChosenRate() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_UD).get();
        tapMenu(room, "coderate_control");
        // Before the push runs, the bitrate menu only shows a toast; UD then starts at 1848 kbps.
        assertEquals("请在直播状态下设置码率", TestSupport.lastToast());
        tapMenu(room, "live_control");
        await(() -> "码率: 1848 kbps".equals(text(room.tvCoderate)));
        tapMenu(room, "coderate_control");
        LiveBitrateDialog dialog = popup(LiveBitrateDialog.class);
        // The seek bar runs up to 2500.
        assertEquals(2500, dialog.seekBitrate.getMax());
        // Let go without moving it: the stream restarts at the shown 1848 kbps of video, plus 48 of audio.
        shadowOf(dialog.seekBitrate).getOnSeekBarChangeListener().onStopTrackingTouch(dialog.seekBitrate);
        await(() -> "码率: 1896 kbps".equals(text(room.tvCoderate)));
        dialog.seekBitrate.setProgress(2000);
        // Releasing at 2000 restarts the push at 2000 + 48 = 2048 kbps.
        shadowOf(dialog.seekBitrate).getOnSeekBarChangeListener().onStopTrackingTouch(dialog.seekBitrate);
        await(() -> "码率: 2048 kbps".equals(text(room.tvCoderate)));
    }

    @Test
    public void screenRecordingAsksForCaptureAndADeclineResetsIt() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "screen_record_control");
        ShadowActivity.IntentForResult capture = shadowOf(room).getNextStartedActivityForResult();
        // Screen recording asks for capture with request code 1024 and sets isScreenRecording
        // before any answer; a RESULT_CANCELED answer clears it.
        assertEquals(1024, capture.requestCode);
        assertTrue(room.isScreenRecording);
        // Robolectric has no screen to capture: the person declines the system's request.
        shadowOf(room).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(room.isScreenRecording);
    }

    @Test
    public void lockOverlayAndSwipeToUnlock() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        // The lock icon shows the lock overlay and hides itself.
        click(room.mIvLock);
        assertEquals(View.VISIBLE, room.mRlLock.getVisibility());
        assertEquals(View.INVISIBLE, room.mIvLock.getVisibility());
        touch(room.mSwipeLockBtn.mSlidingButton, MotionEvent.ACTION_DOWN, 0);
        // The move to x 5000 goes far past the end of the slider track, so the release unlocks,
        // hiding the overlay and showing the icon again.
        touch(room.mSwipeLockBtn.mSlidingButton, MotionEvent.ACTION_MOVE, 5000);
        touch(room.mSwipeLockBtn.mSlidingButton, MotionEvent.ACTION_UP, 5000);
        assertEquals(View.GONE, room.mRlLock.getVisibility());
        assertEquals(View.VISIBLE, room.mIvLock.getVisibility());
    }

    @Test
    public void shareTheLive() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "share_control");
        WeChatShareDialog dialog = popup(WeChatShareDialog.class);
        assertEquals(live.getTitle(), dialog.wechatShareEntity.getTitle());
        // The share URL carries the live id, islive=1 and the chat room id; the URL is the
        // assertion message, so a failure prints it.
        assertTrue(dialog.wechatShareEntity.getUrl(), dialog.wechatShareEntity.getUrl().contains(
                "vertical?liveId=" + live.getLiveId() + "&islive=1&chatroomId=" + live.getChatroomId()));
    }

    @Test
    public void stopFromTheFinishDialogReturnsToTheMainScreen() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "live_control");
        await(() -> LIVE.equals(text(room.mTvStatus)));
        click(room.mIvToggle);
        // Stopping from the finish dialog finishes the room, starts MainActivity and leaves the
        // backend live at status 2.
        click(popup(LiveFinishDialog.class).findViewById(R.id.ll_finish_stop));
        await(room::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, backendLive().status);
    }

    @Test
    public void saveFromTheLandscapeFinishDialogShowsTheStatistics() throws Exception {
        // Saved as false so the settings select landscape before the room opens through
        // LiveLandActivity.
        SPUtils.getInstance().put("live_oritation", false);
        BaseLiveRoomActivity room = openRoom(false, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        tapMenu(room, "live_control");
        // Two seconds of pushing, so the statistics screen later shows 00:02 and no page views.
        await(() -> "00:00:02".equals(text(room.tvLiveDuration)));
        room.onBackPressed();
        click(popup(LiveFinishHorizDialog.class).findViewById(R.id.ll_finish_save));
        await(room::isFinishing);
        // Saving from the landscape dialog leaves the live at status 3; the intent for the
        // statistics screen is the next one started.
        assertEquals(3, backendLive().status);
        Intent finish = shadowOf(room).getNextStartedActivity();
        LiveFinishActivity statistics = Robolectric.buildActivity(LiveFinishActivity.class, finish).setup().get();
        assertEquals("00:02", text(statistics.durationView));
        assertEquals("0", text(statistics.pageviewsView));
        // The statistics activity is not in `opened`, so it is finished here.
        statistics.finish();
    }

    @Test
    public void audioRoomStreamsChatsSharesAndExits() throws Exception {
        // Cleared so that the login line found below comes from this room's IM login alone.
        ShadowLog.reset();
        LiveAudioActivity room = openAudioRoom(opened);
        for (int id : new int[]{R.id.lv_msg, R.id.et_msg, R.id.btn_send_msg}) {
            // getGlobalVisibleRect returns true only when some part of the view is on screen, so
            // the chat list, input and send button must all be laid out visibly.
            assertTrue(room.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        String imId = SPUtils.getInstance().getString("user_jmessage_id");
        await(() -> ShadowLog.getLogsForTag("JMessage").stream().anyMatch(log -> log.msg.equals("logged in as " + imId)));
        // The clock runs past one second before the pause button is tapped.
        idle(1100);
        click(room.findViewById(R.id.ivVoicePause));
        // The audio room's status has no trailing spaces, unlike LIVE.
        await(() -> "直播中".equals(text(room.findViewById(R.id.tvVoiceStatus))) && backendLive().status == 1);

        ((TextView) room.findViewById(R.id.et_msg)).setText("语音直播间你好");
        click(room.findViewById(R.id.btn_send_msg));
        await(() -> roomTexts().contains("语音直播间你好") && chat(room.findViewById(R.id.lv_msg)).contains("语音直播间你好"));

        click(room.findViewById(R.id.ivVoiceShare));
        // The audio room's share URL also carries the live id.
        assertTrue(popup(WeChatShareDialog.class).wechatShareEntity.getUrl().contains("liveId=" + live.getLiveId()));
        ShadowDialog.getLatestDialog().dismiss();
        // Once the share dialog is dismissed, the close toggle opens LiveFinishDialog.
        click(room.findViewById(R.id.llToggle));
        assertNotNull(popup(LiveFinishDialog.class));
    }

    @Test
    public void audioRoomShowsAWholeBatchAndSavesThePausedDurationOnce() throws Exception {
        // Saved with status 2, so the audio room opens on a live that was paused before.
        live.setStatus(2);
        SPUtils.getInstance().put("current_live_details_info", new Gson().toJson(live));
        LiveAudioActivity room = openAudioRoom(opened);
        room.onEventMainThread(twoMessageBatch());
        await(() -> chat(room.findViewById(R.id.lv_msg)).contains("第一条") && chat(room.findViewById(R.id.lv_msg)).contains("第二条"));

        idle(1100);
        // The first tap starts the timer and the second pauses it after at least one more second
        // has run.
        click(room.findViewById(R.id.ivVoicePause));
        await(() -> !"00:00:00".equals(text(room.findViewById(R.id.tvVoiceTime))));
        idle(1100);
        click(room.findViewById(R.id.ivVoicePause));
        await(() -> "直播暂停".equals(text(room.findViewById(R.id.tvVoiceStatus))));
        room.onBackPressed();
        // Back saves the paused duration under the live id, then shows the finish dialog; a second
        // back after dismissing it leaves the saved value unchanged.
        int saved = SPUtils.getInstance().getInt(live.getLiveId());
        assertTrue(saved > 0);
        popup(LiveFinishDialog.class);
        ShadowDialog.getLatestDialog().dismiss();
        room.onBackPressed();
        assertEquals(saved, SPUtils.getInstance().getInt(live.getLiveId()));
    }

    @Test
    public void audioRoomWithoutSavedDetailsClosesOnBack() {
        // With no saved details, back finishes the audio room at once.
        SPUtils.getInstance().put("current_live_details_info", "");
        LiveAudioActivity room = openAudioRoom(opened);
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    @Test
    public void standaloneLandscapeRoomPreviewBeautyStartAndPause() throws Exception {
        // The standalone room takes its type from the "type" extra and starts pushing without any
        // tap; row 0 pauses it and row 1 shows the beauty panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHorizActivity.class).putExtra("type", TYPE_LIVE);
        ActivityController<LiveRoomHorizActivity> controller = Robolectric.buildActivity(LiveRoomHorizActivity.class, intent).setup();
        opened.add(controller);
        LiveRoomHorizActivity room = controller.get();
        await(() -> LIVE.equals(text(room.mTvStatus)));
        tapRow(room.rvMenu, 0);
        await(() -> IDLE.equals(text(room.mTvStatus)));
        tapRow(room.rvMenu, 1);
        assertTrue(room.beautyShown);
        // A touch on the preview hides the beauty panel; the lock icon then shows the lock
        // overlay.
        touch(room.mCameraPreviewSurfaceView, MotionEvent.ACTION_DOWN, 5);
        assertFalse(room.beautyShown);
        click(room.ivLock);
        assertEquals(View.VISIBLE, room.mRlLock.getVisibility());
    }

    @Test
    public void chatMessagePassesModerationIntoTheRoom() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        sendChat(room, "大家好");
        await(() -> roomTexts().contains("大家好") && chat(room.lvMsg).contains("大家好"));
        Store.ChatMessage sent = messages().get(messages().size() - 1);
        // A sent message reaches the IM chat room from this account's IM id, with sendRole "1" in
        // its extras.
        assertEquals(SPUtils.getInstance().getString("user_jmessage_id"), sent.from);
        assertEquals("1", sent.extras.get("sendRole").getAsString());

        sendChat(room, "这里有赌博");
        // A blocked word is refused with the server's toast.
        await(() -> "文本信息存在不良词语,请检查!".equals(TestSupport.lastToast()));
        // 54 copies of one character are refused with a toast that is checked at once, with no
        // wait.
        sendChat(room, new String(new char[54]).replace('\0', '长'));
        assertEquals("请输入内容", TestSupport.lastToast());
        Thread.sleep(600);
        // Real time passes before checking that the refused text reached neither the chat room nor
        // the list.
        assertFalse(roomTexts().contains("这里有赌博") || chat(room.lvMsg).contains("这里有赌博"));
    }

    @Test
    public void viewerMessageArrivesAndTheCountUpdates() throws Exception {
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        await(() -> roomTypes().size() == 1);
        // The server accepts a blank text (200), yet it adds no chat line: only one line carries
        // the viewer's nickname.
        assertEquals(200, viewerSays("   "));
        assertEquals(200, viewerSays("主播好"));
        await(() -> chat(room.lvMsg).contains("观众甲:  主播好"));
        // split with limit -1 yields one more part than there are matches, so one occurrence gives
        // 2 parts and 2 - 1 = 1.
        assertEquals(1, chat(room.lvMsg).split("观众甲", -1).length - 1);
        room.onEventMainThread(twoMessageBatch());
        await(() -> chat(room.lvMsg).contains("第二条"));
        // The view and online counts refresh after the messages arrive.
        await(() -> "浏览/在线:5/2".equals(text(room.mTvOnlineNumber)));
        TestSupport.screenshot(room, "live_room_chat.png");
    }

    @Test
    public void muteAllIsReadOnOpenAndToggled() throws Exception {
        // The room's mute-all status is set to 1 before opening, so the room reads it, labels the
        // row for unmuting, posts a type 4 message, and viewers get 403.
        post("room-customer/allForbidden", ",\"chatroomStatus\":1");
        BaseLiveRoomActivity room = openRoom(true, TYPE_LIVE, VIDEO_QUALITY_SD).get();
        await(() -> "解除禁言".equals(menuLabel(room, "slient_control")) && roomTypes().contains(4));
        assertEquals(403, viewerSays("我能说话吗"));
        // Unmuting posts type 5 after the 4 and lets viewers post again (200); the next tap mutes
        // again and the chat room's status returns to 1.
        tapMenu(room, "slient_control");
        await(() -> "全员禁言".equals(menuLabel(room, "slient_control")) && chat(room.lvMsg).contains("已关闭全员禁言"));
        await(() -> "[4, 5]".equals(roomTypes().toString()));
        assertEquals(200, viewerSays("现在可以说了"));
        tapMenu(room, "slient_control");
        await(() -> "解除禁言".equals(menuLabel(room, "slient_control")) && TestSupport.store().chatRooms.get(live.getChatroomId()).status == 1);
    }

    // ---- steps ---------------------------------------------------------------------------------

    /** A new live of the demo room, made with CreateLiveActivity's request and stored as it stores it. */
    static LiveDetailsInfo createLive(String title) throws Exception {
        // An empty temp file serves as the uploaded cover.
        File cover = File.createTempFile("cover", ".png");
        // The one-element array lets the anonymous callback hand its result back to this method.
        LiveDetailsInfo[] result = new LiveDetailsInfo[1];
        PostRequest<String> request = OkGo.post("http://api.service.example/user-service/live/add");
        request.params("title", title);
        request.params("summary", title);
        request.params("file", cover);
        request.execute(new BaseCallback<LiveDetailsInfo>() {
            @Override
            public void onSucessCall(LiveDetailsInfo info) {
                result[0] = info;
            }
        });
        // Blocks until the callback has run; the saved JSON is what the rooms read when they open.
        TestSupport.waitFor(() -> result[0] != null);
        SPUtils.getInstance().put("current_live_details_info", new Gson().toJson(result[0]));
        return result[0];
    }

    /** Opens the room as LiveSettingsActivity does and lets the streaming session get READY. */
    private ActivityController<? extends BaseLiveRoomActivity> openRoom(boolean portrait, String type, String quality) {
        // A bare host activity starts the room, so the room gets exactly the intent and extras
        // that the start method builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (portrait) {
            LivePortraitActivity.startLivePortrait(host, type, quality);
        } else {
            LiveLandActivity.startLiveLand(host, type, quality);
        }
        // Robolectric does not launch started activities; the intent is taken from the host's
        // shadow and built into a room here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<? extends BaseLiveRoomActivity> controller = portrait
                ? Robolectric.buildActivity(LivePortraitActivity.class, intent).setup()
                : Robolectric.buildActivity(LiveLandActivity.class, intent).setup();
        opened.add(controller);
        // Without this idle, the session would not yet be ready when a test first taps the menu.
        idle(300);
        return controller;
    }

    /** A chat-room event that carries two messages at once, 第一条 and 第二条. */
    private ChatRoomMessageEvent twoMessageBatch() {
        // Both messages come from the live's own chat-room conversation, so the room treats them
        // as its own traffic.
        Conversation conversation = Conversation.createChatRoomConversation(live.getChatroomId());
        return new ChatRoomMessageEvent(Arrays.asList(
                conversation.createSendTextMessage("第一条"), conversation.createSendTextMessage("第二条")));
    }

    /** Opens the audio room the way the app launches it; the room is added to the test's opened list. */
    static LiveAudioActivity openAudioRoom(List<ActivityController<?>> opened) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveAudioActivity.launch(host);
        ActivityController<LiveAudioActivity> controller = Robolectric.buildActivity(LiveAudioActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    /** TestSupport.waitFor that also runs the main looper's clock (the stand-ins post with delays). */
    static void await(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            // Each poll first runs 50 ms of looper time, so a delayed post can satisfy the
            // condition on a later poll.
            idle(50);
            return condition.call();
        });
    }

    static void idle(long millis) {
        // The main looper runs only when it is told to; idleFor runs every task due within the
        // given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }


    /**
     * Finds a row by its function name rather than by index, because menus differ between room
     * types and modes; an unknown name fails the test with that name.
     */
    private static int menuPosition(BaseLiveRoomActivity room, String function) {
        for (int i = 0; i < room.mMenuInfos.size(); i++) {
            if (room.mMenuInfos.get(i).getFunction().equals(function)) {
                return i;
            }
        }
        throw new AssertionError("no menu item " + function);
    }

    static void tapMenu(BaseLiveRoomActivity room, String function) {
        tapRow(room.rvMenu, menuPosition(room, function));
    }

    private static void tapRow(RecyclerView list, int position) {
        // A row only has a view holder once it is scrolled into view and laid out, so this waits
        // for the holder before clicking.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so a dead control fails
        // the test; the short idle runs anything the click posted.
        assertTrue(view.performClick());
        idle(10);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // One event with down time equal to event time, y fixed at 5 and no meta state; only x
        // varies between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    private static String menuLabel(BaseLiveRoomActivity room, String function) {
        RecyclerView.ViewHolder holder = room.rvMenu.findViewHolderForAdapterPosition(menuPosition(room, function));
        // Null when the row is not bound, so awaits on the label keep polling instead of failing.
        return holder == null ? null : text(holder.itemView.findViewById(R.id.tv_menu_name));
    }

    private static void sendChat(BaseLiveRoomActivity room, String text) {
        tapMenu(room, "msg_control");
        // Writes the text straight into the input dialog that the msg_control row opens, then
        // presses its confirm button.
        room.liveInputMsgDialog.messageTextView.setText(text);
        click(room.liveInputMsgDialog.confirmBtn);
    }

    static String text(View view) {
        // Throws ClassCastException for views that are not TextViews.
        return ((TextView) view).getText().toString();
    }

    /** The lines the chat list shows on screen. */
    private static String chat(ListView list) {
        StringBuilder shown = new StringBuilder();
        // A ListView only has children for rows on screen, so lines scrolled out of view are not
        // returned; hidden or zero-height lines are skipped too.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.name);
            if (line.isShown() && line.getHeight() > 0) {
                shown.append(line.getText()).append('\n');
            }
        }
        return shown.toString();
    }


    /** The popup of that class in the dialog shown last (XPopup shows each popup in a dialog). */
    static <T extends View> T popup(Class<T> type) {
        // Waits until the latest dialog exists and contains a view of the type, since popups
        // appear after a post.
        await(() -> ShadowDialog.getLatestDialog() != null && TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type) != null);
        return TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }


    /** A field of the streaming stand-in's session: the camera and the torch it would drive. */
    private static Object streamer(BaseLiveRoomActivity room, String name) throws Exception {
        // Reads a private field of the room's streaming manager by reflection; the name must match
        // the declared field exactly.
        Field field = MediaStreamingManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(room.mMediaStreamingManager);
    }


    private Store.Live backendLive() throws Exception {
        return TestSupport.store().live(live.getLiveId());
    }

    /** What the live's chat room holds on the IM server. */
    private List<Store.ChatMessage> messages() throws Exception {
        Store store = TestSupport.store();
        // The list is copied while holding the store's monitor, so callers iterate a snapshot
        // rather than the live list.
        synchronized (store) {
            return new ArrayList<>(store.chatRooms.get(live.getChatroomId()).messages);
        }
    }

    private List<String> roomTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (Store.ChatMessage message : messages()) {
            texts.add(message.text);
        }
        return texts;
    }

    /** The "type" extras of the room's system messages (sendRole 4). */
    private List<Integer> roomTypes() throws Exception {
        List<Integer> types = new ArrayList<>();
        for (Store.ChatMessage message : messages()) {
            // Messages without sendRole, or with a role other than 4, are skipped; a system
            // message without a "type" extra would throw.
            if (message.extras.has("sendRole") && message.extras.get("sendRole").getAsInt() == 4) {
                types.add(message.extras.get("type").getAsInt());
            }
        }
        return types;
    }

    /** A viewer posts into the live's chat room on the IM server; answers the HTTP status. */
    private int viewerSays(String text) throws Exception {
        // Gson writes the text as a quoted, escaped JSON string, so any characters can be sent.
        String json = "{\"from\":\"viewer1\",\"nickname\":\"观众甲\",\"text\":" + new Gson().toJson(text) + ",\"extras\":{}}";
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost/im/rooms/" + live.getChatroomId() + "/messages")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Try-with-resources closes the response; only the status code is returned, so the callers
        // can assert 200 or 403.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /** A call on this live as another device of the same account makes it. */
    private void post(String path, String moreFields) {
        // moreFields must begin with a comma: ",\"chatroomStatus\":1" gives
        // {"liveId":"<id>","chatroomStatus":1}, and an empty string sends only the live id.
        boolean[] done = new boolean[1];
        OkgoHelper.getInstance().post("https://api.livehost.example/user-service/" + path,
                "{\"liveId\":\"" + live.getLiveId() + "\"" + moreFields + "}", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        done[0] = true;
                    }
                });
        // Blocks until onSuccess sets the flag, so the server has recorded the call before the
        // room opens.
        TestSupport.waitFor(() -> done[0]);
    }
}
