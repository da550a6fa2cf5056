package common;

import com.google.android.gms.ads.MobileAds;

import logging.Logger;

/**
 * Listener handed to MobileAds.initialize; it logs that the ad service is ready.
 */
public final class MobileAdsInitListener implements MobileAds.OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete() {
        Logger.debug("MobileAds.initialize() complete");
    }
}
