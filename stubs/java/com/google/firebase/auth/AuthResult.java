// Stand-in for Firebase Auth's com.google.firebase.auth.AuthResult (the app reads the user from
// FirebaseAuth.getCurrentUser()).
package com.google.firebase.auth;

public interface AuthResult {
}
