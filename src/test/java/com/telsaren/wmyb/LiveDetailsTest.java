/*
 * Drives the live details screen through Robolectric as a user would, using the helpers shared
 * from LiveListTest. Each test creates lives and categories by posting to the server, then opens
 * the details screen either by tapping the live's row on the live tab or through
 * LiveDetailsActivity.launch. It taps the screen's controls and checks the labels, started
 * intents, dialogs, clipboard and stored preferences that result. Changes made from the details
 * screen are checked twice: once by re-reading the live from the server with live(), and once in
 * the live tab's own list objects. setUp logs in before each test and tearDown destroys every
 * activity the test started.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.activity.LiveDetailsActivity;
import com.telsaren.wmyb.activity.LiveDetaisEditActivity;
import com.telsaren.wmyb.activity.LiveLandActivity;
import com.telsaren.wmyb.activity.LivePortraitActivity;
import com.telsaren.wmyb.activity.ModificationLiveActivity;
import com.telsaren.wmyb.activity.PlayActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.view.fragment.LiveFragment;
import com.telsaren.wmyb.widget.dialog.LiveDetailsMoreDialog;
import com.telsaren.wmyb.widget.dialog.LiveEditDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingCategoryDialog;
import com.telsaren.wmyb.widget.dialog.WeChatShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.api.ApiUrls;
import app.api.PermissionConfig;

import static com.telsaren.wmyb.LiveListTest.addCategory;
import static com.telsaren.wmyb.LiveListTest.addLive;
import static com.telsaren.wmyb.LiveListTest.click;
import static com.telsaren.wmyb.LiveListTest.find;
import static com.telsaren.wmyb.LiveListTest.item;
import static com.telsaren.wmyb.LiveListTest.live;
import static com.telsaren.wmyb.LiveListTest.start;
import static com.telsaren.wmyb.LiveListTest.tap;
import static com.telsaren.wmyb.LiveListTest.text;
import static com.telsaren.wmyb.LiveListTest.titles;
import static com.telsaren.wmyb.LiveListTest.toastText;
import static com.telsaren.wmyb.LiveListTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A live's details (C6), their actions (C7) and the replay player (C8), against the backend stand-in. The
 * live rooms the start action opens are only checked by the intent that starts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveDetailsTest {

    @Before
    public void setUp() {
        // Shares LiveListTest's set-up, so both classes begin each test from the same logged-in
        // state.
        LiveListTest.setUpApp();
    }

    @After
    public void tearDown() {
        // Needed because start() records controllers in a static list shared by both test classes;
        // destroying them stops one test's screens from reacting to the next test's bus messages.
        LiveListTest.destroyAll();
    }

    @Test
    public void rowOpensDetailsAndOwnerSetsPassword() throws Exception {
        // The live gets both a category, so the category label has a value to show, and the
        // password 1111, so addLive sends publicLeve 1 and the private-live row appears for the
        // password steps below.
        ClaasificationsRes.RecordsBean category = addCategory(unique("C6"));
        LiveDetailsInfo created = addLive(unique("C6-live"), 0, 0, category.getClassificationId(), "1111");
        LiveFragment fragment = LiveListTest.openLiveTab();
        // fromList also checks that the row's position travels in the intent that opens the
        // details screen.
        Activity details = fromList(fragment, created.getTitle());
        // The title, type and state labels are fixed texts; the state text is the one for a live
        // that was created with broadcast 0 and never started.
        assertEquals("视频直播详情", label(details, R.id.tv_title));
        assertEquals("视频直播", label(details, R.id.tv_live_type));
        assertEquals("预告", label(details, R.id.tv_details_type));
        assertEquals(created.getTitle(), label(details, R.id.tv_details_name));
        assertEquals(created.getSummary(), label(details, R.id.tv_details_live_intro));
        assertEquals(created.getPublishUrl(), label(details, R.id.tv_details_url));
        // The time label prefixes the server's begin time as returned, so the expected text is
        // built from the value addLive got back rather than formatted again.
        assertEquals("开始时间:" + created.getBeginTime(), label(details, R.id.tv_details_time));
        assertEquals("0", label(details, R.id.tv_details_pageview));
        assertEquals(category.getClassificationName(), label(details, R.id.tv_details_category_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_PrivateLive_container).getVisibility());
        // The cover loads asynchronously; waiting for a drawable keeps the screenshot from
        // capturing an empty image view.
        TestSupport.waitFor(() -> ((ImageView) details.findViewById(R.id.iv_cover)).getDrawable() != null);
        TestSupport.screenshot(details, "live_details.png");

        // An empty password must be refused with a toast, and the next attempt, 2468, must be
        // accepted and appear in tv_pwd by the time the success toast shows.
        setPassword(details, "");
        TestSupport.waitFor(() -> "密码不能为空".equals(toastText()));
        setPassword(details, "2468");
        TestSupport.waitFor(() -> "修改密码成功".equals(toastText()));
        assertEquals("2468", label(details, R.id.tv_pwd));
    }

    @Test
    public void startOrContinueOpensTheRoomForDirectionAndType() throws Exception {
        // With no permissions granted, the first tap must ask for them with request code 1001
        // instead of opening a room. The shadow records that request as a started activity
        // carrying the request-permissions action.
        Activity portrait = details(addLive(unique("C7-portrait"), 0, 0, null, null));
        tap(portrait.findViewById(R.id.tv_handle_live));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Shadows.shadowOf(portrait).getNextStartedActivity().getAction());
        assertEquals(1001, Shadows.shadowOf(portrait).getLastRequestedPermission().requestCode);

        // Once PermissionConfig.PERMISSIONS are granted, the same tap goes straight to the room.
        // Direction 0 leads to LivePortraitActivity with the type and video_quality extras, and
        // stores true under live_oritation.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.PERMISSIONS);
        Intent room = click(portrait, portrait.findViewById(R.id.tv_handle_live));
        assertEquals(LivePortraitActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("type_live", room.getStringExtra("type"));
        assertEquals("video_quality_ud", room.getStringExtra("video_quality"));
        assertTrue(SPUtils.getInstance().getBoolean("live_oritation"));

        // Direction 1 creates a landscape live. Starting and then stopping it through the server
        // puts it in the state where the button shows its continue text instead of the start text.
        LiveDetailsInfo landLive = addLive(unique("C7-land"), 0, 1, null, null);
        LiveListTest.liveAction("http://api.live-service.example/user-service/live/start", landLive.getLiveId());
        LiveListTest.liveAction("http://api.live-service.example/user-service/live/stop", landLive.getLiveId());
        // The live is re-read from the server, so the details screen gets the stopped state rather
        // than the values from creation.
        Activity land = details(live(landLive.getLiveId()));
        assertEquals("继续直播", label(land, R.id.tv_handle_live));
        assertEquals(LiveLandActivity.class.getName(),
                click(land, land.findViewById(R.id.tv_handle_live)).getComponent().getClassName());
        // The landscape path stores false under live_oritation and saves a text form of the live
        // under current_live_details_info, which is checked only for containing the title.
        assertFalse(SPUtils.getInstance().getBoolean("live_oritation"));
        assertTrue(SPUtils.getInstance().getString("current_live_details_info").contains(landLive.getTitle()));

        // Broadcast 1 with direction 0 leads to the audio room rather than the portrait one.
        Activity audio = details(addLive(unique("C7-audio"), 1, 0, null, null));
        assertEquals(LiveAudioActivity.class.getName(),
                click(audio, audio.findViewById(R.id.tv_handle_live)).getComponent().getClassName());
    }

    @Test
    public void shareModifyAndCopyThePushUrl() throws Exception {
        LiveDetailsInfo created = addLive(unique("C7-share"), 0, 0, null, null);
        Activity details = details(created);
        // iv_right opens the share popup. Its URL must begin with the main live page, the live id,
        // islive=1 and the chatroom id; startsWith allows further parameters after them.
        tap(details.findViewById(R.id.iv_right));
        String url = popup(WeChatShareDialog.class).wechatShareEntity.getUrl();
        assertTrue(url, url.startsWith(ApiUrls.MAIN_LIVE_URL + created.getLiveId() + "&islive=1&chatroomId=" + created.getChatroomId()));

        // The modify action hands the whole live over as a Serializable extra; only its id is
        // compared.
        Intent modify = click(details, details.findViewById(R.id.tv_modification_live));
        assertEquals(ModificationLiveActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(created.getLiveId(), ((LiveDetailsInfo) modify.getSerializableExtra("liveDetailsInfo")).getLiveId());

        // The copy button must put the publish URL, the text of tv_details_url, on the clipboard
        // as the first item of the primary clip.
        tap(details.findViewById(R.id.btn_details_copy_token));
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(created.getPublishUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreMenuInvitesAndChangesCategoryAndTheListHears() throws Exception {
        // The category exists before the tab opens so the picker can list it. The live starts with
        // no category, so any category shown later comes from the pick.
        ClaasificationsRes.RecordsBean category = addCategory(unique("C7-more"));
        LiveDetailsInfo created = addLive(unique("C7-more-live"), 0, 0, null, null);
        LiveFragment fragment = LiveListTest.openLiveTab();
        Activity details = fromList(fragment, created.getTitle());
        // ll_more opens LiveDetailsMoreDialog; its invite row then shows a share popup whose URL
        // is exactly the guest invite page followed by the live id.
        tap(details.findViewById(R.id.ll_more));
        tap(popup(LiveDetailsMoreDialog.class).rlInvite);
        assertEquals(ApiUrls.GUEST_INVITE_URL + created.getLiveId(), popup(WeChatShareDialog.class).wechatShareEntity.getUrl());

        // The menu is opened again for the second action because popup() and pickCategory read
        // only the latest dialog, so each step opens its own.
        tap(details.findViewById(R.id.ll_more));
        tap(popup(LiveDetailsMoreDialog.class).rlModifyclassification);
        pickCategory(category);
        // The new category must reach three places: the details label, the server's copy of the
        // live, and the tab's row object, which the test never reloads itself.
        TestSupport.waitFor(() -> category.getClassificationName().equals(label(details, R.id.tv_details_category_name)));
        assertEquals(category.getClassificationName(), live(created.getLiveId()).getCategoryName());
        TestSupport.waitFor(() -> category.getClassificationName().equals(row(fragment, created.getTitle()).getCategoryName()));
    }

    @Test
    public void moreMenuFinishesAndDeletesAndTheListHears() throws Exception {
        // One live is started so that the finish action applies to it; the other is left unstarted
        // so that it can be deleted.
        LiveDetailsInfo running = addLive(unique("C7-finish"), 0, 0, null, null);
        LiveListTest.liveAction("http://api.live-service.example/user-service/live/start", running.getLiveId());
        LiveDetailsInfo scheduled = addLive(unique("C7-delete"), 0, 0, null, null);
        LiveFragment fragment = LiveListTest.openLiveTab();

        Activity details = fromList(fragment, running.getTitle());
        // The state label must show the running text after live/start.
        assertEquals("直播中", label(details, R.id.tv_details_type));
        tap(details.findViewById(R.id.ll_more));
        tap(popup(LiveDetailsMoreDialog.class).rlFinishLive);
        // Finishing closes the details screen. The live's status is then 3, both on the server and
        // in the tab's row, without the test reloading the tab.
        TestSupport.waitFor(details::isFinishing);
        assertEquals(3, (int) live(running.getLiveId()).getStatus());
        TestSupport.waitFor(() -> row(fragment, running.getTitle()).getStatus() == 3);

        Activity other = fromList(fragment, scheduled.getTitle());
        tap(other.findViewById(R.id.ll_more));
        LiveDetailsMoreDialog more = popup(LiveDetailsMoreDialog.class);
        // For a live that was never started the menu hides the finish row, so the delete-advance
        // row is the one used.
        assertEquals(View.GONE, more.rlFinishLive.getVisibility());
        tap(more.rlDelAdvance);
        TestSupport.waitFor(other::isFinishing);
        // Deleting must remove the row from the tab's list and the live from the server, where
        // live() then returns null.
        TestSupport.waitFor(() -> titles(fragment.liveList, scheduled.getTitle()) == 0);
        assertNull(live(scheduled.getLiveId()));
    }

    @Test
    public void editMenuChangesCategoryAndDeletesAndTheListHears() throws Exception {
        ClaasificationsRes.RecordsBean category = addCategory(unique("C7-edit"));
        LiveDetailsInfo created = addLive(unique("C7-edit-live"), 0, 0, null, null);
        LiveFragment fragment = LiveListTest.openLiveTab();
        Activity details = fromList(fragment, created.getTitle());
        tap(details.findViewById(R.id.ll_edit));
        // LiveEditDialog is the dialog itself, so it is cast from getLatestDialog instead of being
        // searched for inside a dialog as popup() does.
        tap(((LiveEditDialog) ShadowDialog.getLatestDialog()).tvChangeGategory);
        pickCategory(category);
        TestSupport.waitFor(() -> category.getClassificationName().equals(label(details, R.id.tv_details_category_name)));
        // The category is read from the bound row view's tv_live_author, so the adapter must have
        // redrawn the row, not only updated the object.
        int position = fragment.liveList.indexOf(row(fragment, created.getTitle()));
        assertEquals(category.getClassificationName(), text(item(fragment.mLiveHistoryRecycleView, position), R.id.tv_live_author));

        tap(details.findViewById(R.id.ll_edit));
        // Deleting through the edit menu has the same effects as the more menu: the screen
        // finishes, the row leaves the tab and the server forgets the live.
        tap(((LiveEditDialog) ShadowDialog.getLatestDialog()).tvDelLive);
        TestSupport.waitFor(details::isFinishing);
        TestSupport.waitFor(() -> titles(fragment.liveList, created.getTitle()) == 0);
        assertNull(live(created.getLiveId()));
    }

    @Test
    public void replayPlaysWithTitleBackFullScreenAndShare() throws Exception {
        // endLive sends saveStream, which turns the live into a replay; the live is re-read to get
        // the playback URL the server assigned.
        LiveDetailsInfo created = addLive(unique("C8"), 0, 0, null, null);
        LiveListTest.endLive(created.getLiveId());
        LiveDetailsInfo replay = live(created.getLiveId());
        // Registers 60000 ms of media for the playback URL so ShadowMediaPlayer can prepare that
        // data source. The player then shows the duration as 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(replay.getPlaybackUrl())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity details = details(replay);
        // A replay's button shows its watch-replay text and starts PlayActivity. The test builds
        // that activity itself from the captured intent.
        assertEquals("观看回放", label(details, R.id.tv_handle_live));
        Intent intent = click(details, details.findViewById(R.id.tv_handle_live));
        PlayActivity play = start(PlayActivity.class, intent);

        // Any TextView in the player reading 01:00 shows that the 60-second media was prepared and
        // its duration displayed.
        TestSupport.waitFor(() -> find(play.videoPlayer, view -> view instanceof TextView
                && "01:00".equals(((TextView) view).getText().toString())) != null);
        assertEquals(replay.getPlaybackUrl(), play.playbackUrl);
        assertEquals(replay.getTitle(), play.videoPlayer.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, play.videoPlayer.getBackButton().getVisibility());
        TestSupport.screenshot(play, "replay.png");

        // The replay share URL must use the vertical live page with islive=0 and carry the
        // playback URL in a videoUrl parameter.
        tap(play.videoPlayer.getIvMainShare());
        String url = popup(WeChatShareDialog.class).wechatShareEntity.getUrl();
        assertTrue(url, url.startsWith(ApiUrls.VERTICAL_LIVE_URL + replay.getLiveId() + "&islive=0"));
        assertTrue(url, url.contains("&videoUrl=" + replay.getPlaybackUrl()));
        // Dismissed so that the following taps go to the player and not to the popup.
        popup(WeChatShareDialog.class).dismiss();

        // Full screen requests landscape. The first back leaves full screen and requests portrait
        // without finishing; only the second back finishes the activity.
        tap(play.videoPlayer.getFullscreenButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        tap(play.videoPlayer.getBackButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertFalse(play.isFinishing());
        tap(play.videoPlayer.getBackButton());
        assertTrue(play.isFinishing());
    }

    // ---- steps --------------------------------------------------------------------------------

    /** Taps the live's row on the live tab and opens the details screen it starts. */
    private static Activity fromList(LiveFragment fragment, String title) {
        // Waits for exactly one row whose title starts with the given one, so the row has loaded
        // and no other live shares the prefix.
        TestSupport.waitFor(() -> titles(fragment.liveList, title) == 1);
        // The row's index in liveList is used as the adapter position to find its view. The click
        // must pass that index as the clickpostion extra.
        int position = fragment.liveList.indexOf(row(fragment, title));
        Intent intent = click(fragment.getActivity(), item(fragment.mLiveHistoryRecycleView, position));
        assertEquals(position, intent.getIntExtra("clickpostion", -1));
        // The shadow only records the intent, so the details screen is built from it here.
        return start(LiveDetailsActivity.class, intent);
    }

    /**
     * Matches titles exactly, unlike titles(), which counts prefixes; returns null when no row has
     * the title.
     */
    private static LiveDetailsInfo row(LiveFragment fragment, String title) {
        for (LiveDetailsInfo live : fragment.liveList) {
            if (title.equals(live.getTitle())) {
                return live;
            }
        }
        return null;
    }

    /** The details screen with the intent its launch method builds. */
    private static Activity details(LiveDetailsInfo live) {
        // A bare Activity serves as the launching context, so launch() builds its own intent; the
        // shadow records that intent and it is replayed into a real LiveDetailsActivity.
        Activity host = start(Activity.class, null);
        LiveDetailsActivity.launch(host, live, 0);
        return start(LiveDetailsActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** The owner's password row, the editor it opens, and what the person typed coming back. */
    private static void setPassword(Activity details, String typed) {
        // Tapping the password row must start LiveDetaisEditActivity for a result with request
        // code 100. The test then answers as that editor does, with RESULT_OK and the text under
        // edit_String.
        tap(details.findViewById(R.id.ll_private_container));
        ShadowActivity.IntentForResult editor = Shadows.shadowOf(details).getNextStartedActivityForResult();
        assertEquals(LiveDetaisEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(100, editor.requestCode);
        Shadows.shadowOf(details).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("edit_String", typed));
    }

    /** Ticks the category in the category picker and commits. */
    private static void pickCategory(ClaasificationsRes.RecordsBean category) {
        // The picker loads its categories asynchronously, so the test waits until the wanted one
        // is in the adapter before tapping its row and the commit button.
        LiveSettingCategoryDialog picker = (LiveSettingCategoryDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> position(picker, category) >= 0);
        tap(item(picker.rvCategory, position(picker, category)));
        tap(picker.ivCommit);
    }

    private static int position(LiveSettingCategoryDialog picker, ClaasificationsRes.RecordsBean category) {
        // Returns the adapter index of the category, matched by classification id, or -1 while it
        // has not loaded.
        for (int i = 0; i < picker.mAdapter.getAdapterData().size(); i++) {
            if (picker.mAdapter.getAdapterData().get(i).getClassificationId() == category.getClassificationId()) {
                return i;
            }
        }
        return -1;
    }

    /** The popup of that kind in the dialog shown last. */
    private static <T extends View> T popup(Class<T> type) {
        // Searches the latest dialog's decor view depth first for a view of the given class. Fails
        // the test if none is found or the dialog is no longer showing, so a dismissed dialog is
        // never used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        T found = find(dialog.getWindow().getDecorView(), type::isInstance);
        assertTrue("no " + type.getSimpleName() + " showing", found != null && dialog.isShowing());
        return found;
    }

    private static String label(Activity activity, int id) {
        // Fails with a cast error if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
