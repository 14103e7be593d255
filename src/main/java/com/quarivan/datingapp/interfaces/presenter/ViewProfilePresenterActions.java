/*
 * Profile-view presenter contract on the purchase contract. It matches
 * ViewLikedYouProfilePresenterActions, except that ViewActions has markAsViewed in place of the
 * not-interested and match-us clicks, and ModelActions has onSuperLikeAnimation in place of those
 * two results.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;

public interface ViewProfilePresenterActions extends InAppPresenterActions {
    interface ViewActions extends InAppPresenterActions.ViewActions {
        void onLikeClicked();

        void onDislikeClicked();

        void onQuickNoteClicked();

        void onSuperLikeClicked();

        void onInviteClick();

        void markAsViewed();
    }

    interface ModelActions extends InAppPresenterActions.ModelActions {
        void onUserLiked();

        void onUserDisliked();

        void onUserLoaded(UserProfile user);

        void onOutOfLikes();

        void onSuperLikeAnimation();

        void onOutOfQuickNotes();

        void onUserSuperLiked();

        void onOutOfSuperLikes();
    }
}
