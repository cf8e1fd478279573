/*
 * Static setters that fill the two public dependency fields of a LobbyConnectionImpl from outside
 * the class.
 */
package unnamed;
import com.google.gson.Gson;

public final class LobbyConnectionBinder {
    public static void setJsonMapper(LobbyConnectionImpl instance, Gson jsonMapper) {
        instance.jsonMapper = jsonMapper;
    }

    public static void setRequestFactory(LobbyConnectionImpl instance, HubApi requestFactory) {
        instance.requestFactory = requestFactory;
    }

}
