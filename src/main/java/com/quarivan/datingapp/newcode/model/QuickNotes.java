package com.quarivan.datingapp.newcode.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The quick notes exchanged with one user, with the send time of the last one.
 */
public class QuickNotes {
    private Date timesent;
    private ArrayList<Messages> messages;

    public Date getTimesent() {
        return timesent;
    }

    public void setTimesent(Date timesent) {
        this.timesent = timesent;
    }

    public ArrayList<Messages> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Messages> messages) {
        this.messages = messages;
    }
}
