/*
 * Main-screen model contract that extends InAppModelactions, so implementers also carry the
 * purchase and VIP methods. The additions handle quick notes, profile setup, user loading by
 * Location, liking, disliking, superliking, blocking and reporting by user id, settings, unread
 * counts, viewing and invites.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

public interface MainModelActions extends InAppModelactions {
    void checkQuickNotes(Context context);

    void initProfile(Context context);

    void loadUsers(Context context, android.location.Location location);

    void blockUser(Context context, String id);

    void reportUser(Context context, String id, String reason);

    void setSuperLike(Context context, String id);

    void setLike(Context context, String id);

    void setDislike(Context context, String id);

    void updateLocation(Context context, android.location.Location location);

    /**
     * The age bounds and the distance travel with a Location in a single call.
     */
    void setSettings(Context context, int minAge, int maxAge, int distance, android.location.Location location);

    void countUnReadMsg(Context context);
    
    void setRechargeUsers(Context context);

    void markAsViewed(Context context, String id);

    void checkInactive();

    void confirmInvite(Context context, String id);

}
