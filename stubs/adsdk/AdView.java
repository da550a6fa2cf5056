// Stand-in for the ad service: a banner view. It is a plain TextView that, after loadAd, shows its
// ad unit id and keeps the request it was given. Nothing is fetched.
package adsdk;

import android.content.Context;
import android.widget.TextView;

public final class AdView extends TextView {
    public AdSize adSize;
    private String adUnitId;
    /**
     * The request of the last loadAd; null until then.
     */
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        setText(adUnitId);
    }
}
