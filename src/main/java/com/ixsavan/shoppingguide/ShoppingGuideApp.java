package com.ixsavan.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the helpers that have none of their own.
 */
public class ShoppingGuideApp extends Application {
    /**
     * Null until onCreate runs, so helpers can't use it earlier.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
