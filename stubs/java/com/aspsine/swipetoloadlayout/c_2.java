package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library (not served): the refresh callback.
 */
public interface c_2 {
    void k_();
}
