/*
 * Fills the holder's three fields, the clickable row, the selection mark and the label text, from
 * the views with matching ids, and nulls them again on unbind.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;

public class OptionSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionSelectorAdapter.ViewHolder target;

  @UiThread
  public OptionSelectorAdapter$ViewHolder_ViewBinding(OptionSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, so a layout change that drops
    // one of these ids fails when the row is bound.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.imagSelection = Utils.findRequiredViewAsType(source, R.id.imagSelection, "field 'imagSelection'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", AvenirMediumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionSelectorAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.imagSelection = null;
    target.value = null;
  }
}
