/*
 * Wraps the Application to read string resources and to resolve the app's display label.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Provides information about the app.
 */
public class AppInfo {

    private final Application application;

    public AppInfo(Application app) {
        application = app;
    }

    public String getString(int resId) {
        return application.getString(resId);
    }

    public String getAppName() {
        ApplicationInfo appInfo = application.getApplicationInfo();
        // A labelRes of 0 means the label was set as a plain string rather than a resource, so it
        // is read from nonLocalizedLabel instead.
        if (appInfo.labelRes == 0) {
            return appInfo.nonLocalizedLabel.toString();
        }
        return application.getString(appInfo.labelRes);
    }
}
