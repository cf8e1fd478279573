/*
 * Wraps a database Cursor that holds download rows and reads the current row's status, id, uri,
 * local_uri, media_type and reason columns by name. Callers position it with moveToFirst or
 * moveToNext before reading, and close releases the underlying cursor.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;

public class DownloadCursor implements Closeable {

    private final Cursor cursor;

    public DownloadCursor(Cursor cursor) {
        // Rejects null at construction so no getter has to check.
        if(cursor == null) {
            throw new NullPointerException("Cursor cannot be null");
        }
        this.cursor = cursor;
    }

    @Override
    public void close() {
        this.cursor.close();
    }

    public int getStatus() {
        // Each getter looks up its column index by name on every call.
        return this.cursor.getInt(this.cursor.getColumnIndex("status"));
    }

    public boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    public Long getId() {
        return Long.valueOf(this.cursor.getLong(this.cursor.getColumnIndex("_id")));
    }

    public String getUri() {
        return this.cursor.getString(this.cursor.getColumnIndex("uri"));
    }

    public String getLocalUri() {
        return this.cursor.getString(this.cursor.getColumnIndex("local_uri"));
    }

    public String getMediaType() {
        return this.cursor.getString(this.cursor.getColumnIndex("media_type"));
    }

    public int getReason() {
        return this.cursor.getInt(this.cursor.getColumnIndex("reason"));
    }
}
