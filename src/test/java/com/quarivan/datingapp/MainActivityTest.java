/*
 * Exercises the swipe deck against the stub server. The opening helpers sign in user 1, grant
 * location, set a GPS fix and build MainActivity with frames paused; other test classes reuse
 * them. The tests then press the deck's buttons, send touch drags and taps, or send broadcasts.
 * They wait for the named card and check likes, passes, superlikes, matches and quotas in the
 * store. The last tests use the card adapter and the pulse view directly, without the deck.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.utils.CommonUtilities;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.adapter.CardStackAdapter;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.OutOfLikeDialog;
import com.quarivan.datingapp.view.custom.PulseView;
import com.quarivan.datingapp.view.custom.SuperlikeDialog;
import com.quarivan.stubserver.Store;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** The swipe deck: load, buttons, swipes, match, quotas, empty deck and review again, widen preferences. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The deck under test, set by each test that opens one; waitForCard, click, drag, tapRight and
     * fragments all read it.
     */
    private MainActivity activity;

    /** Gives the device a location fix, as its GPS would. */
    static void deviceFix(double latitude, double longitude) {
        // A GPS-provider fix stamped with the current time, given to the shadow location manager
        // as the newest location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static void grantLocation() {
        // Grants fine and coarse location on the shadow application, so permission checks pass
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Alex signed in with location granted and a fix: the deck as it opens after a sign-in (its cards animate). */
    static MainActivity openDeck() {
        return deck().get();
    }

    /** The same deck, with its controller to pause and resume it. */
    static ActivityController<MainActivity> deck() {
        // Frames are paused so that card animations advance only when the test runs them.
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        grantLocation();
        deviceFix(34.05, -118.25);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Sends the in-app banner broadcast, as a push with the app in front does; the banners it adds to container. */
    static int bannersShownByBroadcast(ViewGroup container) {
        // An array lets the anonymous listener change the count.
        int[] shown = new int[1];
        // This replaces any hierarchy listener already set on container, and counts only added
        // NotificationView children.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof NotificationView) shown[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("CustomNotificationView").setPackage(app.getPackageName()).putExtra("title", "New Message").putExtra("msg", "hi"));
        // Running the main looper for 100 ms delivers the broadcast before the count is read; a
        // banner added later than that is not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shown[0];
    }

    static String card(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtName)).getText().toString();
    }

    private void waitForCard(String name) {
        TestSupport.waitFor(() -> card(activity).equals(name), name + "'s card");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        // A press at (300, 800), a move by dy and a release at the same offset: a positive dy
        // drags down, a negative one up.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 800, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 800 + dy, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 800 + dy, 0));
    }

    private void tapRight() {
        long t = SystemClock.uptimeMillis();
        // Ten pixels in from the right edge, so the tap lands on the right side of the screen.
        float x = activity.getResources().getDisplayMetrics().widthPixels - 10;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 800, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 800, 0));
    }

    private int fragments(Class<?> type) {
        int n = 0;
        // Counts the activity's fragments of the given type, subclasses included.
        for (Object f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) n++;
        return n;
    }

    @Test
    public void deckShowsSuperlikersFirstAndButtonsReachServer() {
        Store store = TestSupport.freshServer();
        // Chloe is user 3; her birth is set to 30 years and five days ago, in the yyyy-MM-dd form
        // of LocalDate.toString().
        store.user(3).addProperty("birth", LocalDate.now().minusYears(30).minusDays(5).toString());
        activity = openDeck();
        waitForCard("Chloe");
        // a birthday a few days ago already counts
        assertEquals(" 30", ((TextView) activity.findViewById(R.id.txtAge)).getText().toString());
        // The shown card is reported as viewed, keyed as viewer>viewed.
        TestSupport.waitFor(() -> store.views.containsKey("1>3"), "the card marked viewed");
        click(R.id.dislike_icon);
        waitForCard("Bella");
        assertTrue(store.dislikes.contains("1>3"));
        click(R.id.like_icon);
        // On this server, liking Bella (user 2) makes a match.
        TestSupport.waitFor(() -> store.matchOf(1, 2) != null, "the match");
        waitForCard("Emma");
        click(R.id.superlike_icon);
        waitForCard("Grace");
        // Emma got the superlike, stored as "1>5".
        assertTrue(store.superlikes.contains("1>5"));
    }

    /** The other age helpers: a MM/dd/yyyy birth date gives its age, an empty one no age. */
    @Test
    public void ageHelpersGiveAgeOrNone() {
        // MM/dd/yyyy text for 30 years and five days ago gives "30".
        assertEquals("30", Utils.getAgeFromDate(LocalDate.now().minusYears(30).minusDays(5).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
        assertEquals("", CommonUtilities.getAge(""));
    }

    @Test
    public void mutualLikeOpensMatchScreen() {
        Store store = TestSupport.freshServer();
        store.superlikes.clear();
        activity = openDeck();
        waitForCard("Bella");
        click(R.id.like_icon);
        TestSupport.waitFor(() -> store.matchOf(1, 2) != null, "the match");
        // the backend's push for the new match, delivered while the deck is in front
        Application app = RuntimeEnvironment.getApplication();
        // An ordered broadcast on the push receive action, limited to this app and needing no
        // permission, carries the match fields.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "AddContact").putExtra("m_id", "2").putExtra("name", "Bella")
                .putExtra("image", store.image(2)).putExtra("message", "You matched with Bella")
                .putExtra("should_open_match_screen", "true"), null);
        Intent[] match = new Intent[1];
        // Started activities are taken one at a time until one for MatchActivity appears; any
        // taken before it are dropped.
        TestSupport.waitFor(() -> (match[0] = shadowOf(app).getNextStartedActivity()) != null
                && match[0].getComponent().getClassName().equals(MatchActivity.class.getName()), "the match screen");
        // The match screen is built from the caught intent before the contact check.
        Robolectric.buildActivity(MatchActivity.class, match[0]).setup();
        assertEquals("Bella", AppManager.getInstance().findContactById("2").getName());
    }

    @Test
    public void swipeDownDislikesUpLikesShortDragDoesNothing() {
        Store store = TestSupport.freshServer();
        activity = openDeck();
        waitForCard("Chloe");
        // A 400-pixel drag down passes on Chloe.
        drag(400);
        waitForCard("Bella");
        assertTrue(store.dislikes.contains("1>3"));
        drag(-100);
        // After a 100-pixel drag up, a second of looper time lets any swipe finish, and the card
        // must still be Bella.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Bella", card(activity));
        // A 400-pixel drag up likes Bella.
        drag(-400);
        waitForCard("Emma");
        assertTrue(store.likes.contains("1>2"));
    }

    @Test
    public void outOfQuotasShowOffersAndSendNothing() {
        Store store = TestSupport.freshServer();
        store.setLeft(1, Store.SUPERLIKES, 0);
        store.setLeft(1, Store.QUICKNOTES, 0);
        activity = openDeck();
        waitForCard("Chloe");
        // stored counts of zero stop the superlike and quick-note buttons before any request
        TestSupport.waitFor(() -> PreferenceConnector.readInteger(activity, PreferenceConnector.remaining_superlikes, -1) == 0, "the quotas");
        click(R.id.imessage);
        // The quick-note button shows a dialog at once, with no wait.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.superlike_icon);
        TestSupport.waitFor(() -> fragments(SuperlikeDialog.class) == 1, "the superlike offer");
        // a like the server refuses brings the out-of-likes offer
        store.setLeft(1, Store.LIKES, 0);
        click(R.id.like_icon);
        TestSupport.waitFor(() -> fragments(OutOfLikeDialog.class) == 1, "the out-of-likes offer");
        // Neither a like nor a superlike for Chloe reached the store.
        assertFalse(store.likes.contains("1>3") || store.superlikes.contains("1>3"));
    }

    @Test
    public void emptyDeckReviewAgainBringsPassedProfilesBack() {
        Store store = TestSupport.freshServer();
        activity = openDeck();
        // Passing each of the four cards empties the deck.
        for (String name : new String[]{"Chloe", "Bella", "Emma", "Grace"}) {
            waitForCard(name);
            click(R.id.dislike_icon);
        }
        View empty = activity.findViewById(R.id.no_users);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE, "the empty deck");
        // taps on the used-up deck: the first opens the about panel, the second closes it
        tapRight();
        tapRight();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_about).getVisibility());
        click(R.id.btnReviewAgain);
        TestSupport.waitFor(() -> empty.getVisibility() == View.GONE, "the deck again");
        // Review again brings the passed cards back with Bella first and clears the stored passes.
        assertEquals("Bella", card(activity));
        assertTrue(store.dislikes.isEmpty());
    }

    @Test
    public void widenPreferencesSavesAgesAndReloads() {
        Store store = TestSupport.freshServer();
        store.superlikes.clear();
        store.user(1).addProperty("max_age", 25);
        activity = openDeck();
        View empty = activity.findViewById(R.id.no_users);
        // Reading 25 from Utils.userProfile shows that the profile loaded with the lowered limit
        // that left the deck empty.
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE && Utils.userProfile.getMax_age() == 25, "the empty deck");
        click(R.id.btnWidenPrefcence);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RangeSeekBar<?> ages = dialog.findViewById(R.id.rangeSeekBar);
        // The dialog's range opens at the stored maximum.
        assertEquals(25, ages.getSelectedMaxValue().intValue());
        ((RangeSeekBar<Integer>) ages).setSelectedMaxValue(40);
        // OK with a maximum of 40 saves it to the server and reloads, and Bella's card comes back.
        dialog.findViewById(R.id.btnOk).performClick();
        waitForCard("Bella");
        assertEquals(40, store.user(1).get("max_age").getAsInt());
    }

    @Test
    public void bannerShowsOnceAfterPauseAndResumeAndNotWhilePaused() {
        TestSupport.freshServer();
        ActivityController<MainActivity> deck = deck();
        activity = deck.get();
        waitForCard("Chloe");
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        // After one pause and resume, a broadcast must add exactly one banner, and none once
        // paused.
        deck.pause().resume();
        assertEquals(1, bannersShownByBroadcast(container));
        deck.pause();
        assertEquals(0, bannersShownByBroadcast(container));
    }

    /** The card adapter inserts a load's new users after the present ones, and shows a card whose empty fields are null. */
    @Test
    public void cardAdapterInsertsNewUsersAndShowsNullFields() {
        Gson gson = new Gson();
        // Gson's fromJson on a String reads leniently, so unquoted keys and single-quoted values
        // parse.
        UserProfile bella = gson.fromJson("{user_id:2,name:'Bella',birth:'1995-09-02',profile_images:[]}", UserProfile.class);
        LinkedHashMap<String, UserProfile> load = new LinkedHashMap<>(Collections.singletonMap("2", bella));
        // The adapter gets its own copy of the map, so Chloe added to load below is new to it.
        CardStackAdapter adapter = new CardStackAdapter(RuntimeEnvironment.getApplication(), new LinkedHashMap<>(load));
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        load.put("3", gson.fromJson("{user_id:3,name:'Chloe',profile_images:[]}", UserProfile.class));
        // Given both users, addData inserts only Chloe, at position 1, which is reported as "1+1".
        adapter.addData(load);
        assertEquals(Collections.singletonList("1+1"), inserted);

        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        CardStackAdapter.ViewHolder card = adapter.onCreateViewHolder(parent, 0);
        // Bella has no images and only a few fields set, so the rest are null when her card is
        // shown.
        adapter.showUser(card, bella);
        assertEquals("Bella", card.name.getText().toString());
    }

    /** A pulse taken off the screen stops beating. */
    @Test
    public void removedPulseStopsBeating() {
        ShadowChoreographer.setPaused(true);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(a);
        a.setContentView(container);
        PulseView pulse = new PulseView(a);
        container.addView(pulse);
        pulse.initView(R.drawable.splash_logo, "Loading", false, true);
        View beat = pulse.getChildAt(0);
        // The beat's scale is checked only after the pulse leaves its container.
        container.removeView(pulse);
        for (int i = 0; i < 10; i++) EditProfileActivityTest.frames(); // the beat under way ends
        // Eight more frame steps, checked one by one, show that no new beat starts and the scale
        // stays 1.
        for (int i = 0; i < 8; i++) {
            EditProfileActivityTest.frames();
            assertEquals(1f, beat.getScaleX(), 0f);
        }
    }
}
