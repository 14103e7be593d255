/*
 * Tests the chat screen against the stub server, with a second socket.io client playing Dana, the
 * partner. chat builds the launch intent from the match the Store holds for the pair, and openChat
 * brings it to resumed. shows searches the message list for text. Tests sign in, open the chat,
 * wait for history and a connected socket, then send, receive, pause, unmatch or open the profile,
 * and check both the list and the Store.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.adapter.MessageAdapter;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.ProximaNovaRegularEditText;
import com.quarivan.stubserver.Store;
import com.quarivan.stubserver.StubServer;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job 11: a match's chat: history, send over REST and the socket, live receive, unmatch, the partner's profile. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Opens a user's chat with a match as the matches list opens it. */
    static ChatActivity openChat(int me, int uid, String name) {
        // setup runs create, start and resume, so history loading and the socket start before the
        // test continues.
        return chat(me, uid, name).setup().get();
    }

    /**
     * Returns the controller unstarted so a test can drive pause and resume itself. The match must
     * already exist: matchOf returning null would fail here on .id.
     */
    static ActivityController<ChatActivity> chat(int me, int uid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", "" + uid)
                .putExtra("mid", "" + StubServer.store().matchOf(me, uid).id).putExtra("name", name).putExtra("image", "");
        return Robolectric.buildActivity(ChatActivity.class, intent);
    }

    private static boolean shows(ChatActivity chat, String text) {
        // Non-null means some row of the list contains the text, not that it is the whole message.
        return shadowOf((ListView) chat.findViewById(R.id.chatListView)).findItemContainingText(text) != null;
    }

    @Test
    public void messagesGoBothWaysOverSocketAndRest() throws Exception {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // Socket callbacks add from the client's own thread while the test thread reads, so the
        // list must be safe for both.
        List<String> danaGot = new CopyOnWriteArrayList<>();
        Socket dana = IO.socket("https://realtime-server.example:8080");
        dana.on("message", args -> danaGot.add(String.valueOf(args[0])));
        dana.connect();
        try {
            // Waits for a live connection before joining the room the chat will send to.
            TestSupport.waitFor(dana::connected, "Dana's socket");
            dana.emit("join_chat_room", new JSONObject().put("chat_room", Store.room(1, 4)).put("uid", "4"));

            ChatActivity chat = openChat(1, 4, "Dana");
            // Waits for the last history message and a connected socket; a send before the socket
            // connects would not reach Dana.
            TestSupport.waitFor(() -> shows(chat, "Perfect, see you at 8.") && chat.socket != null && chat.socket.connected(), "history and socket");
            ((ProximaNovaRegularEditText) chat.findViewById(R.id.editMessage)).setText("Great, bring coffee");
            chat.findViewById(R.id.button2).performClick();
            // Three history messages plus the new one give 4 in the Store, which proves the REST
            // save, while danaGot proves the socket delivery.
            TestSupport.waitFor(() -> danaGot.size() == 1 && store.between(1, 4, false).size() == 4, "the message over socket and REST");
            assertTrue(danaGot.get(0).contains("Great, bring coffee"));
            assertTrue(shows(chat, "Great, bring coffee"));

            // Sent as user 4 to target "1"; the chat must add it to the list live, without
            // reloading history.
            dana.emit("message", new JSONObject().put("user_id", 4).put("target_id", "1").put("text", "Deal!"));
            TestSupport.waitFor(() -> shows(chat, "Deal!"), "Dana's reply shown live");
        } finally {
            // Disconnects even when a wait times out, so the socket does not carry into later
            // tests.
            dana.disconnect();
        }

        // Dana, signed in as user 4, loads the reverse chat: the message is in her history only if
        // the server stored it.
        TestSupport.signIn(4);
        ChatActivity danaChat = openChat(4, 1, "Alex");
        TestSupport.waitFor(() -> shows(danaChat, "Great, bring coffee"), "the message in Dana's history");
    }

    /** A paused chat holds no socket and no receivers; back on screen it has one of each, and live messages carry UTC times. */
    @Test
    public void pauseReleasesSocketAndReceiversResumeRestoresThem() throws Exception {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // New York differs from UTC by hours, so a live time read in the wrong zone fails the
        // 60-second check below; the old zone is restored in finally.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Socket dana = IO.socket("https://realtime-server.example:8080");
        dana.connect();
        try {
            ActivityController<ChatActivity> controller = chat(1, 4, "Dana").setup();
            ChatActivity chat = controller.get();
            TestSupport.waitFor(() -> chat.socket != null && chat.socket.connected() && dana.connected(), "sockets");
            controller.pause();
            // Gives the pause time to close the socket before it is checked.
            Thread.sleep(1000);
            assertFalse("no socket while paused", chat.socket.connected());
            controller.resume();
            TestSupport.waitFor(() -> chat.socket.connected(), "the socket again");
            AtomicBoolean joined = new AtomicBoolean(); // the server takes a socket's events in order: this answer follows the chat's own join
            // The ack from the server tells the test when the resumed chat is back in the room.
            chat.socket.emit("join_chat_room", new JSONObject().put("chat_room", Store.room(1, 4)).put("uid", "1"), (Ack) args -> joined.set(true));
            TestSupport.waitFor(joined::get, "the chat back in its room");

            // Exactly one banner after resume: a receiver registered twice would show two.
            assertEquals(1, MainActivityTest.bannersShownByBroadcast(chat.findViewById(R.id.fragment_container)));

            dana.emit("join_chat_room", new JSONObject().put("chat_room", Store.room(1, 4)).put("uid", "4"));
            dana.emit("message", new JSONObject().put("user_id", 4).put("target_id", "1").put("text", "Back?"));
            TestSupport.waitFor(() -> shows(chat, "Back?"), "the reply after resume");
            List<Messages> shown = ((MessageAdapter) ((ListView) chat.findViewById(R.id.chatListView)).getAdapter()).getData();
            // Time of the newest shown message, parsed by Utils.getDate; it must lie within 60000
            // ms of now.
            long sent = Utils.getDate(shown.get(shown.size() - 1).getTime_sent()).getTime();
            assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60000);
        } finally {
            dana.disconnect();
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unmatchRemovesTheMatchAndClosesChat() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        ChatActivity chat = openChat(1, 4, "Dana");
        // Opens the confirm dialog; the match is kept until btnConfirm is clicked.
        chat.findViewById(R.id.onUnmatchPressed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestSupport.waitFor(chat::isFinishing, "chat closed");
        // The match must be gone from the Store after the chat closes.
        assertNull(store.matchOf(1, 4));
    }

    @Test
    public void headerOpensPartnerProfileWhereBlockEndsTheMatch() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        ChatActivity chat = openChat(1, 4, "Dana");
        // The header opens the partner's profile, which must be for user 4.
        chat.findViewById(R.id.relativeLayout).performClick();
        ViewProfileActivity profile = TestSupport.waitForStarted(chat, ViewProfileActivity.class);
        assertEquals("4", profile.getIntent().getStringExtra("other_user_id"));

        profile.findViewById(R.id.btnReport).performClick();
        // A block from a profile reached through chat both records the block and ends the match.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBlock).performClick();
        TestSupport.waitFor(profile::isFinishing, "profile closed after block");
        assertTrue(store.blocked(1, 4));
        assertNull(store.matchOf(1, 4));
    }
}
