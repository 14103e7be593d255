package com.quarivan.datingapp.view.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Root of the activity bindings. BaseViewActivity binds no views of its own, so this only keeps
 * the target; ButterKnife also falls back to it for subclasses without a binding of their own.
 */
public class BaseViewActivity_ViewBinding implements Unbinder {
  private BaseViewActivity target;

  @UiThread
  public BaseViewActivity_ViewBinding(BaseViewActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
