package app.consent;

import callbacks.FormLoadFailureListener;

import errors.FormError;

import dialog.AlertDialogBuilder;

import alert.AlertDialogParams;

import logging.Logger;

import android.content.Context;

public final class ConsentFormFailureListener implements FormLoadFailureListener {
    public final ConsentHelper helper;

    public ConsentFormFailureListener(ConsentHelper consentHelper) {
        helper = consentHelper;
    }

    @Override
    public void onFormLoadFailed(FormError formError) {
        Logger.debug("onConsentFormLoadFailure: count=%s", helper.loadFailures);
        // A retry popup is offered only while fewer than 5 failures are recorded. At 5 or more,
        // the failure is only logged.
        if (helper.loadFailures < 5) {
            Logger.debug("showPopupTryAgain()");
            Context context = helper.activity;
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            int defaultValue = NumberFormats.defaultValue;
            int titleId = 2131886448;
            params.title = context.getResources().getString(titleId);
            params.message = context.getResources().getString(2131886446);
            params.iconId = 2131165381;
            // The retry button re-runs requestConsentInfoUpdate2 through ActionClickListener
            // action 0.
            builder.setButton(
                    context.getResources().getString(2131886449),
                    new ActionClickListener(0, helper));
            String close = context.getResources().getString(2131886445);
            // Mode 2 only dismisses the popup.
            DismissClickListener dismissListener = new DismissClickListener(2);
            params.buttonText = close;
            params.buttonListener = dismissListener;
            builder.build().show();
        }
    }//end method onFormLoadFailed
}///end class ConsentFormFailureListener
