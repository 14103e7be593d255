/*
 * A text view whose three constructors each pass the proximanova-regular font asset path to
 * CustomFontHelper.setCustomFont after the base view is constructed.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class ProximaNovaRegularTextView extends androidx.appcompat.widget.AppCompatTextView 
{
    /**
     * Assigned as soon as super(...) returns, so the path is ready before each constructor hands
     * it to setCustomFont.
     */
    private String font = "fonts/proximanova-regular.otf";
    public ProximaNovaRegularTextView(Context context)  {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public ProximaNovaRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public ProximaNovaRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }

}
