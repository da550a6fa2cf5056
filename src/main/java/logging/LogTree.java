package logging;

import android.util.Log;

/**
 * A destination for log lines. Messages are formatted with String.format when arguments are
 * given, and used as they are otherwise.
 */
public abstract class LogTree {

    protected abstract void log(int priority, String message);

    public void debug(String format, Object... args) {
        log(Log.DEBUG, format(format, args));
    }

    public void info(String format, Object... args) {
        log(Log.INFO, format(format, args));
    }

    public void error(String format, Object... args) {
        log(Log.ERROR, format(format, args));
    }

    static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
