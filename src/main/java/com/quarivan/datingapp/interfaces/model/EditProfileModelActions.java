package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * Model behind profile editing: photos, profile fields and prompts.
 */
public interface EditProfileModelActions extends BaseModelActions {
    void getProfile(Context context);

    /**
     * imagePosition is the slot the uploaded image at imagePath fills.
     */
    void uploadPhotos(Context context, int imagePosition, String imagePath);

    void saveProfile(Context context, JSONObject profile);

    void getAllAnsPrompt(Context context);

    void addPrompts(Context context, JSONObject prompts);

    void getPrompts(Context context);

    void deletePrompts(Context context, String promptId);

    /**
     * Replaces the contents of the prompt identified by promptId with the given JSON.
     */
    void saveEditedPrompts(Context context, JSONObject prompts, String promptId);

    void deleteImage(Context context, JSONObject JImages);
}
