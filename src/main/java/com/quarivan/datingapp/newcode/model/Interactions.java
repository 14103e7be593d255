/*
 * Holds four separate boolean interaction flags for one profile, each with its own getter and
 * setter; setting one flag never changes another.
 */
package com.quarivan.datingapp.newcode.model;

public class Interactions {
    
     private boolean disliked;
     private boolean liked;
     private boolean quicknoted;

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked){
     this.disliked = disliked;
    }

    public boolean isSuperliked() {
        return superliked;

    }

    public void setSuperliked(boolean superliked){
     this.superliked = superliked;
    }

    public boolean isQuicknoted() {
        return quicknoted;

    }

    public void setQuicknoted(boolean quicknoted){
     this.quicknoted = quicknoted;
    }

    public boolean isLiked() {
        return liked;

    }

    public void setLiked(boolean liked){
     this.liked = liked;
    }

    /**
     * Declared after its accessors, which Java allows; like the other three flags it stays false
     * until it is set.
     */
    private boolean superliked;
 
}
