/*
 * Binds DataSchedule records to schedule rows, one row per record, showing flight number,
 * departure and arrival times, origin, destination and aircraft type. MyViewHolder finds the six
 * text views once when a row is inflated. Each bind then overwrites all six texts and fonts, so
 * nothing from a recycled row carries over.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.schedule.DataSchedule;

import java.util.ArrayList;
import java.util.List;

public class
AdapterSchedule extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Path of a font file inside the app assets. Each bind loads it with Typeface.createFromAsset
     * for all six fields, so it must name an existing asset.
     */
    private final String Font;
    List<DataSchedule> myList = new ArrayList<DataSchedule>();

    /**
     * The caller's list is kept by reference, so its later changes show after
     * notifyDataSetChanged.
     */
    public AdapterSchedule(Context context, List<DataSchedule> myList,String Font) {
        this.myList = myList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.Font=Font;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_item_schedule, viewGroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }
        mViewHolder.txtFlightNo.setText(myList.get(position).getFltNumber());
        // Departure and arrival values pass through Utility.getScheduleDate before display; the
        // raw values are not shown.
        mViewHolder.txtFlightDepTime.setText(Utility.getScheduleDate(myList.get(position).getDepDateTime()));
        mViewHolder.txtFlightArrTime.setText(Utility.getScheduleDate(myList.get(position).getArrDateTime()));
        mViewHolder.txtFlightOrigin.setText(myList.get(position).getFltOrigin());
        mViewHolder.txtFlightDestn.setText(myList.get(position).getFltDestination());
        mViewHolder.txtFlightAircraftType.setText(myList.get(position).getAirCraftType());
        mViewHolder.txtFlightNo.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        mViewHolder.txtFlightDepTime.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        mViewHolder.txtFlightArrTime.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        mViewHolder.txtFlightOrigin.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        mViewHolder.txtFlightDestn.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        mViewHolder.txtFlightAircraftType.setTypeface(Typeface.createFromAsset(context.getAssets(),Font));
        return view;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated, not on every scroll.
     */
    private class MyViewHolder {
        TextView txtFlightNo, txtFlightDepTime, txtFlightArrTime, txtFlightOrigin, txtFlightDestn, txtFlightAircraftType;

        public MyViewHolder(View item) {
            txtFlightNo = (TextView) item.findViewById(R.id.txtFlightNo);
            txtFlightDepTime = (TextView) item.findViewById(R.id.txtFlightDepTime);
            txtFlightArrTime = (TextView) item.findViewById(R.id.txtFlightArrTime);
            txtFlightOrigin = (TextView) item.findViewById(R.id.txtFlightOrigin);
            txtFlightDestn = (TextView) item.findViewById(R.id.txtFlightDestn);
            txtFlightAircraftType = (TextView) item.findViewById(R.id.txtFlightAircraftType);
        }
    }
}
