/*
 * Read-only access to server and configuration addresses, whether a configuration provider
 * answers, and the jackpot animation flag.
 */
package unnamed;

public interface AccountConfig {

    String getServerUrl();

    String getConfigUri();

    boolean isLocalConfig();

    boolean hasProvider();

    boolean isJackpotAnimationEnabled();
}
