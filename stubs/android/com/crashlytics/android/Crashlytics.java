/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics).
 * The crash reporting kit; like the real one it brings the Answers kit along. Once started it
 * records uncaught exceptions (logged, kept in getCrashes()) before the previous handler runs.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

public class Crashlytics extends Kit<Void> implements KitGroup {
    private static final String TAG = "Crashlytics";

    private final Answers answers = new Answers();
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

    @Override
    public Collection<? extends Kit> getKits() {
        // Only Answers here, while the real kit group also holds Beta and CrashlyticsCore.
        return Collections.singletonList(answers);
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.9.5";
    }

    @Override
    protected Void doInBackground() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                // Crashes are only logged and kept in memory, while Crashlytics also stores and
                // uploads reports.
                crashes.add(error);
                Log.e(TAG, "Crash in thread " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        return null;
    }

    /** The uncaught exceptions recorded since the kit started (for inspection). */
    public List<Throwable> getCrashes() {
        return new ArrayList<>(crashes);
    }
}
