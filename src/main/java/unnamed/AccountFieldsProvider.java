/*
 * Contract for account form data: it maps country, state and currency display names to their ids
 * and supplies field details for the login and sign-up forms. It also validates a field value for
 * one of those two actions, as named by AccountAction. It extends Observable.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.model.api.accountfields.FieldDetail;

import java.util.Set;

public interface AccountFieldsProvider extends Observable {

    String getSelectedCountry();

    Set<String> getStateNames();

    int getMinimumAge();

    String getStateId(String stateName);

    FieldDetail getLoginFieldDetail(String fieldName);

    FieldDetail getSignUpFieldDetail(String fieldName);

    String getCountryId(String countryName);

    Set<String> getCountryNames();

    Set<String> getCurrencyNames();

    String getCurrencyId(String currencyName);

    void selectCountry(String countryName);

    ValidationResult validateField(AccountAction action,
                                   String fieldName, String fieldValue);

    enum AccountAction {
        LOGIN,
        SIGN_UP
    }
}
