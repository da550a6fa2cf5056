/*
 * Reacts to a failed consent request by counting failures on the shared ConsentHelper and, while
 * that count is below five, showing a dialog built from string resources that offers to try again
 * or close. The count is only ever increased, so from the fifth failure on the failure is only
 * logged and the screen gets no banner from this path.
 */
package app.consent;

import com.ralsatec.qrscanner6.R;

import callbacks.FormLoadFailureListener;

import errors.FormError;

import androidx.appcompat.app.AlertDialog;


import logging.Logger;

import android.content.Context;

public final class ConsentFormFailureListener implements FormLoadFailureListener {
    public final ConsentHelper helper;

    public ConsentFormFailureListener(ConsentHelper consentHelper) {
        helper = consentHelper;
    }

    @Override
    public void onFormLoadFailed(FormError formError) {
        // Raised before the check: failures one to four show the dialog, later ones are only
        // logged.
        helper.loadFailures++;
        Logger.debug("onConsentFormLoadFailure: count=%s", helper.loadFailures);
        if (helper.loadFailures < 5) {
            Logger.debug("showPopupTryAgain()");
            Context context = helper.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            int titleId = R.string.consent_retry_title;
            builder.setTitle(context.getResources().getString(titleId));
            builder.setMessage(context.getResources().getString(R.string.consent_retry_message));
            builder.setIcon(R.drawable.ic_dialog_consent);
            // The retry button re-runs requestConsentInfoUpdate through ActionClickListener
            // action 0.
            builder.setPositiveButton(
                    context.getResources().getString(R.string.consent_retry_again),
                    new ActionClickListener(0, helper));
            String close = context.getResources().getString(R.string.consent_retry_close);
            // Mode 2 only dismisses, so closing leaves the screen without a banner.
            DismissClickListener dismissListener = new DismissClickListener(2);
            builder.setNegativeButton(close, dismissListener);
            builder.create().show();
        }
    }//end method onFormLoadFailed
}///end class ConsentFormFailureListener
