/*
 * Maps UserActivityData objects to rows of USER_ACTIVITY_DATA for greenDAO's AbstractDao. The
 * table holds only its autoincrement _id, so every bind and read below deals with that single
 * column at cursor position 0 and bind index 1.
 */
package com.zaltanor.androidnative.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_ACTIVITY_DATA.
 */
public class UserActivityDataDao extends AbstractDao<UserActivityData, Long> {

    public static final String TABLENAME = "USER_ACTIVITY_DATA";

    /**
     * Properties of entity UserActivityData, with their column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public UserActivityDataDao(DaoConfig config) {
        super(config);
    }

    public UserActivityDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The only column is the key; with ifNotExists true an existing table is left alone.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACTIVITY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACTIVITY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserActivityData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter NULL after clearBindings, so an insert gets a new
        // autoincrement id; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the isNull check
        // makes a NULL key read as null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserActivityData readEntity(Cursor cursor, int offset) {
        return new UserActivityData(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, UserActivityData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(UserActivityData entity, long rowId) {
        // Writes the new row id back onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserActivityData entity) {
        if (entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
