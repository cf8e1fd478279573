/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services base).
 * connect() checks on the main thread that the services are available (GoogleApiAvailability),
 * then reports onConnected to the connection callbacks, or onConnectionFailed to the failure
 * listeners. disconnect() ends the connection; location updates requested through it stop.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = new ArrayList<>(builder.apis);
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (status == ConnectionResult.SUCCESS && !apis.isEmpty()) {
                    state = CONNECTED;
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                } else {
                    state = DISCONNECTED;
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    public void disconnect() {
        state = DISCONNECTED;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * An empty API list is accepted here and only fails at connect() with SERVICE_MISSING,
         * whereas the real Builder.build() throws IllegalArgumentException when no API was added.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
