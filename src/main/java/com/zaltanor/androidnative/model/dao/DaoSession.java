/*
 * Per-session holder of the four DAOs. The constructor clones each DaoConfig from the map built by
 * DaoMaster and gives each clone its own identity scope of the requested type. It then builds each
 * DAO on its clone and registers it under its entity class. clear empties those identity scopes,
 * and the getters return the DAOs built once in the constructor.
 */
package com.zaltanor.androidnative.model.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userActivityDataDaoConfig;
    private final DaoConfig searchDataDaoConfig;
    private final DaoConfig prefetchResourceDaoConfig;
    private final DaoConfig cachedGameDaoConfig;

    private final UserActivityDataDao userActivityDataDao;
    private final SearchDataDao searchDataDao;
    private final PrefetchResourceDao prefetchResourceDao;
    private final CachedGameDao cachedGameDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session rather than shared by every session of the
        // same DaoMaster; get returns null for an unregistered DAO class, and the clone call then
        // throws NullPointerException.
        userActivityDataDaoConfig = daoConfigMap.get(UserActivityDataDao.class).clone();
        userActivityDataDaoConfig.initIdentityScope(type);

        searchDataDaoConfig = daoConfigMap.get(SearchDataDao.class).clone();
        searchDataDaoConfig.initIdentityScope(type);

        prefetchResourceDaoConfig = daoConfigMap.get(PrefetchResourceDao.class).clone();
        prefetchResourceDaoConfig.initIdentityScope(type);

        cachedGameDaoConfig = daoConfigMap.get(CachedGameDao.class).clone();
        cachedGameDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is cloned and scoped, so each one starts with its
        // session-specific identity scope.
        userActivityDataDao = new UserActivityDataDao(userActivityDataDaoConfig, this);
        searchDataDao = new SearchDataDao(searchDataDaoConfig, this);
        prefetchResourceDao = new PrefetchResourceDao(prefetchResourceDaoConfig, this);
        cachedGameDao = new CachedGameDao(cachedGameDaoConfig, this);

        // Registering by entity class lets the generic methods of AbstractDaoSession find the
        // right DAO from an entity's class.
        registerDao(UserActivityData.class, userActivityDataDao);
        registerDao(SearchData.class, searchDataDao);
        registerDao(PrefetchResource.class, prefetchResourceDao);
        registerDao(CachedGame.class, cachedGameDao);
    }
    
    public void clear() {
        // Clearing drops cached entity objects, so later loads build fresh instances from the
        // database rows.
        userActivityDataDaoConfig.getIdentityScope().clear();
        searchDataDaoConfig.getIdentityScope().clear();
        prefetchResourceDaoConfig.getIdentityScope().clear();
        cachedGameDaoConfig.getIdentityScope().clear();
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
