/*
 * Holds five separate lists of profiles, each read through its own getter and replaced through its
 * own setter. Every list starts empty, so a getter returns a usable list until a setter replaces
 * it.
 */
package com.quarivan.datingapp.newcode.model;

import java.util.ArrayList;

public class DiscoverData {
    /**
     * Each field is initialised here, so reading a list that was never set gives an empty list
     * rather than null.
     */
    private ArrayList<UserProfile> mostEligible = new ArrayList<UserProfile>();
    private ArrayList<UserProfile> recentOnline = new ArrayList<UserProfile>();
    private ArrayList<UserProfile> recommended = new ArrayList<UserProfile>();
    private ArrayList<UserProfile> viewdYou = new ArrayList<UserProfile>();
    private ArrayList<UserProfile> nearby = new ArrayList<UserProfile>();

    /**
     * Each getter returns the stored list itself, so adding or removing through it changes this
     * object.
     */
    public ArrayList<UserProfile> getMostEligible() {
        return mostEligible;
    }

    public void setMostEligible(ArrayList<UserProfile> mostEligible) {
        this.mostEligible = mostEligible;
    }

    public ArrayList<UserProfile> getRecentOnline() {
        return recentOnline;
    }

    public void setRecentOnline(ArrayList<UserProfile> recentOnline) {
        this.recentOnline = recentOnline;
    }

    public ArrayList<UserProfile> getRecommended() {
        return recommended;
    }

    public void setRecommended(ArrayList<UserProfile> recommended) {
        this.recommended = recommended;
    }

    public ArrayList<UserProfile> getViewdYou() {
        return viewdYou;
    }

    public void setViewdYou(ArrayList<UserProfile> viewdYou) {
        this.viewdYou = viewdYou;
    }

    public ArrayList<UserProfile> getNearby() {
        return nearby;
    }

    public void setNearby(ArrayList<UserProfile> nearby) {
        this.nearby = nearby;
    }
}
