package app.threeds.challenge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.HandlerThread;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class for getting the current location of the mobile device.
 */
final class LocationProvider {

    private static LocationProvider instance;
    private Logger logger = new Logger(LocationProvider.class);
    private AtomicBoolean updating = new AtomicBoolean();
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

        if (Build.VERSION.SDK_INT >= 19) {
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

    void updateLocation(Context context) {
        if (isLocationEnabled(context)) {
            long timeAgo = System.currentTimeMillis() - lastRequestTime;
            if (TimeUnit.MINUTES.toMillis(2) < timeAgo) {
                int playServicesFlag = c.d.a.b.e.e_2.q().i(context);
                if (playServicesFlag == 0
                        && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (updating.compareAndSet(false, true)) {
                        try {
                            c.d.a.b.e.m.f_2.a_2 builder = new c.d.a.b.e.m.f_2.a_2(context);
                            builder.a(c.d.a.b.j.d_2.c_4);
                            c.d.a.b.e.m.f_2 client = builder.b();
                            if (client.d(10, TimeUnit.SECONDS).P0()) {
                                LocationRequest request = LocationRequest.L0();
                                request.O0(100);
                                request.N0(100);
                                request.P0(100);

                                final Object lock = new Object();

                                HandlerThread th = new HandlerThread("Thread for updating location");
                                th.start();
                                c.d.a.b.j.d_2.d.a(
                                        client,
                                        request,
                                        new LocationCallback(this, client, lock),
                                        th.getLooper()
                                );
                                try {
                                    synchronized (lock) {
                                        lock.wait(TimeUnit.SECONDS.toMillis(10));
                                    }
                                } catch (InterruptedException ex) {
                                    logger.error("Can not get location", ex);
                                }
                            } else {
                                logger.info("GoogleApiClient can not connect");
                            }
                        } finally {
                            updating.set(false);
                        }
                    }
                }
            }
        } else {
            lastRequestTime = 0;
        }
    }

    boolean isLocationEnabled(Context context) {
        int locationMode = Secure.LOCATION_MODE_OFF;
        try {
            locationMode = getLocationMode(context);
        } catch (SettingNotFoundException e) {
        }

        return locationMode != Secure.LOCATION_MODE_OFF;
    }

}
