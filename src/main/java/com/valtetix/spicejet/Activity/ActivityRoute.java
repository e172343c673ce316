/*
 * Implements a route lookup screen. Origin and destination airports are chosen with autocomplete
 * from the local airport table, and a flight date is chosen from a picker. Two web calls follow:
 * RetrieveSegmentDataFlight fetches the route segments for the origin, destination and date, and
 * RetrieveRouteData then fetches the flights for the chosen segment and shows them in an
 * expandable list grouped by route id. A route lookup needs a segment in the segment field, and
 * any date change clears that field, so the segment search has to run again after each date
 * change. Both tasks share the url, Params, json, strValue and Progress fields. Both read the
 * service reply as a "d" string split on the RESPONSE_START:, :RESPONSE_ENDRESULT_START: and
 * :RESULT_END markers.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetix.spicejet.Adapter.AdapterRouteDestinationSchedule;
import com.valtetix.spicejet.Adapter.AdapterRouteList;
import com.valtetix.spicejet.Adapter.AdapterRouteOriginSchedule;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AgentFields;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.route.RouteResponseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityRoute extends Activity implements View.OnClickListener {
private GlobalClass globalVariable;
    /**
     * strsessionID is read once in onCreate. strDateFormat is the SimpleDateFormat pattern used
     * for both the initial date text and every date picked later.
     */
    private String strsessionID,strDateFormat;
    private String strAirlineCode;

    private AdapterRouteOriginSchedule mAdapterOrigin;
    private AdapterRouteDestinationSchedule mAdapterDestination;
    private AdapterRouteList mAdapterRouteList;
    private ArrayAdapter<String> adapterProduct;
    private JSONObject json;
    private AutoCompleteTextView mEdtOrigin, mEdtDestn,mTvShowFlight;
    private EditText mEdtFlightDate;
    private ExpandableListView mListView;

    /**
     * Both AsyncTasks read url and Params from these fields, not from their execute() arguments,
     * so a task sends whichever request was built most recently.
     */
    private String url, Params, strValue;
    /**
     * One dialog reference is shared by both tasks; each onPreExecute replaces it and each
     * onPostExecute dismisses the current one.
     */
    private ProgressDialog Progress;
    private AlertDialogManager alert = new AlertDialogManager();
    private String C_URL = "https://aircargo.example/webservices/SKMobilityWS.asmx/";
    private AllErrors alErr = new AllErrors();
    private ArrayList<StringBuilder> strArr = new ArrayList<StringBuilder>();
    private ArrayList<AgentFields> objAgentField;
    /**
     * arraySegent holds the "ExpRoute" strings of the last segment search. The popup adapter in
     * setSegmentData wraps this same list, which is why other code clears it in place instead of
     * assigning a new list.
     */
    private ArrayList<String> listDataHeader,arraySegent;
    /**
     * listDataChild maps each route id, as a string, to that route's legs. A duplicate id keeps
     * only the later list, while listDataHeader lists the id twice.
     */
    private HashMap<String, ArrayList<Route>> listDataChild;
    private ArrayList<Route> listData;

    boolean isSegDropShow=false;

    /**
     * myCalendar starts at the creation time and then keeps the last picked date, so the picker
     * reopens at that date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Applies the picked year, month and day to myCalendar, leaving its time of day unchanged, and
     * then refreshes the date field.
     */
    DatePickerDialog.OnDateSetListener selecteddate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

        // Refuses past dates by showing today instead. For example, if today is the 10th and the
        // 8th is picked, the field shows the 10th while myCalendar stays on the 8th, so the next
        // picker opens at the 8th. Picking today also takes the first branch because myCalendar's
        // time of day is earlier than now, but it shows the same date. Either branch discards the
        // previous segment results, since they belonged to the old date.
        private void updateLabel() {
            String myFormat = strDateFormat;
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            if (myCalendar.before(Calendar.getInstance())) {
                mEdtFlightDate.setText(sdf.format(Calendar.getInstance().getTime()));
                objAgentField = new ArrayList<AgentFields>();
                arraySegent.clear();
                mTvShowFlight.setText("");
            } else {

                objAgentField = new ArrayList<AgentFields>();
                arraySegent.clear();
                mTvShowFlight.setText("");
                mEdtFlightDate.setText(sdf.format(myCalendar.getTime()));
            }
            // The route list is hidden because its flights were fetched for the old date and
            // segment.
            mListView.setVisibility(View.GONE);
        }
    };

    private static final String TAG = ActivityRoute.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // Reports this screen to the application's tracking before any view setup.
        GlobalClass.getInstance().trackScreenView("Route Page");

        // An exception anywhere in this block is swallowed and ends setup early, leaving every
        // later step undone, including the click listeners.
        try {
            TextView txtOrigin = (TextView) findViewById(R.id.txtRouteOrigin);
            TextView txtDestn = (TextView) findViewById(R.id.txtRouteDestn);
            TextView txtFlightDate = (TextView) findViewById(R.id.txtRouteFlightDate);
            TextView txtEdtShowFlight = (TextView) findViewById(R.id.txtSegment);

            ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
            ImageView imgMenu = (ImageView) findViewById(R.id.imgMenu);

            Button btnRoute = (Button) findViewById(R.id.btnRoute);
            mTvShowFlight=(AutoCompleteTextView)findViewById(R.id.edtShowFlightSeg);
            ImageButton imgSearchSegment=(ImageButton)findViewById(R.id.imgSearchSegments);

            mEdtOrigin = (AutoCompleteTextView) findViewById(R.id.edtRouteOrigin);
            mEdtDestn = (AutoCompleteTextView) findViewById(R.id.edtRouteDestn);
            mEdtFlightDate = (EditText) findViewById(R.id.btnFlightDate);
            mListView = (ExpandableListView) findViewById(R.id.listRoute);
            globalVariable = (GlobalClass) getApplicationContext();
            globalVariable.getWebServiceUrl();
            globalVariable.getAwbPrefix();
            String strFontFilePath = globalVariable.getFontFilePath();
            String strDefaultOrigin = globalVariable.getDefaultOrigin();
            globalVariable.getLoginName();
            strsessionID = globalVariable.getSessionID();
            globalVariable.getGuestLogin();
            strAirlineCode = globalVariable.getAirlineCode();
            strDateFormat = globalVariable.getDateFormat();


            // Each call builds a separate Typeface from the same asset path read from GlobalClass.
            txtOrigin.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            txtDestn.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            txtFlightDate.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            txtEdtShowFlight.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            mEdtOrigin.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            mEdtDestn.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            mEdtFlightDate.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));
            mTvShowFlight.setTypeface(Typeface.createFromAsset(getAssets(),
                    strFontFilePath));

            // The default origin is set before addAirportLocations attaches the text watcher, so
            // it doesn't trigger filtering or open the dropdown.
            mEdtOrigin.setText(strDefaultOrigin);
            mEdtOrigin.clearFocus();

            // The initial date uses the same pattern as updateLabel, so the field has one format
            // whether the user picked a date or not.
            SimpleDateFormat sdfrDate = new SimpleDateFormat(strDateFormat, Locale.US);
            String currentDates = sdfrDate.format(new Date());
            mEdtFlightDate.setText(currentDates);

            // arraySegent must exist before any date is picked, because updateLabel calls clear()
            // on it.
            objAgentField = new ArrayList<AgentFields>();
            arraySegent= new ArrayList<String>();
            addAirportLocations();

            // The date EditText opens the picker on click rather than taking typed input.
            mEdtFlightDate.setOnClickListener(this);
            imgSearchSegment.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            btnRoute.setOnClickListener(this);
        } catch (Exception e){}
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Loads every row of tblAirportMaster and joins columns 1 and 2 with a comma for the
     * suggestions. For example, a row with "ABC" and "Name" becomes "ABC,Name", and OriginClicked
     * or DestinationClicked later keep only "ABC". A row with fewer than three columns throws
     * here; the outer catch then swallows it and no adapters or listeners get attached.
     */
    private void addAirportLocations() {
        try {
            ArrayList<String[]> oRespizeList;
            DBHelper dbHelper = new DBHelper(getApplicationContext());
            oRespizeList = dbHelper.SelectValues("tblAirportMaster", "");

            ArrayList<String> sStationList = new ArrayList<String>();
            for (int i = 0; i < oRespizeList.size(); i++) {
                String temp[] = (String[]) oRespizeList.get(i);
                sStationList.add(temp[1].toString()+","+temp[2].toString());
            }

            mAdapterOrigin = new AdapterRouteOriginSchedule(this, sStationList);
            // With a threshold of 1, suggestions start after one character.
            mEdtOrigin.setThreshold(1);
            mEdtOrigin.setAdapter(mAdapterOrigin);
            mEdtOrigin.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The dropdown spans the full screen width, not just the field's width.
            mEdtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            mAdapterDestination = new AdapterRouteDestinationSchedule(this, sStationList);
            mEdtDestn.setThreshold(1);
            mEdtDestn.setAdapter(mAdapterDestination);
            mEdtDestn.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            mEdtDestn.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

            // Opens the full suggestion list as soon as the field gains focus, before anything is
            // typed.
            mEdtOrigin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEdtOrigin.showDropDown();
                    } else {
                        mEdtOrigin.dismissDropDown();
                    }
                }
            });
            mEdtDestn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEdtDestn.showDropDown();
                    } else {
                        mEdtDestn.dismissDropDown();
                    }
                }
            });

            // force upper case and keep the suggestions open while typing
            mEdtOrigin.addTextChangedListener(new TextWatcher() {
                // setText on lowercase input fires this watcher again with the uppercased text,
                // which is then unchanged, so the nesting stops after one level. For example,
                // typing "a" calls setText("A"), and the inner call filters on "A". setSelection
                // puts the cursor back at the end, because setText moves it.
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    String str= text.toString();
                    if(!str.equals(str.toUpperCase()))
                    {
                        str = str.toUpperCase();
                        mEdtOrigin.setText(str);
                    }mEdtOrigin.setSelection(mEdtOrigin.getText().length());
                    mAdapterOrigin.getFilter().filter(str);
                    mEdtOrigin.showDropDown();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mEdtDestn.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    String str= text.toString();
                    // Works the same way as the origin watcher: uppercase through one nested call,
                    // move the cursor to the end, filter, then show the list.
                    if(!str.equals(str.toUpperCase()))
                    {
                        str = str.toUpperCase();
                        mEdtDestn.setText(str);
                    }
                    mEdtDestn.setSelection(mEdtDestn.getText().length());
                    mAdapterDestination.getFilter().filter(str);
                    mEdtDestn.showDropDown();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e){}
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. btnFlightDate is the id of the date EditText, not of a Button.
        switch (view.getId())
        {
            case R.id.btnFlightDate:
                openCalender();
                break;
            case R.id.imgBack:
                try {
                    finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.imgMenu:
                finish();
                break;
            case R.id.btnRoute:

                getRouteDetails();
                break;
            case R.id.imgSearchSegments:

                sendSearchSegmentCall();
                break;
            default:
                break;
        }
    }

    /**
     * Checks only that origin and destination are non-blank after trimming. The date and the
     * network are not checked before the segment request.
     */
    private void sendSearchSegmentCall() {

        if (mEdtOrigin.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(ActivityRoute.this, "Please enter Origin.", Toast.LENGTH_SHORT).show();
            return;
        }else if (mEdtDestn.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(ActivityRoute.this, "Please enter Destination.", Toast.LENGTH_SHORT).show();
            return;
        }else {
            getSegmentDataFirst();
        }
    }

    private void getSegmentDataFirst() {
        try {
            GlobalClass globalVariable = (GlobalClass) getApplicationContext();
            // The displayed date passes through Utility.getSpiceDate before it goes into the
            // request.
            String FlightDate = Utility.getSpiceDate(mEdtFlightDate.getText().toString().trim());
            url = C_URL + "GetFlightRoutesSegments";
            // The JSON body is built by concatenating strings. Origin and destination go in as
            // typed, without trimming, together with the session id and token from GlobalClass.
            Params = "{\"Origin\":\""
                    + mEdtOrigin.getText().toString()
                    + "\",\"Destination\":\""
                    + mEdtDestn.getText().toString()
                    + "\",\"FlightDate\":\""
                    + FlightDate
                    + "\",\"sessionId\":\""
                    + globalVariable.getSessionID()
                    + "\",\"TokenNumber\":\""
                    + globalVariable.getToken() + "\"}";
            Log.d(TAG, "Url :: "+url);

            // The array passed to execute is not used, because doInBackground reads the url and
            // Params fields.
            new RetrieveSegmentDataFlight().execute(new String[]{url , Params});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RetrieveSegmentDataFlight extends AsyncTask<String, Void , JSONObject> {

        @Override
        protected void onPreExecute() {
            // This dialog can't be cancelled, so the user waits for the segment reply.
            Progress = new ProgressDialog(ActivityRoute.this);
            Progress.setMessage("Getting Segment Details.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jParser = new JSONParse();

            // The reply is stored in the json field and also returned to onPostExecute.
            json = jParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {

                if (json == null) {
                    alert.showAlertDialog(ActivityRoute.this, getResources().getString(R.string.ErrorCode),getResources().getString(R.string.FDF));
                } else {
                    strValue = json.getString("d");
                    if(strValue.length() == 0) {
                        alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                        return;
                    } else {
                        String[] splitValue = strValue.split(":");
                        if(splitValue.length<2)
                        {
                            alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                            return;
                        }
                        if(splitValue[1].length() == 0) {
                            alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                            return;
                        }
                        // UNKNOWN_ERROR ends silently here, with no alert, unlike the same case in
                        // RetrieveRouteData.
                        if (splitValue[1].contains("UNKNOWN_ERROR")) {
                            return;
                        }
                        // Token and session failures show a dialog that can't be dismissed by
                        // touching outside it. Its OK button restarts at SplashScreenActivity with
                        // CLEAR_TOP and NEW_TASK and finishes this screen.
                        if (splitValue[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                ||splitValue[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || splitValue[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                ||splitValue[1].contains("CLIENT_AUTH_FAILED"))
                        {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ActivityRoute.this).create();
                            alertDialog.setTitle("");
                            alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(ActivityRoute.this, SplashScreenActivity.class);
                                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                            return;
                        }

                        if (!strValue.equals("") && !strValue.equals(null)) {

                            // Splits the reply into the status part and the result part, then
                            // strips the leading and trailing markers. If the middle marker is
                            // missing, there is no index 1, and the exception is caught below
                            // without an alert.
                            String[] splitResStatus = strValue.split(":RESPONSE_ENDRESULT_START:");
                            splitResStatus[0] = splitResStatus[0].replaceFirst("RESPONSE_START:","");
                            splitResStatus[1] = splitResStatus[1].replace(":RESULT_END","");

                            // A "false" from alErr.GotError is treated as success; any other
                            // return value becomes the alert message.
                            if(alErr.GotError(splitResStatus[0]).equals("false"))
                            {
                                JSONTokener tokener = new JSONTokener(splitResStatus[1]);
                                JSONObject reader = (JSONObject) tokener.nextValue();
                                JSONArray Arr = reader.getJSONArray("Table");

                                Log.e("LoginDetails", Arr.toString());
                                // The old segments are cleared even when the new table is empty.
                                // In that case setSegmentData isn't called, and the segment field
                                // keeps its previous text.
                                objAgentField = new ArrayList<AgentFields>();
                                arraySegent.clear();
                                if (Arr.length() > 0) {
                                    for (int i = 0; i < Arr.length(); i++) {

                                        JSONObject c = Arr.getJSONObject(i);

                                        // Each row contributes its ExpRoute string, in table
                                        // order.
                                        arraySegent.add(c.getString("ExpRoute"));
                                    }
                                    setSegmentData();
                                }
                            }
                            else
                                alert.showAlertDialog(ActivityRoute.this, getResources().getString(R.string.ErrorCode), alErr.GotError(splitResStatus[0]));
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops at the first failing check, in this order: empty origin or destination, identical origin and
     * destination, empty date, no segment, no network. Only then does it post the chosen segment
     * and date.
     */
    private void getRouteDetails() {
        try {
            // These checks use the untrimmed text, so a field holding only spaces passes here,
            // whereas sendSearchSegmentCall trims.
            if (mEdtOrigin.getText().toString().equals("")
                    || mEdtDestn.getText().toString().equals("")) {
                alert.showAlertDialog(ActivityRoute.this, getResources()
                                .getString(R.string.MsgTitle),
                        "Origin/Destination is required.");
                return;
            } else if (mEdtOrigin.getText().toString()
                    .equals(mEdtDestn.getText().toString())) {
                alert.showAlertDialog(ActivityRoute.this, getResources()
                                .getString(R.string.MsgTitle),
                        getResources().getString(R.string.OrginDestPop));
                return;
            } else if (mEdtFlightDate.getText().toString().equals("")) {

                alert.showAlertDialog(ActivityRoute.this, getResources()
                                .getString(R.string.MsgTitle),
                        getResources().getString(R.string.FlightDateReq));
                return;
            } else if (mTvShowFlight.getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(ActivityRoute.this,"Please enter Flight Segment.",Toast.LENGTH_SHORT).show();
                return;
            }else if (!isNetworkAvailable()) {

                alert.showAlertDialog(ActivityRoute.this,
                        "Internet Connection Error",
                        getResources().getString(R.string.NoInternet));
                return;
            } else {

                try {

                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    String FlightDate = Utility.getSpiceDate(mEdtFlightDate.getText().toString().trim());
                    url = C_URL + "GetFlightForRoutesSegment";
                    // When ManagerService.IsLogoutAccess is set, the literal "Guest" replaces the
                    // stored session id. Origin and destination are not sent; only the segment
                    // text and the date are.
                    if (ManagerService.IsLogoutAccess) {

                        Params = "{\"sessionId\":\""
                                + "Guest"
                                + "\",\"Route\":\""
                                + mTvShowFlight.getText()
                                .toString()
                                + "\",\"RouteDate\":\""
                                + FlightDate
                                + "\",\"TokenNumber\":\""
                                + globalVariable.getToken()
                                + "\"}";
                    } else {
                        Params = "{\"sessionId\":\""
                                + strsessionID
                                + "\",\"Route\":\""
                                + mTvShowFlight.getText()
                                .toString()
                                + "\",\"RouteDate\":\""
                                + FlightDate
                                + "\",\"TokenNumber\":\""
                                + globalVariable.getToken()
                                + "\"}";
                    }

                    // The inputs stay disabled while the request runs. RetrieveRouteData
                    // re-enables them on every exit except the session-expired one, which leaves
                    // them disabled until its dialog restarts the app.
                    mEdtOrigin.setEnabled(false);
                    mEdtDestn.setEnabled(false);
                    mEdtFlightDate.setEnabled(false);
                    Log.d(TAG, "Request Url :: " + url);
                    // The old result list is hidden so it doesn't show while new flights load.
                    mListView.setVisibility(View.GONE);
                    new RetrieveRouteData().execute(new String[]{url,Params});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){}
    }

    private class RetrieveRouteData extends AsyncTask<String, Void, JSONObject> {
        /**
         * These are read when the task is constructed, which happens on the UI thread inside
         * getRouteDetails.
         */
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Progress = new ProgressDialog(ActivityRoute.this);
            Progress.setMessage("Loading Routes.......");
            Progress.setIndeterminate(false);
            // Cancelling this dialog only closes it. The request keeps running, and the inputs
            // stay disabled until onPostExecute.
            Progress.setCancelable(true);
            Progress.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jParser = new JSONParse();

            json = jParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            // A null reply gives an alert and re-enables the inputs, so the user can retry.
            if (json == null) {
                alert.showAlertDialog(ActivityRoute.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
                enableEdittextFields();
            } else {
                try {
                    strValue = json.getString("d");

                    if(strValue.length() == 0){
                        alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                        enableEdittextFields();
                        return;
                    } else {
                        // The same checks as the segment task, except that UNKNOWN_ERROR shows an
                        // alert here.
                        String[] splitValue = strValue.split(":");

                        if(splitValue.length< 2){
                            alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                            enableEdittextFields();
                            return;
                        }

                        if(splitValue[1].length() == 0){
                            alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                            enableEdittextFields();
                            return;
                        }

                        if (splitValue[1].contains("UNKNOWN_ERROR")){
                            alert.showAlertDialog(ActivityRoute.this, "", getResources().getString(R.string.FDF));
                            enableEdittextFields();
                            return;
                        }

                        if (splitValue[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                ||splitValue[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || splitValue[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                ||splitValue[1].contains("CLIENT_AUTH_FAILED"))
                        {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ActivityRoute.this).create();
                            alertDialog.setTitle("");
                            alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(ActivityRoute.this, SplashScreenActivity.class);
                                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                            return;
                        }

                            // Index 0 becomes the status once its leading marker is removed. Index
                            // 1 is read only inside the try below, so a missing middle marker
                            // leaves isValidResult null instead of failing here.
                            String[] splitResStatus = strValue.split(":RESPONSE_ENDRESULT_START:");
                            splitResStatus[0] = splitResStatus[0].replaceFirst("RESPONSE_START:", "");

                            // isValidResult stays null unless the result part contains RESULT_END.
                            String isValidResult = null;
                            try {
                                if (splitResStatus[1].contains("RESULT_END")) {
                                    isValidResult = splitResStatus[1].replace(":RESULT_END", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An empty status means there are no records, and that is reported
                            // before any error-code lookup.
                            if(splitResStatus[0].isEmpty()) {
                                String ErrorCode = getResources().getString(R.string.ErrorCode);
                                String ErrorMessage = getResources().getString(R.string.NoRecordFound);
                                alert.showAlertDialog(ActivityRoute.this, ErrorCode, ErrorMessage);
                                enableEdittextFields();
                                return;
                            }

                            // Any occurrence of "ErrorCode" anywhere in the reply triggers the
                            // RouteAvailable alert and hides the list. Control then falls through
                            // to enableEdittextFields at the end.
                            if (strValue.contains("ErrorCode")) {

                                try {
                                    mListView.setVisibility(View.GONE);

                                    alert.showAlertDialog(ActivityRoute.this, getResources().getString(R.string.ErrorCode),
                                            getResources().getString(R.string.RouteAvailable));

                                } catch (Exception e) {
                                }

                            } else {
                                // A GotError result other than "false" is shown as the alert
                                // message.
                                if (!alErr.GotError(splitResStatus[0]).equals("false")) {
                                    alert.showAlertDialog(ActivityRoute.this, getResources().getString(R.string.ErrorCode), alErr.GotError(splitResStatus[0]));
                                    enableEdittextFields();
                                    return;
                                } else {
                                    try{
                                        strArr = new ArrayList<StringBuilder>();

                                        // fails early when the result has no "Table" array
                                        JSONTokener tokener = new JSONTokener(isValidResult);
                                        final JSONObject reader = (JSONObject) tokener.nextValue();
                                        final JSONArray productsArray = reader.getJSONArray("Table");

                                        Gson gson = new Gson();

                                        String jsonInString =  isValidResult;

                                        // Gson maps the same result string into
                                        // RouteResponseObject. The tokenizer pass above only
                                        // confirms the "Table" array is present. A null or
                                        // unparsable result throws inside this try, which just
                                        // logs it, so the user sees no alert.
                                        RouteResponseObject oresponseobjectalistData = gson.fromJson(jsonInString, RouteResponseObject.class);

                                        // A non-empty table builds and shows the grouped list; an
                                        // empty one gives only a toast.
                                        if(oresponseobjectalistData.getTable().size()>0)
                                        {
                                            setExpendableAdapter(oresponseobjectalistData);
                                            mListView.setVisibility(View.VISIBLE);
                                        }
                                        else
                                            Toast.makeText(ActivityRoute.this,"No route found",Toast.LENGTH_SHORT).show();
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after every path above that doesn't return, including the ErrorCode
                // alert and a JSONException.
                enableEdittextFields();
            }
        }
    }

    /**
     * The connectivity result comes straight from CheckInternet.checkInternetConnection.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(ActivityRoute.this);
        boolean isAvailable = checkInternet.checkInternetConnection();
        return isAvailable;
    }

    /**
     * Keeps only the text before the first comma, so "ABC,Name" becomes "ABC". setText triggers
     * the watcher, which refilters and reopens the dropdown, so dismissDropDown has to come after
     * it.
     */
    public void OriginClicked(String originS) {
        String[] Words = originS.split(",");
        mEdtOrigin.setText(Words[0].toString());
        mEdtOrigin.dismissDropDown();

    }

    /**
     * Does the same for the destination: the code part of the suggestion, then closing the
     * dropdown that setText's watcher reopened.
     */
    public void DestinationClicked(String destinationS) {
        String[] Words = destinationS.split(",");
        mEdtDestn.setText(Words[0].toString());
        mEdtDestn.dismissDropDown();

    }

    /**
     * Hides the keyboard first, then opens the picker at myCalendar's current date. Calendar's
     * zero-based month is what DatePickerDialog expects.
     */
    private void openCalender() {
        InputMethodManager imm = (InputMethodManager) getSystemService(ActivityRoute.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtFlightDate.getWindowToken(), 0);
        DatePickerDialog classicCal = new DatePickerDialog(ActivityRoute.this,selecteddate,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
        classicCal.show();
    }

    /**
     * Builds a new popup on each successful segment search and replaces the segment field's click
     * listener, so only the latest popup is used. The first segment is preselected; the caller
     * only calls this method when at least one segment was added.
     */
    private void setSegmentData(){
        final PopupWindow popupWindow = new PopupWindow(ActivityRoute.this);
        ListView listViewProducts = new ListView(ActivityRoute.this);
        mTvShowFlight.setText("" + arraySegent.get(0));

        // The adapter is backed by arraySegent itself, which is the same list updateLabel and the
        // segment task clear.
        adapterProduct = new ArrayAdapter<String>(ActivityRoute.this,
                android.R.layout.simple_list_item_1, arraySegent);
        listViewProducts.setAdapter(adapterProduct);
        listViewProducts
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> av, View arg1,
                                            int index, long arg3) {
                        // android.R.layout.simple_list_item_1 rows are TextViews, so the clicked
                        // row's text is the segment string.
                        String selectedProduct = ((TextView) arg1).getText()
                                .toString();
                        mTvShowFlight.setText(selectedProduct);
                        popupWindow.dismiss();
                    }
                });

        mTvShowFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a date change has cleared arraySegent, tapping the field does nothing
                // until a new segment search runs.
                if (arraySegent.size() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(ActivityRoute.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (!popupWindow.isShowing()) {

                            if (!arraySegent.isEmpty()) {

                                InputMethodManager imms = (InputMethodManager) getSystemService(ActivityRoute.this.INPUT_METHOD_SERVICE);
                                imms.hideSoftInputFromWindow(
                                        mTvShowFlight.getWindowToken(), 0);
                                ColorDrawable d = new ColorDrawable(Color.parseColor("#ececec"));
                                popupWindow.setBackgroundDrawable(d);
                                popupWindow.setFocusable(true);
                                // The popup matches the segment field's width and drops down below
                                // the tapped view.
                                popupWindow.setWidth(mTvShowFlight.getWidth());
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setContentView(listViewProducts);
                                popupWindow.showAsDropDown(v);

                                // The cursor is hidden because the field is filled by choosing
                                // from the popup, not by typing.
                                mTvShowFlight.setCursorVisible(false);
                            }
                    }
                }
            }
        });
    }

    /**
     * Re-enables the three inputs that getRouteDetails disabled; the segment field is never
     * disabled.
     */
    private void enableEdittextFields() {
        mEdtOrigin.setEnabled(true);
        mEdtDestn.setEnabled(true);
        mEdtFlightDate.setEnabled(true);
    }

    public void SetSegment(String segment) {
    }

    /**
     * Turns the table into group headers and child lists. For example, entries with route id 5 and
     * legs [a, b] and route id 7 and leg [c] give headers ["5", "7"] and the map {"5": [a, b],
     * "7": [c]}. AdapterRouteList also receives the whole response object.
     */
    private void setExpendableAdapter(RouteResponseObject oresponseobjectalistData) {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, ArrayList<Route>>();

        for(int j = 0; j < oresponseobjectalistData.getTable().size(); j++) {
            listDataHeader.add(oresponseobjectalistData.getTable().get(j).getRouteId()+"");
            listData = new ArrayList<Route>();
            for(int i = 0; i < oresponseobjectalistData.getTable().get(j).getRoutes().size(); i++) {
                listData.add(oresponseobjectalistData.getTable().get(j).getRoutes().get(i));
            }
            listDataChild.put(listDataHeader.get(j), listData);
        }

        mAdapterRouteList = new AdapterRouteList(this, listDataHeader, listDataChild, oresponseobjectalistData);
        mListView.setAdapter(mAdapterRouteList);

        // Every group is expanded as soon as the adapter is set.
        for(int i = 0; i < mAdapterRouteList.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }

        // Returning true consumes group clicks, so the user can't collapse the expanded groups.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
}
