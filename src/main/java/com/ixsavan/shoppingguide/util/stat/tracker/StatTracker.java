package com.ixsavan.shoppingguide.util.stat.tracker;

import android.content.Context;
import android.util.Log;

/**
 * Page-view statistics. No analytics service is part of this program, so each key goes to the log.
 */
public class StatTracker {
    /**
     * Public so tests can filter the log by it. Each line is the package name, a space, then the
     * key.
     */
    public static final String TAG = "StatTracker";

    public static void track(Context context, String key) {
        Log.i(TAG, context.getPackageName() + " " + key);
    }
}
