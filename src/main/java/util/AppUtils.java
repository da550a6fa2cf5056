/*
 * Two helpers that take a Context: one puts plain text on the system clipboard under the label
 * "code", and one loads a drawable resource using the context's resources and theme.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class AppUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text));
    }

    public static Drawable loadDrawable(Context context, Integer id) {
        return ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
    }
}
