/*
 * Contract for a hub connection that batches method calls, sends single requests, holds the
 * fetched connection data and notifies data callbacks.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.connection.BaseData;

public interface LobbyConnection extends Observable {

    void setSkinId(int skinId);

    void addListener(LobbyDataCallback callback);

    void sendRequest(BaseRequest request);

    void invokeMethods(HubMethod... methods);

    int getSkinId();

    void removeListener(LobbyDataCallback callback);

    void reset();

    BaseData getData();

    interface LobbyDataCallback {
        void onData(BaseData data);
    }
}
