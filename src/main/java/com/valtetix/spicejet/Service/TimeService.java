package com.valtetix.spicejet.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The started service that runs while a driver's trip is on: the driver screens start it with the
 * trip's extras (RouteID, Driver, Updatedon, token) and stop it when the trip ends; the login
 * screen stops it too.
 */
public class TimeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
