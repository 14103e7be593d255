package com.quarivan.datingapp.newcode.model;

/**
 * One of the user's own prompt answers, from /users/me/prompt-answers.
 */
public class AllPromptAnswerModel {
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
