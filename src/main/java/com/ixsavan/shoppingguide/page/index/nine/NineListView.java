/*
 * Hands a 9.9 tab's presenter its goods list, its tab, its statistics key and the floating buttons
 * that overlay the list.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_base.mvp.BaseView;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.ixsavan.shoppingguide.widget.recycler.BetterRecyclerView;

public interface NineListView extends BaseView {
    BetterRecyclerView getGoodsRecycler();

    NineNewTabBean getTabBean();

    String getStatKey();

    /**
     * The container of both float parts: getFloatNumLayout shows while the list moves,
     * getFloatToTopLayout when it rests.
     */
    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopLayout();
}
