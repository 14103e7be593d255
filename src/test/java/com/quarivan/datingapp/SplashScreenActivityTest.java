/*
 * Robolectric tests launch SplashScreenActivity under different stored sessions, remote config
 * values, network states and links, and check which screen or dialog it opens. setUp resets the
 * Store and marks the device online before each test. next() polls the splash's started intents
 * and returns the first one of any class, while TestSupport.waitForStarted skips intents until one
 * of the wanted class appears.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarivan.datingapp.newcode.activity.UpdateAppActivity;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, the start: the launcher's checks pick the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
    }

    private static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent found, because
        // getNextStartedActivity removes it from the queue and a later call would miss it.
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, "a screen to start");
        return started[0];
    }

    private static Activity launch(Intent intent) {
        // A null intent builds the activity as a plain launch.
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void newUserReachesLogin() {
        LoginActivity login = TestSupport.waitForStarted(launch(null), LoginActivity.class);
        assertTrue(login.findViewById(R.id.loginButton).isShown());
    }

    @Test
    public void storedSessionOpensMainAfterUsersMe() {
        TestSupport.signIn(1);
        Intent intent = next(launch(null));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The user_id extra carries the signed-in id as a string, and the gender preference is
        // filled from user 1's record.
        assertEquals("1", intent.getStringExtra("user_id"));
        assertEquals("male", PreferenceConnector.readString(RuntimeEnvironment.getApplication(), "gender", ""));
    }

    @Test
    public void minBuildAboveThisBuildOpensUpdateScreen() {
        // The value is JSON keyed by platform; the test expects the splash to pick the update
        // screen for it.
        FirebaseRemoteConfig.setRemoteValue("min_build", "{\"android\":2116}");
        assertEquals(UpdateAppActivity.class.getName(), next(launch(null)).getComponent().getClassName());
    }

    @Test
    public void offlineShowsDialogWhoseButtonClosesTheApp() {
        TestSupport.deviceOnline(false);
        Activity splash = launch(null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, "the offline dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(splash.isFinishing());
        // The button only finishes the splash: nothing is queued to start.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rejectedSessionShowsTheDialogInsteadOfMain() {
        // A token unlike those that tokenFor gives, with the login flags still set, so the server
        // refuses the session.
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "TOKEN", "Bearer expired");
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "IS_LOGIN", true);
        Activity splash = launch(null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, "the dialog");
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void inviteLinkCodeIsKept() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("datingapp://invite?invite_code=si_27"));
        TestSupport.waitForStarted(launch(link), LoginActivity.class);
        // The link's invite_code query parameter is saved to preferences before login opens.
        assertEquals("si_27", PreferenceConnector.readString(RuntimeEnvironment.getApplication(), "invite_code", ""));
    }
}
