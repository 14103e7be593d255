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
         * position is the index of the image now shown.
         */
        void onUpdatePos(int position);

        void onImageClick();

        void onInstaClick();

        void updateUser(UserProfile user);

        /**
         * isAnimated tells whether a card animation is running.
         */
        void onAnimation(boolean isAnimated);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        void onReportedUser();

        void onBlockedUser();
    }
}
