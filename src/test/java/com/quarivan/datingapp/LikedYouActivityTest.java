package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.LikedYouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Liked-you and second-looks open behind their purchase offers; a purchase from them comes back unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LikedYouActivityTest {
    private static Dialog shownDialog(int view) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null, "the dialog");
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        shownDialog(android.R.id.button1).findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void likedYouOfferShowsOnOpenAndNotNowCloses() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        LikedYouActivity activity = Robolectric.buildActivity(LikedYouActivity.class).setup().get();
        shownDialog(R.id.not_now).findViewById(R.id.not_now).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondLooksVipPurchaseComesBackUnpaid() {
        TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        SecondLooksActivity activity = Robolectric.buildActivity(SecondLooksActivity.class).setup().get();
        shownDialog(R.id.vip_button).findViewById(R.id.vip_button).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.btnWeek) != null, "the VIP offer");
        activity.findViewById(R.id.btnWeek).performClick();
        confirm();
        confirm();
        TestSupport.waitFor(activity::isFinishing, "the purchase to end");
        assertEquals("0", PreferenceConnector.readString(activity, "purchase", "0"));
    }
}
