// Stand-in for the Facebook SDK's com.facebook.AccessToken. The token string is
// "fb:<account id>" (the id of /facebook-account.json); the stand-in server and GraphRequest
// accept it.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
