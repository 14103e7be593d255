/*
 * Profile detail contract: shows the user, its image list and a photo chosen by index, sizes a
 * page indicator, toggles the about section, and confirms report or block.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.List;

public interface UserViewActions extends BaseViewActions {
    void showUserImage(UserProfile user, int photoNumber);

    void showImages(List<Profile_images> imagesList);

    void showAbout(boolean isShow);

    void userReported();

    void userBlocked();

    void showUser(UserProfile user);

    void initIndicator(int size);
}
