/*
 * Shows the AWBs available for building a ULD as rows with AWB number, pieces, gross weight and a
 * check box, backed by a list of BuilduldModel. Each bind marks its item active, copies the item's
 * checked flag to the box, and ends by calling the ListviewClick callback given at construction.
 * Toggling a box stores the state in the model through setChecked and then refreshes the whole
 * list. That rebinds the visible rows and so calls the callback again.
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

import com.valtetix.spicejet.Interfaces.ListviewClick;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.BuilduldModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BuildAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BuilduldModel> mArraylist;
    /**
     * Called through sendClick at the end of every getView, even when binding threw, so it runs
     * once per bound row and not only on user taps.
     */
    private ListviewClick mViListviewClick;


    public BuildAdapter(Context mContext, ArrayList<BuilduldModel> mArrayList, ListviewClick mViListviewClick) {
        this.context = mContext;
        this.mArraylist = mArrayList;
        this.mViListviewClick = mViListviewClick;
    }

    @Override
    public int getCount() {
        return mArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_build, null);
                holder = new ViewHolder();

                holder.txt_awb_number = (TextView) convertView.findViewById(R.id.txt_itembuild_awbnumber);
                holder.txt_pcs = (TextView) convertView.findViewById(R.id.txt_itembuild_pcs);
                holder.txt_wt = (TextView) convertView.findViewById(R.id.txt_itembuild_wt);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_item_build);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (mArraylist != null) {
                holder.checkBox.setTag("" + position);
                holder.txt_awb_number.setText(mArraylist.get(position).getAWBNo());
                holder.txt_pcs.setText(mArraylist.get(position).getPieces());

                // The weight is shown with two decimals. For example, "12.5" becomes "12.50" and
                // "3.456" becomes "3.46". A weight that cannot be parsed is shown as given.
                DecimalFormat df=new DecimalFormat("0.00");
                try {
                    double d=Double.parseDouble(mArraylist.get(position).getGWeight());

                    holder.txt_wt.setText(df.format(d));
                } catch (NumberFormatException | NullPointerException e) {
                    holder.txt_wt.setText(mArraylist.get(position).getGWeight());
                }
                // The tag now holds an Integer instead of the String set above. The listener reads
                // it through string concatenation, so both forms parse to the same position.
                holder.checkBox.setTag(position);

                // The tag is already updated when setChecked runs, so a listener left from the
                // row's previous bind writes this row's own value back to this row.
                if (mArraylist.get(position).isChecked()) {
                    mArraylist.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                } else {
                    mArraylist.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                }

                // The listener takes its position from the tag, so a recycled row updates the item
                // it currently shows.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        CheckBox mCheckBox = (CheckBox) compoundButton;
                        int pos = Integer.parseInt("" + mCheckBox.getTag());
                        if (mCheckBox.isChecked()) {
                            mArraylist.get(pos).setChecked(true);
                            mCheckBox.setChecked(true);
                            mCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            mArraylist.get(pos).setChecked(false);
                            mCheckBox.setChecked(false);
                            mCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                        }

                        // Refreshing after each toggle rebinds every visible row, which calls
                        // setActive and the click callback for each of them again.
                        notifyDataSetChanged();
                    }
                });

                // An item that has been bound at least once stays marked active; nothing in this
                // adapter sets it back to false.
                mArraylist.get(position).setActive(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mViListviewClick.sendClick();

        return convertView;
    }

    public class ViewHolder {
        private TextView txt_awb_number, txt_pcs, txt_wt;
        private CheckBox checkBox;

    }
}
