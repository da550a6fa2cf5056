/*
 * Called when the consent form closes or fails to show; it logs the current consent status and
 * creates the banner through ConsentHelper.initializeAds only when no error is passed, while any
 * error is only logged and leaves the screen without a banner.
 */
package app.consent;

import errors.FormError;

import logging.Logger;

public final class FormDismissListener {
    public final ConsentFormLoadListener loadListener;

    public FormDismissListener(ConsentFormLoadListener consentFormLoadListener) {
        loadListener = consentFormLoadListener;
    }

    public final void onFormDismissed(FormError formError) {
        Logger.debug("onConsentFormDismissed()");
        ConsentHelper.logConsentStatus(loadListener.helper, "consentInformation.getConsentStatus()",
                loadListener.helper.consentInfo.getConsentStatus());
        if (formError !=  null) {
            Logger.debug("formError.getErrorCode() = %s", formError.errorCode);
            Logger.debug("formError.getMessage() = %s", formError.message);
            Logger.debug("formError.toString() = %s", formError.toString());
        } else {
                ConsentHelper.initializeAds(loadListener.helper);
        }
    }
}
