/*
 * Android screen that records which air waybills sit at a warehouse location and moves them there
 * in one batch. A waybill number arrives either typed or from a hardware scanner broadcast, which
 * is written into the AWB field. A TextWatcher on that field cuts prefixed codes down to eight
 * digits, checks the check digit and asks the web service for the remaining pieces and weight,
 * adding the result as a checked row in mArrayList. Searching a location replaces that list with
 * the server's rows and shows the capacity, and Update sends every row, checked or not, back with
 * the location. All requests share the static url and Params fields and the single Progress
 * dialog, so each request's values must be set just before its task is started.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.InventoryAdpter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.InventoryData;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityInventory extends Activity implements View.OnClickListener {

    private static final String TAG = "ActivityInventory";
    /**
     * Base address of the web service; each request appends a method name to it.
     */
    private String C_URLWH = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    /**
     * One dialog shared by every task; each onPreExecute replaces it and each onPostExecute
     * dismisses whichever dialog is current.
     */
    private ProgressDialog Progress;
    private TextView tvTitle, tvTitle_Origin;
    private ImageView imgMenu;
    private EditText edt_inventory_prefix, edt_inventory_AWBNum;
    private TextView mTvTitle;

    private Button mBtnAWB, mBtnULd;
    private Button btn_inventory_Update, mBtnClearData;
    private ImageView mIvBack;
    private ImageView mIvMenu;
    private CheckBox mCheckBoxIsExport;
    private ImageButton img_inventory_search;
    /**
     * Set by the caller just before a task starts; the tasks' doInBackground read this field and
     * Params, not their arguments, so the values present when the background thread runs are the
     * ones sent.
     */
    private static String url;
    private static String Params;
    /**
     * Scratch fields reused by every onPostExecute to hold the outer response, the stripped "d"
     * text and the first table row in turn.
     */
    private JSONObject json;
    private GlobalClass globalVariable;
    private String strValue;
    private EditText mEdtLocation, mEdtAWBNO, mEdtPieces, mEdtWeight, mEdtAWbPrefix;
    private ListView mListView;
    private TextView mTvAvailCapacity;
    /**
     * Rows shown in mListView and sent by Update; each row's checked flag decides whether it goes
     * as 'A' or 'N'.
     */
    private ArrayList<InventoryData> mArrayList;
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();

    /**
     * Default broadcast action for decoded barcodes, used when the scanner reports no action name
     * of its own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";

    private Vibrator mVibrator;
    private SoundPool soundpool = null;
    private int soundid;
    private String barcodeStr;
    private boolean isScaning = false;
    // Set when a prefixed number is cut down to its eight digits; the watcher then looks them up
    // even when they begin with the prefix's digits, and clears it.
    private boolean isNumberCut = false;
    private ScanManager mScanManager;

    /**
     * Plays the loaded sound, vibrates and writes the decoded text into the AWB field; any
     * exception is printed so a bad broadcast never reaches the activity.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                isScaning = false;
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);

                // The payload bytes are decoded with the platform default charset, using only the
                // first "length" bytes; a missing length extra gives 0 and so an empty string.
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.d("debug", "----codetype--" + temp);
                barcodeStr = new String(barcode, 0, barcodelen);

                // An empty scan leaves the field untouched; a non-empty one is written with
                // setText, which runs the watcher from setScannedData and so starts the lookup.
                if (barcodeStr.isEmpty() || barcodeStr == null) {
                    return;
                } else {
                    mEdtAWBNO.setText(barcodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registers mScanReceiver only when the device model read from ShipperMenuActivity matches
     * "i6300 4G", ignoring case; on any other model no scanner is opened and no receiver is
     * registered here.
     */
    private void initializaScanner() {
        try {

            if (ShipperMenuActivity.mDeviceModelNo.equalsIgnoreCase("i6300 4G")) {
                initScan();
                IntentFilter filter = new IntentFilter();
                // scanner parameter ids
                int[] idbuf = new int[]{
                        200000,
                        200002
                };
                // Only the first returned value is used: when non-empty it is the action name the
                // scanner broadcasts under, and the receiver listens for that instead of
                // SCAN_ACTION.
                String[] value_buf = mScanManager.getParameterString(idbuf);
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
     * Opens the scanner and loads the beep played on each scan; a failure is printed and leaves
     * mScanManager or soundpool as far as they got.
     */
    private void initScan() {
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();

            mScanManager.switchOutputMode(0);
            // At most one stream plays at a time, so a new scan sound takes the place of one still
            // playing.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        mVibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        // mScanReceiver runs on the main thread, which is busy with onCreate, so it cannot fire
        // before setUI below has bound mEdtAWBNO.
        initializaScanner();
        setUI();
    }

    @Override
    protected void onDestroy() {
        // Scanner and sound are released first; on devices where the receiver was never
        // registered, unregisterReceiver throws IllegalArgumentException, which the catch absorbs
        // after the rest of the cleanup has run.
        super.onDestroy();
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                isScaning = false;
                mScanManager.closeScanner();
            }
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
            unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, seeds the prefix field from the application state, wires every clickable
     * view to onClick, starts on the AWB tab and attaches the AWB-field watcher.
     */
    private void setUI() {

        try {
            globalVariable = (GlobalClass) getApplicationContext();

            mIvBack = (ImageView) findViewById(R.id.imgBack);
            mIvMenu = (ImageView) findViewById(R.id.imgMenu);

            mCheckBoxIsExport = (CheckBox) findViewById(R.id.isImportCheckBoxInventory);
            img_inventory_search = (ImageButton) findViewById(R.id.img_inventory_search);
            btn_inventory_Update = (Button) findViewById(R.id.btn_inventory_Update);
            mBtnAWB = (Button) findViewById(R.id.btnInentoryAWB);
            mBtnULd = (Button) findViewById(R.id.btnInentoryULD);
            mBtnClearData = (Button) findViewById(R.id.btnClearInventory);

            mListView = (ListView) findViewById(R.id.lvInventroy);
            mEdtLocation = (EditText) findViewById(R.id.edt_inventory_location);
            mTvAvailCapacity = (TextView) findViewById(R.id.tvAvailableCap);
            mEdtAWbPrefix = (EditText) findViewById(R.id.edtInventory_AWBPrefix);
            mEdtAWBNO = (EditText) findViewById(R.id.edtInventory_AWBNo);

            mEdtPieces = (EditText) findViewById(R.id.edtInventroy_Pieces);
            mEdtWeight = (EditText) findViewById(R.id.edtInventroy_Wt);

            // The prefix shown here is what lookups send and what the watcher compares the first
            // three digits against.
            mEdtAWbPrefix.setText(globalVariable.getAwbPrefix());

            mArrayList = new ArrayList<InventoryData>();

            img_inventory_search.setOnClickListener(this);
            btn_inventory_Update.setOnClickListener(this);
            mBtnClearData.setOnClickListener(this);
            mBtnAWB.setOnClickListener(this);
            mBtnULd.setOnClickListener(this);
            mIvBack.setOnClickListener(this);
            mIvMenu.setOnClickListener(this);

            enabledAWBTab();

            setScannedData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same prefix cutting and lookup as the watcher, but its eight-digit test has no
     * isNumberCut term, so an eight-digit number beginning with the prefix digits is never looked
     * up here.
     */
    private void evaluatePieceLevelLogic(String barcodeStr) {
        try {

            if (barcodeStr.length() > 0) {

                String temp = mEdtAWBNO.getText().toString();

                if (temp.length() == 14) {

                    String mOriginalAWBNo, mOriginalAWBPrefix, piecesSNo;
                    mOriginalAWBPrefix = temp.substring(0, 3);

                    if (mOriginalAWBPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {

                        mOriginalAWBNo = temp.substring(3, 11);
                        piecesSNo = temp.substring(12, 14);
                        isNumberCut = true;
                        mEdtAWBNO.setText(mOriginalAWBNo);
                        mEdtAWbPrefix.setText(mOriginalAWBPrefix);

                    }
                } else if (temp.length() == 11) {

                    String mOriginalAWBNo, mOriginalAWBPrefix;
                    mOriginalAWBPrefix = temp.substring(0, 3);

                    if (mOriginalAWBPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {

                        mOriginalAWBNo = temp.substring(3, 11);
                        isNumberCut = true;
                        mEdtAWBNO.setText(mOriginalAWBNo);
                    }
                } else if (mEdtAWBNO.getText().toString().trim().length() == 8 && !mEdtAWBNO.getText().toString().trim().substring(0, 3).equalsIgnoreCase(mEdtAWbPrefix.getText().toString().trim()) && mEdtAWBNO.getText().toString().length() >= 8) {

                    boolean isValidAwbNo = ValidateAWB(mEdtAWBNO.getText().toString().trim());

                    if (!isValidAwbNo) {
                        Toast.makeText(ActivityInventory.this, "Please enter valid AWB no.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mEdtPieces.setText("");
                    mEdtWeight.setText("");

                    mEdtPieces.setEnabled(true);
                    mEdtWeight.setEnabled(true);

                    url = C_URLWH + "GetRemainingPcsAndWeight";

                    Params = "{\n" +
                            "\"moduleFlag\":\"B\",\n" +
                            "\"awbPrefix\":\"" + mEdtAWbPrefix.getText().toString() + "\",\n" +
                            "\"awbNumber\":\"" + mEdtAWBNO.getText().toString() + "\",\n" +
                            "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                            "}";

                    try {
                        if (CheckNetwork.isNetWorkAvailable(ActivityInventory.this)) {

                            new RetriveGetRemainingPcsAndWeightDetails().execute(url, Params);

                        } else {
                            Toast.makeText(ActivityInventory.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update needs a non-blank location and at least one checked row; the first failing rule shows
     * its toast and stops the request.
     */
    private boolean validationUpdate() {

        if (mEdtLocation.getText().toString().trim().equalsIgnoreCase("")) {
            mEdtLocation.requestFocus();
            Toast.makeText(ActivityInventory.this, "Please enter location.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (getCheckedCount() == 0) {
            Toast.makeText(ActivityInventory.this, "Please select AWB data.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts rows whose checked flag is set; an empty list gives 0, which validationUpdate treats
     * as nothing selected.
     */
    private int getCheckedCount() {
        int count = 0;
        try {

            if (mArrayList.size() > 0) {
                for (int i = 0; i < mArrayList.size(); i++) {
                    if (mArrayList.get(i).isChecked()) {
                        count = count + 1;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Attaches the watcher that turns every change of the AWB field into parsing and, for a valid
     * eight-digit number, a lookup; it also runs for text written by the scanner and by its own
     * setText calls.
     */
    private void setScannedData() {

        mEdtAWBNO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Clearing the field, as clearInventoryData and the duplicate case do, gives
                    // length 0 and so does nothing.
                    if (s.length() > 0) {

                        String temp = mEdtAWBNO.getText().toString();

                        // Fourteen characters are read as prefix, number, one separator and a
                        // two-digit piece serial: with global prefix "123", "12312345675-02" gives
                        // number "12345675" and serial "02"; the separator character is skipped.
                        if (temp.length() == 14) {

                            String mOriginalAWBNo, mOriginalAWBPrefix, piecesSNo;
                            mOriginalAWBPrefix = temp.substring(0, 3);

                            if (mOriginalAWBPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {

                                mOriginalAWBNo = temp.substring(3, 11);
                                piecesSNo = temp.substring(12, 14);
                                isNumberCut = true;
                                // setText runs this watcher again at once with the eight-digit
                                // text, so the lookup happens inside this call; isNumberCut lets
                                // that nested pass look it up even though it starts with the
                                // prefix digits.
                                mEdtAWBNO.setText(mOriginalAWBNo);
                                mEdtAWbPrefix.setText(mOriginalAWBPrefix);

                            }
                        } else if (temp.length() == 11) {

                            String mOriginalAWBNo, mOriginalAWBPrefix;
                            mOriginalAWBPrefix = temp.substring(0, 3);

                            if (mOriginalAWBPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {

                                mOriginalAWBNo = temp.substring(3, 11);
                                isNumberCut = true;
                                mEdtAWBNO.setText(mOriginalAWBNo);
                            }
                        } else if (mEdtAWBNO.getText().toString().trim().length() == 8 && (isNumberCut || !mEdtAWBNO.getText().toString().trim().substring(0, 3).equalsIgnoreCase(mEdtAWbPrefix.getText().toString().trim())) && mEdtAWBNO.getText().toString().length() >= 8) {
                            // Cleared first so the next edit of the field is judged on its own
                            // text.
                            isNumberCut = false;
                            boolean isValidAwbNo = ValidateAWB(mEdtAWBNO.getText().toString().trim());

                            if (!isValidAwbNo) {
                                Toast.makeText(ActivityInventory.this, "Please enter valid AWB no.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Pieces and weight are emptied before the request so values from the
                            // previous number never stay beside the new one.
                            mEdtPieces.setText("");
                            mEdtWeight.setText("");

                            mEdtPieces.setEnabled(true);
                            mEdtWeight.setEnabled(true);

                            url = C_URLWH + "GetRemainingPcsAndWeight";

                            // Body for the lookup: module flag B, the prefix and number from the
                            // fields, and the session token.
                            Params = "{\n" +
                                    "\"moduleFlag\":\"B\",\n" +
                                    "\"awbPrefix\":\"" + mEdtAWbPrefix.getText().toString() + "\",\n" +
                                    "\"awbNumber\":\"" + mEdtAWBNO.getText().toString() + "\",\n" +
                                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                                    "}";

                            try {
                                // With no network only a toast is shown; the number stays in the
                                // field and nothing is added to the list.
                                if (CheckNetwork.isNetWorkAvailable(ActivityInventory.this)) {

                                    new RetriveGetRemainingPcsAndWeightDetails().execute(url, Params);

                                } else {
                                    Toast.makeText(ActivityInventory.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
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
     * Appends one checked row keyed "prefix-number" with the remaining pieces and weight, then
     * rebinds a fresh adapter so the list shows the new row.
     */
    private void addToListView(int remainingPcs, double remainingWt) {

        try {

            InventoryData data = new InventoryData();
            data.setAwbNo(mEdtAWbPrefix.getText().toString() + "-" + mEdtAWBNO.getText().toString().trim());
            data.setPcs(String.valueOf(remainingPcs));
            data.setWeight(String.valueOf(remainingWt));
            data.setChecked(true);

            mArrayList.add(mArrayList.size(), data);

            InventoryAdpter adpter = new InventoryAdpter(ActivityInventory.this, mArrayList);
            mListView.setAdapter(adpter);
            adpter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check-digit rule: the last digit must equal the remaining digits modulo 7. For "12345675",
     * 1234567 % 7 is 5 and the last digit is 5, so it passes; text that is not an int throws and
     * gives false, and a body of zero such as "00000000" is refused.
     */
    private boolean ValidateAWB(String mAwbNo) {
        boolean isValidAwbNo = false;
        try {
            int awbno;
            awbno = Integer.parseInt(mAwbNo);

            int rem = awbno % 10;
            int divno = awbno / 10;
            if (rem == (divno % 7)) {
                if (divno > 0) {
                    isValidAwbNo = true;
                } else {
                    isValidAwbNo = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidAwbNo;
    }

    /**
     * Empties the list, capacity text and the location, number, pieces and weight fields; the
     * prefix and the export checkbox keep their values.
     */
    private void clearInventoryData() {
        try {

            mArrayList.clear();
            mTvAvailCapacity.setText("");
            mListView.setAdapter(new InventoryAdpter(ActivityInventory.this, mArrayList));
            mEdtLocation.setText("");
            mEdtAWBNO.setText("");
            mEdtPieces.setText("");
            mEdtWeight.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back and menu both close the screen; Update runs only when validationUpdate passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBack:
            case R.id.imgMenu:
                finish();
                break;
            case R.id.img_inventory_search:
                searchInventorry();
                break;
            case R.id.btn_inventory_Update:
                if (validationUpdate()) {
                    updateInventoryData();
                }
                break;
            case R.id.btnInentoryAWB:
                enabledAWBTab();
                break;

            case R.id.btnInentoryULD:
                enabledULdTab();
                break;

            case R.id.btnClearInventory:
                clearInventoryData();
                break;
        }
    }

    /**
     * Sends every row with the location and the export flag from the checkbox; the ULD details are
     * sent empty.
     */
    private void updateInventoryData() {
        try {

            String mIsExport = "false";
            if (mCheckBoxIsExport.isChecked()) {
                mIsExport = "true";
            } else {
                mIsExport = "false";
            }

            url = C_URLWH + "UpdateMultipleAWBsLocation";

            // AWBDetailsJson carries the slash-separated text from getInventoryData, whose single
            // quotes sit inside this double-quoted value.
            Params = "{\n" +
                    "\"AWBDetailsJson\":\"" + getInventoryData() + "\",\n" +
                    "\"Location\":\"" + mEdtLocation.getText().toString().trim() + "\",\n" +
                    "\"ULDDetailsJson\":\"\",\n" +
                    "\"isExport\":\"" + mIsExport + "\",\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";

            try {
                if (CheckNetwork.isNetWorkAvailable(ActivityInventory.this)) {
                    // The keyboard is hidden before the request so it doesn't cover the progress
                    // dialog or results.
                    hideKeyBoard();
                    new UpdateLocationData().execute(url, Params);
                } else {
                    Toast.makeText(ActivityInventory.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Serializes all rows, checked or not, as "'AWB',pcs,wt,'flag'/" with flag A for checked and N
     * for unchecked. Two rows, 123-12345675 with 5 pieces and 10.0 checked and 123-12345686 with 2
     * and 3.5 unchecked, give "'123-12345675',5,10.0,'A'/'123-12345686',2,3.5,'N'/"; an empty list
     * gives "".
     */
    private String getInventoryData() {

        String mData = "";

        try {

            if (mArrayList.size() > 0) {

                for (int i = 0; i < mArrayList.size(); i++) {

                    if (mArrayList.get(i).isChecked()) {

                        mData = mData + "\'" + mArrayList.get(i).getAwbNo() + "\'" + "," + mArrayList.get(i).getPcs() + "," + mArrayList.get(i).getWeight() + "," + "\'A\'" + "/";

                    } else {
                        mData = mData + "\'" + mArrayList.get(i).getAwbNo() + "\'" + "," + mArrayList.get(i).getPcs() + "," + mArrayList.get(i).getWeight() + "," + "\'N\'" + "/";
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }

    /**
     * The tab buttons only swap their backgrounds; neither changes the list or the requests.
     */
    private void enabledULdTab() {
        mBtnAWB.setBackgroundResource(R.drawable.round_shapebtn);
        mBtnULd.setBackgroundResource(R.drawable.bottom_line);
    }

    private void enabledAWBTab() {
        mBtnAWB.setBackgroundResource(R.drawable.bottom_line);
        mBtnULd.setBackgroundResource(R.drawable.round_shapebtn);
    }

    /**
     * Lists what is stored at the entered location; an empty location stops with a toast, and the
     * trimmed text is sent as blockID.
     */
    private void searchInventorry() {
        try {

            if (mEdtLocation.getText().length() == 0) {
                Toast.makeText(ActivityInventory.this, "Please enter location.", Toast.LENGTH_LONG).show();
                return;
            }

            url = C_URLWH + "ListAWBOrULDByLocation";

            // isArrival is always sent empty from this screen.
            Params = "{\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                    "\"blockID\":\"" + mEdtLocation.getText().toString().trim() + "\",\n" +
                    "\"isArrival\":\"\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";

            try {
                if (CheckNetwork.isNetWorkAvailable(ActivityInventory.this)) {
                    hideKeyBoard();
                    new SearchLocationData().execute(url, Params);
                } else {
                    Toast.makeText(ActivityInventory.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the focused view's window token; with nothing focused the keyboard is left as is.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same check-digit rule as ValidateAWB: "12345670" fails because 1234567 % 7 is 5, not 0.
     */
    public boolean IsValidAWBNumber(String mAwbNo) {

        boolean isValidAwbNo = false;

        try {
            int awbno;
            awbno = Integer.parseInt(mAwbNo);
            int rem = awbno % 10;
            int divno = awbno / 10;
            if (rem == (divno % 7)) {
                if (divno > 0) {
                    isValidAwbNo = true;
                } else {
                    isValidAwbNo = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidAwbNo;
    }

    /**
     * Looks up one waybill's remaining pieces and weight and, when both are above zero and the
     * number is not yet listed, adds it as a checked row.
     */
    private class RetriveGetRemainingPcsAndWeightDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog whose content is a tinted spinner on a transparent
            // background, so the user can't act while the request runs.
            Progress = ProgressDialog.show(ActivityInventory.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityInventory.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // url and Params are the shared fields set by the watcher just before execute.
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String strResult) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            // Dismissing an already dismissed dialog has no effect, so the repeated calls are
            // harmless.
            Progress.dismiss();
            boolean isAlreadyExists = false;

            try {
                if (strResult != null) {
                    Progress.dismiss();

                    json = new JSONObject(strResult);
                    strValue = json.getString("d");
                    // The payload is wrapped in text markers:
                    // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" becomes
                    // "{...}". A response without the success marker keeps its prefix and fails to
                    // parse, ending in the catch.
                    strValue = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    strValue = strValue.replaceAll(":RESULT_END", "");

                    json = new JSONObject(strValue);

                    JSONArray mArray = json.getJSONArray("Table");

                    // An empty Table changes nothing, leaving pieces and weight as the watcher
                    // cleared them.
                    if (mArray.length() > 0) {
                        json = json.getJSONArray("Table").getJSONObject(0);

                        // getString turns a JSON null into the text "null", so both that and an
                        // empty value leave the pieces field blank.
                        if (!json.getString("RemainingPcs").toString().equals("") && !json.getString("RemainingPcs").toString().equals("null")) {
                            mEdtPieces.setText(json.getString("RemainingPcs"));
                        }

                        String mRemainignPcs = json.getString("RemainingPcs");
                        String mRemainingWeight;
                        if (!json.getString("RemainingWt").toString().equals("") && !json.getString("RemainingWt").toString().equals("null")) {

                            // Weight is rounded to two places for display and storage: 12.5 shows
                            // as "12.50" and is re-parsed to 12.5 for the row.
                            DecimalFormat df = new DecimalFormat("0.00");
                            double mRemainigWt = Double.parseDouble(json.getString("RemainingWt"));

                            mEdtWeight.setText(df.format(mRemainigWt));
                            mRemainingWeight = df.format(mRemainigWt);

                            // A pieces value that isn't an int throws here, so the catch skips
                            // adding the row.
                            int addPcs = Integer.parseInt(mRemainignPcs + "");
                            double addWeight = Double.parseDouble(mRemainingWeight + "");

                            // Only a waybill with something left in both pieces and weight is
                            // added; zero on either side adds nothing.
                            if (addPcs > 0 && addWeight > 0) {

                                if (mArrayList.size() > 0) {
                                    for (int s = 0; s < mArrayList.size(); s++) {

                                        // Rows are keyed by "prefix-number" and compared ignoring
                                        // case; the loop stops at the first match.
                                        if (mArrayList.get(s).getAwbNo().equalsIgnoreCase(mEdtAWbPrefix.getText().toString().trim() + "-" + mEdtAWBNO.getText().toString().trim())) {
                                            isAlreadyExists = true;
                                            break;
                                        } else {
                                            isAlreadyExists = false;
                                        }
                                    }
                                }

                                // A duplicate clears the number, pieces and weight fields instead
                                // of adding a second row.
                                if (isAlreadyExists) {
                                    Toast.makeText(ActivityInventory.this, "Already available AWB No.", Toast.LENGTH_SHORT).show();
                                    mEdtAWBNO.setText("");
                                    mEdtPieces.setText("");
                                    mEdtWeight.setText("");
                                } else {
                                    addToListView(addPcs, addWeight);
                                }

                            }
                        } else {

                            // Without a weight from the server, the pieces and weight fields are
                            // made editable and focusable for manual entry; nothing is added to
                            // the list.
                            mEdtPieces.setClickable(true);
                            mEdtPieces.setCursorVisible(true);
                            mEdtPieces.setFocusable(true);
                            mEdtWeight.setClickable(true);
                            mEdtWeight.setCursorVisible(true);
                            mEdtWeight.setFocusable(true);
                            mEdtWeight.setFocusable(true);
                        }
                    }

                } else {
                    // A null result is shown as a try-later toast.
                    Toast.makeText(ActivityInventory.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class SendEmailOutboxData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityInventory.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityInventory.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String strResult) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            if (strResult != null) {
                try {
                    json = new JSONObject(strResult);
                    strValue = json.getString("d");
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;
                    } else {

                        strValue = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        strValue = strValue.replace(":RESULT_END", "");

                        JSONObject member = (JSONObject) new JSONTokener(strValue).nextValue();

                        String errorDesc = "";
                        // When the payload text mentions ErrorCode, every Table row is read and
                        // the toast shows the ErrorDesc of the last one.
                        if (member.toString().contains("ErrorCode")) {

                            JSONArray moduleArray = member.getJSONArray("Table");
                            for (int b = 0; b < moduleArray.length(); b++) {

                                JSONObject jsonObject = moduleArray.getJSONObject(b);
                                String errCode = jsonObject.getString("ErrorCode");
                                errorDesc = jsonObject.getString("ErrorDesc");
                            }
                            Toast.makeText(ActivityInventory.this, "" + errorDesc, Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the location's capacity and its stored waybills, replacing the rows on screen with the
     * server's rows.
     */
    private class SearchLocationData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityInventory.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityInventory.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String strResult) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            if (strResult != null) {
                try {
                    json = new JSONObject(strResult);
                    strValue = json.getString("d");
                    // An empty "d" ends here with the dialog already dismissed and the list
                    // unchanged.
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;

                    } else {
                        strValue = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        strValue = strValue.replace(":RESULT_END", "");

                        JSONObject member = (JSONObject) new JSONTokener(strValue).nextValue();

                        // Capacity rows are handled first; each one overwrites the capacity text,
                        // so the last row is what shows.
                        if (member.toString().contains("Table2")) { // Capacity details

                            JSONArray moduleArray = member.getJSONArray("Table2");
                            for (int b = 0; b < moduleArray.length(); b++) {
                                JSONObject jsonObject = moduleArray.getJSONObject(b);
                                updateDetails(jsonObject);
                            }
                        }

                        if (member.toString().contains("Table")) {

                            JSONArray moduleArray = member.getJSONArray("Table");

                            // The list is cleared before the rows are added, so rows added by
                            // scanning are replaced by the server's rows for this location.
                            mArrayList.clear();

                            for (int b = 0; b < moduleArray.length(); b++) {
                                JSONObject jsonObject = moduleArray.getJSONObject(b);
                                updateInventroyDetails(jsonObject);
                            }

                            mListView.setAdapter(new InventoryAdpter(ActivityInventory.this, mArrayList));

                        }

                        // After a search the export checkbox is always ticked, and the next Update
                        // sends isExport true unless the user clears it.
                        mCheckBoxIsExport.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns one server row into a checked list entry using AWBNumber, Pcs and Wt as given; a row
     * missing any key throws and is left out of the list.
     */
    private void updateInventroyDetails(JSONObject jsonObject) {
        try {
            InventoryData data = new InventoryData();
            data.setAwbNo(jsonObject.getString("AWBNumber"));
            data.setPcs(jsonObject.getString("Pcs"));
            data.setWeight(jsonObject.getString("Wt"));
            data.setChecked(true);
            mArrayList.add(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows total and available capacity: Capacity 100 and AvlCapacity 40 show as "100 / 40".
     */
    private void updateDetails(JSONObject jsonObject) {
        try {
            mTvAvailCapacity.setText(jsonObject.getString("Capacity") + " / " + jsonObject.getString("AvlCapacity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the location update and, on success, searches the location again so the list and
     * capacity reflect the server.
     */
    private class UpdateLocationData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityInventory.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityInventory.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPostExecute(String strResult) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            if (strResult != null) {
                try {
                    json = new JSONObject(strResult);
                    strValue = json.getString("d");
                    // Anything without the success marker, including error payloads, ends here
                    // without a message.
                    if (strValue.equals("") || strValue.equals(null) || !strValue.contains("RESPONSE_START:SUCCESS:RESPONSE_END")) {
                        return;

                    } else {
                        strValue = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        strValue = strValue.replace(":RESULT_END", "");
                        Toast.makeText(ActivityInventory.this, "Updated successfully.", Toast.LENGTH_LONG).show();
                        // searchInventorry rebuilds url and Params from the location field and
                        // starts a new request, replacing the shared values this task used.
                        searchInventorry();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
