/*
 * An editable text field that hands itself, the heavy font asset path and its context to
 * CustomFontHelper.setCustomFont from each constructor.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirEditTextHeavy extends AppCompatEditText {

    private String font = "fonts/Avenir-Heavy.ttf";


    /**
     * The code-built form; layouts go through the AttributeSet constructors, which make the same
     * call.
     */
    public AvenirEditTextHeavy(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextHeavy(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextHeavy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
