/*
 * Message record that Gson fills from JSON, using the snake_case key named in each annotation. It
 * implements Serializable, so a whole Message can be stored or passed as one object. Every field
 * is kept as a String, including the read flag and the send time, and no parsing is done here.
 * Callers that need a boolean or a date must convert these strings themselves.
 */
package com.quarivan.datingapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    @SerializedName("from_user_id")
    private String fromID;
    @SerializedName("to_user_id")
    private String toID;
    @SerializedName("text")
    private String text;
    @SerializedName("time_sent")
    private String timeSent;
    @SerializedName("is_read")
    private String isRead;
    @SerializedName("target_user")
    private String targetUser;

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getToID() {
        return toID;
    }

    public void setToID(String toID) {
        this.toID = toID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimeSent() {
        return timeSent;
    }

    public void setTimeSent(String timeSent) {
        this.timeSent = timeSent;
    }

    /**
     * Returns the raw is_read text unchanged, so callers compare strings rather than test a
     * boolean.
     */
    public String isRead() {
        return isRead;
    }

    /**
     * Stores the given text as the read flag without any check, so any value, including null, is
     * kept as given.
     */
    public void setRead(String read) {
        isRead = read;
    }

    @Override
    public String toString() {
        // Lists all six fields for logging. String concatenation turns a null field into the text
        // null, and the read flag is the only value printed without quotes.
        return "Message{" +
                "fromID='" + fromID + '\'' +
                ", toID='" + toID + '\'' +
                ", text='" + text + '\'' +
                ", timeSent='" + timeSent + '\'' +
                ", isRead=" + isRead +
                ", targetUser='" + targetUser + '\'' +
                '}';
    }
}
