/*
 * Controls the quick-note composer. It checks the typed text, shows a character counter, sends the
 * note through QuickNoteModel and closes the screen shortly after a successful send. The model
 * reports back through onSuccessSend, onError and onUserLoaded; the last one carries messages for
 * the view to show.
 */
package com.quarivan.datingapp.presenter;

import android.os.Handler;

import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.QuickNoteModelActions;
import com.quarivan.datingapp.interfaces.presenter.QuickNotePresenterActions;
import com.quarivan.datingapp.interfaces.view.QuickNoteViewActions;
import com.quarivan.datingapp.model.QuickNoteModel;
import com.quarivan.datingapp.newcode.model.Messages;

import java.util.ArrayList;

public class QuickNotePresenter extends BasePresenter<QuickNoteViewActions, QuickNoteModelActions>
        implements QuickNotePresenterActions.ViewActions, QuickNotePresenterActions.ModelActions {

    private boolean quickNotesEmpty;

    public QuickNotePresenter(QuickNoteViewActions view) {
        super(view);
    }

    @Override
    protected QuickNoteModelActions createModelInstance() {
        return new QuickNoteModel(this);
    }

    @Override
    public void onTextChange(String text) {
        if (getView() != null) {
            // Empty text shows the warning and any other length clears it. The counter is always
            // written; for example, 12 characters give "12/140".
            if (text.length() == 0) {
                getView().warningEmptyText();
            } else {
                getView().unlockWarning();
            }
            getView().setLength(text.length() + "/140");
        }
    }

    @Override
    public void onOutOfQuickNotes() {
        quickNotesEmpty = true;
    }

    @Override
    public void onSendClick(String message, String userId) {
        if (getView() != null && getModel() != null) {
            // An empty message never reaches the model; it only shows the warning again.
            if (message.length() > 0) {
                getView().hideKeyboard();
                getView().showProgressView();
                getModel().sendNote(getContext(), message, userId);
            } else {
                getView().warningEmptyText();
            }
        }
    }

    @Override
    public void processShowUser(String userId) {
        if (getModel() != null) {
            getModel().getUser(getContext(), userId);
        }
    }

    @Override
    public void onPulseClick() {
        if (getView() != null) {
            getView().closeView();
        }
    }

    @Override
    public void onSuccessSend() {
        if (getView() != null) {
            getView().showPulse();
        }
        // The Handler uses the calling thread's Looper and closes the view after 1000 ms. The view
        // is checked again because it may be gone by then.
        new Handler().postDelayed(() -> {
            if (getView() != null) {
                getView().closeView();
            }
        }, 1000);
    }

    @Override
    public void onUserLoaded(ArrayList<Messages> messages) {
        if (getView() != null) {
            getView().showUser(messages);
        }
    }

    @Override
    public void onError(AppError err) {
        if (getView() != null) {
            // The UI is unlocked before the error is shown.
            getView().unlockUi();
            getView().showError(err);
    }
    }

    @Override
    public void loadInApp() {

    }

    @Override
    public void onViewCreated() {

    }
}
