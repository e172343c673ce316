/*
 * Lets the user pick an origin, destination and flight date, then fetches the matching flight
 * schedule from a web service and lists it. onCreate wires the inputs: airport rows from the local
 * database feed both autocomplete adapters, a date picker fills the date field, and the search
 * button checks the inputs, builds the JSON request body into the static url and Params fields and
 * starts RetrieveScheduleData. That task posts the request off the main thread, then onPostExecute
 * splits the marker-delimited reply, shows an error dialog or fills the list, and re-enables the
 * inputs that were disabled before the call. Tapping a listed flight opens BookingActivity with
 * that flight's details for non-guest users.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.spicejet.Adapter.AdapterDestinationSchedule;
import com.valtetix.spicejet.Adapter.AdapterOriginSchedule;
import com.valtetix.spicejet.Adapter.AdapterSchedule;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Interfaces.InterfaceFinishScheduleActivity;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerCallback;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.schedule.DataSchedule;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ScheduleActivity extends Activity implements InterfaceFinishScheduleActivity {

    private static final String TAG = "ScheduleActivity";

    private TextView txtOriginsh, txtDestinationsh, txtFlightDatesh;
    private ImageView imgBack, imgMenu, imgHAHeaderLogo;
    private AutoCompleteTextView edtOrigin, edtDest;
    private EditText edtSelectDate;
    private Button btnShowScheduleFlight;
    private ListView mListViewSchedule;
    /**
     * Holds the last reply object; doInBackground stores it here as well as returning it, and
     * onPostExecute works only from the returned parameter.
     */
    private JSONObject json;
    /**
     * Stays empty in this class and is forwarded as the "UOM" extra when a flight row opens the
     * booking screen.
     */
    private String strUOM = "";
    ProgressDialog Progress;
    int color = 0;
    /**
     * Static request target and JSON body: the search button fills both before starting
     * RetrieveScheduleData, whose doInBackground reads them, so they must be set before execute()
     * is called.
     */
    private static String url, Params;
    String strErrorDesc = "", strErrorCode = "";
    AlertDialogManager alert = new AlertDialogManager();
    List<String> lstCount = new ArrayList<>();
    int count = 0;

    StringBuilder str = new StringBuilder();
    StringBuilder strScheduleId = new StringBuilder();
    StringBuilder strOrg = new StringBuilder();
    StringBuilder strDest = new StringBuilder();

    ArrayList<StringBuilder> strArr = new ArrayList<>();
    ArrayList<StringBuilder> strArrScheduleId = new ArrayList<>();
    ArrayList<StringBuilder> strArrOrg = new ArrayList<>();
    ArrayList<StringBuilder> strArrDest = new ArrayList<>();

    /**
     * Base address of the service; the button handler appends the method name to form the full
     * request URL.
     */
    String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    AllErrors alErr = new AllErrors();

    private int year;
    private int month;
    private int day;

    private boolean isFirstLaunched, isFirstLaunchedDestn;
    private ArrayAdapter<String> adapter;

    private String strValue;

    TableLayout table;
    JSONObject c_six;
    Integer intArray[];

    private AdapterSchedule mAdapterSchedule;
    private AdapterOriginSchedule mAdapterOrigin;
    private AdapterDestinationSchedule mAdapterDestination;

    Date CurrentDate, SelectedDate;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Compared against the literal 2 exactly as the login screen sets this static flag.
        if (LoginActivity.SCREEN_ORIENTATION_FLAG == 2) {
            finish();
        } else {
            GlobalClass GLO = (GlobalClass) getApplicationContext();
            // Any menu mode other than exactly "Basic" falls through to a plain finish().
            if (GLO.getStrMenumode().equals("Basic")) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                i.putExtra("RoleName", GLO.getRoleName());
                i.putExtra("ScheduleOrigin", edtOrigin.getText().toString());
                i.putExtra("ScheduleDest", edtDest.getText().toString());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedules);
        GlobalClass.getInstance().trackScreenView("Schedule Page");

        // Lifts StrictMode's thread checks for this thread, so disk or network work on the main
        // thread is not reported or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // Registers this activity through the callback manager so that code holding the listener
        // can close it via finishActivity().
        ManagerCallback.getInstance().registerScheduleListener(this);
        globalVariable.getWebServiceUrl();
        globalVariable.getAwbPrefix();
        final String strFontFilePath = globalVariable.getFontFilePath();
        final String strDefaultStation = globalVariable.getDefaultOrigin();
        final String strloginName = globalVariable.getLoginName();
        final String strsessionID = globalVariable.getSessionID();
        globalVariable.getGuestLogin();
        final String strAirlineCode = globalVariable.getAirlineCode();
        final String strDateFormat = globalVariable.getDateFormat();

        // Schedules Flight layout
        txtOriginsh = (TextView) findViewById(R.id.txtOriginsh);
        txtOriginsh.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        txtDestinationsh = (TextView) findViewById(R.id.txtDestinationsh);
        txtDestinationsh.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        txtFlightDatesh = (TextView) findViewById(R.id.txtFlightDatesh);
        txtFlightDatesh.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        edtOrigin = (AutoCompleteTextView) findViewById(R.id.edtOriginsh);
        edtOrigin.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        edtDest = (AutoCompleteTextView) findViewById(R.id.edtDestinationsh);
        edtDest.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        edtSelectDate = (EditText) findViewById(R.id.btnFlightDatesh);
        edtSelectDate.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

        // With no key listener the date field cannot be typed into; its text changes only through
        // the initial value and the date picker.
        edtSelectDate.setKeyListener(null);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSelectDate.getWindowToken(), 0);
        // Prefills origin with the user's default station, falling back to the login screen's base
        // station when no default is set.
        if (strDefaultStation.isEmpty()) {
            edtOrigin.setText(LoginActivity.BASE_STATION);
        } else {
            edtOrigin.setText(strDefaultStation);
        }
        edtOrigin.clearFocus();
        mListViewSchedule = (ListView) findViewById(R.id.listviewSchedule);

        try {
            imgHAHeaderLogo = (ImageView) findViewById(R.id.imgHAHeaderLogo);

            //region Click Events back and menu
            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        finish();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //region Menu button
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            //endregion
            //endregion

            //region Date calculation
            SimpleDateFormat format = new SimpleDateFormat(strDateFormat);
            // The date field starts at today's date in the configured format, so a search can run
            // without opening the picker.
            String currentTime = format.format(new Date());
            edtSelectDate.setText(currentTime);

            btnShowScheduleFlight = (Button) findViewById(R.id.btnScheduleFlight);

            // Shared by the picker listener and the click handler, so reopening the picker starts
            // at the last chosen day.
            final Calendar myCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener selecteddate = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    // Only year, month and day are overwritten; the time of day stays as when the
                    // calendar was created, which matters for the comparison in updateLabel.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    updateLabel();
                }

                // Past dates are replaced by today's date
                private void updateLabel() {

                    String myFormat = strDateFormat;

                    // Formatting is fixed to US locale here, unlike the initial value at the top,
                    // which uses the device default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    // Any chosen day earlier than now, including today itself because myCalendar
                    // keeps an earlier time of day, writes today's date; only later days are
                    // written as picked.
                    if (myCalendar.before(Calendar.getInstance())) {
                        edtSelectDate.setText(sdf.format(Calendar.getInstance().getTime()));
                    } else {
                        edtSelectDate.setText(sdf.format(myCalendar.getTime()));
                    }
                }
            };

            edtSelectDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSelectDate.getWindowToken(), 0);

                    new DatePickerDialog(ScheduleActivity.this, selecteddate,
                            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }
            });
            //endregion

            //region Bind data on origin
            DBHelper db = new DBHelper(getApplicationContext());

            // Each row is expected to carry the airport code in index 1 and a second value in
            // index 2; a row shorter than three entries would throw and end setup early through
            // the outer catch.
            ArrayList<String[]> airportMaster = db.SelectValues("tblAirportMaster", "");

            ArrayList<String> origincodes = new ArrayList();

            for (int i = 0; i < airportMaster.size(); i++) {
                String[] Mycode = airportMaster.get(i);

                // Suggestions are stored as "code,second value", for example "ABC,Some City";
                // OriginClicked and DestinationClicked later split on the comma to keep only
                // "ABC".
                String SaveString = Mycode[1].toString() + "," + Mycode[2].toString();
                origincodes.add(SaveString);
            }

            mAdapterOrigin = new AdapterOriginSchedule(this, origincodes);

            // Suggestions appear from the first typed character.
            edtOrigin.setThreshold(1);

            edtOrigin.setAdapter(mAdapterOrigin);

            edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);

            // Widens the suggestion list to the full screen width in pixels.
            edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

            edtOrigin.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // Upper-cases what the user types; setText fires this watcher again, but on
                    // that pass the text is already upper case so the branch is skipped and there
                    // is no loop. Typing "abc" ends as "ABC".
                    if (!text.equals(text.toUpperCase())) {
                        text = text.toUpperCase();
                        edtOrigin.setText(text);
                    }
                    // setText moves the cursor, so it is put back at the end before the adapter is
                    // filtered with the upper-cased text.
                    edtOrigin.setSelection(edtOrigin.getText().length());
                    mAdapterOrigin.getFilter().filter(text);
                    edtOrigin.showDropDown();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtOrigin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (hasfocus)
                        edtOrigin.showDropDown();
                    else
                        edtOrigin.dismissDropDown();
                }
            });

            //endregion

            //region Bind data on destination

            mAdapterDestination = new AdapterDestinationSchedule(this, origincodes);

            edtDest.setThreshold(1);

            edtDest.setAdapter(mAdapterDestination);

            edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);

            edtDest.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

            edtDest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (hasfocus)
                        edtDest.showDropDown();
                    else
                        edtDest.dismissDropDown();
                }
            });

            //OnTextchange destination
            edtDest.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // Same upper-casing as the origin watcher; the second callback caused by
                    // setText sees upper-case text and does nothing more.
                    if (!text.equals(text.toUpperCase())) {
                        text = text.toUpperCase();
                        edtDest.setText(text);
                    }
                    edtDest.setSelection(edtDest.getText().length());
                    mAdapterDestination.getFilter().filter(text);
                    edtDest.showDropDown();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //endregion

            //region Click event for showing scheduled flights
            btnShowScheduleFlight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only both fields empty is rejected here; a search with just an origin or
                    // just a destination goes through.
                    if (edtOrigin.getText().toString().equals("") && edtDest.getText().toString().equals("")) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                getResources().getString(R.string.MsgTitle), "Origin/Destination is required.");
                    } else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                getResources().getString(R.string.MsgTitle), getResources().getString(R.string.OrginDestPop));
                    } else if (edtSelectDate.getText().toString().equals("")) {

                        alert.showAlertDialog(ScheduleActivity.this,
                                getResources().getString(R.string.MsgTitle), getResources().getString(R.string.FlightDateReq));

                    } else {

                        if (!isNetworkAvailable()) {
                            alert.showAlertDialog(ScheduleActivity.this,
                                    "Internet Connection Error",
                                    getResources().getString(R.string.NoInternet));
                        } else {
                            //Navigation after login - To show Flights
                            try {

                                // The date text must contain at least two "/" separators,
                                // otherwise indexing into the split throws and the catch below
                                // skips the request.
                                String strDate = edtSelectDate.getText().toString();
                                String[] splited = strDate.split("/");
                                String sysDate = splited[0] + "/" + splited[1] + "/" + splited[2];


                                SimpleDateFormat forConverting = new SimpleDateFormat(globalVariable.getDateFormat());

                                // Re-reads the displayed date with the configured pattern and
                                // rewrites it as MM/dd/yyyy for the service; with a dd/MM/yyyy
                                // setting, day 5 of month 3 is sent as "03/05/yyyy".
                                String dateSys = new SimpleDateFormat("MM/dd/yyyy").format(forConverting.parse(strDate));

                                url = C_URL + "GetFlightListV2";

                                // When logout access is set the request goes out under a fixed
                                // guest login and session; otherwise the stored login name and
                                // session ID are used. The remaining fields are the same in both
                                // bodies.
                                if (ManagerService.IsLogoutAccess) {
                                    // User-typed origin and destination pass through escapeJson so
                                    // quotes or backslashes in them do not break the hand-built
                                    // JSON string.
                                    Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\",\"origin\":\"" + escapeJson(edtOrigin.getText().toString()) + "\"," +
                                            "\"dest\":\"" + escapeJson(edtDest.getText().toString()) + "\",\"fltDate\":\"" + dateSys + "\",\"airlineCode\":\"" +
                                            strAirlineCode + "\",\"currentStation\":\"" + globalVariable.getDefaultOrigin() + "\",\"flightNo\":\"\",\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";

                                } else {
                                    Params = "{\"loginName\":\"" + strloginName + "\",\"sessionId\":\"" + strsessionID + "\",\"origin\":\"" + escapeJson(edtOrigin.getText().toString()) + "\"," +
                                            "\"dest\":\"" + escapeJson(edtDest.getText().toString()) + "\",\"fltDate\":\"" + dateSys + "\",\"airlineCode\":\"" +
                                            strAirlineCode + "\",\"currentStation\":\"" + globalVariable.getDefaultOrigin() + "\",\"flightNo\":\"\",\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";

                                }

                                // Inputs stay disabled while the request runs; onPostExecute
                                // always re-enables them at its end, whatever the reply.
                                edtOrigin.setEnabled(false);
                                edtDest.setEnabled(false);
                                edtSelectDate.setEnabled(false);
                                Log.d(TAG, "Request Url :: " + url);

                                // Hides the previous result list until a successful reply makes it
                                // visible again.
                                mListViewSchedule.setVisibility(ListView.GONE);
                                new RetrieveScheduleData().execute();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            //endregion
        } catch (Exception e) {

        }

    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Takes a suggestion in the "code,second value" form built in onCreate and keeps only the part
     * before the first comma; a string without a comma is used whole.
     */
    public void OriginClicked(String station) {
        String[] mystring = station.split(",");


        // Setting the text also runs the origin watcher, which re-filters and reopens the
        // drop-down, so it is dismissed right after.
        edtOrigin.setText(mystring[0].toString());
        edtOrigin.dismissDropDown();
    }

    /**
     * Same as OriginClicked for the destination field: keeps the code before the comma and closes
     * the drop-down that the watcher reopens.
     */
    public void DestinationClicked(String station) {
        String[] mystring = station.split(",");
        edtDest.setText(mystring[0].toString());
        edtDest.dismissDropDown();
    }

    /**
     * Posts the request built by the search button and turns the reply into either a dialog or a
     * populated list; the field initialisers read global settings when the task object is created.
     */
    private class RetrieveScheduleData extends AsyncTask<String, Void, JSONObject> {
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();
        final boolean bFlagGuestUser = globalVariable.getGuestLogin();
        final boolean bFlagRoleLogin = globalVariable.getBookingLogin();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = new ProgressDialog(ScheduleActivity.this);
            Progress.setMessage("Loading Flights.......");
            Progress.setIndeterminate(false);
            // The dialog can be dismissed by the user, but that only hides it; the request keeps
            // running and onPostExecute still handles the reply.
            Progress.setCancelable(true);
            Progress.show();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParse utilObj = new JSONParse();
            // Runs on a background thread and reads the static url and Params set just before
            // execute(); a null result means the call produced no reply and is reported in
            // onPostExecute.
            json = utilObj.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Checked because the user may already have cancelled the progress dialog.
            if (Progress.isShowing())
                Progress.dismiss();
            if (json == null) {
                alert.showAlertDialog(ScheduleActivity.this,
                        getResources().getString(R.string.ErrorCode),
                        getResources().getString(R.string.FDF));

            } else {
                try {
                    JSONTokener jsontobj = null;
                    // The reply text sits in the "d" property; if it is missing getString throws
                    // and the outer catch shows the generic failure alert.
                    strValue = json.getString("d");

                    // The checks below run in order on the part after the first ':' of the reply:
                    // empty reply, no ':' at all, nothing after the first ':', or a known error
                    // token there each end with an alert.
                    if (strValue.length() == 0) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                "",
                                getResources().getString(R.string.FDF));
                        edtOrigin.setEnabled(true);
                        edtDest.setEnabled(true);
                        edtSelectDate.setEnabled(true);

                    } else if (strValue.split(":").length < 2) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                "",
                                getResources().getString(R.string.FDF));
                        edtOrigin.setEnabled(true);
                        edtDest.setEnabled(true);
                        edtSelectDate.setEnabled(true);
                    } else if (strValue.split(":")[1].length() == 0) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                "",
                                getResources().getString(R.string.FDF));
                        edtOrigin.setEnabled(true);
                        edtDest.setEnabled(true);
                        edtSelectDate.setEnabled(true);
                    } else if (strValue.split(":")[1].contains("UNKNOWN_ERROR")) {
                        alert.showAlertDialog(ScheduleActivity.this,
                                "",
                                getResources().getString(R.string.FDF));
                        edtOrigin.setEnabled(true);
                        edtDest.setEnabled(true);
                        edtSelectDate.setEnabled(true);
                    } else if (strValue.split(":")[1].contains("INVALID_OR_EXPIRED_TOKEN") ||
                            strValue.split(":")[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                            strValue.split(":")[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") ||
                            strValue.split(":")[1].contains("CLIENT_AUTH_FAILED")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ScheduleActivity.this).create();
                        alertDialog.setTitle("");
                        alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ScheduleActivity.this, SplashScreenActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });

                        alertDialog.show();
                    } else {
                        // Expected shape is
                        // "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END".
                        // For "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END", strRes
                        // becomes "X" and strJson becomes "{...}".
                        String strRes = strValue.split(":RESPONSE_ENDRESULT_START:")[0].replaceFirst("RESPONSE_START:", "");
                        String strJson = null;
                        try {
                            // When the middle marker is absent, index 1 throws and is caught here,
                            // leaving strJson null; the later JSONTokener use then fails into the
                            // outer catch, which shows the generic failure alert.
                            if (strValue.split(":RESPONSE_ENDRESULT_START:")[1].contains("RESULT_END"))
                                strJson = strValue.split(":RESPONSE_ENDRESULT_START:")[1].replace(":RESULT_END", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // An empty status part means the service found nothing, shown as a
                        // no-records message.
                        if (strRes.isEmpty()) {
                            alert.showAlertDialog(ScheduleActivity.this,
                                    getResources().getString(R.string.ErrorCode), getResources().getString(R.string.NoRecordFound));
                            edtOrigin.setEnabled(true);
                            edtDest.setEnabled(true);
                            edtSelectDate.setEnabled(true);
                        } else {
                            // The "ErrorCode" search covers the whole reply text, so a match
                            // anywhere routes to the error-table handling rather than to the list.
                            if (strValue.contains("ErrorCode")) {

                                jsontobj = new JSONTokener(strJson);
                                JSONObject jsonObject = (JSONObject) jsontobj.nextValue();
                                JSONArray ss = jsonObject.getJSONArray("Table");
                                // Only the first row of "Table" is examined for an error;
                                // "Table6", when present, is the fallback place to look.
                                JSONObject c = ss.getJSONObject(0);

                                // c_six is a field, so it is cleared here and stays null
                                // when this reply has no Table6.
                                c_six = null;
                                if (strValue.contains("Table6")) {
                                    JSONArray six = jsonObject.getJSONArray("Table6");
                                    c_six = six.getJSONObject(0);
                                }

                                if (c.toString().contains("ErrorCode")) {
                                    strErrorCode = c.getString("ErrorCode");
                                    strErrorDesc = c.getString("ErrorDesc");

                                    // Code "-1" gets a dialog whose OK returns to the login screen
                                    // with CLEAR_TOP; any other code just shows its description.
                                    if (strErrorCode.equals("-1")) {
                                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                                ScheduleActivity.this);
                                        alertDialog.setTitle(getResources().getString(R.string.ErrorCode));
                                        alertDialog.setMessage(strErrorDesc);
                                        alertDialog.setPositiveButton(
                                                getResources().getString(R.string.OK),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(getBaseContext(),
                                                                LoginActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alert.showAlertDialog(ScheduleActivity.this,
                                                getResources().getString(R.string.ErrorCode), strErrorDesc);
                                        edtOrigin.setEnabled(true);
                                        edtDest.setEnabled(true);
                                        edtSelectDate.setEnabled(true);
                                    }
                                } else if (c_six != null && c_six.toString().contains("ErrorCode")) {
                                    strErrorCode = c_six.getString("ErrorCode");
                                    strErrorDesc = c_six.getString("ErrorDesc");
                                    if (strErrorCode.equals("-1")) {
                                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                                ScheduleActivity.this);
                                        alertDialog.setTitle(getResources().getString(R.string.ErrorCode));
                                        alertDialog.setMessage(strErrorDesc);
                                        alertDialog.setPositiveButton(
                                                getResources().getString(R.string.OK),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(getBaseContext(),
                                                                LoginActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alert.showAlertDialog(ScheduleActivity.this,
                                                getResources().getString(R.string.ErrorCode), strErrorDesc);
                                        edtOrigin.setEnabled(true);
                                        edtDest.setEnabled(true);
                                        edtSelectDate.setEnabled(true);

                                    }
                                } else {
                                    alert.showAlertDialog(ScheduleActivity.this,
                                            getResources().getString(R.string.ErrorCode),
                                            getResources().getString(R.string.FDF));
                                }

                            } else if (alErr.GotError(strRes).equals("false")) {
                                strArr = new ArrayList<>();

                                mListViewSchedule.setVisibility(ListView.VISIBLE);
                                jsontobj = new JSONTokener(strJson);

                                JSONObject jsonObject1 = (JSONObject) jsontobj.nextValue();
                                JSONArray jsonArray = jsonObject1.getJSONArray("Table");

                                Type listType = new TypeToken<List<DataSchedule>>() {
                                }.getType();

                                // Gson maps each object in "Table" to a DataSchedule; the final
                                // list is captured by the item click listener below, so positions
                                // index into this same list.
                                final List<DataSchedule> objectSchedule = new Gson().fromJson(jsonArray.toString(), listType);

                                mAdapterSchedule = new AdapterSchedule(ScheduleActivity.this, objectSchedule, strFontFilePath);
                                mListViewSchedule.setAdapter(mAdapterSchedule);
                                mListViewSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            // Rows react only when logout access is off, so taps
                                            // under the guest login do nothing.
                                            if (!ManagerService.IsLogoutAccess) {
                                                String strFltNo = "" + objectSchedule.get(position).getFltNumber();
                                                String ScheduleID = "" + objectSchedule.get(position).getScheduleID();
                                                String Dest = objectSchedule.get(position).getFltDestination();
                                                String Orgn = objectSchedule.get(position).getFltOrigin();


                                                // Values from the service may end in a trailing
                                                // comma, which is cut once: "101," becomes "101".
                                                // Only one trailing comma is removed.
                                                if (ScheduleID.endsWith(",")) {
                                                    ScheduleID = ScheduleID.substring(0, ScheduleID.length() - 1);
                                                }

                                                if (Dest.endsWith(",")) {
                                                    Dest = Dest.substring(0, Dest.length() - 1);
                                                }

                                                if (Orgn.endsWith(",")) {
                                                    Orgn = Orgn.substring(0, Orgn.length() - 1);
                                                }

                                                Intent intent = new Intent(getBaseContext(), BookingActivity.class);
                                                intent.putExtra("CallFromSchedule", true);
                                                intent.putExtra("FlightNum", strFltNo);

                                                // The typed origin and destination take priority;
                                                // the row's own values are used only for a field
                                                // left empty, which the search check allows for one
                                                // of the two.
                                                if (edtOrigin.getText().toString().length() != 0) {
                                                    intent.putExtra("Org", edtOrigin.getText().toString());
                                                } else {
                                                    intent.putExtra("Org", Orgn);
                                                }

                                                if (edtDest.getText().toString().length() != 0) {
                                                    intent.putExtra("Dest", edtDest.getText().toString());
                                                } else {
                                                    intent.putExtra("Dest", Dest);
                                                }
                                                intent.putExtra("SelectedDate", edtSelectDate.getText().toString());
                                                intent.putExtra("UOM", strUOM);
                                                intent.putExtra("ScheduleID", ScheduleID);
                                                // Extras tell the booking screen the call comes from
                                                // the schedule and carry the flight, stations,
                                                // displayed date, schedule ID and the unit string.
                                                intent.putExtra("FLIGHT_ACTIVITY", 1);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            } else {
                                alert.showAlertDialog(ScheduleActivity.this,
                                        getResources().getString(R.string.ErrorCode),
                                        alErr.GotError(strRes));

                                edtOrigin.setEnabled(true);
                                edtDest.setEnabled(true);
                                edtSelectDate.setEnabled(true);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    alert.showAlertDialog(ScheduleActivity.this,
                            getResources().getString(R.string.ErrorCode),
                            getResources().getString(R.string.FDF));
                }
            }

            // Runs after every branch, including the session and login dialogs, so the inputs
            // disabled before the request are always usable again.
            edtOrigin.setEnabled(true);
            edtDest.setEnabled(true);
            edtSelectDate.setEnabled(true);
        }
    }

    /**
     * Builds the list of airport codes from index 1 of each master row and tests for an exact,
     * case-sensitive match; an unknown or lower-case code returns false.
     */
    private boolean ValidationOriginDestination(String strOrgDest) {
        DBHelper db = new DBHelper(getApplicationContext());

        ArrayList<String[]> airportMaster = db.SelectValues("tblAirportMaster", "");

        ArrayList<String> origincodes = new ArrayList();

        for (int i = 0; i < airportMaster.size(); i++) {
            String[] MyMasterfare = airportMaster.get(i);
            origincodes.add(MyMasterfare[1].toString());
        }

        if (origincodes.contains(strOrgDest))
            return true;
        else
            return false;

    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Delegates the connectivity test to CheckInternet; the search button sends no request when
     * this returns false.
     */
    private boolean isNetworkAvailable() {
        return new CheckInternet(ScheduleActivity.this).checkInternetConnection();
    }

}
