/*
 * Holds a pair of Google Maps LatLng values, a start point and an end point, read and written
 * through plain accessors with no checks.
 */
package com.valtetix.spicejet.model;

import com.google.android.gms.maps.model.LatLng;

public class StartPoints {

    /**
     * Both points stay null until their setters are called.
     */
    private LatLng mStartPoint;
    private LatLng mEndPoint;


    public LatLng getmStartPoint() {
        return mStartPoint;
    }

    public void setmStartPoint(LatLng mStartPoint) {
        this.mStartPoint = mStartPoint;
    }

    public LatLng getmEndPoint() {
        return mEndPoint;
    }

    public void setmEndPoint(LatLng mEndPoint) {
        this.mEndPoint = mEndPoint;
    }

}
