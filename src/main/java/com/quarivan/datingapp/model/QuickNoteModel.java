/*
 * Sends quick notes to another user and loads the quick notes tied to one user, reporting results
 * to a QuickNote presenter. sendNote POSTs the note; the server's "success" flag decides between
 * onSuccessSend and onOutOfQuickNotes, and transport failures go through processError as an
 * AppError. getUser downloads every quick note, keeps those whose target_user matches the given
 * id, and hands the resulting Messages list to onUserLoaded. Each request carries the stored TOKEN
 * as its authorization header, and each presenter call is skipped when no presenter is attached.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.QuickNoteModelActions;
import com.quarivan.datingapp.interfaces.presenter.QuickNotePresenterActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickNoteModel extends BaseModel<QuickNotePresenterActions.ModelActions> implements QuickNoteModelActions {
    public static final String TAG = QuickNoteModel.class.getSimpleName();

    public QuickNoteModel(QuickNotePresenterActions.ModelActions modelActions) {
        super(modelActions);
        // Injection runs in the constructor, so injected members are ready before any request
        // method is called.
        injector().inject(this);
    }

    @Override
    public void sendNote(final Context context, String text, String userId) {
        try {
            // Relaxes StrictMode for the calling thread for the remainder of that thread's life.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);

            JSONObject jsonObject = new JSONObject();
            // The request body is {"to_id": userId, "text": text}.
            jsonObject.put("to_id", userId);
            jsonObject.put("text", text);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/quicknotes/message", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without success is reported as out of quick notes.
                        if (jsonObject.optBoolean("success")) {
                            if (getPresenter() != null) {
                                getPresenter().onSuccessSend();
                            }
                        } else {
                            Log.e(TAG, "onResponse: unsuccess");
                            cantQuickNote();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, so the presenter receives
                        // neither a success nor an error for this send.
                        e.printStackTrace();
                        Log.e(TAG, "onResponse: ");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    // HTTP and network failures reach the presenter as onError wrapped in an
                    // AppError.
                    processError(error);
                }
            });
        } catch (Exception e) {
            // Catches failures that occur while the request is being built, such as a
            // JSONException from put. These are only logged, and no request is sent.
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }

    @Override
    public void getUser(final Context context, final String recipientId) {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        // The endpoint returns the caller's quick notes, and filtering by user happens on the
        // client side.
        client.get(context, Utils.baseUrl + "/quicknotes", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.e(TAG, "onSuccess: ");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.optJSONArray("messages");
                    // When "messages" is missing or empty, no presenter callback fires and only
                    // the loader is dismissed.
                    if (array != null && array.length() > 0) {
                        ArrayList<Messages> arrayList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // keep only the notes exchanged with the given user
                            if (recipientId.equals(object.optString("target_user"))) {
                                Messages currentMessage = new Messages();
                                currentMessage.setId(object.optString("id"));
                                currentMessage.setText(object.optString("text"));
                                currentMessage.setTime_sent(object.optString("time_sent"));
                                currentMessage.setIs_read(object.optInt("is_read"));
                                currentMessage.setIs_ignored(object.optString("is_ignored"));
                                currentMessage.setCreatedAt(object.optString("createdAt"));
                                currentMessage.setUpdatedAt(object.optString("updatedAt"));
                                currentMessage.setDeletedAt(object.optString("deletedAt"));
                                currentMessage.setFrom_user_id(object.optInt("from_user_id"));
                                currentMessage.setTo_user_id(object.optString("to_user_id"));
                                currentMessage.setName(object.optString("name"));
                                currentMessage.setTarget_user(object.optString("target_user"));
                                currentMessage.setImage(object.optString("image"));
                                arrayList.add(currentMessage);
                            }
                        }
                        processUserResponse(arrayList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loader is dismissed after both a successful parse and a JSON parse error.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + error.getMessage());
                Utils.dismissLoader();
            }
        });
    }

    private void processUserResponse(ArrayList<Messages> messages) {
        if (getPresenter() != null)
            getPresenter().onUserLoaded(messages);
    }

    /**
     * Treats a null body as an error with the message "empty response"; any non-null body counts
     * as a successful send, whatever its contents.
     */
    private void processResponse(ResponseBody responseBody) {
        if (responseBody == null) {
            processError(new Throwable("empty response"));
        } else {
            if (getPresenter() != null)
                getPresenter().onSuccessSend();
        }
    }

    private void cantQuickNote() {
        if (getPresenter() != null)
            getPresenter().onOutOfQuickNotes();
    }

    /**
     * Logs the throwable as a warning before wrapping it in an AppError for the presenter.
     */
    private void processError(Throwable t) {
        Log.w(TAG, t);
        if (getPresenter() != null)
            getPresenter().onError(new AppError(t));
    }

}
