// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. Google's servers are not
// here: the token is made once per install (random, "<11-char id>:<64 hex>") and kept in this
// app's shared preferences "firebase_iid_stand_in".
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "firebase_iid_stand_in";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        // Each call builds a new object, unlike Firebase's per-app singleton; all copies share the
        // one preferences file.
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public synchronized String getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // The token is made on the device, so this never returns null, whereas Firebase's getToken
        // returns null until a token is available.
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 11; i++) sb.append(ALPHABET.charAt(random.nextInt(64)));
            sb.append(':');
            for (int i = 0; i < 64; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
            token = sb.toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = getToken();
        return Tasks.forResult(() -> token);
    }
}
