/*
 * A text view that, in each of its three constructors, passes the perfectly_amicable font asset
 * path to CustomFontHelper.setCustomFont after the base view is built.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class PerfectlyAmicableTextView extends AppCompatTextView
{
    /**
     * Field initializers run once super(...) has returned, so this path is in place before any
     * constructor calls setCustomFont.
     */
    private String font = "fonts/perfectly_amicable.ttf";
    public PerfectlyAmicableTextView(Context context) { super(context); CustomFontHelper.setCustomFont(this, font, context); }
    public PerfectlyAmicableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }
    public PerfectlyAmicableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
