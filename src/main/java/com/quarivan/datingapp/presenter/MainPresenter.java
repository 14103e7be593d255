/*
 * Drives the main swipe screen. It forwards user actions (like, dislike, super like, quick note,
 * report, block, navigation) to a MainModel with the current profile's id, then turns the model's
 * callbacks back into view updates. Loaded profiles arrive through onUsersLoaded, which hands them
 * all to the view through currentUsers. setCurrentUser tells the presenter which profile later
 * actions apply to. The first location fix, through onLocationOk, stores the location and starts
 * the first profile load; later loads and settings updates reuse it. A shared "first_launch"
 * preference links the permission dialog, the tutorial and the profile-completeness check.
 */
package com.quarivan.datingapp.presenter;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.MainModelActions;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.model.MainModel;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.newcode.model.WidenAge;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.util.IabResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainPresenter extends InAppPresenter<MainViewActions, MainModelActions> implements MainPresenterActions.ViewActions, MainPresenterActions.ModelActions, GoogleApiClient.ConnectionCallbacks {

    public static final String TAG = MainPresenter.class.getSimpleName();
    private static final int PRELOAD_SIZE = 10;
    /**
     * Starts as an empty, non-null profile, so the currentUser null checks below pass until
     * setCurrentUser or updateCurrentUser assigns null.
     */
    private UserProfile currentUser = new UserProfile();
    /**
     * Backlog list taken from the model's result in onUsersLoaded; updateCurrentUser moves its
     * head into currentUsers one profile at a time.
     */
    private List<UserProfile> users;
    /**
     * Profiles currently handed to the view. It is created empty in the constructor and never
     * reassigned, so onUsersLoaded clears and refills it in place.
     */
    private List<UserProfile> currentUsers;
    private boolean quickNotesEmpty;
    /**
     * Set by the first accepted onLocationOk and never cleared, so later location fixes are
     * ignored.
     */
    private boolean locOk;
    /**
     * Last accepted location. It is null until onLocationOk runs and is passed as-is to loadUsers
     * and setSettings.
     */
    private Location location;
    /**
     * Becomes true after the first non-empty load; onResume and onLikeClicked use it to choose
     * between the loading pulse and the cards.
     */
    private boolean usersShowed;
    @Inject
    AppManager appManager;
    @Inject
    SharedPreferences prefs;

    public MainPresenter(MainViewActions view) {
        super(view);
        // Fills prefs and appManager, so it must run before any method reads prefs.
        injector().inject(this);
        currentUsers = new ArrayList<>();
    }

    @Override
    public void loadInApp() {
        getModel().initInApp();
    }

    @Override
    protected MainModelActions createModelInstance() {
        return new MainModel(this);
    }

    @Override
    public void onViewCreated() {
        if (getModel() != null) {
            getModel().initInApp();
        }
    }

    @Override
    public void onResume() {
        // Each resume asks the model again to check the inactive state, the quick notes and the
        // user's own profile.
        super.onResume();
        if (getModel() != null) {
            getModel().checkInactive();
            getModel().checkQuickNotes(getContext());
            getModel().initProfile(getContext());
        }
        if (getView() != null) {
            // Until a non-empty load has been shown, the splash pulse stays up with the app name
            // and logo; after that, resuming just hides it.
            if (currentUsers == null || currentUser == null || !usersShowed) {
                getView().showPulse(getContext().getString(R.string.app_name), R.drawable.splash_logo, false, false);
                getView().hideWhiteBack();
            } else {
                getView().hidePulse();
            }
        }
    }

    @Override
    public void loadUsers() {
        if (getModel() != null) {
            getModel().loadUsers(getContext(), location);
        }
    }

    @Override
    public void onUpdateSettingsClicked(WidenAge widenAge) {
        if (getModel() != null) {
            // Sends the widened age bounds and range together with the last location, which is
            // null if no fix has arrived yet.
            getModel().setSettings(getContext(), widenAge.getMin_age(), widenAge.getMax_age(), widenAge.getRange(), location);
        }
    }

    @Override
    public void onLikeClicked(boolean loadNext) {
        // The remaining-like count is read from preferences with a default of 0. A missing value
        // therefore counts as no likes left and shows the out-of-likes prompt, passing the VIP
        // state.
        int likes = PreferenceConnector.readInteger(getContext(), PreferenceConnector.remaining_likes, 0);
        if (likes <= 0) {
            getView().showOutOfLikes(getModel().isVip());
            return;
        }
        if (getModel() != null && currentUser != null) {
            // The view is told first, with loadNext, and then the like goes to the model with the
            // profile id turned into a string.
            getView().likeSend(loadNext);
            getModel().setLike(getContext(), currentUser.getUser_id() + "");
        } else {
            if (getView() != null) {
                // With no current profile, the pulse is shown again, and a fresh load starts only
                // when no load has been shown yet.
                if (currentUsers == null || currentUser == null || !usersShowed) {
                    getView().showPulse(getContext().getString(R.string.app_name), R.drawable.splash_logo, false, false);
                    getView().hideWhiteBack();
                    if (getModel() != null) {
                        getModel().loadUsers(getContext(), location);
                    }
                } else {
                    getView().hidePulse();
                }
            }
        }
    }

    @Override
    public void onDislikeClicked() {
        if (getModel() != null && currentUser != null) {
            getModel().setDislike(getContext(), currentUser.getUser_id() + "");
        }
    }

    @Override
    public void onQuickNoteClicked() {
        if (getModel() != null && getModel().isVip() && getView() != null && currentUser != null) {
            // VIP users get the quick-note dialog with the first profile image URL, or an empty
            // string when the profile has no images; non-VIP users get showDMDialog instead.
            if (currentUser.getProfile_images() != null && currentUser.getProfile_images().size() > 0) {
                getView().showQuickNoteDialog(currentUser.getUser_id() + "", currentUser.getName(), currentUser.getProfile_images().get(0).getImage_url());
            } else {
                getView().showQuickNoteDialog(currentUser.getUser_id() + "", currentUser.getName(), "");
            }
        } else if (getModel() != null && !getModel().isVip() && getView() != null && currentUser != null) {
            getView().showDMDialog();
        }
    }

    @Override
    public void onSuperchargedClick() {
        // The quick-note flag is set on the view before the VIP dialog opens with the inherited
        // weekly and monthly prices.
        getView().setQuickNoteVipDialog(true);
        getView().showVipDialog(getPriceWeekly(), getPriceMonthly());
    }

    @Override
    public void onSheytoonSelectClick() {
        getView().setQuickNoteVipDialog(true);
        getView().showVipSelectDialog(getPriceSelect());
    }

    @Override
    public void onSuperLikeClicked() {
        if (getModel() != null && currentUser != null) {
            getModel().setSuperLike(getContext(), currentUser.getUser_id() + "");
        }
    }

    @Override
    public void reportUser(String reason) {
        if (getModel() != null && currentUser != null) {
            getModel().reportUser(getContext(), currentUser.getUser_id() + "", reason);
        }
    }

    @Override
    public void blockUser() {
        if (getModel() != null && currentUser != null) {
            getModel().blockUser(getContext(), currentUser.getUser_id() + "");
        }
    }

    @Override
    public void markAsViewed() {
        if (getModel() != null && currentUser != null) {
            getModel().markAsViewed(getContext(), currentUser.getUser_id() + "");
        }
    }

    @Override
    public void onSettingsClicked() {
        if (getView() != null) {
            getView().goMenu();
        }
    }

    @Override
    public void getUnreadMsg() {
        if (getModel() != null) {
            getModel().countUnReadMsg(getContext());
        }
    }

    @Override
    public void onChatIconClicked() {
        if (getView() != null) {
            getView().goMatches();
        }
    }

    @Override
    public void onDiscoveryClicked() {
        if (getView() != null) {
            getView().goDiscovery();
        }
    }

    @Override
    public void onLocationOk(Location location) {
        // Only the first fix that arrives while a model exists is used: it is stored, sent to the
        // model and used to load profiles.
        if (getModel() != null && !locOk) {
            locOk = true;
            this.location = location;
            getModel().updateLocation(getContext(), location);
            getModel().loadUsers(getContext(), location);
            if (getView() != null) {
                // first_launch is read before it is written as false, so the view gets true only
                // on the first accepted fix while the key is unset or true. onUserLoaded later
                // reads the same key.
                getView().hidePermissionDialog(prefs.getBoolean("first_launch", true));
                prefs.edit().putBoolean("first_launch", false).apply();
            }
        }
    }

    @Override
    public void onDirectSettingsClick() {
        if (getView() != null) {
            getView().goDirectSettings();
        }
    }

    @Override
    public void onUsersLoaded(List<UserProfile> users) {
        // An empty or null result shows the empty state; the stored lists keep their old
        // contents.
        if (users == null || users.size() == 0) {
            if (getView() != null) {
                getView().hidePulse();
                getView().unlockUi();
                getView().showEmptyUsers();
            }
        } else {
            // users keeps a reference to the model's own list, not a copy.
            this.users = users;
            currentUsers.clear();
            currentUsers.addAll(users);
            if (getView() != null) {
                getView().showUsers(currentUsers);
            }
            // currentUsers now holds every loaded profile, so removeAll leaves users empty. For
            // example, 5 loaded profiles end as 5 in currentUsers and 0 in users.
            this.users.removeAll(currentUsers);
            usersShowed = true;
            // The log reads currentUser, which this method does not change.
            Log.d("CUSTOMTAG", "current user is " + currentUser.getName());
        }
    }

    @Override
    public void onMatch() {
        if (getView() != null) {
            getView().showMatched(currentUser);
        }
    }

    @Override
    public void onRechargeUsersClick() {
        if (getModel() != null) {
            getModel().setRechargeUsers(getContext());
        }
    }

    @Override
    public void onFailureInAppSetup(IabResult result) {
        // A null IabResult shows nothing; otherwise its message is wrapped in an AppError for the
        // view.
        if (getView() != null && result != null) {
            AppError err = new AppError();
            err.setMessage(result.getMessage());
            getView().showError(err);
        }
    }

    @Override
    public void onOutOfLikes() {
        if (getView() != null && getModel() != null) {
            getView().unlockUi();
            getView().hidePulse();
            getView().showOutOfLikes(getModel().isVip());
        }
    }

    @Override
    public boolean getIsVIP() {
        // Returns false whenever the view or the model is missing, whatever the model's VIP state.
        if (getView() != null && getModel() != null) {
            return getModel().isVip();
        }
        return false;
    }

    @Override
    public void onOutOfSuperLikes() {
        if (getView() != null) {
            getView().unlockUi();
            getView().hidePulse();
            getView().showSuperLikeDialog();
        }
    }

    @Override
    public void onSuperLikeAnimation() {
        if (getView() != null) {
            getView().showSuperLikeAnimation();
        }
    }

    @Override
    public void onOutOfQuickNotes() {
        quickNotesEmpty = true;
    }

    @Override
    public void onInActive(boolean showInactive) {
        if (getView() != null) {
            getView().showInactive(showInactive);
        }
    }

    @Override
    public void checkUnReadMsg(boolean hasNewMessage) {
        if (getView() != null) {
            getView().setChatNotify(hasNewMessage);
        }
    }

    @Override
    public void onUserLoaded(UserProfile userProfile) {
        if (getView() == null) {
            return;
        }
        // On first launch the tutorial is shown. Otherwise, a profile with any of education,
        // personality, career, looking-for or favorite food null or empty sends the user to the
        // profile editor.
        if (prefs.getBoolean("first_launch", true)) {
            getView().showTutorialDialog(userProfile);
        } else {
            if (userProfile.getEducation() == null || userProfile.getEducation().equals("") ||
                    userProfile.getPersonality() == null || userProfile.getPersonality().equals("") ||
                    userProfile.getCareer() == null || userProfile.getCareer().equals("") ||
                    userProfile.getLooking_for() == null || userProfile.getLooking_for().equals("") ||
                    userProfile.getFavorite_food() == null || userProfile.getFavorite_food().equals("")) {
                getView().goEditProfile();
            }
        }
    }

    /**
     * Advances to the next card. The current profile leaves currentUsers, the new head becomes
     * current, the old card is hidden by its id, and one backlog profile moves to the end of
     * currentUsers and into the view. For example, currentUsers [A, B, C] and users [D] become
     * current B, currentUsers [B, C, D] and users [].
     */
    private void updateCurrentUser() {
        // With both lists empty and a view present, it shows the empty state and returns. Without
        // a view it falls through to the else branch and sets currentUser to null.
        if (users.size() == 0 && currentUsers.size() == 0) {
            if (getView() != null) {
                getView().unlockUi();
                getView().hidePulse();
                getView().showEmptyUsers();
                return;
            }
        }
        if (users.size() > 0 || currentUsers.size() > 0) {
            // The id is captured before currentUser is replaced, so hideUser removes the card that
            // was just acted on.
            final String user_id = currentUser.getUser_id() + "";
            currentUsers.remove(currentUser);
            currentUser = currentUsers.get(0);
            Log.d("CUSTOMTAG", "current user after is " + currentUser.getName());
            if (getView() != null) {
                getView().unlockUi();
                getView().hideUser(user_id);
            }

            if (users.size() > 0) {
                currentUsers.add(users.get(0));
                getView().showUser(users.get(0));
                users.remove(0);
            }
        } else {
            currentUser = null;
            if (getView() != null) {
                getView().hidePulse();
                getView().showEmptyUsers();
            }
        }

        if (getView() != null) {
            getView().unlockUi();
        }
    }

    @Override
    public void setCurrentUser(UserProfile userProfile) {
        // The id of the profile set here is what like, dislike, super like, report, block and
        // mark-as-viewed send.
        this.currentUser = userProfile;
    }

    @Override
    public void mailClick() {
        if (getView() != null) {
            getView().launchMail("support@mail.example");
        }
    }

    @Override
    public void finish() {
        if (getView() != null) {
            getView().finishScreen();
        }
    }

    @Override
    public void setFinish() {
        if (getView() != null) {
            getView().finishScreen();
        }
    }

    /**
     * These connection and result callbacks are accepted but take no action.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }
    @Override
    public void onUserLiked() {
    }

    @Override
    public void onUserDisliked() {
    }

    @Override
    public void onUserSuperLiked() {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onSubscriptionClicked() {
    }
    @Override
    public void onInviteClick() {
    }

}
