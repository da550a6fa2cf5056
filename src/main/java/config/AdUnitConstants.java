package config;

/**
 * Ad unit settings: the log tag of the ad code and the ad unit keys that may get a collapsible
 * banner.
 */
public final class AdUnitConstants {

    public static final String TAG = "AdUnit";

    /**
     * Keys (see ConsentHelper) of the screens where a collapsible banner may be shown.
     */
    public static final String[] COLLAPSIBLE_UNITS = {
            "QRS6_show_result",
            "QRS6_history",
            "QRS6_list_data"
    };
}
