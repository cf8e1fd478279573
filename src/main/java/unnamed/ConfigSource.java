package unnamed;

import com.zaltanor.androidnative.model.cdn.Configuration;
import com.zaltanor.androidnative.model.cdn.config.Analytics;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;
import com.zaltanor.androidnative.model.cdn.config.JackpotConfig;
import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;
import com.zaltanor.androidnative.model.cdn.data.VersionInfo;
import com.zaltanor.androidnative.model.cdn.pages.Pages;

/**
 * Source for system configuration data.
 */
public interface ConfigSource extends Observable {

    /**
     * Obtains the current configuration.
     *
     * @return Current Configuration.
     */
    Configuration getConfiguration();

    /**
     * Obtains the game component configuration.
     *
     * @return The GameConfig.
     */
    GameConfig getGameConfig();

    /**
     * Obtains the platform configuration.
     *
     * @return The CDNConfig.
     */
    CDNConfig getCdnConfig();

    /**
     * Obtains the external pages.
     *
     * @return The current Pages.
     */
    Pages getPages();

    /**
     * Obtains the Native Pages texts.
     *
     * @return The current NativePagesTexts.
     */
    NativePagesTexts getNativePagesTexts();

    /**
     * Obtains the Jackpot configuration.
     *
     * @return The current JackpotConfig.
     */
    JackpotConfig getJackpotConfig();

    /**
     * Obtains the current version information.
     *
     * @return The version information.
     */
    VersionInfo getVersionInfo();

    /**
     * Obtains the analytics settings.
     *
     * @return The analytics settings.
     */
    Analytics getAnalytics();

    /**
     * Obtains the popular category games limit.
     *
     * @return The game limit from the CDN config.
     */
    int getPopularCategoryGamesLimit();
}
