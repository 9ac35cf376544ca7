/*
 * Singleton that holds the system LocationManager. getLastLocation asks each enabled provider for
 * its cached last fix and keeps the newest; it never requests a new fix.
 */
package app.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, the newest fix of any provider, or null without one or
 * without the location permission.
 */
public class LocationUtils {

    private static LocationUtils instance;
    private final LocationManager locationManager;

    /**
     * Using the application context means the singleton never holds on to the caller's activity.
     */
    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized, so two threads calling it first cannot build two instances.
     */
    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public Location getLastLocation() {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Fixes are compared by time. For example, a fix from one provider at 1000 and one
                // from another at 2000 gives the second. On equal times the provider checked first
                // is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission the result is null, even if an earlier provider
            // already gave a fix.
            return null;
        }
        return best;
    }
}
