/*
 * Fragment offering an invite action and a dismiss action, with a countdown to a recharge time
 * stored in preferences. onCreate makes the Handler, onCreateView wires clicks and starts a
 * one-second loop that redraws the countdown, and onDestroy cancels pending ticks. The host sets
 * listeners through the setters; any left null makes its control do nothing.
 */
package com.quarivan.datingapp.view.custom;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.preference.PreferenceConnector;

import java.util.Date;

public class OutOfDMDialog extends Fragment {
    public static final String TAG = OutOfDMDialog.class.getSimpleName();

    private InviteClickListener inviteClickListener;
    private VipClickListener vipClickListener;
    private NotNowListener notNowListener;

    private Handler handler;
    public static final String IS_VIP = "is_vip";

    private TextView textView;

    /**
     * No arguments are stored, so nothing has to be restored if the system recreates the fragment.
     */
    public static OutOfDMDialog newInstance() {

        return new OutOfDMDialog();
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

        // Must exist before onCreateView starts the tick loop; new Handler() binds to the current
        // thread's looper, the main thread in fragment callbacks.
        handler = new Handler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_out_of_direct_msg, container, false);

        root.findViewById(R.id.sheytoon_select_button).setOnClickListener(v -> processInviteClickListener());

        root.findViewById(R.id.not_now).setOnClickListener(v -> processNotNowClick());

        // Tapping the background layout counts as a dismissal, the same as the not-now button.
        root.findViewById(R.id.parent_layout).setOnClickListener(v -> processNotNowClick());

        textView = root.findViewById(R.id.timer_text);

        showTime();
        timerTick();

        return root;
    }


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

    private void showTime() {
        // Remaining time = stored recharge epoch seconds minus current epoch seconds; a missing
        // key defaults to 0, which makes the value negative.
        long time = PreferenceConnector.getPreferences(getContext()).getLong(PreferenceConnector.likes_recharge_in_seconds, 0) - new Date().getTime() / 1000;
        // At zero or below the text keeps its last value, such as 00:00:01, rather than showing
        // 00:00:00.
        if (time > 0) {
            // 3725 s gives hour 1, minute 2, second 5, shown as 01:02:05; hours are not capped at
            // 24, so 90000 s shows 25:00:00.
            int hour = (int) (time / (60 * 60));
            int minute = (int) ((time - (hour * 60 * 60)) / (60));
            int second = (int) ((time - (hour * 60 * 60) - (minute * 60)));
            String timer = (hour > 9 ? hour + "" : "0" + hour) + ":" + (minute > 9 ? minute + "" : "0" + minute) + ":" + (second > 9 ? second + "" : "0" + second);
            textView.setText(timer);
        }
    }

    /**
     * Reposts itself every 1000 ms while the fragment has a context; once it is detached, the loop
     * stops and reports a dismissal to the not-now listener instead.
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
        // A null token removes every pending callback and message, so no tick fires after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Optional callbacks the host implements; each is checked for null before use.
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
