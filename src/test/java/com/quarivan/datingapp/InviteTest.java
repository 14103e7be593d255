/*
 * Drives two invite paths against the stub server and checks what each leaves behind. The first
 * test zeroes user 1's likes and opens user 2's profile. It presses match until the out-of-likes
 * dialog fragment appears, then taps invite. It reads the posted invite's code back from the store
 * and checks that the share chooser's text carries the same code and the sender id, and that the
 * like count reads 50 afterwards. The second test starts an invite from the menu screen and waits
 * for the confirmation toast.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.OutOfLikeDialog;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the out-of-likes offer's invite shares a Branch link and posts the invite. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void inviteFromOutOfLikesOfferSharesLinkAndPostsInvite() {
        Store store = TestSupport.freshServer();
        // With no likes left, the match press is expected to bring up the out-of-likes dialog.
        store.setLeft(1, Store.LIKES, 0);
        // Pausing the choreographer keeps frame callbacks from running by themselves, so
        // animations advance only when the test lets them.
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class)
                .putExtra("other_user_id", "2").putExtra("type", 3);
        ViewProfileActivity a = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        a.findViewById(R.id.btnMatchus).performClick();
        TestSupport.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OutOfLikeDialog), "out-of-likes offer");
        a.findViewById(R.id.invite_button).performClick();

        TestSupport.waitFor(() -> !store.invites.isEmpty(), "invite posted");
        String code = store.invites.get(0).get("invite_id").getAsString();
        // The pattern needs "si_1" and at least one more digit, so "si_1" alone fails; the code is
        // passed as the message, so a failure shows it.
        assertTrue(code, code.matches("si_1\\d+"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("datingapp://")));
        assertEquals(code, link.getQueryParameter("invite_code"));
        assertEquals("1", link.getQueryParameter("source_user"));
        // The invite leaves user 1 with 50 likes in the store, up from the zero set at the start.
        assertEquals(50, store.left(1, Store.LIKES));
    }

    @Test
    public void menuInvitePostsItsCodeAndConfirmsTheInvite() {
        Store store = TestSupport.freshServer();
        MenuActivity a = MenuActivityTest.open();
        a.startInvite("1");
        // The toast is compared with the string resource, so changing the wording in resources
        // does not break the test.
        TestSupport.waitFor(() -> a.getString(R.string.invite_confirm).equals(ShadowToast.getTextOfLatestToast()), "invite confirmed");
        assertTrue(store.invites.get(0).get("invite_id").getAsString().matches("si_1\\d+"));
    }
}
