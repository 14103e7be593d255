/*
 * Shows an offer screen for a pack of items. The factory stores a price string in the arguments,
 * and onCreate reads it back and fixes the pack size at 10. onCreateView inflates the layout,
 * fills the count and price labels, wires three buttons, starts a Lottie animation and adds a
 * PulseView to a container that is emptied 1.5 seconds later. Button clicks only go to a purchase
 * or dismiss listener set from outside, so without a listener a click does nothing. The animation
 * is cancelled in onDestroy.
 */
package com.quarivan.datingapp.view.custom;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.quarivan.datingapp.R;

public class SuperlikeDialog extends Fragment {

    private static final String KEY_10 = "key_10";
    private String price10;
    private int count2;

    public static SuperlikeDialog newInstance(String price10) {
        SuperlikeDialog dialog = new SuperlikeDialog();
        Bundle bundle = new Bundle();
        // price10 is typed String, so this resolves to String.valueOf(Object), which turns a null
        // price into the text "null" instead of storing null.
        bundle.putString(KEY_10, String.valueOf(price10));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pack size is set before the arguments are read. It is both the number shown in the
        // count label and the count passed to onPurchaseClick.
        count2 = 10;
        if (getArguments() != null) {
            price10 = getArguments().getString(KEY_10);
        }
    }

    LottieAnimationView superAnimationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_super_like, container, false);


        // The lambda reads count2 when the click happens, so it sends the value set in onCreate,
        // which is 10.
        view.findViewById(R.id.buy_10_items).setOnClickListener(v -> processItemBuy(count2));
        view.findViewById(R.id.not_now).setOnClickListener(v -> processDismiss());
        view.findViewById(R.id.close_button).setOnClickListener(v -> processDismiss());
        ((PerfectlyAmicableTextView) view.findViewById(R.id.superlikes_count_2)).setText(String.valueOf(count2));

        // The price text is shown exactly as it was passed to newInstance, with no formatting.
        setTextViewWithoutVariable(price10, R.id.price_10, view);


        superAnimationView = view.findViewById(R.id.super_animation_view);
        superAnimationView.playAnimation();

        final FrameLayout frameLayout = view.findViewById(R.id.fragment_container);
        PulseView pulseView = new PulseView(getActivity());
//Add view to frameLayout and set pulse maker.
        frameLayout.addView(pulseView);
        pulseView.initView(R.drawable.atish, getString(R.string.pulse_atish), false, true);
        // A Handler built with no Looper uses the current thread's looper, which is the main
        // thread here, so the removal runs on the UI thread.
        Handler handler = new Handler();
//1.5 seconds later remove the pulse view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This empties the whole container, not only the pulse view, so any other child
                // added to fragment_container would be removed as well.
                frameLayout.removeAllViews();
            }
        }, 1500);

        return view;
    }

    @Override
    public void onDestroy() {
        // The field is null until onCreateView runs, so this check covers a fragment destroyed
        // before its view was made.
        if (superAnimationView != null) {
            superAnimationView.cancelAnimation();
        }
        super.onDestroy();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private DismissListener dismissListener;

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;

    }

    private PurchaseListener purchaseListener;

    private void setTextViewWithoutVariable(String text, int id, View view) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
    }

    /**
     * The count is handed on unchanged, and the listener alone decides what a purchase does.
     */
    private void processItemBuy(int count) {
        if (purchaseListener != null) {
            purchaseListener.onPurchaseClick(count);
        }
    }

    private void processDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismissClick();
        }
    }

    public interface DismissListener {
        void onDismissClick();
    }

    public interface PurchaseListener {
        void onPurchaseClick(int count);
    }
}
