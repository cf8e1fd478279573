/*
 * Calls requestNewCode on the lobby hub with a value and an int type, and parses the reply as an
 * ErrorResponse.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class RequestNewCodeRequest extends HubMethod<ErrorResponse> {

    public RequestNewCodeRequest(String value, int type, Callback<ErrorResponse> callback) {
        super(ErrorResponse.class, Hub.LOBBY, "requestNewCode", createArguments(value, type),
                callback);
    }

    /**
     * The varargs call boxes type, so a value v with type 2 sends [v, 2].
     */
    private static List<Object> createArguments(String value, int type) {
        return Arrays.asList(value, type);
    }
}
