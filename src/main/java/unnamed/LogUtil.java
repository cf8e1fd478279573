/*
 * Sends static log calls to android.util.Log under one shared tag. configure swaps the settings
 * and resets the tag, setTag overrides the tag, and the info, debug, trace and error methods map
 * to Log.i, Log.d, Log.v and Log.e.
 */
package unnamed;

import android.util.Log;

/**
 * Static logging over android.util.Log with one shared, settable tag.
 */
public final class LogUtil {

    private static volatile LogConfig config = new LogConfig();
    /**
     * Starts as the default config's tag, so logging works before configure is ever called.
     */
    private static volatile String tag = config.defaultTag;

    private LogUtil() {
    }

    /**
     * Logging settings: the tag used until one is set.
     */
    public static class LogConfig {
        String defaultTag = "RTG";

        public LogConfig() {
        }
    }

    public static void configure(LogConfig logConfig) {
        // logConfig must be non-null, because its defaultTag is read on the next line.
        config = logConfig;
        tag = logConfig.defaultTag;
    }

    public static void setTag(String newTag) {
        // A null tag falls back to the current config's defaultTag.
        tag = newTag == null ? config.defaultTag : newTag;
    }

    public static void info(String message) {
        // String.valueOf logs a null message as the text "null".
        Log.i(tag, String.valueOf(message));
    }

    public static void info(Throwable t, String message) {
        Log.i(tag, String.valueOf(message), t);
    }

    public static void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Throwable t, String message) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void trace(String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void trace(Throwable t, String message) {
        Log.v(tag, String.valueOf(message), t);
    }

    public static void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(Throwable t, String message) {
        Log.e(tag, String.valueOf(message), t);
    }
}
