// Stand-in for the consent service (UMP): the options a consent request is built with (the app
// context and the flags given to ConsentConfigBuilder).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class w0_2 {
    public final Context context;
    public final int flags;

    public w0_2(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
