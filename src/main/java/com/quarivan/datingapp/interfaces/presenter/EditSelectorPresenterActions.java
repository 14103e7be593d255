/*
 * Selector presenter contract. ViewActions takes saves of a string list, with countries saved
 * separately, and updates to the selected count. ModelActions adds nothing to the base.
 */
package com.quarivan.datingapp.interfaces.presenter;

import java.util.List;

public interface EditSelectorPresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void onSaveClick(List<String> data);
        /**
         * selectedCount is how many entries are selected now.
         */
        void updateSelectedCount(int selectedCount);
        void onSaveCountry(List<String> data);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {

    }
}
