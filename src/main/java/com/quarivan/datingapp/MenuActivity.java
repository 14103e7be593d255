/*
 * Presents the app's main menu screen and hands each user action to a presenter, which answers
 * through the view callbacks here for profile display, VIP visibility, super-like count, dialogs
 * and navigation. Views are injected into the annotated fields, and listeners are attached in
 * onCreate. The container FrameLayout is shared by the pulse and notification overlays, and
 * hidePulse clears both kinds. onResume re-enables the menu views and registers a broadcast
 * receiver for in-app notifications; onPause unregisters it, so the two calls must stay paired.
 */
package com.quarivan.datingapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.MenuPresenterActions;
import com.quarivan.datingapp.interfaces.view.MenuViewActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.presenter.MenuPresenter;
import com.quarivan.datingapp.view.activities.EditProfileActivity;
import com.quarivan.datingapp.view.activities.InAppActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.AvenirBoldTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.PulseView;
import com.quarivan.datingapp.view.custom.SuperlikeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Date;

public class MenuActivity extends InAppActivity<MenuPresenterActions.ViewActions> implements MenuViewActions, SuperlikeDialog.PurchaseListener {

    /**
     * Returned by getTagName and used as the log tag for the share-sheet callbacks.
     */
    public static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * Assigned in onCreate, so each new instance replaces the reference held by the previous one.
     */
    public static MenuActivity menuActivity;

    /**
     * Passed to startActivityForResult in goEditProfile and matched in onActivityResult to
     * recognise the edit screen's result.
     */
    public static final int REQUEST_EDIT_PROFILE = 100;

    @BindView(R.id.menu_logo)
    ImageView logo;
    @BindView(R.id.profile_avatar)
    CircleImageView avatar;

    @BindView(R.id.txtName)
    AvenirBoldTextView txtName;

    @BindView(R.id.menu_edit_profile)
    ImageView viewProfile;
    @BindView(R.id.menu_sheytoon_select)
    AvenirHeavyTextView menu_sheytoon_select;
    @BindView(R.id.menu_settings)
    AvenirHeavyTextView settings;
    @BindView(R.id.menu_vip)
    AvenirHeavyTextView vip;
    @BindView(R.id.menu_recharge)
    AvenirHeavyTextView recharge;
    @BindView(R.id.menu_feedback)
    AvenirHeavyTextView feedback;
    @BindView(R.id.fragment_container)
    FrameLayout container;

    @BindView(R.id.super_like_count)
    AvenirHeavyTextView superLikesCount;

    /**
     * Handles broadcasts with the action "CustomNotificationView" by reading the id, title and msg
     * extras and showing them as an overlay; an absent extra arrives as null.
     */
    private BroadcastReceiver CustomNotificationView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String msg = intent.getStringExtra("msg");
            showNotification(id, title, msg);
        }
    };

    /**
     * Each call stacks a new NotificationView on the container, and the id argument is not passed
     * on to the view.
     */
    public void showNotification(String id, String title, String msg) {
        NotificationView notificationView = new NotificationView(this);
        container.addView(notificationView);
        notificationView.initView(container, title, msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuActivity = this;

        // Disabling the view on the first tap stops a quick double tap from dispatching twice;
        // onResume enables it again when the user returns.
        logo.setOnClickListener(v -> {
            if (logo.isEnabled()) {
                logo.setEnabled(false);
                processMenuItemClick(v.getId(), v);
            }
        });
        viewProfile.setOnClickListener(v -> {
            if (viewProfile.isEnabled()) {
                viewProfile.setEnabled(false);
                processMenuItemClick(v.getId(), v);
            }
        });
        avatar.setOnClickListener(v -> {
            if (avatar.isEnabled()) {
                avatar.setEnabled(false);
                processMenuItemClick(v.getId(), v);
            }
        });
        settings.setOnClickListener(v -> {
            if (settings.isEnabled()) {
                settings.setEnabled(false);
                processMenuItemClick(v.getId(), v);
            }
        });
        feedback.setOnClickListener(v -> {
            if (feedback.isEnabled()) {
                feedback.setEnabled(false);
                processMenuItemClick(v.getId(), v);
            }
        });
        // The vip, recharge and select items have no disable guard, so every tap reaches the
        // presenter.
        vip.setOnClickListener(v -> {
            processMenuItemClick(v.getId(), v);
        });
        recharge.setOnClickListener(v -> {
            processMenuItemClick(v.getId(), v);
        });
        menu_sheytoon_select.setOnClickListener(v -> {
            processMenuItemClick(v.getId(), v);
        });

        // Runs after the listeners are attached, so a presenter that reacts at once finds the menu
        // fully wired.
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All eight items are re-enabled here, including the three whose listeners never disable
        // them.
        logo.setEnabled(true);
        viewProfile.setEnabled(true);
        avatar.setEnabled(true);
        settings.setEnabled(true);
        vip.setEnabled(true);
        recharge.setEnabled(true);
        feedback.setEnabled(true);
        menu_sheytoon_select.setEnabled(true);
        // The receiver is registered on every resume and unregistered in onPause.
        IntentFilter notificationFilter = new IntentFilter("CustomNotificationView");
        // On API 33 and later, the flagged overload marks the receiver as not exported, which
        // keeps it from taking broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(CustomNotificationView, notificationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(CustomNotificationView, notificationFilter);
        }
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that was not registered throws IllegalArgumentException, so
        // this must stay matched with the registration in onResume.
        unregisterReceiver(CustomNotificationView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void notNowClick() {
        getSupportFragmentManager().popBackStack();
    }
    /**
     * Pops the top fragment back-stack entry before asking the presenter to start the VIP
     * purchase.
     */
    private void buySubscription(){
        getSupportFragmentManager().popBackStack();
        if (getPresenter() != null) {
            getPresenter().launchVipSelectPurchase();
        }
    }

    @Override
    protected MenuPresenterActions.ViewActions createPresenter() {
        return new MenuPresenter(this);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void showError(AppError error) {
        // Unlocks the UI and clears any overlays first; a null error resets the screen without
        // showing a message.
        unlockUi();
        hidePulse();
        if (error != null) {
            shortSnack(error.getMessage());
        }
    }

    @Override
    public void showPulse() {
        // Every call adds another PulseView on top of the container's existing children, and the
        // previous ones are not removed.
        PulseView pulseView = new PulseView(this);
        container.addView(pulseView);
        pulseView.initView(R.drawable.splash_logo, getString(R.string.app_name), false, true);
    }

    @Override
    public void hidePulse() {
        // Removes every child of the container, including notification overlays, not just the
        // pulse view.
        container.removeAllViews();
    }

    @Override
    public void showUser(UserProfile profile) {
        // Uses the first profile image's URL, or an empty string when the image list is missing or
        // empty.
        String url = "";
        if (profile.getProfile_images() != null && profile.getProfile_images().size() > 0)
            url = profile.getProfile_images().get(0).getImage_url();
        txtName.setText("" + profile.getName());
        // The avatar changes only in onResourceReady, and the failure callback simply defers to
        // the base target.
        Glide
                .with(this)
                .load(url)
                .placeholder(R.drawable.ic_person_white_48dp)
                .error(R.drawable.ic_person_white_48dp)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        avatar.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(final Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    @Override
    public void showRechargeConfirm() {
        shortToast(R.string.recharge_confirm);
    }

    @Override
    public void showInviteSuccess() {
        shortToast(R.string.invite_confirm);
    }

    @Override
    public void goViewProfile(String userId) {
        launchActivity(ViewProfileActivity.class, false);
    }

    @Override
    public void goEditProfile() {
        // The result comes back through onActivityResult under REQUEST_EDIT_PROFILE, and the fade
        // animations replace the default transition.
        startActivityForResult(new Intent(this, EditProfileActivity.class), REQUEST_EDIT_PROFILE);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
    }

    @Override
    public void goSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void launchMail(String address) {
        String uriText = "mailto:" + address;
        // With ACTION_SENDTO and a mailto URI, only email apps match; if none is installed,
        // startActivity throws and a toast is shown.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriText));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, R.string.no_mail_client, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startInvite(String userId) {
        // Builds the code from the user id and the current epoch milliseconds; for example, userId
        // "42" at time 1234 gives "si_421234".
        String code = "si_" + userId + new Date().getTime();
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("app_invite")
                .setTitle("Sheytoon App")
                .setContentDescription("Try Sheytoon today!")
                .addContentMetadata("invite_code", code)
                .addContentMetadata("source_user", userId)
                .addContentMetadata("date", "" + System.currentTimeMillis());

        LinkProperties lp = new LinkProperties()
                .setFeature("sharing");

        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(getApplicationContext(), "Sheytton", "Body");
        // Only onLinkShareResponse acts, passing the same invite code to the presenter on each
        // share response; the other callbacks just log or do nothing.
        buo.showShareSheet(this, lp, shareSheetStyle, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {
                Log.e(TAG, "onShareLinkDialogLaunched: ");
            }

            @Override
            public void onShareLinkDialogDismissed() {
                Log.e(TAG, "onShareLinkDialogDismissed: ");
            }

            @Override
            public void onLinkShareResponse(String s, String s1, BranchError branchError) {
                if (getPresenter() != null) {
                    getPresenter().invite(code);
                }
            }

            @Override
            public void onChannelSelected(String s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the profile from the shared Utils.userProfile only when the edit screen returned
        // RESULT_OK with should_refresh set to true.
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == RESULT_OK) {
            boolean shouldRefresh = data.getBooleanExtra("should_refresh", false);
            if (shouldRefresh) {
                showUser(Utils.userProfile);
            }
        }
    }

    @Override
    public void showRechargeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        alertDialogBuilder.setTitle(R.string.recharge_dialog_title);
        alertDialogBuilder.setMessage(R.string.recharge_dialog_message);
        // The positive button sends a recharge request through the presenter, and the negative
        // button only cancels the dialog.
        alertDialogBuilder.setPositiveButton(R.string.recharge_dialog_positive, (dialog, which) -> {
            requestRecharge();
        });
        alertDialogBuilder.setNegativeButton(R.string.recharge_dialog_negative, (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void requestRecharge() {
        if (getPresenter() != null) {
            getPresenter().requestRecharge();
        }
    }

    /**
     * Only the view id reaches the presenter, which decides what each menu item does.
     */
    private void processMenuItemClick(int viewId, View view) {
        if (getPresenter() != null) {
            getPresenter().onMenuItemClick(viewId);
        }
    }

    @Override
    public void setVipVisible(boolean isVip) {
        // GONE also removes the item's space from the layout, so the other items close the gap.
        vip.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSuperLikesCount(int count) {
        // String concatenation turns the int into text, so the count 3 is shown as "3".
        superLikesCount.setText("" + count);
    }

    @Override
    public void showSubscriptionDialog(String message) {

    }

    @Override
    public void goBack() {
        finish();
    }


}
