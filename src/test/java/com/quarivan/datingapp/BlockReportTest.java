/*
 * Tests that reporting or blocking through the report dialog removes the reported user from view
 * and reaches the server's Store. Each test takes the Store from TestSupport.freshServer, drives
 * the screen by clicking views, then polls with TestSupport.waitFor, since the requests finish off
 * the test thread. On the deck, Chloe's card must give way to Bella's. On a profile, the activity
 * must finish with RESULT_OK.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Block and report a user from the deck's card and from a profile. */
@RunWith(RobolectricTestRunner.class)
public class BlockReportTest {
    /**
     * Works for any activity with a btnReport view, here the deck and the profile. It returns
     * ShadowDialog.getLatestDialog, so it has to be called right after the click that shows the
     * dialog.
     */
    private static Dialog openDialog(Activity activity) {
        activity.findViewById(R.id.btnReport).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reportFromCardRemovesIt() {
        Store store = TestSupport.freshServer();
        MainActivity deck = MainActivityTest.openDeck();
        // The report is made against whichever card is on top, so the test waits for Chloe (the
        // report below must carry id 3).
        TestSupport.waitFor(() -> MainActivityTest.card(deck).equals("Chloe"), "Chloe's card");
        Dialog dialog = openDialog(deck);
        dialog.findViewById(R.id.btnBlockReport).performClick();
        // The reasons live in a sub-menu that btnBlockReport reveals; clicking a reason while it
        // is hidden would test nothing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutSubMenu).getVisibility());
        // The label is read from the layout so the assertion compares the text actually shown, not
        // a copy written into the test.
        String reason = ((TextView) dialog.findViewById(R.id.profileFakeSpam)).getText().toString();
        dialog.findViewById(R.id.profileFakeSpam).performClick();
        TestSupport.waitFor(() -> MainActivityTest.card(deck).equals("Bella"), "the next card");
        // Waits for exactly one report; a duplicate send would keep the count at 2 and time out.
        TestSupport.waitFor(() -> store.reports.size() == 1, "the report");
        JsonObject report = store.reports.get(0);
        assertEquals("3", report.get("user_id").getAsString());
        assertEquals(reason, report.get("reason").getAsString());
    }

    @Test
    public void blockFromCardRemovesIt() {
        Store store = TestSupport.freshServer();
        MainActivity deck = MainActivityTest.openDeck();
        TestSupport.waitFor(() -> MainActivityTest.card(deck).equals("Chloe"), "Chloe's card");
        openDialog(deck).findViewById(R.id.btnBlock).performClick();
        TestSupport.waitFor(() -> MainActivityTest.card(deck).equals("Bella"), "the next card");
        // Polls the store until user 1 has blocked user 3, the same id the report test expects for
        // Chloe.
        TestSupport.waitFor(() -> store.blocked(1, 3), "the block");
    }

    @Test
    public void reportFromProfileClosesIt() {
        Store store = TestSupport.freshServer();
        // With frames paused, the profile's frame callbacks run only when the test moves the clock
        // on.
        ShadowChoreographer.setPaused(true);
        ViewProfileActivity profile = ViewProfileActivityTest.openProfile(store, "Emma");
        Dialog dialog = openDialog(profile);
        dialog.findViewById(R.id.btnBlockReport).performClick();
        dialog.findViewById(R.id.btnHarassment).performClick();
        TestSupport.waitFor(profile::isFinishing, "the profile to close");
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // The report taken from Emma's profile must name her id, 5.
        assertEquals("5", store.reports.get(0).get("user_id").getAsString());
    }
}
