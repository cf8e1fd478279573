/*
 * Builds a LOBBY hub call to GetCurrencies with CurrencySet as its result type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.currencies.Currencies;

import java.util.Arrays;
import java.util.List;

/**
 * Gets the currency list.
 */
public class GetCurrenciesRequest extends HubMethod<Currencies> {
    public GetCurrenciesRequest(int id, Callback<Currencies> callback) {
        super(Currencies.class, Hub.LOBBY, "GetCurrencies", buildParams(id), callback);

    }

    private static List<Object> buildParams(int id) {
        // The id is boxed and sent as the only positional argument.
        return Arrays.asList(new Object[]{id});
    }
}
