/*
 * Menu presenter contract extending the purchase contract. ViewActions adds recharge requests,
 * invites by id and menu clicks. ModelActions receives the user, the recharge outcome (a Throwable
 * on failure), a superlike count and invite success.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;

public interface MenuPresenterActions extends InAppPresenterActions {
    interface ViewActions extends InAppPresenterActions.ViewActions {
        void requestRecharge();

        void invite(String inviteId);

        /**
         * itemId is the view id of the clicked menu item.
         */
        void onMenuItemClick(int itemId);
    }

    interface ModelActions extends InAppPresenterActions.ModelActions {
        void onUserLoaded(UserProfile user);

        void onRecharged();

        void onRechargeFailure(Throwable throwable);

        void onSuperLikesLoaded(int resCount);

        void onSuccessInvite();
    }
}
