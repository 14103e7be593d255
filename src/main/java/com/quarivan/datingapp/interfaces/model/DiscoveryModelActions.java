package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

import com.quarivan.datingapp.newcode.model.UserProfile;

/**
 * Model that feeds the discovery list page by page.
 */
public interface DiscoveryModelActions extends BaseModelActions {
    /**
     * The totalCount overload carries the count already known alongside the page number.
     */
    void requestUsers(Context context, int page, int totalCount);

    void removeUser(UserProfile user);

    void requestUsers(Context context, int page);

}
