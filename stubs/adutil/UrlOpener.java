// Stand-in for the ad service: opens a link in the browser.
package adutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {

    public static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
