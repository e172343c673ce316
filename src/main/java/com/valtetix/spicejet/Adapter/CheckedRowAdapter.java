/*
 * Shows a list of CheckedPiecesRow items as tick boxes with pieces and weight, writing each tick
 * straight back into its item so the caller reads the selection from its own list. Rows are
 * inflated once and recycled, and each bind detaches the old tick listener before setting the
 * box's state.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.CheckedPiecesRow;

import java.util.ArrayList;

/** A tick-box list of rows with their pieces and weight; the tick is kept in the row. */
public class CheckedRowAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list itself; ticking changes its items in place.
     */
    private final ArrayList<? extends CheckedPiecesRow> mArrayList;

    public CheckedRowAdapter(Context context, ArrayList<? extends CheckedPiecesRow> list) {
        this.mContext = context;
        this.mArrayList = list;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to recycle.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_checked_item, parent, false);
        }
        final CheckedPiecesRow item = mArrayList.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.chkRowItem);
        // A recycled box still carries the listener for the item it showed before; removing it
        // first stops setChecked below from writing this item's tick into that earlier item.
        check.setOnCheckedChangeListener(null);
        check.setText(item.getLabel());
        check.setChecked(item.isChecked());
        // Bound to this position's item, so later taps change only its tick.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item keeps the state, so a row scrolled away and back shows the same tick.
                item.setChecked(isChecked);
            }
        });
        ((TextView) convertView.findViewById(R.id.txtRowPcs)).setText(item.getPcs());
        ((TextView) convertView.findViewById(R.id.txtRowWeight)).setText(item.getWeight());
        return convertView;
    }
}
