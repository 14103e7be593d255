/*
 * A button whose three constructors each hand itself, a fixed font asset path and the context to
 * CustomFontHelper.setCustomFont.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirBlackButton extends AppCompatButton {

    /**
     * Assigned as soon as super() returns, before the helper call in any constructor body reads
     * it.
     */
    private String font = "fonts/Avenir-Black.ttf";


    public AvenirBlackButton(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirBlackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirBlackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
