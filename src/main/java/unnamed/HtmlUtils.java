/*
 * Converts HTML text to a Spanned, using the legacy-mode flag on Android N and above and the
 * single-argument form on older versions.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
