/*
 * Simulates push delivery and checks how the app reacts. In the background it shows notifications
 * with their text and target; in front it shows banners and sends broadcasts. It also opens the
 * match screen, maintains the notification dot preference and stays silent when signed out.
 * appInFront() sets the process importance that ActivityManager reports, and deliver() sends the
 * c2dm receive broadcast with key/value extras and drains the main looper. lastNotification() and
 * broadcast() read what the shadows recorded. Most tests sign in and mark the device online before
 * delivering.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarivan.datingapp.newcode.MyFirebaseMessagingService;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.utils.GcmBroadcastReceiver;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

/** Job 21: push messages: the Firebase service, the GCM receiver's notifications, banners, broadcasts and the chat dot. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceHasSounds() {
        // ShadowMediaPlayer needs media info for every source it is given; this supplies a 300 ms
        // length with no preparation delay to any source, so notification sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** How the device ranks the app's process: in front, or cached behind the home screen. */
    private void appInFront(boolean front) {
        // A single process entry for the app's own package and pid, which is the entry the app's
        // foreground check would read.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager()).setProcesses(Collections.singletonList(process));
    }

    /** A push as Play services hands it to the app: the c2dm broadcast with the data as extras. */
    private void deliver(String... data) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come in key/value pairs: ("type", "Like") becomes extra type=Like, so an odd
        // number of arguments would fail on the missing value.
        for (int i = 0; i < data.length; i += 2) push.putExtra(data[i], data[i + 1]);
        app.sendBroadcast(push);
        // Draining the main looper lets the receiver and any work it posted finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification lastNotification() {
        // Reads only the notification under the receiver's fixed id, so a later push that replaces
        // it shows up here.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(GcmBroadcastReceiver.NOTIFICATION_ID);
    }

    private boolean broadcast(String action) {
        // True if the app sent any broadcast with that action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void eachPushTypeGivesItsNotificationInBackground() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        appInFront(false);
        Intent firebase = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "Message").putExtra("alert", "Dana: hi");
        // Creates and starts the Firebase service directly with the push intent; only its log line
        // under the tag is checked.
        Robolectric.buildService(MyFirebaseMessagingService.class, firebase).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMessagingServ").get(0).msg.contains("alert=Dana: hi"));

        // Each row lists the expected target first, then key/value pairs, and its last value is
        // also the expected notification text.
        String[][] pushes = {
                {"ChatListActivity", "type", "Message", "m_id", "4", "message", "See you at 8", "alert", "Dana: See you at 8"},
                {"MatchActivity", "type", "AddContact", "m_id", "2", "name", "Bella", "message", "You matched with Bella"},
                {"likeMsgBroadcast", "type", "Like", "m_id", "7", "name", "Grace", "message", "Grace likes you"},
                {"MainActivity", "type", "LikesReplenished", "alert", "Your likes are back"},
                {"MainActivity", "type", "InviteCompleted", "alert", "Your friend joined"}};
        for (String[] push : pushes) {
            // Drops the target so that only the pairs are delivered.
            deliver(java.util.Arrays.copyOfRange(push, 1, push.length));
            assertEquals(push[push.length - 1], lastNotification().extras.getString(Notification.EXTRA_TEXT));
            Intent opens = shadowOf(lastNotification().contentIntent).getSavedIntent();
            // The target is matched by class name without the package, or by action when the
            // intent has no component, as with likeMsgBroadcast.
            assertEquals(push[0], opens.getComponent() != null ? opens.getComponent().getShortClassName().replaceAll(".*\\.", "") : opens.getAction());
        }
    }

    /** In the background the app's own task stays listed; a second match's notification opens that match. */
    @Test
    public void matchPushesBehindKeepTaskAndNotifyLatestMatch() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        appInFront(false);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // Lists one task whose top activity is MainActivity, beside the cached process.
        shadowOf(activityManager()).setTasks(Collections.singletonList(task));
        deliver("type", "AddContact", "m_id", "2", "name", "Bella", "message", "You matched with Bella");
        deliver("type", "AddContact", "m_id", "3", "name", "Chloe", "message", "You matched with Chloe");
        // Both pushes use the same notification id, so the second replaced the first, and its
        // intent must carry the second match.
        Intent opens = shadowOf(lastNotification().contentIntent).getSavedIntent();
        assertEquals("3", opens.getStringExtra("userId"));
        assertEquals("Chloe", opens.getStringExtra("name"));
    }

    @Test
    public void messagePushInFrontShowsBannerInOpenChat() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        appInFront(true);
        ChatActivity chat = ChatActivityTest.openChat(1, 4, "Dana");
        deliver("type", "Message", "m_id", "5", "alert", "Emma: hi", "message", "hi");
        // The banner title appears inside the open chat.
        assertEquals("New Message", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(broadcast("recvMsgBroadcast") && broadcast(app.getPackageName() + ".refreshUnmatchArrayList"));
        // With the app in front, no system notification is posted.
        assertEquals(null, lastNotification());

        // The second push arrives 1 s after the first, and the check follows 1.5 s later, 2.5 s
        // after the first banner; the title view must still exist then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        deliver("type", "Message", "m_id", "5", "alert", "Emma: there?", "message", "there?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull("a second banner outlives the first", chat.findViewById(R.id.txtTitle));
    }

    @Test
    public void matchPushInFrontOpensMatchScreen() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        appInFront(true);
        // should_open_match_screen set to true makes a front-running app start MatchActivity
        // itself.
        deliver("type", "AddContact", "m_id", "2", "name", "Bella", "image", "", "should_open_match_screen", "true");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bella", next.getStringExtra("name"));
        assertTrue(broadcast("ReceivedNotification"));
    }

    @Test
    public void badgeCountSetsTheChatDot() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        appInFront(true);
        deliver("type", "QuickNote", "m_id", "5");
        // A QuickNote push sends the note refresh broadcast, and the dot is set afterwards from
        // the unread state.
        assertTrue(broadcast(app.getPackageName() + ".RefreshNoteBroadcastReceiver"));
        TestSupport.waitFor(() -> PreferenceConnector.readBoolean(app, "NOTIFICATION_DOT", false), "the dot set by unread messages");

        store.markRead(1, 4, false);
        store.markRead(1, 5, true);
        // Marks the match as seen, so nothing stays unread and the next push should clear the dot.
        store.matchOf(1, 4).seenA = true;
        deliver("type", "QuickNote", "m_id", "5");
        TestSupport.waitFor(() -> !PreferenceConnector.readBoolean(app, "NOTIFICATION_DOT", true), "the dot cleared when all is read");
    }

    @Test
    public void messagePushLightsTheChatDotOnMainScreen() {
        Store store = TestSupport.freshServer();
        store.markRead(1, 4, false);
        store.markRead(1, 5, true);
        store.matchOf(1, 4).seenA = true;
        MainActivity main = MainActivityTest.openDeck();
        View dot = main.findViewById(R.id.notificationIcon);
        // INVISIBLE, not GONE, is the state expected while everything is read.
        TestSupport.waitFor(() -> dot.getVisibility() == View.INVISIBLE, "no dot while all is read");

        // Stores an unread message before the push, so the refresh that the push triggers finds
        // something new.
        store.addMessage(4, 1, "Are you there?", false);
        appInFront(true);
        deliver("type", "Message", "m_id", "4", "alert", "Dana: Are you there?", "message", "Are you there?");
        TestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE, "the chat dot");
    }

    @Test
    public void pushIsIgnoredWhenSignedOut() {
        TestSupport.freshServer();
        PreferenceConnector.writeString(app, "USER_ID", "");
        appInFront(false);
        deliver("type", "Like", "m_id", "7", "message", "Grace likes you");
        assertEquals(null, lastNotification());
        // Signed out, the push gives neither a notification nor a banner broadcast.
        assertFalse(broadcast("CustomNotificationView"));
    }
}
