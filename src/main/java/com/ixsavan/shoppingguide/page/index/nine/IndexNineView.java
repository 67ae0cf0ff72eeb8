/*
 * Hands IndexNinePresenter the 9.9 page's views it fills: the navigation row, the pager with its
 * tabs, and the refresh layout.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.mvp.BaseView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

public interface IndexNineView extends BaseView {
    /**
     * The fragment manager that IndexNinePresenter builds the tab pages on and searches for the
     * visible list.
     */
    FragmentManager getChildManager();

    RecyclerView getTopNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getSwipeToLoadLayout();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();
}
