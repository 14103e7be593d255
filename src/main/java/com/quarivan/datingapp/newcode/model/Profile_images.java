/*
 * Holds one image's URL and place with identity and timestamp strings. An item may instead stand
 * for a prompt answer, in which case promptFound is true and prompt_answers holds that answer.
 * Code walking a list of these must check promptFound to tell a photo from an answer.
 */
package com.quarivan.datingapp.newcode.model;

/**
 * One photo of a profile, mapped from the server's profile_images items; promptFound and
 * prompt_answers are set only on the client, for prompt answers shown between the photos.
 */
public class Profile_images {
    private String image_id;
    private String image_url;
    private String place;
    private String user_id;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    /**
     * False until set, so every item counts as a photo unless client code marks it as an answer.
     */
    private boolean promptFound;
    /**
     * Null unless set, so code must read this only when promptFound is true.
     */
    private Prompt_answers prompt_answers;

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public boolean isPromptFound() {
        return promptFound;
    }

    public void setPromptFound(boolean promptFound) {
        this.promptFound = promptFound;
    }

    public Prompt_answers getPrompt_answers() {
        return prompt_answers;
    }

    public void setPrompt_answers(Prompt_answers prompt_answers) {
        this.prompt_answers = prompt_answers;
    }
}
