/*
 * Request body for connectAndInvoke, pairing hub names with HubMethod calls, which Gson writes
 * under the keys HubNames and HubMethodInvocations.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubInvocationPayload {

    @Expose
    @SerializedName("HubNames")
    private String[] hubNames;

    @Expose
    @SerializedName("HubMethodInvocations")
    private List<HubMethod> hubMethodInvocations;

    public HubInvocationPayload(String[] hubNames, List<HubMethod> hubMethodInvocations) {
        this.hubNames = hubNames;
        this.hubMethodInvocations = hubMethodInvocations;
    }

}
