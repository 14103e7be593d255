/*
 * Binds a BaseFragment's progress and empty views from a root view by id. unbind nulls both
 * fields, and a second unbind throws because the stored target has already been cleared.
 */
package com.quarivan.datingapp.newcode.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.quarivan.datingapp.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.progressView = source.findViewById(R.id.progress_view);
    target.emptyView = source.findViewById(R.id.empty_view);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.emptyView = null;
  }
}
