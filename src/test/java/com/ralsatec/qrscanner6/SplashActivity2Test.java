/*
 * Robolectric tests that drive SplashActivity2 through the main looper's virtual clock to check
 * when and how it opens the scanner and what it forwards from a scan. Each test builds the
 * activity with launch, advances time with idle, and checks starts with assertScanStarted, which
 * also drains Robolectric's plain start queue so later assertNull checks see only new starts. Scan
 * results are fed either through receiveResult between pause and resume, or by calling
 * onActivityResult directly.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Launch, countdown, start button and scan results of {@link SplashActivity2}. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    /**
     * Advances the paused main looper by ms of virtual time and runs only the posted work that
     * falls due in that window, so a countdown can be stepped to just before and just after its
     * deadline.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup carries the activity through create, start and resume, so any countdown has already
     * been posted when this returns.
     */
    private static ActivityController<SplashActivity2> launch() {
        return Robolectric.buildActivity(SplashActivity2.class).setup();
    }

    /**
     * Checks that the next for-result start is the scanner, with request code 0xABCD, the scan
     * action and both boolean extras set to true. It returns that intent so a test can answer it
     * with receiveResult.
     */
    private static Intent assertScanStarted(Activity splash) {
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(0xABCD, next.requestCode);
        assertEquals(CustomScannerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("com.google.zxing.client.android.SCAN", next.intent.getAction());
        assertTrue(next.intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", false));
        assertTrue(next.intent.getBooleanExtra("BARCODE_IMAGE_ENABLED", false));
        // Robolectric records a for-result start in two queues. Popping the plain one here keeps a
        // later getNextStartedActivity from returning this same scan again.
        assertEquals(next.intent, shadowOf(splash).getNextStartedActivity());
        return next.intent;
    }

    /** New process: stored language, version title, hidden 600 ms countdown, then the scanner. */
    @Test
    public void launchInNewProcessOpensScannerAfter600ms() {
        // commit is synchronous, so the language is stored before onCreate reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ckh.preference_file_keyQR Scanner",
                Context.MODE_PRIVATE).edit().putString("SELECTED_LANGUAGE", "pt-rBR").commit();
        ShadowProcess.setPid(4242);
        SplashActivity2 splash = launch().get();
        assertEquals(new Locale("pt", "BR"), splash.getResources().getConfiguration().getLocales().get(0));
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, splash.textView_countDown.getVisibility());
        // 500 plus 100 ms brackets the 600 ms deadline: nothing has started at 500 ms and the
        // scanner has started at 600 ms.
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertScanStarted(splash);
    }

    /** Back from a cancelled scan in the same process: default English, shown 2000 ms countdown. */
    @Test
    public void resumeInSameProcessShowsCountdownAndWaits2000ms() {
        ShadowProcess.setPid(4242);
        ActivityController<SplashActivity2> controller = launch();
        SplashActivity2 splash = controller.get();
        assertEquals(new Locale("en"), splash.getResources().getConfiguration().getLocales().get(0));
        idle(600);
        Intent scan = assertScanStarted(splash);
        // The result is delivered between pause and resume, the order in which a returning scan
        // reaches the activity.
        controller.pause();
        shadowOf(splash).receiveResult(scan, Activity.RESULT_CANCELED, null);
        controller.resume();
        // A zero-length idle runs only what resume posted for now, so the countdown is checked
        // before any tick has passed.
        idle(0);
        assertEquals(View.VISIBLE, splash.textView_countDown.getVisibility());
        assertEquals("2", splash.textView_countDown.getText().toString());
        // 1900 plus 100 ms splits the 2000 ms wait, matching the "2" shown on the countdown.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertScanStarted(splash);
    }

    /** "Start" opens the scanner at once and stops the countdown; back finishes and cancels it. */
    @Test
    public void startOpensScannerAtOnceAndBackCancelsCountdown() {
        SplashActivity2 splash = launch().get();
        ((ViewGroup) splash.textView_countDown.getParent()).getChildAt(3).performClick();
        assertScanStarted(splash);
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A second activity checks back separately, so the first one's start cannot hide a start
        // made after finishing.
        SplashActivity2 other = launch().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        idle(3000);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** A scan for 0xABCD opens the result screen with code, image, format and byte lists; no new countdown. */
    @Test
    public void scanResultOpensResultScreen() {
        ActivityController<SplashActivity2> controller = launch();
        SplashActivity2 splash = controller.get();
        // onClickStart accepts a null view, so the start can be triggered without finding the
        // button.
        splash.onClickStart(null);
        Intent scan = assertScanStarted(splash);
        controller.pause();
        shadowOf(splash).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "https://example.org").putExtra("SCAN_RESULT_FORMAT", "QR_CODE")
                .putExtra("SCAN_RESULT_BYTES", new byte[] {10, -1}).putExtra("SCAN_RESULT_IMAGE_PATH", "/x/scan.jpg"));
        controller.resume();
        Intent shown = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("https://example.org", shown.getStringExtra("EXTRA_SCAN_RESULT_CODE"));
        assertEquals("/x/scan.jpg", shown.getStringExtra("EXTRA_SCAN_RESULT_IMAGE"));
        assertEquals("QR_CODE", shown.getStringExtra("EXTRA_SCAN_RESULT_FORMAT"));
        // Each byte is printed unsigned and followed by " , ": 10 becomes "0a" / "10", and -1
        // becomes "ff" / "255".
        assertEquals("0a , ff , ", shown.getStringExtra("EXTRA_SCAN_RESULT_HEX"));
        assertEquals("10 , 255 , ", shown.getStringExtra("EXTRA_SCAN_RESULT_DECIMAL"));
        // The ASCII extra comes from the code text's US-ASCII bytes, not from the scanned byte
        // array.
        assertEquals(Arrays.toString("https://example.org".getBytes(StandardCharsets.US_ASCII)),
                shown.getStringExtra("EXTRA_SCAN_RESULT_ASCII"));
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Cancelled only stops the countdown; another code toasts "Cancelled". */
    @Test
    public void otherResultsStopCountdownOrToast() {
        SplashActivity2 splash = launch().get();
        // Called directly with null data: a cancel only stops the countdown, so no start and no
        // toast follow within 3000 ms.
        splash.onActivityResult(0xABCD, Activity.RESULT_CANCELED, null);
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        // RESULT_FIRST_USER is neither OK nor cancelled, and it is the only case here that shows
        // the "Cancelled" toast.
        splash.onActivityResult(0xABCD, Activity.RESULT_FIRST_USER, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }
}
