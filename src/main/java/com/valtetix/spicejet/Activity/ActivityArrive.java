/*
 * Runs the cargo arrival screen. The user enters a flight and date, and a search loads that
 * flight's AWB rows and ULD rows from a web service. Received pieces are then recorded per AWB in
 * one of three ways: by typing a count, by barcode (a hardware scanner broadcast or scanner text
 * landing in the AWB field), or by ticking pieces in a picker dialog. Submitting sends the ticked
 * AWBs or ULDs for arrival; after a successful AWB arrival, piece-level details go out and the
 * flight is searched again. Each request runs in an AsyncTask that reads the shared static url and
 * Params and unwraps a "d" string. The row list, the scanned-piece list, the running scan count
 * countMain and several flags are shared by all these paths, so a search has to load rows before
 * scans or typed counts can match anything.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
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
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.ArriveUldAdpter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.CustomClass.CustomTextView;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.ScannedData;
import com.valtetix.spicejet.model.arrive.ArriveData;
import com.valtetix.spicejet.model.arrive.ArriveUldData;
import com.valtetix.spicejet.model.arrive.DynamicView;
import com.valtetix.spicejet.model.arrive.PieceData;
import com.valtetix.spicejet.model.arrive.SendUldData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityArrive extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for this screen. Request bodies logged under it go through maskSecrets first;
     * responses are logged as received.
     */
    private static final String TAG = "ActivityArrive";
    /**
     * Time of day captured once in setUI as "hh:mm aa" (for example 02:35 PM). The arrival success
     * handler copies it into each ticked row's FlightTime value.
     */
    private String localTime = "";

    /**
     * Public and static, so it outlives this activity instance. Each flight search that goes out
     * resets it to false.
     */
    public static boolean isBreakedDialogFlg = false;
    private Button btnArrive, btnSave, btnCancel;
    private ImageButton btnArrive_Search, imgArrive_Location, imgArrive_ULDLocation;
    private EditText edtArrive_AirlineCode, edtArrive_AWBPrefix, edtArrive_FlightNum, edtArrive_Date, edtArrive_ULD, edtArrive_Pieces, edtArrive_Wt, edt_location_name, edtAWBNo;
    /**
     * Base path of the warehouse web service. Operation names such as ListArriveFlight,
     * CloseFlight or ArriveAWBNumber are appended to it; the piece detail calls build their
     * address from a different service path.
     */
    String C_URLWH = "https://cargo-warehouse.example/WebServices/SKMobilityWareHouseWS.asmx/";
    /**
     * awbNoPieces holds the prefixed AWB whose pieces are being fetched; the getPieceDetails task
     * reads it and it is emptied after the dialog opens. finalArrrivePcs keeps the last
     * remaining-piece count the server returned. barcodeStr keeps the last hardware scan.
     */
    private String current_date, awbNoPieces, finalArrrivePcs = "", barcodeStr;
    private Button btnArrive_Info, btnAWB, btnULD, btnArrive_CloseFlt, btnClearArrive, btnBreak;
    private ScrollView mScrollingView;
    private ImageView imgBack, imgMenu;
    private TextView txtScreenName, mTvFlightStatus;
    /**
     * Request URL and JSON body shared by every AsyncTask here. Each task's doInBackground reads
     * these two fields, not the arguments given to execute, so they must stay unchanged from the
     * moment a task is started until its background step begins.
     */
    private static String Params, url;
    private String strValue;
    /**
     * Single progress dialog slot. Each task's onPreExecute puts a new dialog here, and its
     * onPostExecute dismisses whatever the slot holds at that moment.
     */
    ProgressDialog Progress;
    private JSONObject jsonObject = null;
    private LinearLayout llAWBInfo, llULDInfo, mLinearLayotAWb;
    private Dialog dlgLocationName, dialog;
    private ListView mListViewAWb, mListViewUld;
    private TableLayout tblAWBInfo, tblView_AWBInfo, tblULDInfo;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioLablel, mRadioAwb;
    private GlobalClass globalVariable;
    /**
     * Number of ticked lines in the open piece dialog. It restarts at 0 each time the dialog is
     * built and moves by one on each tick or untick; being static, it is shared by every instance.
     */
    private static int globalInc;
    /**
     * One map per loaded AWB row holding that row's index under "quty"; rebuilt on each search
     * response.
     */
    private ArrayList<HashMap<String, String>> arrayListEditText;
    /**
     * mArrayListSendUldData holds every AWB-in-ULD line from the last search. mArrayListTempUld is
     * refilled with the lines of one chosen ULD just before UldActivity is opened.
     */
    private ArrayList<SendUldData> mArrayListTempUld, mArrayListSendUldData;
    /**
     * One entry per AWB row in tblAWBInfo, in the same order as the table's children, so one index
     * serves both. Each entry also holds its row's check box, received field and labels.
     */
    private ArrayList<ArriveData> mArrayListArrive;
    private ArrayList<DynamicView> mArrayListDynamicView;
    /**
     * Scanned or already recorded pieces. getAwbNo holds the raw scan text, or an equivalent built
     * from server data, and is the duplicate key; getMainAWbNo is the AWB without prefix;
     * getCheckValidationForCount is that AWB followed by the raw piece id.
     */
    private ArrayList<ScannedData> mArrayListScannedAWb;
    /**
     * ULD rows from Table2 of the last search, shown through ArriveUldAdpter and read by
     * breakUldNew and the ULD arrival path.
     */
    private ArrayList<ArriveUldData> mArriveUldDatas;
    /**
     * Pieces of one AWB fetched for the piece dialog. The dialog's check boxes edit the selected
     * flags of these objects in place.
     */
    private ArrayList<PieceData> mArrayPieceDaTA;
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * isUld picks which submit path the Arrive button takes; the AWB/ULD tabs and the search
     * result set it. isRadioLabelSelected follows the hidden Label/AWB radio group.
     */
    private boolean isUld = false, isFocused = false, isRadioLabelSelected, isValidationTruePieces;
    /**
     * isScannedFlg tells RetrieveRemainingPcsAndWtData and updateAWbScannedDataToList whether the
     * current AWB came from a scan. isFinalEditTextPcsFlg is set when a row's received field is
     * touched or filled from a scan.
     */
    boolean isScannedFlg = false, isFinalEditTextPcsFlg = false;
    /**
     * isDialogOpenFlg is set once the piece dialog has been built. It is cleared when the pieces
     * button is tapped and by clearArriveData.
     */
    boolean isDialogOpenFlg = false;
    /**
     * countValidation is the net number of piece check boxes ticked (+1) or unticked (-1) since
     * insertDataInArrayList last reset it. pieceOnPageCount counts the pieces put into the last
     * piece JSON built. piecesPos is the row whose pieces are being fetched. countMain is the
     * running scan count for one AWB and is reset to 0 after each row update.
     */
    private int countValidation = 0, piecesCheckedDialog = 0, pieceOnPageCount = 0, piecesPos = 0, countMain = 0;
    /**
     * changingPcsFlg stops the received-pieces watcher from stripping zeros a second time while
     * its own setText re-enters it.
     */
    boolean isGetResponse = false, changingPcsFlg = false;
    /**
     * Set when a search reports the flight closed, or when a close request is answered with
     * ErrorCode 0. While it is true the Arrive button only shows a toast.
     */
    private boolean isClosedFlight = false;
    private boolean updatePieceFlg = false;
    /**
     * Broadcast action used when the scanner reports no action name of its own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    /**
     * Stays null on devices that Utility.getScannerMobileOrNot rejects. onDestroy uses that null
     * to skip scanner cleanup and the receiver unregister.
     */
    private  ScanManager mScanManager;
    private  SoundPool soundpool = null;
    private  int soundid;
    private  boolean isScaning = false;

    //------------------------------------------------------------------------------------------------------------------------
    private void initializaScanner() {
        // Only on devices accepted by Utility.getScannerMobileOrNot, this opens the scanner and
        // registers mScanReceiver for the broadcast action the scanner reports. It falls back to
        // SCAN_ACTION when that value is null or empty. Any failure is printed, and the screen
        // then works with typed input only.
        try {
            if(Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo)){
                initScan();
                IntentFilter filter = new IntentFilter();

                // wedge intent action name and data tag of the scanner
                int[] idbuf = new int[]{200000, 200002};
                String[] value_buf = mScanManager.getParameterString(idbuf);
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction(SCAN_ACTION);
                }
                // Registered only when mScanManager has been created; onDestroy unregisters only
                // under the same condition, which keeps the two calls paired.
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScan() {
        // Opens the scanner, sets its output mode and loads the beep sound that mScanReceiver
        // plays on each decode. soundid is the handle SoundPool returns for that sound and is
        // needed to play it.
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();

            mScanManager.switchOutputMode( 0);
            // One stream at a time on the notification volume. The third argument is the
            // sample-rate quality value that this SoundPool constructor takes.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched in onCreate before initializaScanner runs, so it exists before any scan broadcast
     * can be delivered.
     */
    private Vibrator mVibrator;

    /**
     * Receives each decoded barcode from the scanner on the main thread and feeds it into the same
     * parser that handles scanner text typed into the AWB field.
     */
    private  BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        // Plays the beep and a 100 ms vibration, then rebuilds the barcode text from the first
        // "length" bytes of the "barcode" extra using the platform default charset, and passes it
        // to validateScanData. A missing byte extra makes the String constructor throw, which the
        // catch absorbs without touching the screen.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                isScaning = false;
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent
                        .getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                android.util.Log.d("debug", "----codetype--" + temp);

                barcodeStr = new String(barcode, 0, barcodelen);

                if (!barcodeStr.isEmpty() && barcodeStr != null) {
                    validateScanData(barcodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    //--------------------------------------------------------------------------------------------------------------------------------------

    private void setUI() {
        // Binds the views, creates the working lists, fills airline code, prefix and today's date
        // from GlobalClass, and attaches the listeners. clearArriveData calls it again after a
        // reset; that call creates the lists anew and adds another text watcher to the AWB and
        // airline code fields.
        try {
            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            txtScreenName = (TextView) findViewById(R.id.screenname);
            txtScreenName.setText("ARRIVE");
            mRadioGroup = (RadioGroup) findViewById(R.id.radioSelection);
            mRadioAwb = (RadioButton) findViewById(R.id.radioAWb);
            mRadioLablel = (RadioButton) findViewById(R.id.radioLabelAWb);
            mRadioLablel.setChecked(true);
            mRadioAwb.setChecked(false);
            isRadioLabelSelected = true;
            // The Label/AWB choice starts on Label and the group is kept hidden here and by
            // btnAwb, btnULd and clearArriveData.
            mRadioGroup.setVisibility(View.GONE);
            // Switching mode resets countMain so a half-finished run of scans does not carry its
            // count into the other mode.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    if (i == R.id.radioAWb) {
                        countMain = 0;
                        isRadioLabelSelected = false;
                        mRadioLablel.setChecked(false);
                        mRadioAwb.setChecked(true);
                    } else if (i == R.id.radioLabelAWb) {
                        countMain = 0;
                        isRadioLabelSelected = true;
                        mRadioLablel.setChecked(true);
                        mRadioAwb.setChecked(false);
                    }
                }
            });
            arrayListEditText = new ArrayList<HashMap<String, String>>();
            mArrayPieceDaTA = new ArrayList<PieceData>();
            mArrayListDynamicView = new ArrayList<DynamicView>();
            mArrayListArrive = new ArrayList<ArriveData>();
            mArriveUldDatas = new ArrayList<ArriveUldData>();
            mArrayListSendUldData = new ArrayList<SendUldData>();
            mArrayListTempUld = new ArrayList<SendUldData>();
            mListViewUld = (ListView) findViewById(R.id.lvArriveUld);
            globalVariable = (GlobalClass) getApplicationContext();
            tblAWBInfo = (TableLayout) findViewById(R.id.tblView_AWBInfo);
            mScrollingView = (ScrollView) findViewById(R.id.scrollViewAWb);
            btnClearArrive = (Button) findViewById(R.id.btnClearArrive);
            btnClearArrive.setOnClickListener(this);
            Calendar c = Calendar.getInstance();
            Date currentTime = c.getTime();
            // Twelve-hour clock with an AM/PM marker in the default locale, for example 02:35 PM.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
            localTime = dateFormat.format(currentTime);
            edtArrive_AirlineCode = (EditText) findViewById(R.id.edtArrive_AirlineCode);
            edtArrive_AWBPrefix = (EditText) findViewById(R.id.edtArrive_AWBPrefix);
            edtArrive_FlightNum = (EditText) findViewById(R.id.edtArrive_FlightNum);
            edtArrive_Date = (EditText) findViewById(R.id.edtArrive_flightDate);
            btnArrive_Search = (ImageButton) findViewById(R.id.imgArrive_Search);
            btnArrive_Info = (Button) findViewById(R.id.imgArrive_Info);
            btnAWB = (Button) findViewById(R.id.btnAWB);
            btnULD = (Button) findViewById(R.id.btnULD);
            edtArrive_ULD = (EditText) findViewById(R.id.edtArrive_ULD);
            edtAWBNo = (EditText) findViewById(R.id.edtArrive_AWBNo);
            edtArrive_Pieces = (EditText) findViewById(R.id.edtArrive_Pieces);
            edtArrive_Wt = (EditText) findViewById(R.id.edtArrive_Wt);
            btnArrive_CloseFlt = (Button) findViewById(R.id.btnArrive_CloseFlt);
            btnArrive = (Button) findViewById(R.id.btnArrive);
            btnBreak = (Button) findViewById(R.id.btnBreak);
            mTvFlightStatus = (TextView) findViewById(R.id.tvFlightStatusArrive);
            imgArrive_Location = (ImageButton) findViewById(R.id.imgArrive_Location);
            imgArrive_ULDLocation = (ImageButton) findViewById(R.id.imgArrive_ULDLocation);
            // The location buttons show only when GlobalClass reports that locations are in use.
            if (globalVariable.isShowLocation()) {
                imgArrive_Location.setVisibility(View.VISIBLE);
                imgArrive_ULDLocation.setVisibility(View.VISIBLE);
            } else {
                imgArrive_Location.setVisibility(View.GONE);
                imgArrive_ULDLocation.setVisibility(View.GONE);
            }
            edtArrive_AirlineCode.setText(globalVariable.getAirlineCode());
            edtArrive_AWBPrefix.setText(globalVariable.getAwbPrefix());
            llAWBInfo = (LinearLayout) findViewById(R.id.llAWBInfo);
            llULDInfo = (LinearLayout) findViewById(R.id.llULDInfo);
            // Today's date in the configured pattern. The date field keeps it until the picker
            // changes it, and every request converts that text with Utility.getSpiceDate.
            current_date = new SimpleDateFormat(globalVariable.getDateFormat()).format(new Date());
            edtArrive_Date.setText(current_date);
            edtArrive_Date.setOnClickListener(this);
            btnArrive_Search.setOnClickListener(this);
            btnAWB.setBackgroundResource(R.drawable.bottom_line);
            btnULD.setBackgroundResource(R.drawable.round_shapebtn);
            mArrayListScannedAWb = new ArrayList<ScannedData>();
            mArrayListScannedAWb.clear();
            edtAWBNo.setFocusable(true);
            edtAWBNo.requestFocus();
            edtAWBNo.setCursorVisible(true);
            // The ULD tab is hidden only when GlobalClass returns exactly "FALSE"; the comparison
            // is case-sensitive, so any other value keeps the tab.
            if (globalVariable.getIsULDSupport().equals("FALSE")) {
                btnULD.setVisibility(View.GONE);
            }
            // isFocused mirrors whether the header pieces field currently has focus.
            edtArrive_Pieces.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    if (b) {
                        isFocused = true;
                    }else {
                        isFocused = false;
                    }
                }
            });

            // Touching the AWB field clears it and the pieces and weight fields, so a new number
            // or scan starts from empty. Returning false lets the touch still place the cursor.
            edtAWBNo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    edtAWBNo.setText("");
                    edtArrive_Pieces.setText("");
                    edtArrive_Wt.setText("");
                    return false;
                }
            });
           // Attaches the watcher that treats scanner text arriving in the AWB field as a scan.
           setScannedData();

            // On the keyboard Done action, a typed AWB is checked with ValidateAWB and, if valid,
            // the server is asked for its remaining pieces and weight.
            // RetrieveRemainingPcsAndWtData then fills the header fields and the matching row's
            // received count. isScannedFlg is cleared first so that handler takes its typed path.
            edtAWBNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        isScannedFlg = false;
                        // An empty field does nothing. Returning false leaves the action
                        // unconsumed, so the platform's default Done handling still runs.
                        if (!edtAWBNo.getText().toString().trim().equalsIgnoreCase("")) {
                            if (!ValidateAWB(edtAWBNo.getText().toString().trim())) {
                                Toast.makeText(ActivityArrive.this, "Please enter valid AWB.", Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // Assigned just before the task starts, because the task reads url and
                            // Params in its background step.
                            url = C_URLWH + "GetRemainingPcsAndWeight";
                            Params = "{\n" +
                                    "\"moduleFlag\":\"A\",\n" +
                                    "\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\n" +
                                    "\"awbNumber\":\"" + edtAWBNo.getText().toString() + "\",\n" +
                                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                                    "}";

                            try {
                                //Check if network available or not
                                if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {

                                    new RetrieveRemainingPcsAndWtData().execute(new String[]{url, Params});
                                } else {
                                    Toast.makeText(ActivityArrive.this, "" + ActivityArrive.this.getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            });

            btnArrive_Info.setOnClickListener(this);
            btnAWB.setOnClickListener(this);
            btnULD.setOnClickListener(this);
            btnArrive_CloseFlt.setOnClickListener(this);
            imgArrive_Location.setOnClickListener(this);
            imgArrive_ULDLocation.setOnClickListener(this);
            btnArrive.setOnClickListener(this);
            btnBreak.setOnClickListener(this);
            // Forces the airline code to upper case as it is typed: "ab" becomes "AB". The setText
            // re-enters this watcher, which then finds the text already upper case and stops; the
            // cursor is moved back to the end.
            edtArrive_AirlineCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() > 0) {
                            String str = s.toString();
                            if (!str.equals(str.toUpperCase())) {
                                String upperCaseStr = str.toUpperCase();
                                edtArrive_AirlineCode.setText(upperCaseStr.toString().trim());
                                edtArrive_AirlineCode.setSelection(edtArrive_AirlineCode.getText().length());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Releases the beep sound and, when a scanner was opened, stops decoding, closes the scanner
     * and unregisters mScanReceiver. The null check ties the unregister to the same condition
     * under which the receiver was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
            if (mScanManager != null) {
                mScanManager.stopDecode();
                mScanManager.closeScanner();
                isScaning = false;
                unregisterReceiver(mScanReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView has to come before setUI, which looks the views up. The vibrator is fetched
     * before initializaScanner so mScanReceiver can use it from the first broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive);
        GlobalClass.getInstance().trackScreenView("Arrive Page");
        mVibrator = ((Vibrator) this
                .getSystemService(Context.VIBRATOR_SERVICE));
        initializaScanner();
        setUI();
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered with this activity by view id.
        switch (v.getId()) {
            case R.id.btnAWB:
                hideKeyBoard();
                isUld = false;
                btnAwb();
                break;
            // Arrive needs a flight number and a flight not marked closed. buutonArriveMethod then
            // submits ticked AWB rows or ticked ULDs depending on isUld.
            case R.id.btnArrive:
                hideKeyBoard();
                if (!edtArrive_FlightNum.getText().toString().equalsIgnoreCase("")) {
                    if (isClosedFlight) {
                        Toast.makeText(ActivityArrive.this, "Flight is closed.", Toast.LENGTH_LONG).show();
                    } else {
                        buutonArriveMethod();
                    }
                } else {
                    Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strFlightNoCompulsory), Toast.LENGTH_LONG).show();
                }
                break;
            // Close Flight only needs a flight number; it is allowed even after the flight is
            // marked closed.
            case R.id.btnArrive_CloseFlt:
                if (!edtArrive_FlightNum.getText().toString().equalsIgnoreCase("")) {

                    arriveCloseFlt();
                } else {
                    Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strFlightNoCompulsory), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.edtArrive_flightDate:
                flightDateOnclick();
                break;
            case R.id.imgArrive_Info:
                imageArriveInfo();
                break;
            // Break opens the AWB lines of the first ticked ULD in UldActivity; see breakUldNew
            // for the cases it refuses.
            case R.id.btnBreak:
                hideKeyBoard();
                breakUldNew(v);
                break;

            // A new search resets the flags and the scan count, clears the loaded data, and sends
            // the list request. The AWB field is then cleared and focused for the next scan.
            case R.id.imgArrive_Search:
                try {
                    edtArrive_Pieces.setText("");
                    edtArrive_Wt.setText("");
                    mTvFlightStatus.setText("");
                    hideKeyBoard();
                    countMain = 0;
                    isScannedFlg = false;
                    isClosedFlight = false;
                    isFinalEditTextPcsFlg = false;
                    isGetResponse = false;
                    changingPcsFlg = false;
                    // Cleared here only when AWB rows are loaded. RetrieveArriveData clears and
                    // refills the row, ULD and scanned lists itself when the response arrives.
                    if (mArrayListArrive.size() > 0) {
                        mArrayPieceDaTA.clear();
                        mArrayListArrive.clear();
                        mArrayListScannedAWb.clear();
                        mArrayListSendUldData.clear();
                        mArrayListDynamicView.clear();
                        mArrayListTempUld.clear();
                        mArriveUldDatas.clear();
                        tblAWBInfo.removeAllViews();
                    }
                    imageSearchMethod();
                    edtArrive_FlightNum.clearFocus();
                    edtAWBNo.setText("");
                    edtAWBNo.setSelected(true);
                    edtAWBNo.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgArrive_Location:
                arriveLocationUpdate();
                break;
            case R.id.imgArrive_ULDLocation:
                uldLocationUpdate();
                break;
            // Back and menu both close this screen and return to whatever started it.
            case R.id.imgBack:
                try {
                    finish();
                } catch (Exception Ex) {
                    System.out.println("Ex" + Ex.toString());
                }
                break;
            case R.id.imgMenu:
                finish();
                break;
            case R.id.btnClearArrive:
                clearArriveData();
                break;
            case R.id.btnULD:
                hideKeyBoard();
                isUld = true;
                btnULd();
                break;
            default:
                break;
        }
    }

    private void clearArriveData() {
        // Returns the screen to its start state: it unlocks the flight, date and airline fields,
        // empties the text fields, flags and lists, gives the ULD list an empty adapter, switches
        // to the AWB tab and runs setUI again.
        try {
            isDialogOpenFlg = false;
            isClosedFlight = false;
            awbNoPieces = "";
            mRadioGroup.setVisibility(View.GONE);
            edtArrive_Date.setEnabled(true);
            edtArrive_FlightNum.setEnabled(true);
            edtArrive_AirlineCode.setEnabled(true);
            mTvFlightStatus.setText("");
            edtArrive_Wt.setText("");
            edtArrive_Pieces.setText("");
            edtAWBNo.setText("");
            edtArrive_FlightNum.setText("");
            edtArrive_FlightNum.setText("");
            countMain = 0;
            edtArrive_Date.setEnabled(true);
            edtArrive_FlightNum.setEnabled(true);
            isScannedFlg = false;
            isFinalEditTextPcsFlg = false;
            isGetResponse = false;
            changingPcsFlg = false;
            mArrayListScannedAWb.clear();

            // Clearing inside this block also empties mArriveUldDatas, so the ULD block below runs
            // only when no AWB rows were loaded.
            if (mArrayListArrive.size() > 0) {
                mArrayPieceDaTA.clear();
                mArrayListArrive.clear();
                mArrayListScannedAWb.clear();
                mArrayListSendUldData.clear();
                mArrayListDynamicView.clear();
                mArrayListTempUld.clear();
                mArriveUldDatas.clear();
                tblAWBInfo.removeAllViews();
            }
            if (mArriveUldDatas.size() > 0) {
                mArriveUldDatas.clear();
                mListViewUld.setAdapter(new ArriveUldAdpter(ActivityArrive.this, mArriveUldDatas, isClosedFlight));
                ArriveUldAdpter adapter = new ArriveUldAdpter(ActivityArrive.this, mArriveUldDatas, isClosedFlight);
                mListViewUld.setAdapter(new ArriveUldAdpter(ActivityArrive.this, mArriveUldDatas, isClosedFlight));
                adapter.notifyDataSetChanged();
            }
            // btnAwb runs against the current views before setUI looks every view up again.
            btnAwb();
            setUI();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // check digit: last digit equals the remaining number modulo 7
    private boolean ValidateAWB(String str) {
        // Treats the whole field as one int. The last digit is the check digit and the rest must
        // be positive. For 12345675, n/10 is 1234567 and 1234567 % 7 is 5, which equals the last
        // digit, so it passes; 12345674 fails. Zero, blank, non-digit text or a number past int
        // range fails through the catch.
        boolean isValid = false;
        try {
            int n = Integer.parseInt(str);
            int keycode1 = n % 10;
            int keycode2 = n / 10;
            if (keycode1 == keycode2 % 7 && keycode2 > 0) {
                isValid = true;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return isValid;
    }

    private void setScannedData() {
        // Scanners that type into the AWB field end up here. Every non-empty change goes to
        // validateScanData, which acts only on lengths 14, 17 or above 20, so typing an
        // eight-digit AWB by hand passes through untouched.
        edtAWBNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() > 0) {
                        String scanAWB = edtAWBNo.getText().toString();
                        validateScanData(scanAWB);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    private void validateScanData(String scanAWB) {
        // Parses a raw scan by its length. Above 20 characters, the prefix is characters 0-2, the
        // AWB is 3-10 and the piece part runs from index 12 to the end. At exactly 14, the prefix
        // is 0-2, the AWB 3-10 and a three-digit piece number 11-13. At exactly 17, the first 14
        // characters are matched against the loaded rows as a mother-bag label. Other lengths are
        // ignored. For 14 and above 20, the prefix must equal the configured AWB prefix, ignoring
        // case.
        try {
            String awb = null, airlinePrefix = null, wt = null;
            if (scanAWB.length() > 20) {
                isScannedFlg = true;
                airlinePrefix = scanAWB.substring(0, 3);
                if (airlinePrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                    awb = scanAWB.substring(3, 11);
                    wt = scanAWB.substring(12, scanAWB.length());
                    // Setting the AWB field re-enters this method through the field's watcher with
                    // eight characters, which match no length branch, so the re-entry does
                    // nothing.
                    edtAWBNo.setText(awb);
                    updateScannedData(scanAWB, awb, wt, airlinePrefix, wt);
                }
            }
            if (scanAWB.length() == 14) {
                isScannedFlg = true;
                if (scanAWB.length() >= 11) {
                    airlinePrefix = scanAWB.substring(0, 3);
                    if (airlinePrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                        awb = scanAWB.substring(3, 11);
                        wt = scanAWB.substring(11, 14);
                        String wtValue = null;
                        // Leading zeros are stripped from the piece number: 007 gives 7, 012 gives
                        // 12, 100 stays 100 and 000 gives 0. The stripped value becomes the piece
                        // id, while the raw three digits are passed for the pieces field.
                        if (wt.startsWith("0")) {
                            wtValue = wt.substring(1, wt.length());
                        }
                        if (wt.startsWith("00")) {
                            wtValue = wt.substring(2, wt.length());
                        }
                        String pieceValue = wt;
                        if (wtValue != null && !wtValue.isEmpty()) {
                            pieceValue = wtValue;
                        }
                        edtAWBNo.setText(awb);
                        updateScannedData(scanAWB, awb, pieceValue, airlinePrefix, wt);
                    }
                }
            }
            // For a mother-bag label, a row matches when its number after the first four
            // characters (prefix and dash) equals the first 14 scanned characters. If no row
            // matches, pos stays -1 and the lookup inside updateMotherBagData throws inside its
            // own try, so nothing changes.
            if (scanAWB.length() == 17) {
                awb = scanAWB.substring(0, 14);
                int pos = -1;
                if (mArrayListArrive.size() > 0) {
                    for (int i = 0; i < mArrayListArrive.size(); i++) {
                        String scannedAWB = mArrayListArrive.get(i).getAwbNo();
                        String mainAWBNo = scannedAWB.substring(4, scannedAWB.length());
                        if (awb.equalsIgnoreCase(mainAWBNo)) {
                            pos = i;
                            break;
                        }
                    }
                    updateMotherBagData(pos);
                }
            }
        }catch (Exception e)
        {
            System.out.println(""+e);
        }
    }

    private void updateScannedData(String scanAWB, String awb, String pieces, String airlinePrefix, String substring) {
        // Records one scanned piece and pushes the running count for its AWB into the matching
        // row. scanAWB is the raw scan and serves as the duplicate key; awb is the number without
        // prefix; pieces is the piece id; substring is the raw piece part shown in the pieces
        // field on a first scan. countMain carries the count between steps and is reset to 0 once
        // a row has been updated.
        if (mArrayListScannedAWb.size() > 0) {
            boolean flg = false;
            // A scan whose full text is already recorded is rejected and the fields are cleared.
            // This includes pieces the last search listed for the AWB, because their entries are
            // built in the same 14-character form.
            for (int i = 0; i < mArrayListScannedAWb.size(); i++) {
                if (mArrayListScannedAWb.get(i).getAwbNo().equals(scanAWB)) {
                    flg = true;
                }
            }
            if (flg) {
                Toast.makeText(ActivityArrive.this, "Already scanned AWB/arrived.", Toast.LENGTH_LONG).show();
                edtAWBNo.setText("");
                edtArrive_Pieces.setText("");
                clearFocusEditAwb();
                countMain = 0;
                return;
            }
            ScannedData scannedData = new ScannedData();
            scannedData.setId(pieces);
            scannedData.setAwbNo(scanAWB);
            scannedData.setCheckValidationForCount(awb + pieces);
            scannedData.setScanedAWBPieceId(awb + pieces);
            scannedData.setMainAWbNo(awb);

            boolean isAdded = false;
            // The count continues from the last recorded entry for the same AWB: an entry holding
            // 3 makes this scan 4, and a server-loaded entry holding 0 makes it 1. With no earlier
            // entry for the AWB, the count starts at 1.
            for (int i = 0; i < mArrayListScannedAWb.size(); i++) {
                if (mArrayListScannedAWb.get(i).getMainAWbNo().equals(awb)) {
                    countMain = mArrayListScannedAWb.get(i).getCount();
                    isAdded = true;
                }
            }
            if (isAdded) {
                countMain++;
            } else {
                countMain = 1;
            }
            scannedData.setCount(countMain);
            boolean flagAdded = false;
            // The scan is not stored when a matching row's received count equals its load-time
            // remaining count, so a fully received row collects no more entries. The count is
            // still pushed to the row below.
            for (int j = 0; j < mArrayListArrive.size(); j++) {
                String awbNo1 = mArrayListArrive.get(j).getAwbNo();
                String mainAWB = awbNo1.split("-")[1];
                if (awb.equalsIgnoreCase(mainAWB)) {
                    if (mArrayListArrive.get(j).getReceivedPcs().equalsIgnoreCase(mArrayListArrive.get(j).getMainRemainPcs())) {
                        flagAdded = true;
                    }
                }
            }
            if (!flagAdded) {
                mArrayListScannedAWb.add(scannedData);
            }
            boolean isAddedPieceId = false;
            // The first row whose number after the dash equals the scanned AWB takes the count as
            // its validation count and, through updateAWbScannedDataToList, as its received
            // pieces.
            for (int l = 0; l < mArrayListArrive.size(); l++) {

                String awbNo = mArrayListArrive.get(l).getAwbNo();
                String[] parts = awbNo.split("-");
                String mainAwbNo = parts[1];
                isScannedFlg = true;
                if (awb.equalsIgnoreCase(mainAwbNo)) {
                    String pcsStr = edtArrive_Pieces.getText().toString().trim();
                    mArrayListArrive.get(l).setUpdatedPiecesCountValidation(countMain + "");
                    updateAWbScannedDataToList(awb, isScannedFlg, String.valueOf(countMain));
                    countMain = 0;
                    isAddedPieceId = true;
                    break;
                }
            }
            // Reached when no loaded row carries this AWB. The scan is still added to the scanned
            // list with the next count.
            if (!isAddedPieceId) {
                if (mArrayListScannedAWb.contains(scanAWB)) {
                    Toast.makeText(ActivityArrive.this, "Already scanned AWB.", Toast.LENGTH_LONG).show();
                    edtAWBNo.setText("");
                    edtArrive_Pieces.setText("");
                    countMain = 0;
                    clearFocusEditAwb();
                    return;
                }
                ScannedData scannedData1 = new ScannedData();
                scannedData1.setId(pieces);
                countMain++;
                scannedData1.setAwbNo(scanAWB);
                scannedData1.setCheckValidationForCount(awb + pieces);
                scannedData1.setScanedAWBPieceId(awb + pieces);
                scannedData1.setMainAWbNo(awb);
                scannedData1.setCount(countMain);
                mArrayListScannedAWb.add(scannedData1);

                for (ArriveData arriveData : mArrayListArrive) {
                    String awbNo = arriveData.getAwbNo();
                    String[] parts = awbNo.split("-");
                    String mainAwbNo = parts[1];
                    isScannedFlg = true;
                    if (awb.equalsIgnoreCase(mainAwbNo)) {
                        String pcsStr = edtArrive_Pieces.getText().toString().trim();
                        updateAWbScannedDataToList(awb, isScannedFlg, String.valueOf(countMain));
                        return;
                    }
                }
                for (int l = 0; l < mArrayListScannedAWb.size(); l++) {
                    if (mArrayListScannedAWb.get(l).getMainAWbNo().equalsIgnoreCase(awb)) {
                        countMain = mArrayListScannedAWb.get(l).getCount();
                        mArrayListScannedAWb.get(l).getId().equalsIgnoreCase(pieces);

                    } else {
                        edtAWBNo.setText(awb);
                        edtArrive_AWBPrefix.setText(airlinePrefix);
                        edtArrive_Pieces.setText(pieces);
                        if (mArrayListScannedAWb.size() > 0) {
                            for (int i = 0; i < mArrayListScannedAWb.size(); i++) {
                                if (mArrayListScannedAWb.get(i).getMainAWbNo().equalsIgnoreCase(awb)) {
                                    countMain = mArrayListScannedAWb.get(i).getCount();
                                    countMain++;
                                    mArrayListScannedAWb.get(i).setCount(countMain);

                                }
                            }
                            ScannedData scannedData2 = new ScannedData();
                            scannedData2.setId(pieces);
                            scannedData2.setAwbNo(scanAWB);
                            scannedData2.setCheckValidationForCount(awb + pieces);
                            scannedData2.setScanedAWBPieceId(awb + pieces);
                            scannedData2.setMainAWbNo(awb);
                            scannedData2.setCount(countMain);
                            mArrayListScannedAWb.add(scannedData2);

                            for (ArriveData arriveData : mArrayListArrive) {
                                String awbNo = arriveData.getAwbNo();
                                String[] parts = awbNo.split("-");
                                String mainAwbNo = parts[1];
                                isScannedFlg = true;
                                if (awb.equalsIgnoreCase(mainAwbNo)) {
                                    String pcsStr = edtArrive_Pieces.getText().toString().trim();
                                    for (ScannedData scannedDat11 : mArrayListScannedAWb) {
                                        if (scannedDat11.getMainAWbNo().equalsIgnoreCase(mainAwbNo)) {
                                            countMain = scannedDat11.getCount();
                                            updateAWbScannedDataToList(awb, isScannedFlg, String.valueOf(countMain));
                                            countMain = 0;
                                        }
                                    }

                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            // First scan since the scanned list was emptied. The fields show the AWB, prefix and
            // raw piece part, each matching row's validation count becomes 1, and a count of 1 is
            // pushed to the row.
            edtAWBNo.setText(awb);
            edtArrive_AWBPrefix.setText(airlinePrefix);
            edtArrive_Pieces.setText(substring);
            isScannedFlg = true;

            for (int l = 0; l < mArrayListArrive.size(); l++) {
                String awbNo = mArrayListArrive.get(l).getAwbNo();
                String[] parts = awbNo.split("-");
                String mainAwbNo = parts[1];
                isScannedFlg = true;
                if (awb.equalsIgnoreCase(mainAwbNo)) {
                    mArrayListArrive.get(l).setUpdatedPiecesCountValidation(1 + "");
                }
            }
            ScannedData scannedData = new ScannedData();
            scannedData.setAwbNo(scanAWB);
            scannedData.setScanedAWBPieceId(awb + pieces);
            scannedData.setMainAWbNo(awb);
            countMain = 1;
            scannedData.setCheckValidationForCount(awb + pieces);
            scannedData.setId(pieces);
            scannedData.setCount(countMain);
            mArrayListScannedAWb.add(scannedData);
            updateAWbScannedDataToList(awb, isScannedFlg, String.valueOf(countMain));
            countMain = 0;
        }
    }

    private void updateMotherBagData(int pos) {
        // A mother bag counts as one piece. A row whose remaining count is not the text "0" is
        // ticked, given 1 received and shown 0 remaining; a row already at "0" only shows a toast.
        try {
            if(!mArrayListArrive.get(pos).getRemPcs().equalsIgnoreCase("0")) {
                mArrayListArrive.get(pos).getmCheckBox().setChecked(true);
                mArrayListArrive.get(pos).getmEdtRecPcs().setText("1");
                mArrayListArrive.get(pos).getmTvRemPcsView().setText("0");
            }
            else
            {
                Utility.showToast(ActivityArrive.this,"Motherbag already arrived");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateAWbScannedDataToList(String awb, boolean isScannedFlg, String str) {
        // Applies a received count to the row whose AWB number after the dash equals awb. The
        // count is subtracted from the remaining count captured at load time (getMainRemainPcs),
        // not from the last shown value, so repeated updates replace each other rather than add
        // up. The typed path (isScannedFlg false) reads the count from the row's field; the
        // scanned path uses str, the running scan count, and also writes it into the row. A result
        // below zero shows a toast and leaves the row unchanged.
        if (!isScannedFlg) {
            for (int l = 0; l < mArrayListArrive.size(); l++) {

                String awbNo = mArrayListArrive.get(l).getAwbNo();
                String[] parts = awbNo.split("-");
                String mainAwbNo = parts[1];
                if (awb.equalsIgnoreCase(mainAwbNo)) {

                    try {
                        // Example: with 6 remaining at load and 2 typed, the row shows 4 and is
                        // ticked; a count of 7 gives -1 and only the toast. A blank or non-numeric
                        // field throws and is printed, leaving the row unchanged.
                        int recPcs = Integer.parseInt("" + (mArrayListArrive.get(l).getmEdtRecPcs().getText().toString().trim()));
                        int rPcs = Integer.parseInt(mArrayListArrive.get(l).getMainRemainPcs().toString()) - (recPcs);
                        if (rPcs < 0) {
                            Toast.makeText(ActivityArrive.this, "Received PCS cann't be less than 0.", Toast.LENGTH_SHORT).show();
                            countMain = 0;
                            break;
                        }
                        mArrayListArrive.get(l).setRemPcs(String.valueOf(rPcs));
                        mArrayListArrive.get(l).getmTvRemPcs().setText("" + rPcs);
                        mArrayListArrive.get(l).getmCheckBox().setChecked(true);
                        updateAWbScrollPosition(l);
                        countMain = 0;
                        edtArrive_Pieces.setText("");
                        edtArrive_Wt.setText("");
                        clearFocusEditAwb();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } else {
            // The header pieces field shows the running scan count for the AWB.
            edtArrive_Pieces.setText("" + str);
            for (int l = 0; l < mArrayListArrive.size(); l++) {
                String awbNo = mArrayListArrive.get(l).getAwbNo();
                String[] parts = awbNo.split("-");
                String mainAwbNo = parts[1];
                if (awb.equalsIgnoreCase(mainAwbNo)) {
                    try {
                        // Example: for a row with 5 remaining, the third scan leaves 2 with 3
                        // received; a sixth scan gives -1 and is refused.
                        int recPcsValue = Integer.parseInt("" + str);
                        int rPcs = Integer.parseInt("" + mArrayListArrive.get(l).getMainRemainPcs()) - (recPcsValue);
                        if (rPcs < 0) {
                            Toast.makeText(ActivityArrive.this, "Received PCS cann't be less than 0.", Toast.LENGTH_SHORT).show();
                            clearFocusEditAwb();
                            countMain = 0;
                            break;
                        }
                        mArrayListArrive.get(l).getmCheckBox().setChecked(true);
                        mArrayListArrive.get(l).getmTvRemPcs().setText("" + rPcs);
                        edtAWBNo.requestFocus();
                        updateAWbScrollPosition(l);
                        // If an earlier touch attached a text watcher to this field, writing it
                        // fires that watcher, which recomputes the same remainder through the
                        // typed path.
                        mArrayListArrive.get(l).getmEdtRecPcs().setText("" + str);
                        mArrayListArrive.get(l).setReceivedPcs("" + str);
                        isFinalEditTextPcsFlg = true;
                        countMain = 0;
                        clearFocusEditAwb();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void clearFocusEditAwb() {
        // Empties the header pieces, weight and AWB fields and returns focus to the AWB field,
        // ready for the next scan. Clearing the AWB field re-enters its watcher with empty text,
        // which does nothing.
        edtArrive_Pieces.setText("");
        edtArrive_Wt.setText("");
        edtArrive_Pieces.clearFocus();
        edtArrive_Wt.clearFocus();
        edtAWBNo.setText("");
        edtAWBNo.setCursorVisible(true);
        edtAWBNo.setFocusable(true);
        edtAWBNo.requestFocus();
        // Asks for focus again 100 ms later, which takes it back if other handlers in the same
        // event moved it elsewhere.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edtAWBNo.requestFocus();
            }
        }, 100);
    }

    private void updateAWbScrollPosition(final int value1) {
        // Scrolls the table so row value1 is in view. The index works because rows were added to
        // tblAWBInfo in the same order as mArrayListArrive. Posting the scroll lets layout run
        // first, so getTop holds the row's final position.
        try {
            final View c = tblAWBInfo.getChildAt(value1);
            new Handler().post(new Runnable() {

                public void run() {
                    mScrollingView.smoothScrollTo(0, c.getTop());
                }
            });

            edtAWBNo.requestFocus();
            edtAWBNo.setCursorVisible(true);
            edtAWBNo.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void breakUldNew(View v) {
        // Opens UldActivity for the first ticked ULD in list order. It passes copies of that ULD's
        // AWB lines, the flight number (airline code followed by number) and the date text. A row
        // marked received "Y" (BUP) at or before the first ticked row stops it with a toast, and
        // so does having nothing ticked. Nothing happens while the ULD list shows no rows.
        try {
            mArrayListTempUld.clear();
            if (mListViewUld.getChildCount() > 0) {
                int getCount = 0;
                for (int i = 0; i < mArriveUldDatas.size(); i++) {
                    if (mArriveUldDatas.get(i).getIsReceived().equalsIgnoreCase("Y")) {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strBUPUnbroken), Toast.LENGTH_LONG).show();
                        return;
                    }
                    getCount = getCheckCount();
                    if (getCount == 0) {
                        Toast.makeText(ActivityArrive.this, " " + getResources().getString(R.string.strSelectUldBreak), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (mArriveUldDatas.get(i).isChecked()) {
                        for (int j = 0; j < mArrayListSendUldData.size(); j++) {
                            if (mArriveUldDatas.get(i).getUldNo().equals(mArrayListSendUldData.get(j).getUldNo())) {
                                // Each line is copied field by field into a new object before it
                                // goes into the intent.
                                SendUldData sendUldData6 = new SendUldData();
                                sendUldData6.setPrefixAwbNo(mArrayListSendUldData.get(j).getPrefixAwbNo());
                                sendUldData6.setUldNo(mArrayListSendUldData.get(j).getUldNo());
                                sendUldData6.setHawbNo(mArrayListSendUldData.get(j).getHawbNo());
                                sendUldData6.setPcs(mArrayListSendUldData.get(j).getPcs());
                                sendUldData6.setWt(mArrayListSendUldData.get(j).getWt());
                                sendUldData6.setIsBreak(mArrayListSendUldData.get(j).getIsBreak());
                                sendUldData6.setAwbPrefix(mArrayListSendUldData.get(j).getAwbPrefix());
                                sendUldData6.setAwbNumber(mArrayListSendUldData.get(j).getAwbNumber());
                                sendUldData6.setAwbCount(mArrayListSendUldData.get(j).getAwbCount());
                                sendUldData6.setUldPieces(mArrayListSendUldData.get(j).getUldPieces());
                                sendUldData6.setUldWt(mArrayListSendUldData.get(j).getUldWt());
                                sendUldData6.setScaleWt(mArrayListSendUldData.get(j).getScaleWt());
                                sendUldData6.setQrrivalRemark(mArrayListSendUldData.get(j).getQrrivalRemark());
                                sendUldData6.setImpLocation(mArrayListSendUldData.get(j).getImpLocation());
                                sendUldData6.setOrigin(mArrayListSendUldData.get(j).getOrigin());
                                sendUldData6.setImpPriority(mArrayListSendUldData.get(j).getImpPriority());
                                sendUldData6.setIsArrived(mArrayListSendUldData.get(j).getIsArrived());
                                sendUldData6.setIsReceived(mArrayListSendUldData.get(j).getIsReceived());
                                sendUldData6.setSerialNumber(mArrayListSendUldData.get(j).getSerialNumber());
                                mArrayListTempUld.add(sendUldData6);
                            }
                        }


                        Intent show_detail = new Intent(this, UldActivity.class);
                        show_detail.putExtra("arraylist", mArrayListTempUld);
                        show_detail.putExtra("fltNo", edtArrive_AirlineCode.getText().toString() + edtArrive_FlightNum.getText().toString());
                        show_detail.putExtra("fltDate", edtArrive_Date.getText().toString());
                        startActivity(show_detail);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getCheckCount() {
        // Counts ticked ULD rows; breakUldNew uses a zero result to ask for a selection.
        int numChecked = 0;
        for (int i = 0; i < mArriveUldDatas.size(); i++) {
            if (mArriveUldDatas.get(i).isChecked()) {
                numChecked++;
            }
        }
        return numChecked;

    }

    private void flightDateOnclick() {
        // Opens a date picker starting on today's date. The picked date is written into the date
        // field in GlobalClass's pattern with the US locale, so any month or day names in that
        // pattern come out in English.
        try {
            final Calendar myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        updateLabel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                private void updateLabel() {
                    try {
                        String outputDateFormat = globalVariable.getDateFormat();
                        SimpleDateFormat sdf = new SimpleDateFormat(outputDateFormat, Locale.US);

                        edtArrive_Date.setText(sdf.format(myCalendar.getTime()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            };

            hideKeyBoard();


            new DatePickerDialog(ActivityArrive.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // hides token and session values before a request body is logged
    private static String maskSecrets(String params) {
        // Only the value is replaced: {"tokenNumber":"abc"} is logged as {"tokenNumber":"****"}.
        // It matches because the bodies here write key, colon and opening quote with no spaces
        // between.
        return params.replaceAll("(\"(?:tokenNumber|TokenNumber|sessionId)\":\")[^\"]*", "$1****");
    }

    private void imageSearchMethod() {
        // Sends the ListArriveFlight request for the flight (airline code plus flight number), the
        // converted date and the station, or shows a toast when no flight number is entered or no
        // network is found. After sending, the flight, date and airline fields stay locked until
        // clearArriveData unlocks them. RetrieveULDArrive, RetrieveArrive and
        // updatePiecesAfterArrive call it again to reload.
        try {
            // Scanned entries are dropped before reloading; the response rebuilds them from the
            // server's piece lists.
            if (mArrayListScannedAWb.size() > 0) {
                mArrayListScannedAWb.clear();
            }
            if (edtArrive_FlightNum.getText().length() == 0) {
                Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
            } else {
                String outputdate = "";
                try {
                    outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
                url = "" + C_URLWH + "ListArriveFlight";
                Params = "{\n" +
                        "\"sessionId\":\"" + globalVariable.getSessionID() + "\",\n" +
                        "\"flightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString() + "\",\n" +
                        "\"flightDate\":\"" + outputdate + "\",\n" +
                        "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +

                        "}";
                Log.d(TAG,"Arrive :: "+maskSecrets(Params));

                try {
                    //Check if network available or not
                    if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                        // Keeps the soft keyboard hidden while the results load.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        new RetrieveArriveData().execute(new String[]{url, Params});
                        isBreakedDialogFlg = false;
                        edtArrive_Date.setEnabled(false);
                        edtArrive_FlightNum.setEnabled(false);
                        edtArrive_AirlineCode.setEnabled(false);
                    } else {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imageArriveInfo() {
        // Asks GetFlightDetail for the flight's schedule. Unlike the other requests, the flight
        // number here uses the airline code stored in GlobalClass rather than the airline field.
        // RetrieveArriveFlights opens the result.
        try {
            if (edtArrive_FlightNum.getText().length() == 0) {
                Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
            } else {
                String outputdate = "";
                try {
                    outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
                url = C_URLWH + "GetFlightDetail";
                Params = "{\n" +
                        "\"origin\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                        "\"flightNo\":\"" + globalVariable.getAirlineCode() + edtArrive_FlightNum.getText().toString() + "\",\n" +
                        "\"flightDate\":\"" + outputdate + "\",\n" +
                        "\"isArrival\":\"\",\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                        "}";

                try {
                    //Check if network available or not
                    if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                        new RetrieveArriveFlights().execute();
                    } else {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void btnAwb() {
        // Shows the AWB tab: the AWB table is visible, the ULD list and Break button are hidden,
        // and focus goes to the AWB field for the next scan.
        TableLayout tbl = (TableLayout) findViewById(R.id.tblView_AWBInfo);
        btnAWB.setBackgroundResource(R.drawable.bottom_line);
        btnULD.setBackgroundResource(R.drawable.round_shapebtn);
        llAWBInfo.setVisibility(View.VISIBLE);
        tbl.setVisibility(View.VISIBLE);
        llULDInfo.setVisibility(View.GONE);
        btnBreak.setVisibility(View.GONE);
        edtAWBNo.requestFocus();
        mRadioGroup.setVisibility(View.GONE);
    }

    private void btnULd() {
        // Shows the ULD tab and gives the list a new adapter over mArriveUldDatas and the current
        // closed-flight flag, so each switch reflects data loaded since the last one.
        TableLayout tbl = (TableLayout) findViewById(R.id.tblView_AWBInfo);
        btnAWB.setBackgroundResource(R.drawable.round_shapebtn);
        btnULD.setBackgroundResource(R.drawable.bottom_line);
        llAWBInfo.setVisibility(View.GONE);
        tbl.setVisibility(View.GONE);
        llULDInfo.setVisibility(View.VISIBLE);
        btnBreak.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.GONE);
        mListViewUld.setAdapter(new ArriveUldAdpter(ActivityArrive.this, mArriveUldDatas, isClosedFlight));
    }

    private void arriveCloseFlt() {
        // Sends CloseFlight with every loaded AWB joined by "/", ticked or not; rows A and B give
        // "A/B/" with a trailing slash. CloseFlight's handler sets isClosedFlight when the reply
        // carries ErrorCode 0.
        try {
            if (edtArrive_FlightNum.getText().length() == 0) {
                Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strFltRequired), Toast.LENGTH_LONG).show();
            } else {
                TableLayout tbl = (TableLayout) findViewById(R.id.tblView_AWBInfo);
                StringBuilder myStr = new StringBuilder();
                for (int i = 0; i < mArrayListArrive.size(); i++) {
                    myStr.append(mArrayListArrive.get(i).getAwbNo() + "/");
                }
                String outputdate = "";
                try {
                    outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }

                url = C_URLWH + "CloseFlight";
                Params = "{\n" +
                        "\"awbList\":\"" + myStr + "\",\n" +
                        "\"flightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString().trim() + "\",\n" +
                        "\"flightDate\":\"" + outputdate + "\",\n" +
                        "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                        "}";
                try {
                    //Check if network available or not
                    if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                        new CloseFlight().execute(new String[]{url, Params});
                    } else {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void arriveLocationUpdate() {
        // Shows the location name dialog from the AWB tab. It cannot be closed by back or an
        // outside tap; Cancel dismisses it, and Save shows a toast when the name is empty.
        dlgLocationName = new Dialog(ActivityArrive.this);
        dlgLocationName.setContentView(R.layout.activity_location_name);
        dlgLocationName.setCancelable(false);
        dlgLocationName.setCanceledOnTouchOutside(false);
        dlgLocationName.show();
        btnSave = (Button) dlgLocationName.findViewById(R.id.btnSaveLocationName);
        btnCancel = (Button) dlgLocationName.findViewById(R.id.btnCancelLocationName);
        edt_location_name = (EditText) dlgLocationName.findViewById(R.id.edt_location_name);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_location_name.getText().length() == 0) {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.locationReq), Toast.LENGTH_LONG).show();
                    } else {
                        edt_location_name.getText().toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgLocationName.dismiss();
            }
        });

    }

    private void uldLocationUpdate() {
        // Same dialog opened from the ULD tab's location button. Both share dlgLocationName and
        // the save, cancel and name fields, so the dialog opened last owns them.
        dlgLocationName = new Dialog(ActivityArrive.this);
        dlgLocationName.setContentView(R.layout.activity_location_name);
        dlgLocationName.setCancelable(false);
        dlgLocationName.setCanceledOnTouchOutside(false);
        dlgLocationName.show();
        btnSave = (Button) dlgLocationName.findViewById(R.id.btnSaveLocationName);
        btnCancel = (Button) dlgLocationName.findViewById(R.id.btnCancelLocationName);
        edt_location_name = (EditText) dlgLocationName.findViewById(R.id.edt_location_name);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_location_name.getText().length() == 0) {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.locationReq), Toast.LENGTH_LONG).show();
                    } else {
                        edt_location_name.getText().toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgLocationName.dismiss();
            }
        });

    }

    private void buutonArriveMethod() {
        // Submits arrival. In AWB mode (isUld false), each ticked row with a received count
        // becomes "AWB,N,pieces,weight,/", and the entries are concatenated into one
        // ArriveAWBNumber request. In ULD mode, each ticked ULD number followed by "/" goes into
        // ArriveULDNumber. With no usable rows or ULDs a toast asks for a selection; when the
        // active mode has no loaded data, nothing happens.
        try {
            if ((mArrayListArrive.size() > 0 && !isUld)) {
                String listOfAWB = "";
                for (int i = 0; i < mArrayListArrive.size(); i++) {
                    if (mArrayListArrive.get(i).isChecked()) {
                        if (!mArrayListArrive.get(i).getmEdtRecPcs().getText().toString().trim().equalsIgnoreCase("")) {
                            try {
                                int manfPcs = Integer.parseInt("" + (mArrayListArrive.get(i).getMafPcs()));
                                int recPcs = Integer.parseInt("" + (mArrayListArrive.get(i).getmEdtRecPcs().getText().toString().trim()));
                                Double manfWt = Double.parseDouble("" + (mArrayListArrive.get(i).getManfWets()));
                                // Weight is prorated by pieces and rounded to at most two decimals
                                // with a dot: manifest weight 100 over 3 pieces with 2 received
                                // gives 66.666…, then 66.67, so the entry reads AWB,N,2,66.67,/. A
                                // received count that does not parse skips that row through the
                                // catch.
                                Double recWt = (manfWt / manfPcs) * recPcs;
                                DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                                recWt = Double.valueOf(twoDForm.format(recWt));
                                listOfAWB = listOfAWB + mArrayListArrive.get(i).getAwbNo() + ",N," + mArrayListArrive.get(i).getmEdtRecPcs().getText().toString().trim() + "," + recWt + ",/";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if ((listOfAWB.length() < 0) || (listOfAWB.equals(""))) {
                    Toast.makeText(this, "Please select AWB no and enter received PCS count.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String outputdate = "";
                try {
                    outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }

                url = C_URLWH + "ArriveAWBNumber";
                Params = "{\n" +
                        "\"flightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString() + "\",\n" +
                        "\"flightDate\":\"" + outputdate + "\",\n" +
                        "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                        "\"arriveAWBNumberList\":\"" + listOfAWB + "\",\n" +
                        "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                        "}";
                Log.d(TAG,"Arrive Flight::"+maskSecrets(Params));
                try {
                    //Check if network available or not
                    if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                        new RetrieveArrive().execute(new String[]{url, Params});
                        // Reset here; only checkValidationArrive sets it back to true.
                        isValidationTruePieces = false;
                    } else {
                        Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((mArriveUldDatas.size() > 0 && isUld)) {
                String listOfULDs = "";
                for (int i = 0; i < mArriveUldDatas.size(); i++) {
                    if (mArriveUldDatas.get(i).isChecked()) {
                        listOfULDs = listOfULDs + mArriveUldDatas.get(i).getUldNo() + "/";
                    }
                }
                if ((listOfULDs.length() < 0) || (listOfULDs.equals("")))
                {
                    Toast.makeText(this, "Please select ULD no.", Toast.LENGTH_SHORT).show();

                } else
                if (listOfULDs.length() > 0) {
                    String outputdate = "";
                    try {
                        outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                    url = C_URLWH + "ArriveULDNumber";
                    Params = "{\n" +
                            "\"flightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString().trim() + "\",\n" +
                            "\"flightDate\":\"" + outputdate + "\",\n" +
                            "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                            "\"arriveULDNumberList\":\"" + listOfULDs + "\",\n" +
                            "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                            "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                            "}";
                    Log.d(TAG,"Arrive Flight ULD::"+maskSecrets(Params));
                    try {
                        //Check if network available or not
                        if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                            new RetrieveULDArrive().execute(new String[]{url, Params});
                        } else {
                            Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Please select ULD.", Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkValidationArrive() {
        // Builds a JSON list of scanned pieces for the ticked rows, then checks each ticked row
        // that has no arrived pieces yet. When such a row has a validation count, its received
        // field must equal that count; otherwise a toast names the AWB, the row is scrolled into
        // view and the method returns without setting isValidationTruePieces. A validation count
        // of 0 is replaced by a running number of the row's matched scans.
        pieceOnPageCount = 0;
        JSONArray jsonA = new JSONArray();
        try {
            for (int i = 0; i < mArrayListArrive.size(); i++) {
                if (mArrayListArrive.get(i).isChecked()) {
                    String mainAwbNo = mArrayListArrive.get(i).getAwbNo().split("-")[1];
                    if (mArrayListScannedAWb.size() > 0) {
                        int pieceCount = 0;
                        for (int j = 0; j < mArrayListScannedAWb.size(); j++) {
                            if (mainAwbNo.equalsIgnoreCase(mArrayListScannedAWb.get(j).getMainAWbNo())) {
                                JSONObject json = new JSONObject();
                                json.put("PieceId", mArrayListScannedAWb.get(j).getId());
                                json.put("IsActive", "True");
                                json.put("AWBID", mArrayListArrive.get(i).getPiecesAawbId());
                                if (!mArrayListArrive.get(i).getUpdatedPiecesCountValidation().equalsIgnoreCase("")) {
                                    int updatedCount = Integer.parseInt(mArrayListArrive.get(i).getUpdatedPiecesCountValidation());
                                    if (updatedCount > 0) {
                                        mArrayListArrive.get(i).setUpdatedPiecesCountValidation("" + updatedCount);
                                    } else {
                                        pieceOnPageCount++;
                                        pieceCount++;
                                        mArrayListArrive.get(i).setUpdatedPiecesCountValidation("" + pieceCount);
                                    }
                                }
                                Log.d("Json Object", "Object" + json);
                                jsonA.put(json.toString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray Arrive", "JsonArray Arrive" + "");
        for (int i = 0; i < mArrayListArrive.size(); i++) {
            if (mArrayListArrive.get(i).isChecked()) {
                String mainAwbNo = mArrayListArrive.get(i).getAwbNo().split("-")[1];
                // Example: a row with nothing arrived, 3 typed and a validation count of 2 fails;
                // 3 typed and 3 counted passes.
                if (Integer.parseInt(mArrayListArrive.get(i).getArrivePcs()) <= 0
                        && !mArrayListArrive.get(i).getUpdatedPiecesCountValidation().equalsIgnoreCase("")
                        && Integer.parseInt(mArrayListArrive.get(i).getmEdtRecPcs().getText().toString())
                        != Integer.parseInt(mArrayListArrive.get(i).getUpdatedPiecesCountValidation())) {
                    Toast.makeText(ActivityArrive.this, "Received pieces count doesn't matched with pieces count for AWB No => " + mainAwbNo, Toast.LENGTH_SHORT).show();
                    updateAWbScrollPosition(i);
                    return;
                }
            }
        }
        isValidationTruePieces = true;
        jsonA.toString();
    }

    private void onTapOutsideBehaviour(View view) {
        // Attaches a touch listener that hides the soft keyboard. It returns false, so the view
        // still handles the touch as usual.
        if (!(view instanceof EditText) || !(view instanceof Button)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(ActivityArrive.this);
                    return false;
                }
            });
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        // Hides the keyboard using the window token of the activity's focused view. hideKeyBoard
        // below does the same but checks for a focused view first.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Sends ArriveAWBNumber with the body built in buutonArriveMethod. On the server's success
     * text, it follows up with the piece update or a reload.
     */
    private class RetrieveArrive extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread and returns the raw response text, or whatever OkHTTPHandler
         * gives on failure. onPostExecute only proceeds when that value is not null.
         */
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        /**
         * Shows a progress dialog that cannot be cancelled, with a transparent background and a
         * spinner tinted colorButton; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();

        }

        @Override
        protected void onPostExecute(String response) {
            // Dismisses the progress dialog, then unwraps "d": the success envelope prefix and
            // ":RESULT_END" are removed, and the rest is parsed as a JSON object. If the result is
            // not a JSON object, the cast throws and the catch ends the handling.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (response != null) {
                try {
                    Log.d(TAG,"Arrive Flight Res::"+response);
                    JSONObject subroot = new JSONObject(response);
                    strValue = subroot.getString("d");
                    if (!strValue.equals("") ) {
                        if ( !strValue.equals(null)) {
                            String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                            output = output.replace(":RESULT_END", "");
                            JSONObject json = (JSONObject) new JSONTokener(output).nextValue();
                            // The message shown comes from the last tblResult row. Only a message
                            // containing "Arrival record saved successfully !" goes on to the
                            // follow-up steps.
                            if (json.toString().contains("tblResult")) {
                                JSONArray jsonArray = json.getJSONArray("tblResult");
                                String msg = null;
                                int error = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    error = jsonObject.getInt("ErrorCode");
                                    msg = jsonObject.getString("ErrorDesc");
                                }
                                Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                                if (msg.contains("Arrival record saved successfully !")) {
                                    // CUSTOM EVENT..
                                    GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Arrived Flight ", "FlightNo - " + edtArrive_AirlineCode.getText().toString() + edtArrive_FlightNum.getText().toString());
                                    // For each ticked row, a ContentValues record is filled with
                                    // the AWB number, station, received pieces with an unrounded
                                    // prorated weight, flight number, date text and the time
                                    // captured in setUI.
                                    for(int i=0;i<mArrayListArrive.size();i++)
                                    {
                                        if(mArrayListArrive.get(i).isChecked()) {
                                            ContentValues cv = new ContentValues();
                                            String onAWbAirway="";
                                            String stOpType="Arrive";
                                            double updatedWt=0;
                                            try {
                                                int manfPcs = Integer.parseInt("" + (mArrayListArrive.get(i).getMafPcs()));
                                                int recPcs = Integer.parseInt("" + (mArrayListArrive.get(i).getmEdtRecPcs().getText().toString().trim()));
                                                Double manfWt = Double.parseDouble("" + (mArrayListArrive.get(i).getManfWets()));
                                                Double recWt = (manfWt / manfPcs) * recPcs;
                                                updatedWt=recWt;
                                                onAWbAirway = mArrayListArrive.get(i).getAwbNo().split("-")[1];

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            cv.put("OperationNumber", onAWbAirway);
                                            cv.put("Origin", "");
                                            cv.put("Dest", globalVariable.getDefaultOrigin());
                                            cv.put("Operation", stOpType);
                                            cv.put("Pcs", mArrayListArrive.get(i).getmEdtRecPcs().getText().toString() + "/" + updatedWt);
                                            cv.put("FlightNumber", edtArrive_FlightNum.getText().toString());
                                            cv.put("FlightDate", edtArrive_Date.getText().toString());
                                            cv.put("FlightTime", localTime);
                                            cv.put("Priority", "");

                                        }
                                    }
                                    // With scanned entries present, the piece update runs and its
                                    // handler reloads the flight; otherwise the flight is reloaded
                                    // at once. Both paths end in imageSearchMethod when their
                                    // request succeeds.
                                    if (mArrayListScannedAWb.size() > 0) {
                                        callUpdatePieceDetailsForArrive();
                                    } else {
                                        imageSearchMethod();
                                    }
                                }
                            } else {
                                String msg = null;
                                JSONArray jArray = json.getJSONArray("Table");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject c8 = jArray.getJSONObject(i);
                                }
                                Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * Fetches GetFlightDetail and opens FlightInfoActivity with route, tail number, scheduled
     * days, times and capacity. One activity is started for each row in Table1.
     */
    private class RetrieveArriveFlights extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();


        }

        @Override
        protected void onPostExecute(String response) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (response != null) {
                try {
                    Progress.dismiss();
                    JSONObject subroot = new JSONObject(response);
                    strValue = subroot.getString("d");
                    if (!strValue.equals("") ) {
                        if ( !strValue.equals(null)) {
                            String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                            output = output.replace(":RESULT_END", "");
                            JSONObject json = (JSONObject) new JSONTokener(output).nextValue();

                            // The route is shown as Source-Dest: a row with Source AAA and Dest
                            // BBB gives AAA-BBB.
                            JSONArray jArray = json.getJSONArray("Table1");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject c8 = jArray.getJSONObject(i);
                                String fltFrom = c8.getString("Source").toString();
                                String fltTo = c8.getString("Dest").toString();
                                String fltRoute = fltFrom + "-" + fltTo;
                                String tailNo = c8.getString("TailNo");
                                String arrDay = c8.getString("SchArrDay");
                                String depDay = c8.getString("SchDeptDay");
                                String arrTime = c8.getString("SchArrTime");
                                String depTime = c8.getString("SchDeptTime");
                                String capacity = c8.getString("Capacity");

                                Intent d = new Intent(ActivityArrive.this, FlightInfoActivity.class);
                                Bundle b = new Bundle();
                                b.putString("Flight_Route", fltRoute);
                                b.putString("Flight_TailNo", tailNo);
                                b.putString("Flight_ArrDay", arrDay);
                                b.putString("Flight_DeptDay", depDay);
                                b.putString("Flight_ArrTime", arrTime);
                                b.putString("Flight_DeptTime", depTime);
                                b.putString("Flight_Capacity", capacity);

                                d.putExtras(b);
                                startActivity(d);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Loads a flight for arrival. Table gives the AWB rows built into tblAWBInfo, Table1 the AWB
     * lines inside each ULD, Table2 the ULD list, Table3 the closed state, and tblResult a
     * message.
     */
    private class RetrieveArriveData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);
        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();


        }

        @Override
        protected void onPostExecute(String response) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (response != null) {
                try {
                    Log.d(TAG,"Arrive Data:: "+response);
                    System.out.println("Output : " + response);
                    JSONObject subroot = new JSONObject(response);
                    strValue = subroot.getString("d");

                    // An empty "d" ends the handling and leaves the rows already on screen.
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;
                    }

                    String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    output = output.replace(":RESULT_END", "");
                    JSONObject json = (JSONObject) new JSONTokener(output).nextValue();

                    // last ErrorDesc, replaced by the last IsClosed value when Table3 has rows
                    String msg = "";
                    // The toast shows the last tblResult row's description.
                    if (json.toString().contains("tblResult")) {
                        JSONArray jsonArray = json.getJSONArray("tblResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int error = jsonObject.getInt("ErrorCode");
                            msg = jsonObject.getString("ErrorDesc");
                        }

                        Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();

                    }
                    // Table3's last IsClosed value overwrites msg. The text "Closed", in any case,
                    // marks the flight closed, and the row loop below then makes every row
                    // read-only through closeFlightDisabledClick.
                    if (json.toString().contains("Table3")) {
                        JSONArray jArray1 = json.getJSONArray("Table3");
                        for (int i = 0; i < jArray1.length(); i++) {
                            JSONObject jsonObject1 = jArray1.getJSONObject(i);
                            String isArrivedFlight = jsonObject1.getString("IsClosed");
                            msg = jsonObject1.getString("IsClosed");
                        }
                        if (msg.equalsIgnoreCase("Closed")) {
                            mTvFlightStatus.setText("Flight is closed");
                            isClosedFlight = true;
                        }
                    }

                    // Without any key containing "Table", nothing further is loaded.
                    if (!json.toString().contains("Table")) {
                        return;
                    }

                    JSONArray jArray = json.getJSONArray("Table");
                    mArrayListArrive.clear();
                    arrayListEditText.clear();
                    // When Table has rows, the table, row list and scanned list are rebuilt from
                    // scratch, so anything recorded on screen before this response is dropped.
                    if (jArray.length() > 0) {

                        tblAWBInfo = (TableLayout) findViewById(R.id.tblView_AWBInfo);
                        tblAWBInfo.removeAllViews();
                        mArrayListArrive.clear();
                        mArrayListScannedAWb.clear();
                        for (int i = 0; i < jArray.length(); i++) {
                            HashMap<String, String> m1 = new HashMap<String, String>();
                            m1.put("quty", i + "");
                            arrayListEditText.add(m1);
                        }
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject c = jArray.getJSONObject(i);
                            ArriveData objArriveData = new ArriveData();
                            //---inflate your row layout for each row---
                            LinearLayout llayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row_item_arrive, tblAWBInfo, false);
                            // ArrivedWt, Wt and ReceivedWt are stored with two decimals and a dot,
                            // so 12.5 becomes 12.50. The weights shown on screen use the default
                            // locale's format.
                            objArriveData.setAwbNo(c.getString("PrefixAWBNumber"));
                            objArriveData.setPiecesAawbId(c.getString("AWBID"));
                            objArriveData.setArrivePcs(c.getString("ArrivedPcs"));
                            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                            objArriveData.setArriveWt("" + df.format(Double.parseDouble(c.getString("ArrivedWt"))));
                            objArriveData.setReceivedPcs(c.getString("ReceivedPcs"));
                            objArriveData.setManfWets("" + df.format(Double.parseDouble(c.getString("Wt"))));
                            objArriveData.setMafPcs(c.getString("PCS"));
                            objArriveData.setReceivedWt("" + df.format(Double.parseDouble(c.getString("ReceivedWt"))));
                            objArriveData.setmCheckBox((CheckBox) llayout.findViewById(R.id.chkAWBCheckArrive));
                            objArriveData.setmTvRemPcs((CustomTextView) llayout.findViewById(R.id.tvArriveRmPcs));
                            objArriveData.setmEdtRecPcs((EditText) llayout.findViewById(R.id.edtArrivedRecevPcs));

                            CustomTextView tvFromToFlight = (CustomTextView) llayout.findViewById(R.id.tvFromToFlight);
                            tvFromToFlight.setText(c.getString("Origin") + "---->" + c.getString("Destination"));

                            CustomTextView tvAwbNo = (CustomTextView) llayout.findViewById(R.id.et_tblArrive_AWB);
                            tvAwbNo.setText(c.getString("PrefixAWBNumber"));

                            CustomTextView tvManfPcs = (CustomTextView) llayout.findViewById(R.id.tvManufPcs);
                            tvManfPcs.setText(c.getString("PCS"));

                            df = new DecimalFormat("0.00");
                            Double Manf = Double.parseDouble(c.getString("Wt"));
                            CustomTextView tvManfWt = (CustomTextView) llayout.findViewById(R.id.tvManufWts);
                            tvManfWt.setText("" + df.format(Manf));

                            CustomTextView tvArrPcs = (CustomTextView) llayout.findViewById(R.id.tvArrivePcs);
                            tvArrPcs.setText(c.getString("ArrivedPcs"));

                            df = new DecimalFormat("0.00");
                            Double arrWt = Double.parseDouble(c.getString("ArrivedWt"));
                            CustomTextView tvArrWt = (CustomTextView) llayout.findViewById(R.id.tvArriveWts);
                            tvArrWt.setText("" + df.format(arrWt));

                            EditText edtReceivedPcs = (EditText) llayout.findViewById(R.id.edtArrivedRecevPcs);
                            objArriveData.setmEdtRecPcs(edtReceivedPcs);
                            objArriveData.setmCheckBox((CheckBox) llayout.findViewById(R.id.chkAWBCheckArrive));
                            objArriveData.setmTvRemPcsView((CustomTextView) llayout.findViewById(R.id.tvArriveRmPcs));
                            TextView tvPiecesDetails = (TextView) llayout.findViewById(R.id.tvPiecesDetailsArrive);
                            objArriveData.setmTvPiecesDetails(tvPiecesDetails);
                            final ArriveData finalObjArriveData = objArriveData;
                            // Each widget is tagged with its row index i. That index is also the
                            // row's position in mArrayListArrive and in the table, because both
                            // additions below happen in loop order; the listeners turn the tag
                            // back into that index.
                            finalObjArriveData.getmEdtRecPcs().setTag("" + i);
                            finalObjArriveData.getmCheckBox().setTag("" + i);
                            finalObjArriveData.getmTvRemPcsView().setTag("" + i);
                            finalObjArriveData.getmTvPiecesDetails().setTag("" + i);
                            int remPcs = 0;
                            try {
                                // Remaining pieces are PCS minus ArrivedPcs: 10 - 4 = 6. The value
                                // is kept twice: RemPcs changes with later updates, while
                                // MainRemainPcs stays as the baseline that every received count is
                                // subtracted from.
                                remPcs = Integer.parseInt(c.getString("PCS")) - Integer.parseInt(c.getString("ArrivedPcs"));
                                finalObjArriveData.getmTvRemPcs().setText("" + remPcs);
                                finalObjArriveData.setUpdatedPiecesCountValidation("");
                                finalObjArriveData.setRemPcs("" + remPcs);
                                finalObjArriveData.setMainRemainPcs("" + remPcs);
                                // A row with 0 remaining gets a grey background, and its received
                                // field, check box and pieces button are disabled.
                                if (remPcs != 0) {
                                    llayout.setBackgroundResource(R.drawable.edit_textborder);
                                } else {
                                    finalObjArriveData.getmEdtRecPcs().setClickable(false);
                                    finalObjArriveData.getmEdtRecPcs().setEnabled(false);
                                    finalObjArriveData.getmCheckBox().setClickable(false);
                                    finalObjArriveData.getmTvPiecesDetails().setEnabled(false);
                                    llayout.setBackgroundResource(R.drawable.grey_bg);
                                }
                                // Here msg holds Table3's closed state, or the tblResult message
                                // when Table3 is absent.
                                if (!msg.equals("null") && msg != null) {
                                    if (msg.equalsIgnoreCase("Closed")) {
                                        closeFlightDisabledClick(finalObjArriveData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //----------------Scanned Data-----------------
                            if ((c.has("PieceIdOtherFlight")) && !(c.getString("PieceIdOtherFlight").equalsIgnoreCase("null"))) {
                                String PieceIDdd = c.getString("PieceIdOtherFlight");
                                List<String> stringList = new ArrayList<String>(Arrays.asList(PieceIDdd.split(",")));
                                List<String> list = new ArrayList<String>();
                                for (int p = 0; p < stringList.size(); p++) {
                                    try {
                                        PieceData objPieceData = new PieceData();
                                        objPieceData.setSelected(true);
                                        objPieceData.setPieceID("" + stringList.get(p));
                                        String[] awbNxx = c.getString("PrefixAWBNumber").split("-");
                                        finalObjArriveData.getmArrayList().add(objPieceData);

                                        ScannedData sca = new ScannedData();
                                        String otherFltPieceId = null;
                                        if (stringList.get(p).toString().length() == 1) {
                                            otherFltPieceId = "00" + stringList.get(p).toString();
                                        }

                                        if (stringList.get(p).toString().length() == 2) {
                                            otherFltPieceId = "0" + stringList.get(p).toString();
                                        }
                                        if (stringList.get(p).toString().length() == 3) {
                                            otherFltPieceId = stringList.get(p).toString();
                                        }
                                        sca.setOtherFlightId(true);
                                        sca.setCheckValidationForCount("" + awbNxx[1] + stringList.get(p));
                                        sca.setScanedAWBPieceId(awbNxx[1] + otherFltPieceId);
                                        sca.setId("" + stringList.get(p));
                                        sca.setMainAWbNo("" + awbNxx[1]);
                                        sca.setCount(0);
                                        sca.setMainPieceId(otherFltPieceId);
                                        sca.setAwbNo(awbNxx[0] + awbNxx[1] + otherFltPieceId);
                                        mArrayListScannedAWb.add(sca);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }


                            // Pieces already recorded for this flight go into the scanned list
                            // only and are built the same way. Ids longer than five characters are
                            // kept unpadded and joined to the AWB with "_".
                            if (!(c.getString("PieceIdList").equalsIgnoreCase("null"))) {
                                String PieceID = c.getString("PieceIdList");
                                List<String> stringList = new ArrayList<String>(Arrays.asList(PieceID.split(",")));
                                for (int p = 0; p < stringList.size(); p++) {
                                    try {
                                        PieceData objPieceData = new PieceData();
                                        objPieceData.setSelected(true);
                                        objPieceData.setPieceID("" + stringList.get(p));
                                        String pieceId = null;
                                        String splitterLine;
                                        String[] awbNxx = c.getString("PrefixAWBNumber").split("-");
                                        ScannedData scaNew = new ScannedData();
                                        if (stringList.get(p).toString().length() > 5) {
                                            pieceId = stringList.get(p).toString();
                                            splitterLine = "_";
                                        } else {
                                            if (stringList.get(p).toString().length() == 1) {
                                                pieceId = "00" + stringList.get(p).toString();
                                            }
                                            if (stringList.get(p).toString().length() == 2) {
                                                pieceId = "0" + stringList.get(p).toString();
                                            }

                                            if (stringList.get(p).toString().length() == 3) {
                                                pieceId = stringList.get(p).toString();
                                            }
                                            splitterLine = "";

                                        }

                                        scaNew.setCheckValidationForCount("" + awbNxx[1] + stringList.get(p));
                                        scaNew.setScanedAWBPieceId(awbNxx[1] + pieceId);
                                        scaNew.setId("" + stringList.get(p));
                                        scaNew.setMainAWbNo("" + awbNxx[1]);
                                        scaNew.setCount(0);
                                        scaNew.setMainPieceId(pieceId);
                                        scaNew.setAwbNo(awbNxx[0] + awbNxx[1] + splitterLine + pieceId);
                                        mArrayListScannedAWb.add(scaNew);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                            // The pieces button asks for a received count first, then ticks the
                            // row and fetches its pieces through getPieceDetails, whose handler
                            // opens the piece dialog. A flight number containing the letter T, in
                            // either case, counts as a mother-bag flight and only shows a toast.
                            finalObjArriveData.getmTvPiecesDetails().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (edtArrive_FlightNum.getText().toString().contains("t") || edtArrive_FlightNum.getText().toString().contains("T")) {
                                        Utility.showToast(ActivityArrive.this, "MotherBag is single piece");
                                    } else {
                                        int pos = Integer.parseInt("" + v.getTag());
                                        piecesPos = Integer.parseInt("" + v.getTag());
                                        isDialogOpenFlg = false;
                                        if (mArrayListArrive.get(pos).getmEdtRecPcs().getText().toString().equalsIgnoreCase("")) {
                                            Toast.makeText(ActivityArrive.this, "Please enter pieces.", Toast.LENGTH_SHORT).show();
                                            mArrayListArrive.get(pos).getmEdtRecPcs().requestFocus();
                                        } else {
                                            if (!isDialogOpenFlg) {
                                                mArrayListArrive.get(pos).setChecked(true);
                                                mArrayListArrive.get(pos).getmCheckBox().setChecked(true);
                                                getPieceDetails(pos);
                                            } else {
                                                openPiecesDetailsDialog(mArrayPieceDaTA, piecesPos);
                                            }
                                        }
                                    }
                                }
                            });

                            finalObjArriveData.getmEdtRecPcs().setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            // Keeps the row model's checked flag in step with its check box.
                            // buutonArriveMethod, the piece JSON builders and
                            // insertDataInArrayList read the model flag, not the box.
                            finalObjArriveData.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    CheckBox cb = (CheckBox) buttonView;
                                    int pos = Integer.parseInt("" + cb.getTag());
                                    if (cb.isChecked()) {
                                        mArrayListArrive.get(pos).setChecked(true);
                                    } else {
                                        mArrayListArrive.get(pos).setChecked(false);
                                    }
                                }
                            });

                            mArrayListArrive.add(finalObjArriveData);

                            // Done in a row's received field hands focus back to the AWB field and
                            // hides the keyboard.
                            finalObjArriveData.getmEdtRecPcs().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        clearFocusEditAwb();
                                        hideKeyBoard();
                                    }
                                    return false;
                                }
                            });

                            // The first touch attaches the received-count watcher and then removes
                            // this touch listener, so a row gets one watcher however often it is
                            // touched.
                            finalObjArriveData.getmEdtRecPcs().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    isFinalEditTextPcsFlg = true;
                                    if (isFinalEditTextPcsFlg) {
                                        finalObjArriveData.getmEdtRecPcs().addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            // Runs on each change of the typed count. A value
                                            // above the load-time remaining count clears the
                                            // field, unticks the row and restores the remaining
                                            // label. A valid value is stored as ReceivedPcs and
                                            // applied through the typed path of
                                            // updateAWbScannedDataToList. An empty field unticks
                                            // the row and restores the label. With 6 remaining,
                                            // typing 8 is refused and typing 4 shows 2.
                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                try {
                                                    int position = Integer.parseInt("" + finalObjArriveData.getmEdtRecPcs().getTag());
                                                    if (s.length() > 0) {
                                                        String recTxt = s.toString().trim();
                                                        int recPcsValue = Integer.parseInt(recTxt);
                                                        if (recPcsValue > Integer.parseInt("" + mArrayListArrive.get(position).getMainRemainPcs())) {
                                                            hideKeyBoard();
                                                            Toast toast = Toast.makeText(ActivityArrive.this, "Received PCS are greater than remaining PCS.", Toast.LENGTH_SHORT);
                                                            toast.show();
                                                            mArrayListArrive.get(position).getmEdtRecPcs().setText("");
                                                            mArrayListArrive.get(position).getmCheckBox().setChecked(false);
                                                            mArrayListArrive.get(position).getmTvRemPcs().setText("" + mArrayListArrive.get(position).getMainRemainPcs());
                                                            requestFocusPieces(position);

                                                            return;
                                                        }
                                                        mArrayListArrive.get(position).setReceivedPcs(recTxt);
                                                        String aWbNumber = mArrayListArrive.get(position).getAwbNo().toString().split("-")[1];
                                                        isScannedFlg = false;
                                                        updateAWbScannedDataToList(aWbNumber, isScannedFlg, String.valueOf(recPcsValue));
                                                        requestFocusPieces(position);
                                                    } else {
                                                        mArrayListArrive.get(position).getmCheckBox().setChecked(false);
                                                        mArrayListArrive.get(position).setChecked(false);
                                                        mArrayListArrive.get(position).getmTvRemPcs().setText("" + mArrayListArrive.get(position).getMainRemainPcs());
                                                        requestFocusPieces(position);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }


                                            // A leading zero removes every "0" in the text: 05
                                            // becomes 5, 050 also becomes 5, and 0 becomes empty,
                                            // which unticks the row. The setText inside re-enters
                                            // this watcher; changingPcsFlg stops that inner pass
                                            // from stripping again and is cleared afterwards.
                                            @Override
                                            public void afterTextChanged(Editable s) {

                                                try {
                                                    int position = Integer.parseInt("" + finalObjArriveData.getmEdtRecPcs().getTag());
                                                    if (!changingPcsFlg && mArrayListArrive.get(position).getmEdtRecPcs().getText().toString().startsWith("0")) {
                                                        changingPcsFlg = true;
                                                        String recTxt1 = mArrayListArrive.get(position).getmEdtRecPcs().getText().toString().replace("0", "");
                                                        mArrayListArrive.get(position).getmEdtRecPcs().setText("" + recTxt1.toString().trim());
                                                        mArrayListArrive.get(position).getmCheckBox().setChecked(false);
                                                        mArrayListArrive.get(position).setChecked(false);

                                                    }
                                                    changingPcsFlg = false;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                        finalObjArriveData.getmEdtRecPcs().setOnTouchListener(null);
                                    }
                                    return false;
                                }
                            });
                            // Added right after mArrayListArrive.add, so the table child index and
                            // the list index stay equal.
                            tblAWBInfo.addView(llayout);
                        }
                        // The AWB tab is shown once the rows exist, so the table is visible and
                        // the AWB field focused.
                        btnAwb();
                    }
                    // ULD data is rebuilt from Table1 and Table2. A response without Table1 leaves
                    // the ULD list empty and stops here.
                    mArriveUldDatas.clear();
                    if (!json.toString().contains("Table1")) {
                        return;
                    }
                    JSONArray jArray2 = json.getJSONArray("Table1");
                    JSONArray jArray3 = json.getJSONArray("Table2");

                    mArrayListSendUldData.clear();
                    if (jArray2.length() > 0) {
                        for (int i = 0; i < jArray2.length(); i++) {
                            JSONObject c = jArray2.getJSONObject(i);
                            SendUldData sendUldData = new SendUldData();


                            sendUldData.setPrefixAwbNo(c.getString("PrefixAWBNumber"));
                            sendUldData.setUldNo(c.getString("ULDNumber"));
                            sendUldData.setHawbNo(c.getString("HAWBNumber"));
                            sendUldData.setPcs(c.getString("PCS"));
                            sendUldData.setWt(c.getString("Wt"));
                            sendUldData.setIsBreak(c.getString("isBreak"));
                            sendUldData.setAwbPrefix(c.getString("AWBPrefix"));
                            sendUldData.setAwbNumber(c.getString("AWBNumber"));
                            sendUldData.setAwbCount(c.getString("AWBCount"));
                            sendUldData.setUldPieces(c.getString("ULDPieces"));
                            sendUldData.setUldWt(c.getString("ULDWeight"));
                            sendUldData.setScaleWt(c.getString("ScaleWeight"));
                            sendUldData.setQrrivalRemark(c.getString("ArrivalRemark"));
                            sendUldData.setImpLocation(c.getString("ImpLocation"));
                            sendUldData.setOrigin(c.getString("Origin"));
                            sendUldData.setImpPriority(c.getString("ImpPriority"));
                            sendUldData.setIsArrived(c.getString("IsArrived"));
                            sendUldData.setIsReceived(c.getString("IsReceived"));
                            sendUldData.setSerialNumber(c.getString("SerialNumber"));
                            mArrayListSendUldData.add(sendUldData);
                        }
                    }

                    // IsReceived "Y" marks a ULD as BUP, which breakUldNew refuses to open.
                    // IsBreak "C" marks it not broken and any other value broken. IsArrived is
                    // read only when the key is present.
                    if (jArray3.length() > 0) {
                        for (int i = 0; i < jArray3.length(); i++) {
                            JSONObject c8 = jArray3.getJSONObject(i);
                            ArriveUldData objArriveUldData = new ArriveUldData();
                            objArriveUldData.setUldNo(c8.getString("ULDNumber"));
                            objArriveUldData.setIsReceived(c8.getString("IsReceived"));
                            if (c8.getString("IsReceived").equalsIgnoreCase("Y")) {
                                objArriveUldData.setIsBup("BUP");
                                objArriveUldData.setBUPFlg(true);
                            } else {
                                objArriveUldData.setIsBup("");
                                objArriveUldData.setBUPFlg(false);
                            }
                            if (c8.getString("IsBreak").equalsIgnoreCase("C")) {
                                objArriveUldData.setBreaked(false);
                            } else {
                                objArriveUldData.setBreaked(true);
                            }
                            if (c8.has("IsArrived")) {
                                if (c8.getString("IsArrived").equalsIgnoreCase("true")) {
                                    objArriveUldData.setArrived(true);
                                } else {
                                    objArriveUldData.setArrived(false);
                                }
                            }
                            mArriveUldDatas.add(objArriveUldData);
                        }
                    }

                    // AWB rows take priority: the AWB tab opens when any were loaded, otherwise
                    // the ULD tab when ULDs were. isUld follows, so the Arrive button submits
                    // whichever tab is visible.
                    if (mArrayListArrive.size() > 0) {
                        btnAwb();
                        isUld = false;
                    } else if (mArriveUldDatas.size() > 0) {
                        btnULd();
                        isUld = true;
                    } else if (mArriveUldDatas.size() > 0 && mArrayListArrive.size() > 0) {
                        btnAwb();
                        isUld = false;
                    }
                    edtAWBNo.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }

    private void hideKeyBoard() {
        // Hides the soft keyboard for the focused view; with nothing focused it does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void closeFlightDisabledClick(ArriveData objArriveData) {
        // Makes a row read-only for a closed flight: the received field, check box and pieces
        // button stop responding.
        objArriveData.getmEdtRecPcs().setClickable(false);
        objArriveData.getmEdtRecPcs().setEnabled(false);
        objArriveData.getmCheckBox().setClickable(false);
        objArriveData.getmTvPiecesDetails().setEnabled(false);
    }

    private void requestFocusPieces(final int pos) {
        // Moves focus from the AWB field to the received field of row pos, and again 100 ms later
        // in case other handlers in the same event move it. pos must still be a valid row index
        // when the delayed step runs.
        edtAWBNo.clearFocus();
        mArrayListArrive.get(pos).getmEdtRecPcs().requestFocus();
        mArrayListArrive.get(pos).getmEdtRecPcs().setFocusable(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mArrayListArrive.get(pos).getmEdtRecPcs().requestFocus();
            }
        }, 100);
    }


    /**
     * Sends CloseFlight. It marks the flight closed when the last tblResult row carries ErrorCode
     * 0; other codes only show the message.
     */
    private class CloseFlight extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();


        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (content != null) {
                try {
                    // Stores the parsed response in the jsonObject field; the loop below uses its
                    // own local variable of the same name.
                    jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;
                    }
                    String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    output = output.replace(":RESULT_END", "");
                    JSONObject json = (JSONObject) new JSONTokener(output).nextValue();
                    String msg = "";
                    if (json.toString().contains("tblResult")) {
                        JSONArray jsonArray = json.getJSONArray("tblResult");
                        int error = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            error = jsonObject.getInt("ErrorCode");
                            msg = jsonObject.getString("ErrorDesc");
                        }
                        if (error == 0) {
                            isClosedFlight = true;
                        }
                        Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Asks GetRemainingPcsAndWeight about one typed AWB and fills the header pieces and weight
     * fields.
     */
    private class RetrieveRemainingPcsAndWtData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (content != null) {
                try {
                    Progress.dismiss();
                    jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    if (!strValue.equals("") && !strValue.equals(null)) {
                        String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        output = output.replace(":RESULT_END", "");
                        JSONObject json = (JSONObject) new JSONTokener(output).nextValue();
                        String msg = null;
                        if (json.toString().contains("tblResult")) {
                            JSONArray jsonArray = json.getJSONArray("tblResult");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                int error = jsonObject.getInt("ErrorCode");
                                msg = jsonObject.getString("ErrorDesc");
                            }
                            Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                        } else {
                            // Table rows give RemainingPcs and RemainingWt, and the last row wins.
                            // The weight is shown with two decimals in the default locale, so 7.5
                            // appears as 7.50.
                            JSONArray jArray = json.getJSONArray("Table");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject c8 = jArray.getJSONObject(i);
                                edtArrive_Pieces.setText(c8.getString("RemainingPcs"));
                                finalArrrivePcs = c8.getString("RemainingPcs");
                                DecimalFormat df = new DecimalFormat("0.00");
                                Double remWt = Double.parseDouble(c8.getString("RemainingWt"));
                                edtArrive_Wt.setText("" + df.format(remWt));
                            }

                            //----------Scanned AWB and veirfy Arrive AWB and compare with remaining pcs
                            if (!isScannedFlg) {
                                for (int i = 0; i < mArrayListArrive.size(); i++) {
                                    String arriveAwbNumber = mArrayListArrive.get(i).getAwbNo().toString();
                                    String[] parts = arriveAwbNumber.split("-");
                                    String mainAwbNo = parts[1];
                                    if (edtAWBNo.getText().toString().trim().equalsIgnoreCase(mainAwbNo)) {
                                        mArrayListArrive.get(i).getmEdtRecPcs().setText("" + finalArrrivePcs);
                                        updateAWbScrollPosition(i);
                                        updateAWbScannedDataToList(mainAwbNo, isScannedFlg, finalArrrivePcs);
                                        return;
                                    }
                                }
                            }
                        }
                        isGetResponse = true;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Sends ArriveULDNumber. A tblResult reply shows its message, reloads the flight and sets
     * isUld back to false.
     */
    private class RetrieveULDArrive extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (content != null) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;
                    }
                    String output = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    output = output.replace(":RESULT_END", "");
                    JSONObject json = (JSONObject) new JSONTokener(output).nextValue();
                    String msg = null;
                    if (json.toString().contains("tblResult")) {
                        JSONArray jsonArray = json.getJSONArray("tblResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            int error = jsonObject1.getInt("ErrorCode");
                            msg = jsonObject1.getString("ErrorDesc");
                        }
                        Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                        // imageSearchMethod overwrites url and Params, which this task has already
                        // read.
                        imageSearchMethod();
                        isUld = false;
                    } else {
                        JSONArray jArray = json.getJSONArray("Table");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject c8 = jArray.getJSONObject(i);
                        }
                        Toast.makeText(ActivityArrive.this, "" + msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    private void openPiecesDetailsDialog(final ArrayList<PieceData> mArrayPieceDaTAa, final int pos1) {
        // Builds the piece picker for row pos1 from mArrayPieceDaTAa, the list getPieceDetails
        // just loaded. First it sets each piece's selected flag from what the screen already
        // knows: pieces in the row's own list (recorded on another flight) are unticked and
        // flagged as other-flight, and scanned entries tick the pieces whose ids they carry
        // (matched by AWB when the row has no own list). Then one line per piece is inflated with
        // a check box, and other-flight lines cannot be clicked.
        dialog = new Dialog(ActivityArrive.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setContentView(R.layout.custom_pieces_details);
        LinearLayout llayoutPieces = (LinearLayout) dialog.findViewById(R.id.linearLayoutAddPieces);
        llayoutPieces.removeAllViews();
        // globalInc restarts at 0 and counts the ticked lines as they are added.
        globalInc = 0;
        try {
            // With no scanned entries or no fetched pieces, only the row's own list decides which
            // pieces start ticked.
            if (mArrayListScannedAWb.size() > 0 && mArrayPieceDaTAa.size() > 0) {
                for (int i = 0; i < mArrayListScannedAWb.size(); i++) {
                    String scannedAwbNumber = mArrayListScannedAWb.get(i).getMainAWbNo();
                    String arriveAwbNumber = mArrayListArrive.get(pos1).getAwbNo().toString();
                    String[] parts = arriveAwbNumber.split("-");
                    String mainAwbNo = parts[1];
                    if (mArrayListArrive.get(pos1).getmArrayList().size() > 0) {
                        if (scannedAwbNumber.equalsIgnoreCase(mainAwbNo)) {
                            for (int j = 0; j < mArrayPieceDaTAa.size(); j++) {
                                for (int k = 0; k < mArrayListArrive.get(pos1).getmArrayList().size(); k++) {
                                    if (mArrayPieceDaTAa.get(j).getPieceID().equalsIgnoreCase(mArrayListArrive.get(pos1).getmArrayList().get(k).getPieceID())) {
                                        mArrayPieceDaTAa.get(j).setSelected(false);
                                        mArrayPieceDaTAa.get(j).setOtherFlight(true);
                                    }
                                }
                            }
                        }
                        String pieceId = mArrayListScannedAWb.get(i).getId();
                        for (int j = 0; j < mArrayPieceDaTAa.size(); j++) {
                            if (pieceId.equalsIgnoreCase(mArrayPieceDaTAa.get(j).getPieceID())) {
                                if (!mArrayPieceDaTAa.get(j).isOtherFlight()) {
                                    mArrayPieceDaTAa.get(j).setSelected(true);
                                }
                            }
                        }
                    } else {
                        if (scannedAwbNumber.equalsIgnoreCase(mainAwbNo)) {
                            String pieceId = mArrayListScannedAWb.get(i).getId();
                            for (int j = 0; j < mArrayPieceDaTAa.size(); j++) {
                                if (pieceId.equalsIgnoreCase(mArrayPieceDaTAa.get(j).getPieceID())) {
                                    mArrayPieceDaTAa.get(j).setSelected(true);
                                }
                            }
                        }
                    }
                }
            } else {
                if (mArrayListArrive.get(pos1).getmArrayList().size() > 0) {
                    for (int j = 0; j < mArrayListArrive.get(pos1).getmArrayList().size(); j++) {
                        for (int i = 0; i < mArrayPieceDaTAa.size(); i++) {
                            String pieceId = mArrayPieceDaTAa.get(i).getPieceID();
                            if (mArrayListArrive.get(pos1).getmArrayList().get(j).getPieceID().equalsIgnoreCase(pieceId)) {
                                mArrayPieceDaTAa.get(i).setSelected(true);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mArrayPieceDaTAa.size() > 0) {
            for (int i = 0; i < mArrayPieceDaTAa.size(); i++) {
                final DynamicView objDynamicView = new DynamicView();
                View view11 = getLayoutInflater().inflate(R.layout.single_piece_details, null);
                objDynamicView.setmLayout((LinearLayout) view11.findViewById(R.id.layoutSinglePiecesRow));
                objDynamicView.setmEdtPcs((EditText) view11.findViewById(R.id.edtNoOfPieces));
                objDynamicView.setmEdtWt((EditText) view11.findViewById(R.id.edtPiecesWt));
                objDynamicView.setmCheckBox((CheckBox) view11.findViewById(R.id.chkPiecesDetails));
                objDynamicView.getmCheckBox().setTag("" + i);
                objDynamicView.getmEdtPcs().setTag("" + i);
                objDynamicView.getmEdtPcs().setEnabled(false);
                objDynamicView.getmEdtWt().setEnabled(false);

                objDynamicView.setId(mArrayPieceDaTAa.get(i).getPieceID());
                // The piece id is shown in the weight box and the AWB in the pieces box.
                objDynamicView.getmEdtWt().setText((mArrayPieceDaTAa.get(i)).getPieceID());
                objDynamicView.getmEdtPcs().setText((mArrayPieceDaTAa.get(i)).getAwbNo());
                objDynamicView.getmEdtPcs().setEnabled(true);
                objDynamicView.getmEdtWt().setEnabled(true);

                if (mArrayPieceDaTAa.get(i).isSelected()) {
                    objDynamicView.getmCheckBox().setChecked(true);
                    objDynamicView.getmEdtPcs().setEnabled(true);
                    objDynamicView.getmEdtWt().setEnabled(true);
                } else {
                    objDynamicView.getmCheckBox().setChecked(false);
                }
                // On the first build (isDialogOpenFlg false), each line's DynamicView is kept in
                // mArrayListDynamicView. On later builds, the lines are only added to the layout
                // and the kept views are re-tagged 0..n-1.
                if (!isDialogOpenFlg) {
                    mArrayListDynamicView.add(objDynamicView);
                    llayoutPieces.addView(view11);
                    if (mArrayPieceDaTAa.get(i).isSelected()) {
                        objDynamicView.getmCheckBox().setChecked(true);
                        objDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        objDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        globalInc++;
                    } else if (mArrayPieceDaTAa.get(i).isOtherFlight()) {
                        objDynamicView.getmCheckBox().setClickable(false);
                        objDynamicView.getmEdtPcs().setClickable(false);
                        objDynamicView.getmEdtWt().setClickable(false);
                    } else {
                        objDynamicView.getmCheckBox().setChecked(false);
                    }
                } else {

                    objDynamicView.setmEdtPcs((EditText) view11.findViewById(R.id.edtNoOfPieces));
                    objDynamicView.setmEdtWt((EditText) view11.findViewById(R.id.edtPiecesWt));
                    llayoutPieces.addView(view11);
                    if (mArrayPieceDaTAa.get(i).isSelected()) {
                        objDynamicView.getmCheckBox().setChecked(true);
                        objDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        objDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        globalInc++;
                    } else if (mArrayPieceDaTAa.get(i).isOtherFlight()) {
                        objDynamicView.getmCheckBox().setClickable(false);
                        objDynamicView.getmEdtPcs().setClickable(false);
                        objDynamicView.getmEdtWt().setClickable(false);
                    } else {
                        objDynamicView.getmCheckBox().setChecked(false);
                    }
                    reindexingTagCheckBox(mArrayListDynamicView);
                }
                // Ticking or unticking a line updates that piece's selected flag through the index
                // in its tag, moves globalInc and countValidation by one, and switches the boxes'
                // background between editable and non-editable.
                objDynamicView.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CheckBox cb = (CheckBox) buttonView;
                        final int pos2 = Integer.parseInt("" + cb.getTag());
                        if (isChecked) {
                            mArrayPieceDaTAa.get(pos2).setSelected(true);
                            globalInc++;
                            countValidation++;
                        } else if (!isChecked) {
                            globalInc--;
                            countValidation--;
                            mArrayPieceDaTAa.get(pos2).setSelected(false);
                        }

                        if (mArrayPieceDaTAa.get(pos2).isSelected()) {
                            objDynamicView.getmCheckBox().setChecked(true);
                            objDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            objDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        } else {
                            objDynamicView.getmCheckBox().setChecked(false);
                            objDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.noneditable_textbox);
                            objDynamicView.getmEdtWt().setBackgroundResource(R.drawable.noneditable_textbox);
                        }
                    }
                });

            }
        }

        // Marks the dialog as built.
        isDialogOpenFlg = true;

        Button btnCancelPieces = (Button) dialog.findViewById(R.id.btnCancelPieces);
        Button btnAcceptPieces = (Button) dialog.findViewById(R.id.btnAcceptPieces);
        // Accept needs exactly received plus already arrived pieces ticked: with 4 arrived and 2
        // typed, 6 must be ticked, or a toast asks for 6. On a match, updatePieceDetails applies
        // the choice, keyed by the AWB of the first piece.
        btnAcceptPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String awbNoPies = mArrayPieceDaTAa.get(0).getAwbNo();
                    int spfPcs = piecesCheckedDialog;
                    int arrivePcs = Integer.parseInt(mArrayListArrive.get(pos1).getArrivePcs().toString());
                    int total = Integer.parseInt(mArrayListArrive.get(pos1).getmEdtRecPcs().getText().toString().trim()) + arrivePcs;
                    if (total != getToalCheckedCount()) {
                        Toast.makeText(ActivityArrive.this, "Please select pieces upto " + total, Toast.LENGTH_SHORT).show();
                    } else {
                        updatePieceDetails(updatePieceFlg, awbNoPies);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Cancel closes the dialog but keeps the selected flags the check boxes have already
        // changed in the piece list.
        btnCancelPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                dialog.dismiss();
            }
        });

        // Back and outside taps are ignored, so only Accept or Cancel closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();

    }

    private int getToalCheckedCount() {
        // Counts ticked pieces in mArrayPieceDaTA, the same list the dialog edits when
        // getPieceDetails opened it.
        int count = 0;

        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
            if (mArrayPieceDaTA.get(i).isSelected()) {
                count++;
            }
        }

        return count;
    }

    private int getPiecesCheckedCount(ArrayList<PieceData> mArrayPieceDaTAa) {
        // The same ticked count for any given piece list.
        int count = 0;
        for (int i = 0; i < mArrayPieceDaTAa.size(); i++) {
            if (mArrayPieceDaTAa.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Posts a piece update. When the unwrapped result is exactly "True", it confirms and closes
     * the piece dialog; a null response shows the try-later message.
     */
    private class updatePieceDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                if (content != null) {
                    Progress.dismiss();
                    JSONObject jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    // replaceAll reads its first argument as a regular expression; these envelope
                    // texts contain only letters, underscores and colons, so they are removed as
                    // plain text.
                    String output = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    output = output.replaceAll(":RESULT_END", "");
                    if (output.equals("True")) {
                        Toast.makeText(ActivityArrive.this, "Pieces Updated successfully.", Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    }
                } else {
                    Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the pieces of the AWB in awbNoPieces and opens the picker for row piecesPos.
     */
    private class getPieceDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                if (content != null) {
                    Progress.dismiss();
                    JSONObject jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    String output = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    output = output.replaceAll(":RESULT_END", "");
                    JSONObject json = (JSONObject) new JSONTokener(output).nextValue();
                    JSONArray jArray = json.getJSONArray("Table");
                    mArrayPieceDaTA.clear();
                    if (mArrayListDynamicView.size() > 0) {
                        mArrayListDynamicView.clear();
                    }
                    // Each piece gets the prefixed AWB and a key made of the AWB number plus the
                    // raw id, so 12345675 and piece 7 give 123456757. That is the same form as a
                    // scanned entry's check key. Each piece also gets its server-side selected
                    // flag and the total piece count.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c = jArray.getJSONObject(i);
                        PieceData objectPieceData = new PieceData();
                        String pieceIdBefore = c.getString("PieceId").length() == 1 ? "00" + c.getString("PieceId") : null;
                        pieceIdBefore = c.getString("PieceId").length() == 2 ? "0" + c.getString("PieceId") : null;
                        pieceIdBefore = c.getString("PieceId").length() == 3 ? "" + c.getString("PieceId") : null;
                        objectPieceData.setAwbNo(awbNoPieces);
                        String aWbNumber = awbNoPieces.split("-")[1];
                        objectPieceData.setMainAWbWithPieceId(aWbNumber + c.getString("PieceId"));
                        objectPieceData.setAwbNoPieceId(aWbNumber + c.getString("PieceId"));
                        objectPieceData.setPieceID(c.getString("PieceId"));
                        objectPieceData.setSelected(c.getBoolean("IsSelected"));
                        objectPieceData.setTotPieces(c.getString("TotalPcs"));
                        objectPieceData.getmArrayList().add(objectPieceData);
                        mArrayPieceDaTA.add(objectPieceData);
                    }
                    // The row index is passed to the dialog before piecesPos is reset; the dialog
                    // keeps its own copy for Accept.
                    openPiecesDetailsDialog(mArrayPieceDaTA, piecesPos);
                    awbNoPieces = "";
                    piecesPos = 0;
                } else {
                    Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getPieceDetails(int aPos) {
        // Requests GetPieceDetails (mode AR, page Arrival) for row aPos from the piece detail
        // service. awbNoPieces keeps the prefixed AWB for the response handler, which splits it at
        // the dash, so the AWB text must contain one.
        awbNoPieces = mArrayListArrive.get(aPos).getAwbNo();
        String[] parts = awbNoPieces.split("-");
        String part1 = parts[0];
        String part2 = parts[1];
        String dateAsString = edtArrive_Date.getText().toString().trim();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/mm/yyyy");
        try {
            Date date = simpledateformat.parse(dateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputdate = "";
        try {
            outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        url = "https://cargo-warehouse.example/webservices/SKMobilityWS.asmx/" + "GetPieceDetails";
        Params = "{\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\",\n" +
                "\"_FlightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString() + "\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\"" + awbNoPieces + "\",\n" +
                "\"_FlightDate\":\"" + outputdate + "\",\n" +
                "\"_Mode\":\"AR\",\n" +
                "\"_OpTime\":\"" + outputdate + "\",\n" +
                "\"_Piecesonpage\":\"1\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_pageName\":\"Arrival\"\n" +
                "}";
        try {
            //Check if network available or not
            if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                new getPieceDetails().execute(new String[]{url, Params});
            } else {
                Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePieceDetails(final boolean updatePieceFlg, String awbNoPies) {
        // Builds the UpdatePieceDetails body for the ticked pieces and logs it masked. It then
        // applies the choice to the scanned list through insertDataInArrayList and closes the
        // picker.
        String dateAsString = edtArrive_Date.getText().toString().trim();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/mm/yyyy");
        String currentDateTimeString = "";
        String pieceIdDetails = "";
        try {
            Date date = simpledateformat.parse(dateAsString);
            currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputdate = "";
        try {
            outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        url = "https://cargo-warehouse.example/webservices/SKMobilityWS.asmx/" + "UpdatePieceDetails";
        // Double quotes become \' so the JSON array can sit inside the outer JSON string:
        // [{"PieceId":"3",...}] turns into [{\'PieceId\':\'3\',...}]. getJsonOfSelectedPc also
        // sets pieceOnPageCount, which the body reads a few lines below, so it has to run first.
        pieceIdDetails = getJsonOfSelectedPc(awbNoPies).replace("\"", "\\'");
        Params = "{\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\",\n" +
                "\"_FlightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString().trim() + "\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\"" + awbNoPies + "\",\n" +
                "\"_FlightDate\":\"" + outputdate + "\",\n" +
                "\"_Mode\":\"AR\",\n" +
                "\"_OpTime\":\"" + outputdate + "\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"pieceInfoJson\":\"" + pieceIdDetails + "\",\n" +
                "\"_Piecesonpage\":\"" + pieceOnPageCount + "\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_pageName\":\"Arrival\"\n" +
                "}";
        Log.e("Update ", "Params" + maskSecrets(Params));
        insertDataInArrayList();
        dialog.cancel();
    }

    private void insertDataInArrayList() {
        // Brings the scanned list in line with the piece dialog. A piece matches a scanned entry
        // when the entry's check key equals the piece's AWB number plus raw id. If scanned entries
        // exist, a matched piece that is now unticked loses its entry, and an unmatched piece that
        // is now ticked gets a new one. If none exist, each ticked piece gets an entry numbered 1,
        // 2, 3 in order. Ticked rows of the same AWB receive a new validation count along the way.
        try {
            if (mArrayListScannedAWb.size() > 0) {
                String aWbNumber = "";
                for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                    boolean isFlgCondition = false;
                    for (int j = 0; j < mArrayListScannedAWb.size(); j++) {
                        String id = mArrayListScannedAWb.get(j).getCheckValidationForCount();
                        String pieceId = mArrayPieceDaTA.get(i).getMainAWbWithPieceId();
                        if (mArrayListScannedAWb.get(j).getCheckValidationForCount().equalsIgnoreCase(mArrayPieceDaTA.get(i).getMainAWbWithPieceId())) {
                            isFlgCondition = true;
                            break;
                        }
                    }
                    if (isFlgCondition) {
                        if (!mArrayPieceDaTA.get(i).isSelected()) {
                            int pos = -1;
                            for (int j = 0; j < mArrayListScannedAWb.size(); j++) {
                                if (mArrayPieceDaTA.get(i).getMainAWbWithPieceId().equalsIgnoreCase(mArrayListScannedAWb.get(j).getCheckValidationForCount())) {
                                    mArrayPieceDaTA.get(i).setSelected(false);
                                    pos = j;
                                    break;
                                }
                            }
                            if (pos >= 0) {
                                mArrayListScannedAWb.remove(pos);
                            }
                            Log.d("Size", mArrayListScannedAWb.size() + "");
                            // Counts all ticked pieces in the fetched list; with 3 ticked, the
                            // matching ticked rows get validation count 3.
                            int pieceCountAll = 0;
                            String mainAWbNoChecked = "";
                            for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
                                mainAWbNoChecked = mArrayPieceDaTA.get(k).getAwbNo().split("-")[1];
                                if (mArrayPieceDaTA.get(k).isSelected()) {
                                    pieceCountAll++;
                                }
                            }
                            for (int k = 0; k < mArrayListArrive.size(); k++) {
                                if (mArrayListArrive.get(k).isChecked() && mainAWbNoChecked.equalsIgnoreCase(mArrayListArrive.get(k).getAwbNo().split("-")[1])) {
                                    if (mArrayListArrive.get(k).getArrivePcs().equalsIgnoreCase("0")) {
                                        aWbNumber = mArrayListArrive.get(k).getArrivePcs();
                                    }
                                    mArrayListArrive.get(k).setUpdatedPiecesCountValidation(pieceCountAll+"");
                                }
                            }
                        }
                    } else {
                        String mainAWbNoChecked = "";
                        int pieceCountAll = 0;
                        if (mArrayPieceDaTA.get(i).isSelected()) {
                            String awbNo = mArrayPieceDaTA.get(i).getAwbNo();
                            String[] parts = awbNo.split("-");
                            mainAWbNoChecked = parts[1];
                            String otherFltPieceId = null;
                            if (mArrayPieceDaTA.get(i).getPieceID().length() == 1) {
                                otherFltPieceId = "00" + mArrayPieceDaTA.get(i).getPieceID();
                            }
                            if (mArrayPieceDaTA.get(i).getPieceID().length() == 2) {
                                otherFltPieceId = "0" + mArrayPieceDaTA.get(i).getPieceID();
                            }
                            if (mArrayPieceDaTA.get(i).getPieceID().length() == 3) {
                                otherFltPieceId = mArrayPieceDaTA.get(i).getPieceID();
                            }
                            for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
                                if (mArrayPieceDaTA.get(k).isSelected()) {
                                    pieceCountAll++;
                                }
                            }

                            // For a row that already has arrived pieces, the new entry's count is
                            // ticked pieces minus arrived: 5 ticked with 2 arrived gives 3. With
                            // none arrived it is the ticked total.
                            int pieceCount = 0;
                            for (int k = 0; k < mArrayListArrive.size(); k++) {
                                if (mArrayListArrive.get(k).isChecked() && mainAWbNoChecked.equalsIgnoreCase(mArrayListArrive.get(k).getAwbNo().split("-")[1])) {
                                    if (mArrayListArrive.get(k).getArrivePcs().equalsIgnoreCase("0")) {
                                        aWbNumber = mArrayListArrive.get(k).getArrivePcs();
                                    } else {
                                        aWbNumber = mArrayListArrive.get(k).getArrivePcs();
                                        pieceCount = pieceCountAll - Integer.parseInt(aWbNumber);
                                    }
                                    // Rows here take countValidation, the net ticks made since the
                                    // last reset, as their validation count.
                                    mArrayListArrive.get(k).setUpdatedPiecesCountValidation(countValidation+"");
                                }
                            }
                            ScannedData sca = new ScannedData();
                            if (aWbNumber.equalsIgnoreCase("0")) {
                                sca.setCount(pieceCountAll);
                                sca.setUpdatedPiecesCountValidation(pieceCountAll+"");
                            } else {
                                sca.setCount(pieceCount);
                                sca.setUpdatedPiecesCountValidation(pieceCount+"");
                            }
                            sca.setCheckValidationForCount(parts[1] + mArrayPieceDaTA.get(i).getPieceID());
                            sca.setAwbNo(awbNo.replace("-", "").toString().trim() + otherFltPieceId);
                            sca.setScanedAWBPieceId(parts[1] + mArrayPieceDaTA.get(i).getPieceID());
                            sca.setId("" + mArrayPieceDaTA.get(i).getPieceID());
                            sca.setMainAWbNo("" + parts[1]);
                            mArrayListScannedAWb.add(sca);
                        }
                        for (int k = 0; k < mArrayListArrive.size(); k++) {
                            if (mArrayListArrive.get(k).isChecked() && mainAWbNoChecked.equalsIgnoreCase(mArrayListArrive.get(k).getAwbNo().split("-")[1])) {
                                if (mArrayListArrive.get(k).getArrivePcs().equalsIgnoreCase("0")) {
                                    aWbNumber = mArrayListArrive.get(k).getArrivePcs();
                                }
                                mArrayListArrive.get(k).setUpdatedPiecesCountValidation(countValidation+"");
                            }
                        }
                    }

                }
            } else {
                String mainAwbNo = "";
                int pieceCount = 0;
                for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                    if (mArrayPieceDaTA.get(i).isSelected()) {
                        pieceCount++;
                        String awbNo = mArrayPieceDaTA.get(i).getAwbNo();
                        String[] parts = awbNo.split("-");
                        mainAwbNo = parts[1];

                        String otherFltPieceId = null;
                        if (mArrayPieceDaTA.get(i).getPieceID().length() == 1) {
                            otherFltPieceId = "00" + mArrayPieceDaTA.get(i).getPieceID();
                        }
                        if (mArrayPieceDaTA.get(i).getPieceID().length() == 2) {
                            otherFltPieceId = "0" + mArrayPieceDaTA.get(i).getPieceID();
                        }
                        if (mArrayPieceDaTA.get(i).getPieceID().length() == 3) {
                            otherFltPieceId = mArrayPieceDaTA.get(i).getPieceID();
                        }
                        ScannedData sca = new ScannedData();
                        sca.setUpdatedPiecesCountValidation(countValidation+"");
                        sca.setAwbNo(awbNo.replace("-", "").toString().trim() + otherFltPieceId);
                        sca.setScanedAWBPieceId(parts[1] + mArrayPieceDaTA.get(i).getPieceID());
                        sca.setId("" + mArrayPieceDaTA.get(i).getPieceID());
                        sca.setCount(pieceCount);
                        sca.setCheckValidationForCount(parts[1] + mArrayPieceDaTA.get(i).getPieceID());
                        sca.setMainAWbNo("" + parts[1]);
                        mArrayListScannedAWb.add(sca);
                    }
                    for (int k = 0; k < mArrayListArrive.size(); k++) {
                        if (mArrayListArrive.get(k).isChecked() && mainAwbNo.equalsIgnoreCase(mArrayListArrive.get(k).getAwbNo().split("-")[1])) {
                            if (mArrayListArrive.get(k).getArrivePcs().equalsIgnoreCase("0")) {
                                String aWbNumber = mArrayListArrive.get(k).getArrivePcs();
                            }
                            mArrayListArrive.get(k).setUpdatedPiecesCountValidation(pieceCount+"");
                        }
                    }
                }
            }
            // Reset so the next dialog session counts its ticks from zero.
            countValidation = 0;
        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    private String getJsonOfSelectedPc(String awbNoPies1) {
        // Returns a JSON array with one object per ticked piece and sets pieceOnPageCount to that
        // count. With pieces 2 and 5 ticked it gives
        // [{"PieceId":"2","IsActive":"True"},{"PieceId":"5","IsActive":"True"}].
        pieceOnPageCount = 0;
        JSONArray jsonA = new JSONArray();
        try {
            // An AWB without a dash throws before any piece is added, so "[]" comes back.
            String mainAwbNo = awbNoPies1.split("-")[1];
            final int size = mArrayPieceDaTA.size();
            for (int j = 0; j < size; j++) {
                if (mArrayPieceDaTA.get(j).isSelected()) {
                    JSONObject json = new JSONObject();
                    json.put("PieceId", mArrayPieceDaTA.get(j).getPieceID());
                    json.put("IsActive", "True");
                    pieceOnPageCount++;
                    Log.d("Json Object", "Object" + json);
                    jsonA.put(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return jsonA.toString().replace('"', '"');

    }

    private void reindexingTagCheckBox(ArrayList<DynamicView> arrayListDynamicView) {
        // Re-tags each kept dialog line with its position 0..n-1, so the check box listener's
        // index points at the matching piece.
        for (int j = 0; j < arrayListDynamicView.size(); j++) {
            arrayListDynamicView.get(j).getmCheckBox().setTag("" + j);
            arrayListDynamicView.get(j).getmEdtPcs().setTag("" + j);
            arrayListDynamicView.get(j).getmEdtWt().setTag("" + j);
        }
    }

    private void callUpdatePieceDetailsForArrive() {
        // After a successful AWB arrival, sends PieceLevelMultiSelectAWBUpdate with the pieces of
        // every ticked row. The builders return a JSON array of JSON strings. The two
        // replaceCharAt calls drop the quote after "[" and the one before "]", and replacing ","
        // between elements joins them: ["{\"PieceId\":\"1\"}","{\"PieceId\":\"2\"}"] becomes
        // [{\"PieceId\":\"1\"},{\"PieceId\":\"2\"}]. Its escaped quotes keep it a valid string
        // value inside Params.
        String outputdate = "";
        String fnalJson = "";
        // Scanned entries select getJosnPiecesArrive; otherwise every ticked row sends pieces 1 to
        // its received count.
        if (mArrayListScannedAWb.size() > 0) {
            String mArrivePieceNew = getJosnPiecesArrive();
            int position = 1;
            fnalJson = replaceCharAt(mArrivePieceNew, position, "");
            position = fnalJson.length() - 2;
            fnalJson = replaceCharAt(fnalJson, position, "");
        } else {
            String mArrivePieceNew = getJosnPiecesArriveNotScanned();
            int position = 1;
            fnalJson = replaceCharAt(mArrivePieceNew, position, "");
            position = fnalJson.length() - 2;
            fnalJson = replaceCharAt(fnalJson, position, "");
        }
        try {
            outputdate = Utility.getSpiceDate(edtArrive_Date.getText().toString());
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        // The piece count sent as _Piecesonpage is the pieceOnPageCount left by the builder above,
        // so the builder has to run before this body is made.
        url = C_URLWH + "PieceLevelMultiSelectAWBUpdate";
        Params = "{\n" +
                "\"_pageName\":\"Arrival\",\n" +
                "\"_Station\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"_AWBNumberwithPrefix\":\"" + "" + "\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_OpTime\":\"" + outputdate + "\",\n" +
                "\"pieceInfoJson\":\"" + fnalJson.replace("\",\"", ",") + "\",\n" +
                "\"_FlightNo\":\"" + edtArrive_AirlineCode.getText().toString().trim() + edtArrive_FlightNum.getText().toString() + "\",\n" +
                "\"_FlightDate\":\"" + outputdate + "\",\n" +
                "\"_ULDNo\":\"" + "" + "\",\n" +
                "\"_Piecesonpage\":\"" + pieceOnPageCount + "\",\n" +
                "\"_RefNumber\":\"" + "" + "\",\n" +
                "\"_Mode\":\"AR\",\n" +
                "\"_DocType\":\"" + "" + "\",\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                "}";
        Log.d(TAG,"Arrive Flight Pieces Params::"+maskSecrets(Params));
        try {
            //Check if network available or not
            if (CheckNetwork.isNetWorkAvailable(ActivityArrive.this)) {
                new updatePiecesAfterArrive().execute(new String[]{url, Params});
            } else {
                Toast.makeText(ActivityArrive.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getJosnPiecesArrive() {
        // Collects the pieces of ticked rows as JSON strings {PieceId, IsActive, AWBID} and counts
        // them in pieceOnPageCount. A row's scanned entries supply its piece ids. before records
        // the array size on entering the row, so a row that added nothing can fall back to its
        // received count.
        pieceOnPageCount = 0;
        JSONArray jsonA = new JSONArray();
        try {
            for (int i = 0; i < mArrayListArrive.size(); i++) {
                if (mArrayListArrive.get(i).isChecked()) {
                    String mainAwbNo = mArrayListArrive.get(i).getAwbNo().split("-")[1];
                    int before = jsonA.length();

                    if (mArrayListScannedAWb.size() > 0) {
                        for (int j = 0; j < mArrayListScannedAWb.size(); j++) {
                            if (mainAwbNo.equalsIgnoreCase(mArrayListScannedAWb.get(j).getMainAWbNo())) {
                                // When the row lists pieces, a scanned piece of another flight or
                                // one the row already lists is left out.
                                boolean isLeftOut = mArrayListArrive.get(i).getmArrayList().size() > 0
                                        && mArrayListScannedAWb.get(j).isOtherFlightId();
                                for (int k = 0; k < mArrayListArrive.get(i).getmArrayList().size(); k++) {
                                    if (mArrayListArrive.get(i).getmArrayList().get(k).getPieceID().equalsIgnoreCase(mArrayListScannedAWb.get(j).getId())) {
                                        isLeftOut = true;
                                    }
                                }
                                if (!isLeftOut) {
                                    JSONObject json = new JSONObject();
                                    json.put("PieceId", mArrayListScannedAWb.get(j).getId());
                                    json.put("IsActive", "True");
                                    json.put("AWBID", mArrayListArrive.get(i).getPiecesAawbId());
                                    pieceOnPageCount++;
                                    Log.d("Json Object", "Object" + json);
                                    jsonA.put(json.toString());
                                }
                            }
                        }
                    }
                    // A ticked row with no scanned piece of its own sends its pieces 1..received.
                    if (jsonA.length() == before) {
                        putReceivedPieces(jsonA, mArrayListArrive.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonA.toString();
    }

    private void putReceivedPieces(JSONArray jsonA, ArriveData row) throws JSONException {
        // Adds pieces 1 up to the row's received count, each with the row's AWBID: 3 received
        // gives PieceIds 1, 2 and 3 and raises pieceOnPageCount by 3. A blank or non-numeric count
        // throws to the caller, whose catch stops the array at that row.
        int maxCount = Integer.parseInt(row.getmEdtRecPcs().getText().toString().trim());
        for (int j = 0; j < maxCount; j++) {
            JSONObject json = new JSONObject();
            json.put("PieceId", "" + (j + 1));
            json.put("IsActive", "True");
            json.put("AWBID", row.getPiecesAawbId());
            pieceOnPageCount++;
            Log.d("Json Object", "Object" + json);
            jsonA.put(json.toString());
        }
    }

    private String getJosnPiecesArriveNotScanned() {
        // Every ticked row sends pieces 1 to its received count, whatever was scanned.
        pieceOnPageCount = 0;
        JSONArray jsonA = new JSONArray();
        try {
            for (int i = 0; i < mArrayListArrive.size(); i++) {
                if (mArrayListArrive.get(i).isChecked()) {
                    mArrayListArrive.get(i).getAwbNo().split("-");
                    putReceivedPieces(jsonA, mArrayListArrive.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonA.toString();
    }

    private String getJosnPiecesArrivedManual() {
        // For each ticked row, and only while any scanned entry exists, adds every piece in
        // mArrayPieceDaTA, ticked or not, under that row's AWBID.
        pieceOnPageCount = 0;
        JSONArray jsonA = new JSONArray();
        try {
            for (int i = 0; i < mArrayListArrive.size(); i++) {
                if (mArrayListArrive.get(i).isChecked()) {
                    String mainAwbNo = mArrayListArrive.get(i).getAwbNo().split("-")[1];
                    if (mArrayListScannedAWb.size() > 0) {
                        for (int j = 0; j < mArrayPieceDaTA.size(); j++) {
                            JSONObject json = new JSONObject();
                            json.put("PieceId", mArrayPieceDaTA.get(j).getPieceID());
                            json.put("IsActive", "True");
                            json.put("AWBID", mArrayListArrive.get(i).getPiecesAawbId());
                            pieceOnPageCount++;
                            Log.d("Json Object", "Object" + json);
                            jsonA.put(json.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray Arrive", "JsonArray Arrive" + "");
        return jsonA.toString();
    }

    public static String replaceCharAt(String s, int pos, String c) {
        // Replaces the single character at pos with c, or removes it when c is empty: ("abc", 1,
        // "") gives "ac". pos must lie in 0..length-1, or substring throws.
        return s.substring(0, pos) + c + s.substring(pos + 1);
    }

    /**
     * Sends the post-arrival piece update. When "d" is not empty, it reloads the flight so the
     * table shows the new counts.
     */
    private class updatePiecesAfterArrive extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Retrieve our data from server
            return new OkHTTPHandler().getJSONResponse(url, Params);

        }

        @Override
        protected void onPreExecute() {
            // Start our progress dialog before execution of the code above
            super.onPreExecute();
            Progress = ProgressDialog.show(ActivityArrive.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityArrive.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(String content) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (content != null) {
                try {
                    Progress.dismiss();
                    JSONObject jsonObject = new JSONObject(content);
                    strValue = jsonObject.getString("d");
                    if (strValue.equals("") || strValue.equals(null)) {
                        return;
                    }
                    imageSearchMethod();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
