/*
 * Reacts to a CompoundButton being checked or unchecked by updating the matching adhoc_model's
 * flag and adding or removing its awbnumber string in a shared collection list. The row position
 * comes from the button's tag, so each button must carry an Integer tag within the bounds of list
 * before the listener fires.
 */
package com.valtetix.spicejet.model;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class MyCheckBox implements CompoundButton.OnCheckedChangeListener {
    final ArrayList<String> selectedItems = new ArrayList<String>();
    View view;
    /**
     * Static: every constructor call replaces list and colectionlist for all instances, so each
     * MyCheckBox acts on the lists passed to the newest one.
     */
    static List<adhoc_model> list;
    static List<String> colectionlist;

    public MyCheckBox(View view,List<adhoc_model> list,List<String> colectionlist) {
        this.view = view;
        this.list =list;
        this.colectionlist =colectionlist;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView , boolean isChecked) {


        int getPosition = (Integer) buttonView.getTag();

        if (isChecked) {
            try {
                // The flag check stops the awbnumber from being added twice when a checked event
                // arrives for an item already marked.
                if (isChecked && !list.get(getPosition).isChecked()) {

                    list.get(getPosition).setChecked(true);
                    colectionlist.add(list.get(getPosition).getAwbnumber().toString());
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
            // remove(Object) drops only the first equal string, so two items sharing one awbnumber
            // each need their own uncheck.
            colectionlist.remove(list.get(getPosition).getAwbnumber().toString());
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
