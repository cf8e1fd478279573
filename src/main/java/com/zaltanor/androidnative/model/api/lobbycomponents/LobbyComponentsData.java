package com.zaltanor.androidnative.model.api.lobbycomponents;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Root model for the lobby components configuration.
 */
public class LobbyComponentsData {

    /**
     * All the lobby components sit under the Components key.
     */
    @ApiField @ApiName("Components")
    private LobbyComponents components;

    /**
     * @return components - the configured lobby components.
     */
    public LobbyComponents getComponents() {
        return components;
    }

}
