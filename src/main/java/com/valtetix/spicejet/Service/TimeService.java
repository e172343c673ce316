/*
 * Keeps one repeating report loop on the main looper. onStartCommand stores the start intent as
 * the trip and restarts the loop. The report runnable sends a position and then schedules itself
 * again, and onDestroy removes it. reportPosition reads the latest fix through GPSTracker and
 * keeps it in last so the next report can work out distance and speed; it posts the JSON on a new
 * thread.
 */
package com.valtetix.spicejet.Service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.valtetix.spicejet.Constant.Constant_url;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.model.GPSTracker;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs while a driver's trip is on: the driver screens start it with the trip's extras (RouteID,
 * Driver, Updatedon, token) and stop it when the trip ends; the login screen stops it too. While
 * it runs it reports the driver's position, the distance since the last report and the speed to
 * DDUpdateStartRoute every half minute.
 */
public class TimeService extends Service {

    /**
     * Thirty seconds, counted from the end of one reportPosition call to the next run.
     */
    static final long REPORT_EVERY_MS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Intent trip;
    private Location last;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportPosition();
            handler.postDelayed(this, REPORT_EVERY_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("RouteID") != null) {
            trip = intent;
            // Removing any pending run first means a repeated start keeps a single loop, which now
            // reads the new intent's extras; a start without RouteID leaves the loop as it was.
            handler.removeCallbacks(report);
            handler.post(report);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(report);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void reportPosition() {
        Location here = new GPSTracker(this).getLocation();
        // With no fix there is no report this round, but run still schedules the next one.
        if (here == null) {
            return;
        }
        // These are metres and seconds since the previous fix. Fixes 150 m and 30000 ms apart send
        // Distance 150.0 and Speed 5.0 (m/s), while the first fix sends 0.0 for both.
        float distance = last == null ? 0 : last.distanceTo(here);
        float seconds = last == null ? 0 : (here.getTime() - last.getTime()) / 1000f;
        last = here;
        try {
            final String body = new JSONObject()
                    .put("RouteID", trip.getStringExtra("RouteID"))
                    .put("Driver", trip.getStringExtra("Driver"))
                    .put("Latitude", String.valueOf(here.getLatitude()))
                    .put("Longitude", String.valueOf(here.getLongitude()))
                    .put("Distance", String.format(Locale.US, "%.1f", distance))
                    .put("Speed", String.format(Locale.US, "%.1f", seconds > 0 ? distance / seconds : 0f))
                    .put("Updatedon", new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US).format(new Date()))
                    .put("TokenNumber", trip.getStringExtra("token"))
                    .toString();
            // The post runs off the main thread, where Android refuses network calls, and its
            // reply is not read.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new OkHTTPHandler().getJSONResponse(Constant_url.Constant_DTD_URL + "DDUpdateStartRoute", body);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
