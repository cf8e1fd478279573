/*
 * Describes one game as parsed from JSON, plus a favorite flag kept only in memory. Games order by
 * release date ascending through compareTo, which Category's comparator reverses so the newest
 * come first. The two extra constructors build games in code with only a name and unique id, or
 * only a release date.
 */
package com.zaltanor.androidnative.model.api.game;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * The Game object describes a game within the games portal. It can be marked as a favourite game.
 */
public class Game implements Comparable<Game> {

    @Expose @SerializedName("MachID")
    private int machId;

    @Expose @SerializedName("Hands")
    private int hands;

    @Expose @SerializedName("Lines")
    private int lines;

    @Expose @SerializedName("GameID")
    private int gameId;

    @Expose @SerializedName("Name")
    private String name;

    @Expose @SerializedName("Description")
    private String description;

    @Expose @SerializedName("IsNewGame")
    private boolean isNewGame;

    @Expose @SerializedName("ModuleName")
    private String moduleName;

    @Expose @SerializedName("ImageURL")
    private String imageUrl;

    @Expose @SerializedName("ImageWideURL")
    private String imageWideUrl;

    @Expose @SerializedName("Reels")
    private int reels;

    @Expose @SerializedName("Rows")
    private int rows;

    @Expose @SerializedName("Volatility")
    private int volatility;

    @Expose @SerializedName("EpochMobileReleaseDate")
    private long releaseDate;

    @Expose @SerializedName("UniqueID")
    private String uniqueID;

    @Expose @SerializedName("IsNetworkProgressive")
    private boolean isNetworkProgressive;

    @Expose @SerializedName("GamePopularityIndex")
    private long gamePopularityIndex;

    @Expose @SerializedName("IsPrefetched")
    private boolean isPrefetched;

    /**
     * Transient, so Gson skips it; it defaults to false after parsing and changes only through
     * setFavoriteState.
     */
    private transient boolean favorite;

    /** Empty constructor for JSON deserialization. */
    public Game() {}

    /**
     * All other fields keep their defaults, so the release date is 0 and such games sort before
     * any game with a positive release date.
     */
    public Game(final String name, final String uniqueID) {
        this.name = name;
        this.uniqueID = uniqueID;
    }

    /**
     * Constructor that sets only the release date, the value compareTo works on.
     */
    public Game(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNewGame() {
        return isNewGame;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getMachId() {
        return machId;
    }

    public int getNumHands() {
        return hands;
    }

    public int getLines() {
        return lines;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Category.getGameUids collects these values from its games.
     */
    public String getUniqueId() {
        return uniqueID;
    }

    public void setFavoriteState(final boolean favorite) {
        this.favorite = favorite;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getImageWideUrl() {
        return imageWideUrl;
    }

    public int getReels() {
        return reels;
    }

    public int getRows() {
        return rows;
    }

    public int getVolatility() {
        return volatility;
    }

    /**
     * Read by Category's popularity comparator, which places higher values first.
     */
    public long getPopularityIndex() {
        return gamePopularityIndex;
    }

    public boolean isProgressive() {
        return isNetworkProgressive;
    }

    public boolean isPrefetched() {
        return isPrefetched;
    }

    @Override
    public int compareTo(Game another) {
        // Compares only releaseDate: 1000 against 2000 gives -1. Games with the same date compare
        // as 0, and Collections.sort keeps their previous order because it is stable.
        return Long.compare(this.releaseDate, another.releaseDate);
    }
}
