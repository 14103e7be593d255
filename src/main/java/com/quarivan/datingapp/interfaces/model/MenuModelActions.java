package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

/**
 * Model behind the menu screen, with purchase actions inherited.
 */
public interface MenuModelActions extends InAppModelactions {
    void recharge(Context context);

    void getProfile(Context context);

    void getSuperLikes(Context context);

    /**
     * Confirms the invite with the given invite id.
     */
    void invite(String inviteId, Context context);
}
