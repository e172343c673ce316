package com.valtetix.spicejet.Adapter;

import android.content.Context;

import com.valtetix.spicejet.model.HawbData;

import java.util.ArrayList;

/** The house AWBs of the AWB being accepted: a tick box with the HAWB number, its pieces and weight. */
public class HawabAdapter extends CheckedRowAdapter {

    public HawabAdapter(Context context, ArrayList<HawbData> list) {
        super(context, list);
    }
}
