/*
 * Banner that inflates a title-and-message layout into itself, slides it in from above, and slides
 * it back out after two seconds or on the first touch. initView and its two delayed tasks share
 * the isTouch flag: a touch sets it so the timed exit is skipped. The clearing task then takes
 * this banner out of the mainLay container and resets the flag, so the next banner starts fresh.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.quarivan.datingapp.R;

public class NotificationView extends FrameLayout {
    /**
     * Set by the first touch so the exit animation runs once; reset by initView and by the
     * clearing task about 2.3 s after it.
     */
    boolean isTouch = false;
    private final Handler handler = new Handler();


    public NotificationView(Context context) {
        super(context);

    }

    public NotificationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public NotificationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

    }

    public void initView(final FrameLayout mainLay, String title, String msg) {
        // Removes any banner from an earlier call, with that call's delayed tasks.
        this.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        isTouch = false;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.customnotification, null);
        AvenirBlackTextView txtTitle = view.findViewById(R.id.txtTitle);
        AvenirMediumTextView txtMsg = view.findViewById(R.id.txtMsg);

        txtTitle.setText(title);
        txtMsg.setText(msg);
        slideDown(view);
        // Timed exit after 2000 ms, skipped if a touch has already slid the banner up.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isTouch)
                    slideUp(view);
            }
        }, 2000);
        // clear once the slide-up animation has finished
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only this banner leaves mainLay, so a later banner there stays; 2000 ms wait +
                // 300 ms animation + 1 ms = 2301 ms, just after the timed slide-up completes.
                mainLay.removeView(NotificationView.this);
                isTouch = false;
            }
        }, 2000 + 300 + 1);

        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTouch) {
                    isTouch = true;
                    slideUp(view);
                }
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still receives it.
                return false;
            }
        });
        addView(view);
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Moves from 5 px below its place to 150 px above over 300 ms; fillAfter holds the end
        // position because the animation does not move the view's real layout.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 5, -150);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown(View view) {
        // Mirror of slideUp: from 150 px above to 5 px below, ending where slideUp begins.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -150, 5);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);

    }
}
