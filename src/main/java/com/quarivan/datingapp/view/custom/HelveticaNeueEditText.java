/*
 * Edit text field that applies the Helvetica Neue font asset through CustomFontHelper in every
 * constructor, so the typeface is set whether the view is built in code or inflated from a layout.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class HelveticaNeueEditText extends AppCompatEditText {

    /**
     * Path is relative to the app's assets; field initialisers run right after super() returns, so
     * each constructor reads an already-set value.
     */
    private String font = "fonts/HelveticaNeue.ttf";

    //this is called when creating the EditText Programmatically
    public HelveticaNeueEditText(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom EditText from our xml layout
    public HelveticaNeueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom EditText from our xml layout and specify a default style
    public HelveticaNeueEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }

}
