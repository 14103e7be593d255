/*
 * Profile-editor presenter contract. ViewActions mirrors the six editing calls of
 * EditProfileModelActions with the same arguments but no Context. ModelActions receives loaded and
 * updated users, save and upload notices, and the prompt answer list.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

public interface EditProfilePresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void onAddPrompts(JSONObject prompt);
        void onImageUpload(int imagePosition, String imagePath);
        void onUserSaveClick(JSONObject profile);
        void onImageDelete(JSONObject images);
        void onDeletePrompts(String answerId);
        void onSaveEditedPrompts(JSONObject prompt, String answerId);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        void onUserLoaded(UserProfile user);
        void onUserSaved();

        /**
         * The only member declared here that returns a value, handing a UserProfile back to its
         * caller.
         */
        UserProfile getUserData();
        void onUserImagesSaved();
        void onPhotoUploaded();
        void onUserUpdate(UserProfile user);
        void onAnswerGetSaved(ArrayList<AllPromptAnswerModel> answerlist);
    }
}
