/*
 * Purchase presenter contract, extended by the main, menu and both profile presenter contracts.
 * ViewActions starts purchases, some as no-argument launches and some as calls that take an
 * Activity, and returns price strings. ModelActions receives purchase success or error, price
 * setters, in-app setup results and the Inventory.
 */
package com.quarivan.datingapp.interfaces.presenter;

import android.app.Activity;

import com.quarivan.datingapp.util.IabResult;
import com.quarivan.datingapp.util.Inventory;
import com.quarivan.datingapp.util.Purchase;

public interface InAppPresenterActions extends BasePresenterActions {
    interface ViewActions extends BasePresenterActions.ViewActions {
        void launchVipMonthPurchase();

        void launchVipWeekPurchase();

        void launchVipSelectPurchase();

        void onVipClicked();

        void onSubscriptionClicked();

        String getPriceWeekly();

        String getPriceMonthly();

        String getPriceSelect();

        void finish();

        /**
         * Takes the product as an int subscriptionId, while the purchase methods below have one
         * method per plan.
         */
        void onPurchaseClick(Activity activity, int subscriptionId);

        String getPrice10();

        void purchaseSelectVip(Activity activity);

        void purchaseMonthVip(Activity activity);

        void purchaseWeekVip(Activity activity);
    }

    interface ModelActions extends BasePresenterActions.ModelActions {
        void processPurchaseSuccess();

        void processPurchaseError(String message);

        void onVipPurchase(Purchase purchase);

        void setPriceWeekly(String priceWeekly);

        void setPriceMonthly(String priceMonthly);

        void setPriceSelect(String priceSelect);

        /**
         * Unlike the other price setters, setPriceVip has no matching getter in ViewActions.
         */
        void setPriceVip(String price10);

        void setPrice10(String price10);

        void setFinish();

        /**
         * In-app setup reports through this method or onFailureInAppSetup, which also carries the
         * IabResult.
         */
        void onSuccessInAppSetup();

        void onFailureInAppSetup(IabResult result);

        void onInventoryReceived(Inventory inventory);
    }
}
