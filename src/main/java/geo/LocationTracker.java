package geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.core.AppContext;

/**
 * 端末の最終測位位置の取得.
 * Gives the newest last known fix of the phone's location providers.
 */
public class LocationTracker {

    private static LocationTracker instance;

    /**
     * Created on first use; synchronized so that only one instance is ever made.
     */
    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    /**
     * The newest fix among the enabled providers, or null when there is none or the location
     * permission is not granted.
     */
    public Location getLastLocation() {
        LocationManager manager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // true lists only enabled providers. With none enabled, the method returns null.
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A missing permission ends the whole search, even when a fix was already found
                // from an earlier provider.
                return null;
            }
            // The newest fix by time wins. On equal times, the fix from the earlier provider
            // stays.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
