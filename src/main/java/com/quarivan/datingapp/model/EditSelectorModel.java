/*
 * Model that adds no behaviour of its own over BaseModel; its only member is a constructor passing
 * the presenter callback object up to the base class.
 */
package com.quarivan.datingapp.model;

import com.quarivan.datingapp.interfaces.model.EditSelectorModelActions;
import com.quarivan.datingapp.interfaces.presenter.EditSelectorPresenterActions;

public class EditSelectorModel extends BaseModel<EditSelectorPresenterActions.ModelActions> implements EditSelectorModelActions {

  public EditSelectorModel(EditSelectorPresenterActions.ModelActions modelActions) { super(modelActions); }

}
