/*
 * Supplies autocomplete suggestions from a fixed string array. CustomFilter keeps the array
 * entries that contain the typed text as a case-sensitive substring, and publishResults replaces
 * the suggestions list that getCount, getItem and getView read. Before the first filter run no
 * rows show. Tapping a row passes its string to CommodityClicked, so the context must be a
 * BookingActivity.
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

public class AdapterCommodity extends BaseAdapter implements Filterable {

    private static final String TAG = AdapterCommodity.class.getSimpleName();

    private Context context;
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * The array is held by reference and scanned in full on every filter run.
     */
    private String[] originalList;
    private Filter filter = new CustomFilter();
    private final LayoutInflater mLayoutInflater;

    public AdapterCommodity(Context context, String[] list) {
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
        // An index outside suggestions is printed and answered with the Integer 0 instead of a
        // string.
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

        // Binding is skipped when a position is past the current suggestions list, which the
        // filter can shrink.
        if (position < suggestions.size()) {
            holder.mTextName.setText(suggestions.get(position));
        }

        ConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingActivity) context).CommodityClicked(suggestions.get(position));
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
            // A new list is built here and handed to the UI thread as the result's values.
            ArrayList<String> filtered = new ArrayList<>();
            // A null constraint or a null array yields an empty result.
            if(originalList!=null && constraint!=null) {

                for (int i = 0; i < originalList.length; i++) {
                    // Case-sensitive substring test; for example "ME" keeps "MEDICINE" and "HOME"
                    // but not "medicine", and an empty constraint keeps every entry.
                    if (originalList[i].contains(constraint)) {
                        filtered.add(originalList[i]);
                    }
                }
            }
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the field here, on the UI thread, keeps getCount and getView reading one
            // consistent list.
            suggestions = (ArrayList<String>) results.values;
            // An empty result calls notifyDataSetInvalidated; otherwise notifyDataSetChanged
            // redraws the rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            }
        }
}
