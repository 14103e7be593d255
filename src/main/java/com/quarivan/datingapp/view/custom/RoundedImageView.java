/*
 * An ImageView that shows bitmap content as a RoundedBitmapDrawable whose corner radius is a tenth
 * of the bitmap's width. setImageDrawable unwraps a BitmapDrawable and rounds its bitmap.
 * setImageBitmap builds the rounded drawable from the bitmap it is given. Both pass the result to
 * the base setImageDrawable.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Non-bitmap or null drawables are set as they are, without rounding.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        try {
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable)
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap == null) {
                super.setImageDrawable(drawable);
                return;
            }
            RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // The radius is a tenth of the bitmap width, e.g. 20 for a 200-px-wide bitmap, so the
            // corners stay small next to the image.
            rbd.setCornerRadius(bitmap.getWidth()*0.1f);
            super.setImageDrawable(rbd);
        } catch (Exception e) {
            e.printStackTrace();
            super.setImageDrawable(drawable);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // bm must not be null, because its width sets the radius.
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getResources(), bm);
        rbd.setCornerRadius(bm.getWidth()*0.1f);
        super.setImageDrawable(rbd);
        super.setImageBitmap(bm);

    }
}
