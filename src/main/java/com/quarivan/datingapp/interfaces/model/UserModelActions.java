/*
 * Model contract for blocking or reporting a user by id, where a report also carries a reason.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

public interface UserModelActions extends BaseModelActions {
    void blockUser(Context context, String id);

    void reportUser(Context context, String id, String reason);
}
