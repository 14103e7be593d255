/*
 * Loads discovery lists of user profiles from the backend and hands them to the presenter.
 * requestUsers maps a tab type to a discovery resource and sends an authorized GET with a
 * show_all_users flag. It parses the JSON array into UserProfile objects and, when the list is
 * non-empty, runs addPromptEntries before passing it on. addPromptEntries is static and rewrites
 * each profile's image list in place, so prompt answers appear as extra entries after the photos.
 * The injected SharedPreferences is filled in the constructor, so the presenter must already
 * provide an injector there.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quarivan.datingapp.interfaces.model.DiscoveryModelActions;
import com.quarivan.datingapp.interfaces.presenter.DiscoveryPresenterActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt_answers;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.fragments.DiscoveryFragment;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

public class DiscoveryModel extends BaseModel<DiscoveryPresenterActions.ModelActions> implements DiscoveryModelActions {

    private static final String TAG = "DiscoveryModel";

    private String userId;

    @Inject
    SharedPreferences prefs;

    public DiscoveryModel(DiscoveryPresenterActions.ModelActions presenter) {
        super(presenter);
        // Needs a live presenter, because injector() returns null without one and this call would
        // then throw. Injection must run before prefs is read on the next line.
        injector().inject(this);
        // Empty string when no USER_ID is stored.
        userId = prefs.getString("USER_ID", "");
    }

    @Override
    public void removeUser(UserProfile userProfile) {

    }

    @Override
    public void requestUsers(Context context, int type) {
        // Uses 0 as the default show_all_users value.
        requestUsers(context, type, 0);
    }

    @Override
    public void requestUsers(Context context, int type, int show_all_users) {
        String resource = "most-eligible";
        // Values without a case fall to default, so for example type 99 requests
        // discovery/most-eligible.
        switch (type) {
            case DiscoveryFragment.TYPE_NEARBY:
                resource = "nearby";
                break;

            case DiscoveryFragment.TYPE_VIEWED_YOU:
                resource = "viewed-you";
                break;

            case DiscoveryFragment.TYPE_RECENT:
                resource = "recently-online";
                break;

            case DiscoveryFragment.TYPE_MOST_ELIGIBLE:
            default:
                resource = "most-eligible";
                break;
        }

        // A new client is made for each request. The Authorization header is the stored TOKEN, or
        // an empty string when none is saved.
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams requestParams = new RequestParams();
        // On a GET, the params are sent in the query string.
        requestParams.put("show_all_users", show_all_users);
        client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));

        client.get(context, Utils.baseUrl + "discovery/" + resource, requestParams, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Decodes the body with the platform default charset.
                String responseString = new String(responseBody);

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UserProfile objects rather than maps.
                Type type = new TypeToken<ArrayList<UserProfile>>() {
                }.getType();

                ArrayList<UserProfile>  userProfiles= new Gson().fromJson(responseString,type);

                // An empty array stops here, so the presenter receives no callback for it.
                if(userProfiles.size()>0){

                    addPromptEntries(userProfiles);

                    processUsersResponse(userProfiles);
                }

                Log.e(TAG, "onSuccess: " );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Failures are only logged and the presenter is not told.
                Log.e(TAG, "onFailure: "+throwable.getMessage() );
            }
        });
    }

    /** Appends each user's prompt answers to their image list, as entries marked promptFound. */
    public static void addPromptEntries(ArrayList<UserProfile> userProfiles) {
        // Example: a user with 3 images and 2 answers ends with 5 entries, the 3 images first and
        // then 2 prompt entries in answer order. Users with null or empty answers keep their list
        // as it was.
        for(int k=0;k<userProfiles.size();k++){
            if(userProfiles.get(k).getPrompt_answers()!=null&&userProfiles.get(k).getPrompt_answers().size()>0){
                /*first save image in profileimages*/
                ArrayList<Profile_images> profileDataSend = new ArrayList<>(userProfiles.get(k).getProfile_images());

                /*now put all image with answers*/
                for(int j=0;j<userProfiles.get(k).getPrompt_answers().size();j++) {
                    /*create profile images model*/
                    Profile_images profile_images = new Profile_images();
                    // The flag marks entries that carry an answer rather than a photo.
                    profile_images.setPromptFound(true);
                    // Copies each field into a new Prompt_answers instead of attaching the
                    // original answer object.
                    Prompt_answers prompt_answers = new Prompt_answers();
                    prompt_answers.setId(userProfiles.get(k).getPrompt_answers().get(j).getId());
                    prompt_answers.setAnswer(userProfiles.get(k).getPrompt_answers().get(j).getAnswer());
                    prompt_answers.setCreatedAt(userProfiles.get(k).getPrompt_answers().get(j).getCreatedAt());
                    prompt_answers.setUpdatedAt(userProfiles.get(k).getPrompt_answers().get(j).getUpdatedAt());
                    prompt_answers.setDeletedAt(userProfiles.get(k).getPrompt_answers().get(j).getDeletedAt());
                    prompt_answers.setPrompt_id(userProfiles.get(k).getPrompt_answers().get(j).getPrompt_id());
                    prompt_answers.setUser_id(userProfiles.get(k).getPrompt_answers().get(j).getUser_id());
                    profile_images.setPrompt_answers(prompt_answers);
                    profileDataSend.add(profile_images);
                }
                // Replaces the profile's list with the extended copy. The copy is built from
                // getProfile_images, which must be non-null for the ArrayList constructor above.
                userProfiles.get(k).setProfile_images(profileDataSend);
            }
        }
    }

    /**
     * Does nothing after onDestroy has cleared the presenter.
     */
    private void processUsersResponse(ArrayList<UserProfile> profiles) {
        if (getPresenter() != null) {
            getPresenter().onUsersLoaded(profiles);
        }
    }
}
