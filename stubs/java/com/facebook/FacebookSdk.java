// Stand-in for the Facebook SDK's com.facebook.FacebookSdk. Facebook's servers are not here: the
// one account that can sign in, and everything the Graph answers about it, is the JSON file
// /facebook-account.json on the class path (id, name, first_name, last_name, email, gender,
// birthday MM/dd/yyyy, location, albums[] with photos[] and their images[]).
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        if (applicationContext == null) throw new IllegalArgumentException("applicationContext == null");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The stand-in account (see the top of this file). */
    public static JSONObject readAccount() {
        try (InputStream in = FacebookSdk.class.getResourceAsStream("/facebook-account.json")) {
            if (in == null) throw new FacebookException("/facebook-account.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new FacebookException("/facebook-account.json: " + e.getMessage());
        }
    }
}
