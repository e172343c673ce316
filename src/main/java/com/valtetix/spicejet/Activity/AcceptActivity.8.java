package com.valtetix.spicejet.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.DimensionModel;
import com.valtetix.spicejet.model.HawbData;
import com.valtetix.spicejet.model.PieceData;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen for accepting an AWB. It fills the form and the shared GlobalClass values from a single
 * lookup response, then shows the AWB, ULD or HAWB accept actions that fit what came back.
 */
public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {


    /**
     * Static, so rows added by the Table4 parse outlive this activity instance and stay visible to
     * other classes.
     */
    public static ArrayList<HawbData> arrayHawab;

    private TextView btnAccept;
    private Button btnCancel, btnAcceptAWB, btnAcceptULDUpdate, btnAcceptULD, btnAcceptHAWB;
    boolean isHawb = false;
    private boolean isAWBAccepted = false;
    private boolean isAwbSearched;
    private boolean isScanPressed;
    private ProgressDialog Progress;
    private String strValue;
    private GlobalClass globalVariable;
    private String fltDate;
    private String FlightNo;
    private String strSendDimensions = "";
    private ArrayList<PieceData> mArrayPieceDaTA;
    private ArrayList<AcceptUldData> array_acceptULD;
    private List<DimensionModel> lstModelDimensions;

    private String ScanCount = "0";
    private boolean finaULDFLag = false;
    private String AwbSearchedNO;
    private String isPiecesChange = "N";
    public ArrayList<PieceData> mListPieceScanned;
    private EditText etAcceptAWBNumber, etAcceptAWB_FlightNo, etAcceptAWB_FlightDate, etAcceptAWB_Org, etAcceptAWB_Dest, etAcceptAWB_Pcs, etAcceptAWB_Wt, etAcceptAWB_Location, etAcceptAWB_priority, etAcceptAWB_Commodity, etAcceptAWB_SHC, etAcceptAWB_Shipper, etAcceptAWB_Consignee, etAcceptAWB_Airlinecode;
    private Double dVolumetricWt = 0.0;
    // Currency details
    private String mStringValidBGBlock;
    private String mStringDvPrice;
    private String mStringValidBG;
    private String mStringCurrency;
    // Logistics details
    private String mStringServiceCargoClass;
    private String mStringPayMode;
    private String mStringCarrier;
    private String mStringPkgInfo;
    private String mStringAWbTotAmount, mStringDtCurrentTime;
    private String mStringSHC;
    private String mStringExecuDate;
    private String mGrossWeight;
    private ImageButton imgBtn_accept_awb_camera;
    private boolean isUld = false;

    /**
     * Handles the AWB lookup result. onPostExecute runs on the UI thread, so it can update views
     * directly.
     */
    private class RetriveListAWBDetails extends AsyncTask<String, Void, String> {

        JSONObject jsonObject = null;

        @Override
        protected void onPostExecute(String response) {
            // The dialog is closed before anything else, so every later exit leaves it dismissed:
            // the early return on ErrorCode "1", a null response, or a caught exception.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (response != null) {
                    try {
                        jsonObject = new JSONObject(response);
                        strValue = jsonObject.getString("d");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Strip the response envelope markers to get the bare JSON result
                    String result = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").
                            replaceAll(":RESULT_END", "");
                    // replaceAll above takes regex patterns, but the markers hold only letters,
                    // underscores and colons, so they match literally. The remaining text must be
                    // a JSON object; anything else fails the cast below and ends in the outer
                    // catch.
                    Object json = new JSONTokener(result).nextValue();
                    final JSONObject data = (JSONObject) json;

                    // These are reset on every response so an earlier search's accepted state does
                    // not carry over. AwbSearchedNO records the number that was in the field when
                    // the response arrived.
                    isAWBAccepted = false;
                    isAwbSearched = true;
                    AcceptActivity.this.AwbSearchedNO = etAcceptAWBNumber.getText().toString();
                    // The status block is optional. ErrorCode "0" with a description is
                    // informational and the form is still filled. ErrorCode "1" stops before any
                    // field is touched.
                    if (data.toString().contains("tblResult")) {
                        JSONArray jsonArray = data.getJSONArray("tblResult");
                        if (jsonArray.length() > 0) {
                            JSONObject c = jsonArray.getJSONObject(0);
                            if (c.getString("ErrorCode").toString().equals("0")) {
                                // The server sends the text "null" for missing values, so both ""
                                // and "null" count as absent. The same test repeats for every
                                // field below.
                                if (!c.getString("ErrorDesc").toString().isEmpty() && !c.getString("ErrorDesc").toString().equals("null")) {
                                    // Only this exact message, ignoring case, locks pieces, weight
                                    // and priority and disables Accept. Any other description is
                                    // only shown as a toast and the form stays editable.
                                    if (c.getString("ErrorDesc").toString().equalsIgnoreCase("AWB already accepted.")) {
                                        btnAccept.setEnabled(false);
                                        btnAccept.setFocusableInTouchMode(false);
                                        btnAccept.setBackgroundResource(R.drawable.disable_button);
                                        isAWBAccepted = true;
                                        etAcceptAWB_Pcs.setEnabled(false);
                                        etAcceptAWB_Wt.setEnabled(false);
                                        etAcceptAWB_priority.setEnabled(false);

                                        if (isAWBAccepted) {
                                            openDialogForPhotoUpload();
                                        }
                                    } else {
                                        Toast.makeText(AcceptActivity.this, "" + c.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (c.getString("ErrorCode").toString().equals("1")) {
                                Toast.makeText(AcceptActivity.this, "" + c.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                                // Leaves onPostExecute with the form still holding the previous
                                // search's values.
                                return;
                            }
                        }
                    }

                    // All seven tables are required. A missing key makes getJSONArray throw, and
                    // the outer catch then leaves the rest of the screen unfilled.
                    JSONArray Table = data.getJSONArray("Table");
                    JSONArray Table1 = data.getJSONArray("Table1");
                    JSONArray Table2 = data.getJSONArray("Table2");
                    JSONArray Table4 = data.getJSONArray("Table4");
                    JSONArray Table3 = data.getJSONArray("Table3");
                    JSONArray Table5 = data.getJSONArray("Table5");
                    JSONArray Table6 = data.getJSONArray("Table6");

                    mListPieceScanned = new ArrayList<>();
                    mArrayPieceDaTA = new ArrayList<>();
                    // Only the first row of Table is read. Extra rows are ignored.
                    if (Table.length() > 0) {
                        JSONObject c = Table.getJSONObject(0);
                        // Setting the values in the AWB accept Fields

                        if (!c.getString("Origin").toString().isEmpty() && !c.getString("Origin").toString().equals("null")) {
                            etAcceptAWB_Org.setText(c.getString("Origin").toString());
                        } else {
                            etAcceptAWB_Org.setText("");
                        }
                        if (!c.getString("Destination").toString().isEmpty() && !c.getString("Destination").toString().equals("null")) {
                            etAcceptAWB_Dest.setText(c.getString("Destination").toString());
                        } else {
                            etAcceptAWB_Dest.setText("");
                        }

                        if (!c.getString("Pcs").toString().isEmpty() && !c.getString("Pcs").toString().equals("null")) {
                            etAcceptAWB_Pcs.setText(c.getString("Pcs").toString());
                        } else {
                            etAcceptAWB_Pcs.setText("");
                        }
                        // The global pieces and weight are stored raw, so they can hold "" or
                        // "null", unlike the form fields.
                        globalVariable.setStrDimsPCs(c.getString("Pcs").toString());
                        globalVariable.setStrDimsWts(c.getString("GrossWeight").toString());
                        // DecimalFormat follows the default locale, so the text it produces uses
                        // that locale's decimal separator.
                        DecimalFormat df = new DecimalFormat("0.00");
                        if (!c.getString("GrossWeight").toString().isEmpty() && !c.getString("GrossWeight").toString().equals("null")) {
                            // The display shows two decimals, for example "12.5" becomes "12.50".
                            // mGrossWeight keeps the server's raw text.
                            double perpeiceweight = Double.parseDouble(c.getString("GrossWeight"));
                            mGrossWeight = c.getString("GrossWeight").toString();
                            etAcceptAWB_Wt.setText(df.format(perpeiceweight));
                        } else {
                            etAcceptAWB_Wt.setText("");
                        }

                        // This parse has no empty/"null" test. A non-numeric GrossWeight throws
                        // NumberFormatException here, and the outer catch abandons the remaining
                        // fields.
                        double dimsWt = Double.parseDouble(c.getString("GrossWeight"));
                        globalVariable.setDimsTotalWt(df.format(dimsWt));

                        if (!c.getString("Location").toString().isEmpty() && !c.getString("Location").toString().equals("null")) {
                            etAcceptAWB_Location.setText(c.getString("Location").toString());
                        } else {
                            // A missing location falls back to the default origin, while other
                            // missing fields are blanked.
                            etAcceptAWB_Location.setText(globalVariable.getDefaultOrigin());
                        }
                        if (!c.getString("Priority").toString().isEmpty() && !c.getString("Priority").toString().equals("null")) {
                            // Priority "0" is shown as an empty field.
                            if(c.getString("Priority").toString().equalsIgnoreCase("0")){
                                etAcceptAWB_priority.setText("");
                            }else{
                                etAcceptAWB_priority.setText(c.getString("Priority").toString());
                            }
                        } else {
                            etAcceptAWB_priority.setText("");
                        }
                        if (!c.getString("CommodityCode").toString().isEmpty() && !c.getString("CommodityCode").toString().equals("null")) {
                            etAcceptAWB_Commodity.setText(c.getString("CommodityCode").toString());
                        } else {
                            etAcceptAWB_Commodity.setText("");
                        }
                        if (!c.getString("SHCCodes").toString().isEmpty() && !c.getString("SHCCodes").toString().equals("null")) {
                            etAcceptAWB_SHC.setText(c.getString("SHCCodes").toString());
                        } else {
                            etAcceptAWB_SHC.setText("");
                        }
                        if (!c.getString("Ship_Name").toString().isEmpty() && !c.getString("Ship_Name").toString().equals("null")) {
                            etAcceptAWB_Shipper.setText(c.getString("Ship_Name").toString());
                        } else {
                            etAcceptAWB_Shipper.setText("");
                        }
                        if (!c.getString("Cons_Name").toString().isEmpty() && !c.getString("Cons_Name").toString().equals("null")) {
                            etAcceptAWB_Consignee.setText(c.getString("Cons_Name").toString());
                        } else {
                            etAcceptAWB_Consignee.setText("");
                        }
                        if (!c.getString("VolWeight").toString().isEmpty() && !c.getString("VolWeight").toString().equals("null")) {
                            double volweight = Double.parseDouble(c.getString("VolWeight"));
                            // Rounded to two decimals by formatting and parsing back, for example
                            // 10.456 becomes "10.46" and then 10.46.
                            dVolumetricWt = Double.parseDouble(df.format(volweight));
                        } else {
                            dVolumetricWt = 0.0;
                        }
                        if(c.has("AgentCode")) {
                            globalVariable.setShippingAgentCode(c.getString("AgentCode"));
                        }
                        // ChargedWeight, MeasureUnit and UOM are read without has(), so a missing
                        // key throws and ends the fill.
                        globalVariable.setChargedWeight(c.getString("ChargedWeight"));
                        globalVariable.setVolumetricWt(String.valueOf(df.format(dVolumetricWt)));
                        double mainawbwt = Double.parseDouble(c.getString("GrossWeight"));
                        globalVariable.setMainAWbWt(String.valueOf(df.format(mainawbwt)));
                        globalVariable.setBookedPCS(c.getString("Pcs"));
                        globalVariable.setBookedWt(String.valueOf(df.format(mainawbwt)));
                        globalVariable.setUnit(c.getString("MeasureUnit"));
                        globalVariable.setDefaultUOM(c.getString("UOM"));
                        // The globals copy the displayed text after fallbacks, so they hold the
                        // default origin for a missing location and "" for priority "0".
                        globalVariable.setStrAcceptAWBOrg(etAcceptAWB_Org.getText().toString());
                        globalVariable.setStrAcceptAWBDest(etAcceptAWB_Dest.getText().toString());
                        globalVariable.setStrAcceptAWBPcs(etAcceptAWB_Pcs.getText().toString());
                        globalVariable.setStrAcceptAWBWt(etAcceptAWB_Wt.getText().toString());
                        globalVariable.setStrAcceptAWBLocation(etAcceptAWB_Location.getText().toString());
                        globalVariable.setStrAcceptAWBPriority(etAcceptAWB_priority.getText().toString());
                        globalVariable.setStrAcceptAWBCommodity(etAcceptAWB_Commodity.getText().toString());
                        globalVariable.setStrAcceptAWBSHC(etAcceptAWB_SHC.getText().toString());
                        globalVariable.setStrAcceptAWBShipperName(etAcceptAWB_Shipper.getText().toString());
                        globalVariable.setStrAcceptAWBConsigneeName(etAcceptAWB_Consignee.getText().toString());

                        // Setting currency, payment mode and logistics details
                        Calendar c1 = Calendar.getInstance();
                        // Day/month/year with a 12-hour clock and an AM/PM marker, in the device's
                        // default locale and time zone.
                        SimpleDateFormat dtCurrentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                        String strCurrentDate = dtCurrentDate.format(c1.getTime());

                        // These optional keys are only assigned when present. When a key is
                        // absent, the field keeps the value from the previous search.
                        if (c.has("Currency")) {
                            mStringCurrency = c.getString("Currency");
                        }

                        if (c.has("ExecutionDate")) {
                            mStringExecuDate = c.getString("ExecutionDate");
                        }

                        if (c.has("PayMode")) {
                            mStringPayMode = c.getString("PayMode");
                        }

                        if (c.has("DesignatorCode")) {
                            mStringCarrier = c.getString("DesignatorCode");
                        }

                        if (c.has("ServiceCargoClass")) {
                            mStringServiceCargoClass = c.getString("ServiceCargoClass");
                        }

                        if (c.has("PackagingInfo")) {
                            mStringPkgInfo = c.getString("PackagingInfo");
                        }

                        if (c.has("DVPrice")) {
                            mStringDvPrice = c.getString("DVPrice");
                        }
                        if (c.has("SHCCodes")) {
                            mStringSHC = c.getString("SHCCodes");
                        }
                        if (c.has("ValidBG")) {
                            mStringValidBG = c.getString("ValidBG");
                        }

                        if (c.has("VALIDBGBLOCK")) {
                            mStringValidBGBlock = c.getString("VALIDBGBLOCK");
                        }
                        if (c.has("AWBTotalAmount")) {
                            mStringAWbTotAmount = c.getString("AWBTotalAmount");
                        }


                        // Current Date
                        mStringDtCurrentTime = strCurrentDate;

                        // Each new lookup starts with pieces marked as unchanged.
                        isPiecesChange = "N";

                        // Shipper details come from the first Table5 row, but the shipper name
                        // comes from the Table row, and it is only set when Table5 has rows.
                        if (Table5.length() > 0) {
                            JSONObject jObjTable5 = Table5.getJSONObject(0);

                            if (!c.getString("Ship_Name").toString().isEmpty() && !c.getString("Ship_Name").toString().equals("null")) {
                                globalVariable.setShipperName(c.getString("Ship_Name").toString());
                            } else {
                                globalVariable.setShipperName("");
                            }
                            if (!jObjTable5.getString("AccountCode").toString().isEmpty() && !jObjTable5.getString("AccountCode").toString().equals("null")) {
                                globalVariable.setShipperAccountCode(jObjTable5.getString("AccountCode").toString());
                            } else {
                                globalVariable.setShipperAccountCode("");
                            }
                            if (!jObjTable5.getString("PhoneNumber").toString().isEmpty() && !jObjTable5.getString("PhoneNumber").toString().equals("null")) {
                                globalVariable.setShipperPhone(jObjTable5.getString("PhoneNumber").toString());
                            } else {
                                globalVariable.setShipperPhone("");
                            }
                            if (!jObjTable5.getString("Adress1").toString().isEmpty() && !jObjTable5.getString("Adress1").toString().equals("null")) {
                                globalVariable.setShipperAddr(jObjTable5.getString("Adress1").toString());
                            } else {
                                globalVariable.setShipperAddr("");
                            }
                            if (!jObjTable5.getString("Country").toString().isEmpty() && !jObjTable5.getString("Country").toString().equals("null")) {
                                globalVariable.setShipperCountry(jObjTable5.getString("Country").toString());
                            } else {
                                globalVariable.setShipperCountry("");
                            }
                            if (!jObjTable5.getString("ZipCode").toString().isEmpty() && !jObjTable5.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setShipperPincode(jObjTable5.getString("ZipCode").toString());
                            } else {
                                globalVariable.setShipperPincode("");
                            }
                            if (!jObjTable5.getString("City").toString().isEmpty() && !jObjTable5.getString("City").toString().equals("null")) {
                                globalVariable.setShipperCity(jObjTable5.getString("City").toString());
                            } else {
                                globalVariable.setShipperCity("");
                            }
                            if (!jObjTable5.getString("State").toString().isEmpty() && !jObjTable5.getString("State").toString().equals("null")) {
                                globalVariable.setShipperState(jObjTable5.getString("State").toString());
                            } else {
                                globalVariable.setShipperState("");
                            }
                            if (!jObjTable5.getString("Email").toString().isEmpty() && !jObjTable5.getString("Email").toString().equals("null")) {
                                globalVariable.setShipperEmail(jObjTable5.getString("Email").toString());
                            } else {
                                globalVariable.setShipperEmail("");
                            }

                        }

                        // Consignee details come from the first Table6 row, with the name taken
                        // from the Table row. ZipCode is written through two setters.
                        if (Table6.length() > 0) {
                            JSONObject jObjTable6 = Table6.getJSONObject(0);


                            if (!c.getString("Cons_Name").toString().isEmpty() && !c.getString("Cons_Name").toString().equals("null")) {
                                globalVariable.setConsigneeName(c.getString("Cons_Name").toString());
                            } else {
                                globalVariable.setConsigneeName("");
                            }
                            if (!jObjTable6.getString("AccountCode").toString().isEmpty() && !jObjTable6.getString("AccountCode").toString().equals("null")) {
                                globalVariable.setConsigneeAccountCode(jObjTable6.getString("AccountCode").toString());
                            } else {
                                globalVariable.setConsigneeAccountCode("");
                            }
                            if (!jObjTable6.getString("PhoneNumber").toString().isEmpty() && !jObjTable6.getString("PhoneNumber").toString().equals("null")) {
                                globalVariable.setConsigneePhone(jObjTable6.getString("PhoneNumber").toString());
                            } else {
                                globalVariable.setConsigneePhone("");
                            }
                            if (!jObjTable6.getString("ZipCode").toString().isEmpty() && !jObjTable6.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setConsineeZipCode(jObjTable6.getString("ZipCode").toString());
                            } else {
                                globalVariable.setConsineeZipCode("");
                            }
                            if (!jObjTable6.getString("Adress1").toString().isEmpty() && !jObjTable6.getString("Adress1").toString().equals("null")) {
                                globalVariable.setConsigneeAddr(jObjTable6.getString("Adress1").toString());
                            } else {
                                globalVariable.setConsigneeAddr("");
                            }
                            if (!jObjTable6.getString("Country").toString().isEmpty() && !jObjTable6.getString("Country").toString().equals("null")) {
                                globalVariable.setConsigneeCountry(jObjTable6.getString("Country").toString());
                            } else {
                                globalVariable.setConsigneeCountry("");
                            }
                            if (!jObjTable6.getString("City").toString().isEmpty() && !jObjTable6.getString("City").toString().equals("null")) {
                                globalVariable.setConsigneeCity(jObjTable6.getString("City").toString());
                            } else {
                                globalVariable.setConsigneeCity("");
                            }
                            if (!jObjTable6.getString("State").toString().isEmpty() && !jObjTable6.getString("State").toString().equals("null")) {
                                globalVariable.setConsigneeState(jObjTable6.getString("State").toString());
                            } else {
                                globalVariable.setConsigneeState("");
                            }
                            if (!jObjTable6.getString("ZipCode").toString().isEmpty() && !jObjTable6.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setConsigneePincode(jObjTable6.getString("ZipCode").toString());
                            } else {
                                globalVariable.setConsigneePincode("");
                            }
                            if (!jObjTable6.getString("Email").toString().isEmpty() && !jObjTable6.getString("Email").toString().equals("null")) {
                                globalVariable.setConsigneeEmail(jObjTable6.getString("Email").toString());
                            } else {
                                globalVariable.setConsigneeEmail("");
                            }

                        }
                    }

                    // Flight details come from the first Table1 row.
                    if (Table1.length() > 0) {
                        JSONObject c1 = Table1.getJSONObject(0);
                        if (!c1.getString("FltDate").toString().isEmpty() && !c1.getString("FltDate").toString().equals("null")) {
                            etAcceptAWB_FlightDate.setText(c1.getString("FltDate").toString());

                            // Converts the flight date from day/month/year to year/month/day for
                            // fltDate. A parse failure is swallowed, so fltDate keeps its earlier
                            // value while the field shows the raw text. SimpleDateFormat is
                            // lenient by default, so an out-of-range day rolls over instead of
                            // failing.
                            try {
                                String dateStr = c1.getString("FltDate").toString();
                                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat postFormater = new SimpleDateFormat("yyyy/MM/dd");
                                Date dateObj = curFormater.parse(dateStr);
                                String newDateStr = postFormater.format(dateObj);
                                System.out.println(newDateStr);
                                AcceptActivity.this.fltDate = newDateStr.toString();
                            } catch (Exception ex) {
                            }
                        } else {
                            etAcceptAWB_FlightDate.setText("");
                        }
                        // Flight number and airline code are only set when FltNumber is present.
                        // Otherwise the fields keep their earlier text, which the next two lines
                        // then copy into the globals.
                        if (!c1.getString("FltNumber").toString().isEmpty() && !c1.getString("FltNumber").toString().equals("null")) {
                            String strFlightnum = c1.getString("FltNumber").toString();
                            AcceptActivity.this.FlightNo = strFlightnum;

                            if (c1.has("PartnerCode")) {
                                etAcceptAWB_Airlinecode.setText(c1.getString("PartnerCode")+"");
                            }
                            etAcceptAWB_FlightNo.setText(strFlightnum);


                        }
                        globalVariable.setStrAcceptAWBFlightNo(etAcceptAWB_FlightNo.getText().toString());
                        globalVariable.setStrAcceptAWBFlightDate(etAcceptAWB_FlightDate.getText().toString());
                    }
                    // Each Table2 row becomes one DimensionModel. The dimension string is then
                    // rebuilt from them.
                    if (Table2.length() > 0) {
                        lstModelDimensions = new ArrayList<>();
                        lstModelDimensions.clear();
                        globalVariable.setDimensionAccept("");
                        // Declared outside the loop, so a row without IsBulk inherits the previous
                        // row's value. The first such row gets false.
                        boolean isBulk = false;
                        for (int i = 0; i < Table2.length(); i++) {
                            JSONObject jsonObject = Table2.getJSONObject(i);
                            if (jsonObject.has("IsBulk")) {
                                if (jsonObject.getString("IsBulk").toString().equalsIgnoreCase("true")) {
                                    isBulk = true;
                                } else {
                                    isBulk = false;
                                }
                            }

                            // A row without GrossWt counts as weight "0.00".
                            String strWeight = "0.00";
                            if (jsonObject.has("GrossWt")) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double wei = Double.parseDouble(jsonObject.getString("GrossWt"));
                                strWeight = df.format(wei);
                            }

                            String length = "";
                            // Only the literal spellings "0.00", "0.0" and "" count as missing. A
                            // value like "0" or "0.000" is formatted to "0.00" and kept.
                            if (!(jsonObject.getString("Length").equalsIgnoreCase("0.00")
                                    || jsonObject.getString("Length").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Length").equalsIgnoreCase("")) ){
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Length"));
                                length = df.format(widthNew);
                            }
                            String width = "";
                            if (!(jsonObject.getString("Breadth").equalsIgnoreCase("0.00") ||
                                    jsonObject.getString("Breadth").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Breadth").equalsIgnoreCase(""))) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Breadth"));
                                width = df.format(widthNew);
                            }
                            String height = "";
                            if (!(jsonObject.getString("Height").equalsIgnoreCase("0.00") ||
                                    jsonObject.getString("Height").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Height").equalsIgnoreCase(""))) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Height"));
                                height = df.format(widthNew);
                            }


                            // The row index is used as the model id. PcsCount, ULDCategory, ULDNo
                            // and PieceType are read without has(), so each row must carry them.
                            AcceptActivity.this.lstModelDimensions.add(new DimensionModel(i, jsonObject.getString("PcsCount"),
                                    length,
                                    width,
                                    height, (isBulk) ? 1 : 0,
                                    "" + strWeight, jsonObject.getString("ULDCategory"), jsonObject.getString("ULDNo"), jsonObject.getString("PieceType")));
                        }

                        if (lstModelDimensions != null) {
                            for (int i = 0; i < lstModelDimensions.size(); i++) {
                                String strPcs = "";
                                String strLength = "";
                                String strWidth = "";
                                String strHeight = "";

                                // An empty piece count falls back to the AWB pieces field.
                                strPcs = (lstModelDimensions.get(i).getPcs().equalsIgnoreCase("")) ? etAcceptAWB_Pcs.getText().toString().trim() :
                                        lstModelDimensions.get(i).getPcs();

                                // Values are already formatted to two decimals, so anything below
                                // 0.005 became "0.00" above and is treated as missing here.
                                if (lstModelDimensions.get(i).getLength().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getLength().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getLength().equalsIgnoreCase("")) {
                                    strLength = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strLength = lstModelDimensions.get(i).getLength();
                                }
                                if (lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("")) {
                                    strWidth = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strWidth = lstModelDimensions.get(i).getBreadth();
                                }
                                if (lstModelDimensions.get(i).getHeight().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getHeight().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getHeight().equalsIgnoreCase("")) {
                                    strHeight = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strHeight = lstModelDimensions.get(i).getHeight();
                                }
                                // Each row sets the flag to false if any dimension is missing and
                                // to true if none is empty. The value after the loop therefore
                                // reflects the last row only.
                                if (!lstModelDimensions.get(i).getLength().equalsIgnoreCase("") &&
                                        !lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("") &&
                                        !lstModelDimensions.get(i).getHeight().equalsIgnoreCase("")) {
                                    globalVariable.setDimesionAvailable(true);
                                }


                                // One record per row, in a fixed order: length, width, height,
                                // pcs, weight, bulk flag (1 or 0), ULD number, ULD category, piece
                                // type, ending with "/". For example "10.00,20.00,,3,7.50,1,..."
                                // shows a missing height as adjacent commas.
                                strSendDimensions += strLength + "," + strWidth + "," + strHeight + "," + strPcs + "," + lstModelDimensions.get(i).getWt()
                                        + "," + lstModelDimensions.get(i).getIsBulk() + "," + lstModelDimensions.get(i).getUldNo() + "," + lstModelDimensions.get(i).getUldCategory()
                                        + "," + lstModelDimensions.get(i).getPieceType()
                                        + "/";
                                AcceptActivity.this.globalVariable.setDimensionAccept(""
                                        + AcceptActivity.this.strSendDimensions);

                            }
                            // The ULD flags are cleared here and may be set back to true by the
                            // Table3 parse below, so that parse must stay after this one.
                            isUld = false;
                            finaULDFLag = false;
                        }

                    } else {
                        globalVariable.setDimensionAccept("");
                        finaULDFLag = false;
                    }

                    btnAccept.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnAcceptULDUpdate.setVisibility(View.GONE);
                    imgBtn_accept_awb_camera.setVisibility(View.VISIBLE);

                    // The ULD list is emptied on every response so rows from an earlier AWB do not
                    // remain.
                    array_acceptULD.clear();
                    // Every Table3 row becomes a ULD bean. GrossWt must be numeric, or parseDouble
                    // throws and the outer catch ends the fill.
                    if (data.toString().contains("Table3")) {
                        JSONArray jArrTable3 = data.getJSONArray("Table3");
                        if (jArrTable3.length() > 0) {
                            for (int i = 0; i < jArrTable3.length(); i++) {

                                JSONObject jObjTable3 = jArrTable3.getJSONObject(i);

                                AcceptUldData uldBean = new AcceptUldData();
                                uldBean.setUldnumber(jObjTable3.getString("ULDNo"));
                                uldBean.setPccount(jObjTable3.getString("PcsCount"));
                                DecimalFormat df = new DecimalFormat("0.00");

                                uldBean.setWt(df.format(Double.parseDouble(jObjTable3.getString("GrossWt"))));
                                uldBean.setLength(jObjTable3.getString("Length"));
                                uldBean.setBreadth(jObjTable3.getString("Breadth"));
                                uldBean.setHeight(jObjTable3.getString("Height"));
                                uldBean.setUldcategory(jObjTable3.getString("ULDCategory"));
                                array_acceptULD.add(uldBean);
                            }
                            if (array_acceptULD.size() > 0) {
                                finaULDFLag = true;
                                isUld = true;
                            } else {
                                finaULDFLag = false;
                                isUld = false;
                            }

                            // All ULDs start selected.
                            for (int i = 0; i < array_acceptULD.size(); i++) {
                                array_acceptULD.get(i).setChecked(true);
                            }
                            globalVariable.setGlobal_array_acceptULD(array_acceptULD);


                            // When ULDs exist, the AWB and ULD accept actions are shown and the
                            // HAWB action is hidden.
                            if (array_acceptULD.size() > 0) {
                                btnAcceptAWB.setVisibility(View.VISIBLE);
                                btnAcceptULD.setVisibility(View.VISIBLE);
                                btnAcceptHAWB.setVisibility(View.GONE);
                            }
                        }

                    }
                    // A Table4 row is kept if any of HAWB number, pieces or weight is present.
                    // Rows with all three absent are skipped.
                    if (Table4.length() > 0) {

                        // Set true whenever Table4 has rows. Nothing in this handler sets it back
                        // to false.
                        isHawb = true;

                        ArrayList<HawbData> hawabBeans = new ArrayList<HawbData>();
                        for (int i = 0; i < Table4.length(); i++) {

                            JSONObject jObjTable4 = Table4.getJSONObject(i);

                            if ((!jObjTable4.getString("HAWBNumber").toString().isEmpty() && !jObjTable4.getString("HAWBNumber").toString().equals("null")) || (!jObjTable4.getString("Pcs").toString().isEmpty() && !jObjTable4.getString("Pcs").toString().equals("null")) || (!jObjTable4.getString("Weight").toString().isEmpty() && !jObjTable4.getString("Weight").toString().equals("null"))) {
                                HawbData hawbBean = new HawbData();
                                hawbBean.setId(jObjTable4.getString("HAWBNumber"));
                                hawbBean.setChecked(true);
                                hawbBean.setPcs(jObjTable4.getString("Pcs"));
                                hawbBean.setWeight(jObjTable4.getString("Weight"));
                                // Appended to the static list, not to hawabBeans.
                                arrayHawab.add(hawbBean);
                            }
                        }

                        for (int i = 0; i < arrayHawab.size(); i++) {
                            arrayHawab.get(i).setChecked(true);
                        }


                        // Same button layout as for ULDs: AWB and ULD actions shown, HAWB action
                        // hidden.
                        if (arrayHawab.size() > 0) {
                            btnAcceptAWB.setVisibility(View.VISIBLE);
                            btnAcceptULD.setVisibility(View.VISIBLE);
                            btnAcceptHAWB.setVisibility(View.GONE);
                        }
                    }
                    // Runs last, so it sees every value filled above. It only runs for a
                    // scan-started search on an AWB that is not yet accepted.
                    if (!isAWBAccepted && isScanPressed) {
                        evaluatePieceLevelLogic(AcceptActivity.this.ScanCount);
                    }
                }else{
                    // A null response means the request produced no body. Only a generic error is
                    // shown and the form is left as it was.
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strUnknownError), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
