/*
 * Binds a chat conversation into row_message rows, putting each Messages item in the sent or
 * received bubble depending on whether its from_user_id matches the USER_ID stored in preferences.
 * For sent messages, the stored purchase flag and the type given to the constructor decide which
 * of the read icon, seen date, delivered note or check-status button appears. addData replaces the
 * rows and sets the static animView flag, which getView clears after animating the last row once.
 * getTime turns server timestamps into short display strings.
 */
package com.quarivan.datingapp.newcode.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.custom.AvenirRomanTextView;
import com.quarivan.datingapp.view.custom.HelveticaNeueTextView;
import com.quarivan.datingapp.view.custom.ProximaNovaRegularTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    private ArrayList<Messages> mItemList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    private OnClickCallback<Messages, Integer, String, Context> mSingleCallback;
    /**
     * Static, so one flag is shared by every MessageAdapter instance; addData sets it and getView
     * clears it when it animates the last row.
     */
    public static boolean animView;
    private String otherUserName;
    /**
     * Compared with MATCH_LIST in getView; any other value hides the seen date, delivered note and
     * check-status button.
     */
    private String type;

    public MessageAdapter(Context context, String otherUserName, String type) {
        this.context = context;
        this.otherUserName = otherUserName;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }


    /**
     * Takes the target user from the first message, so it throws IndexOutOfBoundsException when
     * the list is empty.
     */
    public String getTargetID() {
        return mItemList.get(0).getTarget_user();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private Bitmap currentUser;
    private Bitmap otherUser;


    public void setItemClickCallback(final OnClickCallback itemClickListener) {
        this.mSingleCallback = itemClickListener;
    }

    /**
     * Copies data, so later edits to the caller's list don't change the rows; animView true makes
     * the next bind of the last row play the bottonadd animation.
     */
    public void addData(ArrayList<Messages> data, boolean animView) {
        MessageAdapter.animView = animView;
        mItemList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public ArrayList<Messages> getData() {
        return mItemList;
    }


    /**
     * Appends to the live list without notifyDataSetChanged, so the caller has to notify for the
     * new message to appear.
     */
    public void addMsgData(Messages addData) {
        mItemList.add(addData);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.row_message, null);
        }
        HelveticaNeueTextView txtReceiverTime = view.findViewById(R.id.txtReceiverTime);
        HelveticaNeueTextView txtSenderTime = view.findViewById(R.id.txtSenderTime);
        ProximaNovaRegularTextView recvMsg = view.findViewById(R.id.recvMsg);
        ProximaNovaRegularTextView sendMsg = view.findViewById(R.id.sendMsg);
        LinearLayout recvContainer = view.findViewById(R.id.recvContainer);
        LinearLayout sendContainer = view.findViewById(R.id.sendContainer);
        ImageView imgReadUser = view.findViewById(R.id.imgReadUser);
        AvenirRomanTextView txtSeenDate = view.findViewById(R.id.txtSeenDate);
        AvenirRomanTextView txtDeliverdNot = view.findViewById(R.id.txtDeliverdNot);
        AvenirRomanTextView btnCheckStatus = view.findViewById(R.id.btnCheckStatus);

        PreferenceConnector.readString(context, "name", "");
        PreferenceConnector.readString(context, "USER_ID", "");
        PreferenceConnector.readString(context, "image", "");

        // The time label is turned on for positions that are multiples of 10; e.g. position 13
        // gives remainder 3, and the label on that message's side is hidden.
        if (position % 10 == 0) {
            // The sender test compares the stored USER_ID string with the id turned into a string,
            // so an id of 42 matches only a stored "42".
            if (PreferenceConnector.readString(context, "USER_ID", "").equals(""+mItemList.get(position).getFrom_user_id())) {
                txtSenderTime.setVisibility(View.VISIBLE);
                txtSenderTime.setText(getTime(mItemList.get(position).getTime_sent()));
            } else {
                txtReceiverTime.setVisibility(View.VISIBLE);
                txtReceiverTime.setText(getTime(mItemList.get(position).getTime_sent()));
            }
        } else {
            if (PreferenceConnector.readString(context, "USER_ID", "").equals(""+mItemList.get(position).getFrom_user_id())) {
                txtSenderTime.setVisibility(View.GONE);
            } else {
                txtReceiverTime.setVisibility(View.GONE);
            }
        }
        if (PreferenceConnector.readString(context, "USER_ID", "").equals(""+mItemList.get(position).getFrom_user_id())) {
            sendContainer.setVisibility(View.VISIBLE);
            recvContainer.setVisibility(View.GONE);
            sendMsg.setText(mItemList.get(position).getText());

            // A stored purchase value of "1" enables read receipts; any other value, including the
            // default "0", takes the check-status path instead.
            if (PreferenceConnector.readString(context, "purchase", "0").equals("1")) {
                btnCheckStatus.setVisibility(View.GONE);
                // isShowtik marks a sent message as read. The read icon shows, and in MATCH_LIST
                // the seen time from updatedAt replaces the delivered note.
                if (mItemList.get(position).isShowtik()) {
                    imgReadUser.setVisibility(View.VISIBLE);
                    if (type.equals("MATCH_LIST")) {
                        txtSeenDate.setVisibility(View.VISIBLE);
                        txtDeliverdNot.setVisibility(View.GONE);
                        txtSeenDate.setText("Seen " + getTime(mItemList.get(position).getUpdatedAt()));
                    } else {
                        txtSeenDate.setVisibility(View.GONE);
                    }
                } else {
                    imgReadUser.setVisibility(View.GONE);
                    txtSeenDate.setVisibility(View.GONE);
                    if (type.equals("MATCH_LIST")) {
                        // Among unread sent messages in MATCH_LIST, the delivered note is turned
                        // on for the last position and off elsewhere; e.g. with 5 messages, only
                        // position 4 gets it.
                        if (position == mItemList.size() - 1) {
                            txtDeliverdNot.setVisibility(View.VISIBLE);
                        } else {
                            txtDeliverdNot.setVisibility(View.GONE);
                        }
                    } else {
                        txtDeliverdNot.setVisibility(View.GONE);
                    }
                }
            } else {
                imgReadUser.setVisibility(View.GONE);
                txtSeenDate.setVisibility(View.GONE);
                if (type.equals("MATCH_LIST")) {
                    // Same last-position rule for the check-status button when read receipts are
                    // off.
                    if (position == mItemList.size() - 1) {
                        btnCheckStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnCheckStatus.setVisibility(View.GONE);
                    }
                } else {
                    btnCheckStatus.setVisibility(View.GONE);
                }
            }

        } else {
            sendContainer.setVisibility(View.GONE);
            recvContainer.setVisibility(View.VISIBLE);
            recvMsg.setText(mItemList.get(position).getText());
        }

        // mSingleCallback is called without a null check, so setItemClickCallback must run before
        // a tap. It receives the message, its position, an empty string and the context.
        btnCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback.onClickCallBack(mItemList.get(position), position, "", context);
            }
        });
        // getTime already maps parse failures to an empty string, so this catch handles other
        // exceptions by showing the raw time_sent text.
        try {
            txtReceiverTime.setText(getTime(mItemList.get(position).getTime_sent()));
        } catch (Exception ignored) {
            txtReceiverTime.setText(mItemList.get(position).getTime_sent());
        }
        if (animView) {
            // Only the last row animates, and clearing the static flag first stops later binds of
            // that row from replaying it until addData sets the flag again.
            if (mItemList.size() - 1 == position) {
                animView = false;
                Animation animFadeIn = AnimationUtils.loadAnimation(context,
                        R.anim.bottonadd);
                animFadeIn.setInterpolator(new DecelerateInterpolator());
                animFadeIn.setDuration(200);
                animFadeIn.setStartOffset(100);
                animFadeIn.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                view.startAnimation(animFadeIn);
            }
        }


        return view;
    }

    /**
     * Pattern Z expects a numeric zone offset such as +0000, and the parser runs in UTC. The
     * output gives weekday, month, day, hour, minute and marker in the device locale.
     */
    public String getTime(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(timestamp);

            SimpleDateFormat converter = new SimpleDateFormat("E, MMM, dd h:mm a", Locale.getDefault());
            // Uppercases am and pm for locales whose marker is lower case; a ParseException yields
            // an empty string.
            return converter.format(date).replace("am", "AM").replace("pm", "PM");
        } catch (ParseException e) {
            return "";
        }
    }


}
