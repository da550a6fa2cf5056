// Stand-in for the consent service (UMP): builds the options object (w0_2) of a consent request.
package app.appset;

import android.app.Activity;

import com.google.android.gms.internal.ads.w0_2;

public final class ConsentConfigBuilder {
    public final Activity activity;
    public final int flags;

    public ConsentConfigBuilder(Activity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    public w0_2 build() {
        return new w0_2(activity.getApplicationContext(), flags);
    }
}
