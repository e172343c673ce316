/*
 * Shows an address and a map marker at the coordinates held in ContactActivity's static latitude
 * and longitude strings. onCreate sets the text and asks the map fragment for its map; onMapReady
 * then places a marker titled with the address and centres the camera on it.
 */
package com.valtetix.spicejet.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valtetix.spicejet.R;

/**
 * An address on the map: the text comes in the "fullmap" extra, the place is the airport's
 * coordinates that ContactActivity kept from its reply.
 */
public class SetPickDelMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate and read later in onMapReady as the marker title.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pick_del_map);
        address = getIntent().getStringExtra("fullmap");
        ((TextView) findViewById(R.id.txtMapAddress)).setText(address);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // The coordinates are parsed when the map is ready, from strings ContactActivity
            // holds, so they must be set before this screen opens.
            LatLng place = new LatLng(Double.parseDouble(ContactActivity.mLatitude),
                    Double.parseDouble(ContactActivity.mLongitude));
            map.addMarker(new MarkerOptions().position(place).title(address));
            // Zoom level 15 gives a close, street-scale view around the marker.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
        } catch (NumberFormatException e) {
            // A coordinate that is not a number leaves the map without a marker and with its
            // default camera.
            e.printStackTrace();
        }
    }
}
