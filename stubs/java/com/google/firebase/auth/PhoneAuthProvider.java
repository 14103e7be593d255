// Stand-in for Firebase Auth's com.google.firebase.auth.PhoneAuthProvider. No SMS is sent here:
// verifyPhoneNumber makes a fresh random 6-digit code, writes it to the Android log (tag
// "PhoneAuthProvider") and to System.out as "Verification code for <number>: <code>", keeps it
// readable through getLastCode(), and calls onCodeSent on the main looper. A number not in E.164
// form ("+" and 7 to 15 digits) fails with FirebaseAuthInvalidCredentialsException; more than 5
// codes for one number within an hour (per application run) fail with
// FirebaseTooManyRequestsException. The user's uid and idToken: see FirebaseUser.
package com.google.firebase.auth;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final Pattern E164 = Pattern.compile("^\\+[1-9][0-9]{6,14}$");
    private static final int MAX_CODES_PER_HOUR = 5;
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static Application app;
    /** verificationId -> {phone number, code} */
    private static final Map<String, String[]> pending = new HashMap<>();
    private static final Map<String, List<Long>> sent = new HashMap<>();
    private static volatile String lastCode;

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The code most recently sent, for a tester or a test. */
    public static String getLastCode() {
        return lastCode;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !E164.matcher(phoneNumber).matches()) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId;
        String code;
        synchronized (PhoneAuthProvider.class) {
            resetForNewApplication();
            List<Long> times = sent.get(phoneNumber);
            if (times == null) sent.put(phoneNumber, times = new ArrayList<>());
            long now = System.currentTimeMillis();
            while (!times.isEmpty() && now - times.get(0) > TimeUnit.HOURS.toMillis(1)) times.remove(0);
            if (times.size() >= MAX_CODES_PER_HOUR) {
                main.post(() -> callbacks.onVerificationFailed(new FirebaseTooManyRequestsException(
                        "We have blocked all requests from this device due to unusual activity. Try again later.")));
                return;
            }
            times.add(now);
            code = String.format("%06d", RANDOM.nextInt(1000000));
            verificationId = UUID.randomUUID().toString();
            pending.put(verificationId, new String[]{phoneNumber, code});
            lastCode = code;
        }
        String line = "Verification code for " + phoneNumber + ": " + code;
        Log.i(TAG, line);
        System.out.println(TAG + ": " + line);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** Consumes a matching code and gives its phone number, or null when id or code is wrong. */
    static synchronized String redeem(String verificationId, String code) {
        resetForNewApplication();
        String[] entry = verificationId == null ? null : pending.get(verificationId);
        if (entry == null || !entry[1].equals(code)) return null;
        pending.remove(verificationId);
        return entry[0];
    }

    static String uidFor(String phoneNumber) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(phoneNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) uid.append(ALPHANUMERIC.charAt((hash[i] & 0xff) % ALPHANUMERIC.length()));
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetForNewApplication() {
        Application current = ActivityThread.currentApplication();
        if (current != app) {
            app = current;
            pending.clear();
            sent.clear();
        }
    }
}
