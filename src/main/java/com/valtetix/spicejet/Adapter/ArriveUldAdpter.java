/*
 * Shows the ULDs of an arriving flight as rows with a selectable check box, the ULD number, a BUP
 * text, a read-only BUP check box and an optional location button. Ticking the selectable box
 * writes the state straight into the matching ArriveUldData through setChecked, so the caller
 * reads the selection from the same list it passed in. The row position travels in the check box
 * tag and is read back by the listener. Whether a box can be ticked depends on the ULD's arrived
 * flag and on the closed-flight flag given at construction.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.arrive.ArriveUldData;

import java.util.ArrayList;

public class ArriveUldAdpter extends BaseAdapter {

    private ArrayList<ArriveUldData> mArriveUldDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Set once in the constructor; when true, no ULD row can be ticked, whatever its arrived
     * state.
     */
    private boolean isCloseFlight = false;

    public ArriveUldAdpter(Context context, ArrayList<ArriveUldData> mArriveUldDatas, boolean isCloseFlight) {
        this.mArriveUldDatas = mArriveUldDatas;
        this.mContext = context;
        this.isCloseFlight = isCloseFlight;
        this.mLayoutInflater= (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mArriveUldDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mArriveUldDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.uld_row, parent, false);
            mViewHolder = new ViewHolder();

            mViewHolder.mChkBoxBreak = (CheckBox) convertView.findViewById(R.id.chkULDCheck);
            mViewHolder.mChkboxIsBreaked = (CheckBox) convertView.findViewById(R.id.chkBUPCheck);
            mViewHolder.mTvUldNo = (TextView) convertView.findViewById(R.id.et_tblArrive_ULD);
            mViewHolder.mTvIsBup = (TextView) convertView.findViewById(R.id.tvBupTv);
            mViewHolder.mIvLocation = (ImageButton) convertView.findViewById(R.id.imvLocationUldArrive);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is updated before setChecked because a recycled row still carries the listener
        // from its previous bind. That listener reads the tag, so it writes the new row's own
        // value back to the new row instead of changing the old item.
        mViewHolder.mChkBoxBreak.setTag("" + position);
        mViewHolder.mChkBoxBreak.setChecked(mArriveUldDatas.get(position).isChecked());
        mViewHolder.mChkBoxBreak.setCompoundDrawablesWithIntrinsicBounds(mArriveUldDatas.get(position).isChecked()
                ? R.drawable.ic_login_chk : R.drawable.ic_uncheck_new, 0, 0, 0);
        mViewHolder.mTvUldNo.setText(mArriveUldDatas.get(position).getUldNo());
        mViewHolder.mTvIsBup.setText(mArriveUldDatas.get(position).getIsBup());


        // The BUP check box only mirrors isBUPFlg and is made non-clickable in both branches.
        if (mArriveUldDatas.get(position).isBUPFlg()) {
            mViewHolder.mChkboxIsBreaked.setChecked(true);
            mViewHolder.mChkboxIsBreaked.setClickable(false);
        } else {
            mViewHolder.mChkboxIsBreaked.setChecked(false);
            mViewHolder.mChkboxIsBreaked.setClickable(false);
        }
        if (mArriveUldDatas.get(position).isArrived()) {
            mViewHolder.mChkBoxBreak.setClickable(false);
            mViewHolder.mChkBoxBreak.setFocusable(false);
        } else {
            mViewHolder.mChkBoxBreak.setClickable(true);
            mViewHolder.mChkBoxBreak.setFocusable(true);
        }
        // This block runs last and sets the final state: the box is usable only when the flight is
        // not closed and the ULD has not arrived. For example, an arrived ULD on an open flight
        // stays locked.
        if (isCloseFlight || mArriveUldDatas.get(position).isArrived()) {
            mViewHolder.mChkBoxBreak.setClickable(false);
            mViewHolder.mChkBoxBreak.setFocusable(false);
        } else {
            mViewHolder.mChkBoxBreak.setClickable(true);
            mViewHolder.mChkBoxBreak.setFocusable(true);
        }
        // The application object must be a GlobalClass, as it is cast without a check. Its
        // isShowLocation flag shows or hides the location button on every row.
        final GlobalClass mGlobalClass = ((GlobalClass) mContext.getApplicationContext());
        if (mGlobalClass.isShowLocation()) {
            mViewHolder.mIvLocation.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIvLocation.setVisibility(View.GONE);
        }

        mViewHolder.mChkBoxBreak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    CheckBox check = (CheckBox) compoundButton;
                    // The position comes from the tag rather than the getView argument, so a
                    // recycled row updates the item it currently shows.
                    int pos = Integer.parseInt("" + check.getTag());
                    if (check.isChecked()){
                        mArriveUldDatas.get(pos).setChecked(true);
                        check.setChecked(true);
                        check.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                    } else {
                        mArriveUldDatas.get(pos).setChecked(false);
                        check.setChecked(false);
                        check.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private CheckBox mChkBoxBreak, mChkboxIsBreaked;
        private TextView mTvUldNo, mTvIsBup;
        private ImageButton mIvLocation;
    }
}
