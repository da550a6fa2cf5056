// Stand-in for the consent service (UMP): builds the ConsentRequestOptions of a consent request.
package app.appset;

import android.app.Activity;

import consentsdk.ConsentRequestOptions;

public final class ConsentConfigBuilder {
    public final Activity activity;
    public final int flags;

    public ConsentConfigBuilder(Activity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    public ConsentRequestOptions build() {
        return new ConsentRequestOptions(activity.getApplicationContext(), flags);
    }
}
