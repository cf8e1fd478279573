/*
 * Builds a LOBBY createPlayer call from a RegistrationDetails object, with RegisterResponse as its
 * result type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.RegisterResponse;
import com.zaltanor.androidnative.model.api.user.RegistrationDetails;

import java.util.Arrays;
import java.util.List;

public class RegisterPlayerRequest extends HubMethod<RegisterResponse> {
    /**
     * Registers a new player.
     */
    public RegisterPlayerRequest(Callback<RegisterResponse> callback, RegistrationDetails details) {
        super(RegisterResponse.class, Hub.LOBBY, "createPlayer",
                buildParams(details), callback);
    }

    private static List<Object> buildParams(RegistrationDetails details) {
        // This gives five positional arguments: username, password, affiliate id and birth date
        // read from the details, then the whole details object as the fifth argument.
        return Arrays.asList(
                details.getUsername(),
                details.getPassword(),
                details.getAffiliateId(),
                details.getBirthDate(),
                details);
    }
}
