// Stand-in for the ad service: the request configuration (-1 = child-directed treatment not set).
package adsdk;

import java.util.List;

public final class AdRequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public AdRequestConfiguration(int tagForChildDirectedTreatment, String maxAdContentRating,
            List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
