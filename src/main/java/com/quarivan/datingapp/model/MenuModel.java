/*
 * Runs the authenticated HTTP calls behind MenuModelActions: loading the signed-in user's profile,
 * recharging, sending an invite, and fetching the like, super-like and quick-note quotas. Each
 * method builds a fresh AsyncHttpClient whose authorization header is the stored TOKEN preference.
 * Results come back asynchronously through getPresenter(), which every callback checks for null
 * before using. getProfile and getSuperLikes each hold a boolean flag, so a repeat call made while
 * their request is in flight is dropped. getSuperLikes also writes quota counts and absolute
 * recharge times through PreferenceConnector.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.interfaces.model.MenuModelActions;
import com.quarivan.datingapp.interfaces.presenter.MenuPresenterActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Date;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuModel extends InAppModel<MenuPresenterActions.ModelActions> implements MenuModelActions {
    /**
     * Read once in the constructor from the "USER_ID" preference and never refreshed afterwards,
     * so a later change to that preference is not seen by this instance.
     */
    private String userId;
    private static final String TAG = "MenuModel";
    @Inject
    SharedPreferences prefs;
    /**
     * In-flight guards: running for getProfile and runningUpdate for getSuperLikes. Each is set
     * when a request goes out and cleared in both the success and failure callbacks; while it is
     * true, a new call is ignored rather than queued.
     */
    boolean running = false, runningUpdate = false;

    public MenuModel(MenuPresenterActions.ModelActions modelActions) {
        super(modelActions);
        // Must run before the next line, because prefs stays null until injection fills it.
        injector().inject(this);
        userId = prefs.getString("USER_ID", "");
    }

    @Override
    public void getProfile(final Context context) {
        // A call made while an earlier profile request is still pending returns without doing
        // anything and without touching the loader.
        if (!running) {
            running = true;
            AsyncHttpClient client = new AsyncHttpClient();
            // The header value is the token exactly as stored, and it is an empty string when no
            // TOKEN preference exists.
            client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
            client.get(context, Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // Cleared before parsing, so a malformed reply cannot leave the flag stuck
                        // at true and block every later getProfile call.
                        running = false;
                        String response = new String(responseBody);
                        UserProfile userProfile = new Gson().fromJson(response, UserProfile.class);
                        Constant.setGender(userProfile, context);
                        processUserLoaded(userProfile);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // The loader is dismissed whether or not parsing worked. A JsonSyntaxException
                    // is only logged, and the presenter hears nothing in that case.
                    Utils.dismissLoader();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Utils.dismissLoader();
                    // Clearing the flag on failure is what lets the next getProfile call send a
                    // new request.
                    running = false;
                }
            });
        }
    }

    private void processUserLoaded(UserProfile userProfile) {
        if (getPresenter() != null)
            getPresenter().onUserLoaded(userProfile);
    }

    @Override
    public void recharge(final Context context) {
        // Unlike getProfile, recharge has no in-flight guard, so each call sends its own POST with
        // no request body.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        client.post(Utils.baseUrl + "/users/me/recharge-users", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean yields false when "success" is missing or false; then no
                    // presenter callback fires and only the loader is dismissed.
                    if (jsonObject.optBoolean("success")) {
                        if (getPresenter() != null) {
                            getPresenter().onRecharged();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is reported to the presenter as a recharge
                    // failure carrying the JSONException.
                    e.printStackTrace();
                    if (getPresenter() != null) {
                        getPresenter().onRechargeFailure(e);
                    }
                }
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.dismissLoader();
                if (getPresenter() != null) {
                    getPresenter().onRechargeFailure(error);
                }
            }
        });
    }

    /**
     * Forwards a throwable to onRechargeFailure when a presenter is attached.
     */
    private void processRechargeError(Throwable t) {
        if (getPresenter() != null)
            getPresenter().onRechargeFailure(t);
    }

    /**
     * Ignores its argument and reports onRecharged whenever a presenter is attached.
     */
    private void processUserRecharge(ResponseBody responseBody) {
        if (getPresenter() != null)
            getPresenter().onRecharged();
    }

    @Override
    public void invite(final String inviteId, final Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        // The request body becomes {"invite_id": inviteId}, sent as UTF-8 JSON.
        JSONObject body = new JSONObject();
        try {
            body.put("invite_id", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A successful invite reports onSuccessInvite; a failed one shares onRechargeFailure with
        // recharge.
        client.post(context, Utils.baseUrl + "/invites/invite", new StringEntity(body.toString(), "UTF-8"), "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response);
                    // As in recharge, a reply that parses but lacks a true "success" produces no
                    // callback at all.
                    if (jsonObject.optBoolean("success")) {
                        if (getPresenter() != null) {
                            getPresenter().onSuccessInvite();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getPresenter() != null) {
                        getPresenter().onRechargeFailure(e);
                    }
                }
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.dismissLoader();
                if (getPresenter() != null) {
                    getPresenter().onRechargeFailure(error);
                }
            }
        });
    }

    @Override
    public String getUserId() {
        // Returns the value captured at construction; if "USER_ID" was never stored, this is "".
        return userId;
    }

    @Override
    public void getSuperLikes(final Context context) {
        // Guarded by runningUpdate, so overlapping calls produce a single request.
        if (!runningUpdate) {
            runningUpdate = true;
            // permitAll turns off StrictMode checks for the calling thread, and the policy stays
            // in place after this method returns.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
            client.get(context, Utils.baseUrl + "users/me/quotas", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.e(TAG, "onSuccess: ");
                    try {
                        runningUpdate = false;
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when a count is absent or not numeric, so a missing
                        // field overwrites the stored count with zero.
                        PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_likes, jsonObject.optInt("remaining_likes"));
                        PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_superlikes, jsonObject.optInt("remaining_superlikes"));
                        PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_quicknotes, jsonObject.optInt("remaining_quicknotes"));
                        // The same PreferenceConnector constant serves both as the preference key
                        // and as the JSON field name read here.
                        if (getPresenter() != null)
                            getPresenter().onSuperLikesLoaded(jsonObject.optInt(PreferenceConnector.remaining_superlikes));

                        // store the moment (epoch seconds) when each quota recharges
                        if (jsonObject.optInt(PreferenceConnector.likes_recharge_in_seconds) > 0) {
                            // Worked example: with Date().getTime() at 5,000,000 ms (5,000 s) and
                            // a reply of 3600, the stored value is 8600. A zero or missing value
                            // writes nothing, so any earlier stored time is kept.
                            long rechargeTime = (new Date().getTime() / 1000) + jsonObject.optInt(PreferenceConnector.likes_recharge_in_seconds);
                            PreferenceConnector.writeLong(context, PreferenceConnector.likes_recharge_in_seconds, rechargeTime);
                        }
                        if (jsonObject.optInt(PreferenceConnector.superlikes_recharge_in_seconds) > 0) {
                            long rechargeTime = (new Date().getTime() / 1000) + jsonObject.optInt(PreferenceConnector.superlikes_recharge_in_seconds);
                            PreferenceConnector.writeLong(context, PreferenceConnector.superlikes_recharge_in_seconds, rechargeTime);
                        }
                        if (jsonObject.optInt(PreferenceConnector.quicknotes_recharge_in_seconds) > 0) {
                            long rechargeTime = (new Date().getTime() / 1000) + jsonObject.optInt(PreferenceConnector.quicknotes_recharge_in_seconds);
                            PreferenceConnector.writeLong(context, PreferenceConnector.quicknotes_recharge_in_seconds, rechargeTime);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Only the flag is cleared here; the presenter is not told about the failure.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    runningUpdate = false;
                }
            });
        }
    }

}
