/*
 * Binds QuickNoteFragment's seven view fields to their ids in the inflated layout, on top of
 * BaseFragment_ViewBinding, and clears the same seven on unbind.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.R;

public class QuickNoteFragment_ViewBinding extends BaseFragment_ViewBinding {
  private QuickNoteFragment target;

  public QuickNoteFragment_ViewBinding(QuickNoteFragment target, View source) {
    // The base binding runs first, and each lookup below throws if its id is missing or the view
    // has another type.
    super(target, source);
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.quick_note_text, "field 'editText'", EditText.class);
    target.sendNote = Utils.findRequiredViewAsType(source, R.id.send_note, "field 'sendNote'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_quick_note, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_quick_note, "field 'avatar'", ImageView.class);
    target.pulse = Utils.findRequiredViewAsType(source, R.id.pulse_send_success, "field 'pulse'", RelativeLayout.class);
    target.imageBlurContainer = Utils.findRequiredViewAsType(source, R.id.image_blur_container, "field 'imageBlurContainer'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickNoteFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.sendNote = null;
    target.closeButton = null;
    target.name = null;
    target.avatar = null;
    target.pulse = null;
    target.imageBlurContainer = null;

    // The base is released last, after this class's own fields, which is the reverse of the
    // constructor's order.
    super.unbind();
  }
}
