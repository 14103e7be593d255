/*
 * Holds a prompt's id, text, enabled flag and timestamps, but only id and text can be read through
 * the class. SmooliderAdapter, for example, shows the text on a page and passes the text to its
 * click callback.
 */
package com.quarivan.datingapp.newcode.model;

/**
 * A prompt question, from /prompts.
 */
public class Prompt {
    private String id;
    private boolean enabled;
    private String text;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
}
