/*
 * Stores the loaded form on the ConsentHelper and either sets up the banner at once or shows the
 * consent form in a full-screen dialog. Showing binds the form to the activity through lifecycle
 * callbacks and a host reference, and hands it a FormDismissListener, which creates the banner
 * only when the dismissal carries no error. Error paths call that listener directly with an error,
 * so no banner is created for them.
 */
package app.consent;

import callbacks.FormLoadSuccessListener;

import consentsdk.ConsentConstants;
import consentsdk.ConsentForm;
import consentsdk.ConsentFormView;
import consentsdk.ConsentLifecycleCallbacks;
import consentsdk.ConsentManager;
import consentsdk.ConsentTask;
import consentsdk.FormErrorBuilder;

import logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Success callback of the consent info request started in ConsentHelper.requestConsentInfoUpdate.
 */
public final class ConsentFormLoadListener implements FormLoadSuccessListener {
    public final ConsentHelper helper;

    public ConsentFormLoadListener(ConsentHelper consentHelper) {
        helper = consentHelper;
    }

    @Override
    public void onFormLoaded(ConsentForm consentForm) {
        // Stored first so later code on the helper sees the form even when it is not shown.
        helper.consentForm = consentForm;

        ConsentHelper.logConsentStatus(helper, "loadForm() : consentInformation.getConsentStatus()",
                helper.consentInfo.getConsentStatus());
        // The form is shown only for status 2 (REQUIRED) or 0 (UNKNOWN). For 1 or 3 the banner is
        // set up at once, without a form.
        if ( !(helper.consentInfo.getConsentStatus() == 2
                || helper.consentInfo.getConsentStatus() == 0)) {
            Logger.debug("loadForm: ไม่ควรมี log บรรทัดนี้");
            ConsentHelper.initializeAds(helper);
            return;
        }
        ConsentForm form = helper.consentForm;
        Activity activity = helper.activity;
        FormDismissListener dismissListener = new FormDismissListener(this);
        Handler mainHandler = ConsentConstants.mainHandler;
        // This check runs after the status check, so statuses 1 and 3 never reach it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // compareAndSet lets a form be shown only once; a second attempt reports error code 3
        // through the dismiss listener instead of opening another dialog, with a message that
        // depends on whether this is the privacy options form.
        if (!form.showCalled.compareAndSet(false, true)) {
            dismissListener.onFormDismissed(new FormErrorBuilder(!form.isPrivacyOptionsForm
                    ? "ConsentForm#show can only be invoked once."
                    : "Privacy options form is being loading. Please try again later.", 3).build());
            return;
        }
        ConsentFormView formView = form.formView;
        ConsentManager manager = formView.consentManager;
        formView.handler.post(new ConsentTask(manager, 0));
        ConsentLifecycleCallbacks callbacks = new ConsentLifecycleCallbacks(form, activity);
        form.application.registerActivityLifecycleCallbacks(callbacks);
        form.lifecycleCallbacks.set(callbacks);
        form.host.activity = activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(form.formView);
        // Not cancelable, so the back key does not close the form.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Without a window the layout cannot be applied, so the show attempt ends as error code 3
        // and no banner is created.
        if (window == null) {
            dismissListener.onFormDismissed(new FormErrorBuilder("Activity with null windows is passed in.", 3).build());
            return;
        }
        // The dialog fills the screen over a transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Lets the form draw behind the system bars.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
        // Set before show() so the listener is in place when the form is dismissed.
        form.dismissListener.set(dismissListener);
        dialog.show();
        form.dialog = dialog;
        form.formView.sendEvent("UMP_messagePresented", "");
    }
}
