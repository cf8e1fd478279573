/*
 * Maps SearchData objects to rows of SEARCH_DATA and back for greenDAO's AbstractDao, which calls
 * these overrides during insert, load and update. The timestamp is stored as epoch milliseconds in
 * an INTEGER column and rebuilt as a Date on read, while the boxed Integer and String fields
 * become SQL NULL when null. Column positions are shared by the Properties ordinals, the bind
 * indexes in bindValues (ordinal plus one) and the cursor offsets in readEntity, so a column
 * change must touch all three.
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
 * DAO for table SEARCH_DATA.
 */
public class SearchDataDao extends AbstractDao<SearchData, Long> {

    public static final String TABLENAME = "SEARCH_DATA";

    /**
     * Properties of entity SearchData, with their column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Date, though the column holds a long; the conversion is done by hand in
         * bindValues and readEntity.
         */
        public final static Property Timestamp = new Property(1, Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property StringId = new Property(3, String.class, "stringId", false, "STRING_ID");
        public final static Property IntegerId = new Property(4, Integer.class, "integerId", false, "INTEGER_ID");
        public final static Property Color = new Property(5, Integer.class, "color", false, "COLOR");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
    }

    public SearchDataDao(DaoConfig config) {
        super(config);
    }

    public SearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false the statement fails if
        // the table is there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"STRING_ID\" TEXT," + // 3: stringId
                "\"INTEGER_ID\" INTEGER," + // 4: integerId
                "\"COLOR\" INTEGER," + // 5: color
                "\"TITLE\" TEXT);"); // 6: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchData entity) {
        // Clears values left from the previous insert, so each nullable field skipped below ends
        // up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Throws NullPointerException if the timestamp is null; otherwise a Date 1000 ms after the
        // epoch is stored as 1000.
        stmt.bindLong(2, entity.getTimestamp().getTime());
        stmt.bindLong(3, entity.getType());

        String stringId = entity.getStringId();
        if (stringId != null) {
            stmt.bindString(4, stringId);
        }
        Integer integerId = entity.getIntegerId();
        if (integerId != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt,
            // so any int value, for example 7 stored as 7L, returns unchanged.
            stmt.bindLong(5, integerId);
        }
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(6, color);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchData readEntity(Cursor cursor, int offset) {
        // Builds a new entity; the timestamp and type columns are NOT NULL, so they are read
        // without an isNull check.
        return new SearchData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                new Date(cursor.getLong(offset + 1)), // timestamp
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stringId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // integerId
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // color
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // title
        );
    }

    @Override
    public void readEntity(Cursor cursor, SearchData entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same order and with the
        // same null handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(new Date(cursor.getLong(offset + 1)));
        entity.setType(cursor.getInt(offset + 2));
        entity.setStringId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntegerId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchData entity, long rowId) {
        // Keeps the id assigned by SQLite on the entity, so later updates and deletes by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchData entity) {
        if (entity != null) {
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
