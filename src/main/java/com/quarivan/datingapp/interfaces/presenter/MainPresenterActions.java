/*
 * Main-screen presenter contract. The outer interface extends BasePresenterActions, but both
 * nested interfaces extend the InAppPresenterActions versions, so implementers also take on the
 * purchase calls and price callbacks. ViewActions covers card actions, navigation clicks,
 * location, settings and the current user. ModelActions receives the loaded users and the outcome
 * of each like, dislike or superlike, plus out-of-quota and unread signals.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.newcode.model.WidenAge;

import java.util.List;

public interface MainPresenterActions extends BasePresenterActions {
    interface ViewActions extends InAppPresenterActions.ViewActions {

        void onDiscoveryClicked();

        void onQuickNoteClicked();

        /**
         * loadNext is the only argument any of the card-action clicks carries.
         */
        void onLikeClicked(boolean loadNext);

        void onChatIconClicked();

        void onDislikeClicked();

        void onSuperLikeClicked();

        void onSuperchargedClick();

        void onSheytoonSelectClick();

        void loadUsers();

        void onDirectSettingsClick();

        void onInviteClick();

        void onSettingsClicked();

        void onLocationOk(android.location.Location location);

        void blockUser();

        void reportUser(String reason);

        /**
         * Settings arrive here as one WidenAge model, rather than the separate bounds and distance
         * that MainModelActions.setSettings takes.
         */
        void onUpdateSettingsClicked(WidenAge widenAge);

        void setCurrentUser(UserProfile currUser);


        void getUnreadMsg();
        void onRechargeUsersClick();

        void markAsViewed();

        /**
         * The only member declared in this ViewActions that returns a value.
         */
        boolean getIsVIP();

        void mailClick();
        
    }

    interface ModelActions extends InAppPresenterActions.ModelActions {

        void onUsersLoaded(List<UserProfile> userModels);

        void onUserDisliked();

        void onUserLiked();

        void onUserSuperLiked();

        void onUserLoaded(UserProfile user);

        void onMatch();

        void onSuperLikeAnimation();

        void onOutOfLikes();

        void onOutOfQuickNotes();

        void onOutOfSuperLikes();

        void onInActive(boolean isEnable);

        void checkUnReadMsg(boolean isUnreadmessage);

    }
}
