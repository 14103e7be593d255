// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. Facebook's login dialog is not
// here: logInWithReadPermissions signs in the stand-in account (see com.facebook.FacebookSdk),
// granting the asked permissions, and, as the real flow does, hands the result to the activity's
// onActivityResult (request code 64206, posted on the main looper); the activity passes it to
// CallbackManager.onActivityResult, which calls the registered FacebookCallback. The access token
// is "fb:<account id>". A missing or broken account file ends in FacebookCallback.onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_ERROR = "com.facebook.login.error";
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent data = new Intent();
        try {
            JSONObject account = FacebookSdk.readAccount();
            String id = account.getString("id");
            data.putExtra(EXTRA_TOKEN, "fb:" + id);
            Profile.setCurrentProfile(new Profile(id, account.optString("name")));
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isDestroyed()) return;
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else if (data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
            }
            return true;
        });
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
