/*
 * Drives MenuActivity under Robolectric against a freshly seeded stub store and checks the header
 * texts and the avatar fetch, the recharge dialog's effect on stored dislikes, banner receiver
 * registration across pause and resume, and where each menu item leads. Every test seeds the store
 * first and then calls open(), which signs user 1 in on an online device and returns only after
 * the fragment container has emptied, so assertions never read a half-loaded screen.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quarivan.datingapp.view.activities.EditProfileActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.stubserver.Store;
import com.quarivan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the menu's header, superlike count, recharge and navigation. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** Opens the menu for signed-in Alex once the profile, the quotas and billing have loaded (the pulse is gone). */
    static MenuActivity open() {
        return open(Robolectric.buildActivity(MenuActivity.class));
    }

    /**
     * Takes a caller-built controller so another test can start the menu with its own intent;
     * setup() then runs create, start and resume in one go.
     */
    static MenuActivity open(ActivityController<MenuActivity> menu) {
        // With the choreographer paused, frame callbacks no longer run on their own, so animations
        // only move when the test advances the main looper clock.
        ShadowChoreographer.setPaused(true);
        // Online state and sign-in are set before setup() so the activity sees them from its very
        // first lifecycle call.
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        MenuActivity a = menu.setup().get();
        // A child count of zero in the fragment container marks the end of loading; asserting any
        // earlier could read empty header fields.
        TestSupport.waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount() == 0, "menu loaded");
        return a;
    }

    @Test
    public void headerShowsNameAvatarAndSuperlikesLeft() {
        Store store = TestSupport.freshServer();
        // Seeds exactly one superlike left for user 1, so the count label has to read "1".
        store.setLeft(1, Store.SUPERLIKES, 1);
        MenuActivity a = open();
        assertEquals("Alex", ((TextView) a.findViewById(R.id.txtName)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.super_like_count)).getText().toString());
        // The avatar is not inspected on screen; the test waits until the stub server's request
        // log shows the image fetch, because image loading runs asynchronously.
        TestSupport.waitFor(() -> StubServer.start().requests.contains("GET cdn.example /photos/alex-1.png"), "avatar");
    }

    @Test
    public void rechargeBringsBackPassedProfiles() {
        Store store = TestSupport.freshServer();
        // Seeds one passed profile for user 1, so the recharge has something to bring back.
        store.dislikes.add("1>3");
        MenuActivity a = open();
        a.findViewById(R.id.menu_recharge).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation toast is the completion signal; the store is checked only after it
        // appears.
        TestSupport.waitFor(() -> a.getString(R.string.recharge_confirm).equals(ShadowToast.getTextOfLatestToast()), "recharged");
        assertFalse(store.dislikes.contains("1>3"));
    }

    /** Leaving the menu drops its banner receiver; coming back registers it once. */
    @Test
    public void comingBackRegistersOneBannerReceiver() {
        TestSupport.freshServer();
        MenuActivity a = open();
        Intent banner = new Intent("CustomNotificationView");
        // Pause is called through instrumentation directly, so only onPause runs and the activity
        // stays otherwise alive.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        assertEquals(0, shadowOf(a.getApplication()).getReceiversForIntent(banner).size());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // Exactly one receiver after resume; if registering happened twice, the count would be 2.
        assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(banner).size());
    }

    @Test
    public void itemsOpenTheirScreens() {
        TestSupport.freshServer();
        MenuActivity a = open();
        a.findViewById(R.id.menu_edit_profile).performClick();
        // Edit profile is started for a result, so it is read with
        // getNextStartedActivityForResult, while the later items use the plain started-activity
        // queue.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        a.findViewById(R.id.menu_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.profile_avatar).performClick();
        assertEquals(ViewProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.menu_feedback).performClick();
        // Feedback launches a mail intent, and the test checks only its data string.
        assertEquals("mailto:support@mail.example", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.menu_logo).performClick();
        assertTrue(a.isFinishing());
    }
}
