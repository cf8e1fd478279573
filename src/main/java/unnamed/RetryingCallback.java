/*
 * Wraps a Retrofit callback so that an HTTP status of 400 or above, or a transport failure,
 * resends a clone of the original call at once. Once maxRetries is used up, the outcome goes to
 * handleResponse or handleFailure. Both do nothing unless a subclass overrides them.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RetryingCallback<T> implements retrofit2.Callback<T> {
    protected final Logger log = AppLogger.getLogger(getClass());
    private final Call<T> call;
    private int maxRetries = 1;
    private int retryCount = 0;

    public RetryingCallback(Call<T> call, int maxRetries) {
        this.call = call;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onResponse(Call<T> request, Response<T> response) {
        // Error responses and failures share one counter, which is incremented after the
        // comparison. With maxRetries 1, the first error retries (0 < 1) and the second is handed
        // on (1 < 1 is false).
        if (isErrorResponse(response) && retryCount++ < maxRetries) {
            this.retry();
        } else {
            handleResponse(request, response);
        }
    }

    @Override
    public void onFailure(Call<T> request, Throwable throwable) {
        log.error(throwable.getMessage());
        if (retryCount++ < maxRetries) {
            this.retry();
        } else {
            handleFailure(request, throwable);
        }
    }

    private void retry() {
        log.debug("Retrying API Call -  (" + retryCount + " / " + maxRetries + ")");
        //noinspection unchecked
        call.clone().enqueue(this);
    }

    private boolean isErrorResponse(Response response) {
        return response.code() >= 400;
    }

    public void handleResponse(Call<T> request, Response<T> response) {
    };

    public void handleFailure(Call<T> request, Throwable throwable) {
    };
}
