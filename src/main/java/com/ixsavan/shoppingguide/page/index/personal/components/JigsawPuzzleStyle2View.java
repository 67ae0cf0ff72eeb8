/*
 * Shows one home module as a staggered grid of banner images, with click tracking and navigation.
 * initView inflates the layout, binds root and recyclerView, and keeps the application context and
 * the Activity. setData parses the module's JSON into MTopBannerData and stops if it has no items.
 * Otherwise it builds a new layout manager, adapter and spacing decoration for the given span
 * count and hands the module to the adapter. A click on an item with a jump target logs a tracking
 * event, then routes through JumpRouter with a path built from that same event.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.grid.DetailsStillsAdapter;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.grid.GridSpacingItemDecoration;
import com.ixsavan.shoppingguide.page.index.home.obj.HomePickData;
import com.ixsavan.shoppingguide.page.index.home.obj.MTopBannerData;
import com.ixsavan.shoppingguide.util.jump.route.JumpRouter;
import com.ixsavan.shoppingguide.util.track.event.core.TrackEventBean;
import com.ixsavan.shoppingguide.util.track.event.core.TrackUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Properties;

public class JigsawPuzzleStyle2View extends FrameLayout {

    private Context appContext;
    private Activity activity;

    @Bind(com.umeng.R.id.root)
    LinearLayout root;
    @Bind(R.id.recycerview)
    RecyclerView recyclerView;

    private String moduleTitle;
    private String moduleDataJsonStr;
    private MTopBannerData bannerData;
    private HomePickData homePickData;
    private int index;
    private int spanCount;
    private GridSpacingItemDecoration itemDecoration;

    public JigsawPuzzleStyle2View(@NonNull Context context) {
        this(context, null);
    }

    public JigsawPuzzleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawPuzzleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style2_gridview, this, true);
        ButterKnife.bind(this);

        appContext = getContext().getApplicationContext();
        // The context must be an Activity, since this cast throws otherwise; the Activity is later
        // passed to JumpRouter.
        activity = (Activity) getContext();
    }

    public void setData(HomePickData homePickData, int spanCount) {
        this.spanCount = spanCount;
        this.homePickData = homePickData;
        // Any exception while reading or parsing the JSON is swallowed; the guard below then
        // decides from bannerData whether to build the grid.
        try {
            moduleTitle = this.homePickData.getModuleTitle();
            moduleDataJsonStr = this.homePickData.getModuleDataJsonStr();
            bannerData = new Gson().fromJson(moduleDataJsonStr, new TypeToken<MTopBannerData>() {
            }.getType());
        } catch (Exception e) {
        }
        // A null result, a missing list or an empty list returns before the grid is touched.
        if (bannerData == null || bannerData.getBannerItemList() == null || bannerData.getBannerItemList().isEmpty()) {
            return;
        }

        // A new layout manager and adapter are set on each call, so a changed span count takes
        // effect.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(this.spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        DetailsStillsAdapter adapter = new DetailsStillsAdapter(appContext);
        recyclerView.setAdapter(adapter);

        // The decoration is replaced on each call so spacing does not pile up and follows the
        // current spanCount.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingItemDecoration(this.spanCount, 0, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // The adapter receives the whole module and the span count; the click listener below
        // receives the tapped BannerItem and its 0-based position.
        adapter.setData(homePickData, this.spanCount);
        adapter.setOnItemClickListener(new DetailsStillsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MTopBannerData.BannerItem bannerItem, int position) {
                JumpBean jumpBean = bannerItem.getJumpBean();
                if (jumpBean != null) {
                    int jumpType = jumpBean.getJump_type();
                    TrackEventBean stat = new TrackEventBean();
                    stat.setEventType("click");
                    // The element name is a fixed prefix plus the 1-based position, so the item at
                    // position 2 is reported with suffix 3.
                    stat.setElementName("\u9996\u9875\u8f6e\u64adbanner".concat(String.valueOf(position+1)));
                    stat.setPagePath("\u9996\u9875/\u9996\u9875\u9876\u90e8\u5206\u7c7b1");
                    Properties properties = new Properties();
                    // Jump type 1 is tracked as a goods element with gid set to the jump value;
                    // any other type is tracked as normal, with properties filled by
                    // TrackUtil.addJumpProperties.
                    if (jumpType == 1){
                        stat.setElementType("goods");
                        properties.put("gid", jumpBean.getJump_value());
                    }else{
                        stat.setElementType("normal");
                        properties = TrackUtil.addJumpProperties(properties, jumpBean);
                    }
                    stat.setProperties(properties);
                    TrackUtil.trackEvent(appContext, stat.getEventType(), stat.getElementName(), stat.getPagePath(), stat.getElementType(), stat.getProperties());

                    // The tag passed to JumpRouter is built from the same page path and element
                    // name that were just tracked.
                    String tag = TrackUtil.buildTrackPath(false, stat.getPagePath(), stat.getElementName());
                    JumpRouter.jump(activity, jumpBean, tag);
                }
            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

}
