package app.threeds.challenge;

import android.location.Location;

public class LocationCallback implements c.d.a.b.j.c_2 {

    public final LocationProvider owner;
    public final c.d.a.b.e.m.f_2 client;
    public final Object lock;

    public LocationCallback(LocationProvider owner, c.d.a.b.e.m.f_2 client, Object lock) {
        this.owner = owner;
        this.client = client;
        this.lock = lock;
    }

    @Override
    public void p(Location location) {
        owner.logger.info("Successfully get location");
        // Location and time are stored before notifying, so a thread woken from lock.wait()
        // already sees them.
        LocationProvider.setLastLocation(owner, location);
        LocationProvider.setLastRequestTime(owner, System.currentTimeMillis());
        c.d.a.b.j.d_2.d.b(client, this);
        client.g();

        // notifyAll must hold lock's monitor, otherwise it throws IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
