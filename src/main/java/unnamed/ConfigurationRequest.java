/*
 * Sets up a BaseRequest whose result type is Configuration, built from a base URL, a callback and
 * a player id.
 */
package unnamed;

import com.zaltanor.androidnative.model.cdn.Configuration;

public class ConfigurationRequest extends BaseRequest<Configuration> {
    public ConfigurationRequest(String baseUrl, Callback<Configuration> callback, int playerId) {
        super(Configuration.class, baseUrl, callback, playerId);
    }
}
