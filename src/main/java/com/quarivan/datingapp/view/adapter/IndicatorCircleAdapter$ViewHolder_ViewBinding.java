/*
 * Copies the row's view with id item into the holder's item field, and clears that field again on
 * unbind. findRequiredViewAsType throws if the view is missing or is not an ImageView, so a bad
 * layout fails when the row is bound.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class IndicatorCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndicatorCircleAdapter.ViewHolder target;

  @UiThread
  public IndicatorCircleAdapter$ViewHolder_ViewBinding(IndicatorCircleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorCircleAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
