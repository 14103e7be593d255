// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser, signed in by phone number.
// Google's servers are not here, so the tokens are plain and the stand-in server reads them:
//   uid      28 characters [A-Za-z0-9] made from the SHA-256 of the E.164 phone number, so the
//            same number always has the same uid;
//   idToken  "phone:<uid>:<E.164 number>", e.g. "phone:Xy3...:+15551234567".
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("phone:" + uid + ":" + phoneNumber));
    }
}
