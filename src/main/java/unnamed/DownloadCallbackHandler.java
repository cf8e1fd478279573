/*
 * Carries download results back to a DownloadService through the message queue. onDownloadComplete
 * and onDownloadFailed pack their arguments into a Bundle under fixed keys and post a typed
 * message. onMessage later unpacks the same keys and calls notifyComplete or notifyFailed on the
 * service. The keys written and read must match.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DownloadCallbackHandler extends MessageHandler {

    private static final int DOWNLOAD_COMPLETE = 1;
    private static final int DOWNLOAD_FAILED = 2;

    /**
     * A weak reference, so queued messages do not keep the service alive. Messages that arrive
     * after the service is gone are dropped.
     */
    private final WeakReference<DownloadService> targetRef;

    DownloadCallbackHandler(DownloadService callback) {
        targetRef = new WeakReference<>(callback);
    }

    @Override
    protected void onMessage(Message msg) {
        DownloadService callback = targetRef.get();
        if (callback == null) {
            return;
        }

        Bundle data = msg.getData();
        String url = data.getString("url");
        // Both message types carry the url. The other keys depend on the type.
        switch (msg.what) {
            case DOWNLOAD_COMPLETE:
                callback.notifyComplete(
                        url, data.getString("fileUri"), data.getString("mimeType"));
                break;
            case DOWNLOAD_FAILED:
                callback.notifyFailed(url, data.getInt("reason"));
                break;
            default:
                // Only the two codes this class posts are valid. Any other code points to a
                // mismatched sender.
                throw new IllegalArgumentException("Unexpected message: " + msg.what);
        }
    }

    /**
     * Notifies the handler that a download has completed.
     *
     * @param url Original download URL.
     * @param fileUri File URI.
     * @param mimeType Media type.
     */
    void onDownloadComplete(String url, String fileUri, String mimeType) {
        // The key names here must match those read in onMessage.
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("fileUri", fileUri);
        data.putString("mimeType", mimeType);
        Message msg = obtainMessage(DOWNLOAD_COMPLETE);
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * Notifies the handler that a download failed.
     *
     * @param url Original download URL.
     * @param status Failure status code.
     */
    void onDownloadFailed(String url, int status) {
        Bundle data = new Bundle();
        data.putString("url", url);
        // The status is stored under the key "reason", which onMessage reads back.
        data.putInt("reason", status);
        Message msg = obtainMessage(DOWNLOAD_FAILED);
        msg.setData(data);
        sendMessage(msg);
    }
}
