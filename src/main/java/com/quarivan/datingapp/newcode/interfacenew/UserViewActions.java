/*
 * Display contract for one profile: an indicator sized by a count, the whole profile, one image
 * chosen by position, an about section and an image list.
 */
package com.quarivan.datingapp.newcode.interfacenew;

import com.quarivan.datingapp.interfaces.view.BaseViewActions;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.UserProfile;

import java.util.List;

public interface UserViewActions extends BaseViewActions {
    void initIndicator(int size);

    void showUserImage(UserProfile userObj, int pos);

    void showAbout(boolean isLast);

    void showUser(UserProfile user);

    void showImages(List<Profile_images> image);
}
