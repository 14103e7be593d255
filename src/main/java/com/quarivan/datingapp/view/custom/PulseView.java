/*
 * Builds, on demand, a centred vertical stack of an icon above a caption, and can make that stack
 * beat by scaling it up and back in a loop. The constructors add nothing, so content appears only
 * when initView is called. Each call to initView removes what the previous call built, so it may
 * be called again to change the icon, text, tint or animation. The beat keeps restarting itself
 * from its end listener for as long as the stack it animates is attached to a window.
 */
package com.quarivan.datingapp.view.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.quarivan.datingapp.R;

public class PulseView extends FrameLayout {
    public PulseView(Context context) { super(context); }
    public PulseView(Context context, AttributeSet attrs) { super(context, attrs); }
    public PulseView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void initView(int imageResource, String text, boolean isBlue, boolean isAnimated) {
        // Clearing first stops repeated calls from piling up several icon and caption pairs in the
        // frame.
        removeAllViews();
        setClickable(true);
        int dimension = getResources().getDimensionPixelSize(R.dimen.pulse_view_size);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageResource);
        imageView.setId(Integer.valueOf("1234"));
        if(isBlue){
            imageView.setColorFilter(ContextCompat.getColor(getContext(),R.color.green));

        }
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);
        linearLayout.addView(imageView);

        AvenirBlackTextView textView = new AvenirBlackTextView(getContext());
        textView.setText(text);
        textView.setId(Integer.valueOf("123"));
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        // The size comes from a dimension already converted to pixels, so COMPLEX_UNIT_PX stops it
        // being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xxxl));
        // The 16 px of top padding sets the caption apart from the icon; it is raw pixels, not dp.
        textView.setPadding(0, 16, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(textView);

            // The stack fills the frame's width and is centred within it.
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
         // Both branches set the same white background, so isBlue changes only the icon tint.
         if(isBlue){

             setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
         }else{
             setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
         }
         // The whole stack, icon and caption together, is drawn at 75 % opacity.
         linearLayout.setAlpha(0.75f);
        addView(linearLayout,layoutParams);

        if (isAnimated) {
            // Each beat grows the stack to 103.5 % over 150 ms. REVERSE with one repeat brings it
            // back over another 150 ms, so one beat lasts 300 ms.
            final PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.035f);
            final PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.035f);
            final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(linearLayout, propertyValuesHolderX, propertyValuesHolderY);
            pulseAnimator.setDuration(150);
            pulseAnimator.setRepeatCount(1);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting on end makes the pulse loop, with a 75 ms pause after the first
                    // beat, until the content leaves the window (removed, or replaced by initView).
                    if (!linearLayout.isAttachedToWindow())
                        return;
                    pulseAnimator.setStartDelay(75);
                    pulseAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            pulseAnimator.start();
        }
    }

}
