package countries;

import java.util.Vector;

/**
 * Countries (network ISO codes) that get collapsible banners, and the ad unit keys that have
 * already had one in this process.
 */
public final class CountryConstants {

    public static final String[] COLLAPSIBLE_COUNTRIES = {
            "th",
            "us"
    };

    public static final Vector shownUnits = new Vector();
}
