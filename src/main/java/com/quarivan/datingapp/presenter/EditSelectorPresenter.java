/*
 * Sets up a multi-choice selector opened from the profile editor. The caller's request code picks
 * the title. The born selector lists entries from the country map, while every other code lists
 * the plain items. The view shows a count of selected versus max, built from the same format
 * string each time. Saves turn the chosen list into one string handed back to the view:
 * comma-joined for ordinary selectors, and the first entry alone for the country picker.
 */
package com.quarivan.datingapp.presenter;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.model.EditSelectorModelActions;
import com.quarivan.datingapp.interfaces.presenter.EditSelectorPresenterActions;
import com.quarivan.datingapp.interfaces.view.EditSelectorViewActions;
import com.quarivan.datingapp.model.EditSelectorModel;
import com.quarivan.datingapp.view.activities.EditProfileActivity;

import java.util.HashMap;
import java.util.List;

public class EditSelectorPresenter extends BasePresenter<EditSelectorViewActions, EditSelectorModelActions> implements EditSelectorPresenterActions.ViewActions, EditSelectorPresenterActions.ModelActions {

    private List<String> items;
    private HashMap<String, String> countryMap;
    private List<String> selected;
    /**
     * The initial 5 is always replaced by the constructor argument.
     */
    private int max = 5;
    private int requestCode;

    public EditSelectorPresenter(EditSelectorViewActions view, List<String> items, List<String> selected, int max, int requestCode, HashMap<String, String> countryMap) {
        super(view);
        this.items = items;
        this.selected = selected;
        this.max = max;
        this.requestCode = requestCode;
        this.countryMap = countryMap;
    }

    @Override
    public void onViewCreated() {
        int nameId;

        // request code decides the selector title
        switch (requestCode) {

            case EditProfileActivity.EDUCATION_SELECTOR:
                nameId = R.string.edit_education;
                break;
            case EditProfileActivity.LOOKING_SELECTOR:
                nameId = R.string.edit_looking_for;
                break;
            case EditProfileActivity.FAVORITE_SELECTOR:
                nameId = R.string.edit_favorite_food;
                break;
            case EditProfileActivity.PERSONALITY_SELECTOR:
                nameId = R.string.edit_personality;
                break;
            case EditProfileActivity.LANGUAGES_SELECTOR:
                nameId = R.string.edit_languages
                ;
                break;
            case EditProfileActivity.LIKE_SOMEONE_SELECTOR:
                nameId = R.string.edit_like_someone;
                break;
            case EditProfileActivity.MARIJUANA_SELECTOR:
                nameId = R.string.edit_marijuana;
                break;

            case EditProfileActivity.CHILDREN_SELECTOR:
                nameId = R.string.edit_children;
                break;
            case EditProfileActivity.FAMILY_PLAN_SELECTOR:
                nameId = R.string.edit_family_plan;
                break;
            case EditProfileActivity.GENDER_SELECTOR:
                nameId = R.string.edit_gender;
                break;
            case EditProfileActivity.DRINK_SELECTOR:
                nameId = R.string.drink;
                break;
            case EditProfileActivity.SMOKE_SELECTOR:
                nameId = R.string.smoke;
                break;
            case EditProfileActivity.BIRTH_SELECTOR:
                nameId = R.string.born;
                break;
            case EditProfileActivity.RELIGION_SELECTOR:
                nameId = R.string.religion;
                break;

            case EditProfileActivity.HEIGHT_SELECTOR:
                nameId = R.string.height;
                break;

            // Any request code not listed above falls back to the about title.
            default:
                nameId = R.string.edit_about;
        }
        // The title is resolved through the view's context, ahead of the view null check below.
        String title = getContext().getString(nameId);

        if (getView() != null) {
            // This branch keys on the resolved title id, so only BIRTH_SELECTOR takes the
            // country-map path. For example, 2 selected with max 5 formats the count with
            // arguments 2 and 5.
            if (nameId == R.string.born) {
                getView().setTitle(title);
                getView().setCount(getContext().getString(R.string.edit_selector_count, selected.size(), max));
                getView().setBornItems(countryMap, selected, max);
            } else {
                getView().setTitle(title);
                getView().setCount(getContext().getString(R.string.edit_selector_count, selected.size(), max));
                getView().setItems(items, selected, max);
            }
            // A limit is set only for multi-choice selectors; with max 1, setChooseLimit is not
            // called.
            if (max > 1) {
                getView().setChooseLimit(max);
            }
        }
    }

    @Override
    protected EditSelectorModelActions createModelInstance() {
        return new EditSelectorModel(this);
    }

    @Override
    public void loadInApp() {

    }

    @Override
    public void onSaveClick(List<String> selected) {
        if (getView() != null) {

            // List.toString gives "[Tea, Coffee]", and dropping every bracket character leaves
            // "Tea, Coffee". An empty list gives an empty string.
            String data = selected.toString().replace("[", "").replace("]", "");


            getView().setItemSelected(data);
        }
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        if (getView() != null) {
            // The text is rebuilt from the selected list passed at construction and from max, so
            // it follows that list's current size.
            getView().setCount(getContext().getString(R.string.edit_selector_count, selected.size(), max));
        }
    }

    @Override
    public void onSaveCountry(List<String> selected) {
        if (getView() != null) {
           // A null or empty list gives an empty string. Otherwise only the first entry is kept,
           // so a list of A then B yields "A".
           if(selected == null || selected.size() == 0){
                getView().setItemSelected("");
           }else{
               String data = selected.get(0);
               getView().setItemSelected(data);
           }


        }
    }
}
