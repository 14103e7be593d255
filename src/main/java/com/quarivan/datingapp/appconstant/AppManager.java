/*
 * Keeps one process-wide instance whose lists and map are handed out directly, so callers add and
 * remove through the returned references and every holder sees the same data.
 */
package com.quarivan.datingapp.appconstant;

import com.quarivan.datingapp.models.Message;
import com.quarivan.datingapp.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of the legacy contacts, their messages by user id and the received likes.
 */
public class AppManager {
    private static AppManager instance;

    private final List<User> contactList = new ArrayList<>();
    private final List<User> likeList = new ArrayList<>();
    private final Map<String, List<Message>> messageMap = new HashMap<>();
    private boolean receivedNewMessage;

    /**
     * Synchronized so that two threads asking at once still end up with a single instance, created
     * on the first call.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Returns null when no contact has that id.
     */
    public User findContactById(String userId) {
        for (User user : contactList) {
            // equals is called on the argument, so a null userId throws, while a contact with a
            // null id simply fails to match; if ids repeat, the first contact in list order wins.
            if (userId.equals(user.getUserId())) {
                return user;
            }
        }
        return null;
    }

    public List<User> getContactList() {
        return contactList;
    }

    public List<User> getLikeList() {
        return likeList;
    }

    public Map<String, List<Message>> getMessageMap() {
        return messageMap;
    }

    public void setReceivedNewMessage(boolean receivedNewMessage) {
        this.receivedNewMessage = receivedNewMessage;
    }
}
