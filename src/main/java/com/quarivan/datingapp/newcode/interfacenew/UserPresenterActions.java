/*
 * Groups the presenter contracts for one screen. The model side adds nothing to its base. On the
 * view side, the presenter pushes a profile, an animation flag and two separate click events.
 */
package com.quarivan.datingapp.newcode.interfacenew;

import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;
import com.quarivan.datingapp.newcode.model.UserProfile;

public interface UserPresenterActions extends BasePresenterActions {
    interface ModelActions extends BasePresenterActions.ModelActions {

    }

    interface ViewActions extends BasePresenterActions.ViewActions {
        void updateUser(UserProfile data);

        void onAnimation(boolean from);

        void onImageClick();

        void onInstaClick();
    }
}
