/*
 * Hosts a two-price subscription offer: a pager of slides with a dot indicator, weekly and monthly
 * price labels, and week, month, not-now and close controls whose clicks go to listeners the
 * caller registers. The two-argument constructor puts both prices into the arguments bundle, and
 * onCreateView reads them back to build the labels. ButterKnife fills the view fields inside
 * onCreateView, so all wiring there follows the bind call. Close and not-now share one callback,
 * and each click whose listener is unset does nothing.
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
import com.quarivan.datingapp.view.adapter.DialogPagerAdapter;
import com.quarivan.datingapp.view.custom.IndicatorCircleView;

public class VipSliderDialog extends Fragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    IndicatorCircleView indicator;
    @BindView(R.id.not_now)
    TextView notNow;

    /**
     * The binding class in this package assigns these fields directly, so they cannot be private.
     */
    @BindView(R.id.txtPriceWeek)
    TextView txtPriceWeek;
    @BindView(R.id.txtPriceMonth)
    TextView txtPriceMonth;
    @BindView(R.id.btnWeek)
    FrameLayout btnWeek;
    @BindView(R.id.btnMonth)
    FrameLayout btnMonth;
    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * Both are filled from the arguments in onCreateView and stay null until then.
     */
    private String week;
    private String month;

    /**
     * Each purchase option has its own listener, so the caller can tell the two plans apart. None
     * of these listeners is saved with the fragment, so a recreated instance needs them set again.
     */
    private VipSliderDialog.BuyWeekListener buyWeekListener;
    private VipSliderDialog.BuyMonthListener buyMonthListener;
    private VipSliderDialog.NotNowListener notNowListener;

    /**
     * Prices come in through the constructor and are kept in the arguments bundle, so a fragment
     * the framework recreates through the no-argument constructor shows them again.
     */
    public VipSliderDialog() {
    }

    /**
     * Values go into the bundle under the same week and month keys that onCreateView reads.
     */
    public VipSliderDialog(String week, String month) {
        Bundle args = new Bundle();
        args.putString("week", week);
        args.putString("month", month);
        setArguments(args);
    }

    public void setBuyWeekListener(VipSliderDialog.BuyWeekListener buyWeekListener) {
        this.buyWeekListener = buyWeekListener;
    }

    public void setBuyMonthListener(VipSliderDialog.BuyMonthListener buyMonthListener) {
        this.buyMonthListener = buyMonthListener;
    }

    public void setNotNowListener(VipSliderDialog.NotNowListener notNowListener) {
        this.notNowListener = notNowListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.dialog_slider, null);

        // Must run before the listeners and setup below, which use the bound fields.
        ButterKnife.bind(this, rootView);

        btnWeek.setOnClickListener(view -> processBuyWeekClick());
        btnMonth.setOnClickListener(view -> processBuyMonthClick());
        notNow.setOnClickListener(view -> processNotNowClick());
        // The close icon is routed to the same handler as not-now.
        closeButton.setOnClickListener(view -> processNotNowClick());

        // Uses the child fragment manager so the pages live inside this fragment.
        viewPager.setAdapter(new DialogPagerAdapter(getChildFragmentManager()));
        // Relies on the bundle from the two-price constructor. For example, week 2.99 and month
        // 7.99 show as 2.99/week and 7.99/month, and a missing key shows as null.
        week = getArguments().getString("week");
        month = getArguments().getString("month");
        txtPriceWeek.setText(week + "/week");
        txtPriceMonth.setText(month + "/month");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to whichever page the pager selects.
                indicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Passes 7 where the single-price dialog passes 8, and otherwise the same arguments.
        indicator.init(
                getContext(),
                0,
                7,
                R.layout.indicator_item_old,
                R.drawable.circle_try,
                getResources().getDimensionPixelSize(R.dimen.margin_xxs));

        return rootView;
    }

    /**
     * Each handler checks for null, so a click with no listener registered does nothing.
     */
    private void processNotNowClick() {
        if (notNowListener != null) {
            this.notNowListener.onNotNowClick();
        }
    }

    private void processBuyWeekClick() {
        if (buyWeekListener != null) {
            this.buyWeekListener.onBuyWeekClick();
        }
    }

    private void processBuyMonthClick() {
        if (buyMonthListener != null) {
            this.buyMonthListener.onBuyMonthClick();
        }
    }

    /**
     * The three interfaces are separate, so callers can register only the actions they handle.
     */
    public interface BuyWeekListener {
        void onBuyWeekClick();
    }

    public interface BuyMonthListener {
        void onBuyMonthClick();
    }

    public interface NotNowListener {
        void onNotNowClick();
    }
}
