// Stand-in for the consent service (UMP): told when a consent request hands back a form.
package callbacks;

import consentsdk.ConsentForm;

public interface FormLoadSuccessListener {
    void onFormLoaded(ConsentForm consentForm);
}
