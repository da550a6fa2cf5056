// Stand-in for the ad service: collects the network extras of an ad request.
package adsdk;

import android.os.Bundle;

public final class AdRequestBuilder {
    public final int type;
    public final Bundle networkExtras = new Bundle();

    public AdRequestBuilder(int type) {
        this.type = type;
    }

    public AdRequestBuilder addNetworkExtras(Bundle extras) {
        networkExtras.putAll(extras);
        return this;
    }
}
