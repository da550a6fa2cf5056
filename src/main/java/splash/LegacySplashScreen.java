package splash;

import android.app.Activity;

import com.ralsatec.qrscanner6.R;

/**
 * Splash for devices before API 31: the launch theme shows while the app starts, and install()
 * swaps it for the app theme before the activity builds its views.
 */
public final class LegacySplashScreen {

    public final Activity activity;

    public LegacySplashScreen(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        activity.setTheme(R.style.AppTheme);
    }
}
