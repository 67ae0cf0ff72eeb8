/*
 * Fills the 9.9 page's navigation entries with a picture and a title, and passes a tapped entry's
 * url to the listener given at construction.
 */
package com.ixsavan.shoppingguide.page.index.nine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1164747.R;
import com.dtk.lib_base.adapter.SimpleAdapter;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineNavBean;

/** The 9.9 page's top navigation: picture and title; a tap hands the entry's url on. */
public class NineNavAdapter extends SimpleAdapter<NineNavBean> {
    /**
     * In IndexNinePresenter this is handlePushUrl, so a tap opens the entry's url.
     */
    private final OnNavClickListener listener;

    public interface OnNavClickListener {
        void onNavClick(String url);
    }

    public NineNavAdapter(OnNavClickListener listener) {
        super(R.layout.item_nine_nav, null);
        this.listener = listener;
    }

    @Override
    protected void bind(View itemView, NineNavBean nav) {
        Glide.with(itemView.getContext()).load(nav.getPic()).into((ImageView) itemView.findViewById(R.id.img_nav_pic));
        ((TextView) itemView.findViewById(R.id.tv_nav_title)).setText(nav.getTitle());
        // Set again on each bind, so a recycled row always opens the entry it currently shows.
        itemView.setOnClickListener(v -> listener.onNavClick(nav.getUrl()));
    }
}
