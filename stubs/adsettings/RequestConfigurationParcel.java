// Stand-in for the ad service: carries a request configuration to the ad service.
package adsettings;

import adsdk.AdRequestConfiguration;

public final class RequestConfigurationParcel {
    public final AdRequestConfiguration configuration;

    public RequestConfigurationParcel(AdRequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
