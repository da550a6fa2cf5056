// Stand-in for the consent service (UMP): carries a consent request's options to the request.
package wrappers;

import com.google.android.gms.internal.ads.w0_2;

public final class AdRequestWrapper {
    public w0_2 options;
}
