/*
 * Keeps the device's last known location by asking the Google Play services fused location API for
 * fresh fixes, at most once per two-minute window and one request at a time. updateLocation blocks
 * its caller while it connects and waits, and passes itself, the client and a lock to a
 * LocationCallback that runs on a dedicated HandlerThread. The static setters write lastLocation
 * and lastRequestTime from outside the instance. getLastLocation returns whatever was stored last,
 * which may be null.
 */
package app.threeds.challenge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.HandlerThread;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class for getting the current location of the mobile device.
 */
final class LocationProvider {

    private static LocationProvider instance;
    Logger logger = new Logger(LocationProvider.class);
    /**
     * Guard that lets only one update run at a time; updateLocation claims it with compareAndSet.
     */
    private AtomicBoolean updating = new AtomicBoolean();
    /**
     * Epoch milliseconds; 0 means no request, and it always passes the two-minute check because
     * the current time minus 0 is far larger.
     */
    private long lastRequestTime;
    private Location lastLocation;

    public static LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    static Integer getLocationMode(Context context) throws SettingNotFoundException {
        int locationMode;
        String locationProviders;

        // Before KitKat there is no LOCATION_MODE, only a comma-separated list of enabled
        // providers, which is mapped by substring: "gps,network" gives HIGH_ACCURACY, "gps" gives
        // SENSORS_ONLY, "network" gives BATTERY_SAVING, and anything else gives OFF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            locationMode = Secure.getInt(context.getContentResolver(), Secure.LOCATION_MODE);
        } else {
            locationProviders = Secure.getString(context.getContentResolver(),
                    Secure.LOCATION_PROVIDERS_ALLOWED);
            if (locationProviders.contains("gps") && locationProviders.contains("network")) {
                locationMode = Secure.LOCATION_MODE_HIGH_ACCURACY;
            } else if (locationProviders.contains("gps")) {
                locationMode = Secure.LOCATION_MODE_SENSORS_ONLY;
            } else if (locationProviders.contains("network")) {
                locationMode = Secure.LOCATION_MODE_BATTERY_SAVING;
            } else {
                locationMode = Secure.LOCATION_MODE_OFF;
            }
        }

        return locationMode;
    }

    private Boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires location to be on, Play services to be available and fine-location permission to be
     * granted. It runs synchronously and can block the calling thread for about 20 seconds, 10 to
     * connect and 10 to wait, so it belongs off the main thread.
     */
    void updateLocation(Context context) {
        if (isLocationEnabled(context)) {
            long timeAgo = System.currentTimeMillis() - lastRequestTime;
            // For example, with a last request 90 s ago, 120000 < 90000 is false and the call does
            // nothing; at 3 minutes it proceeds.
            if (TimeUnit.MINUTES.toMillis(2) < timeAgo) {
                int playServicesFlag = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (playServicesFlag == ConnectionResult.SUCCESS
                        && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // A concurrent caller finds the flag already true and returns at once without
                    // waiting for the running update.
                    if (updating.compareAndSet(false, true)) {
                        try {
                            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
                            builder.addApi(LocationServices.API);
                            GoogleApiClient client = builder.build();
                            if (client.blockingConnect(10, TimeUnit.SECONDS).isSuccess()) {
                                LocationRequest request = LocationRequest.create();
                                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                                // With 100 ms intervals the API is asked for fixes as fast as it
                                // can give them within the 10-second wait.
                                request.setInterval(100);
                                request.setFastestInterval(100);

                                final Object lock = new Object();

                                // Updates arrive on this thread's looper, not on the caller, which
                                // is blocked in wait below.
                                HandlerThread th = new HandlerThread("Thread for updating location");
                                th.start();
                                LocationServices.FusedLocationApi.requestLocationUpdates(
                                        client,
                                        request,
                                        new LocationCallback(this, client, lock),
                                        th.getLooper()
                                );
                                try {
                                    synchronized (lock) {
                                        // The wait ends after 10 s, or earlier if something
                                        // notifies lock, which is the object handed to the
                                        // callback.
                                        lock.wait(TimeUnit.SECONDS.toMillis(10));
                                    }
                                } catch (InterruptedException ex) {
                                    logger.error("Can not get location", ex);
                                }
                                // The callback disconnects only when a location came in time.
                                th.quitSafely();
                                client.disconnect();
                            } else {
                                logger.info("GoogleApiClient can not connect");
                            }
                        } finally {
                            // The flag is cleared even if connecting or requesting throws, so one
                            // failure does not block later updates.
                            updating.set(false);
                        }
                    }
                }
            }
        } else {
            // Turning location off clears the throttle, so the first call after it is turned back
            // on requests at once.
            lastRequestTime = 0;
        }
    }

    /**
     * Static writer that takes the target instance explicitly and sets its private field.
     */
    static void setLastLocation(LocationProvider provider, Location location) {
        provider.lastLocation = location;
    }

    static void setLastRequestTime(LocationProvider provider, long time) {
        provider.lastRequestTime = time;
    }

    Location getLastLocation() {
        return lastLocation;
    }

    /**
     * A mode setting that cannot be read counts as location off.
     */
    boolean isLocationEnabled(Context context) {
        int locationMode = Secure.LOCATION_MODE_OFF;
        try {
            locationMode = getLocationMode(context);
        } catch (SettingNotFoundException e) {
        }

        return locationMode != Secure.LOCATION_MODE_OFF;
    }

}
