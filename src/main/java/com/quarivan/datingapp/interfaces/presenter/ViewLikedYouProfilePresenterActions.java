/*
 * Presenter contract for a profile that liked the current user, extending the purchase contract.
 * ViewActions takes argument-free clicks for like, dislike, superlike, quick note, invite, not
 * interested and match us. ModelActions receives the liked, disliked, superliked, not-interested
 * and matched results, the loaded UserProfile, and out-of-likes, superlikes and quick-notes
 * signals.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;

public interface ViewLikedYouProfilePresenterActions extends InAppPresenterActions {
    interface ViewActions extends InAppPresenterActions.ViewActions {
        void onLikeClicked();

        void onDislikeClicked();

        void onQuickNoteClicked();

        void onSuperLikeClicked();

        void onInviteClick();

        void onNotInterestedClicked();

        void onMatchusClicked();
    }

    interface ModelActions extends InAppPresenterActions.ModelActions {
        void onUserLiked();

        void onUserDisliked();

        void onUserLoaded(UserProfile user);

        void onUserSuperLiked();

        void onOutOfQuickNotes();

        void onOutOfLikes();

        void onOutOfSuperLikes();

        void onUserNotInterested();

        void onUserMatchedUs();
    }
}
