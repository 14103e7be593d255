/*
 * Main screen contract built on the purchase contract: shows one or many profiles, hides one by
 * id, shows matches, likes and super-likes, and navigates to edit profile, menu, matches,
 * discovery and direct settings.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.UserProfile;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.List;

public interface MainViewActions extends InAppViewActions {
    void showTutorialDialog(UserProfile profile);

    /**
     * The pulse overlay takes its caption, an image resource id, and flags for tinting and
     * animating that image.
     */
    void showPulse(String text, int imageResource, boolean isTinted, boolean isAnimated);

    void hidePulse();

    void showInactive(boolean status);

    void goEditProfile();

    void goMenu();

    void finishScreen();

    void showUser(UserProfile user);

    void hideUser(String userId);

    void hidePermissionDialog(boolean push);

    void showUsers(List<UserProfile> users);

    void showEmptyUsers();

    void showOutOfLikes(boolean vip);

    void hideWhiteBack();

    void showMatched(UserProfile user);

    void setSuperLike(boolean isSuperlike);

    void setChatNotify(boolean resultChat);

    void showDMDialog();

    void goMatches();

    void likeSend(boolean loadNext);

    void showSuperLikeAnimation();

    void showQuickNoteDialog(String userId, String name, String image);

    void goDirectSettings();

    void goDiscovery();

    /**
     * Receives a complete Branch share payload (content object, link properties, sheet style and
     * listener), so the view only has to present the share sheet.
     */
    void showInvite(BranchUniversalObject object, LinkProperties properties, ShareSheetStyle style, Branch.BranchLinkShareListener listener);

    void launchMail(String contact);
}
