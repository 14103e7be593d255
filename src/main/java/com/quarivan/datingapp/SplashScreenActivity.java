/*
 * Decides where each launch goes. For logged-out users it first clears stored preferences, saves
 * any Firebase messaging token, then fetches remote config and either opens the update screen or
 * runs BackgroundSplashTask. That task runs on the main thread once connectivity is confirmed.
 * With a stored user id and token it loads /users/me, caches the profile in preferences and
 * Utils.userProfile, and opens MainActivity; otherwise it logs out of Facebook and opens
 * LoginActivity. Separately, onStart starts a Branch session and stores any invite_code from the
 * opening link.
 */
package com.quarivan.datingapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.appconstant.App_Constants;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.activity.UpdateAppActivity;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;

import cz.msebera.android.httpclient.Header;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {
    private static final String TAG = "SplashScreenActivity";
    /**
     * Created once in onCreate; an AsyncTask may be executed only once, so each branch of the
     * remote-config callback calls execute at most once.
     */
    private BackgroundSplashTask backgroundSplashTask;

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Public static reference to the latest created instance, reassigned on every onCreate so
     * other code can reach this activity.
     */
    public static SplashScreenActivity splashScreenActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash1);
        splashScreenActivity = this;
        // Check if user is not login clearAllData
        if (!PreferenceConnector.readBoolean(this, "IS_LOGIN", false)) {
            PreferenceConnector.clearAllData(getApplicationContext());
        }
        // The token can be null before one is issued; only a non-null value replaces the stored
        // FCM_TOKEN.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null) PreferenceConnector.writeString(getApplicationContext(), "FCM_TOKEN", refreshedToken);
        backgroundSplashTask = new BackgroundSplashTask();

        Log.e(TAG, "token present: " + !"".equals(PreferenceConnector.readString(getApplicationContext(), "TOKEN", "")));

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch(1) treats cached values older than one second as stale, so almost every launch
        // asks the server; the listener is bound to this activity, so it is dropped if the
        // activity stops first.
        mFirebaseRemoteConfig.fetch(1).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // activate makes the fetched values visible to getString below; before it, older
                // active values would be read.
                mFirebaseRemoteConfig.activate();
                try {
                    // min_build must be a JSON object string; an empty or invalid value, or a
                    // missing android key, throws JSONException and falls back to the normal
                    // start.
                    JSONObject object = new JSONObject(mFirebaseRemoteConfig.getString("min_build"));
                    // Builds older than the remote minimum must update first
                    if (object.getInt("android") > 2115) {
                        // The splash is not finished here, so it remains below the update screen
                        // in the back stack.
                        Intent intent = new Intent(this, UpdateAppActivity.class);
                        startActivity(intent);
                    } else {
                        backgroundSplashTask.execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backgroundSplashTask.execute();
                }
            } else {
                // A failed fetch, such as when offline, still lets startup continue rather than
                // blocking on remote config.
                backgroundSplashTask.execute();
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch branch = Branch.getInstance();
        // A link without invite_code throws JSONException, which is only logged, so any invite
        // code stored earlier is kept.
        branch.initSession((referringParams, error) -> {
            if (error == null) {
                try {
                    String inviteToken = referringParams.getString("invite_code");
                    PreferenceConnector.getEditor(getApplicationContext())
                            .putString("invite_code", inviteToken).apply();
                } catch (JSONException e) {
                    Log.e(TAG, "onStart: ");
                }

            } else Log.i("MyApp", error.getMessage());

        }, this.getIntent().getData(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the held intent makes getIntent().getData() in onStart read the newest link
        // when the activity is reopened.
        this.setIntent(intent);
    }

    /**
     * Checks the stored session and opens either the main screen or the login screen.
     */
    private class BackgroundSplashTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // No background work is done; the task only serves to run onPostExecute on the main
            // thread.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String userId = PreferenceConnector.readString(SplashScreenActivity.this, "USER_ID", "");
            String token = PreferenceConnector.readString(getApplicationContext(), "TOKEN", "");
            Log.e(TAG, "onPostExecute:UID " + userId);
            Log.e(TAG, "onPostExecute:TOKAN present " + !token.equals(""));
            // When offline, a custom alert is shown and the user stays on the splash screen.
            if (!App_Constants.isNetworkOnline(SplashScreenActivity.this)) {
                App_Constants.show_custom_AlertDialog(SplashScreenActivity.this);
            } else {

                // Both USER_ID and TOKEN must be non-empty to resume a session; if either is empty
                // the user is sent to login.
                if (!userId.equals("") && !token.equals("")) {

                    AsyncHttpClient client = new AsyncHttpClient();
                    // The stored token is sent under the header name held in Utils.authorization.
                    client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
                    client.get(getApplicationContext(), Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                String response = new String(responseBody);
                                Log.e(TAG, "onSuccess: " + response);
                                // Gson returns null for an empty body; the check below sends a
                                // null or a non-positive user id to the alert dialog.
                                UserProfile data = new Gson().fromJson(response, UserProfile.class);
                                Constant.setGender(data, getApplicationContext());
                                if (data != null && data.getUser_id() > 0) {
                                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                    intent.putExtra("user_id", "" + data.getUser_id());
                                    PreferenceConnector.writeString(SplashScreenActivity.this, "gender", data.getGender());
                                    // USER_ID is rewritten from the server's answer, so the stored
                                    // id follows the backend.
                                    PreferenceConnector.writeString(SplashScreenActivity.this, "USER_ID", "" + data.getUser_id());
                                    PreferenceConnector.writeString(SplashScreenActivity.this, "name", "" + data.getName());
                                    PreferenceConnector.writeString(SplashScreenActivity.this, "name", "" + data.getName());
                                    PreferenceConnector.writeStatus(SplashScreenActivity.this, "status", data.getActive());
                                    Utils.userProfile = data;

                                    // Only the first profile image URL is cached under image; with
                                    // no images the preference is left unchanged.
                                    if (data.getProfile_images() != null && data.getProfile_images().size() > 0) {
                                        String url = data.getProfile_images().get(0).getImage_url();
                                        if (url != null) {
                                            url = data.getProfile_images() != null && data.getProfile_images().size() > 0 ? data.getProfile_images().get(0).getImage_url() : "";
                                        }
                                        PreferenceConnector.writeString(getApplicationContext(), "image", url);
                                    }
                                    // The no-animation flag, finish and
                                    // overridePendingTransition(0,0) make the switch to
                                    // MainActivity instant and remove the splash from the back
                                    // stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(0,0);
                                } else App_Constants.show_custom_AlertDialog(SplashScreenActivity.this);
                                Utils.dismissLoader();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                App_Constants.show_custom_AlertDialog(SplashScreenActivity.this);
                            }
                            Utils.dismissLoader();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Any error status or network failure shows the same alert and leaves
                            // stored preferences untouched.
                            Utils.dismissLoader();
                            App_Constants.show_custom_AlertDialog(SplashScreenActivity.this);
                        }
                    });

                } else {
                    // The Facebook SDK must be initialised before LoginManager is used; logging
                    // out clears any Facebook session left over.
                    if (!FacebookSdk.isInitialized())
                        FacebookSdk.sdkInitialize(getApplicationContext());
                    LoginManager.getInstance().logOut();
                    Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        }
    }
}
