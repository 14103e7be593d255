/*
 * Stand-in for the Google Play in-app billing service (the Play Store app's IInAppBillingService,
 * billing API v3), which does not run here. It is a plain in-process object that the app's
 * util.IabHelper calls directly instead of binding the AIDL service.
 *
 * It answers unpaid: billing is supported, its catalogue gives each of the app's SKUs a price,
 * nothing is owned, and every purchase screen ends with the user cancelling. Only test code may
 * switch it to paid (setPaidForTests); then a purchase is recorded and stays owned until consumed.
 */
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Extras of the Intent a purchase screen hands back. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** The store's catalogue: the SKU ids as the app's code holds them, with their prices. */
    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    static {
        PRICES.put("sheytoon_superlikes_10", "$4.99");
        PRICES.put("sheytoon_select_monthly", "$29.99");
        PRICES.put("sheytoon_premium_weekly", "$7.99");
        PRICES.put("sheytoon_premium_monthly_3", "$19.99");
    }

    /** Owned purchases by SKU; one store per process, as one per device. Used on the main thread. */
    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();
    private static boolean paid;
    private static int orders;

    /**
     * For tests only: no app code calls this. true lets purchases through, false restores the
     * unpaid answers; either way the store forgets the purchases recorded so far.
     */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
        OWNED.clear();
    }

    public int isBillingSupported() {
        return RESULT_OK;
    }

    /** The details JSON of every SKU in the catalogue, owned or not. */
    public List<String> getSkuDetails() {
        List<String> details = new ArrayList<>();
        try {
            for (Map.Entry<String, String> e : PRICES.entrySet()) {
                details.add(new JSONObject().put("productId", e.getKey()).put("price", e.getValue()).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return details;
    }

    /** The purchase data JSON of every owned purchase. */
    public List<String> getPurchases() {
        List<String> purchases = new ArrayList<>();
        for (JSONObject purchase : OWNED.values()) purchases.add(purchase.toString());
        return purchases;
    }

    /**
     * Runs the purchase screen for sku and returns the Intent it hands back. RESPONSE_CODE is
     * RESULT_ITEM_UNAVAILABLE for an unknown SKU, RESULT_ITEM_ALREADY_OWNED for an owned one,
     * RESULT_USER_CANCELED while unpaid, and RESULT_OK with INAPP_PURCHASE_DATA when paid for tests.
     */
    public Intent buy(String packageName, String sku, String developerPayload) {
        Intent data = new Intent();
        if (!PRICES.containsKey(sku)) return data.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        if (OWNED.containsKey(sku)) return data.putExtra(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
        if (!paid) return data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", "GPA.0000-" + (++orders))
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString());
            OWNED.put(sku, purchase);
            return data.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, purchase.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consumes the owned purchase with this token, so its SKU can be bought again. */
    public int consumePurchase(String purchaseToken) {
        for (Iterator<JSONObject> it = OWNED.values().iterator(); it.hasNext(); ) {
            if (it.next().optString("purchaseToken").equals(purchaseToken)) {
                it.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
