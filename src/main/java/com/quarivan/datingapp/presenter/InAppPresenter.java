/*
 * Shared base for presenters whose screens sell subscriptions and super-likes. The view's purchase
 * actions become model calls that carry a fixed product ID and one of two request codes. The model
 * reports store prices through the setters; these are cached in fields and later read back for the
 * VIP dialog and the subscription terms. A successful store setup makes the model load prices, and
 * a failed one clears the VIP flag. A completed monthly purchase sets the VIP flag and restarts
 * in-app setup. Subclasses supply the model through createModelInstance.
 */
package com.quarivan.datingapp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.quarivan.datingapp.interfaces.model.InAppModelactions;
import com.quarivan.datingapp.interfaces.presenter.InAppPresenterActions;
import com.quarivan.datingapp.interfaces.view.InAppViewActions;
import com.quarivan.datingapp.util.IabResult;
import com.quarivan.datingapp.util.Inventory;
import com.quarivan.datingapp.util.Purchase;

public abstract class  InAppPresenter<T extends InAppViewActions, M extends InAppModelactions>
extends BasePresenter<T, M>
        implements InAppPresenterActions.ViewActions, InAppPresenterActions.ModelActions {
    /**
     * Request code sent with the super-like purchase in onPurchaseClick.
     */
    public static final int REQUEST_PURCHASE_LIKES = 72;
    /**
     * Request code sent with every VIP subscription purchase.
     */
    public static final int REQUEST_PURCHASE_VIP = 71;
    private String vipPrice;
    private String price10;
    private String priceWeekly;
    private String priceMonthly;
    private String priceSelect;

    public InAppPresenter(T view) {

        super(view);

    }

    @Override
    public void onInventoryReceived(Inventory inventory) {

    }

    /**
     * The weekly, monthly and select purchases differ only in product ID. Each one passes the VIP
     * request code, true and an empty string.
     */
    @Override
    public void purchaseWeekVip(Activity activity) {
        if (getModel() != null) {
            ((InAppModelactions)getModel()).processVipPurchase(activity,
                    "sheytoon_premium_weekly",
                    REQUEST_PURCHASE_VIP,
                    true,
                    "");
        }
    }
    @Override
    public void purchaseMonthVip(Activity activity) {
        if (getModel() != null) {
            ((InAppModelactions)getModel()).processVipPurchase(activity,
                    "sheytoon_premium_monthly_3",
                    REQUEST_PURCHASE_VIP,
                    true,
                    "");
        }
    }

    @Override
    public void purchaseSelectVip(Activity activity) {
        if (getModel() != null) {
            ((InAppModelactions)getModel()).processVipPurchase(activity,
                    "sheytoon_select_monthly",
                    REQUEST_PURCHASE_VIP,
                    true,
                    "");
        }
    }

    @Override
    public void finish() {
        getView().finish();
    }

    @Override
    public void onSuccessInAppSetup() {
        // Prices are requested only after setup succeeds. Until the model reports them, the price
        // fields stay null.
        if (getModel() != null) {
            ((InAppModelactions)getModel()).initPrices(getContext());
        }
    }

    @Override
    public void onFailureInAppSetup(IabResult result) {
        ((InAppModelactions)getModel()).setVip(getContext(), false);
    }

    @Override
    public void onVipPurchase(Purchase purchase) {
        // Only the monthly product ID used by purchaseMonthVip triggers the thank-you and the VIP
        // flag. A null purchase or any other SKU is ignored here.
        if (purchase != null && purchase.getSku().equals("sheytoon_premium_monthly_3")) {
            if (getView() != null) {
                getView().sayThankForSubscription();
            }
            if (getModel() != null) {
                ((InAppModelactions)getModel()).setVip(getContext(), true);
                ((InAppModelactions)getModel()).initInApp();
            }
        }
    }

    @Override
    public void onVipClicked() {
        // A non-VIP user with an attached view gets the dialog with the cached weekly and monthly
        // prices. Otherwise, if a model exists, the view shows the date the model reports for the
        // current VIP status.
        if (getModel() != null && !((InAppModelactions)getModel()).isVip() && getView() != null) {
            ((InAppViewActions)getView()).showVipDialog(getPriceWeekly(),getPriceMonthly());
        } else if (getModel() != null) {
            getView().showAlreadySubscribed(((InAppModelactions)getModel()).getVipDate());
        }
    }

    @Override
    public void setPriceVip(String combinedPrice) {
        // This value is stored only for getVipPrice.
        vipPrice = combinedPrice;

    }

    @Override
    public void processPurchaseSuccess() {
        if (getView() != null) {
            // Success closes the super-like dialog whichever purchase completed.
            getView().closeSuperlikeDialog();
        }
    }

    @Override
    public void processPurchaseError(String error) {
        // The model's error text is shown as a short toast.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPrice10(String combinedPrice) {
        this.price10 = combinedPrice;
    }

    @Override
    public void setPriceSelect(String priceSelect) {
        this.priceSelect = priceSelect;
    }

    @Override
    public String getPriceSelect() {
        return priceSelect;
    }

    @Override
    public void launchVipWeekPurchase() {
        // Shows the terms with the cached weekly price, which is null if setPriceWeekly has not
        // been called yet.
        if (getView() != null && getModel() != null) {
            ((InAppViewActions)getView()).showSubscriptionWeekTerms(priceWeekly);
        }
    }

    @Override
    public void launchVipMonthPurchase() {
        if (getView() != null && getModel() != null) {
            ((InAppViewActions)getView()).showSubscriptionMonthTerms(priceMonthly);
        }
    }

    @Override
    public void launchVipSelectPurchase() {
        if (getView() != null && getModel() != null) {
            ((InAppViewActions)getView()).showSubscriptionSelectTerms(priceSelect);
        }
    }

    /**
     * quantity is passed through along with the super-like product ID and REQUEST_PURCHASE_LIKES.
     */
    @Override
    public void onPurchaseClick(Activity activity, int quantity) {
        ((InAppModelactions)getModel()).processPurchase(activity,
                "sheytoon_superlikes_10",
                REQUEST_PURCHASE_LIKES,
                true,
                "",
                quantity);

    }

    @Override
    public String getPrice10() {
        return price10;
    }

    public String getVipPrice() {
        return vipPrice;
    }



    @Override
    public void setPriceWeekly(String price) {
        this.priceWeekly = price;
    }

    @Override
    public void setPriceMonthly(String price) {
        this.priceMonthly = price;
    }


    @Override
    public String getPriceWeekly() {
        return priceWeekly;
    }

    @Override
    public String getPriceMonthly() {
        return priceMonthly;
    }

}
