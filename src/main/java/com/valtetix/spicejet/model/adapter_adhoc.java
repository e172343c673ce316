/*
 * Binds a list of adhoc_model rows to item_adhoc views, one row per element. getView reuses
 * recycled views through a ViewHolder kept in the view's tag, copies three text values from the
 * model, sets a checkbox from the model's checked flag and marks the model active. A MyCheckBox
 * listener, given the row view, the backing list and the shared collectlist, is attached once,
 * when a row view is first inflated. The count, item, id and position overrides only call through
 * to ArrayAdapter.
 */
package com.valtetix.spicejet.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtetix.spicejet.R;

import java.util.List;

public class adapter_adhoc extends ArrayAdapter<adhoc_model> {

    /**
     * The same list object is handed to super, so the positions used in getView index the same
     * elements as getItem and getCount.
     */
    List<adhoc_model> list = null;
    /**
     * Passed unchanged to every MyCheckBox listener, so all rows share this one list.
     */
    List<String> collectlist = null;
    /**
     * Reassigned on each getView call, so it only refers to the holder of the row currently being
     * bound.
     */
    ViewHolder holder;
    Context context;

    public adapter_adhoc(Context context, int resource, List<adhoc_model> objects, List<String> collectlist) {
        super(context, resource, objects);
        this.context = context;
        list = objects;
        this.collectlist = collectlist;
    }

    @Override
    public void add(adhoc_model object) {
        super.add(object);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getPosition(adhoc_model item) {

        return super.getPosition(item);
    }

    @Override
    public adhoc_model getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Returns convertView, newly inflated or recycled; an exception while binding is printed, and
     * the partly bound view is still returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        try {


            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Only newly inflated views get a holder and a listener; recycled views reuse both
            // through the tag set below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_adhoc, null);

                holder = new ViewHolder();
                holder.txt_awb_number = (TextView) convertView.findViewById(R.id.txt_itemadhoc_awbnumber);
                holder.txt_pcs = (TextView) convertView.findViewById(R.id.txt_itemadhoc_pcs);
                holder.txt_wt = (TextView) convertView.findViewById(R.id.txt_itemadhoc_wt);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_item);

                holder.checkBox.setOnCheckedChangeListener(new MyCheckBox(convertView, list, collectlist));
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (list != null) {
                holder.txt_awb_number.setText(list.get(position).getAwbnumber());
                holder.txt_pcs.setText(list.get(position).getPcs());
                holder.txt_wt.setText(list.get(position).getWt());

                // Rewritten on every bind, so the checkbox carries the position it shows now, not
                // the one it was created for.
                holder.checkBox.setTag(position);

                // The listener is already attached, so this call invokes it whenever the box's
                // state actually changes.
                holder.checkBox.setChecked(list.get(position).isChecked());

                list.get(position).setActive(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        TextView txt_awb_number, txt_pcs, txt_wt;
        CheckBox checkBox;
    }


}
