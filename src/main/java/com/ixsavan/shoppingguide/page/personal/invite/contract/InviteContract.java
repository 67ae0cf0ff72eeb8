/*
 * Contract for the invite screen: the presenter loads poster data, then hands the view either the
 * entity or the error.
 */
package com.ixsavan.shoppingguide.page.personal.invite.contract;

import android.content.Context;

import com.dtk.lib_base.entity.InvitePosterEntity;

public interface InviteContract {

    interface IView {
        void showPoster(InvitePosterEntity entity);

        void showError(Throwable e);
    }

    interface IPresenter {
        void loadInvitePoster(Context context);
    }
}
