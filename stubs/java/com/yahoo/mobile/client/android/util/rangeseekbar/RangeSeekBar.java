// Stand-in for Yahoo's com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar: the served
// 0.1.0 lacks setTextAboveThumbsColorResource, which the app calls. A two-thumb range picker
// drawn with android.graphics: a bar, the selected span, two round thumbs and their values above
// them. The layouts set no custom attributes, so the absolute range is the one the app's age
// pickers use, 18 to 50 (integer values). Dragging a thumb calls the listener while dragging when
// setNotifyWhileDragging(true), and always when the thumb is released; the setters do not.
package com.yahoo.mobile.client.android.util.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RangeSeekBar<T extends Number> extends ImageView {
    /**
     * The library takes its absolute range from layout attributes and otherwise uses 0 to 100.
     * Here the range is fixed, so 18 maps to normalized 0.0 and 50 to 1.0.
     */
    private static final int ABSOLUTE_MIN_VALUE = 18;
    private static final int ABSOLUTE_MAX_VALUE = 50;
    private static final int ACTIVE_COLOR = Color.argb(0xFF, 0x33, 0xB5, 0xE5);
    private static final int BAR_COLOR = Color.GRAY;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum Thumb {MIN, MAX}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;
    private final float textSize;
    private final float textOffset;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private int textAboveThumbsColor = Color.WHITE;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        thumbRadius = dp(12);
        barHeight = dp(4);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textOffset = textSize + dp(8);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTextAboveThumbsColorResource(int resId) {
        textAboveThumbsColor = getResources().getColor(resId, getContext().getTheme());
        invalidate();
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // This always boxes an Integer, whatever T is, while the library converts to the number
        // type of its absolute values. Rounding snaps a position to a whole number: for example,
        // 0.5 gives round(18 + 0.5 * 32) = 34.
        return (T) Integer.valueOf((int) Math.round(ABSOLUTE_MIN_VALUE + normalized * (ABSOLUTE_MAX_VALUE - ABSOLUTE_MIN_VALUE)));
    }

    private double valueToNormalized(T value) {
        return (value.doubleValue() - ABSOLUTE_MIN_VALUE) / (ABSOLUTE_MAX_VALUE - ABSOLUTE_MIN_VALUE);
    }

    private float normalizedToScreen(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        if (getWidth() <= 2 * thumbRadius) return 0d;
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / (getWidth() - 2 * thumbRadius)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) dp(200);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * thumbRadius + textOffset + dp(4));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = textOffset + thumbRadius;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BAR_COLOR);
        canvas.drawRect(thumbRadius, cy - barHeight / 2, getWidth() - thumbRadius, cy + barHeight / 2, paint);
        paint.setColor(ACTIVE_COLOR);
        canvas.drawRect(minX, cy - barHeight / 2, maxX, cy + barHeight / 2, paint);
        for (Thumb thumb : Thumb.values()) {
            float x = thumb == Thumb.MIN ? minX : maxX;
            paint.setColor(pressedThumb == thumb ? ACTIVE_COLOR : Color.WHITE);
            canvas.drawCircle(x, cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ACTIVE_COLOR);
            canvas.drawCircle(x, cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textAboveThumbsColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(thumb == Thumb.MIN ? getSelectedMinValue() : getSelectedMaxValue()), x, textSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Only these four actions of the first pointer are handled, while the library also tracks
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP for multi-touch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) return super.onTouchEvent(event);
                setPressed(true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) break;
                trackTouchEvent(event);
                if (notifyWhileDragging) notifyListener();
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb == null) break;
                trackTouchEvent(event);
                pressedThumb = null;
                setPressed(false);
                invalidate();
                notifyListener();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = null;
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    private void notifyListener() {
        if (listener != null) listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }

    /** The thumb under x, or null; when both are, the one on the side that was touched. */
    private Thumb evalPressedThumb(float x) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        boolean onMin = Math.abs(x - minX) <= thumbRadius * 1.5f;
        boolean onMax = Math.abs(x - maxX) <= thumbRadius * 1.5f;
        if (onMin && onMax) return x / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        return onMin ? Thumb.MIN : onMax ? Thumb.MAX : null;
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (pressedThumb == Thumb.MIN) normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        else normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        invalidate();
    }
}
