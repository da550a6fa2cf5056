package startup;

/**
 * The app-wide instance, made on the first getInstance call; started tells that it exists.
 */
public final class AppStartup {

    public static boolean started = false;

    private static AppStartup instance;

    public static synchronized AppStartup getInstance() {
        if (instance == null) {
            instance = new AppStartup();
            started = true;
        }
        return instance;
    }
}
