/*
 * Turns a ResultError into user-facing text. A known ErrorCode maps to a localized string resource
 * fetched from AppContainer's app info. Without a code, the text comes from the server's
 * ErrorResponse.
 */
package unnamed;

import com.arrontech.androidnative.R;

public class ResponseMessages {

    public static String getResponseMessage(ResultError error) {
        // Errors without an ErrorCode carry a server response instead.
        if(error.hasErrorCode()) {
            ErrorCode errorCode = error.getErrorCode();
            switch(errorCode) {
                case STATUS_OK:
                    return AppContainer.getAppInfo().getString(R.string.response_status_ok);
                case BAD_REQUEST:
                    return AppContainer.getAppInfo().getString(R.string.response_bad_request);
                case UNAUTHORIZED:
                    return AppContainer.getAppInfo().getString(R.string.response_unauthorized);
                case FORBIDDEN:
                    return  AppContainer.getAppInfo().getString(R.string.response_forbidden);
                case NOT_FOUND:
                    return AppContainer.getAppInfo().getString(R.string.response_not_found);
                case MISSING_RESPONSE:
                    return AppContainer.getAppInfo().getString(R.string.response_missing_response);
                case MISSING_DATA:
                    return AppContainer.getAppInfo().getString(R.string.error_missing_data);
                case UNEXPECTED_RESPONSE:
                    return AppContainer.getAppInfo().getString(R.string.response_unexpected);
                case SESSION_EXPIRED:
                    return AppContainer.getAppInfo().getString(R.string.response_session_expired);
                case MALFORMED_JSON:
                    return AppContainer.getAppInfo().getString(R.string.response_malformed_json);
                case SKIN_ID_NOT_SET:
                    // The only case that returns fixed English text instead of a resource.
                    return "Missing Skin id";
                case UNKNOWN_ERROR:
                    return AppContainer.getAppInfo().getString(R.string.response_unknown_error);
                case NO_ACTIVE_COUPON:
                    return AppContainer.getAppInfo().getString(R.string.error_no_active_coupon);
                case SSL_ERROR:
                    return AppContainer.getAppInfo().getString(R.string.error_ssl_problem);
                case SOCKET_ERROR:
                // Socket errors and unknown hosts both show the same no-connection message.
                case UNKNOWN_HOST:
                    return AppContainer.getAppInfo().getString(R.string.error_no_connection);
                default:
                    // Codes with no case of their own fall back to the enum constant's name.
                    return errorCode.toString();
            }
        } else {
            ErrorResponse response = error.getResponse();
            // For example, code 42 with message "Invalid input" gives "42: Invalid input".
            return response.getErrorCode() + ": " + response.getMessage();
        }
    }
}
