// Stand-in for the consent service (UMP): holds the activity a consent form is shown over.
package consentsdk;

import android.app.Activity;

public final class FormHost {
    public Activity activity;
}
