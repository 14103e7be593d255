/*
 * Fills a ViewProfileActivity's view fields with views looked up by id in its layout, and clears
 * them again on unbind. The constructor calls the parent binding first and unbind calls it last,
 * so the base activity's fields are set before these and released after them. Each lookup is
 * required: an absent id, or a view of another type, throws an exception whose message names the
 * quoted field.
 */
package com.quarivan.datingapp.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quarivan.datingapp.R;

import pl.droidsonroids.gif.GifImageView;

public class ViewProfileActivity_ViewBinding extends BaseViewActivity_ViewBinding {
  private ViewProfileActivity target;

  public ViewProfileActivity_ViewBinding(ViewProfileActivity target) {
    // Uses the window's decor view as the root for every lookup, so this form works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewProfileActivity_ViewBinding(ViewProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
    target.btnSuperLikeUser = Utils.findRequiredViewAsType(source, R.id.btnSuperLikeUser, "field 'btnSuperLikeUser'", ImageView.class);
    target.btnDirectMsgUser = Utils.findRequiredViewAsType(source, R.id.btnDirectMsgUser, "field 'btnDirectMsgUser'", ImageView.class);
    target.btnNotInterrested = Utils.findRequiredViewAsType(source, R.id.btnNotInterrested, "field 'btnNotInterrested'", ImageView.class);
    target.btnMatchus = Utils.findRequiredViewAsType(source, R.id.btnMatchus, "field 'btnMatchus'", ImageView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.dislikeIcon = Utils.findRequiredViewAsType(source, R.id.dislike_icon, "field 'dislikeIcon'", ImageView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // notificationContainer takes R.id.fragmentcontainer, while fragmentContainer above takes
    // R.id.fragment_container; the two ids differ only by the underscore, so each must stay
    // matched to its own field.
    target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.fragmentcontainer, "field 'notificationContainer'", FrameLayout.class);
    target.pulseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_pulse_container, "field 'pulseFragmentContainer'", FrameLayout.class);
    target.likeDislikeLayouts = Utils.findRequiredViewAsType(source, R.id.likeDislikeLayouts, "field 'likeDislikeLayouts'", LinearLayout.class);
    target.imgSuperlikeAnimation = Utils.findRequiredViewAsType(source, R.id.imgSuperlikeAnimation, "field 'imgSuperlikeAnimation'", GifImageView.class);
    target.superAnimationView = Utils.findRequiredViewAsType(source, R.id.super_animation_view, "field 'superAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ViewProfileActivity target = this.target;
    // The stored target is nulled before the fields are cleared, which makes unbind single-use: a
    // second call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.bottomMenu = null;
    target.btnSuperLikeUser = null;
    target.btnDirectMsgUser = null;
    target.btnNotInterrested = null;
    target.btnMatchus = null;
    target.likeIcon = null;
    target.dislikeIcon = null;
    target.fragmentContainer = null;
    target.notificationContainer = null;
    target.pulseFragmentContainer = null;
    target.likeDislikeLayouts = null;
    target.imgSuperlikeAnimation = null;
    target.superAnimationView = null;

    // Runs after this class's fields are cleared, so the base binding releases its own fields
    // last, mirroring the constructor's order.
    super.unbind();
  }
}
