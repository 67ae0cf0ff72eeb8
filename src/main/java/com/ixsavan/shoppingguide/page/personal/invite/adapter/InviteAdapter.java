/*
 * Binds the invite poster list. Each item loads one poster URL into its image with Glide and shows
 * the stored invite code beneath it. Items bound before setShareInfo runs show an empty code.
 */
package com.ixsavan.shoppingguide.page.personal.invite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1164747.R;
import com.dtk.lib_base.adapter.SimpleAdapter;

import java.util.List;

/**
 * The invite posters' carousel: each poster with the invite code under it.
 */
public class InviteAdapter extends SimpleAdapter<String> {
    private String inviteCode;

    public InviteAdapter(List<String> posters) {
        super(R.layout.item_invite_poster, posters);
    }

    public void setShareInfo(String downloadAddress, String inviteCode) {
        this.inviteCode = inviteCode;
        // Each row reads inviteCode only when it is bound, so every visible item must be rebound
        // to show a new code.
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View itemView, String posterUrl) {
        Glide.with(itemView.getContext()).load(posterUrl).into((ImageView) itemView.findViewById(R.id.img_poster));
        ((TextView) itemView.findViewById(R.id.tv_poster_code)).setText(inviteCode);
    }
}
