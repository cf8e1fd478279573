package unnamed;

public class ErrorHandler {
    private static final NetworkMonitor logger = AppServices.getNotifications();

    /**
     * A null view makes this a no-op.
     */
    public static void handleError(ErrorView view, ApiResponse response) {
        if (view == null) {
            return;
        }

        if (response.hasErrorCode()) {
            ErrorType error = response.getErrorCode();

            // Network-type errors while the monitor reports no connection become a retry prompt
            // instead of an error message.
            if ((ErrorType.UNKNOWN_ERROR == error || ErrorType.MISSING_RESPONSE == error || ErrorType.UNKNOWN_HOST == error)
                    && !logger.isAvailable()) {
                view.showRetry();
                return;
            }
        }

        view.showError(response);
    }
}
