// Stand-in for the ad service: the app-wide ad settings, holding the current request
// configuration. No ad service runs here, so service stays null.
package adsettings;

import java.util.ArrayList;

import adsdk.AdRequestConfiguration;

public final class MobileAdsSettingsManager {
    private static MobileAdsSettingsManager instance;

    public final Object lock = new Object();
    public AdRequestConfiguration config = new AdRequestConfiguration(-1, null, new ArrayList<>());
    public MobileAdsService service;

    public static synchronized MobileAdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingsManager();
        }
        return instance;
    }
}
