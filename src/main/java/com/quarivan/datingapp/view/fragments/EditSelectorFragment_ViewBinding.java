/*
 * Binds the five views EditSelectorFragment uses, on top of the base binding's progress and empty
 * views: the option list, title, selected-count label, save button and limit label. unbind nulls
 * these five, then delegates to the base unbind, and throws if the binding was already cleared.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class EditSelectorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditSelectorFragment target;

  @UiThread
  public EditSelectorFragment_ViewBinding(EditSelectorFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and typed. A missing id or a view of the wrong class fails when the
    // binding is built, with an exception naming the field, so the fragment never sees such a
    // view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.selector_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'count'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save'", ImageView.class);
    target.tvChooseLimit = Utils.findRequiredViewAsType(source, R.id.choose_limit, "field 'tvChooseLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.count = null;
    target.save = null;
    target.tvChooseLimit = null;

    super.unbind();
  }
}
