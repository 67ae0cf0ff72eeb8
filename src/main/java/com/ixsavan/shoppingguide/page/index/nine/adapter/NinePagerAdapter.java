/*
 * Backs the 9.9 page's pager with one goods list fragment per tab, passing on the tab, its
 * position and the statistics source. Page titles and item ids come from the tabs, so the tab list
 * must not be null.
 */
package com.ixsavan.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixsavan.shoppingguide.page.index.nine.NineNewListFragment;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineNewTabBean;

import java.util.List;

/** One goods list page per tab of the 9.9 page. */
public class NinePagerAdapter extends FragmentPagerAdapter {
    private final String fromStat;
    private List<NineNewTabBean> tabs;

    public NinePagerAdapter(FragmentManager manager, List<NineNewTabBean> tabs, String fromStat) {
        super(manager);
        this.tabs = tabs;
        this.fromStat = fromStat;
    }

    public void setTabs(List<NineNewTabBean> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment exists yet for the item's id; otherwise the fragment
        // already made is reused.
        return NineNewListFragment.newInstance(tabs.get(position), position, fromStat);
    }

    @Override
    public long getItemId(int position) {
        // Keying fragments by tab id means a tab that keeps its id after setTabs keeps its
        // existing fragment.
        return tabs.get(position).getId();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
