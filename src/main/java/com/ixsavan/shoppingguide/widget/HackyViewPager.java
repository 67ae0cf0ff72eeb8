/*
 * Extends ViewPager with only the inflation constructor, so it behaves as ViewPager itself.
 */
package com.ixsavan.shoppingguide.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
