/*
 * Serialises requests to a DownloadService through a message queue. The request methods pack
 * arguments into Bundles and post typed messages. onMessage unpacks them and calls the matching
 * service method, so these service calls happen one at a time as messages are handled. The service
 * is held weakly, so pending messages are dropped once it is gone.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DownloadHandler extends MessageHandler {

    /**
     * Message codes. Each request method sets one and onMessage switches on it, so the two sides
     * must use the same values.
     */
    private static final int START = 1;
    private static final int DOWNLOAD = 2;
    private static final int CANCEL = 3;
    private static final int CANCEL_ALL = 4;
    private static final int COMPLETE = 5;

    private final WeakReference<DownloadService> targetRef;

    DownloadHandler(DownloadService downloader) {
        super("DownloadHandler");
        targetRef = new WeakReference<>(downloader);
    }

    @Override
    protected void onMessage(Message msg) {
        DownloadService downloader = targetRef.get();
        if (downloader == null) {
            return;
        }

        Bundle data = msg.getData();
        switch (msg.what) {
            case START:
                // START only calls getState. Any result is discarded here.
                downloader.getState();
                break;
            case DOWNLOAD:
                // The Bundle keys must match those written in requestDownload.
                downloader.enqueue(
                        data.getString("url"),
                        data.getString("destDir"),
                        data.getBoolean("allowCellular"),
                        data.getBoolean("downloadWhenIdle"));
                break;
            case CANCEL:
                downloader.cancelDownload(data.getString("url"));
                break;
            case CANCEL_ALL:
                downloader.cancelAllDownloads();
                break;
            case COMPLETE:
                downloader.onDownloadComplete(data.getLong("id"));
                break;
            default:
                // Unknown codes throw, since only this class posts to the handler.
                throw new IllegalArgumentException("Unexpected message: " + msg.what);
        }
    }

    void requestStart() {
        sendMessageWhat(START);
    }

    /**
     * Enqueue a download request.
     *
     * @param url resource URL.
     * @param destDir Destination folder.
     */
    void requestDownload(String url, String destDir, boolean allowCellular, boolean downloadWhenIdle) {
        // The two flags are passed through unchanged for the service to apply in enqueue.
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("destDir", destDir);
        data.putBoolean("allowCellular", allowCellular);
        data.putBoolean("downloadWhenIdle", downloadWhenIdle);
        Message msg = obtainMessage(DOWNLOAD);
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * @param url Download url.
     */
    void requestCancel(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        Message msg = obtainMessage(CANCEL);
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * Needs no payload, so only the message code is sent.
     */
    void requestCancelAll() {
        sendMessageWhat(CANCEL_ALL);
    }

    /**
     * @param id Download id.
     */
    void requestCancelById(long id) {
        Bundle data = new Bundle();
        data.putLong("id", id);
        Message msg = obtainMessage(COMPLETE);
        msg.setData(data);
        sendMessage(msg);
    }
}
