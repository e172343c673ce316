/*
 * Shows the details of one air waybill: it reads the prefix, number, address and user details from
 * the launching intent, posts a JSON request from onCreate through the RetrieveDataAWB task, and
 * fills the text views from the reply. The request URL and body sit in static fields written in
 * onCreate and read in doInBackground, so they must be set before the task runs. onPostExecute
 * unpacks a marker-delimited string from the reply's "d" key into three tables and chooses between
 * filling the screen, an error dialog or a return to login. A Handler-based timer sends the user
 * back to LoginActivity after fifteen minutes without interaction while the activity is visible.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AWBInfoActivity extends Activity {

    /**
     * Output views filled by onPostExecute from the first row of the reply's Table array. The
     * address label and value are set in onCreate from the intent instead.
     */
    TextView txtOrgdest, txtCommodity, txtProduct, txtPcs_wt_chwt, txtDims, txtAgent, txtConsignee, txtShipper, txtSHC,
            txtAWB, lblShiOrConsAddress, txtShiOrConsAddress;
    Button btnCancel;
    private ImageView imgMenu, imgBack, imgHAHeaderLogo;
    /**
     * strValue keeps the raw "d" string of the last reply; the AWB fields here are not written in
     * the shown code, which uses the strIntent copies.
     */
    private String AWBNumber, AWBPrefix, strValue;
    private JSONObject json;
    /**
     * Written in onCreate and read in doInBackground, which runs on a worker thread after
     * execute(), so the assignment is visible there.
     */
    private static String url;
    ProgressDialog Progress;
    /**
     * The JSON request body; it is static so doInBackground can reach it as AWBInfoActivity.Params
     * despite its own varargs parameter having the same name.
     */
    private static String Params;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    String strToken = "", strEmpid = "", strMessage = "", strInOut = "";
    boolean bCallingFromTracking = false;

    String strErrorDesc = "", strErrorCode = "";

    boolean bFlagGuestUser = false;

    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Values copied from the launching intent in onCreate; any extra the caller omits becomes null
     * here.
     */
    String strIntentAwbNo = "",strIntentAwbPrefix="",strIntent_pickOrdel="",strWarehouseName="",strWarehouseStation="",strIntentshiOrconsignAddress="";

    String uName = "", uLocation = "";

    public static final long DISCONNECT_TIMEOUT = 900000; // 15 min = 15 * 60 * 1000 ms

    String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    AllErrors alErr = new AllErrors();


    /**
     * Used only to post and remove the delayed disconnectCallback; it is created with the activity
     * on the UI thread, so the callback runs there.
     */
    private Handler disconnectHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Fires once DISCONNECT_TIMEOUT passes with no reset; CLEAR_TOP removes activities above an
     * existing LoginActivity in the task before it is shown, and this activity finishes itself.
     */
    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            // Return to the login screen after inactivity
            Intent i = new Intent(AWBInfoActivity.this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    };

    /**
     * Removing first keeps at most one pending callback, so each touch pushes the deadline a full
     * fifteen minutes forward instead of stacking timers.
     */
    public void resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    /**
     * Called from onStop so the timer cannot fire while the activity is not visible; onResume
     * starts it again.
     */
    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onUserInteraction() {
        resetDisconnectTimer();
    }
    @Override
    public void onResume() {
        super.onResume();
        resetDisconnectTimer();
    }
    @Override
    public void onStop() {
        super.onStop();
        stopDisconnectTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awbinfo);

        txtOrgdest = (TextView)findViewById(R.id.txtAWBOrgDest);
        txtCommodity = (TextView)findViewById(R.id.txtAWBCommodity);
        txtProduct = (TextView)findViewById(R.id.txtAWBProduct);
        txtPcs_wt_chwt = (TextView)findViewById(R.id.txtAWBpcsWtChWt);
        txtDims = (TextView)findViewById(R.id.txtAWBdims);
        txtAgent = (TextView)findViewById(R.id.txtAWBAgent);
        txtConsignee = (TextView)findViewById(R.id.txtAWBConsignee);
        txtShipper = (TextView)findViewById(R.id.txtAWBShipper);
        txtSHC = (TextView)findViewById(R.id.txtAWBSHC);
        txtAWB = (TextView)findViewById(R.id.txtAWB);
        lblShiOrConsAddress=(TextView)findViewById(R.id.lblShiOrConsiAddress);
        txtShiOrConsAddress = (TextView)findViewById(R.id.txtShiOrConsiAddress);
        btnCancel = (Button)findViewById(R.id.btnAwbinfoCancel);
        imgMenu = (ImageView)findViewById(R.id.imgMenu);
        imgBack = (ImageView)findViewById(R.id.imgBack);

        // Replaces the thread policy with one that permits every operation, so calls made on the
        // UI thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The application object must be a GlobalClass, as the manifest's application class; the
        // cast fails otherwise.
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        strWarehouseName = globalVariable.getLoginName();
        strWarehouseStation = globalVariable.getDefaultOrigin();

        globalVariable.getWebServiceUrl();
        globalVariable.getAwbPrefix();
        globalVariable.getFontFilePath();

        globalVariable.getDefaultOrigin();
        globalVariable.getLoginName();
        globalVariable.getSessionID();

        globalVariable.getGuestLogin();


        Intent ListIntent = getIntent();
        strIntentAwbNo = ListIntent.getStringExtra("AwbNo");
        strIntentAwbPrefix = ListIntent.getStringExtra("AwbPrefix");
        strIntent_pickOrdel = ListIntent.getStringExtra("pickordel");
        strIntentshiOrconsignAddress = ListIntent.getStringExtra("shipOrconsinAddress");
        uName = ListIntent.getStringExtra("intentname");
        uLocation = ListIntent.getStringExtra("intentstation");

        // These four extras are stored but the request below takes its token from GlobalClass, not
        // from intenttoken.
        strToken = ListIntent.getStringExtra("intenttoken");
        strEmpid = ListIntent.getStringExtra("intentempid");
        strMessage = ListIntent.getStringExtra("intentmessage");
        strInOut = ListIntent.getStringExtra("intentInOut");

        // With prefix "123" and number "4567" the header shows "123-4567".
        txtAWB.setText(strIntentAwbPrefix+"-"+strIntentAwbNo);
        txtShiOrConsAddress.setText(strIntentshiOrconsignAddress);

        // The caller must supply "pickordel", since equals on a null extra throws; any value other
        // than "pickup" or "delivery" keeps the layout's default label text.
        if(strIntent_pickOrdel.equals("pickup"))
            lblShiOrConsAddress.setText("Shipper Address:");
        else if(strIntent_pickOrdel.equals("delivery"))
            lblShiOrConsAddress.setText("Consignee Address:");

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the menu with the user's role; CLEAR_TOP reuses an instance already in the task
        // and drops the activities above it.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goToMenu = new Intent(getBaseContext(), ShipperMenuActivity.class);
                goToMenu.putExtra("RoleName", globalVariable.getRoleName());
                goToMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToMenu);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Retrieve data for the AWB
        url = C_URL + "GetAWBInfo";

        // The body is built by string concatenation with the keys loginName, sessionId, awbPrefix,
        // awbNumber and TokenNumber, using the intent's name, prefix and number and the token held
        // by GlobalClass; url is built just above from the service base and the GetAWBInfo method
        // name.
        Params = "{\"loginName\":\"" + uName + "\"" + "," + "\"" + "sessionId" + "\":"
                + "\"" + ("") + "\"" + "," + "\"" + "awbPrefix" + "\":" + "\"" + strIntentAwbPrefix + "\"" + "," + "\""
                + "awbNumber" + "\":" + "\"" + strIntentAwbNo + "\"" + "," + "\"" + "TokenNumber" + "\":" + "\"" + globalVariable.getToken() + "\"" + "}";


        // With no connection only a toast appears and no request is made, so the detail views keep
        // their layout text.
        if (!isNetworkAvailable()) {
            Toast.makeText(AWBInfoActivity.this, "Please connect with working internet connection", Toast.LENGTH_LONG).show();
        } else {

            new RetrieveDataAWB().execute();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.awbinfo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; other items go to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Delegates the connectivity test to CheckInternet for this activity's context.
     */
    private boolean isNetworkAvailable() {
        CheckInternet check =new CheckInternet(AWBInfoActivity.this);
        return check.checkInternetConnection();
    }
    /**
     * Runs on the UI thread for onPreExecute and onPostExecute and on a worker thread for
     * doInBackground; Progress is created in the first and dismissed in the last.
     */
    private class RetrieveDataAWB extends AsyncTask<String, Void, JSONObject> {

        /**
         * Field initializers run when the task is constructed in onCreate, so the application
         * object is read on the UI thread.
         */
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();

        @Override
        protected void onPostExecute(JSONObject resultArray) {
            // Dismiss the progress dialog
            try {
                // The dialog is dismissed before any branch so a later alert is not hidden behind
                // it and the screen is not left blocked.
                if (Progress.isShowing())
                    Progress.dismiss();

                // A null reply is reported as a network error, with the text from the NoNetwork
                // resource.
                if (resultArray == null) {
                    alert.showAlertDialog(AWBInfoActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.NoNetwork));
                } else {
                    // A reply without a "d" key throws JSONException, which is caught at the end
                    // and reported with the FDF message.
                    strValue = resultArray.getString("d");
                    if (strValue.length() == 0) {
                        alert.showAlertDialog(AWBInfoActivity.this, "", getResources().getString(R.string.FDF));
                    } else {
                        // For "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" the
                        // split gives "RESPONSE_START", "OK" and more, so element 1 is the status
                        // that the token and session checks below read.
                        String[] resultval = strValue.split(":");
                        if(resultval.length<2){
                            alert.showAlertDialog(AWBInfoActivity.this, "", getResources().getString(R.string.FDF));
                        }else {
                            if (resultval[1].length() == 0) {
                                alert.showAlertDialog(AWBInfoActivity.this, "", getResources().getString(R.string.FDF));
                            } else {
                                if (resultval[1].contains("UNKNOWN_ERROR")) {
                                    alert.showAlertDialog(AWBInfoActivity.this, "", getResources().getString(R.string.FDF));
                                } else if (resultval[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                        || resultval[1].contains("INVALID_OR_EXPIRED_SESSION")
                                        || resultval[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                        || resultval[1].contains("CLIENT_AUTH_FAILED")) {
                                    // This local dialog shadows the alert field inside this
                                    // branch; it cannot be dismissed by touching outside, so the
                                    // user must press OK.
                                    AlertDialog alert = new AlertDialog.Builder(AWBInfoActivity.this).create();
                                    alert.setTitle("");
                                    alert.setMessage(getResources().getString(R.string.strSessionExpired));
                                    alert.setCanceledOnTouchOutside(false);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // NEW_TASK together with CLEAR_TOP starts the splash
                                            // screen from a cleared stack, and finish closes this
                                            // screen.
                                            Intent goToSplash = new Intent(AWBInfoActivity.this, SplashScreenActivity.class);
                                            goToSplash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(goToSplash);
                                            finish();
                                        }
                                    });
                                    alert.show();
                                } else {
                                    // The value must contain ":RESPONSE_ENDRESULT_START:"; with
                                    // the example above, spliter[0] is "RESPONSE_START:OK" giving
                                    // RESPONSE "OK", and spliter[1] is "{...}:RESULT_END" giving
                                    // RESULT "{...}".
                                    String[] spliter = strValue.split(":RESPONSE_ENDRESULT_START:");
                                    String RESPONSE = spliter[0].replaceFirst("RESPONSE_START:", "");
                                    String RESULT = spliter[1].replace(":RESULT_END", "");
                                    if (strValue.isEmpty()) {
                                        alert.showAlertDialog(AWBInfoActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.NoTrackingDetails));
                                    } else {
                                        // GotError returns the string "false" when RESPONSE holds
                                        // no known error; any other return is shown as the dialog
                                        // text, and it is computed a second time for the message.
                                        String strGotError = alErr.GotError(RESPONSE);
                                        if (!strGotError.equals("false")) {
                                            alert.showAlertDialog(AWBInfoActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(RESPONSE));
                                        } else {

                                            // nextValue parses the first JSON value in RESULT; the
                                            // three tables must all be present or getJSONArray
                                            // throws.
                                            JSONObject jsonResponse = (JSONObject) new JSONTokener(RESULT).nextValue();
                                            JSONArray jsonMainNode = jsonResponse.getJSONArray("Table");
                                            JSONArray jsonSubNode = jsonResponse.getJSONArray("Table1");
                                            JSONArray jsonParentNode = jsonResponse.getJSONArray("Table2");

                                            // Table2 must hold at least one row, and its ErrorCode
                                            // decides the branch: 0 fills the screen and -1 sends
                                            // the user to login. A missing table or row raises
                                            // JSONException, which is printed and reported to the
                                            // user in a dialog.
                                            JSONObject jsonParentrow = jsonParentNode.getJSONObject(0);

                                            // Any value other than 0 goes to the else branch
                                            // below, where -1 is told apart from the rest.
                                            int iErrorCode = jsonParentrow.getInt("ErrorCode");

                                            if (iErrorCode == 0) {
                                                // Only the first Table row is shown; an empty Table
                                                // throws JSONException, which the outer catch
                                                // reports.
                                                final JSONObject childrow = jsonMainNode.getJSONObject(0);
                                                // org.json returns the text "null" from getString
                                                // for a JSON null, so each field compares against
                                                // that text and shows an empty view instead.
                                                if (childrow.getString("OrgDest").equals("null")) {
                                                    txtOrgdest.setText("");
                                                } else {
                                                    txtOrgdest.setText(childrow.getString("OrgDest"));
                                                }

                                                if (childrow.getString("Commodity").equals("null")) {
                                                    txtCommodity.setText("");
                                                } else {
                                                    txtCommodity.setText(childrow.getString("Commodity"));
                                                }

                                                if (childrow.getString("ProductType").equals("null")) {
                                                    txtProduct.setText("");
                                                } else {
                                                    txtProduct.setText(childrow.getString("ProductType"));
                                                }

                                                if (childrow.getString("SHCCodes").equals("null")) {
                                                    txtSHC.setText("");
                                                } else {
                                                    txtSHC.setText(childrow.getString("SHCCodes"));
                                                }

                                                if (childrow.getString("PcsWt").equals("null")) {
                                                    txtPcs_wt_chwt.setText("");
                                                } else {
                                                    txtPcs_wt_chwt.setText(childrow.getString("PcsWt"));
                                                }


                                                // Dims holds entries separated by ";", each one
                                                // trimmed before it is parsed.
                                                String dimdetail = childrow.getString("Dims");
                                                String[] dimresult = dimdetail.split(";");
                                                String strFinalDimResult = "";
                                                try {
                                                    for (int iDim = 0; iDim < dimresult.length; iDim++) {

                                                        String strDim = dimresult[iDim].toString().trim();
                                                        if(!strDim.isEmpty() && strDim.contains("*")) {
                                                            // The pattern is a regular expression meaning one or
                                                            // more spaces, not a literal " * ": "2 * 10 * 20 *
                                                            // 30" splits into seven tokens 2, *, 10, *, 20, *,
                                                            // 30, and tokens 0, 2, 4 and 6 give pieces, length,
                                                            // breadth and height; "2*10*20*30" with no spaces is
                                                            // one token and falls into the branch above.
                                                            String[] dimsparts = strDim.split(" * ");
                                                            if (dimsparts.length < 7) {
                                                                strFinalDimResult = strFinalDimResult +"\n"+ strDim;
                                                                continue;
                                                            }
                                                            String strpcs = dimsparts[0];
                                                            String strlength = dimsparts[2];
                                                            String strbreadth = dimsparts[4];
                                                            String strHeight = dimsparts[6];

                                                            // Continuing the example, the entry becomes
                                                            // "2*10*20/30" plus a newline. An entry with fewer
                                                            // than seven tokens is appended after a newline
                                                            // as it stands.
                                                            strFinalDimResult = strFinalDimResult + strpcs + "*" + strlength + "*" + strbreadth + "/" + strHeight + "\n";

                                                        }else {
                                                            // Entries that are empty or have no "*" are appended
                                                            // after a newline without change.
                                                            strFinalDimResult = strFinalDimResult +"\n"+ strDim;
                                                        }
                                                    }

                                                }catch (Exception ex){
                                                }
                                                // A Dims value of "null" has no "*", so the loop
                                                // turns it into "\nnull", which this check turns
                                                // into an empty view.
                                                if (strFinalDimResult.equals("null") || strFinalDimResult.equals("\nnull")) {
                                                    txtDims.setText("");

                                                } else {
                                                    txtDims.setText(strFinalDimResult);
                                                }

                                                // Agent, shipper and consignee follow the same
                                                // null-text rule as the fields above.
                                                if (childrow.getString("AgentCode").equals("null")) {
                                                    txtAgent.setText("");
                                                } else {
                                                    txtAgent.setText(childrow.getString("AgentCode"));
                                                }

                                                if (childrow.getString("Shipper").equals("null")) {
                                                    txtShipper.setText("");
                                                } else {
                                                    txtShipper.setText(childrow.getString("Shipper"));
                                                }

                                                if (childrow.getString("Consignee").equals("null")) {
                                                    txtConsignee.setText("");
                                                } else {
                                                    txtConsignee.setText(childrow.getString("Consignee"));
                                                }


                                                String strFinalFlightResult = "";
                                                try {
                                                    // Each Table1 row must carry OrgDest, FltDate and
                                                    // FltNumber; the first failure stops the loop inside
                                                    // the local catch.
                                                    for (int iFlight = 0; iFlight < jsonSubNode.length(); iFlight++) {

                                                        JSONObject childJSONObject = jsonSubNode.getJSONObject(iFlight);

                                                        String strOrgDest = childJSONObject.getString("OrgDest");
                                                        String strFltDate = childJSONObject.getString("FltDate");
                                                        String strFltNumber = childJSONObject.getString("FltNumber");

                                                        strFinalFlightResult = strFinalFlightResult + strOrgDest + "/" + strFltDate + "/" + strFltNumber;


                                                    }
                                                }catch (Exception ex){

                                                }
                                            } else {
                                                // ErrorDesc must be present or JSONException sends
                                                // the user to the generic FDF dialog instead.
                                                strErrorDesc = jsonParentrow.getString("ErrorDesc");
                                                int iTokenExpire = jsonParentrow.getInt("ErrorCode");
                                                // -1 shows ErrorDesc with an OK button that opens
                                                // LoginActivity without finishing this screen; any
                                                // other nonzero code only shows ErrorDesc.
                                                if (iTokenExpire == -1) {

                                                    AlertDialog.Builder uioDialog = new AlertDialog.Builder(AWBInfoActivity.this);
                                                    uioDialog.setTitle(R.string.ErrorCode);
                                                    uioDialog.setMessage(strErrorDesc);
                                                    uioDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            Intent movelog = new Intent(getBaseContext(), LoginActivity.class);
                                                            startActivity(movelog);
                                                        }
                                                    });
                                                    uioDialog.show();
                                                } else {
                                                    alert.showAlertDialog(AWBInfoActivity.this, getResources().getString(R.string.ErrorCode), strErrorDesc);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Covers every JSON failure in the branches above, including a missing key, table
                // or row, with the same FDF dialog.
                e.printStackTrace();
                alert.showAlertDialog(AWBInfoActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
            }
        }


        @Override
        protected void onPreExecute() {
            // Create a progress dialog
            Progress = new ProgressDialog(AWBInfoActivity.this);

            // Set progress dialog message
            Progress.setMessage("Loading AWB\'s Details.......");
            // setCancelable(false) below keeps the back key from closing the dialog, so it stays
            // until onPostExecute dismisses it.
            Progress.setIndeterminate(false);
            // Disable the back button
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected JSONObject doInBackground(String... Params) {
            JSONParse jParser = new JSONParse();
            // Get the JSON from Server
            json = jParser.getJSONFromUrl(url, AWBInfoActivity.Params);
            return json;
        }
    }
}
