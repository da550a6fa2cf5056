package splashscreen;

import android.app.Activity;

import com.ralsatec.qrscanner6.R;

/**
 * Splash for API 31 and later: the system splash shows while the app starts, and install()
 * swaps the launch theme for the app theme before the activity builds its views.
 */
public final class SplashScreenApi31 {

    public final Activity activity;

    public SplashScreenApi31(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        activity.setTheme(R.style.AppTheme);
    }
}
