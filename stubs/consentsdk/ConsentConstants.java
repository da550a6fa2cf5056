// Stand-in for the consent service (UMP): the handler on the main thread that the consent code
// posts to.
package consentsdk;

import android.os.Handler;
import android.os.Looper;

public final class ConsentConstants {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
