package com.dtk.lib_base.mvp;

/**
 * Presenter base: holds the view it is attached to, until the view goes away.
 */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        // Null before attachView and after detachView.
        return view;
    }
}
