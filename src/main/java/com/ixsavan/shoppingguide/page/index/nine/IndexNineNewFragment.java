/*
 * Hosts a page made of a tab strip, a top navigation list, a view pager and a pull-to-refresh
 * container, and hands those views to IndexNinePresenter through getter methods so the presenter
 * can fill them. initRootView must run before initView, because initView uses swipeToLoadLayout,
 * appBarLayout and rootView, which are set there. initView ends by marking the fragment prepared
 * and calling lazyLoad. lazyLoad asks the presenter for data only when the fragment is also
 * visible and the pager has no adapter yet. The floating-button views and the app bar offset live
 * in static fields, so NineNewListFragment can reach them through static getters; they are cleared
 * again when the view is destroyed.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.ixsavan.shoppingguide.util.stat.tracker.StatTracker;
import com.ixsavan.shoppingguide.util.statusbar.StatusBarUtils;
import com.ixsavan.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 首页九块邮
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {
    /*界面布局和子控件的定义*/
    private LinearLayout topBaseLayout;
    // 加载状态相关控件
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    /*顶部TAB切换*/
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Holds the URL from the last intent that handleIntent accepted; it is empty until then.
     */
    private String url = "";
    /**
     * handleIntent sets this and clears it again right after passing the URL to the presenter, so
     * outside that method it reads false.
     */
    private boolean urlPending = false;//是否处于待处理状态
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    /**
     * Public and static, so every instance shares it and the latest initRootView overwrites it;
     * the offset listener in initView switches its refresh on and off.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    // 顶部指示器区域
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * Looked up inside the inflated indicator layout in initView, so it is null before initView
     * runs.
     */
    private CustomTabLayout tabLayout;
    // Viewpager
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    // 首页九块邮Presenter
    private IndexNinePresenter presenter;

    //过度悬浮按钮相关
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    /**
     * These static getters return null before initView has run and after onDestroyView, so callers
     * must check the result.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * Passes the tag through the fragment arguments under the key "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();
        indexNineNewFragment.setArguments(bundle);
        return indexNineNewFragment;
    }

    /**
     * The latest offset reported by the app bar listener: 0 when the bar is fully expanded,
     * negative as it collapses. It is static, so all instances share it.
     */
    public static int verticalOffset = 0;


    /**
     * Returns false only for the back key, so back presses are left to other handlers; every other
     * key code returns true.
     */
    public boolean shouldHandleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;    //不监听返回键事件
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑butterKnife框架
        ButterKnife.unbind(this);
        // The static view fields would otherwise keep the destroyed views reachable; after this,
        // NineNewListFragment's floating-button getters get null when its host is not
        // NinePinkageActivity.
        floatButtonLayout = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        currentNumText = null;
        totalNumText = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatTracker.track(activity.getApplicationContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();//Fragment可见
    }

    @Override
    public void onPause() {
        super.onPause();//Fragment不可见
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void h() {
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        /*主界面*/
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        /*顶部占位*/
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the top layout's content below the
        // status bar.
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);

        // These lookups must happen here, because initView uses swipeToLoadLayout and appBarLayout
        // straight away.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {
        // initRetryListener attaches the retry handler only if loadStatusView is already bound.
        initRetryListener();
        // 添加自定义TAB切换
        indicatorBase.addView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab layout sits inside the layout just added, so it is found through indicatorBase
        // and not through rootView.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTextSizes(14f, 14f);
        tabLayout.setScrollOffset(5);
        // 下拉刷新事件监听
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below enables it only while the app bar is
        // fully expanded.
        swipeToLoadLayout.setRefreshEnabled(false);


        // Publishes the floating-button views to the static fields that the static getters return.
        floatButtonLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: an offset of 0 (expanded) enables refresh, while an offset of -40
                // (partly collapsed) disables it, so a pull can refresh only at the top.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // 仅在顶部完全展开时允许下拉刷新
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }

            }
        });
        /*视图填充完成*/
        isPrepared = true;
        // lazyLoad needs isVisible as well as isPrepared; until the fragment is visible, it
        // returns without loading.
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public void handleIntent(Intent intent) {
        // 首页九块邮获取PushUrl后处理
        String fromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        // Both the source-type extra and the bean must be present; if either is missing, the
        // intent is ignored.
        if (fromType == null || intentDataBean == null) {
            return;
        }
        this.url = intentDataBean.getUrl();
        urlPending = true;

        if (urlPending) {
            // presenter is used without a null check, so initPresenter must run before an intent
            // reaches this point.
            presenter.handlePushUrl(url);
            urlPending = false;
        }

    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        // 数据获取
        try {
            // An adapter already on the pager means data has been loaded, so showing the fragment
            // again does not request it a second time.
            if (viewpager.getAdapter() == null) {
                // 执行获取数据任务
                presenter.loadData(70002);
            }
        } catch (Exception e) {

        }
    }

    /**
     * These getters are how IndexNinePresenter, built with this view in initPresenter, reaches the
     * fragment's widgets.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getTopNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * swipeToLoadLayout calls this on a pull, which the offset listener allows only while the app
     * bar is fully expanded.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showLoading(String loadText) {
        // The status methods check loadStatusView for null because unbind clears it in
        // onDestroyView; calls made after that are ignored.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmptyView() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            // Retry sends the same request value as lazyLoad but skips the adapter check, so it
            // requests again even when data is already shown.
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.loadData(70002);
                    }
                }
            });
        }
    }


}
