package com.zaltanor.androidnative.model.api.lobbycomponents;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Root model for the lobby components configuration.
 */
public class LobbyComponentsData {

    /**
     * All the lobby components sit under the Components key.
     */
    @Expose @SerializedName("Components")
    private LobbyComponents components;

    /**
     * @return components - the configured lobby components.
     */
    public LobbyComponents getComponents() {
        return components;
    }

}
