/*
 * Wraps each suggestion row of the parent adapter with a click listener that passes the row's item
 * to the hosting route screen.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtetix.spicejet.Activity.ActivityRoute;

import java.util.ArrayList;

/**
 * Origin drop-down adapter for ActivityRoute: the suggestions of AdapterDestinationSchedule, a row tap
 * handed to ActivityRoute.OriginClicked.
 */
public class AdapterRouteOriginSchedule extends AdapterDestinationSchedule {

    /**
     * Kept for the tap handler, which casts it to ActivityRoute; any other context throws
     * ClassCastException on the first tap.
     */
    private final Context context;

    public AdapterRouteOriginSchedule(Context context, ArrayList<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set anew on every call, so a recycled row's listener is replaced and reports its current
        // position, not the stale one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityRoute) context).OriginClicked((String) getItem(position));
            }
        });
        return row;
    }
}
