/*
 * Supplies origin suggestions for autocomplete on the booking screen. CustomFilter keeps the
 * entries of the source list that contain the typed text as a case-sensitive substring, and
 * publishResults swaps that result into the suggestions list read by getCount, getItem and
 * getView. Every published result calls notifyDataSetChanged, even an empty one. A tap hands the
 * row's string to OriginClicked, which needs the context to be a BookingActivity.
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

public class AdapterOrigin extends BaseAdapter implements Filterable {

    private static final String TAG = AdapterOrigin.class.getSimpleName();

    private Context context;
    /**
     * Starts empty and is replaced as a whole by each published filter result.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Held by reference, so the filter scans whatever the list holds at the time it runs.
     */
    private ArrayList<String> originalList;
    private Filter filter = new CustomFilter();
    private final LayoutInflater mLayoutInflater;

    public AdapterOrigin(Context context,ArrayList<String> list) {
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
            ConvertView = LayoutInflater.from(context).inflate(R.layout.auto_origin_item, arg2, false);
            holder = new ViewHolder();
            holder.mTextName = (TextView) ConvertView.findViewById(R.id.txtAdapterItem);
            ConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) ConvertView.getTag();
        }

        // Binding is skipped for a position past the current suggestions list, which the filter
        // can shrink.
        if (position < suggestions.size()) {
            holder.mTextName.setText(suggestions.get(position));
        }

        ConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingActivity) context).OriginClicked(suggestions.get(position));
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
            // Fills a new local list, returned as the values; publishResults makes it the list
            // that getCount reads.
            ArrayList<String> suggestions = new ArrayList<>();
            // A null constraint or a null source list gives an empty result.
            if(originalList!=null && constraint!=null) {
                for (int i = 0; i < originalList.size(); i++) {
                        // Case-sensitive substring test; for example "MAA" keeps "MAA" but not
                        // "maa", and an empty constraint keeps every entry.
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
            // values is always the ArrayList built in performFiltering, so the cast holds; the
            // swap happens on the UI thread.
            suggestions = (ArrayList<String>) results.values;
            notifyDataSetChanged();
              }
        }
}
