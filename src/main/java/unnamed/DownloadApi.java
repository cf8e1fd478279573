/*
 * Contract for downloading a URL to a path. Results reach a DownloadCallback either as completion
 * with the saved path and MIME type or as failure with a DownloadError, and downloads can be
 * cancelled one at a time or all at once.
 */
package unnamed;

public interface DownloadApi extends Observable {

    enum DownloadError {
        CANCELED,
        ERROR_CANNOT_RESUME,
        ERROR_INCORRECT_PROTOCOL,
        ERROR_DEVICE_NOT_FOUND,
        ERROR_FILE_ALREADY_EXISTS,
        ERROR_FILE_ERROR,
        ERROR_HTTP_DATA_ERROR,
        ERROR_INSUFFICIENT_SPACE,
        ERROR_TOO_MANY_REDIRECTS,
        ERROR_UNHANDLED_HTTP_CODE,
        ERROR_UNKNOWN
    }

    interface DownloadCallback {

        void onComplete(String url, String path, String mimeType);

        void onFailed(String url, DownloadError reason);
    }

    void download(String url, String path, DownloadCallback callback);

    void download(String url, String path, boolean allowCellular, boolean allowIdle,
                  DownloadCallback callback);

    void cancel(String id);

    void cancelAll();
}
