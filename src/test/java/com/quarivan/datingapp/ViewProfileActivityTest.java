/*
 * Robolectric tests reach ViewProfileActivity either by tapping a user in DiscoveryActivity's
 * first tab or by building it directly. They check photos and prompt answers, like actions, the
 * quick-note offer, banners, state restore and the rounded image views. openProfile uses
 * DiscoveryActivityTest to open discovery, wait for the tab and build the tap's intent, and
 * returns once the name view shows the chosen user. Most tests pause the Choreographer first, so
 * frames run only as waitFor or idleFor move the clock.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarivan.datingapp.fragment.VipSliderDialog;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.DiscoveryActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.ProfileRoundedImageView;
import com.quarivan.datingapp.view.custom.RoundedImageView;
import com.quarivan.datingapp.view.fragments.UserFragment;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A profile opened from discovery: photos then prompt answers, like / dislike / superlike, the quick-note offer. */
@RunWith(RobolectricTestRunner.class)
public class ViewProfileActivityTest {
    /** Opens discovery's most eligible tab and taps the named user. */
    static ViewProfileActivity openProfile(Store store, String name) {
        DiscoveryActivity discovery = DiscoveryActivityTest.open();
        // The tab is opened with the Store's most-eligible count for user 1 as its expected size.
        RecyclerView grid = DiscoveryActivityTest.tab(discovery, 0, store.discover(1, "most-eligible", false).size());
        int row = 0;
        while (!DiscoveryActivityTest.name(grid, row).equals(name)) row++;
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                DiscoveryActivityTest.tap(discovery, grid, row)).setup().get();
        TestSupport.waitFor(() -> name.equals(((TextView) profile.findViewById(R.id.name)).getText().toString()), name + "'s profile");
        return profile;
    }

    private static void tapRight(View view) {
        // A down and an up 50 ms apart, 10 px from the right edge at y 100, form one tap on the
        // view's right side. The tests use it to step forward through photos, then prompts. The
        // events are dispatched directly, so no looper turn is needed.
        long t = SystemClock.uptimeMillis();
        float x = view.getResources().getDisplayMetrics().widthPixels - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void showsPhotosThenPromptsAndLikeMakesMatch() {
        Store store = TestSupport.freshServer();
        ShadowChoreographer.setPaused(true);
        ViewProfileActivity profile = openProfile(store, "Bella");
        TextView answer = profile.findViewById(R.id.txtComment);
        View photos = profile.findViewById(R.id.images_container);
        tapRight(photos);
        // After one right tap a photo still shows and the comment layout stays gone; the second
        // tap reaches the first prompt answer.
        assertEquals(View.GONE, profile.findViewById(R.id.layoutCommentView).getVisibility());
        tapRight(photos);
        TestSupport.waitFor(() -> answer.getText().toString().equals("Bring me to a gallery opening."), "the first prompt answer");
        profile.findViewById(R.id.like_icon).performClick();
        // Like finishes at once and returns REMOVE_TYPE_LIKE in its result intent; the match
        // appears in the Store only after the server's answer.
        assertTrue(profile.isFinishing());
        assertEquals(Constant.REMOVE_TYPE_LIKE, shadowOf(profile).getResultIntent().getStringExtra(Constant.REMOVE_TYPE));
        TestSupport.waitFor(() -> store.matchOf(1, 2) != null, "the match");
    }

    @Test
    public void dislikeAndSuperlikeReachServer() {
        Store store = TestSupport.freshServer();
        ShadowChoreographer.setPaused(true);
        ViewProfileActivity profile = openProfile(store, "Emma");
        profile.findViewById(R.id.dislike_icon).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Dislike keys read as viewer>viewed, here 1>5.
        TestSupport.waitFor(() -> store.dislikes.contains("1>5"), "the dislike");
        ViewProfileActivity next = openProfile(store, "Grace");
        // The superlike click waits until a positive remaining count is stored in preferences.
        TestSupport.waitFor(() -> PreferenceConnector.readInteger(next, PreferenceConnector.remaining_superlikes, 0) > 0, "the quotas");
        next.findViewById(R.id.btnSuperLikeUser).performClick();
        TestSupport.waitFor(() -> store.superlikes.contains("1>7"), "the superlike");
        TestSupport.waitFor(next::isFinishing, "the profile to close");
    }

    @Test
    public void ownProfileFromMenuLoadsFromServer() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        // Without an other_user_id extra the activity shows the signed-in user, loaded from the
        // server.
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.name);
        TestSupport.waitFor(() -> name.getText().toString().equals("Alex"), "the own profile");
        tapRight(profile.findViewById(R.id.images_container));
        tapRight(profile.findViewById(R.id.images_container));
        // Two right taps reach the first prompt answer, as on another user's profile.
        assertEquals("Farmers market, then a long hike.", ((TextView) profile.findViewById(R.id.txtComment)).getText().toString());
    }

    @Test
    public void quickNoteWithoutVipShowsVipOffer() {
        Store store = TestSupport.freshServer();
        ShadowChoreographer.setPaused(true);
        ViewProfileActivity profile = openProfile(store, "Emma");
        profile.findViewById(R.id.btnDirectMsgUser).performClick();
        // freshServer leaves billing unpaid, so the direct-message button adds VipSliderDialog
        // among the fragments.
        TestSupport.waitFor(() -> !profile.getSupportFragmentManager().getFragments().isEmpty()
                && profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipSliderDialog), "the VIP offer");
    }

    @Test
    public void sameGenderProfileFromDiscoveryShowsNoLikeRow() {
        Store store = TestSupport.freshServer();
        ShadowChoreographer.setPaused(true);
        // The signed-in gender is set to female before the profile opens.
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "gender", "female");
        ViewProfileActivity profile = openProfile(store, "Bella");
        // One second of clock lets the paused frames run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, profile.findViewById(R.id.likeDislikeLayouts).getVisibility());
    }

    /**
     * Pauses frames, goes online and signs in as user 1, then returns the controller so tests can
     * drive the lifecycle themselves.
     */
    private static ActivityController<ViewProfileActivity> open(Intent intent) {
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        return Robolectric.buildActivity(ViewProfileActivity.class, intent).setup();
    }

    @Test
    public void bannersShowOnlyWhileInFrontOncePerBroadcast() {
        TestSupport.freshServer();
        ActivityController<ViewProfileActivity> c = open(new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("other_user_id", "2"));
        // A non-null getPrice10 marks prices loaded; only then are banners counted, expecting one
        // after a pause and resume and none while paused.
        TestSupport.waitFor(() -> c.get().getPrice10() != null, "prices");
        ViewGroup container = c.get().findViewById(R.id.fragmentcontainer);
        c.pause().resume();
        assertEquals(1, MainActivityTest.bannersShownByBroadcast(container));
        c.pause();
        assertEquals(0, MainActivityTest.bannersShownByBroadcast(container));
    }

    /** A profile fragment made from a profile shows it, also once the system has recreated it. */
    @Test
    public void profileFragmentKeepsItsProfileWhenRecreated() {
        Store store = TestSupport.freshServer();
        ActivityController<ViewProfileActivity> c = open(null);
        // The fragment is built from the Store's render of user 2 as seen by user 1, and is looked
        // up below by the tag 2.
        c.get().openFragment(UserFragment.newInstance(new Gson().fromJson(store.render(2, 1), UserProfile.class)), false);
        Bundle state = new Bundle();
        // Saves state, then destroys the activity; a new activity set up with that Bundle has its
        // FragmentManager recreate the fragment from the saved state.
        c.pause().saveInstanceState(state).stop().destroy();
        ViewProfileActivity again = Robolectric.buildActivity(ViewProfileActivity.class).setup(state).get();
        TestSupport.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("2") != null && "Bella".equals(((TextView)
                again.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.name)).getText().toString()), "Bella");
    }

    /** The rounded photo views show a drawable that is no bitmap, and clear when set to none. */
    @Test
    public void roundedPhotoViewsShowAnyDrawable() {
        Application app = RuntimeEnvironment.getApplication();
        for (ImageView view : new ImageView[]{new RoundedImageView(app), new ProfileRoundedImageView(app)}) {
            // A bitmap is set first, then a ColorDrawable that is no bitmap, so each view has to
            // switch from one kind to the other.
            view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            ColorDrawable colour = new ColorDrawable(Color.RED);
            view.setImageDrawable(colour);
            // assertSame needs the very instance that was set, not a copy.
            assertSame(colour, view.getDrawable());
            view.setImageDrawable(null);
            assertNull(view.getDrawable());
        }
    }
}
