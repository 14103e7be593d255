/*
 * Shows one profile in a detail view with an image pager and an about panel, and forwards report
 * and block requests for that profile to UserModel. The view reports the pager position through
 * onUpdatePos and the animation state through onAnimation. onImageClick uses both to switch
 * between the selected image and the about panel. updateUser swaps in a new profile, resets the
 * position and the panel, and redraws.
 */
package com.quarivan.datingapp.presenter;

import android.content.Intent;
import android.net.Uri;

import com.quarivan.datingapp.interfaces.model.UserModelActions;
import com.quarivan.datingapp.interfaces.presenter.UserPresenterActions;
import com.quarivan.datingapp.interfaces.view.UserViewActions;
import com.quarivan.datingapp.model.UserModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

public class UserPresenter extends BasePresenter<UserViewActions, UserModelActions> implements UserPresenterActions.ViewActions, UserPresenterActions.ModelActions {


    /**
     * May be null; tryShowUser, reportUser and blockUser then do nothing.
     */
    private UserProfile currentUser;
    private int currentImage;
    private boolean isAnimate;
    private boolean aboutShowed;

    public UserPresenter(UserViewActions view, UserProfile currentUser) {
        super(view);
        this.currentUser = currentUser;
    }

    @Override
    protected UserModelActions createModelInstance() {
        return new UserModel(this);
    }

    @Override
    public void loadInApp() {

    }

    @Override
    public void onViewCreated() {
        tryShowUser();
    }

    @Override
    public void onUpdatePos(int position) {
        currentImage = position;
    }

    @Override
    public void onImageClick() {
        // Taps are ignored while an animation runs.
        if (isAnimate) {
            return;
        }
        // If the about panel is open, a tap closes it and shows the image at the saved position.
        if (aboutShowed) {
            aboutShowed = false;
            if (getView() != null) {
                getView().showAbout(false);
            }
            showImage();
            return;
        }
        // A position inside the image list shows that image. Past the end, or with no profile, the
        // about panel opens. For example, with 3 images, position 1 shows image 1 and position 3
        // opens the about panel.
        if (currentUser != null && currentUser.getProfile_images().size() > currentImage) {
            showImage();
        } else {
            if (!aboutShowed) {
                aboutShowed = true;
                if (getView() != null) {
                    getView().showAbout(true);
                }
            }
        }
    }

    private void showImage() {
        if (getView() != null) {
            getView().showUserImage(currentUser, currentImage);
        }
    }

    @Override
    public void updateUser(UserProfile currentUser) {
        this.currentUser = currentUser;
        this.aboutShowed = false;
        this.currentImage = 0;
        tryShowUser();
    }

    @Override
    public void onInstaClick() {
        if (getView() != null ) {
            // The Instagram handle is appended to the profile URL as-is and opened through the
            // view.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + currentUser.getInstagram()));
            getView().launchIntent(browserIntent);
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
    public void onAnimation(boolean isAnimated) {
        isAnimate = isAnimated;
    }

    private void tryShowUser() {
        if (getView() != null && currentUser != null) {
            getView().showUser(currentUser);
            // The indicator is sized to the image count before the images themselves are shown.
            getView().initIndicator(currentUser.getProfile_images().size());
            getView().unlockUi();
            getView().showImages(currentUser.getProfile_images());
            getView().showAbout(aboutShowed);
        }
    }

    @Override
    public void onBlockedUser() {
        if (getView() != null && currentUser != null) {
            getView().userBlocked();
        }
    }

    @Override
    public void onReportedUser() {
        if (getView() != null && currentUser != null) {
            getView().userReported();
        }
    }
}
