package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;

/**
 * Presenter for a single user card.
 */
public interface UserPresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void reportUser(String reason);

        void blockUser();

        /**
         * dir gives the direction to move the current position.
         */
        void onUpdatePos(int dir);

        void onImageClick();

        void onInstaClick();

        void updateUser(UserProfile user);

        /**
         * disc chooses which animation the card plays.
         */
        void onAnimation(boolean disc);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        void onReportedUser();

        void onBlockedUser();
    }
}
