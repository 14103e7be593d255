/*
 * Reports and blocks other users through two JSON POST requests authorized with the stored TOKEN.
 * Each success callback notifies the presenter (onReportedUser or onBlockedUser) as soon as the
 * reply parses as JSON, without reading any field of it. HTTP failures and failures while the
 * request is being built are only logged, so the presenter gets no error callback.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.interfaces.model.UserModelActions;
import com.quarivan.datingapp.interfaces.presenter.UserPresenterActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel<UserPresenterActions.ModelActions> implements UserModelActions {
    private static final String TAG = "UserModel";

    /**
     * Only hands the presenter actions to BaseModel; the constructor does no other setup.
     */
    public UserModel(UserPresenterActions.ModelActions modelActions) {
        super(modelActions);
    }

    @Override
    public void reportUser(final Context context, String id, String reason) {
        // Relaxes StrictMode for the calling thread, and the relaxed policy outlasts this call.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is {"user_id": id, "reason": reason}.
            jsonObject.put("user_id", id);
            jsonObject.put("reason", reason);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/complain/report", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        // Parsing serves only as a check that the reply is valid JSON. Any
                        // parseable reply, including one that reports failure, leads to
                        // onReportedUser.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e(TAG, "onSuccess: ");
                        if (getPresenter() != null) {
                            getPresenter().onReportedUser();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failure is logged but not passed to the presenter, so the caller
                    // receives no callback.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void blockUser(final Context context, String id) {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is {"block_user_id": id}.
            jsonObject.put("block_user_id", id);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/complain/block", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        // As in reportUser, any reply that parses as JSON counts as success and
                        // triggers onBlockedUser.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e(TAG, "onSuccess: ");
                        if (getPresenter() != null) {
                            getPresenter().onBlockedUser();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // As with reporting, a failed block is only logged.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
