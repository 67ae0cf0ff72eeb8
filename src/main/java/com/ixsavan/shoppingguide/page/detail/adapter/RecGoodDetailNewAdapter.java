/*
 * Drives a goods detail page as one RecyclerView: each row is a HomePickData entry in modules, and
 * the row's view type is that entry's module type. onCreateViewHolder maps the type to a layout
 * and holder class, and onBindViewHolder picks the work by holder class. Detail sections such as
 * pictures, labels, price, title, coupon, introduction, comments, store, recommend and hot sale
 * are bound from data kept in fields, so they ignore the row's entry. The banner, jigsaw and
 * graphic-image rows read their own entry from modules. The data setters store new data and mostly
 * call notifyDataSetChanged, while setModules, setCouponStyle, setPriceParams, setTitleFlag and
 * the listener setters refresh nothing, so callers must trigger a refresh (for example
 * notifyDataChanged) after changing them.
 */
package com.ixsavan.shoppingguide.page.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.adapter.holder.ModuleEmptyPlaceVH;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule0TopGoodsPic;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule1GoodsLab;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule3GoodsStore;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule4Recommend;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule5Graphic1Title;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule5Graphic2;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule6HotSale1Title;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModule6HotSale2;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.GoodsDetailModuleCommonts;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.ModuleCommodityCouponVH;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.ModuleCommodityIntroduceVH;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.ModuleCommodityPriceVH;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.ModuleCommodityTitleVH;
import com.ixsavan.shoppingguide.page.detail.adapter.vh.ModuleDetailRightVH;
import com.ixsavan.shoppingguide.page.detail.data.GoodsCommodityData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsGraphicData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsHotSaleData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsLabData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsRecommendData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsStoreData;
import com.ixsavan.shoppingguide.page.detail.data.GoodsTopPicData;
import com.ixsavan.shoppingguide.page.detail.bean.DetailPicBean;
import com.ixsavan.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.ixsavan.shoppingguide.page.detail.model.GoodsDetailInfo;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleBannerFixVH;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleJigsawPuzzleStyle2VH2;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleJigsawPuzzleStyle3VH;
import com.ixsavan.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleJigsawPuzzleStyle4VH;
import com.ixsavan.shoppingguide.page.index.home.obj.HomePickData;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.GoodsQuestionResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecGoodDetailNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType, so they must match the module types carried by
     * the HomePickData entries; codes 17 to 19 are not used, and any code not matched in
     * onCreateViewHolder, including MODULE_NONE, gets the empty placeholder holder.
     */
    public static final int MODULE_TOP_GOODS_PIC = 0;//0.顶部商品轮播图模块
    public static final int MODULE_GOODS_LAB = 1;//1.商品标签模块
    public static final int MODULE_PRICE = 2;//2.商品价格模块
    public static final int MODULE_TITLE = 3;//3.商品标题模块
    public static final int MODULE_COUPON = 4;//4.商品优惠券模块
    public static final int MODULE_INTRODUCE = 5;//5.商品简介模块
    public static final int MODULE_COMMENTS = 6;//6.最新评价模块
    public static final int MODULE_STORE = 7;//7.商品店铺模块
    public static final int MODULE_RECOMMEND = 8;//8.猜你喜欢模块
    public static final int MODULE_GRAPHIC_1_TITLE = 9;//9.图文详情模块: 标题
    public static final int MODULE_GRAPHIC_2 = 10;//10.图文详情模块: 图片们
    public static final int MODULE_HOT_SALE_1_TITLE = 11;//11.热销宝贝模块: 标题
    public static final int MODULE_HOT_SALE_2 = 12;//12.热销宝贝模块: 宝贝


    public static final int MODULE_BANNER_FIX = 13;//13.大首页精选:固定默认样式


    public static final int MODULE_JIGSAW_STYLE2 = 14;//14.拼图样式2
    public static final int MODULE_JIGSAW_STYLE3 = 15;//15.拼图样式3
    public static final int MODULE_JIGSAW_STYLE4 = 16;//16.拼图样式4


    public static final int MODULE_DETAIL_RIGHT = 20;//详情右侧悬浮模块

    public static final int MODULE_NONE = -1;//空

    /**
     * Passed into most section binds; setEnabled changes it and rebinds every row so all sections
     * see the same value.
     */
    private boolean enabled = true;

    private String goodsId;

    private String goodsCode;

    /**
     * Read only in onCreateViewHolder, so a new style reaches only coupon holders created
     * afterwards, not ones already created and being rebound.
     */
    private int couponStyle;

    private GoodsDetailInfo goodsDetailInfo;
    private GoodsTopPicData topPicData;
    private GoodsLabData labData;
    private GoodsCommodityData commodityData;
    private GoodsStoreData storeData;
    private GoodsRecommendData recommendData;
    private GoodsGraphicData graphicData;
    private List<DetailPicBean> graphicList;
    private GoodsHotSaleData hotSaleData;
    private CommentIntroResponse commentIntro;
    private GoodsQuestionResponse goodsQuestion;
    private GoodsDetailNewBean goodsDetailBean;


    /**
     * Replaces the row list with a copy of the given entries, and a null argument leaves it empty;
     * no notification is sent here, so getItemCount and getItemViewType change before RecyclerView
     * is told.
     */
    public void setModules(List<HomePickData> modules) {
        this.modules.clear();
        if (modules != null)
            this.modules.addAll(modules);
    }

    public void setCouponStyle(int style) {
        this.couponStyle = style;
    }

    private Activity activity;
    private Context context;

    public RecGoodDetailNewAdapter(Activity activity, String goodsId, GoodsDetailInfo goodsDetailInfo,
                                   GoodsTopPicData topPicData, GoodsLabData labData,
                                   GoodsCommodityData commodityData, GoodsStoreData storeData,
                                   GoodsRecommendData recommendData, GoodsGraphicData graphicData,
                                   GoodsHotSaleData hotSaleData, CommentIntroResponse commentIntro, GoodsQuestionResponse questionResponse, String code, GoodsDetailNewBean goodsDetailNewBean) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.goodsId = goodsId;
        this.goodsCode = code;
        this.goodsDetailInfo = goodsDetailInfo;
        this.topPicData = topPicData;
        this.labData = labData;
        this.commodityData = commodityData;
        this.storeData = storeData;
        this.recommendData = recommendData;
        this.graphicData = graphicData;
        // graphicData is dereferenced at once, so the constructor needs a non-null value;
        // graphicList is a cached picture list from it that only setGraphicData refreshes.
        this.graphicList = this.graphicData.getPicList();
        this.hotSaleData = hotSaleData;
        this.commentIntro = commentIntro;
        this.goodsQuestion = questionResponse;
        this.goodsDetailBean = goodsDetailNewBean;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws for a position outside modules, which cannot happen while modules and
        // getItemCount agree.
        return modules.get(position).getModuleType();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * Callback for the comments row; the adapter relays the comments holder's request through
     * whatever listener is set when the request happens.
     */
    public interface OnCommentsRequestListener {

        void onRequested();

    }

    private OnCommentsRequestListener commentsListener;

    public void setCommentsListener(OnCommentsRequestListener commentsListener) {
        this.commentsListener = commentsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        com.dtk.lib_base.log.LogUtil.print("RecNineNewListHotNewAdapter--onCreateViewHolder->" + viewType);

        RecyclerView.ViewHolder viewHolder;
        View view;
        // Each branch inflates its layout with a null parent and wraps it in the matching holder;
        // the holders of price, title, coupon and introduce also receive goodsDetailInfo at
        // creation time.
        if (viewType == MODULE_BANNER_FIX) {
            view = View.inflate(parent.getContext(), R.layout.layout_index_home_pick_modules_banner_fix, null);
            viewHolder = new HomeModuleBannerFixVH(view, activity);
        } else if (viewType == MODULE_JIGSAW_STYLE2) {
            view = View.inflate(parent.getContext(), R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style2_gridview, null);
            viewHolder = new HomeModuleJigsawPuzzleStyle2VH2(view, activity);
        } else if (viewType == MODULE_JIGSAW_STYLE3) {
            view = View.inflate(parent.getContext(), R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style3, null);
            viewHolder = new HomeModuleJigsawPuzzleStyle3VH(view, activity);
        } else if (viewType == MODULE_JIGSAW_STYLE4) {
            view = View.inflate(parent.getContext(), R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style4, null);
            viewHolder = new HomeModuleJigsawPuzzleStyle4VH(view, activity);
        } else if (viewType == MODULE_TOP_GOODS_PIC) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_0_top_goods_pic, null);
            viewHolder = new GoodsDetailModule0TopGoodsPic(view, activity);
        } else if (viewType == MODULE_GOODS_LAB) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_1_top_lab, null);
            viewHolder = new GoodsDetailModule1GoodsLab(view, activity);
        } else if (viewType == MODULE_PRICE) {
            view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_price, null);
            viewHolder = new ModuleCommodityPriceVH(view, activity, goodsDetailInfo);
        } else if (viewType == MODULE_TITLE) {
            view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_title, null);
            viewHolder = new ModuleCommodityTitleVH(view, activity, goodsDetailInfo);
        } else if (viewType == MODULE_DETAIL_RIGHT){
            view = View.inflate(parent.getContext(), R.layout.detail_layout_right, null);
            viewHolder = new ModuleDetailRightVH(view, activity);
        } else if (viewType == MODULE_COUPON) {
            // Styles 2, 3, 4 and 5 each choose their own coupon layout and every other value, for
            // example the default 0, falls to the base layout; in all cases couponStyle is also
            // handed to the holder so it can match the layout.
            if (couponStyle == 2) {
                view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_coupon2, null);
                viewHolder = new ModuleCommodityCouponVH(view, activity, goodsDetailInfo, couponStyle);
            } else if (couponStyle == 3) {
                view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_coupon3, null);
                viewHolder = new ModuleCommodityCouponVH(view, activity, goodsDetailInfo, couponStyle);
            } else if (couponStyle == 4) {
                view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_coupon4, null);
                viewHolder = new ModuleCommodityCouponVH(view, activity, goodsDetailInfo, couponStyle);
            } else if (couponStyle == 5) {
                view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_coupon5, null);
                viewHolder = new ModuleCommodityCouponVH(view, activity, goodsDetailInfo, couponStyle);
            } else {
                view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_coupon, null);
                viewHolder = new ModuleCommodityCouponVH(view, activity, goodsDetailInfo, couponStyle);
            }
        } else if (viewType == MODULE_INTRODUCE) {
            view = View.inflate(parent.getContext(), R.layout.layout_module_commodity_introduce, null);
            viewHolder = new ModuleCommodityIntroduceVH(view, activity, goodsDetailInfo);
        } else if (viewType == MODULE_COMMENTS) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_details_comments_module, null);
            // The comments holder is given goodsId and goodsCode once at creation; changing them
            // later would not reach existing holders.
            viewHolder = new GoodsDetailModuleCommonts(view, activity, goodsId, goodsCode);
        } else if (viewType == MODULE_STORE) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_3_top_goods_store, null);
            viewHolder = new GoodsDetailModule3GoodsStore(view, activity);
        } else if (viewType == MODULE_RECOMMEND) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_4_top_recycler_recommend_grid_horizontal, null);
            viewHolder = new GoodsDetailModule4Recommend(view, activity);
        } else if (viewType == MODULE_GRAPHIC_1_TITLE) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_5_graphic_1_title, null);
            viewHolder = new GoodsDetailModule5Graphic1Title(view, activity);
        } else if (viewType == MODULE_GRAPHIC_2) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_5_graphic_2, null);
            viewHolder = new GoodsDetailModule5Graphic2(view, activity);
        } else if (viewType == MODULE_HOT_SALE_1_TITLE) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_6_hot_sale_1_title, null);
            viewHolder = new GoodsDetailModule6HotSale1Title(view, activity);
        } else if (viewType == MODULE_HOT_SALE_2) {
            view = View.inflate(parent.getContext(), R.layout.layout_goods_detail_new_6_hot_sale_2, null);
            viewHolder = new GoodsDetailModule6HotSale2(view, activity);
        } else {
            view = View.inflate(parent.getContext(), R.layout.layout_status_empty_holder, null);
            viewHolder = new ModuleEmptyPlaceVH(view, activity);
        }
        return viewHolder;
    }

    /**
     * Clears the registry of module id to index used by the banner and jigsaw style 2 binds; it
     * sends no refresh.
     */
    public void clearModuleIds() {
        moduleIdPositions.clear();
    }

    /**
     * Records an index for a module id, and a repeated id overwrites the earlier index.
     */
    public void putModuleId(String moduleId, int position) {
        moduleIdPositions.put(moduleId, position);
    }

    private Map<String, Integer> moduleIdPositions = new HashMap<>();

    /**
     * Forwarded to each bind of the title row; the setter triggers no refresh, so it applies from
     * the next bind.
     */
    private boolean titleFlag = true;
    public void setTitleFlag(boolean flag){
        this.titleFlag = flag;
    }

    /**
     * Price settings, all 1 by default, pushed into the price holder before every bind of that
     * row; setPriceParams alone does not rebind.
     */
    private int priceMode = 1;
    private int priceCount = 1;
    private int priceDisplay = 1;

    public void setPriceParams(int mode, int count, int display){
        this.priceMode = mode;
        this.priceCount = count;
        this.priceDisplay = display;
    }

    private List<HomePickData> modules = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The holder's adapter position is used to index modules for the rows that read their own
        // entry.
        final int position = holder.getAdapterPosition();
        // Rows for sections 0 to 5 bind from shared fields, so two rows of the same type would
        // show the same content.
        if (holder instanceof GoodsDetailModule0TopGoodsPic) {
            //0.顶部商品图片栏
            ((GoodsDetailModule0TopGoodsPic) holder).bind(topPicData, enabled);

        } else if (holder instanceof GoodsDetailModule1GoodsLab) {
            //1.商品标签栏
            ((GoodsDetailModule1GoodsLab) holder).bind(labData, enabled);

        } else if (holder instanceof ModuleCommodityPriceVH) {
            //2.商品价格
            ((ModuleCommodityPriceVH) holder).setPriceParams(priceMode, priceCount, priceDisplay);
            ((ModuleCommodityPriceVH) holder).bind(commodityData, enabled);

        } else if (holder instanceof ModuleCommodityTitleVH) {
            //3.商品标题
                ((ModuleCommodityTitleVH) holder).bind(commodityData, enabled, titleFlag);


        } else if (holder instanceof ModuleCommodityIntroduceVH) {
            //5.商品简述
            ((ModuleCommodityIntroduceVH) holder).bind(commodityData, enabled);


        } else if (holder instanceof ModuleCommodityCouponVH) {
            //4.优惠券

            ((ModuleCommodityCouponVH) holder).bind(commodityData, enabled);
        } else if (holder instanceof HomeModuleBannerFixVH) {
            //13.banner轮播
            HomePickData moduleData = modules.get(position);
            // A banner module whose id was never registered through putModuleId gets page index 0.
            Integer registeredIndex = moduleIdPositions.get(moduleData.getModuleId());
            int pageIndex = registeredIndex == null ? 0 : registeredIndex;

            ((HomeModuleBannerFixVH) holder).setType(-1);
            ((HomeModuleBannerFixVH) holder).bind(moduleData, position, pageIndex);
        } else if (holder instanceof HomeModuleJigsawPuzzleStyle2VH2) {
            //14.拼图样式2
            HomePickData moduleData = modules.get(position);
            //未登记或为0时取默认值4
            int pageIndex = 4;
            // An unregistered id makes the map return null, and unboxing it into int throws; the
            // catch keeps the default 4, so for example a module registered at 2 binds with 2, one
            // never registered binds with 4.
            try {
                pageIndex = moduleIdPositions.get(moduleData.getModuleId());
            } catch (Exception e) {

            }
            // A registered 0 is also mapped to 4, so this row never binds with index 0.
            if (pageIndex == 0) {
                pageIndex = 4;
            }
            ((HomeModuleJigsawPuzzleStyle2VH2) holder).bind(moduleData, pageIndex);
        } else if (holder instanceof HomeModuleJigsawPuzzleStyle3VH) {
            //15.拼图样式3
            HomePickData moduleData = modules.get(position);

            ((HomeModuleJigsawPuzzleStyle3VH) holder).setType(-1);
            ((HomeModuleJigsawPuzzleStyle3VH) holder).bind(moduleData, position);
        } else if (holder instanceof HomeModuleJigsawPuzzleStyle4VH) {
            //16.拼图样式4
            HomePickData moduleData = modules.get(position);

            ((HomeModuleJigsawPuzzleStyle4VH) holder).setType(-1);
            ((HomeModuleJigsawPuzzleStyle4VH) holder).bind(moduleData, position);
        }else if (holder instanceof GoodsDetailModuleCommonts) {
            //6.最新评论模块
            GoodsDetailModuleCommonts commonts = (GoodsDetailModuleCommonts) holder;
            // A fresh lambda is set on every bind and reads commentsListener only when called, so
            // a listener set after binding is still reached, and a null listener makes the request
            // a no-op.
            commonts.setOnRequestListener(() -> {
                if (commentsListener != null)
                    commentsListener.onRequested();
            });

            // commentIntro is the value from the constructor or the latest setCommentIntro, which
            // rebinds this row through a full refresh.
            commonts.bind(commentIntro, enabled);
        } else if (holder instanceof GoodsDetailModule3GoodsStore) {
            //7.店铺模块
            ((GoodsDetailModule3GoodsStore) holder).bind(storeData, enabled);

        } else if (holder instanceof GoodsDetailModule4Recommend) {
            //8.猜你喜欢模块
            ((GoodsDetailModule4Recommend) holder).bind(recommendData, enabled);

        } else if (holder instanceof GoodsDetailModule5Graphic1Title) {
            //9.图文详情模块: 标题
            ((GoodsDetailModule5Graphic1Title) holder).bind(graphicList);

        } else if (holder instanceof GoodsDetailModule5Graphic2) {
            //10.图文详情模块: 精美图们
            String jsonStr = modules.get(position).getModuleDataJsonStr();
            // Each bind parses this row's JSON into a DetailPicBean with a new Gson, so the
            // pictures come from the module entry rather than from graphicList.
            Gson gson_graphic = new Gson();
            DetailPicBean bean_graphic = gson_graphic.fromJson(
                    jsonStr,
                    new TypeToken<DetailPicBean>() {
                    }.getType()
            );

            ((GoodsDetailModule5Graphic2) holder).bind(bean_graphic);


        } else if (holder instanceof GoodsDetailModule6HotSale1Title) {
            //11.热销商品模块标题
            ((GoodsDetailModule6HotSale1Title) holder).bind();
        } else if (holder instanceof GoodsDetailModule6HotSale2) {
            //12.热销商品模块
            ((GoodsDetailModule6HotSale2) holder).bind(hotSaleData);
        } else if (holder instanceof ModuleDetailRightVH) {
            //右侧悬浮模块
            ((ModuleDetailRightVH) holder).bind(commodityData, rightListener);

        }
    }

    /**
     * The row count depends only on modules; the section data fields add no rows of their own.
     */
    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Public entry to a full refresh, needed after setModules, setCouponStyle, setPriceParams or
     * setTitleFlag because they send none.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Each of these setters swaps one section's data and rebinds every row, since the affected
     * positions are not looked up.
     */
    public void setTopPicData(GoodsTopPicData topPicData) {
        this.topPicData = topPicData;

        notifyDataSetChanged();
    }

    public void setLabData(GoodsLabData labData) {
        this.labData = labData;

        notifyDataSetChanged();
    }

    public void setCommodityData(GoodsCommodityData commodityData) {
        this.commodityData = commodityData;

        notifyDataSetChanged();
    }

    public void setCommentIntro(CommentIntroResponse commentIntro) {
        this.commentIntro = commentIntro;

        notifyDataSetChanged();
    }

    public void setStoreData(GoodsStoreData storeData) {
        this.storeData = storeData;

        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this sends no refresh, so the graphic title row shows the new
     * picture list only at its next bind; a null argument fails when getPicList is called.
     */
    public void setGraphicData(GoodsGraphicData graphicData) {
        this.graphicData = graphicData;
        this.graphicList = this.graphicData.getPicList();
    }

    public void setRecommendAndHotSale(GoodsRecommendData recommendData, GoodsHotSaleData hotSaleData) {
        this.recommendData = recommendData;
        // Position 4 is signalled first, and the full refresh that follows rebinds every row,
        // including the recommend and hot-sale holders, with both new values.
        notifyItemChanged(4);

        this.hotSaleData = hotSaleData;

        notifyDataSetChanged();
    }

    /**
     * Sections read enabled at bind time, so the full refresh is what makes the new value visible.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        notifyDataSetChanged();
    }

    /**
     * Same steps as setTopPicData: store the data, then rebind all rows.
     */
    public void resetTopPicData(GoodsTopPicData topPicData) {
        this.topPicData = topPicData;

        notifyDataSetChanged();
    }

    /**
     * Callback handed to the right floating holder on each of its binds, together with
     * commodityData.
     */
    public interface OnRightActionListener{
        void onRightAction();
    }

    private OnRightActionListener rightListener;

    /**
     * No refresh is triggered here; the right holder receives the new listener the next time that
     * row is bound.
     */
    public void setRightListener(OnRightActionListener listener) {
        this.rightListener = listener;
    }
}
