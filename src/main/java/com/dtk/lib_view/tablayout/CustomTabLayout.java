/*
 * Draws a horizontally scrolling row of text tabs, one per page title of a ViewPager's adapter.
 * The pager is the single source of the selection. A tap calls setCurrentItem; onPageSelected then
 * restyles every tab and scrolls the row so the chosen tab sits scrollOffset pixels from the
 * start. setViewPager rebuilds the tabs and must be called again when the titles change.
 */
package com.dtk.lib_view.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1164747.R;

/**
 * A scrolling strip of text tabs bound to a ViewPager: it marks the pager's page and a tap switches the page.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private ViewPager pager;
    /**
     * Text sizes in sp: selected tabs 16, the rest 14, until setTextSizes changes them.
     */
    private float selectedTextSize = 16f;
    private float textSize = 14f;
    /**
     * Stored in pixels, already converted from dp.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // The row is as wide as its tabs, so it only scrolls once the tabs are wider than the
        // view.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSizes(float selectedTextSize, float textSize) {
        this.selectedTextSize = selectedTextSize;
        this.textSize = textSize;
        // Before setViewPager there are no tabs yet, so the loop never reads the missing pager.
        updateTabs();
    }

    /** How far, in dp, the selected tab stays from the strip's start when the strip scrolls to it. */
    public void setScrollOffset(int offsetDp) {
        // Scales by screen density: for example, 20 dp at density 2 becomes 40 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());
    }

    /** Shows one tab per page title of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            // Detaches from the previous pager, so only the newest one moves the tabs.
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        // The pager needs its adapter set beforehand, or the loop below has no adapter to read.
        PagerAdapter adapter = pager.getAdapter();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The lambda needs a fixed copy of the loop index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A tap only asks the pager to change page; the restyling follows in onPageSelected.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Compared with the pager's current item on every pass, so the row always follows the
            // pager.
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextSize(selected ? selectedTextSize : textSize);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.accent : R.color.text_primary));
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // For example, with the tab's left edge at 300 px and an offset of 40 px, the row
            // scrolls to 260; HorizontalScrollView keeps the target within range, so tabs near the
            // start scroll to 0.
            smoothScrollTo(tab.getLeft() - scrollOffset, 0);
        }
    }

    /**
     * Only the final selection matters, so scroll progress and state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
