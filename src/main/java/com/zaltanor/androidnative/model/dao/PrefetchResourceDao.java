/*
 * Maps PrefetchResource objects to rows of PREFETCH_RESOURCE and back for greenDAO's AbstractDao,
 * which calls these overrides during insert, load and update. Column positions are shared by three
 * places: the Properties ordinals, the bind indexes in bindValues (ordinal plus one) and the
 * cursor offsets in readEntity, so adding or moving a column means changing all three together.
 * The table is created and dropped through the static methods, which take the database handle
 * directly.
 */
package com.zaltanor.androidnative.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PREFETCH_RESOURCE.
 */
public class PrefetchResourceDao extends AbstractDao<PrefetchResource, Long> {

    public static final String TABLENAME = "PREFETCH_RESOURCE";

    /**
     * Properties of entity PrefetchResource, with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GameUid = new Property(1, String.class, "gameUid", false, "GAME_UID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property FileUri = new Property(3, String.class, "fileUri", false, "FILE_URI");
        public final static Property MimeType = new Property(4, String.class, "mimeType", false, "MIME_TYPE");
    }

    public PrefetchResourceDao(DaoConfig config) {
        super(config);
    }

    public PrefetchResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PREFETCH_RESOURCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GAME_UID\" TEXT NOT NULL ," + // 1: gameUid
                "\"URL\" TEXT NOT NULL ," + // 2: url
                "\"FILE_URI\" TEXT," + // 3: fileUri
                "\"MIME_TYPE\" TEXT);"); // 4: mimeType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREFETCH_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PrefetchResource entity) {
        // The statement is reused across inserts, so old values are cleared first; a nullable
        // field skipped below is then bound as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the slot NULL, so SQLite assigns the next autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null checks here: gameUid and url must be set before insert, since
        // SQLiteStatement.bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getGameUid());
        stmt.bindString(3, entity.getUrl());

        String fileUri = entity.getFileUri();
        if (fileUri != null) {
            stmt.bindString(4, fileUri);
        }
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(5, mimeType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PrefetchResource readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity from the row; the NOT NULL columns at offsets 1 and 2 are read
        // without an isNull check.
        return new PrefetchResource( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // gameUid
                cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileUri
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // mimeType
        );
    }

    @Override
    public void readEntity(Cursor cursor, PrefetchResource entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameUid(cursor.getString(offset + 1));
        entity.setUrl(cursor.getString(offset + 2));
        entity.setFileUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMimeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(PrefetchResource entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PrefetchResource entity) {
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
