// Stand-in for the consent service (UMP): the app-wide consent manager. It holds the consent
// information and runs consent requests on the main thread.
package consentsdk;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.Executor;

/**
 * One per application: getInstance makes a new one when the activity belongs to another
 * application than the one held.
 */
public final class ConsentManager {
    private static ConsentManager instance;

    public final Application application;
    /**
     * Runs consent requests as messages on the main looper.
     */
    public final Executor executor = ConsentConstants.mainHandler::post;
    public final ConsentInformationHolder consentInfoHolder = new ConsentInformationHolder(this);
    /**
     * True while a consent form is on screen.
     */
    public boolean formShowing = false;

    private ConsentManager(Application application) {
        this.application = application;
    }

    public static synchronized ConsentManager getInstance(Activity activity) {
        Application application = activity.getApplication();
        if (instance == null || instance.application != application) {
            instance = new ConsentManager(application);
        }
        return instance;
    }
}
