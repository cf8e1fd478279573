/*
 * Groups Game objects under a category read from JSON, holding its display data, ordering index
 * and game ID list. The games themselves are not serialized; callers fill them with setGames or
 * addGame, then call sortGames, which picks a comparator from sortBy. Categories order among
 * themselves by index through compareTo, and the color string is turned into an int once and
 * cached.
 */
package com.zaltanor.androidnative.model.api.game;
import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.StringUtils;

/**
 * A Category is a container for a group of Game objects. It has its own name, unique ID and color.
 */
public class Category implements Comparable<Category> {

    /**
     * Returned by getColor when the color string is blank, and passed to the parser as its
     * fallback.
     */
    public static final transient int DEFAULT_COLOR = Color.BLACK;

    @Expose @SerializedName("DisplayName")
    private String displayName;

    @Expose @SerializedName("ID")
    private int id;

    @Expose @SerializedName("Color")
    private String color;

    @Expose @SerializedName("Index")
    private int index;

    @Expose @SerializedName("Visible")
    private boolean visible;

    @Expose @SerializedName("GameIDs")
    private Integer[] gameIDs;

    @Expose @SerializedName("SortBy")
    private int sortBy;

    @Expose @SerializedName("Name")
    private String name;

    /**
     * Transient, so Gson skips it; it starts empty on every instance, copies included.
     */
    private transient final List<Game> games = new ArrayList<>();

    /**
     * Cached color int; null means it has not yet been computed from color.
     */
    private transient Integer colorInt;

    /** Empty constructor for JSON deserialization. */
    public Category() {}

    /**
     * Copies the JSON fields and cached color, but the copy's games list starts empty and gameIDs
     * refers to the same array as the source's.
     */
    public Category(Category category) {
        this.displayName = category.displayName;
        this.name = category.name;
        this.id = category.id;
        this.color = category.color;
        this.index = category.index;
        this.visible = category.visible;
        this.sortBy = category.sortBy;
        this.gameIDs = category.gameIDs;

        this.colorInt = category.colorInt;
    }

    /**
     * Builds a category in code: the color string is derived from colorInt, name mirrors
     * displayName, and it starts visible with no game IDs.
     */
    public Category(final String displayName, final int id, final int colorInt, final int index) {
        this.displayName = displayName;
        this.id = id;
        this.colorInt = colorInt;
        this.index = index;
        this.color = ColorUtils.toHexString(colorInt);
        this.name = displayName;
        this.visible = true;
        this.gameIDs = new Integer[]{};
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * Clears and refills in place, so lists already returned by getGames see the new contents.
     */
    public void setGames(List<Game> value) {
        games.clear();
        games.addAll(value);
    }

    public List<String> getGameUids() {
        List<String> uids = new ArrayList<>();

        for (Game game : games) {
            uids.add(game.getUniqueId());
        }

        return uids;
    }

    public void addGame(Game game) {
        games.add(game);
    }

    /**
     * Matches on game name, not unique id; gameName must be non-null.
     */
    public boolean hasGame(String gameName) {
        boolean result = false;

        for (Game game : games) {
            if (gameName.equals(game.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getColor() {
        // Computed on first call and reused afterwards; a blank color string gives DEFAULT_COLOR
        // without parsing.
        if (colorInt == null) {
            colorInt = !StringUtils.isBlank(color) ? ColorUtils.parseColor(color, DEFAULT_COLOR) : DEFAULT_COLOR;
        }
        return colorInt;
    }

    public int getOrderIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<Integer> getGameIDs() {
        // Arrays.asList gives a fixed-size view backed by the array, so adding or removing throws
        // UnsupportedOperationException.
        return Arrays.asList(gameIDs);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public int compareTo(Category another) {
        // Ascending by index: indexes 2 and 5 give -3, so the first sorts before the second.
        return (getOrderIndex() - another.getOrderIndex());
    }

    public void sortGames() {
        // A sortBy of 1 sorts by popularity; any other value, including the default 0, sorts by
        // release date.
        if (shouldSortByPopularity()) {
            Collections.sort(games, this.popularityComp);
        } else {
            Collections.sort(games, this.releaseDateComp);
        }
    }

    private boolean shouldSortByPopularity() {
        return this.sortBy == 1;
    }

    // Highest popularity comes first //
    private Comparator<Game> popularityComp = new Comparator<Game>() {
        @Override
        public int compare(Game lhs, Game rhs) {
            // Negating Long.compare's -1, 0 or 1 reverses the order: popularity 10 against 3 gives
            // -1, so 10 comes first.
            return -Long.compare(lhs.getPopularityIndex(), rhs.getPopularityIndex());
        }
    };

    // Latest release date comes first //
    private Comparator<Game> releaseDateComp = new Comparator<Game>() {
        @Override
        public int compare(Game lhs, Game rhs) {
            return -lhs.compareTo(rhs);
        }
    };
}
