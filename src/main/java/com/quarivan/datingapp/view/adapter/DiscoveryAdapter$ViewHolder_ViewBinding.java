/*
 * Binds the twelve views of a DiscoveryAdapter row to the holder's fields and nulls them all on
 * unbind. Every lookup is required, so a row layout that lacks one of these ids, or holds a view
 * of another type there, throws an exception naming the quoted field. Field names do not always
 * follow the ids, so a layout change has to keep the id, not the field name, in step.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.quarivan.datingapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscoveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoveryAdapter.ViewHolder target;

  public DiscoveryAdapter$ViewHolder_ViewBinding(DiscoveryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The card itself is the field named item, bound from R.id.item_card.
    target.item = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'item'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btnDislike = Utils.findRequiredViewAsType(source, R.id.btnDislike, "field 'btnDislike'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.imgRemoveUser = Utils.findRequiredViewAsType(source, R.id.imgRemoveUser, "field 'imgRemoveUser'", ImageView.class);
    // roundedImageView is the circular photo view found under R.id.circle_image.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'roundedImageView'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userMiles = Utils.findRequiredViewAsType(source, R.id.userMiles, "field 'userMiles'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
    // A RealtimeBlurView, which the adapter shows or hides per row in liked-you mode.
    target.imageBlurContainer = Utils.findRequiredViewAsType(source, R.id.image_blur_container, "field 'imageBlurContainer'", RealtimeBlurView.class);
    target.layoutRemoveLikeUser = Utils.findRequiredViewAsType(source, R.id.layoutRemoveLikeUser, "field 'layoutRemoveLikeUser'", LinearLayout.class);
    target.isLikeIcon = Utils.findRequiredViewAsType(source, R.id.isLikeIcon, "field 'isLikeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscoveryAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.image = null;
    target.btnDislike = null;
    target.btnLike = null;
    target.imgRemoveUser = null;
    target.roundedImageView = null;
    target.userName = null;
    target.userMiles = null;
    target.buttonLayout = null;
    target.imageBlurContainer = null;
    target.layoutRemoveLikeUser = null;
    target.isLikeIcon = null;
  }
}
