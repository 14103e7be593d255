/*
 * Runs the side menu. It shows a loading pulse, starts in-app billing setup and asks the model for
 * the profile and the super-like count, then routes menu taps to navigation, recharge, feedback or
 * subscription dialogs. The pulse hides only once three results are in: the profile, the
 * super-like count, and billing setup, which ends either as an inventory or as a setup failure.
 * Each of those callbacks sets its own flag and checks the other two, so whichever arrives last
 * hides the pulse. The billing inventory also decides whether the model records the user as VIP.
 */
package com.quarivan.datingapp.presenter;

import android.widget.Toast;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.model.MenuModelActions;
import com.quarivan.datingapp.interfaces.presenter.MenuPresenterActions;
import com.quarivan.datingapp.interfaces.view.MenuViewActions;
import com.quarivan.datingapp.model.MenuModel;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.util.IabResult;
import com.quarivan.datingapp.util.Inventory;

public class MenuPresenter extends InAppPresenter<MenuViewActions, MenuModelActions> implements MenuPresenterActions.ViewActions, MenuPresenterActions.ModelActions {

    private static final int REQUEST_PURCHASE_LIKES = 72;

    /**
     * True once billing setup has finished, with or without success; set even when there is no
     * view.
     */
    private boolean buyLoaded;
    /**
     * Set only when a view was present to show the profile.
     */
    private boolean userLoaded;
    /**
     * Set only when a view was present to show the count.
     */
    private boolean superLikesLoaded;

    public MenuPresenter(MenuViewActions view) {
        super(view);
    }

    @Override
    public void onViewCreated() {
        if (getView() != null && getModel() != null) {
            // The pulse is shown before billing starts and is hidden by whichever of the three
            // loading callbacks arrives last.
            getView().showPulse();
            getModel().initInApp();
        }
    }

    @Override
    public void loadInApp() {
        getModel().initInApp();
    }

    @Override
    public void onResume() {
        // Each resume reloads the profile and the super-like count. The flags are never reset, so
        // after the first full round each reply hides the pulse at once.
        getView().setVipVisible(true);
        getModel().getProfile(getContext());
        getModel().getSuperLikes(getContext());
    }

    @Override
    protected MenuModelActions createModelInstance() {
        return new MenuModel(this);
    }

    @Override
    public void finish() {
        if (getView() != null) {
            getView().finish();
        }
    }

    @Override
    public void onMenuItemClick(int itemId) {
        if (getView() == null) {
            return;
        }
        switch (itemId) {
            case R.id.profile_avatar:
                if (getModel() != null) {
                    getView().goViewProfile(getModel().getUserId());
                }
                break;
            // Both the logo and the menu button go back.
            case R.id.menu_logo:
                getView().goBack();
                break;
            case R.id.menu_menu:
                getView().goBack();
                break;
            case R.id.menu_edit_profile:
                getView().goEditProfile();
                break;
            case R.id.menu_recharge:
                getView().showRechargeDialog();
                break;
            case R.id.menu_feedback:
                getView().launchMail("support@mail.example");
                break;
            case R.id.menu_settings:
                getView().goSettings();
                break;
            case R.id.menu_vip:
                // Non-VIP users see the purchase dialog with weekly and monthly prices; otherwise,
                // with a model present, the subscription date is shown.
                if (getModel() != null && !getModel().isVip() && getView() != null) {
                    getView().showVipDialog(getPriceWeekly(), getPriceMonthly());
                } else if (getModel() != null) {
                    getView().showAlreadySubscribed(getModel().getVipDate());
                }
                break;
            case R.id.menu_sheytoon_select:
                // This item checks isSuperRechargeVip rather than isVip, and the subscribed
                // message uses getVipDate.
                if (getModel() != null && !getModel().isSuperRechargeVip() && getView() != null) {
                    getView().showVipSelectDialog(getPriceSelect());
                } else if (getModel() != null) {
                    getView().showAlreadySubscribed(getModel().getVipDate());
                }
                break;
        }
    }

    @Override
    public void requestRecharge() {
        if (getModel() != null && getView() != null) {
            // The pulse stays until onRecharged; onRechargeFailure also hides it and shows the
            // error message in a toast.
            getView().showPulse();
            getModel().recharge(getContext());
        }
    }

    @Override
    public void invite(String inviteId) {
        if (getModel() != null) {
            getModel().invite(inviteId, getContext());
        }
    }

    @Override
    public void setFinish() {
        if (getView() != null) {
            getView().finish();
        }
    }

    @Override
    public void processPurchaseSuccess() {
        if (getView() != null) {
            getView().closeSuperlikeDialog();
        }
        if (getModel() != null) {
            getModel().getSuperLikes(getContext());
        }
    }

    @Override
    public void processPurchaseError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserLoaded(UserProfile currentUser) {
        if (getView() != null) {
            getView().showUser(currentUser);
            userLoaded = true;
            if (buyLoaded&&superLikesLoaded){
                getView().hidePulse();
            }
        }
    }

    @Override
    public void onRecharged() {
        if (getView() != null) {
            getView().showRechargeConfirm();
            getView().hidePulse();
        }
    }

    @Override
    public void onSuccessInvite() {
        if (getView() != null) {
            getView().showInviteSuccess();
        }
    }

    @Override
    public void onSuperLikesLoaded(int count) {
        if (getView() != null) {
            getView().setSuperLikesCount(count);
            superLikesLoaded = true;
            if (userLoaded&&buyLoaded){
                getView().hidePulse();
            }
        }
    }

    @Override
    public void onRechargeFailure(Throwable t) {
        if (getView() != null) {
            getView().hidePulse();
            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureInAppSetup(IabResult result) {
        // The inherited handling runs first. A failed setup still counts as billing loaded, so the
        // pulse does not wait on it.
        super.onFailureInAppSetup(result);
        buyLoaded = true;
        if (userLoaded && superLikesLoaded){
            if (getView()!=null){
                getView().hidePulse();
            }
        }
    }

    @Override
    public void onSubscriptionClicked() {

    }

    @Override
    public void onInventoryReceived(Inventory inventory) {
        super.onInventoryReceived(inventory);
        buyLoaded = true;
        if (userLoaded && superLikesLoaded){
            if (getView()!=null){
                getView().hidePulse();
            }
        }
        // The three subscription products are checked in order, and owning any one makes the model
        // store VIP as true; owning none stores false.
        if (inventory.getPurchase("sheytoon_premium_weekly") != null) {
            getModel().setVip(getContext(), true);
        } else if (inventory.getPurchase("sheytoon_premium_monthly_3") != null) {
            getModel().setVip(getContext(), true);
        } else if (inventory.getPurchase("sheytoon_select_monthly") != null) {
            getModel().setVip(getContext(), true);
        } else {
            getModel().setVip(getContext(), false);
        }
    }

}
