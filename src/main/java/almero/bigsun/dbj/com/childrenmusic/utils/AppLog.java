/*
 * Static logging front end whose five level methods all pass their tag and message to log along
 * with a level number; log has an empty body, so every call is discarded at any level.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

public class AppLog {

    /**
     * 日志输出开关
     */
    private static final boolean DEBUG = false;

    /**
     * Levels rise from 0 for verbose to 4 for error.
     */
    private static final int LEVEL_VERBOSE = 0;

    private static final int LEVEL_DEBUG = 1;

    private static final int LEVEL_INFO = 2;

    private static final int LEVEL_WARN = 3;

    private static final int LEVEL_ERROR = 4;


    public static void verbose(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(LEVEL_WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
    }
}
