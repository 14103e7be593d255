/*
 * Base model for screens that sell in-app items through an injected IabHelper, keeping purchase
 * state in SharedPreferences and mirroring it to the backend over HTTP. initInApp starts helper
 * setup and reports the outcome to the presenter. initPrices then queries the inventory, pushes
 * four SKU prices to the presenter and, through checkVip, derives VIP flags, stores them, posts
 * them to users/me and refreshes quota counters from users/me/quotas. processPurchase buys an
 * item, reports it to purchase/superlike and consumes it once the server confirms.
 * processVipPurchase hands its purchase to the presenter without consuming it, and onDestroy
 * disposes the helper.
 */
package com.quarivan.datingapp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.interfaces.model.InAppModelactions;
import com.quarivan.datingapp.interfaces.presenter.InAppPresenterActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.util.IabHelper;
import com.quarivan.datingapp.util.IabResult;
import com.quarivan.datingapp.util.Inventory;
import com.quarivan.datingapp.util.Purchase;
import com.quarivan.datingapp.util.SkuDetails;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InAppModel<T extends InAppPresenterActions.ModelActions> extends BaseModel<T> implements InAppModelactions {

    private static final String TAG = "InAppModel";

    /**
     * Injected after construction, so it is null inside the constructor; setup, inventory queries,
     * purchases and activity results all go through it, and onDestroy clears it.
     */
    @Inject
    IabHelper iabHelper;

    /**
     * Backs the purchase_date and VIP_TYPE keys; isVip reads the purchase key from here while
     * setVip writes that key through PreferenceConnector.
     */
    @Inject
    SharedPreferences prefs;

    public InAppModel(T modelActions) { super(modelActions); }

    @Override
    public void initInApp() { iabHelper.startSetup(this::processSetupResult); }


    @Override
    public void initPrices(Context context) {
        // The listener runs once the query finishes; on success prices go out first, then VIP
        // state is derived and saved, and only then is the whole inventory handed to the
        // presenter.
        iabHelper.queryInventoryAsync((result, inventory) -> {
            if (result.isSuccess()) {
                initPrices(inventory);
                checkVip(context,inventory);
                getPresenter().onInventoryReceived(inventory);
            } else {
                if (getPresenter() != null) getPresenter().onFailureInAppSetup(result);
            }
        });
    }

    /**
     * Looks up four SKUs by id and forwards each price string to its own presenter setter; a SKU
     * missing from the inventory, or a detached presenter, skips that setter and leaves the price
     * unset.
     */
    private void initPrices(Inventory inventory) {

        SkuDetails skuDetail1 = inventory.getSkuDetails("sheytoon_superlikes_10");
        if (skuDetail1 != null && getPresenter() != null) getPresenter().setPrice10(skuDetail1.getPrice());

        SkuDetails skuDetail2 = inventory.getSkuDetails("sheytoon_select_monthly");
        if (skuDetail2 != null && getPresenter() != null) getPresenter().setPriceSelect(skuDetail2.getPrice());

        SkuDetails skuDetail3 = inventory.getSkuDetails("sheytoon_premium_weekly");
        if (skuDetail3 != null && getPresenter() != null) getPresenter().setPriceWeekly(skuDetail3.getPrice());

        SkuDetails skuDetail4 = inventory.getSkuDetails("sheytoon_premium_monthly_3");
        if (skuDetail4 != null && getPresenter() != null) getPresenter().setPriceMonthly(skuDetail4.getPrice());
    }


    /**
     * Owning any of the three SKUs makes the user VIP, and each owned one overwrites
     * purchase_date, so with several owned the time of the last one in the order checked below is
     * what remains.
     */
    private void checkVip(Context context, Inventory inventory){
        boolean isVip = false;
        Purchase purchase1 = inventory.getPurchase("sheytoon_premium_weekly");
        if (purchase1 != null) {
            prefs.edit().putLong("purchase_date", purchase1.getPurchaseTime()).commit();
            isVip = true;
        }

        Purchase purchase2 = inventory.getPurchase("sheytoon_premium_monthly_3");
        if (purchase2 != null) {
            prefs.edit().putLong("purchase_date", purchase2.getPurchaseTime()).commit();
            isVip = true;
        }

        // VIP_TYPE is true only when this third SKU is owned and is reset to false otherwise, so
        // isSuperRechargeVip follows it alone, regardless of the other two.
        Purchase purchase3 = inventory.getPurchase("sheytoon_select_monthly");
        if (purchase3 != null) {
            prefs.edit().putLong("purchase_date", purchase3.getPurchaseTime()).commit();
            prefs.edit().putBoolean("VIP_TYPE",true).commit();
            isVip = true;
        }else {
            prefs.edit().putBoolean("VIP_TYPE",false).commit();
        }

        // Both branches send is_premium and call setVip, which also sends is_select with the same
        // value. Owning only the first SKU gives is_premium 1, purchase "1", is_select 1 and
        // VIP_TYPE false.
        if (isVip){
            updateBackendDMStatus(context,true);
            setVip(context,true);
        }else {
            setVip(context,false);
            updateBackendDMStatus(context,false);
        }
    }

    /**
     * Reports only to a presenter that is still attached; nothing else is initialized here.
     */
    private void processSetupResult(IabResult iabResult) {
        if (!iabResult.isSuccess()) {
            if (getPresenter() != null) getPresenter().onFailureInAppSetup(iabResult);
        } else {
            if (getPresenter() != null) getPresenter().onSuccessInAppSetup();
        }
    }


    /**
     * Posts {"is_select": 1 or 0} to users/me with the stored TOKEN as Authorization. Both
     * outcomes are only logged, so callers get no result, and a failure building the body is
     * caught and logged.
     */
    void updateBackendVipStatus(Context context, boolean isSeletVip) {

        try {
            JSONObject object = new JSONObject();
            object.put("is_select", isSeletVip ? 1 : 0);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
            asyncHttpClient.post(context, Utils.baseUrl + "users/me", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    Log.e(TAG, "onSuccess: ");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: 1" + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dislikeUser:Exception " + e.getMessage());
        }
    }

    /**
     * Same request shape as updateBackendVipStatus but with the is_premium field; for true the
     * body is {"is_premium":1}.
     */
    void updateBackendDMStatus(Context context, boolean isDmVip) {
        try {
            JSONObject object = new JSONObject();
            object.put("is_premium", isDmVip ? 1 : 0);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
            asyncHttpClient.post(context, Utils.baseUrl + "users/me", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    Log.e(TAG, "onSuccess: ");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: 2" + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dislikeUser:Exception " + e.getMessage());
        }
    }

    @Override
    public void setVip(Context context, boolean isVip) {
        PreferenceConnector.writeString(context, "purchase", isVip ? "1" : "0");
        updateBackendVipStatus(context, isVip);
        updateRemainigCount(context);
    }


    /**
     * Static so it can be called without a model instance; it fetches users/me/quotas and stores
     * the three remaining counters plus each recharge time as an absolute epoch second.
     */
    public static void updateRemainigCount(final Context activity) {
        // Replaces the calling thread's whole StrictMode policy from here on, not just for this
        // request.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.addHeader(Utils.authorization, PreferenceConnector.readString(activity, "TOKEN", ""));
        asyncHttpClient.get(activity, Utils.baseUrl + "users/me/quotas", new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String s = new String(responseBody);
                Log.e(TAG, "onSuccess: ");
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt yields 0 for a missing field, so an absent counter is stored as 0
                    // rather than left unchanged.
                    PreferenceConnector.writeInteger(activity, PreferenceConnector.remaining_likes, object.optInt("remaining_likes"));
                    PreferenceConnector.writeInteger(activity, PreferenceConnector.remaining_superlikes, object.optInt("remaining_superlikes"));
                    PreferenceConnector.writeInteger(activity, PreferenceConnector.remaining_quicknotes, object.optInt("remaining_quicknotes"));
                    // One constant names both the JSON field and the preference key. A delay
                    // becomes a deadline: at 1,000,000 s with 3600 in the response, 1,003,600 is
                    // stored, while a zero, negative or missing delay keeps the old deadline.
                    if (object.optInt(PreferenceConnector.likes_recharge_in_seconds) > 0) {
                        long rechargeTime =  new Date().getTime()/1000  + object.optInt(PreferenceConnector.likes_recharge_in_seconds);
                        PreferenceConnector.writeLong(activity, PreferenceConnector.likes_recharge_in_seconds, rechargeTime);
                    }
                    if (object.optInt(PreferenceConnector.superlikes_recharge_in_seconds) > 0) {
                        long rechargeTime = new Date().getTime()/1000  + object.optInt(PreferenceConnector.superlikes_recharge_in_seconds);
                        PreferenceConnector.writeLong(activity, PreferenceConnector.superlikes_recharge_in_seconds, rechargeTime);
                    }
                    if (object.optInt(PreferenceConnector.quicknotes_recharge_in_seconds) > 0) {
                        long rechargeTime = new Date().getTime()/1000  + object.optInt(PreferenceConnector.quicknotes_recharge_in_seconds);
                        PreferenceConnector.writeLong(activity, PreferenceConnector.quicknotes_recharge_in_seconds, rechargeTime);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: 3" + error.getMessage());
            }
        });
    }



    @Override
    public void processVipPurchase(Activity activity, String sku, int requestCOde, boolean subscription, String extraData) {
        iabHelper.launchPurchaseFlow(activity, sku, requestCOde, (iabResult, purchase) -> {
            if (iabResult.isSuccess()) {
                prefs.edit().putLong("purchase_date", purchase.getPurchaseTime()).commit();
                getPresenter().onVipPurchase(purchase);
            } else {
                if (getPresenter() != null) {
                    getPresenter().onFailureInAppSetup(iabResult);
                    getPresenter().setFinish();
                    // Re-runs the inventory query so prices and VIP state are refreshed after a
                    // failed flow; this happens only while a presenter is attached.
                    initPrices(activity.getApplicationContext());
                }
            }
        }, extraData);
    }

    /**
     * Subclasses supply the user id required by InAppModelactions.
     */
    @Override
    public abstract String getUserId();


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            iabHelper.dispose();
            iabHelper = null;
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result reaches the base class only when a non-null helper declines it; once the helper
        // is gone, results go to neither.
        if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean isVip() {
        // Any value other than "1", including the empty default, counts as not VIP.
        String vip = prefs.getString("purchase", "");
        return vip.equals("1");
    }

    @Override
    public boolean isSuperRechargeVip() {
        return prefs.getBoolean("VIP_TYPE",false);
    }

    @Override
    public long getVipDate() {
        // 0 means no purchase time has ever been stored.
        return prefs.getLong("purchase_date", 0);
    }

    @Override
    public void processPurchase(Activity activity, String sku, int requestCOde, boolean subscription, String extraData, int superlikes) {
        try {
            iabHelper.launchPurchaseFlow(activity, sku, requestCOde, (iabResult, purchase) -> {
                if (iabResult.isSuccess()) {
                    prefs.edit().putLong("purchase_date", purchase.getPurchaseTime()).commit();
                    processPurchase(activity, purchase, superlikes);
                } else if (iabResult.getResponse() == 7) {
                    // Item already owned: the purchase is looked up from the inventory instead
                    if (purchase != null) {
                        prefs.edit().putLong("purchase_date", purchase.getPurchaseTime()).commit();
                    }
                    processPurchased(activity, sku, superlikes);
                } else {
                    if (getPresenter() != null) {
                        getPresenter().onFailureInAppSetup(iabResult);
                    }
                }
            }, extraData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The query result is not checked, so this relies on the fresh inventory holding a purchase
     * for sku.
     */
    private void processPurchased(Activity activity, String sku, int superlikes) {
        iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

                prefs.edit().putLong("purchase_date", inventory.getPurchase(sku).getPurchaseTime()).commit();
                processPurchase(activity, inventory.getPurchase(sku), superlikes);

            }
        });
    }


    /**
     * Posts superlikes and os to purchase/superlike. Only a 2xx reply whose JSON has success true
     * triggers the quota refresh and consumption, so any other body, a parse error or an HTTP
     * failure leaves the purchase unconsumed.
     */
    private void processPurchase(Activity activity, Purchase purchase, int superlikes) {

        try {
            JSONObject object = new JSONObject();
            object.put("superlikes", superlikes);
            object.put("os", "android");
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Authorization", PreferenceConnector.readString(activity, "TOKEN", ""));
            StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
            asyncHttpClient.post(activity, Utils.baseUrl + "purchase/superlike", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    try {
                        String s = new String(responseBody);
                        JSONObject object = new JSONObject(s);
                        if (object.optBoolean("success")) {
                            updateRemainigCount(activity);
                            // Consuming only after the server credits the item means a failed
                            // report leaves the purchase owned, so a later attempt reaches the
                            // response 7 branch and reports it again.
                            processPurchaseSuccess(purchase);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: 4" + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dislikeUser:Exception " + e.getMessage());
        }
    }

    private void processPurchaseError(Throwable throwable) {
        if (getPresenter() != null) {
            getPresenter().processPurchaseError(throwable.getMessage());
        }
    }

    private void processPurchaseSuccess(Purchase purchase) {
        // The presenter is told of success once the consume call finishes, whatever its result.
        iabHelper.consumeAsync(purchase, (purchase1, iabResult) -> {
            if (getPresenter() != null) {
                getPresenter().processPurchaseSuccess();
            }
        });
    }
}
