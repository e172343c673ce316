/*
 * Reuses AdapterDestinationSchedule's rows and adds a click on each that passes the tapped row's
 * string to ScheduleActivity.OriginClicked as the origin.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtetix.spicejet.Activity.ScheduleActivity;

import java.util.ArrayList;

/**
 * Origin drop-down adapter for ScheduleActivity: the suggestions of AdapterDestinationSchedule, a row tap
 * handed to ScheduleActivity.OriginClicked.
 */
public class AdapterOriginSchedule extends AdapterDestinationSchedule {

    /**
     * Held for the callback; it must be a ScheduleActivity, because the click handler casts it.
     */
    private final Context context;

    public AdapterOriginSchedule(Context context, ArrayList<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent inflates or recycles and fills the row; this override only attaches the
        // click.
        View row = super.getView(position, convertView, parent);
        // Replaced on every bind, so a reused row always reports the item now at its position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScheduleActivity) context).OriginClicked((String) getItem(position));
            }
        });
        return row;
    }
}
