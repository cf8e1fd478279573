/*
 * A failure from either a server ErrorResponse or an ErrorCode; each constructor sets one and
 * leaves the other null, and hasErrorCode tells which.
 */
package unnamed;

public class ResultError {

    private ErrorResponse response;
    private ErrorCode errorCode;

    public ResultError(ErrorResponse response) {
        this.response = response;
    }

    public ResultError(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorResponse getResponse() {
        return response;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public boolean hasErrorCode() {
        return errorCode != null;
    }

    public static ResultError fromStatusCode(int statusCode) {
        // Unknown statuses fall back as in ErrorCode.fromCode, so 500 gives MISSING_RESPONSE.
        return new ResultError(ErrorCode.fromCode(statusCode));
    }

    public static ResultError fromMessage(String message) {
        // Wraps the message in an ErrorResponse that has hasErrors set to true.
        return new ResultError(new ErrorResponse(message));
    }
}
