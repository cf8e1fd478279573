/*
 * Error body that Gson maps from the JSON names HasErrors, ErrorCode and Message, also built
 * directly from a message.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("HasErrors")
    @Expose
    private Boolean hasErrors;

    @SerializedName("ErrorCode")
    @Expose
    private Long errorCode;

    @SerializedName("Message")
    @Expose
    private String message;

    public ErrorResponse() {
    }

    public ErrorResponse(String message) {
        this.message = message;
        // A message-only error counts as having errors and leaves errorCode null.
        this.hasErrors = true;
    }

    public ErrorResponse(Boolean hasErrors, Long errorCode, String message) {
        this.hasErrors = hasErrors;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Boxed, so null when the field is absent from the JSON.
     */
    public Boolean hasErrors() {
        return hasErrors;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
