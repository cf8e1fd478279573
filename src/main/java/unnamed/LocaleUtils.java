/*
 * Holds the app's current locale and applies it to resource configurations and wrapped contexts.
 * setLocale changes the held locale and the JVM default. applyLocale writes it into a
 * Configuration. wrapContext returns a context built from that configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Starts from the system default locale (the display category on Android O and above) when the
     * class loads.
     */
    private static Locale currentLocale = getDefaultLocale();

    public static Locale parseLocale(String locale) {
        // For example, "en" gives a language-only locale and "en-US" gives language and country.
        // "zh-Hant-TW" has three parts and is rejected.
        String[] localeItems = locale.split("-");
        if(localeItems.length == 1) {
            return new Locale(localeItems[0]);
        } else if(localeItems.length == 2) {
            return new Locale(localeItems[0], localeItems[1]);
        }
        throw new IllegalArgumentException("Unsupported language code: \"" + locale + "\"");
    }

    public static Context wrapContext(Context context) {
        Resources resources = context.getResources();
        // applyLocale sets the locale on the Configuration object returned by getConfiguration.
        Configuration configuration = applyLocale(resources);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Older versions also need the resources' own configuration updated.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // The returned context carries the locale, and callers use it in place of the one passed
        // in.
        return context.createConfigurationContext(configuration);
    }

    public static Configuration applyLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Rebuilding from the language code alone drops any country held in currentLocale.
        currentLocale = parseLocale(currentLocale.getLanguage());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentLocale.getDisplayScript(currentLocale);
        }
        configuration.setLocale(currentLocale);
        // The layout direction follows the locale, so right-to-left languages flip the layout.
        configuration.setLayoutDirection(currentLocale);
        return configuration;
    }

    public static void setLocale(String locale) {
        // The string is used as a language code only, with no '-' splitting. Null restores the
        // system default.
        currentLocale = locale != null ? new Locale(locale) : getDefaultLocale();
        Locale.setDefault(currentLocale);
    }

    private static Locale getDefaultLocale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                Locale.getDefault(Locale.Category.DISPLAY) :
                Locale.getDefault();
    }

}
