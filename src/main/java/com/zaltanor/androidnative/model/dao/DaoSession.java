package com.zaltanor.androidnative.model.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import unnamed.bep;
import unnamed.ber;
import unnamed.bfc;
import unnamed.bfd;

/**
 * @see unnamed.ber
 */
public class DaoSession extends ber {

    private final bfd userActivityDataDaoConfig;
    private final bfd searchDataDaoConfig;
    private final bfd prefetchResourceDaoConfig;
    private final bfd cachedGameDaoConfig;

    private final UserActivityDataDao userActivityDataDao;
    private final SearchDataDao searchDataDao;
    private final PrefetchResourceDao prefetchResourceDao;
    private final CachedGameDao cachedGameDao;

    /**
     * Each DAO gets its own copy of the config from the map, with the session type applied, so
     * sessions do not share state. A DAO class missing from the map makes the get return null, and
     * the chained call then throws.
     */
    public DaoSession(SQLiteDatabase db, bfc type, Map<Class<? extends bep<?, ?>>, bfd>
            daoConfigMap) {
        super(db);

        userActivityDataDaoConfig = daoConfigMap.get(UserActivityDataDao.class).a();
        userActivityDataDaoConfig.a(type);

        searchDataDaoConfig = daoConfigMap.get(SearchDataDao.class).a();
        searchDataDaoConfig.a(type);

        prefetchResourceDaoConfig = daoConfigMap.get(PrefetchResourceDao.class).a();
        prefetchResourceDaoConfig.a(type);

        cachedGameDaoConfig = daoConfigMap.get(CachedGameDao.class).a();
        cachedGameDaoConfig.a(type);

        userActivityDataDao = new UserActivityDataDao(userActivityDataDaoConfig, this);
        searchDataDao = new SearchDataDao(searchDataDaoConfig, this);
        prefetchResourceDao = new PrefetchResourceDao(prefetchResourceDaoConfig, this);
        cachedGameDao = new CachedGameDao(cachedGameDaoConfig, this);

        // Entities are registered by class, so each entity type is handled by exactly one DAO.
        registerDao(UserActivityData.class, userActivityDataDao);
        registerDao(SearchData.class, searchDataDao);
        registerDao(PrefetchResource.class, prefetchResourceDao);
        registerDao(CachedGame.class, cachedGameDao);
    }
    
    /**
     * Calls the same pair of methods on each config; the two configs in between are handled the
     * same way as the first and last.
     */
    public void clear() {
        userActivityDataDaoConfig.b().a();
        searchDataDaoConfig.b().a();
        prefetchResourceDaoConfig.b().a();
        cachedGameDaoConfig.b().a();
    }

    public UserActivityDataDao getUserActivityDataDao() {
        return userActivityDataDao;
    }

    public SearchDataDao getSearchDataDao() {
        return searchDataDao;
    }

    public PrefetchResourceDao getPrefetchResourceDao() {
        return prefetchResourceDao;
    }

    public CachedGameDao getCachedGameDao() {
        return cachedGameDao;
    }

}
