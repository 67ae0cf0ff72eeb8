/*
 * Loads the 9.9 page's answer with its navigation and tabs, and fills the view with it. The first
 * result puts the navigation adapter on the horizontal row and creates the pager adapter; later
 * results only replace their data. A refresh also reloads the list that is currently visible. Both
 * the success and the error path stop the refresh indicator.
 */
package com.ixsavan.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ixsavan.shoppingguide.page.index.nine.IndexNineView;
import com.ixsavan.shoppingguide.page.index.nine.NineNewListFragment;
import com.ixsavan.shoppingguide.page.index.nine.adapter.NineNavAdapter;
import com.ixsavan.shoppingguide.page.index.nine.adapter.NinePagerAdapter;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineNewBean;
import com.ixsavan.shoppingguide.util.http.ApiClient;

/**
 * The home 9.9 page: loads its top navigation and tabs, one goods list page per tab.
 */
public class IndexNinePresenter {
    /** loadData's type for a pull to refresh: no loading view, the visible list reloads too. */
    public static final int TYPE_REFRESH = 70001;
    /**
     * Passed to every tab's list fragment as the statistics source.
     */
    private static final String FROM_STAT = "index_nine";
    private final IndexNineView view;
    /**
     * Navigation taps take the same path as a pushed url.
     */
    private final NineNavAdapter navAdapter = new NineNavAdapter(this::handlePushUrl);
    private NinePagerAdapter pagerAdapter;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void refresh() {
        loadData(TYPE_REFRESH);
    }

    public void loadData(int type) {
        boolean refresh = type == TYPE_REFRESH;
        // A pull to refresh already shows its own indicator, so the full loading view is skipped.
        if (!refresh) {
            view.showLoading("");
        }
        ApiClient.<NineNewBean>get("nine", NineNewBean.class).subscribe(result -> {
            // With no pager, the answer is dropped without updating anything, but the indicator
            // below is still stopped.
            if (view.getViewPager() != null) {
                show(result.data);
                if (refresh) {
                    reloadVisibleList();
                }
            }
            view.getSwipeToLoadLayout().setRefreshing(false);
        }, e -> {
            view.onError(e);
            view.getSwipeToLoadLayout().setRefreshing(false);
        });
    }

    /** Opens the url, as a push message or a navigation entry gives it. */
    public void handlePushUrl(String url) {
        // Empty or null urls are ignored; anything else goes to whichever activity handles
        // ACTION_VIEW.
        if (!TextUtils.isEmpty(url)) {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void show(NineNewBean page) {
        // With no tabs the page is empty, and the navigation is not filled either.
        if (page.getTabs() == null || page.getTabs().isEmpty()) {
            view.showEmptyView();
            return;
        }
        view.hideLoading();
        RecyclerView navigation = view.getTopNavigationRecycler();
        // Set up on the first answer only; later answers just replace the entries.
        if (navigation.getAdapter() == null) {
            navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            navigation.setAdapter(navAdapter);
        }
        navAdapter.setNewData(page.getNavs());
        // The first answer creates the adapter; after that the stored adapter gets the new tabs.
        if (view.getViewPager().getAdapter() == null) {
            pagerAdapter = new NinePagerAdapter(view.getChildManager(), page.getTabs(), FROM_STAT);
            view.getViewPager().setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setTabs(page.getTabs());
        }
        // Rebuilt each time so the tabs match the new titles; setViewPager removes the old
        // listener, so calls do not pile up.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void reloadVisibleList() {
        // FragmentPagerAdapter marks its current page as visible to the user, so only the list on
        // screen reloads.
        for (Fragment fragment : view.getChildManager().getFragments()) {
            if (fragment instanceof NineNewListFragment && fragment.getUserVisibleHint()) {
                ((NineNewListFragment) fragment).reloadData();
            }
        }
    }
}
