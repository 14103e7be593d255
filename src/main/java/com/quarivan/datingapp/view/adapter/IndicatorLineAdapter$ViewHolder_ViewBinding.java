/*
 * Copies the row's view with id item into the holder's item field, and clears that field on
 * unbind. The lookup throws if the view is missing or is not an ImageView, so a bad layout fails
 * at binding time.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class IndicatorLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndicatorLineAdapter.ViewHolder target;

  @UiThread
  public IndicatorLineAdapter$ViewHolder_ViewBinding(IndicatorLineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorLineAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second throws, because the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
