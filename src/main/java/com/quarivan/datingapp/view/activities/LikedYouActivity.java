/*
 * Shows the profiles that liked the user as a two-column grid, using the same list object held in
 * ChatListActivity.mLikedYou, with open, like and dislike actions on each card. Every action
 * checks the presenter's VIP flag first; non-VIP users get a purchase dialog that cannot be
 * cancelled instead, and they also get it as soon as the view is set up. For VIP users a like or
 * dislike stores the profile in currentUser, hands it to the presenter and removes its card.
 * Opening a profile starts ViewProfileActivity for a result, and an OK result removes that same
 * card. While the activity is resumed, "CustomNotificationView" broadcasts become in-app
 * notification views.
 */
package com.quarivan.datingapp.view.activities;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarivan.datingapp.App;
import com.quarivan.datingapp.ChatListActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.adapter.DiscoveryAdapter;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.SpaceItemDecoration;
import com.quarivan.datingapp.view.fragments.DiscoveryFragment;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;
import java.util.List;

public class LikedYouActivity extends InAppActivity<MainPresenterActions.ViewActions> implements MainViewActions {
    public static final String TAG = LikedYouActivity.class.getSimpleName();
    /**
     * Starts empty, but initView points it at the list object held in ChatListActivity.mLikedYou,
     * so removals made here also change that list.
     */
    ArrayList<UserProfile> mLikedYou = new ArrayList<>();
    @BindView(R.id.rvLikedYou)
    RecyclerView mLikedYouRecyclerView;
    private DiscoveryAdapter adapter;
    @BindView(R.id.ivCrossLikedYou)
    ImageView mCloseBtn;
    /**
     * The profile last opened, liked or disliked; removeUser and onActivityResult remove exactly
     * this profile, so it must be set before either runs.
     */
    UserProfile currentUser;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Adds a new NotificationView to the fragment container on every call and lets it set itself
     * up against that container.
     */
    public void showNotification(String id, String title, String msg) {
        NotificationView notificationView = new NotificationView(this);
        fragmentContainer.addView(notificationView);
        notificationView.initView(fragmentContainer, title, msg);
    }

    private BroadcastReceiver customNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"), intent.getStringExtra("title"), intent.getStringExtra("msg"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    /**
     * The MainViewActions callbacks with empty bodies make presenter calls aimed at other screens
     * do nothing on this one.
     */
    @Override
    public void showMatched(UserProfile userProfile) {
    }

    @Override
    public void launchMail(String content) {
    }

    @Override
    public void showPulse(String message, int time, boolean isRawFile, boolean isPlayAgain) {
    }

    @Override
    public void hidePulse() {
    }

    @Override
    public void hideWhiteBack() {
    }

    @Override
    public void goDiscovery() {
    }

    @Override
    public void goMatches() {
    }

    @Override
    public void goMenu() {
    }

    @Override
    public void goEditProfile() {
    }

    @Override
    public void showEmptyUsers() {
    }

    @Override
    public void showUsers(List<UserProfile> userProfiles) {
    }

    @Override
    public void showUser(UserProfile userProfile) {
    }

    @Override
    public void hideUser(String userId) {
    }

    @Override
    public void likeSend(boolean isSuper) {
    }

    @Override
    public void showError(AppError appError) {
    }

    @Override
    public void hidePermissionDialog(boolean b) {
    }

    @Override
    public void goDirectSettings() {
    }

    @Override
    public void showOutOfLikes(boolean vip) {
    }
    @Override
    public void setSuperLike(boolean isEnable) {
    }

    @Override
    public void showInvite(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, ShareSheetStyle shareSheetStyle, Branch.BranchLinkShareListener branchLinkShareListener) {

    }

    @Override
    protected MainPresenterActions.ViewActions createPresenter() {
        // The MainPresenter built here answers getIsVIP, which gates every card click and the
        // dialog shown at start-up.
        return new MainPresenter(this);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_liked_you;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mLikedYou = ChatListActivity.mLikedYou;
        mCloseBtn.setOnClickListener(view -> {
            finish();
        });
        // Two columns, spaced by margin_xs pixels through SpaceItemDecoration.
        mLikedYouRecyclerView.setLayoutManager(new GridLayoutManager(mLikedYouRecyclerView.getContext(), 2));
        mLikedYouRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_xs)));
        showUsers();
            // Non-VIP users see the purchase dialog right after the grid is filled.
            if(!getPresenter().getIsVIP()) {
                showDMDialog();
            }

    }

    public void showUsers() {
        // A new adapter over mLikedYou in liked-you mode; its item, like and dislike clicks each
        // pass through the VIP checks below.
        adapter = new DiscoveryAdapter(this, mLikedYou, DiscoveryFragment.TYPE_LIKED_YOU);
        adapter.setItemClickListener(this::processUserClick);
        adapter.setLikeClickListener(profile -> processLikeClick(profile));
        adapter.setDisLikeClickListener(profile -> processDislikeClick(profile));
        mLikedYouRecyclerView.setAdapter(adapter);

    }
    public void openUser(UserProfile userProfile) {
        Intent intent = new Intent(this, ViewProfileActivity.class);
        // The full profile travels through a static field on Utils, while the intent carries only
        // strings and flags.
        Utils.userProfileDiscoveryFragment = userProfile;
        // The image extra is the first image's URL, or an empty string when the images list is
        // null or empty.
        if (userProfile.getProfile_images() != null && userProfile.getProfile_images().size() > 0)
            intent.putExtra("image", "" + userProfile.getProfile_images().get(0).getImage_url());
        else
            intent.putExtra("image", "");
        intent.putExtra("name", "" + userProfile.getName());
        intent.putExtra("other_user_id", "" + userProfile.getUser_id());
        intent.putExtra("type", DiscoveryFragment.TYPE_LIKED_YOU);
        intent.putExtra("noload", true);
        // same_gender is true only when the stored gender preference, read as "male" if unset,
        // equals the profile's gender; an unset preference and a "female" profile give false.
        if (PreferenceConnector.readString(this, "gender", "male").equals(userProfile.getGender()))
            intent.putExtra("same_gender", true);
        else
            intent.putExtra("same_gender", false);
        // onActivityResult does not check this request code; any RESULT_OK removes currentUser.
        startActivityForResult(intent, 16);
    }

    public void removeUser() {
        // indexOf finds the first element equal to currentUser, and notifying that exact position
        // lets the RecyclerView drop just that cell; if the profile is already gone, nothing
        // happens.
        if (mLikedYou.contains(currentUser)) {
            int position = mLikedYou.indexOf(currentUser);
            mLikedYou.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    public void processUserClick(UserProfile userProfile) {
        // currentUser is set before the profile opens so that an OK result from that screen
        // removes this card.
        if (getPresenter().getIsVIP()) {
            currentUser = userProfile;
            openUser(userProfile);
        }
        else {
            showDMDialog();
        }
    }

    private void processLikeClick(UserProfile userProfile) {
        if(getPresenter().getIsVIP()){
            // A missing remaining_likes preference reads as 0, so the like is refused; with 3
            // stored the like goes ahead, and with 0 it returns before the presenter sees it.
            int likesRemaining = PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_likes, 0);
            if (likesRemaining <= 0) {
                showOutOfLikes(false);
                return;
            }
            if (getPresenter() != null) {
                currentUser = userProfile;
                // The presenter gets the profile before onLikeClicked(true), and the card is
                // removed locally straight away without waiting on the presenter.
                getPresenter().setCurrentUser(userProfile);
                getPresenter().onLikeClicked(true);
                removeUser();
            }
        }
        else{
            showDMDialog();
        }
    }

    private void processDislikeClick(UserProfile userProfile) {
        // A dislike needs VIP but has no remaining-likes check.
        if(getPresenter().getIsVIP()) {
            if (getPresenter() != null) {
                currentUser = userProfile;
                getPresenter().setCurrentUser(userProfile);
                getPresenter().onDislikeClicked();
                removeUser();
            }
        }
        else{
            showDMDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);

        if (result == RESULT_OK) {
            removeUser();
        }
    }
    @Override
    public void showDMDialog() {
        Dialog dialog = new Dialog(LikedYouActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.show_likeyou_purchase_dilaog);
        // Back presses and taps outside do not close it, so the user must press one of the three
        // buttons.
        dialog.setCancelable(false);
        Button vipButton, selectButton;
        AvenirMediumTextView notNow;
        vipButton = dialog.findViewById(R.id.vip_button);
        selectButton = dialog.findViewById(R.id.sheytoon_select_button);
        notNow = dialog.findViewById(R.id.not_now);

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(getPresenter() != null)
                    getPresenter().onSuperchargedClick();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(getPresenter() != null)
                    getPresenter().onSheytoonSelectClick();
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining leaves this screen altogether.
                finishScreen();
            }
        });
        dialog.show();
    }

    @Override
    public void showQuickNoteDialog(String media, String title, String msg) {
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void showTutorialDialog(UserProfile userProfile) {

    }

    @Override
    public void showInactive(boolean isSuper) {

    }

    @Override
    public void setChatNotify(boolean isVisible) {

    }

    @Override
    public void showSubscriptionDialog(String title) {

    }

    @Override
    public void showSuperLikeAnimation() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and released in onPause, so it is registered once at a time.
        registerReceiver(customNotificationReceiver, new IntentFilter("CustomNotificationView"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(customNotificationReceiver);
    }
}
