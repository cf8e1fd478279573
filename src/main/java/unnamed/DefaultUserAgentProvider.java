/*
 * Builds the app user agent, the web view user agent and the OS version text on first request, and
 * caches each for later calls. Both user agents start from the platform WebView default. The app
 * user agent adds a bracketed app name, fixed version, device name and OS version.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.webkit.WebSettings;

import com.arrontech.androidnative.R;

public class DefaultUserAgentProvider implements UserAgentProvider {

    private final Application application;
    private String cachedUserAgent;
    private String cachedOsVersion;
    private String cachedWebViewUserAgent;

    public DefaultUserAgentProvider(Application app) {
        this.application = app;
    }

    @Override
    public String getUserAgent() {
        // Example: the default agent followed directly, with no space, by "[AppName/18.12.0.1791;
        // DeviceName; Android 9]".
        if (cachedUserAgent == null) {
            String defaultUA = fetchDefaultUserAgent();
            StringBuilder sb = new StringBuilder()
                    .append(defaultUA)
                    .append("[")
                    .append(application.getString(R.string.app_name)).append("/")
                    .append("18.12.0.1791").append("; ")
                    .append(DeviceUtils.getDeviceName()).append("; ")
                    .append(getOsVersion())
                    .append("]");
            cachedUserAgent = sb.toString();
        }
        return cachedUserAgent;
    }

    @Override
    public String getOsVersion() {
        if (cachedOsVersion == null) {
            // A Build.VERSION.RELEASE of "9" gives "Android 9".
            String androidVersion = "Android " + Build.VERSION.RELEASE;
            StringBuilder sb = new StringBuilder()
                    .append(androidVersion);
            cachedOsVersion = sb.toString();
        }
        return cachedOsVersion;
    }

    @Override
    public String getWebViewUserAgent() {
        if (cachedWebViewUserAgent == null) {
            String defaultUA = fetchDefaultUserAgent();
            StringBuilder sb = new StringBuilder()
                    .append("NativeApp")
                    .append(";WebView/")
                    .append(defaultUA);
            cachedWebViewUserAgent = sb.toString();
        }
        return cachedWebViewUserAgent;
    }

    private String fetchDefaultUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(application);
        } catch (Exception e) {
            return "";
        }
    }
}
