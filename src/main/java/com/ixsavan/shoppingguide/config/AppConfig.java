/*
 * Reads each setting from the "app_config" preferences, and falls back to a resource value when
 * the key was never stored. Every read goes through the context the application stores in its
 * onCreate, so these calls only work after that. Preferences are fetched again on each call, so a
 * newly stored value applies on the next read.
 */
package com.ixsavan.shoppingguide.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.ShoppingGuideApp;

/**
 * The app's settings: the "app_config" preferences where they are set, else the defaults in res/values/config.xml.
 */
public class AppConfig {
    /**
     * The preference file and key names are public, so other code can store overrides under them.
     */
    public static final String PREFS = "app_config";
    public static final String KEY_BASE_URL = "api_base_url";
    public static final String KEY_SHARE_ENABLED = "share_enabled";
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The API's base address, ending in '/'. */
    public String getBaseUrl() {
        // A stored value wins over the resource default.
        return prefs().getString(KEY_BASE_URL, context().getString(R.string.api_base_url));
    }

    public boolean isShareEnabled() {
        return prefs().getBoolean(KEY_SHARE_ENABLED, context().getResources().getBoolean(R.bool.share_enabled));
    }

    private static Context context() {
        return ShoppingGuideApp.getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
