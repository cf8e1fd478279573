/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric SDK).
 * A feature started by Fabric.with().
 */
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String getIdentifier();

    public abstract String getVersion();

    /** Starts the kit (on the Fabric executor). */
    protected abstract Result doInBackground();
}
