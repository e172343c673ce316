/*
 * Holds a private list of LatLongObj, created empty at construction.
 */
package com.valtetix.spicejet.model;

import com.valtetix.spicejet.model.route.LatLongObj;

import java.util.ArrayList;

public class MapRouteLatLongObject {

    private ArrayList<LatLongObj>mLatLongObjs=new ArrayList<>();

}
