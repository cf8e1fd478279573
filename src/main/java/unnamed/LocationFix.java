/*
 * Holds one location reading: latitude, longitude, accuracy and the time it was taken.
 */
package unnamed;

import java.util.Date;

public class LocationFix {

    private double latitude;
    private double longitude;
    private float accuracy;
    private Date time;

    public LocationFix(double latitude, double longitude, float accuracy, long time) {
        // The long time is milliseconds since the epoch, wrapped in a Date.
        this(latitude, longitude, accuracy, new Date(time));
    }

    public LocationFix(double latitude, double longitude, float accuracy, Date time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
