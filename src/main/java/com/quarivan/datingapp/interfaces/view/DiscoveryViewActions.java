/*
 * Extends the base view with discovery actions: show a batch of profiles, remove one by string
 * key, open one, and signal out of likes.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

public interface DiscoveryViewActions extends BaseViewActions {
    void removeUser(String user);

    void showUsers(ArrayList<UserProfile> users);

    void showOutOfLikes();

    void openUser(UserProfile profile);
}
