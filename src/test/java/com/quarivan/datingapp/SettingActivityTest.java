/*
 * Robolectric tests open SettingActivity as user 1 against a reset Store, change its controls,
 * press save or an account action, then read back the Store's user record or the session
 * preferences. open() pauses the Choreographer so frames advance only with the clock, waits until
 * the age hint has text, which marks the loaded settings, and calls settle(). settle() steps
 * frames through EditProfileActivityTest.frames so the switch animations finish before values are
 * read or saved. Tests therefore call freshServer before open, and settle after toggling a switch.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.stubserver.Store;
import com.suke.widget.SwitchButton;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the settings screen loads and saves the discovery and notification settings, deactivates and deletes. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static SettingActivity open() {
        // Paused before the activity is built, so idling cannot spin on an endless animation.
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.age_hint)).length() > 0, "settings");
        settle();
        return a;
    }

    /** Lets the switches' animations end: they report their new state only then. */
    static void settle() {
        // Twenty rounds of frame steps give the switch animations time to finish at the paused
        // clock.
        for (int i = 0; i < 20; i++) EditProfileActivityTest.frames();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void savedSettingsAreStoredAndShownAgain() {
        Store store = TestSupport.freshServer();
        SettingActivity a = open();
        // The reset seed holds ages 21 to 40 for user 1, shown as min-max.
        assertEquals("21-40", ((TextView) a.findViewById(R.id.age_hint)).getText().toString());
        RangeSeekBar<Integer> ages = a.findViewById(R.id.rangeSeekBarTextColorWithCode);
        ages.setSelectedMinValue(25);
        ages.setSelectedMaxValue(35);
        // The two clicks and the switch change are read back below, together with the ages, as
        // what the save sent to the Store.
        a.findViewById(R.id.local_image).performClick();
        a.findViewById(R.id.imgInterestedMale).performClick();
        ((SwitchButton) a.findViewById(R.id.pushnotification_toggel)).setChecked(false);
        // Without settling, the push switch could still report its old checked state when saved.
        settle();
        a.findViewById(R.id.save_button).performClick();
        TestSupport.waitFor(a::isFinishing, "saved");
        JsonObject u = store.user(1);
        // Joins six fields into one string so a single assertion shows them all. getAsString
        // strips the JSON quotes from interested_in; the numbers and booleans print bare, as in 25
        // or false.
        assertEquals("[25, 35, 300, male, false, true]", "[" + u.get("min_age") + ", " + u.get("max_age") + ", " + u.get("range") + ", "
                + u.get("interested_in").getAsString() + ", " + u.get("push_notification") + ", " + u.get("show_age") + "]");

        // Reopening loads from the Store again, so this proves the saved values round-trip.
        a = open();
        assertEquals("25-35", ((TextView) a.findViewById(R.id.age_hint)).getText().toString());
        assertFalse(((SwitchButton) a.findViewById(R.id.pushnotification_toggel)).isChecked());
    }

    /** A profile without interested_in loads with female ticked, and saves. */
    @Test
    public void profileWithoutInterestedInLoadsAndSaves() {
        Store store = TestSupport.freshServer();
        store.user(1).remove("interested_in");
        SettingActivity a = open();
        a.findViewById(R.id.save_button).performClick();
        TestSupport.waitFor(a::isFinishing, "saved");
        // Saving an untouched screen stores female, the choice ticked when the field is missing.
        assertEquals("female", store.user(1).get("interested_in").getAsString());
    }

    /** Without a purchase show-age stays on: its switch is locked and its row offers the upgrade. */
    @Test
    public void showAgeIsLockedWithoutPurchase() {
        TestSupport.freshServer();
        SettingActivity a = open();
        // freshServer leaves billing unpaid, so this is the no-purchase state.
        assertFalse(a.findViewById(R.id.message_toggel).isEnabled());
        a.findViewById(R.id.layoutShowAge).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.vip_button).isShown());
    }

    @Test
    public void deactivateHidesTheProfile() {
        Store store = TestSupport.freshServer();
        SettingActivity a = open();
        // btn_delete opens one dialog that offers both deactivate and delete.
        a.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInactive).performClick();
        TestSupport.waitFor(a::isFinishing, "deactivated");
        // Deactivation shows in the Store as the active flag set to 0.
        assertEquals(0, store.user(1).get("active").getAsInt());
    }

    /** Deleting the account removes the user, ends the session and returns to the login screen. */
    @Test
    public void deleteAccountSignsOutToLogin() {
        Store store = TestSupport.freshServer();
        SettingActivity a = open();
        a.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDelete).performClick();
        TestSupport.waitForStarted(a, LoginActivity.class);
        assertNull(store.user(1));
        // The two preferences signIn writes are back to signed-out values. readString's default is
        // also an empty string, so a removed TOKEN key passes too.
        assertFalse(PreferenceConnector.readBoolean(a, "IS_LOGIN", false));
        assertEquals("", PreferenceConnector.readString(a, "TOKEN", ""));
    }

    @Test
    public void policyAndTermsOpenTheirPages() {
        TestSupport.freshServer();
        SettingActivity a = open();
        a.findViewById(R.id.privacy_policy).performClick();
        PrivacyPolicyActivity policy = TestSupport.waitForStarted(a, PrivacyPolicyActivity.class);
        // Each page's WebView must have loaded its own activity's URL constant.
        assertEquals(PrivacyPolicyActivity.URL, shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        a.findViewById(R.id.terms_service).performClick();
        TermsofServiceActivity terms = TestSupport.waitForStarted(a, TermsofServiceActivity.class);
        assertEquals(TermsofServiceActivity.URL, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
