/*
 * Shows another user's profile in a UserFragment and turns taps on the like, dislike, super like
 * and note buttons into calls on a ViewProfilePresenter built from the intent extras. The
 * presenter drives the screen back through the ViewProfileViewActions methods. showUser fills the
 * fragment, showPulse and hidePulse manage overlays, showOutOfLikes and the VIP and super like
 * dialogs cover the bottom menu, and showQuickNoteDialog opens SendDirectMessageActivity. Which
 * buttons appear depends on the type, same_gender and from_discover extras, and is reapplied when
 * UserFragment asks through showHideButton. A not-exported broadcast receiver, active only while
 * resumed, adds notification views on top.
 */
package com.quarivan.datingapp.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.ViewProfilePresenterActions;
import com.quarivan.datingapp.interfaces.view.ViewProfileViewActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt_answers;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.ViewProfilePresenter;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.OutOfLikeDialog;
import com.quarivan.datingapp.view.custom.PulseView;
import com.quarivan.datingapp.view.fragments.QuickNoteFragment;
import com.quarivan.datingapp.view.fragments.UserFragment;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ViewProfileActivity extends InAppActivity<ViewProfilePresenterActions.ViewActions>
        implements ViewProfileViewActions, QuickNoteFragment.FragmentEventListener, UserFragment.ButtonVisibility {

    public static final String TAG = ViewProfileActivity.class.getSimpleName();

    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Hosts UserFragment and the out-of-likes dialog, which share this container.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Separate container that only receives in-app notification views.
     */
    @BindView(R.id.fragmentcontainer)
    FrameLayout notificationContainer;

    @BindView(R.id.bottom_menu)
    LinearLayout bottomMenu;

    @BindView(R.id.btnMatchus)
    ImageView btnMatchus;

    @BindView(R.id.btnNotInterrested)
    ImageView btnNotInterrested;

    @BindView(R.id.imgSuperlikeAnimation)
    GifImageView imgSuperlikeAnimation;

    @BindView(R.id.btnSuperLikeUser)
    ImageView btnSuperLikeUser;

    @BindView(R.id.btnDirectMsgUser)
    ImageView btnDirectMsgUser;

    @BindView(R.id.super_animation_view)
    LottieAnimationView superAnimationView;

    @BindView(R.id.like_icon)
    ImageView likeIcon;

    @BindView(R.id.dislike_icon)
    ImageView dislikeIcon;

    @BindView(R.id.likeDislikeLayouts)
    LinearLayout likeDislikeLayouts;

    /**
     * Holds PulseView overlays; hidePulse clears all of them at once.
     */
    @BindView(R.id.fragment_pulse_container)
    FrameLayout pulseFragmentContainer;

    private String userId;
    private String userimage;
    private String username;
    /**
     * Chooses the button set in setButtonVisibility and is also passed to the presenter.
     */
    private int type;
    /**
     * When true, the bottom menu is hidden at start and setButtonVisibility never reshows the
     * like/dislike row.
     */
    private boolean sameGender;
    /**
     * When true, the profile is taken from Utils.userProfileDiscoveryFragment instead of being
     * requested through onViewCreated.
     */
    private boolean noload;
    private UserFragment userFragment;
    /**
     * Gates the like/dislike row in both setButtonVisibility and showBottomMenu.
     */
    private boolean from_discover;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_profile;
    }


    public void showNotification(String id,String title,String msg) {
        NotificationView notificationView=new NotificationView(this);
        notificationContainer.addView(notificationView);
        notificationView.initView(notificationContainer,title,msg);
    }

    private BroadcastReceiver customNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"),intent.getStringExtra("title"),intent.getStringExtra("msg"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter reads userId, username, userimage and type, so they are taken from the
        // extras before super.onCreate.
        userId = getIntent().getStringExtra("other_user_id");
        userimage = getIntent().getStringExtra("image");
        username = getIntent().getStringExtra("name");
        // Missing type is -1, which takes the last branch in setButtonVisibility, where super
        // like and note are shown.
        type = getIntent().getIntExtra("type", -1);
        sameGender = getIntent().getBooleanExtra("same_gender", false);
        noload = getIntent().getBooleanExtra("noload", false);
        from_discover = getIntent().getBooleanExtra("from_discover", false);
        // Without other_user_id, the stored USER_ID preference is used, or an empty string if none
        // is stored.
        if (userId == null) {
            userId = PreferenceConnector.readString(this, "USER_ID", "");
        }
        super.onCreate(savedInstanceState);
        backBtn.setOnClickListener(v -> finish());

        userFragment = new UserFragment();
        userFragment.setButtonVisibilityListener(this);
        // Added to fragment_container; showUser and the noload path both hand profiles to this
        // same instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, userFragment, userFragment.getTag()).commit();

        // noload reuses the profile held in Utils.userProfileDiscoveryFragment and calls
        // loadInApp; otherwise onViewCreated is called.
        if (noload) {
            userFragment.setCurrentUser(Utils.userProfileDiscoveryFragment);

            if (getPresenter() != null)
                getPresenter().loadInApp();
        } else {
            if (getPresenter() != null)
                getPresenter().onViewCreated();
        }

        // The order matters here. With same_gender, hideBottomMenu hides the row and
        // setButtonVisibility below skips its row branch, so the row stays hidden.
        if (sameGender) {
            hideBottomMenu();
        }

        // Passing false shows the like/dislike row when from_discover is set and same_gender is
        // not.
        setButtonVisibility(false);


        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLikeClick();
            }
        });

        dislikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDislikeClick();
            }
        });

        btnSuperLikeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSuperLikeClick();
            }
        });

        btnDirectMsgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processQuickNoteClick();

            }
        });

        // The not-interested and match buttons feed the same presenter calls as the dislike and
        // like icons.
        btnNotInterrested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDislikeClick();
            }
        });

        btnMatchus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLikeClick();
            }
        });

        // Called on every creation, after the load call above.
        if (getPresenter() != null)
            getPresenter().markAsViewed();

    }

    /**
     * Type 8 or 3 shows only match and not interested, type 1 hides all four, and any other type
     * shows super like and note. The argument matters only with from_discover and not same
     * gender: true hides the like/dislike row and false shows it.
     */
    private void setButtonVisibility(boolean visibility) {
        if (type == 8 || type == 3) {
            btnSuperLikeUser.setVisibility(View.GONE);
            btnDirectMsgUser.setVisibility(View.GONE);
            btnMatchus.setVisibility(View.VISIBLE);
            btnNotInterrested.setVisibility(View.VISIBLE);
        } else {
            if (type == 1) {
                btnMatchus.setVisibility(View.GONE);
                btnNotInterrested.setVisibility(View.GONE);
                btnSuperLikeUser.setVisibility(View.GONE);
                btnDirectMsgUser.setVisibility(View.GONE);
            } else {
                btnMatchus.setVisibility(View.GONE);
                btnNotInterrested.setVisibility(View.GONE);
                btnSuperLikeUser.setVisibility(View.VISIBLE);
                btnDirectMsgUser.setVisibility(View.VISIBLE);
            }
        }

        // Example: with from_discover true and sameGender false, passing true hides the row. With
        // sameGender true, neither branch runs and the row keeps whatever state it had.
        if(from_discover && !sameGender){
            if(visibility){
                likeDislikeLayouts.setVisibility(View.GONE);
            }else {
                likeDislikeLayouts.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Hides all four buttons and the row whatever type is.
     */
    public void setButtonHide() {
        btnSuperLikeUser.setVisibility(View.GONE);
        btnDirectMsgUser.setVisibility(View.GONE);
        btnMatchus.setVisibility(View.GONE);
        btnNotInterrested.setVisibility(View.GONE);
        likeDislikeLayouts.setVisibility(View.GONE);
    }

    /**
     * Restores what showOutOfLikes and showVipDialog hide: the back button and the bottom menu
     * return.
     */
    @Override
    protected void processNotNowClick() {
        super.processNotNowClick();
        backBtn.setVisibility(View.VISIBLE);
        showBottomMenu();
    }

    @Override
    public void showSuperLikeDialog() {
        super.showSuperLikeDialog();
        backBtn.setVisibility(View.GONE);
        hideBottomMenu();
    }

    @Override
    public void closeSuperlikeDialog() {
        super.closeSuperlikeDialog();
        backBtn.setVisibility(View.VISIBLE);
        showBottomMenu();
    }

    private void processQuickNoteClick() {
        if (getPresenter() != null)
            getPresenter().onQuickNoteClicked();
    }

    private void processSuperLikeClick() {

        // A missing remaining_superlikes count reads as 0, so the super like dialog is shown
        // instead of the animation.
        if (PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_superlikes, 0) <= 0) {
            showSuperLikeDialog();
        } else {
            // The Lottie view is visible only while playing and goes INVISIBLE when the animation
            // ends or is cancelled. The presenter is called right after the play starts, without
            // waiting for it to end.
            superAnimationView.setVisibility(View.VISIBLE);
            superAnimationView.playAnimation();

            superAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    superAnimationView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    superAnimationView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }

            });
            if (getPresenter() != null)
                getPresenter().onSuperLikeClicked();
        }

    }

    private void processLikeClick() {
        if (getPresenter() != null)
            getPresenter().onLikeClicked();
    }

    private void processDislikeClick() {
        if (getPresenter() != null)
            getPresenter().onDislikeClicked();
    }

    @Override
    protected ViewProfilePresenterActions.ViewActions createPresenter() {
        return new ViewProfilePresenter(this, userId, username, userimage, type);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * Builds one list of the profile images followed by the prompt answers, stores it back on
     * currentUser, then hands the user to the fragment. Example: 3 images and 2 answers give 5
     * entries, with the answers at indexes 3 and 4, each marked promptFound. currentUser itself is
     * changed, not only the list passed on.
     */
    @Override
    public void showUser(UserProfile currentUser) {
        ArrayList<Profile_images> imagesAndPrompts= new ArrayList<>(currentUser.getProfile_images());

        // Each prompt answer is shown as an extra entry after the profile images
        for (int i=0;i<currentUser.getPrompt_answers().size();i++){

            // Each answer is copied field by field into a new Prompt_answers instead of reusing
            // the original object.
            Profile_images promptEntry=new Profile_images();
            promptEntry.setPromptFound(true);
            Prompt_answers promptAnswer=new Prompt_answers();
            promptAnswer.setId(currentUser.getPrompt_answers().get(i).getId());
            promptAnswer.setAnswer(currentUser.getPrompt_answers().get(i).getAnswer());
            promptAnswer.setCreatedAt(currentUser.getPrompt_answers().get(i).getCreatedAt());
            promptAnswer.setUpdatedAt(currentUser.getPrompt_answers().get(i).getUpdatedAt());
            promptAnswer.setDeletedAt(currentUser.getPrompt_answers().get(i).getDeletedAt());
            promptAnswer.setPrompt_id(currentUser.getPrompt_answers().get(i).getPrompt_id());
            promptAnswer.setUser_id(currentUser.getPrompt_answers().get(i).getUser_id());
            promptEntry.setPrompt_answers(promptAnswer);
            imagesAndPrompts.add(promptEntry);
        }
        currentUser.setProfile_images(imagesAndPrompts);
        userFragment.setCurrentUser(currentUser);
    }

    @Override
    public void disableLikeButton() {
        // Disabled and drawn at 20% opacity, so it cannot be tapped again and reads as greyed out.
        likeIcon.setEnabled(false);
        likeIcon.setAlpha(0.2f);
    }

    @Override
    public void disableDislikeButton() {
        dislikeIcon.setEnabled(false);
        dislikeIcon.setAlpha(0.2f);
    }

    @Override
    public void disableMiddleButtons() {

    }

    /**
     * Each call adds another PulseView; they pile up in the container until hidePulse removes them
     * all.
     */
    @Override
    public void showPulse(String message, int type, boolean matched, boolean superLike) {
        PulseView pulseView = new PulseView(this);
        pulseFragmentContainer.addView(pulseView);
        pulseView.initView(type, message, matched, superLike);
    }

    @Override
    public void showSuperLikeAnimation() {

    }

    @Override
    public void hidePulse() {
        pulseFragmentContainer.removeAllViews();
    }

    @Override
    public void showOutOfLikes(boolean isPremiumPlan) {
        backBtn.setVisibility(View.GONE);
        hideBottomMenu();

        OutOfLikeDialog outOfLikeDialog = OutOfLikeDialog.newInstance(isPremiumPlan);
        outOfLikeDialog.setInviteClickListener(() -> onInviteClicked());
        outOfLikeDialog.setVipClickListener(() -> onVipClicked());
        outOfLikeDialog.setNotNowListener(this::processNotNowClick);
        // Put on the back stack so a back press pops it, after which onBackPressed restores the
        // menu. commitAllowingStateLoss lets the commit go through even after the activity state
        // has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, outOfLikeDialog)
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    private void onInviteClicked() {
        if (getPresenter() != null)
            getPresenter().onInviteClick();
    }

    private void onVipClicked() {
        if (getPresenter() != null)
            getPresenter().onVipClicked();
    }

    @Override
    public void showError(AppError appError) {

    }

    @Override
    public void showSubscriptionDialog(String displayString) {

    }

    @Override
    public void showVipDialog(String title, String message) {
        super.showVipDialog(title, message);
        backBtn.setVisibility(View.GONE);
        hideBottomMenu();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which pops a stacked fragment or finishes the screen, so the menu
        // comes back once a dialog is popped.
        if (bottomMenu != null)
            showBottomMenu();
    }

    @Override
    public void showInvite(BranchUniversalObject buo, LinkProperties lp, ShareSheetStyle ss, Branch.BranchLinkShareListener listener) {
        buo.showShareSheet(this, lp, ss, listener);
    }

    @Override
    public void showQuickNoteDialog(String userId, String username, String userimage) {
        // Request code 1010 is matched in onActivityResult.
        Intent intent = new Intent(this, SendDirectMessageActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("name", username);
        intent.putExtra("image", userimage);
        startActivityForResult(intent, 1010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes back only when the server replied with success. onBackPressed then pops
        // a stacked fragment if there is one, and otherwise closes this profile.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void setSuccessResult(String remove_type) {
        // A fresh intent set as this activity's result, carrying which removal happened; the
        // caller receives it when this screen finishes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(Constant.REMOVE_TYPE, remove_type);
        setResult(RESULT_OK, returnIntent);
    }

    public void showBottomMenu() {
        bottomMenu.setVisibility(View.VISIBLE);
        // The like/dislike row returns only for from_discover.
        if (from_discover){
            likeDislikeLayouts.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottomMenu() {
        // Hides both the menu and the row regardless of the flags.
        bottomMenu.setVisibility(View.GONE);
        likeDislikeLayouts.setVisibility(View.GONE);
    }

    @Override
    public void noteSend() {
        // Both outcomes pop the top of the back stack synchronously and restore the back button
        // and menu, so sent and failed notes end the same way on screen.
        getSupportFragmentManager().popBackStackImmediate();
        backBtn.setVisibility(View.VISIBLE);
        showBottomMenu();
    }

    @Override
    public void noteFailed() {
        getSupportFragmentManager().popBackStackImmediate();
        backBtn.setVisibility(View.VISIBLE);
        showBottomMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same pairing as the other receiver: it is live only while the screen is resumed, and
        // only this app's broadcasts reach it.
        ContextCompat.registerReceiver(this, customNotificationReceiver, new IntentFilter("CustomNotificationView"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the register in onResume; unregistering an unregistered receiver throws
        // IllegalArgumentException.
        unregisterReceiver(customNotificationReceiver);

    }


    /**
     * true hides every button and the row at once. false waits 200 ms on the main thread and then
     * reapplies the type rules, which, being passed false, also show the like/dislike row under
     * from_discover without same_gender.
     */
    @Override
    public void showHideButton(boolean visibility) {
        if(visibility){
            setButtonHide();
        }else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setButtonVisibility(visibility);
                }
            },200);
        }
    }
}
