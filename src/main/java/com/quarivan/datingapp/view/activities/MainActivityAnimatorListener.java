/*
 * Hides MainActivity's superAnimationView whenever an animation ends or is cancelled, and calls
 * bottomToTop only after a run that ended without being cancelled. The canceled flag carries that
 * state between callbacks: start clears it, cancel sets it, and end reads it.
 */
package com.quarivan.datingapp.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainActivityAnimatorListener extends AnimatorListenerAdapter {

    final MainActivity mainActivity;
    /**
     * Set by onAnimationCancel and read by onAnimationEnd, which the framework calls afterwards
     * for the same run.
     */
    private boolean canceled;

    MainActivityAnimatorListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        canceled = true;
        mainActivity.superAnimationView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        mainActivity.superAnimationView.setVisibility(View.INVISIBLE);
        // The framework calls this after onAnimationCancel too.
        if (!canceled)
            mainActivity.bottomToTop();
    }

    /**
     * Repeat, pause and resume only defer to the adapter and add no behavior.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Cleared on each start so an earlier cancel does not stop bottomToTop when this listener
        // is used again.
        canceled = false;
    }

    @Override
    public void onAnimationPause(Animator animation) {
        super.onAnimationPause(animation);
    }

    @Override
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
    }
}
