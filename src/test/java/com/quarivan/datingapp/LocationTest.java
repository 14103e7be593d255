/*
 * Checks that a GPS fix set on the shadow location manager is posted for user 1 before the deck
 * shows its first card, and what happens without location permission. Both tests start a fresh
 * server with its superlikes cleared, open the deck and wait for Bella's card. They check the
 * stored coordinates and the distance label. Without permission, a dialog comes first and no card
 * name is set; its allow button requests fine location. The test then grants the permission and
 * calls the result callback itself, after which the dialog closes and the deck loads.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The device fix goes through LocationHelper to users/me before the deck loads; without permission the app asks. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /** Bella's distance on her card, as the server measured it from the posted fix. */
    private static String distanceShown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.distance_text_label)).getText().toString();
    }

    @Test
    public void deviceFixReachesServerBeforeDeckLoads() {
        Store store = TestSupport.freshServer();
        // With the stored superlikes cleared, no superliker is put first, so Bella leads the deck.
        store.superlikes.clear();
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        MainActivityTest.grantLocation();
        MainActivityTest.deviceFix(40.7128, -74.0060);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MainActivityTest.card(activity).equals("Bella"), "the deck");
        assertEquals("40.7128", store.user(1).get("latest_latitude").getAsString());
        // The fix -74.0060 is the double -74.006, so its text form has no trailing zero.
        assertEquals("-74.006", store.user(1).get("latest_longitude").getAsString());
        // The expected label truncates the server's distance in miles with an int cast and adds "
        // mi"; for example, 24.9 miles must show as "24 mi".
        assertEquals((int) store.miles(1, 2).doubleValue() + " mi", distanceShown(activity));
    }

    @Test
    public void withoutPermissionLocationDialogAsksThenDeckLoads() {
        Store store = TestSupport.freshServer();
        store.superlikes.clear();
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        MainActivityTest.deviceFix(40.7128, -74.0060);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, "the location dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the dialog waits for an answer, no card name has been set.
        assertEquals("", MainActivityTest.card(activity));
        dialog.findViewById(R.id.btnAllowLocation).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked; it must be fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // the user allows location
        MainActivityTest.grantLocation();
        // Robolectric does not answer permission requests by itself, so the permission is granted
        // on the shadow application and then the result callback is called with a granted code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> MainActivityTest.card(activity).equals("Bella"), "the deck");
        assertFalse(dialog.isShowing());
        assertEquals("40.7128", store.user(1).get("latest_latitude").getAsString());
        // Only the leading "24" is checked, so the label must start with it whatever follows.
        assertTrue(distanceShown(activity).startsWith("24"));
    }
}
