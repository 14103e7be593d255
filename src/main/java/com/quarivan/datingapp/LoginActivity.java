/*
 * Signs a user in through Facebook and registers them with the app's backend. A Facebook login
 * success starts two independent chains. In the first, authentication exchanges the Facebook token
 * for a backend token stored as TOKEN. In the second, a Graph "me" request fills the profile
 * fields, then getAlbums, getProfilePhotos and login run in turn and end in a gender dialog.
 * Confirming the dialog calls sendLogin, which posts the profile; if a Facebook photo was found
 * and saved, it is uploaded to S3 and registered through updateProfile, otherwise MainActivity
 * opens directly. The profile fields, imageUrls and accessToken are shared state written by
 * earlier callbacks and read by later ones.
 */
package com.quarivan.datingapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.utils.CommonUtilities;
import com.quarivan.datingapp.utils.GCMUtil;
import com.quarivan.datingapp.view.activities.BaseActivity;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.custom.AvenirBlackButton;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Set in the Facebook success callback and reused by getAlbums and getProfilePhotos, so those
     * requests depend on onSuccess having run first.
     */
    AccessToken accessToken;
    private CallbackManager callbackManager;
    private TextView loginButton;
    /**
     * Set true once either gender button in the dialog is tapped.
     */
    Boolean selected = false;
    String fidStr = "";
    /**
     * Starts from the Graph response, but the gender dialog overwrites it before sendLogin, which
     * derives interested_in from it.
     */
    String gender = "";
    String email = "";
    String first_name = "";
    String last_name = "";
    String location = "";
    /**
     * Held as yyyy-MM-dd after the Graph callback converts it, or left as received when parsing
     * fails.
     */
    String birthday = "";
    String age = "";
    /**
     * Id of the album named Profile Pictures; getAlbums assigns it only on a match, so it stays
     * empty when no such album exists.
     */
    String profileAlbumId = "";
    private static final String TAG = "LoginActivity1";
    /**
     * Push registration id from GCMUtil; an empty value triggers a background registration in
     * initView when the network is up.
     */
    private String deviceId;
    /**
     * Facebook photo URLs; getProfilePhotos adds at most one per call and sendLogin uses only the
     * first.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ProgressDialog Loading_Message;
    private AvenirBlackButton btnLoginWithNumber;

    /**
     * Injects this activity's dependencies through the application's component and initializes the
     * Facebook SDK, which LoginManager and CallbackManager rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Wires both login buttons, creates the CallbackManager that onActivityResult forwards
     * Facebook results to, and makes sure a push registration id exists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();
        loginButton = findViewById(R.id.loginButton);
        btnLoginWithNumber = findViewById(R.id.btnLoginWithNumber);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithFB();
            }
        });

        btnLoginWithNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,LoginWithNumberActivity.class);
                startActivity(intent);
            }
        });
        GCMUtil gcmUtil = new GCMUtil(getApplicationContext());
        deviceId = gcmUtil.getRegistrationId(LoginActivity.this);
        // Registers only when online and no id is stored yet, so a device that already has an id
        // skips the network call.
        if (CommonUtilities.haveNetworkConnection(LoginActivity.this) && deviceId.equals("")) {
            gcmUtil.registerBackground(this);
        }
        Loading_Message = new ProgressDialog(this);
        Loading_Message.setMessage("Please wait...");
    }

    /**
     * Opens Facebook login asking for profile, email, birthday and photos; the birthday and photos
     * permissions back the Graph fields and the album lookup that follow. The result comes back
     * through onActivityResult into the callback registered here.
     */
    public void loginWithFB() {
        List<String> permissionNeeds = Arrays.asList(
                "public_profile",
                "email",
                "user_birthday",
                "user_photos"

        );

        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // Hides the Facebook button once login succeeds, while the backend and
                        // Graph requests continue.
                        loginButton.setVisibility(View.INVISIBLE);

                        accessToken = loginResult.getAccessToken();
                        // Only a non-empty token is sent to the backend; the Graph request below
                        // runs either way, so the profile chain does not wait for the backend
                        // token.
                        if (accessToken != null && accessToken.getToken() != null && accessToken.getToken().length() > 0) {
                            authentication(accessToken.getToken());
                        }

                        //make request for facebook data
                        GraphRequest data_request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (json_object, response) -> {
                                    // A failed request (e.g. a token Graph rejects) has no JSON:
                                    // the login button comes back for another try.
                                    if (json_object == null) {
                                        loginButton.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    fidStr = json_object.optString("id");
                                    // Defaults to male when the field is absent; the getString
                                    // below replaces it when the raw response has a gender, and a
                                    // JSONException leaves the default in place.
                                    gender = json_object.optString("gender", "male");
                                    try {
                                        gender = response.getJSONObject().getString("gender");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    email = json_object.optString("email", "");
                                    first_name = json_object.optString("first_name", "");
                                    last_name = json_object.optString("last_name", "");
                                    // Facebook sends the birthday as MM/dd/yyyy; a missing value
                                    // falls back to 01/01/1980.
                                    birthday = json_object.optString("birthday", "01/01/1980");

                                    // Reformats for the backend, e.g. 03/15/1990 becomes
                                    // 1990-03-15 and the fallback becomes 1980-01-01; a
                                    // ParseException keeps the original string.
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = null;
                                    try {
                                        date = inputFormat.parse(birthday);
                                        birthday = outputFormat.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Only the location's name is kept; without a location object
                                    // the field keeps its previous value.
                                    JSONObject userLocation = json_object.optJSONObject("location");
                                    if (userLocation != null)
                                        location = userLocation.optString("name");
                                    // Continues the chain from inside the Graph callback, so the
                                    // album lookup starts only after profile parsing.
                                    getAlbums();

                                });
                        Bundle permission_param = new Bundle();
                        // Limits the me request to the fields parsed in the callback above.
                        permission_param.putString("fields", "id, first_name, last_name, email, gender, picture.type(large), birthday, location");
                        data_request.setParameters(permission_param);
                        data_request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Profile profile = Profile.getCurrentProfile();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Facebook errors are only logged and sent to the Firebase crash log; the
                        // login button is hidden only on success, so it stays visible for another
                        // try.
                        error.printStackTrace();
                        FirebaseCrash.log("login trouble fb failed: " + error.toString());
                    }
                });
    }

    /**
     * Exchanges the Facebook access token for the backend's own token by posting method facebook
     * and the token to /users/authenticate. On success the token is stored as TOKEN with a Bearer
     * prefix, the form sendLogin and updateProfile send as the authorization header; failures are
     * only logged.
     */
    public void authentication(String token) {
        try {
            // Relaxes the thread policy so that no operation in this call is flagged for running
            // on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", "facebook");
            jsonObject.put("access_token", token);
            AsyncHttpClient client = new AsyncHttpClient();
            StringEntity strEntity = new StringEntity((jsonObject).toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/users/authenticate", strEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    try {
                        JSONObject jsonO = new JSONObject(json);
                        // optString yields an empty string when the field is missing, in which
                        // case TOKEN becomes just "Bearer ".
                        String token = jsonO.optString("token");
                        Log.e(TAG, "token new received");
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "TOKEN", "Bearer " + token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onSuccess: JSONException " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "authentication: Exception " + e.getMessage());
        }
    }

    /**
     * Forwards the Facebook login activity result to callbackManager; without this the callback
     * registered in loginWithFB never receives success, cancel or error.
     */
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        callbackManager.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Lists the user's albums, records the id of the one named Profile Pictures, then moves on to
     * getProfilePhotos. If the response has no JSON body or no data array, the caught exception
     * skips the photo step and goes straight to login, so the chain still reaches the gender
     * dialog.
     */
    private void getAlbums() {
        GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, "me/albums", response -> {
            Log.v("Login getAlbums", response.toString());
            JSONObject json = response.getJSONObject();
            try {
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject object = arr.getJSONObject(i);
                    String name = object.getString("name");
                    // If several albums have this exact name, the last one in the array wins.
                    if (name.equals("Profile Pictures"))
                        profileAlbumId = object.getString("id");
                }
                getProfilePhotos();
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                login();
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Fetches the photos of the chosen album and keeps the first image source of the first photo.
     * login is called after the try block, so it runs whether or not parsing succeeded.
     */
    private void getProfilePhotos() {
        GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, "/" + profileAlbumId + "/photos", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Log.v("Login onCompleted", response.toString());
                JSONObject json = response.getJSONObject();
                try {
                    JSONArray arr = json.getJSONArray("data");
                    if (arr.length() > 0) {
                        for (int i = 0; i < 1; i++) {
                            JSONObject object = arr.getJSONObject(i);
                            JSONArray imageArray = object.getJSONArray("images");
                            if (imageArray.length() > 0) {
                                // Only the first entry of the images array is taken.
                                String url = imageArray.getJSONObject(0).getString("source");
                                imageUrls.add(url);
                            }
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                login();
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, images");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds the registration payload from the Graph fields plus the device type and push token,
     * then hands it to the gender dialog instead of posting it.
     */
    private void login() {
        try {
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            // A fresh Firebase token replaces the stored one; when none is available yet,
            // gcm_reg_id falls back to the previously stored value or to an empty string.
            if (fcmToken != null)
                PreferenceConnector.writeString(getApplicationContext(), "FCM_TOKEN", fcmToken);
            Log.e(TAG, "fcmToken: " + fcmToken);
            JSONObject object = new JSONObject();
            object.put("gender", gender);
            object.put("birth", birthday);
            object.put("location", location);
            object.put("device_type", Utils.deviceType);
            object.put("gcm_reg_id", PreferenceConnector.readString(getApplicationContext(), "FCM_TOKEN", ""));
            openGenderDialog(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a gender chooser whose confirm button stays disabled until one option is tapped. Each
     * option restyles both buttons and sets gender. Confirming writes that choice into the
     * payload, replacing the Facebook value, and calls sendLogin.
     */
    private void openGenderDialog(JSONObject jsonObject) {
        Dialog dialog = new Dialog(LoginActivity.this, R.style.DialogFragmentTheme);
        dialog.setContentView(R.layout.gender_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btMan = dialog.findViewById(R.id.btMan);
        Button btWoman = dialog.findViewById(R.id.btWoman);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        btConfirm.setEnabled(false);

        btMan.setOnClickListener(view -> {
            btConfirm.setEnabled(true);
            selected = true;
            btMan.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gender_selected));
            btMan.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            gender = "male";
            btWoman.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gender_drawable_unselected));
            btWoman.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        });

        btWoman.setOnClickListener(view -> {
            btConfirm.setEnabled(true);
            selected = true;
            btWoman.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gender_selected));
            btWoman.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            gender = "female";
            btMan.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gender_drawable_unselected));
            btMan.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        });

        btConfirm.setOnClickListener(view -> {
            try {
                jsonObject.put("gender", gender);
                sendLogin(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Posts the profile payload to /users/me with the stored TOKEN as authorization, deriving
     * interested_in from gender. On success it saves the returned profile to preferences. It then
     * uploads the saved Facebook photo, or, when there is none, marks the user logged in and opens
     * MainActivity.
     */
    public void sendLogin(JSONObject jsonObject) {
        try {
            // Picks the opposite gender in either capitalization, e.g. male or Male gives female;
            // any other value sends an empty string.
            if (gender.equals("male") || gender.equals("Male"))
                jsonObject.put("interested_in", "female");
            else if (gender.equals("female") || gender.equals("Female"))
                jsonObject.put("interested_in", "male");
            else
                jsonObject.put("interested_in", "");

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            if (fcmToken != null)
                PreferenceConnector.writeString(getApplicationContext(), "FCM_TOKEN", fcmToken);
            Log.e(TAG, "fcmToken: " + fcmToken);

            // The loader is dismissed in the no-photo branch below, in updateProfile's success
            // handler, or where a step fails (the login button then comes back for another try).
            Utils.showLoader(this);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity strEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/users/me", strEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    Gson gson = new Gson();
                    UserProfile userProfile = gson.fromJson(json, UserProfile.class);
                    Constant.setGender(userProfile, getApplicationContext());
                    if (userProfile != null) {
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "USER_ID", String.valueOf(userProfile.getUser_id()));
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "name", userProfile.getName());
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "location", userProfile.getLocation());
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "birthday", userProfile.getBirth());
                        // Stores the gender chosen in the dialog, not one taken from the server's
                        // response.
                        PreferenceConnector.writeString(LoginActivity.this.getApplicationContext(), "gender", gender);

                        // The photo is saved under a millisecond timestamp name in the app's
                        // external files directory, e.g. 12345.png, and that name later becomes
                        // the S3 object key.
                        String dir = getExternalFilesDir(null).getPath();
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        String filePath = dir + File.separator + timestamp + ".png";
                        File photoFile = new File(filePath);

                        getPrompts(getApplicationContext());
                        // The upload happens only when a URL exists and Utils.saveFacebookImage
                        // reports success; otherwise login completes without a picture.
                        if (imageUrls.size() > 0 && Utils.saveFacebookImage(imageUrls.get(0), photoFile.getPath())) {
                            uploadToAmazon(photoFile);
                        } else {
                            Utils.dismissLoader();
                            PreferenceConnector.writeBoolean(getApplicationContext(), "IS_LOGIN", true);
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            mainIntent.putExtra("loggedIn", true);
                            // Finishing this activity removes the login screen from the back
                            // stack, so Back from MainActivity does not return here.
                            finish();
                            startActivity(mainIntent);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                    loginButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }

    /**
     * Uploads the saved photo with public read access to the app-profile-pictures bucket, keyed by
     * the file name, using Cognito credentials from the identity pool given here. Completion calls
     * updateProfile with the resulting URL; an error shows a toast and closes the loader.
     */
    public void uploadToAmazon(File upload_file) {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                this,
                "us-west-2:00000000-0000-0000-0000-000000000000",
                Regions.US_WEST_2
        );

        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

        TransferUtility transferUtility = new TransferUtility(s3, this);
        final TransferObserver observer = transferUtility.upload(
                "app-profile-pictures", //bucket name
                upload_file.getName(), //upload filename
                upload_file,
                CannedAccessControlList.PublicRead    //visible by anyone (read by everyone)
        );

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("onStateChanged", id + state.name());
                // Only COMPLETED continues the flow; every other state change is just logged.
                if (state == TransferState.COMPLETED) {
                    Log.e(TAG, "sucsess: uploadToAmazon");

                    // The URL joins the bucket host with the object key, which equals the uploaded
                    // file's name.
                    String url = "https://app-profile-pictures.s3.example/" + observer.getKey();
                    Log.e("URL :,", url);
                    updateProfile(url);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Toast.makeText(LoginActivity.this, "Unable to Upload", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
                Utils.dismissLoader();
                loginButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Registers the uploaded photo as the user's picture at place 1 through
     * /users/me/update_profile_pictures. When the response parses as a JSON array, it stores the
     * image URL, sets IS_LOGIN and opens MainActivity; a failed post closes the loader.
     */
    public void updateProfile(String url) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            JSONObject imageObject = new JSONObject();
            imageObject.put("url", url);
            imageObject.put("place", 1);

            JSONObject jsonObject = new JSONObject();
            JSONArray imageArray = new JSONArray();
            imageArray.put(imageObject);
            jsonObject.put("images", imageArray);

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity strEntity = new StringEntity((jsonObject).toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/users/me/update_profile_pictures", strEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    // Dismissed before parsing, so the loader closes even when the response is not
                    // an array.
                    Utils.dismissLoader();
                    try {
                        JSONArray jArray = new JSONArray(json);
                        JSONObject jo = jArray.optJSONObject(0);
                        String userId = jo.optString("user_id");
                        PreferenceConnector.writeString(getApplicationContext(), "image", url);
                        // On the photo path, IS_LOGIN is written only here, after the picture
                        // update succeeds.
                        PreferenceConnector.writeBoolean(getApplicationContext(), "IS_LOGIN", true);
                        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                        mainIntent.putExtra("loggedIn", true);
                        finish();
                        startActivity(mainIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                    loginButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "updateProfile: " + e.getMessage());
        }
    }
}
