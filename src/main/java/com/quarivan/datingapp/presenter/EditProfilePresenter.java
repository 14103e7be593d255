package com.quarivan.datingapp.presenter;

import com.quarivan.datingapp.interfaces.model.EditProfileModelActions;
import com.quarivan.datingapp.interfaces.presenter.EditProfilePresenterActions;
import com.quarivan.datingapp.interfaces.view.EditProfileViewActions;
import com.quarivan.datingapp.model.EditProfileModel;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Presenter for editing the profile: loads profile and prompts, and forwards saves, image and
 * prompt edits to the model.
 */
public class EditProfilePresenter extends BasePresenter<EditProfileViewActions, EditProfileModelActions> implements EditProfilePresenterActions.ViewActions, EditProfilePresenterActions.ModelActions {

    public EditProfilePresenter(EditProfileViewActions view) {
        super(view);
    }

    //region ViewActions

    @Override
    public void loadInApp() {

    }

    @Override
    public void onViewCreated() {
        // Requires both model and view; without a view nothing is loaded, so the pulse is never
        // left spinning.
        if (getModel() != null && getView() != null) {
            getView().showPulse();
            // Three independent requests; their callbacks may arrive in any order.
            getModel().getProfile(getContext());
            getModel().getPrompts(getContext());
            getModel().getAllAnsPrompt(getContext());

        }
    }

    @Override
    protected EditProfileModelActions createModelInstance() {
        return new EditProfileModel(this);
    }

    @Override
    public void onUserSaveClick(JSONObject user) {

        if (getModel() != null) {
            getModel().saveProfile(getContext(), user);
        }
    }


    @Override
    public void onImageDelete(JSONObject user) {

        if (getModel() != null) {
            getModel().deleteImage(getContext(), user);
        }
    }

    @Override
    public void onImageUpload(int pos, String data) {

        if (getModel() != null) {
            getModel().uploadPhotos(getContext(), pos, data);
        }
    }

    @Override
    public void onSaveEditedPrompts(JSONObject user, String id) {
        if (getModel() != null) {
            getModel().saveEditedPrompts(getContext(), user, id);
        }
    }

    @Override
    public void onAddPrompts(JSONObject user) {
        if (getModel() != null) {
            getModel().addPrompts(getContext(), user);
        }
    }

    @Override
    public void onDeletePrompts(String usrId) {
        if (getModel() != null) {
            getModel().deletePrompts(getContext(), usrId);
        }
    }

    @Override
    public void onAnswerGetSaved(ArrayList<AllPromptAnswerModel> models) {
        if (getView() != null) {
            getView().setPromptAnswer(models);
        }
    }

    @Override
    public UserProfile getUserData() {
        if (getView() != null) {
            // Returns null while no view is attached.
            return getView().getUserProfile();
        }
        return null;
    }
    //endregion

    //region ModelActions

    @Override
    public void onUserLoaded(UserProfile user) {
        if (getView() != null) {
            getView().showUser(user);
            // The pulse is hidden only by the profile load, not by the prompt requests.
            getView().hidePulse();
        }
    }

    @Override
    public void onUserSaved() {
        if (getView() != null) {
            // Unlocked before the view handles the saved result.
            getView().unlockUi();
            getView().onUserSaved();
        }
    }

    @Override
    public void onPhotoUploaded() {
        if (getView() != null) {
            getView().onPhotoUploaded();
        }
    }

    @Override
    public void onUserUpdate(UserProfile user) {
        if (getView() != null) {
            getView().refreshUser(user);
        }
    }

    @Override
    public void onUserImagesSaved() {
        if (getView() != null) {
            getView().onUserImageSaved();
        }
    }


    //endregion

}
