/*
 * Binds BaseFragment's progress and empty views from the inflated layout in the constructor.
 * unbind nulls them again and may run only once per binding.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarivan.datingapp.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // These plain findViewById lookups return null when the layout has no such id, so these fields
    // can be null for layouts that omit them.
    target.progressView = source.findViewById(R.id.progress_view);
    target.emptyView = source.findViewById(R.id.empty_view);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws instead of clearing again, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.emptyView = null;
  }
}
