/*
 * Request aimed at one method of a Hub, whose hub name, method name and argument list are the
 * fields Gson writes out, while the BaseRequest fields stay transient. Subclasses supply the
 * response class, the method name and the positional arguments, and the version defaults to 1
 * unless one is passed.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class HubMethod<T> extends BaseRequest {

    /**
     * One empty list shared by every subclass that sends no arguments, so nothing may add to it.
     */
    protected static final List<Object> NO_ARGUMENTS = new ArrayList<>();

    @Expose
    @SerializedName("hub")
    private String hub;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("arguments")
    private List<Object> arguments;

    public HubMethod(Class<T> responseType, Hub hub, String method, List<Object> arguments,
            Callback<T> callback, int version) {
        super(responseType, callback, version);
        this.hub = hub.toString();
        this.method = method;
        this.arguments = arguments;
    }

    public HubMethod(Class<T> responseType, Hub hub, String method, List<Object> arguments, Callback<T> callback) {
        this(responseType, hub, method, arguments, callback, 1);
    }

    /**
     * Narrows the base rule: two hub methods are equal only with the same callback object and
     * equal hub, method and arguments, and the hash covers the same four values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(callback, hub, method, arguments);
    }

    @Override
    public boolean equals(Object object) {
        return object == this
                || object instanceof HubMethod
                && ((HubMethod) object).callback == callback
                && ((HubMethod) object).hub.equals(hub)
                && ((HubMethod) object).method.equals(method)
                && ((HubMethod) object).arguments.equals(arguments);
    }

    /**
     * Hub methods have no name, and this always throws IllegalStateException, so code handling
     * them must use hub and method instead.
     */
    @Override
    public String getName() {
        throw new IllegalStateException("Method not supported for RtgMethod");
    }

    /**
     * Every subclass shown keeps this default of true.
     */
    public boolean isAuthenticated() {
        return true;
    }

}
