/*
 * Supplies the purchase dialogs shared by activities that sell VIP subscriptions and super likes,
 * and leaves the actual purchases to the presenter. The view actions can open a slider fragment
 * with week and month offers or a single select offer, a terms dialog per plan, a final confirm
 * dialog, a thank-you or already-subscribed notice, or the super-like fragment. Each accepted step
 * either opens the next dialog or calls a presenter method, and every presenter call is guarded by
 * a null check. The slider and super-like fragments sit on the back stack inside
 * fragment_container, so their close paths pop it. quickNoteVipDialog is a flag exposed to
 * callers, which the confirm steps reset to false.
 */
package com.quarivan.datingapp.view.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentTransaction;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.fragment.VipSelectSliderDialog;
import com.quarivan.datingapp.fragment.VipSliderDialog;
import com.quarivan.datingapp.interfaces.presenter.InAppPresenterActions;
import com.quarivan.datingapp.interfaces.view.InAppViewActions;
import com.quarivan.datingapp.view.custom.SuperlikeDialog;

import java.text.DateFormat;
import java.util.Date;

/**
 * Implements the super-like dialog's purchase and dismiss callbacks itself, so showSuperLikeDialog
 * can register this activity as both listeners.
 */
public abstract class InAppActivity<T extends InAppPresenterActions.ViewActions> extends BaseViewActivity<T> implements InAppViewActions,
        SuperlikeDialog.PurchaseListener,
        SuperlikeDialog.DismissListener{

    /**
     * Holds the super-like fragment currently shown; showSuperLikeDialog sets it and
     * closeSuperlikeDialog clears it.
     */
    private SuperlikeDialog superlikeDialog;
    /**
     * Starts false and changes only through setQuickNoteVipDialog. The confirm dialogs and
     * MainActivity's not-now path reset it to false once a choice is made.
     */
    private boolean quickNoteVipDialog = false;

    /**
     * These interface overrides only forward to protected builders, so a subclass can change a
     * dialog by overriding its builder.
     */
    @Override
    public void sayThankForSubscription() {
        thankYou();
    }

    @Override
    public void showSubscriptionSelectTerms(String termsAndConditions) {
        subscriptionSelectTerm(termsAndConditions);
    }

    @Override
    public void showSubscriptionWeekTerms(String termsAndConditions) {
        subscriptionWeekTerm(termsAndConditions);
    }

    @Override
    public void showSubscriptionMonthTerms(String termsAndConditions){
        subscriptionMonthTerm(termsAndConditions);
    }

    /**
     * conInGMT is passed on as the epoch-millisecond start date that premiumSubscription displays.
     */
    @Override
    public void showAlreadySubscribed(long conInGMT) {
        premiumSubscription(conInGMT);
    }

    protected void thankYou() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_thank_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(R.string.iap_thank_message);
        alertDialogBuilder.setPositiveButton(R.string.iap_thank_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Touches outside the dialog are ignored, so only the button or back closes it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void subscriptionSelectTerm(String termsAndConditions) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_terms_title).setInverseBackgroundForced(true);
        // termsAndConditions fills the format argument of the select-plan terms string; the week
        // and month builders use their own strings the same way.
        alertDialogBuilder.setMessage(this.getString(R.string.iap_terms_message_select, termsAndConditions));
        // Accepting opens a second confirmation dialog rather than buying directly; the purchase
        // starts only from that dialog.
        alertDialogBuilder.setPositiveButton(R.string.iap_terms_positive, (di, i) -> {
            confirmSelectSubscription();
        });

        alertDialogBuilder.setNegativeButton(R.string.iap_terms_negative, (di, i)-> {
            // Declining runs the shared not-now handling, which also pops the top fragment
            // back-stack entry.
            di.dismiss();
            processNotNowClick();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void subscriptionWeekTerm(String termsAndConditions) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_terms_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(this.getString(R.string.iap_terms_message_weekly, termsAndConditions));
        alertDialogBuilder.setPositiveButton(R.string.iap_terms_positive, (di, i) -> {
            confirmWeekSubscription();
        });
        alertDialogBuilder.setNegativeButton(R.string.iap_terms_negative, (di, i)-> {
            di.dismiss();
            processNotNowClick();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void subscriptionMonthTerm(String termsAndConditions) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_terms_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(this.getString(R.string.iap_terms_message, termsAndConditions));
        alertDialogBuilder.setPositiveButton(R.string.iap_terms_positive, (di, i) -> {
            confirmMonthSubscription();
        });

        alertDialogBuilder.setNegativeButton(R.string.iap_terms_negative, (di, i)-> {
            di.dismiss();
            processNotNowClick();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void confirmSelectSubscription() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_confirm_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(R.string.iap_confirm_message);
        // Accepting asks the presenter to buy and then clears quickNoteVipDialog; declining clears
        // it as well, so the flag ends false either way.
        alertDialogBuilder.setPositiveButton(R.string.iap_confirm_positive, (dialog, which) -> {
            vipSelectSubscriptionButtonClicked();
            if(getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.iap_confirm_negative, (dialog, i)-> {
            dialog.dismiss();
            if(getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void confirmWeekSubscription() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_confirm_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(R.string.iap_confirm_message);
        alertDialogBuilder.setPositiveButton(R.string.iap_confirm_positive, (di, i) -> {
            vipWeekSubscriptionButtonClicked();
            if(getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        });
        // Declining here runs processNotNowClick, which pops the back stack and applies its
        // per-activity handling. The flag is only reset if the activity is MainActivity.
        alertDialogBuilder.setNegativeButton(R.string.iap_confirm_negative, (di, i)-> {
            di.dismiss();
            processNotNowClick();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void confirmMonthSubscription() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.iap_confirm_title).setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage(R.string.iap_confirm_message);
        alertDialogBuilder.setPositiveButton(R.string.iap_confirm_positive, (dialog, which) -> {
            vipMonthSubscriptionButtonClicked();
            if(getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.iap_confirm_negative, (dialog, i)-> {
            dialog.dismiss();
            if(getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected void vipSelectSubscriptionButtonClicked(){
        // Each presenter call is skipped when getPresenter() returns null, so a click that arrives
        // with no presenter does nothing.
        if(getPresenter()!=null){
            getPresenter().purchaseSelectVip(this);
        }
    }

    protected void vipWeekSubscriptionButtonClicked(){
        if (getPresenter() != null){
            getPresenter().purchaseWeekVip(this);
        }
    }

    protected void vipMonthSubscriptionButtonClicked(){
        if(getPresenter()!=null){
            getPresenter().purchaseMonthVip(this);
        }
    }

    @Override
    public void showVipDialog(String price, String price1) {
        // price and price1 are passed through to the slider unchanged and in this order.
        VipSliderDialog vipDialog = new VipSliderDialog(price,price1);
        vipDialog.setBuyWeekListener(() -> processBuyWeekClick());
        vipDialog.setBuyMonthListener(() -> processBuyMonthClick());
        vipDialog.setNotNowListener(() -> processNotNowClick());
        // The slider is added into fragment_container, not swapped in, and pushed on the back
        // stack, so the pop in each click handler removes it. commitAllowingStateLoss lets this
        // run after the activity has saved its state, but the transaction is then dropped if that
        // state is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, vipDialog)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showVipSelectDialog(String price) {
        VipSelectSliderDialog vipSelectDialog = new VipSelectSliderDialog(price);
        vipSelectDialog.setBuyListener(() -> processSelectBuyClick());
        vipSelectDialog.setNotNowListener(() -> processNotNowClick());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, vipSelectDialog)
                .addToBackStack(null).commitAllowingStateLoss();
    }
    @Override
    public boolean getQuickNoteVipDialog() {
        return quickNoteVipDialog;
    }

    @Override
    public void setQuickNoteVipDialog(boolean quickNoteVipDialog) {
        this.quickNoteVipDialog = quickNoteVipDialog;
    }

    /**
     * Pops the top back-stack entry first, which is the slider when called from its not-now
     * button. It then branches on the concrete activity: MainActivity clears quickNoteVipDialog,
     * LikedYouActivity asks the presenter to finish, and any other subclass does nothing more.
     */
    protected void processNotNowClick() {
        getSupportFragmentManager().popBackStack();
        if (this instanceof MainActivity){
            if (getQuickNoteVipDialog()){
                setQuickNoteVipDialog(false);
            }
        }else if(this instanceof LikedYouActivity){
            if(getPresenter()!=null){
                getPresenter().finish();
            }
        }
    }

    private void processBuyMonthClick() {
        // The slider is popped before the presenter starts the purchase flow, so it is gone
        // whatever the presenter shows next; the week and select handlers below follow the same
        // order.
        getSupportFragmentManager().popBackStack();
        if (getPresenter()!=null){
            getPresenter().launchVipMonthPurchase();
        }
    }

    private void processBuyWeekClick() {
        getSupportFragmentManager().popBackStack();
        if(getPresenter()!=null) {
            getPresenter().launchVipWeekPurchase();
        }
    }
    private void processSelectBuyClick(){
        getSupportFragmentManager().popBackStack();
        if(getPresenter()!=null) {
            getPresenter().launchVipSelectPurchase();
        }
    }
    @Override
    public void showSuperLikeDialog() {
        // The price is read from the presenter when the dialog is shown and is null if there is no
        // presenter.
        superlikeDialog = SuperlikeDialog.newInstance(getPrice10());
        superlikeDialog.setPurchaseListener(this);
        superlikeDialog.setDismissListener(this);
        // Tagged SUPER_LIKE_DIALOG and pushed on the back stack. Unlike the VIP dialogs, a plain
        // commit() throws IllegalStateException if called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, superlikeDialog, "SUPER_LIKE_DIALOG")
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public void onDismissClick() {
        closeSuperlikeDialog();
    }

    @Override
    public void closeSuperlikeDialog() {
        // popBackStackImmediate pops synchronously, so the top entry is gone before the reference
        // is cleared. The top entry is meant to be the super-like fragment; if another entry was
        // pushed later, that one is removed instead.
        getSupportFragmentManager().popBackStackImmediate();
        this.superlikeDialog = null;
    }

    @Override
    public void onPurchaseClick(int position) {
        if(getPresenter()!=null){
            // position is passed through unchanged, and the presenter decides what it selects.
            getPresenter().onPurchaseClick(this,position);
        }
    }

    public String getPrice10(){
        return getPresenter()!=null?getPresenter().getPrice10():null;
    }

    private void premiumSubscription(long conInGMT) {
        // Formats only the date, in the device's default locale and style. new Date reads conInGMT
        // as milliseconds since the epoch, so 0 would show the epoch start date as seen in the
        // device time zone.
        DateFormat dateFormat = DateFormat.getDateInstance();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle("Premium Subscription").setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage("You are subscribed to Sheytoon. Your subscription has started on " + dateFormat.format(new Date(conInGMT)));
        alertDialogBuilder.setPositiveButton("Manage Subscription",((di, i) -> {
            // Opens the store account page in whatever app handles ACTION_VIEW for it;
            // startActivity throws ActivityNotFoundException if no app does.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"));
            startActivity(browserIntent);
        }));
        alertDialogBuilder.setNegativeButton("Dismiss",(di,i)-> di.cancel());
        alertDialogBuilder.create().show();
    }
}
