package unnamed;

import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.model.api.accountfields.FieldDetail;

import java.util.Set;

public interface AccountFieldsProvider extends Observable {

    String getFieldsTitle();

    Set<String> getFieldNames();

    int getFieldCount();

    String getFieldError(String fieldName);

    FieldDetail getFieldDetail(String fieldName);

    FieldDetail getFieldDetailByKey(String key);

    String getFieldHint(String fieldName);

    Set<String> getRequiredFields();

    Set<String> getOptionalFields();

    String getFieldValue(String fieldName);

    void clearField(String fieldName);

    ValidationResult validateField(AccountAction action,
                                   String fieldName, String fieldValue);

    enum AccountAction {
        LOGIN,
        SIGN_UP
    }
}
