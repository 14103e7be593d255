/*
 * Robolectric tests check TutorialActivity's pager and that MainActivity starts the tutorial only
 * on the first start. The first test walks all six pages. It reads each page's text from the
 * fragment the pager registered under the tag android:switcher:<pager id>:<position>, and clicks
 * the next view until the last page, where that view is hidden and a done button finishes with
 * RESULT_OK. The second test grants location permissions and simulates a GPS reading, then builds
 * MainActivity twice in one JVM: the first build must start the tutorial and the second must not.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarivan.datingapp.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run tutorial: its six pages, and MainActivity opening it on the first start only. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    private static final int[] PAGES = {R.string.tutorial_page_1, R.string.tutorial_page_2, R.string.tutorial_page_3,
            R.string.tutorial_page_4, R.string.tutorial_page_5, R.string.tutorial_page_6};

    @Test
    public void nextButtonPagesThroughAndHidesOnLastPage() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewpager_totorial);
        View next = tutorial.findViewById(R.id.animationView);
        for (int page = 0; page < PAGES.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            TextView text = tutorial.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_totorial + ":" + page)
                    .getView().findViewById(R.id.txtTutorialPage);
            assertEquals(tutorial.getString(PAGES[page]), text.getText().toString());
            // page < 5 covers every page before the last, index 5: the next view is visible there
            // and invisible on the last.
            assertEquals(page < 5 ? View.VISIBLE : View.INVISIBLE, next.getVisibility());
            if (page < 5) next.performClick();
            // Drains the main looper so the pager settles on the new page before the next round
            // reads it.
            shadowOf(tutorial.getMainLooper()).idle();
        }
        // Paging back to 4 shows next again, so its visibility follows the current page rather
        // than staying hidden once set.
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, next.getVisibility());
        pager.setCurrentItem(5);
        shadowOf(tutorial.getMainLooper()).idle();
        tutorial.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_totorial + ":5")
                .getView().findViewById(R.id.btnTutorialDone).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
        assertEquals(true, tutorial.isFinishing());
    }

    @Test
    public void mainOpensTutorialOnFirstStartOnly() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.05);
        fix.setLongitude(-118.25);
        // Stamping the reading with the current time makes it a recent location rather than one
        // dated at 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the intent is awaited; the tutorial activity itself is never built here.
        TestSupport.waitForIntent(first, TutorialActivity.class);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Started intents are checked only after the deck shows a name.
        TestSupport.waitFor(() -> ((TextView) again.findViewById(R.id.txtName)).getText().length() > 0, "deck");
        // Drains every queued intent and fails on any that names TutorialActivity; an empty queue
        // passes.
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; )
            assertEquals(false, TutorialActivity.class.getName().equals(i.getComponent().getClassName()));
    }
}
