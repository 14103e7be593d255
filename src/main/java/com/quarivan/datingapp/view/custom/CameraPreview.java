package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * Surface view that keeps a 3:4 portrait shape by shrinking one side of the space it is offered.
 */
public class CameraPreview extends SurfaceView {

    private static final double ASPECT_RATIO = 0.75; // W/H for portrait

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // The spec sizes are used as given, whatever their mode. For 1080 by 1920, 1080 is not
        // wider than 1440, so the height becomes 1080 / 0.75 = 1440.
        if (widthSize > (double) heightSize * ASPECT_RATIO) {
            // Too wide for the height: shrink the width.
            // We have W/H and H. We need W. W=(W/H)*H
            double newWidth = heightSize * ASPECT_RATIO;
            // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
            widthSize = (int) (newWidth + 0.5);
        } else {
            // Too tall for the width: shrink the height.
            // We have W/H and W. We need H. H=W/(W/H)
            double newHeight = widthSize / ASPECT_RATIO;
            heightSize = (int) (newHeight + 0.5);
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
