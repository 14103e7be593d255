/*
 * An editable text field whose three constructors each pass itself, a fixed font asset path and
 * its context to CustomFontHelper.setCustomFont.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirEditTextBlack extends AppCompatEditText {

    /**
     * Set before the constructor bodies run, because initializers follow the super() call.
     */
    private String font = "fonts/Avenir-Black.ttf";


    public AvenirEditTextBlack(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextBlack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
