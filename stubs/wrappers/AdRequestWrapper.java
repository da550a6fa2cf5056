// Stand-in for the consent service (UMP): carries a consent request's options to the request.
package wrappers;

import consentsdk.ConsentRequestOptions;

public final class AdRequestWrapper {
    public ConsentRequestOptions options;
}
