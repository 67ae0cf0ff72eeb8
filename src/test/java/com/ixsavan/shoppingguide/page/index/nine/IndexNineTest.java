/*
 * Robolectric tests of the launcher's 9.9 page, run against ApiServer's canned backend. Each test
 * gets a fresh server in setUp, which tearDown closes. open launches IndexActivity and takes the
 * page fragment from the content container. list finds a tab's goods list among the page's child
 * fragments. Tests drive the UI with clicks, scrolls and looper time through waitFor. They then
 * check visibility, item counts, started intents, logged stat keys and the requests the server
 * recorded.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1164747.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.ixsavan.shoppingguide.ApiServer;
import com.ixsavan.shoppingguide.page.index.IndexActivity;
import com.ixsavan.shoppingguide.util.stat.tracker.StatTracker;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static com.ixsavan.shoppingguide.ApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private IndexActivity activity;
    private IndexNineNewFragment page;

    @Before
    public void setUp() throws Exception {
        // A new server per test gives each one a fresh port, request log and answers map. It also
        // points the app at that server before any activity opens.
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The cast requires IndexNineNewFragment to sit directly in android.R.id.content.
        page = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void openLoaded() throws Exception {
        open(new Intent(app, IndexActivity.class));
        // Loaded means tab 1's list fragment exists and its adapter holds at least one goods item.
        waitFor(() -> list(0) != null && list(0).recyclerGoodsList.getAdapter() != null
                && list(0).recyclerGoodsList.getAdapter().getItemCount() > 0);
    }

    private NineNewListFragment list(int position) {
        for (Fragment fragment : page.getChildManager().getFragments()) {
            // Positions are 0-based and tab ids 1-based, as ApiServer serves them: position 0 is
            // tab id 1. Matching by id keeps the lookup independent of the order the pager created
            // its pages. The result is null while that tab's fragment does not exist.
            if (fragment instanceof NineNewListFragment && ((NineNewListFragment) fragment).getTabBean().getId() == position + 1) {
                return (NineNewListFragment) fragment;
            }
        }
        return null;
    }

    private int goodsRequests() throws InterruptedException {
        int count = 0;
        // takeRequest consumes the server's recorded requests, so this works once per test. A
        // second call would block on requests already taken.
        for (int i = api.server.getRequestCount(); i > 0; i--) {
            // Only tab 1's goods requests count. The "&" after the id keeps tabId=10 and the like
            // out, but it requires tabId to be the first query parameter.
            count += api.server.takeRequest().getPath().startsWith("/goods?tabId=1&") ? 1 : 0;
        }
        return count;
    }

    /**
     * The error state is told apart from loading and empty by the visible retry button.
     */
    private static boolean showsRetry(View loadStatusView) {
        return loadStatusView.getVisibility() == View.VISIBLE
                && loadStatusView.findViewById(R.id.load_status_retry).getVisibility() == View.VISIBLE;
    }

    private boolean shows(View loadStatusView, int message) {
        ArrayList<View> found = new ArrayList<>();
        // Matching by the string resource's text finds the message whichever view in the status
        // layout shows it.
        loadStatusView.findViewsWithText(found, app.getString(message), View.FIND_VIEWS_WITH_TEXT);
        return loadStatusView.getVisibility() == View.VISIBLE && !found.isEmpty();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherLoadsNavigationAndTabsAndTheStripFollowsThePager() throws Exception {
        // A closed gate holds back the nine answer, so the loading view can be checked before it
        // arrives.
        api.gate = new CountDownLatch(1);
        open(new Intent(app, IndexActivity.class));
        assertEquals(View.VISIBLE, page.loadStatusView.getVisibility());
        api.gate.countDown();
        waitFor(() -> page.viewpager.getAdapter() != null);
        assertEquals(View.GONE, page.loadStatusView.getVisibility());
        // Three tabs and two navigation items come from ApiServer's default nine answer.
        assertEquals(3, page.viewpager.getAdapter().getCount());
        assertEquals(2, page.recyclerNineNewNavigation.getAdapter().getItemCount());

        // Child 0 of the tab layout is taken as the strip that holds one view per tab, in tab
        // order.
        ViewGroup tabs = (ViewGroup) page.getTabLayout().getChildAt(0);
        assertEquals("Tab 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Both directions are checked. Tapping the third tab moves the pager to index 2, and
        // moving the pager to index 1 leaves only the second tab selected.
        tabs.getChildAt(2).performClick();
        assertEquals(2, page.viewpager.getCurrentItem());
        page.viewpager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // Navigation rows are laid out after the data arrives, so the test waits until both exist
        // before reading one.
        waitFor(() -> page.recyclerNineNewNavigation.getChildCount() == 2);
        View nav = page.recyclerNineNewNavigation.getChildAt(1);
        assertEquals("Nav B", text(nav, R.id.tv_nav_title));
        nav.performClick();
        // A tap on a navigation item starts an ACTION_VIEW intent carrying that item's url.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/b", opened.getDataString());
    }

    @Test
    public void noTabsShowsTheEmptyViewAndFailureTheErrorViewWithRetry() throws Exception {
        // An answer with no tabs drives the empty state, and the pager gets no adapter.
        api.answers.put("nine", ApiServer.json("{\"navs\":[],\"tabs\":[]}"));
        open(new Intent(app, IndexActivity.class));
        waitFor(() -> shows(page.loadStatusView, R.string.load_empty));
        assertNull(page.viewpager.getAdapter());

        // Retrying against a 500 makes ApiClient throw, and the page must show its retry view
        // again.
        api.answers.put("nine", new MockResponse().setResponseCode(500));
        page.loadStatusView.findViewById(R.id.load_status_retry).performClick();
        waitFor(() -> showsRetry(page.loadStatusView));
        // Clearing answers restores the default nine answer, so the second retry loads tabs and
        // hides the status view.
        api.answers.clear();
        page.loadStatusView.findViewById(R.id.load_status_retry).performClick();
        waitFor(() -> page.viewpager.getAdapter() != null && page.loadStatusView.getVisibility() == View.GONE);
    }

    @Test
    public void goodsListLoadsPagesAtTheEndUntilTheTotal() throws Exception {
        openLoaded();
        RecyclerView goods = list(0).recyclerGoodsList;
        // The first page holds 20 of tab 1's 45 goods.
        assertEquals(20, goods.getAdapter().getItemCount());
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("Goods 1-1", text(goods.getChildAt(0), R.id.tv_goods_title));
        assertEquals("¥9.9", text(goods.getChildAt(0), R.id.tv_goods_price));

        // Each scroll to the last item asks for the next page: 20, then 40, then 45. The third
        // scroll, at 45 of 45, must load nothing. Waiting for an idle looper as well gives a stray
        // request time to occur before it is counted.
        for (int expected : new int[]{40, 45, 45}) {
            goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
            waitFor(() -> goods.getAdapter().getItemCount() == expected && shadowOf(android.os.Looper.getMainLooper()).isIdle());
        }
        // Three tab-1 requests cover pages 1, 2 and 3. A fourth would mean a load past
        // X-Total-Count.
        assertEquals(3, goodsRequests());
    }

    @Test
    public void failedTabShowsErrorWithRetryAndEmptyTabTheEmptyView() throws Exception {
        // With every goods request failing, tab 1's list shows its error state while the tabs
        // themselves still load.
        api.answers.put("goods", new MockResponse().setResponseCode(500));
        open(new Intent(app, IndexActivity.class));
        waitFor(() -> list(0) != null && showsRetry(list(0).loadStatusView));
        api.answers.clear();
        list(0).loadStatusView.findViewById(R.id.load_status_retry).performClick();
        waitFor(() -> list(0).recyclerGoodsList.getAdapter().getItemCount() == 20 && list(0).loadStatusView.getVisibility() == View.GONE);

        // Tab 3 has no goods in ApiServer, so its list must show the empty message.
        page.viewpager.setCurrentItem(2);
        waitFor(() -> list(2) != null && shows(list(2).loadStatusView, R.string.load_empty));
    }

    @Test
    public void floatButtonsCountWhileScrollingAndBringTheListBackToTop() throws Exception {
        openLoaded();
        RecyclerView goods = list(0).recyclerGoodsList;
        // The float buttons are static on the page fragment and stay hidden until the list
        // scrolls.
        assertEquals(View.GONE, IndexNineNewFragment.getFloatButtonLayout().getVisibility());
        // The array lets the anonymous listener set the flag. The flag records whether the counter
        // and the float layout were both ever visible mid-scroll.
        boolean[] countedWhileScrolling = {false};
        goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                countedWhileScrolling[0] |= recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && IndexNineNewFragment.getFloatNumLayout().getVisibility() == View.VISIBLE
                        && IndexNineNewFragment.getFloatButtonLayout().getVisibility() == View.VISIBLE;
            }
        });
        goods.smoothScrollToPosition(15);
        waitFor(() -> countedWhileScrolling[0]);
        // 45 is tab 1's total that ApiServer sends in X-Total-Count.
        assertEquals("45", IndexNineNewFragment.getTotalNumText().getText().toString());
        // Once scrolling stops, the counter gives way to the back-to-top button.
        waitFor(() -> goods.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && IndexNineNewFragment.getFloatToTopLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, IndexNineNewFragment.getFloatNumLayout().getVisibility());

        // Back to top returns the list to position 0 and hides the whole float layout again.
        IndexNineNewFragment.getFloatToTopLayout().performClick();
        waitFor(() -> IndexNineNewFragment.getFloatButtonLayout().getVisibility() == View.GONE);
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void refreshIsAllowedOnlyWithTheAppBarOpenAndReloadsTabsAndVisibleList() throws Exception {
        openLoaded();
        // Refresh is enabled only while the app bar is fully expanded. Collapsing and re-expanding
        // without animation checks both switches.
        waitFor(() -> page.getSwipeToLoadLayout().isEnabled());
        page.getAppBarLayout().setExpanded(false, false);
        waitFor(() -> !page.getSwipeToLoadLayout().isEnabled());
        page.getAppBarLayout().setExpanded(true, false);
        waitFor(() -> page.getSwipeToLoadLayout().isEnabled());

        // From this count on, a refresh must make at least two requests: one for the nine tabs and
        // one for the visible list's goods.
        int before = api.server.getRequestCount();
        page.getSwipeToLoadLayout().setRefreshing(true);
        // setRefreshing(true) followed by onRefresh mimics a pull. The wait also checks that the
        // page turns refreshing off when it finishes.
        page.onRefresh();
        waitFor(() -> !page.getSwipeToLoadLayout().isRefreshing() && api.server.getRequestCount() >= before + 2);
        assertEquals(3, page.viewpager.getAdapter().getCount());
    }

    @Test
    public void pushUrlInTheOpeningIntentIsOpened() throws Exception {
        // Gson builds the bean from JSON, setting only its url.
        IntentDataBean bean = new Gson().fromJson("{\"url\":\"https://example.com/push\"}", IntentDataBean.class);
        open(new Intent(app, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/push", opened.getDataString());

        // The same bean without INTENT_FROM_TYPE "push" must start nothing.
        open(new Intent(app, IndexActivity.class).putExtra("intentBean", bean));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageViewsGoToStatTracker() throws Exception {
        openLoaded();
        // StatTracker writes through android.util.Log, which ShadowLog records per tag.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatTracker.TAG)) {
            log.append(item.msg).append('\n');
        }
        // The expected key has StatKeyBuilder's page-view form: "page", then the parts joined by
        // '/'.
        assertTrue(log.toString(), log.toString().contains("page/index_nine/1"));
        assertTrue(log.toString(), log.toString().contains("Tab 1"));
    }
}
