package unnamed;

/**
 * Sets the injected fields on LobbyConnectionImpl.
 */
public final class LobbyConnectionBinder {
    public static void setJsonMapper(LobbyConnectionImpl instance, ApiConfig jsonMapper) {
        instance.jsonMapper = jsonMapper;
    }

    public static void setRequestFactory(LobbyConnectionImpl instance, HubApi requestFactory) {
        instance.requestFactory = requestFactory;
    }

}
