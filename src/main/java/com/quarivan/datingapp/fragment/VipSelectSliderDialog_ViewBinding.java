/*
 * Fills the single-price dialog's view fields from an inflated view and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type, and unbind
 * nulls the same six fields. The lookups are required, so a layout that lacks one of these ids, or
 * has the wrong view type, fails when binding rather than at first use. unbind works once, and a
 * second call throws because target is cleared first.
 */
package com.quarivan.datingapp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.IndicatorCircleView;

public class VipSelectSliderDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VipSelectSliderDialog target;

    @UiThread
    public VipSelectSliderDialog_ViewBinding(VipSelectSliderDialog target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the id is missing or has another
        // type.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.notNow = Utils.findRequiredViewAsType(source, R.id.not_now, "field 'notNow'", TextView.class);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorCircleView.class);

        target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", FrameLayout.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        VipSelectSliderDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above trips on any later call.
        this.target = null;

        target.closeButton = null;
        target.notNow = null;

        target.viewPager = null;
        target.indicator = null;

        target.buyLayout = null;
        target.txtPrice = null;

    }
}
