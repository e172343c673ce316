/*
 * Shows one editable row per entry of a list of ULD records, each with a checkbox, a number field,
 * a weight field and a location icon. getView fills each row from the list, and its listeners
 * write edits back into the same entry objects the caller passed in, so the caller sees check
 * state and entered numbers without a separate save step. Each checkbox change and each touch
 * event on the weight field calls sendClick on the ListviewClick callback. The row position is
 * stored as a string tag on the checkbox and on the number field, and the listeners parse it back
 * to find which entry to update.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Interfaces.ListviewClick;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;

import java.util.ArrayList;

/**
 * Backed directly by the caller's list reference, so updates made through the rows change the
 * caller's data.
 */
public class AcceptUldAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AcceptUldData> mArrayListUld;
    /**
     * Notified on every checkbox change and on every touch event on a weight field.
     */
    private ListviewClick acceptFragment;

    public AcceptUldAdapter(Context context,ListviewClick acceptFragment, ArrayList<AcceptUldData> mArrayListUld) {
        this.context = context;
        this.acceptFragment=acceptFragment;
        this.mArrayListUld = mArrayListUld;
    }

    @Override
    public int getCount() {
        return mArrayListUld.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayListUld.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than to a record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row keeps its ViewHolder in the view tag, so the child lookups run only
            // when a row is first inflated.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view= inflater.inflate(R.layout.item_accept_uld, null);
                holder = new ViewHolder();
                holder.cb_IsULDChecked = (CheckBox) view.findViewById(R.id.cb_itemacceptULD);
                holder.et_ULD_number = (EditText) view.findViewById(R.id.et_itemcepthawb_awbnumber);
                holder.et_wt = (EditText) view.findViewById(R.id.et_itemaccepthawb_wt);
                holder.mIvLocation = (ImageView) view.findViewById(R.id.imageViewAcceptLoc);
                view.setTag(holder);
            }

            // Both texts are rewritten on every bind because a recycled row may still show another
            // entry's values.
            holder.et_ULD_number.setText(mArrayListUld.get(position).getUldnumber());
            holder.et_wt.setText(mArrayListUld.get(position).getWt());

            // The position is stored as text, for example row 3 gets "3", which the check listener
            // parses back. It is set before setChecked, so if a recycled row's earlier listener
            // fires during binding, it writes this row's entry with the value that entry already
            // holds.
            holder.cb_IsULDChecked.setTag(position + "");

            // Only the checked branch changes the number field's clickable and focusable flags and
            // the weight field's clickable flag; both branches set the matching checkbox drawable.
            if (mArrayListUld.get(position).isChecked()) {
                holder.cb_IsULDChecked.setChecked(true);
                holder.et_ULD_number.setClickable(true);
                holder.et_ULD_number.setFocusable(true);
                holder.et_ULD_number.setFocusableInTouchMode(true);
                holder.et_wt.setClickable(true);
                holder.cb_IsULDChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0, 0);

            } else {
                holder.cb_IsULDChecked.setChecked(false);
                holder.cb_IsULDChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
            }

            holder.et_ULD_number.setTag(position + "");
            // Returning false leaves the touch for the EditText to handle as usual, so sendClick
            // runs alongside normal focus and cursor handling, once for each touch event.
            holder.et_wt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    acceptFragment.sendClick();
                    return false;
                }
            });


            // The icon follows an app-wide flag, which requires the application object to be a
            // GlobalClass; a failed cast is caught by the outer catch.
            if(((GlobalClass)context.getApplicationContext()).isShowLocation()){
                holder.mIvLocation.setVisibility(View.VISIBLE);
            }else{
                holder.mIvLocation.setVisibility(View.GONE);
            }

            // The trimmed text is saved into the entry only when the field loses focus, so text
            // that is still being typed is not yet in the list.
            holder.et_ULD_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View rootView, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            // rootView is the number field itself, and findViewById on a view
                            // returns that view when its own id matches.
                            EditText editText = (EditText) rootView.findViewById(R.id.et_itemcepthawb_awbnumber);
                            // The tag set during binding, for example "5", is parsed back to index
                            // 5 of the list.
                            int possition = Integer.parseInt("" + rootView.getTag());
                            mArrayListUld.get(possition).setUldnumber("" + editText.getText().toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            });

            holder.cb_IsULDChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both branches store the new state on the entry, swap the drawable and notify
                    // the callback.
                    CheckBox cb = (CheckBox) buttonView;
                    int position = Integer.parseInt("" + cb.getTag());
                    if (cb.isChecked()) {
                        mArrayListUld.get(position).setChecked(true);
                        cb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0, 0);
                        acceptFragment.sendClick();
                    } else {
                        mArrayListUld.get(position).setChecked(false);
                        cb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
                        acceptFragment.sendClick();
                    }
                }
            });
            return view;
        }catch (Exception e){
            // An exception during binding is printed, and the view built so far is returned; that
            // view is null if inflation did not complete.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips the findViewById calls.
     */
    public class ViewHolder {
        private CheckBox cb_IsULDChecked;
        private EditText et_ULD_number, et_wt;
        private ImageView mIvLocation;

    }
}
