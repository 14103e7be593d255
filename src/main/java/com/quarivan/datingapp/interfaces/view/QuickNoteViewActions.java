/*
 * Quick-note composer contract: warns on empty text, shows a length string, lists message items
 * through showUser, and closes itself.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.Messages;

import java.util.ArrayList;

public interface QuickNoteViewActions extends BaseViewActions {
    void warningEmptyText();

    void closeView();

    void unlockWarning();

    void showUser(ArrayList<Messages> matchModelList);

    void setLength(String lengthText);

    void showPulse();
}
