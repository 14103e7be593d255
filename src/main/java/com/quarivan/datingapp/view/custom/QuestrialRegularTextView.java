/*
 * A text view that, in each constructor, passes the questrial_regular font asset path to
 * CustomFontHelper.setCustomFont after the base text view is set up.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class QuestrialRegularTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Field initializers run once super(...) has returned, so this path is set before every
     * constructor's setCustomFont call.
     */
    private String font = "fonts/questrial_regular.ttf";

    public QuestrialRegularTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public QuestrialRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public QuestrialRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
