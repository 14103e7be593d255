/*
 * Tests the matches list: conversations and the new-match strip open ChatActivity, and opening
 * marks the message or match seen in the Store. A last test binds MatchesAdapter directly to check
 * the unread dot. The screen tests sign in as user 1, build ChatListActivity with setup, wait for
 * rows from the stub server, click one, then poll the Store and the started intent.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.MessagedMatch;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.adapter.MatchesAdapter;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 10: the matches list (new-match strip and conversations) opens chats and marks them seen. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Test
    public void conversationOpensChatAndIsMarkedSeen() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // setup starts loading the matches and shows the shared Utils.dialog loader.
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.msgListView);
        // The row shows Dana's last message as its preview, so its presence means the list has
        // loaded.
        TestSupport.waitFor(() -> shadowOf(list).findItemContainingText("Perfect, see you at 8.") != null, "Dana's conversation");
        // The loader must close once the data arrives, not stay over the list.
        assertFalse("the first-open loader is dismissed", Utils.dialog.isShowing());

        // Clicks the row holding Dana's name; the started ChatActivity must carry uid "4".
        shadowOf(list).findItemContainingText("Dana").performClick();
        assertEquals("4", TestSupport.waitForIntent(activity, ChatActivity.class).getStringExtra("uid"));
        // Index 2 is the third and last of Dana's history messages; opening the chat sets its read
        // flag.
        TestSupport.waitFor(() -> store.between(1, 4, false).get(2).read, "Dana's last message marked seen");
        // the seen answer and the list refresh it asks for arrive before the test ends, not in the next one
        TestSupport.waitFor(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().endsWith(".refreshUnmatchArrayList")), "the matches refreshed");
    }

    @Test
    public void loaderClosesWhenTheMatchesCannotBeLoaded() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // A token the server refuses makes the matches request fail.
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "TOKEN", "Bearer expired");
        Robolectric.buildActivity(ChatListActivity.class).setup();
        // The loader must close on failure too, or it would block the screen.
        TestSupport.waitFor(() -> !Utils.dialog.isShowing(), "the loader closed after the failed request");
    }

    @Test
    public void newMatchShowsInStripAndIsMarkedSeenOnOpen() {
        Store store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // A fresh match with Bella (user 2) that has no messages yet, so it shows in the strip and
        // not as a conversation.
        Store.Match match = store.like(1, 2, false);
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.msgListView);
        // The strip is the list's first child, a RecyclerView header.
        RecyclerView strip = (RecyclerView) list.getChildAt(0);
        // Waits for both the adapter count and a laid-out child, since getChildAt(0) below needs
        // the view.
        TestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 1 && strip.getChildCount() == 1, "Bella in the new-match strip");

        strip.getChildAt(0).findViewById(R.id.profilePicture).performClick();
        assertEquals("2", TestSupport.waitForIntent(activity, ChatActivity.class).getStringExtra("uid"));
        // seenA is the match's seen flag that opening sets for user 1.
        TestSupport.waitFor(() -> match.seenA, "the match marked seen");
    }

    /** The matches adapter's rows show the unread dot only for unseen matches, with or without an image. */
    @Test
    public void matchRowsShowUnreadDot() {
        Gson gson = new Gson();
        MatchesAdapter adapter = new MatchesAdapter(RuntimeEnvironment.getApplication());
        // Gson reads these single-quoted, unquoted-key strings leniently; seen 0 and 1 pick the
        // dot's two states.
        adapter.addData(Arrays.asList(gson.fromJson("{name:'Dana',image:'',seen:0,lastMessage:'hi'}", MessagedMatch.class),
                gson.fromJson("{name:'Bella',image:'http://cdn.example/photos/bella-1.png',seen:1}", MessagedMatch.class)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.unread_circle).getVisibility());
        // An unseen match (seen 0) shows the dot; a seen one (seen 1) hides it as INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, adapter.getView(1, null, parent).findViewById(R.id.unread_circle).getVisibility());
    }
}
