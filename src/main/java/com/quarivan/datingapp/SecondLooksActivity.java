/*
 * Shows a two-column grid of profiles from a list shared with ChatListActivity and lets a VIP user
 * open, like or dislike each one; for other users those taps open a purchase dialog instead, and
 * the same dialog opens at start when the stored "purchase" flag is not "1". Like, dislike and a
 * RESULT_OK return from the profile screen all go through removeUser, which deletes currentUser
 * from the shared list and notifies the adapter, so currentUser has to be set before each removal.
 * A broadcast receiver, registered in onResume and unregistered in onDestroy, overlays in-app
 * notifications on the container. Many of the overridden view callbacks have empty bodies.
 */
package com.quarivan.datingapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.activities.InAppActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.adapter.DiscoveryAdapter;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.SpaceItemDecoration;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;
import java.util.List;

public class SecondLooksActivity
        extends InAppActivity<MainPresenterActions.ViewActions> implements MainViewActions {

    public static final String TAG = SecondLooksActivity.class.getSimpleName();
    @BindView(R.id.mCloseBtn)
    ImageView mCloseBtn;
    @BindView(R.id.fragment_container)
    FrameLayout container;
    @BindView(R.id.rv_second_likes)
    RecyclerView mSecondLikesRecyclerView;


    /**
     * initView replaces this empty list with ChatListActivity.secondLooksArray.
     */
    ArrayList<UserProfile> mSecondLooks = new ArrayList<>();
    /**
     * The profile last tapped, liked or disliked; removeUser finds it with contains/indexOf, so it
     * must be assigned before any removal.
     */
    UserProfile currentUser;
    private DiscoveryAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_second_likes;
    }


    @Override
    protected MainPresenterActions.ViewActions createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Receives broadcasts with the action "CustomNotificationView" and passes their "id", "title"
     * and "msg" extras to showNotification.
     */
    private BroadcastReceiver CustomNotificationView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String event_id = intent.getStringExtra("id");

            String event_title = intent.getStringExtra("title");

            String event_message = intent.getStringExtra("msg");

            showNotification(event_id, event_title, event_message);
        }
    };


    /**
     * Each call adds a new NotificationView to container and gives it the title and message to
     * display.
     */
    public void showNotification(String event_id, String event_title, String pushmsg) {


        NotificationView notificationView = new NotificationView(this);

        container.addView(notificationView);

        notificationView.initView(container, event_title, pushmsg);


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // This shares the list object held in ChatListActivity.secondLooksArray rather than copying
        // it, so every removal made here also changes that list.
        mSecondLooks = ChatListActivity.secondLooksArray;


        mCloseBtn.setOnClickListener(v -> {
            finish();
        });


        // Two columns, with spacing taken from the margin_xs dimension.
        mSecondLikesRecyclerView.setLayoutManager(new GridLayoutManager(mSecondLikesRecyclerView.getContext(), 2));
        mSecondLikesRecyclerView.addItemDecoration(
                new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_xs)));

        showUsers();

        // A missing "purchase" value reads as "0", so the dialog opens unless the stored value is
        // exactly "1".
        if (!PreferenceConnector.readString(getApplicationContext(), "purchase", "0").equals("1")) {
            showDMDialog();
        }
    }


    @Override
    public void showUsers(List<UserProfile> userProfiles) {

    }

    @Override
    public void showMatched(UserProfile profile) {

    }

    @Override
    public void showPulse(String str, int remainingLikes, boolean isSuperLikeDetail, boolean called) {

    }

    @Override
    public void showSuperLikeAnimation() {

    }

    @Override
    public void goDirectSettings() {

    }

    @Override
    public void hidePulse() {

    }

    @Override
    public void hideWhiteBack() {

    }

    @Override
    public void showOutOfLikes(boolean isSuperLikeDetail) {

    }

    @Override
    public void likeSend(boolean success) {

    }

    @Override
    public void goDiscovery() {

    }

    @Override
    public void goMatches() {

    }

    @Override
    public void hidePermissionDialog(boolean flag) {

    }

    @Override
    public void goEditProfile() {

    }

    @Override
    public void goMenu() {

    }

    @Override
    public void setSuperLike(boolean superLike) {

    }

    @Override
    public void showTutorialDialog(UserProfile user) {

    }

    @Override
    public void showUser(UserProfile user) {

    }

    @Override
    public void hideUser(String id) {

    }

    @Override
    public void showInvite(BranchUniversalObject object, LinkProperties linkProperties, ShareSheetStyle shareSheetStyle, Branch.BranchLinkShareListener listener) {

    }

    @Override
    public void showInactive(boolean isInactive) {

    }

    @Override
    public void showSubscriptionDialog(String msg) {

    }

    @Override
    public void showQuickNoteDialog(String title, String message, String messageHint) {

    }


    @Override
    public void setChatNotify(boolean notify) {

    }

    @Override
    public void showEmptyUsers() {

    }

    @Override
    public void showError(AppError error) {

    }

    public void showUsers() {
        // The adapter is given the same list instance as mSecondLooks, so any removal from the list
        // must be followed by a matching notifyItem call, or the RecyclerView will show stale
        // rows.
        adapter = new DiscoveryAdapter(this, mSecondLooks, 8);

        // Item taps go through processUserClick, which checks VIP status before opening the
        // profile.
        adapter.setItemClickListener(this::processUserClick);

        adapter.setLikeClickListener(user -> processLikeClick(user));

        adapter.setDisLikeClickListener(user -> processDislikeClick(user));

        mSecondLikesRecyclerView.setAdapter(adapter);
    }

    /**
     * Hands the profile to ViewProfileActivity through the static
     * Utils.userProfileDiscoveryFragment plus string extras, and starts it with request code 16 so
     * onActivityResult can remove the profile when the result is RESULT_OK.
     */
    public void openUser(UserProfile user) {
        Intent intent = new Intent(this, ViewProfileActivity.class);
        Utils.userProfileDiscoveryFragment = user;
        // A null or empty image list still sends an "image" extra, as the empty string.
        if (user.getProfile_images() != null && user.getProfile_images().size() > 0) {
            intent.putExtra("image", "" + user.getProfile_images().get(0).getImage_url());
        } else {
            intent.putExtra("image", "");
        }
        // String concatenation turns a null name or id into the text "null" instead of omitting
        // the extra.
        intent.putExtra("name", "" + user.getName());
        intent.putExtra("other_user_id", "" + user.getUser_id());
        intent.putExtra("type", 3);
        intent.putExtra("noload", true);
        // True when the stored gender, which defaults to "male", equals the profile's gender
        // string.
        intent.putExtra("same_gender", PreferenceConnector.readString(this, "gender", "male").equals(user.getGender()));
        startActivityForResult(intent, 16);
    }


    /**
     * Does nothing when currentUser is null or not in the list. The index is read before removal
     * so notifyItemRemoved gets the old position; removing index 3 of 5 moves the row at 4 up to
     * 3.
     */
    public void removeUser() {
        if (mSecondLooks.contains(currentUser)) {
            int index = mSecondLooks.indexOf(currentUser);
            mSecondLooks.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }


    /**
     * Only VIP users get past this check; the others see the purchase dialog and currentUser stays
     * unchanged.
     */
    public void processUserClick(UserProfile user) {
        if (getPresenter().getIsVIP()) {
            this.currentUser = user;
            openUser(user);
        } else {
            showDMDialog();
        }
    }

    private void processLikeClick(UserProfile user) {
        if (getPresenter().getIsVIP()) {
            // A count at or below zero, including a missing value that defaults to 0, goes to
            // showOutOfLikes(false), and the profile stays in the grid.
            if (PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_likes, 0) <= 0) {
                showOutOfLikes(false);
            } else {
                if (getPresenter() != null) {
                    this.currentUser = user;
                    // The presenter is given this profile before onLikeClicked(true) so the like
                    // applies to it; the row is removed right away rather than after the presenter
                    // responds.
                    getPresenter().setCurrentUser(currentUser);
                    getPresenter().onLikeClicked(true);
                    removeUser();
                }
            }
        } else {
            showDMDialog();
        }
    }

    private void processDislikeClick(UserProfile user) {
        if (getPresenter().getIsVIP()) {
            if (getPresenter() != null) {
                this.currentUser = user;
                // Same order as for a like: set the profile on the presenter, report the dislike,
                // then drop the row.
                getPresenter().setCurrentUser(currentUser);
                getPresenter().onDislikeClicked();
                removeUser();
            }
        } else {
            showDMDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onResume.
        unregisterReceiver(CustomNotificationView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(this, CustomNotificationView, new IntentFilter("CustomNotificationView"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK removes currentUser, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            removeUser();
        }
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void showDMDialog() {
        // Built anew on each call. Because it is not cancelable, back presses and outside taps do
        // not close it; only its three buttons do.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_secondlook_purchase_dilaog);
        dialog.setCancelable(false);

        Button vipButton = dialog.findViewById(R.id.vip_button);
        Button sheytoonSelectButton = dialog.findViewById(R.id.sheytoon_select_button);
        AvenirMediumTextView not_now = dialog.findViewById(R.id.not_now);


        vipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the presenter starts any purchase flow.
                dialog.dismiss();

                if (getPresenter() != null) {
                    getPresenter().onSuperchargedClick();
                }

            }
        });

        sheytoonSelectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSheytoonSelectClick();
                }

            }
        });

        not_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void launchMail(String contact) {
    }

}
