/*
 * Base for server requests that carry a response class, an optional name, a callback and a
 * version. A JSON reply is turned into the response type with Gson and passed to the callback. All
 * requests share one static Gson: setGson replaces it, and gson() creates a default Gson lazily if
 * none was set.
 */
package unnamed;

import java.util.Objects;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class BaseRequest<T> {

    /**
     * Transient, so Gson leaves these bookkeeping fields out when a request object itself is
     * serialized.
     */
    private transient final Class<T> responseType;
    private transient final String name;
    protected transient final Callback<T> callback;
    private transient final int version;
    private static transient Gson gson;

    /*
     * Restricts object creation to package level members only.
     */
    BaseRequest(Class<T> responseType, Callback<T> callback, int version) {
        // The package-level constructor leaves the name null.
        this(responseType, null, callback, version);
    }

    public BaseRequest(Class<T> responseType, String name, Callback<T> callback, int version) {
        this.responseType = responseType;
        this.name = name;
        this.callback = callback;
        this.version = version;
    }

    /**
     * Equality and hash depend only on the callback: two requests sharing one callback object are
     * equal whatever their types. Because equals compares the callback by identity, it stays
     * consistent with this hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(callback);
    }

    @Override
    public boolean equals(Object object) {
        return object == this || object instanceof BaseRequest && ((BaseRequest) object).callback == callback;
    }

    /**
     * Round-trips through the JSONObject's text, so Gson parses what org.json prints.
     */
    private T parseResponse(JSONObject jsonObject) {
        return gson().fromJson(jsonObject.toString(), responseType);
    }

    public void handleResponse(JSONObject jsonObject) {
        callback.onSuccess(parseResponse(jsonObject));
    }

    public void handleError(ResultError error) {
        callback.onError(error);
    }

    public static void setGson(Gson gson) {
        BaseRequest.gson = gson;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the shared instance, creating a plain Gson on first use when setGson was never
     * called; a later setGson replaces it for every request.
     */
    protected Gson gson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
