/*
 * Row model for the CACHED_GAME table, read and written by CachedGameDao: a game uid used as
 * primary key, a timestamp and a nullable accessed flag. isRecentlyPlayed combines the flag and
 * the timestamp with a cutoff date supplied by the caller.
 */
package com.zaltanor.androidnative.model.dao;

import java.util.Date;

/**
 * Entity mapped to table CACHED_GAME.
 */
public class CachedGame {

    private String gameUid;
    private Date timestamp;
    private Boolean accessed;

    public CachedGame() {
    }

    public CachedGame(String gameUid) {
        this.gameUid = gameUid;
    }

    public CachedGame(String gameUid, Date timestamp, Boolean accessed) {
        this.gameUid = gameUid;
        this.timestamp = timestamp;
        this.accessed = accessed;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getAccessed() {
        return accessed;
    }

    public void setAccessed(Boolean accessed) {
        this.accessed = accessed;
    }

    /**
     * Unboxing getAccessed() throws NullPointerException when the flag is null. A timestamp equal
     * to the cutoff counts as recent, because only strictly earlier times fail the before check.
     */
    public boolean isRecentlyPlayed(Date recentGameAgeLimit) {
        return getAccessed() && !getTimestamp().before(recentGameAgeLimit);
    }

}
