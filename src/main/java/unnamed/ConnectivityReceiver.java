/*
 * Turns connectivity broadcasts and on-demand queries into the app's own ConnectionState and
 * NetworkType values, always reading the active network from ConnectivityManager rather than from
 * the broadcast. Each broadcast that carries extras causes two rounds of notification, state first
 * and then type, to every NetworkListener in the set. The set is guarded by synchronizing on it,
 * and each round walks a copy of it.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver implements NetworkMonitor {

    private final ArraySet<NetworkListener> listeners =
            new ArraySet<NetworkListener>();

    private Application application;

    private ConnectivityManager connectivityManager;

    public ConnectivityReceiver(Application application) {
        this.application = application;
        connectivityManager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Whether the actual Network is available
     *
     * @return true if the Network is available; false otherwise
     */
    @Override
    public boolean isAvailable() {
        // Only CONNECTED counts as available; a network that is still CONNECTING is reported as
        // unavailable.
        return getConnectionState() == ConnectionState.CONNECTED;
    }

    public ConnectionState getConnectionState() {
        return resolveState(connectivityManager.getActiveNetworkInfo());
    }

    @Override
    public NetworkType getNetworkType() {
        return resolveType(connectivityManager.getActiveNetworkInfo());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts without extras are ignored and notify no listener.
        if(intent == null || intent.getExtras() == null) {
            return;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        notifyStateListeners(resolveState(activeNetwork));
        notifyTypeListeners(resolveType(activeNetwork));
    }

    private ConnectionState resolveState(NetworkInfo info) {

        // No active network at all is reported as DISCONNECTED, while any platform state outside
        // the listed ones, such as UNKNOWN, becomes ERROR.
        if(info == null) {
            return ConnectionState.DISCONNECTED;
        }

        switch(info.getState()) {
            case CONNECTED:
                return ConnectionState.CONNECTED;

            case CONNECTING:
                return ConnectionState.CONNECTING;

            case DISCONNECTED:
            case SUSPENDED:
            case DISCONNECTING:
                return ConnectionState.DISCONNECTED;

            default:
                return ConnectionState.ERROR;
        }
    }

    private NetworkType resolveType(NetworkInfo info) {

        // Only mobile and Wi-Fi are told apart; no network, Ethernet, Bluetooth and every other
        // type map to UNKNOWN.
        if(info == null) {
            return NetworkType.UNKNOWN;
        }

        switch(info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.CELLULAR;

            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;

            default:
                return NetworkType.UNKNOWN;
        }
    }

    private void notifyStateListeners(ConnectionState state) {
        synchronized (listeners) {
            // The loop runs over an array copy, so a listener that adds or removes itself from the
            // set during its callback does not break the iteration.
            for (NetworkListener listener : listeners.toArray(new NetworkListener[0])) {
                listener.onStateChanged(state);
            }
        }
    }

    private void notifyTypeListeners(NetworkType type) {
        synchronized (listeners) {
            for (NetworkListener listener : listeners.toArray(new NetworkListener[0])) {
                listener.onTypeChanged(type);
            }
        }
    }
}
