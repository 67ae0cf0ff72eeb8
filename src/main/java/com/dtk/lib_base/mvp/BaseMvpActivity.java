/*
 * Runs an activity's setup in a fixed order: layout, view binding, presenter attached, then the
 * subclass's initViews. Subscriptions added through addDisposable are disposed in onDestroy,
 * before the presenter lets go of the view and the bindings are released.
 */
package com.dtk.lib_base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base: sets the layout, binds its views, attaches the presenter, then lets the subclass set up its views.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {
    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initViews();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because the bound views only exist from then
        // on.
        ButterKnife.bind(this);
        presenter = createPresenter();
        // createPresenter must not return null; attaching before initViews lets that setup already
        // use the presenter.
        presenter.attachView(this);
        initViews();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public void showError(Throwable e) {
        // Only logs a warning, tagged with the concrete class's name; it shows nothing to the
        // user.
        Log.w(getClass().getSimpleName(), e);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription but keeps the container usable, and doing it first
        // stops results arriving after the presenter has detached.
        disposables.clear();
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
