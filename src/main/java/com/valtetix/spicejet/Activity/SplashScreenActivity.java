/*
 * Shows a splash layout, waits three seconds, then either reports a missing connection or runs two
 * chained web requests before opening the guest menu. GenerateTokenData posts fixed client
 * identifiers to a token service and stores the returned token in the application-wide
 * GlobalClass. Only its success path starts RetrieveConfigData, which sends that token back to
 * fetch configuration. The configuration reply carries parameter/value pairs that are copied into
 * GlobalClass and a static login field, airport rows, and master-data dates that decide through
 * DBHelper whether the local airport table is rebuilt. Both tasks share the url, Params, json,
 * strValue and Progress fields, which works because the second task only starts after the first
 * has finished.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashScreenActivity extends Activity {
    /**
     * Delay in milliseconds before the network check runs; 3000 gives the three-second splash.
     */
    private static int SPLAH_SCREEN_TIMEOUT = 3000;
    /**
     * Shows the single-message alerts for empty, malformed or rejected replies; inside some
     * branches a local AlertDialog.Builder also named alert hides it.
     */
    AlertDialogManager alert = new AlertDialogManager();
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Base service address; each task appends a method name, such as GenerateToken, to build its
     * request URL.
     */
    String C_URL = "https://cargo.example/webservices/SKMobilityWS.asmx/";
    /**
     * Last parsed reply, written by whichever task's doInBackground ran most recently;
     * RetrieveConfigData logs it after its own call.
     */
    private JSONObject json;
    /**
     * Loading dialog; each task creates a new one in onPreExecute and dismisses it at the start of
     * onPostExecute.
     */
    ProgressDialog Progress;
    /**
     * Static request address and JSON body, overwritten by each task just before its call.
     */
    private static String url, Params;
    /**
     * Raw "d" text of the latest reply, which each onPostExecute splits and parses.
     */
    private String strValue;
    /**
     * Turns the error part of the configuration reply into a message, or into the text "false"
     * when that part holds no error.
     */
    AllErrors alErr = new AllErrors();
    /**
     * Set by validateStationListToDatabase and handed on to addAirportEntriesToDatabase.
     */
    private DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // The Handler is created on the main thread, so the runnable, its dialog and the task
        // start all run on the UI thread once the delay ends.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                try {
                    if (!isNetworkAvailable()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreenActivity.this);
                        alert.setMessage(getResources().getString(R.string.NoInternet));
                        alert.setPositiveButton(getResources().getString(R.string.OK),
                                new DialogInterface.OnClickListener() {

                                     @Override
                                     public void onClick(DialogInterface dialog, int id) {
                                         dialog.dismiss();
                                         // Resets the static flags held by two other activities
                                         // before leaving, then finishes and sends the home intent
                                         // rather than only closing the splash.
                                         ShipperMenuActivity.isLoggedOut = false;
                                         DeliveryActivity.isServiceStarted = false;
                                         finish();
                                         Intent i = new Intent(Intent.ACTION_MAIN);
                                         i.addCategory(Intent.CATEGORY_HOME);
                                         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         startActivity(i);
                                     }
                                 }
                        );
                        alert.show();

                    } else {
                        // Starts the token request; the configuration request follows only from
                        // its success path.
                        new GenerateTokenData().execute();
                    }
                } catch (Exception e) {
                    try {
                        // Failures here are only printed, so the splash simply stays on screen.
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, SPLAH_SCREEN_TIMEOUT);
    }

    /**
     * Delegates to CheckInternet; true means its connection check passed.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(SplashScreenActivity.this);
        boolean internetAvailable = checkInternet.checkInternetConnection();
        return internetAvailable;
    }

    /**
     * First request: obtains a token, stores it in GlobalClass, then chains RetrieveConfigData.
     */
    private class GenerateTokenData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            // Runs on a background thread; the body is a fixed JSON string, so every launch sends
            // the same identifiers, app ID and device ID.
            url = C_URL + "GenerateToken";
            Params = ("{\"ClientUID\":\"YOUR_CLIENT_UID\",\"ClientKey\":\"YOUR_CLIENT_KEY\",\"AppID\":\"AG\",\"DeviceID\":\"12312367778\"}");
            JSONParse jsonParser = new JSONParse();
            // A null result reaches onPostExecute and shows the failure dialog whose OK button
            // closes the activity.
            json = jsonParser.getJSONFromUrl(url, Params);
            Log.d(TAG, "Url :: " + url);
            return json;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user waits for the reply; onPostExecute dismisses it.
            Progress = new ProgressDialog(SplashScreenActivity.this);
            Progress.setMessage("Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(JSONObject obj) {
            try {
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }
                if (obj == null) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreenActivity.this);
                    alert.setTitle(getResources().getString(R.string.splash_screenMsgTitle));
                    alert.setMessage(getResources().getString(R.string.splash_screenMsg));
                    alert.setPositiveButton(getResources().getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    alert.show();
                } else {
                    // getString throws JSONException when "d" is absent, which lands in the catch
                    // below and shows the same failure dialog as a null reply.
                    strValue = obj.getString("d");
                    if (strValue.length() == 0) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    // Splits on every colon, and trailing empty pieces are dropped, so a reply
                    // such as "RESULT_START:" gives one piece and fails the length check; for
                    // "A:B:C" the pieces are A, B and C, and only B is scanned for error codes.
                    String[] strErroDivide = strValue.split(":");
                    if (strErroDivide.length < 2) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    if (strErroDivide[1].length() == 0) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    // Unknown errors show the generic FDF message and stop; none of these early
                    // returns closes the activity.
                    if (strErroDivide[1].contains("UNKNOWN_ERROR")) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    // Token and authentication failures show the session-expired message and go no
                    // further.
                    if (strErroDivide[1].contains("INVALID_OR_EXPIRED_TOKEN") || strErroDivide[1].contains("INVALID_OR_EXPIRED_SESSION") || strErroDivide[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strErroDivide[1].contains("CLIENT_AUTH_FAILED")) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.strSessionExpired));
                    } else {
                        // Strips the wrapper text so only JSON remains, e.g.
                        // "RESULT_START:{...}:RESULT_END" becomes "{...}".
                        String strJSON = strValue.replace("RESULT_START:", "").replace(":RESULT_END", "");

                        // nextValue parses the first JSON value, and the cast expects it to be an
                        // object holding a "Table" array.
                        JSONObject jObject = (JSONObject) new JSONTokener(strJSON).nextValue();

                        JSONArray jArray = jObject.getJSONArray("Table");

                        GlobalClass globalVariable = (GlobalClass) getApplicationContext();

                        // Each row overwrites the stored token, so with several rows the last
                        // row's TokenNumber is kept.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject oneObject = jArray.getJSONObject(i);
                            globalVariable.setTokenNumber(oneObject.getString("TokenNumber").toString());
                        }
                        // Must come after setTokenNumber, because RetrieveConfigData reads the
                        // token back in its doInBackground.
                        new RetrieveConfigData().execute();

                    }
                }
            } catch (JSONException e) {
                // Any JSON error while parsing shows the same dialog as a null reply, and OK
                // closes the activity.
                e.printStackTrace();
                String value = e.getMessage();
                AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreenActivity.this);
                alert.setTitle(getResources().getString(R.string.splash_screenMsgTitle));
                alert.setMessage(getResources().getString(R.string.splash_screenMsg));
                alert.setPositiveButton(getResources().getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                alert.show();
            }
        }
    }


    /**
     * Second request: sends the token, then applies the configuration reply to GlobalClass,
     * LoginActivity.BASE_STATION and the local database before opening the guest menu.
     */
    private class RetrieveConfigData extends AsyncTask<String, Void, JSONObject> {
        /**
         * Resolved when the task object is constructed on the UI thread, before doInBackground
         * reads the token from it.
         */
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

        @Override
        protected JSONObject doInBackground(String... params) {
            url = C_URL + "GetMobileConfigurationForAppName";
            // Wraps the token stored by GenerateTokenData into the body, with AppName fixed to
            // "AR".
            Params = ("{\"TokenNumber\":\"" + globalVariable.getToken().toString() + "\",\"AppName\":\"" + "AR" + "\"}");
            JSONParse jsonParser = new JSONParse();
            Log.d(TAG, "Url :: " + url);
            json = jsonParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(SplashScreenActivity.this);
            Progress.setMessage("Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(JSONObject obj) {
            try {
                // Dismissal failures are swallowed so that a dialog problem cannot stop the reply
                // from being handled.
                try {
                    if (Progress.isShowing()) {
                        Progress.dismiss();
                    }
                } catch (Exception ex) {
                }

                if (obj == null) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreenActivity.this);
                    alert.setTitle(getResources().getString(R.string.splash_screenMsgTitle));
                    alert.setMessage(getResources().getString(R.string.splash_screenMsg));
                    alert.setPositiveButton(getResources().getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    alert.show();
                } else {
                    // json is the shared field set in doInBackground, the same object as obj on
                    // this path.
                    Log.d(TAG, "Response :: " + json.toString());
                    strValue = obj.getString("d");
                    if (strValue.length() == 0) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    // Same colon split and error-code scan as in GenerateTokenData.
                    String ErroDivide[] = strValue.split(":");
                    if (ErroDivide.length < 2) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    if (ErroDivide[1].length() == 0) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    if (ErroDivide[1].contains("UNKNOWN_ERROR")) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.FDF));
                        return;
                    }
                    if (ErroDivide[1].contains("INVALID_OR_EXPIRED_TOKEN") || ErroDivide[1].contains("INVALID_OR_EXPIRED_SESSION") || ErroDivide[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || ErroDivide[1].contains("CLIENT_AUTH_FAILED")) {
                        alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.strSessionExpired));
                    } else {
                        // A success reply has the form
                        // "RESPONSE_START:E:RESPONSE_ENDRESULT_START:J:RESULT_END"; splitting on
                        // the middle marker gives "RESPONSE_START:E" and "J:RESULT_END", which the
                        // next two lines trim to E and J.
                        String ErrorSet[] = strValue.split(":RESPONSE_ENDRESULT_START:");
                        String ErrorDtl = ErrorSet[0].replaceFirst("RESPONSE_START:", "");
                        String MobileSet = ErrorSet[1].replace(":RESULT_END", "");

                        // GotError returns "false" when E holds no error; otherwise it returns the
                        // message shown below under the ErrorCode title.
                        String Err = alErr.GotError(ErrorDtl);
                        if (!Err.equals("false")) {
                            alert.showAlertDialog(SplashScreenActivity.this, getResources().getString(R.string.ErrorCode),
                                    alErr.GotError(ErrorDtl));
                        } else {
                            JSONObject jObject = (JSONObject) new JSONTokener(
                                    MobileSet).nextValue();
                            // Table holds Parameter/Value rows, Table1 airport rows and Table2
                            // master-data dates; the database step below runs before any setting
                            // is applied.
                            JSONArray jArray = jObject.getJSONArray("Table");
                            JSONArray stationList = jObject.getJSONArray("Table2");
                            JSONArray airportList = jObject.getJSONArray("Table1");
                            //insert Station and Airport details to database
                            validateStationListToDatabase(airportList, stationList);

                            // Maps each parameter name to its value; a repeated Parameter keeps
                            // its last Value, and a missing one reads back as null.
                            HashMap dataHashMap = new HashMap();
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject oneObject = jArray.getJSONObject(i);
                                dataHashMap.put(oneObject.getString("Parameter"), oneObject.getString("Value"));
                            }
                            // These setters take the value as it is, so a parameter missing from
                            // the reply stores null.
                            globalVariable.setWebLink((String) dataHashMap.get("CurrentInstanceUrl"));
                            globalVariable.setContactUrl((String) dataHashMap.get("ContactWebSite"));
                            globalVariable.setEmail((String) dataHashMap.get("ContactEmail"));
                            globalVariable.setDefaultUnit((String) dataHashMap.get("DefaultUnit"));
                            globalVariable.setDefaultUOM((String) dataHashMap.get("DefaultUOM"));
                            globalVariable.setDateFormat((String) dataHashMap.get("DateFormat"));
                            globalVariable.setAwbPrefix((String) dataHashMap.get("AWBPrefix"));
                            globalVariable.setClientName((String) dataHashMap.get("ClientName"));
                            globalVariable.setAirlineCode((String) dataHashMap.get("AirlineCode"));
                            globalVariable.setDefaultOrigin((String) dataHashMap.get("DefultStation"));

                            // get the base station with login key form configuration
                            if (dataHashMap.containsKey("DefultStation")) {

                                // Static field read by LoginActivity outside GlobalClass; it
                                // becomes an empty string when the parameter is absent.
                                LoginActivity.BASE_STATION = (String) dataHashMap.get("DefultStation");
                            } else {
                                LoginActivity.BASE_STATION = "";
                            }
                            // A missing density index defaults to "0".
                            if (dataHashMap.containsKey("DefaultDensityIndex")) {
                                globalVariable.setDefaultDensityIndex((String) dataHashMap.get("DefaultDensityIndex"));
                            } else {
                                globalVariable.setDefaultDensityIndex("0");
                            }

                            // An absent ISQuoteEnable enables quotes. Only the exact text "false"
                            // disables quotes; any other value, such as "False", enables them.
                            if ("false".equals(dataHashMap.get("ISQuoteEnable"))) {
                                globalVariable.setIsQuoteEnable(false);
                            } else {
                                globalVariable.setIsQuoteEnable(true);
                            }
                            globalVariable.setCurrency((String) dataHashMap.get("Currency"));
                            // Pay mode is fixed to "PX" whatever the reply says.
                            globalVariable.setPayMode("PX");

                            // Missing version values default to empty strings.
                            if (dataHashMap.containsKey("AppVersion")) {
                                globalVariable.setAppVersion((String) dataHashMap.get("AppVersion"));
                            } else {
                                globalVariable.setAppVersion("");
                            }

                            if (dataHashMap.containsKey("VersionCode")) {
                                globalVariable.setAppVersionCode((String) dataHashMap.get("VersionCode"));
                            } else {
                                globalVariable.setAppVersionCode("");
                            }
                            Log.d(TAG, "Forgot Password Url :: " + (String) dataHashMap.get("ForgotPasswordUrl"));

                            globalVariable.setPasswordLink((String) dataHashMap.get("ForgotPasswordUrl"));

                            globalVariable.setStrMenumode((String) dataHashMap.get("MenuMode"));
                            // Flags are kept as text; absent ULD and dims flags default to
                            // upper-case "FALSE", the later ones to lower-case "false", so a
                            // case-sensitive comparison sees different text for the two groups.
                            if (dataHashMap.containsKey("IsULDSupport")) {
                                globalVariable.setIsULDSupport((String) dataHashMap.get("IsULDSupport"));
                            } else {
                                globalVariable.setIsULDSupport("FALSE");
                            }

                            if (dataHashMap.containsKey("IsValidateDims")) {
                                globalVariable.setIsValidateDims((String) dataHashMap.get("IsValidateDims"));
                            } else {
                                globalVariable.setIsValidateDims("FALSE");
                            }

                            if (dataHashMap.containsKey("IsShowDD")) {
                                globalVariable.setStrIsDTD((String) dataHashMap.get("IsShowDD"));
                            } else {
                                globalVariable.setStrIsDTD("false");
                            }

                            if (dataHashMap.containsKey("IsCommodityMandatory")) {
                                globalVariable.setIsCommodityMandatory((String) dataHashMap.get("IsCommodityMandatory"));
                            } else {
                                globalVariable.setIsCommodityMandatory("false");
                            }

                            if (dataHashMap.containsKey("IsCommDescriptinMandetory")) {
                                globalVariable.setIsCommodityDescMandatory((String) dataHashMap.get("IsCommDescriptinMandetory"));
                            } else {
                                globalVariable.setIsCommodityDescMandatory("false");
                            }

                            if (dataHashMap.containsKey("IsProductTypeMandatory")) {
                                globalVariable.setIsProductTypeMandatory((String) dataHashMap.get("IsProductTypeMandatory"));
                            } else {
                                globalVariable.setIsProductTypeMandatory("false");
                            }

                            if (dataHashMap.containsKey("IsFlightMandatory")) {
                                globalVariable.setIsFlightMandatory((String) dataHashMap.get("IsFlightMandatory"));
                            } else {
                                globalVariable.setIsFlightMandatory("false");
                            }
                            
                            if (dataHashMap.containsKey("IsShowGuest")) {
                                globalVariable.setIsGuestUser((String) dataHashMap.get("IsShowGuest"));
                            } else {
                                globalVariable.setIsGuestUser("false");
                            }

                            if (dataHashMap.containsKey("FeedBackEmail")) {
                                globalVariable.setFeedbackEmail((String) dataHashMap.get("FeedBackEmail"));
                            } else {
                                globalVariable.setFeedbackEmail("");
                            }

                            // Font path is a fixed asset path, not taken from the reply.
                            globalVariable.setFontFilePath("fonts/centabel.ttf");

                            // Finishing right after the start removes the splash from the back
                            // stack, so Back does not return to it.
                            Intent _intent = new Intent(getBaseContext(), ActivityGuestMenu.class);
                            startActivity(_intent);
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                // Any JSON error in the reply, including a missing table, shows the failure dialog
                // and closes the activity on OK.
                e.printStackTrace();
                String s = e.getMessage();
                AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreenActivity.this);
                alert.setTitle(getResources().getString(R.string.splash_screenMsgTitle));
                alert.setMessage(getResources().getString(R.string.splash_screenMsg));
                alert.setPositiveButton(getResources().getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                alert.show();
            }
        }
    }

    /**
     * Called from onPostExecute, so this database work runs on the UI thread. On the first run it
     * records the master-data dates. On later runs it compares them with the stored date to decide
     * whether the airport table is dropped. Either way it finishes by refilling the airport table
     * whenever that table reads back as null.
     */
    private void validateStationListToDatabase(JSONArray airportList, JSONArray stationList) {
        ArrayList<String[]> stationDetails = new ArrayList<String[]>();

        dbHelper = new DBHelper(this);

        // A null result is taken as an empty log and sends control down the first-run branch.
        ArrayList<String[]> masterDataList = dbHelper.SelectValues("tblMasterDataUpdateLog", "");
        ContentValues updateValue;

        try {
            if (masterDataList == null) {
                // First run: copies MasterType and LastUpdatedDate from every Table2 row into the
                // log.
                for (int i = 0; i < stationList.length(); i++) {
                    String[] StationValues = new String[2];
                    JSONObject enageObj = stationList.getJSONObject(i);
                    StationValues[0] = enageObj.getString("MasterType");
                    StationValues[1] = enageObj.getString("LastUpdatedDate");
                    stationDetails.add(StationValues);
                }

                // One ContentValues is reused; each put replaces the previous row's values under
                // the same keys, so every insert carries the current row.
                updateValue = new ContentValues();
                for (int i = 0; i < stationDetails.size(); i++) {
                    String[] Values = stationDetails.get(i);
                    updateValue.put("MasterType", Values[0]);
                    updateValue.put("LastUpdatedDate", Values[1]);
                    dbHelper.InsertFunction("tblMasterDataUpdateLog", updateValue);
                }
            } else {
                // Later runs compare only the first stored log row with the first Table2 row.
                String[] masterLastUpdatedValues = masterDataList.get(0);
                for (int i = 0; i < stationList.length(); i++) {
                    String[] StationValues = new String[2];
                    JSONObject enageObj = stationList.getJSONObject(i);
                    StationValues[0] = enageObj.getString("MasterType");
                    StationValues[1] = enageObj.getString("LastUpdatedDate");
                    stationDetails.add(StationValues);
                }
                //get Airport/Country List last updated details
                String[] updatedValues = stationDetails.get(0);
                    //Airport .db last updated date
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    // Column index 2 of the stored row is read as its date, and both dates are
                    // parsed as month/day/year.
                    try {
                        Date dbLastUpdatedDate = sdf.parse(masterLastUpdatedValues[2]);//locally stored last updated date
                        Date webServerUpdatedDate = sdf.parse(updatedValues[1]);//getting the update date from webserver
                        // Only a stored date strictly earlier than the server's rebuilds the
                        // table; equal dates keep it.
                        if (dbLastUpdatedDate.before(webServerUpdatedDate)) {
                            //drop the airport table if the server data is newer
                            String dropTableAirPorts = "DROP TABLE IF EXISTS " + "tblAirportMaster" + "";
                            // The table is dropped and deleted here, and the check after this
                            // block reloads airports from this same reply whenever the table then
                            // reads back as null.
                            dbHelper.dropMasterTable(dropTableAirPorts);
                            dbHelper.deleteTable("tblAirportMaster");
                            System.out.println("Drop Table Airport");

                        }
                    } catch (ParseException e) {
                        // An unparsable date skips the comparison and leaves the airport table as
                        // it is.
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            // Any other failure is ignored, such as an empty Table2 making get(0) throw, and the
            // airport check below still runs.
            ;
        }
        // Runs on every path, so an empty airport table is filled even when no drop happened.
        ArrayList<String[]> airportListValues = dbHelper.SelectValues("tblAirportMaster", "");
        if (airportListValues == null) {
            addAirportEntriesToDatabase(dbHelper, airportList);
        }
    }

    /**
     * Collects all three fields of every row before inserting, so a row missing a key throws
     * before any insert takes place; a failure during the inserts leaves the earlier rows stored.
     */
    private void addAirportEntriesToDatabase(DBHelper dbHelper, JSONArray airportList) {
        ArrayList<String[]> airportListValue = new ArrayList<String[]>();
        try {
            for (int i = 0; i < airportList.length(); i++) {
                String[] AirPortValues = new String[3];
                JSONObject enageObj = airportList.getJSONObject(i);
                AirPortValues[0] = enageObj.getString("AirportCode");
                AirPortValues[1] = enageObj.getString("AirportName");
                AirPortValues[2] = enageObj.getString("CountryCode");
                airportListValue.add(AirPortValues);
            }

            // Reused like the log values: each put replaces the previous row's fields before the
            // next insert.
            ContentValues updateValue = new ContentValues();
            for (int i = 0; i < airportListValue.size(); i++) {
                String[] Values = airportListValue.get(i);
                updateValue.put("AirportCode", Values[0]);
                updateValue.put("AirportName", Values[1]);
                updateValue.put("CountryCode", Values[2]);
                dbHelper.InsertFunction("tblAirportMaster", updateValue);
                System.out.println("Airport values added " + i);
            }
            System.out.println("Airport values added");
        } catch (Exception ex) {
            // Failures are only printed; the caller continues and the configuration is still
            // applied.
            System.out.println("" + ex);
        }
    }
}
