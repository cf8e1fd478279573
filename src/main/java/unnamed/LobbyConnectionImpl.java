/*
 * Sends batched hub method calls over HTTP and keeps the connection state they need. The first
 * batch connects and receives a connection id, and later batches reuse it; while the connecting
 * batch is in flight, further calls are queued and sent once it finishes. Each batch gets a
 * connection-data request in front when no data is held and none is awaited. Results come back as
 * an array matched to the batch by position and go to each method. Most entry points lock this
 * object, and pendingMethods and dataListeners also have their own locks.
 */
package unnamed;
import android.util.ArraySet;

import com.zaltanor.androidnative.model.api.connection.BaseData;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyConnectionImpl extends ObservableComponent implements LobbyConnection,
    Callback<BaseData> {
    /**
     * The text of every Hub constant, sent with each connecting request.
     */
    private static final String[] hubNames = buildHubNames();
    // Dependencies
    public Gson jsonMapper;
    /**
     * Both dependency fields are filled by the injector in the constructor or through
     * LobbyConnectionBinder.
     */
    public HubApi requestFactory;
    // Instance State
    private final Set<HubMethod> pendingMethods = new ArraySet<>();
    private final Set<LobbyDataCallback> dataListeners = new ArraySet<>();
    // The following states broadly refer to the connection synchronization state
    private String connectionId;
    /**
     * True from sending the connecting batch until its handler calls resetBatch.
     */
    private boolean batchPending = false;
    // Connection data fetching (initial and/or after a new skin)
    private boolean awaitingSkin = false;
    private BaseData data;
    // Skin id
    private int skinId = -1;

    public LobbyConnectionImpl() {
        // Injection must come first, because the Gson handed to BaseRequest is the injected field,
        // which is null before this call.
        AppContainer.getInjector().injectRequests(this);
        BaseRequest.setGson(jsonMapper);
    }

    @Override
    public synchronized void load() {
        // Both paths call invokeMethods with no methods. With no skin nothing is sent; otherwise
        // the only request that can go out is the prepended connection-data request, as a connect
        // when there is no connection id or as an invoke when there is one but no data.
        if (connectionId == null) {
            invokeMethods();
        } else {
            invokeMethods();
        }
    }

    @Override
    public synchronized void onSuccess(BaseData data) {
        // Connection data that arrives while no connection id is held is dropped.
        if (connectionId == null) {
            return; // abort dispatch
        }
        awaitingSkin = false;
        this.data = data;
        notifyUpdate(true);
    }

    @Override
    public synchronized void onError(ResultError error) {
        // Because data stays null, clearing the flag lets the next batch prepend the
        // connection-data request again.
        awaitingSkin = false;
        notifyListeners(error);
    }

    @Override
    public void setSkinId(int skinId) {
        this.skinId = skinId;
        // Refetches only when something observes this component, by the same path as load.
        if (hasListeners()) {
            invokeMethods();
        }
    }

    @Override
    public int getSkinId() {
        return skinId;
    }

    @Override
    public synchronized void reset() {
        if (connectionId == null) {
            return; // abort dispatch
        }
        // The id is cleared before the callbacks run, so any invokeMethods call they make starts a
        // new connection.
        connectionId = null;
        synchronized (dataListeners) {
            // Copying to an array lets a callback add or remove listeners during the loop; each
            // callback receives the data held before the reset, which is then dropped.
            LobbyDataCallback[] callbacks =
                dataListeners.toArray(new LobbyDataCallback[dataListeners.size()]);
            for (LobbyDataCallback listener : callbacks) {
                listener.onData(data);
            }
        }
        data = null;
        notifyUpdate(false);
    }

    @Override
    public synchronized void invokeMethods(HubMethod... methods) {
        synchronized (pendingMethods) {
            // Queued methods skip the skin check and the version calculation here; resetBatch
            // sends them through this method again later.
            if (batchPending) {
                // Queue the methods until the pending batch completes
                Collections.addAll(pendingMethods, methods);
                return;
            }
        }
        // Without a skin, every method fails with SKIN_ID_NOT_SET, unless the call consists of
        // exactly one SkinsRequest.
        if (!hasSkin() && !isLoneSkinsCall(methods)) {
            failAll(methods, new ResultError(ErrorCode.SKIN_ID_NOT_SET));
            return;
        }
        // Set the version to the highest version that any methods uses
        List<HubMethod> batch = new ArrayList<>(methods.length);
        // Example: methods of versions 1, 3 and 2 give a batch version of 3; an empty call keeps
        // 1.
        int version = 1;
        for (HubMethod method : methods) {
            batch.add(method);
            version = Math.max(version, method.getVersion());
        }
        if (connectionId == null) {
            sendInitialBatch(batch, version);
        } else {
            sendBatch(batch, version);
        }
    }

    @Override
    public void sendRequest(final BaseRequest request) {
        // Goes by name, outside any batch and connection id; a body that can't be read or isn't a
        // JSON object fails with UNEXPECTED_RESPONSE.
        Call<ResponseBody> singleRequest = requestFactory.negotiate(request.getName());
        Callback<ResponseBody> singleHandler = new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    request.handleResponse(new JSONObject(response.string()));
                } catch (JSONException | IOException e) {
                    request.handleError(new ResultError(ErrorCode.UNEXPECTED_RESPONSE));
                }
            }

            @Override
            public void onError(ResultError error) {
                request.handleError(error);
            }
        };
        execute(singleRequest, request.getVersion(), singleHandler);
    }

    @Override
    public BaseData getData() {
        checkReady();
        return data;
    }

    @Override
    public void addListener(LobbyDataCallback callback) {
        synchronized (dataListeners) {
            dataListeners.add(callback);
        }
    }

    @Override
    public void removeListener(LobbyDataCallback callback) {
        synchronized (dataListeners) {
            dataListeners.remove(callback);
        }
    }

    private synchronized void sendInitialBatch(List<HubMethod> methods, int batchVersion) {
        prependSkinRequest(methods);
        Call<ResponseBody> batchRequest = requestFactory
            .connectAndInvoke(new HubInvocationPayload(hubNames, methods));
        final Callback<ResponseBody> batchHandler = new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Locks the outer object because connectionId and the batch state are written from
                // the network callback.
                synchronized (LobbyConnectionImpl.this) {
                    try {
                        JSONObject body = new JSONObject(response.string());
                        connectionId = body.getString("ConnectionId");
                        // ReturnValues holds one result per method in batch order, the prepended
                        // connection-data request included.
                        dispatchResults(methods, body.getJSONArray("ReturnValues"));
                    } catch (JSONException | IOException e) {
                        failParse(methods.toArray(new HubMethod[methods.size()]), e);
                    } finally {
                        // Runs after success and after a parse failure alike, so queued methods
                        // are sent either way.
                        resetBatch();
                    }
                }
            }

            @Override
            public void onError(ResultError error) {
                // Network-level errors are also reported to the listeners; every error fails the
                // batch and sends the queued methods.
                switch(error.getErrorCode()){
                    case SSL_ERROR:
                    case SOCKET_ERROR:
                    case UNKNOWN_HOST:
                    notifyListeners(error);
                    // fall through
                    default:
                    failAll(methods.toArray(new HubMethod[methods.size()]),error);
                    resetBatch();
                        break;
                }

            }


        };
        // Set before the request is queued so that calls arriving before the response are held in
        // pendingMethods.
        batchPending = true;
        execute(batchRequest, batchVersion, batchHandler);
    }

    private synchronized void sendBatch(List<HubMethod> methods, int batchVersion) {
        prependSkinRequest(methods);
        // Happens when the batch was empty and no connection-data request was needed, as with load
        // while data is already held.
        if (methods.isEmpty()) {
            return; // Nothing left to do
        }
        Call<ResponseBody> batchRequest =
            requestFactory.invokeConnection(connectionId, methods);
        Callback<ResponseBody> batchHandler = new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    JSONArray results = new JSONArray(response.string());
                    dispatchResults(methods, results);
                } catch (JSONException | IOException e) {
                    failParse(methods.toArray(new HubMethod[methods.size()]), e);
                }
            }

            @Override
            public void onError(ResultError error) {
                // NOT_FOUND makes reset clear the connection id, so the next invokeMethods
                // connects afresh; the methods still fail.
                if (error.hasErrorCode() && error.getErrorCode() == ErrorCode.NOT_FOUND) {
                    // Rebuild connectionId
                    reset();
                }
                failAll(methods.toArray(new HubMethod[methods.size()]), error);
            }
        };
        execute(batchRequest, batchVersion, batchHandler);
    }

    private boolean isLoneSkinsCall(HubMethod... methods) {
        return methods.length == 1 && methods[0] instanceof SkinsRequest;
    }

    private boolean isLoneSkinsBatch(List<HubMethod> methods) {
        return methods.size() == 1 && methods.get(0) instanceof SkinsRequest;
    }

    private void prependSkinRequest(List<HubMethod> methods) {
        // Make sure the skin is set on the hub if required or invoked again
        if (isLoneSkinsBatch(methods)) {
            return;
        }
        synchronized (this) {
            if (!awaitingSkin) {
                if (data == null) {
                    // Index 0 puts the connection-data request ahead of the methods in the batch.
                    methods.add(0, new SetConnectionDataRequest(skinId, this));
                    awaitingSkin = true;
                }
            }
        }
    }

    private synchronized void resetBatch() {
        synchronized (pendingMethods) {
            // Cleared before re-invoking, otherwise invokeMethods would queue the batch again.
            batchPending = false;
            if (pendingMethods.isEmpty()){
                return;
            }
            List<HubMethod> batch = new ArrayList<>();
            // On this empty list the lone-skins test fails, so the connection-data request is
            // added when no data is held and none is awaited; invokeMethods then finds
            // awaitingSkin set and adds no second one.
            prependSkinRequest(batch);
            batch.addAll(pendingMethods);
            pendingMethods.clear();
            invokeMethods(batch.toArray(new HubMethod[batch.size()]));
        }
    }

    private void failParse(HubMethod[] methods, Exception e) {
        logger.error("Unable to parse response for methods: " + describeMethods(methods), e);
        failAll(methods, new ResultError(ErrorCode.UNEXPECTED_RESPONSE));
    }

    private void failAll(HubMethod[] methods, ResultError error) {
        for (HubMethod method : methods) {
            method.handleError(error);
        }
    }

    private void dispatchResults(List<HubMethod> methods, JSONArray results)
        throws JSONException {
        for (int i = 0; i < methods.size(); i++) {
            // Results pair with methods by index; an array shorter than the batch throws
            // JSONException, which the callers turn into failParse.
            JSONObject response = results.getJSONObject(i);
            dispatchResult(methods.get(i), response);
        }
    }

    private void dispatchResult(HubMethod method, JSONObject response) {
        // An error result is reported and goes no further than that.
        if (response.has("Error")) {
            try {
                method.handleError(ResultError.fromMessage(response.getString("Error")));
            } catch (JSONException e) {
                // An Error value that is malformed JSON gives MALFORMED_JSON; any other exception
                // while building the error gives UNEXPECTED_RESPONSE.
                method.handleError(new ResultError(ErrorCode.MALFORMED_JSON));
            } catch (Exception e) {
                method.handleError(new ResultError(ErrorCode.UNEXPECTED_RESPONSE));
            }
            return;
        }
        if (!method.isAuthenticated()) {
            method.handleResponse(response);
        } else {
            // Authenticated methods are first read as an ErrorResponse: hasErrors null means an
            // unexpected shape, true passes on the error data, and false lets the response
            // through.
            final ErrorResponse data = jsonMapper.fromJson(response.toString(), ErrorResponse.class);
            final Boolean authFailed = data.hasErrors();
            if (authFailed == null) {
                method.handleError(new ResultError(ErrorCode.UNEXPECTED_RESPONSE));
            } else if (authFailed) {
                method.handleError(new ResultError(data));
            } else {
                method.handleResponse(response);
            }
        }
    }

    private String describeMethods(HubMethod[] methods) {
        final StringBuilder sb = new StringBuilder();
        for (HubMethod method : methods) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(method.getClass().getSimpleName());
        }
        return sb.toString();
    }

    private static <T> void execute(Call<T> request, int version, final Callback<T> callback) {
        request.enqueue(new RetryingCallback<T>(request, version) {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful covers HTTP 200 to 299; any other status becomes a ResultError
                // built from its code.
                if (response.isSuccessful()) {
                    log.info(response.raw().toString());
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ResultError.fromStatusCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Maps transport exceptions to error codes: SSL peer or handshake to SSL_ERROR,
                // socket timeout to SOCKET_ERROR, unknown host to UNKNOWN_HOST and anything else
                // to UNKNOWN_ERROR; the connecting batch also reports the first three to
                // observers.
                if (t instanceof SSLPeerUnverifiedException || t instanceof SSLHandshakeException) {
                    log.error("SSL Exception: ",t);
                    callback.onError(new ResultError(ErrorCode.SSL_ERROR));
                } else if (t instanceof SocketTimeoutException) {
                    log.error("Socket Exception: ",t);
                    callback.onError(new ResultError(ErrorCode.SOCKET_ERROR));
                }
                else if (t instanceof UnknownHostException){
                    log.error("Unknown Exception: ",t);
                    callback.onError(new ResultError(ErrorCode.UNKNOWN_HOST));
                } else {
                    log.error("Final Failure error: ",t);
                    callback.onError(new ResultError(ErrorCode.UNKNOWN_ERROR));
                }
            }
        });
    }

    private static String[] buildHubNames() {
        // Names follow Hub declaration order and are built once, when the class loads.
        Hub[] hubs = Hub.values();
        String[] names = new String[hubs.length];
        for (int i = 0; i < hubs.length; i++) {
            names[i] = hubs[i].toString();
        }
        return names;
    }

    private boolean hasSkin() {
        return skinId != -1;
    }
}
