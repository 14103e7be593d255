/*
 * Backs profile editing. It uploads a photo to S3, registers pictures with the backend, loads and
 * saves the user's profile, and manages prompt questions and answers. Each network call builds its
 * own AsyncHttpClient with the stored TOKEN as the authorization header and reacts in that
 * library's success and failure callbacks. Changes end in a reload: picture changes call
 * getProfile, which pushes the fresh profile to the presenter, and prompt-answer changes call
 * getAllAnsPrompt, which caches the answers and pushes them on. Most paths call
 * Utils.dismissLoader on completion or failure, closing a loader shown before the call.
 */
package com.quarivan.datingapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.interfaces.model.EditProfileModelActions;
import com.quarivan.datingapp.interfaces.presenter.EditProfilePresenterActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileModel extends BaseModel<EditProfilePresenterActions.ModelActions> implements EditProfileModelActions {

    private static final String TAG = "EditProfileModel";
    private String userId;
    @Inject
    AmazonS3Client amazonS3Client;
    @Inject
    SharedPreferences prefs;
    @Inject
    TransferUtility transferUtility;

    public EditProfileModel(EditProfilePresenterActions.ModelActions presenter) {
        super(presenter);
        // Injection must run before prefs is read on the next line, and it needs the presenter's
        // injector to be non-null.
        injector().inject(this);
        userId = prefs.getString("USER_ID", "");
    }

    @Override
    public void uploadPhotos(Context context, int pos, String selectedPath) {

        File file = new File(selectedPath);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context,
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                Regions.US_WEST_2);
        // This local client and the utility below shadow the injected fields of the same names, so
        // the upload does not use the injected ones.
        AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);
        TransferUtility transferUtility = new TransferUtility(amazonS3Client, context);
        // The key joins userId, the current millis and the file name with underscores, for example
        // 42_<millis>_a.jpg, so uploading the same file again gives a distinct key. PublicRead
        // makes the stored object readable without credentials.
        TransferObserver transferObserver = transferUtility.upload(
                "photo-uploads",
                userId + "_" + System.currentTimeMillis() + "_" + file.getName(),
                file,
                CannedAccessControlList.PublicRead
        );
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("onStateChanged", id + state.name());
                // Only the COMPLETED state leads on to the profile update. Every other state is
                // only logged.
                if (state == TransferState.COMPLETED) {
                    // The URL is the fixed host plus the observer's key, so it points at the
                    // object written above.
                    String url = "https://photo-uploads.storage.example/" + transferObserver.getKey();
                    Log.e("URL :", url);
                    updateProfile(context, url, pos);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int state, Exception ex) {
                // An upload error ends here, with no profile update and no presenter callback.
                // Only the loader is closed.
                ex.printStackTrace();
                Utils.dismissLoader();
            }

        });
    }

    /**
     * Posts the whole picture list to update_profile_pictures. The new image comes first with
     * place pos, followed by every image from the presenter's current user data with its stored
     * place. Example: pos 3 with two stored images sends images [new@3, first@its place,
     * second@its place].
     */
    public void updateProfile(Context context, String url, int pos) {
        try {
            JSONObject newImage = new JSONObject();
            newImage.put("url", url);
            newImage.put("place", pos);

            JSONArray images = new JSONArray();
            images.put(newImage);

            // If the presenter is gone, getPresenter() returns null and the exception is caught
            // below. That path only logs and closes the loader, so nothing is sent.
            List<Profile_images> profile_images = getPresenter().getUserData().getProfile_images();

            /*put all images here again*/
            JSONObject data = new JSONObject();
            for (int i = 0; i < profile_images.size(); i++) {
                JSONObject image = new JSONObject();
                image.put("url", profile_images.get(i).getImage_url());
                image.put("place", profile_images.get(i).getPlace());
                images.put(image);
            }

            /*Put all image data here*/
            data.put("images", images);

            Log.e(TAG, "updateProfile:pos " + pos);
            Log.e(TAG, "updateProfile:url " + url);

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(data.toString(), "UTF-8");
            // The call is asynchronous, so this method returns before the server answers.
            client.post(context, Utils.baseUrl + "/users/me/update_profile_pictures", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    Utils.dismissLoader();
                    // Reloads the profile so the presenter receives the server's view of the
                    // pictures.
                    getProfile(context);
                    Utils.dismissLoader();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            // Reached on a JSON put error or a missing presenter.
            Log.e(TAG, "updateProfile: " + e.getMessage());
            Utils.dismissLoader();
        }
    }

    @Override
    public void getProfile(Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
        client.get(context, Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody);
                    // Gson maps the /users/me body onto UserProfile. Constant.setGender receives
                    // it before the presenter does.
                    UserProfile userProfile = new Gson().fromJson(responseString, UserProfile.class);
                    Constant.setGender(userProfile, context);
                    processUserLoaded(userProfile);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Runs whether parsing succeeded or not. A malformed body only prints a stack
                // trace and gives the presenter no callback.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure closes the loader without telling the presenter.
                Utils.dismissLoader();
            }
        });
    }

    @Override
    public void saveProfile(Context activity, JSONObject params) {
        try {

            // Permits all operations under StrictMode for the calling thread. The relaxed policy
            // stays on that thread after this method returns.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(activity, "TOKEN", ""));
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            // Twenty seconds, given in milliseconds. The other requests here keep the client's
            // default timeout.
            client.setTimeout(20 * 1000);
            client.post(activity, Utils.baseUrl + "users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    // The parsed profile goes to processUserSave, which only signals onUserSaved
                    // and does not pass the profile on.
                    UserProfile userProfile = new Gson().fromJson(responseString, UserProfile.class);
                    processUserSave(userProfile);
                    Utils.dismissLoader();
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

    @Override
    public void deleteImage(Context context, JSONObject jsonObject) {
        try {
            // Renumbers places from 1 in array order, changing the caller's object in place. For
            // example, after removing the second of three images, the remaining two become places
            // 1 and 2. A null or empty object skips renumbering.
            if (jsonObject != null && jsonObject.length() > 0) {

                JSONArray images = jsonObject.optJSONArray("images");
                if (images != null && images.length() > 0) {
                    for (int x = 0; x < images.length(); x++) {
                        JSONObject imgObj = images.getJSONObject(x);
                        imgObj.put("place", x + 1);
                    }
                }
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            // With a null jsonObject, toString throws here and the catch below ends the call
            // without a request.
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(context, Utils.baseUrl + "/users/me/update_profile_pictures", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = new String(responseBody);
                    // Success reloads the profile, and getProfile closes the loader once that
                    // reload finishes.
                    getProfile(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception ex) {
            // Any exception, such as a JSON error while renumbering, ends with only this log line.
            Log.e(TAG, "deleteImage: ");
        }
    }

    @Override
    public void getPrompts(Context context) {
        // Delegates to the static requestPrompts, which needs only a Context and never talks to
        // the presenter.
        requestPrompts(context);
    }

    /** Fetches the prompt questions into the PROMPTS_PREFERENCE_QUESTION cache (also used at sign-in). */
    public static void requestPrompts(Context context) {

        try {
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            // Filled in the response callback after this method has already returned.
            ArrayList<Prompt> promptArrayList = new ArrayList<>();

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            client.get(context, Utils.baseUrl + "/prompts", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        if (response.length() > 0) {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    // Skips elements that are not objects. optString gives an
                                    // empty string for missing keys and optBoolean gives false.
                                    if (jsonObject == null)
                                        continue;

                                    Prompt prompt = new Prompt();
                                    prompt.setId(jsonObject.optString("id"));
                                    prompt.setEnabled(jsonObject.optBoolean("enabled"));
                                    prompt.setText(jsonObject.optString("text"));
                                    prompt.setCreatedAt(jsonObject.optString("createdAt"));
                                    prompt.setDeletedAt(jsonObject.optString("deletedAt"));
                                    prompt.setUpdatedAt(jsonObject.optString("updatedAt"));

                                    promptArrayList.add(prompt);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even when the list is empty or parsing stopped partway, so the saved
                    // set holds whatever was parsed.
                    Constant.savePromptsQuestion(context,promptArrayList);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failure is only logged. No loader is closed and no presenter is told,
                    // because this static path has neither.
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void getAllAnsPrompt(Context context) {
        try {
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            // Filled in the callback, after this method has returned.
            ArrayList<AllPromptAnswerModel> promptArrayList = new ArrayList<>();

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            client.get(context, Utils.baseUrl + "/users/me/prompt-answers", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        if (response.length() > 0) {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if (jsonObject == null)
                                        continue;
                                    AllPromptAnswerModel answerModel = new AllPromptAnswerModel();
                                    answerModel.setId(jsonObject.optString("id"));
                                    answerModel.setAnswer(jsonObject.optString("answer"));
                                    answerModel.setCreatedAt(jsonObject.optString("createdAt"));
                                    answerModel.setDeletedAt(jsonObject.optString("deletedAt"));
                                    answerModel.setUpdatedAt(jsonObject.optString("updatedAt"));
                                    // prompt_id links each answer to a question from the /prompts
                                    // list.
                                    answerModel.setPrompt_id(jsonObject.optString("prompt_id"));
                                    answerModel.setUser_id(jsonObject.optString("user_id"));
                                    promptArrayList.add(answerModel);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Closes the loader, caches the answers and then hands the same list to the
                    // presenter. A JSON error still runs all three steps with a partial or empty
                    // list.
                    Utils.dismissLoader();
                    Constant.saveAllAnswerPrompts(context,promptArrayList);
                    setPromptAnswer(promptArrayList);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.dismissLoader();
        }

    }

    /**
     * Does nothing once onDestroy has cleared the presenter.
     */
    private void setPromptAnswer(ArrayList<AllPromptAnswerModel> promptArrayList) {
        if (getPresenter() != null) {
            getPresenter().onAnswerGetSaved(promptArrayList);
        }
    }

    @Override
    public void saveEditedPrompts(Context context, JSONObject prompt, String answerId) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(prompt.toString(), "UTF-8");
            // PUT to the answer's own path, for example answerId 7 targets
            // /users/me/prompt-answers/7. Success refetches all answers, and that fetch closes the
            // loader.
            client.put(context, Utils.baseUrl + "/users/me/prompt-answers/" + answerId, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String response = new String(responseBody);
                    Log.e(TAG, "onSuccess: ");
                    getAllAnsPrompt(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    // A failure closes the loader, and the cached and shown answers stay as they
                    // were.
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPrompts(Context context, JSONObject prompt) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity entity = new StringEntity(prompt.toString(), "UTF-8");
            // POST creates a new answer from the given JSON, then the full answer list is
            // refetched.
            client.post(context, Utils.baseUrl + "/users/me/prompt-answers", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.e(TAG, "onSuccess: ");
                    getAllAnsPrompt(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deletePrompts(Context context, String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
        // DELETE by answer id. Success refetches the list so the cache and presenter no longer
        // hold the removed answer.
        client.delete(context, Utils.baseUrl + "/users/me/prompt-answers/" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.e(TAG, "onSuccess: ");
                getAllAnsPrompt(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + error.getMessage());
                Utils.dismissLoader();
            }
        });
    }

    private void processUserSave(UserProfile userProfile) {
        if (getPresenter() != null) {
            getPresenter().onUserSaved();
        }
    }

    /**
     * Forwards the loaded profile to the presenter when one is attached.
     */
    private void processUserLoaded(UserProfile userProfile) {
        if (getPresenter() != null) {
            getPresenter().onUserLoaded(userProfile);
        }
    }
}
