// Stand-in for the consent service (UMP): the options a consent request is built with (the app
// context and the flags given to ConsentConfigBuilder).
package consentsdk;

import android.content.Context;

public final class ConsentRequestOptions {
    public final Context context;
    public final int flags;

    public ConsentRequestOptions(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
