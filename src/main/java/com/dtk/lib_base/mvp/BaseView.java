package com.dtk.lib_base.mvp;

import android.app.Activity;

/**
 * What every list page shows its presenter: the host and the load states.
 */
public interface BaseView {
    /**
     * Presenters start activities and make layout managers from it.
     */
    Activity getHostActivity();

    void showLoading(String loadText);

    void hideLoading();

    void onError(Throwable throwable);

    void showEmptyView();

    void initRetryListener();
}
