package com.quarivan.datingapp.interfaces.view;

import java.util.HashMap;
import java.util.List;

/**
 * Selector screen contract; setItems takes a list, setBornItems a map, and both take an int
 * max.
 */
public interface EditSelectorViewActions extends BaseViewActions {
    void setCount(String text);

    void setTitle(String title);

    void setItems(List<String> items, List<String> selected, int max);

    void setItemSelected(String selectedItem);

    void setChooseLimit(int limit);

    void setBornItems(HashMap<String, String> countryMap, List<String> selected, int max);
}
