package common;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast with the given text when run; meant for Activity.runOnUiThread. The mode is the
 * toast duration: 0 short, 1 long.
 */
public final class RunOnUiRunnable implements Runnable {
    public final Context context;
    public final String text;
    public final int mode;

    public RunOnUiRunnable(Context context, String text, int mode) {
        this.context = context;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, mode).show();
    }
}
