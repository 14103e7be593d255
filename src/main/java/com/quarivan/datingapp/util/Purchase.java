package com.quarivan.datingapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase data JSON the billing service returns.
 */
public class Purchase {
    String mSku;
    long mPurchaseTime;
    String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() { return mSku; }
    /** Epoch milliseconds. */
    public long getPurchaseTime() { return mPurchaseTime; }
    /** The token that consuming the purchase needs. */
    public String getToken() { return mToken; }
}
