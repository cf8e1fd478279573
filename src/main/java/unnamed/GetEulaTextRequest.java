/*
 * Calls the LOBBY method getEulaText with no arguments and gives the result the EulaText type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.settings.EulaText;

/**
 * Gets the EULA text.
 */
public class GetEulaTextRequest extends HubMethod<EulaText> {

    public GetEulaTextRequest(Callback<EulaText> callback) {
        super(EulaText.class, Hub.LOBBY, "getEulaText",
                NO_ARGUMENTS, callback);
    }
}
