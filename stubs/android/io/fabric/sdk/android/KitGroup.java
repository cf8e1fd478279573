/*
 * Stand-in for io.fabric.sdk.android.KitGroup (Fabric SDK).
 * A kit made of other kits, which Fabric.with() starts together with it.
 */
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
