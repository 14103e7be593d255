/*
 * Tests the VIP, Select and superlike offers. Each flow opens an offer from the menu or a profile,
 * clicks buy, and then checks the Store, the "purchase" preference and the billing service's
 * purchases. Unpaid runs must leave user 1's flags and superlike count unchanged. Frames run only
 * through EditProfileActivityTest.frames, so each step that shows a dialog or fragment is followed
 * by it. One test rebuilds the menu from saved state to check the offers' prices; another sets
 * billing to paid to check crediting and consumption.
 */
package com.quarivan.datingapp;

import static com.quarivan.datingapp.EditProfileActivityTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.BillingService;
import com.quarivan.datingapp.fragment.VipSelectSliderDialog;
import com.quarivan.datingapp.fragment.VipSliderDialog;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.InAppActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 19: the VIP, Select and superlike offers buy through util.IabHelper on the billing stand-in, which answers unpaid:
 * the buy ends without a purchase and leaves the user's quotas and VIP flags as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    /** Accepts the terms and then the confirmation that a subscription offer asks for. */
    static void acceptTermsAndConfirm() {
        // Two dialogs in turn, the terms and then the confirmation; frames lets the second one
        // show before its button is clicked.
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            frames();
        }
    }

    /**
     * Waits for the offer screen to finish, then checks that nothing changed: "purchase" stays
     * "0", both VIP flags stay "0", and superlikes stay at the 3 the fresh Store gives user 1.
     */
    static void assertNothingBought(Store store, InAppActivity<?> a) {
        TestSupport.waitFor(a::isFinishing, "the purchase to end");
        assertEquals("0", PreferenceConnector.readString(a, "purchase", ""));
        assertEquals("0", store.user(1).get("is_premium").getAsString());
        assertEquals("0", store.user(1).get("is_select").getAsString());
        assertEquals(3, store.left(1, Store.SUPERLIKES));
        assertTrue(store.purchases.isEmpty());
    }

    @Test
    public void vipOfferFromMenuComesBackUnpaid() {
        Store store = TestSupport.freshServer();
        MenuActivity a = MenuActivityTest.open();
        // Opens the VIP offer; frames lets its fragment appear.
        a.findViewById(R.id.menu_vip).performClick();
        frames();
        assertEquals("$19.99/month", ((TextView) a.findViewById(R.id.txtPriceMonth)).getText().toString());
        // Buys the monthly plan shown at $19.99/month.
        a.findViewById(R.id.btnMonth).performClick();
        acceptTermsAndConfirm();
        assertNothingBought(store, a);
    }

    /** The offer's price text, in the offer of that type that the menu shows. */
    private static String price(MenuActivity a, Class<? extends Fragment> offer, int id) {
        // Returns the text from the first fragment of that type, or null when the menu shows none.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (offer.isInstance(f)) return ((TextView) f.getView().findViewById(id)).getText().toString();
        return null;
    }

    /** A screen recreated (turned, or restored after the process was stopped) shows the VIP and Select offers again. */
    @Test
    public void offersKeepTheirPricesWhenTheScreenIsRecreated() {
        TestSupport.freshServer();
        // Built but not set up, so MenuActivityTest.open can drive it and the controller stays for
        // saving state.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class);
        MenuActivityTest.open(menu);
        menu.get().findViewById(R.id.menu_vip).performClick();
        menu.get().findViewById(R.id.menu_sheytoon_select).performClick();
        frames();
        String select = price(menu.get(), VipSelectSliderDialog.class, R.id.txtPrice);
        // Checks that the Select price has loaded as a monthly price before the screen is
        // recreated.
        assertTrue(select.endsWith("/month") && !select.startsWith("null"));
        Bundle state = new Bundle();
        // Saves state and tears the screen down as the system does before recreating it.
        menu.pause().saveInstanceState(state).stop().destroy();
        // setup(state) restores the saved offer fragments, which must show the same prices again.
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup(state).get();
        frames();
        assertEquals("$19.99/month", price(again, VipSliderDialog.class, R.id.txtPriceMonth));
        assertEquals(select, price(again, VipSelectSliderDialog.class, R.id.txtPrice));
    }

    /**
     * Opens Bella's profile (user 2) with no superlikes left, so the superlike button shows the
     * buy offer, and clicks the 10-pack.
     */
    static ViewProfileActivity openProfileWithoutSuperlikes(Store store) {
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        store.setLeft(1, Store.SUPERLIKES, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("other_user_id", "2");
        ViewProfileActivity a = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        // Prices load from the billing service; clicking before getPrice10 is set would show no
        // price.
        TestSupport.waitFor(() -> a.getPrice10() != null, "prices");
        a.findViewById(R.id.btnSuperLikeUser).performClick();
        frames();
        assertEquals("$4.99", ((TextView) a.findViewById(R.id.price_10)).getText().toString());
        a.findViewById(R.id.buy_10_items).performClick();
        return a;
    }

    @Test
    public void superlikeOfferComesBackUnpaid() {
        Store store = TestSupport.freshServer();
        ViewProfileActivity a = openProfileWithoutSuperlikes(store);
        // Twenty 50 ms steps give the main looper one second to finish the purchase flow.
        for (int i = 0; i < 20; i++) frames();
        assertEquals(0, store.left(1, Store.SUPERLIKES));
        assertTrue(store.purchases.isEmpty());
        // The superlike offer stays open after an unpaid buy.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("SUPER_LIKE_DIALOG"));
    }

    /** Only a test may set the stand-in to paid: then the same offer's buy is posted, credited and consumed. */
    @Test
    public void paidSuperlikesAreCreditedAndConsumed() {
        Store store = TestSupport.freshServer();
        // With paid set, the same buy goes through.
        BillingService.setPaidForTests(true);
        openProfileWithoutSuperlikes(store);
        // From 0, the 10-pack must credit exactly 10 superlikes.
        TestSupport.waitFor(() -> store.left(1, Store.SUPERLIKES) == 10, "superlikes credited");
        // The purchase must also be consumed, leaving the billing service with no open purchases.
        TestSupport.waitFor(() -> new BillingService().getPurchases().isEmpty(), "purchase consumed");
    }
}
