/*
 * Lists the waybill rows of a single ULD passed in through the launching Intent, lets the user
 * tick them, and sends either a break or a finalize request for the flight to the warehouse web
 * service. onCreate lays out the screen, setUI wires the views, and setBreakUldData copies each
 * incoming SendUldData into a BreakUldData row held in mArrayList. Both buttons act only when
 * every row is ticked. Each then builds a hand-written JSON body, stores it with the endpoint in
 * the static url and Params fields, and starts an AsyncTask that posts them through OkHTTPHandler
 * and shows the server's reply as a toast. While a request runs, a non-cancelable spinner dialog
 * held in Progress blocks the screen.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.BreakUldAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.arrive.BreakUldData;
import com.valtetix.spicejet.model.arrive.SendUldData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the Break, Finalize and close views registered in setUI.
 */
public class UldActivity extends Activity implements View.OnClickListener {

    /**
     * json holds the raw body of the latest HTTP reply and strValue the text under its "d" key;
     * both are overwritten by whichever request finishes last.
     */
    private String json, strValue;
    private CheckNetWorkAvailability networkCheck = new CheckNetWorkAvailability();
    private String C_URLWH = "https://cargo-portal.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private String C_URL_WH = "https://cargo-portal.example/WebServices/SKMobilityWareHouseWS.asmx/";
    /**
     * Static and shared by both request tasks: each request method sets them just before execute,
     * and doInBackground reads these fields rather than its own arguments, so the body sent is
     * whatever was stored last.
     */
    private static String url, Params;
    private AlertDialogManager alert = new AlertDialogManager();
    private JSONObject jsonObject;
    /**
     * One dialog reference shared by both tasks; onPreExecute replaces it and onPostExecute
     * dismisses whichever dialog is stored at that time.
     */
    private ProgressDialog Progress;
    private EditText edt_uldbreak_uldnum;
    private Button btnFlinalize, btnBreak;
    private ListView mListView;
    /**
     * Rows shown in the list, one per incoming SendUldData in Intent order; the check state lives
     * on each BreakUldData, and the button guards compare the checked count against this list's
     * size.
     */
    private ArrayList<BreakUldData> mArrayList;
    private BreakUldAdapter mAdapter;
    private GlobalClass globalVariable;
    private String fltNo, fltDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_uld_break);
        setUI();

    }

    /**
     * Any exception while finding or wiring views is only printed, so a failure part way leaves
     * the screen open with the remaining views unwired.
     */
    private void setUI() {

        try {
            mArrayList = new ArrayList<>();

            mListView = (ListView) findViewById(R.id.lvBreakUld);
            globalVariable = (GlobalClass) getApplicationContext();
            edt_uldbreak_uldnum = (EditText) findViewById(R.id.edt_uldbreak_uldnum);
            edt_uldbreak_uldnum.setBackgroundResource(R.drawable.noneditable_textbox);
            setBreakUldData();

            btnBreak = (Button) (findViewById(R.id.btn_uld_Break));
            btnFlinalize = (Button) (findViewById(R.id.btn_uld_Finalize));

            btnBreak.setOnClickListener(this);
            btnFlinalize.setOnClickListener(this);
            findViewById(R.id.imvRemoveDialog).setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads fltNo and fltDate for the later requests and turns the "arraylist" extra into list
     * rows.
     */
    private void setBreakUldData() {

        Intent in = getIntent();
        fltNo = in.getStringExtra("fltNo");
        fltDate = in.getStringExtra("fltDate");

        // A non-null getExtras() is the only guard; if "arraylist" is absent, arrayList.size()
        // throws and the exception reaches the catch in setUI before the buttons get their
        // listeners.
        if (in.getExtras() != null) {

            ArrayList<SendUldData> arrayList = (ArrayList) getIntent().getSerializableExtra("arraylist");

            for (int i = 0; i < arrayList.size(); i++) {

                // Every iteration overwrites the ULD field, so it ends up showing the ULD number
                // of the last row; getCheckedDataForBreak later prefixes each entry with this
                // field's text.
                edt_uldbreak_uldnum.setText(arrayList.get(i).getUldNo());

                BreakUldData mData = new BreakUldData();
                // Copies the break and received flags, the prefixed AWB number, pieces and weight
                // from the incoming row.
                mData.setIsBreaked(arrayList.get(i).getIsBreak());
                mData.setIsReceived(arrayList.get(i).getIsReceived());
                mData.setAwbNo(arrayList.get(i).getPrefixAwbNo());
                mData.setPcs(arrayList.get(i).getPcs());
                mData.setWt(arrayList.get(i).getWt());
                mArrayList.add(mData);
            }

            mListView.setAdapter(new BreakUldAdapter(UldActivity.this, mArrayList));
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {

            case R.id.btn_uld_Break:

                // With no rows, getCheckedCount() and size() are both 0, so the request still goes
                // out; with three rows and two ticked it is 2 against 3 and only the toast shows.
                if (getCheckedCount() == mArrayList.size()) {
                    getCheckedDataForBreak();
                    breakUldMethod();
                    // The flag is set as soon as the task is started, before the reply arrives,
                    // and is set again in RetriveULDDetails when the reply holds tblResult.
                    ActivityArrive.isBreakedDialogFlg = true;
                } else {
                    Toast.makeText(UldActivity.this, getResources().getString(R.string.strSlectAllAWB) + "", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_uld_Finalize:

                if (getCheckedCount() == mArrayList.size()) {
                    finaliZeUldMethod();
                } else {
                    Toast.makeText(UldActivity.this, getResources().getString(R.string.strSlectAllAWB) + "", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imvRemoveDialog:
                finish();
                onBackPressed();
                break;

        }
    }

    /**
     * Counts rows whose isChecked() is true in one linear pass; the result ranges from 0 to
     * mArrayList.size().
     */
    private int getCheckedCount() {
        int count = 0;

        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    // Builds "uld,awb,received,pcs,wt/" entries for every checked row
    private String getCheckedDataForBreak() {
        // An empty string comes back when no row is checked.
        String CheckedValues = "";

        for (int i = 0; i < mArrayList.size(); i++) {

            if (mArrayList.get(i).isChecked()) {

                // Example: ULD text "U1", rows (A1, R1, P1, weight "12.0") and (A2, R2, P2, weight
                // "7.5") give "U1,A1,R1,P1,12/U1,A2,R2,P2,7.5/"; the regex removes only a trailing
                // ".0", so "100.00" stays as it is, and every entry, the last included, ends with
                // a slash.
                CheckedValues = CheckedValues + edt_uldbreak_uldnum.getText().toString() + "," + mArrayList.get(i).getAwbNo() + "," + mArrayList.get(i).getIsReceived() + "," + mArrayList.get(i).getPcs() + "," + mArrayList.get(i).getWt().replaceAll("\\.0$", "") + "/";

            }
        }
        return CheckedValues;
    }

    /**
     * Mirrors a row checkbox into mArrayList; the view's tag must hold the row index as text,
     * otherwise parseInt throws NumberFormatException, and views with any other id are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.checkbox_item_build) {
                int position = Integer.parseInt(v.getTag() + "");
                if (((CheckBox) v).isChecked()) {
                    mArrayList.get(position).setChecked(true);
                } else {
                    mArrayList.get(position).setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Posts to FinalizeAndDiscrepancyEmailArrival with no per-row data; when no network is
     * available only a long toast is shown and url and Params keep their previous values.
     */
    private void finaliZeUldMethod() {

        try {

            if (networkCheck.isNetWorkAvailable(UldActivity.this)) {
                url = C_URL_WH + "FinalizeAndDiscrepancyEmailArrival";

                // Values are joined into the JSON text as they are, with no escaping, so fltDate,
                // fltNo and the global values must be free of quotes and backslashes for the body
                // to stay valid JSON.
                Params = "{\"flightDate\":\"" + fltDate + "\",\"flightNumber\":\"" + fltNo + "\",\"listFinalized\":\"\",\"station\":\"" + globalVariable.getDefaultOrigin() + "\",\"tokenNumber\":\"" + globalVariable.getToken() + "\"}";
                try {

                    new RetriveULDFinalize().execute(url, Params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(UldActivity.this, getResources().getString(R.string.strNetworkRequired) + "", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the ticked rows to BreakULDNumber; the whole row list travels as one slash-separated
     * string in arriveULDNumberList rather than as a JSON array.
     */
    private void breakUldMethod() {

        try {

            if (networkCheck.isNetWorkAvailable(UldActivity.this)) {

                url = C_URL_WH + "BreakULDNumber";

                // getCheckedDataForBreak is called again here, so the string sent reflects the
                // check state at this moment.
                Params = "{\"arriveULDNumberList\":\"" + getCheckedDataForBreak() + "\",\"flightDate\":\"" + fltDate + "\",\"flightNo\":\"" + fltNo + "\",\"loginName\":\"" + globalVariable.getLoginName() + "\",\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\"tokenNumber\":\"" + globalVariable.getToken() + "\"}";
                try {

                    new RetriveULDDetails().execute(url, Params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(UldActivity.this, getResources().getString(R.string.strNetworkRequired) + "", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*_______________________________ Retrive ULD Details __________________________*/

    private class RetriveULDDetails extends AsyncTask<String, Void, String> {

        /**
         * Shows a spinner tinted with colorButton on a transparent, non-cancelable dialog, so the
         * screen cannot be used until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Progress = ProgressDialog.show(UldActivity.this, null, null);
            ProgressBar mProgressBar = new ProgressBar(UldActivity.this, null, android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(mProgressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            OkHTTPHandler mHttpHandler = new OkHTTPHandler();
            // Runs off the UI thread and posts the static url and Params set by breakUldMethod.
            json = mHttpHandler.getJSONResponse(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any parsing, so a malformed reply still unblocks the
            // screen.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            // A null reply shows nothing, and any parsing exception below is only printed.
            if (result != null) {
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws if the outer object has no "d" key, which the catch below
                    // handles.
                    strValue = jsonObject.getString("d");
                    if (!strValue.equals("")) {
                        if (!strValue.equals(null)) {

                            // Strip the response envelope markers around the JSON payload
                            String responseStr = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                            String mRespStr = responseStr.replace(":RESULT_END", "");
                            // The remainder must be a JSON object; a reply with any other prefix
                            // keeps its markers, nextValue then does not yield an object, and the
                            // cast throws ClassCastException, caught below.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(mRespStr).nextValue();
                            String message = null;

                            // The test runs on the whole serialized object, so "tblResult"
                            // appearing in any key or value text selects this branch.
                            if (jsonObject.toString().contains("tblResult")) {
                                JSONArray Jarray = jsonObject.getJSONArray("tblResult");

                                // Only the ErrorDesc of the last row survives the loop; a missing
                                // or non-integer ErrorCode throws before that row's description is
                                // read.
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObj = Jarray.getJSONObject(i);
                                    int ErrorCode = jsonObj.getInt("ErrorCode");
                                    message = jsonObj.getString("ErrorDesc");

                                }

                                Toast.makeText(UldActivity.this, message + "", Toast.LENGTH_LONG).show();
                                ActivityArrive.isBreakedDialogFlg = true;

                            } else {

                                // In this branch message stays unset, so no toast is shown.
                                JSONArray Jarray = jsonObject.getJSONArray("Table");
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObj = Jarray.getJSONObject(i);

                                }

                                if (message != null) {
                                    Toast.makeText(UldActivity.this, message + "", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*_______________________________ Finalize ULD  __________________________*/

    private class RetriveULDFinalize extends AsyncTask<String, Void, String> {

        /**
         * Same dialog setup as in RetriveULDDetails, overwriting the shared Progress field.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Progress = ProgressDialog.show(UldActivity.this, null, null);
            ProgressBar mProgressBar = new ProgressBar(UldActivity.this, null, android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(mProgressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            OkHTTPHandler mHttpHandler = new OkHTTPHandler();
            // Posts the url and Params as left by finaliZeUldMethod.
            json = mHttpHandler.getJSONResponse(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (result != null) {
                try {
                    // Parsed the same way as a break reply: the "d" text is stripped of its
                    // envelope markers and read as a JSON object.
                    jsonObject = new JSONObject(result);
                    strValue = jsonObject.getString("d");
                    if (!strValue.equals("")) {
                        if (!strValue.equals(null)) {

                            // Strip the response envelope markers around the JSON payload
                            String responseStr = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                            String mRespStr = responseStr.replace(":RESULT_END", "");
                            JSONObject jsonObject = (JSONObject) new JSONTokener(mRespStr).nextValue();
                            String message = null;

                            // The tblResult case shows the last ErrorDesc; unlike the break task,
                            // this task never sets ActivityArrive.isBreakedDialogFlg.
                            if (jsonObject.toString().contains("tblResult")) {
                                JSONArray Jarray = jsonObject.getJSONArray("tblResult");

                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObj = Jarray.getJSONObject(i);
                                    int ErrorCode = jsonObj.getInt("ErrorCode");
                                    message = jsonObj.getString("ErrorDesc");

                                }

                                Toast.makeText(UldActivity.this, message + "", Toast.LENGTH_LONG).show();

                            } else {

                                // getJSONArray throws if neither tblResult nor Table is present,
                                // and the exception is only printed.
                                JSONArray Jarray = jsonObject.getJSONArray("Table");
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObj = Jarray.getJSONObject(i);

                                }

                                Toast.makeText(UldActivity.this, message + "", Toast.LENGTH_LONG).show();

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
