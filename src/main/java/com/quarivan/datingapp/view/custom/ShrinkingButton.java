/*
 * A button that shrinks to 70 % of its size while pressed and springs back on release or cancel.
 * Each change takes 100 ms on an overshooting curve, and click handling is left to the base
 * button.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatButton;

public class ShrinkingButton extends AppCompatButton {

    public ShrinkingButton(Context context) {
        super(context);
    }

    public ShrinkingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).setInterpolator(new OvershootInterpolator()).start();
                break;
            // ACTION_UP and a cancelled gesture restore the size.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(new OvershootInterpolator()).start();
        }
        // Passing every event on to the base class keeps clicks, press state and listeners
        // working, with the scaling added on top.
        return super.onTouchEvent(event);
    }
}
