// Stand-in for the consent service (UMP): the consent form's view, a plain View. Tapping it
// answers the form: consent is recorded (status 3) and the form is dismissed without error.
package consentsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public final class ConsentFormView extends View {
    public final ConsentManager consentManager;
    public final Handler handler = ConsentConstants.mainHandler;
    /**
     * The form this view belongs to; set by the form.
     */
    public ConsentForm form;
    /**
     * Name of the last event sent to the form.
     */
    public String lastEvent;

    public ConsentFormView(Context context, ConsentManager consentManager) {
        super(context);
        this.consentManager = consentManager;
        setClickable(true);
    }

    public void sendEvent(String name, String args) {
        lastEvent = name;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        consentManager.consentInfoHolder.get().setConsentStatus(3);
        form.dismiss(null);
        return true;
    }
}
