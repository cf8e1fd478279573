/*
 * Stand-in for the outside program "configurator app": its ContentProvider (authority
 * com.zaltanor.configurator.RtgConfigurationProvider, path "configuration") tells the lobby app
 * where its server is. One row: server_url, config_uri, jackpot_animation. It points at the local
 * lobby server stand-in on 127.0.0.1; the port is the system property "lobby.port" (default 18080).
 */
package com.zaltanor.configurator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class RtgConfigurationProvider extends ContentProvider {

    public static final String AUTHORITY = "com.zaltanor.configurator.RtgConfigurationProvider";
    public static final String PATH = "configuration";
    public static final String PORT_PROPERTY = "lobby.port";
    public static final int DEFAULT_PORT = 18080;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Read on every query, so a server started later (or on another port) is found. */
    public static String serverUrl() {
        return "http://127.0.0.1:" + Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!PATH.equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"server_url", "config_uri", "jackpot_animation"}, 1);
        String server = serverUrl();
        cursor.addRow(new Object[]{server, server + "/cdn/config.json", 1});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + PATH;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
