package com.quarivan.datingapp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the details of every SKU the store offers and the purchases the
 * user owns, both by SKU.
 */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<>();
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    /** Returns the details of sku, or null if the store does not offer it. */
    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }

    /** Returns the user's purchase of sku, or null if it is not owned. */
    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

    void addSkuDetails(SkuDetails d) { mSkuMap.put(d.mSku, d); }
    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
