package com.zaltanor.androidnative.model.api.menu;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;

import java.util.List;

import unnamed.ErrorResponse;

/**
 * Response body holding the menu; the games and categories are read from the nested "Menu" object.
 */
public class MenuData extends ErrorResponse {
    @Expose @SerializedName("Menu")      private Menu menu;

    /**
     * Returns list of games.
     * @return the list of games
     */
    public List<Game> getGames() {
        // Returns null, not an empty list, when the response carried no "Menu" object.
        return menu == null ? null : menu.games;
    }

    /**
     * Returns list of categories.
     * @return the list of categories
     */
    public List<Category> getCategories() {
        return menu == null ? null : menu.categories;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing MenuData.
     */
    public class Menu {
        /**
         * Categories come from the "Items" key, not a key named "Categories".
         */
        @Expose @SerializedName("Items")  private List<Category> categories;
        @Expose @SerializedName("Games")  private List<Game>     games;

    }
}
