// Stand-in for Firebase Crash Reporting's com.google.firebase.crash.FirebaseCrash. There is no
// crash service here: log lines go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}
