// Stand-in for Firebase's com.google.firebase.FirebaseTooManyRequestsException (the real
// FirebaseException comes from play-services-basement).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
