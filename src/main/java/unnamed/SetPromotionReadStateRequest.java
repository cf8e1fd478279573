/*
 * Calls setPromotionReadState on the lobby hub for one promotion and parses the reply as
 * PromotionRead.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.promotions.PromotionRead;

import java.util.Arrays;
import java.util.List;

public class SetPromotionReadStateRequest extends HubMethod<PromotionRead> {

    public SetPromotionReadStateRequest(int localId, Callback<PromotionRead> callback) {
        super(PromotionRead.class, Hub.LOBBY, "setPromotionReadState", createArguments(localId),
                callback);
    }

    /**
     * localId is the single argument, boxed to Integer, so 5 sends [5].
     */
    private static List<Object> createArguments(int localId) {
        Object[] arguments = new Object[]{
                localId
        };
        return Arrays.asList(arguments);
    }

}
