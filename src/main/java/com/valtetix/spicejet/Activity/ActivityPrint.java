/*
 * Lets the user enter an air waybill number, checks its check digit and looks it up through the
 * GetAWBInfo web method, then opens RActivity with the pieces, weight, origin and destination
 * returned. printAWb validates the input and writes the request URL and JSON body into static
 * fields. RetrieveDataAWB shows a spinner in onPreExecute and posts those fields through
 * OkHTTPHandler off the main thread. onPostExecute unwraps the service's delimited envelope,
 * checks the error code and then launches the next screen, shows a toast, or sends the user to
 * LoginActivity when the service reports code -1. The Progress dialog is shared between the task's
 * pre and post steps.
 */
package com.valtetix.spicejet.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityPrint extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityPrint";
    private ProgressDialog Progress;
    private ImageView imgBack, imgMenu;
    private TextView tvTitle,tvTitle_Origin;
    private GlobalClass globalVariable;
    private EditText et_print_prefix, et_print_AWBNumber, et_print_hawb, et_print_uld, et_print_cart, et_print_location;
    private ImageView img_print_awb, img_print_hawb, img_print_uld, img_print_cart, img_print_location;

    /**
     * Static so that doInBackground can read them directly; they hold the values from the latest
     * printAWb call.
     */
    private static String url, Params;
    private JSONObject json;
    /**
     * Raw "d" string from the most recent response.
     */
    private String strValue;
    /**
     * Description taken from Table2 when its ErrorCode is non-zero.
     */
    private String strErrorDesc = "";

    private TextView  txtScreenName;

    /**
     * Base address of the warehouse web service; method names such as GetAWBInfo are appended to
     * it.
     */
    private String C_URL = "https://cargo-service.example/WebServices/SKMobilityWareHouseWS.asmx/";

    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * onPostExecute treats a return of "false" from GotError as no error and any other value as
     * the message to show.
     */
    private AllErrors alErr = new AllErrors();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        try {

            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);

            txtScreenName = (TextView) findViewById(R.id.screenname);
            txtScreenName.setText("PRINT");

            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);


            globalVariable = (GlobalClass) getApplicationContext();

            et_print_prefix = (EditText) findViewById(R.id.et_print_prefix);
            et_print_AWBNumber = (EditText) findViewById(R.id.et_print_AWBNumber);
            et_print_hawb = (EditText) findViewById(R.id.et_print_hawb);
            et_print_uld = (EditText) findViewById(R.id.et_print_uld);
            et_print_cart = (EditText) findViewById(R.id.et_print_cart);
            et_print_location = (EditText) findViewById(R.id.et_print_location);

            img_print_awb = (ImageView) findViewById(R.id.img_print_awb);
            img_print_hawb = (ImageView) findViewById(R.id.img_print_hawb);
            img_print_uld = (ImageView) findViewById(R.id.img_print_uld);
            img_print_cart = (ImageView) findViewById(R.id.img_print_cart);
            img_print_location = (ImageView) findViewById(R.id.img_print_location);


            // The prefix box starts with the stored prefix. The request body uses the stored
            // value, while RActivity receives whatever text is in this box.
            et_print_prefix.setText(globalVariable.getAwbPrefix());

            imgMenu.setOnClickListener(this);
            // Of the print icons, only the AWB one gets a listener here.
            img_print_awb.setOnClickListener(this);

        } catch (Exception e) {
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgBack:
                try {
                    finish();
                } catch (Exception e) {
                    System.out.println("Ex" + e.toString());
                }
                break;

            case R.id.imgMenu:
                finish();
                break;

            case R.id.img_print_awb:
                printAWb();
                break;
        }
    }

    private void printAWb() {

        // Empty input and a failed check digit each stop with a toast before any network call.
        if (et_print_AWBNumber.getText().length() == 0) {
            Toast.makeText(ActivityPrint.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
        } else if (!ValidateAWB(et_print_AWBNumber.getText().toString())) {

            Toast.makeText(ActivityPrint.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            return;
        } else {


            url = C_URL + "GetAWBInfo";

            // The body is assembled by concatenation: loginName, an empty sessionId, the stored
            // prefix, the typed number and the token, each placed between quotes exactly as it is.
            Params = "{\n" +
                    "\"loginName\":" + "\"" + globalVariable.getLoginName() + "\"" + ",\n" +
                    "\"sessionId\":" + "\"" + "\"" + ",\n" +
                    "\"awbPrefix\":" + "\"" + globalVariable.getAwbPrefix() + "\"" + ",\n" +
                    "\"awbNumber\":" + "\"" + et_print_AWBNumber.getText().toString() + "\"" + ",\n" +
                    "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\"" + "\n" +
                    "}";


            try {
                // The arguments passed to execute are not what doInBackground uses; it reads the
                // static url and Params, so those must be set first.
                new RetrieveDataAWB().execute(url, Params);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    // The last digit of an AWB number is the rest of the serial part modulo 7.
    private boolean ValidateAWB(String awb) {

        boolean isValidAwb = false;
        try {

            // Parsing as int means input with non-digits, or above 2147483647, throws here and the
            // method returns false.
            int intawbNumber = Integer.parseInt(awb);
            // Example: 12345675 splits into 1234567 and check digit 5; 1234567 % 7 is 5, so it is
            // valid, while 12345676 is not.
            int intCheckValue = intawbNumber / 10;
            int intCheckDigit = intawbNumber % 10;
            int intRest = intCheckValue % 7;

            // The intCheckValue > 0 test rejects single-digit input such as 0, where 0 % 7 would
            // match, and any negative number.
            if ((intCheckDigit == intRest) && intCheckValue > 0) {
                isValidAwb = true;
            } else {
                isValidAwb = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidAwb;

    }

    /**
     * Runs one GetAWBInfo request; each call needs a new instance because an AsyncTask executes
     * only once.
     */
    private class RetrieveDataAWB extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {

            try {
                // The spinner created in onPreExecute is dismissed before any outcome is shown.
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }
                if (result == null) {
                    Toast.makeText(ActivityPrint.this, "" + getResources().getString(R.string.NoNetwork), Toast.LENGTH_LONG).show();
                } else {

                    JSONObject json = new JSONObject(result);
                    strValue = json.getString("d");


                    if (strValue.isEmpty()) {

                        Toast.makeText(ActivityPrint.this, "" + getResources().getString(R.string.NoTrackingDetails), Toast.LENGTH_LONG).show();

                    } else {

                        // "d" is expected in the form
                        // RESPONSE_START:<code>:RESPONSE_ENDRESULT_START:<json>:RESULT_END; the
                        // head gives the error code and the body gives the JSON. Without the
                        // middle marker, separated[1] throws, which the catch below turns into the
                        // no-details toast.
                        String[] separated = strValue.split(":RESPONSE_ENDRESULT_START:");
                        String head = separated[0];
                        String body = separated[1];

                        String Errorcode = head.replaceFirst("RESPONSE_START:", "");
                        String ResultString = body.replace(":RESULT_END", "");

                        if (!alErr.GotError(Errorcode).equals("false")) {
                            Toast.makeText(ActivityPrint.this, "" + alErr.GotError(Errorcode), Toast.LENGTH_LONG).show();

                        } else {
                            JSONTokener tokener = new JSONTokener(ResultString);
                            // The body must parse to an object with Table, Table1 and Table2
                            // arrays. The first row of Table2 carries ErrorCode and ErrorDesc, and
                            // the first row of Table carries the waybill data.
                            JSONObject finalResult = (JSONObject) tokener.nextValue();
                            JSONArray tableData = finalResult.getJSONArray("Table");
                            JSONArray tableData2 = finalResult.getJSONArray("Table1");
                            JSONArray tableData3 = finalResult.getJSONArray("Table2");

                            JSONObject jsonStatus = tableData3.getJSONObject(0);

                            if (jsonStatus.getInt("ErrorCode") == 0) {
                                JSONObject item = tableData.getJSONObject(0);

                                String Destn = "", Origin = "";
                                // getString returns the text "null" for a JSON null, and that case
                                // leaves origin and destination empty.
                                if (item.getString("OrgDest").equals("null")) {
                                    Destn = "";
                                    Origin = "";
                                } else {
                                    // The positions are fixed: for "AAA-BBB", origin is characters
                                    // 0–2 and destination is characters 4–6, skipping the
                                    // separator at 3.
                                    Origin = item.getString("OrgDest").substring(0, 3);
                                    Destn = item.getString("OrgDest").substring(4, 7);

                                }

                                String pcsWeight = item.getString("PcsWt");
                                String[] separated1 = pcsWeight.split("/");

                                String pieces = "", weight = "";

                                // For "10/250.5", pieces is "10" and weight is "250.5". With no
                                // slash, pieces is set and then reading separated1[1] throws
                                // inside this try, so weight stays empty.
                                try {
                                    for (int i = 0; i < separated1.length; i++) {

                                        String value = separated1[i].toString().trim();

                                        pieces = separated1[0].trim();
                                        weight = separated1[1].trim();


                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The typed number and the prefix box's text go to RActivity along
                                // with the parsed values.
                                Intent i = new Intent(ActivityPrint.this, RActivity.class);
                                i.putExtra("AwbNo", et_print_AWBNumber.getText().toString());
                                i.putExtra("AwbPrefix", et_print_prefix.getText().toString());
                                i.putExtra("pieces", pieces);
                                i.putExtra("weight", weight);
                                i.putExtra("origin", Origin);
                                i.putExtra("destination", Destn);
                                startActivity(i);

                            } else {
                                strErrorDesc = jsonStatus.getString("ErrorDesc");
                                // Code -1 opens a dialog whose OK button starts LoginActivity; any
                                // other non-zero code is only shown as a toast.
                                if (jsonStatus.getInt("ErrorCode") == -1) {

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPrint.this);
                                    builder.setTitle(R.string.ErrorCode);
                                    builder.setMessage(strErrorDesc);
                                    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(ActivityPrint.this, LoginActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                    builder.show();


                                } else {
                                    Toast.makeText(ActivityPrint.this, "" + strErrorDesc, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                // Malformed JSON or a missing marker ends in the same no-details toast as an empty
                // "d".
                e.printStackTrace();
                Toast.makeText(ActivityPrint.this, "" + getResources().getString(R.string.NoTrackingDetails), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Creates the shared Progress dialog without text, then replaces its content with a
            // spinner tinted with colorButton on a transparent window. It is non-cancelable, so it
            // stays until onPostExecute.
            Progress = ProgressDialog.show(ActivityPrint.this, null, null);
            ProgressBar pBar = new ProgressBar(ActivityPrint.this, null, android.R.attr.progressBarStyle);
            pBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(pBar);
            Progress.setCancelable(false);
            Progress.show();


        }

        @Override
        protected String doInBackground(String... urls) {
            OkHTTPHandler httpHandler = new OkHTTPHandler();
            String response = "";

            // The handler's return value, null included, goes straight to onPostExecute, which
            // treats null as no network.
            response = httpHandler.getJSONResponse(url, Params);


            return response;
        }


    }
}
