/*
 * Fetches one flight's scheduled and actual details from a web service and shows them side by
 * side. onCreate reads the flight number and date from the intent, builds a JSON request body with
 * the origin and token from GlobalClass, and starts RetrieveFlightDetails if the network check
 * passes. The task shows a progress dialog, posts the request through OkHTTPHandler on a
 * background thread, then unwraps the "d" string and fills the schedule views from "Table" and the
 * actual views from "Table1". The static url and Params fields are shared state: onCreate sets
 * them and doInBackground reads them. onDestroy cancels the task and closes the dialog.
 */
package com.valtetix.spicejet.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Listens for clicks on its own back and menu icons.
 */
public class FinalizeFlightActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Schedule views, filled from the first row of the "Table" array.
     */
    private TextView txtFinalize_scheduleroute, txtFinalize_scheduletailno, txtFinalize_scheduledept, txtFinalize_schedulearrival, txtFinalize_schedulecapacity;
    /**
     * Actual views, filled from the first row of the "Table1" array.
     */
    private TextView txtFinalize_actualroute, txtFinalize_actualtailno, txtFinalize_actualdept, txtFinalize_actualarrival, txtFinalize_actualcapacity;
    private String strErrorDesc = "";
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private ImageView imgBack, imgMenu;
    private String strIntentAwbNo = "";
    /**
     * Base address of the service; onCreate appends the method name to it to form url.
     */
    private String C_URL = "https://cargo-service.example/WebServices/SKMobilityWareHouseWS.asmx/";
    /**
     * Static, so every instance shares it; the latest onCreate's value is the one the task reads.
     */
    private static String url;
    private static String Params;
    private AllErrors alErr = new AllErrors();

    private String strIntentFlightdate = "";
    private String strIntentFlightno = "";
    private GlobalClass globalVariable;
    private JSONObject json;
    /**
     * Holds the raw "d" string of the latest response.
     */
    private String strValue;
    /**
     * Created in onPreExecute, so it stays null when no request was started; onDestroy checks for
     * that.
     */
    private ProgressDialog Progress;
    /**
     * Stays null when the network check fails, because no task is created then.
     */
    private RetrieveFlightDetails retrieveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalize_flight);
        globalVariable = (GlobalClass) getApplicationContext();

        // Initialize UI.
        txtFinalize_scheduleroute = (TextView) findViewById(R.id.txtFinalize_scheduleroute);
        txtFinalize_scheduletailno = (TextView) findViewById(R.id.txtFinalize_scheduletailno);
        txtFinalize_scheduledept = (TextView) findViewById(R.id.txtFinalize_scheduledept);
        txtFinalize_schedulearrival = (TextView) findViewById(R.id.txtFinalize_schedulearrival);
        txtFinalize_schedulecapacity = (TextView) findViewById(R.id.txtFinalize_schedulecapacity);

        txtFinalize_actualroute = (TextView) findViewById(R.id.txtFinalize_actualroute);
        txtFinalize_actualtailno = (TextView) findViewById(R.id.txtFinalize_actualtailno);
        txtFinalize_actualdept = (TextView) findViewById(R.id.txtFinalize_actualdept);
        txtFinalize_actualarrival = (TextView) findViewById(R.id.txtFinalize_actualarrival);
        txtFinalize_actualcapacity = (TextView) findViewById(R.id.txtFinalize_actualcapacity);

        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and string concatenation then puts the
        // text "null" into the request body.
        if (intent.getExtras() != null) {
            strIntentFlightno = intent.getStringExtra("flightno");
            strIntentFlightdate = intent.getStringExtra("flightdate");
        }
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        url = C_URL + "GetFlightDetail";

        // Five string fields; isArrival is always "N". For a flight number ABC1 the body contains
        // the line "flightNo":"ABC1", with origin and token read from the application object at
        // this moment.
        Params = "{\n" +
                "\"origin\":\"" + globalVariable.getDefaultOrigin() + "\"," + "\n" +
                "\"flightNo\":\"" + strIntentFlightno + "\"," + "\n" +
                "\"flightDate\":\"" + strIntentFlightdate + "\"," + "\n" +
                "\"isArrival\":\"N\"" + "," + "\n" +
                "\"tokenNumber\":\"" + globalVariable.getToken() + "\"" + "\n}";

        try {
            // When offline, only a toast is shown; no task runs and the views keep their layout
            // text.
            if (!CheckNetwork.isNetWorkAvailable(FinalizeFlightActivity.this)) {

                Toast.makeText(FinalizeFlightActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            } else {

                retrieveTask = new RetrieveFlightDetails();
                retrieveTask.execute(url, Params);
            }


        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the callback
        // does not touch the views of a destroyed activity.
        if (retrieveTask != null) {
            retrieveTask.cancel(true);
        }
        // Dismissing before super.onDestroy closes the dialog window while its activity is still
        // alive.
        if (Progress != null && Progress.isShowing()) {
            Progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both icons do the same thing: close this screen.
        switch (v.getId()) {
            case R.id.imgMenu:
                finish();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    //  Get flight details
    private class RetrieveFlightDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {


            // Uses the static url and Params rather than the params array; onCreate passed the
            // same two values to execute.
            String response = new OkHTTPHandler().getJSONResponse(url, Params);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPreExecute always runs before this on the same thread, so Progress is set here.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {

                // A null result gets the same "Try later" toast as a parse failure, and no view
                // changes.
                if (result != null) {


                    JSONObject json = new JSONObject(result);
                    strValue = json.getString("d");
                    // Strips the wrapper around the payload. For example,
                    // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" becomes
                    // "{...}". With any other status text the prefix stays, the result is not a
                    // JSON object, and the cast below throws into the catch.
                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    strResult = strResult.replaceAll(":RESULT_END", "");
                    // If the payload is not a JSON object, the cast on the next line throws
                    // ClassCastException, which the generic catch handles.
                    Object jsondata = new JSONTokener(strResult).nextValue();


                    // getJSONArray throws if either key is absent, so a missing "Table1" stops the
                    // method before any view is filled.
                    JSONArray jsonArray = ((JSONObject) jsondata).getJSONArray("Table");
                    JSONArray jsonArrayActual = ((JSONObject) jsondata).getJSONArray("Table1");
                    // Only the first row is read. With an empty array the schedule views keep
                    // their earlier text.
                    if (jsonArray.length() > 0) {

                        JSONObject object = jsonArray.getJSONObject(0);

                        // Schedule Route

                        if (!object.getString("Source").toString().isEmpty() && !object.getString("Source").toString().equals("null") && !object.getString("Dest").toString().isEmpty() && !object.getString("Dest").toString().equals("null")) {
                            // Shows the route as Source-Dest, for example "AAA-BBB", only when
                            // both values are non-empty and not the text "null", which getString
                            // returns for a JSON null. Otherwise the route is cleared.
                            txtFinalize_scheduleroute.setText(object.getString("Source") + "-" + object.getString("Dest"));
                        } else {
                            txtFinalize_scheduleroute.setText("");
                        }

                        // Each field follows the same rule: shown when present, cleared when empty
                        // or "null". A missing key makes getString throw, and views set before it
                        // keep their new text.
                        if (!object.getString("TailNo").toString().isEmpty() && !object.getString("TailNo").toString().equals("null")) {
                            txtFinalize_scheduletailno.setText(object.getString("TailNo"));

                        } else {
                            txtFinalize_scheduletailno.setText("");
                        }

                        if (!object.getString("SchDeptTime").toString().isEmpty() && !object.getString("SchDeptTime").toString().equals("null")) {
                            txtFinalize_scheduledept.setText(object.getString("SchDeptTime"));

                        } else {
                            txtFinalize_scheduledept.setText("");
                        }
                        if (!object.getString("SchArrTime").toString().isEmpty() && !object.getString("SchArrTime").toString().equals("null")) {

                            txtFinalize_schedulearrival.setText(object.getString("SchArrTime"));
                        } else {
                            txtFinalize_schedulearrival.setText("");
                        }

                        if (!object.getString("Capacity").toString().isEmpty() && !object.getString("Capacity").toString().equals("null")) {

                            txtFinalize_schedulecapacity.setText(object.getString("Capacity"));
                        } else {
                            txtFinalize_schedulecapacity.setText("");
                        }
                    }

                    if (jsonArrayActual.length() > 0) {
                        // The actual section reads only the first row of "Table1", as the schedule
                        // section does with "Table".
                        JSONObject objectActual = jsonArrayActual.getJSONObject(0);
                        // Actual Route
                        if (!objectActual.getString("Source").toString().isEmpty() && !objectActual.getString("Source").toString().equals("null") && !objectActual.getString("Dest").toString().isEmpty() && !objectActual.getString("Dest").toString().equals("null")) {

                            txtFinalize_actualroute.setText(objectActual.getString("Source") + "-" + objectActual.getString("Dest"));
                        } else {
                            txtFinalize_actualroute.setText("");
                        }

                        // Actual TailNo
                        if (!objectActual.getString("TailNo").toString().isEmpty() && !objectActual.getString("TailNo").toString().equals("null")) {
                            txtFinalize_actualtailno.setText(objectActual.getString("TailNo"));

                        } else {
                            txtFinalize_actualtailno.setText("");
                        }

                        // Actual Dept
                        String strActualDept = "";
                        // The actual departure shown here comes from the "SchDeptTime" key of the
                        // "Table1" row.
                        if (!objectActual.getString("SchDeptTime").equals("null") && !objectActual.getString("SchDeptTime").toString().isEmpty()) {
                            strActualDept = objectActual.getString("SchDeptTime");
                            txtFinalize_actualdept.setText(strActualDept);
                        } else {
                            // strActualDept is still "" on this branch, so the view is cleared.
                            txtFinalize_actualdept.setText(strActualDept);

                        }

                        // Actual Arr
                        String strActualArr = "";
                        // The actual arrival is read from the "SchArrTime" key of the "Table1"
                        // row.
                        if (!objectActual.getString("SchArrTime").equals("null") && !objectActual.getString("SchArrTime").toString().isEmpty()) {
                            strActualArr = objectActual.getString("SchArrTime");
                            txtFinalize_actualarrival.setText(strActualArr);
                        } else {
                            txtFinalize_actualarrival.setText(strActualArr);

                        }

                        // Actual Capacity
                        String strActualCapacity = "";
                        // The actual capacity uses the same key and the same clearing rule as the
                        // schedule capacity.
                        if (!objectActual.getString("Capacity").equals("null") && !objectActual.getString("Capacity").toString().isEmpty()) {
                            strActualCapacity = objectActual.getString("Capacity");
                            txtFinalize_actualcapacity.setText(strActualCapacity);

                        } else {
                            txtFinalize_actualcapacity.setText(strActualCapacity);

                        }
                    }


                } else {
                    // Ends the callback after the toast; the dialog has already been dismissed
                    // above.
                    Toast.makeText(FinalizeFlightActivity.this, "Try later", Toast.LENGTH_LONG).show();

                    return;
                }
            } catch (JSONException e) {
                // JSON errors and other exceptions, such as the cast failure, are logged and show
                // the same toast. Views filled before the failure keep their new values.
                e.printStackTrace();
                Toast.makeText(FinalizeFlightActivity.this, "Try later", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FinalizeFlightActivity.this, "Try later", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks the screen while the request runs and is dismissed in
            // onPostExecute or when the activity is destroyed.
            Progress = ProgressDialog.show(FinalizeFlightActivity.this, null, null);
            // A spinner tinted with colorButton replaces the dialog's content.
            ProgressBar progressBar = new ProgressBar(FinalizeFlightActivity.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            // The transparent window background leaves only the spinner visible over the screen.
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false); // the user cannot dismiss the dialog
            Progress.show();
        }
    }
}
