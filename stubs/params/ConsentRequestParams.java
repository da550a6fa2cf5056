// Stand-in for the consent service (UMP): the parameters of a consent request.
package params;

import consentsdk.ConsentRequestOptions;

public final class ConsentRequestParams {
    public ConsentRequestOptions options;
}
