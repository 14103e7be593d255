/*
 * A plain holder with a getter and setter for every field, and all fields are Strings, ids
 * included. prompt_id and user_id therefore compare with equals, not numerically.
 * AllPromptAnswerModel extends this class, so the same shape serves answers embedded in a profile
 * and the user's own answers list.
 */
package com.quarivan.datingapp.newcode.model;

/**
 * A prompt answer embedded in a profile, mapped from the server's prompt_answers items.
 */
public class Prompt_answers {
    private String id;
    private String answer;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private String prompt_id;
    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getPrompt_id() {
        return prompt_id;
    }

    public void setPrompt_id(String prompt_id) {
        this.prompt_id = prompt_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
