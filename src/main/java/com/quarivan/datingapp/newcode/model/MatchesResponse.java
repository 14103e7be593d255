/*
 * Either list stays null when the response lacks its key, because nothing initializes the fields.
 */
package com.quarivan.datingapp.newcode.model;

import java.util.List;

/**
 * The answer of GET /matches.
 */
public class MatchesResponse {
    private List<Match> matches;
    private List<MessagedMatch> messagedMatches;

    public List<Match> getMatches() {
        return matches;
    }

    public List<MessagedMatch> getMessagedMatches() {
        return messagedMatches;
    }
}
