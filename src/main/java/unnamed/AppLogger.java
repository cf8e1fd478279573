/*
 * Provides class-scoped loggers backed by AndroidLogger and writes app-level entries through them.
 * These entries are a startup banner that carries the configured server url, and readable
 * response-error messages that ResponseMessages resolves. Every entry this class writes itself
 * goes out at error level.
 */
package unnamed;

import android.app.Application;

public class AppLogger {

    /**
     * Built once when the class loads. The single %s is the slot logAppInfo fills with the server
     * url, so formatting it takes exactly one argument.
     */
    private static final String LOG_HEADER = "\n************************************************\n" +
            "LOGGER STARTED, app version: " + getAppVersion() + "\n" +
            "Package name: com.example.androidnative\n"  +
            "Server url: %s" + "\n" +
            "************************************************\n";

    public static void init() {
        AndroidLogger.install();
    }

    public static Logger getLogger(Class clazz) {
        return AndroidLogger.forClass(clazz);
    }

    public static void logAppInfo(Application app) {
        // The url is read at call time, so the banner shows whatever account config AppContainer
        // holds when this runs.
        String serverUrl = AppContainer.getAccountConfig().getServerUrl();
        getLogger(app.getClass()).error(String.format(LOG_HEADER, serverUrl));
    }

    public static void logResponseError(Logger logger, ResultError error) {
        String responseMessage = ResponseMessages.getResponseMessage(error);
        logger.error(responseMessage);
    }

    public static void logResponseErrorWithPrefix(Logger logger, String prefix, ResultError error) {
        String responseMessage = ResponseMessages.getResponseMessage(error);
        // Prefix and message are joined by one space; for example, prefix "Login" gives "Login
        // <message>".
        logger.error(prefix + " " + responseMessage);
    }

    private static String getAppVersion() {
        return "18.12.0.1791 (17001791)";
    }
}
