// Stand-in for the ad service: the ad service's app-wide objects (the link opener).
package adcore;

import adutil.UrlOpener;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final UrlOpener urlOpener = new UrlOpener();
}
