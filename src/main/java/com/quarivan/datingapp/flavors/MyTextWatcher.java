/*
 * Adapts TextWatcher to a single-method listener, so a caller can react to edits with one lambda.
 * The before and after callbacks are left empty.
 */
package com.quarivan.datingapp.flavors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that forwards only onTextChanged to one listener.
 */
public class MyTextWatcher implements TextWatcher {
    private OnTextChangeListener onTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding but leaves this watcher
     * attached to its view.
     */
    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits that happen while no listener is set are dropped without notice.
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
