/*
 * Fills the two-price dialog's eight view fields from an inflated view and clears them again. The
 * constructor looks up each id in the source view as a required view of the field's type, so a
 * layout that lacks any of them fails during binding. unbind nulls the same eight fields and can
 * run only once, because it clears target first and throws if target is already null.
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

public class VipSliderDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state guards against a second
     * unbind.
     */
    private VipSliderDialog target;

    @UiThread
    public VipSliderDialog_ViewBinding(VipSliderDialog target, View source) {
        this.target = target;

        // The quoted text names the field in the error if txtPriceWeek is absent or is not a
        // TextView.
        target.txtPriceWeek = Utils.findRequiredViewAsType(source, R.id.txtPriceWeek, "field 'txtPriceWeek'", TextView.class);
        target.txtPriceMonth = Utils.findRequiredViewAsType(source, R.id.txtPriceMonth, "field 'txtPriceMonth'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);

        target.notNow = Utils.findRequiredViewAsType(source, R.id.not_now, "field 'notNow'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorCircleView.class);

        target.btnWeek = Utils.findRequiredViewAsType(source, R.id.btnWeek, "field 'btnWeek'", FrameLayout.class);
        target.btnMonth = Utils.findRequiredViewAsType(source, R.id.btnMonth, "field 'btnMonth'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VipSliderDialog target = this.target;
        // A repeated unbind lands here, since the line below has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPriceWeek = null;
        target.txtPriceMonth = null;
        target.closeButton = null;

        target.notNow = null;
        target.viewPager = null;
        target.indicator = null;

        // The last two assignments match the last two lookups in the constructor, so every bound
        // field is released.
        target.btnWeek = null;
        target.btnMonth = null;
    }
}
