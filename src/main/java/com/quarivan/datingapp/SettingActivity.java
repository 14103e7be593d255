/*
 * Settings screen of a dating app: it loads the signed-in user's profile from the server, shows it
 * on switches, a three-step distance seekbar, an age range bar and a pair of tick images, and
 * posts the edited values back when the save button is tapped. getsettings fills the widgets and
 * the range and interestedIn fields, then sets loaded, and Save_setting sends nothing until that
 * flag is true. The same screen offers account deactivation and deletion through a dialog, each a
 * single request to the users/me endpoint. For users whose "purchase" preference is not "1", the
 * show-age switch locks once on and its row opens the upgrade dialog instead. While the screen is
 * resumed, a broadcast receiver shows in-app notifications over the layout.
 */
package com.quarivan.datingapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.suke.widget.SwitchButton;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.activities.InAppActivity;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.custom.AvenirBlackButton;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.SeekBarCustom;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends InAppActivity<MainPresenterActions.ViewActions> implements MainViewActions {
    /**
     * Log tag, also returned by getTagName.
     */
    private static final String TAG = "SettingActivity";
    /**
     * Root container that in-app notification views are added to; assigned in initView, so
     * showNotification must not run before that.
     */
    public FrameLayout fragmentcontainer;
    public SwitchButton pushnotification_likes;
    ImageView save_btn;
    TextView ageHint;
    ProgressDialog Loading_Message;
    String user_id = "";
    RelativeLayout privacy_policy;
    RelativeLayout term_service;
    RangeSeekBar rangeSeekBarTextColorWithCode;
    /**
     * Search distance sent on save. It stays 0 until the profile loads or the user picks a seekbar
     * step or icon, and it may hold the server's exact value rather than one of the three step
     * values.
     */
    private int range;
    private SwitchButton active_toggel, pushnotification_toggel, message_toggel;
    private RelativeLayout layoutShowAge;
    private Button delete;
    private ImageView imgInterestedMale, imgInterestedFeMale;
    /**
     * Mirrors the show-age switch: set from the loaded profile and again when saving. When true
     * for a user without a purchase, the switch is locked after loading.
     */
    private boolean ageActive;
    /**
     * Becomes true only after a profile is parsed and applied in getsettings; a failed or
     * malformed load leaves it false, so saving is skipped.
     */
    private boolean loaded;
    /**
     * Never assigned in this class, so it stays false; it only supplies the default when the
     * "purchase" preference is absent.
     */
    private boolean vip;
    private SeekBarCustom range_seekbar;
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Chosen gender for matching: 0 means male and 1 means female, both in the tick-image handlers
     * and in the request built by Save_setting.
     */
    private int interestedIn = 0;


    /**
     * Receives the "CustomNotificationView" broadcast and passes its title and message on to
     * showNotification; it is live only between onResume and onPause.
     */
    private BroadcastReceiver CustomNotificationView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String msg = intent.getStringExtra("msg");
            showNotification(id,title,msg);
        }
    };

    /**
     * The view is added to the container before initView receives that container, so the
     * notification is already in the layout when it sets itself up. The id argument is not used
     * here.
     */
    public void showNotification(String id, String title, String msg) {
        NotificationView notificationView = new NotificationView(this);
        fragmentcontainer.addView(notificationView);
        notificationView.initView(fragmentcontainer,title,msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app component injects this activity before the presenter is told the view exists, so
        // onViewCreated runs with dependencies already in place.
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);

        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looks up every widget, wires the click handlers, and starts the profile load;
        // getsettings is called after the distance seekbar and the tick images are found, because
        // its response writes to them.
        super.initView(savedInstanceState);
        message_toggel = findViewById(R.id.message_toggel);
        pushnotification_likes = findViewById(R.id.pushnotification_likes);
        range_seekbar = findViewById(R.id.range_seekbar);
        pushnotification_toggel = findViewById(R.id.pushnotification_toggel);
        delete = findViewById(R.id.btn_delete);
        imgInterestedMale = findViewById(R.id.imgInterestedMale);
        imgInterestedFeMale = findViewById(R.id.imgInterestedFeMale);
        delete.setOnClickListener(this::delete);
        layoutShowAge= findViewById(R.id.layoutShowAge);
        active_toggel = findViewById(R.id.active_toggel);
        fragmentcontainer =  findViewById(R.id.fragment_container);
        save_btn = findViewById(R.id.save_button);
        ageHint = findViewById(R.id.age_hint);
        // One progress dialog is created per screen here; the network calls below use the shared
        // loader from Utils.
        Loading_Message = new ProgressDialog(this);
        Loading_Message.setMessage("Please wait...");

        term_service = findViewById(R.id.terms_service);
        privacy_policy = findViewById(R.id.privacy_policy);

        term_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, TermsofServiceActivity.class);
                startActivity(intent);
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });


        // seekbar steps map to local / regional / worldwide search range
        range_seekbar.setOnSeekBarChangeListener((seekBar, progress) -> {
            // Only steps 0, 1 and 2 are mapped; any other progress leaves range as it was.
            switch (progress) {
                case 0:
                    range = 300;
                    break;
                case 1:
                    range = 3000;
                    break;
                case 2:
                    range = 90000;
                    break;
            }
        });
        // Tapping the icons moves the seekbar to its end stop and sets that stop's range
        // (setProgress does not call the listener above).
        findViewById(R.id.world_image).setOnClickListener(view -> { range_seekbar.setProgress(2.0); range = 90000; });
        findViewById(R.id.local_image).setOnClickListener(view -> { range_seekbar.setProgress(0.0); range = 300; });

        // The stored user id defaults to an empty string when no one is signed in; loaded is reset
        // before the request so a re-created view cannot save stale values.
        user_id = PreferenceConnector.readString(this, "USER_ID", "");
        loaded = false;

        getsettings();

        rangeSeekBarTextColorWithCode = findViewById(R.id.rangeSeekBarTextColorWithCode);
        rangeSeekBarTextColorWithCode.setTextAboveThumbsColorResource(R.color.appthemecolor);
        // With notify-while-dragging on, the age hint below updates as the thumbs move, not only
        // on release.
        rangeSeekBarTextColorWithCode.setNotifyWhileDragging(true);


        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through the onBackPressed(View) overload, which reads every widget
                // and hands the values to Save_setting; on success updateSettings closes the
                // screen.
                onBackPressed(v);
            }
        });

        rangeSeekBarTextColorWithCode.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                // Shows the selected range as "min-max", for example thumbs at 18 and 35 give
                // "18-35".
                ageHint.setText(minValue + "-" + maxValue);
                Log.e(TAG, "onRangeSeekBarValuesChanged: " + maxValue);
            }
        });

        imgInterestedMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking one gender image unticks the other, so exactly one is shown as chosen
                // and interestedIn always holds 0 or 1.
                imgInterestedMale.setImageDrawable(getResources().getDrawable(R.drawable.tick));
                imgInterestedFeMale.setImageDrawable(getResources().getDrawable(R.drawable.untick));
                interestedIn = 0;


            }
        });

        imgInterestedFeMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgInterestedMale.setImageDrawable(getResources().getDrawable(R.drawable.untick));
                imgInterestedFeMale.setImageDrawable(getResources().getDrawable(R.drawable.tick));
                interestedIn = 1;

            }
        });
        message_toggel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Reads the "purchase" preference, defaulting to "1" or "0" from vip. Any stored
                // value other than "1" counts as no purchase.
                if (!PreferenceConnector.readString(getApplicationContext(), "purchase", vip ? "1" : "0").equals("1")) {

                    // For a user without a purchase, turning the switch on disables it at once and
                    // makes the show-age row open the upgrade dialog; turning it off does nothing
                    // extra.
                    if (message_toggel.isChecked()) {

                        message_toggel.setEnabled(false);

                        layoutShowAge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDMDialog();
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    protected MainPresenterActions.ViewActions createPresenter() {
        // Builds a MainPresenter bound to this view; the dialog buttons and onCreate reach it
        // through getPresenter, which they null-check.
        return new MainPresenter(this);
    }




    @Override
    protected int getLayoutResId() {
        // Layout inflated for this screen; every id looked up in initView must exist in it.
        return R.layout.activity_setting;
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void finishScreen() {

    }


    /**
     * Fetches the current user with the stored token and, on success, copies each profile field
     * into its widget. The loader is shown first and is dismissed on both success and failure,
     * including when the JSON cannot be parsed, because dismissLoader sits after the catch.
     */
    private void getsettings() {
        Utils.showLoader(this);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
        client.get(getApplicationContext(), Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    String response = new String(responseBody);
                    // Gson maps the body to UserProfile; a syntax error jumps to the catch,
                    // leaving the widgets unchanged and loaded false.
                    UserProfile userProfile = new Gson().fromJson(response, UserProfile.class);
                    Constant.setGender(userProfile, getApplicationContext());
                    if (userProfile != null) {

                        boolean push_notification = userProfile.getPush_notification();
                        boolean notification_likes = userProfile.getNotification_likes();
                        int active = userProfile.getActive();
                        int min_age = userProfile.getMin_age();
                        int max_age = userProfile.getMax_age();
                        int range = userProfile.getRange();
                        boolean show_age = userProfile.getShow_age();

                        // A stored maximum age of 100 is shown as 50; any other value is shown as
                        // is.
                        if (max_age == 100) max_age = 50;

                        // The int ages are boxed to Integer here, which is why onBackPressed can
                        // cast the selected values back to Integer.
                        rangeSeekBarTextColorWithCode.setSelectedMinValue(min_age);
                        rangeSeekBarTextColorWithCode.setSelectedMaxValue(max_age);
                        ageHint.setText(min_age + "-" + max_age);
                        if (show_age) {
                            message_toggel.setChecked(true);
                            ageActive = true;
                        } else {
                            message_toggel.setChecked(false);
                            ageActive = false;
                        }
                        if (push_notification) pushnotification_toggel.setChecked(true);
                        else pushnotification_toggel.setChecked(false);

                        if (notification_likes) pushnotification_likes.setChecked(true);
                        else pushnotification_likes.setChecked(false);

                        if (active == 1) active_toggel.setChecked(true);
                        else active_toggel.setChecked(false);


                        // Picks the nearest step at or below the stored range: under 3000 gives
                        // step 0, 3000 to 89999 gives step 1, and 90000 or more gives step 2. For
                        // example a stored range of 5000 shows step 1.
                        if (range < 3000) {
                            range_seekbar.setProgress(0.0);

                        } else if (range < 90000)
                            range_seekbar.setProgress(1.0);
                        else
                            range_seekbar.setProgress(2.0);

                        // Same purchase test as the switch handler: a user without a purchase
                        // whose profile already shows age gets the switch disabled and the row
                        // routed to the upgrade dialog.
                        if (!PreferenceConnector.readString(getApplicationContext(), "purchase", vip ? "1" : "0").equals("1")) {

                            if (ageActive) {

                                message_toggel.setEnabled(false);

                                layoutShowAge.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDMDialog();
                                    }
                                });

                                message_toggel.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Returning false leaves the touch unconsumed, so the
                                        // switch's own touch handling still runs.
                                        return false;
                                    }
                                });
                            }
                        }

                        // Any value other than "male", a missing one included, selects female.
                        if("male".equals(userProfile.getInterested_in())){
                            imgInterestedMale.setImageDrawable(getResources().getDrawable(R.drawable.tick));
                            imgInterestedFeMale.setImageDrawable(getResources().getDrawable(R.drawable.untick));
                            interestedIn =0;
                        }else{
                            imgInterestedMale.setImageDrawable(getResources().getDrawable(R.drawable.untick));
                            imgInterestedFeMale.setImageDrawable(getResources().getDrawable(R.drawable.tick));
                            interestedIn =1;
                        }
                        // The server's exact range is kept, not the step's value: a stored 5000 is
                        // sent back as 5000 unless the user changes the distance. This assignment
                        // comes after setProgress, so it holds whatever the seekbar listener did.
                        SettingActivity.this.range = range;
                        // Set only at the end of a full parse, so Save_setting can rely on every
                        // widget holding server values.
                        loaded = true;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.dismissLoader();
            }
        });
    }

    /**
     * Builds the update body from the given values plus interestedIn, then passes it to
     * updateSettings only when the profile has loaded; before that the built object is dropped and
     * nothing is sent.
     */
    private void Save_setting(boolean show_age, boolean push_notification, int active, boolean notification_likes, int min_age, int max_age, int range) {
        try {
            JSONObject object = new JSONObject();
            object.put("show_age", show_age);
            object.put("push_notification", push_notification);
            object.put("notification_likes", notification_likes);
            object.put("active", active);
            object.put("min_age", min_age);
            object.put("max_age", max_age);
            object.put("range", range);

            // interestedIn is 0 for male and 1 for female, as set by the tick images and the loaded
            // profile.
            if(interestedIn == 0){
                object.put("interested_in", "male");
            }else{
                object.put("interested_in", "female");
            }
            if (!loaded) return;
            updateSettings(object);
        } catch (JSONException e) {
            // A JSONException here means the body was not sent and the screen stays open.
            e.printStackTrace();
        }


    }

    /**
     * Posts the JSON body to users/me with the stored token. On success the response replaces the
     * shared Utils.userProfile, a "REFRESH_RANDOMUSER_LIST" broadcast lets listeners reload their
     * lists, and the screen finishes with result code 111 so the caller can tell settings changed.
     */
    public void updateSettings(JSONObject jsonObject) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Utils.userProfile = new Gson().fromJson(response, UserProfile.class);

                    Utils.dismissLoader();

                    Intent intent = new Intent("REFRESH_RANDOMUSER_LIST");
                    sendBroadcast(intent);

                    Intent returnIntent = new Intent();
                    setResult(111, returnIntent);
                    finish();
                    Log.e(TAG, "onSuccess: updateSettings");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "updateProfile: " + e.getMessage());
            Utils.dismissLoader();
        }
    }

    /**
     * Reads the current state of every widget into request values and passes them to Save_setting
     * with the range field. The active switch is also written at once to the local "status"
     * preference (1 or 0), before and regardless of whether the request is sent or succeeds.
     */
    public void onBackPressed(View view) {


        // The casts hold because the bar's values are set from int fields; values of another type
        // would throw ClassCastException here.
        int min_age = (Integer) rangeSeekBarTextColorWithCode.getSelectedMinValue();
        int max_age = (Integer) rangeSeekBarTextColorWithCode.getSelectedMaxValue();


        boolean show_age = false;
        int active;
        if (message_toggel.isChecked()) {
            ageActive = true;
            show_age = true;
        } else {
            show_age = false;
            ageActive = false;
        }

        boolean push_notification = false;
        push_notification = pushnotification_toggel.isChecked();

        boolean notification_likes = false;
        notification_likes = pushnotification_likes.isChecked();

        if (active_toggel.isChecked()) {
            PreferenceConnector.writeStatus(getApplicationContext(), "status", 1);
            active = 1;

        } else {
            PreferenceConnector.writeStatus(getApplicationContext(), "status", 0);
            active = 0;

        }

        Save_setting(show_age, push_notification, active, notification_likes, min_age, max_age, range);
    }
    //<-------- here delete account start---------------->

    public void delete(View view) {
        final Dialog dialog = new Dialog(this);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.delete_account_dialog);
        dialog.setCancelable(true);
        AvenirBlackButton btnInactive = dialog.findViewById(R.id.btnInactive);
        AvenirBlackButton btnDelete = dialog.findViewById(R.id.btnDelete);
        AvenirBlackTextView btnCancel = dialog.findViewById(R.id.btnCancel);

        btnInactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                inactive();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAccount();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Deletes the account on the server, then signs the user out locally. The Facebook SDK is
     * initialized first if needed, because LoginManager is used to log out in the success
     * callback.
     */
    public void deleteAccount() {

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        Utils.showLoader(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            client.delete(this, Utils.baseUrl + "users/me", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e(TAG, "onSuccess: " + new String(responseBody));
                    Utils.dismissLoader();

                    // Local sign-out: Facebook logout, login flag and profile preferences reset,
                    // the open menu and main activities finished through their static references,
                    // all stored data cleared, then the login screen started and this screen
                    // finished.
                    LoginManager.getInstance().logOut();
                    PreferenceConnector.writeBoolean(SettingActivity.this, "IS_LOGIN", false);
                    PreferenceConnector.writeString(getApplicationContext(), "USER_ID", "");
                    PreferenceConnector.writeString(getApplicationContext(), "image", "");
                    PreferenceConnector.writeString(getApplicationContext(), "name", "");
                    if (MenuActivity.menuActivity != null)
                        MenuActivity.menuActivity.finish();
                    if (MainActivity.mainActivity != null)
                        MainActivity.mainActivity.finish();
                    PreferenceConnector.clearAllData(getApplicationContext());
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // If deletion fails, nothing local is cleared and the user stays signed in.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "updateProfile: " + e.getMessage());
            Utils.dismissLoader();
        }
    }
    /**
     * Deactivates the account by posting only "active" set to "0", sent as a string. On success
     * the shared profile is replaced, the local "status" preference is set to 0, and the
     * no-argument onBackPressed closes the screen; that is the framework method, not the saving
     * overload, so other edits on this screen are not sent.
     */
    public void inactive() {

        Utils.showLoader(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("active", "0");
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Utils.userProfile = new Gson().fromJson(response, UserProfile.class);

                    Utils.dismissLoader();

                    PreferenceConnector.writeStatus(getApplicationContext(), "status", 0);
                    onBackPressed();
                    Log.e(TAG, "onSuccess: updateSettings");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "updateProfile: " + e.getMessage());
            Utils.dismissLoader();
        }
    }




    /**
     * The MainViewActions callbacks from here through showQuickNoteDialog do nothing on this
     * screen; showDMDialog is the one with a body.
     */
    @Override
    public void showPulse(String countTXT, int count, boolean newPulse, boolean playAnimation) {

    }

    @Override
    public void hidePulse() {

    }

    @Override
    public void showUsers(List<UserProfile> users) {

    }

    @Override
    public void showUser(UserProfile user) {

    }

    @Override
    public void hideUser(String status) {

    }

    @Override
    public void hideWhiteBack() {

    }

    @Override
    public void likeSend(boolean like) {

    }

    @Override
    public void showSuperLikeAnimation() {

    }

    @Override
    public void showMatched(UserProfile user) {

    }

    @Override
    public void showEmptyUsers() {

    }

    @Override
    public void showTutorialDialog(UserProfile user) {

    }

    @Override
    public void showInvite(BranchUniversalObject buo, LinkProperties lp, ShareSheetStyle style, Branch.BranchLinkShareListener callback) {

    }

    @Override
    public void showError(AppError error) {

    }

    @Override
    public void goMenu() {

    }

    @Override
    public void goMatches() {

    }

    @Override
    public void goDirectSettings() {

    }

    @Override
    public void goDiscovery() {

    }

    @Override
    public void setChatNotify(boolean show) {

    }

    @Override
    public void goEditProfile() {

    }

    @Override
    public void hidePermissionDialog(boolean show) {

    }

    @Override
    public void launchMail(String to) {

    }

    @Override
    public void showSubscriptionDialog(String activity) {

    }

    @Override
    public void setSuperLike(boolean available) {

    }

    @Override
    public void showOutOfLikes(boolean show) {

    }

    @Override
    public void showInactive(boolean active) {

    }

    @Override
    public void showQuickNoteDialog(String header, String text, String quickNoteId) {

    }

    /**
     * Shows the upgrade dialog used when a user without a purchase taps the locked show-age row.
     * Both action buttons close the dialog and then pass the choice to the presenter, one to
     * onSuperchargedClick and one to onSheytoonSelectClick; "not now" only closes it.
     */
    @Override
    public void showDMDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.show_age_selection_dilaog);
        dialog.setCancelable(true);
        Button button_vip = dialog.findViewById(R.id.vip_button);
        Button button_select = dialog.findViewById(R.id.sheytoon_select_button);
        AvenirMediumTextView not_now = dialog.findViewById(R.id.not_now);

        button_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (getPresenter() != null) {
                    getPresenter().onSuperchargedClick();
                }

            }
        });

        button_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSheytoonSelectClick();
                }

            }
        });

        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The receiver is registered in onResume and unregistered in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter notificationFilter = new IntentFilter("CustomNotificationView");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, a receiver registered at run time must say whether other apps
            // may reach it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            registerReceiver(CustomNotificationView, notificationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(CustomNotificationView, notificationFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so each pause removes exactly the receiver
        // that the previous resume added.
        unregisterReceiver(CustomNotificationView);
    }

    @Override
    public void onDestroy() {
        // Only forwards to the superclass.
        super.onDestroy();
    }


}
