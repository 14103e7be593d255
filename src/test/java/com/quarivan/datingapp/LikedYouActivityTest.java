/*
 * Checks the liked-you and second-looks screens for a member and for a non-member, all through the
 * stub server and Robolectric's shadow dialogs. For a member, a purchase is bought with paid mode
 * on and the deck opened until the purchase preference reads "1". Then the chat lists are opened
 * and the matching grid entry is tapped, and the grid's size and the static list's names are
 * compared. For a non-member, each screen opens with an offer dialog. Not now ends the liked-you
 * screen, and the second-looks weekly purchase ends with the purchase preference still "0".
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingService;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.LikedYouActivity;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Liked-you and second-looks: a member sees the users in them; others get the purchase offers, whose purchases come back unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LikedYouActivityTest {
    /**
     * Polls until the most recent dialog is showing and holds a view with the given id, then
     * returns it; a showing dialog without that view keeps the wait going, which lets callers tell
     * one dialog from another.
     */
    private static Dialog shownDialog(int view) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null, "the dialog");
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // android.R.id.button1 is the framework id of an AlertDialog's positive button, so this
        // presses the positive button of the next dialog that has one.
        shownDialog(android.R.id.button1).findViewById(android.R.id.button1).performClick();
    }

    /** A member (the deck's purchase check marks them VIP) on the deck; the billing stand-in is set to paid from here only. */
    private static MainActivity memberDeck() {
        // Turned on before the buy so that this purchase is recorded as paid.
        BillingService.setPaidForTests(true);
        new BillingService().buy(RuntimeEnvironment.getApplication().getPackageName(), "sheytoon_premium_weekly", "");
        MainActivity deck = MainActivityTest.openDeck();
        // The deck's own purchase check writes "1" to the purchase preference; waiting for it
        // keeps the chat lists from opening before membership is known.
        TestSupport.waitFor(() -> "1".equals(PreferenceConnector.readString(deck, "purchase", "0")), "the membership checked");
        return deck;
    }

    /** Deck, chat button, then the chat lists' entry to a grid once its list has the given size; the grid's names. */
    private static List<String> openGrid(MainActivity deck, List<UserProfile> list, int size, int entry, Class<? extends Activity> screen, int grid) {
        list.clear(); // static: left from earlier tests in this JVM
        deck.findViewById(R.id.message_icon_black).performClick();
        ChatListActivity lists = TestSupport.waitForStarted(deck, ChatListActivity.class);
        // The static list fills in the background, so the entry is tapped only once it has the
        // expected count; tapping earlier could open the grid with fewer users.
        TestSupport.waitFor(() -> list.size() == size, "the list loaded");
        lists.findViewById(entry).performClick();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) TestSupport.waitForStarted(lists, screen).findViewById(grid)).getAdapter();
        // The grid's adapter must report the same count as the static list, which ties the
        // returned names to what the grid shows.
        assertEquals(size, adapter.getItemCount());
        List<String> names = new ArrayList<>();
        // Names are read from the static list in its order, not from the grid's views.
        for (UserProfile user : list) names.add(user.getName());
        return names;
    }

    @Test
    public void memberSeesWhoLikedThem() {
        TestSupport.freshServer();
        // The fresh server's liked-you list for user 1 is expected to hold two users, in this
        // order.
        List<String> names = openGrid(memberDeck(), ChatListActivity.mLikedYou, 2, R.id.chat_list_liked_you, LikedYouActivity.class, R.id.rvLikedYou);
        assertEquals(Arrays.asList("Bella", "Chloe"), names);
        List<String> prompts = new ArrayList<>();
        // Only image entries flagged as prompts count, and their answers are kept in order; the
        // first liked-you user must carry exactly these two.
        for (Profile_images entry : ChatListActivity.mLikedYou.get(0).getProfile_images())
            if (entry.isPromptFound()) prompts.add(entry.getPrompt_answers().getAnswer());
        assertEquals(Arrays.asList("Bring me to a gallery opening.", "Oil paints."), prompts);
        // A member gets no offer: either no dialog was shown at all or the latest one has no
        // not-now button.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.not_now) == null);
    }

    @Test
    public void memberSeesWhomTheyPassedOn() {
        Store store = TestSupport.freshServer();
        MainActivity deck = memberDeck();
        // Chloe is the first card, and the pass that follows is stored as "1>3", user 1 passing on
        // user 3.
        TestSupport.waitFor(() -> MainActivityTest.card(deck).equals("Chloe"), "Chloe's card");
        deck.findViewById(R.id.dislike_icon).performClick();
        TestSupport.waitFor(() -> store.dislikes.contains("1>3"), "the pass");
        // The one passed user then makes up the whole second-looks grid.
        assertEquals(Arrays.asList("Chloe"), openGrid(deck, ChatListActivity.secondLooksArray, 1, R.id.chat_list_second_looks, SecondLooksActivity.class, R.id.rv_second_likes));
    }

    @Test
    public void likedYouOfferShowsOnOpenAndNotNowCloses() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        ActivityController<LikedYouActivity> screen = Robolectric.buildActivity(LikedYouActivity.class).setup();
        LikedYouActivity activity = screen.get();
        // A non-member opening the screen gets an offer dialog with a not-now button.
        Dialog offer = shownDialog(R.id.not_now);
        // left and come back to, the screen shows one banner a broadcast, and none once left
        screen.pause().resume();
        assertEquals(1, MainActivityTest.bannersShownByBroadcast(activity.findViewById(R.id.fragment_container)));
        offer.findViewById(R.id.not_now).performClick();
        // Not now finishes the screen, not just the dialog.
        assertTrue(activity.isFinishing());
        screen.pause();
        assertEquals(0, MainActivityTest.bannersShownByBroadcast(activity.findViewById(R.id.fragment_container)));
    }

    @Test
    public void secondLooksVipPurchaseComesBackUnpaid() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        SecondLooksActivity activity = Robolectric.buildActivity(SecondLooksActivity.class).setup().get();
        // The first dialog's VIP button leads to an offer whose weekly button appears among the
        // activity's own views once loaded.
        shownDialog(R.id.vip_button).findViewById(R.id.vip_button).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.btnWeek) != null, "the VIP offer");
        activity.findViewById(R.id.btnWeek).performClick();
        // Two positive-button dialogs are expected in turn after the weekly pick before the
        // purchase flow finishes the screen.
        confirm();
        confirm();
        TestSupport.waitFor(activity::isFinishing, "the purchase to end");
        // The purchase preference stays "0", so this user is not marked a member.
        assertEquals("0", PreferenceConnector.readString(activity, "purchase", "0"));
    }
}
