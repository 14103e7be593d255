// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (phone sign-in only).
// signInWithCredential succeeds only with the code PhoneAuthProvider sent for that verification
// id, once; otherwise it fails with FirebaseAuthInvalidCredentialsException. The signed-in user
// is kept for the current Application. Results are delivered as the real Tasks deliver them.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String number = PhoneAuthProvider.redeem(phone.verificationId, phone.smsCode);
        if (number == null)
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        FirebaseUser user = new FirebaseUser(PhoneAuthProvider.uidFor(number), number);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }
}
