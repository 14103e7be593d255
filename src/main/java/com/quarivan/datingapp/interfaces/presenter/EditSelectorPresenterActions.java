package com.quarivan.datingapp.interfaces.presenter;

import java.util.List;

/**
 * Presenter for a selection editor that saves chosen strings.
 */
public interface EditSelectorPresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void onSaveClick(List<String> data);
        /**
         * maxAllowed caps how many entries may be selected.
         */
        void updateSelectedCount(int maxAllowed);
        void onSaveCountry(List<String> data);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {

    }
}
