/*
 * Lists MotherBagingData rows, each with an AWB number, a check box, pieces and weight fields and
 * a pieces-details label, and writes edits back into the caller's list. getView reuses views
 * through a ViewHolder and stores the position as a string tag on each widget, so listeners find
 * the current item. Pieces and weight each have a TextWatcher fixed to one position. On every bind
 * the old watcher kept in the holder is removed and a new one for the new position is added before
 * the field's text is set. The watchers reject values above the item's booked pieces or AWB
 * weight, clear the field and show a toast. Taps on the details label, and every bind, are passed
 * to the MotherBaggingInterface given at construction.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Interfaces.MotherBaggingInterface;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.MotherBagingData;

import java.util.ArrayList;

/** it is use as custom adapter */
public class MotherBGAdapter extends BaseAdapter {

    /**
     * Held by reference, so piece, weight and check changes land directly in the caller's items.
     */
    private ArrayList<MotherBagingData> mArrayList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    boolean isPieces = false;
    /**
     * Receives openPieceDetailMB with the tapped row index, and sendClickMB each time a row is
     * bound.
     */
    private MotherBaggingInterface mClickListView;

    public MotherBGAdapter(Context context, ArrayList<MotherBagingData> mArrayList, MotherBaggingInterface clickdata) {
        this.mArrayList = mArrayList;
        this.mContext = context;
        this.mClickListView = clickdata;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        // On a fresh view, watchers are attached at once so the holder already has listeners to
        // detach below; that first pair is removed again a few lines later and replaced.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.single_mother_baging, parent, false);
            mHolder = new ViewHolder();

            mHolder.mChkBox = (CheckBox) convertView.findViewById(R.id.chkMBCheck);
            mHolder.mEdtPieces = (EditText) convertView.findViewById(R.id.etMBPieces);
            mHolder.mEdtWeight = (EditText) convertView.findViewById(R.id.etMBWeight);
            mHolder.mEdtAWbNO = (EditText) convertView.findViewById(R.id.etMBAwb);
            mHolder.mTvPiecesDetails = (TextView) convertView.findViewById(R.id.tvPiecesDetailsMB);
            addTextChangedListener(mHolder, position);
            addTextChangedListenerWeight(mHolder,position);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The tags are set before setChecked, so a check listener left from a previous bind writes
        // to this row and not to the old one.
        mHolder.mChkBox.setTag("" + position);
        mHolder.mTvPiecesDetails.setTag("" + position);
        mHolder.mEdtWeight.setTag("" + position);

        mHolder.mEdtAWbNO.setText(mArrayList.get(position).getAwbNo());
        mHolder.mEdtPieces.setTag("" + position);

        if (mArrayList.get(position).isCheckedAWB()) {
            mArrayList.get(position).setCheckedAWB(true);
            mHolder.mChkBox.setChecked(true);
            mHolder.mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0, 0);

        } else {
            mArrayList.get(position).setCheckedAWB(false);
            mArrayList.get(position).setCheckedAWB(false);
            mHolder.mChkBox.setChecked(false);
            mHolder.mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
        }

        mHolder.mEdtPieces.setTag("" + position);
        mHolder.mEdtWeight.setTag("" + position);
        mHolder.mEdtAWbNO.setTag("" + position);

        // These reassignments read back the same fields from the holder. Removal must come before
        // adding: without it, a recycled field would keep the watcher for its old position and
        // keep writing edits into that item as well.
        mHolder.mEdtPieces = mHolder.getmEdtPieces();
        removeTextChangedListener(mHolder);
        addTextChangedListener(mHolder,position);

        mHolder.mEdtWeight = mHolder.getmEdtWeight();
        removeTextChangedListenerWeight(mHolder);
        addTextChangedListenerWeight(mHolder,position);

        // The text is set after the new watchers are attached, so setting it runs the limit check.
        // For example, with booked pieces "5" and a stored count of "7", the field is cleared, a
        // toast appears and the count becomes "".
        mHolder.mEdtPieces.setText(mArrayList.get(position).getPiecesCount());
        mHolder.mEdtWeight.setText(mArrayList.get(position).getMainCalWeight());

        // The label's tag gives the row index handed to the callback; a tag that does not parse is
        // printed and no callback is made.
        mHolder.mTvPiecesDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int mPos = Integer.parseInt("" + view.getTag());
                    mClickListView.openPieceDetailMB(mPos);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Stores the trimmed weight again on focus loss, without the range check the watcher
        // applies.
        mHolder.mEdtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        EditText caption = (EditText) v.findViewById(R.id.etMBWeight);
                        int mPos = Integer.parseInt("" + v.getTag());
                        mArrayList.get(mPos).setMainCalWeight(""+caption.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Keeps the model's AWB flag and the icon in step with the box, for user taps and for
        // setChecked during a later bind.
        mHolder.mChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    CheckBox mChkBox = (CheckBox) buttonView;
                    int mPos = Integer.parseInt("" + mChkBox.getTag());
                    if (buttonView.isChecked()) {
                        mArrayList.get(mPos).setCheckedAWB(true);
                        mChkBox.setChecked(true);
                        mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0, 0);
                    } else {
                        mArrayList.get(mPos).setCheckedAWB(false);
                        mChkBox.setChecked(false);
                        mChkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Called once per getView call, so the callback runs each time any row is bound or rebound
        // while scrolling.
        mClickListView.sendClickMB();
        return convertView;
    }

    /**
     * Detaches the pieces watcher recorded in the holder from the holder's pieces field.
     */
    private void removeTextChangedListener(ViewHolder mySubHolder) {
        TextChangedListener listener = mySubHolder.getTextChangedListener();
        mySubHolder.getmEdtPieces().removeTextChangedListener(listener);
    }

    /**
     * Creates a watcher fixed to this position and records it in the holder, so the next bind can
     * detach it; the holder keeps only the latest one.
     */
    private void addTextChangedListener(ViewHolder mySubHolder, int position) {
        EditText Pieces = mySubHolder.getmEdtPieces();
        TextChangedListener miWatcher = new TextChangedListener(position, Pieces);
        Pieces.addTextChangedListener(miWatcher);
        mySubHolder.setTextChangedListener(miWatcher);
    }

    /**
     * Detaches the weight watcher recorded in the holder from the holder's weight field.
     */
    private void removeTextChangedListenerWeight(ViewHolder mySubHolder) {
        TextChangedListenerWeight mWeightListener = mySubHolder.getmTextChangedListenerWeight();
        mySubHolder.getmEdtWeight().removeTextChangedListener(mWeightListener);
    }

    /**
     * Same as the pieces case, but the watcher is recorded in the weight slot of the holder.
     */
    private void addTextChangedListenerWeight(ViewHolder mySubHolder, int position) {
        EditText mWeight = mySubHolder.getmEdtWeight();
        TextChangedListenerWeight miWatcher = new TextChangedListenerWeight(position, mWeight);
        mWeight.addTextChangedListener(miWatcher);
        mySubHolder.setmTextChangedListenerWeight(miWatcher);
    }

    /**
     * Validates pieces typed into one row. Its position and field are fixed at creation, which is
     * why it must be swapped out on every rebind.
     */
    private class TextChangedListener implements TextWatcher {
        private int position;
        private EditText productQuantity;

        TextChangedListener(int position, EditText edt) {
            this.position = position;
            productQuantity = edt;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * With booked pieces "5", typing "3" stores "3". Typing "12" (12 > 5) shows a toast and
         * clears the field, and the clearing runs this method again with empty text, which stores
         * "". Non-integer text, or a booked count that is not an integer, throws; the exception is
         * printed and the previous count stays.
         */
        @Override
        public void afterTextChanged(Editable quantity) {
            Log.d("check", "text changed in EditText");
            if (quantity.length() > 0) {
                try {
                    int newTotalPieces = Integer.parseInt(""+quantity.toString().trim());
                    int remainig=Integer.parseInt(""+mArrayList.get(position).getBookedPieces());
                    if (newTotalPieces>remainig) {
                        Toast mToast = Toast.makeText(mContext, "Received pieces cannot be more than remaining pieces.", Toast.LENGTH_SHORT);
                        mToast.show();
                        productQuantity.setText("");
                    } else {
                        mArrayList.get(position).setPiecesCount(""+quantity.toString().trim());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                mArrayList.get(position).setPiecesCount(""+quantity.toString().trim());
            }
        }
    }

    /**
     * Weight version of the watcher, comparing doubles against the item's AWB weight.
     */
    private class TextChangedListenerWeight implements TextWatcher {
        private int position;
        private EditText productWeight;

        TextChangedListenerWeight(int position, EditText edt) {
            this.position = position;
            productWeight = edt;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * With AWB weight "12.5", entering "10" stores "10". Entering "13" shows a toast and
         * clears the field, which re-enters here and stores "". Text that does not parse on either
         * side is printed, and the stored weight stays as it was.
         */
        @Override
        public void afterTextChanged(Editable w) {
            Log.d("check", "text changed in EditText");
            if (w.length() > 0) {
                try {
                   double enterdWeight = Double.parseDouble(""+w.toString().trim());
                    double remainig=Double.parseDouble(""+mArrayList.get(position).getAwbWt());
                    // a NaN on either side is rejected as well
                    if (!(enterdWeight <= remainig)) {
                        Toast mToast = Toast.makeText(mContext, "Received weight cann't be more than remaining weight.", Toast.LENGTH_SHORT);
                        mToast.show();
                        productWeight.setText("");
                    } else {
                        mArrayList.get(position).setMainCalWeight(""+w.toString().trim());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                mArrayList.get(position).setMainCalWeight(""+w.toString().trim());
            }
        }
    }

    /**
     * Holds the row's widgets plus the current watcher of each field; keeping the watchers here is
     * what lets a rebind detach them.
     */
    private class ViewHolder {
        private EditText mEdtPieces, mEdtWeight, mEdtAWbNO;
        private CheckBox mChkBox;
        private TextView mTvPiecesDetails;
        private TextChangedListenerWeight mTextChangedListenerWeight;

        public ViewHolder(){
        }

        public TextChangedListenerWeight getmTextChangedListenerWeight() {
            return mTextChangedListenerWeight;
        }

        public void setmTextChangedListenerWeight(TextChangedListenerWeight mTextChangedListenerWeight) {
            this.mTextChangedListenerWeight = mTextChangedListenerWeight;
        }
        private TextChangedListener textChangedListener;

        public EditText getmEdtWeight() {
            return mEdtWeight;
        }

        public void setmEdtWeight(EditText mEdtWeight) {
            this.mEdtWeight = mEdtWeight;
        }

        public EditText getmEdtPieces() {
            return mEdtPieces;
        }

        public void setmEdtPieces(EditText mEdtPieces) {
            this.mEdtPieces = mEdtPieces;
        }

        public TextChangedListener getTextChangedListener() {
            return textChangedListener;
        }

        public void setTextChangedListener(TextChangedListener textChangedListener) {
            this.textChangedListener = textChangedListener;
        }
    }


}
