/*
 * Stand-in for the device's download service (android.app.DownloadManager and the system's
 * DownloadProvider behind it). Robolectric's own ShadowDownloadManager only records requests; this
 * shadow also does the work: each enqueued request is fetched over HTTP (from the local lobby
 * server stand-in) on a worker thread, written to its destination file, marked successful (or
 * failed, with the HTTP status as reason) and announced with ACTION_DOWNLOAD_COMPLETE +
 * EXTRA_DOWNLOAD_ID, posted to the main looper as the system delivers it. query() returns the
 * DownloadManager columns (_id, uri, local_uri, local_filename, media_type, status, reason, sizes).
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
package com.zaltanor.lobbyserver;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(DownloadManager.class)
public class ShadowDownloadManagerStandIn extends ShadowDownloadManager {

    private static final String[] COLUMNS = {
        DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, "local_filename",
        DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
        DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
        DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_DESCRIPTION, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP};

    private static final Map<Long, Download> downloads = new TreeMap<>();
    private static ExecutorService worker;
    private static int running;

    /** One download as the system's DownloadProvider keeps it. */
    private static class Download {
        long id;
        String uri;
        File file;
        String title;
        String description;
        int status = DownloadManager.STATUS_PENDING;
        int reason;
        String mediaType;
        long total = -1;
        long soFar;
        long modified = System.currentTimeMillis();
        boolean removed;
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest shadowRequest = Shadow.extract(request);
        Download d = new Download();
        d.id = id;
        d.uri = shadowRequest.getUri().toString();
        Uri destination = shadowRequest.getDestination();
        Application app = RuntimeEnvironment.getApplication();
        // With no destination, the file goes under the app's own cache directory, whereas the
        // system keeps such downloads in its download provider's storage, outside the app's cache.
        d.file = destination != null && destination.getPath() != null ? new File(destination.getPath())
            : new File(new File(app.getCacheDir(), "downloads"), id + "-" + shadowRequest.getUri().getLastPathSegment());
        d.title = shadowRequest.getTitle() == null ? null : shadowRequest.getTitle().toString();
        d.description = shadowRequest.getDescription() == null ? null : shadowRequest.getDescription().toString();
        shadowRequest.setStatus(DownloadManager.STATUS_PENDING);
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (downloads) {
            downloads.put(id, d);
            running++;
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "download-manager-stand-in");
                    t.setDaemon(true);
                    return t;
                });
            }
            worker.execute(() -> fetch(d, shadowRequest, app, main));
        }
        return id;
    }

    private static void fetch(Download d, ShadowRequest shadowRequest, Application app, Handler main) {
        try {
            setStatus(d, shadowRequest, DownloadManager.STATUS_RUNNING, 0);
            HttpURLConnection connection = (HttpURLConnection) new URL(d.uri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any non-2xx response fails at once, with the HTTP status as reason; the system
            // instead retries some failures, such as server-unavailable responses, and reports the
            // download as paused while it waits.
            if (code / 100 != 2) {
                connection.disconnect();
                setStatus(d, shadowRequest, DownloadManager.STATUS_FAILED, code);
            } else {
                String type = connection.getContentType();
                File parent = d.file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long count = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(d.file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; count += n) {
                        out.write(buffer, 0, n);
                    }
                }
                // Sizes are set only after the whole body is written, so a running download shows
                // total -1 and 0 bytes so far, unlike the system, which updates progress during
                // the transfer.
                synchronized (downloads) {
                    d.mediaType = type == null ? null : type.split(";")[0].trim();
                    d.total = count;
                    d.soFar = count;
                    shadowRequest.setTotalSize(count);
                    shadowRequest.setBytesSoFar(count);
                }
                setStatus(d, shadowRequest, DownloadManager.STATUS_SUCCESSFUL, 0);
            }
        } catch (IOException e) {
            setStatus(d, shadowRequest, DownloadManager.STATUS_FAILED, DownloadManager.ERROR_HTTP_DATA_ERROR);
        } finally {
            synchronized (downloads) {
                if (!d.removed) {
                    Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .setPackage(app.getPackageName())
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d.id);
                    main.post(() -> app.sendBroadcast(done));
                }
                running--;
                downloads.notifyAll();
            }
        }
    }

    private static void setStatus(Download d, ShadowRequest shadowRequest, int status, int reason) {
        synchronized (downloads) {
            d.status = status;
            d.reason = reason;
            d.modified = System.currentTimeMillis();
            shadowRequest.setStatus(status);
        }
    }

    /** Removes the downloads and deletes their files, as the system does. */
    @Implementation
    protected int remove(long... ids) {
        super.remove(ids);
        int count = 0;
        synchronized (downloads) {
            for (long id : ids) {
                Download d = downloads.remove(id);
                if (d != null) {
                    d.removed = true;
                    d.file.delete();
                    count++;
                }
            }
        }
        return count;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = field(query, "mIds");
        Integer statusFlags = field(query, "mStatusFlags");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        synchronized (downloads) {
            // Rows come in ascending id order, and only the id and status filters are applied; the
            // query's sort order and its other filters are ignored, whereas the system sorts by
            // last-modified time, newest first, by default.
            for (Download d : downloads.values()) {
                if (ids != null && !contains(ids, d.id) || statusFlags != null && (statusFlags & d.status) == 0) {
                    continue;
                }
                boolean done = d.status == DownloadManager.STATUS_SUCCESSFUL;
                cursor.addRow(new Object[]{d.id, d.uri, done ? Uri.fromFile(d.file).toString() : null, done ? d.file.getPath() : null,
                    d.mediaType, d.status, d.reason, d.total, d.soFar, d.title, d.description, d.modified});
            }
        }
        return cursor;
    }

    /** Test hook: waits until every enqueued download has finished (its completion broadcast is then posted to the main looper). */
    public static boolean awaitDownloads(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (downloads) {
            while (running > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                downloads.wait(left);
            }
        }
        return true;
    }

    @Resetter
    public static void reset() {
        ShadowDownloadManager.reset();
        synchronized (downloads) {
            downloads.clear();
        }
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
