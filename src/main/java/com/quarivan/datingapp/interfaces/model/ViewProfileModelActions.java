/*
 * Profile-view model contract extending InAppModelactions. Every method takes a Context, and all
 * except checkQuickNotes also take a user id.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

public interface ViewProfileModelActions extends InAppModelactions {

    void setLike(Context context, String id);

    void setDislike(Context context, String id);

    void loadUser(Context context, String id);

    void markAsViewed(Context context, String id);

    void confirmInvite(Context context, String id);

    void setSuperLike(Context context, String id);

    void checkQuickNotes(Context context);
}
