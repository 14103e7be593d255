/*
 * Full-screen composer for a short note to one user, opened for a result. It focuses the input and
 * raises the keyboard, updates the send icon and a length counter as the user types, and posts the
 * note as JSON when send is tapped. A global layout listener compares the window's visible frame
 * with the root height to tell when the keyboard shows or hides, and the screen closes once it
 * hides. A broadcast receiver, registered only between onResume and onPause, drops in-app
 * notification views into the fragment container.
 */
package com.quarivan.datingapp.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.OnKeyboardVisibilityListener;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirEditTextHeavy;
import com.quarivan.datingapp.view.custom.NotificationView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDirectMessageActivity extends BaseActivity implements OnKeyboardVisibilityListener {

    private static final String TAG = "SendDirectMessageActivi";
    private AvenirEditTextHeavy etInputMessage;
    private AvenirBlackTextView etAboutCountText;
    /**
     * Recipient id from the USER_ID extra; while it is null or empty, send taps do nothing.
     */
    private String userID;
    private ImageView btnSend;
    private Intent returnIntent;
    /**
     * Set true just before each send and written into the result extra on success, so a successful
     * result always carries true.
     */
    private boolean isSendClick;
    private FrameLayout fragmentContainer;

    @Override

    protected int getLayoutResId() {
        return R.layout.senddirectmessageactivity;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        userID = getIntent().getStringExtra("USER_ID");
        // A single intent is reused for the result, so the flag put on a confirmed send is what
        // the caller reads.
        returnIntent = new Intent();
        findViews();
    }

    private void findViews() {
        etInputMessage = findViewById(R.id.etInputMessage);
        etAboutCountText = findViewById(R.id.etAboutCountText);
        btnSend = findViewById(R.id.btnSend);
        fragmentContainer = findViewById(R.id.fragment_container);

        showSoftKeyboard(etInputMessage);
        setKeyboardVisibilityListener(this);

        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The icon switches to the selected drawable once there is at least one character,
                // and back when the field is emptied.
                if (charSequence.length() > 0) {
                    btnSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_dm_new_selected));
                } else {
                    btnSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_dm_new));
                }

                // Shows the current length over a fixed 100; typing "hello" gives "5/100". The
                // length is only displayed here.
                etAboutCountText.setText(charSequence.toString().length() + "/" + 100);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the recipient is checked; the text goes out as typed, even when empty.
                if (userID != null && userID.length() > 0) {
                    isSendClick = true;
                    sendNote(getApplicationContext(), etInputMessage.getText().toString(), userID);
                }
            }
        });

    }

    /**
     * Posts {"to_id": toId, "text": msg} as UTF-8 JSON to the quick notes path under
     * Utils.baseUrl. The stored TOKEN preference, or an empty string when unset, goes in the
     * Utils.authorization header. The request is asynchronous and its outcome arrives in the
     * handler below. Errors while building it, such as a JSONException, are caught and only
     * logged.
     */
    public void sendNote(Context ctx,String msg,String toId) {

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("to_id", toId);
            jsonObject.put("text", msg);

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(ctx, "TOKEN",""));
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(ctx, Utils.baseUrl + "/quicknotes/message", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body is decoded with the platform default charset.
                    String response = new String(responseBody);
                    Log.e(TAG, "onSuccess: send note " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The caller receives the flag and result -1 (RESULT_OK), and the screen
                        // finishes, only when the reply has "success": true. Other replies and
                        // network failures are logged and leave the note on screen.
                        if (jsonObject.optBoolean("success")) {
                            returnIntent.putExtra("ACTIVITY_RESULT", isSendClick);
                            setResult(RESULT_OK, returnIntent);
                            hideKeyboard();
                            finish();
                        } else
                            Log.e(TAG, "onResponse: unsuccess");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "onResponse: ");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failure only logs, so the screen stays open with the typed note.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: "+e.getMessage());
        }
    }

    /**
     * Watches the first child of the content view. On each layout pass it measures how much of the
     * root height lies outside the visible frame and reports only changes of state.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean alreadyOpen;
            private final int defaultKeyboardHeightDP = 100;
            // 148 dp on Lollipop and later, 100 dp before.
            private final int estimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {

                // Converted to pixels on every pass; at density 2.0, 148 dp is 296 px.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, estimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // Example: a root height of 2000 px and a visible frame from 0 to 1200 give a diff
                // of 800, at least 296, so the keyboard counts as shown. A frame from 0 to 1950
                // gives 50 and counts as hidden.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // alreadyOpen starts false, so layouts before the keyboard first appears are
                // ignored and the screen does not close on opening. Only a shown-then-hidden
                // change reaches onVisibilityChanged(false).
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Closing the keyboard after it was open finishes the screen. No result is set here, so
        // the caller sees a cancel unless a send already succeeded.
        if (!visible){
            finish();
            overridePendingTransition(R.anim.fade_out_animation, R.anim.fade_out_animation);
        }
    }
    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etInputMessage.getWindowToken(), 0);
    }


    /**
     * Each broadcast stacks a new NotificationView in the container; the id argument is not used.
     */
    public void showNotification(String id,String title,String msg) {
        NotificationView notificationView=new NotificationView(this);
        fragmentContainer.addView(notificationView);
        notificationView.initView(fragmentContainer,title,msg);
    }
    private BroadcastReceiver customNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"),intent.getStringExtra("title"),intent.getStringExtra("msg"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered as not exported, so only broadcasts from this app reach it, and only while
        // the screen is resumed.
        ContextCompat.registerReceiver(this, customNotificationReceiver, new IntentFilter("CustomNotificationView"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the register in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(customNotificationReceiver);
       }
}
