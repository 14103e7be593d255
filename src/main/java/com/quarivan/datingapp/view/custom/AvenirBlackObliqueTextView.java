/*
 * A text view that sends a fixed font path, itself and its context to
 * CustomFontHelper.setCustomFont from every constructor; the path is the same one the black text
 * view uses.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class AvenirBlackObliqueTextView extends AppCompatTextView {

    /**
     * Ready before the helper call, since initializers run after super().
     */
    private String font = "fonts/Avenir-Black.ttf";


    public AvenirBlackObliqueTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirBlackObliqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public AvenirBlackObliqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
