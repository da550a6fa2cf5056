// Stand-in for the ad service: its error log, written to android.util.Log.
package diagnostics;

import android.util.Log;

public final class ErrorLog {
    public static final String TAG = "Ads";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
