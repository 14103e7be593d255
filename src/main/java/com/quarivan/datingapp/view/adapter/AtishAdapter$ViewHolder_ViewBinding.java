/*
 * Binds the two views of an AtishAdapter.ViewHolder row and nulls them on unbind. item is found as
 * a plain View with no type check, while userAvatar must be a CircleImageView or the lookup
 * throws. A second unbind throws because target is already null.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtishAdapter.ViewHolder target;

  public AtishAdapter$ViewHolder_ViewBinding(AtishAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AtishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.userAvatar = null;
  }
}
