/*
 * Shows cargo details for one air waybill number passed in through the launching Intent. onCreate
 * binds the text views, then setIntentData builds a JSON request body from that number and the
 * login name, prefix and token held in GlobalClass, and starts RetrieveDataAWB when a network is
 * reported available. The task shows a spinner that cannot be cancelled and posts the body through
 * OkHTTPHandler off the main thread. Back on the main thread, it unwraps the marker-delimited
 * response, checks its status and either fills each field view or reports the error. The request
 * URL and body sit in static fields that the task reads directly, not through its arguments.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ActivityAwbInfo extends Activity implements View.OnClickListener {


    private TextView tvTitle, tvTitle_Origin;
    private ImageView imgMenu, imgBack;
    private ProgressDialog Progress;
    /**
     * Holds the ErrorDesc text from the status row whenever that row reports a nonzero ErrorCode.
     */
    private String strErrorDesc = "";
    private AlertDialogManager alert = new AlertDialogManager();
    private TextView txtOrgdest, txtCommodity, txtProduct, txtSHC, txtDims, txtPcs_wt_chwt, txtAgent, txtConsignee, txtShipper, txtFlightDetails;

    private GlobalClass globalVariable;
    private String strIntentAwbNo="",strValue;
    /**
     * Base endpoint: a service method name is appended to form the request URL, for example C_URL
     * + "GetAWBInfo".
     */
    String C_URL = "https://cargo.example/WebServices/MobilityWareHouseWS.asmx/";
    /**
     * Static, so it is shared by every instance of this screen; setIntentData sets it and Params
     * before the task starts, and doInBackground reads both.
     */
    private static String url;
    private static String Params;
    private AllErrors alErr = new AllErrors();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private JSONObject json;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_awb_info);
        setUI();
    }

    /**
     * globalVariable must be assigned before setIntentData runs, because the request body reads
     * the login name, prefix and token from it; any exception while binding views is printed and
     * the fields stay empty.
     */
    private void setUI() {
        try {
            globalVariable = (GlobalClass) getApplicationContext();
            txtOrgdest = (TextView) findViewById(R.id.txtAWBOrgDest);
            txtCommodity = (TextView) findViewById(R.id.txtAWBCommodity);
            txtProduct = (TextView) findViewById(R.id.txtAWBProduct);
            txtPcs_wt_chwt = (TextView) findViewById(R.id.txtAWBpcsWtChWt);
            txtDims = (TextView) findViewById(R.id.txtAWBdims);
            txtAgent = (TextView) findViewById(R.id.txtAWBAgent);
            txtConsignee = (TextView) findViewById(R.id.txtAWBConsignee);
            txtShipper = (TextView) findViewById(R.id.txtAWBShipper);
            txtSHC = (TextView) findViewById(R.id.txtAWBSHC);
            txtFlightDetails = (TextView) findViewById(R.id.txtFlightDetails);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            setIntentData();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is fetched when the Intent carries no extras, so all fields stay blank in that case.
     */
    private void setIntentData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            strIntentAwbNo = intent.getStringExtra("AwbNo");

            url = C_URL + "GetAWBInfo";
            // Values are placed verbatim between quotes; sessionId is always sent empty and the
            // AWB prefix comes from GlobalClass, not from the Intent.
            Params = "{\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"sessionId\":\"\",\n" +
                    "\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\n" +
                    "\"awbNumber\":\"" + strIntentAwbNo + "\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +

                    "}";

            // Without a network only a toast is shown and no request is made.
            if (CheckNetwork.isNetWorkAvailable(this)) {
                new RetrieveDataAWB().execute(url, Params);
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The back icon just closes this screen; the menu icon opens the shipper menu with the role,
     * login name, default origin and token from GlobalClass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();

                break;
            case R.id.imgMenu:
                Intent i = new Intent(this, ShipperMenuActivity.class);
                i.putExtra("RoleName", globalVariable.getRoleName());
                i.putExtra("intentname", globalVariable.getLoginName());
                i.putExtra("intentstation", globalVariable.getDefaultOrigin());
                i.putExtra("intenttoken", globalVariable.getToken());
                // CLEAR_TOP reuses an existing menu instance in the task and removes the
                // activities stacked above it, including this one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }

    private class RetrieveDataAWB extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The dialog has no title or message; its content is replaced by a ProgressBar tinted
            // with colorButton on a transparent window, and setCancelable(false) keeps it up until
            // onPostExecute dismisses it.
            Progress = ProgressDialog.show(ActivityAwbInfo.this,  null, null);
            ProgressBar progressBar = new ProgressBar(ActivityAwbInfo.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // The params passed to execute are ignored here; onPostExecute treats a null return as
            // a network failure.
            OkHTTPHandler jsonp = new OkHTTPHandler();
            String json = jsonp.getJSONResponse(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(String JsonObject) {
            try {
                // Dismissing first means the spinner goes away on every result path, including the
                // parse-error catch below.
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }
                if (JsonObject == null) {
                    alert.showAlertDialog(ActivityAwbInfo.this, getString(R.string.ErrorCode), getString(R.string.NoNetwork));
                } else {
                    JSONObject parentObject = new JSONObject(JsonObject);
                    // The "d" string is wrapped in markers, e.g.
                    // "RESPONSE_START:S:RESPONSE_ENDRESULT_START:{...}:RESULT_END" splits into
                    // "RESPONSE_START:S", which gives status "S", and "{...}:RESULT_END", which
                    // gives the JSON payload "{...}".
                    strValue = parentObject.getString("d");
                    String[] Result = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String ResponseResult = Result[0].replaceFirst("RESPONSE_START:", "");
                    // With no result marker the split yields one part, meaning there is no payload
                    // to show.
                    if (Result.length == 1) {
                        Toast.makeText(ActivityAwbInfo.this, "" + getResources().getString(R.string.NoTrackingDetails), Toast.LENGTH_LONG).show();
                    } else {
                        String totalString = Result[1].replace(":RESULT_END", "");
                        if (strValue.isEmpty()) {
                            Toast.makeText(ActivityAwbInfo.this, "" + getString(R.string.NoTrackingDetails), Toast.LENGTH_LONG).show();
                        } else if (!alErr.GotError(ResponseResult).equals("false")) {

                            Toast.makeText(ActivityAwbInfo.this, "" + alErr.GotError(ResponseResult), Toast.LENGTH_LONG).show();
                        } else {
                            // The payload must be an object with three arrays: Table (the AWB
                            // row), Table1 (flight legs) and Table2 (the status row).
                            JSONTokener tokener = new JSONTokener(totalString);
                            JSONObject theResult = (JSONObject) tokener.nextValue();
                            JSONArray tableResut = theResult.getJSONArray("Table");
                            JSONArray table1Result=theResult.getJSONArray("Table1");
                            JSONArray table2Result=theResult.getJSONArray("Table2");

                            // Only the first status row is consulted; ErrorCode 0 means success
                            // and lets the fields be filled.
                            JSONObject innerObject = table2Result.getJSONObject(0);
                            if (innerObject.getInt("ErrorCode") == 0) {
                                JSONObject finalObject = tableResut.getJSONObject(0);
                                // org.json's getString yields the text "null" for a JSON null, so
                                // each field compares against that text and blanks its view
                                // instead of showing the word.
                                if(finalObject.getString("OrgDest").equals("null")){
                                    txtOrgdest.setText("");
                                    txtOrgdest.setText("");
                                }else{
                                    txtOrgdest.setText(finalObject.getString("OrgDest"));
                                    Intent intent = getIntent();
                                    txtOrgdest.setText(""+finalObject.getString("OrgDest"));
                                }

                                if(finalObject.getString("Commodity").equals("null")){
                                    txtCommodity.setText("");
                                }else{
                                    txtCommodity.setText(finalObject.getString("Commodity"));
                                }

                                if(finalObject.getString("ProductType").equals("null")){
                                    txtProduct.setText("");

                                }else{
                                    txtProduct.setText(finalObject.getString("ProductType"));

                                }

                                if(finalObject.getString("SHCCodes").equals("null")){
                                    txtSHC.setText("");

                                }else {
                                    txtSHC.setText(finalObject.getString("SHCCodes"));
                                }

                                if (finalObject.getString("Dims").equals("null")){
                                    txtDims.setText("");
                                }else{
                                    // Dimension entries are separated by ';' and shown one per
                                    // line, e.g. "a;b" becomes "a" and "b" on two lines.
                                    String namesList = finalObject.getString("Dims");
                                    txtDims.setText(""+namesList.replace(";", "\n"));
                                }

                                if (finalObject.getString("PcsWt").equals("null")){
                                    txtPcs_wt_chwt.setText("");

                                }else{
                                    txtPcs_wt_chwt.setText(finalObject.getString("PcsWt"));
                                }

                                // Reformats each dimension entry into textConcat: entries with '*'
                                // are split on runs of spaces, e.g. "10 * 20 * 30 / 2" becomes
                                // tokens 10,*,20,*,30,/,2 and gives "10*20*30/2"; entries without
                                // '*' are appended after a newline.
                                String cutDimensions = finalObject.getString("Dims");
                                String[] sep =cutDimensions.split(";");
                                String textConcat="";
                                try {
                                    for (int i = 0; i < sep.length; i++) {
                                       String eachLine =  sep[i].toString().trim();
                                        if (!eachLine.isEmpty() && eachLine.contains("*"))
                                        {
                                            // The pattern " * " is a regex matching one or more
                                            // spaces, not a literal asterisk; an entry with fewer
                                            // than seven tokens throws, and the catch below stops
                                            // processing the remaining entries.
                                            String[] split = eachLine.split(" * ");
                                            String item =  split[0] + "*" + split[2] + "*" + split[4] + "/" + split[6] + "\n";
                                            textConcat = textConcat + item;
                                        } else {
                                            textConcat = textConcat + "\n" + eachLine;
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                                if (finalObject.getString("AgentCode").equals("null")){
                                    txtAgent.setText("");

                                }else{
                                    txtAgent.setText(finalObject.getString("AgentCode"));
                                }

                                if(finalObject.getString("Shipper").equals("null")){
                                    txtShipper.setText("");
                                }else{
                                    txtShipper.setText(finalObject.getString("Shipper"));
                                }

                                if(finalObject.getString("Consignee").equals("null")){
                                    txtConsignee.setText("");
                                }else{
                                    txtConsignee.setText(finalObject.getString("Consignee"));
                                }

                                // Each leg contributes OrgDest, then "/FltDate", then
                                // "/FltNumber", skipping empty or "null" parts, with no separator
                                // between legs: legs (X,d1,n1) and (Y,d2,n2) give
                                // "X/d1/n1Y/d2/n2".
                                String fltDetails="";
                                try {
                                    for (int k = 0; k < table1Result.length(); k++) {
                                        JSONObject flightDetail = table1Result.getJSONObject(k);

                                        if (!flightDetail.getString("OrgDest").toString().isEmpty()&&!flightDetail.getString("OrgDest").toString().equals("null")) {
                                            fltDetails+= flightDetail.getString("OrgDest");
                                        }
                                        if (!flightDetail.getString("FltDate").toString().isEmpty()&&!flightDetail.getString("FltDate").toString().equals("null")) {
                                            fltDetails+="/"+ flightDetail.getString("FltDate");
                                        }
                                        if (!flightDetail.getString("FltNumber").toString().isEmpty()&&!flightDetail.getString("FltNumber").toString().equals("null")) {
                                            fltDetails+="/"+ flightDetail.getString("FltNumber");
                                        }

                                    }

                                    // A missing key in any leg throws before this line, so the
                                    // flight view keeps its old text while the fields filled above
                                    // remain.
                                    txtFlightDetails.setText(fltDetails);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                            else {
                                strErrorDesc = innerObject.getString("ErrorDesc");

                                // ErrorCode -1 shows a dialog whose OK button opens the login
                                // screen without finishing this one; any other nonzero code only
                                // shows a toast.
                                if (innerObject.getInt("ErrorCode") == -1) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityAwbInfo.this);

                                    // set title
                                    alertDialogBuilder.setTitle(R.string.ErrorCode);

                                    // set dialog message
                                    alertDialogBuilder
                                            .setMessage(strErrorDesc)
                                            .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id)
                                                {
                                                    dialog.dismiss();
                                                    Intent i = new Intent(getBaseContext(), LoginActivity.class);
                                                    startActivity(i);
                                                }
                                            });

                                    // show alert dialog
                                    alertDialogBuilder.show();
                                } else {
                                    Toast.makeText(ActivityAwbInfo.this, "" + strErrorDesc, Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                // Covers a malformed body, a missing "d" key or table, and an empty array; fields
                // set before the failure keep their new values.
                e.printStackTrace();
                Toast.makeText(ActivityAwbInfo.this, "" + getString(R.string.NoTrackingDetails), Toast.LENGTH_LONG).show();
            }
        }
    }




}
