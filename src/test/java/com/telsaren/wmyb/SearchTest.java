/*
 * Robolectric tests for the live search screen and the search result screen, run against the
 * backend that TestSupport.setUp starts, with the demo account logged in before each test. Each
 * test that needs results first creates its own lives through the backend's live/add request,
 * using a keyword stamped with System.nanoTime so that lives made by other tests or runs do not
 * match. It then searches through the activity's own edit text and search key. It waits on the
 * main looper for the network callbacks before asserting on views and on the "LIVE_SEARCH"
 * preference. The controller field always holds the activity a test opened last, so tearDown can
 * take it down.
 */
package com.telsaren.wmyb;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.telsaren.wmyb.activity.SearchLiveActivity;
import com.telsaren.wmyb.activity.SearchResultActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.yanzhenjie.recyclerview.SwipeMenuView;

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

import java.io.File;
import java.io.FileOutputStream;

import app.auth.SearchDetailFragment;
import app.auth.SearchListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 12: searching lives by keyword, the search history, and the search result tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /**
     * Set by openSearch and by searchResultShowsItsTwoTabs; a test that destroys its activity
     * part-way reopens through openSearch, which replaces this reference before tearDown runs.
     */
    private ActivityController<?> controller;

    /**
     * TestSupport.setUp has to come first: it starts the backend the login request goes to and
     * resets the static helpers and preferences the login result is kept in.
     */
    @Before
    public void setUp() {
        TestSupport.setUp();
        TestSupport.loginDemo();
    }

    @After
    public void tearDown() {
        // Null when a test fails before opening any activity, for example when addLive times out.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A live of the demo room with this title, made through the backend's live/add. */
    private static void addLive(String title) throws Exception {
        // The cover is a tiny 8 by 8 PNG in the app's files dir. Every call rewrites the same
        // file, which holds up because each upload is awaited before the next call writes it
        // again.
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "search-cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals; waitFor polls it from the test thread.
        final boolean[] added = new boolean[1];
        // Posts the title and the cover file. added turns true only in onSucessCall, so a failed
        // request makes waitFor throw its 10 s timeout instead of letting the test go on without
        // the live.
        OkGo.<String>post("http://api.service.example/user-service/live/add").params("title", title)
                .params("file", cover).execute(new BaseCallback<LiveDetailsInfo>() {
                    @Override
                    public void onSucessCall(LiveDetailsInfo data) {
                        added[0] = true;
                    }
                });
        TestSupport.waitFor(() -> added[0]);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are bound and laid
     * out before the test reads them.
     */
    private SearchLiveActivity openSearch() {
        controller = Robolectric.buildActivity(SearchLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchLiveActivity.class)).setup();
        return (SearchLiveActivity) controller.get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchLiveActivity activity, String keyword) {
        activity.mEtSearchLive.setText(keyword);
        // Calls onEditorAction directly with IME_ACTION_SEARCH, which triggers the view's editor
        // action listener as the keyboard's search key would, with no keyboard needed.
        activity.mEtSearchLive.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * getChildAt counts only attached children, so the row must already be laid out on screen; row
     * 0 is the top visible row.
     */
    private static String rowText(RecyclerView list, int row, int textId) {
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    // D1
    @Test
    public void keywordSearchShowsResultsKeepsHistoryAndChipSearchesAgain() throws Exception {
        // For example "srch" followed by a large nanosecond count; only the two titles added below
        // contain it.
        String keyword = "srch" + System.nanoTime();
        addLive("发布会 " + keyword + " 上午");
        addLive("发布会 " + keyword + " 下午");
        SearchLiveActivity activity = openSearch();

        search(activity, keyword);
        // Results arrive through a network callback, so the test waits for exactly the two rows
        // rather than asserting straight away.
        TestSupport.waitFor(() -> activity.rvLive.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.rlLiveDataContainer.getVisibility());
        assertEquals(View.GONE, activity.llSearchKeyContainer.getVisibility());
        // The live added second is expected in row 0, above the one added first.
        assertEquals("发布会 " + keyword + " 下午", rowText(activity.rvLive, 0, R.id.tv_live_title));
        assertEquals("发布会 " + keyword + " 上午", rowText(activity.rvLive, 1, R.id.tv_live_title));
        // History is kept as a JSON array string; matching the keyword with its quotes stops it
        // matching as part of a longer entry.
        assertTrue(SPUtils.getInstance().getString("LIVE_SEARCH").contains("\"" + keyword + "\""));
        TestSupport.screenshot(activity, "search-results.png");

        // nothing found: the empty view, and the keyword is not kept
        search(activity, keyword + "-none");
        // With no match, the empty view is waited for; the list itself must then be gone.
        TestSupport.waitFor(() -> activity.rlNoLiveData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.rvLive.getVisibility());
        // The failed keyword ends in "-none", so finding that text anywhere in the stored history
        // would mean a search with no results was kept.
        assertFalse(SPUtils.getInstance().getString("LIVE_SEARCH").contains("-none"));

        // opened again, the screen shows the kept keyword as a chip, and tapping it searches again
        controller.pause().stop().destroy();
        // The new activity reads the kept history from preferences when it starts; nothing is
        // passed in the intent.
        SearchLiveActivity again = openSearch();
        // Chips are filled in after start, so the test waits for at least one to be attached.
        TestSupport.waitFor(() -> again.mRvSearchLive.getChildCount() > 0);
        assertEquals(View.VISIBLE, again.llSearchData.getVisibility());
        // The chip's row is taken from searchHistory's index, which assumes the adapter lists
        // chips in that list's order; rowText then checks the row really shows the keyword.
        int chip = again.searchHistory.indexOf(keyword);
        assertEquals(keyword, rowText(again.mRvSearchLive, chip, R.id.tv_key));
        TestSupport.screenshot(again, "search-history.png");
        again.mRvSearchLive.getChildAt(chip).performClick();
        // Both conditions are needed: the list can turn visible before the two rows from the
        // network reply are attached.
        TestSupport.waitFor(() -> again.rvLive.getVisibility() == View.VISIBLE && again.rvLive.getChildCount() == 2);
        assertEquals(View.GONE, again.llSearchKeyContainer.getVisibility());
    }

    // D2
    @Test
    public void clearHistoryAfterConfirmClearQueryAndCancel() {
        // History is seeded before the activity opens, since the screen reads it on start; one
        // entry means exactly one chip.
        SPUtils.getInstance().put("LIVE_SEARCH", "[\"培训\"]");
        SearchLiveActivity activity = openSearch();
        TestSupport.waitFor(() -> activity.mRvSearchLive.getChildCount() == 1);

        // the dialog's cancel keeps the history, its confirm clears it
        activity.ivDelSearch.performClick();
        // The negative button is pressed first; the preference must still hold the seeded array
        // unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A condition that is already true makes waitFor idle the main looper exactly once,
        // letting the dialog's posted work run.
        TestSupport.waitFor(() -> true);
        assertEquals("[\"培训\"]", SPUtils.getInstance().getString("LIVE_SEARCH"));
        TestSupport.waitFor(() -> true);
        activity.ivDelSearch.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the chips are waited away before the preference is read.
        TestSupport.waitFor(() -> activity.mRvSearchLive.getChildCount() == 0);
        // SPUtils.getString returns "" for a missing key, so this passes whether confirming
        // removed the key or wrote an empty value.
        assertEquals("", SPUtils.getInstance().getString("LIVE_SEARCH"));

        // clearing the query goes back from the results to the history
        search(activity, "nothing" + System.nanoTime());
        TestSupport.waitFor(() -> activity.rlLiveDataContainer.getVisibility() == View.VISIBLE);
        // Clearing must empty the edit text and switch back from the results container to the
        // history container.
        activity.llClearSearch.performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("", activity.mEtSearchLive.getText().toString());
        assertEquals(View.GONE, activity.rlLiveDataContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.llSearchKeyContainer.getVisibility());

        // Cancel finishes the activity; tearDown still pauses, stops and destroys the finishing
        // controller.
        activity.mTvCancel.performClick();
        assertTrue(activity.isFinishing());
    }

    // D2: swipe a result open and tap its delete item
    @Test
    public void swipeDeleteRemovesTheLive() throws Exception {
        // Two lives share this keyword so that one stays listed after the other is deleted.
        String keyword = "swipe" + System.nanoTime();
        addLive("培训 " + keyword + " 一");
        addLive("培训 " + keyword + " 二");
        SearchLiveActivity activity = openSearch();
        search(activity, keyword);
        TestSupport.waitFor(() -> activity.rvLive.getChildCount() == 2);

        // Opens the right swipe menu of adapter position 0; the animation needs a looper pass
        // before the menu's items can be clicked.
        activity.rvLive.smoothOpenRightMenu(0);
        TestSupport.waitFor(() -> true);
        // The first item of row 0's right menu is clicked; row 0 holds the live added second, the
        // one ending in 二.
        rightMenu((ViewGroup) activity.rvLive.getChildAt(0)).getChildAt(0).performClick();
        // Only the live ending in 一 should remain, in row 0.
        TestSupport.waitFor(() -> activity.rvLive.getChildCount() == 1);
        assertEquals("培训 " + keyword + " 一", rowText(activity.rvLive, 0, R.id.tv_live_title));

        // the backend no longer lists it
        search(activity, keyword + " 二");
        TestSupport.waitFor(() -> activity.rlNoLiveData.getVisibility() == View.VISIBLE);
    }

    /**
     * A row can hold more than one SwipeMenuView; one without children has no item to click, so
     * the first view that has children is returned.
     */
    private static SwipeMenuView rightMenu(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof SwipeMenuView && ((SwipeMenuView) child).getChildCount() > 0) {
                return (SwipeMenuView) child;
            }
        }
        // Throws AssertionError rather than returning null, so a row without a usable menu fails
        // the test here and not with a NullPointerException later.
        throw new AssertionError("no swipe menu in the row");
    }

    // D3
    @Test
    public void searchResultShowsItsTwoTabs() throws Exception {
        // Opened with a plain intent and no extras; the test checks only the tab and fragment
        // setup.
        controller = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)).setup();
        SearchResultActivity activity = (SearchResultActivity) controller.get();
        // Idles the main looper once, so fragment transactions posted during setup are applied
        // before isAdded is checked.
        TestSupport.waitFor(() -> true);
        TabLayout tabs = activity.tabSearch;
        // Two tabs and two pager pages are expected, one for each fragment in activity.fragments.
        assertEquals(2, tabs.getTabCount());
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        assertEquals("分类", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.vpSearch;
        assertEquals(2, pager.getAdapter().getCount());
        // The fragment at index 0 has to be attached already, because it backs the pager's current
        // page.
        assertTrue(activity.fragments.get(0) instanceof SearchDetailFragment && activity.fragments.get(0).isAdded());
        // Selecting tab 1 moves the pager through the link between TabLayout and ViewPager; the
        // test waits for the current item to change rather than assuming it happens at once.
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
        // After the switch, the second fragment must be the list fragment and visible.
        assertTrue(activity.fragments.get(1) instanceof SearchListFragment && activity.fragments.get(1).isVisible());
        TestSupport.screenshot(activity, "search-result-tabs.png");
    }
}
