package com.quarivan.datingapp.interfaces.view;

import java.util.HashMap;
import java.util.List;

/**
 * Selector screen contract; setItems takes a list, setBornItems a map, and both take an int
 * selectValue.
 */
public interface EditSelectorViewActions extends BaseViewActions {
    void setCount(String text);

    void setTitle(String title);

    void setItems(List<String> selectItems, List<String> items, int selectValue);

    void setItemSelected(String af_swiped_discover);

    void setChooseLimit(int limit);

    void setBornItems(HashMap<String, String> selectItems, List<String> items, int selectValue);
}
