/*
 * Drives a flight-manifest screen where the user enters airline code, flight number, flight date
 * and tail number. A search posts GetManifestDetail, fills the list from the reply's Table2 and
 * fills the tail number and flight status from Table1. The Manifest and Depart buttons post
 * ManifestFlight and DepartFlight, and a reply without ErrorCode "1" triggers a fresh search. Each
 * request body is a hand-built JSON string kept in the static url and Params fields, which one of
 * three AsyncTasks then sends through OkHTTPHandler. Each task unwraps the reply's "d" string into
 * inner JSON and updates the views on the UI thread. The tasks share one progress dialog.
 */
package com.valtetix.spicejet.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.ManifestAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.menifest.ManifestModel;

import java.sql.Time;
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
 * Every button, image and the date field share this single click listener, and onClick routes each
 * tap by view id.
 */
public class ActivityManifest extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityManifest";
    /**
     * Base address of the web service; each request appends its method name, so the depart call
     * goes to C_URL + "DepartFlight".
     */
    String C_URL = "https://warehouse.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private EditText et_manifest_airlinecode, et_manifest_flightno, et_manifest_flightdate, et_manifest_tailno;
    private ImageButton imagevw_manifest_search;
    private Button btn_flightinfoI, btnManifest_manifest1, btnManifestDdepart, btnClearManifest;

    Time timeValue;
    private SimpleDateFormat format;
    private Calendar calendar;
    private String localTime;
    private static int hour, min;
    private String strHour = "", strMin = "";
    private String scaleWt, destination;

    /**
     * Outer reply object of the most recently finished task; each onPostExecute overwrites it.
     */
    private JSONObject json;

    /**
     * One dialog shared by all three tasks: each onPreExecute replaces it with a new dialog, and
     * each onPostExecute dismisses whichever dialog is current.
     */
    private ProgressDialog Progress;
    /**
     * The "d" string of the most recent reply, which still holds the RESPONSE_START and RESULT_END
     * markers around the payload.
     */
    private String strValue;
    private ListView listView_manifest;
    private ArrayList<String> stringList = new ArrayList<String>();
    private String current_date;
    private String stringFlightStatus;
    /**
     * Rows from Table2 of the last search that returned any; stays null until such a search, and
     * clearManifestData empties it.
     */
    private ArrayList<ManifestModel> array_manifest;
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private GlobalClass globalVariable;
    private TextView mTvFlightStatus;
    private ImageView imgBack, imgMenu;
    private TextView txtScreenName;
    /**
     * Endpoint of the next request, set by searchMethod, manifestMethod or btnManifestDepartMethod
     * just before a task starts; doInBackground reads this field, not its arguments. Being static,
     * it is shared by every instance of the activity.
     */
    private static String url;
    /**
     * JSON body of the next request, set together with url and read by doInBackground the same
     * way.
     */
    private static String Params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menifest);
        GlobalClass.getInstance().trackScreenView("Manifest Depart Page");
        // The application object is cast to GlobalClass; if the manifest named another class, this
        // would throw ClassCastException before any view is bound.
        globalVariable = (GlobalClass) getApplicationContext();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        txtScreenName = (TextView) findViewById(R.id.screenname);
        txtScreenName.setText("MANIFEST");
        mTvFlightStatus = (TextView) findViewById(R.id.tvFlightStatusManifes);
        et_manifest_airlinecode = (EditText) findViewById(R.id.etmanifest_airlinecode);
        et_manifest_airlinecode.clearFocus();
        et_manifest_flightno = (EditText) findViewById(R.id.etmanifest_flightno);
        et_manifest_flightdate = (EditText) findViewById(R.id.etmanifest_flightdate);

        et_manifest_tailno = (EditText) findViewById(R.id.etmanifest_tailno);
        imagevw_manifest_search = (ImageButton) findViewById(R.id.imagevw_manifest_search);
        btn_flightinfoI = (Button) findViewById(R.id.btnmanifest_awbinfo);
        btnManifest_manifest1 = (Button) findViewById(R.id.btnManifest_manifest);
        btnManifestDdepart = (Button) findViewById(R.id.btnmanifest_depart);
        btnClearManifest = (Button) findViewById(R.id.btnClearManifest);
        listView_manifest = (ListView) findViewById(R.id.listView_manifest);
        et_manifest_airlinecode.setSelection(et_manifest_airlinecode.getText().length());
        Date currentTime = Calendar.getInstance().getTime();

        // Formats the current time on a 12-hour clock with a marker, so a quarter past three in
        // the afternoon becomes "03:15 PM" (marker text depends on the device locale).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        localTime = simpleDateFormat.format(currentTime);

        // Prefills the airline code from the global state. The upper-casing watcher is only
        // attached further down, so this text is shown as stored, without being upper-cased.
        et_manifest_airlinecode.setText(globalVariable.getAirlineCode());
        // Hides the keyboard on any touch of the date field; returning false leaves the touch
        // unconsumed, so normal focus and click handling still run and onClick still opens the
        // date picker.
        et_manifest_flightdate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
        // Defaults the date field to today, using the pattern held in globalVariable; an invalid
        // pattern throws IllegalArgumentException, which is caught here and leaves the field
        // empty.
        try {
            SimpleDateFormat df = new SimpleDateFormat(globalVariable.getDateFormat());
            String formattedDate = df.format(new Date());
            et_manifest_flightdate.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imagevw_manifest_search.setOnClickListener(this);
        btnManifest_manifest1.setOnClickListener(this);
        btnManifestDdepart.setOnClickListener(this);
        btnClearManifest.setOnClickListener(this);
        btn_flightinfoI.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        // Covers focus that arrives without a touch, such as moving between fields with a
        // keyboard, so the soft keyboard is hidden then too.
        et_manifest_flightdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    hideKeyBoard();
                }
            }
        });

        // Routing the date field's clicks through onClick is what opens the DatePickerDialog.
        et_manifest_flightdate.setOnClickListener(this);
        btnManifest_manifest1.setClickable(true);
        btnManifestDdepart.setClickable(true);
        btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
        btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);

        // Forces the airline code to upper case as the user types.
        et_manifest_airlinecode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Rewrites the text only when it contains lower case, e.g. "sg " becomes "SG";
                    // trimming also happens only on that path, so " SG " is left as it is. The
                    // setText call fires this watcher again, but the second pass finds the text
                    // already upper case and stops, so there is no loop.
                    if (s.length() > 0) {
                        String sStr = s.toString();
                        if (!sStr.equals(sStr.toUpperCase())) {
                            String doc = sStr.toUpperCase();
                            et_manifest_airlinecode.setText(doc.toString().trim());
                            // setText puts the cursor at the start, so it is moved back to the end
                            // and typing carries on where it was.
                            et_manifest_airlinecode.setSelection(et_manifest_airlinecode.getText().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same upper-casing rule for the tail number, including the re-entry guard and the cursor
        // move.
        et_manifest_tailno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() > 0) {
                        String sStr = s.toString();
                        if (!sStr.equals(sStr.toUpperCase())) {
                            String doc = sStr.toUpperCase();
                            et_manifest_tailno.setText(doc.toString().trim());
                            et_manifest_tailno.setSelection(et_manifest_tailno.getText().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
    private void hideKeyBoard() {
        // TYPE_NULL keeps the soft keyboard from opening on the date field, leaving the picker
        // as the only way to change it.
        et_manifest_flightdate.setInputType(InputType.TYPE_NULL);
        // Hides any soft keyboard attached to the date field's window; the flags argument only
        // limits when the hide request applies.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(ActivityManifest.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(et_manifest_flightdate.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
    /**
     * Set true after a Manifest request is sent or a search reports "Manifested"; set false by
     * depart, clear and the Active, Departed and Reopened search results.
     */
    private boolean isNotManifestedFlg = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back and menu both just close this screen and return to the previous activity.
            case R.id.imgBack:
                try {
                    finish();
                } catch (Exception ex) {
                    System.out.println("Ex" + ex.toString());
                }
                break;
            case R.id.imgMenu:
                finish();
                break;
            // Restores clickability first, so buttons made unclickable after a previous depart
            // respond again once the new search reply arrives.
            case R.id.imagevw_manifest_search:
                enabledManifestButton();
                searchMethod();
                break;
            case R.id.btnManifest_manifest:
                // The flag is set as soon as the request is sent, before any reply;
                // RetriveManifest sets it again only on success.
                if (validation()) {
                    manifestMethod();
                    isNotManifestedFlg = true;
                }
                break;
            // Depart skips validation(): btnManifestDepartMethod checks only that a flight number
            // exists, so an empty tail number is still sent.
            case R.id.btnmanifest_depart:
                btnManifestDepartMethod();
                isNotManifestedFlg = false;
                break;
            case R.id.btnClearManifest:
                clearManifestData();
                break;
            // Flight info needs only a flight number; if it is empty, the form is also reset to
            // its default state.
            case R.id.btnmanifest_awbinfo:
                if (et_manifest_flightno.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ActivityManifest.this, "Please enter flight number.", Toast.LENGTH_SHORT).show();
                    clearManifestData();
                } else {
                    manifestAWbInfo();
                }
                break;
            case R.id.etmanifest_flightdate:
                flightDate();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the form back to its state before a search: unlocks the inputs, blanks flight number,
     * tail number and status, resets the date to today, re-enables both buttons and empties the
     * list. The airline code text is kept. Because everything sits in one try, an exception
     * partway through leaves the later steps undone.
     */
    private void clearManifestData() {
        try {
            et_manifest_flightdate.setEnabled(true);
            et_manifest_tailno.setEnabled(true);
            et_manifest_flightno.setEnabled(true);
            et_manifest_flightno.setClickable(true);
            btnManifest_manifest1.setEnabled(true);
            btnManifest_manifest1.setClickable(true);
            et_manifest_airlinecode.setEnabled(true);
            et_manifest_flightno.setText("");
            et_manifest_tailno.setText("");
            mTvFlightStatus.setText("");
            try {
                SimpleDateFormat df = new SimpleDateFormat(globalVariable.getDateFormat());
                String formattedDate = df.format(new Date());
                et_manifest_flightdate.setText(formattedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnManifestDdepart.setEnabled(true);
            btnManifestDdepart.setClickable(true);
            btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
            btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
            // The list is only reset when it holds rows; the new adapter over the emptied list
            // shows nothing. When no search has yet produced rows, array_manifest is null and the
            // list view is not touched.
            if (array_manifest != null && array_manifest.size() > 0) {
                array_manifest.clear();
                ManifestAdapter adapter = new ManifestAdapter(ActivityManifest.this, array_manifest);
                listView_manifest.setAdapter(adapter);
            }
            isNotManifestedFlg = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the four fields in screen order and stops at the first empty one, focusing it and
     * naming it in a toast. For example, airline "SG" with an empty flight number returns false
     * with focus on the flight number. Only exact emptiness fails, so a single space passes.
     */
    private boolean validation() {

        if (et_manifest_airlinecode.getText().toString().equalsIgnoreCase("")) {
            et_manifest_airlinecode.requestFocus();
            Toast.makeText(ActivityManifest.this, "Please enter airline code.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_manifest_flightno.getText().toString().equalsIgnoreCase("")) {
            et_manifest_flightno.requestFocus();
            Toast.makeText(ActivityManifest.this, "Please enter flight number.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_manifest_flightdate.getText().toString().equalsIgnoreCase("")) {
            et_manifest_flightdate.requestFocus();
            Toast.makeText(ActivityManifest.this, "Please enter flight date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_manifest_tailno.getText().toString().equalsIgnoreCase("")) {
            et_manifest_tailno.requestFocus();
            Toast.makeText(ActivityManifest.this, "Please enter tail number.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Changes only clickability and backgrounds; a button turned off with setEnabled(false) by a
     * Departed search stays disabled until a later search reply or clearManifestData re-enables
     * it.
     */
    private void enabledManifestButton() {
        btnManifest_manifest1.setClickable(true);
        btnManifestDdepart.setClickable(true);
        btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
        btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
    }

    /**
     * Opens a date picker that starts on today, whatever the field currently holds, and writes the
     * chosen date back into the field.
     */
    private void flightDate() {
        final Calendar myCalendar;
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                try {
                    // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                    // stored unchanged and no off-by-one correction is needed.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void updateLabel() {
                try {
                    // Locale.US fixes month names and digits regardless of the device language;
                    // the same pattern from globalVariable is used elsewhere with the default
                    // locale.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(globalVariable.getDateFormat(), Locale.US);
                    et_manifest_flightdate.setText(sdf.format(myCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        try {
            // The keyboard is hidden again before the dialog appears, in case it was opened by
            // another field.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(ActivityManifest.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(et_manifest_flightdate.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens FinalizeFlightActivity for the flight: airline code and number are joined, so "SG" and
     * "123" give "SG123". The date goes through Utility.getSpiceDate first; if that throws, the
     * date extra is sent as an empty string.
     */
    private void manifestAWbInfo() {
        try {
            String dt = "";
            try {
                dt = Utility.getSpiceDate(et_manifest_flightdate.getText().toString());
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }

            Intent intent = new Intent(this, FinalizeFlightActivity.class);
            intent.putExtra("flightno", et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString());
            intent.putExtra("flightdate", dt);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchMethod() {
        hideKeyBoard();
        // An empty flight number stops the search with a toast and resets the form.
        if (et_manifest_flightno.getText().length() == 0) {
            Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
            clearManifestData();
        } else {
            String dt = "";
            try {
                dt = Utility.getSpiceDate(et_manifest_flightdate.getText().toString());
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            // The flight number passes through JSONObject.quote, which adds the surrounding quotes
            // and escapes inner quotes and backslashes; date, station and token are placed between
            // literal quotes as they are.
            url = C_URL + "GetManifestDetail";
            Params = "{\n" +
                    "\"flightNo\":" + JSONObject.quote(et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString()) + ",\n" +
                    "\"flightDate\":\"" + dt + "\",\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";
            Log.d(TAG, "Manifest Flight Search request: " + url);
            try {
                // The date, flight number and airline code are locked only once the task has
                // started, right after execute and before any reply. They stay locked until
                // clearManifestData. The tail number stays editable because manifest and depart
                // send it.
                if (CheckNetwork.isNetWorkAvailable(ActivityManifest.this)) {
                    new RetriveListAWBDetails().execute(url, Params);
                    et_manifest_flightdate.setEnabled(false);
                    et_manifest_tailno.setEnabled(true);
                    et_manifest_flightno.setEnabled(false);
                    et_manifest_airlinecode.setEnabled(false);
                } else {
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends ManifestFlight with the same flight identity as the search plus the login name and
     * tail number. Missing network only produces a toast.
     */
    private void manifestMethod() {
        if (et_manifest_flightno.getText().length() == 0) {
            Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
        } else {
            String dt = "";
            try {
                dt = Utility.getSpiceDate(et_manifest_flightdate.getText().toString());
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            url = C_URL + "ManifestFlight";
            Params = "{\n" +
                    "\"flightNo\":" + JSONObject.quote(et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString()) + ",\n" +
                    "\"flightDate\":\"" + dt + "\",\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"tailNo\":" + JSONObject.quote(et_manifest_tailno.getText().toString()) + ",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";
            Log.d(TAG, "Manifest Flight Method request: " + url);
            try {
                if (CheckNetwork.isNetWorkAvailable(ActivityManifest.this)) {
                    new RetriveManifest().execute(url, Params);
                } else {
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same body as manifestMethod but posts it to DepartFlight.
     */
    private void btnManifestDepartMethod() {
        if (et_manifest_flightno.getText().length() == 0) {
            Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
        } else {
            String dt = "";
            try {
                dt = Utility.getSpiceDate(et_manifest_flightdate.getText().toString());
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            url = C_URL + "DepartFlight";
            Params = "{\n" +
                    "\"flightNo\":" + JSONObject.quote(et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString()) + ",\n" +
                    "\"flightDate\":\"" + dt + "\",\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"tailNo\":" + JSONObject.quote(et_manifest_tailno.getText().toString()) + ",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";

            Log.d(TAG, "Manifest Flight Depart request: " + url);
            try {
                if (CheckNetwork.isNetWorkAvailable(ActivityManifest.this)) {
                    new RetriveDepart().execute(url, Params);
                } else {
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends DepartFlight. On success it marks the flight departed and then refreshes through a new
     * search.
     */
    private class RetriveDepart extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show creates an empty dialog; its content is then replaced with a
            // spinner tinted in colorButton on a transparent background. Making it non-cancelable
            // blocks the screen until onPostExecute dismisses it.
            Progress = ProgressDialog.show(
                    ActivityManifest.this, null, null);
            @SuppressLint("ResourceAsColor") ProgressBar
                    mProgressBar = new ProgressBar(
                    ActivityManifest.this, null,
                    android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(mProgressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... URL) {
            // Runs off the UI thread and sends the request held in the url and Params fields; a
            // null return is treated below as a failed call.
            return new OkHTTPHandler().getJSONResponse(url, Params);


        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses first, so the dialog is closed even when parsing later throws.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                if (result != null) {
                    Log.d(TAG, "Manifest Flight Depart Response received");
                    // The service wraps the payload in "d" between text markers; with d =
                    // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END", both
                    // replacements leave "{...}". If the prefix differs, the text is not a JSON
                    // object, and the resulting parse or cast exception is caught below, so
                    // nothing is shown.
                    json = new JSONObject(result);
                    strValue = json.getString("d");
                    String data = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    data = data.replaceAll(":RESULT_END", "");

                    JSONTokener newTokener = new JSONTokener(data);
                    JSONObject newObject = (JSONObject) newTokener.nextValue();
                    JSONArray arrLoginvalidation = newObject.getJSONArray("tblResult");
                    // Only the first row of tblResult is read; an empty table throws
                    // JSONException, which is caught and produces no message.
                    JSONObject strObject = arrLoginvalidation.getJSONObject(0);
                    // ErrorCode "1" means the depart failed, and only the server text is shown.
                    // Any other code logs an analytics event, marks the flight departed and makes
                    // both action buttons unclickable.
                    if (strObject.getString("ErrorCode").equalsIgnoreCase("1")) {
                        Toast.makeText(ActivityManifest.this, "" + strObject.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                    } else {
                        GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Depart Flight ", "FlightNo - " + et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString());
                        Toast.makeText(ActivityManifest.this, "" + strObject.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                        mTvFlightStatus.setText("Flight Departed.");
                        btnManifestDdepart.setClickable(false);
                        btnManifestDdepart.setBackgroundResource(R.drawable.bg_button_disabled);
                        btnManifest_manifest1.setClickable(false);
                        btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button_disabled);
                        // The follow-up search changes only enabled state and backgrounds, so both
                        // buttons stay unclickable after a depart until the search icon is tapped
                        // again.
                        searchMethod();
                    }
                } else {
                    // A null reply, meaning the HTTP call produced nothing, only asks the user to
                    // try later.
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends ManifestFlight. Every parsed reply without ErrorCode "1" is followed by a fresh search.
     */
    private class RetriveManifest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(
                    ActivityManifest.this, null, null);
            @SuppressLint("ResourceAsColor") ProgressBar
                    mProgressBar = new ProgressBar(
                    ActivityManifest.this, null,
                    android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(mProgressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... URL) {
            // Sends whatever request the url and Params fields hold when the task runs, just as
            // the other two tasks do.
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                if (result != null) {
                    Log.d(TAG, "Manifest Flight Method Response received");
                    json = new JSONObject(result);
                    strValue = json.getString("d");
                    String data = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    data = data.replaceAll(":RESULT_END", "");
                    JSONTokener newTokener = new JSONTokener(data);
                    JSONObject newObject = (JSONObject) newTokener.nextValue();
                    JSONArray arrLoginvalidation = newObject.getJSONArray("tblResult");
                    JSONObject strObject = arrLoginvalidation.getJSONObject(0);
                    // ErrorCode "1" shows the server text and changes no state. Any other code is
                    // followed by the manifested state, and the search at the end may replace the
                    // status text with the server's FlightStatus.
                    Toast.makeText(ActivityManifest.this, "" + strObject.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                    if (strObject.getString("ErrorCode").equalsIgnoreCase("1")) {
                        return;
                    }
                    GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Manifest Flight ", "FlightNo - " + et_manifest_airlinecode.getText().toString() + et_manifest_flightno.getText().toString());
                    mTvFlightStatus.setText("Flight Manifested.");
                    // On success the Manifest button stays usable and Depart is enabled, so the
                    // usual next step is departing the same flight.
                    btnManifest_manifest1.setClickable(true);
                    btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
                    isNotManifestedFlg = true;
                    btnManifestDdepart.setEnabled(true);
                    btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
                    searchMethod();
                } else {
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles the search reply. A tblResult table is shown as an error message. Otherwise Table2
     * rows fill the list and the first Table1 row sets the tail number and the button state for
     * the flight status.
     */
    private class RetriveListAWBDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(
                    ActivityManifest.this, null, null);
            @SuppressLint("ResourceAsColor") ProgressBar mProgressBar = new ProgressBar(
                    ActivityManifest.this, null,
                    android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(mProgressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String response) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                // Here dt holds the server's error text, not a date.
                String dt = "";

                if (response != null) {
                    Log.d(TAG, "Manifest Flight Search Response received");
                    json = new JSONObject(response);
                    strValue = json.getString("d");
                    // An error reply carries a "tblResult" table instead of the flight tables
                    if (!strValue.equals("") && !strValue.equals(null)) {
                        // replaceFirst treats its first argument as a regular expression while
                        // replace is literal; neither marker contains regex metacharacters, so
                        // both remove plain text.
                        String responseResult = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replace(":RESULT_END", "");
                        JSONTokener newTokener = new JSONTokener(responseResult);
                        JSONObject newObject = (JSONObject) newTokener.nextValue();
                        // The test runs on the whole serialized object, so "tblResult" appearing
                        // anywhere in it, as a key or inside a value, takes this error branch.
                        if (newObject.toString().contains("tblResult")) {
                            JSONArray arrLoginvalidation = newObject.getJSONArray("tblResult");
                            // Keeps the ErrorDesc of the last row, so with two rows only the
                            // second is shown, and an empty table toasts an empty message. getInt
                            // throws if ErrorCode is not numeric, which ends the handler with
                            // nothing shown.
                            for (int i = 0; i < arrLoginvalidation.length(); i++) {
                                JSONObject strObject = arrLoginvalidation.getJSONObject(i);
                                strObject.getInt("ErrorCode");
                                dt = strObject.getString("ErrorDesc");
                            }
                            Toast.makeText(ActivityManifest.this, "" + dt, Toast.LENGTH_LONG).show();
                            // Returns before touching the list or status, so the inputs locked by
                            // searchMethod stay locked until the form is cleared.
                            return;
                        }
                    }
                    String data = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    data = data.replaceAll(":RESULT_END", "");
                    // The payload is parsed again from the same "d" string; a missing Table2
                    // throws JSONException here, so neither the list nor the status is updated.
                    JSONTokener newTokener = new JSONTokener(data);
                    JSONObject newObject = (JSONObject) newTokener.nextValue();
                    JSONArray arrResult1 = newObject.getJSONArray("Table2");

                    // Each row becomes one list item: AWBNumber "A1" with ULDOrCart "C7" gives
                    // "A1/C7", PCS goes into the wt slot and GrossWgt into grossWt. A fresh list
                    // replaces the previous one.
                    if (arrResult1.length() > 0) {
                        array_manifest = new ArrayList<>();
                        for (int i = 0; i < arrResult1.length(); i++) {
                            JSONObject strObject = arrResult1.getJSONObject(i);
                            ManifestModel menu_item = new ManifestModel();
                            menu_item.setCart_or_tailno(strObject.getString("AWBNumber") + "/" + strObject.getString("ULDOrCart"));
                            menu_item.setWt(strObject.getString("PCS"));
                            menu_item.setGrossWt(strObject.getString("GrossWgt"));

                            array_manifest.add(menu_item);
                        }
                        try {
                            ManifestAdapter adapter = new ManifestAdapter(ActivityManifest.this, array_manifest);
                            listView_manifest.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        btnManifest_manifest1.setEnabled(true);
                    }
                    // Only the first Table1 row is used, and only after the list has been handled.
                    JSONArray arrResult = newObject.getJSONArray("Table1");
                    if (arrResult.length() > 0) {
                        JSONObject strObject = arrResult.getJSONObject(0);
                        // getString returns the text "null" for a JSON null, so both an empty tail
                        // number and a null one skip every status update below.
                        if (!strObject.getString("TailNo").isEmpty() && !strObject.getString("TailNo").toString().equals("null")) {
                            et_manifest_tailno.setText(strObject.getString("TailNo"));
                            destination = strObject.getString("Destination");
                            stringFlightStatus = strObject.getString("FlightStatus");
                            // The status match ignores case. Active shows "New Flight." with both
                            // buttons enabled. Manifested enables both and sets the flag. Departed
                            // disables and greys both. Reopened enables both. Any other status
                            // changes nothing and leaves the old status text.
                            if (stringFlightStatus.equalsIgnoreCase("Active")) {
                                btnManifest_manifest1.setEnabled(true);
                                btnManifestDdepart.setEnabled(true);
                                isNotManifestedFlg = false;
                                btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
                                btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
                                mTvFlightStatus.setText("New Flight.");
                            } else if (stringFlightStatus.equalsIgnoreCase("Manifested")) {
                                btnManifest_manifest1.setEnabled(true);
                                isNotManifestedFlg = true;
                                btnManifestDdepart.setEnabled(true);
                                btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
                                btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
                                mTvFlightStatus.setText("Flight Manifested.");
                            } else if (stringFlightStatus.equalsIgnoreCase("Departed")) {
                                btnManifest_manifest1.setEnabled(false);
                                btnManifestDdepart.setEnabled(false);
                                isNotManifestedFlg = false;
                                btnManifestDdepart.setBackgroundResource(R.drawable.bg_button_disabled);
                                btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button_disabled);
                                mTvFlightStatus.setText("Flight Departed.");
                            } else if (stringFlightStatus.equalsIgnoreCase("Reopened")) {
                                btnManifest_manifest1.setEnabled(true);
                                btnManifestDdepart.setEnabled(true);
                                isNotManifestedFlg = false;
                                btnManifestDdepart.setBackgroundResource(R.drawable.bg_button);
                                btnManifest_manifest1.setBackgroundResource(R.drawable.bg_button);
                                mTvFlightStatus.setText("Flight Reopened.");
                            }
                        }
                    }
                } else {
                    // A null reply from the HTTP call only asks the user to try later. The inputs
                    // locked by searchMethod stay locked.
                    Toast.makeText(ActivityManifest.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
