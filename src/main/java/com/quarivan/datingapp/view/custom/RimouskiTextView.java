/*
 * A text view whose three constructors each hand the rimouski_sb font asset path to
 * CustomFontHelper.setCustomFont after the base view is built.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class RimouskiTextView extends androidx.appcompat.widget.AppCompatTextView
{
    /**
     * Set as soon as super(...) returns, so the path is available when each constructor calls
     * setCustomFont.
     */
    private String font = "fonts/rimouski_sb.ttf";

    public RimouskiTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public RimouskiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public RimouskiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
