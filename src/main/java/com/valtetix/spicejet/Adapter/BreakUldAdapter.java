/*
 * Lists the AWBs of a ULD being broken down, one row per BreakUldData with AWB number, pieces,
 * weight and a check box. The check box writes its state into the item through setChecked, so the
 * selection lives in the list passed in. Rows whose IsBreaked value is not empty are disabled
 * together with their check box.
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
import com.valtetix.spicejet.model.arrive.BreakUldData;

import java.util.ArrayList;

public class BreakUldAdapter extends BaseAdapter {

    /**
     * Used to fetch the layout inflater service, which happens on every getView call.
     */
    private Context mContext;
    private ArrayList<BreakUldData> mArrayList;

    public BreakUldAdapter(Context mContext, ArrayList<BreakUldData> mArrayList) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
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
        // Ids are list positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // Any exception during binding is printed, and the row is returned as far as it was
            // filled.
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_break_uld, null);
                holder = new ViewHolder();
                holder.txt_awb_number = (TextView) convertView.findViewById(R.id.txt_itembreak_awbnumber);
                holder.txt_pcs = (TextView) convertView.findViewById(R.id.txt_itembreak_pcs);
                holder.txt_wt = (TextView) convertView.findViewById(R.id.txt_itembreak_wt);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_item_break);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Only an empty IsBreaked value keeps the row and checkbox usable. A null value
            // disables the row like any other non-empty value.
            if ("".equalsIgnoreCase(mArrayList.get(position).getIsBreaked())) {
                convertView.setClickable(true);
                convertView.setEnabled(true);
                convertView.setFocusable(true);
                holder.checkBox.setClickable(true);
                holder.checkBox.setEnabled(true);
            } else {
                convertView.setClickable(false);
                convertView.setEnabled(false);
                convertView.setFocusable(false);
                holder.checkBox.setClickable(false);
                holder.checkBox.setEnabled(false);
            }
            final ViewHolder finalHolder = holder;
            // The old listener is removed first because it captured the position of the row's
            // previous bind. Without this, setChecked on a recycled row would write this row's
            // state into the earlier item.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(mArrayList.get(position).isChecked());
            // The icon follows the stored state: checked shows ic_login_chk, unchecked shows
            // ic_uncheck_new.
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(mArrayList.get(position).isChecked() ? R.drawable.ic_login_chk : R.drawable.ic_uncheck_new, 0, 0, 0);

            // This listener captures position directly rather than reading a tag, so it has to be
            // replaced on every bind.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckBox check = (CheckBox) compoundButton;
                    if (check.isChecked()) {
                        finalHolder.checkBox.setChecked(true);
                        mArrayList.get(position).setChecked(true);
                        check.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                    } else {
                        finalHolder.checkBox.setChecked(false);
                        mArrayList.get(position).setChecked(false);
                        check.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                    }
                }
            });

            if (mArrayList != null) {
                // Pieces and weight are shown as the model returns them, without number
                // formatting.
                holder.txt_awb_number.setText(mArrayList.get(position).getAwbNo());
                holder.txt_pcs.setText(mArrayList.get(position).getPcs());
                holder.txt_wt.setText(mArrayList.get(position).getWt());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_awb_number, txt_pcs, txt_wt;
        private CheckBox checkBox;
    }
}
