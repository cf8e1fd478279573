/*
 * Calls getPromotions on the lobby hub with a status and a refresh flag, and parses the reply as
 * Promotions.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.promotions.Promotions;

import java.util.Arrays;
import java.util.List;

public class PromotionsRequest extends HubMethod<Promotions> {

    public PromotionsRequest(String status, boolean forceRefresh, Callback<Promotions> callback) {
        super(Promotions.class, Hub.LOBBY, "getPromotions", createArguments(status, forceRefresh),
                callback);
    }

    /**
     * Status comes first, then forceRefresh boxed to Boolean, so a status s with true sends [s,
     * true].
     */
    private static List<Object> createArguments(String status, boolean forceRefresh) {
        Object[] arguments = new Object[]{
                status, // status
                forceRefresh
        };
        return Arrays.asList(arguments);
    }

}
