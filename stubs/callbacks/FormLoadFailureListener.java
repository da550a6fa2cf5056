// Stand-in for the consent service (UMP): told when a consent request fails.
package callbacks;

import errors.FormError;

public interface FormLoadFailureListener {
    void onFormLoadFailed(FormError formError);
}
