package com.valtetix.spicejet.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.AcceptUldAdapter;
import com.valtetix.spicejet.Adapter.HawabAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.HawbData;
import java.util.ArrayList;

// Screens for accepting an AWB, HAWB or ULD, their data refresh, and the photo dialog and piece-update request.
public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG;
    //region Variable Declaration
    private GlobalClass globalVariable;
    private TextView btnAccept;
    private EditText mEdtScannedPcs;
    private String fltDate;
    private String url, Params;
    private int pieceOnPageCount = 0;

    //region Declare EditText Data
    private EditText etAcceptAWBNumber;
    private EditText etAcceptAWB_priority, etAcceptAWB_Commodity, etAcceptAWB_FlightDate, etAcceptAWB_Airlinecode, etAcceptAWB_FlightNo, etAcceptAWB_Org, etAcceptAWB_Dest, etAcceptAWB_SHC,
            etAcceptAWB_Location, etAcceptAWB_Pcs, etAcceptAWB_Wt, etSprName, etCsgnName;
    private EditText etAcceptHawbPcs;
    private EditText edtAcceptHwabWts;
    private EditText etAcceptULD_totalpcs;
    private LinearLayout mLayoutUld;
    //endregion

    //region Declare Button Data
    private Button btnAcceptAWB, btnAcceptHAWB, btnAcceptULDUpdate, btnAcceptULD, btnCancel;
    private Button btnAcceptAWB_Shipper, btnAccptAWB_Consignee, btnAcceptAWB_Dimensions;
    private ImageButton imgBtn_accept_awb_camera;
    private boolean isUldUpdateFlg = false;
    //endregion

    //region Declare Layout Data
    private LinearLayout llt;
    private View layout_uld;
    private View row_uld;
    //endregion

    //region Declare ListView Data
    private ListView lstHawb;
    public static ArrayList<HawbData> arrayHawab;
    private ListView lstvw_acceptuld;
    private ArrayList<AcceptUldData> array_acceptULD;
    //endregion

    public static int count = 0;
    boolean isUldFlag = false;
    //endregion
    private Dialog dialogPhoto;

    /**
     * Sums pieces and weight of the checked HAWB rows into the HAWB and AWB fields. Each row's pcs
     * and weight must parse as a double, otherwise the exception is caught below and the fields
     * stay partly updated. For example, checked rows "2"/"10.5" and "3"/"4" give "5.0" and "14.5",
     * because String.valueOf(double) always adds a decimal part.
     */
    private void updateDataForHawabChange(GlobalClass global) {
        try {
            if (arrayHawab.size() > 0) {
                double countWt = 0, countPcs = 0;
                for (int i = 0; i < arrayHawab.size(); i++) {
                    if (arrayHawab.get(i).isChecked()) {
                        countPcs = countPcs + Double.parseDouble(arrayHawab.get(i).getPcs());
                        countWt = countWt + Double.parseDouble(arrayHawab.get(i).getWeight());
                        etAcceptHawbPcs.setText(String.valueOf(countPcs));
                        edtAcceptHwabWts.setText(String.valueOf(countWt));
                        etAcceptAWB_Wt.setText(String.valueOf(countWt));
                        etAcceptHawbPcs.setText(String.valueOf(count));
                        Log.d("Checked count", "count-->" + count);
                        Log.d("Final Weight", "Wt" + countWt);
                    }
                }

                // The branch follows the shared static count, not the sums just computed, so the
                // summed values are shown only while count is above zero.
                if (count > 0) {
                    etAcceptHawbPcs.setText(String.valueOf(countPcs));
                    etAcceptAWB_Wt.setText(String.valueOf(countWt));
                    edtAcceptHwabWts.setText(String.valueOf(countWt));
                    Log.d("Checked count", "count-->" + count);
                    Log.d("Final Weight", "Wt" + countWt);
                    btnAcceptULDUpdate.setEnabled(true);
                    btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_unselected);
                } else {
                    etAcceptHawbPcs.setText(global.getStrAcceptAWBPcs());
                    etAcceptAWB_Pcs.setText(global.getStrAcceptAWBPcs());
                    etAcceptAWB_Wt.setText(global.getStrAcceptAWBWt());
                    btnAcceptULDUpdate.setEnabled(false);
                    btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
                }
            } else {
                etAcceptAWB_Pcs.setText(global.getStrAcceptAWBPcs());
                etAcceptAWB_Wt.setText(global.getStrAcceptAWBWt());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Switches to the HAWB tab: hides the AWB form and its buttons, shows the update button, and
     * puts a fresh HAWB layout into mLayoutUld.
     */
    private void acceptHAWABCALL() {

        isUldFlag = false;

        try {

            // This runs before the new HAWB layout is bound, so it writes to the HAWB fields bound
            // earlier. The call after binding fills the new views.
            updateDataForHawabChange(globalVariable);

            btnAccept.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnAcceptULDUpdate.setVisibility(View.VISIBLE);
            btnAcceptULDUpdate.setEnabled(false);
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
            imgBtn_accept_awb_camera.setVisibility(View.GONE);
            btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptAWB.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.bottom_line);

            llt.setVisibility(View.GONE);
            mLayoutUld.setVisibility(View.VISIBLE);
            // Inflated without attaching, then added after removeAllViews, so the container holds
            // only this layout.
            View layoutHawb = LayoutInflater.from(this).inflate(R.layout.accept_hawb, mLayoutUld, false);
            mLayoutUld.removeAllViews();
            mLayoutUld.addView(layoutHawb);

            lstHawb = (ListView) layoutHawb.findViewById(R.id.lstvw_accepthawb);
            etAcceptHawbPcs = (EditText) layoutHawb.findViewById(R.id.etAcceptHAWB_pcs);
            edtAcceptHwabWts = (EditText) layoutHawb.findViewById(R.id.etAcceptHAWB_wt);

            // An empty HAWB list leaves the new ListView without an adapter.
            if (arrayHawab.size() > 0) {
                updateDataForHawabChange(globalVariable);
                HawabAdapter mAdapter = new HawabAdapter(AcceptActivity.this, arrayHawab);
                lstHawb.setAdapter(mAdapter);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when the try block failed. It replaces the background set inside
        // updateDataForHawabChange when rows are checked, but leaves the enabled state as it is.
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

    }

    /**
     * A pieces value is required. Empty text or the literal text "null" blocks opening the
     * dimension screen.
     */
    private void openDialogActivity() {
        if (etAcceptAWB_Pcs.getText().toString().equals("") || etAcceptAWB_Pcs.getText().toString().equals("null")) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strPcsWtRequired), Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent(AcceptActivity.this, DimensionActivity.class);
            Bundle bundle = new Bundle();
            // A scanned piece count takes precedence over the AWB piece count.
            if (!mEdtScannedPcs.getText().toString().isEmpty()){
                bundle.putString("PCS", mEdtScannedPcs.getText().toString() + "");
            }else {
                bundle.putString("PCS", etAcceptAWB_Pcs.getText().toString() + "");
            }
            bundle.putString("Dim", globalVariable.getDimensionAccept());
            bundle.putString("Wt", etAcceptAWB_Wt.getText().toString() + "");
            bundle.putString("Org", etAcceptAWB_Org.getText().toString() + "");
            bundle.putString("Dest", etAcceptAWB_Dest.getText().toString() + "");
            bundle.putString("Unit", globalVariable.getUnit());
            bundle.putString("volumetricWt", globalVariable.getVolumetricWt());
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    /**
     * Does nothing when the AWB number is empty. The shipper screen opens with the shipper flag
     * set and bDisableAll true.
     */
    private void callShipperActivity() {
        if (!etAcceptAWBNumber.getText().toString().equals("")) {
            Intent intent = new Intent(AcceptActivity.this, ActivityShipper.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsShipperActivity", true);
            bundle.putBoolean("IsConsigneeActivity", false);
            bundle.putBoolean("bDisableAll", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on every call and replaces the dialogPhoto reference, which the close
     * button dismisses.
     */
    private void openDialogForPhotoUpload() {
        try {
            dialogPhoto = new Dialog(this);
            dialogPhoto.setContentView(R.layout.upload_photo_dialog);

            ImageView ivCameraAlreadyAccepted = (ImageView) dialogPhoto.findViewById(R.id.imvCameraAlreadyAccepted);
            ivCameraAlreadyAccepted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclickCameraMEthod();
                }
            });

            ImageView ivCloseAcceptPhoto = (ImageView) dialogPhoto.findViewById(R.id.btnCancelPhoto);
            ivCloseAcceptPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPhoto.dismiss();
                }
            });

            dialogPhoto.create();
            dialogPhoto.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the request body by string concatenation. Values are inserted without escaping, so
     * each value, including arrayList, must contain no quotes or backslashes for the body to stay
     * valid JSON.
     */
    private void updatePieceDetails(String arrayList) {

        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        url = "https://cargo-service.example/webservices/MobilityWS.asmx/" + "UpdatePieceDetails";

        // _FlightDate and _OpTime both take fltDate. _Mode is fixed to "AC" and _pageName to
        // "Accept". _Piecesonpage is sent as a string.
        Params = "{\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\",\n" +
                "\"_FlightNo\":\"" + etAcceptAWB_FlightNo.getText().toString() + "\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\"" + globalVariable.getAwbPrefix() + "-" + etAcceptAWBNumber.getText().toString() + "\",\n" +
                "\"_FlightDate\":\"" + fltDate + "\",\n" +
                "\"_Mode\":\"" + "AC" + "\",\n" +
                "\"_OpTime\":\"" + fltDate + "\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"pieceInfoJson\":\"" + arrayList + "\",\n" +
                "\"_Piecesonpage\":\"" + pieceOnPageCount + "\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_pageName\":\"" + "Accept" + "\"\n" +
                "}";
        Log.e(TAG, "URL :: " + url);
        Log.e(TAG, "Payload :: " + Params);

        try {
            // Without a network only a toast is shown and the request is not sent later.
            if (isNetworkAvailable()) {
                new updatePiecesApi().execute(url, Params);
            } else {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera only for a non-empty AWB number that passes ValidateAWB. First it stops
     * TimeService when enabled, sets ServiceCheck and reinitiates the scanner. Request code 14
     * identifies the capture result.
     */
    private void onclickCameraMEthod() {
        try {
            if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            } else if (!ValidateAWB(etAcceptAWBNumber.getText().toString())) {

                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            } else {
                stopServiceValidation();
                ServiceCheck = true;
                ShipperMenuActivity.reInitiateScanner();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyBoard(){
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(AcceptActivity.this.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean ServiceCheck;

    /**
     * TimeService is stopped only while ManagerService.SERVICE_CAMERA_SMS_START_STOP is set.
     */
    private void stopServiceValidation() {
        if (ManagerService.SERVICE_CAMERA_SMS_START_STOP)
            stopService(new Intent(this, TimeService.class));
    }

    /**
     * Switches back to the AWB tab. Fields are overwritten from GlobalClass only when the stored
     * value is non-empty, so text already in a field stays otherwise.
     */
    private void acceptAWBCall() {
        isUldFlag = false;

        etAcceptAWB_Wt.setText(globalVariable.getMainAWbWt());

        btnAcceptAWB.setBackgroundResource(R.drawable.bottom_line);
        btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
        btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

        llt.setVisibility(View.VISIBLE);
        llt.setFocusable(true);
        mLayoutUld.setVisibility(View.GONE);
        btnAccept.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAcceptULDUpdate.setVisibility(View.GONE);
        imgBtn_accept_awb_camera.setVisibility(View.VISIBLE);

        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAccptAWB_Consignee.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);

        try {
            if (!globalVariable.getStrAcceptAWBOrg().equals("")) {
                etAcceptAWB_Org.setText(globalVariable.getStrAcceptAWBOrg());
            }
            if (!globalVariable.getStrAcceptAWBDest().equals("")) {
                etAcceptAWB_Dest.setText(globalVariable.getStrAcceptAWBDest());
            }
            if (!globalVariable.getStrAcceptAWBLocation().equals(""))
                etAcceptAWB_Location.setText(globalVariable.getStrAcceptAWBLocation());

            if (!globalVariable.getStrAcceptAWBPriority().equals("")) {
                etAcceptAWB_priority.setText(globalVariable.getStrAcceptAWBPriority());
            }
            if (!globalVariable.getStrAcceptAWBCommodity().equals("")) {
                etAcceptAWB_Commodity.setText(globalVariable.getStrAcceptAWBCommodity());
            }
            if (!globalVariable.getStrAcceptAWBSHC().equals("")) {
                etAcceptAWB_SHC.setText(globalVariable.getStrAcceptAWBSHC());
            }
            if (!globalVariable.getStrAcceptAWBShipperName().equals("")) {
                etSprName.setText(globalVariable.getStrAcceptAWBShipperName());
            }
            if (!globalVariable.getStrAcceptAWBConsigneeName().equals("")) {
                etCsgnName.setText(globalVariable.getStrAcceptAWBConsigneeName());
            }
            // The airline code is filled only when a flight number is stored, whatever the stored
            // airline code.
            if (!globalVariable.getStrAcceptAWBFlightNo().equals("")) {
                etAcceptAWB_Airlinecode.setText(globalVariable.getAirlineCode());
            }
            if (!globalVariable.getStrAcceptAWBFlightNo().equals("")) {
                etAcceptAWB_FlightNo.setText(globalVariable.getStrAcceptAWBFlightNo());
            }
            if (!globalVariable.getStrAcceptAWBFlightDate().equals("")) {
                etAcceptAWB_FlightDate.setText(globalVariable.getStrAcceptAWBFlightDate());
            }

            // After a ULD update the ULD-based values are recomputed from the list. Otherwise the
            // checked ULDs are counted again.
            if (isUldUpdateFlg) {
                if (array_acceptULD.size() > 0) {
                    updateDataForUldChange(globalVariable);
                }
            } else {
                getCheckedCountULD();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts checked ULDs and stores the count as the AWB piece count in GlobalClass. The summed
     * weight is only logged.
     */
    private void getCheckedCountULD() {
        if (array_acceptULD.size() > 0) {
            double countWt = 0;
            int count = 0;
            for (int j = 0; j < array_acceptULD.size(); j++) {
                if (array_acceptULD.get(j).isChecked()) {
                    count++;
                    countWt = countWt + Double.parseDouble(array_acceptULD.get(j).getWt());
                    // The pieces field is set before the new count is stored, so after the loop it
                    // holds the count up to the previous checked ULD.
                    etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                    etAcceptAWB_Wt.setText(globalVariable.getMainAWbWt());
                    globalVariable.setStrAcceptAWBPcs(String.valueOf(count));
                    etAcceptULD_totalpcs.setText(String.valueOf(count));
                    Log.d("Checked count", "count-->" + count);
                    Log.d("Final Weight", "Wt" + countWt);
                    isUldUpdateFlg = false;
                }
            }
        }
    }

    /**
     * Switches to the ULD tab, puts a fresh ULD layout into mLayoutUld and binds the ULD list to
     * it.
     */
    private void acceptULDCall() {
        isUldFlag = true;

        try {
            isUldFlag = true;
            // Runs against the list from the previous entry, before array_acceptULD is reloaded
            // from GlobalClass below.
            if (array_acceptULD.size() > 0) {
                updateDataForUldChange(globalVariable);
            }
            btnAccept.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnAcceptULDUpdate.setVisibility(View.VISIBLE);
            btnAcceptULDUpdate.setEnabled(false);
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.round_shapebtn);
            imgBtn_accept_awb_camera.setVisibility(View.GONE);
            btnAcceptULD.setBackgroundResource(R.drawable.bottom_line);
            btnAcceptAWB.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);

            llt.setVisibility(View.GONE);
            mLayoutUld.setVisibility(View.VISIBLE);
            layout_uld = LayoutInflater.from(this).inflate(R.layout.accept_uld, mLayoutUld, false);
            mLayoutUld.removeAllViews();
            mLayoutUld.addView(layout_uld);

            lstvw_acceptuld = (ListView) layout_uld.findViewById(R.id.lstvw_acceptuld);

            // row_uld and its views receive values in the loop, and after the loop they hold the
            // last row's values.
            row_uld = LayoutInflater.from(this).inflate(R.layout.item_accept_uld, llt, false);
            CheckBox cb_itemacceptULD = (CheckBox) row_uld.findViewById(R.id.cb_itemacceptULD);
            EditText et_itemcepthawb_awbnumber = (EditText) row_uld.findViewById(R.id.et_itemcepthawb_awbnumber);
            EditText et_itemaccepthawb_wt = (EditText) row_uld.findViewById(R.id.et_itemaccepthawb_wt);
            array_acceptULD = globalVariable.getGlobal_array_acceptULD();
            if (array_acceptULD.size() > 0) {
                etAcceptULD_totalpcs = (EditText) layout_uld.findViewById(R.id.etAcceptULD_totalpcs);
                int count = 0;
                for (int i = 0; i < array_acceptULD.size(); i++) {
                    if (array_acceptULD.get(i).isChecked()) {
                        cb_itemacceptULD.setChecked(true);
                        cb_itemacceptULD.setBackgroundResource(R.drawable.cb_check);
                        count++;
                    } else {
                        cb_itemacceptULD.setChecked(false);
                        cb_itemacceptULD.setBackgroundResource(R.drawable.cb_uncheck);
                    }

                    // Set on every pass, so after the loop the field shows the number of checked
                    // ULDs.
                    etAcceptULD_totalpcs.setText(count + "");
                    et_itemcepthawb_awbnumber.setText(array_acceptULD.get(i).getUldnumber().toString());
                    et_itemaccepthawb_wt.setText(array_acceptULD.get(i).getWt().toString());

                }
                AcceptUldAdapter objAdapterUld = new AcceptUldAdapter(AcceptActivity.this, mListviewClick, array_acceptULD);
                lstvw_acceptuld.setAdapter(objAdapterUld);
            }
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
            // Sets the adapter whatever the list size, so an empty ULD list still gets an adapter.
            AcceptUldAdapter objAdapterUld = new AcceptUldAdapter(AcceptActivity.this, mListviewClick, array_acceptULD);
            lstvw_acceptuld.setAdapter(objAdapterUld);
            objAdapterUld.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
