/*
 * Hosts a single-price subscription offer: a pager of slides with a dot indicator, a price label,
 * and buy, not-now and close controls whose clicks go to listeners the caller registers. The
 * one-argument constructor puts the price into the arguments bundle, and onCreateView reads it
 * back when building the view. ButterKnife fills the annotated view fields inside onCreateView, so
 * the click handlers and pager setup there must come after the bind call. Close and not-now share
 * one callback, and a click whose listener is unset does nothing.
 */
package com.quarivan.datingapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.adapter.DialogSelectVipAdapter;
import com.quarivan.datingapp.view.custom.IndicatorCircleView;

public class VipSelectSliderDialog extends Fragment {
    /**
     * These fields are package-visible rather than private because the binding class in this
     * package assigns them directly.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    IndicatorCircleView indicator;
    @BindView(R.id.not_now)
    TextView notNow;

    @BindView(R.id.txtPrice)
    TextView txtPrice;

    @BindView(R.id.buy_layout)
    FrameLayout buyLayout;
    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * Read from the arguments in onCreateView; null before the view is built.
     */
    private String price;

    /**
     * Plain fields that are not stored in the arguments, so a fragment recreated by the framework
     * has none of them until the caller sets them again.
     */
    private VipSelectSliderDialog.BuyListener buyListener;
    private VipSelectSliderDialog.NotNowListener notNowListener;

    /**
     * Takes the price through a constructor and keeps it in the arguments bundle, so a fragment
     * the framework recreates through the no-argument constructor shows it again.
     */
    public VipSelectSliderDialog() {
    }

    public VipSelectSliderDialog(String price) {
        Bundle args = new Bundle();
        args.putString("price", price);
        setArguments(args);
    }

    public void setBuyListener(VipSelectSliderDialog.BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setNotNowListener(VipSelectSliderDialog.NotNowListener notNowListener) {
        this.notNowListener = notNowListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.dialog_select_slider, null);

        // Must precede every line below, all of which dereference the bound fields.
        ButterKnife.bind(this, rootView);

        buyLayout.setOnClickListener(view -> processBuyClick());
        notNow.setOnClickListener(view -> processNotNowClick());
        // Close and not-now both end in processNotNowClick, so the caller sees them as one action.
        closeButton.setOnClickListener(view -> processNotNowClick());


        // The child fragment manager makes the slide fragments belong to this fragment.
        viewPager.setAdapter(new DialogSelectVipAdapter(getChildFragmentManager()));
        // Expects the bundle from the price constructor or one restored by the framework. For
        // example, a price of 9.99 gives the label 9.99/month, and an absent key gives null/month
        // because string concatenation prints null.
        price = getArguments().getString("price");
        txtPrice.setText(price + "/month");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page the pager selects.
                indicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator.init(
                getContext(),
                0,
                8,
                R.layout.indicator_item_old,
                R.drawable.circle_try,
                getResources().getDimensionPixelSize(R.dimen.margin_xxs));

        return rootView;
    }

    /**
     * The null check turns a click with no registered listener into a no-op.
     */
    private void processNotNowClick() {
        if (notNowListener != null) {
            this.notNowListener.onNotNowClick();
        }
    }

    private void processBuyClick() {
        if (buyListener != null) {
            this.buyListener.onBuyClick();
        }
    }

    /**
     * Implemented by the caller to start the purchase; the dialog itself only forwards the click.
     */
    public interface BuyListener {
        void onBuyClick();
    }

    public interface NotNowListener {
        void onNotNowClick();
    }
}
