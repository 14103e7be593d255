package com.quarivan.datingapp.newcode.model;

/**
 * A new match, from the matches list of GET /matches.
 */
public class Match {
    private Integer mId;
    private Integer uid;
    private String name;
    private String image;
    private int seen;

    public Integer getMId() {
        return mId;
    }

    public Integer getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getSeen() {
        return seen;
    }
}
