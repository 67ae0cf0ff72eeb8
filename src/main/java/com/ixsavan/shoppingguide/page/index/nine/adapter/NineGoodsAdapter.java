/*
 * Fills one 9.9 goods row: loads the picture with Glide, sets the title, and formats the price
 * through the price string resource.
 */
package com.ixsavan.shoppingguide.page.index.nine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1164747.R;
import com.dtk.lib_base.adapter.SimpleAdapter;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineGoodsBean;

/** A 9.9 tab's goods: picture, title and price. */
public class NineGoodsAdapter extends SimpleAdapter<NineGoodsBean> {

    public NineGoodsAdapter() {
        // Starts empty; the list presenter fills it with setNewData and addData.
        super(R.layout.item_nine_goods, null);
    }

    @Override
    protected void bind(View itemView, NineGoodsBean goods) {
        // Views are looked up on every bind, since the holder keeps only the row's root view.
        Glide.with(itemView.getContext()).load(goods.getPic()).into((ImageView) itemView.findViewById(R.id.img_goods_pic));
        ((TextView) itemView.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_goods_price)).setText(itemView.getContext().getString(R.string.price, goods.getPrice()));
    }
}
