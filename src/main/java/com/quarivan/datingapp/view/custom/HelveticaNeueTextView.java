/*
 * Text view that applies the Helvetica Neue font asset through CustomFontHelper in each of its
 * three constructors, so code-built and layout-inflated instances get the same typeface.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class HelveticaNeueTextView extends AppCompatTextView {

    /**
     * Asset-relative path, assigned before each constructor body runs because field initialisers
     * execute right after the super() call returns.
     */
    private String font = "fonts/HelveticaNeue.ttf";

    //this is called when creating the TextView Programmatically
    public HelveticaNeueTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout
    public HelveticaNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout and specify a default style
    public HelveticaNeueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }

}
