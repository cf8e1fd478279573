/*
 * Keeps a table of cached games, one row per game uid, using the greenDAO query builder. addGame
 * inserts a row as not yet accessed. markAccessed later stamps the row with the current time and
 * sets the accessed flag. getRecentGames uses that flag and the timestamp to pick which rows still
 * count as recent. Each method runs its own query, so the store holds no state beyond the DAO.
 */
package unnamed;

import com.zaltanor.androidnative.model.dao.CachedGame;
import com.zaltanor.androidnative.model.dao.CachedGameDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CachedGameStore {

    private final CachedGameDao dao;

    CachedGameStore(CachedGameDao dao) {
        this.dao = dao;
    }

    public List<CachedGame> getAllGames() {
        return dao.queryBuilder().list();
    }

    /**
     * Returns the first row matching the uid, or null when none match. addGame's uniqueness check
     * should keep at most one row per uid.
     */
    public CachedGame getGame(String gameUid) {
        List<CachedGame> cachedGames = dao.queryBuilder()
                .where(CachedGameDao.Properties.GameUid.eq(gameUid))
                .list();
        if (cachedGames != null && !cachedGames.isEmpty()) {
            return cachedGames.get(0);
        }
        return null;
    }

    /**
     * Rows never accessed are always included. Accessed rows count only if they were touched in
     * the last seven days. Results are sorted oldest first. For example, with a cutoff seven days
     * back, an accessed row stamped eight days ago is left out, while one stamped two days ago is
     * kept.
     */
    public List<CachedGame> getRecentGames() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long minDate = calendar.getTimeInMillis();

        QueryBuilder<CachedGame> qb = dao.queryBuilder();
        return qb.whereOr(
                CachedGameDao.Properties.Accessed.eq(false),
                qb.and(
                        CachedGameDao.Properties.Accessed.eq(true),
                        CachedGameDao.Properties.Timestamp.gt(minDate)))
                .orderAsc(CachedGameDao.Properties.Timestamp)
                .list();
    }

    /**
     * Returns without writing if the uid already has a row, so repeated calls never create
     * duplicates.
     */
    public void addGame(String gameUid) {
        if (hasGame(gameUid)) {
            // Game is already saved.
            return;
        }

        CachedGame game = new CachedGame();
        game.setGameUid(gameUid);
        game.setTimestamp(new Date());
        game.setAccessed(false);
        dao.insert(game);
    }

    public void markAccessed(String gameUid) {
        CachedGame game = getGame(gameUid);
        if (game == null) {
            return;
        }
        // Refreshing the timestamp together with setting the flag restarts the row's seven-day
        // window in getRecentGames.
        game.setTimestamp(new Date());
        game.setAccessed(true);
        dao.update(game);
    }

    /**
     * A uid with no stored row is ignored.
     */
    public void removeGame(String gameUid) {
        CachedGame game = getGame(gameUid);
        if (game == null) {
            return;
        }
        dao.delete(game);
    }

    /**
     * Uses a count query, so no entities are loaded just to test for existence.
     */
    public boolean hasGame(String gameUid) {
        return dao.queryBuilder()
                .where(CachedGameDao.Properties.GameUid.eq(gameUid))
                .count() > 0;
    }
}
