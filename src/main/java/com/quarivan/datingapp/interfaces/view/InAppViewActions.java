/*
 * Purchase view contract extended by the main, menu and profile-viewing screens: subscription and
 * VIP term text and dialogs, super-like dialogs, and a quick-note VIP dialog flag read and written
 * through a getter and setter.
 */
package com.quarivan.datingapp.interfaces.view;

public interface InAppViewActions extends BaseViewActions {
    void showSubscriptionSelectTerms(String txt);

    void showSubscriptionMonthTerms(String txt);

    void showSubscriptionWeekTerms(String txt);

    void showSubscriptionDialog(String days);

    void showVipSelectDialog(String selectTime);

    void showVipDialog(String title, String content);

    void sayThankForSubscription();

    void showAlreadySubscribed(long expire);

    void showSuperLikeDialog();

    void closeSuperlikeDialog();

    boolean getQuickNoteVipDialog();

    void setQuickNoteVipDialog(boolean status);

}
