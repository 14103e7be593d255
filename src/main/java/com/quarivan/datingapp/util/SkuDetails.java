package com.quarivan.datingapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's details of one SKU, read from the details JSON the billing service returns.
 */
public class SkuDetails {
    String mSku;
    String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    /** The price as the store formats it for display, currency included. */
    public String getPrice() { return mPrice; }
}
