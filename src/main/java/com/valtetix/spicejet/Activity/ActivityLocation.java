/*
 * Looks up the location records for an AWB (a prefix plus an eight-digit number) through a web
 * service, shows them as a checkable list plus entry fields for pieces, weight and location, and
 * posts changes back. A number reaches the number field either typed or from a hardware scanner
 * broadcast; a TextWatcher on that field splits longer scanned codes and can start a search by
 * itself. Buttons start the search, the update, the AWB info screen or a reset. Search and update
 * each run as an AsyncTask that reads the request from the shared url and Params fields and uses
 * the shared Progress dialog. A successful update runs the search again so the list shows the
 * stored state.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.LocationAdpter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.LocationData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityLocation extends Activity implements View.OnClickListener
{
    private AutoCompleteTextView autoText_BlockID;
    private EditText mEdtAwbPrefix,mEdtAwbNo,mEdtPcs,mEdtWeight,mEdtLocationLoc;
    private Button mBtnAwbInfo,mBtnUpdate,mBtnClear;
    private ImageView mIvBack,mIvMenu;
    private ImageButton imgLocationSearch;
    /**
     * Base address of the web service; each call appends a method name to it.
     */
    private String C_URLWH = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    /**
     * Written by locationSearch and callUpdateLocationMethod just before their task starts, and
     * read back in doInBackground, so a request has to be built and started in one go.
     */
    private static String url;
    private static String Params;
    /**
     * One dialog shared by both tasks; each task's onPreExecute replaces it and its onPostExecute
     * dismisses it.
     */
    private ProgressDialog Progress;
    /**
     * Holds the raw "d" string of the most recent service response.
     */
    private String strValue;
    private GlobalClass globalVariable;
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    /**
     * Rows from the "Table2" part of a search response; each row's checked flag decides whether
     * getJsonForUpdate marks it 'A' or 'R'.
     */
    private ArrayList<LocationData> mArrayList;
    private ListView mListViewLocation;
    /**
     * Its state is sent as isExport on update, and a search sets it from the IsEXPORT value.
     */
    private CheckBox mCheckBoxImport;
    private Vibrator mVibrator;
    private ScanManager mScanManager;
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private SoundPool soundpool = null;
    private int soundid;
    private String barcodeStr;
    private boolean isScaning = false;
    private TextView tvTitle;
    private TextView tvTitle_Origin;
    private static final String TAG = ActivityLocation.class.getSimpleName();
    private View rootView;
    private TextView mTvTitle;
    private ImageView imgMenu;
    private JSONObject json;

    /**
     * Receives decoded barcodes from the device scanner and writes them into the AWB number field,
     * so the TextWatcher from setScannedData does the parsing.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                isScaning = false;
                // Feedback comes first: the sound and a 100 ms vibration play before the barcode
                // bytes are read.
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.d("debug", "----codetype--" + temp);
                // Only the first barcodelen bytes are used, decoded with the platform default
                // charset; if the length extra is missing it defaults to 0 and gives an empty
                // string.
                barcodeStr = new String(barcode, 0, barcodelen);
                if (barcodeStr.isEmpty() || barcodeStr == null) {
                } else {
                    // Setting the text fires afterTextChanged, so a 14- or 11-character code is
                    // split there into prefix and number.
                    mEdtAwbNo.setText(barcodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Sets up scanning only on the device model "i6300 4G", as read from
     * ShipperMenuActivity.mDeviceModelNo; on any other model no receiver is registered and the
     * number can only be typed.
     */
    private void initializaScanner() {
        try {
            if (ShipperMenuActivity.mDeviceModelNo.equalsIgnoreCase("i6300 4G")) {
                initScan();
                IntentFilter filter = new IntentFilter();
                // Scanner parameter ids: wedge intent action name and data string tag
                int[] idbuf = new int[]{200000, 200002};
                String[] value_buf = mScanManager.getParameterString(idbuf);
                // The receiver listens for the action the scanner is configured to send, and falls
                // back to SCAN_ACTION when that setting is null or empty.
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction(SCAN_ACTION);
                }
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the scanner, sets its output mode and loads the beep sound; mScanReceiver plays that
     * sound with soundpool.play.
     */
    private void initScan() {
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            // A pool with a maximum of one stream, so a new beep takes the place of one that is
            // still playing.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // The vibrator has to be in place before the receiver is registered, because onReceive
        // uses it on every scan.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initializaScanner();
        setUI();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The scanner is stopped before it is closed, and the sound pool is released and set
            // to null so that it is not used again.
            if (mScanManager != null) {
                mScanManager.stopDecode();
                mScanManager.closeScanner();
                isScaning = false;
            }
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
            // On devices where initializaScanner registered nothing, this call throws; the catch
            // below handles it, and the cleanup above has already run.
            unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUI() {
        try{
        // The application object supplies the AWB prefix, station code, login name and token that
        // are used to build every request.
        globalVariable = (GlobalClass) getApplicationContext();
        imgLocationSearch=(ImageButton)findViewById(R.id.imagevw_location_search);
        mEdtAwbPrefix=(EditText)findViewById(R.id.etLocation_awbprefix);
        mEdtAwbNo=(EditText)findViewById(R.id.etLocation_awbnumber);
        mEdtPcs=(EditText)findViewById(R.id.edtLocPieces);
        mEdtWeight=(EditText)findViewById(R.id.edtLocWeight);
        mEdtLocationLoc=(EditText)findViewById(R.id.edtLocationLoc);
        mBtnAwbInfo=(Button)findViewById(R.id.btnLocation_awbinfo);
        mBtnUpdate=(Button)findViewById(R.id.btnUpdateLocation);
        mBtnClear=(Button)findViewById(R.id.btnClearLocation);
        mIvBack=(ImageView)findViewById(R.id.imgBack);
        mIvMenu=(ImageView)findViewById(R.id.imgMenu);
        mListViewLocation=(ListView)findViewById(R.id.lvLocation);
        mCheckBoxImport=(CheckBox) findViewById(R.id.isImportCheckBox);
        mArrayList=new ArrayList<>();

        mBtnAwbInfo.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);
        imgLocationSearch.setOnClickListener(this);

        // The prefix field is prefilled from the global prefix; scanned 14- and 11-character codes
        // are only split when they start with this same prefix.
        mEdtAwbPrefix.setText(globalVariable.getAwbPrefix());

            setScannedData();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches the parsing logic to the AWB number field, so it runs on every edit, whether typed,
     * scanned or set from code.
     */
    private void setScannedData() { // to set prefix multiple time
        mEdtAwbNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {      // Here to manage scanning manually
                try {
                    // Example: scanning "12312345675" with a global prefix of "123" gives prefix
                    // "123" and number "12345675"; a 14-character code is split the same way, and
                    // its last three characters are dropped.
                    if (s.length() > 0) {
                        String strScannedData = mEdtAwbNo.getText().toString();
                        if (strScannedData.length() == 14) {
                            String awbPrefix = strScannedData.substring(0, 3);
                            if (awbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                                String awb = strScannedData.substring(3, 11);
                                // setText from inside afterTextChanged runs this watcher again
                                // with the eight-character number, so the length-8 branch below
                                // then runs on it.
                                mEdtAwbNo.setText(awb);
                                mEdtAwbPrefix.setText(awbPrefix);
                            }
                        } else if (strScannedData.length() == 11) {
                            String awbPrefix = strScannedData.substring(0, 3);
                            if (awbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                                String awb = strScannedData.substring(3, 11);
                                mEdtAwbNo.setText(awb);
                                mEdtAwbPrefix.setText(awbPrefix);
                            }
                        } else if (strScannedData.length() == 8) {
                            String strAwbPrefix = mEdtAwbNo.getText().toString().trim().substring(0, 3);
                            if (!strAwbPrefix.equalsIgnoreCase(mEdtAwbPrefix.getText().toString().trim()) && mEdtAwbNo.getText().toString().length() >= 8) {

                                if (mEdtAwbNo.getText().toString().equals("") || mEdtAwbNo.getText().toString().equals(null)) {
                                    Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
                                    mEdtAwbNo.requestFocus();
                                } else if (mEdtAwbNo.getText().toString().trim().length() < 8) {
                                    Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                    mEdtAwbNo.requestFocus();
                                } else if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
                                    Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                } else {
                                    hideKeyBoard();
                                    // Searches straight away, with no button press, once an
                                    // eight-character number passes the check digit.
                                    locationSearch();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like the TextWatcher in setScannedData, but is keyed on the current number field; the
     * argument is only checked for being non-empty.
     */
    private void evaluatePieceLevelLogic(String barcodeStr) {
        try {
            if (barcodeStr.length() > 0) {
                String strScannedData = mEdtAwbNo.getText().toString();
                if (strScannedData.length() == 14) {
                    String awbPrefix = strScannedData.substring(0, 3);
                    if (awbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                        String awb = strScannedData.substring(3, 11);
                        mEdtAwbNo.setText(awb);
                        mEdtAwbPrefix.setText(awbPrefix);
                    }
                } else if (strScannedData.length() == 11) {
                    String awbPrefix = strScannedData.substring(0, 3);
                    if (awbPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                        String awb = strScannedData.substring(3, 11);
                        mEdtAwbNo.setText(awb);
                        mEdtAwbPrefix.setText(awbPrefix);
                    }
                } else if (strScannedData.length() == 8) {
                    String strAwbPrefix = mEdtAwbNo.getText().toString().trim().substring(0, 3);
                    if (!strAwbPrefix.equalsIgnoreCase(mEdtAwbPrefix.getText().toString().trim()) && mEdtAwbNo.getText().toString().length() >= 8) {

                        if (mEdtAwbNo.getText().toString().equals("") || mEdtAwbNo.getText().toString().equals(null)) {
                            Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
                            mEdtAwbNo.requestFocus();
                        } else if (mEdtAwbNo.getText().toString().trim().length() < 8) {
                            Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                            mEdtAwbNo.requestFocus();
                        } else if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
                            Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                        } else {
                            hideKeyBoard();
                            locationSearch();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyBoard() {
        // The keyboard is hidden through the window token of the focused view; if no view has
        // focus, nothing happens.
        View view = this.getCurrentFocus();
        if(view!=null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
            // Search needs a valid prefix and number, update needs a number and at least one
            // checked row, and both back and menu close the screen.
            switch(v.getId()){
                case R.id.imagevw_location_search:
                    if(validation()){
                        locationSearch();
                    }
                    break;
                case R.id.btnLocation_awbinfo:
                    callAwbInfoActivity();
                    break;
                case R.id.btnUpdateLocation:
                    if(validationUpdate())
                    callUpdateLocationMethod();
                    break;
                case R.id.btnClearLocation:
                    clearLocationData();
                    break;
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.imgMenu:
                    finish();
                    break;
            }
    }

    /**
     * Unlike validation, this does not run the check-digit test; it requires a non-blank number
     * and at least one checked list row.
     */
    private boolean validationUpdate() {
        if(mEdtAwbNo.getText().toString().trim().equalsIgnoreCase("")){
            mEdtAwbNo.requestFocus();
            Toast.makeText(this, "Please enter AWB no.", Toast.LENGTH_SHORT).show();
            return  false;
        }else if(getCheckedCount()==0){
            Toast.makeText(this, "Please select AWB data.", Toast.LENGTH_SHORT).show();
            return  false;
        }
        else {
            return  true;
        }
    }

    /**
     * Used to count the checked location entries.
     * @return number of checked entries
     */
    private int getCheckedCount() {
        int count=0;
        try {
            // Only rows loaded from a search can be checked, so the count is zero until a search
            // has filled mArrayList.
            for(int i=0;i<mArrayList.size();i++)
            {
               if(mArrayList.get(i).isChecked()){
                   count++;
               }
            }
        }catch(Exception e)
        {
          e.printStackTrace();
        }
        return count;
    }

    /**
     * Checks run in order and stop at the first failure: blank prefix, blank number, then the
     * check digit; each failure shows its own toast.
     */
    private boolean validation() {
        if(mEdtAwbPrefix.getText().toString().trim().equalsIgnoreCase("")){
            mEdtAwbPrefix.requestFocus();
            Toast.makeText(this, "Please enter AWB prefix.", Toast.LENGTH_SHORT).show();
            return  false;
        }else if(mEdtAwbNo.getText().toString().trim().equalsIgnoreCase("")) {
            mEdtAwbNo.requestFocus();
            Toast.makeText(this, "Please enter AWB no.", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
            Toast.makeText(this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            return false;
        }
        else {
            return  true;
        }
    }

    /**
     * Used to clear details od location area.
     */
    private void clearLocationData() {
        try{
            // A new adapter is set on the emptied list so the ListView redraws empty; the prefix
            // field and its value are left as they are.
            mArrayList.clear();
            mListViewLocation.setAdapter(new LocationAdpter(ActivityLocation.this,mArrayList));
            mEdtAwbNo.setText("");
            mEdtLocationLoc.setText("");
            mEdtPcs.setText("");
            mEdtWeight.setText("");
            mCheckBoxImport.setChecked(false);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Escapes a value for use inside a JSON string literal.
     */
    private String escapeJson(String value) {
        // JSONObject.quote escapes the value and adds surrounding quotes, which the substring
        // removes; for example a"b becomes a\"b, ready to sit between the quotes of the hand-built
        // payloads.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Used to get input parameters as per the condition and call the property_url..
     */
    private void callUpdateLocationMethod() {
        Log.d("Tag",""+mArrayList.size());
        // Derived only from the checkbox: checked sends "true", unchecked sends "false".
        String isExport="";
        if(mCheckBoxImport.isChecked()){
            isExport="true";
        }else{
            isExport="false";
        }
        url = C_URLWH + "UpdateMultipleLocationsAWB";
        Params = "{\n" +
                "\"awbPrefix\":\"" + escapeJson(mEdtAwbPrefix.getText().toString().trim()) + "\",\n" +
                "\"awbNumber\":\"" + escapeJson(mEdtAwbNo.getText().toString().trim()) + "\",\n" +
                "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"isExport\":\"" + isExport + "\",\n" +
                "\"LocationDetailsJson\":\"" + escapeJson(getJsonForUpdate()) + "\",\n" +
                "\"loginName\":\"" +  globalVariable.getLoginName() + "\",\n" +
                "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                "}";

        // Checking network is available or not
        try {
            // Without a network the request is not sent; a toast is shown and the list stays as it
            // is.
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityLocation.this) == true) {
                hideKeyBoard();
                new UpdateLocationData().execute(url, Params);
            } else {
                Toast.makeText(ActivityLocation.this, "" + this.getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to calling async class for executing url.
     */
    private class UpdateLocationData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable dialog holding only a spinner tinted with colorButton on a
            // transparent background, so the screen blocks until onPostExecute dismisses it.
            Progress = ProgressDialog.show(ActivityLocation.this, null, null);
            ProgressBar spinner = new ProgressBar(ActivityLocation.this, null, android.R.attr.progressBarStyle);
            int colorCodeDark = getResources().getColor(R.color.colorButton);
            spinner.getIndeterminateDrawable().setColorFilter(colorCodeDark, PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(spinner);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... string) {
            OkHTTPHandler mHttpHandler = new OkHTTPHandler();
            // Sends the request built in the url and Params fields through OkHTTPHandler; a null
            // result means onPostExecute does nothing beyond dismissing the dialog.
            String getStrResponse = mHttpHandler.getJSONResponse(url,Params);
            return getStrResponse;
        }

        @Override
        protected void onPostExecute(String getStrResponse) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (getStrResponse != null)
            {
                try {
                    JSONObject jsonResponse = new JSONObject(getStrResponse);
                    // The service wraps its reply in a JSON object whose "d" string holds the
                    // marked-up result.
                    strValue = jsonResponse.getString("d");

                    // Success is recognised only by the success marker inside "d"; any other reply
                    // closes the dialog with no message.
                    if (!strValue.equals("") && !strValue.equals(null) && strValue.contains("RESPONSE_START:SUCCESS:RESPONSE_END"))
                    {
                        strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_END" + "RESULT_START:", "").replace(":RESULT_END", "");
                        Toast.makeText(ActivityLocation.this, "Updated successfully.", Toast.LENGTH_LONG).show();
                        // Searches again after a successful update so the list and fields show
                        // what the server now stores.
                        locationSearch();
                    }
                }
                catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used to get the json for updating the location details.
     * @return
     */
    private String getJsonForUpdate() {
        // Builds one record per list row followed by one record for the entry fields, each as
        // pcs,weight,'location','flag'/. For example, a checked row 5, 100, L1 and entry fields 2,
        // 40, L2 give 5,100,'L1','A'/2,40,'L2','N'/. Unchecked rows carry 'R' instead of 'A'.
        String jsonValue="";
        try {
            if(mArrayList.size()>0) {
                for (int i = 0; i < mArrayList.size(); i++) {
                    if (mArrayList.get(i).isChecked()) {
                        jsonValue = jsonValue + mArrayList.get(i).getPcs() + "," + mArrayList.get(i).getWeight() + "," + '\'' + mArrayList.get(i).getLocation() + '\'' + "," + '\'' + 'A' + '\'' + "/";
                    } else {
                        jsonValue = jsonValue + mArrayList.get(i).getPcs() + "," + mArrayList.get(i).getWeight() + "," + '\'' + mArrayList.get(i).getLocation() + '\'' + "," + '\'' + 'R' + '\'' + "/";
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The record from the entry fields is always appended, even when they are blank and the
        // list is empty.
        jsonValue=jsonValue+mEdtPcs.getText().toString().trim()+","+mEdtWeight.getText().toString().trim()+","+'\''+mEdtLocationLoc.getText().toString().trim()+'\''+","+'\''+'N'+'\''+"/";

        return jsonValue;
    }

    /**
     * Used to show awb details
     */

    private void callAwbInfoActivity() {
        // The info screen opens only for a non-empty number that passes the check digit; the
        // prefix is not validated here.
        if (mEdtAwbNo.getText().toString().equals("") || mEdtAwbNo.getText().toString().equals(null)) {
            Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
        }  else if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
            Toast.makeText(ActivityLocation.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
        } else {
            // AWBInfoActivity receives the number, the prefix and the login name, with "pickordel"
            // set to an empty string.
            Intent mIntent=new Intent(ActivityLocation.this,AWBInfoActivity.class);
            mIntent.putExtra("AwbNo",mEdtAwbNo.getText().toString());
            mIntent.putExtra("AwbPrefix", mEdtAwbPrefix.getText().toString());
            mIntent.putExtra("intentname", globalVariable.getLoginName());
            mIntent.putExtra("pickordel", "");
            startActivity(mIntent);
        }
    }

    /**
     * Used to validate AWB no.
     * @param awbNumber
     * @return
     */
    private boolean ValidateAWB(String awbNumber) {
        // The last digit has to equal the rest of the number modulo 7. For example, "12345675"
        // splits into 1234567 and 5, and 1234567 % 7 is 5, so it passes. Text that is not numeric
        // or is too large for an int makes parseInt throw, and the result is false.
        boolean return_flag = false;
        try {
            int Awb;
            Awb = Integer.parseInt(awbNumber);
            int ConractorNo = (Awb % 10);
            int AwbNo = (Awb / 10);
            // A leading part of zero fails the test, so inputs such as "0" or "00000000" are
            // rejected.
            if ((ConractorNo == (AwbNo % 7))&& AwbNo>0) {
                return_flag = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return return_flag;
    }

    private void locationSearch() {
        // Builds a search request with the same prefix, number, station and token fields as the
        // update, but without location details.
        url = C_URLWH + "GetInventryReconcelation";
        Params = "{\n" +
                 "\"awbPrefix\":\"" + escapeJson(mEdtAwbPrefix.getText().toString().trim()) + "\",\n" +
                 "\"awbNumber\":\"" + escapeJson(mEdtAwbNo.getText().toString().trim()) + "\",\n" +
                 "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                 "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                 "}";

        // Checking network is available or not
        try {
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityLocation.this) == true) {
                hideKeyBoard();
                new SearchLocationData().execute(url, Params);
            } else {
                Toast.makeText(ActivityLocation.this, "" + this.getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to calling async class for executing url.
     */
    private class SearchLocationData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityLocation.this, null, null);
            ProgressBar spinner = new ProgressBar(ActivityLocation.this, null, android.R.attr.progressBarStyle);
            int colorCodeDark = getResources().getColor(R.color.colorButton);
            spinner.getIndeterminateDrawable().setColorFilter(colorCodeDark, PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(spinner);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... string) {
            OkHTTPHandler mHttpHandler = new OkHTTPHandler();
            String getStrResponse = mHttpHandler.getJSONResponse(url,Params);
            return getStrResponse;
        }

        @Override
        protected void onPostExecute(String getStrResponse) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (getStrResponse != null)
            {
                try {
                    JSONObject jsonResponse = new JSONObject(getStrResponse);
                    strValue = jsonResponse.getString("d");

                    // Once the markers are stripped from "d", what remains is parsed as a JSON
                    // object; a reply that is not an object throws, and the catch below leaves the
                    // screen unchanged.
                    if (!strValue.equals("") && !strValue.equals(null))
                    {
                        String strResult = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_END" + "RESULT_START:", "").replace(":RESULT_END", "");
                        JSONObject jsonLiveResponse = (JSONObject) new JSONTokener(strResult).nextValue();
                        // Used for single entry.
                        if(jsonLiveResponse.has("Table")) {
                            JSONArray jsonArrayTable = jsonLiveResponse.getJSONArray("Table");
                            for (int i = 0; i < jsonArrayTable.length(); i++) {
                                JSONObject jsonIndex = jsonArrayTable.getJSONObject(i);
                                updateDetails(jsonIndex);
                            }
                        }

                        // Used for multiple entry.
                        if(jsonLiveResponse.has("Table2")){
                            JSONArray jsonArrayTable2 = jsonLiveResponse.getJSONArray("Table2");
                            mArrayList.clear();
                            for (int i = 0; i < jsonArrayTable2.length(); i++) {
                                JSONObject jsonIndex2 = jsonArrayTable2.getJSONObject(i);
                                updateLocationDetails(jsonIndex2);
                            }
                            mListViewLocation.setAdapter(new LocationAdpter(ActivityLocation.this,mArrayList));
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used to update details for single entry.
     * @param jsonIndex
     */
    private void updateDetails(JSONObject jsonIndex) {
          try{
              // The keys are "Pcs" and "Weight" here but "PCS" and "Wt" in updateLocationDetails,
              // matching the two tables of the search response.
              mEdtPcs.setText(jsonIndex.getString("Pcs"));
              mEdtWeight.setText(jsonIndex.getString("Weight"));
              mEdtLocationLoc.setText(jsonIndex.getString("Location"));
              // Only "Y", in any case, checks the box; any other value clears it.
              if(jsonIndex.getString("IsEXPORT").equalsIgnoreCase("Y")){
                  mCheckBoxImport.setChecked(true);
              }else{
                  mCheckBoxImport.setChecked(false);
              }
          }catch(Exception e)
          {
              e.printStackTrace();
          }
    }

    /**
     * Used to update details for multiple entries.
     * @param jsonIndex2
     */
    private void updateLocationDetails(JSONObject jsonIndex2) {
        try{
            // Each row starts checked, so an update sent without changes marks every loaded row
            // 'A'. A row missing any of the four keys throws before add, so that row is skipped.
            LocationData mLocationData=new LocationData();
            mLocationData.setPcs(jsonIndex2.getString("PCS"));
            mLocationData.setWeight(jsonIndex2.getString("Wt"));
            mLocationData.setIsEXPORT(jsonIndex2.getString("IsEXPORT"));
            mLocationData.setLocation(jsonIndex2.getString("Location"));
            mLocationData.setChecked(true);
            mArrayList.add(mLocationData);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
