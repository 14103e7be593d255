/*
 * A text view that hands itself, one condensed font asset path and its context to
 * CustomFontHelper.setCustomFont in each of its three constructors, so instances built in code and
 * from a layout get the same call.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirAvenirNextCondensed extends AppCompatTextView {

    /**
     * Field initializers run right after super() returns, so this path is set before each helper
     * call.
     */
    private String font = "fonts/AvenirNextCondensed-Regular.ttf";


    public AvenirAvenirNextCondensed(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirAvenirNextCondensed(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirAvenirNextCondensed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
