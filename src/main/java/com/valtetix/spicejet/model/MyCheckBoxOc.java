/*
 * Works like MyCheckBox but for oc_model rows: checking a box marks the row and appends a string
 * built from its charge head code, name and charge, and unchecking clears the mark and removes
 * that same string. The row comes from the button's Integer tag. list and colectionlist are
 * static, so all instances share the lists given to the most recent constructor.
 */
package com.valtetix.spicejet.model;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class MyCheckBoxOc implements CompoundButton.OnCheckedChangeListener {
    final ArrayList<String> selectedItems = new ArrayList<String>();
    View view;
    static List<oc_model> list;
    static List<String> colectionlist;

    public MyCheckBoxOc(View view,List<oc_model> list,List<String> colectionlist) {
        this.view = view;
        this.list =list;
        this.colectionlist =colectionlist;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView , boolean isChecked) {


        int getPosition = (Integer) buttonView.getTag();

        if (isChecked) {
            try {
                if (isChecked && !list.get(getPosition).isChecked()) {

                    list.get(getPosition).setChecked(true);

                    // Entry format is code/name,charge|; code C1, name Fuel and charge 20 give
                    // "C1/Fuel,20|". A null from any getter makes toString throw, and the
                    // surrounding catch only prints it.
                    colectionlist.add(list.get(getPosition).getChargehead_code().toString()+"/"
                            +list.get(getPosition).getChargehead_name().toString()+","
                            +list.get(getPosition).getCharge().toString()+"|");

                    StringBuilder link = new StringBuilder();
                    for (String item : colectionlist) {
                        if (link.length() > 0) {
                            link.append(',');
                        }
                        link.append("'");
                        link.append(item);
                        link.append("'");
                    }
                    System.out.println("vsdgfsv");







                } else {
                    list.get(getPosition).setChecked(true);
                }

            } catch (Exception e ) {
                e.printStackTrace();
            }
        } else if (!isChecked && list.get(getPosition).isChecked()) {
            list.get(getPosition).setChecked(false);

            // The entry is rebuilt from current values, so removal matches only if code, name and
            // charge are unchanged since checking. This branch has no try, so a null getter result
            // here escapes the listener.
            colectionlist.remove(list.get(getPosition).getChargehead_code().toString()+"/"
                    +list.get(getPosition).getChargehead_name().toString()+","
                    +list.get(getPosition).getCharge().toString()+"|");

            StringBuilder link = new StringBuilder();
            for (String item : colectionlist) {
                if (link.length() > 0) {
                    link.append(',');
                }
                link.append("'");
                link.append(item);
                link.append("'");
            }
        }else {
            list.get(getPosition).setChecked(false);
        }
    }


}
