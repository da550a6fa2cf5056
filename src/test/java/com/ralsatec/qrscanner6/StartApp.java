/*
 * Runs SplashActivity2 under Robolectric with native graphics, so views really draw. It prints the
 * visible texts of the first screen, saves a PNG of it, then advances the main looper by 3 s. It
 * ends by printing the activity started for result and its request code. Output goes to standard
 * out and the target directory, which must already exist.
 */
package com.ralsatec.qrscanner6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Launcher, not a test: started by README's start command only (left out of the normal run). It
 * does the host's part: starts the launcher activity, lets the countdown run out and reports each
 * screen started, with the texts it shows and a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        report(splash, "start-splash.png");
        // Three seconds of virtual time is longer than either countdown the splash screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        System.out.println("started: " + next.intent.getComponent().getShortClassName()
                + " for result, request code " + next.requestCode);
    }

    private static void report(Activity activity, String png) throws Exception {
        System.out.println("started: " + activity.getClass().getSimpleName());
        // The decor view is the window's root, so the text walk and the drawing cover the whole
        // screen.
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap rejects a width or height of zero, so each size is raised to at
        // least 1 for a root that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/" + png);
    }

    /**
     * Walks the tree depth-first and prints each visible TextView with non-empty text, in child
     * order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
