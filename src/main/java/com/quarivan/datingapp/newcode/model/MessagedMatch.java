package com.quarivan.datingapp.newcode.model;

/**
 * A match with messages, from the messagedMatches list of GET /matches.
 */
public class MessagedMatch extends Match {
    private String lastMessage;

    public String getLastMessage() {
        return lastMessage;
    }
}
