/*
 * Text view that sets the Oswald light font asset through CustomFontHelper in all three
 * constructors, covering both code and layout creation.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class OswaldLightTextView extends AppCompatTextView {

    /**
     * Asset-relative path; the field initialiser runs right after super() returns, so the helper
     * calls below see it set.
     */
    private String font = "fonts/oswald-light.ttf";

    public OswaldLightTextView(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout
    public OswaldLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    //this is called when we are using a custom TextView from our xml layout and specify a default style
    public OswaldLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, font, context);
    }
}
