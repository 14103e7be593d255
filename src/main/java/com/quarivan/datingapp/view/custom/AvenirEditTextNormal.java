/*
 * An editable text field whose constructors each pass itself, a fixed font asset path and its
 * context to CustomFontHelper.setCustomFont.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirEditTextNormal extends AppCompatEditText {

    /**
     * Initialized right after super() returns, so every constructor body sees this path.
     */
    private String font = "fonts/AvenirLTStd-Roman.otf";


    public AvenirEditTextNormal(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirEditTextNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
