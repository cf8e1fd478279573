/*
 * Central greenDAO schema object for version 6. Its static helpers create or drop the tables of
 * all four DAOs in a fixed order. OpenHelper creates them when the database is first made, and
 * DevOpenHelper handles any version change by dropping and rebuilding everything. An instance
 * registers the four DAO classes so that newSession can pass their configurations to a DaoSession.
 */
package com.zaltanor.androidnative.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on existing databases,
     * which in DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserActivityDataDao.createTable(db, ifNotExists);
        SearchDataDao.createTable(db, ifNotExists);
        PrefetchResourceDao.createTable(db, ifNotExists);
        CachedGameDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserActivityDataDao.dropTable(db, ifExists);
        SearchDataDao.dropTable(db, ifExists);
        PrefetchResourceDao.dropTable(db, ifExists);
        CachedGameDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because SQLiteOpenHelper also requires onUpgrade, which a subclass must supply.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS, so creation fails if a table is already present;
            // SQLiteOpenHelper calls onCreate only for a newly made database.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop proceed even when some table is absent, and onCreate
            // then rebuilds the schema with every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered before newSession is called, because DaoSession looks
        // up its config in daoConfigMap and clones it.
        registerDaoClass(UserActivityDataDao.class);
        registerDaoClass(SearchDataDao.class);
        registerDaoClass(PrefetchResourceDao.class);
        registerDaoClass(CachedGameDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Without an argument, sessions use session-wide identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
