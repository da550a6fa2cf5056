// Stand-in for the consent service (UMP): a loaded consent form. Its view is shown in a dialog;
// a tap on the view answers the form, closes the dialog and reports the dismissal.
package consentsdk;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.consent.FormDismissListener;
import errors.FormError;

public final class ConsentForm {
    public final Application application;
    public final ConsentFormView formView;
    public final boolean isPrivacyOptionsForm;
    public final AtomicBoolean showCalled = new AtomicBoolean(false);
    public final AtomicReference<ConsentLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final AtomicReference<FormDismissListener> dismissListener = new AtomicReference<>();
    public final FormHost host = new FormHost();
    public Dialog dialog;

    public ConsentForm(Application application, ConsentFormView formView, boolean isPrivacyOptionsForm) {
        this.application = application;
        this.formView = formView;
        this.isPrivacyOptionsForm = isPrivacyOptionsForm;
        formView.form = this;
    }

    /**
     * Closes the dialog, drops the lifecycle callbacks, then hands the error (null when the form
     * was answered) to the dismiss listener.
     */
    void dismiss(FormError error) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ConsentLifecycleCallbacks callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        host.activity = null;
        formView.consentManager.formShowing = false;
        FormDismissListener listener = dismissListener.getAndSet(null);
        if (listener != null) {
            listener.onFormDismissed(error);
        }
    }
}
