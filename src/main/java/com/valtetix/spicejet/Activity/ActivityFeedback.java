/*
 * Collects a feedback form (first name, last name, email, subject, message) and posts it to the
 * SendFeedbackEmail web method. onClick dispatches: the back and menu icons close the screen, and
 * submit calls sendFeedbackRequest. That method stops at the first empty field, builds a JSON body
 * with the user's text quoted, and starts SendFeedback if the network is available. SendFeedback
 * shows a spinner, posts through JSONParse, and in onPostExecute decodes the colon-delimited "d"
 * string into session-expired, error or success dialogs. The url and Params fields carry the
 * request from sendFeedbackRequest to the background task, so they must be set before execute.
 */
package com.valtetix.spicejet.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is the click listener for the back icon, the menu icon and the submit button.
 */
public class ActivityFeedback extends AppCompatActivity implements  View.OnClickListener{

    private GlobalClass globalVariable;
    private ImageView  imgBack,imgMenu;
    /**
     * Base address of the web service; sendFeedbackRequest appends the method name to it.
     */
    private String URL = "https://cargo.example/webservices/MobilityWS.asmx/";
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * Holds the last parsed response; onPostExecute receives the same object as its block
     * argument.
     */
    private JSONObject json = null;
    private String strValue;
    private static final String TAG = ActivityFeedback.class.getSimpleName();
    /**
     * Written by sendFeedbackRequest and read by SendFeedback.doInBackground, so they must hold
     * the current request before the task starts.
     */
    private String url, Params ;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the first
     * submit.
     */
    private ProgressDialog Progress;

    private Button mBtnSubmit;
    private EditText mEdtFirstName,mEdtLastName,mEdtEmailAddr,mEdtSubject,mEdtMessage;


    /**
     * Maps the status part of the response to an error text; the string "false" means no error.
     */
    AllErrors alErr = new AllErrors();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // The application object must be GlobalClass; it supplies the font path, the feedback
        // address and the session token.
        globalVariable = (GlobalClass) getApplicationContext();
        String strFont = globalVariable.getFontFilePath();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);

        TextView txtFirstName = findViewById(R.id.txtFirstName);
        TextView txtLastName = findViewById(R.id.txtLastName);
        TextView txtEmail = findViewById(R.id.txtEmailAddress);
        TextView txtSubject = findViewById(R.id.txtSubject);
        TextView txtMessage = findViewById(R.id.txtMessage);

        mEdtFirstName = findViewById(R.id.edtFirstName);
        mEdtLastName = findViewById(R.id.edtLastName);
        mEdtEmailAddr = findViewById(R.id.edtEmail);
        mEdtSubject = findViewById(R.id.edtSubject);
        mEdtMessage = findViewById(R.id.edtMessage);

        mBtnSubmit = findViewById(R.id.btnSubmit);



        // Each view gets its own Typeface created from the same asset path; a path missing from
        // the assets makes createFromAsset throw and onCreate fail.
        txtFirstName.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        txtLastName.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        txtEmail.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        txtSubject.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        txtMessage.setTypeface(Typeface.createFromAsset(getAssets(),strFont));

        mEdtFirstName.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        mEdtLastName.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        mEdtEmailAddr.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        mEdtSubject.setTypeface(Typeface.createFromAsset(getAssets(),strFont));
        mEdtMessage.setTypeface(Typeface.createFromAsset(getAssets(),strFont));

        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back and menu icons both just close this screen; only the submit button starts
        // network work.
        switch (v.getId()) {

            case R.id.imgBack:
                finish();
                break;

            case R.id.imgMenu:
                finish();
                break;

            case R.id.btnSubmit:
                sendFeedbackRequest();
                break;

        }
    }

    private void sendFeedbackRequest() {

        String strFirstName = mEdtFirstName.getText().toString();
        String strLastName = mEdtLastName.getText().toString();
        String strEmail = mEdtEmailAddr.getText().toString();
        String strSubject = mEdtSubject.getText().toString();
        String strMessage = mEdtMessage.getText().toString();

        // Fields are checked top to bottom, and only the first empty one is reported. isEmpty()
        // does not trim, so a field holding only spaces passes.
        if(strFirstName.isEmpty()){
            Utility.showToast(ActivityFeedback.this, "Please enter first name");
            return;
        }
        else  if(strLastName.isEmpty()){
            Utility.showToast(ActivityFeedback.this, "Please enter last name");
            return;
        }
        else  if(strEmail.isEmpty()){
            Utility.showToast(ActivityFeedback.this, "Please enter email");
            return;
        }
        else if(strSubject.isEmpty()){
            Utility.showToast(ActivityFeedback.this, "Please enter subject");
            return;
        }

       else if(strMessage.isEmpty()){
            Utility.showToast(ActivityFeedback.this, "Please enter message");
            return;
        }

        // For example, the base URL followed by "SendFeedbackEmail" gives the full web-method
        // address.
        url = URL + "SendFeedbackEmail";

        // User input is quoted so it cannot break out of its JSON string value
        Params = "{\n" +
                "\"Name\":" + JSONObject.quote(strFirstName + " " + strLastName) + ",\n" +
                "\"FromEmailID\":" + JSONObject.quote(strEmail) + ",\n" +
                "\"ToEmailID\":\"" + globalVariable.getFeedbackEmail() + "\",\n" +
                "\"Subject\":" + JSONObject.quote(strSubject) + ",\n" +
                "\"Messasge\":" + JSONObject.quote(strMessage) + ",\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                "}";
        // With no network, a toast is shown and no task starts, so the form keeps its text.
        try {
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityFeedback.this)) {
                Log.d(TAG, "Url :: " + url);
                new SendFeedback().execute(url, Params);
            } else {
                Toast.makeText(ActivityFeedback.this, ""+ getResources().getString(R.string.strNetworkRequired),  Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Posts Params to url and turns the response into dialogs. The JSONObject result is null when
     * JSONParse gives nothing back.
     */
    private class SendFeedback extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built with no title or message, then its content is swapped for a
            // tinted spinner on a transparent background; it cannot be cancelled, so the user
            // waits for the reply.
            Progress = ProgressDialog.show(ActivityFeedback.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityFeedback.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            //Creating Object of JSONParse Class
            JSONParse jsonParser = new JSONParse();
            // Reads the url and Params fields rather than the params varargs; execute was given
            // the same two values.
            json = jsonParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject block) {
            try {
                // The spinner is dismissed before any parsing, so it is gone even if a later step
                // throws into the catch below.
                if (Progress.isShowing())
                    Progress.dismiss();
                // A null response means the request or the parse failed; the user gets the
                // ErrorCode title with the generic failure text.
                if (block == null) {

                    alert.showAlertDialog(ActivityFeedback.this, getResources()
                                    .getString(R.string.ErrorCode),
                            getResources().getString(R.string.FDF));

                } else {

                    // The "d" value is one delimited string, for example
                    // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END". Splitting on
                    // ":" makes array[1] "OK" in that example; a missing "d" key throws into the
                    // catch.
                    strValue = block.getString("d");
                    if (strValue.length() != 0) {
                        String[] array = strValue.split(":");
                        // Fewer than two parts means the string contains no colon at all.
                        if (array.length < 2) {

                            alert.showAlertDialog(ActivityFeedback.this, "",
                                    getResources().getString(R.string.FDF));

                        } else {
                            // An empty second part comes from two colons in a row, such as
                            // "RESPONSE_START::".
                            if(array[1].length() == 0)
                            {
                                alert.showAlertDialog(ActivityFeedback.this, "",
                                        getResources().getString(R.string.FDF));

                            }
                            else  if (array[1].contains("UNKNOWN_ERROR")) {

                                alert.showAlertDialog(ActivityFeedback.this, "",
                                        getResources().getString(R.string.FDF));
                            }
                            else {
                                // Any of these four codes opens a session-expired dialog whose OK
                                // restarts at the splash screen with the back stack cleared. No
                                // return follows, so the parsing below still runs.
                                if (array[1].contains("INVALID_OR_EXPIRED_TOKEN") || array[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                                        array[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || array[1].contains("CLIENT_AUTH_FAILED")) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityFeedback.this).create();
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intentLogin = new Intent(ActivityFeedback.this, SplashScreenActivity.class);
                                            intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intentLogin);
                                            finish();

                                        }
                                    });
                                    alertDialog.show();
                                }
                                // arr[1] exists only when the ":RESPONSE_ENDRESULT_START:" marker
                                // is present. Without it, an ArrayIndexOutOfBoundsException
                                // reaches the catch, which shows the generic failure message. In the
                                // example, ReplaceString is "OK" and ReplaceString1 is "{...}".
                                String[] arr = strValue.split(":RESPONSE_ENDRESULT_START:");
                                String ReplaceString = arr[0].replaceFirst("RESPONSE_START:", "");
                                String ReplaceString1 = arr[1].replace(":RESULT_END", "");

                                // Only the "OK" part, with the leading marker removed, is passed
                                // to GotError; "false" means success, and anything else is the
                                // text shown in the error dialog.
                                String strError = alErr.GotError(ReplaceString);
                                if (strError.equals("false")) {

                                    // The payload must be a JSON object with a Table1 array; its
                                    // first row's ErrorMessage becomes the dialog text even on
                                    // success. A missing key or an empty array throws into the
                                    // catch.
                                    JSONObject jobj = (JSONObject) new JSONTokener(ReplaceString1).nextValue();
                                    JSONArray jarr1 = jobj.getJSONArray("Table1");
                                    JSONObject jobvalue = jarr1.getJSONObject(0);
                                    String ErrorMessage = jobvalue.getString("ErrorMessage");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFeedback.this);
                                    builder.setMessage(ErrorMessage);
                                    builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The form is cleared only when the user confirms the
                                            // success dialog, so dismissing it any other way keeps
                                            // the text.
                                            mEdtFirstName.setText("");
                                            mEdtLastName.setText("");
                                            mEdtEmailAddr.setText("");
                                            mEdtSubject.setText("");
                                            mEdtMessage.setText("");

                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();


                                } else {
                                    alert.showAlertDialog(ActivityFeedback.this, getResources()
                                                    .getString(R.string.ErrorCode),
                                            alErr.GotError(ReplaceString));
                                }
                            }
                        }
                    } else {
                        // An empty "d" string gets the same generic failure message as the other
                        // malformed cases.
                        alert.showAlertDialog(ActivityFeedback.this, "",
                                getResources().getString(R.string.FDF));
                    }
                }

            } catch (Exception e) {
                // Any parsing or indexing failure above ends here, and the user sees the generic
                // failure message instead of a crash.
                e.printStackTrace();
                alert.showAlertDialog(ActivityFeedback.this, "",
                        getResources().getString(R.string.FDF));
            }
        }
    }
}
