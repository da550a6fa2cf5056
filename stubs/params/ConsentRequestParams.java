// Stand-in for the consent service (UMP): the parameters of a consent request.
package params;

import com.google.android.gms.internal.ads.w0_2;

public final class ConsentRequestParams {
    public w0_2 options;
}
