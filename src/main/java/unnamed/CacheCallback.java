package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback from PrefetchService to its client, shaped like an AIDL interface: told each time a
 * game has been stored completely.
 */
public interface CacheCallback extends IInterface {

    void onDownloadFinished(String gameUid) throws RemoteException;

    abstract class Stub extends Binder implements CacheCallback {

        /**
         * Identifies this interface to the binder, so a caller in the same process gets this
         * object back directly.
         */
        private static final String DESCRIPTOR = "unnamed.CacheCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
