package com.zaltanor.androidnative.model.api.game;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


/**
 * Resource URIs model for a certain Game.
 */
public class GameResources {

    @Expose @SerializedName("Resources")
    private List<GameResource> resources;

    /**
     * @return list of resources (URIs) for a certain Game.
     */
    public List<GameResource> getResources() {
        // Null when the Resources key was absent.
        return resources;
    }

    /**
     * Inner model of resources (URIs) for a certain Game.
     */
    public static class GameResource {

        /**
         * Each resource carries only this URI string.
         */
        @Expose @SerializedName("Uri")
        private String uri;

        /**
         * @return URI value.
         */
        public String getUri() {
            return uri;
        }
    }
}
