/*
 * Shows a text, an optional image and a pulsing ring. The factory stores the text, a drawable id
 * and a tint flag in the arguments, and onCreate reads each one only when its key is present.
 * onCreateView binds the views with ButterKnife, fills them and starts an endless scale animation
 * on the ring layout, which onDestroyView cancels.
 */
package com.quarivan.datingapp.view.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.PerfectlyAmicableTextView;

public class PulsationFragment extends Fragment {

    public static final String TAG = PulsationFragment.class.getSimpleName();
    private static final String KEY_TEXT = "text_key";
    private static final String KEY_IMAGE = "image_key";
    private static final String KEY_TINT = "tint_key";
    @BindView(R.id.text)
    PerfectlyAmicableTextView textView;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.pulse)
    RelativeLayout pulse;
    /**
     * These defaults apply when an argument key is missing: empty text and no image.
     */
    private String text = "";
    private int image = 0;
    private boolean tint;
    private ObjectAnimator ring;

    public static PulsationFragment newInstance(String text, int image, boolean tint) {
        PulsationFragment fragment = new PulsationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putInt(KEY_IMAGE, image);
        bundle.putBoolean(KEY_TINT, tint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_TEXT)) {
            // getString with a default also returns "" when the stored value is null, so a null
            // text passed to newInstance shows as empty.
            text = getArguments().getString(KEY_TEXT, "");
        }
        if (getArguments() != null && getArguments().containsKey(KEY_IMAGE)) {
            image = getArguments().getInt(KEY_IMAGE);
        }
        if (getArguments() != null && getArguments().containsKey(KEY_TINT)) {
            tint = getArguments().getBoolean(KEY_TINT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pulse, container, false);
        ButterKnife.bind(this, view);
        textView.setText(text);
        // Zero means no image, so the image view keeps whatever the layout gives it. The green
        // tint is applied only when an image is set.
        if (image != 0) {
            imageView.setImageResource(image);
            if (tint) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
            }
        }

        // Both axes grow to 1.1 from the current scale. With reverse mode and 600 ms per run, one
        // grow-and-shrink cycle takes 1200 ms.
        ring = ObjectAnimator.ofPropertyValuesHolder(pulse, PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        ring.setDuration(600);
        // repeat forever, reversing at the end of each cycle
        ring.setRepeatCount(ObjectAnimator.INFINITE);
        ring.setRepeatMode(ObjectAnimator.REVERSE);

        // Cancelled in onDestroyView, so the animator runs for as long as the view is on screen.
        ring.start();


        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the infinite animator so it no longer drives the ring view
        // after the view is destroyed.
        ring.cancel();
        super.onDestroyView();
    }
}
