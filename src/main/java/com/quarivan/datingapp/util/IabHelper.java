package com.quarivan.datingapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

/**
 * Talks to the store's billing service: setup, an inventory of prices and owned purchases, the
 * purchase flow and consuming. Every listener is called later on the main thread, never after
 * dispose().
 *
 * A purchase flow ends the way a purchase screen started for result would: with
 * handleActivityResult(requestCode, resultCode, data), which the helper posts to the main looper
 * itself, as no screen runs here. A result whose request code is not the pending purchase's is
 * left to the caller (false).
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** The helper's own error codes. */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_NOT_SET_UP = -1008;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BillingService mService;
    private boolean mDisposed;

    /** The purchase waiting for its result, if any. */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Takes what the provider passes. base64PublicKey is the app's store key, for checking the
     * signatures of purchase data; the stand-in service signs nothing, so nothing here reads it.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Connects to the billing service; a helper that is already set up answers success again. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        BillingService service = mService != null ? mService : new BillingService();
        int response = service.isBillingSupported();
        IabResult result;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            mService = service;
            result = new IabResult(response, "Setup successful.");
        } else {
            result = new IabResult(response, "Billing is not available.");
        }
        post(() -> listener.onIabSetupFinished(result));
    }

    public void dispose() {
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
    }

    /** Reads the details of every SKU the store offers and the purchases the user owns. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        IabResult result;
        if (mService == null) {
            result = notSetUp();
        } else {
            try {
                for (String json : mService.getSkuDetails()) inventory.addSkuDetails(new SkuDetails(json));
                for (String json : mService.getPurchases()) inventory.addPurchase(new Purchase(json));
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing the inventory.");
            }
        }
        IabResult r = result;
        post(() -> listener.onQueryInventoryFinished(r, inventory));
    }

    /**
     * Buys sku. A store refusal (such as 7, already owned) reaches the listener at once with no
     * purchase; otherwise the purchase screen's answer comes through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (mService == null) {
            listener.onIabPurchaseFinished(notSetUp(), null);
            return;
        }
        Intent data = mService.buy(act.getPackageName(), sku, extraData);
        int response = data.getIntExtra(BillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (response != BILLING_RESPONSE_RESULT_OK && response != BILLING_RESPONSE_RESULT_USER_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        int resultCode = response == BILLING_RESPONSE_RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        post(() -> handleActivityResult(requestCode, resultCode, data));
    }

    /**
     * Ends the pending purchase flow with the purchase screen's result and returns true, or returns
     * false when the result is not the pending purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        } else {
            int response = data.getIntExtra(BillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            String purchaseData = data.getStringExtra(BillingService.INAPP_PURCHASE_DATA);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (purchaseData == null) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "No purchase data in the result.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consumes purchase, so its SKU can be bought again. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result;
        if (mService == null) {
            result = notSetUp();
        } else if (mService.consumePurchase(purchase.getToken()) == BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        } else {
            result = new IabResult(BillingService.RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku());
        }
        post(() -> listener.onConsumeFinished(purchase, result));
    }

    private IabResult notSetUp() {
        return new IabResult(IABHELPER_NOT_SET_UP, "Billing is not set up.");
    }

    private void post(Runnable callback) {
        mHandler.post(() -> {
            if (!mDisposed) callback.run();
        });
    }
}
