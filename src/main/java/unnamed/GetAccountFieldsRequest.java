/*
 * Calls the LOBBY method GetAccountFields with no arguments and gives the result the AccountFields
 * type.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.accountfields.AccountFields;

/**
 * Gets the account fields.
 */
public class GetAccountFieldsRequest extends HubMethod<AccountFields> {
    public GetAccountFieldsRequest(Callback<AccountFields> callback) {
        super(AccountFields.class, Hub.LOBBY, "GetAccountFields",
                NO_ARGUMENTS, callback);
    }
}
