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
     * Sends an invite to the given phone number.
     */
    void invite(String phone, Context context);
}
