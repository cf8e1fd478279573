package unnamed;

/**
 * Supplies the user agent and OS version strings used in requests and analytics.
 */
public interface UserAgentProvider {

    /**
     * Returns the app's user agent string.
     */
    String getUserAgent();

    /**
     * Returns the formatted OS version string, e.g. "Android 7.1".
     */
    String getOsVersion();

    /**
     * Returns the user agent string for the web view.
     */
    String getWebViewUserAgent();
}
