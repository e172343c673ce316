/*
 * Supplies destination suggestions for autocomplete on the schedule screen. CustomFilter keeps the
 * entries of the source list that contain the typed text as a case-sensitive substring, and
 * publishResults swaps that result into the suggestions list read by getCount, getItem and
 * getView. Every published result calls notifyDataSetChanged, including an empty one. A tap hands
 * the row's string to DestinationClicked, so the context must be a ScheduleActivity.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtetix.spicejet.Activity.ScheduleActivity;
import com.valtetix.spicejet.R;

import java.util.ArrayList;

public class AdapterDestinationSchedule extends BaseAdapter implements Filterable {

    /**
     * The tag is built from AdapterOrigin, so messages logged here appear under that class's name.
     */
    private static final String TAG = AdapterOrigin.class.getSimpleName();

    private Context context;
    /**
     * Starts empty, so no rows show until the first filter result is published.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    private ArrayList<String> originalList;
    private Filter filter = new CustomFilter();
    private final LayoutInflater mLayoutInflater;

    public AdapterDestinationSchedule(Context context, ArrayList<String> list) {
        this.context = context;
        this.originalList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside suggestions is logged and answered with the Integer 0 instead of a
        // string.
        try {
            return suggestions.get(i);
        }catch(Exception e){
            Log.d(TAG,"Issue :: "+e.toString());
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    private static class ViewHolder {
        TextView mTextName;
    }

    @Override
    public View getView(final int position, View ConvertView, ViewGroup arg2) {

        final ViewHolder holder;
        if (ConvertView == null) {
            // Rows use the auto_origin_item layout and are inflated against the parent without
            // being attached to it.
            ConvertView = LayoutInflater.from(context).inflate(R.layout.auto_origin_item, arg2, false);
            holder = new ViewHolder();
            holder.mTextName = (TextView) ConvertView.findViewById(R.id.txtAdapterItem);
            ConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) ConvertView.getTag();
        }

        // Skips binding when a position is past the current suggestions list.
        if (position < suggestions.size()) {
            holder.mTextName.setText(suggestions.get(position));
        }

        ConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScheduleActivity) context).DestinationClicked(suggestions.get(position));
            }
        });
        return ConvertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matches are collected into a new list, which becomes the result's values and is
            // handed to getCount on the UI thread in publishResults.
            ArrayList<String> matches = new ArrayList<>();
            // A null constraint or a null source list gives an empty match list.
            if(originalList!=null && constraint!=null) {
                for (int i = 0; i < originalList.size(); i++) {
                    // Case-sensitive substring test; for example "BOM" keeps "BOM" and "BOMBAY"
                    // but not "bom", and an empty constraint keeps every entry.
                    if (originalList.get(i).contains(constraint)) {
                        matches.add(originalList.get(i));
                    }
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions = (ArrayList<String>) results.values;
            // Called for empty results too, which leaves the list showing zero rows.
            notifyDataSetChanged();
            }
        }
}
