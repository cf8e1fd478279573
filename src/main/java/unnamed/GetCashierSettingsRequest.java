package unnamed;

import com.zaltanor.androidnative.model.api.cashier.CashierData;

import java.util.Arrays;
import java.util.List;

/**
 * Gets the cashier settings; the cashier type is sent by its API name.
 */
public class GetCashierSettingsRequest extends HubMethod<CashierData> {
    /**
     * Each type is sent by its lowercase API name rather than its constant name.
     */
    public enum CashierType2 {DEPOSIT("deposit"), PAYOUT("payout");
        private String apiName;
        CashierType2(String apiName) {
            this.apiName = apiName;
        }
    }

    /**
     * @param cashierType deposit or payout
     * @param callback
     */
    public GetCashierSettingsRequest(CashierType2 cashierType, Callback<CashierData> callback) {
        super(CashierData.class, Hub.LOBBY, "getCashierSettings",
                buildParams(cashierType), callback);

    }

    private static List<Object> buildParams(CashierType2 cashierType) {
        // Sends the API name, e.g. DEPOSIT becomes "deposit".
        return Arrays.asList(new Object[]{cashierType.apiName});
    }
}
