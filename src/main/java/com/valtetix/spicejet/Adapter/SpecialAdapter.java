/*
 * Shows a list of air waybill rows and restyles each row after SimpleAdapter has filled it from
 * its HashMap. The row whose AWB text equals strLastBookedAWB gets blue bold text, every other row
 * black normal text, and backgrounds alternate by position. A checkbox per row is kept in step
 * with list_AWBNum. Callers set strLastBookedAWB and later read list_AWBNum through the public
 * fields.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valtetix.spicejet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialAdapter extends SimpleAdapter {

    /**
     * AWB strings of the ticked rows. Tick state lives here rather than in row views, so a
     * recycled view gets the right tick when it is bound again.
     */
    public ArrayList<String> list_AWBNum = new ArrayList<String>();
    /**
     * Compared with equals against each row's AWB text; while it is null no row is highlighted.
     */
    public String strLastBookedAWB;
    /**
     * Overwritten with the position of the row most recently bound.
     */
    int index=0;

    public SpecialAdapter(Context context, List<HashMap<String, String>> awbList, int layout, String[] from, int[] to) {
        super(context, awbList, layout, from, to);

    }

    @Override
    public  View getView(int position, View view, ViewGroup parent) {
        // The superclass binds the map values first, so the AWB read back below is this row's. A
        // recycled view keeps the last row's colours, which is why both branches set colour and
        // typeface.
        view =  super.getView(position,view,parent);

        if(view != null) {

            try {

                index = position;

                TextView txtAWBNumber = (TextView) view.findViewById(R.id.tvAWB);
                String AWBNum = txtAWBNumber.getText().toString();

                System.out.println("position : "+position + ":" + AWBNum);

                // Ticked rows are the AWBs that Send ASN hands to the driver screen.
                CheckBox tick = (CheckBox) view.findViewById(R.id.chkTrackAsn);
                if (tick != null) {
                    final String awb = AWBNum;
                    // The listener is detached before restoring the tick, so setChecked on a
                    // recycled view cannot run the previous row's listener and add or remove that
                    // row's AWB.
                    tick.setOnCheckedChangeListener(null);
                    tick.setChecked(list_AWBNum.contains(awb));
                    tick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            // Removing before adding keeps at most one copy of the AWB from this
                            // listener; unticking just removes it.
                            list_AWBNum.remove(awb);
                            if (checked) {
                                list_AWBNum.add(awb);
                            }
                        }
                    });
                }

                // For example, with strLastBookedAWB "123" only the row whose tvAWB reads "123"
                // takes this branch.
                if(AWBNum.equals(strLastBookedAWB)){
                    txtAWBNumber.setTextColor(Color.parseColor("#0077c8"));
                    txtAWBNumber.setTypeface(null, Typeface.BOLD);

                    TextView txtOrg = (TextView) view.findViewById(R.id.tvOrg);
                    txtOrg.setTextColor(Color.parseColor("#0077c8"));
                    txtOrg.setTypeface(null, Typeface.BOLD);

                    TextView txtDest = (TextView) view.findViewById(R.id.tvDest);
                    txtDest.setTextColor(Color.parseColor("#0077c8"));
                    txtDest.setTypeface(null, Typeface.BOLD);
                    TextView txtDate = (TextView) view.findViewById(R.id.tvDate);
                    txtDate.setTextColor(Color.parseColor("#0077c8"));
                    txtDate.setTypeface(null, Typeface.BOLD);
                }
                else {

                    txtAWBNumber.setTextColor(Color.parseColor("#000000"));
                    txtAWBNumber.setTypeface(null, Typeface.NORMAL);

                    TextView txtOrg = (TextView) view.findViewById(R.id.tvOrg);
                    txtOrg.setTextColor(Color.parseColor("#000000"));
                    txtOrg.setTypeface(null, Typeface.NORMAL);

                    TextView txtDest = (TextView) view.findViewById(R.id.tvDest);
                    txtDest.setTextColor(Color.parseColor("#000000"));
                    txtDest.setTypeface(null, Typeface.NORMAL);

                    TextView txtDate = (TextView) view.findViewById(R.id.tvDate);
                    txtDate.setTextColor(Color.parseColor("#000000"));
                    txtDate.setTypeface(null, Typeface.NORMAL);
                }

                // Positions are zero-based, so the first row (0) and third row (2) get
                // table_odd_bg.
                if(position % 2 == 0)
                    view.setBackgroundResource(R.drawable.table_odd_bg);
                else
                    view.setBackgroundResource(R.drawable.table_even_bg);
            }
            catch(Exception e){
                // Any exception, such as a row layout without tvOrg, is only printed, and the view
                // is returned styled as far as it got.
                System.out.println("View :..."+view);
            }

        }


        return view;
    }

}
