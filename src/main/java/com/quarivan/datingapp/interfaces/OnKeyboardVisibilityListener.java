/*
 * Callback that receives, as one boolean, whether the keyboard is now visible.
 */
package com.quarivan.datingapp.interfaces;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
