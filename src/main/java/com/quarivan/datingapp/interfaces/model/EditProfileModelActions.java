/*
 * Model contract for the profile editor, on top of BaseModelActions. Every method takes a Context.
 * Together they cover loading the profile, uploading and deleting photos, saving profile JSON, and
 * adding, listing, deleting and editing prompt answers.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

import org.json.JSONObject;

public interface EditProfileModelActions extends BaseModelActions {
    void getProfile(Context context);

    void uploadPhotos(Context context, int imagePosition, String imagePath);

    void saveProfile(Context context, JSONObject profile);

    void getAllAnsPrompt(Context context);

    void addPrompts(Context context, JSONObject prompt);

    void getPrompts(Context context);

    /**
     * Existing prompt answers are addressed by a String id, here and in saveEditedPrompts, while a
     * new prompt is passed as JSON only.
     */
    void deletePrompts(Context context, String answerId);

    /**
     * Replaces the contents of the prompt answer identified by answerId with the given JSON.
     */
    void saveEditedPrompts(Context context, JSONObject prompt, String answerId);

    void deleteImage(Context context, JSONObject images);
}
