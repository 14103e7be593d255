/*
 * Quick-note presenter contract. ViewActions takes send clicks with a message and user id, text
 * changes, pulse clicks and requests to show a user. ModelActions receives the loaded Messages
 * list, send success and an out-of-quick-notes signal.
 */
package com.quarivan.datingapp.interfaces.presenter;

import com.quarivan.datingapp.newcode.model.Messages;

import java.util.ArrayList;

public interface QuickNotePresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void onSendClick(String message, String userId);
        void onTextChange(String text);

        void onPulseClick();

        void processShowUser(String userId);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        /**
         * Despite its name, this delivers an ArrayList of Messages, not a user.
         */
        void onUserLoaded(ArrayList<Messages> messages);
        void onSuccessSend();

        void onOutOfQuickNotes();
    }
}
