package com.valtetix.spicejet.model.route;

/** A point of a route drawn on the map (the element type of MapRouteLatLongObject's list). */
public class LatLongObj {
}
