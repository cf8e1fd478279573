/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK).
 * The first Fabric.with() call makes the single Fabric instance with its kits (and the kits of kit
 * groups); later calls return that instance unchanged. Kits start on Fabric's executor and are
 * found again with getKit(type).
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Fabric {
    static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();
    private final ExecutorService executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Fabric");
            t.setDaemon(true);
            return t;
        }
    });

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Fabric fabric = new Fabric();
                    for (Kit kit : kits) {
                        fabric.add(kit);
                    }
                    for (final Kit kit : fabric.kits.values()) {
                        fabric.executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                kit.doInBackground();
                            }
                        });
                        Log.d(TAG, "Initializing " + kit.getIdentifier() + " [" + kit.getVersion() + "]");
                    }
                    singleton = fabric;
                }
            }
        }
        return singleton;
    }

    /** The started kit of the type, or null (also before Fabric.with()). */
    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> type) {
        // With no Fabric.with() call yet this stub gives null, unlike Fabric, whose getKit throws
        // IllegalStateException.
        Fabric fabric = singleton;
        return fabric == null ? null : (T) fabric.kits.get(type);
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    private void add(Kit kit) {
        if (kits.containsKey(kit.getClass())) {
            return;
        }
        kits.put(kit.getClass(), kit);
        if (kit instanceof KitGroup) {
            for (Kit child : ((KitGroup) kit).getKits()) {
                add(child);
            }
        }
    }
}
