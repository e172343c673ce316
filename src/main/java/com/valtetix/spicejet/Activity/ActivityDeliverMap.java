/*
 * Shows a delivery route on a Google map: the calling Intent supplies parallel latitude and
 * longitude string lists plus start and end coordinates, which onCreate stores. Once the map is
 * ready, onMapReady builds and connects a location client. onConnected then starts location
 * updates, checking runtime permission first on API 23 and above, and draws the route one time.
 * Drawing places a magenta marker on each stop, joins the stops with a red polyline and centres
 * the camera on the first stop. ReadTask and ParserTask chain a Directions download into JSON
 * parsing and a blue polyline, using the URL that getMapsApiDirectionsUrl builds from the start
 * and end points.
 */
package com.valtetix.spicejet.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.HttpConnection;
import com.valtetix.spicejet.model.PathJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the map-ready callback, the location client's connection and failure callbacks, and the
 * fused location listener, so it passes itself to each of those APIs.
 */
public class ActivityDeliverMap extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {



    /**
     * Request codes passed to ActivityCompat.requestPermissions; no result handler in this class
     * reads them.
     */
    private static final int TAG_CODE_PERMISSION_FINE_LOCATION = 1;
    private static final int TAG_CODE_PERMISSION_COARSE_LOCATION = 2;


    private SupportMapFragment mSupportFragment;
    /**
     * Parsed stop coordinates, filled by addMarker from mLatList and mLngList and then read by
     * drawLine and the camera code; it stays empty until addMarker runs.
     */
    private ArrayList<LatLng> mLatLongList;
    /**
     * Parallel lists: the latitude at index i pairs with the longitude at the same index of
     * mLngList, and both must parse as doubles.
     */
    private ArrayList<String> mLatList;
    private ArrayList<String> mLngList;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Start and end coordinates from the Intent, defaulting to 0 when an extra is absent; they
     * feed START_POINT and END_POINT.
     */
    private double mLatStartLatPoint, mLatStartLngPoint, mLatEndLatPoint, mLatEndLngPoint;
    private String waypoints = "";
    private GoogleMap mGoogleMap;
    /**
     * isRouteFound is set only when stops were received; isMarkerPlace stops the route being drawn
     * a second time if onConnected runs again after a reconnect.
     */
    private boolean isRouteFound, isMarkerPlace;
    /**
     * Set only when isRouteFound is true, so getMapsApiDirectionsUrl needs a route to have been
     * received or it dereferences null.
     */
    private LatLng START_POINT;
    private LatLng END_POINT;

    /**
     * Called when activity created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_map);
        // The layout must contain a SupportMapFragment with id mapFrg; the result arrives
        // asynchronously in onMapReady.
        mSupportFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFrg);
        mSupportFragment.getMapAsync(this);

        mLatLongList = new ArrayList<>();

        // If the Intent has no "latarray" extra, mLatList is null and size() throws, the catch
        // swallows it and isRouteFound stays false, so no route is drawn.
        try {
            mLatList = getIntent().getStringArrayListExtra("latarray");
            mLngList = getIntent().getStringArrayListExtra("longarray");
            mLatStartLatPoint = getIntent().getDoubleExtra("lat_startpoint", 0);
            mLatStartLngPoint = getIntent().getDoubleExtra("longitude_startpoint", 0);
            mLatEndLatPoint = getIntent().getDoubleExtra("latitude_endpoint", 0);
            mLatEndLngPoint = getIntent().getDoubleExtra("longitude_endpoint", 0);


            // An empty list also leaves isRouteFound false. Only the latitude list's size is
            // checked, so mLngList must hold at least as many entries, or addMarker fails later.
            if (mLatList.size() > 0) {
                isRouteFound = true;
                START_POINT = new LatLng(mLatStartLatPoint, mLatStartLngPoint);
                END_POINT = new LatLng(mLatEndLatPoint, mLatEndLngPoint);

            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before disconnecting because the removal call needs a connected
        // client; a client that never connected is skipped.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before connecting, because onConnected draws on mGoogleMap.
        mGoogleMap = googleMap;
        buildGoogleApiClient();
        mGoogleApiClient.connect();
    }

    private void buildGoogleApiClient() {
        // Registers this activity for connection results; only the LocationServices API is added.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // On API 23 and above, updates start only if both location permissions are already
        // granted; otherwise permission is requested and updates are not started here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        } else {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // Route drawing does not depend on the permission outcome; it runs as soon as the client
        // connects.
        if (isRouteFound) {
            if (!isMarkerPlace) {
                addMarker();
                drawLine(mLatLongList);
                isMarkerPlace = true;


                // mLatLongList is non-empty here, because isRouteFound implies mLatList had at
                // least one entry and addMarker just parsed them all.
                LatLng target = new LatLng(mLatLongList.get(0).latitude, mLatLongList.get(0).longitude);
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 12));

                // A second magenta marker is placed on the first stop, which already has one from
                // addMarker, and the camera is moved straight to zoom 15 on that point.
                LatLng latLng = new LatLng(mLatLongList.get(0).latitude, mLatLongList.get(0).longitude);
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                mGoogleMap.addMarker(options);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Both fine and coarse permission must be granted; if either is missing, the else branch runs.
     */
    private void checkLocationPermission() {

        // Uses the same 1000 ms interval and balanced-power priority as the pre-23 branch in
        // onConnected.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } else {
            // Without the permission the updates are not requested; the user is asked for it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    TAG_CODE_PERMISSION_FINE_LOCATION);
            // Issued right after the combined request, with its own request code, for coarse
            // location alone.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    TAG_CODE_PERMISSION_COARSE_LOCATION);
        }
    }

    /**
     * anchor(0.5f, 0.5f) centres the icon on the coordinate instead of using the default
     * bottom-centre anchor.
     */
    protected Marker createMarker(double latitude, double longitude, String title) {
        return mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));

    }

    /**
     * Parses each string pair with Double.parseDouble, so a malformed entry throws
     * NumberFormatException out of onConnected. Each call also appends to mLatLongList, so calling
     * it twice would duplicate the stops.
     */
    private void addMarker() {
        LatLng latLong;
        for (int i = 0; i < mLatList.size(); i++) {
            double latitude = Double.parseDouble(mLatList.get(i));
            double longitude = Double.parseDouble(mLngList.get(i));
            latLong = new LatLng(latitude, longitude);
            mLatLongList.add(latLong);

            // Each marker gets the same title text, shown when the marker is tapped.
            createMarker(latitude, longitude, "Test :: ");
        }
    }

    /**
     * Points are joined in list order. A null list is logged and skipped; an empty list adds a
     * polyline with no points.
     */
    public void drawLine(List<LatLng> points) {

        if (null == points) {
            Log.e("Draw Line", "got null as parameters");
            return;
        }

        // The width is 8 screen pixels. setPoints replaces the polyline's empty point list with
        // the given one.
        Polyline line = mGoogleMap.addPolyline(new PolylineOptions()
                .width(8)
                .color(Color.RED));
        line.setPoints(points);

    }


    /**
     * Builds a Directions API JSON request. For example, a start of (12.9, 77.6) and an end of
     * (13.0, 77.7) give
     * ".../directions/json?origin=12.9,77.6&destination=13.0,77.7&waypoints=&sensor=false".
     */
    private String getMapsApiDirectionsUrl() {

        // The field is reset before use, so the waypoints parameter is always sent empty.
        waypoints = "";
        String str_waypoints = "waypoints=" + waypoints;
        String str_origin = "origin=" + START_POINT.latitude + "," + START_POINT.longitude;
        String str_dest = "destination=" + END_POINT.latitude + "," + END_POINT.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + str_waypoints + "&" + sensor;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        return url;
    }


    /**
     * A class to download data from Google Directions URL
     */
    private class ReadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs off the UI thread. On any failure it logs the error and returns "", which makes the
         * JSONObject constructor in ParserTask throw.
         */
        @Override
        protected String doInBackground(String... url) {
            String data = "";

            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Runs on the UI thread and chains the parse step, so the download and the parse each run
         * in their own background task.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new ParserTask().execute(result);
        }
    }

    /**
     * A class to parse the Google Directions in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        /**
         * Returns null when the JSON is invalid or the parser throws; onPostExecute must handle
         * that.
         */
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                // jsonData[0] is the raw response text from ReadTask.
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        /**
         * Each route is a list of maps holding "lat" and "lng" strings. A null routes value throws
         * on size(), and the catch only prints it, so nothing is drawn.
         */
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            PolylineOptions lineOptions = null;

            try {
                // lineOptions is replaced on every iteration, so only the options built from the
                // last route reach addPolyline below.
                for (int i = 0; i < routes.size(); i++) {
                    ArrayList<LatLng> points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = routes.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }
                    lineOptions.addAll(points);
                    lineOptions.width(8);
                    lineOptions.color(Color.BLUE);
                    lineOptions.geodesic(true);
                    lineOptions.visible(true);

                }
                // If routes is empty, lineOptions is still null here, and the resulting exception
                // is caught below.
                mGoogleMap.addPolyline(lineOptions).setColor(Color.BLUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
