package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarivan.datingapp.fragment.VipSliderDialog;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.DiscoveryActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.ProfileRoundedImageView;
import com.quarivan.datingapp.view.custom.RoundedImageView;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** A profile opened from discovery: photos then prompt answers, like / dislike / superlike, the quick-note offer. */
@RunWith(RobolectricTestRunner.class)
public class ViewProfileActivityTest {
    /** Opens discovery's most eligible tab and taps the named user. */
    static ViewProfileActivity openProfile(Store store, String name) {
        DiscoveryActivity discovery = DiscoveryActivityTest.open();
        RecyclerView grid = DiscoveryActivityTest.tab(discovery, 0, store.discover(1, "most-eligible", false).size());
        int row = 0;
        while (!DiscoveryActivityTest.name(grid, row).equals(name)) row++;
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                DiscoveryActivityTest.tap(discovery, grid, row)).setup().get();
        TestSupport.waitFor(() -> name.equals(((TextView) profile.findViewById(R.id.name)).getText().toString()), name + "'s profile");
        return profile;
    }

    private static void tapRight(View view) {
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
        assertEquals(View.GONE, profile.findViewById(R.id.layoutCommentView).getVisibility());
        tapRight(photos);
        TestSupport.waitFor(() -> answer.getText().toString().equals("Bring me to a gallery opening."), "the first prompt answer");
        profile.findViewById(R.id.like_icon).performClick();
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
        TestSupport.waitFor(() -> store.dislikes.contains("1>5"), "the dislike");
        ViewProfileActivity next = openProfile(store, "Grace");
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
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.name);
        TestSupport.waitFor(() -> name.getText().toString().equals("Alex"), "the own profile");
        tapRight(profile.findViewById(R.id.images_container));
        tapRight(profile.findViewById(R.id.images_container));
        assertEquals("Farmers market, then a long hike.", ((TextView) profile.findViewById(R.id.txtComment)).getText().toString());
    }

    @Test
    public void quickNoteWithoutVipShowsVipOffer() {
        Store store = TestSupport.freshServer();
        ShadowChoreographer.setPaused(true);
        ViewProfileActivity profile = openProfile(store, "Emma");
        profile.findViewById(R.id.btnDirectMsgUser).performClick();
        TestSupport.waitFor(() -> !profile.getSupportFragmentManager().getFragments().isEmpty()
                && profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipSliderDialog), "the VIP offer");
    }

    /** The rounded photo views show a drawable that is no bitmap, and clear when set to none. */
    @Test
    public void roundedPhotoViewsShowAnyDrawable() {
        Application app = RuntimeEnvironment.getApplication();
        for (ImageView view : new ImageView[]{new RoundedImageView(app), new ProfileRoundedImageView(app)}) {
            view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            ColorDrawable colour = new ColorDrawable(Color.RED);
            view.setImageDrawable(colour);
            assertSame(colour, view.getDrawable());
            view.setImageDrawable(null);
            assertNull(view.getDrawable());
        }
    }
}
