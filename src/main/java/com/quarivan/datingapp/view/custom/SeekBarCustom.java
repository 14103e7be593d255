/*
 * A horizontal three-step slider drawn by hand, made of a thin track, a highlighted segment from
 * value 0 to the thumb, and a round white thumb. Values run from absoluteMinValue 0 to
 * absoluteMaxValue 2. The thumb position is kept as a fraction from 0 to 1 and is mapped to x
 * coordinates with a margin of half the view's height at each end. Dragging moves the thumb, then
 * snaps it to 0, 1 or 2 and reports that step to the OnSeekBarChangeListener on every move event.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarivan.datingapp.R;

public class SeekBarCustom extends View {
    public static final int DEFAULT_PROGRESS = 0;
    public static final int DEFAULT_WIDTH = 200;
    public static final float VERTICAL_LINE_STROKE_WIDTH = 6;
    public static final float DRAW_LINE_PADDING = 8;
    public static final int QUARTER_SIZE_DIVIDE = 4;
    private double absoluteMinValue = 0;
    private double absoluteMaxValue = 2;
    private RectF rect;
    private Paint rectDefaultPaint;
    private Paint rectColorPaint;
    private Paint linePaint;
    private Paint thumbPaint;
    /**
     * Thumb position as a fraction of the track: 0 at the left end, 1 at the right, and value = 2
     * × fraction.
     */
    private double normalizedThumbValue;
    private OnSeekBarChangeListener listener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public SeekBarCustom(Context context) {
        this(context, null);
    }

    public SeekBarCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initializeVariables();
        setProgress(DEFAULT_PROGRESS);

        // A software layer is used so that the shadow layer set on the thumb paint is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void initializeVariables() {
        rect = new RectF();
        rectDefaultPaint = new Paint();
        rectColorPaint = new Paint();
        linePaint = new Paint();
        thumbPaint = new Paint();


        rectDefaultPaint.setColor(getResources().getColor(R.color.light_gray));
        rectColorPaint.setColor(getResources().getColor(R.color.light_gray));
        linePaint.setStrokeWidth(VERTICAL_LINE_STROKE_WIDTH);

        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2.0f, -2.0f, 2.0f, Color.GRAY);
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to 200 px only when the parent leaves it unspecified. Height is the
        // margin_l dimension plus 10 px, capped by any size the parent gives.
        int width = DEFAULT_WIDTH;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = (int) getResources().getDimension(R.dimen.margin_l) + 10;

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track band spans 3 px either side of the vertical centre; onDraw sets only its left
        // and right edges again.
        rect.top = getHeight() / 2 + 3;
        rect.bottom = getHeight() / 2 - 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The full track is drawn first. The highlighted part between the value-0 point and the
        // thumb follows, with its ends swapped as needed so that left stays the smaller x.
        rect.left = getHeight() / 2;
        rect.right = getWidth() - getHeight() / 2;
        canvas.drawRect(rect, rectDefaultPaint);
        if(normalizedToScreen(valueToNormalized(0)) < normalizedToScreen(normalizedThumbValue)) {
            rect.left = (normalizedToScreen(valueToNormalized(0)));
            rect.right = normalizedToScreen(normalizedThumbValue);
        }else{
            rect.right = (normalizedToScreen(valueToNormalized(0)));
            rect.left = normalizedToScreen(normalizedThumbValue);
        }
        canvas.drawRect(rect, rectColorPaint);
        drawThumb(normalizedToScreen(normalizedThumbValue), canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Only moves change the thumb. Returning true for ACTION_DOWN and every other action keeps
        // the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            trackTouchEvent(event);
            // Example with width 300 and height 40: x = 120 gives (120 − 20) / 260 ≈ 0.385, which
            // is a value of ≈ 0.77. That is above 0.66, so the thumb jumps to step 1 at fraction
            // 0.5, x = 150. The listener fires on each move, even when the step has not changed.
            if(normalizedToValue(normalizedThumbValue) >= 0.0 && normalizedToValue(normalizedThumbValue) <= 0.66) {
                setProgress(0.0);
                if (listener != null)
                    listener.onSeekBarValueChange(this, 0);
            }else if(normalizedToValue(normalizedThumbValue) > 0.66 && normalizedToValue(normalizedThumbValue) <= 1.33){
                setProgress(1);
                if (listener != null)
                    listener.onSeekBarValueChange(this, 1);
            }else if(normalizedToValue(normalizedThumbValue) > 1.33 && normalizedToValue(normalizedThumbValue) <= 2.0){
                setProgress(2);
                if (listener != null)
                    listener.onSeekBarValueChange(this, 2);
            }
        }
        return true;
    }


    private void trackTouchEvent(MotionEvent event) {
        // Reads x from the pointer at the last index, the one listed last during a multi-touch
        // move.
        final int pointerIndex = event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1));
        final float x = event.getX(pointerIndex);
        setNormalizedValue(screenToNormalized(x));
    }

    private double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // A view no wider than it is tall has no track, so every touch maps to the left end.
        if (width <= (2 * getHeight()) / 2) {
            return 0d;
        } else {
            // Subtracts the half-height left margin, divides by the track length (width − height),
            // then clamps the result to 0..1.
            double result = (screenCoord - getHeight() / 2) / (width - 2 * getHeight() / 2);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    private double normalizedToValue(double normalized) {
        return absoluteMinValue + (normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double valueToNormalized(double value) {
        // A range of zero would mean dividing by zero, so every value then maps to the start.
        if (0 == absoluteMaxValue - absoluteMinValue) {
            return 0d;
        }
        return (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private void setNormalizedValue(double value) {
        normalizedThumbValue = Math.max(0d, value);
        invalidate();
    }

    public void setProgress(double value) {
        double normalizedValue = valueToNormalized(value);
        // The check compares the normalized fraction with absoluteMinValue and absoluteMaxValue; a
        // value of −1 gives −0.5 and throws.
        if ((normalizedValue > absoluteMaxValue) || (normalizedValue < absoluteMinValue)) {
            throw new IllegalArgumentException("Value should be in the middle of max and min value");
        }

        normalizedThumbValue = normalizedValue;
        invalidate();
    }

    private float normalizedToScreen(double normalizedCoord) {
        // The inverse of screenToNormalized: fraction 0.5 with width 300 and height 40 gives 20 +
        // 0.5 × 260 = 150.
        return (float) (getHeight() / 2 + normalizedCoord * (getWidth() - (2 * getHeight() / 2)));
    }


    private void drawThumb(float screenCoord, Canvas canvas) {
        // The thumb is centred vertically, with a radius of half the height less 4 px, e.g. 16 for
        // a 40-px-tall view.
        canvas.drawCircle(screenCoord, getHeight() / 2, getHeight() / 2 - 4.0f, thumbPaint);
    }

    public interface OnSeekBarChangeListener {
        void onSeekBarValueChange(SeekBarCustom seekBarCustom, int value);
    }
}
