/*
 * Extends the base binding with DiscoveryFragment's grid and see-all row. unbind nulls these two
 * fields first and then calls the base unbind, which nulls the progress and empty views.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class DiscoveryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiscoveryFragment target;

  @UiThread
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Unlike the base lookups, these are required. A missing id or a view of another class fails
    // at construction with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlSeeAllProfile = Utils.findRequiredViewAsType(source, R.id.rlSeeAllProfile, "field 'rlSeeAllProfile'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlSeeAllProfile = null;

    super.unbind();
  }
}
