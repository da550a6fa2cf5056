// Stand-in for the ad service (Google Mobile Ads): initialize marks the ad service ready and tells
// the listener at once. Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Told when initialize has finished.
     */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static boolean initialized = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }
}
