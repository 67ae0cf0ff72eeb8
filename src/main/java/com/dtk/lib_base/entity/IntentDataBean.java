package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What an opening intent carries to a page, such as a push message's URL.
 */
public class IntentDataBean implements Serializable {
    /**
     * Serializable, so an intent can carry the bean as an extra.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
