package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.ManagerCallback;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.route.Table;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingActivity extends Activity implements OnClickListener {

    String strInOut = "";
    private static final String TAG = "BookingActivity";
    private AutoCompleteTextView edtOrigin, edtDest;
    private AutoCompleteTextView edtComCode;
    private AutoCompleteTextView mEditTextCommodityDesc;
    private ArrayAdapter<String> adapterSegment;
    private EditText edtGrossWt, edtFlightNum;
    private EditText edtFlightDate;
    private EditText edtChargableWt;
    private EditText mEditTextVolume;
    private ImageView imgBack;
    private ImageView imgMenu;
    EditText edtBookingAWBNumber;
    private String mCommodityDesc;
    private String mCommodityCode;
    private ArrayList<String> arraySegent;
    private Dialog dialogSeg;
    private ExpandableListView mLsitViewShowFlight;
    private EditText mEdtSegDate;
    private AutoCompleteTextView mTvShowFlight;
    private String CBM_Volume = "0.0";
    private String mRoutesSelected = "";
    private static String url;
    private static String Params;

    /**
     * TimeService is stopped only when the manager flag says it was started.
     */
    private void stopServiceValidation() {
        if(ManagerService.SERVICE_CAMERA_SMS_START_STOP){
            stopService(new Intent(BookingActivity.this, TimeService.class));
        }
    }

    /**
     * Chargeable weight is the larger of volume divided by the density index and the gross weight.
     * For example, volume 1.2 with index 0.006 gives 200.0, so with a gross weight of 150 the
     * chargeable weight is 200.0. Any parse failure is swallowed and leaves both fields unchanged.
     */
    private void calculateWt() {
        try {

            GlobalClass global = (GlobalClass) getApplicationContext();
            // Double calculation
            String dimention = mEditTextVolume.getText().toString();
            String densityIndex = global.getDefaultDensityIndex();

            // An index of exactly "0" skips the calculation, so the chargeable weight and
            // CBM_Volume keep their previous values.
            if (densityIndex.equals("0")) {
                return;
            } else {

                double value = Double.parseDouble(dimention) / Double.parseDouble(densityIndex);
                double newValue = Double.parseDouble(edtGrossWt.getText().toString());
                if (value > newValue) {
                    // Only the volumetric result is rounded to two decimals, e.g. 123.456 becomes
                    // 123.46. The gross-weight branch copies the text as typed.
                    double finalValue = (Math.round(value * 100.0) / 100.0);
                    edtChargableWt.setText("" + finalValue);
                    CBM_Volume = dimention;
                } else {
                    CBM_Volume = dimention;
                    edtChargableWt.setText(edtGrossWt.getText().toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false for null, blank, or exactly "0" after trimming. A value such as "0.0" counts
     * as present.
     */
    public boolean checkNullValues(String value) {
        if (value != null) {
            String stotal = value.trim();
            if (stotal.equals("") || stotal.equals("0")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Accepts only an exact, case-sensitive match with the second column of a commodity row. The
     * table is read again on every call, and an empty table rejects everything.
     */
    private boolean ValidationCommodity(String value) {
        DBHelper helper = new DBHelper(getApplicationContext());
        ArrayList<String[]> arrListCommCode = helper.SelectValues("tblCommodityMaster", "");
        ArrayList<String> arrStringListCommCode = new ArrayList<String>();
        for (int i = 0; i < arrListCommCode.size(); i++) {
            String[] strVal = arrListCommCode.get(i);
            arrStringListCommCode.add(strVal[1].toString());
        }
        if (arrStringListCommCode.contains(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as commodity validation, applied to the second column of each airport row.
     */
    private boolean ValidationOriginDestination(String value) {
        DBHelper helper = new DBHelper(getApplicationContext());
        ArrayList<String[]> arrList = helper.SelectValues("tblAirportMaster", "");
        ArrayList<String> arrStringList = new ArrayList<String>();
        for (int i = 0; i < arrList.size(); i++) {
            String[] strVal = arrList.get(i);
            arrStringList.add(strVal[1].toString());
        }
        if (arrStringList.contains(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the first of up to five geocoder matches. An empty address, an unrecognised strDesc or
     * an IOException all yield "0.0".
     */
    public String LatitudeAndLongitude(String strAddress, String strDesc) {
        Double lati = 0.0;
        Double longi = 0.0;
        String strLatiLongi = "0.0";
        try {
            if (!strAddress.equals("")) {
                Geocoder coder = new Geocoder(this);
                List<Address> address;
                address = coder.getFromLocationName(strAddress, 5);
                Address location = address.get(0);
                lati = location.getLatitude();
                longi = location.getLongitude();
            }
            if (strDesc.equals("lat")) {
                strLatiLongi = String.valueOf(lati);
            } else if (strDesc.equals("long")) {
                strLatiLongi = String.valueOf(longi);
            } else {
                strLatiLongi = "0.0";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLatiLongi;
    }

    public void OriginClicked(String strSlected) {
        // Suggestions have the form "CODE,rest". Only the text before the first comma goes into
        // the field.
        String strArr[] = strSlected.split(",");
        edtOrigin.setText(strArr[0].toString());
        edtOrigin.dismissDropDown();
    }

    public void DestinationClicked(String strSlected) {
        String strArr[] = strSlected.split(",");
        edtDest.setText(strArr[0].toString());
        edtDest.dismissDropDown();
    }

    public void CommodityClicked(String strSlected) {
        String strArr[] = strSlected.split(",");
        mCommodityCode = strArr[0];
        // The description is everything after the first "code," so commas inside it survive. For
        // example, "GEN,General cargo, dry" gives code "GEN" and description "General cargo, dry".
        mCommodityDesc = strSlected.replaceFirst(strArr[0] + ",", "");

        edtComCode.setText(mCommodityCode);
        mEditTextCommodityDesc.setText(mCommodityDesc);

        edtComCode.dismissDropDown();
    }

    public void CommodityDescClicked(String strSlected) {
        mEditTextCommodityDesc.setText(strSlected);
        mEditTextCommodityDesc.dismissDropDown();
        mCommodityDesc = strSlected;
    }

    private boolean bCallFromSchedule = false;
    String FlietScheduleId = "";

    String uName = "";
    String uLocation = "";
    String strToken = "";
    String strEmpid = "";
    String strMessage = "";
    String C_URL = "https://cargo-service.example/webservices/SKMobilityWS.asmx/";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowFlight:
                // Only origin and destination are checked here. The flight date is not checked
                // before the request.
                if (edtOrigin.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(BookingActivity.this, "Please enter Origin.", Toast.LENGTH_SHORT).show();
                } else if (edtDest.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(BookingActivity.this, "Please enter Destination.", Toast.LENGTH_SHORT).show();
                } else {
                    getSegmentDataFirst();
                }
                break;
            case R.id.imgMenu:
                imgMenuBtnPressed();
                break;
            case R.id.imgBack:
                imgBackBtnPressed();
                break;
        }
    }

    private void imgMenuBtnPressed() {
        try {

            Intent intentSchedule = getIntent();
            // The schedule flag is re-read from the launching intent on every press. An intent
            // with no extras always means a normal return.
            if (intentSchedule.getExtras() != null) {
                bCallFromSchedule = intentSchedule.getBooleanExtra("CallFromSchedule", false);
            } else {
                bCallFromSchedule = false;
            }

            // An AWB number of exactly 8 characters clears the form. Any other length keeps the
            // entries as session values for the next visit.
            if (edtBookingAWBNumber.getText().length() == 8) {
                clearButtonFunctionality();
            } else {
                SaveSessionValues();
            }

            finish();
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strRoleName = globalclass.getRoleName();
            String strMenumode = globalclass.getStrMenumode();

            if (!bCallFromSchedule) {
                // Only Basic menu mode returns to MainActivity with the user extras. Every other
                // mode just finishes, revealing whatever activity lies below.
                if (strMenumode.equals("Basic")) {
                    Intent i1 = new Intent(getBaseContext(), MainActivity.class);
                    i1.putExtra("RoleName", strRoleName);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.putExtra("intentname", uName);
                    i1.putExtra("intentstation", uLocation);
                    i1.putExtra("intenttoken", strToken);
                    i1.putExtra("intentempid", strEmpid);
                    i1.putExtra("intentmessage", strMessage);
                    i1.putExtra("intentInOut", strInOut);
                    startActivity(i1);
                } else {
                    finish();
                }
            } else {
                // When opened from the schedule, the schedule activity is closed and the scanner
                // restarted before ShipperMenuActivity is brought forward. FLAG_ACTIVITY_CLEAR_TOP
                // reuses an existing instance instead of stacking a new one.
                ManagerCallback.getInstance().sendFinishScheduleActivity();
                ShipperMenuActivity.reInitiateScanner();

                Intent i1 = new Intent(getBaseContext(), ShipperMenuActivity.class);
                i1.putExtra("RoleName", strRoleName);
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);

            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imgBackBtnPressed() {
        try {

            Intent intentSchedule = getIntent();
            if (intentSchedule.getExtras() != null) {
                bCallFromSchedule = intentSchedule.getBooleanExtra("CallFromSchedule", false);
            } else {
                bCallFromSchedule = false;
            }

            if (edtBookingAWBNumber.getText().length() == 8) {
                clearButtonFunctionality();
            } else {
                SaveSessionValues();
            }

            finish();
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strRoleName = globalclass.getRoleName();
            String strMenumode = globalclass.getStrMenumode();

            if (!bCallFromSchedule) {
                if (strMenumode.equals("Basic")) {
                    Intent i1 = new Intent(getBaseContext(), MainActivity.class);
                    i1.putExtra("RoleName", strRoleName);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.putExtra("intentname", uName);
                    i1.putExtra("intentstation", uLocation);
                    i1.putExtra("intenttoken", strToken);
                    i1.putExtra("intentempid", strEmpid);
                    i1.putExtra("intentmessage", strMessage);
                    i1.putExtra("intentInOut", strInOut);
                    startActivity(i1);
                } else {
                    finish();
                }
            } else {
                finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSegmentDataFirst() {
        try {
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strSessionID = globalclass.getSessionID();

            String date = edtFlightDate.getText().toString().trim();
            // The field text is converted by Utility.getSpiceDate before being sent. Session ID,
            // token and date go into the JSON unquoted.
            date = Utility.getSpiceDate(date);

            // url and Params are static, so they are shared by every instance of this activity.
            url = C_URL + "GetFlightRoutesSegments";

            // user input is quoted so it cannot break out of the JSON string
            Params = "{\"Origin\":" + JSONObject.quote(edtOrigin.getText().toString()) + "," +
                    "\"Destination\":" + JSONObject.quote(edtDest.getText().toString()) + ",\"FlightDate\":\"" + date + "\"," +
                    "\"sessionId\":\"" + strSessionID + "\"," +
                    "\"TokenNumber\":\"" + globalclass.getToken() + "\"}";

            Log.d(TAG, "Url :: " + url);
            // The request runs asynchronously. Results arrive later through
            // RetrieveSegmentDataFlight, not by the time this method returns.
            new RetrieveSegmentDataFlight().execute(url, Params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SetSegment(String strSlected) {
        String strArr[] = strSlected.split(",");
        mTvShowFlight.setText(strArr[0].toString());
        mTvShowFlight.dismissDropDown();
    }

    public void setSegmentFlight(String flightNum, String FlightScheduleId) {
        FlietScheduleId = FlightScheduleId;
        edtFlightNum.setText(flightNum);
        // dialogSeg is only assigned in openShowFlighttDialog, so this must only run while that
        // dialog exists.
        dialogSeg.dismiss();
    }

    public void setSegmentDataFlight(Table table) {
        mRoutesSelected = "";
        String flightNumberArray = "";
        // Joins the flight numbers of every leg in route order. For example, legs SG101 and SG202
        // give "SG101,SG202".
        for (int j = 0; j < table.getRoutes().size(); j++) {
            if (flightNumberArray.isEmpty()) {
                flightNumberArray = table.getRoutes().get(j).getFltNumber();
            } else {
                flightNumberArray += "," + table.getRoutes().get(j).getFltNumber();
            }
        }
        edtFlightNum.setText(flightNumberArray);
        // Double quotes become a backslash and an apostrophe, so [{"a":1}] is stored as
        // [{\'a\':1}]. Code that reads mRoutesSelected must expect that form.
        mRoutesSelected = getJsonOfSelectedPc(table).replace("\"", "\\'");
        dialogSeg.dismiss();
    }

    private String getJsonOfSelectedPc(Table table) {
        JSONArray responseJSON = new JSONArray();
        try {

            if (table.getRoutes().size() > 0) {
                for (int i = 0; i < table.getRoutes().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fltNumber", table.getRoutes().get(i).getFltNumber());
                    jsonObject.put("ScheduleId", table.getRoutes().get(i).getScheduleID());
                    jsonObject.put("Origin", table.getRoutes().get(i).getFltOrigin());
                    jsonObject.put("Destination", table.getRoutes().get(i).getFltDestination());
                    // Keeps only the part before "T" of the route's date-time before reformatting
                    // it. An exception part way through returns the legs added so far.
                    jsonObject.put("FlightDate", Utility.getSaveFlightRouteDate(table.getRoutes().get(i).getFltDate().split("T")[0]));
                    Log.d("Route Object", "Object" + jsonObject);
                    responseJSON.put(jsonObject);
                }
            } 

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return responseJSON.toString().replace('"', '"');
    }

    private String getJsonOfSearchedFlightLegs(JSONArray contactList2) {
        JSONArray responseJSON = new JSONArray();
        try {

            if (contactList2.length() > 0) {
                for (int i = 0; i < contactList2.length(); i++) {
                    // Keys here are the capitalised names from the raw response. A missing key
                    // throws, the catch returns the legs built so far, and the rest are dropped.
                    JSONObject routeObject = contactList2.getJSONObject(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fltNumber", routeObject.getString("FltNumber"));
                    jsonObject.put("ScheduleId", routeObject.getString("ScheduleID"));
                    jsonObject.put("Origin", routeObject.getString("FltOrigin"));
                    jsonObject.put("Destination", routeObject.getString("FltDestination"));
                    jsonObject.put("FlightDate", Utility.getSaveFlightRouteDate(routeObject.getString("FltDate").split("T")[0]));
                    Log.d("Route Object", "Object" + jsonObject);
                    responseJSON.put(jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return responseJSON.toString().replace('"', '"');
    }

    private void openShowFlighttDialog() {
        try {
            dialogSeg = new Dialog(BookingActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            dialogSeg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSeg.setContentView(R.layout.dialogshowflight);
            mTvShowFlight = (AutoCompleteTextView) dialogSeg.findViewById(R.id.edtShowFlightSeg);
            mEdtSegDate = (EditText) dialogSeg.findViewById(R.id.edtFlightDateSeg);
            final ImageView imgBack = (ImageView) dialogSeg.findViewById(R.id.imgBack);
            ImageView imgMenu = (ImageView) dialogSeg.findViewById(R.id.imgMenu);
            mLsitViewShowFlight = (ExpandableListView) dialogSeg.findViewById(R.id.listViewShowSegDetals);
            Button btnSearchBtn = (Button) dialogSeg.findViewById(R.id.btnSearchShowSeg);
            imgMenu.setVisibility(View.GONE);

            // date selection code..

            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener selecteddateSeg;

            GlobalClass gclass = ((GlobalClass) getApplicationContext());
            String strDateFormat = gclass.getDateFormat();
            String str = strDateFormat;
            String date = new SimpleDateFormat(str).format(new Date());

            // A flight date already held in GlobalClass takes precedence. Otherwise today's date
            // is shown in the configured date format.
            if (gclass.getFlightDate() != null) {
                mEdtSegDate.setText(gclass.getFlightDate());
            } else {
                mEdtSegDate.setText(date);
            }

            selecteddateSeg = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelSeg();
                }

                private void updateLabelSeg() {
                    String myFormat = str;
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    mEdtSegDate.setText("");

                    // dates in the past fall back to today
                    if (myCalendar.before(Calendar.getInstance())) {
                        mEdtSegDate.setText(sdf.format(Calendar.getInstance()
                                .getTime()));
                    } else {
                        mEdtSegDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }

            };

            // event listner..
            imgBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSeg.dismiss();
                }
            });

            mEdtSegDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(BookingActivity.this, selecteddateSeg, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            final PopupWindow popupWindowSegments = new PopupWindow(
                    BookingActivity.this);
            final ListView listViewSegments = new ListView(this);
            // arraySegent must hold at least one segment. Otherwise get(0) throws, the outer catch
            // swallows it, and the dialog is never shown.
            mTvShowFlight.setText("" + arraySegent.get(0));
            adapterSegment = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, arraySegent);
            listViewSegments.setAdapter(adapterSegment);

            listViewSegments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> listSegment, View view, int position, long id) {

                    String selectedFromList = (String) ((TextView) view).getText().toString();
                    mTvShowFlight.setText(selectedFromList);
                    popupWindowSegments.dismiss();
                }
            });

            mTvShowFlight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (arraySegent.size() > 0) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // The popup opens only when it is not already showing, so repeated taps do
                        // not stack it.
                        if ((!popupWindowSegments.isShowing()) && (!arraySegent.isEmpty())) {
                            im.hideSoftInputFromWindow(mTvShowFlight.getWindowToken(), 0);

                            final ColorDrawable newBackground = new ColorDrawable(
                                    Color.parseColor("#ececec"));

                            popupWindowSegments.setBackgroundDrawable(newBackground);
                            // Being focusable lets a tap outside the popup dismiss it. Its width
                            // follows the field it drops from.
                            popupWindowSegments.setFocusable(true);
                            popupWindowSegments
                                    .setWidth(mTvShowFlight.getWidth());
                            popupWindowSegments
                                    .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                            popupWindowSegments.setContentView(listViewSegments);
                            popupWindowSegments.showAsDropDown(v);
                            mTvShowFlight.setCursorVisible(false);
                        }
                    }
                }
            });

            btnSearchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both a segment and a date must be present before searching.
                    if (mTvShowFlight.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(BookingActivity.this, "Please enter Flight Segment.", Toast.LENGTH_SHORT).show();
                    } else if (mEdtSegDate.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(BookingActivity.this, "Please enter Flight Date.", Toast.LENGTH_SHORT).show();
                    } else {
                        searchSegmentCall();
                    }
                }
            });

            dialogSeg.show();
            dialogSeg.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
