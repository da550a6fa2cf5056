package logging;

import java.util.ArrayList;

/**
 * App-wide logger. Every line goes to the root tree, which hands it to each planted tree in
 * treeArray; with no tree planted nothing is written.
 */
public final class Logger {

    public static final ArrayList trees = new ArrayList();

    public static volatile LogTree[] treeArray = new LogTree[0];

    public static final LogTree rootTree = new LogTree() {
        @Override
        protected void log(int priority, String message) {
            for (LogTree tree : treeArray) {
                tree.log(priority, message);
            }
        }
    };

    public static LogTree tree() {
        return rootTree;
    }

    public static void debug(String format, Object... args) {
        rootTree.debug(format, args);
    }

    public static void info(String format, Object... args) {
        rootTree.info(format, args);
    }

    public static void error(String format, Object... args) {
        rootTree.error(format, args);
    }

    public static void log(String message) {
        rootTree.debug(message);
    }
}
