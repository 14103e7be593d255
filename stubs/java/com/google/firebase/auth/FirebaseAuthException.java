// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuthException.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        // errorCode is dropped here; Firebase keeps it for getErrorCode().
        super(detailMessage);
    }
}
