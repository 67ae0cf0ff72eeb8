/*
 * Fetches the invite poster data from the API path "invitePoster" and passes the entity, or the
 * failure, to the attached view.
 */
package com.ixsavan.shoppingguide.page.personal.invite.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.InvitePosterEntity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.ixsavan.shoppingguide.page.personal.invite.contract.InviteContract;
import com.ixsavan.shoppingguide.util.http.ApiClient;

public class InvitePresenter extends BasePresenter<InviteContract.IView> implements InviteContract.IPresenter {

    @Override
    public void loadInvitePoster(Context context) {
        ApiClient.<InvitePosterEntity>get("invitePoster", InvitePosterEntity.class).subscribe(result -> {
            // Both callbacks run on the main thread after the request ends, when the view may
            // already be detached, so each one checks for it first.
            if (getView() != null) {
                getView().showPoster(result.data);
            }
        }, e -> {
            if (getView() != null) {
                getView().showError(e);
            }
        });
    }
}
