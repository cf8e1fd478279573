/*
 * Routes a result error to a view. Network-type errors (unknown, missing response, unknown host)
 * show a retry prompt while the network monitor reports no connection; every other case shows the
 * error. A null view is ignored.
 */
package unnamed;

public class ErrorHandler {
    private static final NetworkMonitor logger = AppContainer.getNetworkMonitor();

    public static void handleError(ErrorView view, ResultError response) {
        if (view == null) {
            return;
        }

        if (response.hasErrorCode()) {
            ErrorCode error = response.getErrorCode();

            if ((ErrorCode.UNKNOWN_ERROR == error || ErrorCode.MISSING_RESPONSE == error || ErrorCode.UNKNOWN_HOST == error)
                    && !logger.isAvailable()) {
                view.showRetry();
                return;
            }
        }

        view.showError(response);
    }
}
