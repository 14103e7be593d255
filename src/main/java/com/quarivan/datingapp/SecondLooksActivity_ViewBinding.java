/*
 * Looks up the three views of SecondLooksActivity by id in a root view, which is the window's
 * decor view unless another one is passed, and assigns them to its fields. A missing view or a
 * wrong type fails at once. unbind clears those fields and then lets the base binding release its
 * own views.
 */
package com.quarivan.datingapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.view.activities.BaseViewActivity_ViewBinding;

public class SecondLooksActivity_ViewBinding extends BaseViewActivity_ViewBinding {
  private SecondLooksActivity target;

  public SecondLooksActivity_ViewBinding(SecondLooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondLooksActivity_ViewBinding(SecondLooksActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.mCloseBtn, "field 'mCloseBtn'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", FrameLayout.class);
    target.mSecondLikesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_second_likes, "field 'mSecondLikesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SecondLooksActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.container = null;
    target.mSecondLikesRecyclerView = null;

    super.unbind();
  }
}
