/*
 * Orders CachedGame entries in three tiers. Recently played games come first, newest timestamp
 * first. Games whose uid appears in the supplied list follow, in that list's order. All other
 * games come last, newest first.
 */
package com.zaltanor.androidnative.model.dao;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CachedGameComparator implements Comparator<CachedGame> {
    private final Date recentGameAgeLimit;
    private final List<String> gameUids;

    public CachedGameComparator(Date recentGameAgeLimit, List<String> gameUids) {
        this.recentGameAgeLimit = recentGameAgeLimit;
        this.gameUids = gameUids;
    }

    @Override
    public int compare(CachedGame lhs, CachedGame rhs) {
        boolean lhsIsRecentlyPlayed = lhs.isRecentlyPlayed(recentGameAgeLimit);
        boolean rhsIsRecentlyPlayed = rhs.isRecentlyPlayed(recentGameAgeLimit);
        // When both are recent, comparing rhs to lhs reverses the natural date order so that later
        // timestamps sort first.
        if (lhsIsRecentlyPlayed && rhsIsRecentlyPlayed) {
            return rhs.getTimestamp().compareTo(lhs.getTimestamp());
        } else if (lhsIsRecentlyPlayed) {
            return -1;
        } else if (rhsIsRecentlyPlayed) {
            return 1;
        }

        // indexOf scans the list, so each comparison costs time proportional to its length; -1
        // marks a uid that is not listed.
        int lhsIndex = gameUids.indexOf(lhs.getGameUid());
        int rhsIndex = gameUids.indexOf(rhs.getGameUid());

        if (lhsIndex < 0 && rhsIndex < 0) {
            return rhs.getTimestamp().compareTo(lhs.getTimestamp());
        } else if (lhsIndex < 0) {
            return 1;
        } else if (rhsIndex < 0) {
            return -1;
        }

        // Both indices are non-negative here, so the difference cannot overflow; indices 2 and 5
        // give -3, placing lhs first.
        return lhsIndex - rhsIndex;
    }
}
