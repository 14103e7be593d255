/*
 * A button that, whichever of its three constructors builds it, hands the perfectly_amicable font
 * asset path to CustomFontHelper.setCustomFont once the base button is set up.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class PerfectlyAmicableButton extends AppCompatButton
{
    /**
     * Instance initializers run right after super(...) returns, so this path is already set when
     * each constructor calls setCustomFont.
     */
    private String font = "fonts/perfectly_amicable.ttf";
    public PerfectlyAmicableButton(Context context)  { super(context); CustomFontHelper.setCustomFont(this, font, context); }
    public PerfectlyAmicableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }
    public PerfectlyAmicableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
