/*
 * Sends the profile screen's requests to the backend and reports their outcomes to the presenter
 * held by InAppModel. Each action builds its own AsyncHttpClient, attaches the stored TOKEN
 * preference as the authorization header, sends one request, and handles the reply on a callback.
 * Loading parses the current user and passes the profile on. Like, dislike and super-like post the
 * target id and turn a false "success" flag into an out-of-likes or out-of-super-likes callback.
 * Invites and viewed marks only log their reply. Every presenter call is skipped while
 * getPresenter() returns null.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.ViewProfileModelActions;
import com.quarivan.datingapp.interfaces.presenter.ViewProfilePresenterActions;
import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.models.UserAbilities;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.util.IabHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileModel extends InAppModel<ViewProfilePresenterActions.ModelActions>
        implements ViewProfileModelActions {
    private static final String TAG = "ViewProfileModel";

    /**
     * Filled by injector() in the constructor; none of these fields is set before that call
     * returns.
     */
    @Inject
    SharedPreferences prefs;
    @Inject
    IabHelper iabHelper;
    @Inject
    LocationHelper locationHelper;
    /**
     * Read once at construction from the USER_ID preference, so a later change to that preference
     * is not seen by this instance.
     */
    private String userId;

    public ViewProfileModel(ViewProfilePresenterActions.ModelActions presenter) {
        super(presenter);
        // Injection must come before the next line: prefs is an injected field and would still be
        // null otherwise.
        injector().inject(this);
        userId = prefs.getString("USER_ID", "");
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void loadUser(final Context context, String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The header name comes from Utils.authorization; its value is the TOKEN preference, or
        // the empty default when no token is stored.
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        client.get(context, Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody);
                    Gson gson = new Gson();
                    // Gson maps the JSON body onto UserProfile. Malformed JSON throws
                    // JsonSyntaxException, and the presenter then gets onError with an AppError
                    // instead of onUserLoaded.
                    UserProfile userResponse = gson.fromJson(responseString, UserProfile.class);
                    // Gender is recorded before the presenter is told the profile has loaded.
                    Constant.setGender(userResponse, context);
                    processUserResponse(userResponse);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    processError(e);
                }
                // Runs after both the parsed path and the failed-parse path, so the loader is
                // hidden whatever the body held.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error only hides the loader; the presenter gets no callback
                // for it.
                Utils.dismissLoader();
            }
        });
    }

    @Override
    public void setLike(Context context, String id) {
        try {
            JSONObject params = new JSONObject();
            // Concatenating with "" always sends a JSON string; a null id becomes the text "null"
            // rather than throwing.
            params.put("like_user_id", "" + id);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/like", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String responseString = new String(responseBody);
                        JSONObject response = new JSONObject(responseString);
                        // optBoolean gives false when "success" is absent, so such a reply counts
                        // as a refusal and leads to onOutOfLikes.
                        boolean status = response.optBoolean("success");
                        if (status) {
                            Log.e(TAG, "onSuccess:setLike ");
                        } else {
                            cantLike();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "likeUser:Exception " + e.getMessage());
        }

        // Runs as soon as the request is queued, before any reply, so the screen moves on at once.
        // An out-of-likes reply can still arrive later through cantLike.
        if (getPresenter() != null) {
            getPresenter().onUserLiked();
        }
    }

    @Override
    public void confirmInvite(Context context, String id) {
        try {
            JSONObject params = new JSONObject();
            params.put("invite_id", id);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            // The reply is only logged, whether the request succeeds or fails; the presenter gets
            // no callback here.
            client.post(context, Utils.baseUrl + "/invites/invite", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e(TAG, "onSuccess: ");

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSuperLike(Context context, String id) {
        try {
            JSONObject params = new JSONObject();
            params.put("like_id", "" + id);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/superlike", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String responseString = new String(responseBody);
                        JSONObject response = new JSONObject(responseString);

                        boolean status = response.optBoolean("success");
                        // Unlike setLike, the presenter is notified only after the server
                        // confirms, first with onUserSuperLiked and then with
                        // onSuperLikeAnimation. A false or absent flag gives onOutOfSuperLikes
                        // instead.
                        if (status) {
                            if (getPresenter() != null) {
                                getPresenter().onUserSuperLiked();
                                getPresenter().onSuperLikeAnimation();
                            }
                        } else {
                            cantSuperLike();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    // A network or HTTP failure is only logged, so the presenter gets neither the
                    // success callbacks nor the out-of-super-likes callback.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dislikeUser:Exception " + e.getMessage());
        }

    }

    @Override
    public void checkQuickNotes(Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        client.get(context, Utils.baseUrl + "/users/me/abilities", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody);
                    Gson gson = new Gson();

                    UserAbilities abilities = gson.fromJson(responseString, UserAbilities.class);
                    // Only a false canSendQuicknote produces a callback. When notes are still
                    // allowed, nothing reaches the presenter.
                    if (!abilities.canSendQuicknote) {
                        cantQuickNote();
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
     * These small helpers each forward one presenter callback and do nothing while getPresenter()
     * returns null.
     */
    private void cantQuickNote() {
        if (getPresenter() != null) {
            getPresenter().onOutOfQuickNotes();
        }
    }


    private void processSuperLike(ResponseBody responseBody) {
        if (getPresenter() != null) {
            getPresenter().onUserSuperLiked();
        }
    }

    private void cantSuperLike() {
        if (getPresenter() != null) {
            getPresenter().onOutOfSuperLikes();
        }
    }

    /**
     * Both setLike and setDislike call this when the server answers success false, so a refused
     * dislike also shows up as being out of likes.
     */
    private void cantLike() {
        if (getPresenter() != null) {
            getPresenter().onOutOfLikes();
        }
    }

    @Override
    public void setDislike(Context context, String id) {
        try {
            JSONObject params = new JSONObject();
            // The dislike target is sent under rejected_user_id, again forced to a string by the
            // "" concatenation.
            params.put("rejected_user_id", "" + id);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/dislike", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String responseString = new String(responseBody);
                        JSONObject response = new JSONObject(responseString);

                        boolean status = response.optBoolean("success");
                        if (status) {

                            Log.e(TAG, "onSuccess: onUserDisliked");
                        } else {
                            cantLike();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "setDislike: " + e.getMessage());
        }
        // As in setLike, onUserDisliked fires as soon as the request is queued, and also when
        // building the request threw above.
        if (getPresenter() != null) {
            getPresenter().onUserDisliked();
        }
    }

    @Override
    public void markAsViewed(Context context, String id) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            // The id goes straight into the path, and the PUT carries no request parameters.
            client.put(context, Utils.baseUrl + "/users/me/viewed-users/" + id, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    try {
                        // The body is parsed only to confirm it is JSON; the object is not used,
                        // and a parse error is only printed.
                        JSONObject response = new JSONObject(responseString);
                        Log.e(TAG, "onSuccess: ");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void processDislike(ResponseBody responseBody) {
        if (getPresenter() != null) {
            getPresenter().onUserDisliked();
        }
    }


    /**
     * Wraps the throwable in AppError so the presenter receives the app's own error type. loadUser
     * calls this when the profile body cannot be parsed.
     */
    private void processError(Throwable throwable) {
        if (getPresenter() != null) {
            getPresenter().onError(new AppError(throwable));
        }
    }

    /**
     * Hands the parsed profile to the presenter through onUserLoaded, which is the only success
     * path of loadUser.
     */
    private void processUserResponse(final UserProfile response) {
        if (getPresenter() != null) {
            getPresenter().onUserLoaded(response);
        }
    }

    private void processException(Throwable throwable) throws Exception {
        if (getPresenter() != null) {
            getPresenter().onError(new AppError(throwable));
        }
    }
}
