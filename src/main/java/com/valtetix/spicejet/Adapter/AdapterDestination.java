/*
 * Supplies destination suggestions for autocomplete from a string list. CustomFilter keeps the
 * entries containing the typed text as a case-sensitive substring, and publishResults swaps the
 * result into the suggestions list read by getCount, getItem and getView. Before filtering has
 * run, that list is empty and no rows show. A tap hands the row's string to DestinationClicked,
 * which requires the context to be a BookingActivity.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtetix.spicejet.Activity.BookingActivity;
import com.valtetix.spicejet.R;

import java.util.ArrayList;

public class AdapterDestination extends BaseAdapter implements Filterable {

    private static final String TAG = AdapterDestination.class.getSimpleName();

    private Context context;
    /**
     * Replaced as a whole by each published filter result and never edited in place.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Held by reference, so later changes the caller makes to this list show up in the next filter
     * run.
     */
    private ArrayList<String> originalList;
    private Filter filter = new CustomFilter();
    private final LayoutInflater mLayoutInflater;

    public AdapterDestination(Context context, ArrayList<String> list) {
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
        // An out-of-range index is printed and answered with the Integer 0 instead of a string.
        try {
            return suggestions.get(i);
        }catch(Exception e){
            e.printStackTrace();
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
            ConvertView = LayoutInflater.from(context).inflate(R.layout.auto_destination_item, arg2, false);
            holder = new ViewHolder();
            holder.mTextName = (TextView) ConvertView.findViewById(R.id.txtAdapterItem);
            ConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) ConvertView.getTag();
        }

        // Guards against a position past the suggestions list, which each filter run replaces.
        if (position < suggestions.size()) {
            holder.mTextName.setText(suggestions.get(position));
        }

        ConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingActivity) context).DestinationClicked(suggestions.get(position));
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
            // Fills a new list off the UI thread; publishResults swaps it in for getCount to read.
            ArrayList<String> suggestions = new ArrayList<>();
            // A null constraint or a null source list leaves the result empty.
            if(originalList!=null && constraint!=null) {

                for (int i = 0; i < originalList.size(); i++) {
                    // Case-sensitive substring match; for example "DEL" keeps "DEL" and "DELHI"
                    // but not "Delhi", and an empty constraint keeps every entry.
                    if (originalList.get(i).contains(constraint)) {
                        suggestions.add(originalList.get(i));
                    }
                }
            }
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because values is always the ArrayList built in performFiltering.
            suggestions = (ArrayList<String>) results.values;
            // Zero matches call notifyDataSetInvalidated; otherwise notifyDataSetChanged redraws
            // the rows from the new list.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            }
        }
}
