/*
 * Drives the discovery list of users. When the view is created, it asks the model for users using
 * the stored type and showAllUsers values and shows a progress view. It then turns the model's
 * callbacks into view updates. Passing a user goes to the model for removal. The removal,
 * out-of-likes and loaded-list callbacks each touch the view only while it is still attached.
 */
package com.quarivan.datingapp.presenter;

import com.quarivan.datingapp.interfaces.model.DiscoveryModelActions;
import com.quarivan.datingapp.interfaces.presenter.DiscoveryPresenterActions;
import com.quarivan.datingapp.interfaces.view.DiscoveryViewActions;
import com.quarivan.datingapp.model.DiscoveryModel;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.ArrayList;

public class DiscoveryPresenter extends BasePresenter<DiscoveryViewActions, DiscoveryModelActions> implements DiscoveryPresenterActions.ViewActions, DiscoveryPresenterActions.ModelActions {

    private int type;
    private int showAllUsers;

    /**
     * The two-argument form passes 0 for showAllUsers.
     */
    public DiscoveryPresenter(DiscoveryViewActions view, int type) {
        this(view, type, 0);
    }

    public DiscoveryPresenter(DiscoveryViewActions view, int type, int showAllUsers) {
        super(view);
        this.type = type;
        this.showAllUsers = showAllUsers;
    }

    //region ViewActions

    @Override
    public void onViewCreated() {
        // The progress view appears only when a request was actually sent. If the view is gone,
        // the request still goes out but nothing is shown.
        if (getModel() != null) {
            getModel().requestUsers(getContext(), type, showAllUsers);
            if (getView() != null) {
                getView().showProgressView();
            }
        }
    }

    //endregion

    public void setShowAllUsers(int showAllUsers) {
        // This only affects the next onViewCreated request. Users already loaded are not fetched
        // again here.
        this.showAllUsers = showAllUsers;
    }

    /**
     * This runs from the BasePresenter constructor, before this class assigns type and
     * showAllUsers, so at that moment both fields still read 0.
     */
    @Override
    protected DiscoveryModelActions createModelInstance() {
        return new DiscoveryModel(this);
    }

    //region ModelActions

    @Override
    public void onUserClick(UserProfile user) {
        if (getView() != null) {
            getView().openUser(user);
        }
    }

    @Override
    public void onPassClick(UserProfile user) {
        if (getModel() != null) {
            getModel().removeUser(user);
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<UserProfile> users) {
        if (getView() != null) {
            // A null or empty list shows the empty view. Otherwise the list is shown and the empty
            // view hidden. The UI is unlocked in both cases.
            if(users != null && users.size() > 0){
                getView().showUsers(users);
                getView().hideEmptyView();
            } else {
                getView().showEmptyView();
            }
            getView().unlockUi();
        }
    }

    @Override
    public void loadInApp() {

    }

    @Override
    public void onUserRemoved() {
        if (getView() != null) {
            // removeUser gets an empty string, not the user that was handed to onPassClick.
            getView().removeUser("");

        }
    }

    @Override
    public void onOutOfLikes() {
        if (getView() != null) {
            getView().showOutOfLikes();
        }
    }

    //endregion

}
