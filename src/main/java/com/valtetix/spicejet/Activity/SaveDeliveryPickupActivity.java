/*
 * Lets a field user confirm the pieces and weight of one air waybill at a door pickup or door
 * delivery, then hands everything to InvoiceActivity. onCreate reads the waybill, mode and session
 * values from the starting intent, loads the waybill's details and flight through RetrieveDataAWB,
 * and sets up the document checkboxes and, for delivery, the cash or cheque section. Pieces are
 * picked either by hardware barcode scans, which reach mListPieceScanned through mScanReceiver and
 * evaluatePieceLevelLogic, or in a checklist dialog built from the GetPieceDetails response kept
 * in mArrayPieceDaTA. Save runs the field checks, then openConfirmationDialog and
 * openInvoiceScreen. The static url and Params must be set before a task runs, since each
 * doInBackground reads them, and an idle timer sends the user to LoginActivity after 15 minutes.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.CloneObjMotherBagPiece;
import com.valtetix.spicejet.model.PieceData;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.CheckInternet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnClickListener for the piece-level button alone; the other buttons and images get
 * their own anonymous listeners in onCreate, so onClick dispatches on the view id.
 */
public class SaveDeliveryPickupActivity extends Activity implements OnClickListener {
    private static final String TAG = "SaveDeliveryPickupActivity";
    private TextView txtOrgdest, txtCommodity, txtProduct, txtPcs_wt_chwt, txtDims, txtAgent, txtConsignee, lblshpconName;
    private TextView txtShipper, txtSHC, txtSaveAWB, txtInvoiceAmount;
    private String strShipperInvoiceNo = "", strConsigneeInvoiceNo = "";
    boolean bCallingFromTracking = false;
    private String strIntent_pickOrdel = "";
    String strErrorDesc = "", strErrorCode = "";
    boolean bFlagGuestUser = false;
    AlertDialogManager alert = new AlertDialogManager();
    String strIntentAwbPrefix = "", strIntentAwbNo = "";
    String strWarehouseName = "", strWarehouseStation = "";
    String strIntentPieces = "", strIntentWeight = "";
    String strInOut = "", strInvoiceCopy = "";
    /**
     * Payment choice for a delivery: the radio listeners set it to "Cash" or "Cheque", and it
     * travels to InvoiceActivity as delivery_radioCC. If neither radio is ever checked, as when
     * the cash/cheque section stays hidden, the initial "__" is what gets sent.
     */
    String strRadioCC = "__", strRadioCheck = "";
    private ImageView imgMenu, imgBack, imgHAHeaderLogo;
    private CheckBox checkbox_pickup_customerInvoiceCopy, checkbox_pickup_permitifappplicable, checkbox_pickup_declaration,
            checkbox_pickup_axb, checkbox_delivery_customerInvoiceCopy, checkbox_delivery_awbcopy, checkbox_delivery_endorsedCopy;
    private EditText et_shipper_invc_copy, et_consignee_invc_copy;
    private RadioButton radioButtonCash, radioButtonCheck;
    private EditText et_shipper_permitifappplicable, et_shipper_endorsedCopy_Permitifapplicable;
    private EditText et_delivery_bankname, et_delivery_checkno, et_delivery_checkdate;
    private LinearLayout llt_check_cash, llt_bankdetails, llt_consignee_delivery, llt_shipper_pickup;
    private Button btnSave, btnCancel;
    private EditText edt_shpConsName;
    private EditText edt_Pcs, edt_GsWt;
    String strIntentInvoiceNumber = "", strIntent_delivery_BankName = "", strIntent_delivery_ChequeNo = "",
            strIntent_delivery_CheckDate = "", strIntent_delivery_invoicetype = "";
    public int count = 1;
    public String current = null;
    /**
     * Row holders for the piece dialog. Rows are added here only the first time the dialog is
     * built, reindexingTagCheckBox renumbers their tags on later openings, and getPieceDetails
     * clears the list when a fresh piece list arrives from the server.
     */
    public ArrayList<DynamicView> mArrayListDynamicView;
    private TextView lblInvoiceAmount;
    private String FlightNo, FlightDate;
    String uName = "", uLocation = "", strToken = "", strEmpid = "", strMessage = "";
    public static String tempDir;
    /**
     * Today's date as yyyy/MM/dd, set in onCreate and sent to InvoiceActivity as PDate. The
     * dd/MM/yyyy string built later in onCreate is a local variable of the same name and leaves
     * this field untouched.
     */
    String currentDateTimeString = "";
    /**
     * Pieces added by barcode scans. Each entry keeps the full 14-character code, the 8-digit AWB
     * number, the piece id without leading zeros and a running piece count. saveSelectedData
     * removes entries whose piece was unticked in the dialog.
     */
    public ArrayList<PieceData> mListPieceScanned;
    private EditText mEdtAwbNo;
    private Button mBtnPieceLevel;
    private ArrayList<Boolean> mListChecked;
    /**
     * Route id, start date and trip flag arrive in the starting intent and are passed unchanged to
     * InvoiceActivity on every navigation path.
     */
    private String mRouteId, mStartDate, mTripFlag;
    View mView;
    File mypath;
    private Bitmap mBitmap;
    LinearLayout mContent;
    ImageView img_calender_delivery;
    /**
     * Date picker state for the cheque date. It keeps whatever day the user picked, even when
     * updateLabel shows today instead, so the picker reopens on the last picked day.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener selecteddate;
    /**
     * Cheque date as MM/dd/yyyy, the form sent as intentchequedate, while the text box shows
     * dd/MM/yyyy. onCreate seeds it with today, so a cheque sent without opening the picker
     * carries today's date.
     */
    String str_u_date;
    String str_s = "";
    /**
     * Filled from the intent for delivery only; for pickup both stay empty. A pay mode of "CC"
     * makes the cash/cheque section visible, and the amount is shown unless it reads exactly "0"
     * or "0.0".
     */
    String str_octroypaymode = "", str_invoiceamout = "";
    /**
     * Document flags sent to InvoiceActivity, each "Y" or "N", except that a ticked
     * customer-invoice-copy box replaces "N" with the typed invoice number. Save recomputes all
     * seven on each press, whatever the mode.
     */
    String str_pickup_customerInvoiceCopy = "N", str_pickup_permitifappplicable = "N", str_pickup_declaration = "N",
            str_pickup_axb = "N";
    String str_delivery_customerInvoiceCopy = "N", str_delivery_awbcopy = "N", str_delivery_endorsedCopy = "N";
    /**
     * One progress dialog shared by the three AsyncTasks: each onPreExecute replaces it with a new
     * one, and each onPostExecute dismisses whichever is current.
     */
    ProgressDialog Progress;
    private String strValue, uniqueId;
    private String AWBPrefix, AWBNumber;
    /**
     * Holds the uppercase hex of the JPEG bytes produced by takeScreenshot, two characters per
     * byte.
     */
    private StringBuilder screenshotHex;
    /**
     * Last JSON returned by JSONParse in RetrieveDataAWB or RetrieveSaveData; onPostExecute works
     * on the value passed in rather than this field.
     */
    private JSONObject json;
    /**
     * Static endpoint and request body shared by every task of this class and by any other
     * instance of the activity. Callers set both immediately before execute, because
     * doInBackground reads these fields instead of its arguments.
     */
    private static String url;
    private static String Params;
    /**
     * Base address of the door-delivery web service; onCreate appends the method name DDGetAWBInfo
     * to form url.
     */
    String C_URL = "https://cargo-portal.example/webservices/SKMobilityDTDWS.asmx/";
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * Broadcast action registered for scan results when the scanner reports no action name of its
     * own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private boolean isDataReceived = false;
    /**
     * Idle limit in milliseconds: 15 * 60000 = 900000, that is, 15 minutes.
     */
    public static final long DISCONNECT_TIMEOUT = 15 * 60000;
    /**
     * Piece list from GetPieceDetails, one entry per piece, where isSelected marks the pieces
     * chosen in the dialog. An empty list means the dialog has never been loaded, and
     * getJsonOfSelectedPc then falls back to mListPieceScanned.
     */
    private ArrayList<PieceData> mArrayPieceDaTA;
    /**
     * Snapshot of the piece ticks taken each time the dialog opens. Cancel restores from it, and
     * onClick builds the next dialog from it after a cancel.
     */
    private ArrayList<CloneObjMotherBagPiece> mListClone;
    /**
     * Number of pieces written by the last getJsonOfSelectedPc call. It is sent as PIECE_COUNT, so
     * it is only correct after that call has run.
     */
    private int pieceOnPageCount;
    private Vibrator mVibrator;
    private Dialog dialog;
    private ScanManager mScanManager;
    private SoundPool soundpool = null;
    private int soundid;
    private String barcodeStr;
    private boolean isScaning = false;
    /**
     * False until the piece dialog has been built once. It decides whether new rows are registered
     * in mArrayListDynamicView or the existing rows are reindexed.
     */
    private boolean isDialogOpenFlg;
    /**
     * Count of ticked rows. It is reset and recounted while the dialog is built, then moved up or
     * down by each checkbox toggle.
     */
    private int globalInc;
    private int countValidation;
    private Dialog dialogConfirmation;
    /**
     * Set by closeDialog and cleared by the dialog's accept button. While set, the next press of
     * the piece button opens the dialog on a copy rebuilt from mListClone.
     */
    private boolean isDialogCancelled;
    /**
     * When set, back navigates to DeliveryActivity with the session extras; otherwise back just
     * stops the scanner and finishes.
     */
    private boolean isScanButtonPressed;
    /**
     * Handler bound to the main thread's looper, because the field initializer runs while the
     * activity is constructed. It exists only to post and remove disconnectCallback, so
     * handleMessage has nothing to do.
     */
    private Handler disconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Warning text from openConfirmationDialog about pieces or weight that differ from the
     * booking. It is empty when both match and is passed to InvoiceActivity as ERROR_PICES.
     */
    private String validatePieceCountError = "";

    /**
     * Runs when the idle timer expires: it opens LoginActivity with CLEAR_TOP, which removes
     * activities stacked above an existing login screen, and finishes this one.
     */
    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(SaveDeliveryPickupActivity.this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    };

    /**
     * Removing before posting keeps at most one pending callback, so each call pushes expiry a
     * full 900000 ms past the latest interaction instead of stacking several timers.
     */
    public void resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    /**
     * Called from onStop so that a screen the user has left cannot jump to login in the
     * background.
     */
    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    /**
     * The framework calls this for touch, key and trackball events delivered to the activity, so
     * any use of the screen restarts the idle timer.
     */
    @Override
    public void onUserInteraction() {
        resetDisconnectTimer();
    }

    /**
     * Sets up the hardware scanner only when Utility reports the device model as a scanner device.
     * initScan must run first, since it creates mScanManager, which is queried for the broadcast
     * action name. Any failure is caught and printed, which leaves scanning off but the screen
     * working.
     */
    private void initializaScanner() {
        try {
            if (Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo)) {
                initScan();
                IntentFilter filter = new IntentFilter();
                // Scanner properties: intent action name and data string tag
                int[] idbuf = new int[]{200000, 200002};
                String[] value_buf = mScanManager.getParameterString(idbuf);
                // Uses the action name configured on the scanner when it returns a non-empty one,
                // and falls back to SCAN_ACTION otherwise, so the receiver listens for whatever
                // broadcast the device sends.
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction(SCAN_ACTION);
                }
                // Registered only on scanner devices; onDestroy unregisters it under the matching
                // condition that mScanManager is non-null.
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which runs a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        /* function for Intialize Scanner and listner */
        initializaScanner();

        setContentView(R.layout.activity_save_delivery_pickup);

        llt_check_cash = (LinearLayout) findViewById(R.id.lltcc);
        llt_consignee_delivery = (LinearLayout) findViewById(R.id.llt_consignee_delivery);
        llt_shipper_pickup = (LinearLayout) findViewById(R.id.llt_shipper_pickup);
        llt_bankdetails = (LinearLayout) findViewById(R.id.llt_bankdetails);

        txtOrgdest = (TextView) findViewById(R.id.txtAWBOrgDest);
        txtCommodity = (TextView) findViewById(R.id.txtAWBCommodity);
        txtProduct = (TextView) findViewById(R.id.txtAWBProduct);
        txtPcs_wt_chwt = (TextView) findViewById(R.id.txtAWBpcsWtChWt);
        txtDims = (TextView) findViewById(R.id.txtAWBdims);
        txtAgent = (TextView) findViewById(R.id.txtAWBAgent);
        txtConsignee = (TextView) findViewById(R.id.txtAWBConsignee);
        txtShipper = (TextView) findViewById(R.id.txtAWBShipper);
        txtSHC = (TextView) findViewById(R.id.txtAWBSHC);
        txtSaveAWB = (TextView) findViewById(R.id.txtSaveAWB);

        txtInvoiceAmount = (TextView) findViewById(R.id.txtInvoiceAmount);
        lblshpconName = (TextView) findViewById(R.id.lblshpconName);

        btnSave = (Button) findViewById(R.id.btnSaveSave);
        btnCancel = (Button) findViewById(R.id.buttonSaveCancel);

        edt_shpConsName = (EditText) findViewById(R.id.edt_shpconName);

        edt_Pcs = (EditText) findViewById(R.id.edt_Pcs);
        edt_GsWt = (EditText) findViewById(R.id.edt_GsWt);
        et_shipper_invc_copy = (EditText) findViewById(R.id.et_shipper_customerInvoiceCopy);
        et_consignee_invc_copy = (EditText) findViewById(R.id.et_Consignee_customerInvoiceCopy);

        radioButtonCash = (RadioButton) findViewById(R.id.radioBtnCash);
        radioButtonCheck = (RadioButton) findViewById(R.id.radioBtnCheck);

        et_shipper_permitifappplicable = (EditText) findViewById(R.id.et_shipper_permitifappplicable);
        et_shipper_endorsedCopy_Permitifapplicable = (EditText) findViewById(R.id.et_shipper_endorsedCopy_Permitifapplicable);

        et_delivery_bankname = (EditText) findViewById(R.id.et_bankname);
        et_delivery_checkno = (EditText) findViewById(R.id.et_checkno);
        et_delivery_checkdate = (EditText) findViewById(R.id.et_checkDate);

        img_calender_delivery = (ImageView) findViewById(R.id.img_calender_delivery);

        lblInvoiceAmount = (TextView) findViewById(R.id.lblInvoiceAmout);

        mEdtAwbNo = (EditText) findViewById(R.id.edtScannedAwbNo);
        mBtnPieceLevel = (Button) findViewById(R.id.btnPieceLevel);
        mBtnPieceLevel.setOnClickListener(this);
        mListPieceScanned = new ArrayList<>();
        mArrayListDynamicView = new ArrayList<>();
        // Touching the scanned-code box clears it before the touch is handled; returning false
        // lets the normal focus and cursor behaviour go on.
        mEdtAwbNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mEdtAwbNo.setText("");
                return false;
            }
        });

        mEdtAwbNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not necessary, leave empty
            }
        });

        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        mArrayListDynamicView = new ArrayList<>();
        mArrayPieceDaTA = new ArrayList<>();
        mListChecked = new ArrayList<Boolean>();

        // Back arrow in the header: stops the scanner and closes this screen without saving.
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScanner();
                finish();
            }
        });
        try {
            checkbox_pickup_customerInvoiceCopy = (CheckBox) findViewById(R.id.checkbox_shipper_customerInvoiceCopy);
            checkbox_pickup_permitifappplicable = (CheckBox) findViewById(R.id.checkbox_shipper_permitifappplicable);
            checkbox_pickup_declaration = (CheckBox) findViewById(R.id.checkbox_shipper_declaration);
            checkbox_pickup_axb = (CheckBox) findViewById(R.id.checkbox_shipper_axb);
            checkbox_delivery_customerInvoiceCopy = (CheckBox) findViewById(R.id.checkbox_consignee_customerInvoiceCopy);
            checkbox_delivery_awbcopy = (CheckBox) findViewById(R.id.checkbox_consignee_awbcopy);
            checkbox_delivery_endorsedCopy = (CheckBox) findViewById(R.id.checkbox_consignee_endorsedCopy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Allows every disk and network operation on the main thread by dropping the thread-policy
        // checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The application object holds the session shared across screens: login name, station,
        // token and AWB prefix.
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        strWarehouseName = globalVariable.getLoginName();
        strWarehouseStation = globalVariable.getDefaultOrigin();
        globalVariable.getWebServiceUrl();
        globalVariable.getAwbPrefix();
        globalVariable.getFontFilePath();
        globalVariable.getDefaultOrigin();
        globalVariable.getLoginName();
        String sessionID = globalVariable.getSessionID();
        globalVariable.getGuestLogin();
        // Resets the excess pieces/weight flag for this waybill; openInvoiceScreen sets it to
        // "yes" when pickup pieces or weight fall below the booked values.
        globalVariable.setGlobal_excess_pcswt("no");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        currentDateTimeString = sdf.format(new Date());

        // The caller must supply "pickordel", "pieces" and "weight": they are dereferenced below
        // without null checks. "pickordel" is expected to be "pickup" or "delivery".
        Intent intent = getIntent();
        strIntentAwbNo = intent.getStringExtra("AwbNo");
        strIntentAwbPrefix = intent.getStringExtra("AwbPrefix");
        strIntent_pickOrdel = intent.getStringExtra("pickordel");
        uName = intent.getStringExtra("intentname");
        uLocation = intent.getStringExtra("intentstation");
        strToken = intent.getStringExtra("intenttoken");
        strEmpid = intent.getStringExtra("intentempid");
        strMessage = intent.getStringExtra("intentmessage");
        strIntentWeight = intent.getStringExtra("weight");
        strIntentPieces = intent.getStringExtra("pieces");
        strInOut = intent.getStringExtra("intentInOut");
        str_s = intent.getStringExtra("start_and_trip");
        mRouteId = intent.getStringExtra("ROUTE_ID");
        mStartDate = intent.getStringExtra("DATE");
        mTripFlag = intent.getStringExtra("TRIP_FLAG");

        // Delivery alone reads the pay mode and the amount to collect; for pickup both fields keep
        // their empty defaults.
        if (strIntent_pickOrdel.equals("delivery")) {
            str_octroypaymode = intent.getStringExtra("intentoctroypaymode");
            str_invoiceamout = intent.getStringExtra("intentcc");
            if (strIntent_delivery_invoicetype.equals("ToPay")) {
                lblInvoiceAmount.setText("ToPay Invoice Amount : ");
            } else if (strIntent_delivery_invoicetype.equals("Octroi")) {
                lblInvoiceAmount.setText("Octroi Invoice Amount : ");
            }
        }

        // Today's date for the cheque date field
        myCalendar = Calendar.getInstance();

        // Local string that fills the cheque date box with today in dd/MM/yyyy; it shadows the
        // field of the same name, which keeps its yyyy/MM/dd value.
        String currentDateTimeString = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Seeds the MM/dd/yyyy cheque date sent to InvoiceActivity, so it and the box both show
        // today until a date is picked.
        str_u_date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        et_delivery_checkdate.setText(currentDateTimeString);

        // Copies the picked year, month and day into myCalendar, which keeps its earlier time of
        // day, then refreshes the box and str_u_date.
        selecteddate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

            // Shows the cheque date as dd/MM/yyyy and stores it as MM/dd/yyyy. A day before now
            // falls back to today. Because myCalendar keeps the time of day from when the screen
            // opened, picking today also counts as earlier and yields today, which is the same
            // result.
            private void updateLabel() {
                String myFormat = "dd/MM/yyyy";
                String myFormat1 = "MM/dd/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1,
                        Locale.US);
                et_delivery_checkdate.setText("");

                // Dates in the past fall back to today
                if (myCalendar.before(Calendar.getInstance())) {
                    str_u_date = sdf1.format(Calendar.getInstance().getTime());
                    et_delivery_checkdate.setText(sdf.format(Calendar.getInstance().getTime()));
                } else {
                    str_u_date = sdf1.format(myCalendar.getTime());
                    et_delivery_checkdate.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };
        // Opens the picker on the date held in myCalendar, which is the last picked day even when
        // the box fell back to today.
        img_calender_delivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SaveDeliveryPickupActivity.this,
                        selecteddate, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Re-arms the menu screen's scanner and returns to ShipperMenuActivity with the user's
        // role. CLEAR_TOP removes activities above an existing menu instance, including this one.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShipperMenuActivity.reInitiateScanner();
                Intent i = new Intent(getBaseContext(), ShipperMenuActivity.class);
                i.putExtra("RoleName", globalVariable.getRoleName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        // The invoice-number and permit boxes start disabled and dimmed; the matching checkbox
        // listeners below enable them.
        et_shipper_invc_copy.setEnabled(false);
        et_consignee_invc_copy.setEnabled(false);
        et_shipper_invc_copy.setAlpha((float) 0.50);
        et_consignee_invc_copy.setAlpha((float) 0.50);
        et_shipper_permitifappplicable.setEnabled(false);
        et_shipper_endorsedCopy_Permitifapplicable.setEnabled(false);
        et_shipper_permitifappplicable.setAlpha((float) 0.50);
        et_shipper_endorsedCopy_Permitifapplicable.setAlpha((float) 0.50);
        // Shipper or consignee name is display only; RetrieveDataAWB fills it from the waybill
        // details.
        edt_shpConsName.setEnabled(false);
        edt_shpConsName.setFocusable(false);
        edt_shpConsName.setClickable(false);

        // Pickup shows only the shipper documents and delivery only the consignee documents. Bank
        // details start hidden in both modes and appear when the Cheque radio is checked.
        if (strIntent_pickOrdel.equals("pickup")) {
            llt_consignee_delivery.setVisibility(View.GONE);
            llt_bankdetails.setVisibility(View.GONE);
        } else if (strIntent_pickOrdel.equals("delivery")) {
            llt_bankdetails.setVisibility(View.GONE);
            llt_shipper_pickup.setVisibility(View.GONE);
        }
        // The cash/cheque section appears when the pay mode is "CC". Amounts are compared as text,
        // so "0" and "0.0" hide the section, while "1250" is shown in the amount field and "0.00"
        // would still count as an amount to collect.
        if (str_octroypaymode.equals("CC") || strIntent_delivery_invoicetype.equals("ToPay")) {
            llt_check_cash.setVisibility(View.VISIBLE);
            if (str_invoiceamout != null) {
                if (str_invoiceamout.equals("0.0") || str_invoiceamout.equals("0")) {
                    llt_check_cash.setVisibility(View.GONE);
                } else {
                    txtInvoiceAmount.setText(str_invoiceamout);
                }
            }
        }
        // Hides the section in every other case, which covers pickup, where the pay mode stays
        // empty.
        if (!str_octroypaymode.equals("CC") && !strIntent_delivery_invoicetype.equals("ToPay")) {
            llt_check_cash.setVisibility(View.GONE);
        }

        // Header shows the waybill as prefix-number, for example "123-12345678".
        txtSaveAWB.setText(strIntentAwbPrefix + "-" + strIntentAwbNo);

        // Prefills pieces with the booked count; openConfirmationDialog and openInvoiceScreen
        // later compare the edited value against this same booked count.
        if (!strIntentPieces.isEmpty() || !strIntentPieces.equals(null)) {
            edt_Pcs.setText(strIntentPieces);
        }

        // Prefills gross weight with the booked weight, the baseline for the weight comparisons
        // made on save.
        if (!strIntentWeight.isEmpty() || !strIntentWeight.equals(null)) {
            edt_GsWt.setText(strIntentWeight);
        }

        // Request for the waybill details. It is stored in the static url and Params, which
        // RetrieveDataAWB's doInBackground reads, so both must be set before execute.
        url = C_URL + "DDGetAWBInfo";
        Params = "{\"loginName\":\"" + uName + "\",\"sessionId\":\"" + sessionID + "\",\"awbPrefix\":\"" + strIntentAwbPrefix
                + "\",\"awbNumber\":\"" + strIntentAwbNo + "\",\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";

        // Without a connection no details load, so FlightNo and FlightDate stay null. A later
        // press of the piece button then fails in PieceDetailsLogic, and onClick shows "Flight
        // details not available".
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please connect with working internet connection", Toast.LENGTH_LONG).show();

        } else {
            RetrieveDataAWB runner = new RetrieveDataAWB();
            runner.execute();
        }
        // Ticking enables the shipper invoice-number box. Unticking clears and disables it, so a
        // box that is not ticked never keeps a stale invoice number.
        checkbox_pickup_customerInvoiceCopy.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_shipper_invc_copy.setEnabled(true);
                    et_shipper_invc_copy.setAlpha(100);
                } else {
                    et_shipper_invc_copy.setText("");
                    et_shipper_invc_copy.setAlpha((float) 0.20);
                    et_shipper_invc_copy.setEnabled(false);
                }
            }
        });
        // Same pattern for the consignee invoice-number box in the delivery section.
        checkbox_delivery_customerInvoiceCopy.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_consignee_invc_copy.setEnabled(true);
                    et_consignee_invc_copy.setAlpha(100);
                } else {
                    et_consignee_invc_copy.setText("");
                    et_consignee_invc_copy.setAlpha((float) 0.20);
                    et_consignee_invc_copy.setEnabled(false);
                }
            }
        });
        // Ticking the permit checkbox enables its text box; unticking clears, dims and disables
        // it.
        checkbox_pickup_permitifappplicable.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_shipper_permitifappplicable.setEnabled(true);
                    et_shipper_permitifappplicable.setAlpha(100);
                } else {
                    et_shipper_permitifappplicable.setText("");
                    et_shipper_permitifappplicable.setAlpha((float) 0.20);
                    et_shipper_permitifappplicable.setEnabled(false);
                }
            }
        });
        // The consignee endorsed-copy checkbox drives the shipper endorsed-copy text box: ticking
        // enables it, and unticking clears and disables it.
        checkbox_delivery_endorsedCopy.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_shipper_endorsedCopy_Permitifapplicable.setEnabled(true);
                    et_shipper_endorsedCopy_Permitifapplicable.setAlpha(100);
                } else {
                    et_shipper_endorsedCopy_Permitifapplicable.setText("");
                    et_shipper_endorsedCopy_Permitifapplicable.setAlpha((float) 0.20);
                    et_shipper_endorsedCopy_Permitifapplicable.setEnabled(false);
                }
            }
        });
        // Choosing cash hides the bank block and clears the bank name and cheque number, so
        // openInvoiceScreen sends empty bank fields; the cheque date is left as it was.
        radioButtonCash.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strRadioCC = "Cash";
                    llt_bankdetails.setVisibility(View.GONE);
                    et_delivery_bankname.setText("");
                    et_delivery_checkno.setText("");
                }
            }
        });
        // Choosing cheque shows the bank block, and openInvoiceScreen then requires both the bank
        // name and the cheque number because the block is visible.
        radioButtonCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strRadioCC = "Cheque";
                    llt_bankdetails.setVisibility(View.VISIBLE);
                }
            }
        });
        // Cancel leaves without saving, after stopping the scanner.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScanner();
                finish();
            }
        });
        // Save needs a weight first. A ticked customer-invoice box needs a number, which replaces
        // the "N" flag, so ticking it with "INV12" sends "INV12". Both sections' boxes are read in
        // either mode. The invoice copy comes from the section matching the mode, and
        // openConfirmationDialog takes over from there.
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtWeight = edt_GsWt.getText().toString();
                if (!edtWeight.isEmpty() && edtWeight != null) {
                    if (checkbox_pickup_customerInvoiceCopy.isChecked()) {
                        if (et_shipper_invc_copy.getText().toString() == null || et_shipper_invc_copy.getText().toString().isEmpty()) {
                            alert.showAlertDialog(SaveDeliveryPickupActivity.this, "Alert", "Please enter valid Invoice no.");
                            return;
                        } else {
                            str_pickup_customerInvoiceCopy = et_shipper_invc_copy.getText().toString();
                        }
                    } else {
                        str_pickup_customerInvoiceCopy = "N";
                    }
                    if (checkbox_pickup_permitifappplicable.isChecked()) {
                        str_pickup_permitifappplicable = "Y";
                    } else {
                        str_pickup_permitifappplicable = "N";
                    }
                    if (checkbox_pickup_declaration.isChecked()) {
                        str_pickup_declaration = "Y";
                    } else {
                        str_pickup_declaration = "N";
                    }
                    if (checkbox_pickup_axb.isChecked()) {
                        str_pickup_axb = "Y";
                    } else {
                        str_pickup_axb = "N";
                    }
                    if (checkbox_delivery_customerInvoiceCopy.isChecked()) {
                        if (et_consignee_invc_copy.getText().toString() == null || et_consignee_invc_copy.getText().toString().isEmpty()) {
                            alert.showAlertDialog(SaveDeliveryPickupActivity.this, "Alert", "Please enter valid Invoice no.");
                            return;
                        } else {
                            str_delivery_customerInvoiceCopy = et_consignee_invc_copy.getText().toString();
                        }
                    } else {
                        str_delivery_customerInvoiceCopy = "N";
                    }
                    if (checkbox_delivery_awbcopy.isChecked()) {
                        str_delivery_awbcopy = "Y";
                    } else {
                        str_delivery_awbcopy = "N";
                    }
                    if (checkbox_delivery_endorsedCopy.isChecked()) {
                        str_delivery_endorsedCopy = "Y";
                    } else {
                        str_delivery_endorsedCopy = "N";
                    }
                    if (strIntent_pickOrdel.equals("pickup")) {
                        strInvoiceCopy = et_shipper_invc_copy.getText().toString();
                    }
                    if (strIntent_pickOrdel.equals("delivery")) {
                        strInvoiceCopy = et_consignee_invc_copy.getText().toString();
                    }
                    openConfirmationDialog();
                } else {
                    Toast.makeText(SaveDeliveryPickupActivity.this, "Please enter weight", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the warning text for openInvoiceScreen and then calls it; no dialog is shown here.
     * The pieces box, the weight box and the booked values must all parse as numbers, and a parse
     * failure is not caught in this method.
     */
    private void openConfirmationDialog() {
        if (edt_Pcs.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter pcs", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pickup path. The pickup and delivery branches below run the same checks; the mode only
        // selects which one runs.
        if (strIntent_pickOrdel.equals("pickup")) {
            int enterlPcsCount = Integer.parseInt(strIntentPieces);
            int enteredPcs = Integer.parseInt(edt_Pcs.getText().toString());
            double enterdGsWt = Double.parseDouble((strIntentWeight));
            double enterdWt = Double.parseDouble(edt_GsWt.getText().toString());

            // Ticked pieces in the dialog list, and the number of scanned pieces, each set a floor
            // for the typed piece count.
            int countSelected_mArrayPieceDaTA = getToalCheckedCount(mArrayPieceDaTA);
            int countSelected_mListPieceScanned = getToalCheckedCountScanList(mListPieceScanned);
            // Typing fewer pieces than are ticked or scanned stops the save: 3 typed against 4
            // scanned shows "count mismatched".
            if (enteredPcs < countSelected_mArrayPieceDaTA) {
                Toast.makeText(this, "count mismatched please select piece id again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (enteredPcs < countSelected_mListPieceScanned) {
                Toast.makeText(this, "count mismatched please select piece id again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Pieces and weight are each compared with the booking. Only equal pieces together
            // with an equal weight text give an empty warning. With 10 pieces and 250 booked,
            // 8/250 reports pieces, 10/240 reports weight, and 12/260 reports both.
            if (enteredPcs < enterlPcsCount) {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (enterdWt == enterdGsWt) {
                    validatePieceCountError = "Entered pieces not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            } else if (enteredPcs == enterlPcsCount) {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (String.valueOf(enterdWt).equals(String.valueOf(enterdGsWt))) {
                    validatePieceCountError = "";
                } else {
                    validatePieceCountError = "Entered weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            } else {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (enterdWt == enterdGsWt) {
                    validatePieceCountError = "Entered pieces not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            }
        } else {
            // Delivery path, with the same floors and the same warning matrix as pickup.
            int enterlPcsCount = Integer.parseInt(strIntentPieces);
            int enteredPcs = Integer.parseInt(edt_Pcs.getText().toString());
            double enterdGsWt = Double.parseDouble(strIntentWeight);
            double enterdWt = Double.parseDouble(edt_GsWt.getText().toString());

            int countSelected_mArrayPieceDaTA = getToalCheckedCount(mArrayPieceDaTA);
            int countSelected_mListPieceScanned = getToalCheckedCountScanList(mListPieceScanned);
            if (enteredPcs < countSelected_mArrayPieceDaTA) {
                Toast.makeText(this, "count mismatched please select piece id again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (enteredPcs < countSelected_mListPieceScanned) {
                Toast.makeText(this, "count mismatched please select piece id again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (enteredPcs < enterlPcsCount) {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (enterdWt == enterdGsWt) {
                    validatePieceCountError = "Entered pieces not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            } else if (enteredPcs == enterlPcsCount) {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (String.valueOf(enterdWt).equals(String.valueOf(enterdGsWt))) {
                    validatePieceCountError = "";
                } else {
                    validatePieceCountError = "Entered weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            } else {
                if (enterdWt < enterdGsWt) {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else if (enterdWt == enterdGsWt) {
                    validatePieceCountError = "Entered pieces not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                } else {
                    validatePieceCountError = "Entered pieces and weight not matched current pieces : " + enteredPcs + "P/ " + edt_GsWt.getText().toString() + "K" +
                            " \nDo you want to continue ?";
                }
            }
        }
        // Invoked once the warning text is set, whatever its content; openInvoiceScreen applies
        // the stricter pickup limits itself.
        openInvoiceScreen();
    }

    /**
     * Confirmation dialog whose wording depends on whether fewer pieces than booked were typed.
     * Yes calls openInvoiceScreen and leaves the dialog showing; No dismisses it.
     */
    private void openPickupConfirmationDialog() {
        dialogConfirmation = new Dialog(SaveDeliveryPickupActivity.this);
        dialogConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirmation.setCancelable(false);
        dialogConfirmation.setContentView(R.layout.custom_dialog);

        Button mBtnYes = (Button) dialogConfirmation.findViewById(R.id.btn_yes);
        Button mBtnNo = (Button) dialogConfirmation.findViewById(R.id.btn_no);
        TextView mTxtTitle = (TextView) dialogConfirmation.findViewById(R.id.txtInfoDetails);

        int mStrPcs = Integer.parseInt(strIntentPieces);
        int mEtPcs = Integer.parseInt(edt_Pcs.getText().toString());

        if (mEtPcs < mStrPcs) {
            mTxtTitle.setText("Entered pieces not matched with total pieces . \n Are you sure you want to save and continue ?");
        } else {
            mTxtTitle.setText("Are you sure you want to save and continue ?");
        }

        mBtnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoiceScreen();
            }
        });

        mBtnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirmation.dismiss();
            }
        });

        dialogConfirmation.show();
    }

    /**
     * Applies the final mode-specific checks and starts InvoiceActivity with the waybill, pieces,
     * weight, document flags, flight and piece JSON. For pickup the checks run in order: more
     * pieces than booked, more weight, fewer pieces, less weight. With 10 pieces and 250 booked,
     * 8/260 stops at the weight check and shows the supervisor alert.
     */
    private void openInvoiceScreen() {

        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        if (strIntent_pickOrdel.equals("pickup")) {
            try {
                // Pickup cannot exceed the booking; more pieces or more weight than booked shows
                // the supervisor alert and stays on this screen.
                if (Integer.valueOf(edt_Pcs.getText().toString()) > Integer.valueOf(strIntentPieces)) {
                    alert.showAlertDialog(SaveDeliveryPickupActivity.this, "Alert", "Please contact Operational Supervisor" +
                            " for AWB: " + strIntentAwbNo + " Amendments");
                } else if (Double.valueOf(edt_GsWt.getText().toString()) > Double.valueOf(strIntentWeight)) {
                    alert.showAlertDialog(SaveDeliveryPickupActivity.this, "Alert", "Please contact Operational Supervisor" +
                            " for AWB: " + strIntentAwbNo + " Amendments");
                } else if (Integer.valueOf(edt_Pcs.getText().toString()) < Integer.valueOf(strIntentPieces)) {
                    stopScanner();
                    // getJsonOfSelectedPc must run before PIECE_COUNT is put, because it
                    // recomputes pieceOnPageCount. Each double quote becomes a backslash and
                    // apostrophe, so "PieceId" is sent as \'PieceId\'.
                    String pieceID = getJsonOfSelectedPc();
                    pieceID = pieceID.replace("\"", "\\'");
                    Intent i = new Intent(SaveDeliveryPickupActivity.this, InvoiceActivity.class);
                    i.putExtra("loginname", uName);
                    i.putExtra("DAWBPrefix", strIntentAwbPrefix);
                    i.putExtra("DAWBNumber", strIntentAwbNo);
                    i.putExtra("PDate", currentDateTimeString);
                    i.putExtra("station", uLocation);
                    i.putExtra("ERROR_PICES", validatePieceCountError);
                    i.putExtra("FLIGHT_NO", FlightNo);
                    i.putExtra("FLIGHT_DATE", FlightDate);
                    i.putExtra("PIECE_ID", pieceID);
                    i.putExtra("PIECE_COUNT", "" + pieceOnPageCount);
                    i.putExtra("PPcs", edt_Pcs.getText().toString());
                    i.putExtra("PWt", edt_GsWt.getText().toString());
                    i.putExtra("intentinvoicecopy", strInvoiceCopy);
                    i.putExtra("pickordel", strIntent_pickOrdel);
                    i.putExtra("intenttoken", strToken);
                    i.putExtra("intentempid", strEmpid);
                    i.putExtra("intentInOut", strInOut);
                    i.putExtra("start_and_trip", str_s);
                    i.putExtra("pickup_customerInvoiceCopy", str_pickup_customerInvoiceCopy);
                    i.putExtra("pickup_permitifappplicable", str_pickup_permitifappplicable);
                    i.putExtra("pickup_declaration", str_pickup_declaration);
                    i.putExtra("pickup_axb", str_pickup_axb);
                    i.putExtra("delivery_customerInvoiceCopy", str_delivery_customerInvoiceCopy);
                    i.putExtra("delivery_awbcopy", str_delivery_awbcopy);
                    i.putExtra("delivery_endorsedCopy", str_delivery_endorsedCopy);
                    i.putExtra("ROUTE_ID", mRouteId);
                    i.putExtra("DATE", mStartDate);
                    i.putExtra("TRIP_FLAG", mTripFlag);
                    // Fewer pieces than booked marks the excess flag "yes" in the shared
                    // application state before InvoiceActivity starts.
                    globalVariable.setGlobal_excess_pcswt("yes");
                    startActivity(i);
                } else if (Double.valueOf(edt_GsWt.getText().toString()) < Double.valueOf(strIntentWeight)) {
                    stopScanner();
                    String pieceID = getJsonOfSelectedPc();
                    pieceID = pieceID.replace("\"", "\\'");
                    Intent i = new Intent(SaveDeliveryPickupActivity.this, InvoiceActivity.class);
                    i.putExtra("loginname", uName);
                    i.putExtra("DAWBPrefix", strIntentAwbPrefix);
                    i.putExtra("DAWBNumber", strIntentAwbNo);
                    i.putExtra("PDate", currentDateTimeString);
                    i.putExtra("station", uLocation);
                    i.putExtra("ERROR_PICES", validatePieceCountError);
                    i.putExtra("FLIGHT_NO", FlightNo);
                    i.putExtra("FLIGHT_DATE", FlightDate);
                    i.putExtra("PIECE_ID", pieceID);
                    i.putExtra("PIECE_COUNT", "" + pieceOnPageCount);
                    i.putExtra("PPcs", edt_Pcs.getText().toString());
                    i.putExtra("PWt", edt_GsWt.getText().toString());
                    i.putExtra("intentinvoicecopy", strInvoiceCopy);
                    i.putExtra("pickordel", strIntent_pickOrdel);
                    i.putExtra("intenttoken", strToken);
                    i.putExtra("intentempid", strEmpid);
                    i.putExtra("intentInOut", strInOut);
                    i.putExtra("start_and_trip", str_s);
                    i.putExtra("ROUTE_ID", mRouteId);
                    i.putExtra("DATE", mStartDate);
                    i.putExtra("TRIP_FLAG", mTripFlag);
                    i.putExtra("pickup_customerInvoiceCopy", str_pickup_customerInvoiceCopy);
                    i.putExtra("pickup_permitifappplicable", str_pickup_permitifappplicable);
                    i.putExtra("pickup_declaration", str_pickup_declaration);
                    i.putExtra("pickup_axb", str_pickup_axb);
                    i.putExtra("delivery_customerInvoiceCopy", str_delivery_customerInvoiceCopy);
                    i.putExtra("delivery_awbcopy", str_delivery_awbcopy);
                    i.putExtra("delivery_endorsedCopy", str_delivery_endorsedCopy);
                    globalVariable.setGlobal_excess_pcswt("yes");
                    startActivity(i);
                } else {

                    stopScanner();
                    String pieceID = getJsonOfSelectedPc();
                    pieceID = pieceID.replace("\"", "\\'");
                    Intent i = new Intent(SaveDeliveryPickupActivity.this, InvoiceActivity.class);
                    i.putExtra("loginname", uName);
                    i.putExtra("DAWBPrefix", strIntentAwbPrefix);
                    i.putExtra("DAWBNumber", strIntentAwbNo);
                    i.putExtra("PDate", currentDateTimeString);
                    i.putExtra("station", uLocation);
                    i.putExtra("ERROR_PICES", validatePieceCountError);
                    i.putExtra("FLIGHT_NO", FlightNo);
                    i.putExtra("FLIGHT_DATE", FlightDate);
                    i.putExtra("PIECE_ID", pieceID);
                    i.putExtra("PIECE_COUNT", "" + pieceOnPageCount);
                    i.putExtra("PPcs", edt_Pcs.getText().toString());
                    i.putExtra("PWt", edt_GsWt.getText().toString());
                    i.putExtra("intentinvoicecopy", strInvoiceCopy);
                    i.putExtra("pickordel", strIntent_pickOrdel);
                    i.putExtra("intenttoken", strToken);
                    i.putExtra("intentempid", strEmpid);
                    i.putExtra("intentInOut", strInOut);
                    i.putExtra("start_and_trip", str_s);
                    i.putExtra("ROUTE_ID", mRouteId);
                    i.putExtra("DATE", mStartDate);
                    i.putExtra("TRIP_FLAG", mTripFlag);
                    i.putExtra("pickup_customerInvoiceCopy", str_pickup_customerInvoiceCopy);
                    i.putExtra("pickup_permitifappplicable", str_pickup_permitifappplicable);
                    i.putExtra("pickup_declaration", str_pickup_declaration);
                    i.putExtra("pickup_axb", str_pickup_axb);
                    i.putExtra("delivery_customerInvoiceCopy", str_delivery_customerInvoiceCopy);
                    i.putExtra("delivery_awbcopy", str_delivery_awbcopy);
                    i.putExtra("delivery_endorsedCopy", str_delivery_endorsedCopy);
                    startActivity(i);
                    globalVariable.setGlobal_excess_pcswt("no");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delivery has no limits against the booking and does not touch the excess flag; it only
        // checks the payment details before navigating.
        if (strIntent_pickOrdel.equals("delivery")) {
            try {
                // With the payment section shown, one of cash or cheque must be chosen.
                if (llt_check_cash.getVisibility() == View.VISIBLE) {
                    if (!(radioButtonCash.isChecked()) && !(radioButtonCheck.isChecked())) {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                "Please select cash or cheque first");
                        return;
                    }
                }
                // With the bank block shown, both the bank name and the cheque number must be
                // filled; either one empty gives the same message.
                if (llt_bankdetails.getVisibility() == View.VISIBLE) {
                    if ((et_delivery_bankname.getText().toString()).equals("") && (et_delivery_checkno.getText().toString()).equals("")) {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                "Please enter bank and cheque details first");
                        return;
                    } else if ((et_delivery_bankname.getText().toString()).equals("") || (et_delivery_checkno.getText().toString()).equals("")) {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                "Please enter bank and cheque details first");
                        return;
                    }
                }
                // Collect-on-delivery path: the intent additionally carries the payment choice,
                // the amount and the bank and cheque details.
                if (str_octroypaymode.equals("CC") && llt_check_cash.getVisibility() == View.VISIBLE) {
                    if ((radioButtonCash.isChecked()) || (radioButtonCheck.isChecked())) {
                        stopScanner();
                        String pieceID = getJsonOfSelectedPc();
                        pieceID = pieceID.replace("\"", "\\'");
                        Intent i = new Intent(SaveDeliveryPickupActivity.this, InvoiceActivity.class);
                        i.putExtra("loginname", uName);
                        i.putExtra("DAWBPrefix", strIntentAwbPrefix);
                        i.putExtra("DAWBNumber", strIntentAwbNo);
                        i.putExtra("PDate", currentDateTimeString);
                        i.putExtra("station", uLocation);
                        i.putExtra("PPcs", edt_Pcs.getText().toString());
                        i.putExtra("PWt", edt_GsWt.getText().toString());
                        i.putExtra("intentinvoicecopy", strInvoiceCopy);
                        i.putExtra("pickordel", strIntent_pickOrdel);
                        i.putExtra("intenttoken", strToken);
                        i.putExtra("intentempid", strEmpid);
                        i.putExtra("intentInOut", strInOut);
                        i.putExtra("start_and_trip", str_s);
                        i.putExtra("ERROR_PICES", validatePieceCountError);
                        i.putExtra("FLIGHT_NO", FlightNo);
                        i.putExtra("FLIGHT_DATE", FlightDate);
                        i.putExtra("PIECE_ID", pieceID);
                        i.putExtra("PIECE_COUNT", "" + pieceOnPageCount);
                        i.putExtra("pickup_customerInvoiceCopy", str_pickup_customerInvoiceCopy);
                        i.putExtra("pickup_permitifappplicable", str_pickup_permitifappplicable);
                        i.putExtra("pickup_declaration", str_pickup_declaration);
                        i.putExtra("pickup_axb", str_pickup_axb);
                        i.putExtra("delivery_customerInvoiceCopy", str_delivery_customerInvoiceCopy);
                        i.putExtra("delivery_awbcopy", str_delivery_awbcopy);
                        i.putExtra("delivery_endorsedCopy", str_delivery_endorsedCopy);
                        i.putExtra("delivery_radioCC", strRadioCC);
                        i.putExtra("delivery_invoiceamount", str_invoiceamout);
                        i.putExtra("ROUTE_ID", mRouteId);
                        i.putExtra("DATE", mStartDate);
                        i.putExtra("TRIP_FLAG", mTripFlag);
                        i.putExtra("intentbankname", et_delivery_bankname.getText().toString());
                        i.putExtra("intentchequeno", et_delivery_checkno.getText().toString());
                        i.putExtra("intentchequedate", str_u_date);
                        startActivity(i);
                    } else {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode), "Please select cash or cheque first");
                        return;
                    }
                } else {
                    stopScanner();
                    String pieceID = getJsonOfSelectedPc();
                    pieceID = pieceID.replace("\"", "\\'");
                    Intent i = new Intent(SaveDeliveryPickupActivity.this, InvoiceActivity.class);
                    i.putExtra("loginname", uName);
                    i.putExtra("DAWBPrefix", strIntentAwbPrefix);
                    i.putExtra("DAWBNumber", strIntentAwbNo);
                    i.putExtra("PDate", currentDateTimeString);
                    i.putExtra("station", uLocation);
                    i.putExtra("ERROR_PICES", validatePieceCountError);
                    i.putExtra("FLIGHT_NO", FlightNo);
                    i.putExtra("FLIGHT_DATE", FlightDate);
                    i.putExtra("PIECE_ID", pieceID);
                    i.putExtra("PIECE_COUNT", "" + pieceOnPageCount);
                    i.putExtra("PPcs", edt_Pcs.getText().toString());
                    i.putExtra("PWt", edt_GsWt.getText().toString());
                    i.putExtra("intentinvoicecopy", strInvoiceCopy);
                    i.putExtra("pickordel", strIntent_pickOrdel);
                    i.putExtra("intenttoken", strToken);
                    i.putExtra("intentempid", strEmpid);
                    i.putExtra("intentInOut", strInOut);
                    i.putExtra("start_and_trip", str_s);
                    i.putExtra("pickup_customerInvoiceCopy", str_pickup_customerInvoiceCopy);
                    i.putExtra("pickup_permitifappplicable", str_pickup_permitifappplicable);
                    i.putExtra("pickup_declaration", str_pickup_declaration);
                    i.putExtra("pickup_axb", str_pickup_axb);
                    i.putExtra("delivery_customerInvoiceCopy", str_delivery_customerInvoiceCopy);
                    i.putExtra("delivery_awbcopy", str_delivery_awbcopy);
                    i.putExtra("delivery_endorsedCopy", str_delivery_endorsedCopy);
                    i.putExtra("delivery_radioCC", strRadioCC);
                    i.putExtra("delivery_invoiceamount", str_invoiceamout);

                    i.putExtra("ROUTE_ID", mRouteId);
                    i.putExtra("DATE", mStartDate);
                    i.putExtra("TRIP_FLAG", mTripFlag);

                    i.putExtra("intentbankname", et_delivery_bankname.getText().toString());
                    i.putExtra("intentchequeno", et_delivery_checkno.getText().toString());
                    i.putExtra("intentchequedate", str_u_date);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openDeliverConfirmationDialog() {

    }

    /**
     * Posts the static url/Params through JSONParse and reports the outcome. The "d" text is
     * expected to look like "RESPONSE_START:status:RESPONSE_ENDRESULT_START:{json}:RESULT_END".
     * The JSON's Table[0] ErrorCode decides what happens: 0 shows a status dialog, -1 shows an
     * error and goes to login, anything else shows the description.
     */
    private class RetrieveSaveData extends AsyncTask<String, Void, JSONObject> {
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();

        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(SaveDeliveryPickupActivity.this);
            Progress.setMessage("Saving.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jParser = new JSONParse();
            json = jParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }
                if (json == null) {
                    alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode), getResources()
                            .getString(R.string.NoNetwork));
                } else {
                    // Splitting on the end-of-status marker yields the status part first and the
                    // JSON part second, which still ends in ":RESULT_END" until that is removed.
                    strValue = json.getString("d");

                    String[] parts = strValue.split(":RESPONSE_ENDRESULT_START:");
                    parts[0].replaceFirst("RESPONSE_START:", "");
                    // the second part holds the JSON data
                    String strsubData = parts[1].replace(":RESULT_END", "");

                    if (strValue.isEmpty()) {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                "Try Again");
                    } else {
                        JSONTokener tokener = new JSONTokener(strsubData);
                        JSONObject obj = (JSONObject) tokener.nextValue();
                        JSONObject jo = obj.getJSONArray("Table").getJSONObject(0);
                        // ErrorCode 0: the status dialog shows ErrorDesc followed by the AWB
                        // number, and OK returns to DeliveryActivity with CLEAR_TOP and the
                        // session extras, passing integer_start_end as 2.
                        if (jo.getInt("ErrorCode") == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SaveDeliveryPickupActivity.this);
                            builder.setTitle("Status");
                            builder.setMessage(jo.getString("ErrorDesc") + jo.getString("AWBNumber"));
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(SaveDeliveryPickupActivity.this, DeliveryActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("pickordel", strIntent_pickOrdel);
                                    intent.putExtra("intentname", uName);
                                    intent.putExtra("intentstation", uLocation);
                                    intent.putExtra("intenttoken", strToken);
                                    intent.putExtra("intentempid", strEmpid);
                                    intent.putExtra("intentmessage", strMessage);
                                    intent.putExtra("intentInOut", strInOut);
                                    intent.putExtra("start_and_trip", str_s);
                                    intent.putExtra("integer_start_end", 2);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            strErrorDesc = jo.getString("ErrorDesc");
                            // ErrorCode -1: after OK the user is sent to LoginActivity; other
                            // codes only show the description.
                            if (jo.getInt("ErrorCode") == -1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SaveDeliveryPickupActivity.this);
                                builder.setTitle(getResources().getString(R.string.ErrorCode));
                                builder.setMessage(strErrorDesc);
                                builder.setPositiveButton(R.string.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent i = new Intent(getBaseContext(), LoginActivity.class);
                                                startActivity(i);
                                            }
                                        });
                                builder.show();
                            } else {
                                alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                        strErrorDesc);
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the waybill details for the header. Table holds the waybill row, Table1 the flight
     * legs and Table2 the status row with ErrorCode. Success fills the text views, the shipper or
     * consignee name and FlightNo/FlightDate, which PieceDetailsLogic needs later.
     */
    private class RetrieveDataAWB extends AsyncTask<String, Void, JSONObject> {
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();

        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(SaveDeliveryPickupActivity.this);
            Progress.setMessage("Loading AWB's Details.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jParser = new JSONParse();
            // Getting JSON from URL;
            json = jParser.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }
                if (json == null) {
                    alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode), getResources()
                            .getString(R.string.NoNetwork));
                } else {
                    // parse your json
                    strValue = json.getString("d");

                    // A response without the marker leaves an empty JSON part, which JSONTokener
                    // cannot read as an object.
                    String[] parts = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strFData = parts[0]; // keep the first part
                    String strsubData = parts.length > 1 ? parts[1] : ""; // keep the second part
                    strFData = strFData.replaceFirst("RESPONSE_START:", "");

                    strsubData = strsubData.replace(":RESULT_END", ""); // this is the JSON data

                    if (strValue.isEmpty()) {
                        alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode),
                                getResources().getString(R.string.NoTrackingDetails));
                    } else {

                        JSONTokener tokener = new JSONTokener(strsubData);
                        JSONObject obj = (JSONObject) tokener.nextValue();
                        JSONArray job1 = obj.getJSONArray("Table");
                        JSONArray job4 = obj.getJSONArray("Table1");
                        JSONArray job2 = obj.getJSONArray("Table2");
                        JSONObject jo = null;
                        jo = job2.getJSONObject(0);
                        // The status row sits in Table2 here, unlike the save response, which
                        // carries it in Table.
                        if (jo.getInt("ErrorCode") == 0) {
                            JSONObject ja2 = job1.getJSONObject(0);
                            // org.json returns a JSON null as the text "null" through getString,
                            // so each field is checked for that text and shown blank instead.
                            if (ja2.getString("OrgDest").equals("null")) {
                                txtOrgdest.setText("");
                            } else {
                                txtOrgdest.setText(ja2.getString("OrgDest"));
                            }
                            if (ja2.getString("Commodity").equals("null")) {
                                txtCommodity.setText("");
                            } else {
                                txtCommodity.setText(ja2.getString("Commodity"));
                            }
                            if (ja2.getString("ProductType").equals("null")) {
                                txtProduct.setText("");
                            } else {
                                txtProduct.setText(ja2.getString("ProductType"));
                            }
                            if (ja2.getString("SHCCodes").equals("null")) {
                                txtSHC.setText("");
                            } else {
                                txtSHC.setText(ja2.getString("SHCCodes"));
                            }
                            if (ja2.getString("PcsWt").equals("null")) {
                                txtPcs_wt_chwt.setText("");
                            } else {
                                txtPcs_wt_chwt.setText(ja2.getString("PcsWt"));
                            }
                            // Dims entries are separated by ";". An entry containing "*" is split
                            // by the regex " * ", which matches one or more spaces, so "10 * 20 *
                            // 30 / 2" becomes "10*20*30/2" followed by a newline. Entries without
                            // "*" are appended after a newline as they are.
                            String str_dims = ja2.getString("Dims");
                            String[] arr = str_dims.split(";");
                            String str_final_dims = "";
                            try {
                                for (int k = 0; k < arr.length; k++) {
                                    String strTemp = arr[k].toString();
                                    strTemp = strTemp.trim();
                                    if (strTemp.isEmpty() || !strTemp.contains("*")) {
                                        str_final_dims = str_final_dims + "\n" + strTemp;
                                    } else {
                                        String[] arrTemp = strTemp.split(" * ");
                                        str_final_dims = str_final_dims + arrTemp[0] + "*" + arrTemp[2] + "*" + arrTemp[4] + "/" + arrTemp[6] + "\n";
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // A JSON null Dims becomes "\nnull" through the loop, because "null"
                            // contains no "*", so both forms are shown blank.
                            if (str_final_dims.equals("null") || str_final_dims.equals("\nnull")) {
                                txtDims.setText("");
                            } else {
                                txtDims.setText(str_final_dims);
                            }
                            if (ja2.getString("AgentCode").equals("null")) {
                                txtAgent.setText("");
                            } else {
                                txtAgent.setText(ja2.getString("AgentCode"));
                            }
                            if (ja2.getString("Shipper").equals("null")) {
                                txtShipper.setText("");
                            } else {
                                txtShipper.setText(ja2.getString("Shipper"));
                            }
                            if (ja2.getString("Consignee").equals("null")) {
                                txtConsignee.setText("");
                            } else {
                                txtConsignee.setText(ja2.getString("Consignee"));
                            }
                            // The name box and its label follow the mode: shipper for pickup,
                            // consignee for delivery.
                            if (strIntent_pickOrdel.equals("pickup")) {
                                lblshpconName.setText("Shipper Name:");
                                edt_shpConsName.setText(ja2.getString("Shipper").toString());
                            } else if (strIntent_pickOrdel.equals("delivery")) {
                                lblshpconName.setText("Consignee Name:");
                                edt_shpConsName.setText(ja2.getString("Consignee").toString());
                            }

                            String pcswt = ja2.getString("PcsWt").toString();
                            String[] PcsWt = pcswt.split("/");

                            String route = "";
                            try {
                                // Each flight-leg row overwrites FlightDate and FlightNo, so with
                                // two legs the second leg's flight is kept and later used for
                                // piece details.
                                for (int j = 0; j < job4.length(); j++) {
                                    JSONObject jo1 = job4.getJSONObject(j);
                                    route = route + jo1.getString("OrgDest") + "/" + jo1.getString("FltDate") + "/"
                                            + jo1.getString("FltNumber");
                                    FlightDate = jo1.getString("FltDate");
                                    FlightNo = jo1.getString("FltNumber");
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            strErrorDesc = jo.getString("ErrorDesc");
                            // ErrorCode -1 sends the user to LoginActivity after OK. The local
                            // builder named alert shadows the field only inside this block, so the
                            // else branch still uses the AlertDialogManager.
                            if (jo.getInt("ErrorCode") == -1) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SaveDeliveryPickupActivity.this);
                                alert.setTitle(R.string.ErrorCode);
                                alert.setMessage(strErrorDesc);
                                alert.setPositiveButton(getResources().getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent i = new Intent(getBaseContext(), LoginActivity.class);
                                                startActivity(i);
                                            }
                                        });
                                alert.show();
                            } else {
                                alert.showAlertDialog(SaveDeliveryPickupActivity.this, getResources().getString(R.string.ErrorCode), strErrorDesc);
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /*** Handles a scanned piece barcode and updates the piece count ****/

    private void evaluatePieceLevelLogic(String barcodeStr) {

        // A valid piece code has 14 characters: a 3-character AWB prefix, the 8-digit AWB number
        // and a 3-digit piece number. Codes of other lengths, or with a prefix other than the
        // session's (compared ignoring case), are ignored without a message.
        GlobalClass global = (GlobalClass) getApplicationContext();
        boolean isAlreadyAdded = false;

        /*** Check 14 digit piece level and extract AWB No for comparison ****/
        if (barcodeStr.length() > 0 && barcodeStr.length() == 14) {

            if (barcodeStr.substring(0, 3).equalsIgnoreCase(global.getAwbPrefix())) {

                // A code whose AWB number differs from the one on screen is dropped without a
                // message. The number is also used to match rows of mArrayPieceDaTA.
                String strAWBNUMBER = barcodeStr.substring(3, 11); // 8 digit AWB number
                if (!strAWBNUMBER.equals(strIntentAwbNo)) {
                    return;
                }
                // Example: "12312345678005" with session prefix "123" gives AWB "12345678" and
                // piece "005", which trims to "5".
                String strPieceID = barcodeStr.substring(11, 14); // last 3 digits

                // Piece id with its leading zeros removed, to match the unpadded PieceId that
                // getPieceDetails stores in mArrayPieceDaTA. A piece part with no leading zero,
                // such as "123", stays as it is.
                String strTrimPieceID = strPieceID;
                // Both checks run in turn: "005" first becomes "05" and is then replaced by "5"
                // taken from the untrimmed value; "050" becomes "50", and "000" becomes "0".
                if (strPieceID.startsWith("0")) {
                    strTrimPieceID = strPieceID.substring(1, strPieceID.length());
                }
                if (strPieceID.startsWith("00")) {
                    strTrimPieceID = strPieceID.substring(2, strPieceID.length());
                }

                /***** Evaluate Already Scanned *********/
                if (mListPieceScanned.size() > 0) {
                    for (int i = 0; i < mListPieceScanned.size(); i++) {
                        if (mListPieceScanned.get(i).getAwbNoPieceId().equals(barcodeStr)) {
                            int piece = Integer.parseInt(mListPieceScanned.get(i).getTotPieces());
                            isAlreadyAdded = true;
                        }
                    }
                    if (isAlreadyAdded) {
                        Toast.makeText(SaveDeliveryPickupActivity.this, "Already Scanned ", Toast.LENGTH_SHORT).show();
                        mEdtAwbNo.setText("");
                        mEdtAwbNo.requestFocus();
                        return;
                    }

                    // Skip pieces already selected in the piece dialog
                    boolean isAVailablePiece = false;
                    // A piece already ticked in the dialog list is also rejected, matched on AWB
                    // number plus trimmed piece id, such as "12345678" + "5".
                    if (mArrayPieceDaTA.size() > 0) {
                        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                            if (((mArrayPieceDaTA.get(i).getAwbNo() + mArrayPieceDaTA.get(i).getPieceID()).equals(strAWBNUMBER + strTrimPieceID))
                                    && (mArrayPieceDaTA.get(i).isSelected())) {
                                isAVailablePiece = true;
                                break;
                            }
                        }
                    }
                    if (isAVailablePiece) {
                        Toast.makeText(SaveDeliveryPickupActivity.this, "Already Scanned ", Toast.LENGTH_SHORT).show();
                        mEdtAwbNo.setText("");
                        mEdtAwbNo.requestFocus();
                        return;
                    }

                    // Each further scan adds one to the pieces box, so a box showing 3 becomes 4,
                    // and the new count is stored on the entry. The pieces box must hold a number
                    // here; otherwise the parse fails and mScanReceiver prints the error.
                    int mTotalPieces = Integer.parseInt(edt_Pcs.getText().toString());
                    mTotalPieces = mTotalPieces + 1;
                    PieceData mObject = new PieceData();
                    mObject.setAwbNo(strAWBNUMBER);
                    mObject.setAwbNoPieceId(barcodeStr);
                    mObject.setPieceID(strTrimPieceID);
                    mObject.setTotPieces("" + mTotalPieces);
                    mListPieceScanned.add(mObject);
                    edt_Pcs.setText("" + mTotalPieces);

                } else {
                    // First scan of the session: the dialog-ticked check is the same, and the
                    // entry is stored with a count of 1.
                    boolean isAVailablePiece = false;
                    if (mArrayPieceDaTA.size() > 0) {
                        for (int j = 0; j < mArrayPieceDaTA.size(); j++) {
                            if (((mArrayPieceDaTA.get(j).getAwbNo() + mArrayPieceDaTA.get(j).getPieceID()).equals(strAWBNUMBER + strTrimPieceID))
                                    && (mArrayPieceDaTA.get(j).isSelected())) {
                                isAVailablePiece = true;
                                break;
                            }
                        }
                    }
                    if (isAVailablePiece) {
                        Toast.makeText(SaveDeliveryPickupActivity.this, "Already Scanned ", Toast.LENGTH_SHORT).show();
                        mEdtAwbNo.setText("");
                        mEdtAwbNo.requestFocus();
                        return;
                    }

                    int mTotalPieces = 1;
                    PieceData mObject = new PieceData();
                    mObject.setAwbNoPieceId(barcodeStr);
                    mObject.setPieceID(strTrimPieceID);
                    mObject.setAwbNo(strAWBNUMBER);
                    mObject.setTotPieces("" + mTotalPieces);
                    mListPieceScanned.add(mObject);

                    /** check when scanning piecewise **/
                    if ((edt_Pcs.getText().toString().equals(strIntentPieces))) {
                        mTotalPieces = 1;
                        edt_Pcs.setText("" + mTotalPieces);
                        edt_GsWt.setText("");
                    } else {
                        int incremet_piece = Integer.parseInt(edt_Pcs.getText().toString());
                        incremet_piece = incremet_piece + 1;
                        edt_GsWt.setText("");
                        edt_Pcs.setText("" + incremet_piece);
                    }
                }
            }
        }
    }

    /**
     * Requests the piece list for this waybill's flight. FlightDate is expected as
     * "YYYY-MM-DDThh:mm:ss" and is reduced to "YYYY/MM/DD" for both the flight date and the
     * operation time. A null FlightDate throws here, and onClick turns that into "Flight details
     * not available".
     */
    private void PieceDetailsLogic() {

        GlobalClass global = (GlobalClass) getApplicationContext();
        String mString = FlightDate;
        String[] mArrayString = mString.split("T");
        String mDate = mArrayString[0];
        String mDateWithHiphen = mArrayString[0];
        String[] mArrayOnlyDate = mDateWithHiphen.split("-");
        String year = mArrayOnlyDate[0];
        String month = mArrayOnlyDate[1];
        String date = mArrayOnlyDate[2];
        String _mode = "";
        String pageName = "";

        // The mode code and page name sent to the service follow the pickup or delivery mode.
        if (strIntent_pickOrdel.equals("pickup")) {
            _mode = "DPK";
            pageName = "Door Pickup";
        } else {
            _mode = "DDL";
            pageName = "Door Delivery";
        }

        // Overwrites the shared static url and Params with the piece-details request;
        // getPieceDetails reads them in doInBackground, so they must be assigned before execute.
        url = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/" + "GetPieceDetails";
        Params = "{\n\"TokenNumber\":\"" + global.getToken() + "\",\n\"_FlightNo\":\"" + FlightNo + "\",\n\"_DocType\":\"\""
                + ",\n\"_AWBNumberwithPrefix\":\"" + strIntentAwbPrefix + "-" + strIntentAwbNo + "\",\n\"_FlightDate\":\"" + year + "/" + month + "/"
                + date + "\",\n\"_Mode\":\"" + _mode + "\",\n\"_OpTime\":\"" + year + "/" + month + "/" + date + "\",\n\"_Piecesonpage\":\"" + 1 + "\""
                + ",\n\"_RefNumber\":\"\",\n\"_Station\":\"" + global.getDefaultOrigin() + "\",\n\"_ULDNo\":\"\",\n\"_UserName\":\""
                + global.getLoginName() + "\",\n\"_pageName\":\"" + pageName + "\"\n}";
        try {
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            } else {
                getPieceDetails httpAwb = new getPieceDetails();
                httpAwb.execute(new String[]{url, Params});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Piece-level button. It needs a typed piece count. With a piece list already loaded it
     * reopens the dialog, on a fresh copy of the snapshot after a cancel; otherwise it fetches the
     * list from the server.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPieceLevel) {
            try {

                if (edt_Pcs.getText().toString().isEmpty()) {
                    Toast.makeText(SaveDeliveryPickupActivity.this, "Please enter pcs", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mArrayPieceDaTA.size() > 0) {
                    if (isDialogCancelled) {
                        // The copy is made of new PieceData objects, so ticking in the reopened
                        // dialog changes only the copy until accept passes it to saveSelectedData.
                        ArrayList<PieceData> mListClone = new ArrayList<>();
                        for (int j = 0; j < this.mListClone.size(); j++) {
                            PieceData mObject = new PieceData();
                            mObject.setAwbNo(this.mListClone.get(j).getAwbNo());
                            mObject.setMainAWbWithPieceId(this.mListClone.get(j).getMainAWbWithPieceId());
                            mObject.setAwbNoPieceId(this.mListClone.get(j).getAwbNoPieceId());
                            mObject.setPieceID(this.mListClone.get(j).getPieceID());
                            mObject.setSelected(this.mListClone.get(j).isSelected());
                            mObject.setTotPieces(this.mListClone.get(j).getTotPieces());
                            mListClone.add(mObject);
                        }
                        openPiecesDetailsDialog(mListClone);
                    } else {
                        openPiecesDetailsDialog(mArrayPieceDaTA);
                    }

                } else {
                    PieceDetailsLogic();
                }
            } catch (Exception e) {
                Toast.makeText(SaveDeliveryPickupActivity.this, "Flight details not available", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Builds the piece array sent to InvoiceActivity and counts it into pieceOnPageCount. A loaded
     * dialog list contributes its ticked pieces; otherwise every scanned piece is used. Ticked
     * pieces 1 and 3 give two objects and a count of 2; with nothing ticked or scanned the result
     * is "[]" and the count is 0.
     */
    private String getJsonOfSelectedPc() {
        JSONArray mArray = null;
        pieceOnPageCount = 0;
        mArray = new JSONArray();
        JSONObject jsonbj = null;
        try {
            if (mArrayPieceDaTA.size() > 0) {
                for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                    if (mArrayPieceDaTA.get(i).isSelected()) {
                        jsonbj = new JSONObject();
                        jsonbj.put("PieceId", mArrayPieceDaTA.get(i).getPieceID());
                        jsonbj.put("IsActive", "True");
                        pieceOnPageCount = pieceOnPageCount + 1;
                        Log.d("Json Object", ("Object") + jsonbj);
                        mArray.put(jsonbj);
                    }
                }
            } else {
                for (int i = 0; i < mListPieceScanned.size(); i++) {
                    jsonbj = new JSONObject();
                    jsonbj.put("PieceId", mListPieceScanned.get(i).getPieceID());
                    jsonbj.put("IsActive", "True");
                    pieceOnPageCount = pieceOnPageCount + 1;
                    mArray.put(jsonbj);
                    Log.d("Json Object", ("Object") + jsonbj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray");
        String jsonArrayString = mArray.toString().replace('"', '"');

        return jsonArrayString;

    }

    /**
     * The parameter shadows the field of the same name, so inside this method edits go to the list
     * passed in, which is either the live list or a copy, while closeDialog works on the field.
     */
    private void openPiecesDetailsDialog(
            final ArrayList<PieceData> mArrayPieceDaTA) {
        dialog = new Dialog(SaveDeliveryPickupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setContentView(R.layout.custom_pieces_details);
        final LinearLayout mLinearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayoutAddPieces);
        mLinearLayout.removeAllViews();
        globalInc = 0;
        /*** Take Clone Object of main array in Dialog open first time ****/
        mListClone = new ArrayList<>();
        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
            CloneObjMotherBagPiece mObject = new CloneObjMotherBagPiece();
            mObject.setAwbNo(mArrayPieceDaTA.get(i).getAwbNo());
            mObject.setMainAWbWithPieceId(mArrayPieceDaTA.get(i).getMainAWbWithPieceId());
            mObject.setAwbNoPieceId(mArrayPieceDaTA.get(i).getAwbNoPieceId());
            mObject.setPieceID(mArrayPieceDaTA.get(i).getPieceID());
            mObject.setSelected(mArrayPieceDaTA.get(i).isSelected());
            mObject.setTotPieces(mArrayPieceDaTA.get(i).getTotPieces());
            mListClone.add(mObject);
        }

        /***** Marked Scanning Checked ******/
        try {
            // Pieces that were scanned are ticked in the list, matched on the trimmed piece id,
            // ignoring case.
            if (mListPieceScanned.size() > 0 && mArrayPieceDaTA.size() > 0) {
                for (int i = 0; i < mListPieceScanned.size(); i++) {
                    for (int j = 0; j < mArrayPieceDaTA.size(); j++) {
                        if (mArrayPieceDaTA.get(j).getPieceID().equalsIgnoreCase(mListPieceScanned.get(i).getPieceID())) {
                            mArrayPieceDaTA.get(j).setSelected(true);
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            if (mArrayPieceDaTA.size() > 0) {
                for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                    final DynamicView mDynamicView = new DynamicView();
                    View mView = getLayoutInflater().inflate(R.layout.single_piece_details, null);
                    mDynamicView.setmLayout((LinearLayout) mView.findViewById(R.id.layoutSinglePiecesRow));
                    mDynamicView.setmEdtPcs((EditText) mView.findViewById(R.id.edtNoOfPieces));
                    mDynamicView.setmEdtWt((EditText) mView.findViewById(R.id.edtPiecesWt));
                    mDynamicView.setmCheckBox((CheckBox) mView.findViewById(R.id.chkPiecesDetails));
                    // The row's position is stored as its tag, and the checkbox listener uses that
                    // tag as the index into the list.
                    mDynamicView.getmCheckBox().setTag("" + i);
                    mDynamicView.getmEdtPcs().setTag("" + i);
                    mDynamicView.getmEdtPcs().setEnabled(false);
                    mDynamicView.getmEdtWt().setEnabled(false);
                    mDynamicView.setId(mArrayPieceDaTA.get(i).getPieceID());
                    // The weight box is used to show the piece id and the pieces box the AWB
                    // number.
                    mDynamicView.getmEdtWt().setText(mArrayPieceDaTA.get(i).getPieceID());
                    mDynamicView.getmEdtPcs().setText(mArrayPieceDaTA.get(i).getAwbNo());
                    mDynamicView.getmEdtPcs().setEnabled(true);
                    mDynamicView.getmEdtWt().setEnabled(true);

                    if (mArrayPieceDaTA.get(i).isSelected()) {
                        mDynamicView.getmCheckBox().setChecked(true);
                        mDynamicView.getmEdtPcs().setEnabled(true);
                        mDynamicView.getmEdtWt().setEnabled(true);
                    } else {
                        mDynamicView.getmCheckBox().setChecked(false);
                    }
                    // First opening registers the rows; later openings re-index the tags
                    if (!isDialogOpenFlg) {
                        mArrayListDynamicView.add(mDynamicView);
                        /** Add view dynamically **/
                        mLinearLayout.addView(mView);

                        if (mArrayPieceDaTA.get(i).isSelected()) {
                            mDynamicView.getmCheckBox().setChecked(true);
                            mDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            mDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc = globalInc + 1;
                        } else if (mArrayPieceDaTA.get(i).isOtherFlight()) {
                            // pieces of other flights cannot be selected
                            mDynamicView.getmCheckBox().setClickable(false);
                            mDynamicView.getmEdtPcs().setClickable(false);
                            mDynamicView.getmEdtWt().setClickable(false);
                        } else {
                            mDynamicView.getmCheckBox().setChecked(false);
                        }
                    } else {
                        mDynamicView.setmEdtPcs((EditText) mView.findViewById(R.id.edtNoOfPieces));
                        mDynamicView.setmEdtWt((EditText) mView.findViewById(R.id.edtPiecesWt));
                        /** Add view dynamically **/
                        mLinearLayout.addView(mView);
                        if (mArrayPieceDaTA.get(i).isSelected()) {
                            mDynamicView.getmCheckBox().setChecked(true);
                            mDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            mDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc = globalInc + 1;
                        } else if (mArrayPieceDaTA.get(i).isOtherFlight()) {
                            mDynamicView.getmCheckBox().setClickable(false);
                            mDynamicView.getmEdtPcs().setClickable(false);
                            mDynamicView.getmEdtWt().setClickable(false);
                        } else {
                            mDynamicView.getmCheckBox().setChecked(false);
                        }
                        reindexingTagCheckBox(mArrayListDynamicView);
                    }

                    // The listener is attached after the initial setChecked calls, so building the
                    // rows does not fire it. Re-checking the box to the state it already has
                    // inside the listener does not fire it again either.
                    mDynamicView.getmCheckBox().setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int mTag = Integer.parseInt("" + buttonView.getTag());
                            if (isChecked) {
                                mArrayPieceDaTA.get(mTag).setSelected(true);
                                globalInc = globalInc + 1;
                                countValidation = countValidation + 1;
                            } else if (!isChecked) {
                                globalInc = globalInc - 1;
                                countValidation = countValidation - 1;
                                mArrayPieceDaTA.get(mTag).setSelected(false);
                            }
                            if (mArrayPieceDaTA.get(mTag).isSelected()) {
                                mDynamicView.getmCheckBox().setChecked(true);
                                mDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                mDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);

                            } else {
                                mDynamicView.getmCheckBox().setChecked(false);
                                mDynamicView.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                mDynamicView.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        // Marks that the first build is done; later openings take the reindexing branch above.
        isDialogOpenFlg = true;
        Button mBtnCancel = (Button) dialog.findViewById(R.id.btnCancelPieces);
        Button mBtnAccept = (Button) dialog.findViewById(R.id.btnAcceptPieces);
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String awbNumber = strIntentAwbNo;
                    Log.d(TAG, "" + mArrayPieceDaTA.size());
                    Log.d(TAG, "" + mListClone.size());
                    // Accept requires the ticked count to equal the pieces box: with 5 typed and 4
                    // ticked it shows "Please select pieces upto 5" and the dialog stays open.
                    int mTopBarCount = Integer.parseInt(edt_Pcs.getText().toString());
                    int mActualPcs = Integer.parseInt(strIntentPieces);
                    if (mTopBarCount != getToalCheckedCount(mArrayPieceDaTA)) {
                        Toast.makeText(SaveDeliveryPickupActivity.this,
                                "Please select pieces upto " + mTopBarCount, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Saving copies the dialog's list into mArrayPieceDaTA and drops scanned
                    // pieces that were unticked; clearing isDialogCancelled makes the next opening
                    // use the live list.
                    saveSelectedData(mArrayPieceDaTA); // take snapshot of checked pieces
                    isDialogCancelled = false;
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through
        // accept or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    /**** Dialog Close****/
    private void closeDialog() {
        // Restores the ticks of the live list by position from the snapshot, keeping scanned
        // pieces ticked, and the loop stops at the shorter of the two lists. Example: piece 2
        // unticked in the snapshot but scanned ends up ticked.
        Log.d(TAG, "" + mListClone.size());
        // Cancel restores the ticks of the live list from the snapshot, keeping scanned pieces
        // ticked. The next opening also starts from the snapshot.
        for (int i = 0; i < mListClone.size() && i < mArrayPieceDaTA.size(); i++) {
            boolean isScanned = false;
            for (int j = 0; j < mListPieceScanned.size(); j++) {
                if (mArrayPieceDaTA.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(j).getPieceID())) {
                    isScanned = true;
                }
            }
            mArrayPieceDaTA.get(i).setSelected(mListClone.get(i).isSelected() || isScanned);
        }
        isDialogCancelled = true;
        dialog.dismiss();
    }

    /**
     * Releases the scanner and the receiver only when initScan created a ScanManager, matching the
     * condition under which the receiver was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mScanManager != null) {
            mScanManager.stopDecode();
            mScanManager.closeScanner();
            isScaning = false;
            unregisterReceiver(mScanReceiver);
        }
        if (soundpool != null) {
            soundpool.release();
            soundpool = null;
        }
    }

    /**
     * For each piece unticked in the dialog that also appears in the scanned list, the first
     * matching scanned entry is removed; with scans 1, 2 and 3 and piece 2 unticked, the scanned
     * list becomes 1 and 3. mArrayPieceDaTA is then rebuilt from new PieceData copies, so later
     * edits to the dialog's list do not reach it.
     */
    private void saveSelectedData(ArrayList<PieceData> mClone) {
        try {
            boolean isAVailablePiece = false;
            for (int i = 0; i < mClone.size(); i++) {
                isAVailablePiece = false;
                int j = 0;
                for (j = 0; j < mListPieceScanned.size(); j++) {
                    if (mClone.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(j).getPieceID())) {
                        isAVailablePiece = true;
                        break;
                    }

                }
                // drop scanned pieces that were unchecked in the dialog
                if (isAVailablePiece) {
                    if (!mClone.get(i).isSelected() && (j >= 0)) {
                        mListPieceScanned.remove(j);
                    }
                }
            }
            mArrayPieceDaTA = new ArrayList<>();
            for (int i = 0; i < mClone.size(); i++) {
                PieceData mObject = new PieceData();
                mObject.setAwbNo(mClone.get(i).getAwbNo());
                mObject.setMainAWbWithPieceId(mClone.get(i).getMainAWbWithPieceId());
                mObject.setAwbNoPieceId(mClone.get(i).getAwbNoPieceId());
                mObject.setPieceID(mClone.get(i).getPieceID());
                mObject.setSelected(mClone.get(i).isSelected());
                mObject.setTotPieces(mClone.get(i).getTotPieces());
                mArrayPieceDaTA.add(mObject);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts entries with isSelected set; an empty list gives 0.
     */
    private int getToalCheckedCount(ArrayList<PieceData> mArray) {
        int count = 0;
        for (int i = 0; i < mArray.size(); i++) {
            if (mArray.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Every scanned entry counts, so this is simply the list size, and 0 when empty.
     */
    private int getToalCheckedCountScanList(ArrayList<PieceData> mArray) {
        int count = 0;
        if (mArray.size() > 0) {
            count = mArray.size();
        }
        return count;
    }

    /**
     * Rewrites the checkbox, pieces and weight tags of every registered row to its position in the
     * list, so the tag-to-index lookup in the checkbox listener stays aligned with list order.
     */
    private void reindexingTagCheckBox(ArrayList<DynamicView> mListCD) {
        for (int i = 0; i < mListCD.size(); i++) {
            mListCD.get(i).getmCheckBox().setTag("" + i);
            mListCD.get(i).getmEdtPcs().setTag("" + i);
            mListCD.get(i).getmEdtWt().setTag("" + i);
        }
    }

    /**
     * Starts the 15-minute idle timer whenever the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            resetDisconnectTimer();
        } catch (Exception e) {
        }
    }

    /**
     * Stops the idle timer while the screen is not visible, so it cannot send the user to login
     * from the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopScanner();
        stopDisconnectTimer();
    }

    /**
     * Packs today's date as year*10000 + month*100 + day, with the month shifted from 0-based.
     * Month index 2 and day 7 add 300 + 7, ending in "0307".
     */
    private String getTodaysDate() {
        final Calendar c = Calendar.getInstance();
        int todaysDate = (c.get(Calendar.YEAR) * 10000) + ((c.get(Calendar.MONTH) + 1) * 100) + (c.get(Calendar.DAY_OF_MONTH));
        Log.w("DATE:", String.valueOf(todaysDate));
        return (String.valueOf(todaysDate));

    }

    /**
     * Packs the time as HHmmss without a leading zero: 9:05:03 gives 90000 + 500 + 3 = 90503.
     */
    private String getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        int currentTime = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
        Log.w("TIME:", String.valueOf(currentTime));
        return (String.valueOf(currentTime));

    }

    /**
     * Fetches the piece list through OkHTTPHandler, using the static url/Params set by
     * PieceDetailsLogic. It strips the success prefix and trailer, rebuilds mArrayPieceDaTA from
     * Table and opens the dialog. A null response only dismisses the progress dialog.
     */
    private class getPieceDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(SaveDeliveryPickupActivity.this);
            Progress.setMessage("Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... params2) {
            OkHTTPHandler OkHTTB = new OkHTTPHandler();
            String strResponse = OkHTTB.getJSONResponse(url, Params);
            return strResponse;
        }

        @Override
        protected void onPostExecute(String json) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            if (json != null) {
                try {
                    Progress.dismiss();
                    // parse your json
                    JSONObject jsonobj = new JSONObject(json);
                    strValue = jsonobj.getString("d");

                    // Only a success prefix is removed. Any other status leaves text that
                    // JSONTokener reads as a string, the cast fails, and the general catch prints
                    // it without opening the dialog.
                    String strsubData = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    strsubData = strsubData.replaceAll(":RESULT_END", ""); // this is the JSON data
                    JSONTokener tokener = new JSONTokener(strsubData);
                    JSONObject obj = (JSONObject) tokener.nextValue();
                    JSONArray ResponseData = obj.getJSONArray("Table");
                    Log.d(TAG, "Response :: " + json);
                    // Replaces the current list and forgets the registered dialog rows, so the
                    // list reflects the server's latest selection state.
                    mArrayPieceDaTA.clear();
                    if (mArrayListDynamicView.size() > 0) {
                        mArrayListDynamicView.clear();
                    }
                    for (int i = 0; i < ResponseData.length(); i++) {
                        JSONObject jsonobject = ResponseData.getJSONObject(i);
                        String str_dispalyPiecesId = "";
                        PieceData mObject = new PieceData();
                        if (jsonobject.getString("PieceId").length() == 1) {
                            str_dispalyPiecesId = "00" + jsonobject.getString("PieceId");
                        }
                        if (jsonobject.getString("PieceId").length() == 2) {
                            str_dispalyPiecesId = "0" + jsonobject.getString("PieceId");
                        }
                        if (jsonobject.getString("PieceId").length() == 3) {
                            str_dispalyPiecesId = jsonobject.getString("PieceId");
                        }
                        // PieceId is stored unpadded, such as "5", which matches the trimmed id
                        // that evaluatePieceLevelLogic takes from the barcode.
                        mObject.setAwbNo(strIntentAwbNo);
                        mObject.setMainAWbWithPieceId(strIntentAwbNo + jsonobject.getString("PieceId"));
                        mObject.setAwbNoPieceId(strIntentAwbNo + jsonobject.getString("PieceId"));
                        mObject.setPieceID(jsonobject.getString("PieceId"));
                        mObject.setSelected(jsonobject.getBoolean("IsSelected"));
                        mObject.setTotPieces(jsonobject.getString("TotalPcs"));
                        mObject.getmArrayList().add(mObject);
                        mArrayPieceDaTA.add(mObject);
                    }
                    openPiecesDetailsDialog(mArrayPieceDaTA);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*** Scanner Code **/
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        // Each broadcast plays the loaded sound and vibrates for 100 ms, then decodes the first
        // "length" bytes of the barcode extra with the platform's default charset. Empty results
        // are skipped, and all failures are printed.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                isScaning = false;
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barocodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.d("debug", "----codetype--" + temp);
                barcodeStr = new String(barcode, 0, barocodelen);

                if (!barcodeStr.isEmpty() && barcodeStr != null) {
                    evaluatePieceLevelLogic(barcodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Opens the scanner and switches its output mode. It loads the beep sound into a one-stream
     * SoundPool, whose sound id the receiver plays on each scan.
     */
    private void initScan() {
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();

            mScanManager.switchOutputMode(0);
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void stopScanner() {

    }

    /**
     * Reads the bytes as one unsigned number and pads the hex to two digits per byte, so {0x0A,
     * 0xFF} gives "%04X" and "0AFF", keeping leading zeros.
     */
    public String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        return String.format("%0" + (bytes.length << 1) + "X", bi);
    }

    /**
     * Captures the root view's drawing cache as a bitmap. It writes a quality-100 JPEG to external
     * storage, named with Date's default text, and stores the hex of a separate quality-90 JPEG in
     * screenshotHex, two characters per byte.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            v1.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            v1.layout(50, 50, v1.getMeasuredWidth(), v1.getMeasuredHeight());
            v1.buildDrawingCache(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            byte[] bitmapdata = bos.toByteArray();

            File imageFile = new File(path);
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            StringBuilder str = new StringBuilder();
            for (byte b : bitmapdata) {
                str.append(String.format("%02X", b));
            }

            screenshotHex = new StringBuilder();
            screenshotHex = str;
            fos.flush();
            fos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to CheckInternet; the result gates the AWB and piece-detail requests.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(this);
        if (checkInternet.checkInternetConnection()) {
            return true;
        } else
            return false;
    }

    /**
     * The default back handling finishes this activity first. When isScanButtonPressed is set,
     * DeliveryActivity is then started with CLEAR_TOP, the session extras and integer_start_end of
     * 2.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isScanButtonPressed) {
            Intent intent = new Intent(SaveDeliveryPickupActivity.this, DeliveryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pickordel", strIntent_pickOrdel);
            intent.putExtra("intentname", uName);
            intent.putExtra("intentstation", uLocation);
            intent.putExtra("intenttoken", strToken);
            intent.putExtra("intentempid", strEmpid);
            intent.putExtra("intentmessage", strMessage);
            intent.putExtra("intentInOut", strInOut);
            intent.putExtra("start_and_trip", str_s);
            intent.putExtra("integer_start_end", 2);
            startActivity(intent);
            finish();
        } else {
            stopScanner();
            finish();
        }

    }
}
