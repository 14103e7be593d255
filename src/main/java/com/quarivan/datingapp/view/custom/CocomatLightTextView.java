/*
 * A text view that sends itself, a light font asset path and its context to
 * CustomFontHelper.setCustomFont in every constructor.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class CocomatLightTextView extends AppCompatTextView {

    private String font = "fonts/Cocomat-Light.ttf";


    /**
     * The code-built form; the AttributeSet forms serve layout inflation and make the same call
     * after super.
     */
    public CocomatLightTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public CocomatLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public CocomatLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
