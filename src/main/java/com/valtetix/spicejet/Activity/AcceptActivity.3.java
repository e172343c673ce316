package com.valtetix.spicejet.Activity;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.DynamicView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = AcceptActivity.class.getSimpleName();
    private EditText etAcceptAWBNumber, etAcceptAWB_Org, etAcceptAWB_Dest, etAcceptAWB_Commodity, etAcceptAWB_Pcs, etAcceptAWB_Wt, etAcceptAWB_FlightNo, etAcceptAWB_Location, etAcceptAWB_FlightDate, etAcceptAWB_priority;
    private TextView btnAccept;
    private String url, Params;
    private GlobalClass globalVariable;
    /**
     * Starts as N and is recomputed before every request.
     */
    private String fltDate, isPiecesChange = "N";
    private boolean isUld = false;
    private StringBuffer strULDResult = new StringBuffer();
    private ArrayList<AcceptUldData> array_acceptULD;
    private EditText mEdtScannedPcs;
    /**
     * Sent as pcs whenever at least one piece is selected in the piece JSON.
     */
    private int pieceOnPageCount = 0;



    private String mStringCurrency, mStringExecuDate, mStringPayMode, mStringCarrier, mStringServiceCargoClass, mStringPkgInfo, mStringDvPrice;
    private String mStringSHC, mStringValidBG, mStringValidBGBlock;
    private String mStringAWbTotAmount;
    private String C_URL = "https://cargo.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private ArrayList<DynamicView> mArrayListDynamicView;

    // Builds the accept request from the form, the ULD list and the dimensions, then sends it.
    private void finalAcceptAWB(boolean checkAcceptButtonStatus) {
        int int_No_of_ScannedPCS = 0;
        double double_chargeWt = 0;
        double stringWt = 0;
        String strCurrentDate = "";
        double DimensionWt = 0;

        try {
            // A new buffer on each call, so a second tap does not append the previous ULD records
            // again.
            strULDResult = new StringBuffer();
            array_acceptULD = globalVariable.getGlobal_array_acceptULD();
            for (int i = 0; i < array_acceptULD.size(); i++) {
                if (array_acceptULD.get(i).isChecked()) {
                    // Each checked ULD becomes one "/"-terminated record of ten comma fields:
                    // length, breadth, height, pieces, weight, a fixed 0, ULD number, category,
                    // the literal ULD and the default origin. Unchecked entries are skipped, so
                    // with none checked ULDList is sent empty.
                    strULDResult.append(array_acceptULD.get(i).getLength() + "," + array_acceptULD.get(i).getBreadth() + "," + array_acceptULD.get(i).getHeight() + "," + array_acceptULD.get(i).getPccount() + "," +
                            array_acceptULD.get(i).getWt() + "," + "0" + "," + array_acceptULD.get(i).getUldnumber() + "," + array_acceptULD.get(i).getUldcategory() + "," + "ULD" + "," + globalVariable.getDefaultOrigin() + "/");
                }
            }
            stringWt = 0;
            stringWt += Double.parseDouble(etAcceptAWB_Wt.getText().toString().trim());
            // Weight per piece, used below to price checked pieces: 120 over 4 pieces gives 30. An
            // empty or non-numeric piece count throws and nothing is sent. A count of 0 gives
            // Infinity, because the dividend is a double.
            DimensionWt = stringWt / (Integer.parseInt(etAcceptAWB_Pcs.getText().toString().trim())); //split wt

            // The comparison is on text, not numbers, so a weight of "100.0" against a booked
            // "100" counts as a change and sends Y.
            if (etAcceptAWB_Pcs.getText().toString().trim().equalsIgnoreCase(globalVariable.getBookedPCS()) && etAcceptAWB_Wt.getText().toString().trim().equalsIgnoreCase(globalVariable.getBookedWt())) {
                isPiecesChange = "N";
            } else {
                isPiecesChange = "Y";
            }

            // Only on the accept-button path with piece views present. The charge weight is
            // checked pieces times the per-piece weight, so 3 checked at 30 gives 90. If none are
            // checked, count and weight stay 0.
            if (mArrayListDynamicView.size() > 0 && checkAcceptButtonStatus) {
                for (int a = 0; a < mArrayListDynamicView.size(); a++) {
                    if (mArrayListDynamicView.get(a).isChecked()) {
                        int_No_of_ScannedPCS = int_No_of_ScannedPCS + 1;
                        double_chargeWt = int_No_of_ScannedPCS * DimensionWt;
                    }
                }
            } else {

                // Otherwise the dimension totals held in GlobalClass win, and the form fields are
                // used only when those are empty.
                int_No_of_ScannedPCS = globalVariable.getStrDimsPCs().equalsIgnoreCase("") ? Integer.parseInt(etAcceptAWB_Pcs.getText().toString()) : Integer.parseInt(globalVariable.getStrDimsPCs());
                double_chargeWt = globalVariable.getStrDimsWts().equalsIgnoreCase("") ? Double.parseDouble(etAcceptAWB_Wt.getText().toString()) : Double.parseDouble(globalVariable.getStrDimsWts());

            }

            try {
                Calendar currentTime = Calendar.getInstance();
                // The device's current date, in the same yyyy/MM/dd form as fltDate, sent as
                // dtCurrentDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                strCurrentDate = sdf.format(currentTime.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Turns the form's dd/MM/yyyy flight date into the yyyy/MM/dd the request uses. If
            // parsing fails, fltDate keeps its previous value, which is null until a parse has
            // succeeded and is then sent as "null".
            try {
                String givenDateString = etAcceptAWB_FlightDate.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdfOutput = new SimpleDateFormat(
                        "yyyy/MM/dd");
                Date mDate = sdf.parse(givenDateString);
                String formattedDate = sdfOutput.format(mDate);
                System.out.println(formattedDate);
                fltDate = formattedDate;
            } catch (Exception ex) {

            }
            // Three gates in order, each with its own message: AWB present, AWB valid, and entered
            // pieces equal to the stored accept pieces. Only when all pass is a request built.
            if (!etAcceptAWBNumber.getText().toString().equals("") && !etAcceptAWBNumber.getText().toString().equals(null)) {
                if (ValidateAWB(etAcceptAWBNumber.getText().toString())) {
                    // Both sides go through Integer.parseInt, so a blank or decimal value throws
                    // into the outer catch instead of showing the validation message.
                    if (Integer.parseInt(etAcceptAWB_Pcs.getText().toString()) == Integer.parseInt(globalVariable.getStrAcceptAWBPcs())) {
                        // An empty priority field is sent as 0.
                        int priorityValue = !etAcceptAWB_priority.getText().toString().isEmpty() ? Integer.parseInt(etAcceptAWB_priority.getText().toString()) : 0;

                        // The chargeable weight sent is the larger of the main AWB weight and the
                        // charged weight, so 80 and 95 send 95.
                        double awbWt = Double.parseDouble(globalVariable.getMainAWbWt());
                        double chrgWt = Double.parseDouble(globalVariable.getChargedWeight());
                        if (chrgWt > awbWt) {
                            awbWt = chrgWt;
                        }

                        String paramsHAWBList = "";
                        String pcs;

                        // Double quotes become \' so the piece JSON can sit inside the quoted
                        // pieceInfoJson string value without closing it. "[]" means no piece was
                        // selected.
                        String pieceInfoJson = getJsonOfSelectedPc().replace("\"", "\\'");
                        // With no selected pieces, pcs is the scanned-pieces field when filled,
                        // else the count worked out above. With selected pieces it is the on-page
                        // count.
                        if (pieceInfoJson.equals("[]")) {
                            if (mEdtScannedPcs.getText().toString().isEmpty()) {
                                pcs = String.valueOf(int_No_of_ScannedPCS);
                            } else
                                pcs = mEdtScannedPcs.getText().toString();
                        } else {
                            pcs = "" + pieceOnPageCount;
                        }
                        // The service method name is appended to the base address in C_URL.
                        url =C_URL + "AcceptAWBDetails";
                        if (!isUld) {
                            // Drops every "null" substring, then gives a record whose last field
                            // is empty the value Bulk, so "10,20,30,1,5,/" becomes
                            // "10,20,30,1,5,Bulk/".
                            String strDimnessions = globalVariable.getDimensionAccept().toString().trim().replace("null", "");
                            String strDimns = strDimnessions.replace(",/", ",Bulk/");
                            // Non-ULD request: grossWt is the computed charge weight and
                            // Dimensions is the cleaned dimension string. Every value is
                            // concatenated as a JSON string, and a null field appears as the text
                            // null.
                            Params = "{\n"
                                            + "\"awbNumber\":" + "\"" + etAcceptAWBNumber.getText().toString() + "\",\n"
                                            + "\"loginName\":" + "\"" + globalVariable.getLoginName() + "\",\n"
                                            + "\"sessionId\":" + "\"" + globalVariable.getSessionID() + "\",\n"
                                            + "\"awbPrefix\":" + "\"" + globalVariable.getAwbPrefix() + "\",\n"
                                            + "\"origin\":" + "\"" + etAcceptAWB_Org.getText().toString() + "\",\n"
                                            + "\"destination\":" + "\"" + etAcceptAWB_Dest.getText().toString() + "\",\n"
                                            + "\"shippingAgentCode\":" + "\"" + globalVariable.getAgentCode() + "\",\n"
                                            + "\"commodityCode\":" + "\"" + etAcceptAWB_Commodity.getText().toString() + "\",\n"
                                            + "\"productType\":" + "\"" + "" + "\",\n"
                                            + "\"pcs\":" + "\"" + pcs + "\",\n"
                                            + "\"grossWt\":" + "\"" + double_chargeWt + "\",\n"
                                            + "\"chargeableWt\":" + "\"" + awbWt + "\",\n"
                                            + "\"fltDate\":" + "\"" + fltDate + "\",\n"
                                            + "\"fltNumber\":" + "\"" + etAcceptAWB_FlightNo.getText().toString() + "\",\n"
                                            + "\"UOM\":" + "\"" + globalVariable.getDefaultUOM() + "\",\n"
                                            + "\"Dimensions\":" + "\"" + strDimns + "\",\n"

                                            + "\"ShprAccountCode\":" + "\"" + globalVariable.getShipperAccountCode() + "\",\n"
                                            + "\"ShprCity\":" + "\"" + globalVariable.getShipperCity() + "\",\n"
                                            + "\"ShprState\":" + "\"" + globalVariable.getShipperState() + "\",\n"
                                            + "\"ShprName\":" + "\"" + globalVariable.getShipperName() + "\",\n"
                                            + "\"ShprAdd\":" + "\"" + globalVariable.getShipperAddress() + "\",\n"
                                            + "\"ShprPincode\":" + "\"" + globalVariable.getShipperPincode() + "\",\n"
                                            + "\"ShprCountryCode\":" + "\"" + globalVariable.getShipperCountry() + "\",\n"
                                            + "\"ShprContactNo\":" + "\"" + globalVariable.getShipperPhone() + "\",\n"

                                            + "\"ConsAccountCode\":" + "\"" + globalVariable.getConsigneeAccountCode() + "\",\n"
                                            + "\"ConsCity\":" + "\"" + globalVariable.getConsigneeCity() + "\",\n"
                                            + "\"ConsState\":" + "\"" + globalVariable.getConsigneeState() + "\",\n"
                                            + "\"ConsName\":" + "\"" + globalVariable.getConsigneeName() + "\",\n"
                                            + "\"ConsAdd\":" + "\"" + globalVariable.getConsigneeAddress() + "\",\n"
                                            + "\"ConsPincode\":" + "\"" + globalVariable.getConsigneePincode() + "\",\n"
                                            + "\"ConsCountryCode\":" + "\"" + globalVariable.getConsigneeCountry() + "\",\n"
                                            + "\"ConsContactNo\":" + "\"" + globalVariable.getConsigneePhone() + "\",\n"
                                            + "\"ScheduleID\":" + "\"" + "" + "\",\n"
                                            + "\"ShprLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprEmailID\":" + "\"" + globalVariable.getShipperEmail() + "\",\n"
                                            + "\"ConsEmailID\":" + "\"" + globalVariable.getConsigneeEmail() + "\",\n"
                                            + "\"Unit\":" + "\"" + globalVariable.getUnit() + "\",\n"
                                            + "\"Location\":" + "\"" + etAcceptAWB_Location.getText().toString() + "\",\n"
                                            + "\"Priority\":" + "\"" + priorityValue + "\",\n"
                                            + "\"HAWBList\":" + "\"" + paramsHAWBList + "\",\n"
                                            + "\"ULDList\":" + "\"" + strULDResult + "\",\n"
                                            + "\"volWeight\":" + "\"" + globalVariable.getVolumetricWt() + "\",\n"
                                            + "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\",\n"

                                            + "\"Currency\":" + "\"" + mStringCurrency + "\",\n"
                                            + "\"ExecutionDate\":" + "\"" + mStringExecuDate + "\",\n"
                                            + "\"PayMode\":" + "\"" + mStringPayMode + "\",\n"
                                            + "\"Carrier\":" + "\"" + mStringCarrier + "\",\n"
                                            + "\"ServiceCargoClass\":" + "\"" + mStringServiceCargoClass + "\",\n"
                                            + "\"packagingInfo\":" + "\"" + mStringPkgInfo + "\",\n"
                                            + "\"DVPrice\":" + "\"" + mStringDvPrice + "\",\n"
                                            + "\"SHC\":" + "\"" + mStringSHC + "\",\n"

                                            + "\"ValidBG\":" + "\"" + mStringValidBG + "\",\n"
                                            + "\"ValidBGBlock\":" + "\"" + mStringValidBGBlock + "\",\n"
                                            + "\"IsPcsChange\":" + "\"" + isPiecesChange + "\",\n"
                                            + "\"awbTotal\":" + "\"" + mStringAWbTotAmount + "\",\n"
                                            + "\"pieceInfoJson\":" + "\"" + pieceInfoJson + "\",\n"
                                            + "\"dtCurrentDate\":" + "\"" + strCurrentDate + "\"\n"

                                            + "}";
                        } else if (isUld == true) {
                            // ULD request: it differs from the bulk one only in sending the raw
                            // weight text as grossWt and leaving Dimensions and HAWBList empty.
                            Params = "{\n"
                                            + "\"awbNumber\":" + "\"" + etAcceptAWBNumber.getText().toString() + "\",\n"
                                            + "\"loginName\":" + "\"" + globalVariable.getLoginName() + "\",\n"
                                            + "\"sessionId\":" + "\"" + globalVariable.getSessionID() + "\",\n"
                                            + "\"awbPrefix\":" + "\"" + globalVariable.getAwbPrefix() + "\",\n"
                                            + "\"origin\":" + "\"" + etAcceptAWB_Org.getText().toString() + "\",\n"
                                            + "\"destination\":" + "\"" + etAcceptAWB_Dest.getText().toString() + "\",\n"
                                            + "\"shippingAgentCode\":" + "\"" + globalVariable.getAgentCode() + "\",\n"
                                            + "\"commodityCode\":" + "\"" + etAcceptAWB_Commodity.getText().toString() + "\",\n"
                                            + "\"productType\":" + "\"" + "" + "\",\n"
                                            + "\"pcs\":" + "\"" + pcs + "\",\n"
                                            + "\"grossWt\":" + "\"" + etAcceptAWB_Wt.getText().toString().trim() + "\",\n"
                                            + "\"chargeableWt\":" + "\"" + awbWt + "\",\n"
                                            + "\"fltDate\":" + "\"" + fltDate + "\",\n"
                                            + "\"fltNumber\":" + "\"" + etAcceptAWB_FlightNo.getText().toString() + "\",\n"
                                            + "\"UOM\":" + "\"" + globalVariable.getDefaultUOM() + "\",\n"
                                            + "\"Dimensions\":" + "\"" + "" + "\",\n"

                                            + "\"ShprAccountCode\":" + "\"" + globalVariable.getShipperAccountCode() + "\",\n"
                                            + "\"ShprCity\":" + "\"" + globalVariable.getShipperCity() + "\",\n"
                                            + "\"ShprState\":" + "\"" + globalVariable.getShipperState() + "\",\n"
                                            + "\"ShprName\":" + "\"" + globalVariable.getShipperName() + "\",\n"
                                            + "\"ShprAdd\":" + "\"" + globalVariable.getShipperAddress() + "\",\n"
                                            + "\"ShprPincode\":" + "\"" + globalVariable.getShipperPincode() + "\",\n"
                                            + "\"ShprCountryCode\":" + "\"" + globalVariable.getShipperCountry() + "\",\n"
                                            + "\"ShprContactNo\":" + "\"" + globalVariable.getShipperPhone() + "\",\n"

                                            + "\"ConsAccountCode\":" + "\"" + globalVariable.getConsigneeAccountCode() + "\",\n"
                                            + "\"ConsCity\":" + "\"" + globalVariable.getConsigneeCity() + "\",\n"
                                            + "\"ConsState\":" + "\"" + globalVariable.getConsigneeState() + "\",\n"
                                            + "\"ConsName\":" + "\"" + globalVariable.getConsigneeName() + "\",\n"
                                            + "\"ConsAdd\":" + "\"" + globalVariable.getConsigneeAddress() + "\",\n"
                                            + "\"ConsPincode\":" + "\"" + globalVariable.getConsigneePincode() + "\",\n"
                                            + "\"ConsCountryCode\":" + "\"" + globalVariable.getConsigneeCountry() + "\",\n"
                                            + "\"ConsContactNo\":" + "\"" + globalVariable.getConsigneePhone() + "\",\n"
                                            + "\"ScheduleID\":" + "\"" + "" + "\",\n"
                                            + "\"ShprLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprEmailID\":" + "\"" + globalVariable.getShipperEmail() + "\",\n"
                                            + "\"ConsEmailID\":" + "\"" + globalVariable.getConsigneeEmail() + "\",\n"
                                            + "\"Unit\":" + "\"" + globalVariable.getUnit() + "\",\n"
                                            + "\"Location\":" + "\"" + etAcceptAWB_Location.getText().toString() + "\",\n"
                                            + "\"Priority\":" + "\"" + priorityValue + "\",\n"
                                            + "\"HAWBList\":" + "\"" + "" + "\",\n"
                                            + "\"ULDList\":" + "\"" + strULDResult + "\",\n"
                                            + "\"volWeight\":" + "\"" + globalVariable.getVolumetricWt() + "\",\n"
                                            + "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\",\n"

                                            + "\"Currency\":" + "\"" + mStringCurrency + "\",\n"
                                            + "\"ExecutionDate\":" + "\"" + mStringExecuDate + "\",\n"
                                            + "\"PayMode\":" + "\"" + mStringPayMode + "\",\n"
                                            + "\"Carrier\":" + "\"" + mStringCarrier + "\",\n"
                                            + "\"ServiceCargoClass\":" + "\"" + mStringServiceCargoClass + "\",\n"
                                            + "\"packagingInfo\":" + "\"" + mStringPkgInfo + "\",\n"
                                            + "\"DVPrice\":" + "\"" + mStringDvPrice + "\",\n"
                                            + "\"SHC\":" + "\"" + mStringSHC + "\",\n"

                                            + "\"ValidBG\":" + "\"" + mStringValidBG + "\",\n"
                                            + "\"ValidBGBlock\":" + "\"" + mStringValidBGBlock + "\",\n"
                                            + "\"IsPcsChange\":" + "\"" + isPiecesChange + "\",\n"
                                            + "\"awbTotal\":" + "\"" + mStringAWbTotAmount + "\",\n"
                                            + "\"pieceInfoJson\":" + "\"" + pieceInfoJson + "\",\n"
                                            + "\"dtCurrentDate\":" + "\"" + strCurrentDate + "\"\n"

                                            + "}";
                        }
                        // The request goes out only when a network is available. Otherwise a toast
                        // is shown and nothing is retried.
                        try {
                            if (CheckNetWorkAvailability.isNetWorkAvailable(AcceptActivity.this)) {
                                Log.d(TAG, "Url :: " + url);
                                // The URL and JSON body go to RetriveAWBAccept as its two execute
                                // arguments, in that order.
                                new RetriveAWBAccept().execute(url, Params);
                            } else {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAcceptAWBPCSWtValidation), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverses the disabled state: the button and the pieces, weight and priority fields become
     * usable again.
     */
    private void enabledAcceptButton() {
        btnAccept.setEnabled(true);
        btnAccept.setBackgroundResource(R.drawable.oval_shape_button);
        // A non-focusable view takes its click on the first tap, instead of spending that tap on
        // gaining focus in touch mode.
        btnAccept.setFocusable(false);
        etAcceptAWB_Pcs.setEnabled(true);
        etAcceptAWB_Wt.setEnabled(true);
        etAcceptAWB_priority.setEnabled(true);
    }

}
