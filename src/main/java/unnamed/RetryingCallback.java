package unnamed;

/**
 * Resends a clone of the call up to maxRetries times on a failure or an HTTP status of 400 or
 * higher, then passes the final result on.
 */
public abstract class RetryingCallback<T> implements NetworkCallback<T> {
    protected final Logger log = AppLogger.getLogger(getClass());
    private final Request<T> call;
    private int maxRetries = 1;
    private int retryCount = 0;

    public RetryingCallback(Request<T> call, int maxRetries) {
        this.call = call;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onResponse(Request<T> request, Response<T> response) {
        // The post-increment compares first: with maxRetries 1, the first error retries and the
        // second is handled.
        if (isErrorResponse(response) && retryCount++ < maxRetries) {
            this.retry();
        } else {
            handleResponse(request, response);
        }
    }

    @Override
    public void onFailure(Request<T> request, Throwable throwable) {
        log.e(throwable.getMessage());
        if (retryCount++ < maxRetries) {
            this.retry();
        } else {
            handleFailure(request, throwable);
        }
    }

    private void retry() {
        log.d("Retrying API Call -  (" + retryCount + " / " + maxRetries + ")");
        //noinspection unchecked
        call.clone().enqueue(this);
    }

    private boolean isErrorResponse(Response response) {
        return response.getStatusCode() >= 400;
    }

    public void handleResponse(Request<T> request, Response<T> response) {
    };

    public void handleFailure(Request<T> request, Throwable throwable) {
    };
}
