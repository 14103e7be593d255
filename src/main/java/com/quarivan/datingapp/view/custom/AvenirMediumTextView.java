/*
 * A text view whose three constructors pass itself, a fixed font path and the context to
 * CustomFontHelper.setCustomFont; the path matches the roman text view's.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirMediumTextView extends AppCompatTextView {

    /**
     * Ready before the helper call, because field initializers run right after super().
     */
    private String font = "fonts/AvenirLTStd-Roman.otf";


    public AvenirMediumTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
