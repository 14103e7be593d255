/*
 * An ImageView that shows bitmap content as a RoundedBitmapDrawable whose corner radius equals the
 * bitmap's full width. setImageDrawable unwraps a BitmapDrawable and rounds its bitmap.
 * setImageBitmap builds the rounded drawable straight from the given bitmap. Both hand the result
 * to the base class's setImageDrawable.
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

public class ProfileRoundedImageView extends ImageView {

    public ProfileRoundedImageView(Context context) {
        super(context);
    }

    public ProfileRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProfileRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only BitmapDrawable content is rounded; any other drawable, or null, is set as it is.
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
            // The radius is the full bitmap width, e.g. 300 for a 300-px-wide photo, so it is
            // never less than half the width.
            rbd.setCornerRadius(bitmap.getWidth()*1.0f);
            super.setImageDrawable(rbd);
        } catch (Exception e) {
            e.printStackTrace();
            super.setImageDrawable(drawable);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // bm must not be null, since its width is read for the radius.
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getResources(), bm);
        rbd.setCornerRadius(bm.getWidth()*1.0f);
        super.setImageDrawable(rbd);
        super.setImageBitmap(bm);

    }
}
