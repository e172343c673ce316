/*
 * Shows a list of oc_model rows through the item_oc layout, each row giving a charge head code, a
 * charge head name and a charge next to a checkbox. getView inflates a view and builds its
 * ViewHolder only when no recycled view is passed in. It then binds the model at the requested
 * position, sets the checkbox from the model's checked flag and calls setActive(true) on that
 * model. A MyCheckBoxOc listener, built with the row view, the backing list and the shared
 * collectlist, is attached once per inflated view, and the overridden count, item, id and position
 * methods just call ArrayAdapter.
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

public class adapter_oc extends ArrayAdapter<oc_model> {

    /**
     * The same list object goes to super, so positions used in getView match those seen by getItem
     * and getCount.
     */
    List<oc_model> list = null;
    /**
     * Shared by every MyCheckBoxOc listener this adapter creates.
     */
    List<String> collectlist = null;
    /**
     * A single instance field overwritten on each getView call, so it only refers to the row being
     * bound at that moment.
     */
    ViewHolder holder;
    Context context;

    public adapter_oc(Context context, int resource, List<oc_model> objects, List<String> collectlist) {
        super(context, resource, objects);
        this.context = context;
        list = objects;
        this.collectlist = collectlist;
    }

    @Override
    public void add(oc_model object) {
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
    public int getPosition(oc_model item) {

        return super.getPosition(item);
    }

    @Override
    public oc_model getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Exceptions thrown while inflating or binding are caught and printed, and whatever
     * convertView holds at that point is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        try {


            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_oc, null);

                holder = new ViewHolder();
                holder.txt_chargeheadercode = (TextView) convertView.findViewById(R.id.txt_itemoc_chargeheadcode);
                holder.txt_chargename = (TextView) convertView.findViewById(R.id.txt_itemoc_chargeheadname);
                holder.txt_charge = (TextView) convertView.findViewById(R.id.txt_itemoc_charge);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_oc_item);

                holder.checkBox.setOnCheckedChangeListener(new MyCheckBoxOc(convertView, list, collectlist));
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // With a null list, a recycled view is returned still showing the text from its
            // earlier bind.
            if (list != null) {
                holder.txt_chargeheadercode.setText(list.get(position).getChargehead_code());
                holder.txt_chargename.setText(list.get(position).getChargehead_name());
                holder.txt_charge.setText(list.get(position).getCharge());


                // Updated on every bind because recycled views move between positions while their
                // listener stays the same.
                holder.checkBox.setTag(position);

                // The listener is attached before this call, so it fires whenever this call
                // changes the box's state.
                holder.checkBox.setChecked(list.get(position).isChecked());

                list.get(position).setActive(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        TextView txt_chargeheadercode, txt_chargename, txt_charge;
        CheckBox checkBox;
    }


}
