/*
 * Tests the discovery screen's tabs, each a pager page with a grid of users. tab selects a page,
 * and grid finds the page fragment by the tag the pager gives it. The test waits until the grid
 * holds as many rows as the Store's discover returns for that tab. name and tap read or click a
 * row once its view holder exists. Other tests check the see-all switch, a tap between a data
 * change and the next layout, and AtishAdapter's rebinding.
 */
package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quarivan.datingapp.models.User;
import com.quarivan.datingapp.view.adapter.AtishAdapter;
import com.quarivan.datingapp.view.activities.DiscoveryActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The four discovery tabs list the server's users for each, the see-all switch widens the first, a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {
    /**
     * Order matches tab positions; each name is passed to store.discover and used in wait
     * messages.
     */
    static final String[] TABS = {"most-eligible", "recently-online", "viewed-you", "nearby"};

    /**
     * Signs in as user 1 before building, so the tabs load that user's lists.
     */
    static DiscoveryActivity open() {
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        return Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
    }

    /** Selects a tab as a tap does and waits for its grid to hold the given number of rows. */
    static RecyclerView tab(DiscoveryActivity activity, int position, int rows) {
        ((TabLayout) activity.findViewById(R.id.discovery_tabs)).getTabAt(position).select();
        // Page, view, adapter, row count and at least one laid-out child must all exist before
        // rows can be read or clicked.
        TestSupport.waitFor(() -> grid(activity, position) != null && grid(activity, position).getAdapter() != null
                && grid(activity, position).getAdapter().getItemCount() == rows
                && grid(activity, position).getChildCount() > 0, TABS[position] + " listed");
        return grid(activity, position);
    }

    private static RecyclerView grid(DiscoveryActivity activity, int position) {
        // "android:switcher:" plus pager id and position is the tag a FragmentPagerAdapter gives
        // its pages. The method yields null until the page is created and has its view.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.discovery_pager + ":" + position);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    static String name(RecyclerView grid, int row) {
        // A row off screen has no view holder; scrolling and waiting for layout binds it.
        grid.scrollToPosition(row);
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(row) != null, "row " + row);
        return ((TextView) grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_name)).getText().toString();
    }

    /** Taps a row and gives the profile screen it starts. */
    static Intent tap(DiscoveryActivity activity, RecyclerView grid, int row) {
        // The click listener is on item_card, not the row root.
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_card).performClick();
        return TestSupport.waitForIntent(activity, ViewProfileActivity.class);
    }

    @Test
    public void eachTabListsItsUsersAndTapOpensProfile() {
        Store store = TestSupport.freshServer();
        DiscoveryActivity activity = open();
        // For each tab the expected ids come from the Store without see-all. The first name must
        // match, and tapping it must start a profile for that id.
        for (int i = 0; i < TABS.length; i++) {
            List<Integer> ids = store.discover(1, TABS[i], false);
            RecyclerView grid = tab(activity, i, ids.size());
            assertEquals(store.user(ids.get(0)).get("name").getAsString(), name(grid, 0));
            Intent profile = tap(activity, grid, 0);
            assertEquals("" + ids.get(0), profile.getStringExtra("other_user_id"));
        }
    }

    @Test
    public void seeAllSwitchAddsUsersOutsidePreferences() {
        Store store = TestSupport.freshServer();
        DiscoveryActivity activity = open();
        // Tab 0 first shows only the users within the preferences.
        RecyclerView grid = tab(activity, 0, store.discover(1, "most-eligible", false).size());
        ((SwitchCompat) activity.findViewById(R.id.switch_see_all_profiles)).setChecked(true);
        int all = store.discover(1, "most-eligible", true).size();
        // Waits for the grid to grow to the see-all count.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == all, "all users");
        // Makes sure see-all really adds users, or the wait above would prove nothing.
        assertTrue(all > store.discover(1, "most-eligible", false).size());
    }

    /** A tap on a row while the list is refreshed, before its next layout, opens nothing. */
    @Test
    public void tapDuringRefreshOpensNothing() {
        Store store = TestSupport.freshServer();
        DiscoveryActivity activity = open();
        RecyclerView grid = tab(activity, 0, store.discover(1, TABS[0], false).size());
        // The row's view is taken before the data change, as a user's finger would find it.
        View row = grid.getChildAt(0).findViewById(R.id.item_card);
        // After notifyDataSetChanged, adapter positions are unknown until the next layout, which
        // the click comes before.
        grid.getAdapter().notifyDataSetChanged();
        row.performClick();
        // Runs anything the click posted, so a started profile would be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The avatar strip shows a recycled row again that a user without an image had hidden. */
    @Test
    public void avatarRowShowsAgainWhenRecycled() {
        Gson gson = new Gson();
        // The first user has no image, the second has one.
        AtishAdapter adapter = new AtishAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(gson.fromJson("{}", User.class),
                gson.fromJson("{image:'https://cdn.example/photos/bella-1.png'}", User.class)));
        AtishAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // The same holder is bound to the imageless user, then to the one with an image, as
        // recycling does.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
    }
}
