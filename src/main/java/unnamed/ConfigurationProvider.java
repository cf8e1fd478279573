/*
 * Reads a server URL, a configuration URI and a jackpot animation flag from the first row of a
 * content provider, through one client acquired at construction. Each getter runs its own fresh
 * query through queryConfiguration. When there is no client, the query fails or there is no row,
 * the getters fall back to a built-in server URL, a null configuration URI and animation enabled.
 * hasProvider only checks that a first row exists.
 */
package unnamed;

import android.app.Application;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import java.io.File;

public class ConfigurationProvider implements AccountConfig {

    protected final Logger log = AppLogger.getLogger(getClass());

    private final Uri configUri = Uri.parse(
            "content://com.zaltanor.configurator.RtgConfigurationProvider"
            + File.separator
            + "configuration"
    );

    /**
     * Null when acquireContentProviderClient finds no provider for the authority;
     * queryConfiguration checks this before every query.
     */
    private final ContentProviderClient providerClient;

    public ConfigurationProvider(Application application) {
        providerClient = application.getContentResolver()
                .acquireContentProviderClient(configUri);
    }

    @Override
    public String getServerUrl() {
        String serverUrl;

        Cursor cursor = queryConfiguration();

        if (cursor == null || !cursor.moveToFirst()) {
            return defaultServerUrl();
        }

        serverUrl = cursor.getString(cursor.getColumnIndex("server_url"));

        // A null or empty server_url value also falls back to the default address.
        if (StringUtils.isEmpty(serverUrl)) {
            cursor.close();
            return defaultServerUrl();
        }

        log.error("Server URL from provider: " + serverUrl);

        cursor.close();

        return serverUrl;
    }

    @Override
    public String getConfigUri() {
        // This local hides the configUri field; the query inside queryConfiguration still uses the
        // field.
        String configUri;

        Cursor cursor = queryConfiguration();

        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        configUri = cursor.getString(cursor.getColumnIndex("config_uri"));

        if (StringUtils.isEmpty(configUri)) {
            cursor.close();
            return null;
        }

        log.error("Config URL from provider: " + configUri);

        cursor.close();

        return configUri;
    }

    @Override
    public boolean isLocalConfig() {
        String configUrl = getConfigUri();
        // Only a file scheme counts as local: "file:/data/config.json" gives true, while an
        // "http:" value or a null result gives false.
        return configUrl != null && configUrl.startsWith("file:/");
    }

    @Override
    public boolean hasProvider() {
        Cursor cursor = queryConfiguration();
        return cursor != null && cursor.moveToFirst();
    }

    //Default for Jackpot Animation is true
    @Override
    public boolean isJackpotAnimationEnabled() {

        Cursor cursor = queryConfiguration();

        if (cursor == null || !cursor.moveToFirst()) {
            return true;
        }

        // Only the value 1 enables the animation; 0 or any other stored number disables it.
        Integer jackpot_animation = cursor.getInt(cursor.getColumnIndex("jackpot_animation"));
        return (jackpot_animation == 1);
    }

    private Cursor queryConfiguration() {
        if (providerClient == null) {
            return null;
        }

        try {
            return providerClient.query(configUri, null, null, null, null);
        } catch (RemoteException | NullPointerException | SQLiteException e) {
            log.error("Unable to query provider", e);

            // ContentProviderClient.close exists only from Android N, so older versions release
            // the client instead; returning null makes every caller take its fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                providerClient.close();
            } else {
                providerClient.release();
            }

            return null;
        }
    }

    private String defaultServerUrl() {
        return "https://lobby.example:2072";
    }
}
