/*
 * Runs a phone-number sign-in and sign-up on one screen. The screen shows one child layout of
 * mainView at a time: number, code, first name, email, birthday, gender. Firebase phone auth
 * either sends an SMS code or verifies the number by itself, and the credential then signs the
 * user in. A freshly issued ID token is then swapped at the backend's /users/authenticate for a
 * bearer token, which is saved under the TOKEN preference. After that sign-in, existUser reads
 * /users/me and either opens MainActivity or starts the profile steps. The gender step calls
 * authenticate again with false, so loginUser posts the collected profile. Both later requests
 * read TOKEN, so authenticate must store it before either runs.
 */
package com.quarivan.datingapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.custom.AvenirEditTextHeavy;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of the multi-step form between asynchronous callbacks. The fields live only as
 * long as this activity instance.
 */
public class LoginWithNumberActivity extends AppCompatActivity {

    private static final String TAG = "LoginWithNumberActivity";

    /**
     * Set only by the date picker's change listener, so they stay 0 until the user moves the
     * picker. The month is the picker's zero-based index.
     */
    int selectedDay, selectedMonth, selectedYear;
    private ImageView btnBack;
    private LinearLayout mainView;
    private LinearLayout layoutInputNumber;
    private AvenirEditTextHeavy etCountry;
    private AvenirEditTextHeavy etNumber;
    private ImageView btnContinue;
    private LinearLayout layoutInputOtp;
    private OtpTextView etInputOtp;
    private ImageView btnContinueOtp;

    private FirebaseAuth mAuth;
    /**
     * Filled in onCodeSent and read by the code-step continue button to build the credential.
     */
    private String mVerificationId;
    PhoneAuthProvider.ForceResendingToken mResendToken;

    /**
     * Built in onCreate after findViews has run. The number-step click handler reads it, and that
     * click can only happen after onCreate has finished.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private LinearLayout layoutFirstName;
    private AvenirEditTextHeavy etFirstName;
    private ImageView btnContinueFirstName;
    private LinearLayout layoutEmail;
    private AvenirEditTextHeavy etEmail;
    private ImageView btnContinueEmail;
    private DatePicker datePicker;
    private ImageView btnContinueBrithday;
    private LinearLayout layoutBrithday;
    private LinearLayout layoutGender;
    private ImageView btnWoman;
    private ImageView btnMan;
    private ImageView btnContinueGender;
    /**
     * Holds the most recent credential, whether it came from automatic verification or from the
     * typed code.
     */
    private PhoneAuthCredential mCredential;
    /**
     * Set to true by either gender button. The gender-step continue button checks it before
     * calling the backend.
     */
    private boolean isGenderSelect = false;
    /**
     * Holds "male" or "female" from the gender buttons. It stays null until one of them is tapped.
     */
    private String gender;

    public LoginWithNumberActivity() {
        mCredential = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because findViewById searches the content view.
        setContentView(R.layout.loginwithnumberactivity);
        findViews();
        // The listeners wired in findViews read mAuth only when clicked, so assigning it after
        // findViews still has it set before any use.
        mAuth = FirebaseAuth.getInstance();

        // Handles the three outcomes of verifyPhoneNumber. Each outcome first hides the loader
        // that the number-step continue button showed.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                Utils.dismissLoader();
                // Automatic verification (instant or from the SMS) skips the code step and signs
                // in straight away.
                mCredential = credential;
                signInWithPhoneAuthCredential(mCredential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                Utils.dismissLoader();
                // Only a bad number or a rate limit gets a toast. Any other failure is only
                // logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(LoginWithNumberActivity.this, "Invalid number. Please make sure you've typed your number correctly.", Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(LoginWithNumberActivity.this, "Request limit exceeded. Please try again later or use another method to log in.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d(TAG, "onCodeSent:" + verificationId);
                Utils.dismissLoader();
                // The verification ID is kept for building the credential from the typed code.
                // After that, only the code layout is shown.
                mVerificationId = verificationId;
                mResendToken = token;
                showLayoutView(R.id.layoutInputOtp);

            }
        };
    }

    /**
     * Binds the views and wires every listener. Each step's continue button validates its own
     * input and then calls showLayoutView to move to the next step.
     */
    private void findViews() {

        btnBack = findViewById(R.id.btnBack);
        mainView = findViewById(R.id.mainView);
        layoutInputNumber = findViewById(R.id.layoutInputNumber);
        etCountry = findViewById(R.id.et_country);
        etNumber = findViewById(R.id.etNumber);
        btnContinue = findViewById(R.id.btnContinue);
        layoutInputOtp = findViewById(R.id.layoutInputOtp);
        etInputOtp = findViewById(R.id.etInputOtp);
        btnContinueOtp = findViewById(R.id.btnContinueOtp);
        layoutFirstName = findViewById(R.id.layoutFirstName);
        etFirstName = findViewById(R.id.etFirstName);
        btnContinueFirstName = findViewById(R.id.btnContinueFirstName);
        layoutEmail = findViewById(R.id.layoutEmail);
        etEmail = findViewById(R.id.etEmail);
        btnContinueEmail = findViewById(R.id.btnContinueEmail);
        layoutGender = findViewById(R.id.layoutGender);
        btnWoman = findViewById(R.id.btnWoman);
        btnMan = findViewById(R.id.btnMan);
        btnContinueGender = findViewById(R.id.btnContinueGender);
        layoutBrithday = findViewById(R.id.layoutBrithday);
        datePicker = findViewById(R.id.datePicker);
        btnContinueBrithday = findViewById(R.id.btnContinueBrithday);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same handler as the system back key.
                onBackPressed();
            }
        });


        etInputOtp.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
                // fired when user types something in the Otpbox
            }

            @Override
            public void onOTPComplete(String otp) {
                Log.e("onOtpCompleted=>", otp);
                // Once every box is filled, the code-step continue button is clicked for the user,
                // so sign-in starts without a tap.
                btnContinueOtp.performClick();
            }
        });


        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: " + charSequence);
                // The button turns active only at exactly 10 characters, matching the length the
                // click handler requires. For example, "98765" keeps it gray.
                if (charSequence.length() == 10) {
                    btnContinue.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));
                } else {
                    btnContinue.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Keeps letters only; after the first position only lowercase letters pass
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int index = start; index < end; index++) {
                // The index is counted within the inserted source text, not the field, and dstart
                // is ignored. So a single typed character is always at index 0, and an uppercase
                // letter typed later is kept. Pasting "JoHn" gives "Jon": the J passes as the
                // first position, the H is dropped and the lowercase letters pass.
                if (index < 1) {
                    if (Character.isLetter(source.charAt(index))) {
                        sb.append(source.charAt(index));
                    }
                } else {
                    if (Character.isLowerCase(source.charAt(index)) && Character.isLetter(source.charAt(index))) {
                        sb.append(source.charAt(index));
                    }
                }
            }
            // A String is returned even when nothing was removed, and it replaces the inserted
            // text. An empty result drops the input entirely.
            return sb.toString();
        };
        // setFilters replaces any filters the view already had, so this filter is the only one on
        // the first-name field.
        etFirstName.setFilters(new InputFilter[]{filter});
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: " + charSequence);
                if (charSequence.length() > 0) {
                    btnContinueFirstName.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));
                } else {
                    btnContinueFirstName.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: " + charSequence);
                // The button turns active only when the text matches Patterns.EMAIL_ADDRESS, the
                // same check the click handler uses.
                if (charSequence.length() > 0 && isValidEmail(etEmail.getText())) {
                    btnContinueEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));
                } else {
                    btnContinueEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The picker opens at today's date, and the limits set below then constrain it. No change
        // event is recorded until the user moves it, so the selected fields stay 0 until then.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int y, int monthOfYear, int dayOfMonth) {

                selectedDay = dayOfMonth;
                selectedMonth = monthOfYear;
                selectedYear = y;
                // Refreshes the birthday continue button so its image follows the stored values.
                setdate();

            }
        });

        Calendar calendar = Calendar.getInstance();
        // Two year offsets are applied in turn, giving a range from 68 years ago to 18 years ago.
        // For example, if the current year is Y, the selectable birth years run from Y-68 to Y-18.
        calendar.add(Calendar.YEAR, -18);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, -50);
        datePicker.setMinDate(calendar.getTimeInMillis());
        btnMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps both images so only one gender looks selected. It then records the choice
                // and activates the gender continue button.
                btnMan.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_man));
                btnWoman.setImageDrawable(getResources().getDrawable(R.drawable.ic_normal_woman));
                isGenderSelect = true;
                gender = "male";
                btnContinueGender.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));

            }
        });

        btnWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMan.setImageDrawable(getResources().getDrawable(R.drawable.ic_normal_man));
                btnWoman.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_woman));
                isGenderSelect = true;
                gender = "female";
                btnContinueGender.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The country code must be non-empty and the number exactly 10 characters after
                // trimming. For example, "91" and "9876543210" produce "+919876543210". The
                // 60-second timeout bounds auto-retrieval, and the activity argument ties the
                // callbacks to this screen.
                if (etCountry.getText().toString().trim().length() > 0) {
                    if (etNumber.getText().toString().trim().length() == 10) {
                        Utils.showLoader(LoginWithNumberActivity.this);
                        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                                "+" + etCountry.getText().toString().trim() + etNumber.getText().toString().trim(),
                                60,
                                TimeUnit.SECONDS,
                                LoginWithNumberActivity.this,
                                LoginWithNumberActivity.this.mCallbacks
                        );
                    } else {
                        Toast.makeText(LoginWithNumberActivity.this, "Enter number.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginWithNumberActivity.this, "Enter country code.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnContinueOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader shown here is dismissed by one of the branches in
                // signInWithPhoneAuthCredential.
                Utils.showLoader(LoginWithNumberActivity.this);
                mCredential = PhoneAuthProvider.getCredential(
                        mVerificationId, etInputOtp.getOTP().toString()
                );
                signInWithPhoneAuthCredential(mCredential);
            }
        });

        btnContinueFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, because the input filter already limits which
                // characters can be typed.
                if (etFirstName.getText().toString().length() > 0) {
                    showLayoutView(R.id.layoutEmail);
                } else {
                    Toast.makeText(LoginWithNumberActivity.this, "Enter firstname.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnContinueEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etEmail.getText().toString().length() > 0) {
                    if (isValidEmail(etEmail.getText())) {
                        // Only a non-empty email that matches the pattern moves on to the birthday
                        // step. Each kind of failure gets its own toast.
                        showLayoutView(R.id.layoutBrithday);
                    } else {
                        Toast.makeText(LoginWithNumberActivity.this, "Invalid email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginWithNumberActivity.this, "Enter email.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnContinueGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gender step ends the form and needs the user signed in earlier by phone. If
                // there is no current user, nothing happens and no loader is shown. Passing false
                // to authenticate routes the result to loginUser, which creates the profile.
                if (isGenderSelect) {
                    FirebaseUser mFirebaseUser = mAuth.getCurrentUser();
                    if (mFirebaseUser != null) {
                        Utils.showLoader(LoginWithNumberActivity.this);
                        // Passing true forces a fresh ID token instead of a cached one, so the
                        // backend receives a token that has not expired. If the task fails, the
                        // loader is dismissed.
                        mFirebaseUser.getIdToken(true).addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                authenticate(mFirebaseUser.getUid(), task.getResult().getToken(), false);
                            } else {
                                Utils.dismissLoader();
                            }
                        });
                    }
                } else {
                    Toast.makeText(LoginWithNumberActivity.this, "Select gender.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnContinueBrithday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePicker months are zero-based, so January is 0
                if (selectedDay > 0 && selectedMonth >= 0 && selectedYear > 0) {
                    // The same condition as setdate, so the button's look and its behavior agree.
                    showLayoutView(R.id.layoutGender);
                } else {
                    Toast.makeText(LoginWithNumberActivity.this, "Select Brithday.", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Signs in with the credential. On success it refreshes the ID token and calls authenticate
     * with true, so existUser decides between the main screen and the profile steps. If sign-in
     * succeeds but there is no current user, it goes straight to the first-name step. On failure,
     * only an invalid code gets a toast. The activity-scoped listener stops being called once the
     * activity is stopped.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null) {
                                user.getIdToken(true).addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {
                                        authenticate(user.getUid(), task1.getResult().getToken(), true);
                                    } else {
                                        Utils.dismissLoader();
                                    }
                                });
                            } else {
                                Utils.dismissLoader();
                                showLayoutView(R.id.layoutFirstName);
                            }
                        } else {
                            Utils.dismissLoader();
                            // Sign in failed, display a message and update the UI
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Toast.makeText(LoginWithNumberActivity.this, "Invalid verification code. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Posts a JSON body with method "firebase", the uid and the ID token to baseUrl plus
     * /users/authenticate. The response's token is saved, and the userExist flag picks the next
     * request. The loader stays visible through success, because existUser or loginUser dismisses
     * it.
     */
    public void authenticate(String uid, String idToken, boolean userExist) {

        try {
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.
                    Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("method", "firebase");
            jsonParams.put("uid", uid);
            jsonParams.put("idToken", idToken);

            AsyncHttpClient client = new AsyncHttpClient();
            StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/users/authenticate", entity,
                    "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String response = new String(responseBody);
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                // optString returns an empty string when "token" is missing, so in
                                // that case the saved value is "Bearer " with nothing after it.
                                String token = responseObject.optString("token");
                                Log.e(TAG, "token new received");
                                // Every later request in this class sends this saved value in the
                                // authorization header.
                                PreferenceConnector.writeString(getApplicationContext(), "TOKEN", "Bearer " + token);

                                if (userExist) {
                                    existUser();
                                } else {
                                    loginUser();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "onSuccess: JSONException " + e.getMessage());
                                Utils.dismissLoader();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Log.e(TAG, "onFailure: " + error.getMessage());
                            Utils.dismissLoader();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "authentication: Exception " + e.getMessage());
        }
    }

    /**
     * Reads the signed-in user's profile with GET /users/me, using the bearer token saved by
     * authenticate. A complete profile goes to MainActivity; an incomplete one goes to the
     * first-name step.
     */
    public void existUser() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
        client.get(getApplicationContext(), Utils.baseUrl + "/users/me", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    // Starts the notification-token upload before parsing. Its result does not
                    // affect what happens next here.
                    updateNotificationTokenOnBackend();


                    String response = new String(responseBody);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and the null check below covers that
                    // case.
                    UserProfile userProfile = gson.fromJson(response, UserProfile.class);

                    if (userProfile != null && userProfile.getName() != null && userProfile.getProfile_images() != null) {
                        // A profile counts as complete only with a non-empty name and at least one
                        // profile image. Anything less sends the user through the form to fill in
                        // their profile.
                        if (!userProfile.getName().isEmpty() && userProfile.getProfile_images().size() > 0) {

                            PreferenceConnector.writeString(getApplicationContext(), "USER_ID", userProfile.getUser_id() + "");
                            PreferenceConnector.writeString(getApplicationContext(), "name", userProfile.getName());
                            PreferenceConnector.writeString(getApplicationContext(), "location", userProfile.getLocation());
                            PreferenceConnector.writeString(getApplicationContext(), "birthday", userProfile.getBirth());
                            PreferenceConnector.writeString(getApplicationContext(), "gender", gender);

                            PreferenceConnector.writeString(LoginWithNumberActivity.this, "USER_ID", userProfile.getUser_id() + "");
                            // IS_LOGIN and Utils.userProfile are set before MainActivity starts,
                            // so both are available when it opens.
                            PreferenceConnector.writeBoolean(LoginWithNumberActivity.this, "IS_LOGIN", true);
                            Utils.userProfile = userProfile;
                            Utils.dismissLoader();

                            // Finishes the splash activity held in the static field, if it is set.
                            if (SplashScreenActivity.splashScreenActivity != null) {
                                SplashScreenActivity.splashScreenActivity.finish();
                            }

                            Intent mainIntent = new Intent(LoginWithNumberActivity.this, MainActivity.class);
                            mainIntent.setAction(Intent.ACTION_MAIN);
                            mainIntent.addCategory(Intent.CATEGORY_HOME);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Each setFlags call replaces the previous flags, so the last call
                            // decides. It combines NEW_TASK and CLEAR_TASK, which starts
                            // MainActivity in a fresh task with the earlier activities removed.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainIntent);
                            finish();

                        } else {
                            showLayoutView(R.id.layoutFirstName);
                        }
                    } else {
                        showLayoutView(R.id.layoutFirstName);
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
     * Gets the Firebase instance ID token and posts it as gcm_reg_id to /users/me with the saved
     * bearer token. Failures at either stage are only logged or printed. Inside the lambda, "this"
     * still refers to the activity, which the HTTP client takes as its context.
     */
    public void updateNotificationTokenOnBackend() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        firebaseInstanceId.getInstanceId().addOnSuccessListener(result -> {
            try {
                JSONObject paramsObject = new JSONObject();
                paramsObject.put("gcm_reg_id", result.getToken());
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
                StringEntity entity = new StringEntity(paramsObject.toString(), "UTF-8");
                client.post(this, Utils.baseUrl + "/users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d(TAG, "Updated notification token on backend. New token: " + result.getToken());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e(TAG, "onFailure: " + error.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).addOnFailureListener(Throwable::printStackTrace);
    }

    /**
     * Builds the profile from the form: email, first name, gender and birthday, plus fixed
     * notification and visibility settings. It posts this to /users/me. A parsed reply saves the
     * user's details and opens MainActivity; an HTTP failure only hides the loader.
     */
    public void loginUser() {
        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("email", etEmail.getText().toString());
            jsonObject.put("name", etFirstName.getText().toString());
            jsonObject.put("gender", gender);
            // DatePicker months are zero-based
            jsonObject.put("birth", String.format("%s-%s-%s", selectedYear + "", selectedMonth + 1, selectedDay));
            jsonObject.put("push_notification", true);
            jsonObject.put("notification_likes", true);
            jsonObject.put("show_age", true);
            jsonObject.put("active", 1);
            jsonObject.put("range", 9000);
            // The month is saved in its raw zero-based form, not the shifted value sent in
            // "birth".
            PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_DAY", selectedDay);
            PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_MONTH", selectedMonth);
            PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_YEAR", selectedYear);

            jsonObject.put("device_type", Utils.deviceType);

            // The interest is set opposite to the chosen gender. Any value other than "male" gets
            // "male".
            if (("male").equals(gender))
                jsonObject.put("interested_in", "female");
            else
                jsonObject.put("interested_in", "male");

            // The age range depends on the age computed from "birth". For a male aged 30 it is 18
            // to 38 (age minus 12 to age plus 8). For anyone else aged 30 it is 22 to 42 (age
            // minus 8 to age plus 12). A non-positive age falls back to 18 to 50.
            int myAge = Utils.getAgeInt(jsonObject.optString("birth"));
            if (("male").equals(gender)) {
                if (myAge > 0) {
                    jsonObject.put("min_age", myAge - 12);
                    jsonObject.put("max_age", myAge + 8);
                } else {
                    jsonObject.put("min_age", 18);
                    jsonObject.put("max_age", 50);
                }
            } else {
                if (myAge > 0) {
                    jsonObject.put("min_age", myAge - 8);
                    jsonObject.put("max_age", myAge + 12);
                } else {
                    jsonObject.put("min_age", 18);
                    jsonObject.put("max_age", 50);
                }
            }


            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/users/me", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    updateNotificationTokenOnBackend();
                    String response = new String(bytes);
                    Gson gson = new Gson();
                    UserProfile userProfile = gson.fromJson(response, UserProfile.class);
                    Constant.setGender(userProfile, getApplicationContext());
                    // The reply's user id, name, location and birthday are saved along with the
                    // form's gender. MainActivity is then opened in a fresh task in the same way
                    // as existUser.
                    if (userProfile != null) {
                        PreferenceConnector.writeString(getApplicationContext(), "USER_ID", userProfile.getUser_id() + "");
                        PreferenceConnector.writeString(getApplicationContext(), "name", userProfile.getName());
                        PreferenceConnector.writeString(getApplicationContext(), "location", userProfile.getLocation());
                        PreferenceConnector.writeString(getApplicationContext(), "birthday", userProfile.getBirth());
                        PreferenceConnector.writeString(getApplicationContext(), "gender", gender);
                        PreferenceConnector.writeString(LoginWithNumberActivity.this, "USER_ID", userProfile.getUser_id() + "");
                        PreferenceConnector.writeBoolean(LoginWithNumberActivity.this, "IS_LOGIN", true);
                        Utils.userProfile = userProfile;
                        Utils.dismissLoader();
                        if (SplashScreenActivity.splashScreenActivity != null) {
                            SplashScreenActivity.splashScreenActivity.finish();
                        }


                        Intent mainIntent = new Intent(LoginWithNumberActivity.this, MainActivity.class);
                        mainIntent.setAction(Intent.ACTION_MAIN);
                        mainIntent.addCategory(Intent.CATEGORY_HOME);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                        // Zero for both animations turns off the transition into MainActivity.
                        overridePendingTransition(0, 0);

                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + throwable.getMessage());
                    Utils.dismissLoader();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the birthday continue button as active only when all three values have been set by the
     * picker listener. The month may be 0, because January's index is 0.
     */
    private void setdate() {

        if (selectedDay > 0 && selectedMonth >= 0 && selectedYear > 0) {
            btnContinueBrithday.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue));
        } else {
            btnContinueBrithday.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_continue_gray));
        }

    }

    /**
     * Shows only the direct child of mainView whose id equals layoutId and hides all the others
     * with GONE. An id that matches no child leaves every step hidden.
     */
    public void showLayoutView(int layoutId) {

        int childCount = mainView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mainView.getChildAt(i);
            if (layoutId == child.getId()) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behavior, which leaves the screen instead of returning to the
        // previous step layout.
        super.onBackPressed();
    }
}
