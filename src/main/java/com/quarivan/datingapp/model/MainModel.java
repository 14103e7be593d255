/*
 * Network model behind the main discovery screen. Each method builds an optional JSON body, sends
 * it with a new AsyncHttpClient that carries the TOKEN preference as its auth header, and reports
 * results to the presenter given at construction. Discovery runs as a chain: setSettings saves the
 * filters and then calls loadUsers, which fetches profiles that superliked the current user and
 * passes that list to getRandomUser, which appends random profiles and hands the combined list to
 * the presenter. Like, dislike and superlike report success or an exhausted quota, and
 * checkQuickNotes caches the remaining quotas and recharge deadlines in preferences. The
 * preferences, Utils.userProfile and the billing helper released in onDestroy hold the state these
 * calls share.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.interfaces.model.MainModelActions;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt_answers;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.util.IabHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameterised with the presenter's ModelActions callback type, so every getPresenter() call
 * below returns that interface. Results are pushed back through callbacks rather than returned,
 * because every request completes asynchronously.
 */
public class MainModel extends InAppModel<MainPresenterActions.ModelActions> implements MainModelActions {
    private static final String TAG = "MainModel";
    /**
     * Read once in the constructor, so a later change to the USER_ID preference is not seen by
     * getUserId on an existing instance.
     */
    private String userId;

    /**
     * The three injected fields stay null until injector().inject(this) runs in the constructor,
     * and nothing here assigns them directly.
     */
    @Inject
    SharedPreferences prefs;
    @Inject
    LocationHelper locationHelper;
    @Inject
    IabHelper iabHelper;

    /**
     * The presenter is handed to InAppModel, which owns it. Methods here read it back through
     * getPresenter() and guard against null before most callbacks.
     */
    public MainModel(MainPresenterActions.ModelActions presenter) {
        super(presenter);
        // Injection must come before the next line, because prefs is an injected field and would
        // still be null when getString is called on it.
        injector().inject(this);
        // An empty string is stored when no USER_ID has been saved, so callers of getUserId get ""
        // rather than null in that case.
        userId = prefs.getString("USER_ID", "");
    }

    /**
     * Sends the device's latest coordinates to users/me as a partial profile update. The response
     * body is only logged, and nothing is reported to the presenter either way.
     */
    @Override
    public void updateLocation(final Context context, Location location) {
        if (null != location) {
            try {

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // A reading with either coordinate exactly 0.0 is skipped. For example, latitude
                // 0.0 with longitude 12.5 sends nothing, as does a null location.
                if (latitude != 0.0 && longitude != 0.0) {
                    JSONObject params = new JSONObject();
                    // Coordinates are sent as decimal strings produced by String.valueOf, not as
                    // JSON numbers. For example, 48.1 becomes "48.1".
                    params.put("latest_latitude", String.valueOf(latitude));
                    params.put("latest_longitude", String.valueOf(longitude));
                    // Sent as the string "1" on every update from this method, alongside the two
                    // coordinates.
                    params.put("location_updated", "1");

                    AsyncHttpClient client = new AsyncHttpClient();
                    // The token is read from preferences on each call, so a token stored after
                    // construction is still used.
                    client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
                    StringEntity entity = new StringEntity(params.toString(), "UTF-8");
                    // The handler's callbacks arrive later, after updateLocation has returned. Any
                    // exception caught below therefore comes from building the request, not from
                    // the server's reply.
                    client.post(context, Utils.baseUrl + "users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String responseString = new String(responseBody);
                            Log.e(TAG, "onSuccess: " + "updateLocation ");

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Log.e(TAG, "onFailure:" + "updateLocation " + error.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "updateProfile: " + e.getMessage());

            }
        }
    }

    /**
     * Saves age and distance filters to users/me, then reloads discovery with the new filters. The
     * location parameter is not sent here; it is only passed on to loadUsers once the save
     * succeeds.
     */
    @Override
    public void setSettings(final Context context, int minAge, int maxAge, int range, final Location location) {

        try {
            JSONObject params = new JSONObject();
            // The three filter values are sent as JSON numbers, unlike the string coordinates in
            // updateLocation.
            params.put("min_age", minAge);
            params.put("max_age", maxAge);
            params.put("range", range);
            // Replaces the calling thread's StrictMode policy with one that permits all
            // operations, before the request is issued.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {

                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
                StringEntity entity = new StringEntity(params.toString(), "UTF-8");

                // Reloading is chained inside onSuccess, so loadUsers only starts after the server
                // has acknowledged the new filters.
                client.post(context, Utils.baseUrl + "users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseString = new String(responseBody);
                        // The whole response is mapped onto UserProfile by Gson and stored in the
                        // static Utils.userProfile. That replaces the profile object any other
                        // code reads from there.
                        UserProfile userProfile = new Gson().fromJson(responseString, UserProfile.class);
                        Utils.userProfile = userProfile;

                        // Starts the superliked-you then random-user chain, which ends by calling
                        // Utils.dismissLoader in getRandomUser.
                        loadUsers(context, location);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        // On failure the chain stops here, so loadUsers is not called and
                        // Utils.dismissLoader runs instead.
                        Log.e(TAG, "onFailure: " + error.getMessage());
                        Utils.dismissLoader();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "updateProfile: " + e.getMessage());
                Utils.dismissLoader();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts an empty recharge request and, if the server reports success, fetches a fresh batch of
     * random users.
     */
    @Override
    public void setRechargeUsers(final Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));

        // The body is null, so only the content type and auth header are sent.
        client.post(context, Utils.baseUrl + "/users/me/recharge-users", null, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    Log.e(TAG, "onSuccess: ");
                    String responseString = new String(response);
                    JSONObject jsonObject = new JSONObject(responseString);
                    boolean success = jsonObject.optBoolean("success");


                    // optBoolean returns false when "success" is absent, so a reply without that
                    // key takes the else branch.
                    if (success) {
                        ArrayList<UserProfile> userdata = new ArrayList<>();
                        // Starts from an empty list, so the presenter receives only random users
                        // here, without the superliked-you entries that loadUsers puts first.
                        getRandomUser(context, userdata);
                    } else {
                        // Each path that does not reach getRandomUser calls Utils.dismissLoader
                        // itself, because getRandomUser is where that call otherwise happens.
                        Utils.dismissLoader();

                    }
                } catch (JSONException e) {
                    // An unparsable body is handled like an unsuccessful reply:
                    // Utils.dismissLoader, then return.
                    e.printStackTrace();

                    Utils.dismissLoader();
                    return;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                Utils.dismissLoader();

            }
        });

    }

    /**
     * First stage of the discovery chain. It parses the profiles that superliked the current user
     * into userdata, then hands the same list to getRandomUser, which appends random profiles
     * after them. The location parameter is not used by the request itself.
     */
    @Override
    public void loadUsers(final Context context, final Location location) {
        // Final so that the response handler can fill it and then pass this same object on to
        // getRandomUser.
        final ArrayList<UserProfile> userdata = new ArrayList<UserProfile>();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));

        // GET with no body. The response is expected to be a JSON array of profile objects.
        client.get(context, Utils.baseUrl + "/discovery/superliked-you", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    Log.e(TAG, "onSuccess: ");
                    String responseString = new String(response);
                    // A body that is not a JSON array throws here, and the loop is skipped
                    // entirely.
                    JSONArray jsonArray = new JSONArray(responseString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        UserProfile userProfile = new UserProfile();
                        // The opt* getters return defaults instead of throwing on missing keys: 0
                        // for ints, "" for strings and false for booleans. A partial profile is
                        // therefore still added.
                        userProfile.setUser_id(jsonObject.optInt("user_id"));
                        userProfile.setName(jsonObject.optString("name"));
                        userProfile.setBirth(jsonObject.optString("birth"));
                        userProfile.setLastname(jsonObject.optString("lastname"));
                        userProfile.setGender(jsonObject.optString("gender"));

                        userProfile.setInterested_in(jsonObject.optString("interested_in"));

                        userProfile.setHeight(jsonObject.optString("height"));
                        userProfile.setReligion(jsonObject.optString("religion"));
                        userProfile.setCommunity(jsonObject.optString("community"));
                        userProfile.setEducation(jsonObject.optString("education"));
                        userProfile.setCareer(jsonObject.optString("career"));

                        userProfile.setIncome(jsonObject.optString("income"));
                        userProfile.setSnapchat(jsonObject.optString("snapchat"));
                        userProfile.setInstagram(jsonObject.optString("instagram"));
                        userProfile.setLanguages(jsonObject.optString("languages"));
                        userProfile.setLooking_for(jsonObject.optString("looking_for"));

                        userProfile.setFavorite_food(jsonObject.optString("favorite_food"));
                        userProfile.setI_like_someone(jsonObject.optString("i_like_someone"));
                        userProfile.setPersonality(jsonObject.optString("personality"));

                        userProfile.setCountry_born(jsonObject.optString("country_born"));
                        userProfile.setDrink_pref(jsonObject.optString("drink_pref"));
                        userProfile.setSmoke_pref(jsonObject.optString("smoke_pref"));
                        userProfile.setLike_count(jsonObject.optString("like_count"));

                        userProfile.setActive(jsonObject.optInt("active"));
                        userProfile.setInstant_message(jsonObject.optString("instant_message"));
                        userProfile.setAbout(jsonObject.optString("about"));
                        userProfile.setShow_age(jsonObject.optBoolean("show_age"));
                        userProfile.setDeletedAt(jsonObject.optString("deleted"));
                        userProfile.setCreatedAt(jsonObject.optString("createdAt"));
                        userProfile.setUpdatedAt(jsonObject.optString("updatedAt"));
                        userProfile.setDistance(jsonObject.optInt("distance"));

                        // Absent or non-array profile_images yields null here, which leaves the
                        // image list empty, not null.
                        JSONArray jsonArray_images = jsonObject.optJSONArray("profile_images");
                        ArrayList<Profile_images> imagesArrayList = new ArrayList<>();
                        if (jsonArray_images != null) {
                            for (int j = 0; j < jsonArray_images.length(); j++) {
                                JSONObject jsonObject_images = jsonArray_images.optJSONObject(j);
                                Profile_images profile_images = new Profile_images();
                                profile_images.setImage_id(jsonObject_images.optString("image_id"));
                                profile_images.setImage_url(jsonObject_images.optString("image_url"));
                                profile_images.setPlace(jsonObject_images.optString("place"));
                                profile_images.setCreatedAt(jsonObject_images.optString("createdAt"));
                                profile_images.setUpdatedAt(jsonObject_images.optString("updatedAt"));
                                profile_images.setDeletedAt(jsonObject_images.optString("deletedAt"));
                                profile_images.setUser_id(jsonObject_images.optString("user_id"));

                                imagesArrayList.add(profile_images);

                            }
                        }
                        // Each prompt answer is stored twice: once in the prompt answers list, and
                        // once wrapped in a Profile_images entry appended after the real images.
                        JSONArray jsonArray_prompt_answers = jsonObject.optJSONArray("prompt_answers");
                        ArrayList<Prompt_answers> arrayList_prompt_answers = new ArrayList<>();
                        if (jsonArray_prompt_answers != null) {
                            for (int j = 0; j < jsonArray_prompt_answers.length(); j++) {
                                JSONObject jsonObject_prompt_answers = jsonArray_prompt_answers.optJSONObject(j);
                                Prompt_answers prompt_answers = new Prompt_answers();
                                // The wrapper carries no image fields; setPromptFound(true) is
                                // what marks it as a prompt entry instead of a photo.
                                Profile_images profile_images = new Profile_images();
                                profile_images.setPromptFound(true);
                                prompt_answers.setId(jsonObject_prompt_answers.optString("id"));
                                prompt_answers.setAnswer(jsonObject_prompt_answers.optString("answer"));
                                prompt_answers.setCreatedAt(jsonObject_prompt_answers.optString("createdAt"));
                                prompt_answers.setUpdatedAt(jsonObject_prompt_answers.optString("updatedAt"));
                                prompt_answers.setDeletedAt(jsonObject_prompt_answers.optString("deletedAt"));
                                prompt_answers.setPrompt_id(jsonObject_prompt_answers.optString("prompt_id"));
                                prompt_answers.setUser_id(jsonObject_prompt_answers.optString("user_id"));

                                arrayList_prompt_answers.add(prompt_answers);
                                profile_images.setPrompt_answers(prompt_answers);
                                // Prompt entries are appended after all photos. For example, 3
                                // images and 2 answers give an image list of 5, where the last 2
                                // have the prompt flag set.
                                imagesArrayList.add(profile_images);
                            }
                        }
                        userProfile.setProfile_images(imagesArrayList);
                        userProfile.setPrompt_answers(arrayList_prompt_answers);

                        // Profiles keep the server's order, and getRandomUser later appends its
                        // own profiles after them.
                        userdata.add(userProfile);
                    }
                    Log.e(TAG, "onSuccess: " + "refreshUserData");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block on every successful HTTP reply, so the chain continues
                // even when this response could not be parsed.
                getRandomUser(context, userdata);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e(TAG, "onFailure: ");
                Utils.dismissLoader();
            }
        });
    }

    /**
     * Final stage of the discovery chain, also called by setRechargeUsers. It appends random
     * profiles to the list it is given and delivers the combined list to the presenter. The
     * caller's list is modified in place.
     */
    public void getRandomUser(final Context context, final ArrayList<UserProfile> userdata) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));

        // Same request shape as loadUsers, and each object is parsed field by field in the same
        // way.
        client.get(context, Utils.baseUrl + "/discovery/random", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response);
                    JSONArray jsonArray = new JSONArray(responseString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        UserProfile userProfile = new UserProfile();
                        userProfile.setUser_id(jsonObject.optInt("user_id"));
                        userProfile.setName(jsonObject.optString("name"));
                        userProfile.setBirth(jsonObject.optString("birth"));
                        userProfile.setLastname(jsonObject.optString("lastname"));
                        userProfile.setGender(jsonObject.optString("gender"));
                        userProfile.setInterested_in(jsonObject.optString("interested_in"));
                        userProfile.setHeight(jsonObject.optString("height"));
                        userProfile.setReligion(jsonObject.optString("religion"));
                        userProfile.setCommunity(jsonObject.optString("community"));
                        userProfile.setEducation(jsonObject.optString("education"));
                        userProfile.setCareer(jsonObject.optString("career"));
                        userProfile.setIncome(jsonObject.optString("income"));
                        userProfile.setSnapchat(jsonObject.optString("snapchat"));
                        userProfile.setInstagram(jsonObject.optString("instagram"));
                        userProfile.setLanguages(jsonObject.optString("languages"));
                        userProfile.setLooking_for(jsonObject.optString("looking_for"));
                        userProfile.setFavorite_food(jsonObject.optString("favorite_food"));
                        userProfile.setI_like_someone(jsonObject.optString("i_like_someone"));
                        userProfile.setPersonality(jsonObject.optString("personality"));
                        userProfile.setCountry_born(jsonObject.optString("country_born"));
                        userProfile.setDrink_pref(jsonObject.optString("drink_pref"));
                        userProfile.setSmoke_pref(jsonObject.optString("smoke_pref"));
                        userProfile.setLike_count(jsonObject.optString("like_count"));
                        userProfile.setActive(jsonObject.optInt("active"));
                        userProfile.setInstant_message(jsonObject.optString("instant_message"));
                        userProfile.setAbout(jsonObject.optString("about"));
                        userProfile.setShow_age(jsonObject.optBoolean("show_age"));
                        userProfile.setDeletedAt(jsonObject.optString("deleted"));
                        userProfile.setCreatedAt(jsonObject.optString("createdAt"));
                        userProfile.setUpdatedAt(jsonObject.optString("updatedAt"));
                        userProfile.setDistance(jsonObject.optInt("distance"));

                        // Photo entries are built exactly as in loadUsers, so a change to one
                        // parser needs the same change here to keep both lists consistent.
                        JSONArray jsonArray_images = jsonObject.optJSONArray("profile_images");
                        ArrayList<Profile_images> imagesArrayList = new ArrayList<>();
                        if (jsonArray_images != null) {
                            for (int j = 0; j < jsonArray_images.length(); j++) {
                                JSONObject jsonObject_images = jsonArray_images.optJSONObject(j);
                                Profile_images profile_images = new Profile_images();
                                profile_images.setImage_id(jsonObject_images.optString("image_id"));
                                profile_images.setImage_url(jsonObject_images.optString("image_url"));
                                profile_images.setPlace(jsonObject_images.optString("place"));
                                profile_images.setCreatedAt(jsonObject_images.optString("createdAt"));
                                profile_images.setUpdatedAt(jsonObject_images.optString("updatedAt"));
                                profile_images.setDeletedAt(jsonObject_images.optString("deletedAt"));
                                profile_images.setUser_id(jsonObject_images.optString("user_id"));

                                imagesArrayList.add(profile_images);

                            }
                        }


                        // As in loadUsers, each answer is also appended to the image list as a
                        // prompt-flagged entry after all photos.
                        JSONArray jsonArray_prompt_answers = jsonObject.optJSONArray("prompt_answers");
                        ArrayList<Prompt_answers> arrayList_prompt_answers = new ArrayList<>();
                        if (jsonArray_prompt_answers != null) {
                            for (int j = 0; j < jsonArray_prompt_answers.length(); j++) {
                                JSONObject jsonObject_prompt_answers = jsonArray_prompt_answers.optJSONObject(j);
                                Prompt_answers prompt_answers = new Prompt_answers();
                                Profile_images profile_images = new Profile_images();
                                profile_images.setPromptFound(true);
                                prompt_answers.setId(jsonObject_prompt_answers.optString("id"));
                                prompt_answers.setAnswer(jsonObject_prompt_answers.optString("answer"));
                                prompt_answers.setCreatedAt(jsonObject_prompt_answers.optString("createdAt"));
                                prompt_answers.setUpdatedAt(jsonObject_prompt_answers.optString("updatedAt"));
                                prompt_answers.setDeletedAt(jsonObject_prompt_answers.optString("deletedAt"));
                                prompt_answers.setPrompt_id(jsonObject_prompt_answers.optString("prompt_id"));
                                prompt_answers.setUser_id(jsonObject_prompt_answers.optString("user_id"));
                                arrayList_prompt_answers.add(prompt_answers);
                                profile_images.setPrompt_answers(prompt_answers);
                                imagesArrayList.add(profile_images);
                            }
                        }
                        userProfile.setProfile_images(imagesArrayList);
                        userProfile.setPrompt_answers(arrayList_prompt_answers);

                        // Appended after any entries already in userdata. From loadUsers,
                        // superliked-you profiles come first and random ones follow.
                        userdata.add(userProfile);
                    }

                    // Reached only if parsing finished, so a parse error means onUsersLoaded is
                    // not called for this batch.
                    if (getPresenter() != null) {
                        getPresenter().onUsersLoaded(userdata);
                    }
                    Log.e(TAG, "onSuccess: " + "refreshUserData");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called whether or not parsing succeeded, so the successful-reply path always
                // ends with Utils.dismissLoader.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The list passed in, which may already hold superliked-you profiles, is not
                // delivered on failure.
                Log.e(TAG, "onFailure: ");
                Utils.dismissLoader();
            }
        });
    }


    /**
     * Billing results are offered to iabHelper first. The base class only sees a result the helper
     * did not handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When iabHelper is null, as it is after onDestroy, the whole condition is false, so
        // neither the helper nor the base class handles the result.
        if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * Likes a user. On success it stores the new remaining-likes count, refreshes all quotas and
     * notifies the presenter. When the server declines, the presenter is told the user is out of
     * likes.
     */
    @Override
    public void setLike(final Context context, String like_user_id) {
        try {
            JSONObject params = new JSONObject();
            // String concatenation turns the id into a string, so a null id is sent as the text
            // "null".
            params.put("like_user_id", "" + like_user_id);
            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity jsonEntity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/like", jsonEntity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String responseString = new String(response);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The server's success flag, not the HTTP status, decides between the
                        // liked and out-of-likes outcomes.
                        if (jsonObject.optBoolean("success")) {

                            // Written right away from this reply, then overwritten moments later
                            // when the checkQuickNotes reply arrives with all three quotas.
                            PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_likes, jsonObject.optInt("remaining_likes"));
                            // Starts a separate asynchronous request, so onUserLiked below fires
                            // before the refreshed quotas are stored.
                            checkQuickNotes(context);
                            if (getPresenter() != null) {
                                getPresenter().onUserLiked();
                            }


                        } else {
                            // A declined like is reported as running out of likes. The response
                            // gives no other reason that this code reads.
                            cantLike();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // HTTP failures are only logged, and the presenter gets no callback for them.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "likeUser:" + "Exception " + e.getMessage());
        }

    }


    /**
     * Records a rejection of the given user. Success notifies the presenter, and an unsuccessful
     * reply goes through cantLike just as a failed like does.
     */
    @Override
    public void setDislike(final Context context, String rejected_id) {
        try {
            JSONObject params = new JSONObject();
            // The id is sent as a string under rejected_user_id.
            params.put("rejected_user_id", "" + rejected_id);
            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity jsonEntity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/dislike", jsonEntity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String responseString = new String(response);
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.optBoolean("success")) {
                            if (getPresenter() != null) {
                                getPresenter().onUserDisliked();
                            }
                        } else {
                            // Dislikes share the out-of-likes callback, so the presenter sees
                            // onOutOfLikes whether a like or a dislike was declined.
                            cantLike();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setDislike: " + e.getMessage());
        }
    }

    /**
     * Superlikes a user, refreshes quotas whatever the outcome, and on success triggers the
     * animation callback before the superliked callback.
     */
    @Override
    public void setSuperLike(final Context context, String like_id) {
        try {
            JSONObject params = new JSONObject();
            // The body key is like_id, unlike the like_user_id key used by setLike.
            params.put("like_id", "" + like_id);
            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity jsonEntity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/superlike", jsonEntity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String responseString = new String(response);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Called before the success check, so the quotas are refreshed even when
                        // the superlike is declined.
                        checkQuickNotes(context);
                        if (jsonObject.optBoolean("success")) {

                            if (getPresenter() != null) {
                                // The animation callback is sent before onUserSuperLiked, so the
                                // presenter receives the two in that order.
                                processSuperLikeAnimation();
                                getPresenter().onUserSuperLiked();
                            }

                        } else {
                            // A declined superlike maps to onOutOfSuperLikes, which is separate
                            // from the likes callback.
                            cantSuperLike();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dislikeUser:" + "Exception " + e.getMessage());
        }
    }

    /**
     * Fetches current quotas and caches them in preferences. Each recharge delay is turned into an
     * absolute deadline in epoch seconds, so other code can compare it against the clock later.
     * Nothing is reported to the presenter.
     */
    @Override
    public void checkQuickNotes(final Context context) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        // Other methods here send requests to users/me/... in the same way. The reply is read as a
        // JSON object carrying the counts and delays.
        client.get(context, Utils.baseUrl + "users/me/quotas", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                Log.e(TAG, "onSuccess: ");

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Missing counts are stored as 0, since optInt defaults to 0.
                    PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_likes, jsonObject.optInt("remaining_likes"));
                    PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_superlikes, jsonObject.optInt("remaining_superlikes"));
                    PreferenceConnector.writeInteger(context, PreferenceConnector.remaining_quicknotes, jsonObject.optInt("remaining_quicknotes"));

                    // The delay key names double as preference keys. A delay that is zero,
                    // negative or absent leaves any previously stored deadline unchanged.
                    if (jsonObject.optInt(PreferenceConnector.likes_recharge_in_seconds) > 0) {
                        // Milliseconds since the epoch divided by 1000 gives whole seconds. For
                        // example, 5,000,750 ms becomes 5,000 s.
                        long seconds = new Date().getTime() / 1000;
                        long delay = jsonObject.optInt(PreferenceConnector.likes_recharge_in_seconds);
                        // Deadline is now plus the delay. For example, now 5,000 s with a 600 s
                        // delay stores 5,600.
                        long rechargeTime = seconds + delay;
                        PreferenceConnector.writeLong(context, PreferenceConnector.likes_recharge_in_seconds, rechargeTime);
                    }
                    // The same now-plus-delay rule is applied separately to superlikes.
                    if (jsonObject.optInt(PreferenceConnector.superlikes_recharge_in_seconds) > 0) {

                        long seconds = new Date().getTime() / 1000;
                        long delay = jsonObject.optInt(PreferenceConnector.superlikes_recharge_in_seconds);
                        long rechargeTime = seconds + delay;
                        PreferenceConnector.writeLong(context, PreferenceConnector.superlikes_recharge_in_seconds, rechargeTime);
                    }

                    // The same rule again, for quick notes.
                    if (jsonObject.optInt(PreferenceConnector.quicknotes_recharge_in_seconds) > 0) {
                        long seconds = new Date().getTime() / 1000;
                        long delay = jsonObject.optInt(PreferenceConnector.quicknotes_recharge_in_seconds);
                        long rechargeTime = seconds + delay;
                        PreferenceConnector.writeLong(context, PreferenceConnector.quicknotes_recharge_in_seconds, rechargeTime);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                Log.e(TAG, "onFailure: " + e.getMessage());

            }
        });


    }

    /**
     * Checks the badge-count endpoint, stores whether a notification dot should show, and tells
     * the presenter the same flag.
     */
    @Override
    public void countUnReadMsg(final Context context) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        client.get(context, Utils.baseUrl + "users/me/badge-count", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                Log.e(TAG, "onSuccess: ");

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any one of the three counters above zero turns the dot on. For example,
                    // badgeCount 0, unreadMessages 2 and unreadQuicknotes 0 gives true. Missing
                    // keys count as 0.
                    if (jsonObject.optInt("badgeCount") > 0 || jsonObject.optInt("unreadMessages") > 0 || jsonObject.optInt("unreadQuicknotes") > 0) {

                        PreferenceConnector.writeBoolean(context, "NOTIFICATION_DOT", true);
                        processUnreadMsg(true);
                    } else {
                        // The flag is written on every successful reply, so an all-zero reply
                        // clears a dot left by an earlier call.
                        PreferenceConnector.writeBoolean(context, "NOTIFICATION_DOT", false);
                        processUnreadMsg(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e(TAG, "onFailure: ");
            }
        });

    }

    /**
     * Files a complaint against a user with a free-text reason. The outcome is only logged and
     * never reaches the presenter.
     */
    @Override
    public void reportUser(final Context context, String reportedUserId, String complain) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            JSONObject params = new JSONObject();
            // The reported user's id goes under user_id, and the complaint text goes under reason.
            params.put("user_id", reportedUserId);
            params.put("reason", complain);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/complain/report", entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    try {
                        // Parsed only to check the body is JSON; the object is not read further.
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.e(TAG, "onSuccess: ");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks a user. Like reportUser, it only logs the result and makes no presenter callback.
     */
    @Override
    public void blockUser(final Context context, String blockedUserId) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            JSONObject params = new JSONObject();
            // The blocked user's id is sent under block_user_id.
            params.put("block_user_id", blockedUserId);

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/complain/block", entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.e(TAG, "onSuccess: ");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a profile as viewed with a bodyless PUT. The id is appended as the last path segment,
     * as in viewed-users/42 for id "42".
     */
    @Override
    public void markAsViewed(final Context context, String markAsViewedID) {
        try {

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));

            // The id is appended as given, with no encoding applied here.
            client.put(context, Utils.baseUrl + "/users/me/viewed-users/" + markAsViewedID, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.e(TAG, "onSuccess: ");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms an invitation by id. Both outcomes are only logged.
     */
    @Override
    public void confirmInvite(final Context context, String inviteID) {
        try {
            JSONObject params = new JSONObject();
            params.put("invite_id", inviteID);
            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity jsonEntity = new StringEntity(params.toString(), "UTF-8");
            // The body holds only invite_id.
            client.post(context, Utils.baseUrl + "/invites/invite", jsonEntity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.e(TAG, "onSuccess: ");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current user's own profile, applies its gender through Constant.setGender, and
     * hands it to the presenter. Both outcomes end with Utils.dismissLoader.
     */
    @Override
    public void initProfile(final Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));

        client.get(context, Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody);
                    // Gson maps the whole reply onto UserProfile in one step, unlike the
                    // field-by-field parsing used for discovery lists.
                    UserProfile userProfile = new Gson().fromJson(responseString, UserProfile.class);

                    // Runs before the presenter callback, so anything Constant.setGender stores is
                    // already in place when onUserLoaded is handled.
                    Constant.setGender(userProfile, context);
                    processUserLoaded(userProfile);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so a malformed body still leads to Utils.dismissLoader
                // even though onUserLoaded is skipped.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.dismissLoader();
            }
        });
    }

    /**
     * These private helpers each forward one event to the presenter, and drop it when
     * getPresenter() returns null.
     */
    private void processSuperLikeAnimation() {
        if (getPresenter() != null) {
            getPresenter().onSuperLikeAnimation();
        }
    }

    /**
     * The flag matches the NOTIFICATION_DOT value that countUnReadMsg has just written.
     */
    private void processUnreadMsg(boolean flag) {

        if (null != getPresenter()) {
            getPresenter().checkUnReadMsg(flag);
        }


    }

    private void processUserLoaded(UserProfile userProfile) {
        if (null != getPresenter()) {
            getPresenter().onUserLoaded(userProfile);
        }
    }

    /**
     * Used by both setLike and setDislike when the server reports failure.
     */
    private void cantLike() {
        if (null != getPresenter()) {
            getPresenter().onOutOfLikes();
        }

    }

    private void cantSuperLike() {
        if (null != getPresenter()) {
            getPresenter().onOutOfSuperLikes();
        }
    }

    /**
     * Forwards the out-of-quick-notes event in the same null-guarded way as the helpers above.
     */
    private void cantQuickNote() {
        if (null != getPresenter()) {
            getPresenter().onOutOfQuickNotes();
        }
    }

    /**
     * Reports the stored status flag to the presenter. On the very first run it seeds that flag to
     * 1 first. A status of 1 is reported as true, and anything else, including a missing value, as
     * false.
     */
    @Override
    public void checkInactive() {
        // A null result means the key has never been written, which is how a first run is
        // detected. After it is seeded, the stored "" is no longer null.
        String firstStart = prefs.getString("first_start", null);
        if (null == firstStart) {
            // Both values go in one apply() call, so the status and the first-run marker are saved
            // together.
            prefs.edit().putInt("status", 1).putString("first_start", "").apply();
            // Runs only on the first run, so on that run the presenter receives onInActive(true)
            // twice: here and again just below.
            getPresenter().onInActive(prefs.getInt("status", 0) == 1);
        }
        // Runs on every call, reading the stored status, so a later change to status is reflected
        // here.
        if (null != getPresenter()) {
            getPresenter().onInActive(prefs.getInt("status", 0) == 1);
        }

    }


    /**
     * Releases the billing helper after the base class tears down.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            // Any exception from dispose() is caught and logged at warning level, so it cannot
            // escape onDestroy.
            iabHelper.dispose();
            // Cleared so that onActivityResult stops passing results to a disposed helper.
            iabHelper = null;
        } catch (Exception err) {
            Log.w("log", err);
        }
    }
}
