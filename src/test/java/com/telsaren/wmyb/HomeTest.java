/*
 * Robolectric tests that start MainActivity after a demo login and check its home tab, the other
 * tabs and the screens the home tab opens, while talking to a server at localhost/user-service
 * with the session token. Each test builds activities through helpers that record their
 * controllers, so tearDown can end them all. Every tap first idles the main looper, and await
 * polls a condition while moving the looper clock on by 100 ms per check. The call, addLive and
 * send helpers create and read server data with the token field, so a test that reassigns token
 * changes which session those calls act in. Popups are found by walking the view trees of shown
 * dialogs.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.telsaren.wmyb.activity.LiveInfoEditActivity;
import com.telsaren.wmyb.activity.LiveingSettingActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.activity.SelectLiveTypeActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.fragment.CoordinatorMainFragment;
import com.telsaren.wmyb.fragment.WMainFragment;
import com.telsaren.wmyb.view.fragment.MainFragment;
import com.telsaren.wmyb.widget.dialog.ChangeLiveRoomDialog;
import com.telsaren.wmyb.widget.dialog.WeChatShareDialog;

import app.api.ApiUrls;
import backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (jobs B1-B8, B10): MainActivity after the demo login, its main tab WMainFragment and the screens
 * it opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Every activity controller a test builds, in build order; tearDown ends only these, so an
     * activity built without being added here stays alive after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Access token sent by call and addLive; the demo login sets it before each test, and a test
     * may swap it to act as another account.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The demo login's session becomes the one the helper calls use; the app itself is started
        // later, by each test.
        token = TestSupport.loginDemo().getToken();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Controllers built with setup() are resumed, so they are taken down through pause,
            // stop and destroy in that order.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        assertTrue(home.isVisible());

        // Each tap idles the looper, and the idle after it lets the tab's fragment transaction run
        // before visibility is checked.
        tap(main.mRbTabLive);
        ShadowLooper.idleMainLooper();
        assertTrue(main.liveFragment.isVisible());
        // Switching hides the previous tab's fragment instead of removing it, which is why the
        // same instance can come back later.
        assertTrue(home.isHidden());
        Fragment live = main.liveFragment;
        // Tapping the tab that is already selected must not build a new fragment; assertSame
        // checks the instance is kept.
        tap(main.mRbTabLive);
        ShadowLooper.idleMainLooper();
        assertSame(live, main.liveFragment);
        assertTrue(live.isVisible());

        tap(main.mRbTabMine);
        ShadowLooper.idleMainLooper();
        assertTrue(main.mineFragment.isVisible());
        assertTrue(live.isHidden());

        tap(main.mRbTabMain);
        ShadowLooper.idleMainLooper();
        assertSame(home, main.mainFragment);
        assertTrue(home.isVisible());
        // The selected state of the tab buttons follows the last tap only.
        assertTrue(main.mRbTabMain.isSelected());
        assertFalse(main.mRbTabMine.isSelected());
    }

    @Test
    public void headerShowsTheRoomAndStoresItsValues() throws Exception {
        // Room info is read from the server before the app starts, so the expected texts come from
        // the same data the header loads.
        JsonObject room = call("GET", "room/getRoomInfo", null).getAsJsonObject("retEntity");
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        String title = room.get("homeName").getAsString() + "的直播间";
        // The header is filled asynchronously, so await runs the looper clock until the title text
        // matches.
        await(() -> title.equals(home.tvCuttentTitle.getText().toString()));

        assertEquals(room.get("desc").getAsString(), home.tvCuttentPro.getText().toString());
        // Fans and views are shown as a label, two spaces, then the count.
        assertEquals("粉丝  " + room.get("follow").getAsInt(), home.tvCurrentFans.getText().toString());
        assertEquals("访问  " + room.get("view").getAsInt(), home.tvCuttentViews.getText().toString());
        // The demo login's room is stored as id "10" with level 1, and the stored name is the same
        // text as the header title.
        assertEquals("10", SPUtils.getInstance().getString("current_home_id"));
        assertEquals(1, SPUtils.getInstance().getInt("current_home_level"));
        assertEquals(title, SPUtils.getInstance().getString("current_home_name"));
        assertTrue(SPUtils.getInstance().getBoolean("check_authenticated"));
        TestSupport.screenshot(main, "home-header.png");
    }

    @Test
    public void listShowsTheRoomsLivesAndPages() throws Exception {
        String prefix = "home-list-" + UUID.randomUUID().toString().substring(0, 8);
        // Eleven lives fill the first page of 10 and leave exactly one for page 2.
        for (int i = 0; i < 11; i++) {
            addLive(prefix + "-" + i);
        }
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.liveList.size() == 10);
        // The list is newest first, so the last live added (-10) sits at row 0.
        assertEquals(prefix + "-10", home.liveList.get(0).getTitle());
        assertEquals(View.VISIBLE, home.mRecyclerView.getVisibility());
        assertEquals(View.GONE, home.rlNoLiveData.getVisibility());

        // The layouts declare no refresh header or footer, so the gestures are stood for by the listener calls the
        // refresh layout makes.
        home.onLoadMore(home.refreshLayout);
        // Page 2 holds the oldest live, -0, appended at row 10, and pageNum moves to 2.
        await(() -> home.liveList.size() > 10);
        assertEquals(prefix + "-0", home.liveList.get(10).getTitle());
        assertEquals(Integer.valueOf(2), home.pageNum);

        addLive(prefix + "-new");
        // A refresh goes back to page 1: the list shrinks to 10 rows with the live just added on
        // top, and pageNum returns to 1.
        home.onRefresh(home.refreshLayout);
        await(() -> home.liveList.size() == 10 && (prefix + "-new").equals(home.liveList.get(0).getTitle()));
        assertEquals(Integer.valueOf(1), home.pageNum);
        TestSupport.screenshot(main, "home-list.png");
    }

    @Test
    public void pagingGoesOnAfterAReloadAndAFailedRefresh() throws Exception {
        String prefix = "home-pages-" + UUID.randomUUID().toString().substring(0, 8);
        // With 25 lives and pages of 10, newest first, page 1 holds -24 to -15, page 2 -14 to -5
        // and page 3 -4 to -0; rows 10 and 20 check the first item of pages 2 and 3.
        for (int i = 0; i < 25; i++) {
            addLive(prefix + "-" + i);
        }
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.liveList.size() == 10);
        home.onLoadMore(home.refreshLayout);
        await(() -> home.liveList.size() == 20);

        // The list shows page 1 again after the reload, so the next load-more brings page 2.
        EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));
        await(() -> home.liveList.size() == 10);
        home.onLoadMore(home.refreshLayout);
        await(() -> home.liveList.size() == 20);
        assertEquals(prefix + "-14", home.liveList.get(10).getTitle());

        // A refresh that fails keeps pages 1 and 2 on screen, so the next load-more brings page 3.
        LiveListTest.offline(() -> home.onRefresh(home.refreshLayout), () -> !home.isRefreshing);
        home.onLoadMore(home.refreshLayout);
        await(() -> home.liveList.size() > 20);
        assertEquals(prefix + "-4", home.liveList.get(20).getTitle());
    }

    @Test
    public void twoSwipeDeletesBeforeTheRepliesRemoveTheirOwnRows() throws Exception {
        String prefix = "home-two-" + UUID.randomUUID().toString().substring(0, 8);
        // Added in this order, the newest-first list shows first at row 0, second at row 1 and
        // kept at row 2.
        String kept = addLive(prefix + "-kept");
        String second = addLive(prefix + "-second");
        String first = addLive(prefix + "-first");
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.roomInfo != null && indexOf(home.liveList, first) == 0);

        // Both delete items are looked up before either click, so the second click acts on the row
        // that sat at position 1 before the first reply removed anything.
        View firstDelete = ((ViewGroup) home.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_right)).getChildAt(0);
        View secondDelete = ((ViewGroup) home.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swipe_right)).getChildAt(0);
        firstDelete.performClick();
        secondDelete.performClick();
        // Each reply must remove the row it was sent for, not whatever now holds its old position;
        // only kept is left, at row 0.
        await(() -> indexOf(home.liveList, first) < 0 && indexOf(home.liveList, second) < 0);
        assertEquals(0, indexOf(home.liveList, kept));
    }

    @Test
    public void swipeDeleteRemovesTheRowAndTheLiveTabReloads() throws Exception {
        String title = "home-delete-" + UUID.randomUUID().toString().substring(0, 8);
        String liveId = addLive(title);
        MainActivity main = startMain();
        // The live tab is opened first so its list already holds the live, which lets the test see
        // it reload after the delete.
        tap(main.mRbTabLive);
        await(() -> indexOf(main.liveFragment.liveList, liveId) >= 0);
        tap(main.mRbTabMain);
        WMainFragment home = main.mainFragment;
        await(() -> home.roomInfo != null && indexOf(home.liveList, liveId) >= 0);

        // swipeDelete scrolls to the row first, since a row that is not laid out has no view
        // holder to click.
        swipeDelete(home.mRecyclerView, indexOf(home.liveList, liveId));
        await(() -> indexOf(home.liveList, liveId) < 0);
        assertEquals("删除直播成功", TestSupport.lastToast());
        // The live tab reloads: the row is gone, or the list is hidden behind the empty view when none is left.
        await(() -> indexOf(main.liveFragment.liveList, liveId) < 0
                || main.liveFragment.mLiveHistoryRecycleView.getVisibility() == View.GONE);
        // A page of up to 100 lives is fetched from the server to confirm the title is gone there
        // too.
        assertFalse(call("POST", "live/getLives", "{\"current\":1,\"size\":100}").toString().contains(title));
    }

    @Test
    public void centralRoomsLivesAreNotDeleted() throws Exception {
        String liveId = addLive("home-central-" + UUID.randomUUID().toString().substring(0, 8));
        // Switching the session to tenant 2 before start makes the app load room "20", whose lives
        // the app refuses to delete with a toast.
        call("POST", "platform/switchTenant", "{\"tenantCode\":2}");
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> "20".equals(SPUtils.getInstance().getString("current_home_id")) && indexOf(home.liveList, liveId) >= 0);

        swipeDelete(home.mRecyclerView, indexOf(home.liveList, liveId));
        await(() -> "不能删除中央直播间数据".equals(TestSupport.lastToast()));
        assertTrue(indexOf(home.liveList, liveId) >= 0);
        // The refused delete leaves the live both in the list and on the server.
        assertTrue(call("POST", "live/getLives", "{\"current\":1,\"size\":100}").toString().contains(liveId));
    }

    @Test
    public void switchingRoomActsInTheNewRoomAndReloadsTheTabs() throws Exception {
        // A second account logs in, switches to tenant 2 and adds a live there, then the demo
        // token is restored, so the live exists only in room "20" before the switch.
        String otherToken = call("POST", "platform/loginToBackstage", "{\"phone\":\"13800000000\",\"password\":123456}")
                .getAsJsonObject("retEntity").get("token").getAsString();
        String mine = token;
        token = otherToken;
        call("POST", "platform/switchTenant", "{\"tenantCode\":2}");
        String liveId = addLive("home-switch-" + UUID.randomUUID().toString().substring(0, 8));
        token = mine;

        MainActivity main = startMain();
        // Visiting every tab first builds all fragments, so the switch must reload tabs that
        // already hold data.
        tap(main.mRbTabLive);
        tap(main.mRbTabMine);
        tap(main.mRbTabMain);
        WMainFragment home = main.mainFragment;
        await(() -> home.roomInfo != null);
        assertEquals("10", home.roomInfo.getHomeId());

        tap(home.mIvSwitchLiveroom);
        await(() -> popup(ChangeLiveRoomDialog.class) != null && popup(ChangeLiveRoomDialog.class).mAdater.getItemCount() == 2);
        ChangeLiveRoomDialog dialog = popup(ChangeLiveRoomDialog.class);
        // Row order in the dialog is not fixed, so the row for tenant 2 is picked by its code.
        int row = dialog.mAdater.getAdapterData().get(0).getTenantCode() == 2 ? 0 : 1;
        String name = dialog.mAdater.getAdapterData().get(row).getHomeName();
        // Clicking the row checks it; the commit button then asks for the switch.
        dialog.rvCompanyList.findViewHolderForAdapterPosition(row).itemView.performClick();
        tap(dialog.btnCommit);

        await(() -> (name + "的直播间").equals(home.tvCuttentTitle.getText().toString()));
        TestSupport.screenshot(main, "home-switched.png");
        assertEquals("20", SPUtils.getInstance().getString("current_home_id"));
        // After the switch the stored home id is "20" and the check_authenticated flag reads
        // false.
        assertFalse(SPUtils.getInstance().getBoolean("check_authenticated"));
        // The token the app keeps still equals this test's token after the switch.
        assertEquals(token, AppHelper.getInstance().getToken());
        await(() -> indexOf(home.liveList, liveId) >= 0 && indexOf(main.liveFragment.liveList, liveId) >= 0);
        // Once the switch succeeds, both tabs show the live made in room "20" and the dialog has
        // closed.
        assertFalse(dialog.isShown());
    }

    @Test
    public void switchingRoomNeedsACheckedRowAndEndsTheWaitWhenRefused() throws Exception {
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.roomInfo != null);
        tap(home.mIvSwitchLiveroom);
        await(() -> popup(ChangeLiveRoomDialog.class) != null && popup(ChangeLiveRoomDialog.class).mAdater.getItemCount() == 2);
        ChangeLiveRoomDialog dialog = popup(ChangeLiveRoomDialog.class);
        Store store = TestSupport.store();
        Store.Session session = store.sessions.get(token);
        // other is the row whose tenant is not the session's current one.
        int other = dialog.mAdater.getAdapterData().get(0).getTenantCode() == session.tenantCode ? 1 : 0;
        Integer otherCode = dialog.mAdater.getAdapterData().get(other).getTenantCode();

        // Nothing checked, then a row checked and unchecked again: commit switches to no room.
        tap(dialog.btnCommit);
        assertEquals(null, popup(LoadingPopupView.class));
        // tapOther waits for the row's view holder before clicking, and each click toggles the
        // row's check, so two runs leave it unchecked.
        Runnable tapOther = () -> {
            await(() -> dialog.rvCompanyList.findViewHolderForAdapterPosition(other) != null);
            dialog.rvCompanyList.findViewHolderForAdapterPosition(other).itemView.performClick();
        };
        tapOther.run();
        tapOther.run();
        tap(dialog.btnCommit);
        assertEquals(null, popup(LoadingPopupView.class));

        // The server refuses the room: the wait ends with a message and the list stays open.
        Store.User user = store.users.get(session.userId);
        // The room is taken out of the user's tenant codes under the store's lock, which the
        // changes here share with the other code that locks on the store; the server then refuses
        // the switch.
        int at = user.tenantCodes.indexOf(otherCode);
        synchronized (store) {
            user.tenantCodes.remove(at);
        }
        try {
            tapOther.run();
            tap(dialog.btnCommit);
            await(() -> main.getString(R.string.other_error).equals(TestSupport.lastToast()));
            // The refusal ends the loading popup, shows the other_error toast and keeps the dialog
            // open.
            assertEquals(null, popup(LoadingPopupView.class));
            assertTrue(dialog.isShown());
        } finally {
            synchronized (store) {
                // The room goes back at its old index, so later tests find the user's rooms as
                // before, even when an assertion fails.
                user.tenantCodes.add(at, otherCode);
            }
        }
    }

    @Test
    public void switchingWithOneRoomOnlySaysThereIsNoOther() throws Exception {
        // "139" plus the first 8 digits of nanoTime gives an 11-digit phone number that differs
        // per run, for example "13912345678" from 123456789012345, so a fresh account with one
        // room is made.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        call("GET", "platform/sendVerifyCode?phone=" + phone + "&template=1", null);
        // The code sent for template 1 is stored under the phone followed by "#1".
        String code = TestSupport.store().smsCodes.get(phone + "#1").code;
        token = call("POST", "platform/loginByPhoneCheckCode", "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}")
                .getAsJsonObject("retEntity").get("token").getAsString();
        // Saving the token makes the app run as the new account rather than the demo one.
        AppHelper.getInstance().saveToken(token);
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.roomInfo != null);

        tap(home.mIvSwitchLiveroom);
        // With only one room the app shows the room_not_enouth toast and opens no dialog.
        await(() -> main.getString(R.string.room_not_enouth).equals(TestSupport.lastToast()));
        assertEquals(null, popup(ChangeLiveRoomDialog.class));
    }

    @Test
    public void shareOpensTheWeChatDialogWithTheRoomLink() {
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        await(() -> home.shareEntity != null);
        tap(home.mIvMainShare);
        await(() -> popup(WeChatShareDialog.class) != null);
        WeChatShareDialog dialog = popup(WeChatShareDialog.class);
        // The share link is LIVE_ROOM_URL followed by the room id "10", and the title is the
        // room's name.
        assertEquals(ApiUrls.LIVE_ROOM_URL + "10", dialog.wechatShareEntity.getUrl());
        assertEquals(home.roomInfo.getHomeName(), dialog.wechatShareEntity.getTitle());
    }

    @Test
    public void startLiveEntriesOpenTheLiveTypeScreen() {
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        tap(home.llStartLive);
        // nextStarted takes the intent off the started queue, so the check after the second tap
        // sees only the second entry's start.
        assertEquals(SelectLiveTypeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The main clock moves on 1100 ms before the second entry is tapped.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        tap(home.mIvStartLive);
        assertEquals(SelectLiveTypeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void roomSettingsEditNameIntroImagesAndSave() throws Exception {
        // The room's values before the edit are kept so the finally block can put them back.
        JsonObject before = call("GET", "room/getRoomInfo", null).getAsJsonObject("retEntity");
        MainActivity main = startMain();
        WMainFragment home = main.mainFragment;
        LiveingSettingActivity setting = openRoomSettings(main);
        assertEquals(before.get("homeName").getAsString(), setting.mCivLiveSettingName.getRightText());
        String name = "改名" + UUID.randomUUID().toString().substring(0, 6);
        try {
            edit(setting, setting.mCivLiveSettingName, name);
            edit(setting, setting.mCivLiveSettingIntro, "新的简介");
            pick(setting.mIvLiveSettingHead);
            // The uploaded image's URL replaces the field's value once the upload finishes, so
            // waiting for an http prefix waits for the upload.
            await(() -> setting.loadIconUrl.startsWith("http"));
            pick(setting.mIvLiveSettingCover);
            await(() -> setting.coverUrl.startsWith("http"));

            // Tapping the link row copies the room link to the clipboard.
            tap(setting.mCivLiveSettingUrl);
            ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(ApiUrls.LIVE_ROOM_URL + "10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            TestSupport.screenshot(setting, "home-room-settings.png");

            tap(setting.tvComit);
            // Saving finishes the settings screen; the server then holds the new values and the
            // home header shows the new name.
            await(setting::isFinishing);
            JsonObject after = call("GET", "room/getRoomInfo", null).getAsJsonObject("retEntity");
            assertEquals(name, after.get("homeName").getAsString());
            assertEquals("新的简介", after.get("desc").getAsString());
            assertEquals(setting.loadIconUrl, after.get("loadIcon").getAsString());
            assertEquals(setting.coverUrl, after.get("homeUrl").getAsString());
            await(() -> (name + "的直播间").equals(home.tvCuttentTitle.getText().toString()));
        } finally {
            // The update request takes name, description, cover and loadIcon, while the room info
            // reply names them homeName, desc, homeUrl and loadIcon.
            JsonObject restore = new JsonObject();
            restore.addProperty("name", before.get("homeName").getAsString());
            restore.addProperty("description", before.get("desc").getAsString());
            restore.addProperty("cover", before.get("homeUrl").getAsString());
            restore.addProperty("loadIcon", before.get("loadIcon").getAsString());
            call("POST", "room/updateRoomInfo", restore.toString());
        }
    }

    @Test
    public void roomSettingsRefuseMissingImagesAndShowTheServersRefusal() throws Exception {
        MainActivity main = startMain();
        LiveingSettingActivity setting = openRoomSettings(main);

        // With no images picked the save is refused on the screen, before any request.
        tap(setting.tvComit);
        assertEquals("直播间图标或封面不能为空", TestSupport.lastToast());
        pick(setting.mIvLiveSettingHead);
        await(() -> setting.loadIconUrl.startsWith("http"));
        pick(setting.mIvLiveSettingCover);
        await(() -> setting.coverUrl.startsWith("http"));
        // Only an empty name is refused here; a name of spaces goes to the server, which refuses it.
        edit(setting, setting.mCivLiveSettingName, "   ");
        tap(setting.tvComit);
        await(() -> "直播间名称不能为空".equals(TestSupport.lastToast()));
        assertFalse(setting.isFinishing());
        // After the refused save the server's name is still the one the home tab loaded.
        assertEquals(main.mainFragment.roomInfo.getHomeName(), call("GET", "room/getRoomInfo", null)
                .getAsJsonObject("retEntity").get("homeName").getAsString());
    }

    @Test
    public void olderHomeFragmentsShowTheRoomWhenHosted() throws Exception {
        String liveId = addLive("home-older-" + UUID.randomUUID().toString().substring(0, 8));
        MainActivity main = startMain();
        CoordinatorMainFragment older = new CoordinatorMainFragment();
        // The older fragment is put in the same container with the current home hidden; commitNow
        // attaches it before the wait starts.
        main.getSupportFragmentManager().beginTransaction().hide(main.mainFragment).add(R.id.fl_content, older).commitNow();
        await(() -> older.roomInfo != null && indexOf(older.liveList, liveId) >= 0);
        assertEquals(older.roomInfo.getHomeName(), older.tvCuttentTitle.getText().toString());
        TestSupport.screenshot(main, "home-coordinator.png");

        tap(older.mIvStartLive);
        assertEquals(SelectLiveTypeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(older.mIvMainShare);
        await(() -> popup(WeChatShareDialog.class) != null);
        tap(older.mIvSwitchLiveroom);
        await(() -> popup(ChangeLiveRoomDialog.class) != null);

        MainFragment first = new MainFragment();
        main.getSupportFragmentManager().beginTransaction().hide(older).add(R.id.fl_content, first).commitNow();
        // The clock moves on 1100 ms after the older fragment's taps before the other fragment's
        // entry is tapped.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        tap(first.mIvStartLive);
        assertEquals(SelectLiveTypeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- steps ----------------------------------------------------------------------------------------------------

    private MainActivity startMain() {
        // setup() creates, starts and resumes the activity, and the idle lets work it posts during
        // startup run before the test reads it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        controllers.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Taps the room header once it has loaded and opens the room settings screen it starts. */
    private LiveingSettingActivity openRoomSettings(MainActivity main) {
        // The header is tapped only after the room has loaded.
        await(() -> main.mainFragment.roomInfo != null);
        tap(main.mainFragment.rlCuttentContainer);
        // Robolectric does not launch started activities itself, so the settings screen is built
        // from the intent MainActivity started.
        ActivityController<LiveingSettingActivity> setting =
                Robolectric.buildActivity(LiveingSettingActivity.class, nextStarted(main)).setup();
        controllers.add(setting);
        return setting.get();
    }

    /** The next screen the activity started (the permission request MainActivity makes at start is passed over). */
    private static Intent nextStarted(Activity activity) {
        Intent intent;
        // Intents without a component are skipped; if the queue empties before a screen is found,
        // assertNotNull fails the test.
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(intent);
        } while (intent.getComponent() == null);
        return intent;
    }

    /** Row position of the live in a list, -1 when absent. */
    private static int indexOf(List<LiveDetailsInfo> lives, String liveId) {
        // A null list counts as having no rows, so the result is -1.
        for (int i = 0; lives != null && i < lives.size(); i++) {
            if (liveId.equals(lives.get(i).getLiveId())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the right-side swipe menu item ("删除") of the row, as SwipeRecyclerView shows it. */
    private static void swipeDelete(RecyclerView list, int position) {
        // Scrolling and then idling lets the list lay out and bind the row, so its view holder can
        // be found.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // Child 0 of the swipe_right menu is its first item.
        ViewGroup menu = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swipe_right);
        menu.getChildAt(0).performClick();
    }


    /** The shown popup of the type (XPopup shows each in its own dialog), or null. */
    private static <T extends View> T popup(Class<T> type) {
        // Dialogs no longer showing are skipped, and the first matching view found depth first is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), type) : null;
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    /**
     * Depth-first search: the view itself when it is an instance of the type, otherwise the first
     * match among its children in child order, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row that opens LiveInfoEditActivity, types the text there, saves, and hands the result back. */
    private void edit(Activity screen, View row, String text) {
        tap(row);
        // The edit row starts LiveInfoEditActivity for a result; the request is taken from the
        // screen's shadow and the editor is built from it.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        ActivityController<LiveInfoEditActivity> editor = Robolectric.buildActivity(LiveInfoEditActivity.class, request.intent).setup();
        controllers.add(editor);
        editor.get().mEdtLiveInfo.setText(text);
        // The right-hand button saves the text and sets the editor's result.
        tap(editor.get().mTvRight);
        // The editor's result code and intent are handed back to the screen as the result of its
        // request, as the system would deliver them.
        Shadows.shadowOf(screen).receiveResult(request.intent, Shadows.shadowOf(editor.get()).getResultCode(),
                Shadows.shadowOf(editor.get()).getResultIntent());
    }

    /** Taps an image that opens the picture picker and delivers a picked picture to the app's result callback. */
    private static void pick(View image) throws Exception {
        // The picker ignores an opening within 800 ms of the last one (a guard in static state).
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past; if a current millisecond
        // time is subtracted from it, the difference stays positive and huge, where Long.MIN_VALUE
        // itself would wrap.
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        // Clearing the listener lets the assertion below prove that this tap set a new one.
        PictureSelectionConfig.listener = null;
        tap(image);
        // An 8 by 8 PNG is written to a temp file so the picked path points at a real image.
        File picture = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        assertNotNull(PictureSelectionConfig.listener);
        // The result goes straight to the listener the tap set, as if the picker had returned one
        // picture.
        PictureSelectionConfig.listener.onResult(result);
    }

    /** Taps a view after letting ButterKnife's click guard re-arm (it re-enables on the next main looper turn). */
    private static void tap(View view) {
        // Idling first lets the click guard re-arm, so two taps in a row are both taken.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** The backend stand-in's store, for the SMS code it sent. */

    /** Like TestSupport.waitFor, but lets the main looper's clock run, so delayed posts (the header's 1 s) happen. */
    private static void await(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            // Each check moves the main looper clock on 100 ms before evaluating the condition, so
            // posted and delayed work runs between polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** A call to the backend stand-in in this session, as the app would make it. */
    private JsonObject call(String method, String path, String json) throws Exception {
        // Every call carries the session token in the access_token header.
        Request.Builder request = new Request.Builder().url("http://localhost/user-service/" + path)
                .header("access_token", token);
        // Without a body the builder keeps its default GET, so the method is only applied when
        // JSON is sent.
        if (json != null) {
            request.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        }
        return send(request);
    }

    /** Makes a live in the session's current room (the test's own data). */
    private String addLive(String title) throws Exception {
        // A multipart form with a title, a summary and a three-byte cover file creates the live in
        // the session's current room.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("summary", "made by HomeTest")
                .addFormDataPart("file", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        JsonObject reply = send(new Request.Builder().url("http://localhost/user-service/live/add")
                .header("access_token", token).post(body));
        // The new live's id is returned so tests can find its row.
        return reply.getAsJsonObject("retEntity").get("liveId").getAsString();
    }

    private static JsonObject send(Request.Builder request) throws Exception {
        // The response is closed by try-with-resources after its body is read as a JSON object.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any reply code other than 200 fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply;
        }
    }
}
