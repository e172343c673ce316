/*
 * Reuses AdapterOrigin's airport rows and adds a click on each that passes the tapped row's string
 * to ContactActivity.OriginClicked.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtetix.spicejet.Activity.ContactActivity;

import java.util.ArrayList;

/**
 * Airport drop-down adapter for ContactActivity: the suggestions of AdapterOrigin, a row tap
 * handed to ContactActivity.OriginClicked.
 */
public class AdapterOriginContactActivity extends AdapterOrigin {

    /**
     * Kept to call back into the screen; it must be a ContactActivity, since the click handler
     * casts it.
     */
    private final Context context;

    public AdapterOriginContactActivity(Context context, ArrayList<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles and fills the row; only the click is added here.
        View row = super.getView(position, convertView, parent);
        // Set on every call, so a recycled row reports the item at its current position, not the
        // one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContactActivity) context).OriginClicked((String) getItem(position));
            }
        });
        return row;
    }
}
