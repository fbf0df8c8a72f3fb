/*
 * One-shot location listener: the first fix is stored on LocationProvider with the current time,
 * updates are removed, the client is disconnected and any thread waiting on the shared lock is
 * woken.
 */
package app.threeds.challenge;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

public class LocationCallback implements LocationListener {

    public final LocationProvider owner;
    public final GoogleApiClient client;
    public final Object lock;

    public LocationCallback(LocationProvider owner, GoogleApiClient client, Object lock) {
        this.owner = owner;
        this.client = client;
        this.lock = lock;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.logger.info("Successfully get location");
        LocationProvider.setLastLocation(owner, location);
        LocationProvider.setLastRequestTime(owner, System.currentTimeMillis());
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        client.disconnect();

        // notifyAll is legal only while holding the lock's monitor; otherwise it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
