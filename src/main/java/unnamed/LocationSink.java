/*
 * Receives locations from a LocationSource, and its failure reports.
 */
package unnamed;

import android.location.Location;

public interface LocationSink {

    void onLocation(Location location);

    void onSourceFailed(LocationSource failed);
}
