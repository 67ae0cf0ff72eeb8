package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the pull-to-refresh library (not served): the support library's SwipeRefreshLayout does the gesture.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The package's own listener, not the inherited SwipeRefreshLayout.OnRefreshListener of the same simple name.
    public void setOnRefreshListener(com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener::onRefresh);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
