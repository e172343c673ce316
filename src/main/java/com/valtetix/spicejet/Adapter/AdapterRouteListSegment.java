/*
 * Keeps AdapterRouteList's rows and adds a click on each leg row that hands the whole route of
 * that leg's group to BookingActivity.setSegmentDataFlight.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtetix.spicejet.Activity.BookingActivity;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.route.RouteResponseObject;
import com.valtetix.spicejet.model.route.Table;

import java.util.ArrayList;
import java.util.HashMap;

/** The routes of the booking form's segment dialog: tapping a leg books the route it belongs to. */
public class AdapterRouteListSegment extends AdapterRouteList {

    /**
     * Takes the same header, leg and route collections as AdapterRouteList, which must stay
     * aligned by position.
     */
    public AdapterRouteListSegment(Context context, ArrayList<String> headers,
            HashMap<String, ArrayList<Route>> children, RouteResponseObject routes) {
        super(context, headers, children, routes);
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // The parent builds or recycles the row and fills its text; only the click is added here.
        View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // Every leg of a group books the same route: the listener uses groupPosition alone and
        // reads that group's Table through getGroup, and the context must be a BookingActivity for
        // the cast.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingActivity) context).setSegmentDataFlight((Table) getGroup(groupPosition));
            }
        });
        return row;
    }
}
