package com.valtetix.spicejet.Adapter;

import android.content.Context;

import com.valtetix.spicejet.model.InventoryData;

import java.util.ArrayList;

/** The AWBs moved to a location: a tick box with the AWB number, its pieces and weight. */
public class InventoryAdpter extends CheckedRowAdapter {

    public InventoryAdpter(Context context, ArrayList<InventoryData> list) {
        super(context, list);
    }
}
