/*
 * Collects an email address in a dialog-style screen and asks a tracking web service to email the
 * shipment status for the air waybill prefix and number passed in the launching Intent. Tapping OK
 * checks the address, then the network, then puts the endpoint and a JSON body into the static url
 * and Params fields and starts RetrieveEmailResponse, which reads those fields on a background
 * thread. The raw "d" string of the reply is then split on its markers to pick one outcome: a
 * generic failure dialog, a session-expired dialog that restarts at the splash screen, a service
 * error, or the message from the result table.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TrackingEmailActivity extends Activity {
    private TextView tvEmail;
    private EditText edtEmail;
    private Button btnOk;
    private Button btnCancel;
    private JSONObject json;
    /**
     * Both are written by the OK handler just before the task is executed and read by
     * doInBackground, so they must be set before execute() is called.
     */
    private static String Params;
    private static String url;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Base address of the service; the method name is appended to it to build the request URL.
     */
    String C_URL = "https://cargo-tracking.example/webservices/SKMobilityWS.asmx/";

    /**
     * Read from the Intent extras in onCreate; if an extra is missing the field is null, and
     * string concatenation then puts the text "null" into the request body.
     */
    String strAWBPrefix;
    String strAWBNumber;

    private String strValue;
    AllErrors alErr = new AllErrors();

    private TextView tvEmailError;

    /**
     * Created in onPreExecute and dismissed at the start of onPostExecute.
     */
    ProgressDialog Progress;

    private static final String TAG = TrackingEmailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tracking_email);
        // Keeps the dialog-themed activity open when the user touches outside it.
        setFinishOnTouchOutside(false);

        // The cast works only while the application class is GlobalClass; the font path is read
        // once and reused for all five views.
        GlobalClass globalVariable=(GlobalClass)getApplicationContext();
        String strFontType=globalVariable.getFontFilePath();

        tvEmail = (TextView) findViewById(R.id.txtEmail);
        tvEmail.setTypeface(Typeface.createFromAsset(getAssets(), strFontType));

        tvEmailError = (TextView) findViewById(R.id.txtEmailError);
        tvEmailError.setTypeface(Typeface.createFromAsset(getAssets(), strFontType));

        edtEmail = (EditText) findViewById(R.id.edtEmails);
        edtEmail.setTypeface(Typeface.createFromAsset(getAssets(), strFontType));

        btnOk = (Button) findViewById(R.id.btnEmailOk);
        btnOk.setTypeface(Typeface.createFromAsset(getAssets(), strFontType));

        btnCancel = (Button) findViewById(R.id.btnEmailCancel);
        btnCancel.setTypeface(Typeface.createFromAsset(getAssets(), strFontType));

        Intent intent = getIntent();
        strAWBPrefix = intent.getStringExtra("EmailAWBPrefix");
        strAWBNumber = intent.getStringExtra("EmailAWBNumber");

        // Only hides the error label once the field is emptied; the address is not checked again
        // until OK is tapped.
        edtEmail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (edtEmail.getText().length() == 0) {
                    tvEmailError.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The keyboard is hidden so the error label below the field is not covered.
                    if (!isValidEmail(edtEmail.getText().toString())) {

                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(edtEmail.getWindowToken(), 0);

                        tvEmailError.setVisibility(View.VISIBLE);
                        tvEmailError.setText(getResources().getString(R.string.strEmailError));
                    } else {

                        tvEmailError.setVisibility(View.GONE);

                        // Nothing is sent while offline; an alert is shown instead.
                        if (!isNetworkAvailable()) {
                            alert.showAlertDialog(TrackingEmailActivity.this, "Internet Connection Error", getResources().getString(R.string.NoInternet));
                        } else {

                            url = C_URL + "SendTrackingEmail";

                            // Builds a JSON object with four string fields; the token is read from
                            // GlobalClass at click time, so each request carries the current one.
                            Params = "{" + "\"awbprefix\":" + "\"" + strAWBPrefix + "\"" + "," + "\"awbNumber\":" + "\"" + strAWBNumber + "\"" + "," + "\"emailIds\":" + "\"" + edtEmail.getText().toString() + "\"" + "," + "\"TokenNumber\":" + "\"" + globalVariable.getToken() + "\"}";

                            Log.d(TAG, "Url :: " + url);

                            // No arguments are passed; the task takes its URL and body from the
                            // static fields.
                            new RetrieveEmailResponse().execute();
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private boolean isNetworkAvailable() {
        CheckInternet ni = new CheckInternet(this);
        return ni.checkInternetConnection();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the network call happens off the UI thread.
     */
    private class RetrieveEmailResponse extends AsyncTask<String, Void, JSONObject> {



        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(TrackingEmailActivity.this);
            Progress.setMessage("Sending Email.......");
            Progress.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the request is still running.
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONParse HttpObj = new JSONParse();
                // If this throws, the json field is reset to null so no earlier response is
                // reused.
                json = HttpObj.getJSONFromUrl(url, Params);
            } catch (Exception ex) {
                json = null;
            }
            return json;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
            try {
                // Dismissed before any branch opens a dialog, so the spinner never stays on top of
                // the result.
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }

                if (json == null) {
                    alert.showAlertDialog(TrackingEmailActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
                } else {

                    // Throws if the response has no "d" key; the catch below shows the generic error.
                    strValue = json.getString("d");

                    if (strValue.length() == 0) {
                        alert.showAlertDialog(TrackingEmailActivity.this, "", getResources().getString(R.string.FDF));
                    } else {
                        // Splitting on ":" puts the text between the first two colons in
                        // splitArray[1]; for "RESPONSE_START:UNKNOWN_ERROR:..." that is
                        // "UNKNOWN_ERROR", and an empty segment as in "RESPONSE_START::..." also
                        // leads to the generic dialog.
                        String[] splitArray = strValue.split(":");
                        if (splitArray.length < 2) {
                            alert.showAlertDialog(TrackingEmailActivity.this, "", getResources().getString(R.string.FDF));
                        } else if (splitArray[1].length() == 0) {
                            alert.showAlertDialog(TrackingEmailActivity.this, "", getResources().getString(R.string.FDF));
                        } else if (splitArray[1].contains("UNKNOWN_ERROR")) {
                            alert.showAlertDialog(TrackingEmailActivity.this, "", getResources().getString(R.string.FDF));
                        } else {
                            // Execution stops after this dialog, so no second dialog opens over
                            // the session-expired one.
                            if (splitArray[1].contains("INVALID_OR_EXPIRED_TOKEN") || splitArray[1].contains("INVALID_OR_EXPIRED_SESSION")
                                    || splitArray[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || splitArray[1].contains("CLIENT_AUTH_FAILED")) {

                                AlertDialog builder = new AlertDialog.Builder(TrackingEmailActivity.this).create();
                                builder.setTitle("");
                                builder.setMessage(getResources().getString(R.string.strSessionExpired));
                                builder.setCanceledOnTouchOutside(false);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // CLEAR_TOP with NEW_TASK brings up the splash screen, and
                                        // finish() removes this screen from the stack.
                                        Intent intent = new Intent(TrackingEmailActivity.this, SplashScreenActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                });
                                builder.show();
                                return;
                            }

                            // Response format: RESPONSE_START:<errors>:RESPONSE_ENDRESULT_START:<result json>:RESULT_END
                            String[] outerSplitArray = strValue.split(":RESPONSE_ENDRESULT_START:");

                            // Worked example:
                            // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END" gives
                            // strError "X" after the marker is stripped, and strResult "{...}"
                            // after ":RESULT_END" is removed below.
                            String strError = outerSplitArray[0];
                            strError = strError.replaceFirst("RESPONSE_START:", "");

                            // Throws if the separator ":RESPONSE_ENDRESULT_START:" is absent; the
                            // outer catch then shows the generic error dialog.
                            String strResult = outerSplitArray[1];
                            // replace is literal and removes every occurrence, not only the
                            // trailing one.
                            strResult = strResult.replace(":RESULT_END", "");

                            // The code treats the string "false" as no error; any other value is
                            // shown as the error text, and GotError is called again to supply that
                            // text.
                            String strCheckErrors = alErr.GotError(strError);

                            if (!strCheckErrors.equals("false")) {
                                alert.showAlertDialog(TrackingEmailActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
                            } else {

                                // If the result text parses to something other than a JSON object,
                                // the cast throws and the outer catch shows the generic error
                                // dialog.
                                JSONObject resultJson = (JSONObject) new JSONTokener(strResult).nextValue();
                                JSONArray jsonMainNode = resultJson.getJSONArray("Table1");
                                // An empty Table1 array throws here and the outer catch shows the
                                // generic error dialog.
                                JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);

                                // Whatever the service puts in ErrorMessage is shown as the final
                                // message, whether the send succeeded or not.
                                String resulst = jsonChildNode.getString("ErrorMessage");

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrackingEmailActivity.this);

                                alertDialogBuilder.setMessage(resulst);
                                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Tapping OK closes both the dialog and this screen
                                                // and returns to the caller.
                                                finish();
                                                dialog.dismiss();
                                            }
                                        });

                                alertDialogBuilder.show();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Catches any parsing or lookup failure above and shows the same generic error
                // text used for a null response.
                alert.showAlertDialog(TrackingEmailActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
            }
        }
    }

}
