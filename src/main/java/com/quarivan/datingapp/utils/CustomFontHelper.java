package com.quarivan.datingapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class CustomFontHelper {
    /**
     * Sets a font on a textview, setting the font face results in loss of bold and italic style, text size and any other styles.
     * Make sure all your styling is done in the setCustomFont function, then you won't have any problems.
     *
     * @param textView
     * @param fontName
     */
    public static void setCustomFont(TextView textView, String fontName, Context context) {
        // A null font name leaves the view's typeface as it was, as does a font that fails to
        // load.
        if (fontName == null) {
            return;
        }

        Typeface tf = FontCache.get(fontName, context);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static void setCustomFont(Button button, String fontName, Context context) {
        if (fontName == null) {
            return;
        }

        Typeface tf = FontCache.get(fontName, context);
        if (tf != null) {
            button.setTypeface(tf);
        }
    }
}
