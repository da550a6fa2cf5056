package app.version;

import android.os.Build;

public final class VersionProvider {

    public static final VersionProvider INSTANCE = new VersionProvider();

    /**
     * Returns Build.VERSION.SDK_INT, read on each call; nothing is cached here.
     */
    public final int getVersion() {
        return Build.VERSION.SDK_INT;
    }

}
