package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

/**
 * Edit-profile screen contract; the presenter can also read the current user back from the view
 * through getUserProfile.
 */
public interface EditProfileViewActions extends BaseViewActions {

    void showUser(UserProfile userProfile);

    void refreshUser(UserProfile user);

    UserProfile getUserProfile();

    void onUserSaved();

    void showPulse();

    void hidePulse();

    void setPromptAnswer(ArrayList<AllPromptAnswerModel> list);

    void onPhotoUploaded();

    void onUserImageSaved();

    void showFirstSettingsDialog();
}
