/*
 * Robolectric tests drive the quick-note flows through real activities and a fragment against the
 * in-process Store from TestSupport.freshServer(), then check both the screens and the Store's
 * records. Each test resets the Store and network, signs in a seeded user, builds the screen under
 * test, clicks its views and polls with TestSupport.waitFor, because the server's answers arrive
 * on other threads. openInbox and send are the shared steps: the first opens the notes tab of the
 * chat list for a user, the second types and taps send on the compose screen. Store.between, left
 * and ignored are where results are read back.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.quarivan.datingapp.view.activities.SendDirectMessageActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.ProximaNovaRegularEditText;
import com.quarivan.datingapp.view.fragments.QuickNoteFragment;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 12: quick notes: send from a profile, the inbox, seen marks, replies and ignore. */
@RunWith(RobolectricTestRunner.class)
public class QuickNoteTest {

    /**
     * Signs in before the chat list is built, so the activity starts under that session. It treats
     * the ignore-all layout becoming findable as the sign that the notes tab is up, and returns
     * the list view that fills in later.
     */
    private static ListView openInbox(int userId) {
        TestSupport.signIn(userId);
        ChatListActivity lists = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        lists.findViewById(R.id.chat_list_notes).performClick();
        TestSupport.waitFor(() -> lists.findViewById(R.id.ignore_all_notes_layout) != null, "the quick-notes list");
        return lists.findViewById(R.id.msgListView);
    }

    /**
     * The text must be in place before the click. What follows the click happens off the main
     * thread, so every caller polls the activity or the Store afterwards.
     */
    private static void send(SendDirectMessageActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.etInputMessage)).setText(text);
        screen.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void noteFromProfileReachesInboxAndCanBeIgnored() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // The paid flag and a premium purchase let the profile's direct-message button start the
        // compose screen; without them, ViewProfileActivityTest shows the VIP offer instead.
        BillingService.setPaidForTests(true);
        new BillingService().buy(RuntimeEnvironment.getApplication().getPackageName(), "sheytoon_premium_weekly", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("other_user_id", "2");
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.btnDirectMsgUser).performClick();
        SendDirectMessageActivity screen = TestSupport.waitForStarted(profile, SendDirectMessageActivity.class);
        send(screen, "Your paintings are lovely");
        // The compose screen finishing is taken as the sign the server accepted the note; only
        // then is the Store read for the first message between users 1 and 2.
        TestSupport.waitFor(screen::isFinishing, "the note sent");
        assertEquals("Your paintings are lovely", store.between(1, 2, true).get(0).text);

        // Switches the session to user 2, the recipient, over the same Store.
        ListView inbox = openInbox(2);
        TestSupport.waitFor(() -> shadowOf(inbox).findItemContainingText("Your paintings are lovely") != null, "the note in Bella's inbox");
        // The row is found by the sender's name rather than by the note text, and its own ignore
        // button is clicked; the confirm dialog must then be accepted.
        shadowOf(inbox).findItemContainingText("Alex").findViewById(R.id.ignore_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // The ignore key reads as the ignoring user, then the ignored one: 2>1. The list only
        // empties after the server answers, so both the key and the empty adapter are awaited.
        TestSupport.waitFor(() -> store.ignored.contains("2>1"), "the ignore stored");
        TestSupport.waitFor(() -> inbox.getAdapter().getCount() == 0, "the note gone from the inbox");
    }

    @Test
    public void openingAnUnreadNoteMarksItSeenAndAllowsAFreeReply() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        ListView inbox = openInbox(1);
        TestSupport.waitFor(() -> shadowOf(inbox).findItemContainingText("Emma") != null, "Emma's note");
        // The seeded data gives user 1 an unread note from user 5; opening its row must start
        // ChatActivity.
        shadowOf(inbox).findItemContainingText("Emma").performClick();
        // The inbox's context is the chat list activity, so that is the activity whose started
        // intents are searched.
        ChatActivity chat = TestSupport.waitForStarted((Activity) inbox.getContext(), ChatActivity.class);
        TestSupport.waitFor(() -> store.between(1, 5, true).get(0).read, "the note marked seen");
        assertTrue(shadowOf((ListView) chat.findViewById(R.id.chatListView)).findItemContainingText("Loved your hiking photos!") != null);

        ((ProximaNovaRegularEditText) chat.findViewById(R.id.editMessage)).setText("Thanks Emma!");
        chat.findViewById(R.id.button2).performClick();
        // Two messages between 1 and 5 means the seeded note plus this reply.
        TestSupport.waitFor(() -> store.between(1, 5, true).size() == 2, "the reply stored");
        // The expected count of 3 is the seeded quota for user 1 left unchanged by the reply.
        assertEquals("a reply uses no quick note", 3, store.left(1, Store.QUICKNOTES));
        // the chat's answer and the inbox refresh it asks for arrive before the test ends, not in the next one
        TestSupport.waitFor(() -> shadowOf(chat.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().endsWith(".refreshquickNotesArrayList")), "the inbox refreshed");
    }

    @Test
    public void ownUnansweredNoteCannotBeFollowedUp() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        // Adds a note from user 1 to user 2 that has no answer yet.
        store.addMessage(1, 2, "Hi Bella", true);
        ListView inbox = openInbox(1);
        TestSupport.waitFor(() -> shadowOf(inbox).findItemContainingText("Hi Bella") != null, "Alex's own note");
        shadowOf(inbox).findItemContainingText("Hi Bella").performClick();
        ChatActivity chat = TestSupport.waitForStarted((Activity) inbox.getContext(), ChatActivity.class);
        ((ProximaNovaRegularEditText) chat.findViewById(R.id.editMessage)).setText("Hello again");
        chat.findViewById(R.id.button2).performClick();
        // No wait precedes this check, so the dialog has to be shown during the click itself.
        assertTrue("the wait-for-a-reply dialog", ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
    }

    @Test
    public void noteRefusedWhenOutOfQuickNotesKeepsComposeOpen() throws Exception {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // With zero quick notes left for user 1, the server refuses the send.
        store.setLeft(1, Store.QUICKNOTES, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendDirectMessageActivity.class).putExtra("USER_ID", "2");
        SendDirectMessageActivity screen = Robolectric.buildActivity(SendDirectMessageActivity.class, intent).setup().get();
        send(screen, "Hello");
        // A refusal gives no event to wait for, so the test sleeps to let the answer arrive on its
        // thread, then drains the main looper before checking that nothing changed.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // RESULT_CANCELED is an activity's default result code, so this holds only if RESULT_OK
        // was never set.
        assertEquals("the caller is not told it went out", Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(store.between(1, 2, true).isEmpty());
    }

    @Test
    public void quickNoteFragmentSendsAndClosesOnItsHost() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("other_user_id", "5");
        ViewProfileActivity host = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        // The fragment gets recipient id 5, a name and an empty third string; it is added to the
        // host's fragment_container with a back-stack entry.
        QuickNoteFragment note = QuickNoteFragment.newInstance("5", "Emma", "");
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, note).addToBackStack(null).commit();
        TestSupport.waitFor(() -> note.getView() != null && "Emma".contentEquals(((TextView) note.getView().findViewById(R.id.name_quick_note)).getText()), "Emma's name from her notes");
        // Send starts disabled while the text field is empty.
        assertFalse(note.getView().findViewById(R.id.send_note).isEnabled());
        ((EditText) note.getView().findViewById(R.id.quick_note_text)).setText("Thank you!");
        note.getView().findViewById(R.id.send_note).performClick();
        TestSupport.waitFor(() -> note.getView().findViewById(R.id.pulse_send_success).getVisibility() == View.VISIBLE, "the sent pulse");
        // With the note sent, one second of main-looper time lets the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the note fragment closes a second after sending", note.isAdded());
        // Index 1, not 0: users 1 and 5 already share the seeded note, so the new one is the
        // second message.
        assertEquals("Thank you!", store.between(1, 5, true).get(1).text);
    }

    @Test
    public void quickNoteFragmentReportsAFailedSend() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("other_user_id", "5");
        ViewProfileActivity host = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        QuickNoteFragment note = QuickNoteFragment.newInstance("99", "Gone", ""); // an account deleted meanwhile: the server refuses
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, note).addToBackStack(null).commit();
        TestSupport.waitFor(() -> note.getView() != null, "the note fragment");
        ((EditText) note.getView().findViewById(R.id.quick_note_text)).setText("Hello");
        note.getView().findViewById(R.id.send_note).performClick();
        // The failure shows as a toast with exactly this text; by the time it appears the fragment
        // must already be removed.
        TestSupport.waitFor(() -> "Something going wrong".equals(ShadowToast.getTextOfLatestToast()), "the failure shown");
        assertFalse("the note fragment closes", note.isAdded());
    }
}
