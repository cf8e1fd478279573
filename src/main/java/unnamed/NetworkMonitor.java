/*
 * Contract for network availability and type, with a listener for connection-state and
 * network-type changes.
 */
package unnamed;

public interface NetworkMonitor {

    boolean isAvailable();

    NetworkType getNetworkType();

    enum ConnectionState {
        CONNECTED, DISCONNECTED, CONNECTING, ERROR
    }

    enum NetworkType {
        WIFI, CELLULAR, UNKNOWN
    }

    interface NetworkListener {
        void onStateChanged(ConnectionState state);

        void onTypeChanged(NetworkType type);
    }
}
