package com.quarivan.datingapp.newcode.model;

import java.util.ArrayList;

/**
 * The cached messages of one chat, keyed by the other user's id.
 */
public class OfflineChat {
    private String uid;
    private ArrayList<Messages> messages;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<Messages> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Messages> messages) {
        this.messages = messages;
    }
}
