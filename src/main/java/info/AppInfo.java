package info;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Reads the app's version name and the locale of a context.
 */
public final class AppInfo {

    /**
     * The versionName of this package, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The first locale of the context's configuration.
     */
    public static Locale getLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }
}
