/*
 * Uses Butter Knife to bind LikedYouActivity's fragment container, close button and recycler view
 * to the views with the matching ids, and clears them again in unbind. The base activity binding
 * runs first in the constructor. In unbind these fields are nulled before the base binding clears
 * its own.
 */
package com.quarivan.datingapp.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class LikedYouActivity_ViewBinding extends BaseViewActivity_ViewBinding {
  private LikedYouActivity target;

  public LikedYouActivity_ViewBinding(LikedYouActivity target) {
    // With no source given, the window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public LikedYouActivity_ViewBinding(LikedYouActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.ivCrossLikedYou, "field 'mCloseBtn'", ImageView.class);
    target.mLikedYouRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLikedYou, "field 'mLikedYouRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LikedYouActivity target = this.target;
    // Because target is nulled below, a second unbind fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.mCloseBtn = null;
    target.mLikedYouRecyclerView = null;

    super.unbind();
  }
}
