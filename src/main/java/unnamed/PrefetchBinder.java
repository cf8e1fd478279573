package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Interface of the bound PrefetchService, shaped like an AIDL interface. The service runs in the
 * app process, so the binder handed to the client is the Stub itself.
 */
public interface PrefetchBinder extends IInterface {

    /**
     * Sizes and percentage are longs, age an int; LocalStorageApi21 passes the cache config's
     * default game size, max folder size, max device percentage and recent game age in this order.
     */
    void setPrefetchSettings(long gameSize, long maxFolderSize, long percent, int age)
            throws RemoteException;

    void prefetchGames(List<String> gameUids) throws RemoteException;

    void setCacheCallback(CacheCallback callback) throws RemoteException;

    StringPair getResource(String url) throws RemoteException;

    abstract class Stub extends Binder implements PrefetchBinder {

        private static final String DESCRIPTOR = "unnamed.PrefetchBinder";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface hand this stub back to a
            // client in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local interface behind the binder, or null when there is none.
         */
        public static PrefetchBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder without a local PrefetchBinder gives null here, so no proxy is ever made
            // for another process.
            if (local instanceof PrefetchBinder) {
                return (PrefetchBinder) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
