/*
 * Gives pages shown as fragments a fixed setup order and a visibility signal for loading their
 * data late. onCreate makes the presenter, onCreateView has the subclass build rootView, binds its
 * views and then runs initView. Each time the page becomes visible while attached, onVisible runs,
 * and by default that calls lazyLoad; onInvisible runs when it is hidden. The activity field
 * doubles as the attached flag that gates these calls.
 */
package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base for lazily loaded pages: the subclass makes rootView and its presenter; views are bound,
 * then initView runs. onVisible / onInvisible follow the user-visible hint once the fragment is attached.
 */
public abstract class BaseChildFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isVisibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // A hint set before attaching found activity null and was skipped, so it is replayed here.
        isVisibleToUser = isVisible = getUserVisibleHint();
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before onCreateView, so initView can already use it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        // initRootView must have set rootView, or there is no view to bind.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared once the view is gone, for subclasses that set it.
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // With activity null, later visibility hints only update the flags and trigger no loading.
        activity = null;
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisible = isVisibleToUser;
        if (activity == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // Runs on every visible hint, so lazyLoad may run more than once during the fragment's
        // life.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void initPresenter();

    protected abstract void lazyLoad();

    public abstract void handleIntent(Intent intent);
}
