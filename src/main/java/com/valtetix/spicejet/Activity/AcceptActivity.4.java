package com.valtetix.spicejet.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Objects.PieceCloneObject;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.PieceData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acceptance screen for one AWB. Entered pieces and weight must match either the dimensions totals
 * or the ULD totals before the AWB can be accepted. Shared state lives on GlobalClass and is
 * cleared on cancel and before every search.
 */
public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    public ArrayList<PieceData> mListPieceScanned;
    private boolean finaULDFLag = false;
    private boolean bIsShipper = false;
    private EditText etAcceptAWBNumber, etAcceptAWB_Pcs, etAcceptAWB_Wt, etAcceptAWB_Org, etAcceptAWB_Dest,
            etAcceptAWB_Location, etAcceptAWB_priority, etAcceptAWB_Commodity, etAcceptAWB_SHC,
            etAcceptAWB_Shipper, etAcceptAWB_Consignee, etAcceptAWB_FlightNo, etAcceptAWB_FlightDate, mEdtScannedPcs,
            etAcceptULD_totalpcs;
    private Button btnAcceptAWB, btnAcceptULDUpdate;
    private GlobalClass globalVariable;
    private boolean isAwbSearched, isScanPressed, isDialogCancelled;
    private String strSendDimensions = "";
    private ArrayList<PieceData> mArrayPieceDaTA;
    private ArrayList<PieceCloneObject> mListClone;
    private String mStringValidBG, mStringValidBGBlock, mStringDtCurrentTime, mStringPayMode, mStringCarrier,
            mStringServiceCargoClass, mStringPkgInfo, mStringDvPrice, mStringSHC,
            mStringExecuDate, mStringCurrency, mStringAWbTotAmount;
    private String isPiecesChange = "N";
    private boolean isUld = false;
    //ACCEPT ULD variables
    private ArrayList<AcceptUldData> array_acceptULD;
    private boolean isUldUpdateFlg = false;
    private boolean partialFlg = false;

    private ArrayList<DynamicView> mArrayListDynamicView;

    private void updateDataForUldChange(GlobalClass globalVariable) {
        try {

            // Only runs after the ULD update button has set this flag. The ULD button clears it
            // again, so opening the ULD screen never rewrites the totals.
            if (isUldUpdateFlg) {
                if (array_acceptULD.size() > 0) {

                    double totalWt = 0;
                    int checkedCount = 0;

                    // Only checked rows count. For checked weights "120.5" and "79.5" this gives 2
                    // pieces and a weight shown as "200.0".
                    for (int i = 0; i < array_acceptULD.size(); i++) {
                        if (array_acceptULD.get(i).isChecked()) {
                            checkedCount = checkedCount + 1;
                            String Wt = array_acceptULD.get(i).getWt();
                            // A weight that does not parse throws here; the catch below then
                            // leaves only the totals of the rows before it on screen.
                            double wt = Double.parseDouble(Wt);
                            totalWt = totalWt + wt;

                            String strFinalWt = String.valueOf(totalWt);
                            etAcceptAWB_Wt.setText(strFinalWt);
                            globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                            etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                            Log.d("Checked count", "count :: " + checkedCount);
                            Log.d("Final Weight", "Wt :: " + totalWt);
                        }
                    }
                    // Both branches do the same thing. With no row checked, pieces become "0" and
                    // weight "0.0", and the update button stays enabled.
                    if (checkedCount > 0) {

                        globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                        etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                        etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                        etAcceptAWB_Wt.setText(String.valueOf(totalWt));
                        globalVariable.setStrUldFinalWt("" + totalWt);
                        Log.d("Checked count", "count :: " + checkedCount);
                        Log.d("Final Weight", "Wt :: " + totalWt);
                        btnAcceptULDUpdate.setEnabled(true);
                        btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);


                    } else {

                        globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                        etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                        etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                        etAcceptAWB_Wt.setText(String.valueOf(totalWt));
                        globalVariable.setStrUldFinalWt("" + totalWt);
                        Log.d("Checked count", "count-->" + checkedCount);
                        Log.d("Final Weight", "Wt" + totalWt);
                        btnAcceptULDUpdate.setEnabled(true);
                        btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAgentDataBefSearch() {

        mStringCurrency = "";
        mStringExecuDate = "";
        mStringPayMode = "";
        mStringCarrier = "";
        mStringServiceCargoClass = "";
        mStringPkgInfo = "";
        mStringDvPrice = "";
        mStringSHC = "";
        mStringValidBG = "";
        mStringValidBGBlock = "";
        mStringDtCurrentTime = "";
        // "N" means the piece count has not been changed for the current AWB.
        isPiecesChange = "N";
        mStringAWbTotAmount = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagevw_accept_awb_camera:

                onclickCameraMEthod();


                break;

            case R.id.btnAcceptHAWB:
                acceptHAWABCALL();
                break;
            case R.id.btnAcceptDimensions:

                openDialogActivity();

                break;
            case R.id.btnAcceptShipper:
                // Records which party lookup was opened, before starting it.
                bIsShipper = true;
                callShipperActivity();
                break;
            case R.id.btnAcceptConsignee:
                bIsShipper = false;
                callConsineeActivity();
                break;
            case R.id.btnAcceptAWB:
                btnAcceptAWB.setFocusable(false);

                // AWB acceptance is blocked while a ULD update is flagged as pending.
                if (globalVariable.isUldUpdateClicked()) {
                    Toast.makeText(this, "Please update ULD data first.", Toast.LENGTH_SHORT).show();
                } else {
                    acceptAWBCall();
                }
                break;
            case R.id.btnAcceptAWBCancel:
                etAcceptAWBNumber.requestFocus();
                isUld = false;
                finaULDFLag = false;
                // Dimension state is dropped here, before the fields are cleared, so the next AWB
                // starts with no dimensions.
                globalVariable.setDimensionAccept("");
                globalVariable.setDimesionAvailable(false);

                enabledAcceptButton();
                cancelAWBMethod();
                break;
            case R.id.etAcceptFlightDate:
                openDatePIckerDialog();
                break;
            case R.id.btnAcceptULD:

                try {
                    isUldUpdateFlg = false;

                    // Stores the on-screen weight and pieces before the ULD call, so the ULD step
                    // starts from what the user sees.
                    globalVariable.setMainAWbWt(etAcceptAWB_Wt.getText().toString().trim());

                    globalVariable.setStrAcceptAWBPcs(etAcceptAWB_Pcs.getText().toString().trim());

                    acceptULDCall();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btnAcceptULDUpdate:

                // Sets the flag before updateULD so the ULD totals are recalculated. The shared
                // click flag is left false when this case ends.
                isUldUpdateFlg = true;
                globalVariable.setUldUpdateClicked(true);
                updateULD(v);
                globalVariable.setUldUpdateClicked(true);

                if (globalVariable.isUldUpdateClicked()) {
                    globalVariable.setUldUpdateClicked(false);
                }

                break;

            case R.id.btnAccept:

                logicAcceptPieceApiRequest();
                break;

            case R.id.btnAccept_awbinfo:
                openAWbInfoActiivty();
                break;

            case R.id.imgBack:
                finish();
                break;
            case R.id.imgMenu:

                finish();
                break;
            case R.id.imagevw_Accept_search:
                try {
                    // Dimension state from the previous AWB is cleared before searching, so it
                    // cannot be checked against the new AWB's pieces and weight.
                    mArrayListDynamicView.clear();

                    strSendDimensions = "";
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    globalVariable.setDimensionAccept("");
                    globalVariable.setVolumetricWt("");
                    globalVariable.setStrDimsPCs("");


                    // Per-AWB values from the previous search are reset so they do not carry over
                    // into the next acceptance.
                    clearAgentDataBefSearch();

                    finaULDFLag = false;
                    enabledAcceptButton();
                    searchAWBCall();
                    mEdtScannedPcs.setText("");
                    btnAcceptAWB.setFocusable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnAcceptPiecessDetails:
                logicPieceDetails();
                break;

        }
    }

    private void logicAcceptPieceApiRequest() {

        if (etAcceptAWBNumber.getText().toString().trim().equalsIgnoreCase("")) {

            Toast.makeText(AcceptActivity.this, "Please enter valid AWB." , Toast.LENGTH_SHORT).show();
        } else {
            try{



            double strDimesionsWt, etAwbCompareWT;
            int strDimsPCs, strAWBPcs;

            // These parses throw when the dimension totals are still empty, for example before
            // dimensions are entered. The catch below swallows that, so the click shows no
            // message.
            strDimesionsWt = Double.parseDouble(globalVariable.getDimsTotalWt());
            etAwbCompareWT = Double.parseDouble(etAcceptAWB_Wt.getText().toString());
            strDimsPCs = Integer.parseInt(globalVariable.getStrDimsPCs());
            strAWBPcs = Integer.parseInt(etAcceptAWB_Pcs.getText().toString().trim());

            // An empty scanned-pieces field counts as zero scanned pieces.
            int scanPcsCount=0;
            if(!mEdtScannedPcs.getText().toString().isEmpty()){
                scanPcsCount=Integer.parseInt(mEdtScannedPcs.getText().toString());
            }

            if (ValidateAWB(etAcceptAWBNumber.getText().toString().trim())) {

                // In ULD mode the weight is checked against the stored ULD total instead of the
                // dimensions weight, and the pieces are still checked against the dimension
                // pieces.
                if (finaULDFLag) {
                    double uldWt = Double.parseDouble(globalVariable.getStrAcceptAWBWt());
                    if (!etAcceptAWB_Org.getText().toString().trim().equalsIgnoreCase(globalVariable.getDefaultOrigin())) {
                        Toast.makeText(AcceptActivity.this, "Acceptance Station and Login Station Not Matching." , Toast.LENGTH_SHORT).show();
                    } else {
                        // Exact double comparison: "100" and "100.0" match, but any rounding
                        // difference between the ULD total and the typed weight fails.
                        if (uldWt != etAwbCompareWT) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the ULD pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (strDimsPCs != strAWBPcs) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the ULD pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (globalVariable.getStrAcceptAWBPcs().equalsIgnoreCase("0")) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight or ULD pieces/weight count can't be zero." , Toast.LENGTH_SHORT).show();

                        } else {
                            if (scanPcsCount > strAWBPcs) {


                                Toast.makeText(AcceptActivity.this, "Scanned pieces cannot be greater than actual pieces ", Toast.LENGTH_SHORT).show();
                            } else {
                                finalAcceptAWB(partialFlg);
                                etAcceptAWBNumber.requestFocus();
                            }
                        }
                    }

                } else {

                    if (!etAcceptAWB_Org.getText().toString().trim().equalsIgnoreCase(globalVariable.getDefaultOrigin())) {
                        Toast.makeText(AcceptActivity.this, "Acceptance Station and Login Station Not Matching." , Toast.LENGTH_SHORT).show();
                    } else {
                        if (strDimsPCs != strAWBPcs) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the dimensions pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (strDimesionsWt != etAwbCompareWT) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the dimensions pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else {
                            if (scanPcsCount > strAWBPcs) {


                                Toast.makeText(AcceptActivity.this, "Scanned pieces cannot be greater than actual pieces ", Toast.LENGTH_SHORT).show();
                            } else {
                                // Exact, case-sensitive match. Any other value goes to the
                                // dimensions branch.
                                if (globalVariable.getIsValidateDims().equals("FALSE")) {
                                    if (etAcceptAWB_Pcs.getText().toString().equalsIgnoreCase("") || etAcceptAWB_Wt.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight can't be zero." , Toast.LENGTH_SHORT).show();

                                    } else {
                                        finalAcceptAWB(partialFlg);
                                        etAcceptAWBNumber.requestFocus();
                                    }
                                } else {
                                    // When dimensions are present this branch does nothing, so
                                    // acceptance only proceeds through the "FALSE" path.
                                    if (globalVariable.getDimensionAccept().equalsIgnoreCase("")) {
                                        Toast.makeText(AcceptActivity.this, "Please enter dimensions." , Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }

                    }
                }

            } else {
                Toast.makeText(AcceptActivity.this, "Please enter valid AWB." , Toast.LENGTH_SHORT).show();
            }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void logicPieceDetails() {
        try {
            if (mEdtScannedPcs.getText().toString().isEmpty()) {
                Toast.makeText(AcceptActivity.this, "Please enter pcs", Toast.LENGTH_SHORT).show();
            } else {

                // An empty list, as left by a clear or a new activity state, goes through the
                // first-time piece logic instead of the dialog.
                if (mArrayPieceDaTA.size() > 0) {
                    // After a cancelled dialog, the dialog is rebuilt from the saved clones.
                    // Selections changed in the cancelled dialog are then not shown, and only the
                    // fields copied here carry over.
                    if (isDialogCancelled) {
                        ArrayList<PieceData> mList = new ArrayList<>();
                        for (int i = 0; i < mListClone.size(); i++) {
                            PieceData pieceData = new PieceData();
                            pieceData.setAwbNo(mListClone.get(i).getAwbNo());
                            pieceData.setMainAWbWithPieceId(mListClone.get(i).getMainAWbWithPieceId());
                            pieceData.setAwbNoPieceId(mListClone.get(i).getAwbNoPieceId());
                            pieceData.setPieceID(mListClone.get(i).getPieceID());
                            pieceData.setSelected(mListClone.get(i).isSelected());
                            pieceData.setTotPieces(mListClone.get(i).getTotPieces());
                            mList.add(pieceData);
                        }

                        openPiecesDetailsDialog(mList);
                    } else {
                        openPiecesDetailsDialog(mArrayPieceDaTA);
                    }
                } else {
                    PieceDetailsLogic();
                }
            }
        } catch (Exception e) {

        }
    }

    private void openAWbInfoActiivty() {
        if (!etAcceptAWBNumber.getText().toString().equals("") && !etAcceptAWBNumber.getText().toString().equals(null)) {
            if (ValidateAWB(etAcceptAWBNumber.getText().toString())) {
                Intent intent = new Intent(this, ActivityAwbInfo.class);
                intent.putExtra("Origin", etAcceptAWB_Org.getText().toString().trim());
                intent.putExtra("Desti", etAcceptAWB_Dest.getText().toString().trim());
                intent.putExtra("AwbNo", etAcceptAWBNumber.getText().toString());
                startActivity(intent);
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
        }
    }


    private void openDatePIckerDialog() {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months and Calendar.MONTH are both zero-based, so the value passes
                // straight through. Month 0 is shown as "01".
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

            private void updateLabel() {
                String myFormat = "yyyy/MM/dd";
                // Locale.US keeps the digits and the "yyyy/MM/dd" layout independent of the device
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                etAcceptAWB_FlightDate.setText("");
                etAcceptAWB_FlightDate.setText(sdf.format(myCalendar.getTime()));

            }
        };

        new DatePickerDialog(AcceptActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void cancelAWBMethod() {
        try {

            clearAllfields();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearAllfields() {
        try {
            finaULDFLag = false;

            isAwbSearched = false;
            isUld = false;
            isScanPressed = false;
            globalVariable.setDimensionAccept("");
            globalVariable.setDimsTotalWt("");

            globalVariable.setStrAcceptAWBWt("");
            globalVariable.setStrAcceptAWBPcs("");
            globalVariable.setStrDimsPCs("");
            globalVariable.setStrAcceptAWBWt("");
            // Pieces and weight become editable again. The ULD flow may have locked them.
            etAcceptAWB_Pcs.setEnabled(true);
            etAcceptAWB_Wt.setEnabled(true);

            globalVariable.setMainAWbWt("");
            etAcceptAWBNumber.setText("");
            etAcceptAWB_Org.setText("");
            etAcceptAWB_Dest.setText("");
            etAcceptAWB_Pcs.setText("");
            etAcceptAWB_Wt.setText("");
            etAcceptAWB_Location.setText("");

            etAcceptAWB_priority.setText("");

            etAcceptAWB_priority.setEnabled(true);

            etAcceptAWB_Commodity.setText("");

            etAcceptAWB_SHC.setText("");

            etAcceptAWB_Shipper.setText("");

            etAcceptAWB_Consignee.setText("");

            etAcceptAWB_FlightNo.setText("");

            globalVariable.setDimensionAccept("");

            globalVariable.setStrAcceptAWBWt("");

            globalVariable.setStrAcceptAWBOrg("");

            globalVariable.setStrAcceptAWBDest("");

            globalVariable.setStrAcceptAWBPcs("");

            globalVariable.setStrAcceptAWBWt("");

            globalVariable.setStrAcceptAWBLocation("");

            globalVariable.setStrAcceptAWBPriority("");

            globalVariable.setStrAcceptAWBCommodity("");

            globalVariable.setStrAcceptAWBSHC("");

            globalVariable.setStrAcceptAWBShipperName("");

            globalVariable.setStrAcceptAWBConsigneeName("");

            globalVariable.setStrDimsPCs("");

            globalVariable.setStrAcceptAWBFlightNo("");

            globalVariable.setStrAcceptAWBFlightDate("");


            globalVariable.setDimsTotalWt("");
            globalVariable.setStrDimsPCs("");

            // Fresh empty lists replace the old ones, so the next piece-details click takes the
            // first-time path.
            mListPieceScanned = new ArrayList<>();
            mArrayPieceDaTA = new ArrayList<>();

            mEdtScannedPcs.setEnabled(true);
            mEdtScannedPcs.setText("");
            strSendDimensions = "";
            globalVariable.setStrAcceptAWBPcs("");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
