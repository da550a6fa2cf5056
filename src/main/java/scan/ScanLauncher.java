package scan;

import android.app.Activity;

import java.util.HashMap;

/**
 * What a scan is started with: the launching activity, the extras for the scan intent, the
 * capture screen to open and the request code the result comes back with.
 */
public final class ScanLauncher {

    public final Activity activity;
    public final HashMap<String, Object> moreExtras = new HashMap<>();
    public Class<?> captureActivity;
    public int requestCode;

    public ScanLauncher(Activity activity) {
        this.activity = activity;
    }
}
