/*
 * Reads and rewrites query parameters of URL strings through android.net.Uri. A null url is logged
 * and treated as having no parameters, so checks return false and replacement returns the url
 * unchanged.
 */
package unnamed;

import android.net.Uri;

import java.util.Set;

public class UrlUtils {

    private static final Logger LOG = AppLogger.getLogger(UrlUtils.class);

    public static boolean hasQueryParam(String url, String paramName) {
        Uri url1 = parseUri(url);
        return url1 != null && !StringUtils.isEmpty(paramName) && url1.getQueryParameter(paramName) != null;
    }

    public static String replaceQueryParam(String url, String paramName, String paramValue) {
        Uri uri = parseUri(url);
        if(uri != null && hasQueryParam(url, paramName)) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            Set<String> names = uri.getQueryParameterNames();

            for (String name : names) {
                // Names compare case-insensitively against the decoded paramName. Every other
                // parameter keeps only its first value, since getQueryParameter returns one value
                // per name.
                String value = name.equalsIgnoreCase(Uri.decode(paramName)) ? paramValue : uri.getQueryParameter(name);
                builder.appendQueryParameter(name, value);
            }

            // The query is rebuilt from scratch, so parameter order follows getQueryParameterNames
            // and values are re-encoded by the builder.
            return builder.toString();
        }
        return url;
    }

    private static Uri parseUri(String url) {
        // Uri.parse throws NullPointerException on a null url, and that is the only failure
        // handled here.
        try {
            return Uri.parse(url);
        } catch(NullPointerException e) {
            LOG.error("creating a URI object from this url:"+ url +" Failed");
            return null;
        }
    }

    public static String getQueryParam(Uri uri, String paramName) {
        if (!StringUtils.isEmpty(paramName))
            return uri.getQueryParameter(paramName);

        return null;
    }
}
