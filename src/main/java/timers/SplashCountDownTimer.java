package timers;

import android.os.CountDownTimer;

import com.ralsatec.qrscanner6.SplashActivity2;

/**
 * Counts the splash down in whole seconds on the splash's countdown text, then opens the scanner.
 */
public final class SplashCountDownTimer extends CountDownTimer {

    public final SplashActivity2 activity;

    public SplashCountDownTimer(SplashActivity2 activity, long timeout) {
        super(timeout, 1000L);
        this.activity = activity;
    }

    /**
     * Shows the seconds left, rounded up, so 2000 ms shows "2".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        activity.textView_countDown.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
    }

    @Override
    public void onFinish() {
        activity.startScanActivity();
    }
}
