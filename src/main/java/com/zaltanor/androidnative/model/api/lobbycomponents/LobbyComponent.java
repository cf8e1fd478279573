package com.zaltanor.androidnative.model.api.lobbycomponents;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Single value configuration model for a lobby component.
 */
public class LobbyComponent {

    /**
     * False when the Hidden key is absent.
     */
    @Expose @SerializedName("Hidden")
    private boolean hidden;

    @Expose @SerializedName("URL")
    private String url;

    @Expose @SerializedName("Value")
    private String value;

    /**
     * @return whether this lobby component is hidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * @return configured URL for a certain lobby component.
     */
    public String getURL() {
        // Null when the URL key is absent.
        return url;
    }

    /**
     * @return configured value for a certain lobby component.
     */
    public String getValue() {
        // Null when the Value key is absent.
        return value;
    }
}
