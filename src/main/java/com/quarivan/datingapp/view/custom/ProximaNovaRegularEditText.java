/*
 * An edit text that, in every constructor, passes the proximanova-regular font asset path to
 * CustomFontHelper.setCustomFont once the base edit text is constructed.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarivan.datingapp.utils.CustomFontHelper;

public class ProximaNovaRegularEditText extends androidx.appcompat.widget.AppCompatEditText
{
    /**
     * The field initializer runs right after super(...) returns, so this path is set before each
     * constructor's setCustomFont call.
     */
    private String font = "fonts/proximanova-regular.otf";

    public ProximaNovaRegularEditText(Context context) {
        super(context);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public ProximaNovaRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, font, context);
    }

    public ProximaNovaRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, font, context);
    }

}
