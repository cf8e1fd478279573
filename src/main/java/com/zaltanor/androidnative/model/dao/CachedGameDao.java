/*
 * greenDAO data access object that maps CachedGame to the CACHED_GAME table, with the game uid as
 * a text primary key. createTable and dropTable issue the DDL. bindValues writes an entity into a
 * prepared statement. The two readEntity variants read one back from a cursor at a given column
 * offset, using the same column order as Properties. Timestamps are stored as epoch milliseconds
 * and the accessed flag as 0, 1 or SQL NULL.
 */
package com.zaltanor.androidnative.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CACHED_GAME.
*/
public class CachedGameDao extends AbstractDao<CachedGame, String> {

    public static final String TABLENAME = "CACHED_GAME";

    /**
     * Properties of entity CachedGame, with their column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the offsets in bindValues
         * and readEntity; the true argument marks GameUid as the primary key.
         */
        public final static Property GameUid = new Property(0, String.class, "gameUid", true, "GAME_UID");
        public final static Property Timestamp = new Property(1, Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Accessed = new Property(2, Boolean.class, "accessed", false, "ACCESSED");
    }


    public CachedGameDao(DaoConfig config) {
        super(config);
    }
    
    public CachedGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIMESTAMP is NOT NULL while ACCESSED may be NULL, matching how bindValues and readEntity
        // treat the two fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHED_GAME\" (" + //
                "\"GAME_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: gameUid
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"ACCESSED\" INTEGER);"); // 2: accessed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHED_GAME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CachedGame entity) {
        // Clearing prior bindings stops a reused statement from keeping an earlier accessed value,
        // because index 3 is skipped when accessed is null and must then stay NULL.
        stmt.clearBindings();
 
        // Bind indices are 1-based while Properties ordinals are 0-based; getTimestamp().getTime()
        // requires a non-null timestamp.
        stmt.bindString(1, entity.getGameUid());
        stmt.bindLong(2, entity.getTimestamp().getTime());
 
        Boolean accessed = entity.getAccessed();
        if (accessed != null) {
            stmt.bindLong(3, accessed ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CachedGame readEntity(Cursor cursor, int offset) {
        CachedGame entity = new CachedGame( //
            cursor.getString(offset + 0), // gameUid
            new Date(cursor.getLong(offset + 1)), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // accessed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CachedGame entity, int offset) {
        entity.setGameUid(cursor.getString(offset + 0));
        entity.setTimestamp(new Date(cursor.getLong(offset + 1)));
        entity.setAccessed(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CachedGame entity, long rowId) {
        // The key is the uid itself rather than the SQLite rowid, so the generated row id is
        // ignored.
        return entity.getGameUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CachedGame entity) {
        if(entity != null) {
            return entity.getGameUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
