package com.valtetix.spicejet.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Objects.PieceCloneObject;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.PieceData;
import java.util.ArrayList;

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener
{
    private static final String TAG;
    public ArrayList<PieceData> mListPieceScanned;
    private boolean isDialogOpenFlg = false, isDialogCancelled;
    private Button btnAcceptULDUpdate;
    private static int globalInc;
    private ArrayList<PieceCloneObject> mListClone;
    private EditText mEdtScannedPcs,etAcceptAWBNumber;
    private int countValidation;
    private ArrayList<DynamicView> mArrayListDynamicView;
    private String firstValue;
    private Dialog dialog;
    private ArrayList<PieceData> mArrayPieceDaTA;
    private String url, FlightNo, Params, fltDate;
    private ArrayList<AcceptUldData> array_acceptULD;

    private boolean isNetworkAvailable()
    {
        CheckInternet net = new CheckInternet(this);
        return net.checkInternetConnection();

    }

    /**
     * Opens ActivityShipper in consignee mode with every field disabled, and only once an AWB
     * number has been typed.
     */
    private void callConsineeActivity() {
        if(!etAcceptAWBNumber.getText().toString().equals("")) {
            Intent myIntent = new Intent(this, ActivityShipper.class);
            Bundle bundleObject = new Bundle();
            bundleObject.putBoolean("IsShipperActivity", false);
            bundleObject.putBoolean("IsConsigneeActivity", true);
            bundleObject.putBoolean("bDisableAll", true);
            myIntent.putExtras(bundleObject);
            startActivity(myIntent);
        }
    }

    private void updateDataForULDWithoutUpdateButtonClick(GlobalClass gb)
    {
        try {

            // Only ever enables the update button. An empty ULD list leaves it in whatever state
            // it already had.
            if (array_acceptULD.size() > 0 ) {
                                btnAcceptULDUpdate.setEnabled(true);
                                btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void evaluatePieceLevelLogic(String awbPieceNo) {
        try {
            GlobalClass gb=(GlobalClass) getApplicationContext();
            if (awbPieceNo.length() > 0) {

                // A 14-character code is split as prefix (3) + AWB (8) + piece (3). For example,
                // "12312345678007" gives prefix "123", AWB "12345678" and piece "007". Codes of
                // length 1–13 or 15–20, and codes whose prefix differs from the configured one,
                // are ignored without any message.
                if (awbPieceNo.length() == 14) {

                    // prefix (3) + AWB number (8) + piece number (3, leading zeros stripped)
                    String AWBDlrId = awbPieceNo.substring(0, 3);
                    if(AWBDlrId.equalsIgnoreCase(gb.getAwbPrefix()))
                    {
                        String AWBno = awbPieceNo.substring(3, 11);
                        String mPieceID = awbPieceNo.substring(awbPieceNo.length() - 3, awbPieceNo.length());
                        String AWBPieceId = mPieceID;

                        // Strips up to two leading zeros: "007" becomes "7", "010" becomes "10",
                        // "000" becomes "0", and "100" stays as it is. mPieceID keeps the padded
                        // form.
                        if (mPieceID.startsWith("00")) {
                            AWBPieceId = mPieceID.substring(2, mPieceID.length());
                        } else if (mPieceID.startsWith("0")) {
                            AWBPieceId = mPieceID.substring(1, mPieceID.length());
                        }

                        updateScannedData(awbPieceNo, AWBno, AWBPieceId, AWBDlrId, mPieceID);
                    }
                }

                // Codes longer than 20 characters take the AWB from characters 3–10, skip
                // character 11, and use everything from index 12 as the piece ID. No zeros are
                // stripped for this format.
                if (awbPieceNo.length() > 20) {

                    String AWBDlrId = awbPieceNo.substring(0, 3);
                    if(AWBDlrId.equalsIgnoreCase(gb.getAwbPrefix()))
                    {
                        String AWBno = awbPieceNo.substring(3, 11);
                        String AWBPieceId = awbPieceNo.substring(12, awbPieceNo.length());
                        String mPieceID = AWBPieceId;
                        updateScannedData(awbPieceNo, AWBno, AWBPieceId, AWBDlrId, mPieceID);
                    }

                }
        }} catch (Exception ex) {

        }
    }

    /**
     * Rejects a scan if the exact scanned string is already in mListPieceScanned, or if the AWB
     * plus piece ID matches a selected row in mArrayPieceDaTA. Otherwise it records the piece and
     * adds one to the on-screen scanned counter.
     */
    public void updateScannedData(String txtNo12Digits, String awbPrifix7digit, String pieceID, String prefix, String mPieceID) {
        boolean isSame = false;
        boolean isSameFromDataSource = false;
        int intScannedPcs = 0;
        if (mListPieceScanned.size() > 0) {
            for (int i = 0; i < mListPieceScanned.size(); i++) {
                // Compares the raw scanned string, so the same piece scanned in the other barcode
                // format is not caught here.
                if (mListPieceScanned.get(i).getAwbNoPieceId().equals(txtNo12Digits)) {
                    isSame = true;
                    PieceData pAWB1 = mListPieceScanned.get(i);
                    String noOfPcs = pAWB1.getTotPieces();
                    intScannedPcs = Integer.parseInt(noOfPcs);
                }
            }

            if (isSame) {
                Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
            } else {
                if(mArrayPieceDaTA.size()>0)
                {
                    for(int i=0;i<mArrayPieceDaTA.size();i++)
                    {
                        // The match key is the AWB number with the piece ID appended. For
                        // 14-character codes the scanner side has leading zeros stripped, so the
                        // stored piece ID must be in the same form to match.
                        String pieceFromData=mArrayPieceDaTA.get(i).getAwbNo()+mArrayPieceDaTA.get(i).getPieceID();
                        String pieceFromSacnner=awbPrifix7digit+pieceID;
                        if(pieceFromData.equals(pieceFromSacnner) && mArrayPieceDaTA.get(i).isSelected()){
                            isSameFromDataSource=true;
                            break;
                        }
                    }
                }

                if(isSameFromDataSource) {
                    Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The counter field must hold an integer here. If it is empty or non-numeric,
                    // parseInt throws and the scan is not recorded.
                    intScannedPcs = Integer.parseInt(mEdtScannedPcs.getText().toString()) + 1;
                    PieceData pAWB = new PieceData();
                    pAWB.setAwbNo(awbPrifix7digit);
                    pAWB.setAwbNoPieceId(txtNo12Digits);
                    pAWB.setPieceID(pieceID);
                    // TotPieces stores the running count at the time of the scan, not a per-piece
                    // quantity. The third accepted scan stores "3".
                    pAWB.setTotPieces(intScannedPcs + "");
                    mListPieceScanned.add(pAWB);
                    mEdtScannedPcs.setText(intScannedPcs + "");
                }
            }
        } else {
            // This is the first scan into an empty list. The counter may still be blank, in which
            // case it starts at "1".
            boolean isDuplicate = false;
            if(mArrayPieceDaTA.size()>0)
            {
                for(int i=0;i<mArrayPieceDaTA.size();i++)
                {
                    String pieceFromData=mArrayPieceDaTA.get(i).getAwbNo()+mArrayPieceDaTA.get(i).getPieceID();
                    String pieceFromSacnner=awbPrifix7digit+pieceID;
                    if(pieceFromData.equals(pieceFromSacnner) && mArrayPieceDaTA.get(i).isSelected()){
                        isDuplicate=true;
                        break;
                    }
                }
            }
            if (isDuplicate) {
                Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
            }
            else {

                PieceData pAWB = new PieceData();
                pAWB.setAwbNoPieceId(txtNo12Digits);
                pAWB.setPieceID(pieceID);
                pAWB.setAwbNo(awbPrifix7digit);
                pAWB.setTotPieces(1 + "");
                mListPieceScanned.add(pAWB);
                if (mEdtScannedPcs.getText().toString().isEmpty()) {
                    mEdtScannedPcs.setText(1 + "");
                    firstValue = "1";
                } else {
                    int value = Integer.parseInt(mEdtScannedPcs.getText().toString());
                    value = value + 1;

                    mEdtScannedPcs.setText(value + "");

                }

            }
        }
    }

    private void openPiecesDetailsDialog(final ArrayList<PieceData> mArrayPieceDaTA) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setContentView(R.layout.custom_pieces_details);
        LinearLayout mLayoutPieces = (LinearLayout) dialog.findViewById(R.id.linearLayoutAddPieces);
        mLayoutPieces.removeAllViews();
        globalInc = 0;
        // Snapshot of the rows taken before scanned pieces are marked selected below.
        mListClone = new ArrayList<>();
        for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
            PieceCloneObject pco = new PieceCloneObject();
             pco.setAwbNo(mArrayPieceDaTA.get(k).getAwbNo());
             pco.setMainAWbWithPieceId(mArrayPieceDaTA.get(k).getMainAWbWithPieceId());
             pco.setAwbNoPieceId(mArrayPieceDaTA.get(k).getAwbNoPieceId());
             pco.setPieceID(mArrayPieceDaTA.get(k).getPieceID());
             pco.setSelected(mArrayPieceDaTA.get(k).isSelected());
             pco.setTotPieces(mArrayPieceDaTA.get(k).getTotPieces());
            mListClone.add(pco);
        }
        try{
            if(mListPieceScanned.size()>0) {
                if(mArrayPieceDaTA.size()>0) {
                    // Matches on piece ID only, ignoring case and AWB number. Every data row whose
                    // piece ID equals a scanned one becomes selected.
                    for (int f = 0; f < mListPieceScanned.size(); f++) {
                        for (int j = 0; j < mArrayPieceDaTA.size(); j++) {
                            if (mArrayPieceDaTA.get(j).getPieceID().equalsIgnoreCase(mListPieceScanned.get(f).getPieceID())) {
                                mArrayPieceDaTA.get(j).setSelected(true);
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){

        }
        try{
            if(mArrayPieceDaTA.size()>0){
                for(int i=0;i<mArrayPieceDaTA.size();i++){
                    final DynamicView types = new DynamicView();
                    View view = getLayoutInflater().inflate(R.layout.single_piece_details, null);
                    types.setmLayout((LinearLayout) view.findViewById(R.id.layoutSinglePiecesRow));
                    types.setmEdtPcs((EditText) view.findViewById(R.id.edtNoOfPieces));
                    types.setmEdtWt((EditText) view.findViewById(R.id.edtPiecesWt));
                    types.setmCheckBox((CheckBox) view.findViewById(R.id.chkPiecesDetails));
                    // The tag stores the row position as a string. The checkbox listener parses it
                    // back to index mArrayPieceDaTA, so tags must stay equal to list positions.
                    types.getmCheckBox().setTag(""+i);
                    types.getmEdtPcs().setTag(""+i);
                    types.getmEdtPcs().setEnabled(false);
                    types.getmEdtWt().setEnabled(false);

                    types.setId(mArrayPieceDaTA.get(i).getPieceID());
                    types.getmEdtWt().setText(mArrayPieceDaTA.get(i).getPieceID());
                    types.getmEdtPcs().setText(mArrayPieceDaTA.get(i).getAwbNo());
                    types.getmEdtPcs().setEnabled(true);
                    types.getmEdtWt().setEnabled(true);
                    if(mArrayPieceDaTA.get(i).isSelected()){
                        types.getmCheckBox().setChecked(true);
                        types.getmEdtPcs().setEnabled(true);
                        types.getmEdtWt().setEnabled(true);
                    }else{
                        types.getmCheckBox().setChecked(false);
                    }


                    // Only the first opening adds rows to mArrayListDynamicView. Later openings
                    // inflate fresh views, leave that list unchanged and just reset the tags of
                    // the views it already holds.
                    if (!isDialogOpenFlg)
                    {

                        mArrayListDynamicView.add(types);
                        mLayoutPieces.addView(view);
                        if(mArrayPieceDaTA.get(i).isSelected()){
                            types.getmCheckBox().setChecked(true);
                            types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc++;
                        }else if(mArrayPieceDaTA.get(i).isOtherFlight())
                        {

                            // Rows belonging to another flight stay unchecked and cannot be
                            // toggled.
                            types.getmCheckBox().setClickable(false);
                            types.getmEdtPcs().setClickable(false);
                            types.getmEdtWt().setClickable(false);

                        }else {
                            types.getmCheckBox().setChecked(false);
                        }

                    }
                    else
                    {
                        types.setmEdtPcs((EditText) view.findViewById(R.id.edtNoOfPieces));
                        types.setmEdtWt((EditText) view.findViewById(R.id.edtPiecesWt));
                        mLayoutPieces.addView(view);
                        if(mArrayPieceDaTA.get(i).isSelected()){
                            types.getmCheckBox().setChecked(true);
                            types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc++;
                        }else if(mArrayPieceDaTA.get(i).isOtherFlight())
                        {
                            types.getmCheckBox().setClickable(false);
                            types.getmEdtPcs().setClickable(false);
                            types.getmEdtWt().setClickable(false);

                        }
                        else {
                            types.getmCheckBox().setChecked(false);
                        }
                        reindexingTagCheckBox(mArrayListDynamicView);
                    }

                    // The listener is attached after the initial setChecked calls, so
                    // pre-selecting rows does not change globalInc or countValidation a second
                    // time.
                    types.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int pos=Integer.parseInt(""+((CheckBox)buttonView).getTag());
                            if(isChecked){
                                mArrayPieceDaTA.get(pos).setSelected(true);
                                globalInc++;
                                countValidation++;

                            }else if(!isChecked){
                                globalInc--;
                                countValidation--;
                                mArrayPieceDaTA.get(pos).setSelected(false);
                            }
                            // Calling setChecked with the state the box already has does not fire
                            // this listener again.
                            if(mArrayPieceDaTA.get(pos).isSelected()){
                                types.getmCheckBox().setChecked(true);
                                types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                 }
                            else{
                                types.getmCheckBox().setChecked(false);
                                types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            }
                        }
                    });

                }

            }

        }catch (Exception e){

        }

        // Makes every later opening take the reuse branch above.
        isDialogOpenFlg = true;
        Button btnCancelPieces = (Button) dialog.findViewById(R.id.btnCancelPieces);
        Button btnAcceptPieces = (Button) dialog.findViewById(R.id.btnAcceptPieces);

        btnAcceptPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Log.d(TAG,"" + mArrayPieceDaTA.size());
                    Log.d(TAG,"" + mListClone.size());
                    // Accept succeeds only when the number of checked rows equals the scanned
                    // counter. A blank counter throws, gets logged, and the dialog stays open.
                    int accepted = Integer.parseInt(mEdtScannedPcs.getText().toString());
                    int selected = getToalCheckedCount(mArrayPieceDaTA);
                    if (accepted == selected) {
                        saveSelectedData(mArrayPieceDaTA);
                        isDialogCancelled = false;
                        dialog.dismiss();
                    }else{
                        Toast.makeText(AcceptActivity.this, "Please select pieces upto "+accepted, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCancelPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // The dialog can only be closed through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    private void reindexingTagCheckBox(ArrayList<DynamicView> mArrayListDynamicView) {
        for(int i=0;i<mArrayListDynamicView.size();i++){
            mArrayListDynamicView.get(i).getmCheckBox().setTag(""+i);
            mArrayListDynamicView.get(i).getmEdtPcs().setTag(""+i);
            mArrayListDynamicView.get(i).getmEdtWt().setTag(""+i);
        }
    }

    /**
     * Checkbox changes have already been written into the list the dialog was opened with, and
     * cancelling does not revert them.
     */
    private void closeDialog() {
        Log.d(TAG,"" + mListClone.size());
        isDialogCancelled = true;
        dialog.dismiss();
    }

    /**
     * Drops each scanned entry whose piece ID belongs to an unchecked row. For each row only the
     * first scanned entry with that piece ID is considered. The field is then replaced with
     * copies, so later changes to the field do not reach the list passed in.
     */
    private void saveSelectedData(ArrayList<PieceData> mArrayPieceDaTA) {
        try {
            boolean isPresent;
            int removingIndex = -1;
            for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                isPresent = false;
                for (int j = 0; j < mListPieceScanned.size(); j++) {
                    if(mArrayPieceDaTA.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(j).getPieceID())){
                        isPresent =true;
                        removingIndex = j;
                        break;
                    }
                }

                if(isPresent){
                    if(!mArrayPieceDaTA.get(i).isSelected()){
                        if(removingIndex>=0){
                            mListPieceScanned.remove(removingIndex);
                        }

                    }

                }

            }
            this.mArrayPieceDaTA = new ArrayList<>();
            // Only these six fields are copied; any other state on PieceData is not carried into
            // the new list.
            for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
                PieceData pco  = new PieceData();
                pco.setAwbNo(mArrayPieceDaTA.get(k).getAwbNo());
                pco.setMainAWbWithPieceId(mArrayPieceDaTA.get(k).getMainAWbWithPieceId());
                pco.setAwbNoPieceId(mArrayPieceDaTA.get(k).getAwbNoPieceId());
                pco.setPieceID(mArrayPieceDaTA.get(k).getPieceID());
                pco.setSelected(mArrayPieceDaTA.get(k).isSelected());
                pco.setTotPieces(mArrayPieceDaTA.get(k).getTotPieces());
                this.mArrayPieceDaTA.add(pco);
            }
        } catch (Exception ex) {
        }
    }

    private int getToalCheckedCount(ArrayList<PieceData> mArrayPieceDaTA) {
        int count = 0;
        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
            if(mArrayPieceDaTA.get(i).isSelected()){
                count++;
            }
        }
        return count;
    }
    /**
     * Counts every entry, whether selected or not, and returns 0 for an empty list.
     */
    private int getToalCheckedCountScanList(ArrayList<PieceData> mArrayPieceDaTA) {
        int count=0;
        if(mArrayPieceDaTA.size()>0) {
                 count = mArrayPieceDaTA.size();

        }else {
             count=0;
        }


        return count;
    }

    private void PieceDetailsLogic() {
        GlobalClass gb=(GlobalClass) getApplicationContext();
        String strDate=fltDate;
        // fltDate must contain at least two slashes. Otherwise indexing data throws before the try
        // block below. The parts are re-joined in the same order, so _FlightDate and _OpTime both
        // equal the first three parts of fltDate.
        String[] data=   strDate.split("/");
        String day=data[0];
        String month=data[1];
        String year=data[2];
        url = "https://cargo.example/webservices/SKMobilityWS.asmx/" + "GetPieceDetails";
        // Values are inserted without JSON escaping, so none of them may contain a quote or a
        // backslash.
        Params = "{\n" +
                "\"TokenNumber\":\""+gb.getToken() + "\",\n"+
                "\"_FlightNo\":\""+FlightNo+"\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\""+gb.getAwbPrefix()+"-"+etAcceptAWBNumber.getText().toString()+"\",\n" +
                "\"_FlightDate\":\""+day+"/"+month+"/"+year+"\",\n" +
                "\"_Mode\":\"AC\",\n" +
                "\"_OpTime\":\""+day+"/"+month+"/"+year+"\",\n" +
                "\"_Piecesonpage\":\"1\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\""+gb.getDefaultOrigin()+"\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"_UserName\":\""+gb.getLoginName()+"\",\n" +
                "\"_pageName\":\"Accept\"\n" +
                "}";


        try{
            if (isNetworkAvailable()) {

                Log.d(TAG,"Url :: " + url);
                // The request runs asynchronously. Without a connection nothing is sent and only a
                // toast is shown.
                new AcceptActivity.getPieceDetails().execute(url, Params);
            }
            else{
                Toast.makeText(this, ""+getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
