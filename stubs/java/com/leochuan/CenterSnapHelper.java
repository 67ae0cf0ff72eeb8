package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Stand-in for the carousel library's snap helper: the support library's LinearSnapHelper centres the item.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
