/*
 * Latest location fix, plus callbacks for new fixes; LocationService implements it.
 */
package unnamed;

public interface LocationTracker {

    LocationFix getLocation();

    void addListener(LocationCallback callback);

    void removeListener(LocationCallback callback);

    public interface LocationCallback {
        void onLocation(LocationFix locationFix);
    }
}
