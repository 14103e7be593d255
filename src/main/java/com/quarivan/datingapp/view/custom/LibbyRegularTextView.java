/*
 * Text view that applies the Libby regular font asset through CustomFontHelper in every
 * constructor, so programmatic and inflated instances look the same.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class LibbyRegularTextView extends AppCompatTextView {

    /**
     * Asset-relative path; it is already set when each constructor calls the helper, because field
     * initialisers run right after super() returns.
     */
    private String font = "fonts/libby_regular.ttf";

    public LibbyRegularTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout
    public LibbyRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout and specify a default style
    public LibbyRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
