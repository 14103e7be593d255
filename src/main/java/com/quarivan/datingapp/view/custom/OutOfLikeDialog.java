/*
 * Fragment offering VIP, invite and dismiss actions, with a countdown to the likes recharge time
 * stored in preferences. newInstance puts the VIP flag in the arguments Bundle, onCreate reads it
 * back, and onCreateView uses it to show or hide one button. onCreateView also wires buttons to
 * the listener callbacks and starts a one-second loop that redraws the countdown until the
 * fragment is detached or destroyed. The host supplies listeners through the setters and may leave
 * any of them null.
 */
package com.quarivan.datingapp.view.custom;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.preference.PreferenceConnector;

import java.util.Date;

public class OutOfLikeDialog extends Fragment {
    public static final String TAG = OutOfLikeDialog.class.getSimpleName();

    private InviteClickListener inviteClickListener;
    private VipClickListener vipClickListener;
    private NotNowListener notNowListener;

    /**
     * False unless the arguments carry IS_VIP set to true.
     */
    private boolean isVip;
    private Handler handler;
    public static final String IS_VIP = "is_vip";

    private TextView textView;


    /**
     * Keeping the flag in the arguments, not a field, lets it survive recreation, because the
     * framework restores a fragment's arguments.
     */
    public static OutOfLikeDialog newInstance(boolean isVip) {
        Bundle args = new Bundle();
        args.putBoolean(IS_VIP, isVip);
        OutOfLikeDialog fragment = new OutOfLikeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setInviteClickListener(InviteClickListener inviteClickListener) {
        this.inviteClickListener = inviteClickListener;
    }

    public void setVipClickListener(VipClickListener vipClickListener) {
        this.vipClickListener = vipClickListener;
    }

    public void setNotNowListener(NotNowListener notNowListener) {
        this.notNowListener = notNowListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreateView starts the tick loop that posts to it; it binds to the main
        // thread's looper.
        handler = new Handler();

        // Both checks cover a fragment built without newInstance; isVip then stays false.
        if (getArguments() != null) {
            if (getArguments().containsKey(IS_VIP)) {
                isVip = getArguments().getBoolean(IS_VIP);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_out_of_likes, container, false);


        root.findViewById(R.id.vip_button).setOnClickListener(v -> processVipClick());

        root.findViewById(R.id.invite_button).setOnClickListener(v -> processInviteClickListener());

        root.findViewById(R.id.not_now).setOnClickListener(v -> processNotNowClick());

        // VIP users don't see btnSheytoonSuperchared; others do. Both branches set visibility, so
        // the result does not depend on the layout's default.
        if (isVip) {
            root.findViewById(R.id.btnSheytoonSuperchared).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.btnSheytoonSuperchared).setVisibility(View.VISIBLE);
        }

        textView = root.findViewById(R.id.timer_text);

        // Draws the countdown at once, since the first tick only runs a second later.
        showTime();
        timerTick();

        // swallow touches so they don't reach views behind the dialog
        root.findViewById(R.id.parent_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        return root;
    }


    /**
     * A null listener makes the not-now button do nothing, so the host must set one to be able to
     * dismiss.
     */
    private void processNotNowClick() {
        if (notNowListener != null) {
            notNowListener.onNotNowClick();
        }
    }

    private void processInviteClickListener() {
        if (inviteClickListener != null) {
            inviteClickListener.inviteClicked();
        }
    }

    private void processVipClick() {
        if (vipClickListener != null) {
            vipClickListener.onVipClicked();
        }
    }

    private void showTime() {
        // Remaining seconds = stored recharge epoch seconds minus current epoch seconds; a missing
        // key reads as 0, which makes the result negative.
        long time = PreferenceConnector.getPreferences(getContext()).getLong(PreferenceConnector.likes_recharge_in_seconds, 0) - new Date().getTime() / 1000;
        // Non-positive time writes 00:00:00, as the recharge moment has come.
        if (time > 0) {
            // Example: 7322 s gives hour 2, minute 2, second 2, shown as 02:02:02; hours past 99
            // get three digits, since only values below 10 are padded.
            int hour = (int) (time / (60 * 60));
            int minute = (int) ((time - (hour * 60 * 60)) / (60));
            int second = (int) ((time - (hour * 60 * 60) - (minute * 60)));
            String timer = (hour > 9 ? hour + "" : "0" + hour) + ":" + (minute > 9 ? minute + "" : "0" + minute) + ":" + (second > 9 ? second + "" : "0" + second);
            textView.setText(timer);
        } else {
            textView.setText("00:00:00");
        }
    }

    /**
     * One-second self-reposting loop; each delay counts from the previous run, so ticks can drift
     * slightly. With no context it stops and reports a dismissal instead.
     */
    private void timerTick() {
        handler.postDelayed(() -> {
            if (getContext() == null) {
                if (notNowListener != null) {
                    notNowListener.onNotNowClick();
                }
            } else {
                showTime();
                timerTick();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing with a null token drops every queued tick, ending the loop even while the
        // fragment is still attached.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Optional callbacks from the host; each handler checks for null before calling.
     */
    public interface InviteClickListener {
        void inviteClicked();
    }

    public interface VipClickListener {
        void onVipClicked();
    }

    public interface NotNowListener {
        void onNotNowClick();
    }
}
