// Stand-in for the ad service: an ad request; its network extras say, for example, whether the
// banner is collapsible ("collapsible").
package adsdk;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle networkExtras;

    public AdRequest(AdRequestBuilder builder) {
        this.networkExtras = new Bundle(builder.networkExtras);
    }
}
