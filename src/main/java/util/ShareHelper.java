/*
 * Builds an ACTION_SEND intent of type text/plain with the text as EXTRA_TEXT, wraps it in a
 * chooser titled "Share via", and starts that chooser from the held activity.
 */
package util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through the system chooser.
 */
public final class ShareHelper {
    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
