/*
 * Menu screen contract on top of the purchase view: super-like count, VIP visibility, invite and
 * recharge dialogs, and navigation to profile editing, settings and another user's profile.
 */
package com.quarivan.datingapp.interfaces.view;

import com.quarivan.datingapp.newcode.model.UserProfile;

public interface MenuViewActions extends InAppViewActions {
    void setSuperLikesCount(int count);

    void goEditProfile();

    void goSettings();

    void launchMail(String contact);

    void goBack();

    void setVipVisible(boolean visible);

    void showPulse();

    void hidePulse();

    void startInvite(String code);

    void showRechargeDialog();

    void showRechargeConfirm();

    void showInviteSuccess();

    void showUser(UserProfile userProfile);

    void goViewProfile(String uid);

    /**
     * These two redeclare InAppViewActions methods with the same signatures; only the parameter
     * name of showVipSelectDialog differs here.
     */
    void showVipDialog(String title, String content);

    void showVipSelectDialog(String msg);
}
