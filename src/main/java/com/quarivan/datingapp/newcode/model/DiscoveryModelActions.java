/*
 * Model contract for loading more profiles from the current data size, optionally with a position,
 * and for removing one.
 */
package com.quarivan.datingapp.newcode.model;

import com.quarivan.datingapp.interfaces.model.BaseModelActions;

public interface DiscoveryModelActions extends BaseModelActions {
    void requestUsers(int currentDataSize);

    void requestUsers(int currentDataSize, int currentPosition);

    void removeUser(UserProfile data);
}
