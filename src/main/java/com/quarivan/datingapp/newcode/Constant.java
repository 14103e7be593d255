/*
 * Keeps the user's gender and the prompt question and answer lists in preference storage through
 * PreferenceConnector. Both lists are stored as Gson JSON strings under the keys
 * "PROMPTS_PREFERENCE_QUESTION" and "ALL_ANSWER_PROMPTS". Lists written by savePromptsQuestion and
 * saveAllAnswerPrompts are read back by getPromptsQuestionData, which removes answered prompts,
 * and by getPromptQuestion, which looks up one prompt's text. setGender also caches the profile in
 * Utils.userProfile.
 */
package com.quarivan.datingapp.newcode;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.Prompt;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Constant {

    /**
     * Each REMOVE_TYPE value is the same text as its field name.
     */
    public static String REMOVE_TYPE = "REMOVE_TYPE";
    public static String REMOVE_TYPE_DM = "REMOVE_TYPE_DM";
    public static String REMOVE_TYPE_LIKE = "REMOVE_TYPE_LIKE";
    public static String REMOVE_TYPE_SUPER_LIKE = "REMOVE_TYPE_SUPER_LIKE";
    public static String REMOVE_TYPE_DISLIKE = "REMOVE_TYPE_DISLIKE";


    /**
     * A null profile changes nothing. Any other profile replaces Utils.userProfile, but "gender"
     * is only written for an exact, case-sensitive "male" or "female", so any other value leaves
     * the previously stored gender in place.
     */
    public static void setGender(UserProfile updateProfileResponse, Context context) {
        if (updateProfileResponse != null) {
            Utils.userProfile = updateProfileResponse;
            if (updateProfileResponse.getGender() != null) {
                if (updateProfileResponse.getGender().equals("male")) {
                    PreferenceConnector.writeString(context, "gender", "male");
                } else if (updateProfileResponse.getGender().equals("female")) {
                    PreferenceConnector.writeString(context, "gender", "female");
                }
            }
        }
    }

    public static void savePromptsQuestion(Context context, ArrayList<Prompt> promptsPreference) {
        // Overwrites the whole stored list; a null list is written as the JSON text "null", which
        // the readers below turn back into an empty list.
        PreferenceConnector.writeString(context, "PROMPTS_PREFERENCE_QUESTION", new Gson().toJson(promptsPreference));
    }

    // Returns the stored prompts that have not been answered yet.
    public static ArrayList<Prompt> getPromptsQuestionData(Context context) {
        ArrayList<Prompt> promptsPreference = new ArrayList<>();
        String json = PreferenceConnector.readString(context, "PROMPTS_PREFERENCE_QUESTION", "");

        if (json.length() > 0) {
            Type listType = new TypeToken<ArrayList<Prompt>>() {
            }.getType();
            // Gson returns null for the stored text "null", hence the fallback below.
            promptsPreference = (new Gson()).fromJson(json, listType);
            if (promptsPreference == null) {
                promptsPreference = new ArrayList<>();
            }
        }

        // Each prompt is checked against every answer, so the cost grows with prompts times
        // answers. For example, prompts with ids 1, 2 and 3 and one answer whose prompt_id is 2
        // give [1, 3]; a prompt stored twice is kept twice.
        ArrayList<AllPromptAnswerModel> allAnswerPrompts = new ArrayList(getAllAnswerPrompts(context));
        ArrayList<Prompt> newArray = new ArrayList<>();
        for (int i = 0; i < promptsPreference.size(); i++) {
            Prompt prompt = promptsPreference.get(i);
            boolean isToAdd = true;
            for (int j = 0; j < allAnswerPrompts.size(); j++) {
                // The loop keeps scanning after a match, but one match is enough to exclude the
                // prompt.
                if (allAnswerPrompts.get(j).getPrompt_id().equals(prompt.getId())) {
                    isToAdd = false;
                }
            }
            if (isToAdd) {
                newArray.add(promptsPreference.get(i));
            }
        }

        return newArray;
    }


    /**
     * Never returns null: an empty stored string or a Gson null result both give an empty list.
     */
    public static ArrayList<AllPromptAnswerModel> getAllAnswerPrompts(Context context) {
        ArrayList<AllPromptAnswerModel> allAnswerPrompts = new ArrayList<>();
        String json = PreferenceConnector.readString(context, "ALL_ANSWER_PROMPTS", "");

        if (json.length() > 0) {
            Type listType = new TypeToken<ArrayList<AllPromptAnswerModel>>() {
            }.getType();
            allAnswerPrompts = (new Gson()).fromJson(json, listType);
        }
        if (allAnswerPrompts == null) {
            allAnswerPrompts = new ArrayList<>();
        }
        return allAnswerPrompts;
    }

    /**
     * Replaces all stored answers at once, so callers must pass the full list, not only new
     * answers.
     */
    public static void saveAllAnswerPrompts(Context context, ArrayList<AllPromptAnswerModel> allAnswerPrompts) {
        PreferenceConnector.writeString(context, "ALL_ANSWER_PROMPTS", new Gson().toJson(allAnswerPrompts));
    }

    /**
     * Returns the text of the first stored prompt whose id equals promptId. Returns "" when
     * nothing is stored or no id matches.
     */
    public static String getPromptQuestion(Context context, String promptId) {
        ArrayList<Prompt> promptsPreference = new ArrayList<>();
        String json = PreferenceConnector.readString(context, "PROMPTS_PREFERENCE_QUESTION", "");
        if (json.length() > 0) {
            Type listType = new TypeToken<ArrayList<Prompt>>() {
            }.getType();
            promptsPreference = (new Gson()).fromJson(json, listType);
            if (promptsPreference == null) {
                promptsPreference = new ArrayList<>();
            }
        }
        if (promptsPreference != null && promptsPreference.size() > 0) {
            for (int i = 0; i < promptsPreference.size(); i++) {
                // Stops at the first match, so for duplicate ids the earlier entry's text wins.
                if (promptsPreference.get(i).getId().equals(promptId)) {
                    return promptsPreference.get(i).getText();
                }
            }
        }
        return "";
    }
}
