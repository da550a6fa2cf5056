package logtrees;

import android.util.Log;

import logging.LogTree;

/**
 * Writes each log line to android.util.Log under the app's tag.
 */
public final class AppLogTree extends LogTree {

    public static final String TAG = "QRScanner6";

    @Override
    protected void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }
}
