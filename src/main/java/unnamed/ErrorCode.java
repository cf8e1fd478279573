/*
 * Error codes that mix HTTP status values with negative app-side codes.
 */
package unnamed;

@SuppressWarnings("unused")
public enum ErrorCode {
    STATUS_OK(200),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    MISSING_RESPONSE(-1),
    MISSING_DATA(-2),
    UNEXPECTED_RESPONSE(-3),
    SESSION_EXPIRED(-4),
    MALFORMED_JSON(-5),
    SKIN_ID_NOT_SET(-6),
    RESTART_NEEDED(-7),
    NO_ACTIVE_COUPON(-8),
    SSL_ERROR(-9),
    SOCKET_ERROR(-10),
    UNKNOWN_HOST(-11),
    UNKNOWN_ERROR(Integer.MIN_VALUE);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over all constants; an unmatched code falls back, so fromCode(401) gives
     * UNAUTHORIZED while fromCode(500) gives MISSING_RESPONSE.
     */
    public static ErrorCode fromCode(int code) {
        ErrorCode[] values = ErrorCode.values();

        for (ErrorCode errorCode : values) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return MISSING_RESPONSE;
    }
}
