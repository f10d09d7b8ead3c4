/*
 * Tests the live tab, its category strip, one category's list and the create/edit category screen
 * through Robolectric, and holds the static helpers LiveDetailsTest imports. Data is set up by
 * posting to the same server endpoints the app uses (addLive, addCategory, liveAction) and waiting
 * for their callbacks. Screens are built with start(), which keeps every ActivityController in a
 * static list so destroyAll() can tear them down after each test. Interaction goes through tap(),
 * click() and edit(), which idle the main looper and read what the shadows recorded, while
 * TestSupport.waitFor polls until asynchronous loads settle. unique() gives each test its own
 * title and category prefixes, so counts are not disturbed by data from other tests.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.telsaren.wmyb.activity.CreateCategoryActivity;
import com.telsaren.wmyb.activity.LiveCategoryListActivity;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.view.fragment.LiveFragment;
import com.telsaren.wmyb.widget.dialog.LiveSettingsDialog;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The live tab (C1), its category strip (C2), one category's list (C3) and creating/editing a category
 * (C4, C5), against the backend stand-in. Lives and categories are made as the app makes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveListTest {

    /**
     * Every controller start() has built, in start order, shared by both test classes until
     * destroyAll empties it.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        setUpApp();
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    /**
     * Runs TestSupport's set-up before logging in with the demo account; both test classes call it
     * before every test.
     */
    static void setUpApp() {
        TestSupport.setUp();
        TestSupport.loginDemo();
    }

    /** Destroys the screens a test started, so their bus subscribers do not hear later tests. */
    static void destroyAll() {
        // Idles first so pending main-thread work runs while the screens still exist. Then it
        // destroys them in reverse start order, so screens opened later, such as a details screen
        // opened from the tab, go before the screens that opened them.
        ShadowLooper.idleMainLooper();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // Only activities still alive are driven through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    @Test
    public void liveTabListsLivesRefreshesAndLoadsMore() throws Exception {
        // Eleven lives share one prefix. The first page holds 10, newest first, so title "10" is
        // on top; load-more brings the eleventh and moves pageNum to 2.
        String prefix = unique("C1");
        for (int i = 0; i < 11; i++) {
            addLive(prefix + " " + i, 0, 0, null, null);
        }
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> titles(fragment.liveList, prefix) == 10);
        assertEquals(prefix + " 10", fragment.liveList.get(0).getTitle());
        TestSupport.screenshot(fragment.getActivity(), "live_tab.png");

        fragment.onLoadMore(fragment.refreshLayout);
        TestSupport.waitFor(() -> titles(fragment.liveList, prefix) == 11);
        assertEquals(2, (int) fragment.pageNum);

        // A refresh reloads page 1 only: the new live tops the list and the size goes back to 10.
        addLive(prefix + " new", 0, 0, null, null);
        fragment.onRefresh(fragment.refreshLayout);
        TestSupport.waitFor(() -> prefix.concat(" new").equals(fragment.liveList.get(0).getTitle()));
        assertEquals(10, fragment.liveList.size());
    }

    @Test
    public void liveTabReloadsOnRoomAndPageEvents() throws Exception {
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> !fragment.liveList.isEmpty());
        String title = unique("C1-event");
        addLive(title, 0, 0, null, null);
        String category = unique("C1-cat");
        addCategory(category);
        // The change_room_refrsh message must reload both the live list and the category strip;
        // refresh_live_page must reload the lives.
        EventBus.getDefault().post(new EventBusMsg("change_room_refrsh", ""));
        TestSupport.waitFor(() -> titles(fragment.liveList, title) == 1 && categoryNames(fragment).contains(category));

        String second = unique("C1-page");
        addLive(second, 0, 0, null, null);
        EventBus.getDefault().post(new EventBusMsg("refresh_live_page", ""));
        TestSupport.waitFor(() -> titles(fragment.liveList, second) == 1);
    }

    @Test
    public void liveTabPagingGoesOnAfterAReloadAndAFailedRefresh() throws Exception {
        // Worked pages for 25 lives, newest first, 10 per page: page 1 holds titles 24 to 15, page
        // 2 holds 14 to 5, and page 3 holds 4 to 0.
        String prefix = unique("C1-pages");
        for (int i = 0; i < 25; i++) {
            addLive(prefix + " " + i, 0, 0, null, null);
        }
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> titles(fragment.liveList, prefix) == 10);
        fragment.onLoadMore(fragment.refreshLayout);
        TestSupport.waitFor(() -> fragment.liveList.size() == 20);

        // The list shows page 1 again after the reload, so the next load-more brings page 2.
        EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));
        // After the refresh_live_page reload only page 1 is shown, so load-more brings page 2 and
        // row 10 is title 14.
        TestSupport.waitFor(() -> fragment.liveList.size() == 10);
        fragment.onLoadMore(fragment.refreshLayout);
        TestSupport.waitFor(() -> fragment.liveList.size() == 20);
        assertEquals(prefix + " 14", fragment.liveList.get(10).getTitle());

        // A refresh that fails keeps pages 1 and 2 on screen, so the next load-more brings page 3.
        offline(() -> fragment.onRefresh(fragment.refreshLayout), () -> !fragment.refreshing);
        fragment.onLoadMore(fragment.refreshLayout);
        TestSupport.waitFor(() -> fragment.liveList.size() > 20);
        assertEquals(prefix + " 4", fragment.liveList.get(20).getTitle());
    }

    @Test
    public void categoryStripOpensAllEachCategoryAndAdd() throws Exception {
        ClaasificationsRes.RecordsBean category = addCategory(unique("C2"));
        LiveDetailsInfo inCategory = addLive(unique("C2-in"), 0, 0, category.getClassificationId(), null);
        LiveDetailsInfo outside = addLive(unique("C2-out"), 0, 0, null, null);
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> categoryNames(fragment).contains(category.getClassificationName()));
        RecyclerView strip = fragment.themeRecyclerView;
        int count = fragment.themeAdapter.getItemCount();
        // The strip has an all chip at position 0 and an add chip last, so category i in
        // themeAdapter.categories sits at adapter position i + 1.
        assertEquals("全部", text(item(strip, 0), R.id.tv_theme_name));
        assertEquals("新增分类", text(item(strip, count - 1), R.id.tv_theme_name));

        int position = categoryNames(fragment).indexOf(category.getClassificationName()) + 1;
        Intent one = click(fragment.getActivity(), item(strip, position));
        assertEquals(LiveCategoryListActivity.class.getName(), one.getComponent().getClassName());
        // A category chip passes its id as a string in classId; the all chip passes an empty
        // classId.
        assertEquals(String.valueOf(category.getClassificationId()), one.getStringExtra("classId"));
        assertEquals(CreateCategoryActivity.class.getName(),
                click(fragment.getActivity(), item(strip, count - 1)).getComponent().getClassName());

        Intent all = click(fragment.getActivity(), item(strip, 0));
        assertEquals("", all.getStringExtra("classId"));
        // With an empty classId the list shows lives from every category, shows the all-lives
        // heading and hides the category header container.
        LiveCategoryListActivity list = start(LiveCategoryListActivity.class, all);
        TestSupport.waitFor(() -> titles(list.liveList, inCategory.getTitle()) == 1 && titles(list.liveList, outside.getTitle()) == 1);
        assertEquals("所有直播信息", list.mTvCategoryName.getText().toString());
        assertEquals(View.GONE, list.llCategoryContainer.getVisibility());
    }

    @Test
    public void categoryListShowsHeaderAndLivesAndDeletesBySwipe() throws Exception {
        ClaasificationsRes.RecordsBean category = addCategory(unique("C3"));
        LiveDetailsInfo first = addLive(unique("C3-a"), 0, 0, category.getClassificationId(), null);
        LiveDetailsInfo second = addLive(unique("C3-b"), 0, 0, category.getClassificationId(), null);
        addLive(unique("C3-out"), 0, 0, null, null);
        LiveCategoryListActivity list = openCategory(category);
        // The count label starts with the number of lives in the category, here 2; the live
        // outside the category is not counted.
        TestSupport.waitFor(() -> list.liveList.size() == 2 && list.mTvLiveCount.getText().toString().startsWith("2"));
        assertEquals(category.getClassificationName(), list.mTvCategoryName.getText().toString());
        assertEquals(category.getClassificationDetail(), list.tvCategoryIntro.getText().toString());
        // Newest first: second was added after first, so second is row 0 and first is row 1.
        assertEquals(second.getTitle(), list.liveList.get(0).getTitle());
        TestSupport.screenshot(list, "category_list.png");

        // Row 1 holds first. Its right swipe menu's first child is the delete action, which is
        // tapped directly without a swipe gesture.
        View row = item(list.mSwipeRecyclerView, 1);
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        tap(menu.getChildAt(0));
        TestSupport.waitFor(() -> list.liveList.size() == 1);
        assertNull(live(first.getLiveId()));
    }

    @Test
    public void createCategoryFromTheStrip() throws Exception {
        ClaasificationsRes.RecordsBean existing = addCategory(unique("C4-old"));
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> categoryNames(fragment).contains(existing.getClassificationName()));
        Intent intent = click(fragment.getActivity(), item(fragment.themeRecyclerView, fragment.themeAdapter.getItemCount() - 1));
        CreateCategoryActivity create = start(CreateCategoryActivity.class, intent);
        assertEquals("新建分类", create.mTvTitle.getText().toString());

        // The checks run name first, then icon: with nothing filled in, the name toast shows; with
        // name and intro given (request codes 103 and 104), the icon toast shows. The name given
        // is an existing one, so the duplicate check is reached later.
        tap(create.tvBtnConfirm);
        assertEquals("请填写分类名称", toastText());
        edit(create, create.mCivCategoryName, 103, existing.getClassificationName());
        edit(create, create.mCivCategoryIntro, 104, "C4 intro");
        tap(create.tvBtnConfirm);
        assertEquals("请选择分类图标", toastText());

        // Picking the encrypted option with password 2468 and committing must set the permission
        // row's right text to the encrypted label.
        tap(create.mCivCategoryPermission);
        LiveSettingsDialog permission = (LiveSettingsDialog) ShadowDialog.getLatestDialog();
        tap(permission.mLlEncryptedLive);
        permission.mEtEnterPwd.setText("2468");
        tap(permission.ivCommit);
        assertEquals("加密直播", create.mCivCategoryPermission.getRightText());

        // Calling PictureSelectionConfig.listener with one LocalMedia acts as the image picker
        // returning the cover file as the chosen icon.
        tap(create.mLlCategoryIcon);
        LocalMedia picked = new LocalMedia();
        picked.setPath(coverFile().getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        tap(create.tvBtnConfirm);
        // The duplicate name is refused by a toast after the request, and the screen stays open.
        TestSupport.waitFor(() -> "分类名称已存在".equals(toastText()));
        assertFalse(create.isFinishing());

        // With a fresh name the save succeeds and the screen finishes. The strip then lists the
        // category with the intro, an uploaded cover path containing /files/, type 1 (addCategory
        // sends 0) and the password.
        String name = unique("C4");
        edit(create, create.mCivCategoryName, 103, name);
        tap(create.tvBtnConfirm);
        TestSupport.waitFor(create::isFinishing);
        TestSupport.waitFor(() -> categoryNames(fragment).contains(name));
        ClaasificationsRes.RecordsBean saved = fragment.themeAdapter.categories.get(categoryNames(fragment).indexOf(name));
        assertEquals("C4 intro", saved.getClassificationDetail());
        assertTrue(saved.getCoverImage().contains("/files/"));
        assertEquals(Integer.valueOf(1), saved.getType());
        assertEquals("2468", saved.getEncryptionPassword());
    }

    @Test
    public void editCategoryFromItsList() throws Exception {
        ClaasificationsRes.RecordsBean category = addCategory(unique("C5"));
        LiveCategoryListActivity list = openCategory(category);
        TestSupport.waitFor(() -> category.getClassificationName().equals(list.mTvCategoryName.getText().toString()));
        // mTvEdit opens CreateCategoryActivity in its edit form, with the name row already filled
        // in from the category.
        Intent intent = click(list, list.mTvEdit);
        CreateCategoryActivity edit = start(CreateCategoryActivity.class, intent);
        assertEquals("修改分类", edit.mTvTitle.getText().toString());
        assertEquals(category.getClassificationName(), edit.mCivCategoryName.getRightText());

        String name = unique("C5-new");
        edit(edit, edit.mCivCategoryName, 103, name);
        edit(edit, edit.mCivCategoryIntro, 104, "C5 new intro");
        tap(edit.tvBtnConfirm);
        TestSupport.waitFor(edit::isFinishing);
        // Saving must update the list's header name and intro without the test reopening the list.
        TestSupport.waitFor(() -> name.equals(list.mTvCategoryName.getText().toString()));
        assertEquals("C5 new intro", list.tvCategoryIntro.getText().toString());
    }

    // ---- shared steps (also used by LiveDetailsTest) -------------------------------------------

    static String unique(String tag) {
        // Appends System.nanoTime in base 36, so each call gives a fresh tag within a run; for
        // example a time of 1295 gives "C1-zz".
        return tag + "-" + Long.toString(System.nanoTime(), 36);
    }

    /**
     * Counts lives whose title starts with the prefix, skipping null titles.
     */
    static int titles(List<LiveDetailsInfo> lives, String prefix) {
        int count = 0;
        for (LiveDetailsInfo live : lives) {
            if (live.getTitle() != null && live.getTitle().startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** Starts the home screen, then the live tab as the person taps it. */
    static LiveFragment openLiveTab() {
        // Gives the home screen one second of looper time and then waits until current_home_id is
        // stored before tapping the live tab. It returns once the fragment and its history adapter
        // exist.
        MainActivity main = start(MainActivity.class, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> !SPUtils.getInstance().getString("current_home_id").isEmpty());
        tap(main.findViewById(R.id.rb_tab_live));
        TestSupport.waitFor(() -> main.liveFragment != null && main.liveFragment.historyAdapter != null);
        return main.liveFragment;
    }

    /** Runs the action with the network down, until the condition holds: every request fails as unreachable. */
    static void offline(Runnable action, Callable<Boolean> until) {
        // Swaps in a copy of OkGo's client whose interceptor throws IOException for every call.
        // The original client is restored in finally, even if waitFor fails, so later requests
        // reach the server again.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("network down");
        }).build());
        try {
            action.run();
            TestSupport.waitFor(until);
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so destroyAll can reach it even if setup
        // throws; setup drives the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    static List<String> categoryNames(LiveFragment fragment) {
        // Names follow the strip order without the all and add chips, so a name's index plus one
        // is its adapter position.
        List<String> names = new ArrayList<>();
        for (ClaasificationsRes.RecordsBean category : fragment.themeAdapter.categories) {
            names.add(category.getClassificationName());
        }
        return names;
    }

    /** The row view of a list position, scrolled into view and laid out. */
    static View item(RecyclerView list, int position) {
        // The scroll alone only requests a layout, so each poll measures and lays the list out
        // with its current size until a holder is bound at the position.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast, from Toast.makeText or from the toast view blankj's ToastUtils builds. */
    static String toastText() {
        // Prefers the shadow's recorded text. When that is empty, as for a toast built from a
        // custom view, it returns the first TextView inside the toast's view; it returns null when
        // no toast was shown.
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (toast == null || (text != null && !text.isEmpty())) {
            return text;
        }
        TextView view = find(toast.getView(), TextView.class::isInstance);
        return view == null ? null : view.getText().toString();
    }

    /** The first view in the tree (depth first) that the test accepts. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        // Pre-order: a view is tested before its children, and children are searched in index
        // order.
        if (test.test(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A click as the person makes it; idling lets the click debouncer of the bound views take the next one. */
    static void tap(View view) {
        // performClick runs the click handler at once, and idling then runs whatever the handler
        // posted to the main looper.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the view and answers the activity it started from the given screen. */
    static Intent click(Activity from, View view) {
        tap(view);
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each started
        // activity is read once; the test fails if the tap started nothing.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    /** Opens the shared text editor from a row and hands back what the person typed, as it returns. */
    static void edit(Activity screen, View row, int requestCode, String typed) {
        // The tap must start an editor for a result with the given request code. The test answers
        // it with RESULT_OK and the typed text under edit_String.
        tap(row);
        ShadowActivity.IntentForResult editor = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, editor.requestCode);
        Shadows.shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("edit_String", typed));
    }

    /** The category's list as the person opens it: its chip on the live tab. */
    static LiveCategoryListActivity openCategory(ClaasificationsRes.RecordsBean category) {
        // Uses the same plus-one position as the strip test, after waiting for the category's chip
        // to load.
        LiveFragment fragment = openLiveTab();
        TestSupport.waitFor(() -> categoryNames(fragment).contains(category.getClassificationName()));
        int position = categoryNames(fragment).indexOf(category.getClassificationName()) + 1;
        return start(LiveCategoryListActivity.class, click(fragment.getActivity(), item(fragment.themeRecyclerView, position)));
    }

    static File coverFile() throws Exception {
        // Writes a one-color 8x8 PNG to a new temp file, used as the upload for live covers and
        // category icons.
        File file = File.createTempFile("cover", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** live/add as CreateLiveActivity sends it; a password makes it an encrypted live. */
    static LiveDetailsInfo addLive(String title, int broadcast, int direction, Integer classificationId, String pwd) throws Exception {
        // Posts the form fields and cover file. classificationId is sent only when given, and
        // publicLeve 1 with pwd only when a password is given.
        PostRequest<String> request = OkGo.post("http://api.service.example/user-service/live/add");
        request.params("title", title);
        request.params("beginTime", System.currentTimeMillis());
        request.params("summary", title + " summary");
        if (classificationId != null) {
            request.params("classificationId", classificationId);
        }
        request.params("broadcast", broadcast);
        request.params("direction", direction);
        if (pwd != null) {
            request.params("publicLeve", 1);
            request.params("pwd", pwd);
        }
        request.params("file", coverFile());
        // A one-element array carries the callback's result out, because the anonymous callback
        // can only capture effectively final locals. The method then waits until the success
        // callback has filled it.
        final LiveDetailsInfo[] result = new LiveDetailsInfo[1];
        request.execute(new BaseCallback<LiveDetailsInfo>() {
            @Override
            public void onSucessCall(LiveDetailsInfo data) {
                result[0] = data;
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** live/saveStream as the finish dialogs send it: the live becomes a replay. */
    static void endLive(String liveId) {
        // After this call live() reports the live with a playback URL, as the replay test relies
        // on.
        liveAction("http://api.liveapp.example/user-service/live/saveStream", liveId);
    }

    /** A {liveId} call as the live rooms send it (live/start, live/stop, live/saveStream). */
    static void liveAction(String url, String liveId) {
        final boolean[] done = new boolean[1];
        // Sends a JSON body holding only the live id and waits until the success callback has run.
        OkgoHelper.getInstance().post(url,
                "{\"liveId\":\"" + liveId + "\"}", new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object data) {
                        done[0] = true;
                    }
                });
        TestSupport.waitFor(() -> done[0]);
    }

    /** classification/saveClassification as CreateCategoryActivity sends it. */
    static ClaasificationsRes.RecordsBean addCategory(String name) throws Exception {
        // Sends type 0 together with a name, a detail text derived from the name and a cover file,
        // then waits for the saved category.
        PostRequest<String> request = OkGo.post("http://api.live-service.example/user-service/classification/saveClassification");
        request.params("classificationName", name);
        request.params("classificationDetail", name + " intro");
        request.params("type", 0);
        request.params("coverFile", coverFile());
        final ClaasificationsRes.RecordsBean[] result = new ClaasificationsRes.RecordsBean[1];
        request.execute(new BaseCallback<ClaasificationsRes.RecordsBean>() {
            @Override
            public void onSucessCall(ClaasificationsRes.RecordsBean data) {
                result[0] = data;
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The live as live/getLives now answers it; null once deleted. */
    static LiveDetailsInfo live(String liveId) {
        final List<LiveDetailsInfo> result = new ArrayList<>();
        final boolean[] done = new boolean[1];
        // Fetches one page of up to 1000 lives and searches it by id, so a live not among those
        // returned reads as null, the same as a deleted one.
        OkgoHelper.getInstance().post("http://api.app.example/user-service/live/getLives", "{\"current\":1,\"size\":1000}",
                new BaseCallback<MainLiveInfo>() {
                    @Override
                    public void onSucessCall(MainLiveInfo data) {
                        result.addAll(data.getRecords());
                        done[0] = true;
                    }
                });
        TestSupport.waitFor(() -> done[0]);
        for (LiveDetailsInfo live : result) {
            if (live.getLiveId().equals(liveId)) {
                return live;
            }
        }
        return null;
    }
}
