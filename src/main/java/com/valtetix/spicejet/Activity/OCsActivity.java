/*
 * Shows a list of charges parsed from a JSON reply passed in by the launching intent, and posts
 * the chosen charges for an air waybill to the SetPickupDropCharges web method. onCreate turns the
 * "Table" rows into oc_model items shown through an adapter_oc list view, and the adapter shares
 * collectlist with the confirm button. Confirm joins collectlist, stores the request URL and JSON
 * body in static fields, and starts SetPickupDropDetails, whose background step posts them through
 * JSONParse. onPostExecute unwraps the reply's status and result parts and picks one of several
 * dialogs from them.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.adapter_oc;
import com.valtetix.spicejet.model.oc_model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OCsActivity extends Activity {

    String respo = "";
    /**
     * Base address of the web service; the confirm handler appends the method name to it to build
     * url.
     */
    String C_URL = "https://cargo-portal.example/webservices/MobilityWS.asmx/";

    String strAWBNumber="";
    private JSONObject json;
    ProgressDialog Progress;
    String strIntentDate="";
    AlertDialogManager alert = new AlertDialogManager();

    String strErrorDesc="";
    AllErrors alErr= new AllErrors();

    /**
     * Written by the confirm handler just before execute() and read in doInBackground; being
     * static, they are shared by every instance of this activity.
     */
    private static String url ;
    private static String Params;
    private String strValue;


    ListView lstvw_ocs;
    adapter_oc adapter_oc;
    List<oc_model> lstModelExport;
    /**
     * Handed to the adapter and later joined by the confirm button into the chargeDetails value.
     */
    List<String> collectlist;

    Button btnOcCancel,btnOcConfirm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ocs);
        this.setFinishOnTouchOutside(false);
        // Colour value 0 is fully transparent, so only the layout's own views are drawn over the
        // screen behind.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        Intent IN = getIntent();
        respo = IN.getStringExtra("myresponse");
        strAWBNumber = IN.getStringExtra("awbnumber");
        strIntentDate = IN.getStringExtra("date");
        lstModelExport = new ArrayList<oc_model>();
        collectlist = new ArrayList<String>();

        lstvw_ocs = (ListView) findViewById(R.id.listView_oc);

        btnOcCancel = (Button) findViewById(R.id.btnOcCancel);
        btnOcConfirm = (Button) findViewById(R.id.btnOcConfirm);

        try {
            // respo must hold a JSON object with a "Table" array; on a JSONException the loop
            // stops, and rows parsed so far are still shown.
            JSONObject json = (JSONObject) new JSONTokener(respo).nextValue();

            JSONArray jsonArr = json.getJSONArray("Table");

            Log.e("LoginDetails", jsonArr.toString());

            for (int j = 0; j < jsonArr.length(); j++) {
                JSONObject person = jsonArr.getJSONObject(j);
                // The row index j becomes the item's first value, and both trailing flags start
                // false.
                oc_model mresult = new oc_model(j,person.getString("ChargeHeadCode"),person.getString("ChargeHeadName"), person.getString("Charge"), false,false);
                lstModelExport.add(mresult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The adapter receives collectlist itself, the same list object the confirm handler
            // later reads.
            adapter_oc = new adapter_oc(this, R.id.listView_oc, lstModelExport,collectlist);
            lstvw_ocs.setAdapter(adapter_oc);
        } catch (Exception e) {
            e.printStackTrace();
        }



        btnOcCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without calling the service.
                finish();
            }
        });

        btnOcConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> dglist = new ArrayList<String>();
                dglist = collectlist;

                String strchid="";
                // Entries are joined with no separator, e.g. ["A1","B2"] gives "A1B2"; an empty
                // list sends an empty chargeDetails.
                for (String s : collectlist) {
                    strchid=strchid+s;
                }

                System.out.println(strchid);

                url =C_URL+"SetPickupDropCharges";
                // JSON body built by hand from the awb prefix, login name and token held in
                // GlobalClass, plus the awb number and date from the intent.
                Params = "{\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\"awbNumber\":\"" + strAWBNumber + "\",\"loginName\":\"" +globalVariable.getLoginName() +  "\",\"currentDate\":\"" +strIntentDate + "\",\"chargeDetails\":\"" +strchid + "\",\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";
                // The task reads url and Params, so both must be set before execute() is called.
                new SetPickupDropDetails().execute();
            }
        });



    }


///////////////////////////  AsyncTask for  Details   ///////////////////////////////////////////
    private class SetPickupDropDetails extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... constructURL) {
            JSONParse jsonParser = new JSONParse();
            // Runs off the UI thread; the parsed reply is also kept in the json field.
            json = jsonParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                // Progress is created in onPreExecute, which runs before this method, so it is not
                // null here.
                if(Progress.isShowing()){
                    Progress.dismiss();
                }
                if (result == null) {
                    // A null result from JSONParse shows the generic FDF message and stops.
                    alert.showAlertDialog(OCsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
                    return;
                } else {
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    String format = globalVariable.getDateFormat();

                    // The "d" property holds the wrapped status and result text that is split
                    // below.
                    strValue = result.getString("d");

                    // Response is "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END"
                    String[] separated = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strRespo = "";
                    String strResult = "";
                    // With no ":RESPONSE_ENDRESULT_START:" marker in strValue, separated has one
                    // element, so reading index 1 throws and the catch below shows an error
                    // dialog.
                    strRespo = separated[0];
                    // For "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END", strRespo
                    // becomes "OK" and strResult becomes "{...}", the JSON object text.
                    strRespo = strRespo.replaceFirst("RESPONSE_START:", "");
                    strResult = separated[1];
                    strResult = strResult.replace(":RESULT_END", "");


                    if (!strValue.equals("") && !strValue.equals(null)) {
                        // GotError returns the text "false" when the status carries no error; any
                        // other return value is shown as the dialog message.
                        if (!(alErr.GotError(strRespo).equals("false"))) {
                            alert.showAlertDialog(OCsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strRespo));
                        } else {
                            JSONObject json = (JSONObject) new JSONTokener(strResult).nextValue();

                            JSONArray jsonArr = json.getJSONArray("Table4");
                            // Only the first row of "Table4" is read, and its ErrorCode picks
                            // which dialog appears.
                            JSONObject person = jsonArr.getJSONObject(0);
                            Log.e("Details", jsonArr.toString());
                            // Code 0 means success: the dialog shows ErrorDesc, and OK closes this
                            // activity.
                            if (person.getInt("ErrorCode") == 0) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(OCsActivity.this);
                                builder.setTitle("Status");
                                builder.setMessage(person.getString("ErrorDesc"));
                                builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            finish();

                                        }
                                    });
                                builder.show();


                            } else {
                                strErrorDesc = person.getString("ErrorDesc");
                                // Code -1 opens LoginActivity when OK is pressed; this activity is
                                // not finished.
                                if (person.getInt("ErrorCode") == -1) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(OCsActivity.this);
                                    alertDialog.setTitle(getResources().getString(R.string.ErrorCode));
                                    alertDialog.setMessage(strErrorDesc);
                                    alertDialog.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent in = new Intent(getBaseContext(), LoginActivity.class);
                                            startActivity(in);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // Any other nonzero code shows ErrorDesc and leaves the screen
                                    // open so the user can confirm again.
                                    alert.showAlertDialog(OCsActivity.this, getResources().getString(R.string.ErrorCode), strErrorDesc);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                alert.showAlertDialog(OCsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = new ProgressDialog(OCsActivity.this);
            Progress.setMessage("Saving OC Details.......");
            Progress.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the request is running.
            Progress.setCancelable(false);
            Progress.show();
        }
    }



}
