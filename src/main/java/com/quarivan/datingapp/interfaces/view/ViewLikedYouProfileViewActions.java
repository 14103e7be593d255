/*
 * Contract for viewing a profile that liked the user, on top of the purchase view: disables the
 * like, dislike and middle buttons, shows pulses, invites and quick notes, and returns a success
 * result.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.UserProfile;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public interface ViewLikedYouProfileViewActions extends InAppViewActions {
    void goBack();

    void hideBottomMenu();

    void disableLikeButton();

    void disableDislikeButton();

    void disableMiddleButtons();

    void showPulse(String text, int imageResource, boolean isTinted, boolean isAnimated);

    void hidePulse();

    /**
     * Takes no argument here, unlike ViewProfileViewActions, where the success result carries a
     * name.
     */
    void setSuccessResult();

    void showUser(UserProfile user);

    void showInvite(BranchUniversalObject object, LinkProperties properties, ShareSheetStyle style, Branch.BranchLinkShareListener listener);


    void showOutOfLikes(boolean vip);


    void showQuickNoteDialog(String userId, String name, String image);


}
