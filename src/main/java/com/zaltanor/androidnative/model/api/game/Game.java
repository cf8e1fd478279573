package com.zaltanor.androidnative.model.api.game;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * The Game object describes a game within the games portal. It can be marked as a favourite game.
 */
public class Game implements Comparable<Game> {

    @ApiField @ApiName("MachID")
    private int machId;

    @ApiField @ApiName("Hands")
    private int hands;

    @ApiField @ApiName("Lines")
    private int lines;

    @ApiField @ApiName("GameID")
    private int gameId;

    @ApiField @ApiName("Name")
    private String name;

    @ApiField @ApiName("Description")
    private String description;

    @ApiField @ApiName("IsNewGame")
    private boolean isNewGame;

    @ApiField @ApiName("ModuleName")
    private String moduleName;

    @ApiField @ApiName("ImageURL")
    private String imageUrl;

    @ApiField @ApiName("ImageWideURL")
    private String imageWideUrl;

    @ApiField @ApiName("Reels")
    private int reels;

    @ApiField @ApiName("Rows")
    private int rows;

    @ApiField @ApiName("Volatility")
    private int volatility;

    /**
     * An epoch value; compareTo orders games by it.
     */
    @ApiField @ApiName("EpochMobileReleaseDate")
    private long releaseDate;

    @ApiField @ApiName("UniqueID")
    private String uniqueID;

    @ApiField @ApiName("IsNetworkProgressive")
    private boolean isNetworkProgressive;

    /**
     * Category sorts by this value in descending order.
     */
    @ApiField @ApiName("GamePopularityIndex")
    private long gamePopularityIndex;

    @ApiField @ApiName("IsPrefetched")
    private boolean isPrefetched;

    /**
     * Not read from the API; it is set locally through setFavoriteState.
     */
    private transient boolean favorite;

    /** Empty constructor for JSON deserialization. */
    public Game() {}

    /**
     * Sets only the name and unique id. The other fields keep their defaults: zero, null or false.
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
        // Sorts in ascending order of release date. Category negates this to put newest first.
        return Long.compare(this.releaseDate, another.releaseDate);
    }
}
