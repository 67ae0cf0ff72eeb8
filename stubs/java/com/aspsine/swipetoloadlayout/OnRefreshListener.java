package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library (not served): the refresh callback.
 */
public interface OnRefreshListener {
    void onRefresh();
}
