/*
 * Launches the app as the device launcher would, follows each screen it starts, then reports where
 * it ended. start() brings up StubServer, builds the activity named by the package's launch
 * intent, and loops: idle the main looper, build any newly started activity in place of the
 * current one, sleep 50 ms. The loop ends 15 seconds after launch, or 5 seconds after the last new
 * screen. The showing dialog, if there is one, or else the current window is then walked by
 * collectTexts and drawn to a PNG, which the NATIVE graphics mode makes possible.
 */
package com.quarivan.datingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the stand-in servers come up, Robolectric creates App from
 * the manifest and launches the manifest's launcher activity, follows the screens it opens, then prints the screen
 * reached with its visible texts and saves it as target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        TestSupport.deviceOnline(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName with asSubclass turns the intent's class name into an Activity class that
        // buildActivity accepts; a class that is not an Activity throws ClassCastException.
        Activity current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Each new screen resets the deadline to 5 seconds from now, which can be shorter
                // than what was left of the first 15.
                end = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog sits above the activity, so it is what gets captured.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Screen reached: " + current.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " (dialog showing)" : "") + "\nVisible texts: " + texts);
        // Math.max(1, ...) keeps createBitmap from throwing when a view not yet laid out reports
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips invisible and gone views with everything under them; the rest is walked
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
