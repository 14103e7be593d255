/*
 * Produces a blurred copy of a view, drawable or bitmap. The image is shrunk to half size in each
 * dimension and widened to ARGB_8888 if it is RGB_565. It is then run through RenderScript's
 * ScriptIntrinsicBlur at radius 25. The view overload first draws the view into an RGB_565 bitmap,
 * so it always takes the conversion path. Returns null when that conversion runs out of memory.
 */
package com.quarivan.datingapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.io.IOException;

public class BlurBuilder {

    /**
     * Halving each side leaves a quarter of the pixels to blur; for example, 1080x1920 becomes
     * 540x960.
     */
    private static final float BITMAP_SCALE = 0.5f;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final float BLUR_RADIUS = 25f;

    public static Bitmap blur(View v) {
        return blur(v.getContext(), getScreenshot(v));
    }

    public static Bitmap blur(Context context, BitmapDrawable bitmap) {
        return blur(context, bitmap.getBitmap());
    }

    public static Bitmap blur(Context ctx, Bitmap image) {
        try {
            int width = Math.round(image.getWidth() * BITMAP_SCALE);
            int height = Math.round(image.getHeight() * BITMAP_SCALE);

            Bitmap inputBitmap;
            // The intrinsic is created with Element.U8_4, four bytes per pixel, so a 16-bit
            // RGB_565 image is widened to ARGB_8888 before scaling.
            if (image.getConfig() == Bitmap.Config.RGB_565)
                inputBitmap = Bitmap.createScaledBitmap(RGB565toARGB888(image), width, height, false);
            else
                inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            RenderScript rs = RenderScript.create(ctx);

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // The result is copied back before rs.destroy(), which releases the RenderScript
            // context and its allocations.
            tmpOut.copyTo(outputBitmap);
            rs.destroy();
            return outputBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap RGB565toARGB888(Bitmap img) throws IOException {
        try {
            // getPixels returns packed ARGB ints, with alpha fully opaque for an RGB_565 source,
            // so writing them into an ARGB_8888 bitmap keeps the colours.
            int numPixels = img.getWidth() * img.getHeight();
            int[] pixels = new int[numPixels];

            //Get pixels.  Each int is the color values for one pixel.
            img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            //Create a Bitmap of the appropriate format.
            Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

            //Set RGB pixels.
            result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
            return result;
        } catch (OutOfMemoryError oome) {
            // An out-of-memory error from the pixel array or the new bitmap becomes an
            // IOException, which blur turns into null.
            throw new IOException("Cannot allocate enough memory for blurring.");
        }
    }//RGB565toARGB888

    private static Bitmap getScreenshot(View v) {
        // Uses the view's current size. A view that has not been laid out has width or height 0,
        // and createBitmap rejects that.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }//getScreenshot
}
