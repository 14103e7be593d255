/*
 * Model contract built on InAppModelactions. Unlike ViewProfileModelActions, its actions take no
 * Context, with confirmInvite the only exception.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

public interface ViewLikedYouProfileModelActions extends InAppModelactions {
    void loadUser(String id);

    void checkQuickNotes();
    
    void setDislike(String id);

    void setLike(String id);

    void confirmInvite(Context context, String id);

    void setSuperLike(String id);

    void setNotInterested(String id);

    void setMatchUs(String id);
}
