/*
 * Opens a URL, as isExternal chooses: either in another app through an ACTION_VIEW intent, or in
 * the in-app WebPageActivity with the given title.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.webpage.WebPageActivity;

import java.util.List;

public class UrlLauncher {
    private static final Logger log = AppLogger.getLogger(UrlLauncher.class);
    public static void openUrl(Activity activity, String url, boolean isExternal,
                               String title) {
        if (isExternal) {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            // Starting an intent that no activity handles would throw, so the list of handlers is
            // checked first. If there is none, a short snackbar and a log entry report it.
            if (activities.size() > 0) activity.startActivity(intent);
            else {
                Snackbar.make(activity.findViewById(android.R.id.content),
                        R.string.error_url_incorrect, Snackbar.LENGTH_SHORT).show();
                log.error("Not able to open external browser for url: " + url);
            }
        } else {
            WebPageActivity.start(activity, url, title);
        }
    }
}
