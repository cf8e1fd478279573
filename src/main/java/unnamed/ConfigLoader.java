/*
 * Supplies the system Configuration, either parsed from a local JSON file or fetched through the
 * LobbyConnection it depends on. Whether it uses a file is fixed at construction from
 * AccountConfig. When the dependency becomes ready, onReadyChanged resolves the config URL. The
 * account override is tried first, then the URL in the connection's base data. If neither yields a
 * URL, listeners are sent MISSING_DATA. requestValue then reads from that URL. Each new value is
 * passed to the onConfigLoaded hook for subclasses. The section getters call checkReady before
 * reading the stored value.
 */
package unnamed;

import com.google.gson.Gson;
import com.zaltanor.androidnative.model.api.connection.BaseData;
import com.zaltanor.androidnative.model.cdn.Configuration;
import com.zaltanor.androidnative.model.cdn.config.Analytics;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;
import com.zaltanor.androidnative.model.cdn.config.GameConfig;
import com.zaltanor.androidnative.model.cdn.config.JackpotConfig;
import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;
import com.zaltanor.androidnative.model.cdn.data.VersionInfo;
import com.zaltanor.androidnative.model.cdn.pages.Pages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.URI;

/**
 * Loads system configuration.
 *
 * <p>Configuration will either be downloaded from the API or read
 * from a local file.</p>
 */
public class ConfigLoader extends ValueManager implements ConfigSource {

    private final AccountConfig accountConfig;
    /**
     * Read once in the constructor, so changing the account's local-config setting later has no
     * effect on this instance.
     */
    private final boolean fromFile;
    /**
     * Set only in onReadyChanged, so requestValue relies on a ready transition having happened
     * first.
     */
    private String url;

    /**
     * Constructs a new ConfigLoader.
     *
     * @param api LobbyConnection.
     * @param accountConfig AccountConfig.
     */
    public ConfigLoader(LobbyConnection api, AccountConfig accountConfig) {
        super(api);
        fromFile = accountConfig.isLocalConfig();
        this.accountConfig = accountConfig;
    }

    @Override
    protected void onValueChanged(Object newValue) {
        onConfigLoaded((Configuration) newValue);
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        // The base class handles the ready change before the URL is resolved.
        super.onReadyChanged(ready);
        if (ready) {
            BaseData baseData = getDependency().getData();
            // Without base data there is no fallback URL, so the error is reported and the URL is
            // cleared.
            if (baseData == null) {
                notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
                url = null;
            } else {
                url = accountConfig.getConfigUri();
                // A null from the account means no override, so the URL comes from the server's
                // base data.
                if (url == null) {
                    url = baseData.getConfigUrl();
                }
                // isEmpty catches both a missing URL and an empty one.
                if (StringUtils.isEmpty(url)) {
                    notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
                }
            }
        }
    }

    @Override
    protected void requestValue() {
        // In file mode the URL is parsed as a URI. File(URI) accepts only a file: URI, so the
        // configured URL must use that form.
        if (fromFile) {
            try {
                File file = new File(URI.create(url));
                FileReader reader = new FileReader(file);
                // Gson maps the JSON straight onto Configuration. The parsed result goes to
                // onSuccess, the same entry point used by the network path.
                Configuration config = new Gson().fromJson(reader, Configuration.class);
                onSuccess(config);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // This loader is passed as the request's callback, so the network reply comes back
            // through the same success handling as the file path.
            ConfigurationRequest request
                    = new ConfigurationRequest(url, this, 3);
            getDependency().sendRequest(request);
        }
    }

    /**
     * Called when configuration is loaded.
     *
     * @param configuration The loaded Configuration.
     */
    protected void onConfigLoaded(Configuration configuration) {

    }

    @Override
    public Configuration getConfiguration() {
        // Unlike the other getters this one skips checkReady, so it can be called before loading
        // has finished.
        return (Configuration) getValue();
    }

    @Override
    public GameConfig getGameConfig() {
        checkReady();
        return ((Configuration) getValue()).getGameConfig();
    }

    @Override
    public CDNConfig getCdnConfig() {
        checkReady();
        return ((Configuration) getValue()).getCDNConfig();
    }

    @Override
    public Pages getPages() {
        checkReady();
        return ((Configuration) getValue()).getExternalPages();
    }

    @Override
    public NativePagesTexts getNativePagesTexts() {
        checkReady();
        return ((Configuration) getValue()).getNativePagesTexts();
    }

    @Override
    public JackpotConfig getJackpotConfig() {
        checkReady();
        return ((Configuration) getValue()).getJackpotConfig();
    }

    @Override
    public VersionInfo getVersionInfo() {
        checkReady();
        return ((Configuration) getValue()).getVersionInfo();
    }

    @Override
    public Analytics getAnalytics() {
        checkReady();
        return ((Configuration) getValue()).getAnalytics();
    }

    @Override
    public int getPopularCategoryGamesLimit() {
        // Goes through getCdnConfig, so it gets the same readiness check.
        return getCdnConfig().getPopularCategoryGamesLimit();
    }
}
