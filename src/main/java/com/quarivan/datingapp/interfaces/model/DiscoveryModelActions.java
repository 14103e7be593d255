package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

import com.quarivan.datingapp.newcode.model.UserProfile;

/**
 * Model that feeds the discovery list page by page.
 */
public interface DiscoveryModelActions extends BaseModelActions {
    /**
     * The showAllUsers overload carries the show_all_users flag alongside the list type.
     */
    void requestUsers(Context context, int type, int showAllUsers);

    void removeUser(UserProfile user);

    void requestUsers(Context context, int type);

}
