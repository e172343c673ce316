/*
 * Shows a route on a Google map through a list of pickup points passed in the launching Intent,
 * and lets the user open turn-by-turn navigation to any marker. The map is loaded asynchronously;
 * once it is ready a location client is connected, and its onConnected callback places the markers
 * and requests Directions API routes before location updates start. Routes of more than 23 points
 * are split into chunks of 22, and each chunk gets its own HTTP download task and its own parse
 * task, which draws a polyline. Tapping a marker resolves its title back to a position and opens a
 * dialog whose Start Navigation button hands the current fix and that position to an external map
 * viewer.
 */
package com.valtetix.spicejet.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.HttpConnection;
import com.valtetix.spicejet.model.PathJSONParser;
import com.valtetix.spicejet.model.StartPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {
    /**
     * Parallel lists from the Intent: index i of the latitude, longitude and AWB number lists
     * describes the same pickup, and coordinates are kept as strings and parsed with
     * Double.parseDouble wherever they are used.
     */
    private ArrayList<String> lstlat = new ArrayList<String>();
    private ArrayList<String> lstlong = new ArrayList<String>();
    private ArrayList<String> lstMapAwbNumber = new ArrayList<String>();

    /**
     * Route origin and destination, built in onCreate from the Intent extras; a missing extra
     * defaults to 0.
     */
    private LatLng START_POINT;
    private LatLng END_POINT;
    private GoogleMap googleMap;
    private static final String TAG =MapActivity.class.getSimpleName();
    private static final float COORDINATE_OFFSET = 0.00002f;
    private static final String API_KEY ="YOUR_API_KEY";
    private SupportMapFragment mSupportFragment;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Last known device position, written by onLocationChanged and used as the navigation origin;
     * it stays 0.0 until the first location update arrives.
     */
    private double mCurrentLat;
    private double mCurrentLng;
    private float mCurrentZoom;
    private static final int TAG_CODE_PERMISSION_FINE_LOCATION = 1;
    private static final int TAG_CODE_PERMISSION_COARSE_LOCATION = 2;
    private boolean mIsClustered = false;
    private boolean mMapNeedsSetup = true;
    private ArrayList<LatLng> mLatLngList = new ArrayList<LatLng>();
    /**
     * Scratch field shared by both URL builders, which reset it at the start of each call before
     * appending "lat,lng|" pairs.
     */
    private String waypointsBuffer = "";
    private ArrayList<String> mLatList;
    private ArrayList<String> mLongList;
    private ArrayList<List<String>> mSortedLatList;
    private ArrayList<List<String>> mSortedLngList;
    private ArrayList<StartPoints> mStartPoints;
    /**
     * Written by getMarkerClickedPosition and read afterwards by openLocationNavigationDialog to
     * choose the dialog text, so the two must run in that order.
     */
    private int mStartEndPointStatus = 0; // 0 for waypoints, 1 for start and 2 for end
    private ArrayList<Marker> mClusterMarkers;
    private ArrayList<Marker> mMarkers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Lets this thread do network and disk work without StrictMode reporting it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);


        try {
            Intent i = getIntent();
            Double lat_sp = i.getDoubleExtra("lat_startpoint", 0);
            Double long_sp = i.getDoubleExtra("long_startpoint", 0);
            Double lat_ep = i.getDoubleExtra("lat_endpoint", 0);
            Double long_ep = i.getDoubleExtra("long_endpoint", 0);
            // getStringArrayListExtra returns null when the extra is absent; a null list then
            // throws inside the try blocks of PlotTheRoute, so no markers or route are shown.
            lstlat = i.getStringArrayListExtra("latarray");
            lstlong = i.getStringArrayListExtra("longarray");
            lstMapAwbNumber = i.getStringArrayListExtra("mapAwbnumber");
            START_POINT = new LatLng(lat_sp, long_sp);
            END_POINT = new LatLng(lat_ep, long_ep);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
        try {
                if (googleMap == null) {
                    mSupportFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    // onMapReady is called later with the map; nothing map-related may run before
                    // then, which is why all plotting waits for that callback.
                    mSupportFragment.getMapAsync(this);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

    }

    @Override
    public void onMapReady(GoogleMap map) {
      this.googleMap = map;
        // The client is built only after the map exists, because onConnected plots markers and
        // routes on googleMap.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
    }

    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Plots before the permission check, so markers and routes appear even when location
        // permission is refused.
        PlotTheRoute();
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        } else {
            // Below API 23 permissions are granted at install time, so updates are requested
            // directly, every 30 s at most and no faster than every 15 s.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(30000);
            mLocationRequest.setFastestInterval(15000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Updates start at once only when both fine and coarse permissions are already held.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } else {
            // The request object is built before asking, so onRequestPermissionsResult can start
            // updates with it once the user grants access.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Two separate permission requests are sent; each answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    TAG_CODE_PERMISSION_FINE_LOCATION);
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    TAG_CODE_PERMISSION_COARSE_LOCATION);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks both permissions instead of reading grantResults, so updates start only once
        // both are granted and the client is still connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mLocationRequest != null
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        if (location != null) {
            if (googleMap != null) {
                mCurrentLat = (double) location.getLatitude();
                mCurrentLng = (double) location.getLongitude();
            } else {
                mCurrentLat = location.getLatitude();
                mCurrentLng = location.getLongitude();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Adds the markers, builds one or more Directions URLs and starts a ReadTask per URL; any
     * failure is caught and only printed.
     */
    private void PlotTheRoute()
    {
        try
        {
            addMarkers();

                //Plot the route for multiple waypoints
                if(lstlat.size() > 23) {

                // Chunking example with 50 points and maxWaypoints 22: i=0 takes 0..22 from
                // START_POINT to point 22; i=22 takes 22..44 from point 22 to point 44; i=44 finds
                // 50 < 66 and takes 44..50 from point 44 to END_POINT.
                mSortedLatList    = new ArrayList<List<String>>();
                mSortedLngList    = new ArrayList<List<String>>();
                mStartPoints      = new ArrayList<StartPoints>();
                int maxWaypoints  = 22;
                int numberOfCycle = 0;
                int count =0;
                boolean isFirstTimeCallDone = false;

                for(int i=0;i<lstlat.size();i+=maxWaypoints)
                {
                    count++;
                    numberOfCycle = maxWaypoints * count;
                    // A full chunk of 22 fits; when this chunk ends exactly at the list end (for
                    // example 44 points), the ternary below falls back to END_POINT because index
                    // numberOfCycle would be out of range.
                    if(lstlat.size()>=numberOfCycle) {
                        // subList returns a view backed by lstlat, so lstlat must not be changed
                        // structurally while these chunks are in use.
                        mSortedLatList.add(lstlat.subList(i, numberOfCycle));
                        mSortedLngList.add(lstlong.subList(i, numberOfCycle));
                        // Only the first chunk starts at START_POINT; every later chunk starts at
                        // its own first point, the end point of the chunk before it, so the drawn
                        // pieces join up.
                        if(isFirstTimeCallDone==false){
                            isFirstTimeCallDone = true;
                            LatLng startPoint = new LatLng(START_POINT.latitude, START_POINT.longitude);
                            LatLng temp_end = new LatLng(Double.parseDouble(lstlat.get(numberOfCycle)),
                                    Double.parseDouble(lstlong.get(numberOfCycle)));

                            StartPoints startPoints = new StartPoints(); //storing the temp start point
                            startPoints.setmStartPoint(startPoint);
                            startPoints.setmEndPoint(temp_end);
                            mStartPoints.add(startPoints);
                        }
                        else{
                            LatLng temp_start = new LatLng(Double.parseDouble(lstlat.get(i)),
                                    Double.parseDouble(lstlong.get(i)));
                            LatLng temp_end = numberOfCycle < lstlat.size()
                                    ? new LatLng(Double.parseDouble(lstlat.get(numberOfCycle)),
                                    Double.parseDouble(lstlong.get(numberOfCycle)))
                                    : new LatLng(END_POINT.latitude, END_POINT.longitude);

                            StartPoints startPoints = new StartPoints(); //storing the temp start point
                            startPoints.setmStartPoint(temp_start);
                            startPoints.setmEndPoint(temp_end);
                            mStartPoints.add(startPoints);
                        }
                    }
                    else{
                        // Last, shorter chunk: it runs to the end of the list and finishes at
                        // END_POINT.
                        mSortedLatList.add(lstlat.subList(i, lstlat.size()));
                        mSortedLngList.add(lstlong.subList(i, lstlat.size()));
                        LatLng temp_start = new LatLng(Double.parseDouble(lstlat.get(i)),
                                Double.parseDouble(lstlong.get(i)));
                        LatLng endPoint   = new LatLng(END_POINT.latitude,END_POINT.longitude);

                        StartPoints startPoints = new StartPoints(); //storing the temp start point
                        startPoints.setmStartPoint(temp_start);
                        startPoints.setmEndPoint(endPoint);
                        mStartPoints.add(startPoints);
                    }

                }

                // The three lists grow together, one entry per loop pass, so index k selects
                // matching points, origin and destination; each chunk is downloaded and drawn
                // independently.
                for(int k = 0; k < mSortedLatList.size(); k++) {
                    String url = getMapsApiDirectionsForMultipleUrl(mSortedLatList.get(k),mSortedLngList.get(k),
                            mStartPoints.get(k).getmStartPoint(),mStartPoints.get(k).getmEndPoint());
                    ReadTask downloadTask = new ReadTask();
                    downloadTask.execute(url);
                }
            }
            //Plot the route for upto 23 waypoints
            else {
                    // Up to 23 points fit in a single request from START_POINT to END_POINT with
                    // every point as a waypoint.
                    String url = getMapsApiDirectionsUrl();
                    ReadTask downloadTask = new ReadTask();
                    downloadTask.execute(url);


            }
            //on marker clicked listener
            googleMap.setOnMarkerClickListener(onMarkerClickedListener);

        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

 //marker clicked listener
    private GoogleMap.OnMarkerClickListener onMarkerClickedListener = new GoogleMap.OnMarkerClickListener(){
        @Override
        public boolean onMarkerClick(Marker marker) {
            LatLng mMarkerPosition;

            // Marker titles hold either "Start Point", "End Point" or comma-joined AWB numbers,
            // and the title is turned back into a position here.
            String markerTitle =   marker.getTitle();
            mMarkerPosition    =   getMarkerClickedPosition(markerTitle);

            if(mMarkerPosition!=null){
                openLocationNavigationDialog(mMarkerPosition,markerTitle);
            }
            else
                {
                    Toast.makeText(MapActivity.this,"Error white addressing the pickup location",Toast.LENGTH_SHORT).show();
                }


            // Returning true consumes the click, so the map's default behaviour of centring the
            // camera and showing the info window does not run.
            return true;
        }
    };


    /**
     * Resolves a marker title to a coordinate and sets mStartEndPointStatus as a side effect;
     * returns null for a null title or an AWB number not found in lstMapAwbNumber, in which case
     * the status keeps its previous value.
     */
    private LatLng getMarkerClickedPosition(String awbno){
        String[] numberofAwbInMarker;

        if(awbno!=null){
            numberofAwbInMarker = awbno.split(",");

            if(awbno.equals("End Point")){
                mStartEndPointStatus    = 2;
                return END_POINT;
            }
            else
            if(awbno.equals("Start Point")){
                mStartEndPointStatus    = 1;
                return START_POINT;
            }
            else {
                if (numberofAwbInMarker.length > 1) {
                    // Markers that merge several AWBs share one position, so the first number is
                    // enough to find it; for a title "A1,B2" only "A1" is looked up.
                    awbno = numberofAwbInMarker[0];  //taking only first awbno to navigate
                }

                for (int i = 0; i < lstMapAwbNumber.size(); i++) {
                    String awbNumber = lstMapAwbNumber.get(i);
                    if (awbNumber.equals(awbno)) {
                        // The AWB's index is reused in the coordinate lists, which relies on all
                        // three lists being parallel.
                        LatLng markerPosition = new LatLng(Double.parseDouble(lstlat.get(i)), Double.parseDouble(lstlong.get(i)));
                        mStartEndPointStatus = 0;
                        return markerPosition;
                    }
                }
            }
        }
        return null;
    }

    //alert dialog for navigation clicked
    private void openLocationNavigationDialog(final LatLng mMarkerPosition, String markerTitle){
        AlertDialog.Builder mMarkerDialogBuilder = new AlertDialog.Builder(this);
        final LayoutInflater mInflater = getLayoutInflater();
        View mDialogLayout = mInflater.inflate(R.layout.dialog_marker, null);
        mMarkerDialogBuilder.setView(mDialogLayout);
        final AlertDialog mMarkerDialog = mMarkerDialogBuilder.create();

        TextView textAwbNo  =  (TextView)mDialogLayout.findViewById(R.id.txtAwbNo);
        Button btnStartNavigation = (Button)mDialogLayout.findViewById(R.id.btnStartNavigation);
        Button btnCancel          = (Button)mDialogLayout.findViewById(R.id.btnCancel);

        // The comma count only decides between singular and plural wording; the full title is
        // shown either way.
        String[] numberofAwbInMarker = markerTitle.split(",");
      if(mStartEndPointStatus == 1){
          textAwbNo.setText("This location is your start point.");
      }
      else if(mStartEndPointStatus == 2){
          textAwbNo.setText("This location is your end point.");
      }
      else if(mStartEndPointStatus == 0){
          if(numberofAwbInMarker.length> 1)
          textAwbNo.setText("The Awb no located at this position are  \n" +markerTitle);
          else
              textAwbNo.setText("The Awb no located at this position is  \n" +markerTitle);
      }

        btnStartNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps URL from the stored current fix to the marker; with no fix yet the
                // origin is "0.0,0.0".
                String URL = "http://maps.google.com/maps?saddr=" + mCurrentLat+","+mCurrentLng + "&daddr=" + mMarkerPosition.latitude + "," + mMarkerPosition.longitude;
                // ACTION_VIEW lets whichever installed app handles this URI show the navigation.
                Intent navigateIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
                startActivity(navigateIntent);
                mMarkerDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarkerDialog.dismiss();
            }
        });

        mMarkerDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a url that Google Maps can use access to the Directions API
     */
    private String getMapsApiDirectionsUrl() {

        // Every point becomes a waypoint, and each pair is followed by "|", so the parameter ends
        // with a trailing separator.
        waypointsBuffer = "";
        for(int i=0;i<lstlat.size();i++) {
            if(i!=lstlat.size())
                waypointsBuffer += new LatLng(Double.parseDouble(lstlat.get(i)), Double.parseDouble(lstlong.get(i)))
                        .latitude + "," + new LatLng(Double.parseDouble(lstlat.get(i)),
                        Double.parseDouble(lstlong.get(i))).longitude + "|";
        }
        String waypoints = "waypoints=" + waypointsBuffer;
        String origin    = "origin=" + START_POINT.latitude + "," + START_POINT.longitude;
        String destination = "destination=" + END_POINT.latitude + "," + END_POINT.longitude;
        String params    = origin + "&" + destination + "&" + waypoints;
        String key       = "key=" + API_KEY;
        String sensor = "sensor=" + "false";

        //  Building the parameters to the web service
        params += "&" + sensor + "&" + key;

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + "json" + "?" + params;
        return url;
    }

    /**
     * Builds the Directions URL for one chunk; synchronized because it rewrites the shared
     * waypointsBuffer field.
     */
    private synchronized String getMapsApiDirectionsForMultipleUrl(List<String> mStartEndLat,List<String> mStartEndLng,LatLng mStartPoint,LatLng mEndPoint) {


        waypointsBuffer = "";
        // The chunk's first entry is not listed as a waypoint when it is already the origin, as
        // for every chunk after the first.
        int first = new LatLng(Double.parseDouble(mStartEndLat.get(0)),
                Double.parseDouble(mStartEndLng.get(0))).equals(mStartPoint) ? 1 : 0;
        for(int i=first;i<mStartEndLat.size();i++) {
            if(i!=mStartEndLat.size())
                waypointsBuffer += new LatLng(Double.parseDouble(mStartEndLat.get(i)), Double.parseDouble(mStartEndLng.get(i)))
                        .latitude + "," + new LatLng(Double.parseDouble(mStartEndLat.get(i)),
                        Double.parseDouble(mStartEndLng.get(i))).longitude + "|";
        }
        String waypoints = "waypoints=" + waypointsBuffer;
        String origin    = "origin=" + mStartPoint.latitude + "," + mStartPoint.longitude;
        String destination = "destination=" + mEndPoint.latitude + "," + mEndPoint.longitude;
        String params    = origin + "&" + destination + "&" + waypoints;

        String key       = "key=" + API_KEY;
        String sensor = "sensor=" + "false";

        //  Building the parameters to the web service
        params += "&" + sensor + "&" + key;

        // the API key is masked in the log output
        Log.d(TAG, "Params :: " + params.replace(key, "key=***"));
        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + "json" + "?" + params;

        Log.d(TAG, "Request :: " + url.replace(key, "key=***"));
        return url;
    }

    private void addMarkers() {

        // Does nothing until the map is ready; PlotTheRoute goes on to send route requests
        // regardless.
        if (googleMap != null) {

            // Pickup markers are green; the start and end markers use the default icon.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
            // add start point marker//
            googleMap.addMarker(new MarkerOptions()
                    .position(START_POINT)
                    .title("Start Point"));
            // add end point marker//
            googleMap.addMarker(new MarkerOptions()
                    .position(END_POINT)
                    .title("End Point"));

            //merge address having same lat and long
            for (int i=0; i<lstlat.size(); i++) {

                StringBuilder awbs = new StringBuilder();

                for(int j=0; j < lstlat.size(); j++) {

                    if( lstlat.get(j).equals(lstlat.get(i)) && lstlong.get(j).equals(lstlong.get(i)))
                    {
                        awbs.append(lstMapAwbNumber.get(j).toString()+",");
                    }

                }
                String esc=String.valueOf(awbs);
                // Removes the trailing comma left by the loop, so "A,B," becomes "A,B".
                if(esc.endsWith(",")) {
                    esc = esc.substring(0,esc.length() - 1);
                }
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(lstlat.get(i)),Double.parseDouble(lstlong.get(i))))
                        .title(String.valueOf(esc))
                        .icon(bitmapDescriptor ));
                googleMap.setOnMarkerClickListener(onMarkerClickedListener);

            }

            if(lstMapAwbNumber.size() > 0){
                // Centres on the start at zoom 13 only when at least one AWB was passed in.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START_POINT,13.0f));
            }
        }

    }
    @Override
    protected void onDestroy() {
        // Updates are removed while the client is still connected, since the fused location API
        // needs a connected client for this call.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // set the activity to finish
        super.onBackPressed();
        finish();

    }


    /**
     * Downloads one Directions response off the main thread and passes it to a ParserTask; on
     * failure it passes an empty string.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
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
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing runs in a second background task so the JSON work stays off the main thread
            // as well.
            new ParserTask().execute(result);
        }
    }

    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            // Stays null when the JSON cannot be parsed, for example when the download returned an
            // empty string.
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;



        try {

            // Each route becomes a list of LatLng built from the parser's "lat" and "lng" string
            // entries; a null result throws here and is caught below, so nothing is drawn.
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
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
                lineOptions.geodesic(true);lineOptions.visible(true);
            }

                // Adds the polyline built in the last loop pass, one per parsed response, so each
                // downloaded chunk draws its own line.
                Polyline polyline = googleMap.addPolyline(lineOptions);
                polyline.setColor(Color.BLUE);

        } catch(Exception e){
            e.printStackTrace();
        }

        }
    }







}
