/*
 * Calls setConnectionDataWithAPILevel on the lobby hub with the app's version code and parses the
 * reply as BaseData.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.connection.BaseData;

import java.util.Arrays;
import java.util.List;

public class SetConnectionDataRequest extends HubMethod<BaseData> {

    /**
     * A typed null constant used as the fifth argument.
     */
    private static final String NULL_STRING = null;

    public SetConnectionDataRequest(int versionCode, Callback<BaseData> callback) {
        super(BaseData.class, Hub.LOBBY, "setConnectionDataWithAPILevel",
                createArguments(versionCode), callback);
    }

    /**
     * Five positional arguments: the fixed 3 and 1, the given versionCode, the fixed 8 and a null
     * last slot, so versionCode 120 gives [3, 1, 120, 8, null].
     */
    private static List<Object> createArguments(int versionCode) {
        Object[] arguments = new Object[]{
                3,
                1,
                versionCode,
                8,
                NULL_STRING
        };
        return Arrays.asList(arguments);
    }


}
