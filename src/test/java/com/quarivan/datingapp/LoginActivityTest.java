package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.stubserver.Store;
import com.quarivan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in with the Facebook stand-in account, and the way to the phone sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application context that the preference reads and writes in these tests go through.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Facebook login → /users/authenticate → Graph profile → gender dialog → POST /users/me → S3 photo → main. */
    @Test
    public void facebookSignInRegistersWithPhotoAndOpensMain() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.loginButton).performClick();
        // The wait needs both a confirm-bearing dialog and a stored token longer than seven
        // characters, so an empty or short token does not count.
        TestSupport.waitFor(() -> genderDialog() != null
                && PreferenceConnector.readString(context, "TOKEN", "").length() > 7, "gender dialog and token");
        Dialog dialog = genderDialog();
        // Confirm stays disabled until a gender is picked.
        assertFalse(dialog.findViewById(R.id.btConfirm).isEnabled());
        dialog.findViewById(R.id.btMan).performClick();
        dialog.findViewById(R.id.btConfirm).performClick();

        assertTrue(TestSupport.waitForIntent(login, MainActivity.class).getBooleanExtra("loggedIn", false));
        assertTrue(login.isFinishing());
        Integer id = store.findUser("fid", "100000000000001");
        assertNotNull(id);
        JsonObject user = store.user(id);
        assertEquals("Dana", user.get("name").getAsString());
        assertEquals("male", user.get("gender").getAsString());
        // With man picked, the stored interested_in is female.
        assertEquals("female", user.get("interested_in").getAsString());
        assertEquals("1992-03-15", user.get("birth").getAsString());
        assertEquals("Springfield", user.get("location").getAsString());
        String url = store.image(id);
        assertTrue(url, url.startsWith("https://app-profile-pictures.s3.example/"));
        // The uploaded photo is looked up in the object map of the server returned by
        // StubServer.start(), under the bucket name plus the last path segment of the image URL.
        assertNotNull(StubServer.start().objects.get("app-profile-pictures/" + url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(url, PreferenceConnector.readString(context, "image", ""));
        assertTrue(PreferenceConnector.readBoolean(context, "IS_LOGIN", false));
        assertEquals(String.valueOf(id), PreferenceConnector.readString(context, "USER_ID", ""));
    }

    /** A Graph answer without JSON (a token Graph rejects) and a rejected profile post leave the screen usable. */
    @Test
    public void failedGraphOrProfilePostLeavesLoginUsable() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        // A second login result is fed in directly with this request code and token extra; the
        // wait that follows still needs a showing gender dialog and a stored token.
        login.onActivityResult(64206, Activity.RESULT_OK, new Intent().putExtra("com.facebook.login.token", "fb:expired"));
        TestSupport.waitFor(() -> genderDialog() != null
                && PreferenceConnector.readString(context, "TOKEN", "").length() > 7, "the good sign-in's gender dialog");

        // Overwriting the stored token makes the profile post that follows be refused, which is
        // the failure under test.
        PreferenceConnector.writeString(context, "TOKEN", "Bearer expired");
        genderDialog().findViewById(R.id.btMan).performClick();
        genderDialog().findViewById(R.id.btConfirm).performClick();
        // Utils.dialog is the loader shown during the post; its closing marks that the refused
        // post was handled.
        TestSupport.waitFor(() -> !Utils.dialog.isShowing(), "the loader closed after the rejected post");
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void numberButtonOpensPhoneSignIn() {
        TestSupport.deviceOnline(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLoginWithNumber).performClick();
        TestSupport.waitForIntent(login, LoginWithNumberActivity.class);
    }

    private static Dialog genderDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it shows and has a confirm button, else null, so
        // callers can poll it in a wait.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btConfirm) != null ? dialog : null;
    }
}
