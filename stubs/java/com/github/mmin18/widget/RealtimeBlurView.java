// Stand-in for mmin18's com.github.mmin18.widget.RealtimeBlurView (not served from a Maven
// registry): a View that shows what lies behind it blurred, under a white overlay. Before each
// frame it draws the window's content behind its bounds into a bitmap at 1/8 scale, box-blurs it
// and draws it scaled back up.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Blurs in plain Java on the main thread before each frame, where the library uses a RenderScript
 * blur.
 */
public class RealtimeBlurView extends View {
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 2;
    private static final int OVERLAY = 0xAAFFFFFF;
    /** Non-zero while a blur view draws the window, so that no blur view draws itself into it. */
    private static int rendering;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];
    private View root;
    private Bitmap blurred;
    private Canvas blurCanvas;

    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        capture();
        return true;
    };

    /**
     * The layout attributes the library reads for blur radius, downsample factor and overlay
     * colour are ignored here, so the constants above always apply.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        root = getRootView();
        root.getViewTreeObserver().addOnPreDrawListener(preDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        root = null;
        blurred = null;
        blurCanvas = null;
        super.onDetachedFromWindow();
    }

    private void capture() {
        if (root == null || !isShown() || getWidth() == 0 || getHeight() == 0) return;
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        boolean fresh = blurred == null || blurred.getWidth() != w || blurred.getHeight() != h;
        if (fresh) {
            blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurCanvas = new Canvas(blurred);
        }
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        blurred.eraseColor(Color.TRANSPARENT);
        int save = blurCanvas.save();
        blurCanvas.scale((float) w / getWidth(), (float) h / getHeight());
        blurCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        rendering++;
        try {
            root.draw(blurCanvas);
        } finally {
            rendering--;
            blurCanvas.restoreToCount(save);
        }
        boxBlur(blurred);
        if (fresh) invalidate();
    }

    /** Two passes of a box blur, across the rows and then down the columns. */
    private static void boxBlur(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            int outer = pass == 0 ? h : w, inner = pass == 0 ? w : h, step = pass == 0 ? 1 : w;
            for (int o = 0; o < outer; o++) {
                int base = pass == 0 ? o * w : o;
                for (int i = 0; i < inner; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(inner - 1, i + RADIUS); k++, n++) {
                        int c = in[base + k * step];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                    out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            int[] t = in;
            in = out;
            out = t;
        }
        bitmap.setPixels(in, 0, w, 0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering > 0) return;
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurred != null) {
            src.set(0, 0, blurred.getWidth(), blurred.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, src, dst, paint);
        }
        canvas.drawColor(OVERLAY);
    }
}
