// Stand-in for the consent service (UMP): the consent status, kept in the app's default
// SharedPreferences. 0 (unknown) until the form is answered, then 3 (obtained).
package consentsdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    public static final String STATUS_KEY = "consent_status";

    public final Object lock = new Object();
    /**
     * Set by the app when it queues a consent request.
     */
    public boolean updateRequested = false;
    public final ConsentManager manager;

    public ConsentInformation(ConsentManager manager) {
        this.manager = manager;
    }

    public int getConsentStatus() {
        return prefs().getInt(STATUS_KEY, 0);
    }

    /**
     * Forgets the stored consent, so the status is unknown again.
     */
    public void reset() {
        prefs().edit().remove(STATUS_KEY).apply();
    }

    void setConsentStatus(int status) {
        prefs().edit().putInt(STATUS_KEY, status).apply();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(manager.application);
    }
}
