/*
 * Discovery presenter contract. ViewActions takes user and pass clicks for a UserProfile.
 * ModelActions receives a loaded user list, a removal notice and an out-of-likes signal.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

public interface DiscoveryPresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void onUserClick(UserProfile user);

        void onPassClick(UserProfile user);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        void onUsersLoaded(ArrayList<UserProfile> userModels);

        void onUserRemoved();

        void onOutOfLikes();
    }
}
