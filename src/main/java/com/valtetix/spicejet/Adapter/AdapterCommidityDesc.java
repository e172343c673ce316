/*
 * Supplies autocomplete suggestions from a string list. CustomFilter keeps the entries that
 * contain the typed text as a case-sensitive substring, and publishResults replaces the
 * suggestions list that getCount, getItem and getView read. Before the first filter run that list
 * is empty, so no rows show. Tapping a row passes its string to CommodityDescClicked, so the
 * context must be a BookingActivity.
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

public class AdapterCommidityDesc extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Starts empty and is replaced as a whole by publishResults rather than edited in place.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Held by reference; the filter reads it on the Filter's worker thread each time it runs.
     */
    private ArrayList<String> originalList;
    private Filter filter = new CustomFilter();
    private final LayoutInflater mLayoutInflater;

    public AdapterCommidityDesc(Context context, ArrayList<String> list) {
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
        return suggestions.get(i);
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
        // Inflating with the parent but attachToRoot false gives the row its layout parameters
        // without adding it to the list.
        if (ConvertView == null) {
            ConvertView = LayoutInflater.from(context).inflate(R.layout.auto_destination_item, arg2, false);
            holder = new ViewHolder();
            holder.mTextName = (TextView) ConvertView.findViewById(R.id.txtAdapterItem);
            ConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) ConvertView.getTag();
        }

        // Guards against a position past the suggestions list, which the filter replaces.
        if (position < suggestions.size()) {
            holder.mTextName.setText(suggestions.get(position));
        }

        ConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingActivity) context).CommodityDescClicked(suggestions.get(position));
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
            // A new list is filled here and handed back as the result values; publishResults
            // swaps it in on the UI thread.
            ArrayList<String> suggestions = new ArrayList<>();
            // A null constraint or a null source list yields an empty result.
            if(originalList!=null && constraint!=null) {

                for (int i = 0; i < originalList.size(); i++) {
                    // Matching is a case-sensitive substring test; for example "GEN" keeps
                    // "GENERAL" and drops "general", and an empty constraint keeps every entry.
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
            // values is the ArrayList built in performFiltering, so the cast holds.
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
