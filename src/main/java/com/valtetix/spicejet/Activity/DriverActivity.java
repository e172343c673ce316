/*
 * Collects a driver, vehicle, device and ETA for the AWB list passed in the launching intent,
 * posts them as one JSON body to the DDAssignAWBSToDriver service and reports the outcome.
 * onCreate fills the ETA fields with the current date and time and wires the send button, which
 * builds the body from the fields and the values held in GlobalClass. AssignToDriver then runs the
 * post off the main thread and reads the reply. The progress field is set in onPreExecute and
 * dismissed in onPostExecute, so each send shows and closes its own dialog. The screen finishes
 * itself only when the success dialog's OK is pressed.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Constant.Constant_url;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The advance shipment notice: the AWBs ticked in the shipments list (extras AWBList and
 * AWBPrefix) are assigned for pickup to the driver, vehicle and device typed here, arriving at
 * the given date and time, through DDAssignAWBSToDriver as the ad-hoc assignment screen sends it.
 */
public class DriverActivity extends Activity {

    /**
     * The five inputs read by the send handler; the ETA date and time are prefilled in onCreate
     * and can be edited before sending.
     */
    private EditText edtDriver, edtVehicle, edtDevice, edtEtaDate, edtEtaTime;
    private final AlertDialogManager alert = new AlertDialogManager();
    /**
     * Shared by AssignToDriver's onPreExecute and onPostExecute; it holds the dialog of the send
     * in progress.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        // Final so the send handler's closure can put the same AWB list into the request body; it
        // is also shown after the prefix in the header text.
        final String awbList = getIntent().getStringExtra("AWBList");
        ((TextView) findViewById(R.id.txtDriverAWBs)).setText(getIntent().getStringExtra("AWBPrefix") + ": " + awbList);
        edtDriver = (EditText) findViewById(R.id.edtDriver);
        edtVehicle = (EditText) findViewById(R.id.edtDriverVehicle);
        edtDevice = (EditText) findViewById(R.id.edtDriverDevice);
        edtEtaDate = (EditText) findViewById(R.id.edtDriverEtaDate);
        edtEtaTime = (EditText) findViewById(R.id.edtDriverEtaTime);
        Date now = new Date();
        // The ETA defaults to now, the date in year/month/day form; the time pattern "H:m" has no
        // padding, so five past nine is written "9:5".
        edtEtaDate.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(now));
        edtEtaTime.setText(new SimpleDateFormat("H:m", Locale.US).format(now));

        findViewById(R.id.btnDriverSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass global = (GlobalClass) getApplicationContext();
                // "9:5" splits into ["9","5"]; text with no colon such as "9" gives one element,
                // so minutes are sent as "0" below, and empty text gives [""] and an empty hour.
                String[] time = edtEtaTime.getText().toString().trim().split(":");
                String date = edtEtaDate.getText().toString().trim();
                // Driver, vehicle and device pass through JSONObject.quote, which adds the
                // surrounding quotes and escapes the contents; the AWB list, station, date, hour,
                // minute, login name and token are placed between literal quotes unchanged. The
                // ETA date is sent again as UpdatedOn, FieldToken and DOCK go empty, and Mode is
                // "P".
                String params = "{\"AWBList\":\"" + awbList + "\",\"Station\":\"" + global.getDefaultOrigin()
                        + "\",\"Driver\":" + JSONObject.quote(edtDriver.getText().toString())
                        + ",\"Vehicle\":" + JSONObject.quote(edtVehicle.getText().toString())
                        + ",\"Device\":" + JSONObject.quote(edtDevice.getText().toString())
                        + ",\"FieldToken\":\"\",\"ETADate\":\"" + date + "\",\"ETAHH\":\"" + time[0]
                        + "\",\"ETAMM\":\"" + (time.length > 1 ? time[1] : "0") + "\",\"DOCK\":\"\",\"Mode\":\"P\",\"UserName\":\""
                        + global.getLoginName() + "\",\"UpdatedOn\":\"" + date + "\",\"AuthTokenNumber\":\""
                        + global.getToken() + "\"}";
                // The URL is the DTD base URL plus the method name; the body is the second
                // argument, matching args[0] and args[1] in doInBackground.
                new AssignToDriver().execute(Constant_url.Constant_DTD_URL + "DDAssignAWBSToDriver", params);
            }
        });
    }

    private class AssignToDriver extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the dialog stays over the screen until
            // onPostExecute closes it.
            progress = ProgressDialog.show(DriverActivity.this, "", getString(R.string.DialogMessage), true, false);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs on the worker thread; whatever JSONParse returns for this URL and body, null
            // included, goes to onPostExecute.
            return new JSONParse().getJSONFromUrl(args[0], args[1]);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Dismissed before any branch, so every outcome below, including an exception, leaves
            // no dialog open.
            progress.dismiss();
            try {
                // No reply object at all is reported with the generic FDF message.
                if (result == null) {
                    alert.showAlertDialog(DriverActivity.this, getString(R.string.ErrorCode), getString(R.string.FDF));
                    return;
                }
                // The service's answer is a string under "d".
                String reply = result.getString("d");
                // GotError returns the text "false" when it finds no error; any other value is
                // shown as the error message.
                String error = new AllErrors().GotError(reply);
                if (!error.equals("false")) {
                    alert.showAlertDialog(DriverActivity.this, getString(R.string.ErrorCode), error);
                    return;
                }
                // Strips the markers around the payload:
                // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" becomes
                // "{...}". The markers hold no regex metacharacters, so replaceAll matches them
                // literally.
                String json = reply.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "")
                        .replaceAll(":RESULT_END", "");
                JSONArray rows = ((JSONObject) new JSONTokener(json).nextValue()).getJSONArray("Route");
                // The last row of Route carries the outcome; an empty array makes
                // getJSONObject(-1) throw, which ends in the FDF alert below.
                JSONObject last = rows.getJSONObject(rows.length() - 1);
                // A non-zero ErrorCode shows ErrorDesc and keeps the screen open so the fields can
                // be corrected and sent again.
                if (last.getInt("ErrorCode") != 0) {
                    alert.showAlertDialog(DriverActivity.this, getString(R.string.ErrorCode), last.getString("ErrorDesc"));
                    return;
                }
                // On success ErrorDesc holds the status text to show.
                new AlertDialog.Builder(DriverActivity.this).setTitle("Status").setMessage(last.getString("ErrorDesc"))
                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } catch (Exception e) {
                // Any parse failure, missing key or wrong type in the reply lands here with the
                // generic FDF message.
                alert.showAlertDialog(DriverActivity.this, getString(R.string.ErrorCode), getString(R.string.FDF));
            }
        }
    }
}
