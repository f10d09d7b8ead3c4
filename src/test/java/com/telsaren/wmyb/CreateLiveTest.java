/*
 * Robolectric tests that drive the live-creation flow through real activities and dialogs:
 * choosing the type, filling the create form through the text editor activity, the time, category,
 * privacy, scene and tag pickers, the modify screen, and the settings screen that opens the room.
 * Every activity is started through start(), which records its controller for tearDown and idles
 * the main looper. click and tapRow also idle the looper, so posted work has run before each
 * assertion. Work that waits on requests is awaited with TestSupport.waitFor. Results are read
 * from SPUtils, from the Store returned by TestSupport.store(), and from the EventBus message
 * types gathered in events.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsaren.wmyb.activity.CreateLiveActivity;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.activity.LiveInfoEditActivity;
import com.telsaren.wmyb.activity.LiveLandActivity;
import com.telsaren.wmyb.activity.LivePortraitActivity;
import com.telsaren.wmyb.activity.LiveSettingsActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.activity.ModificationLiveActivity;
import com.telsaren.wmyb.activity.SelectLiveTypeActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.CreateLiveMenuInfo;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.FetchLiveReq;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.dialog.LiveSceneDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingCategoryDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingsDialog;
import com.telsaren.wmyb.widget.dialog.LiveTagDialog;
import com.telsaren.wmyb.widget.dialog.TimePickerDialog;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.PermissionConfig;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: from choosing the live type to the live room's door (jobs E1-E10), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateLiveTest {

    /**
     * Context for building intents, and the source of the clipboard and of the granted permissions
     * in the settings tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller created by start(), in start order, so tearDown can pause, stop and destroy
     * each activity a test opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Message types received on the default EventBus while this instance is registered; JUnit
     * makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Called by EventBus for each posted EventBusMsg; only the type string is kept, and tests
     * check it for "refresh_live_list" after a save.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        events.add(msg.getMsgType());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering first keeps messages posted while the activities are destroyed out of events;
     * the controllers are then torn down in the order they were started.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    // E1
    @Test
    public void selectLiveTypeOpensVideoCreationOnly() {
        // The graphic and audio entries only show a toast and start nothing; confirm alone starts
        // CreateLiveActivity, carrying the video type under "type_key".
        SelectLiveTypeActivity select = start(SelectLiveTypeActivity.class, new Intent(app, SelectLiveTypeActivity.class));
        click(select.findViewById(R.id.ll_live_graphic));
        assertEquals("功能暂未开放", TestSupport.lastToast());
        // Clears the recorded toasts, so the check after the audio tap cannot pass on the toast
        // left by the graphic tap.
        ShadowToast.reset();
        click(select.findViewById(R.id.ll_live_audio));
        assertEquals("功能暂未开放", TestSupport.lastToast());
        // getNextStartedActivity removes what it returns, so null here proves neither tap started
        // an activity before confirm is pressed.
        assertNull(shadowOf(select).getNextStartedActivity());
        click(select.findViewById(R.id.tv_confirm));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(CreateLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("type_video_live", next.getStringExtra("type_key"));
    }

    // E2 with E4-E8 through the screen
    @Test
    public void anchorCreatesLiveWithAllSettings() throws Exception {
        // Fills every field of the form, then follows the save into LiveSettingsActivity and
        // checks the record the Store holds for the new live.
        TestSupport.loginDemo();
        // nanoTime % 1000000 keeps up to six trailing digits (for example 123456789012 gives
        // 789012), so titles made in different tests do not collide in the shared Store.
        String title = "新品发布" + System.nanoTime() % 1000000;
        // The category is added before the form opens, so the category dialog's list already
        // contains it when it loads.
        Store.Category category = addCategory("发布会" + System.nanoTime() % 1000000);
        CreateLiveActivity create = openCreateLive();
        assertEquals("创建视频直播", text(create, R.id.tv_title));
        edit(create, R.id.civ_live_themes, title);
        edit(create, R.id.civ_s_live_introduction, "秋季新品介绍");
        edit(create, R.id.civ_anchor_introduction, "市场部主持人");
        pickCover(create, R.id.ll_live_room_cover);

        // In the time picker, month-day index 1 is today (see the picker test), so index 2 is
        // tomorrow. With hour 20 and minute 30 the start falls tomorrow at 20:30, which is why
        // beginTime must be later than now.
        click(create.findViewById(R.id.civ_starting_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.picMonthDat.setSelectedPosition(2);
        time.picHour.setSelectedPosition(20);
        time.picMinute.setSelectedPosition(30);
        click(time.ivCommit);

        click(create.findViewById(R.id.civ_category));
        LiveSettingCategoryDialog categories = (LiveSettingCategoryDialog) ShadowDialog.getLatestDialog();
        // The row is found by name because other categories in the Store may come before the new
        // one.
        tapRow(categories.rvCategory, indexOfCategory(categories, category.classificationName));
        click(categories.ivCommit);

        click(create.findViewById(R.id.civ_live_type));
        LiveSettingsDialog privacy = (LiveSettingsDialog) ShadowDialog.getLatestDialog();
        click(privacy.mLlEncryptedLive);
        privacy.mEtEnterPwd.setText("2468");
        click(privacy.ivCommit);

        click(create.findViewById(R.id.civ_tag));
        LiveTagDialog tags = (LiveTagDialog) ShadowDialog.getLatestDialog();
        // Tags load after the dialog opens; taps wait until all four rows are bound. Rows 0 and 2
        // become the two labelIds asserted below.
        TestSupport.waitFor(() -> tags.mAdapter.getItemCount() == 4);
        tapRow(tags.rvTag, 0);
        tapRow(tags.rvTag, 2);
        click(tags.ivCommit);

        // Choosing horizontal makes the next screen receive landscapeMode true and the stored live
        // direction 1.
        click(create.findViewById(R.id.tv_horizontal_screen));
        click(create.findViewById(R.id.tv_next_step));
        // Saving goes through a request, so the test waits for the next activity.
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity that
        // follows.
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(LiveSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("landscapeMode", false));
        assertTrue(create.isFinishing());
        assertTrue(events.contains("refresh_live_list"));

        // The app stores the created live as JSON under "current_live_details_info". Its id is
        // used to fetch the Store record, so the asserts check what the request actually saved.
        LiveDetailsInfo saved = new Gson().fromJson(SPUtils.getInstance().getString("current_live_details_info"), LiveDetailsInfo.class);
        assertEquals(title, saved.getTitle());
        Store.Live live = TestSupport.store().live(saved.getLiveId());
        assertEquals("秋季新品介绍", live.summary);
        assertEquals(1, live.direction);
        assertEquals(0, live.broadcast);
        assertTrue(live.publicLeve);
        assertEquals("2468", live.pwd);
        assertEquals(Integer.valueOf(category.classificationId), live.classificationId);
        assertEquals(2, live.labelIds.size());
        assertNotNull(live.cover);
        assertTrue(live.beginTime > System.currentTimeMillis());
        // Captured after the save so the image shows the filled-in form.
        TestSupport.screenshot(create, "create-live.png");
    }

    // E2: the three required fields, checked before any request
    @Test
    public void anchorWithoutCoverIsStopped() {
        // Checks the required fields in order. An empty form fails on the theme; once theme and
        // introduction are set, it fails on the cover.
        TestSupport.loginDemo();
        CreateLiveActivity create = openCreateLive();
        click(create.findViewById(R.id.tv_next_step));
        assertEquals("直播主题不能为空", ShadowToast.getTextOfLatestToast());
        edit(create, R.id.civ_live_themes, "无封面直播");
        edit(create, R.id.civ_s_live_introduction, "简介");
        click(create.findViewById(R.id.tv_next_step));
        assertEquals("直播间封面不能为空", ShadowToast.getTextOfLatestToast());
        // Runs one second of posted work, so any delayed navigation would have started before the
        // test asserts that none happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(create).getNextStartedActivity());
        assertFalse(create.isFinishing());
    }

    // E2: a tourist previews without creating anything
    @Test
    public void touristGoesStraightToPreviewSettings() {
        // Setting user_mode to true takes the tourist path: no login, and next step goes straight
        // to the settings screen in portrait without saving a live.
        SPUtils.getInstance().put("user_mode", true);
        CreateLiveActivity create = openCreateLive();
        click(create.findViewById(R.id.tv_next_step));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(LiveSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("landscapeMode", true));
        assertEquals("", SPUtils.getInstance().getString("current_live_details_info"));

        LiveSettingsActivity settings = start(LiveSettingsActivity.class, next);
        assertEquals("开始预览", text(settings, R.id.tv_start_live));
        // Permissions are granted before the tap, so preview opens the room directly. The preview
        // room is portrait with SD quality, and live_oritation is stored as true.
        shadowOf(app).grantPermissions(PermissionConfig.PERMISSIONS);
        click(settings.findViewById(R.id.tv_create_preview));
        Intent room = shadowOf(settings).getNextStartedActivity();
        assertEquals(LivePortraitActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("type_preview", room.getStringExtra("type"));
        assertEquals("video_quality_sd", room.getStringExtra("video_quality"));
        assertTrue(SPUtils.getInstance().getBoolean("live_oritation"));
    }

    // E3
    @Test
    public void editorLimitsCountsAndHandsBackTheText() {
        // A plain Activity acts as caller, so the for-result start from startWithContent is
        // recorded on its shadow.
        Activity caller = start(Activity.class, new Intent(app, Activity.class));
        // Title, starting text, a limit of 5 characters and request code 102. The three-character
        // starting text gives the counter "3/5".
        LiveInfoEditActivity.startWithContent(caller, "直播简介", "旧简介", 5, 102);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);
        LiveInfoEditActivity editor = start(LiveInfoEditActivity.class, request.intent);
        assertEquals("直播简介", text(editor, R.id.tv_title));
        assertEquals("请输入直播简介", editor.mEdtLiveInfo.getHint().toString());
        assertEquals("3/5", text(editor, R.id.tv_input_length));
        // Seven characters are cut to the first five, and the counter shows "5/5".
        editor.mEdtLiveInfo.setText("一二三四五六七");
        assertEquals("一二三四五", editor.mEdtLiveInfo.getText().toString());
        assertEquals("5/5", text(editor, R.id.tv_input_length));
        // Clearing the text hides the save action, which is why a value is set again before
        // saving.
        editor.mEdtLiveInfo.setText("");
        assertEquals(View.GONE, editor.findViewById(R.id.tv_right).getVisibility());
        editor.mEdtLiveInfo.setText("新简介");
        // Save returns RESULT_OK with the text under "edit_String" and finishes the editor.
        click(editor.findViewById(R.id.tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("新简介", shadowOf(editor).getResultIntent().getStringExtra("edit_String"));
        assertTrue(editor.isFinishing());
    }

    // E4
    @Test
    public void timePickerHandsBackStartNowOrTheChosenTime() {
        CreateLiveActivity host = openCreateLive();
        List<String> picked = new ArrayList<>();
        // Built directly with a callback that collects each result string, so the test can see the
        // exact text handed back.
        TimePickerDialog dialog = new TimePickerDialog(host, picked::add);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // 31 entries, with index 1 labelled as today.
        assertEquals(31, dialog.mMonthDayData.size());
        assertEquals("今天", dialog.mMonthDayData.get(1));
        // Committing without moving any wheel hands back the start-now string.
        click(dialog.ivCommit);
        assertEquals(Collections.singletonList("立即开始"), picked);

        // The same dialog is shown again. Index 3 is two days after today (index 1), so the
        // expected day is today plus two, at 9:05.
        dialog.show();
        dialog.picMonthDat.setSelectedPosition(3);
        dialog.picHour.setSelectedPosition(9);
        dialog.picMinute.setSelectedPosition(5);
        click(dialog.ivCommit);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Calendar.MONTH counts from 0, hence the +1. The expected string is the shown date, a
        // comma, then the epoch milliseconds of that day at 9:05:00.000.
        String shown = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 9时5分";
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 5);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(shown + "," + day.getTimeInMillis(), picked.get(1));
        assertFalse(dialog.isShowing());
    }

    // E5
    @Test
    public void categoryDialogListsTheCategoriesAndHandsOneBack() throws Exception {
        // Picking a row shows that row's check mark. Commit hands the chosen bean to the callback
        // and closes the dialog.
        TestSupport.loginDemo();
        String name = "访谈" + System.nanoTime() % 1000000;
        addCategory(name);
        List<ClaasificationsRes.RecordsBean> picked = new ArrayList<>();
        LiveSettingCategoryDialog dialog = new LiveSettingCategoryDialog(openCreateLive(), picked::add);
        dialog.show();
        int row = indexOfCategory(dialog, name);
        tapRow(dialog.rvCategory, row);
        View mark = dialog.rvCategory.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_category_right);
        assertEquals(View.VISIBLE, mark.getVisibility());
        click(dialog.ivCommit);
        assertEquals(name, picked.get(0).getClassificationName());
        assertFalse(dialog.isShowing());
    }

    // E6
    @Test
    public void settingsDialogNeedsAPasswordForEncrypted() {
        // Public is checked when the dialog opens. Encrypted reveals the password field.
        // Committing without a password only shows a toast: no callback runs and the dialog stays
        // open.
        List<String> picked = new ArrayList<>();
        LiveSettingsDialog dialog = new LiveSettingsDialog(openCreateLive(),
                type -> picked.add(type.getLiveType() + ":" + type.getPsw()));
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.mCheckboxPublicLive.isChecked());
        click(dialog.mLlEncryptedLive);
        assertEquals(View.VISIBLE, dialog.mRlEnterPwd.getVisibility());
        click(dialog.ivCommit);
        assertEquals("加密直播必须设置密码", TestSupport.lastToast());
        assertTrue(picked.isEmpty());
        assertTrue(dialog.isShowing());
        dialog.mEtEnterPwd.setText("1357");
        click(dialog.ivCommit);
        // The callback's string is built as type + ":" + password.
        assertEquals("加密直播:1357", picked.get(0));
        dialog.show();
        // Paid reveals the pay container and unchecks encrypted. Only the prefix is asserted,
        // since the password part is not checked here.
        click(dialog.mLlPaidLive);
        assertEquals(View.VISIBLE, dialog.llPayContainer.getVisibility());
        assertFalse(dialog.mCheckboxEncryptedLive.isChecked());
        click(dialog.ivCommit);
        assertTrue(picked.get(1).startsWith("付费直播"));
    }

    // E7
    @Test
    public void sceneDialogOffersTheLiveMenusForMultipleChoice() {
        // Three menus load after the dialog opens. Taps on rows 0, 1 and 2, then on 1 again,
        // toggle row 1 back off. The callback gets the titles of rows 0 and 2, in list order.
        TestSupport.loginDemo();
        List<String> picked = new ArrayList<>();
        LiveSceneDialog dialog = new LiveSceneDialog(openCreateLive(), menus -> {
            for (CreateLiveMenuInfo menu : menus) {
                picked.add(menu.getTitle());
            }
        });
        dialog.show();
        TestSupport.waitFor(() -> dialog.mAdapter.getItemCount() == 3);
        tapRow(dialog.rvScene, 0);
        tapRow(dialog.rvScene, 1);
        tapRow(dialog.rvScene, 2);
        tapRow(dialog.rvScene, 1);
        click(dialog.ivCommit);
        assertEquals("[会议直播, 活动直播]", picked.toString());
    }

    // E8
    @Test
    public void tagDialogWithNothingChosenKeepsTheTags() {
        // Rows 1 and 3 give a field text of their names joined by a space, and create.labelIds of
        // their label ids joined by a comma, in row order.
        TestSupport.loginDemo();
        CreateLiveActivity create = openCreateLive();
        click(create.findViewById(R.id.civ_tag));
        LiveTagDialog tags = (LiveTagDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> tags.mAdapter.getItemCount() == 4);
        tapRow(tags.rvTag, 1);
        tapRow(tags.rvTag, 3);
        click(tags.ivCommit);
        assertEquals("发布会 访谈", ((CommentItemView) create.findViewById(R.id.civ_tag)).getRightText());
        assertEquals(tags.mDatas.get(1).getLabelId() + "," + tags.mDatas.get(3).getLabelId(), create.labelIds);

        // Reopening and committing with no row tapped closes the dialog and leaves the earlier
        // tags in place.
        click(create.findViewById(R.id.civ_tag));
        LiveTagDialog again = (LiveTagDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> again.mAdapter.getItemCount() == 4);
        click(again.ivCommit);
        assertFalse(again.isShowing());
        assertEquals("发布会 访谈", ((CommentItemView) create.findViewById(R.id.civ_tag)).getRightText());
    }

    // E9
    @Test
    public void modifyLiveIsFilledInAndSavedByUpdateLive() throws Exception {
        // addLive makes a landscape live with a summary and one label. findLive then fetches it
        // the way the app's lists receive it, and the result opens ModificationLiveActivity with
        // every field filled in.
        TestSupport.loginDemo();
        Store.Live live = addLive("旧标题" + System.nanoTime() % 1000000);
        LiveDetailsInfo info = findLive(live.title);
        Intent intent = new Intent(app, ModificationLiveActivity.class).putExtra("liveDetailsInfo", info);
        ModificationLiveActivity modify = start(ModificationLiveActivity.class, intent);
        assertEquals("修改直播信息", text(modify, R.id.tv_title));
        assertEquals(live.title, ((CommentItemView) modify.findViewById(R.id.civ_live_themes)).getRightText());
        assertEquals("旧简介", ((CommentItemView) modify.findViewById(R.id.civ_s_live_introduction)).getRightText());
        assertEquals("新闻", ((CommentItemView) modify.findViewById(R.id.civ_tag)).getRightText());
        assertTrue(modify.findViewById(R.id.tv_horizontal_screen).isSelected());

        String title = "新标题" + System.nanoTime() % 1000000;
        edit(modify, R.id.civ_live_themes, title);
        edit(modify, R.id.civ_s_live_introduction, "新简介");
        click(modify.findViewById(R.id.tv_next_step));
        TestSupport.waitFor(() -> events.contains("refresh_live_list"));
        // These read the Store.Live object that addLive returned, so they pass only if the update
        // changes that same record.
        assertEquals(title, live.title);
        assertEquals("新简介", live.summary);
        assertEquals(1, live.labelIds.size());
        // Lets 1.5 seconds of delayed work run, after which the save has gone on to MainActivity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // E9: a tourist's save opens the screen of the live's kind (broadcast 0 video, 1 audio)
    @Test
    public void touristSaveOnModifyOpensTheScreenOfTheLivesKind() {
        // A bare LiveDetailsInfo with only broadcast set is enough on the tourist path. broadcast
        // 0 must open LiveSettingsActivity and 1 LiveAudioActivity, indexed through screens.
        SPUtils.getInstance().put("user_mode", true);
        Class<?>[] screens = {LiveSettingsActivity.class, LiveAudioActivity.class};
        for (int broadcast = 0; broadcast < 2; broadcast++) {
            LiveDetailsInfo info = new LiveDetailsInfo();
            info.broadcast = broadcast;
            Intent intent = new Intent(app, ModificationLiveActivity.class).putExtra("liveDetailsInfo", info);
            ModificationLiveActivity modify = start(ModificationLiveActivity.class, intent);
            click(modify.findViewById(R.id.tv_next_step));
            Intent next = shadowOf(modify).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(screens[broadcast].getName(), next.getComponent().getClassName());
        }
    }

    // E2 + E6: paid chosen after encrypted sends no encryption
    @Test
    public void paidAfterEncryptedCreatesNoEncryptedLive() throws Exception {
        // The encrypted choice with a password is committed first, then replaced by paid. The
        // saved live must end up with publicLeve false and no password.
        TestSupport.loginDemo();
        CreateLiveActivity create = openCreateLive();
        edit(create, R.id.civ_live_themes, "付费直播" + System.nanoTime() % 1000000);
        edit(create, R.id.civ_s_live_introduction, "简介");
        pickCover(create, R.id.ll_live_room_cover);
        click(create.findViewById(R.id.civ_live_type));
        LiveSettingsDialog privacy = (LiveSettingsDialog) ShadowDialog.getLatestDialog();
        click(privacy.mLlEncryptedLive);
        privacy.mEtEnterPwd.setText("2468");
        click(privacy.ivCommit);
        click(create.findViewById(R.id.civ_live_type));
        // Uses the dialog reference from the first opening, so this relies on the screen showing
        // that same dialog instance again.
        click(privacy.mLlPaidLive);
        click(privacy.ivCommit);
        assertEquals("付费直播", ((CommentItemView) create.findViewById(R.id.civ_live_type)).getRightText());
        click(create.findViewById(R.id.tv_next_step));
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        LiveDetailsInfo saved = new Gson().fromJson(SPUtils.getInstance().getString("current_live_details_info"), LiveDetailsInfo.class);
        Store.Live live = TestSupport.store().live(saved.getLiveId());
        assertFalse(live.publicLeve);
        assertNull(live.pwd);
    }

    // E10
    @Test
    public void settingsCopyThePushUrlAndOpenTheLandscapeRoomWithTheQuality() throws Exception {
        // The settings screen reads the current live from SPUtils, so the fetched details are
        // stored there first. launch(caller, true) asks for the landscape layout.
        TestSupport.loginDemo();
        LiveDetailsInfo info = findLive(addLive("设置测试" + System.nanoTime() % 1000000).title);
        SPUtils.getInstance().put("current_live_details_info", new Gson().toJson(info));
        Activity caller = start(Activity.class, new Intent(app, Activity.class));
        LiveSettingsActivity.launch(caller, true);
        LiveSettingsActivity settings = start(LiveSettingsActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("开始直播", text(settings, R.id.tv_start_live));
        assertEquals(info.getPublishUrl(), text(settings, R.id.tv_push_address));
        assertTrue(settings.findViewById(R.id.tv_horizontal_screen).isSelected());
        // The copy action puts the push URL on the clipboard as the primary clip's first item.
        click(settings.findViewById(R.id.tv_copy_text));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info.getPublishUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Picking HD leaves tv_hd enabled and tv_sd disabled. That enabled state is what the
        // selection shows as.
        click(settings.findViewById(R.id.ll_hd));
        assertTrue(settings.findViewById(R.id.tv_hd).isEnabled());
        assertFalse(settings.findViewById(R.id.tv_sd).isEnabled());
        // With no permissions granted, start asks for them (the platform's REQUEST_PERMISSIONS
        // intent) instead of opening a room.
        click(settings.findViewById(R.id.tv_start_live));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(settings).getNextStartedActivity().getAction());
        assertNotNull(shadowOf(settings).getLastRequestedPermission());

        // Once granted, start opens LiveLandActivity with "type_live" and HD, and stores
        // live_oritation as false. Switching to portrait with UD then opens LivePortraitActivity
        // with UD.
        shadowOf(app).grantPermissions(PermissionConfig.PERMISSIONS);
        click(settings.findViewById(R.id.tv_start_live));
        Intent room = shadowOf(settings).getNextStartedActivity();
        assertEquals(LiveLandActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("type_live", room.getStringExtra("type"));
        assertEquals("video_quality_hd", room.getStringExtra("video_quality"));
        assertFalse(SPUtils.getInstance().getBoolean("live_oritation", true));

        click(settings.findViewById(R.id.tv_portrait));
        click(settings.findViewById(R.id.ll_ud));
        click(settings.findViewById(R.id.tv_start_live));
        room = shadowOf(settings).getNextStartedActivity();
        assertEquals(LivePortraitActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("video_quality_ud", room.getStringExtra("video_quality"));
        TestSupport.screenshot(settings, "live-settings.png");
    }

    // ---- steps ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives create through resume and makes the activity visible. The idle then runs
        // what it posted, and the controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** SelectLiveTypeActivity's confirm, then the activity it asks for. */
    private CreateLiveActivity openCreateLive() {
        // Goes through the real confirm, so CreateLiveActivity gets the same intent and type extra
        // it gets in the app.
        SelectLiveTypeActivity select = start(SelectLiveTypeActivity.class, new Intent(app, SelectLiveTypeActivity.class));
        click(select.findViewById(R.id.tv_confirm));
        return start(CreateLiveActivity.class, shadowOf(select).getNextStartedActivity());
    }

    /** Taps a field, types into the LiveInfoEditActivity it opens, saves, and hands the result back. */
    private void edit(Activity screen, int fieldId, String value) {
        // Clicking a field starts LiveInfoEditActivity for a result. The editor is run, and its
        // result is delivered back with receiveResult.
        click(screen.findViewById(fieldId));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. Popping it keeps later
        // getNextStartedActivity calls from returning the editor.
        shadowOf(screen).getNextStartedActivity();
        LiveInfoEditActivity editor = start(LiveInfoEditActivity.class, request.intent);
        editor.mEdtLiveInfo.setText(value);
        click(editor.findViewById(R.id.tv_right));
        shadowOf(screen).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Confirms the screen's onActivityResult wrote the value into the field it opened.
        assertEquals(value, ((CommentItemView) screen.findViewById(fieldId)).getRightText());
    }

    /** Taps the cover; the picture picker hands its pick to the callback the app registered. */
    private void pickCover(Activity screen, int viewId) throws Exception {
        // Only checks that the picture selector was asked for. It then calls the static result
        // listener the app registered, without running the picker.
        click(screen.findViewById(viewId));
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A 16x9 PNG is written so the path handed over points to a real image file.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getAbsolutePath());
        // Path and compress path name the same file, so whichever one the app reads exists.
        media.setCompressPath(cover.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        ShadowLooper.idleMainLooper();
    }

    /**
     * performClick returns true only when a click listener handled the tap, so clicking a view
     * with no listener fails the test. The idle then runs what the listener posted.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }


    /**
     * Scrolling alone does not bind the row. Measuring and laying the list out at its current size
     * binds the holder for that position, so findViewHolderForAdapterPosition does not return null
     * for a row that was off screen.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the loaded list holds the name. A one-element array lets the lambda record the
     * index, -1 means not found yet, and if names repeat the last match wins.
     */
    private static int indexOfCategory(LiveSettingCategoryDialog dialog, String name) {
        int[] row = {-1};
        TestSupport.waitFor(() -> {
            List<ClaasificationsRes.RecordsBean> data = dialog.mAdapter.getAdapterData();
            for (int i = 0; i < data.size(); i++) {
                if (name.equals(data.get(i).getClassificationName())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        return row[0];
    }


    /**
     * The name is set on the returned record after addCategory, so the dialog shows it only
     * because the Store keeps this same object.
     */
    private static Store.Category addCategory(String name) throws Exception {
        Store.Category category = TestSupport.store().addCategory(1);
        category.classificationName = name;
        return category;
    }

    /** A landscape live of the demo account's room with the first label. */
    private static Store.Live addLive(String title) throws Exception {
        // beginTime is now and direction is 1; the first Store label gives the one label the
        // modify test expects.
        Store store = TestSupport.store();
        Store.Live live = store.addLive(1, store.userByPhone("13800000000"));
        live.title = title;
        live.summary = "旧简介";
        live.beginTime = System.currentTimeMillis();
        live.direction = 1;
        live.labelIds.add(store.labels.get(0).labelId);
        return live;
    }

    /** The live as the app's lists receive it (live/getLives). */
    private static LiveDetailsInfo findLive(String title) {
        // Asks for page 1 with 10 rows, filtered by the title as keyword. The unique suffix in
        // each title makes the first record the live just added.
        FetchLiveReq req = new FetchLiveReq();
        req.setCurrent(1);
        req.setSize(10);
        req.setKeyWord(title);
        LiveDetailsInfo[] found = new LiveDetailsInfo[1];
        OkgoHelper.getInstance().post("https://api.service.example/user-service/live/getLives", new Gson().toJson(req),
                new BaseCallback<MainLiveInfo>() {
                    @Override
                    public void onSucessCall(MainLiveInfo result) {
                        found[0] = result.getRecords().get(0);
                    }
                });
        // The callback runs after the request finishes, so the method blocks on waitFor until it
        // has filled found[0].
        TestSupport.waitFor(() -> found[0] != null);
        return found[0];
    }
}
