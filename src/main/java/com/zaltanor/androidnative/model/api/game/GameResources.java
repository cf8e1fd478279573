package com.zaltanor.androidnative.model.api.game;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Resource URIs model for a certain Game.
 */
public class GameResources {

    @ApiField @ApiName("Resources")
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
        @ApiField @ApiName("Uri")
        private String uri;

        /**
         * @return URI value.
         */
        public String getUri() {
            return uri;
        }
    }
}
