/*
 * Fills the four view fields of a selector row holder by looking each id up in the row view and
 * casting it to the field's type, and later clears those same fields. One binding serves one
 * holder, and unbind drops the link, so it can run only once.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class SelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectorAdapter.ViewHolder target;

  @UiThread
  public SelectorAdapter$ViewHolder_ViewBinding(SelectorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.checkMark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkMark'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", ImageView.class);
    target.otherText = Utils.findRequiredViewAsType(source, R.id.otherText, "field 'otherText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.checkMark = null;
    target.value = null;
    target.otherText = null;
  }
}
