/*
 * Model contract for fetching a user by id and sending that user a note.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Context;

public interface QuickNoteModelActions extends BaseModelActions {
    void getUser(Context context, String userId);
    void sendNote(Context context, String note, String userId);
}
