/*
 * Purchase-side model contract on top of BaseModelActions, covering VIP status reads and writes,
 * price setup, in-app setup, and purchase launches that take an Activity.
 */
package com.quarivan.datingapp.interfaces.model;

import android.app.Activity;
import android.content.Context;

public interface InAppModelactions extends BaseModelActions {

    void setVip(Context context, boolean status);

    boolean isVip();

    boolean isSuperRechargeVip();

    void initPrices(Context context);

    long getVipDate();

    /**
     * The parameters match processVipPurchase except for the trailing int id.
     */
    void processPurchase(Activity activity, String purchaseType, int requestCode, boolean isSubscription, String sku, int id);

    String getUserId();

    void processVipPurchase(Activity activity, String purchaseType, int requestCode, boolean isSubscription, String sku);

    void initInApp();

}
