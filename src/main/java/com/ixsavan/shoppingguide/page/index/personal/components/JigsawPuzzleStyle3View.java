/*
 * Shows one home module as a fixed set of three banner images, each opening its own jump target
 * when tapped. initView inflates the layout, binds root and the three images, and keeps the
 * application context and the Activity. setData parses the module JSON into MTopBannerData. When
 * the data has items, setData loads each one into its image and attaches a click handler that
 * tracks the tap and routes through JumpRouter.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.page.index.home.obj.HomePickData;
import com.ixsavan.shoppingguide.page.index.home.obj.MTopBannerData;
import com.ixsavan.shoppingguide.util.jump.route.JumpRouter;
import com.ixsavan.shoppingguide.util.track.event.core.TrackEventBean;
import com.ixsavan.shoppingguide.util.track.event.core.TrackUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class JigsawPuzzleStyle3View extends FrameLayout {

    private Context appContext;
    private Activity activity;

    @Bind(com.umeng.R.id.root)
    LinearLayout root;
    @Bind(R.id.img1)
    SuperDraweeView img1;
    @Bind(R.id.img2)
    SuperDraweeView img2;
    @Bind(R.id.img3)
    SuperDraweeView img3;

    private String moduleTitle;
    private String moduleDataJsonStr;
    private MTopBannerData bannerData;
    private HomePickData homePickData;

    private int index;

    public JigsawPuzzleStyle3View(@NonNull Context context) {
        this(context, null);
    }

    public JigsawPuzzleStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawPuzzleStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style3, this, true);
        ButterKnife.bind(this);
        appContext = getContext().getApplicationContext();
        // The context must be an Activity; the cast throws otherwise, and the Activity is what
        // gets passed to JumpRouter.
        activity = (Activity) getContext();
    }

    public void setData(HomePickData homePickData, int index) {
        this.index = index;
        this.homePickData = homePickData;
        // Exceptions from reading or parsing the JSON are swallowed; the guard below then decides
        // from bannerData whether to go on.
        try {
            moduleTitle = this.homePickData.getModuleTitle();
            moduleDataJsonStr = this.homePickData.getModuleDataJsonStr();
            bannerData = new Gson().fromJson(moduleDataJsonStr, new TypeToken<MTopBannerData>() {
            }.getType());
        } catch (Exception e) {
        }
        // Without any items the method returns before touching the images.
        if (bannerData == null || bannerData.getBannerItemList() == null || bannerData.getBannerItemList().isEmpty()) {
            return;
        }

        // Slot order matches list order: item 0 goes to img1, item 1 to img2 and item 2 to img3.
        List<SuperDraweeView> imageViewList = new ArrayList<>();
        imageViewList.add(img1);
        imageViewList.add(img2);
        imageViewList.add(img3);

        // Items past the third are ignored. With fewer items, the unused slots are cleared below
        // so they keep no earlier image or listener.
        for (int i = 0; i < bannerData.getBannerItemList().size(); i++) {
            if (i < imageViewList.size()) {
                final MTopBannerData.BannerItem bannerItem = bannerData.getBannerItemList().get(i);
                ImageLoader.getInstance(appContext).loadImage(bannerItem.getBannerImgUrl(), imageViewList.get(i), 0.0F);
                // Copied into a final local so each lambda keeps its own slot index; tapping img2
                // reports suffix 2, because the element name appends position plus one.
                final int position = i;
                imageViewList.get(i).setOnClickListener(view -> {
                    JumpBean jumpBean = bannerItem.getJumpBean();
                    if (jumpBean != null) {
                        int jumpType = jumpBean.getJump_type();
                        TrackEventBean stat = new TrackEventBean();
                        stat.setEventType("click");
                        stat.setElementName("\u9996\u9875\u8f6e\u64adbanner".concat(String.valueOf(position+1)));
                        stat.setPagePath("\u9996\u9875/\u9996\u9875\u9876\u90e8\u5206\u7c7b1");
                        Properties properties = new Properties();
                        // Jump type 1 is tracked as goods with gid set to the jump value; other
                        // types are tracked as normal, with properties from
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

                        // The router tag is built from the page path and element name just
                        // tracked, so navigation and tracking share one path.
                        String tag = TrackUtil.buildTrackPath(false, stat.getPagePath(), stat.getElementName());
                        JumpRouter.jump(activity, jumpBean, tag);
                    }
                });
            }
        }
        // Starts at the item count, so with one item img2 and img3 are cleared, and with three or
        // more items the loop does not run.
        for (int i = bannerData.getBannerItemList().size(); i < imageViewList.size(); i++) {
            imageViewList.get(i).setImageDrawable(null);
            imageViewList.get(i).setOnClickListener(null);
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

}
