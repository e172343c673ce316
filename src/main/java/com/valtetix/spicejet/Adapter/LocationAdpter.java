/*
 * Binds a list of LocationData rows to a ListView, and each row shows a check box and editable
 * pieces, weight and location fields. Edits are written back into the same ArrayList the caller
 * passed in. getView reuses recycled rows through a ViewHolder kept in the view tag, copies the
 * row's values into the widgets, and stores the row position as a string tag on each widget. The
 * focus and check listeners read that tag instead of a captured index, so a recycled widget
 * updates the item it currently shows. Text is saved only when a field loses focus, so a value
 * still being typed is not in the list yet.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.LocationData;

import java.util.ArrayList;

/** it is use as custom adapter */
public class LocationAdpter extends BaseAdapter {

    /**
     * The list is held by reference and not copied, so edits made through the rows change the
     * caller's own items.
     */
    private ArrayList<LocationData> mArrayList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean isCloseFlight = false;
    boolean isPieces = false;

    public LocationAdpter(Context context, ArrayList<LocationData> mArrayList) {
        this.mArrayList = mArrayList;
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        // Inflates only when no recycled view is given. The found widgets are cached in the holder
        // through setTag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.single_location_layout, parent, false);
            mHolder = new ViewHolder();

            mHolder.mChkBox = (CheckBox) convertView.findViewById(R.id.chkLocCheck);
            mHolder.mEdtPieces = (EditText) convertView.findViewById(R.id.et_LocationPieces);
            mHolder.mEdtWeight = (EditText) convertView.findViewById(R.id.et_LocationWeight);
            mHolder.mEdtLocation = (EditText) convertView.findViewById(R.id.et_Location1Loc);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is set before setChecked below. The listener from an earlier bind is still
        // attached, and if setChecked changes the state it fires that listener, which then parses
        // this position and writes to the current item.
        mHolder.mChkBox.setTag("" + position);

        mHolder.mEdtPieces.setText(mArrayList.get(position).getPcs());
        mHolder.mEdtWeight.setText(mArrayList.get(position).getWeight());
        mHolder.mEdtLocation.setText(mArrayList.get(position).getLocation());
        mHolder.mEdtPieces.setTag("" + position);

        // The check state and the left-hand icon both come from the model, so a recycled box never
        // shows the previous row's state.
        if (mArrayList.get(position).isChecked()) {
            mArrayList.get(position).setChecked(true);
            mHolder.mChkBox.setChecked(true);
            mHolder.mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

        } else {
            mArrayList.get(position).setChecked(false);
            mArrayList.get(position).setChecked(false);
            mHolder.mChkBox.setChecked(false);
            mHolder.mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_unchbox, 0, 0, 0);

        }
        mHolder.mEdtPieces.setTag("" + position);
        mHolder.mEdtWeight.setTag("" + position);
        mHolder.mEdtLocation.setTag("" + position);

        // Listeners are replaced on every bind. The location is saved only on focus loss, and
        // v.findViewById with the field's own id returns v itself. A tag such as "3" parses to
        // index 3; a missing or non-numeric tag throws, and the exception is only printed.
        mHolder.mEdtLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        EditText caption = (EditText) v.findViewById(R.id.et_Location1Loc);
                        int mPos = Integer.parseInt("" + v.getTag());
                        mArrayList.get(mPos).setLocation("" + caption.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Pieces follow the same pattern: the trimmed text is stored as a string, with no numeric
        // check.
        mHolder.mEdtPieces.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        EditText caption = (EditText) v.findViewById(R.id.et_LocationPieces);
                        int mPos = Integer.parseInt("" + v.getTag());
                        mArrayList.get(mPos).setPcs("" + caption.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Weight is also stored as trimmed text on focus loss, with no range or number check.
        mHolder.mEdtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        EditText caption = (EditText) v.findViewById(R.id.et_LocationWeight);
                        int mPos = Integer.parseInt("" + v.getTag());
                        mArrayList.get(mPos).setWeight("" + caption.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Runs on user taps and on setChecked during a later bind, and keeps the model flag and
        // icon in step with the box. Calling setChecked with the state the box already has does
        // not fire the listener again, so this does not loop.
        mHolder.mChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    CheckBox mChkBox = (CheckBox) buttonView;
                    int mPos = Integer.parseInt("" + mChkBox.getTag());
                    if (buttonView.isChecked()) {
                        mArrayList.get(mPos).setChecked(true);
                        mChkBox.setChecked(true);
                        mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                    } else {
                        mArrayList.get(mPos).setChecked(false);
                        mChkBox.setChecked(false);
                        mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_unchbox, 0, 0, 0);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the row's widgets so a recycled view can be rebound without searching its layout
     * again.
     */
    private class ViewHolder {
        private EditText mEdtPieces, mEdtWeight, mEdtLocation;
        private CheckBox mChkBox;


    }


}
