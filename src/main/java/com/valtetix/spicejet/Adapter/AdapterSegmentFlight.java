/*
 * Feeds the suggestion drop-down used by BookingActivity, showing the strings from the constructor
 * list that contain the typed text. CustomFilter computes matches in the background, and
 * publishResults replaces suggestions. getCount, getItem and getView read only that replaced list,
 * so the adapter is empty before the first filter pass. A tap on a row passes its string to
 * BookingActivity.SetSegment.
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

import com.valtetix.spicejet.Activity.BookingActivity;
import com.valtetix.spicejet.R;

import java.util.ArrayList;

public class AdapterSegmentFlight extends BaseAdapter implements Filterable {
    private static final String TAG = "AdapterSegmentFlight";
    private ArrayList<String> originalList;
    /**
     * Empty at first; the drop-down shows no rows until a filter result has been published.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    private Filter filter = new CustomFilter();
    private Context context;
    private final LayoutInflater mLayoutInflater;

    public AdapterSegmentFlight(Context context, ArrayList<String> originalList) {
        this.context = context;
        this.originalList = originalList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.auto_origin_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.mTextName = (TextView) view.findViewById(R.id.txtAdapterItem);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Guards against positions beyond a newly published, shorter list; such a recycled row is
        // left with its old text.
        if (position < suggestions.size()) {
            mHolder.mTextName.setText(suggestions.get(position));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The size check repeats here because a tap can arrive after suggestions was
               // replaced. The context has to be a BookingActivity, since the cast is unchecked.
               if (position < suggestions.size()) {
                   ((BookingActivity)context).SetSegment(suggestions.get(position));
               }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // If the position is out of range, the exception is logged and the Integer 0 is returned
        // in place of a String.
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            Log.d(TAG,"Issue :: "+e.toString());
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> filtered = new ArrayList<>();
            if (originalList != null && constraint != null) {
                for (int i = 0; i < originalList.size(); i++) {
                    // Uses case-sensitive contains: for entries DEL-BOM and BOM-GOI, typing BOM
                    // keeps both and typing bom keeps none. When the constraint is null, the
                    // result is empty rather than the full list.
                    if (originalList.get(i).contains(constraint)) {
                        filtered.add(originalList.get(i));
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces suggestions here on the UI thread, then the rows are redrawn.
            suggestions = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView mTextName;
    }
}
