/*
 * Downloads files through Android's DownloadManager, keeping one DownloadRecord and one set of
 * waiting callbacks per URL. download (for a new URL), cancel and cancelAll hand requests to the
 * DownloadHandler. Package-private steps such as getState, enqueue, cancelDownload and
 * onDownloadComplete query or change DownloadManager rows and the downloads map. Completion
 * broadcasts arrive through CompletionReceiver, which is registered in the constructor before the
 * handler is started. notifyComplete and notifyFailed take a URL's callbacks out of
 * pendingCallbacks before calling them, so each registered callback hears at most one outcome per
 * request.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadService extends DependencyManager implements DownloadApi {

    private final DownloadCallbackHandler notifier = new DownloadCallbackHandler(this);
    private final DownloadHandler controller = new DownloadHandler(this);
    private final CompletionReceiver completionReceiver = new CompletionReceiver();
    /**
     * Callbacks waiting per URL, accessed only inside synchronized(pendingCallbacks) in this
     * class; a key's presence marks that a request for that URL has been passed to the controller.
     */
    private final Map<String, ArraySet<DownloadCallback>> pendingCallbacks = new HashMap<>();
    /**
     * Latest known DownloadManager row per URL, filled by getState and enqueue and dropped by
     * removeDownload.
     */
    private final Map<String, DownloadRecord> downloads = new HashMap<>();

    private final SoundSettings networkConfig;
    private final Application app;
    private final File externalDir;
    private final DownloadManager downloadManager;

    public DownloadService(Application app, SoundSettings networkConfig) {
        super(networkConfig);
        this.app = app;
        this.networkConfig = networkConfig;
        externalDir = app.getExternalFilesDir(null);
        downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        app.registerReceiver(completionReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        controller.requestStart();
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        notifyUpdate(ready);
    }

    @Override
    public void load() {
    }

    @Override
    public void download(String url, String path, DownloadCallback callback) {
        checkReady();
        // Takes the cellular setting from networkConfig and never requires the device to be idle.
        download(url, path, networkConfig.isAllowCellularDownloads(), false, callback);
    }

    @Override
    public void download(String url, String path, boolean allowCell, boolean allowIdle,
                         DownloadCallback callback) {
        synchronized (pendingCallbacks) {
            ArraySet<DownloadCallback> cbacks = pendingCallbacks.get(url);
            // Only the first caller for a URL starts a request; later callers just join its
            // callback set, so their path and network flags are ignored. For example, two calls
            // for one URL with different paths download once, to the first path, and both
            // callbacks get that result.
            if (cbacks == null) {
                cbacks = new ArraySet<>();
                pendingCallbacks.put(url, cbacks);
                controller.requestDownload(url, path, allowCell, allowIdle);
            }
            cbacks.add(callback);
        }
    }

    @Override
    public void cancel(String id) {
        controller.requestCancel(id);
    }

    @Override
    public void cancelAll() {
        controller.requestCancelAll();
    }

    void getState() {
        // An unfiltered Query lists every download visible to this app, which is used to rebuild
        // the downloads map.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try (DownloadCursor downloadCursor = new DownloadCursor(cursor)) {
            if (downloadCursor.moveToFirst()) {
                do {
                    DownloadRecord dr = new DownloadRecord(downloadCursor);
                    switch (dr.status) {
                        // invalid or failed entries are dropped
                        case 0:
                        case DownloadManager.STATUS_FAILED:
                            downloadManager.remove(dr.downloadId);
                            break;
                        default:
                            String uri = downloadCursor.getUri();
                            if (downloads.get(uri) == null) {
                                downloads.put(uri, dr);
                            } else { // duplicate, clear it
                                downloadManager.remove(dr.downloadId);
                            }
                            break;
                    }
                } while (downloadCursor.moveToNext());
            }
        }
    }

    void enqueue(String url, String destDir, boolean allowCellular, boolean requiresIdle) {
        // An existing record is checked first: checkDownloaded returns true when the download is
        // still in progress or has just been reported complete, and then nothing new is queued.
        DownloadRecord dr = downloads.get(url);
        if (dr != null) {
            boolean handled = checkDownloaded(dr, url);
            if (handled) {
                return;
            }
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = buildRequest(uri);
        if (request == null) {
            // Failures before enqueue pass 0 as the reason; 0 matches no DownloadManager ERROR_
            // constant, so toErrorCode maps it to ERROR_UNKNOWN.
            notifier.onDownloadFailed(url, 0);
            return;
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        try {
            FileUtils.ensureDirectory(new File(externalDir, destDir), true);
        } catch (IOException e) {
            logger.error("Unable to prepare dest dir: " + destDir, e);
            notifier.onDownloadFailed(url, 0);
            return;
        }

        try {
            // The file keeps the URL's last path segment under destDir: a URL ending in
            // /pack/a.zip with destDir games is saved as games/a.zip in the external files dir.
            String localPath = destDir + File.separator + uri.getLastPathSegment();
            request.setDestinationInExternalFilesDir(app, null, localPath);
        } catch (IllegalStateException e) {
            logger.error("Unable to create Download Request", e);
            notifier.onDownloadFailed(url, 0);
            return;
        }

        request.setVisibleInDownloadsUi(false);
        // Allowing cellular means Wi-Fi or mobile; otherwise the download uses Wi-Fi only.
        request.setAllowedNetworkTypes(allowCellular ? DownloadManager.Request.NETWORK_WIFI |
        DownloadManager.Request.NETWORK_MOBILE : DownloadManager.Request.NETWORK_WIFI);
        // setRequiresDeviceIdle exists only from API 24, so older devices ignore requiresIdle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(requiresIdle);
        }

        long id = downloadManager.enqueue(request);
        // The new record holds only the id; path, media type and status are filled in once a
        // cursor row for it is read.
        downloads.put(url, new DownloadRecord(id));
    }

    private DownloadManager.Request buildRequest(Uri uri) {
        try {
            // DownloadManager.Request rejects URIs that are not HTTP or HTTPS with
            // IllegalArgumentException; returning null tells enqueue to fail the URL.
            return new DownloadManager.Request(uri);
        } catch (IllegalArgumentException e) {
            logger.error("Cannot create Request with uri: " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Removes the download and fails every waiting callback with CANCELED.
     */
    void cancelDownload(String uri) {
        DownloadRecord dr = downloads.get(uri);
        if (dr == null) {
            return;
        }
        removeDownload(dr.downloadId, uri, true);
    }

    void cancelAllDownloads() {
        Set<String> uris = downloads.keySet();
        if (uris.isEmpty()) {
            return;
        }
        // Keys are copied to an array first because removeDownload deletes from downloads, which
        // would break iteration over the live keySet view.
        String[] urlArray = uris.toArray(new String[uris.size()]);
        for (String uri : urlArray) {
            DownloadRecord dr = downloads.get(uri);
            removeDownload(dr.downloadId, uri, true);
        }
    }

    void onDownloadComplete(long downId) {
        // Looks up the finished download by id, then maps it back to a URL through the cursor's
        // URI; downloads with no record are ignored.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try (DownloadCursor downloadCursor = new DownloadCursor(cursor)) {
            if (downloadCursor.moveToFirst()) {
                String uri = downloadCursor.getUri();
                DownloadRecord dr = downloads.get(uri);
                if (dr != null) {
                    dr.update(downloadCursor);
                    switch (dr.status) {
                        // On success the record is kept, so a later enqueue of the same URL
                        // reports the existing file through checkDownloaded instead of downloading
                        // again.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            dr.update(downloadCursor);
                            notifier.onDownloadComplete(uri, dr.path, dr.uri);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // The cursor's reason code is passed on, then the row and record are
                            // dropped without CANCELED callbacks, so a later request starts a new
                            // download.
                            notifier.onDownloadFailed(uri, downloadCursor.getReason());
                            removeDownload(downId, uri, false);
                            break;
                        default:
                            logger.error("Unexpected download status: " + dr.status);
                            notifier.onDownloadFailed(uri, 0);
                            removeDownload(downId, uri, false);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns true when no new request is needed: the download is pending, paused or running, or
     * it succeeded and its file still exists, in which case completion is reported at once. Every
     * other status removes the old row and record and returns false, so enqueue queues a fresh
     * download.
     */
    private boolean checkDownloaded(DownloadRecord dr, String url) {
        switch (dr.status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_RUNNING:
                return true;
            case DownloadManager.STATUS_SUCCESSFUL:
                boolean uriValid = FileUtils.fileUriExists(app, dr.path);
                if (uriValid) {
                    notifier.onDownloadComplete(url, dr.path, dr.uri);
                    return true;
                }
                logger.info("Downloaded file doesn't exist, downloading again " + url);
                removeDownload(dr.downloadId, url, false);
                return false;
            case DownloadManager.STATUS_FAILED:
                logger.info("Failed download of " + url + "\nTrying again");
                removeDownload(dr.downloadId, url, false);
                return false;
            case 0:
                logger.info("Invalid id for url " + url);
                removeDownload(dr.downloadId, url, false);
                return false;
            default:
                logger.info("Unknown status " + dr.status + ", retrying " + url);
                removeDownload(dr.downloadId, url, false);
                return false;
        }
    }

    /**
     * Always removes the DownloadManager row and the URL's record; with callback true it also
     * fails each waiting callback with CANCELED while holding the pendingCallbacks lock.
     */
    private void removeDownload(long downId, String uri, boolean callback) {
        downloadManager.remove(downId);
        if (callback) {
            synchronized (pendingCallbacks) {
                ArraySet<DownloadCallback> callbacks = pendingCallbacks.get(uri);
                if (callbacks != null) {
                    pendingCallbacks.remove(uri);
                    for (DownloadCallback cbak : callbacks) {
                        cbak.onFailed(uri, DownloadError.CANCELED);
                    }
                }
            }
        }
        downloads.remove(uri);
    }

    /**
     * Maps DownloadManager failure reasons to DownloadError; any other value, such as 0 or an HTTP
     * status code given as the reason, becomes ERROR_UNKNOWN. CANCELED and
     * ERROR_INCORRECT_PROTOCOL are never produced here.
     */
    private static DownloadError toErrorCode(int code) {
        switch (code) {
            case DownloadManager.ERROR_CANNOT_RESUME:
                return DownloadError.ERROR_CANNOT_RESUME;
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return DownloadError.ERROR_DEVICE_NOT_FOUND;
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return DownloadError.ERROR_FILE_ALREADY_EXISTS;
            case DownloadManager.ERROR_FILE_ERROR:
                return DownloadError.ERROR_FILE_ERROR;
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return DownloadError.ERROR_HTTP_DATA_ERROR;
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return DownloadError.ERROR_INSUFFICIENT_SPACE;
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return DownloadError.ERROR_TOO_MANY_REDIRECTS;
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                return DownloadError.ERROR_UNHANDLED_HTTP_CODE;
            default:
                return DownloadError.ERROR_UNKNOWN;
        }
    }

    void notifyComplete(String url, String path, String mimeType) {
        synchronized (pendingCallbacks) {
            // Removing the set before calling back means each callback fires at most once, and the
            // next download() for this URL starts a new request.
            ArraySet<DownloadCallback> cbacks = pendingCallbacks.remove(url);
            if (cbacks == null) {
                return;
            }
            for (DownloadCallback cbak : cbacks) {
                cbak.onComplete(url, path, mimeType);
            }
        }
    }

    void notifyFailed(String url, int error) {
        synchronized (pendingCallbacks) {
            ArraySet<DownloadCallback> cbacks = pendingCallbacks.remove(url);
            if (cbacks == null) {
                return;
            }
            for (DownloadCallback cbak : cbacks) {
                cbak.onFailed(url, toErrorCode(error));
            }
        }
    }

    /**
     * Snapshot of one DownloadManager row; path holds its local URI and uri holds its media type.
     */
    class DownloadRecord {
        long downloadId;
        String path;
        String uri;
        int status;

        DownloadRecord(long downloadId) {
            this.downloadId = downloadId;
        }

        DownloadRecord(DownloadCursor cursor) {
            update(cursor);
        }

        void update(DownloadCursor cursor) {
            downloadId = cursor.getId();
            path = cursor.getLocalUri();
            uri = cursor.getMediaType();
            status = cursor.getStatus();
        }
    }

    class CompletionReceiver extends BroadcastReceiver {

        private CompletionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // -1 is the default returned when the intent carries no download id extra.
                if (downloadId == -1) {
                    logger.warn("Invalid download ID");
                    return;
                }
                controller.requestCancelById(downloadId);
            }
        }
    }
}
