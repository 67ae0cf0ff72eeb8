/*
 * Shows one tab's goods list. Each instance is built by newInstance with a tab bean, a page index
 * and a stats source, and initRootView reads them back to set the title, the tab id and the stats
 * key. onCreateView binds the views to the view the base class returns. initView sets up the
 * status view and calls lazyLoad, which resets the presenter to page 1 and loads only while the
 * list has no adapter. The presenter reaches the widgets through the getters. The floating-button
 * views come from NinePinkageActivity's static getters when that activity is the host, and from
 * IndexNineNewFragment's otherwise.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.base.BaseFragment;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.ixsavan.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.ixsavan.shoppingguide.page.index.nine.presenter.NineListPresenter;
import com.ixsavan.shoppingguide.page.index.nine.presenter.NineNewListPresenter;
import com.ixsavan.shoppingguide.page.nine.NinePinkageActivity;
import com.ixsavan.shoppingguide.util.stat.tracker.StatTracker;
import com.ixsavan.shoppingguide.util.stat.tracker.key.StatKeyBuilder;
import com.ixsavan.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class NineNewListFragment extends BaseFragment implements OnItemClickListener,
        NineListView {
    private String title;
    private int tabId;
    /**
     * The stats key is built from pageIndex + 1, so index 0 becomes "1".
     */
    private int pageIndex;
    private String statKey;
    /**
     * Starts as an empty bean and is replaced from the arguments in initRootView or onVisible.
     */
    private NineNewTabBean tabBean = new NineNewTabBean();
    //数据相关
    private NineListPresenter presenter;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    /*商品清单列表*/
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    /**
     * A static flag shared by all instances: 1 after any instance resumes and 0 after any instance
     * pauses, so it reflects whichever instance changed state last.
     */
    public static int visibleState = 0;

    public static NineNewListFragment newInstance(NineNewTabBean tabBean, int pageIndex, String fromStat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", tabBean);
        // The index and the stats source are stored with putSerializable and read back with getInt
        // and getString, which return the stored Integer and String.
        bundle.putSerializable("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", fromStat);
        NineNewListFragment nineNewFragment = new NineNewListFragment();
        nineNewFragment.setArguments(bundle);
        return nineNewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reloads using the presenter's TYPE_REFRESH; does nothing if initPresenter has not run yet.
     */
    public void reloadData() {
        if (presenter != null) {
            presenter.loadData(IndexNinePresenter.TYPE_REFRESH);
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
        // Throws if the arguments lack "page_obj", because getTitle is called on the result;
        // instances must therefore come from newInstance.
        tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
        title = tabBean.getTitle();
        tabId = tabBean.getId();
        pageIndex = getArguments().getInt("page_index");
        // Example: pageIndex 2 evaluates 2 + 1 first and then appends "", passing "3" as the third
        // argument.
        statKey = StatKeyBuilder.build(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
    }

    @Override
    protected void initView() {
        // 加载状态控件框架设置
        loadStatusView.setIsSmallView(true);
        // 控件初始化
        initRetryListener();
        // isPrepared lets lazyLoad go ahead once the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定butterKnife框架
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑butterKnife框架
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();//Fragment不可见

        // Any instance that pauses resets the shared flag, whichever instance last set it.
        visibleState = 0;

    }

    @Override
    public void onResume() {
        super.onResume();//Fragment可见

        visibleState = 1;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // title is still null if onVisible runs before initRootView, so the arguments are read
        // here instead. The tracked label is the title, and title + "" gives the text "null" if
        // getTitle returned null.
        if (isVisibleToUser) {
            if (title == null) {
                tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
                title = tabBean.getTitle();
                tabId = tabBean.getId();
                pageIndex = getArguments().getInt("page_index");
                statKey = StatKeyBuilder.build(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
            }
            StatTracker.track(activity.getApplicationContext(), title + "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {

        }
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        // The page is reset to 1 on every call that passes the flag check, even when the adapter
        // check below then skips loading.
        presenter.setPage(1);
        // No adapter means nothing has been loaded yet. Both the goods list and loadData are
        // requested, but not once the fragment has lost its activity.
        if (recyclerGoodsList.getAdapter() == null && activity != null) {
            // 执行获取数据任务
            presenter.loadGoodsList();
            presenter.loadData(70004);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new NineNewListPresenter(this);
    }

    @Override
    public void handleIntent(Intent intent) {
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public NineNewTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    /**
     * Chooses the floating-button source by host. When the host is not NinePinkageActivity, it
     * uses IndexNineNewFragment's statics, which are null while no IndexNineNewFragment view
     * exists.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return activity instanceof NinePinkageActivity ? NinePinkageActivity.getFloatButtonLayout() :
                IndexNineNewFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return activity instanceof NinePinkageActivity ? NinePinkageActivity.getFloatNumLayout() : IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return activity instanceof NinePinkageActivity ? NinePinkageActivity.getCurrentNumText() :
                IndexNineNewFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return activity instanceof NinePinkageActivity ? NinePinkageActivity.getTotalNumText() :
                IndexNineNewFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return activity instanceof NinePinkageActivity ? NinePinkageActivity.getFloatToTopLayout() : IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public void showLoading(String loadText) {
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
        // hideLoading switches the view to success first, and showError then replaces that with
        // the error state.
        hideLoading();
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
        // loadStatusView is used without a null check here, so it must already be bound. Retry
        // sends 70002 through loadData and does not call loadGoodsList, while lazyLoad sends 70004
        // and calls both.
        loadStatusView.setRetryClickListener(view -> {
            if (activity != null) {
                presenter.loadData(70002);
            }
        });
    }
}
