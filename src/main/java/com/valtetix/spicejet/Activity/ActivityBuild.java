/*
 * Drives a screen for building a flight's cart or ULD. The user picks a flight and a cart,
 * searches for the air waybills already on it, scans or types AWB numbers to assign them,
 * unassigns checked rows, and records a scale weight. Each action writes its service method into
 * the shared static url and its hand-built JSON body into Params, then runs a matching AsyncTask.
 * That task posts through OkHTTPHandler, strips the response markers from the "d" field, and
 * updates the fields, toasts and list. Search locks the header fields so later requests reuse the
 * same flight, date and cart, and assign and unassign end by rerunning the list request. An
 * eight-digit AWB number that passes the check digit test starts a lookup that prefills remaining
 * pieces and weight.
 */
package com.valtetix.spicejet.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.BuildAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Interfaces.ListviewClick;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.BuilduldModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registered as the click listener for the buttons, the date field and the header images, so every
 * tap on them arrives in onClick and is dispatched by view id.
 */
public class ActivityBuild extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack,imgMenu;
    private View rootView;
    /**
     * Shared by all five AsyncTask classes: each onPreExecute replaces it with a new dialog, and
     * the matching onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog Progress;
    private GlobalClass globalVariable;
    private TextView tvTitle,tvTitle_Origin,btnBuild_assign,btnBuild_unassign;
    /**
     * Set once in setUI to the time the screen opened, in 12-hour hours:minutes form with an AM/PM
     * marker.
     */
    private String localTime="";
    private ImageView imagevw_build_search,imagevw_buld_scale;
    private EditText etBuildAirlineCode, etBuildFlightNo, etBuildFlightDate, etBuildDestination,etBuild_uldorcartno,
            etBuild_scalewt,etBuild_inputprefix,etBuild_inputawbnumber,etBuild_inputpcs,etBuild_inputwt,mEdtScannedPcs;
    /**
     * Base of every web service call; each request appends a method name to it, such as
     * ListAssignAWBToCartOrULD or GetRemainingPcsAndWeight.
     */
    String C_URL="https://warehouse.example/WebServices/MobilityWareHouseWS.asmx/";
    /**
     * url is static and shared by every request. The caller sets it just before execute, and each
     * doInBackground reads this field instead of its own arguments, so it has to keep the
     * request's value until the background step has read it. TAG is the class name, used for log
     * lines.
     */
    private static String url,TAG= ActivityBuild.class.getName();
    /**
     * Holds the JSON body, as text, for the request named by url; every request method overwrites
     * it, and so does the refresh that follows an assign or unassign.
     */
    private static String Params;
    /**
     * Scratch copy of the latest response's "d" string; each onPostExecute overwrites it before
     * parsing.
     */
    private String strValue;
    private String current_date;
    /**
     * Written by the list handler from the first Table row's FlightDestination whenever that row
     * exists.
     */
    private String destination;
    private ListView lstvw_build;
    private BuildAdapter adapter_build;
    /**
     * Rows of the current cart or ULD. The list handler fills it from Table1 with every row
     * checked, unassign sends only the checked rows, and this same list object is handed to each
     * new BuildAdapter.
     */
    private ArrayList<BuilduldModel> array_build =new ArrayList<BuilduldModel>();
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork=new CheckNetWorkAvailability();
    private ArrayList<String> mArrayListScannedAWb;
    private boolean isScannedFlag=false,flag;
    private TextView mBtnClear;
    private ImageButton mBtnLocation;
    boolean isFocused;
    /**
     * isULD value of the last row loaded by the list handler, sent as the fourth part of the scale
     * weight entry; it is empty before any rows load and after clearBuildData.
     */
    private String isUldFlgForScale="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setUI, because setUI looks up every view by id and would
        // get null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build);
        setUI();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Looks up the views, fills defaults from GlobalClass (airline code, AWB prefix and today's
     * date in its date format), wires the click listeners and installs the two text watchers. Any
     * exception is printed and the rest of the setup is skipped, so a failure partway through
     * leaves the later listeners unset.
     */
    private void setUI() {
        try {
            mArrayListScannedAWb=new ArrayList<String>();
            imgMenu=(ImageView)findViewById(R.id.imgMenu);
            imgBack=(ImageView)findViewById(R.id.imgBack);
            globalVariable = (GlobalClass) getApplicationContext();
            mBtnLocation=(ImageButton)findViewById(R.id.img_build_location);
            mBtnClear=(TextView)findViewById(R.id.btnBuild_clear);
            mBtnClear.setOnClickListener(this);
            // The location button is shown or hidden once, here, from the GlobalClass setting.
            if(globalVariable.isShowLocation())
            {
                mBtnLocation.setVisibility(View.VISIBLE);
            }
            else
            {
                mBtnLocation.setVisibility(View.GONE);
            }
            etBuildAirlineCode = (EditText) findViewById(R.id.etBuild_airlinecode);
            etBuildFlightNo = (EditText) findViewById(R.id.etBuild_flightno);
            etBuildFlightDate = (EditText) findViewById(R.id.etBuild_flightdate);
            imagevw_build_search = (ImageView) findViewById(R.id.imagevw_build_search);
            imagevw_buld_scale = (ImageView) findViewById(R.id.imagevw_buld_scale);
            etBuildDestination = (EditText) findViewById(R.id.etBuild_destination);
            etBuild_uldorcartno = (EditText) findViewById(R.id.etBuild_uldorcartno);
            etBuild_scalewt = (EditText) findViewById(R.id.etBuild_scalewt);
            etBuild_inputprefix=(EditText)findViewById(R.id.etBuild_inputprefix);
            etBuild_inputawbnumber=(EditText)findViewById(R.id.etBuild_inputawbnumber);
            etBuild_inputpcs=(EditText)findViewById(R.id.etBuild_inputpcs);
            etBuild_inputwt=(EditText)findViewById(R.id.etBuild_inputwt);
            mEdtScannedPcs = (EditText) findViewById(R.id.etBuildScannedpcs);

            btnBuild_assign = (TextView) findViewById(R.id.btnBuild_assign);
            btnBuild_unassign= (TextView) findViewById(R.id.btnBuild_unassign);

            lstvw_build = (ListView) findViewById(R.id.listView_build);

            // These setText calls run before either text watcher is added, so filling the defaults
            // fires no watcher.
            etBuildAirlineCode.setText(globalVariable.getAirlineCode());
            etBuild_inputprefix.setText(globalVariable.getAwbPrefix());
            etBuild_inputawbnumber.requestFocus();
            // Today's date in the GlobalClass pattern, using the default locale; clearBuildData
            // repeats this so the date field returns to today after a clear.
            current_date = new SimpleDateFormat(globalVariable.getDateFormat()).format(new Date());
            etBuildFlightDate.setText(current_date);
            etBuildFlightDate.setOnClickListener(this);
            mArrayListScannedAWb.clear();


            etBuild_scalewt.setFocusable(true);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            // hh gives a 12-hour clock and aa the AM/PM marker, for example 03:07 PM.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
            localTime = simpleDateFormat.format(date);

            imagevw_build_search.setOnClickListener(this);
            btnBuild_assign.setOnClickListener(this);
            btnBuild_unassign.setOnClickListener(this);

            etBuild_inputawbnumber.requestFocus();


            // Touching the number field wipes number, pieces and weight so a new scan starts
            // empty. Returning false lets the touch go on to the EditText's normal focus and
            // cursor handling.
            etBuild_inputawbnumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etBuild_inputawbnumber.setText("");
                    etBuild_inputpcs.setText("");
                    etBuild_inputwt.setText("");
                    return false;
                }
            });
            // The AWB watcher compares scans with the prefix field, which was filled from
            // GlobalClass a few lines above.
            setScannedData();
            hideKeyboard();
            imagevw_buld_scale.setOnClickListener(this);

            // Forces the airline code to upper case. Writing the new text fires afterTextChanged
            // again, but the second pass finds the text already upper case and stops, so there is
            // no loop. Trimming happens only when the case changed. For example, typing xy becomes
            // XY.
            etBuildAirlineCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        if(s.length() > 0){
                            String str = s.toString();
                            if(!str.equals(str.toUpperCase()))
                            {
                                str = str.toUpperCase();
                                etBuildAirlineCode.setText(str.toString().trim());
                                // setText puts the cursor back at the start, so it is moved to the
                                // end to let typing continue.
                                etBuildAirlineCode.setSelection(etBuildAirlineCode.getText().length());
                            }
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Splits scanned AWB numbers and starts the remaining pieces lookup. Setting the field's text
     * inside afterTextChanged fires this watcher again with the shorter value. A 14- or
     * 11-character scan is therefore first cut to its eight digits, and the second pass reaches
     * the eight-digit branch.
     */
    private void setScannedData() {
        etBuild_inputawbnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length()>0) {

                        String AwbNumber=etBuild_inputawbnumber.getText().toString();
                        String AwbPrefix="",AwbNumber8digit="",CheckDigit="";
                        // For a 14-character scan whose first three characters match the
                        // configured prefix, characters 3 to 10 become the number and the first
                        // three go to the prefix field. For example, with prefix 123, a scan
                        // beginning 12312345675 leaves 12345675. A scan with a different prefix is
                        // left as it is.
                        if (AwbNumber.length()==14)
                        {
                            AwbPrefix=AwbNumber.substring(0,3) ;
                            if (AwbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix()))
                            {
                                AwbNumber8digit=AwbNumber.substring(3,11);
                                CheckDigit=AwbNumber.substring(12, 14);

                                etBuild_inputawbnumber = (EditText) findViewById(R.id.etBuild_inputawbnumber);
                                etBuild_inputawbnumber.setText(AwbNumber8digit);
                                etBuild_inputprefix.setText(AwbPrefix);
                            }
                        }
                        else if (AwbNumber.length()==11)
                        {

                            AwbPrefix=AwbNumber.substring(0,3) ;
                            if (AwbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix()))
                            {
                                AwbNumber8digit=AwbNumber.substring(3,11);

                                etBuild_inputawbnumber = (EditText) findViewById(R.id.etBuild_inputawbnumber);
                                etBuild_inputawbnumber.setText(AwbNumber8digit);
                            }
                        }
                        else   if (etBuild_inputawbnumber.getText().toString().trim().length() == 8 ) {
                            String awbPrefix = etBuild_inputawbnumber.getText().toString().trim().substring(0, 3);
                            Log.d(TAG, "Build Scanned AWB No length 8  "+etBuild_inputawbnumber.getText().toString());
                            if (!awbPrefix.equalsIgnoreCase(etBuild_inputprefix.getText().toString().trim()) && etBuild_inputawbnumber.getText().toString().length()>=8) {
                                hideKeyboard();
                                if (ValidateAWB(etBuild_inputawbnumber.getText().toString().trim()))
                                {
                                    etBuild_inputpcs.setText("");
                                    etBuild_inputwt.setText("");
                                    etBuild_inputpcs.setEnabled(true);
                                    etBuild_inputwt.setEnabled(true);
                                    url = C_URL + "GetRemainingPcsAndWeight";
                                    // moduleFlag is sent as B; the prefix and number come from the
                                    // fields as they stand after the split above.
                                    Params = "{\n"
                                            + "\"moduleFlag\":\"B\",\n"
                                            + "\"awbPrefix\":\"" + etBuild_inputprefix.getText().toString() + "\",\n"
                                            + "\"awbNumber\":\"" + etBuild_inputawbnumber.getText().toString() + "\",\n"
                                            + "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" + "}";

                                    try {
                                        if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this)) {
                                            Log.d(TAG, "Build Scanned AWB No web service call length 8 "+etBuild_inputawbnumber.getText().toString());
                                            // The response is handled by
                                            // RetriveGetRemainingPcsAndWeightDetails, which fills
                                            // or locks the pieces and weight inputs.
                                            new RetriveGetRemainingPcsAndWeightDetails().execute(url, Params);
                                        } else {
                                            Toast.makeText(ActivityBuild.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(ActivityBuild.this,"Please enter valid AWB no.",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }catch (Exception e)
                {e.printStackTrace();
                }
            }
        });
    }

    /**
     * Check digit test on an eight-digit number: the last digit must equal the first seven digits
     * taken modulo 7. For example, 12345675 gives d = 5, q = 1234567 and r = 1234567 % 7 = 5, so
     * it passes, while 12345670 fails. Text that isn't a number throws inside parseInt and returns
     * false, and so does 00000000, because q is 0.
     */
    private boolean ValidateAWB(String awbno)

    {
        boolean flag = false;
        try
        {
            int InNumber = Integer.parseInt(awbno);

            int d = InNumber % 10;
            int q = InNumber / 10;
            int r = q % 7;
            if (d == r)
                if (q > 0)
                    return true;

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed on the id of the tapped view; ids not listed fall through to default
        // and do nothing.
        switch (v.getId()) {
            // The keyboard is hidden first, and focus then returns to the number field so the next
            // scan lands there while the request runs.
            case R.id.btnBuild_assign:
                hideKeyboard();
                assignMethodCall();
                etBuild_inputawbnumber.requestFocus();
                break;
            case R.id.btnBuild_clear:
                clearBuildData();
                break;
            case R.id.btnBuild_unassign:
                hideKeyboard();
                // At least one checked row is required; with zero checked rows the tap ends here
                // with a toast and nothing is sent.
                if (getUnassignCheckedCount()==0)
                {
                    Toast.makeText(ActivityBuild.this,"Please select AWB no.",Toast.LENGTH_LONG).show();
                    return;
                }
                unAssignCall();
                etBuild_inputawbnumber.requestFocus();
                break;
            case R.id.imagevw_build_search:
                // Scale weight and destination are blanked before the request so values from an
                // earlier flight don't remain if the response lacks them. The header fields are
                // then disabled so assign, unassign and scale requests reuse the searched flight,
                // date and cart until Clear unlocks them. This happens even when no request is
                // sent for lack of network.
                if (validationSearch())
                {
                    etBuild_scalewt.setText("");
                    etBuildDestination.setText("");
                    searchMethodCall(v);
                    etBuild_inputprefix.setEnabled(false);
                    etBuildFlightNo.setEnabled(false);
                    etBuildFlightDate.setEnabled(false);
                    etBuild_inputawbnumber.requestFocus();
                    etBuild_uldorcartno.setEnabled(false);
                    etBuildAirlineCode.setEnabled(false);
                }
                break;
            case R.id.etBuild_flightdate:
                setDatePIckerData();
                break;

            case R.id.imagevw_buld_scale:
                hideKeyboard();
                // Scale weight is sent only after validationScaleWeight accepts the flight number,
                // cart and weight.
                if (validationScaleWeight())
                {
                    scaleWeightCall();
                }
                break;
            // Back and menu both just close the screen.
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgMenu:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Checks flight number, then cart or ULD number, then scale weight, each trimmed. The first
     * blank one gets focus and a toast. Airline code and date are not checked here.
     */
    private boolean validationScaleWeight()
    {
        if(etBuildFlightNo.getText().toString().trim().equalsIgnoreCase(""))
        {
            etBuildFlightNo.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter flight number.",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etBuild_uldorcartno.getText().toString().trim().equalsIgnoreCase(""))
        {
            etBuild_uldorcartno.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter cart/ULD number.",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etBuild_scalewt.getText().toString().trim().equalsIgnoreCase(""))
        {
            etBuild_scalewt.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter scale weight.",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Resets the screen for a new flight. It unlocks the header fields that search disabled,
     * except the airline code, which stays disabled here. It also empties all inputs, resets the
     * scale flag, and sets the date back to today.
     */
    private void clearBuildData()
    {
        try{
            isUldFlgForScale="";
                etBuild_inputpcs.setEnabled(true);
                etBuild_inputwt.setEnabled(true);
                etBuild_inputprefix.setEnabled(true);
                etBuildFlightNo.setEnabled(true);
                etBuildFlightDate.setEnabled(true);
                etBuildAirlineCode.setEnabled(false);
                etBuildFlightNo.setText("");
                etBuild_inputawbnumber.requestFocus();
                etBuild_uldorcartno.setEnabled(true);
                etBuildFlightDate.setText("");
                etBuild_inputawbnumber.setText("");
                etBuild_uldorcartno.setText("");
                etBuild_inputpcs.setText("");
                etBuild_inputwt.setText("");
                etBuild_scalewt.setText("");
            // An empty list needs no new adapter; otherwise the cleared list is wrapped in a fresh
            // BuildAdapter so the view shows no rows.
            if(array_build.size()>0) {array_build.clear();adapter_build=new BuildAdapter(ActivityBuild.this,array_build,mListviewClick); lstvw_build.setAdapter(adapter_build);}
            current_date = new SimpleDateFormat(globalVariable.getDateFormat()).format(new Date());
            etBuildFlightDate.setText(current_date);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The soft keyboard is hidden through the focused view's window token; without a focused view
     * there is no token, so nothing happens.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /* search button validation*/
    private boolean validationSearch()
    {
        // Checks airline code, flight number, date, then cart or ULD, stopping at the first empty
        // one. Unlike validationScaleWeight, the text is not trimmed, so only truly empty fields
        // are rejected.
        if(etBuildAirlineCode.getText().toString().equalsIgnoreCase(""))
        {
            etBuildAirlineCode.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter flight prefix.",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etBuildFlightNo.getText().toString().equalsIgnoreCase(""))
        {
            etBuildFlightNo.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter flight number.",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etBuildFlightDate.getText().toString().equalsIgnoreCase(""))
        {
            etBuildFlightDate.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter flight date.",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(etBuild_uldorcartno.getText().toString().equalsIgnoreCase(""))
        {
            etBuild_uldorcartno.requestFocus();
            Toast.makeText(ActivityBuild.this,"Please enter ULD or cart number.",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /* counts the checked rows of the build list*/

    private int getUnassignCheckedCount()
    {
        // onClick refuses to unassign when this count is zero.
        int intChkCount=0;
        for (BuilduldModel item : array_build)
        {
            if(item.isChecked())
            {
                intChkCount++;
            }
        }
       return intChkCount;
    }
    /**
     * Sums GWeight over checked rows. For example, checked weights 10.5 and 4 give 14.5. A weight
     * that is not numeric throws NumberFormatException from parseDouble.
     */
    private double getScaleWeight()
    {
        double dblScaleWt=0.0;
        for (BuilduldModel item : array_build)
        {
            if(item.isChecked())
            {
                dblScaleWt+=Double.parseDouble(item.getGWeight().toString());
               }
        }
        return dblScaleWt;
    }

    /**
     * Sends the scale weight for the current cart. flightNo is airline code plus flight number, so
     * XY and 101 give XY101. cartOrULDList holds a single entry of cart, scale weight, N and the
     * isULD flag, separated by commas and ended by a slash. For example, it is C1,250,N,/ when no
     * rows have loaded yet.
     */
    private void scaleWeightCall()
    {
        String flightDateSpiceFormated;
        // The date is converted by Utility from the on-screen pattern to the form the service
        // expects.
        flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
        url = C_URL+"UpdateCartORULDScaleWtOnBuild";
        String cartOrULDList=etBuild_uldorcartno.getText().toString()+","+etBuild_scalewt.getText().toString()+","+"N"+","+isUldFlgForScale+"/";
        Params = "{\n"+
                "\"flightNo\":\""+etBuildAirlineCode.getText().toString()+etBuildFlightNo.getText().toString()+"\",\n"+
                "\"flightDate\":\""+flightDateSpiceFormated+"\",\n"+
                "\"cartOrULDList\":\""+cartOrULDList+"\",\n"+
                "\"stationCode\":\""+globalVariable.getDefaultOrigin()+"\",\n"+
                "\"loginName\":\""+globalVariable.getLoginName()+"\",\n"+
                "\"tokenNumber\":\""+globalVariable.getToken()+"\"\n"+
                "}";
        try{
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this)) {
                new Retrive_ScaleWt_Details().execute(url, Params);
            } else {
                Toast.makeText(ActivityBuild.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Posts the scale weight and shows the server's message from the first tblResult row.
     */
    private class Retrive_ScaleWt_Details extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (result != null) {
                    JSONObject jObject1 = new JSONObject(result);
                    strValue = jObject1.getString("d");

                    // The "d" string wraps the JSON in markers, and only the exact success prefix
                    // is removed. Any other reply keeps its prefix, so nextValue yields a String
                    // and the try-later message is shown. In the handlers below, such a reply
                    // makes the cast to JSONObject throw, and the catch ends the handler without
                    // a message.
                    strValue = strValue.replace("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replaceAll(":RESULT_END", "");

                    Object oValue = new JSONTokener(strValue).nextValue();
                    if (!(oValue instanceof JSONObject))
                    {
                        Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject jsnobject = (JSONObject) oValue;
                    // Table must be present, because getJSONArray throws JSONException when a key
                    // is missing; that ends the handler in the catch with no message.
                    JSONArray jsonArray = jsnobject.getJSONArray("Table");

                    JSONArray tblResult = jsnobject.getJSONArray("tblResult");
                    // Only the first tblResult row is read, and its ErrorDesc is shown whatever
                    // its ErrorCode.
                    JSONObject oRes = tblResult.getJSONObject(0);
                    Toast.makeText(ActivityBuild.this, ""+oRes.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Replaces the shared Progress with a non-cancelable dialog that shows only a spinner
            // tinted with colorButton on a transparent window; back cannot close it, so only
            // onPostExecute ends it.
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityBuild.this, null, null);
            ProgressBar pb = new ProgressBar(ActivityBuild.this, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(pb);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            OkHTTPHandler sh = new OkHTTPHandler();
            String jsonStr = sh.getJSONResponse(url, Params);
            return jsonStr;
        }

    }

    /**
     * Builds one entry per checked row: AWBNo, Pieces, weight and Pieces again, separated by
     * commas and ended by a slash. The weight is rounded by roundTwoDecimals. For example, a row
     * 123-12345675 with 5 pieces and 40.6 gives 123-12345675,5,41,5/. isULD is taken from the
     * first row whether or not that row is checked.
     */
    private void unAssignCall()
    {
        // An empty list sends nothing; onClick has already required at least one checked row
        // before calling here.
        if(!array_build.isEmpty())
        {
            String flightDateSpiceFormated;
            flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
            url = C_URL+"AssignOrUnassignAWBToCartOrULD";
            StringBuffer unAssignBuffer=new StringBuffer();

            for (int i=0;i< array_build.size();i++) {
                if (array_build.get(i).isChecked()){
                    unAssignBuffer.append(array_build.get(i).getAWBNo()+","+array_build.get(i).getPieces()+","+roundTwoDecimals(array_build.get(i).getGWeight())+","+array_build.get(i).getPieces()+"/");
                }
            }
            // assignAWBNumber is left empty and isAssign is N, which is what tells the shared
            // AssignOrUnassign service to remove the listed entries.
            Params = "{\n"+
                    "\"flightNo\":\""+etBuildAirlineCode.getText().toString()+etBuildFlightNo.getText().toString()+"\",\n"+
                    "\"flightDate\":\""+flightDateSpiceFormated+"\",\n"+
                    "\"cartOrUldNumber\":\""+etBuild_uldorcartno.getText().toString()+"\",\n"+
                    "\"assignAWBNumber\":\"\",\n"+
                    "\"unAssignAWBNumber\":\""+unAssignBuffer+"\",\n"+
                    "\"isULD\":\""+array_build.get(0).getIsUld()+"\",\n"+
                    "\"stationCode\":\""+globalVariable.getDefaultOrigin().toString()+"\",\n"+
                    "\"loginName\":\""+globalVariable.getLoginName().toString()+"\",\n"+
                    "\"uldDestination\":\""+etBuildDestination.getText().toString()+"\",\n"+
                    "\"location\":\"\",\n"+
                    "\"isAssign\":\""+"N"+"\",\n"+
                    "\"tokenNumber\":\""+globalVariable.getToken()+"\"\n"+
                    "}";
            try{
                if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this))
                {
                    new RetriveUnassignDetails().execute(url, Params);
                } else {
                    Toast.makeText(ActivityBuild.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void assignMethodCall()
    {
        // Only empty pieces or weight are rejected; text such as 0 passes and is sent as typed.
        if (etBuild_inputpcs.getText().toString().length()==0 || etBuild_inputwt.getText().toString().length()==0)
        {
            Toast.makeText(ActivityBuild.this,"Pieces and Weight should be greater than zero.",Toast.LENGTH_LONG).show();
            return;
        }
        String flightDateSpiceFormated;
        flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
        url = C_URL+"AssignOrUnassignAWBToCartOrULD";
        // The entry is prefix and number joined by a dash, then pieces, weight and pieces again,
        // ended by a slash. For example, 123-12345675,5,40.5,5/. The weight is sent exactly as
        // typed, without the rounding that unassign applies.
        String assignAWBNumber=etBuild_inputprefix.getText().toString()+"-"+etBuild_inputawbnumber.getText().toString()+","+etBuild_inputpcs.getText().toString()+","+etBuild_inputwt.getText().toString()+","+etBuild_inputpcs.getText().toString()+"/";
        // The unassign list and isULD stay empty and isAssign is Y; the service answers with
        // tblResult and optionally a Table carrying the new Slak value.
        Params = "{\n"+
                "\"flightNo\":\""+etBuildAirlineCode.getText().toString()+etBuildFlightNo.getText().toString()+"\",\n"+
                "\"flightDate\":\""+flightDateSpiceFormated+"\",\n"+
                "\"cartOrUldNumber\":\""+etBuild_uldorcartno.getText().toString()+"\",\n"+
                "\"assignAWBNumber\":\""+assignAWBNumber+"\",\n"+
                "\"unAssignAWBNumber\":\""+""+"\",\n"+
                "\"isULD\":\""+""+"\",\n"+
                "\"stationCode\":\""+globalVariable.getDefaultOrigin().toString()+"\",\n"+
                "\"loginName\":\""+globalVariable.getLoginName().toString()+"\",\n"+
                "\"uldDestination\":\""+etBuildDestination.getText().toString()+"\",\n"+
                "\"location\":\"\",\n"+
                "\"isAssign\":\""+"Y"+"\",\n"+
                "\"tokenNumber\":\""+globalVariable.getToken()+"\"\n"+
                "}";
        try{
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this))
            {
                new RetriveAssignDetails().execute(url, Params);
            } else {
                Toast.makeText(ActivityBuild.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * The keyboard is hidden before the list request is sent.
     */
    private void searchMethodCall(View view) {
        hideKeyboard();
        String flightDateSpiceFormated;
        // Uses the same date conversion, flight number concatenation and cart field as assign and
        // unassign, so the list always describes the cart those requests change.
        flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
        url = C_URL+"ListAssignAWBToCartOrULD";
        Params = "{\n"
                + "\"stationCode\":\"" + globalVariable.getDefaultOrigin()+ "\",\n"
                + "\"flightNo\":\"" + etBuildAirlineCode.getText().toString() + etBuildFlightNo.getText().toString() + "\",\n"
                + "\"flightDate\":\"" + flightDateSpiceFormated + "\",\n"
                + "\"cartOrUldNumber\":\"" + etBuild_uldorcartno.getText().toString() + "\",\n"
                + "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" + "}";
        try
        {
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this))
            {
                // The list is emptied, and the adapter notified, before the request, so stale rows
                // vanish while it runs; without network the old rows stay.
                array_build.clear();
                if (adapter_build != null)
                {
                    adapter_build.notifyDataSetChanged();
                }
                new RetriveListAssignAWBToCartOrULDDetails().execute(url, Params);
            }
            else
            {
                Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Loads the cart's contents for the searched flight: the destination from Table, the AWB rows
     * from Table1 and the stored scale weight from Table2. It runs after search and after every
     * assign and unassign.
     */
    private class RetriveListAssignAWBToCartOrULDDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (result != null) {
                    JSONObject jObject1 = new JSONObject(result);
                    strValue = jObject1.getString("d");
                    strValue = strValue.replace("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replaceAll(":RESULT_END", "");
                    JSONObject mainObject  =(JSONObject)new JSONTokener(strValue).nextValue();
                    JSONArray jArray;

                    // Both contains checks look for the key name anywhere in the text of the whole
                    // serialized object.
                    if(mainObject.toString().contains("Table")) {
                        jArray = mainObject.getJSONArray("Table");

                        if(jArray.length()>0)
                        {
                            JSONObject json_data = jArray.getJSONObject(0);
                            // Stored in destination; the visible destination field is set further
                            // down from the same value.
                            destination = json_data.getString("FlightDestination");
                        }
                    }
                    if(mainObject.toString().contains("tblResult")) {
                        jArray = mainObject.getJSONArray("tblResult");

                        if(jArray.length()>0)
                        {
                            JSONObject json_data = jArray.getJSONObject(0);
                            String errorCode=json_data.getString("ErrorCode").toString();
                            // ErrorCode 1 ends the handler before any focus, list or field
                            // changes. Its ErrorDesc is toasted unless it is empty or the text
                            // null.
                            if (errorCode.equals("1"))
                            {
                                if (json_data.getString("ErrorDesc").toString().isEmpty() || json_data.getString("ErrorDesc").toString().equals("null"))
                                {
                                }
                                else
                                {
                                    Toast.makeText(ActivityBuild.this, "" + json_data.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                        }
                    }
                    // Focus moves from the cart field to an emptied AWB number field, ready for
                    // the first scan.
                    etBuild_uldorcartno.clearFocus();
                    etBuild_inputawbnumber.setText("");
                    etBuild_inputawbnumber.setSelected(true);
                    etBuild_inputawbnumber.requestFocus();
                    JSONObject json_data;
                    // From here Table, Table1 and Table2 are all required. A missing key, or an
                    // empty Table array, throws JSONException, which is caught and leaves the rest
                    // of the screen unchanged.
                    JSONArray jsnobject = mainObject.getJSONArray("Table");
                    json_data = jsnobject.getJSONObject(0);

                    // An empty or "null" destination leaves the field with the blank value set
                    // when search was tapped.
                    if (json_data.getString("FlightDestination").toString().equals("") || json_data.getString("FlightDestination").toString().equals("null")){
                    }else { etBuildDestination.setText(json_data.getString("FlightDestination")); }

                    JSONArray jsnobjectTable1 = mainObject.getJSONArray("Table1");
                    // Rows are rebuilt from scratch and each starts checked, so tapping unassign
                    // right away would send every row.
                    array_build.clear();
                    if (jsnobjectTable1.length() > 0) {
                        for (int i = 0; i < jsnobjectTable1.length(); i++)
                        {
                            JSONObject jObject =jsnobjectTable1.getJSONObject(i);
                            BuilduldModel builduldModel = new BuilduldModel();
                            builduldModel.setAWBNo(jObject.getString("AWBNo"));
                            builduldModel.setPieces(jObject.getString("Pieces"));
                            builduldModel.setGWeight(jObject.getString("GWeight"));
                            builduldModel.setIsUld(jObject.getString("isULD"));
                           // for scale weight
                            isUldFlgForScale =jObject.getString("isULD");
                            builduldModel.setChecked(true);
                            array_build.add(builduldModel);
                        }
                        try{
                            // A fresh adapter is built for each load, wrapping the same
                            // array_build list.
                            adapter_build=new BuildAdapter(ActivityBuild.this,array_build,mListviewClick);
                            lstvw_build.setAdapter(adapter_build);
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                    // Table2's first ScaleWeight is shown with two decimals, so 1234.5 becomes
                    // 1234.50. DecimalFormat built from a pattern alone uses the default locale's
                    // symbols, so the decimal separator follows the device.
                    JSONArray jsnobject_arr_scale = mainObject.getJSONArray("Table2");
                    if (jsnobject_arr_scale.length() > 0)
                    {
                        JSONObject Json_data = jsnobject_arr_scale.getJSONObject(0);
                        if (Json_data.getString("ScaleWeight").toString().equals("") || Json_data.getString("ScaleWeight").toString().equals("null")){
                        }else
                        {
                            DecimalFormat df2 = new DecimalFormat("0.00");
                            double Rweight = Double.parseDouble(Json_data.getString("ScaleWeight"));
                            etBuild_scalewt.setText(""+df2.format(Rweight));
                        }
                    }
                    etBuild_inputawbnumber.requestFocus();
                }
                else {
                    Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityBuild.this, null, null);
            ProgressBar pb = new ProgressBar(ActivityBuild.this, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(pb);
            Progress.setCancelable(false);
            Progress.show();
        }
        @Override
        protected String doInBackground(String... uri) {
            OkHTTPHandler sh = new OkHTTPHandler();
            String jsonStr = sh.getJSONResponse(url, Params);
            return jsonStr;
        }
    }

    /**
     * After an assign, shows the result, updates the scale weight from Table's Slak, clears the
     * AWB inputs and reloads the list for the same cart.
     */
    private class RetriveAssignDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (result != null) {
                    JSONObject jObject1 = new JSONObject(result);
                    strValue = jObject1.getString("d");
                    strValue = strValue.replace("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replaceAll(":RESULT_END", "");
                    JSONObject jsnobject =(JSONObject)new JSONTokener(strValue).nextValue();
                    JSONArray jArrayTable_scaleWt = null;
                    JSONArray jsnobject_arr_errDesc;
                    // Table is optional here, unlike tblResult, which the next line requires and
                    // which throws JSONException when absent.
                    if(jsnobject.has("Table")){jArrayTable_scaleWt = jsnobject.getJSONArray("Table");}
                     jsnobject_arr_errDesc = jsnobject.getJSONArray("tblResult");
                    if (jsnobject.toString().contains("tblResult"))
                    {
                        jsnobject_arr_errDesc = jsnobject.getJSONArray("tblResult");
                        if (jsnobject_arr_errDesc.length()>0)
                        {
                            JSONObject jArrayError = jsnobject_arr_errDesc.getJSONObject(0);
                            String ErrorCode=jArrayError.getString("ErrorCode").toString();
                            // ErrorCode 1 stops before the inputs are cleared, so the typed AWB
                            // number, pieces and weight stay and can be corrected and sent again.
                            if (ErrorCode.equalsIgnoreCase("1"))
                            {
                                Toast.makeText(ActivityBuild.this, "" + jArrayError.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                               return;
                            }
                            else
                            {
                                Toast.makeText(ActivityBuild.this, "" + jArrayError.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // A reply without Table leaves the scale weight as it is and still reaches
                    // the clearing and the refresh below.
                    if (jArrayTable_scaleWt != null)
                    {
                        JSONObject json_data = jArrayTable_scaleWt.getJSONObject(0);
                        // Slak comes from the first Table row; an empty Table array makes
                        // getJSONObject(0) throw JSONException, which skips the clearing and the
                        // refresh.
                        etBuild_scalewt.setText(json_data.getString("Slak"));
                    }
                    // getting json task error
                    jsnobject_arr_errDesc = jsnobject.getJSONArray("tblResult");
                    JSONObject jArrayError = jsnobject_arr_errDesc.getJSONObject(0);
                    Toast.makeText(ActivityBuild.this, "" + jArrayError.getString("ErrorDesc"), Toast.LENGTH_LONG).show();

                    try
                    {
                        if (etBuild_inputawbnumber.getText().toString().trim().equalsIgnoreCase("") || etBuild_inputpcs.getText().toString().equalsIgnoreCase(""))
                        {
                            for (int i = 0; i < array_build.size(); i++) {
                                array_build.get(i).isChecked();
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // Only the per-AWB inputs are cleared; the header fields keep the searched
                    // flight and cart for the refresh below.
                    clearFileds();

                    String flightDateSpiceFormated;
                    flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
                    url = C_URL+"ListAssignAWBToCartOrULD";
                    // Rebuilt from the still-locked header fields, so this body matches the one
                    // that search sent.
                    Params = "{\n"
                            + "\"stationCode\":\"" + globalVariable.getDefaultOrigin()+ "\",\n"
                            + "\"flightNo\":\"" + etBuildAirlineCode.getText().toString() + etBuildFlightNo.getText().toString() + "\",\n"
                            + "\"flightDate\":\"" + flightDateSpiceFormated + "\",\n"
                            + "\"cartOrUldNumber\":\"" + etBuild_uldorcartno.getText().toString() + "\",\n"
                            + "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" + "}";

                    try{
                        if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this))
                        {
                            // The list is emptied and a new adapter is set before the reload, so
                            // the old rows disappear while the request runs.
                            array_build.clear();    lstvw_build = (ListView) findViewById(R.id.listView_build);
                            adapter_build = new BuildAdapter(ActivityBuild.this,array_build,mListviewClick);
                            array_build.clear();
                            adapter_build.notifyDataSetChanged();
                            lstvw_build.setAdapter(adapter_build);
                            new RetriveListAssignAWBToCartOrULDDetails().execute(url, Params);
                        }
                        else
                        {
                            Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityBuild.this, null, null);
            ProgressBar pb = new ProgressBar(ActivityBuild.this, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(pb);
            Progress.setCancelable(false);
            Progress.show();
        }
        @Override
        protected String doInBackground(String... uri) {
            OkHTTPHandler sh = new OkHTTPHandler();
            String jsonStr = sh.getJSONResponse(url, Params);

            return jsonStr;
        }
    }
    /**
     * Clears only the per-AWB inputs; the header fields, scale weight and list stay as they are.
     */
    private void clearFileds()
    {
        etBuild_inputawbnumber.setText("");
        etBuild_inputpcs.setText("");
        etBuild_inputwt.setText("");

    }

    /**
     * After an unassign, shows the result, clears the inputs and reloads the list. The Slak
     * written from Table1 is blanked a few lines later, so the scale weight field ends up with
     * Table2's ScaleWeight from the reload, or stays empty if the reload has none.
     */
    private class RetriveUnassignDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (result != null) {
                    JSONObject jObject1 = new JSONObject(result);
                    strValue = jObject1.getString("d");
                    strValue = strValue.replace("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replaceAll(":RESULT_END", "");
                    JSONObject jsnobject =(JSONObject)new JSONTokener(strValue).nextValue();
                    // Table1
                    JSONArray jArrayTable_scaleWt = jsnobject.getJSONArray("Table1");
                    JSONArray jArrayErrorDesc = jsnobject.getJSONArray("tblResult");
                    JSONObject json_datas = jArrayTable_scaleWt.getJSONObject(0);
                    etBuild_scalewt.setText(json_datas.getString("Slak"));
                    // getting json task error
                    JSONObject jArrayError = jArrayErrorDesc.getJSONObject(0);
                    Toast.makeText(ActivityBuild.this, "" + jArrayError.getString("ErrorDesc"), Toast.LENGTH_LONG).show();

                    for (int i=0;i< array_build.size();i++) {
                        if (array_build.get(i).isChecked()){
                            String str ="";
                            String word_array[] = array_build.get(i).getAWBNo().split("-");
                            String   str2 =word_array[1];
                        }
                    }
                    // The weight input is not cleared here, unlike after an assign.
                    etBuild_inputawbnumber.setText("");
                    etBuild_inputpcs.setText("");
                    etBuild_scalewt.setText("");
                    String flightDateSpiceFormated;
                    flightDateSpiceFormated=Utility.getSpiceDate(etBuildFlightDate.getText().toString().trim());
                    url = C_URL+"ListAssignAWBToCartOrULD";
                    // The same body as the search request, so the reload shows the cart that was
                    // just changed.
                    Params = "{\n"
                            + "\"stationCode\":\"" + globalVariable.getDefaultOrigin()+ "\",\n"
                            + "\"flightNo\":\"" + etBuildAirlineCode.getText().toString() + etBuildFlightNo.getText().toString() + "\",\n"
                            + "\"flightDate\":\"" + flightDateSpiceFormated + "\",\n"
                            + "\"cartOrUldNumber\":\"" + etBuild_uldorcartno.getText().toString() + "\",\n"
                            + "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" + "}";

                    try{
                        if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityBuild.this))
                        {
                            // Emptied, and a fresh adapter set, before the reload so the
                            // unassigned rows disappear right away.
                            array_build.clear();
                            ArrayList<BuilduldModel> mArray_build =new ArrayList<BuilduldModel>();
                            lstvw_build = (ListView) findViewById(R.id.listView_build);
                            adapter_build = new BuildAdapter(ActivityBuild.this,array_build,mListviewClick);
                            array_build.clear();
                            adapter_build.notifyDataSetChanged();
                            lstvw_build.setAdapter(adapter_build);
                            new RetriveListAssignAWBToCartOrULDDetails().execute(url, Params);
                        }
                        else
                        {
                            Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityBuild.this, null, null);
            ProgressBar pb = new ProgressBar(ActivityBuild.this, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(pb);
            Progress.setCancelable(false);
            Progress.show();
        }
        @Override
        protected String doInBackground(String... uri) {
            OkHTTPHandler sh = new OkHTTPHandler();
            String jsonStr = sh.getJSONResponse(url, Params);
            return jsonStr;
        }
    }

    /**
     * Prefills pieces and weight for the scanned AWB from the first Table row, or locks both at
     * zero when the server returns an ErrorMsg.
     */
    private class RetriveGetRemainingPcsAndWeightDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            Progress.dismiss();
            try {
                if (result != null) {
                    Progress.dismiss();

                    JSONObject jObject1 = new JSONObject(result);
                    strValue = jObject1.getString("d");
                    strValue = strValue.replace("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replaceAll(":RESULT_END", "");
                    JSONTokener tokener = new JSONTokener(strValue);
                    JSONObject mainObject = (JSONObject) tokener.nextValue();
                    JSONArray jArray;
                    JSONObject json_data;
                    jArray = mainObject.getJSONArray("Table");
                    if (jArray.length() > 0) {
                        json_data = jArray.getJSONObject(0);
                        // A non-empty ErrorMsg sets pieces and weight to 0, disables both fields
                        // and toasts the message; nothing further is read.
                        if(!json_data.getString("ErrorMsg").toString().equalsIgnoreCase(""))
                            {
                            etBuild_inputpcs.setText("0");
                            etBuild_inputwt.setText("0");
                            etBuild_inputpcs.setEnabled(false);
                            etBuild_inputwt.setEnabled(false);
                        Toast.makeText(ActivityBuild.this,"" + json_data.getString("ErrorMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    } else
                    {
                        // An empty or "null" RemainingPcs leaves the pieces field empty, as the
                        // scan watcher cleared it before the request.
                        if (json_data.getString("RemainingPcs").toString().equals("") || json_data.getString("RemainingPcs").toString().equals("null")) {
                        }
                        else
                            {
                            etBuild_inputpcs.setText(json_data.getString("RemainingPcs"));
                        }
                        etBuild_inputpcs.setEnabled(true);
                        etBuild_inputpcs.setFocusable(true);
                        etBuild_inputpcs.setClickable(true);
                        etBuild_inputpcs.setClickable(true);
                        etBuild_inputpcs.setCursorVisible(true);
                        etBuild_inputpcs.setFocusableInTouchMode(true);

                        // Only the exact text 0 disables the pieces field; a value written
                        // differently, such as 0.0, leaves it editable.
                        if (json_data.getString("RemainingPcs").equalsIgnoreCase("0"))
                        {
                            etBuild_inputpcs.setEnabled(false);
                        }
                        // A missing RemainingWt leaves the weight field empty, as it was cleared
                        // before the request, and still editable.
                        if (json_data.getString("RemainingWt").toString().equals("") || json_data.getString("RemainingWt").toString().equals("null"))
                        {
                            etBuild_inputpcs.setClickable(true);
                            etBuild_inputpcs.setCursorVisible(true);
                            etBuild_inputpcs.setFocusable(true);

                            etBuild_inputwt.setClickable(true);
                            etBuild_inputwt.setCursorVisible(true);
                            etBuild_inputwt.setFocusable(true);
                            etBuild_inputwt.setFocusable(true);
                        }
                        else {
                            // The remaining weight is shown with two decimals, so 40.5 becomes
                            // 40.50; as before, the separator follows the default locale.
                            DecimalFormat df2 = new DecimalFormat("0.00");
                            double Rweight = Double.parseDouble(json_data.getString("RemainingWt"));
                            etBuild_inputwt.setText(df2.format(Rweight));
                            etBuild_inputwt.setClickable(true);
                            etBuild_inputwt.setEnabled(true);
                            etBuild_inputwt.setFocusable(true);
                            etBuild_inputwt.setFocusableInTouchMode(true);
                            etBuild_inputwt.setCursorVisible(true);
                            etBuild_inputpcs.setClickable(true);
                            etBuild_inputpcs.setCursorVisible(true);
                            etBuild_inputwt.setClickable(true);
                            etBuild_inputwt.setCursorVisible(true);
                            etBuild_inputwt.setFocusable(true);
                            // As with pieces, only the exact text 0 disables the weight field.
                            if (json_data.getString("RemainingWt").equalsIgnoreCase("0"))
                            {
                                etBuild_inputwt.setEnabled(false);
                            }
                        }
                    }
                    }
                }
                else {
                    Toast.makeText(ActivityBuild.this, ""+getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }catch (Exception ex) {ex.printStackTrace();}
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityBuild.this, null, null);
            ProgressBar pb = new ProgressBar(ActivityBuild.this, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(pb);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            OkHTTPHandler sh = new OkHTTPHandler();
            String jsonStr = sh.getJSONResponse(url, Params);
            return jsonStr;
        }

    }

    /**
     * Opens on today's date each time, not on the date already in the field. The chosen date is
     * written back in the GlobalClass pattern with Locale.US.
     */
    private void setDatePIckerData()
    {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.YEAR,year);;
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel();
            }
            private void updateLabel() {
                String myFormat = globalVariable.getDateFormat();
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                etBuildFlightDate.setText(sdf.format(myCalendar.getTime()));
            }

        };
        // Runs before the dialog is shown so the date field stops calling up the keyboard when
        // tapped.
        hideKeyBoard();

        new DatePickerDialog(ActivityBuild.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Passed to every BuildAdapter; its sendClick is empty, so row events reported through it
     * trigger no action on this screen.
     */
    ListviewClick mListviewClick = new ListviewClick() {
        @Override
        public void sendClick() {

        }
    };

    private void hideKeyBoard() {
        // TYPE_NULL stops the date field from opening the keyboard when tapped. toggleSoftInput
        // then flips the current keyboard state rather than hiding it outright.
        etBuildFlightDate.setInputType(InputType.TYPE_NULL);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    // formats the weight without decimal places

    String roundTwoDecimals(String d2) {
        // Rounds twice: first with DecimalFormat #.##, then to a whole number with %.0f, which
        // rounds half up. For example, 12.5 gives 12.5 and then 13, and 7.499 gives 7.5 and then
        // 8. Text that is not a number throws NumberFormatException here.
        Double d1 =Double.valueOf(d2);
        // Locale.US symbols keep the period as the decimal separator, so Double.valueOf can parse
        // the intermediate text on any device.
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        return String.format(Locale.US, "%.0f", Double.valueOf(twoDForm.format(d1))).toString();
    }
}
