/*
 * Fills a PulsationFragment's text, image and pulse fields from its inflated layout by id, and
 * unbind nulls them again. It extends no base binding, so only these three fields are handled.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.PerfectlyAmicableTextView;

public class PulsationFragment_ViewBinding implements Unbinder {
  private PulsationFragment target;

  /**
   * Each lookup throws if its id is absent from source or the view found there has another type.
   */
  public PulsationFragment_ViewBinding(PulsationFragment target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", PerfectlyAmicableTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.pulse = Utils.findRequiredViewAsType(source, R.id.pulse, "field 'pulse'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PulsationFragment target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.pulse = null;
  }
}
