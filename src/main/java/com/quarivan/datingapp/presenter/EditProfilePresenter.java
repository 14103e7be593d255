/*
 * Mediates the profile-editing screen. On view creation it shows a pulse and starts three loads
 * from the model: the profile, the prompt list and all prompt answers. Save, photo upload, image
 * delete and prompt add, edit and delete requests are forwarded to the model together with the
 * view's context. The model's callbacks come back as view updates, and the pulse is hidden when
 * the profile arrives. Each forward is skipped when there is no model, and each view update is
 * skipped when the view is gone.
 */
package com.quarivan.datingapp.presenter;

import com.quarivan.datingapp.interfaces.model.EditProfileModelActions;
import com.quarivan.datingapp.interfaces.presenter.EditProfilePresenterActions;
import com.quarivan.datingapp.interfaces.view.EditProfileViewActions;
import com.quarivan.datingapp.model.EditProfileModel;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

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
        // Both model and view must exist. The pulse shown here is hidden only by onUserLoaded, so
        // the loads start only when there is a view to show it.
        if (getModel() != null && getView() != null) {
            getView().showPulse();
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
    public void onUserSaveClick(JSONObject profile) {

        if (getModel() != null) {
            // The profile JSON goes to the model as given. The UI is unlocked again in onUserSaved
            // or, on failure, by BasePresenter.onError.
            getModel().saveProfile(getContext(), profile);
        }
    }


    @Override
    public void onImageDelete(JSONObject images) {

        if (getModel() != null) {
            getModel().deleteImage(getContext(), images);
        }
    }

    @Override
    public void onImageUpload(int imagePosition, String imagePath) {

        if (getModel() != null) {
            // imagePosition tells the model which slot the file at imagePath fills. Completion
            // comes back through onPhotoUploaded.
            getModel().uploadPhotos(getContext(), imagePosition, imagePath);
        }
    }

    @Override
    public void onSaveEditedPrompts(JSONObject prompt, String answerId) {
        if (getModel() != null) {
            // answerId picks the existing answer to replace. By contrast, onAddPrompts sends a
            // prompt with no id and onDeletePrompts sends only the id.
            getModel().saveEditedPrompts(getContext(), prompt, answerId);
        }
    }

    @Override
    public void onAddPrompts(JSONObject prompt) {
        if (getModel() != null) {
            getModel().addPrompts(getContext(), prompt);
        }
    }

    @Override
    public void onDeletePrompts(String answerId) {
        if (getModel() != null) {
            getModel().deletePrompts(getContext(), answerId);
        }
    }

    @Override
    public void onAnswerGetSaved(ArrayList<AllPromptAnswerModel> models) {
        if (getView() != null) {
            getView().setPromptAnswer(models);
        }
    }

    /**
     * Lets the model read the profile the view currently holds. Returns null once the view is gone
     * or the presenter has been destroyed.
     */
    @Override
    public UserProfile getUserData() {
        if (getView() != null) {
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
            getView().hidePulse();
        }
    }

    @Override
    public void onUserSaved() {
        if (getView() != null) {
            // The UI is unlocked before the view's own saved handler runs.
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

    /**
     * Unlike onUserLoaded, this refreshes a user already on screen and leaves the pulse alone.
     */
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
