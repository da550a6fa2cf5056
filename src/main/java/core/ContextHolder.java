/*
 * Keeps one shared holder whose activity field is overwritten by each register call, so only the
 * most recently registered screen is kept.
 */
package core;

import android.app.Activity;

/**
 * Holds the screen that registered itself last.
 */
public final class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public Activity activity;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }
}
