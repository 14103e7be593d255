/*
 * Mediates a profile screen between a view and a model, holding the viewed profile's id, name and
 * image from construction. onViewCreated starts in-app setup, shows progress, checks quick notes
 * and asks the model to load the user. The like, dislike and super-like handlers pass the request
 * to the model and show a pulse at once. The model answers through the on... callbacks, which
 * either set a removal result code and go back, or unlock the UI and show an out-of-likes or
 * super-like dialog. Most callbacks check getView() for null first, since the view can be gone by
 * the time the model reports.
 */
package com.quarivan.datingapp.presenter;

import android.util.Log;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.model.ViewProfileModelActions;
import com.quarivan.datingapp.interfaces.presenter.ViewProfilePresenterActions;
import com.quarivan.datingapp.interfaces.view.ViewProfileViewActions;
import com.quarivan.datingapp.model.ViewProfileModel;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.model.UserProfile;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Date;

public class ViewProfilePresenter extends InAppPresenter<ViewProfileViewActions, ViewProfileModelActions> implements ViewProfilePresenterActions.ViewActions,
        ViewProfilePresenterActions.ModelActions {

    public static final String TAG = ViewProfilePresenter.class.getSimpleName();
    private String userId;
    private String name;
    private String image;
    private int type;

    private boolean quickNotesEmpty;

    /**
     * super(view) runs before the fields are set. A null userId makes the like, dislike,
     * super-like, quick-note and markAsViewed handlers do nothing.
     */
    public ViewProfilePresenter(ViewProfileViewActions view, String userId, String name, String image, int type) {
        super(view);

        this.userId = userId;
        this.name = name;
        this.image = image;
        this.type = type;
    }

    @Override
    protected ViewProfileModelActions createModelInstance() {
        // The model gets this presenter so it can report back through the ModelActions callbacks
        // such as onUserLoaded and onOutOfLikes.
        return new ViewProfileModel(this);
    }

    @Override
    public void finish() {
        if(getView() != null)
            getView().finish();
    }

    /**
     * Behaves the same as finish: it closes the view only if one is attached.
     */
    @Override
    public void setFinish() {
        if(getView() != null)
            getView().finish();
    }

    @Override
    public void loadInApp() {
        getModel().initInApp();
    }

    @Override
    public void onViewCreated() {
        // Returns early when either side is missing, so no load starts without a view to show its
        // result.
        if(getModel() == null || getView() == null)
            return;

        // The same call is also reachable later through loadInApp.
        getModel().initInApp();

        // The progress view comes up before the user load starts, and the loaded profile arrives
        // through onUserLoaded.
        getView().showProgressView();

        getModel().checkQuickNotes(getContext());

         getModel().loadUser(getContext(), userId);
    }

    @Override
    public void onUserLoaded(UserProfile user) {
        if(getView() != null){
            // unlockUi comes before showUser, so the profile is shown with the UI already
            // unlocked.
            getView().unlockUi();

            getView().showUser(user);
        }
    }

    @Override
    public void onOutOfLikes() {
        if(getView() != null && getModel() != null) {
            getView().unlockUi();

            getView().hidePulse();
            // isVip is passed so the view can choose which out-of-likes message to show.
            getView().showOutOfLikes(getModel().isVip());
        }
    }

    /**
     * The result code is set before goBack so the previous screen knows which card to remove.
     */
    @Override
    public void onUserLiked() {
        if(getView() != null) {
            getView().setSuccessResult(Constant.REMOVE_TYPE_LIKE);
            getView().goBack();
        }
    }

    @Override
    public void onSuperLikeAnimation() {
        if(getView() != null)
            getView().showSuperLikeAnimation();
    }

    @Override
    public void onUserDisliked() {
        if(getView() != null) {
            // Same pattern as onUserLiked, but the code tells the previous screen the card was
            // passed.
            getView().setSuccessResult(Constant.REMOVE_TYPE_DISLIKE);
            getView().goBack();
        }
    }

    @Override
    public void onUserSuperLiked() {
        if(getView() != null) {
            // Uses the super-like removal code; the super-like animation is a separate callback,
            // onSuperLikeAnimation.
            getView().setSuccessResult(Constant.REMOVE_TYPE_SUPER_LIKE);
            getView().goBack();
        }
    }

    @Override
    public void onOutOfQuickNotes() {
        quickNotesEmpty = true;
    }

    @Override
    public void onOutOfSuperLikes() {
        if(getView() != null) {
            getView().unlockUi();

            getView().hidePulse();
            getView().showSuperLikeDialog();
        }
    }

    @Override
    public void onLikeClicked() {
        if(getModel() == null || userId == null)
            return;

        // The pulse is shown right after the request is handed over, without waiting for
        // onUserLiked. The two flags are true, true here, but false, true for dislike and super
        // like.
        getModel().setLike(getContext(), userId);

        getView().showPulse(getContext().getString(R.string.pulse_liked), R.drawable.check_mark_icon, true, true);
    }

    @Override
    public void onDislikeClicked() {
        if(getModel() == null || userId == null)
            return;

        getModel().setDislike(getContext(), userId);

        getView().showPulse(getContext().getString(R.string.pulse_pass), R.drawable.x_icon, false, true);
    }

    @Override
    public void onInviteClick() {
        // The invite code joins "si_", the model's user id and the current epoch milliseconds. For
        // example, user "42" at 1000 ms gives "si_421000".
        final String inviteId = "si_" + getModel().getUserId() + new Date().getTime();

        // The invite code and source user travel as link metadata. The "date" value is read from
        // the clock separately from the time inside inviteId.
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("app_invite")
                .setTitle("Sheytoon App")
                .setContentDescription("Try Sheytoon today!")
                .addContentMetadata("invite_code", inviteId)
                .addContentMetadata("source_user", getModel().getUserId())
                .addContentMetadata("date", "" + System.currentTimeMillis());

        LinkProperties lp = new LinkProperties()
                .setFeature("sharing");

        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(getContext(), "Sheytton", "I have been using Sheytoon and it's great!");

        if(getView() != null) {
            // Without a view, the link objects are built and dropped and no share sheet appears.
            getView().showInvite(buo, lp, shareSheetStyle, new Branch.BranchLinkShareListener() {
                @Override
                public void onShareLinkDialogLaunched() {
                    Log.d(TAG, "onShareLinkLaunched");
                }

                @Override
                public void onShareLinkDialogDismissed() {
                    Log.d(TAG, "onShareLinkDismissed");
                }

                @Override
                public void onLinkShareResponse(final String sharedLink, final String sharedChannel, final BranchError error) {
                    // confirmInvite gets the inviteId captured when the link was built, so the
                    // confirmed code matches the one in the link metadata.
                    if(getModel() != null)
                        getModel().confirmInvite(getContext(), inviteId);
                }

                @Override
                public void onChannelSelected(String channelName) {
                    Log.d(TAG, "onChannelSelected " + channelName);
                }
            });
        }
    }

    @Override
    public void onQuickNoteClicked() {
        // VIP users get the quick-note dialog for this profile, and others get the VIP offer with
        // the weekly and monthly prices. Without a view or userId, nothing is shown.
        if (getModel().isVip() && getView() != null && userId != null)
            getView().showQuickNoteDialog(userId, name, image);
        else if (!getModel().isVip() && getView() != null && userId != null)
            getView().showVipDialog(getPriceWeekly(), getPriceMonthly());
    }

    @Override
    public void onSuperLikeClicked() {
        if(getModel() == null || userId == null)
            return;

        getModel().setSuperLike(getContext(), userId);
        getView().showPulse(getContext().getString(R.string.pulse_atish), R.drawable.ic_flame_big, false, true);
    }

    @Override
    public void markAsViewed() {
        if(getModel() == null || userId == null)
            return;

        // Forwards only when both the model and userId are present.
        getModel().markAsViewed(getContext(), userId);
    }

    @Override
    public void onSubscriptionClicked() {

    }
}
