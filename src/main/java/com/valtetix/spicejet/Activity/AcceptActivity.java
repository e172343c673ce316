/*
 * Looks up an air waybill, lets the user adjust its pieces, weight, dimensions, ULDs and house
 * waybills, and posts its acceptance to a web service. A typed or scanned number reaches
 * searchAWBCall through the number field's TextWatcher and getAwbDetails. RetriveListAWBDetails
 * then fills the form and GlobalClass from the reply. The Accept button runs
 * logicAcceptPieceApiRequest, then finalAcceptAWB and RetriveAWBAccept, which searches again or
 * posts the selected pieces through updatePieceDetails. Every network task sends the url and
 * Params fields, not its execute arguments, so each request sets both just before it starts.
 */
package com.valtetix.spicejet.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.device.ScanManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.CustomClass.CustomButton;
import com.valtetix.spicejet.Interfaces.ListviewClick;
import com.valtetix.spicejet.model.CloneObjMotherBagPiece;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.DimensionModel;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.HawbData;
import com.valtetix.spicejet.model.PieceData;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import com.valtetix.spicejet.Other.Utility;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.util.Locale;
import android.provider.MediaStore;
import com.valtetix.spicejet.Adapter.AcceptUldAdapter;
import com.valtetix.spicejet.Adapter.HawabAdapter;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Service.TimeService;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import com.valtetix.spicejet.model.CheckInternet;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import org.json.JSONObject;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import org.json.JSONException;
import org.json.JSONTokener;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import com.valtetix.spicejet.Other.OkHTTPHandler;

/**
 * Registers itself as the click listener for most buttons, so one switch in onClick dispatches
 * them by view id. The focus callback has an empty body.
 */
public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {


    /**
     * Same action text that initializaScanner falls back to when the scanner reports no action
     * name of its own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private static final int CAMERA_REQUEST = 1888;
    private static final String TAG = "AcceptActivity";
    /**
     * One progress dialog shared by every AsyncTask below. Each onPreExecute replaces it, and each
     * onPostExecute dismisses whatever dialog the field holds at that moment, so overlapping
     * requests share one reference.
     */
    private ProgressDialog Progress;
    private ImageView imgMenu;
    private ImageView imgBack;
    private TextView txtScreenName;
    private Button btnAcceptAWB, btnAcceptULD, btnAcceptHAWB;
    private LinearLayout llt,mLayoutUld;
    private View layout_awb, layout_uld;
    private EditText etAcceptAWBPrefix, etAcceptAWBNumber, etAcceptAWB_Org,
            etAcceptAWB_Dest, etAcceptAWB_Pcs, etAcceptAWB_Wt,
            etAcceptAWB_Location, etAcceptAWB_Commodity,
            etAcceptAWB_SHC, etAcceptAWB_Shipper,
            etAcceptAWB_Consignee, etAcceptAWB_Airlinecode,
            etAcceptAWB_FlightNo, etAcceptAWB_FlightDate,etAcceptAWB_priority;
    private Button btnAccptAWB_Consignee, btnAcceptAWBInfo, btnAcceptAWB_Shipper,btnAcceptAWB_Dimensions;
    private ImageButton btnAcceptSearch,imgBtn_accept_awb_camera;
    /**
     * ULD rows parsed from Table3 of the search reply. The same list object is registered with
     * GlobalClass, and finalAcceptAWB and acceptULDCall read it back from there, so any change
     * made to these row objects is seen by the accept request.
     */
    private ArrayList<AcceptUldData> array_acceptULD;
    private EditText etAcceptULD_totalpcs,mEdtScannedPcs;
    private EditText  etName, etMail, etAddress, etCity, etPincode, etState, etCode, etCountry, etTelephone;
    private TextView btnAccept;
    private TextView tvTitle,tvTitle_Origin;
    private Button btnAcceptULDUpdate;
    private View row_uld;
    private boolean isCameraClicked = false;
private  EditText etSprName,etCsgnName;
    private List<DimensionModel> lstModelDimensions;
    private CustomButton mBtnPiecesDetails;
    /**
     * Pieces recorded from piece barcodes for the searched AWB, each holding the full scanned
     * text, the AWB number and the piece id. Every search reply and clearAllfields recreate it
     * empty, and saveSelectedData removes pieces the user unticks.
     */
    public ArrayList<PieceData> mListPieceScanned;
    /**
     * Piece list returned by GetPieceDetails, with a selected flag per piece. It stays empty until
     * the piece dialog is first requested, and saveSelectedData replaces it with fresh copies so
     * later dialog edits do not reach it.
     */
    private ArrayList<PieceData> mArrayPieceDaTA;
    /**
     * Copy of the piece list taken when the dialog opens. After a cancel, logicPieceDetails
     * rebuilds the list from this copy, so ticks that were never confirmed are dropped.
     */
    private ArrayList<CloneObjMotherBagPiece> mListClone;
    private GlobalClass globalVariable;
    private JSONArray mJsonArrayMain;
    private ArrayList<String> mArrayListJson;
    /**
     * Shipper values returned by the party screen under request code 11, with a returned __ stored
     * as empty. They reach GlobalClass, and so the accept request, only when that screen reports
     * IsEdited.
     */
    private String strName = "", strIntentShipperName = "", strIntentShipperTelephone = "", strIntentShipperAddress = "", strIntentShipperPincode = "", strIntentShipperCity = "",
            strIntentShipperState = "", strIntentShipperCountry = "", strIntentShipperAccountCode = "", strIntentShipperEmail = "";
    private String localTime = "";
    private String strIntentConsigniName = "", strIntentConsigniTelephone = "", strIntentConsigniAddress = "", strIntentConsigniPincode = "", strIntentConsigniCity = "",
            strIntentConsigniState = "", strIntentConsigniCountry = "", strIntentConsigniAccountCode = "", strIntentConsigniEmail = "";
    private String strSendDimensions = "", strUnit = "", strUOM = "", strVolumetricWt = "";
    private String strTelephone = "", strAddress = "", strIntentTimeDateChange = "normal", strPincode = "", strCity = "", strState = "", strCountry = "", strAccountCode = "", strEmail = "";
    private Dialog dialog, dialogPhoto;
    /**
     * True when the last search returned ULD rows in Table3. logicAcceptPieceApiRequest then
     * checks against ULD totals instead of dimension totals. Touching the number field, Cancel and
     * the start of every search clear it.
     */
    private boolean finaULDFLag = false;
    private int countValidation;
    private boolean bIsShipper = false;
    /**
     * Set when the ULD Update action runs. acceptAWBCall then recomputes pieces and weight from
     * the checked ULDs instead of only counting them, and getCheckedCountULD clears it again.
     */
    private boolean isUldUpdateFlg = false;
    /**
     * Set when the search reports the AWB as already accepted, or after a successful accept
     * request. In both cases the pieces, weight and priority fields and the Accept button are
     * disabled, and the pending piece barcode is not replayed after a search.
     */
    private boolean isAWBAccepted = false;
    /**
     * Nothing in this class assigns this after its declaration. Each finalAcceptAWB call from
     * logicAcceptPieceApiRequest therefore passes false, and the charge weight comes from the
     * dimension totals or the form.
     */
    private boolean partialFlg = false;
    private boolean bIsConsignee = false;
    private boolean bDisableFields = false;
    private boolean isValueEdited = false;
    private boolean updatePieceFlg = false;
    /**
     * Sent as IsPcsChange. It is N when the pieces and weight fields equal the booked values saved
     * at search time and Y otherwise, and it is reset to N before each search.
     */
    private String isPiecesChange="N";
    private Button btnShipperOk;
    private Double dVolumetricWt = 0.0;
    /**
     * Chooses the payload variant in finalAcceptAWB. It is true after a search that returned ULD
     * rows and false after one with dimension rows only.
     */
    private boolean isUld = false;
    boolean boolean_accept_awb = false;
    boolean isHawb = false;
    boolean isUldFlag = false;
    boolean bShipperEdited = false;
    boolean bConsigneeEdited = false;
    boolean bShipperNotAvailable = false;
    /**
     * Slash-separated ULD list. updateULD rebuilds it from scratch, and finalAcceptAWB rebuilds it
     * again just before placing it in the ULDList field.
     */
    private StringBuffer strULDResult = new StringBuffer();

    /**
     * Agent and billing values copied from the first Table row of the search reply when present,
     * then echoed back unchanged in the accept request. clearAgentDataBefSearch empties them
     * before every search so one AWB's values do not carry into another's request.
     */
    private String mStringValidBG, mStringValidBGBlock;
    private String mStringExecuDate, mStringDtCurrentTime, mStringCarrier;
    private String mStringAWbTotAmount;
    private String mStringDvPrice;
    private String mStringCurrency;
    private String mStringPayMode;
    private String mStringSHC;
    private String mStringPkgInfo;
    private String mStringServiceCargoClass;
    private EditText edtAcceptHwabWts;
    /**
     * Static, so shared by every instance of the screen. updateDataForHawabChange branches on it,
     * while the totals it writes come from the ticked rows.
     */
    public static int count = 0;
    /**
     * Static list of house waybills, shared across instances and handed to HawabAdapter. Each
     * search reply clears it and refills it from Table4, with every row ticked.
     */
    public static ArrayList<HawbData> arrayHawab = new ArrayList<HawbData>();
    private String firstValue;
    private String strValue;
    private AlertDialogManager alert = new AlertDialogManager();
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private ListView lstHawb,lstvw_acceptuld;
    private EditText etAcceptHawbPcs;
    private String strFontFilePath;
    private Vibrator mVibrator;
    private String tempFinalJson;
    private ArrayList<DynamicView> mArrayListDynamicView;
    /**
     * True when the number came from a piece barcode, meaning 14 or more than 20 characters. After
     * the search reply, the barcode kept in ScanCount is replayed as the first scanned piece.
     */
    private boolean isScanPressed;
    /**
     * AWB number in the field when the last search reply arrived. Later barcodes are checked
     * against it so that pieces of another AWB are rejected.
     */
    private String AwbSearchedNO;
    /**
     * Together with url, this is the request body read by every AsyncTask's doInBackground. The
     * strings passed to execute are not used, so each caller assigns both fields immediately
     * before execute.
     */
    private String Params;
 private  boolean ServiceCheck;
    private boolean isDialogCancelled;
    private String currentDateTimeString;
    private String mGrossWeight;

    /**
     * FlightNo comes from Table1 of the search reply. fltDate is the flight date as yyyy/MM/dd,
     * set from Table1 or re-derived from the date field in finalAcceptAWB, and it stays null until
     * one of those runs.
     */
    private String  FlightNo, fltDate;
    private Button btnCancel;

    /**
     * Switches validateScannedData from filling the number field to checking pieces against the
     * searched AWB. Each search reply sets it and Cancel clears it.
     */
    private boolean isAwbSearched;
    private String barcodeStr;

    /**
     * Number of entries in the last getJsonOfSelectedPc result. That method resets and recounts
     * it, so it is read only after a call to that method.
     */
    private int pieceOnPageCount=0;
    private ScanManager mScanManager;
    private LinearLayout mLayoutBottom;
    /**
     * Static running count of ticked rows in the piece dialog. It is reset when the dialog is
     * built and moves up or down by one with each check-box change.
     */
    private static int globalInc;

    /**
     * Full text of the piece barcode that led to the current search. It is replayed into
     * evaluatePieceLevelLogic once the reply has reset the piece lists, and it starts as 0.
     */
    private String ScanCount="0";
    private String current_date;
    private String url;
    private String datePieceDetails;
    /**
     * False only until the piece dialog has been built once. Later openings skip adding rows to
     * mArrayListDynamicView and re-tag the entries already registered.
     */
    private boolean isDialogOpenFlg = false;
    private boolean isScannedFlag = false;

    /**
     * Base address for the search, accept and image endpoints. The web method name is appended to
     * it to form url.
     */
    private String C_URL = "https://cargo-service.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private SoundPool soundpool = null;
    private int soundid;
    private boolean isScaning = false;

    // Receive scan result
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each decode broadcast. It signals the read with a sound and
        // a 100 ms vibration, then turns the barcode bytes into text and hands it to
        // validateScannedData.
        @Override
        public void onReceive(Context context, Intent intent) {
                isScaning = false;
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            mVibrator.vibrate(100);
            // Only the first barcodelen bytes of the buffer are decoded, using the platform
            // default charset. A missing length extra gives 0 and therefore an empty string, which
            // validateScannedData skips.
            byte[] barcode = intent.getByteArrayExtra(ScanManager.DECODE_DATA_TAG);
            int barcodelen = intent.getIntExtra(ScanManager.BARCODE_LENGTH_TAG, 0);
            byte temp = intent.getByteExtra(ScanManager.BARCODE_TYPE_TAG, (byte) 0);
            android.util.Log.d("debug", "----codetype--" + temp);
            barcodeStr = new String(barcode, 0, barcodelen);

            validateScannedData(barcodeStr);
        }
    };

    /**
     * Passed to AcceptUldAdapter. Each call marks a ULD edit as pending in GlobalClass, which
     * makes the AWB tab refuse to open until Update is pressed, and it enables the Update button.
     */
    ListviewClick mListviewClick = new ListviewClick() {
        @Override
        public void sendClick() {
            isUldFlag = true;
            isUldUpdateFlg = false;
            globalVariable.setUldUpdateClicked(true);
            updateDataForULDWithoutUpdateButtonClick(globalVariable);
        }
    };

    // Characters 3 to 11 of a scanned barcode hold the AWB number
private void validateScannedData(String sCanneddata){
    // Routes a decoded barcode by length. Eleven characters are prefix plus AWB number, 14 add a
    // three-digit piece number, and more than 20 carry a longer piece part; other lengths are
    // ignored. Before a search the AWB number is written into the field; after one it is compared
    // with the searched AWB.
    try {

        Log.d(TAG, "Barcode Scanned :: " + sCanneddata);

        if (!sCanneddata.isEmpty() && sCanneddata != null) {
            // After a search, each barcode must carry the searched AWB number. A bare 11-character
            // AWB code only gets the mismatch warning, while piece barcodes that match are
            // recorded.
            if (isAwbSearched) {

                int size = sCanneddata.toString().length();
                if (size==11){
                    String tempStr=sCanneddata.toString();
                    String prefix=tempStr.substring(0,3);
                    String mAwbSearched=tempStr.substring(3,11);
                    if (!AwbSearchedNO.equals(mAwbSearched)){
                        Toast.makeText(this,"Awb number mismatched",Toast.LENGTH_SHORT).show();
                    }
                }
                // Example: with searched AWB 12345675, scanning 12312345675003 gives
                // substring(3,11) = 12345675, so the piece goes to evaluatePieceLevelLogic.
                // Scanning 12312345676003 would show the mismatch toast instead.
                if (size==14){
                    String tempStr=sCanneddata.toString();
                    String prefix=tempStr.substring(0,3);
                    String mAwbSearched=tempStr.substring(3,11);

                    if (!AwbSearchedNO.equals(mAwbSearched)){
                        Toast.makeText(this,"Awb number mismatched",Toast.LENGTH_SHORT).show();

                    }else {
                        isScanPressed=true;
                        evaluatePieceLevelLogic(sCanneddata);


                    }

                }

                if (size>20){
                    String tempStr=sCanneddata.toString();
                    String prefix=tempStr.substring(0,3);
                    String mAwbSearched=tempStr.substring(3,11);

                    if (!AwbSearchedNO.equals(mAwbSearched)){
                        Toast.makeText(this,"Awb number mismatched",Toast.LENGTH_SHORT).show();

                    }else {
                        isScanPressed=true;
                        evaluatePieceLevelLogic(sCanneddata);
                    }
                }


            } else {
                // No AWB has been searched yet. Writing the eight AWB digits into the number field
                // fires its TextWatcher, which validates and searches; the prefix digits are not
                // copied into the prefix field here.
                int scanSize = sCanneddata.toString().length();

                if (scanSize == 11) {
                    // A plain AWB code leaves no piece to replay after the search.
                    isScanPressed = false;
                    String tempStr=sCanneddata.toString();
                    etAcceptAWBNumber.setText("");
                    etAcceptAWBNumber.setText(tempStr.substring(3,11));
                }
                if (scanSize == 14) {
                    String tempStr=sCanneddata.toString();
                    isScanPressed = true;
                    String mAwbShc= tempStr.substring(0,3);
                    String mAWb= tempStr.substring(3,11);
                    // The full piece barcode is kept so the search reply can record this piece
                    // once the piece lists are reset.
                    ScanCount=sCanneddata;
                    etAcceptAWBNumber.setText(tempStr.substring(3,11));

                }

                if (scanSize > 20) {
                    String tempStr=sCanneddata.toString();
                    isScanPressed = true;
                    String mAwbShc= tempStr.substring(0,3);
                    String mAWb= tempStr.substring(3,11);
                    ScanCount=sCanneddata;
                    etAcceptAWBNumber.setText(tempStr.substring(3,11));
                }

            }
        }


    } catch (Exception e) {
        e.printStackTrace();
    }


}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the AWB tab and starts the hardware scanner on devices that have one. It then
        // fills the prefix, the airline code and today's flight date from GlobalClass and wires
        // the listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept2);
        GlobalClass.getInstance().trackScreenView("Accept Page");


        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The scan receiver is registered before the views below are looked up. Receiver callbacks
        // run on the main thread, after onCreate has returned, so the fields they touch are set by
        // then.
        initializaScanner();


        mLayoutBottom= (LinearLayout) findViewById(R.id.layoutBottomAccept);

        mArrayListJson = new ArrayList<String>();

        array_acceptULD = new ArrayList<AcceptUldData>();
        mListPieceScanned = new ArrayList<>();
        mArrayPieceDaTA = new ArrayList<>();
        mArrayListDynamicView=new ArrayList<>();
        mArrayListDynamicView.clear();



            // The Application object doubles as state shared across the app. This screen reads and
            // writes AWB, dimension, ULD and party values through it.
            globalVariable = (GlobalClass) getApplicationContext();


            // Clock time when the screen opened, formatted as hh:mm aa. It is stored as FlightTime
            // in the record built after a successful accept.
            Date date1 = Calendar.getInstance().getTime();
            DateFormat mdtFormater = new SimpleDateFormat("hh:mm aa");
            localTime = mdtFormater.format(date1);

            imgMenu = (ImageView) findViewById(R.id.imgMenu);

            imgBack = (ImageView) findViewById(R.id.imgBack);

            txtScreenName = (TextView) findViewById(R.id.screenname);

            btnAcceptAWB = (Button) findViewById(R.id.btnAcceptAWB);
            btnAcceptULD = (Button) findViewById(R.id.btnAcceptULD);
            btnAcceptHAWB = (Button) findViewById(R.id.btnAcceptHAWB);
            btnAcceptSearch = (ImageButton) findViewById(R.id.imagevw_Accept_search);
            btnAcceptAWBInfo = (Button) findViewById(R.id.btnAccept_awbinfo);

            etAcceptAWBPrefix = (EditText) findViewById(R.id.etAccept_awbprefix);
            etAcceptAWBNumber = (EditText) findViewById(R.id.etAccept_awbnumber);

            llt = (LinearLayout) findViewById(R.id.lltAWBAccept);
            mLayoutUld = (LinearLayout) findViewById(R.id.lltULDAccept);

            // Inflated without attaching so its fields can be looked up first, then added to llt
            // further down. Tab switches hide llt rather than removing this view, so the field
            // references stay valid.
            layout_awb = LayoutInflater.from(AcceptActivity.this).inflate(R.layout.accept_awb, llt, false);

            etAcceptAWB_Org = (EditText) layout_awb.findViewById(R.id.etAcceptOrg);
            etAcceptAWB_Dest = (EditText) layout_awb.findViewById(R.id.etAcceptDest);
            etAcceptAWB_Pcs = (EditText) layout_awb.findViewById(R.id.etAcceptPc);
            etAcceptAWB_Wt = (EditText) layout_awb.findViewById(R.id.etAcceptwt);
            etAcceptAWB_priority = (EditText) layout_awb.findViewById(R.id.etAcceptPriority);
            etAcceptAWB_Location = (EditText) layout_awb.findViewById(R.id.etAcceptLocation);
            etAcceptAWB_Commodity = (EditText) layout_awb.findViewById(R.id.etAcceptCommodity);
            etAcceptAWB_SHC = (EditText) layout_awb.findViewById(R.id.etAcceptSHC);
            etAcceptAWB_Shipper = (EditText) layout_awb.findViewById(R.id.etAcceptShipper);
            etAcceptAWB_Consignee = (EditText) layout_awb.findViewById(R.id.etAcceptConsignee);
            etAcceptAWB_Airlinecode = (EditText) layout_awb.findViewById(R.id.etAcceptAirlinecode);
            etAcceptAWB_FlightNo = (EditText) layout_awb.findViewById(R.id.etAcceptFlightno);
            etAcceptAWB_FlightDate = (EditText) layout_awb.findViewById(R.id.etAcceptFlightDate);
            // These two names point to the same views as etAcceptAWB_Shipper and
            // etAcceptAWB_Consignee. The shipper and consignee results write the returned account
            // code into them.
            etSprName=(EditText)layout_awb.findViewById(R.id.etAcceptShipper);
            etCsgnName=(EditText)layout_awb.findViewById(R.id.etAcceptConsignee);

            mEdtScannedPcs=(EditText)layout_awb.findViewById(R.id.etScannedPcs);
            mBtnPiecesDetails=(CustomButton) layout_awb.findViewById(R.id.btnAcceptPiecessDetails);

            btnAcceptAWB_Shipper = (Button) layout_awb.findViewById(R.id.btnAcceptShipper);
            btnAccptAWB_Consignee = (Button) layout_awb.findViewById(R.id.btnAcceptConsignee);
            btnAcceptAWB_Dimensions = (Button) layout_awb.findViewById(R.id.btnAcceptDimensions);
            btnAccept = (TextView) findViewById(R.id.btnAccept);
            btnCancel = (Button) findViewById(R.id.btnAcceptAWBCancel);

            /*** Accept ULD fields Update ***/
            btnAcceptULDUpdate = (Button) findViewById(R.id.btnAcceptULDUpdate);

            imgBtn_accept_awb_camera = (ImageButton) findViewById(R.id.imagevw_accept_awb_camera);



            llt.addView(layout_awb);
            etAcceptAWBPrefix.setText(globalVariable.getAwbPrefix());
            etAcceptAWB_Airlinecode.setText(globalVariable.getAirlineCode());
            boolean_accept_awb = true;
            btnAccept.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnAcceptULDUpdate.setVisibility(View.GONE);
            imgBtn_accept_awb_camera.setVisibility(View.VISIBLE);
            txtScreenName.setText("ACCEPT");
            // Update on the ULD tab copies the visible rows into the ULD list and recomputes
            // totals. It then clears the pending-edit flag set by mListviewClick so the AWB tab
            // can be opened again.
            btnAcceptULDUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUldUpdateFlg = true;
                    updateULD(v);
                    Toast.makeText(AcceptActivity.this, "ULD updated.Please accept the AWB to reflect the changes.", Toast.LENGTH_SHORT).show();
                    globalVariable.setUldUpdateClicked(false);
                }
            });

            // Today's date in the app-wide date format. A bad pattern from GlobalClass only skips
            // this default, because the exception is caught.
            try {
                SimpleDateFormat oSDF = new SimpleDateFormat(globalVariable.getDateFormat());
                Date date = new Date();
                current_date = oSDF.format(date);
                etAcceptAWB_FlightDate.setText(current_date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Mirrors every non-empty pieces value into GlobalClass; clearing the field keeps the
            // last value there. finalAcceptAWB later requires the field and this stored value to
            // agree.
            etAcceptAWB_Pcs.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                      if (s.length() > 0){
                            {
                                globalVariable.setStrAcceptAWBPcs(s.toString());
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Mirrors the trimmed weight into GlobalClass as the main AWB weight. finalAcceptAWB
            // uses it as the lower bound of the chargeable weight, and acceptAWBCall writes it
            // back when the AWB tab is reopened.
            etAcceptAWB_Wt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() > 0){
                                globalVariable.setMainAWbWt(s.toString().trim());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Registers this list object with GlobalClass. Later code reads it back through
            // getGlobal_array_acceptULD, which is why the search reply clears it in place rather
            // than replacing it.
            globalVariable.setGlobal_array_acceptULD(array_acceptULD);

            btnAcceptAWB.setVisibility(View.VISIBLE);

            btnAcceptHAWB.setVisibility(View.GONE);
            // Exact-case comparison: only the string FALSE hides the ULD tab.
            if (globalVariable.getIsULDSupport().equals("FALSE")) {
                btnAcceptULD.setVisibility(View.GONE);
            }
            btnAcceptAWB.setBackgroundResource(R.drawable.bottom_line);
            btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);


            btnAccept.setOnClickListener(this);
            // Registers the button listeners, then the number field's watcher and touch listener.
            setOnclickListner();
            setScannedData();

    }



    /**
     * Opens the scanner, sets its output mode and loads the read sound. Any failure is only
     * logged, so the screen still works by typing.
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

    /**
     * Stops decoding and closes the scanner before unregistering. The receiver is registered only
     * after initScan has created mScanManager, so this null check skips the unregister on devices
     * without a scanner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                isScaning = false;
                mScanManager.closeScanner();
                unregisterReceiver(mScanReceiver);
            }
            if (soundpool != null) {
                soundpool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @category Check the device model and set up the scanner
     */
    private void initializaScanner() {
        // On scanner devices, asks the scanner for the broadcast action it uses and listens for
        // that action. If the scanner reports none, it falls back to the standard decode action.
        try {
            // The device model is read from a static field of ShipperMenuActivity, so this check
            // depends on that screen having set it.
            if (Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo))
            {
                initScan();
                IntentFilter filter = new IntentFilter();
                // intent action name and data string tag of the scanner
                int[] idbuf = new int[]{200000, 200002};
                String[] value_buf = mScanManager.getParameterString(idbuf);
                // An empty or missing first value falls back to the fixed action text.
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction("android.intent.ACTION_DECODE_DATA");
                }
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @category ScannedData from scanner
     */
    private void setScannedData() {

        // Every change to the number field runs getAwbDetails, including setText calls made in
        // code. That re-entry is how a 14- or 11-character entry is first split and then searched.
        etAcceptAWBNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                getAwbDetails(s.toString());
            }
        });
        // Touching the number field clears ULD mode and any dimensions in GlobalClass and
        // re-enables Accept. Returning false lets the field still take focus and place the cursor.
        etAcceptAWBNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etAcceptAWBNumber.requestFocus();

                isUld = false;
                finaULDFLag = false;
                globalVariable.setDimesionAvailable(false);
                globalVariable.setDimensionAccept("");
                enabledAcceptButton();
                return false;
            }
        });
    }


    /**
     * Splits a scanned AWB into prefix and number, or searches once an 8 digit number is entered
     */
    private void getAwbDetails(String awbNo) {
        // Runs on each edit of the number field. It clears dimension and agent state and
        // re-enables the pieces, weight, scanned and priority fields, then acts by length: a 14-
        // or 11-character value with the GlobalClass prefix is cut to its eight AWB digits, which
        // re-enters this method, and an eight-digit value that passes the check digit is searched.
        try {
            mArrayListDynamicView.clear();
            strSendDimensions = "";
            GlobalClass gc = (GlobalClass) getApplicationContext();
            gc.setDimensionAccept("");
            gc.setVolumetricWt("");
            gc.setDimesionAvailable(false);
            gc.setStrDimsPCs("");
            gc.setVolumetricWt("");

            clearAgentDataBefSearch();
            etAcceptAWB_Pcs.setEnabled(true);
            etAcceptAWB_Wt.setEnabled(true);
            mEdtScannedPcs.setEnabled(true);
            etAcceptAWB_priority.setEnabled(true);
            enabledAcceptButton();
            finaULDFLag = false;
            if (awbNo.length() > 0) {
                String AWBNumber = etAcceptAWBNumber.getText().toString();

                // Example with prefix 123: 12312345675003 is split into prefix 123 and number
                // 12345675. setText then fires the watcher again with eight characters, which
                // reaches the search branch. A prefix that does not match leaves the text as
                // typed, and nothing is searched.
                if (AWBNumber.length()==14){
                    String awbPref = AWBNumber.substring(0, 3);
                    String prefix = gc.getAwbPrefix();
                    if (awbPref.equalsIgnoreCase(prefix)) {
                        String strnum = AWBNumber.substring(3, 11);
                        String strcheck = AWBNumber.substring(12, 14);
                        etAcceptAWBNumber.setText(strnum);
                        etAcceptAWBPrefix.setText(awbPref);
                    }
                }else if (AWBNumber.length()==11){
                    String awbPref = AWBNumber.substring(0, 3);
                    String prefix = gc.getAwbPrefix();
                    if (awbPref.equalsIgnoreCase(prefix)) {
                        String strnum = AWBNumber.substring(3, 11);
                        etAcceptAWBNumber.setText(strnum);
                        etAcceptAWBPrefix.setText(awbPref);
                    }
                }else if (AWBNumber.length()==8){
                    // An eight-digit number whose first three digits equal the prefix field is not
                    // searched from here. The search icon in onClick still searches it.
                    if (!etAcceptAWBNumber.getText().toString().trim().substring(0, 3).equalsIgnoreCase(etAcceptAWBPrefix.getText().toString().trim())) {
                        if (etAcceptAWBNumber.getText().toString().length() >= 8) {

                            if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
                                etAcceptAWBNumber.requestFocus();
                                return;
                            } else if (etAcceptAWBNumber.getText().toString().trim().length() < 8) {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                etAcceptAWBNumber.requestFocus();
                                return;
                            }else{
                                // The check-digit test runs before any request; a failing number
                                // only shows a toast.
                                boolean isValidAwb = ValidateAWB(etAcceptAWBNumber.getText().toString());
                                if (!isValidAwb) {
                                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                searchAWBCall();
                                btnAcceptAWB.setFocusable(false);
                                mLayoutBottom.setFocusable(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @searchAWBCall for getting the DATA from server according to AWBNumber
     */
    private void searchAWBCall() {
        // Hides the keyboard and validates the number again: not empty, at least 8 characters, and
        // a valid check digit. It then sends ListAWBDetails with the login, session, prefix and
        // token from GlobalClass; the prefix sent is the GlobalClass value, not the prefix field.
        hideKeyBoard();
        if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            etAcceptAWBNumber.requestFocus();
            return;
        } else if (etAcceptAWBNumber.getText().toString().trim().length() < 8) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            etAcceptAWBNumber.requestFocus();
            return;
        }else{
            boolean isValidAwb = ValidateAWB(etAcceptAWBNumber.getText().toString());
            if (!isValidAwb) {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                return;
            }
            // These fields, not the execute arguments, are what RetriveListAWBDetails sends.
            url = C_URL + "ListAWBDetails";
            Params = "{\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"sessionId\":\"" + globalVariable.getSessionID() + "\",\n" +
                    "\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\n" +
                    "\"awbNumber\":\"" + etAcceptAWBNumber.getText().toString() + "\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";
            try {
                if (CheckNetwork.isNetWorkAvailable(AcceptActivity.this)) {
                    Log.d(TAG, "Url :: " + url);
                    new RetriveListAWBDetails().execute(url, Params);
                } else {
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @setOnclickListner is setting to the views
     */
    private void setOnclickListner() {
        mBtnPiecesDetails.setOnClickListener(this);
        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB.setOnClickListener(this);
        btnAcceptAWBInfo.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAccptAWB_Consignee.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgBtn_accept_awb_camera.setOnClickListener(this);
        btnAcceptULD.setOnClickListener(this);
        btnAcceptHAWB.setOnClickListener(this);
        btnAcceptSearch.setOnClickListener(this);
        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);
    }

    /**
     * Called from the ULD Update listener. It first recomputes totals from the ULD list, then
     * copies tick state, ULD number and weight from each on-screen row into its list item, and
     * finally stores the summed weight of checked items as the accepted AWB weight.
     */
    private void updateULD(View v)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        isUldUpdateFlg=true;
        // Totals are recomputed before the visible rows are read back, so the pieces and weight
        // fields reflect the list as it stood before this copy.
        updateDataForUldChange(globalVariable);

        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

        strULDResult=new StringBuffer();
        ListView listView=(ListView)findViewById(R.id.lstvw_acceptuld);

        // ListView keeps child views only for rows on screen, so only visible rows are read. Child
        // i shows list item getFirstVisiblePosition() + i; for example, child 0 with first visible
        // position 5 is item 5.
        for (int i = 0; i < listView.getChildCount(); i++) {
            try {
                View view = listView.getChildAt(i);
                CheckBox cb1 =(CheckBox)view.findViewById(R.id.cb_itemacceptULD);
                EditText et_itemcepthawb_awbnumber = (EditText)view.findViewById(R.id.et_itemcepthawb_awbnumber);
                EditText et_itemaccepthawb_wt = (EditText)view.findViewById(R.id.et_itemaccepthawb_wt);
                // Only ticked rows are copied; unticking a row on screen does not clear its
                // checked flag here.
                if(cb1.isChecked())
                {
                    array_acceptULD.get(listView.getFirstVisiblePosition() + i).setChecked(true);
                    array_acceptULD.get(listView.getFirstVisiblePosition() + i).setUldnumber(et_itemcepthawb_awbnumber.getText().toString() );
                    array_acceptULD.get(listView.getFirstVisiblePosition() + i).setWt(et_itemaccepthawb_wt.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sums the weights of all checked items, so 100.00 and 50.50 give 150.5. A weight that
        // does not parse is logged and skipped, so it adds nothing.
        Double wtUldTot=0.0;
        for (int i = 0; i < array_acceptULD.size(); i++)
        {
            try {
                if(array_acceptULD.get(i).isChecked())
                {
                    wtUldTot+=Double.parseDouble(array_acceptULD.get(i).getWt());
                    strULDResult.append(array_acceptULD.get(i).getLength()+ ","+array_acceptULD.get(i).getBreadth()+","+
                            array_acceptULD.get(i).getHeight()+ ","+array_acceptULD.get(i).getPccount()+","+
                            array_acceptULD.get(i).getUldnumber()+array_acceptULD.get(i).getUldcategory()+ "/");
                    // Stored after every checked item, so after the loop it holds the full sum.
                    // logicAcceptPieceApiRequest compares it with the weight field when ULDs are
                    // in use.
                    globalVariable.setStrAcceptAWBWt(wtUldTot.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
    }


    /**
     * @category Check the AWB that validate or not
     */
    private boolean ValidateAWB(String strAWB) {
        // AWB check digit: the last digit must equal the first seven digits taken modulo 7, and
        // those seven digits must not all be zero. Example 12345675: B = 5, C = 1234567, and
        // 1234567 % 7 = 5, so it is valid. Text that does not parse as an int returns false
        // through the catch.
        boolean status = false;
        try {
            int nn = Integer.parseInt(strAWB);
            int B = nn % 10;
            int C = nn / 10;
            int D = C % 7;
            if (B == D && C > 0) {
                status = true;
            } else {
                status = false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return status;
    }

    // Builds the accept request from the form, the ULD list and the dimensions, then sends it.
    private void finalAcceptAWB(boolean checkAcceptButtonStatus) {
        // Checks the AWB number, its check digit, and that the pieces field matches the value
        // stored in GlobalClass. It then builds the AcceptAWBDetails JSON by string concatenation
        // and sends it with RetriveAWBAccept. Any parse failure along the way is caught and only
        // logged, so nothing is sent and no message appears.
        int int_No_of_ScannedPCS = 0;
        double double_chargeWt = 0;
        double stringWt = 0;
        String strCurrentDate = "";
        double DimensionWt = 0;

        try {
            // Each checked ULD becomes length, breadth, height, pieces, weight, 0, ULD number,
            // category, ULD and login station, separated by commas and followed by a slash.
            strULDResult = new StringBuffer();
            array_acceptULD = globalVariable.getGlobal_array_acceptULD();
            for (int i = 0; i < array_acceptULD.size(); i++) {
                if (array_acceptULD.get(i).isChecked()) {
                    strULDResult.append(array_acceptULD.get(i).getLength() + "," + array_acceptULD.get(i).getBreadth() + "," + array_acceptULD.get(i).getHeight() + "," + array_acceptULD.get(i).getPccount() + "," +
                            array_acceptULD.get(i).getWt() + "," + "0" + "," + array_acceptULD.get(i).getUldnumber() + "," + array_acceptULD.get(i).getUldcategory() + "," + "ULD" + "," + globalVariable.getDefaultOrigin() + "/");
                }
            }
            stringWt = 0;
            stringWt += Double.parseDouble(etAcceptAWB_Wt.getText().toString().trim());
            // Even weight per piece: 100.0 over 4 pieces gives 25.0. Pieces of 0 make this
            // Infinity rather than throwing, while an empty pieces field throws and ends the
            // method.
            DimensionWt = stringWt / (Integer.parseInt(etAcceptAWB_Pcs.getText().toString().trim())); //split wt

            // Both are compared as trimmed text. So 100.00 against a booked 100.00 is no change,
            // but 100 against 100.00 counts as changed.
            if (etAcceptAWB_Pcs.getText().toString().trim().equalsIgnoreCase(globalVariable.getBookedPCS()) && etAcceptAWB_Wt.getText().toString().trim().equalsIgnoreCase(globalVariable.getBookedWt())) {
                isPiecesChange = "N";
            } else {
                isPiecesChange = "Y";
            }

            // With checkAcceptButtonStatus false (see partialFlg), the else branch applies. Pieces
            // and gross weight then come from the Pcs and GrossWeight saved by the search, or from
            // the form when those are empty.
            if (mArrayListDynamicView.size() > 0 && checkAcceptButtonStatus) {
                // When this branch is enabled, each ticked piece row adds one piece, and the
                // weight is pieces times the per-piece weight; for example, 3 rows at 25.0 give
                // 75.0.
                for (int a = 0; a < mArrayListDynamicView.size(); a++) {
                    if (mArrayListDynamicView.get(a).isChecked()) {
                        int_No_of_ScannedPCS = int_No_of_ScannedPCS + 1;
                        double_chargeWt = int_No_of_ScannedPCS * DimensionWt;
                    }
                }
            } else {

                int_No_of_ScannedPCS = globalVariable.getStrDimsPCs().equalsIgnoreCase("") ? Integer.parseInt(etAcceptAWB_Pcs.getText().toString()) : Integer.parseInt(globalVariable.getStrDimsPCs());
                double_chargeWt = globalVariable.getStrDimsWts().equalsIgnoreCase("") ? Double.parseDouble(etAcceptAWB_Wt.getText().toString()) : Double.parseDouble(globalVariable.getStrDimsWts());

            }

            try {
                // Today's date as yyyy/MM/dd, sent as dtCurrentDate.
                Calendar currentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                strCurrentDate = sdf.format(currentTime.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Converts the flight date field from dd/MM/yyyy to yyyy/MM/dd. If it does not
                // parse, fltDate keeps the value set by the search reply.
                String givenDateString = etAcceptAWB_FlightDate.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdfOutput = new SimpleDateFormat(
                        "yyyy/MM/dd");
                Date mDate = sdf.parse(givenDateString);
                String formattedDate = sdfOutput.format(mDate);
                System.out.println(formattedDate);
                fltDate = formattedDate;
            } catch (Exception ex) {

            }
            if (!etAcceptAWBNumber.getText().toString().equals("") && !etAcceptAWBNumber.getText().toString().equals(null)) {
                if (ValidateAWB(etAcceptAWBNumber.getText().toString())) {
                    // The pieces field must equal the pieces value GlobalClass holds. A mismatch
                    // shows the pieces/weight validation message, and nothing is sent.
                    if (Integer.parseInt(etAcceptAWB_Pcs.getText().toString()) == Integer.parseInt(globalVariable.getStrAcceptAWBPcs())) {
                        // An empty priority is sent as 0.
                        int priorityValue = !etAcceptAWB_priority.getText().toString().isEmpty() ? Integer.parseInt(etAcceptAWB_priority.getText().toString()) : 0;

                        // Chargeable weight is the larger of the main AWB weight and the charged
                        // weight from the search, so 120.00 and 150 give 150.0.
                        double awbWt = Double.parseDouble(globalVariable.getMainAWbWt());
                        double chrgWt = Double.parseDouble(globalVariable.getChargedWeight());
                        if (chrgWt > awbWt) {
                            awbWt = chrgWt;
                        }

                        String paramsHAWBList = "";
                        String pcs;

                        // Double quotes in the piece JSON become backslash-apostrophe so the array
                        // can sit inside the quoted pieceInfoJson string. This call also sets
                        // pieceOnPageCount, which the next branch reads.
                        String pieceInfoJson = getJsonOfSelectedPc().replace("\"", "\\'");
                        // With no piece entries, pcs is the scanned-pieces field, or the piece
                        // count worked out above if that field is empty. Otherwise pcs is the
                        // number of pieces in the JSON.
                        if (pieceInfoJson.equals("[]")) {
                            if (mEdtScannedPcs.getText().toString().isEmpty()) {
                                pcs = String.valueOf(int_No_of_ScannedPCS);
                            } else
                                pcs = mEdtScannedPcs.getText().toString();
                        } else {
                            pcs = "" + pieceOnPageCount;
                        }
                        url =C_URL + "AcceptAWBDetails";
                        if (!isUld) {
                            // null text is removed, and an empty last field before a slash is
                            // written as Bulk. For example, 10,20,30,2,5.00,1,null,null,/ is sent
                            // as 10,20,30,2,5.00,1,,,Bulk/.
                            String strDimnessions = globalVariable.getDimensionAccept().toString().trim().replace("null", "");
                            String strDimns = strDimnessions.replace(",/", ",Bulk/");
                            // Free-text form values and party details go through JSONObject.quote,
                            // which adds the quotes and escapes the characters inside. The
                            // remaining values are wrapped in plain quotes as they are.
                            Params = "{\n"
                                            + "\"awbNumber\":" + "\"" + etAcceptAWBNumber.getText().toString() + "\",\n"
                                            + "\"loginName\":" + "\"" + globalVariable.getLoginName() + "\",\n"
                                            + "\"sessionId\":" + "\"" + globalVariable.getSessionID() + "\",\n"
                                            + "\"awbPrefix\":" + "\"" + globalVariable.getAwbPrefix() + "\",\n"
                                            + "\"origin\":" + JSONObject.quote(etAcceptAWB_Org.getText().toString()) + ",\n"
                                            + "\"destination\":" + JSONObject.quote(etAcceptAWB_Dest.getText().toString()) + ",\n"
                                            + "\"shippingAgentCode\":" + "\"" + globalVariable.getAgentCode() + "\",\n"
                                            + "\"commodityCode\":" + JSONObject.quote(etAcceptAWB_Commodity.getText().toString()) + ",\n"
                                            + "\"productType\":" + "\"" + "" + "\",\n"
                                            + "\"pcs\":" + "\"" + pcs + "\",\n"
                                            + "\"grossWt\":" + "\"" + double_chargeWt + "\",\n"
                                            + "\"chargeableWt\":" + "\"" + awbWt + "\",\n"
                                            + "\"fltDate\":" + "\"" + fltDate + "\",\n"
                                            + "\"fltNumber\":" + JSONObject.quote(etAcceptAWB_FlightNo.getText().toString()) + ",\n"
                                            + "\"UOM\":" + "\"" + globalVariable.getDefaultUOM() + "\",\n"
                                            + "\"Dimensions\":" + "\"" + strDimns + "\",\n"

                                            + "\"ShprAccountCode\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperAccountCode())) + ",\n"
                                            + "\"ShprCity\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperCity())) + ",\n"
                                            + "\"ShprState\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperState())) + ",\n"
                                            + "\"ShprName\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperName())) + ",\n"
                                            + "\"ShprAdd\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperAddress())) + ",\n"
                                            + "\"ShprPincode\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperPincode())) + ",\n"
                                            + "\"ShprCountryCode\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperCountry())) + ",\n"
                                            + "\"ShprContactNo\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperPhone())) + ",\n"

                                            + "\"ConsAccountCode\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeAccountCode())) + ",\n"
                                            + "\"ConsCity\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeCity())) + ",\n"
                                            + "\"ConsState\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeState())) + ",\n"
                                            + "\"ConsName\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeName())) + ",\n"
                                            + "\"ConsAdd\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeAddress())) + ",\n"
                                            + "\"ConsPincode\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneePincode())) + ",\n"
                                            + "\"ConsCountryCode\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeCountry())) + ",\n"
                                            + "\"ConsContactNo\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneePhone())) + ",\n"
                                            + "\"ScheduleID\":" + "\"" + "" + "\",\n"
                                            + "\"ShprLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprEmailID\":" + JSONObject.quote(String.valueOf(globalVariable.getShipperEmail())) + ",\n"
                                            + "\"ConsEmailID\":" + JSONObject.quote(String.valueOf(globalVariable.getConsigneeEmail())) + ",\n"
                                            + "\"Unit\":" + "\"" + globalVariable.getUnit() + "\",\n"
                                            + "\"Location\":" + JSONObject.quote(etAcceptAWB_Location.getText().toString()) + ",\n"
                                            + "\"Priority\":" + "\"" + priorityValue + "\",\n"
                                            + "\"HAWBList\":" + "\"" + paramsHAWBList + "\",\n"
                                            + "\"ULDList\":" + "\"" + strULDResult + "\",\n"
                                            + "\"volWeight\":" + "\"" + globalVariable.getVolumetricWt() + "\",\n"
                                            + "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\",\n"

                                            + "\"Currency\":" + "\"" + mStringCurrency + "\",\n"
                                            + "\"ExecutionDate\":" + "\"" + mStringExecuDate + "\",\n"
                                            + "\"PayMode\":" + "\"" + mStringPayMode + "\",\n"
                                            + "\"Carrier\":" + "\"" + mStringCarrier + "\",\n"
                                            + "\"ServiceCargoClass\":" + "\"" + mStringServiceCargoClass + "\",\n"
                                            + "\"packagingInfo\":" + "\"" + mStringPkgInfo + "\",\n"
                                            + "\"DVPrice\":" + "\"" + mStringDvPrice + "\",\n"
                                            + "\"SHC\":" + "\"" + mStringSHC + "\",\n"

                                            + "\"ValidBG\":" + "\"" + mStringValidBG + "\",\n"
                                            + "\"ValidBGBlock\":" + "\"" + mStringValidBGBlock + "\",\n"
                                            + "\"IsPcsChange\":" + "\"" + isPiecesChange + "\",\n"
                                            + "\"awbTotal\":" + "\"" + mStringAWbTotAmount + "\",\n"
                                            + "\"pieceInfoJson\":" + "\"" + pieceInfoJson + "\",\n"
                                            + "\"dtCurrentDate\":" + "\"" + strCurrentDate + "\"\n"

                                            + "}";
                        } else if (isUld == true) {
                            // ULD variant: it has the same fields, but gross weight is the weight
                            // field as typed, Dimensions and HAWBList are empty, and text values
                            // are wrapped in plain quotes without escaping.
                            Params = "{\n"
                                            + "\"awbNumber\":" + "\"" + etAcceptAWBNumber.getText().toString() + "\",\n"
                                            + "\"loginName\":" + "\"" + globalVariable.getLoginName() + "\",\n"
                                            + "\"sessionId\":" + "\"" + globalVariable.getSessionID() + "\",\n"
                                            + "\"awbPrefix\":" + "\"" + globalVariable.getAwbPrefix() + "\",\n"
                                            + "\"origin\":" + "\"" + etAcceptAWB_Org.getText().toString() + "\",\n"
                                            + "\"destination\":" + "\"" + etAcceptAWB_Dest.getText().toString() + "\",\n"
                                            + "\"shippingAgentCode\":" + "\"" + globalVariable.getAgentCode() + "\",\n"
                                            + "\"commodityCode\":" + "\"" + etAcceptAWB_Commodity.getText().toString() + "\",\n"
                                            + "\"productType\":" + "\"" + "" + "\",\n"
                                            + "\"pcs\":" + "\"" + pcs + "\",\n"
                                            + "\"grossWt\":" + "\"" + etAcceptAWB_Wt.getText().toString().trim() + "\",\n"
                                            + "\"chargeableWt\":" + "\"" + awbWt + "\",\n"
                                            + "\"fltDate\":" + "\"" + fltDate + "\",\n"
                                            + "\"fltNumber\":" + "\"" + etAcceptAWB_FlightNo.getText().toString() + "\",\n"
                                            + "\"UOM\":" + "\"" + globalVariable.getDefaultUOM() + "\",\n"
                                            + "\"Dimensions\":" + "\"" + "" + "\",\n"

                                            + "\"ShprAccountCode\":" + "\"" + globalVariable.getShipperAccountCode() + "\",\n"
                                            + "\"ShprCity\":" + "\"" + globalVariable.getShipperCity() + "\",\n"
                                            + "\"ShprState\":" + "\"" + globalVariable.getShipperState() + "\",\n"
                                            + "\"ShprName\":" + "\"" + globalVariable.getShipperName() + "\",\n"
                                            + "\"ShprAdd\":" + "\"" + globalVariable.getShipperAddress() + "\",\n"
                                            + "\"ShprPincode\":" + "\"" + globalVariable.getShipperPincode() + "\",\n"
                                            + "\"ShprCountryCode\":" + "\"" + globalVariable.getShipperCountry() + "\",\n"
                                            + "\"ShprContactNo\":" + "\"" + globalVariable.getShipperPhone() + "\",\n"

                                            + "\"ConsAccountCode\":" + "\"" + globalVariable.getConsigneeAccountCode() + "\",\n"
                                            + "\"ConsCity\":" + "\"" + globalVariable.getConsigneeCity() + "\",\n"
                                            + "\"ConsState\":" + "\"" + globalVariable.getConsigneeState() + "\",\n"
                                            + "\"ConsName\":" + "\"" + globalVariable.getConsigneeName() + "\",\n"
                                            + "\"ConsAdd\":" + "\"" + globalVariable.getConsigneeAddress() + "\",\n"
                                            + "\"ConsPincode\":" + "\"" + globalVariable.getConsigneePincode() + "\",\n"
                                            + "\"ConsCountryCode\":" + "\"" + globalVariable.getConsigneeCountry() + "\",\n"
                                            + "\"ConsContactNo\":" + "\"" + globalVariable.getConsigneePhone() + "\",\n"
                                            + "\"ScheduleID\":" + "\"" + "" + "\",\n"
                                            + "\"ShprLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLat\":" + "\"" + "0" + "\",\n"
                                            + "\"ConsLong\":" + "\"" + "0" + "\",\n"
                                            + "\"ShprEmailID\":" + "\"" + globalVariable.getShipperEmail() + "\",\n"
                                            + "\"ConsEmailID\":" + "\"" + globalVariable.getConsigneeEmail() + "\",\n"
                                            + "\"Unit\":" + "\"" + globalVariable.getUnit() + "\",\n"
                                            + "\"Location\":" + "\"" + etAcceptAWB_Location.getText().toString() + "\",\n"
                                            + "\"Priority\":" + "\"" + priorityValue + "\",\n"
                                            + "\"HAWBList\":" + "\"" + "" + "\",\n"
                                            + "\"ULDList\":" + "\"" + strULDResult + "\",\n"
                                            + "\"volWeight\":" + "\"" + globalVariable.getVolumetricWt() + "\",\n"
                                            + "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\",\n"

                                            + "\"Currency\":" + "\"" + mStringCurrency + "\",\n"
                                            + "\"ExecutionDate\":" + "\"" + mStringExecuDate + "\",\n"
                                            + "\"PayMode\":" + "\"" + mStringPayMode + "\",\n"
                                            + "\"Carrier\":" + "\"" + mStringCarrier + "\",\n"
                                            + "\"ServiceCargoClass\":" + "\"" + mStringServiceCargoClass + "\",\n"
                                            + "\"packagingInfo\":" + "\"" + mStringPkgInfo + "\",\n"
                                            + "\"DVPrice\":" + "\"" + mStringDvPrice + "\",\n"
                                            + "\"SHC\":" + "\"" + mStringSHC + "\",\n"

                                            + "\"ValidBG\":" + "\"" + mStringValidBG + "\",\n"
                                            + "\"ValidBGBlock\":" + "\"" + mStringValidBGBlock + "\",\n"
                                            + "\"IsPcsChange\":" + "\"" + isPiecesChange + "\",\n"
                                            + "\"awbTotal\":" + "\"" + mStringAWbTotAmount + "\",\n"
                                            + "\"pieceInfoJson\":" + "\"" + pieceInfoJson + "\",\n"
                                            + "\"dtCurrentDate\":" + "\"" + strCurrentDate + "\"\n"

                                            + "}";
                        }
                        try {
                            // Sent only when a connection is reported; otherwise the user sees a
                            // toast and nothing else happens.
                            if (CheckNetWorkAvailability.isNetWorkAvailable(AcceptActivity.this)) {
                                Log.d(TAG, "Url :: " + url);
                                new RetriveAWBAccept().execute(url, Params);
                            } else {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAcceptAWBPCSWtValidation), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the Accept button and unlocks pieces, weight and priority, undoing what an
     * already-accepted reply or a successful accept disabled.
     */
    private void enabledAcceptButton() {
        btnAccept.setEnabled(true);
        btnAccept.setBackgroundResource(R.drawable.oval_shape_button);
        btnAccept.setFocusable(false);
        etAcceptAWB_Pcs.setEnabled(true);
        etAcceptAWB_Wt.setEnabled(true);
        etAcceptAWB_priority.setEnabled(true);
    }

    /**
     * Acts only after an Update (isUldUpdateFlg) and when ULD rows exist. Pieces become the number
     * of checked rows and weight their summed weights, written to the form, the ULD total field
     * and GlobalClass. Example: rows of 100.00 and 50.50 checked plus one unchecked give pieces 2
     * and weight 150.5; with none checked, both become 0.
     */
    private void updateDataForUldChange(GlobalClass globalVariable) {
        try {

            if (isUldUpdateFlg) {
                if (array_acceptULD.size() > 0) {

                    double totalWt = 0;
                    int checkedCount = 0;

                    for (int i = 0; i < array_acceptULD.size(); i++) {
                        if (array_acceptULD.get(i).isChecked()) {
                            checkedCount = checkedCount + 1;
                            String Wt = array_acceptULD.get(i).getWt();
                            double wt = Double.parseDouble(Wt);
                            totalWt = totalWt + wt;

                            String strFinalWt = String.valueOf(totalWt);
                            etAcceptAWB_Wt.setText(strFinalWt);
                            globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                            etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                            Log.d("Checked count", "count :: " + checkedCount);
                            Log.d("Final Weight", "Wt :: " + totalWt);
                        }
                    }
                    if (checkedCount > 0) {

                        globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                        etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                        etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                        etAcceptAWB_Wt.setText(String.valueOf(totalWt));
                        globalVariable.setStrUldFinalWt("" + totalWt);
                        Log.d("Checked count", "count :: " + checkedCount);
                        Log.d("Final Weight", "Wt :: " + totalWt);
                        btnAcceptULDUpdate.setEnabled(true);
                        btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);


                    } else {

                        globalVariable.setStrAcceptAWBPcs(String.valueOf(checkedCount));
                        etAcceptULD_totalpcs.setText(String.valueOf(checkedCount));
                        etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                        etAcceptAWB_Wt.setText(String.valueOf(totalWt));
                        globalVariable.setStrUldFinalWt("" + totalWt);
                        Log.d("Checked count", "count-->" + checkedCount);
                        Log.d("Final Weight", "Wt" + totalWt);
                        btnAcceptULDUpdate.setEnabled(true);
                        btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the agent and billing values and resets IsPcsChange to N before a search, so the
     * accept request carries only values from the current reply.
     */
    private void clearAgentDataBefSearch() {

        mStringCurrency = "";
        mStringExecuDate = "";
        mStringPayMode = "";
        mStringCarrier = "";
        mStringServiceCargoClass = "";
        mStringPkgInfo = "";
        mStringDvPrice = "";
        mStringSHC = "";
        mStringValidBG = "";
        mStringValidBGBlock = "";
        mStringDtCurrentTime = "";
        isPiecesChange = "N";
        mStringAWbTotAmount = "";
    }

    /**
     * Dispatches every click registered with this listener by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar camera and the photo dialog's camera share onclickCameraMEthod, which
            // starts the capture handled under request code 14.
            case R.id.imagevw_accept_awb_camera:

                onclickCameraMEthod();


                break;

            case R.id.btnAcceptHAWB:
                acceptHAWABCALL();
                break;
            case R.id.btnAcceptDimensions:

                openDialogActivity();

                break;
            // bIsShipper records which party screen was opened last.
            case R.id.btnAcceptShipper:
                bIsShipper = true;
                callShipperActivity();
                break;
            case R.id.btnAcceptConsignee:
                bIsShipper = false;
                callConsineeActivity();
                break;
            case R.id.btnAcceptAWB:
                btnAcceptAWB.setFocusable(false);

                // A pending ULD edit, set by mListviewClick, blocks returning to the AWB tab until
                // Update is pressed.
                if (globalVariable.isUldUpdateClicked()) {
                    Toast.makeText(this, "Please update ULD data first.", Toast.LENGTH_SHORT).show();
                } else {
                    acceptAWBCall();
                }
                break;
            // Cancel resets ULD and dimension state and re-enables input before clearAllfields
            // wipes the form and the AWB values in GlobalClass.
            case R.id.btnAcceptAWBCancel:
                etAcceptAWBNumber.requestFocus();
                isUld = false;
                finaULDFLag = false;
                globalVariable.setDimensionAccept("");
                globalVariable.setDimesionAvailable(false);

                enabledAcceptButton();
                cancelAWBMethod();
                break;
            case R.id.etAcceptFlightDate:
                openDatePIckerDialog();
                break;
            case R.id.btnAcceptULD:

                try {
                    // The current weight and pieces are saved to GlobalClass before switching;
                    // acceptAWBCall writes the weight back on return.
                    isUldUpdateFlg = false;

                    globalVariable.setMainAWbWt(etAcceptAWB_Wt.getText().toString().trim());

                    globalVariable.setStrAcceptAWBPcs(etAcceptAWB_Pcs.getText().toString().trim());

                    acceptULDCall();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btnAcceptULDUpdate:

                isUldUpdateFlg = true;
                globalVariable.setUldUpdateClicked(true);
                updateULD(v);
                globalVariable.setUldUpdateClicked(true);

                if (globalVariable.isUldUpdateClicked()) {
                    globalVariable.setUldUpdateClicked(false);
                }

                break;

            case R.id.btnAccept:

                // Accept runs the validation chain, which reaches finalAcceptAWB only when every
                // check passes.
                logicAcceptPieceApiRequest();
                break;

            case R.id.btnAccept_awbinfo:
                openAWbInfoActiivty();
                break;

            case R.id.imgBack:
                finish();
                break;
            case R.id.imgMenu:

                finish();
                break;
            // The search icon clears dimension and agent state and searches whatever is in the
            // field, without the prefix test of the TextWatcher path. It then empties the
            // scanned-pieces count while the search is still running.
            case R.id.imagevw_Accept_search:
                try {
                    mArrayListDynamicView.clear();

                    strSendDimensions = "";
                    // This local shadows the field but refers to the same Application object.
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    globalVariable.setDimensionAccept("");
                    globalVariable.setVolumetricWt("");
                    globalVariable.setStrDimsPCs("");


                    clearAgentDataBefSearch();

                    finaULDFLag = false;
                    enabledAcceptButton();
                    searchAWBCall();
                    mEdtScannedPcs.setText("");
                    btnAcceptAWB.setFocusable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnAcceptPiecessDetails:
                logicPieceDetails();
                break;

        }
    }

    /**
     * Validates before accepting, in this order: the AWB is present, the numbers parse, the check
     * digit holds, and the login station equals the origin. Then either the ULD totals
     * (finaULDFLag) or the dimension totals must match, scanned pieces must not exceed AWB pieces,
     * and dimensions must be entered when GlobalClass asks for them. Each failure shows one toast
     * and stops.
     */
    private void logicAcceptPieceApiRequest() {

        if (etAcceptAWBNumber.getText().toString().trim().equalsIgnoreCase("")) {

            Toast.makeText(AcceptActivity.this, "Please enter valid AWB." , Toast.LENGTH_SHORT).show();
        } else {
            try{



            double strDimesionsWt, etAwbCompareWT;
            int strDimsPCs, strAWBPcs;

            // All four values must parse. An empty dimension total, weight or pieces value throws
            // here, and the catch below ends the method with no message.
            strDimesionsWt = Double.parseDouble(globalVariable.getDimsTotalWt());
            etAwbCompareWT = Double.parseDouble(etAcceptAWB_Wt.getText().toString());
            strDimsPCs = Integer.parseInt(globalVariable.getStrDimsPCs());
            strAWBPcs = Integer.parseInt(etAcceptAWB_Pcs.getText().toString().trim());

            // An empty scanned field counts as zero scanned pieces.
            int scanPcsCount=0;
            if(!mEdtScannedPcs.getText().toString().isEmpty()){
                scanPcsCount=Integer.parseInt(mEdtScannedPcs.getText().toString());
            }

            if (ValidateAWB(etAcceptAWBNumber.getText().toString().trim())) {

                if (finaULDFLag) {
                    double uldWt = Double.parseDouble(globalVariable.getStrAcceptAWBWt());
                    if (!etAcceptAWB_Org.getText().toString().trim().equalsIgnoreCase(globalVariable.getDefaultOrigin())) {
                        Toast.makeText(AcceptActivity.this, "Acceptance Station and Login Station Not Matching." , Toast.LENGTH_SHORT).show();
                    } else {
                        // Exact double comparison: 150.5 against a field of 150.50 passes, but
                        // 150.5 against 150.49 does not.
                        if (uldWt != etAwbCompareWT) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the ULD pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (strDimsPCs != strAWBPcs) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the ULD pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (globalVariable.getStrAcceptAWBPcs().equalsIgnoreCase("0")) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight or ULD pieces/weight count can't be zero." , Toast.LENGTH_SHORT).show();

                        } else {
                            if (scanPcsCount > strAWBPcs) {


                                Toast.makeText(AcceptActivity.this, "Scanned pieces cannot be greater than actual pieces ", Toast.LENGTH_SHORT).show();
                            } else {
                                finalAcceptAWB(partialFlg);
                                etAcceptAWBNumber.requestFocus();
                            }
                        }
                    }

                } else {

                    if (!etAcceptAWB_Org.getText().toString().trim().equalsIgnoreCase(globalVariable.getDefaultOrigin())) {
                        Toast.makeText(AcceptActivity.this, "Acceptance Station and Login Station Not Matching." , Toast.LENGTH_SHORT).show();
                    } else {
                        if (strDimsPCs != strAWBPcs) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the dimensions pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else if (strDimesionsWt != etAwbCompareWT) {
                            Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight does not match the dimensions pieces/weight count." , Toast.LENGTH_SHORT).show();

                        } else {
                            if (scanPcsCount > strAWBPcs) {


                                Toast.makeText(AcceptActivity.this, "Scanned pieces cannot be greater than actual pieces ", Toast.LENGTH_SHORT).show();
                            } else {
                                // When GlobalClass reports dimension validation off, only the
                                // pieces and weight fields need text. Otherwise a dimension
                                // string, from the search or from the dimension screen, is
                                // required.
                                if (globalVariable.getIsValidateDims().equals("FALSE")) {
                                    if (etAcceptAWB_Pcs.getText().toString().equalsIgnoreCase("") || etAcceptAWB_Wt.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(AcceptActivity.this, "AWB Pieces/Weight can't be zero." , Toast.LENGTH_SHORT).show();

                                    } else {
                                        finalAcceptAWB(partialFlg);
                                        etAcceptAWBNumber.requestFocus();
                                    }
                                } else {
                                    // Dimensions are required here; once entered, the AWB is accepted.
                                    if (globalVariable.getDimensionAccept().equalsIgnoreCase("")) {
                                        Toast.makeText(AcceptActivity.this, "Please enter dimensions." , Toast.LENGTH_SHORT).show();
                                    } else {
                                        finalAcceptAWB(partialFlg);
                                        etAcceptAWBNumber.requestFocus();
                                    }
                                }

                            }
                        }

                    }
                }

            } else {
                Toast.makeText(AcceptActivity.this, "Please enter valid AWB." , Toast.LENGTH_SHORT).show();
            }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Needs a scanned-pieces count first. If a server piece list is already loaded, it reopens the
     * dialog, rebuilding the list from mListClone when the last dialog was cancelled. Otherwise it
     * asks the service for the list, and the reply opens the dialog.
     */
    private void logicPieceDetails() {
        try {
            if (mEdtScannedPcs.getText().toString().isEmpty()) {
                Toast.makeText(AcceptActivity.this, "Please enter pcs", Toast.LENGTH_SHORT).show();
            } else {

                if (mArrayPieceDaTA.size() > 0) {
                    // Fresh PieceData copies are made so the restored list does not share objects
                    // with the clone.
                    if (isDialogCancelled) {
                        ArrayList<PieceData> mList = new ArrayList<>();
                        for (int i = 0; i < mListClone.size(); i++) {
                            PieceData pieceData = new PieceData();
                            pieceData.setAwbNo(mListClone.get(i).getAwbNo());
                            pieceData.setMainAWbWithPieceId(mListClone.get(i).getMainAWbWithPieceId());
                            pieceData.setAwbNoPieceId(mListClone.get(i).getAwbNoPieceId());
                            pieceData.setPieceID(mListClone.get(i).getPieceID());
                            pieceData.setSelected(mListClone.get(i).isSelected());
                            pieceData.setTotPieces(mListClone.get(i).getTotPieces());
                            mList.add(pieceData);
                        }

                        openPiecesDetailsDialog(mList);
                    } else {
                        openPiecesDetailsDialog(mArrayPieceDaTA);
                    }
                } else {
                    PieceDetailsLogic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strUnknownError), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the AWB info screen with origin, destination and number once the number passes the
     * check digit.
     */
    private void openAWbInfoActiivty() {
        if (!etAcceptAWBNumber.getText().toString().equals("") && !etAcceptAWBNumber.getText().toString().equals(null)) {
            if (ValidateAWB(etAcceptAWBNumber.getText().toString())) {
                Intent intent = new Intent(this, ActivityAwbInfo.class);
                intent.putExtra("Origin", etAcceptAWB_Org.getText().toString().trim());
                intent.putExtra("Desti", etAcceptAWB_Dest.getText().toString().trim());
                intent.putExtra("AwbNo", etAcceptAWBNumber.getText().toString());
                startActivity(intent);
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows a date picker set to today. The chosen date replaces the flight date field as
     * dd/MM/yyyy, which finalAcceptAWB parses back.
     */
    private void openDatePIckerDialog() {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

            private void updateLabel() {
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits and the "dd/MM/yyyy" layout that the accept reads
                // independent of the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                etAcceptAWB_FlightDate.setText("");
                etAcceptAWB_FlightDate.setText(sdf.format(myCalendar.getTime()));

            }
        };

        new DatePickerDialog(AcceptActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void cancelAWBMethod() {
        try {

            clearAllfields();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets search, ULD and scan state, empties every form field and the AWB values held in
     * GlobalClass, and starts new piece lists, so the next search starts from nothing.
     */
    private void clearAllfields() {
        try {
            finaULDFLag = false;

            isAwbSearched = false;
            isUld = false;
            isScanPressed = false;
            globalVariable.setDimensionAccept("");
            globalVariable.setDimsTotalWt("");

            globalVariable.setStrAcceptAWBWt("");
            globalVariable.setStrAcceptAWBPcs("");
            globalVariable.setStrDimsPCs("");
            globalVariable.setStrAcceptAWBWt("");
            etAcceptAWB_Pcs.setEnabled(true);
            etAcceptAWB_Wt.setEnabled(true);

            globalVariable.setMainAWbWt("");
            etAcceptAWBNumber.setText("");
            etAcceptAWB_Org.setText("");
            etAcceptAWB_Dest.setText("");
            etAcceptAWB_Pcs.setText("");
            etAcceptAWB_Wt.setText("");
            etAcceptAWB_Location.setText("");

            etAcceptAWB_priority.setText("");

            etAcceptAWB_priority.setEnabled(true);

            etAcceptAWB_Commodity.setText("");

            etAcceptAWB_SHC.setText("");

            etAcceptAWB_Shipper.setText("");

            etAcceptAWB_Consignee.setText("");

            etAcceptAWB_FlightNo.setText("");

            globalVariable.setDimensionAccept("");

            globalVariable.setStrAcceptAWBWt("");

            globalVariable.setStrAcceptAWBOrg("");

            globalVariable.setStrAcceptAWBDest("");

            globalVariable.setStrAcceptAWBPcs("");

            globalVariable.setStrAcceptAWBWt("");

            globalVariable.setStrAcceptAWBLocation("");

            globalVariable.setStrAcceptAWBPriority("");

            globalVariable.setStrAcceptAWBCommodity("");

            globalVariable.setStrAcceptAWBSHC("");

            globalVariable.setStrAcceptAWBShipperName("");

            globalVariable.setStrAcceptAWBConsigneeName("");

            globalVariable.setStrDimsPCs("");

            globalVariable.setStrAcceptAWBFlightNo("");

            globalVariable.setStrAcceptAWBFlightDate("");


            globalVariable.setDimsTotalWt("");
            globalVariable.setStrDimsPCs("");

            mListPieceScanned = new ArrayList<>();
            mArrayPieceDaTA = new ArrayList<>();

            mEdtScannedPcs.setEnabled(true);
            mEdtScannedPcs.setText("");
            strSendDimensions = "";
            globalVariable.setStrAcceptAWBPcs("");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Totals the ticked house waybills into the HAWB pieces and weight fields and the AWB weight.
     * With an empty list, the AWB fields are reloaded from GlobalClass. Pieces and weight are
     * parsed as doubles, so 2 pieces show as 2.0.
     */
    private void updateDataForHawabChange(GlobalClass global) {
        try {
            if (arrayHawab.size() > 0) {
                double countWt = 0, countPcs = 0;
                for (int i = 0; i < arrayHawab.size(); i++) {
                    if (arrayHawab.get(i).isChecked()) {
                        countPcs = countPcs + Double.parseDouble(arrayHawab.get(i).getPcs());
                        countWt = countWt + Double.parseDouble(arrayHawab.get(i).getWeight());
                        etAcceptHawbPcs.setText(String.valueOf(countPcs));
                        edtAcceptHwabWts.setText(String.valueOf(countWt));
                        etAcceptAWB_Wt.setText(String.valueOf(countWt));
                        etAcceptHawbPcs.setText(String.valueOf(count));
                        Log.d("Checked count", "count-->" + count);
                        Log.d("Final Weight", "Wt" + countWt);
                    }
                }

                // Uses the static count field to choose between enabling Update and reloading the
                // GlobalClass values.
                if (count > 0) {
                    etAcceptHawbPcs.setText(String.valueOf(countPcs));
                    etAcceptAWB_Wt.setText(String.valueOf(countWt));
                    edtAcceptHwabWts.setText(String.valueOf(countWt));
                    Log.d("Checked count", "count-->" + count);
                    Log.d("Final Weight", "Wt" + countWt);
                    btnAcceptULDUpdate.setEnabled(true);
                    btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_unselected);
                } else {
                    etAcceptHawbPcs.setText(global.getStrAcceptAWBPcs());
                    etAcceptAWB_Pcs.setText(global.getStrAcceptAWBPcs());
                    etAcceptAWB_Wt.setText(global.getStrAcceptAWBWt());
                    btnAcceptULDUpdate.setEnabled(false);
                    btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
                }
            } else {
                etAcceptAWB_Pcs.setText(global.getStrAcceptAWBPcs());
                etAcceptAWB_Wt.setText(global.getStrAcceptAWBWt());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Switches to the HAWB tab: it hides Accept and Cancel, shows a disabled Update, and replaces
     * the contents of mLayoutUld with the HAWB list bound to arrayHawab.
     */
    private void acceptHAWABCALL() {

        isUldFlag = false;

        try {

            updateDataForHawabChange(globalVariable);

            btnAccept.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnAcceptULDUpdate.setVisibility(View.VISIBLE);
            btnAcceptULDUpdate.setEnabled(false);
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
            imgBtn_accept_awb_camera.setVisibility(View.GONE);
            btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptAWB.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.bottom_line);

            // llt stays in the hierarchy but hidden, while mLayoutUld is emptied and refilled, so
            // AWB field references survive tab switches.
            llt.setVisibility(View.GONE);
            mLayoutUld.setVisibility(View.VISIBLE);
            View layoutHawb = LayoutInflater.from(this).inflate(R.layout.accept_hawb, mLayoutUld, false);
            mLayoutUld.removeAllViews();
            mLayoutUld.addView(layoutHawb);

            lstHawb = (ListView) layoutHawb.findViewById(R.id.lstvw_accepthawb);
            etAcceptHawbPcs = (EditText) layoutHawb.findViewById(R.id.etAcceptHAWB_pcs);
            edtAcceptHwabWts = (EditText) layoutHawb.findViewById(R.id.etAcceptHAWB_wt);

            if (arrayHawab.size() > 0) {
                updateDataForHawabChange(globalVariable);
                HawabAdapter mAdapter = new HawabAdapter(AcceptActivity.this, arrayHawab);
                lstHawb.setAdapter(mAdapter);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

    }

    /**
     * Requires a pieces value, then opens the dimension screen with request code 13. It passes the
     * scanned pieces when any were counted and the AWB pieces otherwise, plus the current
     * dimensions, weight, stations, unit and volumetric weight.
     */
    private void openDialogActivity() {
        if (etAcceptAWB_Pcs.getText().toString().equals("") || etAcceptAWB_Pcs.getText().toString().equals("null")) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strPcsWtRequired), Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent(AcceptActivity.this, DimensionActivity.class);
            Bundle bundle = new Bundle();
            if (!mEdtScannedPcs.getText().toString().isEmpty()){
                bundle.putString("PCS", mEdtScannedPcs.getText().toString() + "");
            }else {
                bundle.putString("PCS", etAcceptAWB_Pcs.getText().toString() + "");
            }
            bundle.putString("Dim", globalVariable.getDimensionAccept());
            bundle.putString("Wt", etAcceptAWB_Wt.getText().toString() + "");
            bundle.putString("Org", etAcceptAWB_Org.getText().toString() + "");
            bundle.putString("Dest", etAcceptAWB_Dest.getText().toString() + "");
            bundle.putString("Unit", globalVariable.getUnit());
            bundle.putString("volumetricWt", globalVariable.getVolumetricWt());
            i.putExtras(bundle);
            startActivityForResult(i, 13);
        }
    }

    /**
     * Opens the party screen in shipper mode with request code 11 once a number is present. Its
     * result is handled in onActivityResult.
     */
    private void callShipperActivity() {
        if (!etAcceptAWBNumber.getText().toString().equals("")) {
            Intent intent = new Intent(AcceptActivity.this, ActivityShipper.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsShipperActivity", true);
            bundle.putBoolean("IsConsigneeActivity", false);
            bundle.putBoolean("bDisableAll", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Offers a photo upload for an AWB that is already accepted. The camera icon starts the same
     * capture as the toolbar camera, and the close icon dismisses the dialog.
     */
    private void openDialogForPhotoUpload() {
        try {
            dialogPhoto = new Dialog(this);
            dialogPhoto.setContentView(R.layout.upload_photo_dialog);

            ImageView ivCameraAlreadyAccepted = (ImageView) dialogPhoto.findViewById(R.id.imvCameraAlreadyAccepted);
            ivCameraAlreadyAccepted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclickCameraMEthod();
                }
            });

            ImageView ivCloseAcceptPhoto = (ImageView) dialogPhoto.findViewById(R.id.btnCancelPhoto);
            ivCloseAcceptPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPhoto.dismiss();
                }
            });

            dialogPhoto.create();
            dialogPhoto.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the selected pieces after a successful accept. It sends the flight number from the
     * form, fltDate as both flight date and operation time, and pieceOnPageCount as the count; a
     * reply other than True shows a retry message.
     */
    private void updatePieceDetails(String arrayList) {

        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // This request goes to a different service path from C_URL.
        url = "https://cargo-service.example/webservices/MobilityWS.asmx/" + "UpdatePieceDetails";

        Params = "{\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\",\n" +
                "\"_FlightNo\":\"" + etAcceptAWB_FlightNo.getText().toString() + "\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\"" + globalVariable.getAwbPrefix() + "-" + etAcceptAWBNumber.getText().toString() + "\",\n" +
                "\"_FlightDate\":\"" + fltDate + "\",\n" +
                "\"_Mode\":\"" + "AC" + "\",\n" +
                "\"_OpTime\":\"" + fltDate + "\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\"" + globalVariable.getDefaultOrigin() + "\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"pieceInfoJson\":\"" + arrayList + "\",\n" +
                "\"_Piecesonpage\":\"" + pieceOnPageCount + "\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_pageName\":\"" + "Accept" + "\"\n" +
                "}";
        Log.e(TAG, "URL :: " + url);
        Log.e(TAG, "Payload :: " + Params);

        try {
            if (isNetworkAvailable()) {
                new updatePiecesApi().execute(url, Params);
            } else {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the number passes the check digit, it stops the background service and asks
     * ShipperMenuActivity to reinitialise the scanner. It then starts the camera with request code
     * 14; the upload in onActivityResult restarts the service.
     */
    private void onclickCameraMEthod() {
        try {
            if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            } else if (!ValidateAWB(etAcceptAWBNumber.getText().toString())) {

                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            } else {
                stopServiceValidation();
                ServiceCheck = true;
                ShipperMenuActivity.reInitiateScanner();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyBoard(){
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(AcceptActivity.this.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stops TimeService only when ManagerService reports it in use; validateService starts it
     * again under the same flag.
     */
    private void stopServiceValidation() {
        if (ManagerService.SERVICE_CAMERA_SMS_START_STOP)
            stopService(new Intent(this, TimeService.class));
    }

    /**
     * Returns to the AWB tab: it restores the main weight, shows Accept, Cancel and the camera,
     * and refills each field from GlobalClass where the stored value is non-empty, so data entered
     * before switching tabs is kept. Pieces then come from the ULD rows, summed after an Update
     * and only counted otherwise.
     */
    private void acceptAWBCall() {
        isUldFlag = false;

        etAcceptAWB_Wt.setText(globalVariable.getMainAWbWt());

        btnAcceptAWB.setBackgroundResource(R.drawable.bottom_line);
        btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
        btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

        llt.setVisibility(View.VISIBLE);
        llt.setFocusable(true);
        mLayoutUld.setVisibility(View.GONE);
        btnAccept.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAcceptULDUpdate.setVisibility(View.GONE);
        imgBtn_accept_awb_camera.setVisibility(View.VISIBLE);

        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAccptAWB_Consignee.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);

        try {
            if (!globalVariable.getStrAcceptAWBOrg().equals("")) {
                etAcceptAWB_Org.setText(globalVariable.getStrAcceptAWBOrg());
            }
            if (!globalVariable.getStrAcceptAWBDest().equals("")) {
                etAcceptAWB_Dest.setText(globalVariable.getStrAcceptAWBDest());
            }
            if (!globalVariable.getStrAcceptAWBLocation().equals(""))
                etAcceptAWB_Location.setText(globalVariable.getStrAcceptAWBLocation());

            if (!globalVariable.getStrAcceptAWBPriority().equals("")) {
                etAcceptAWB_priority.setText(globalVariable.getStrAcceptAWBPriority());
            }
            if (!globalVariable.getStrAcceptAWBCommodity().equals("")) {
                etAcceptAWB_Commodity.setText(globalVariable.getStrAcceptAWBCommodity());
            }
            if (!globalVariable.getStrAcceptAWBSHC().equals("")) {
                etAcceptAWB_SHC.setText(globalVariable.getStrAcceptAWBSHC());
            }
            if (!globalVariable.getStrAcceptAWBShipperName().equals("")) {
                etSprName.setText(globalVariable.getStrAcceptAWBShipperName());
            }
            if (!globalVariable.getStrAcceptAWBConsigneeName().equals("")) {
                etCsgnName.setText(globalVariable.getStrAcceptAWBConsigneeName());
            }
            // The airline code is refreshed only when a flight number is stored.
            if (!globalVariable.getStrAcceptAWBFlightNo().equals("")) {
                etAcceptAWB_Airlinecode.setText(globalVariable.getAirlineCode());
            }
            if (!globalVariable.getStrAcceptAWBFlightNo().equals("")) {
                etAcceptAWB_FlightNo.setText(globalVariable.getStrAcceptAWBFlightNo());
            }
            if (!globalVariable.getStrAcceptAWBFlightDate().equals("")) {
                etAcceptAWB_FlightDate.setText(globalVariable.getStrAcceptAWBFlightDate());
            }

            if (isUldUpdateFlg) {
                if (array_acceptULD.size() > 0) {
                    updateDataForUldChange(globalVariable);
                }
            } else {
                getCheckedCountULD();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts checked ULD rows into the pieces field and GlobalClass, and puts the main AWB weight
     * back. It clears isUldUpdateFlg once any row is checked.
     */
    private void getCheckedCountULD() {
        if (array_acceptULD.size() > 0) {
            double countWt = 0;
            int count = 0;
            for (int j = 0; j < array_acceptULD.size(); j++) {
                if (array_acceptULD.get(j).isChecked()) {
                    count++;
                    countWt = countWt + Double.parseDouble(array_acceptULD.get(j).getWt());
                    // The pieces field is set after the new count is stored, so after the loop it
                    // holds the full checked count.
                    etAcceptAWB_Wt.setText(globalVariable.getMainAWbWt());
                    globalVariable.setStrAcceptAWBPcs(String.valueOf(count));
                    etAcceptAWB_Pcs.setText(globalVariable.getStrAcceptAWBPcs());
                    etAcceptULD_totalpcs.setText(String.valueOf(count));
                    Log.d("Checked count", "count-->" + count);
                    Log.d("Final Weight", "Wt" + countWt);
                    isUldUpdateFlg = false;
                }
            }
        }
    }

    /**
     * Switches to the ULD tab. It recomputes totals when an Update is pending, hides Accept and
     * Cancel, shows a disabled Update, inflates the ULD layout, and binds the GlobalClass ULD list
     * to a new adapter that reports edits through mListviewClick.
     */
    private void acceptULDCall() {
        isUldFlag = true;

        try {
            isUldFlag = true;
            if (array_acceptULD.size() > 0) {
                updateDataForUldChange(globalVariable);
            }
            btnAccept.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnAcceptULDUpdate.setVisibility(View.VISIBLE);
            btnAcceptULDUpdate.setEnabled(false);
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.round_shapebtn);
            imgBtn_accept_awb_camera.setVisibility(View.GONE);
            btnAcceptULD.setBackgroundResource(R.drawable.bottom_line);
            btnAcceptAWB.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);

            llt.setVisibility(View.GONE);
            mLayoutUld.setVisibility(View.VISIBLE);
            layout_uld = LayoutInflater.from(this).inflate(R.layout.accept_uld, mLayoutUld, false);
            mLayoutUld.removeAllViews();
            mLayoutUld.addView(layout_uld);

            lstvw_acceptuld = (ListView) layout_uld.findViewById(R.id.lstvw_acceptuld);

            row_uld = LayoutInflater.from(this).inflate(R.layout.item_accept_uld, llt, false);
            CheckBox cb_itemacceptULD = (CheckBox) row_uld.findViewById(R.id.cb_itemacceptULD);
            EditText et_itemcepthawb_awbnumber = (EditText) row_uld.findViewById(R.id.et_itemcepthawb_awbnumber);
            EditText et_itemaccepthawb_wt = (EditText) row_uld.findViewById(R.id.et_itemaccepthawb_wt);
            // Takes the list back from GlobalClass and counts its checked rows into the total
            // field, which is looked up only when the list has rows.
            array_acceptULD = globalVariable.getGlobal_array_acceptULD();
            if (array_acceptULD.size() > 0) {
                etAcceptULD_totalpcs = (EditText) layout_uld.findViewById(R.id.etAcceptULD_totalpcs);
                int count = 0;
                for (int i = 0; i < array_acceptULD.size(); i++) {
                    if (array_acceptULD.get(i).isChecked()) {
                        cb_itemacceptULD.setChecked(true);
                        cb_itemacceptULD.setBackgroundResource(R.drawable.cb_check);
                        count++;
                    } else {
                        cb_itemacceptULD.setChecked(false);
                        cb_itemacceptULD.setBackgroundResource(R.drawable.cb_uncheck);
                    }

                    etAcceptULD_totalpcs.setText(count + "");
                    et_itemcepthawb_awbnumber.setText(array_acceptULD.get(i).getUldnumber().toString());
                    et_itemaccepthawb_wt.setText(array_acceptULD.get(i).getWt().toString());

                }
                AcceptUldAdapter objAdapterUld = new AcceptUldAdapter(AcceptActivity.this, mListviewClick, array_acceptULD);
                lstvw_acceptuld.setAdapter(objAdapterUld);
            }
            btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
            AcceptUldAdapter objAdapterUld = new AcceptUldAdapter(AcceptActivity.this, mListviewClick, array_acceptULD);
            lstvw_acceptuld.setAdapter(objAdapterUld);
            objAdapterUld.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Connectivity check used by the piece requests; the search and accept paths use
     * CheckNetWorkAvailability instead.
     */
    private boolean isNetworkAvailable()
    {
        CheckInternet net = new CheckInternet(this);
        return net.checkInternetConnection();

    }

    /**
     * Opens the same party screen as the shipper button, in consignee mode, with request code 12.
     */
    private void callConsineeActivity() {
        if(!etAcceptAWBNumber.getText().toString().equals("")) {
            Intent myIntent = new Intent(this, ActivityShipper.class);
            Bundle bundleObject = new Bundle();
            bundleObject.putBoolean("IsShipperActivity", false);
            bundleObject.putBoolean("IsConsigneeActivity", true);
            bundleObject.putBoolean("bDisableAll", true);
            myIntent.putExtras(bundleObject);
            startActivityForResult(myIntent, 12);
        }
    }

    /**
     * Enables the Update button as soon as any ULD row exists, so a pending edit can be confirmed.
     */
    private void updateDataForULDWithoutUpdateButtonClick(GlobalClass gb)
    {
        try {

            if (array_acceptULD.size() > 0 ) {
                                btnAcceptULDUpdate.setEnabled(true);
                                btnAcceptULDUpdate.setBackgroundResource(R.drawable.oval_shape_button);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits a piece barcode whose first three characters equal the GlobalClass prefix into AWB
     * number and piece id, then records it. Other prefixes and any failure are ignored without a
     * message.
     */
    private void evaluatePieceLevelLogic(String awbPieceNo) {
        try {
            GlobalClass gb=(GlobalClass) getApplicationContext();
            if (awbPieceNo.length() > 0) {

                // Fourteen characters: prefix, AWB number, then a three-digit piece number.
                if (awbPieceNo.length() == 14) {

                    // prefix (3) + AWB number (8) + piece number (3, leading zeros stripped)
                    String AWBDlrId = awbPieceNo.substring(0, 3);
                    if(AWBDlrId.equalsIgnoreCase(gb.getAwbPrefix()))
                    {
                        String AWBno = awbPieceNo.substring(3, 11);
                        // Leading zeros are removed so the id matches the server's piece ids: 003
                        // becomes 3, 010 becomes 10, and 123 stays 123.
                        String mPieceID = awbPieceNo.substring(awbPieceNo.length() - 3, awbPieceNo.length());
                        String AWBPieceId = mPieceID;

                        if (mPieceID.startsWith("00")) {
                            AWBPieceId = mPieceID.substring(2, mPieceID.length());
                        } else if (mPieceID.startsWith("0")) {
                            AWBPieceId = mPieceID.substring(1, mPieceID.length());
                        }

                        updateScannedData(awbPieceNo, AWBno, AWBPieceId, AWBDlrId, mPieceID);
                    }
                }

                // For longer barcodes, everything from index 12 on is the piece id, kept as it is;
                // the character at index 11 is skipped.
                if (awbPieceNo.length() > 20) {

                    String AWBDlrId = awbPieceNo.substring(0, 3);
                    if(AWBDlrId.equalsIgnoreCase(gb.getAwbPrefix()))
                    {
                        String AWBno = awbPieceNo.substring(3, 11);
                        String AWBPieceId = awbPieceNo.substring(12, awbPieceNo.length());
                        String mPieceID = AWBPieceId;
                        updateScannedData(awbPieceNo, AWBno, AWBPieceId, AWBDlrId, mPieceID);
                    }

                }
        }} catch (Exception ex) {

        }
    }

    /**
     * Records one scanned piece unless it is a repeat. A repeat is either the same full barcode
     * already in mListPieceScanned, or a piece the server list already marks as selected, matched
     * on AWB number plus piece id. Each new piece adds one to the scanned-pieces field.
     */
    public void updateScannedData(String txtNo12Digits, String awbPrifix7digit, String pieceID, String prefix, String mPieceID) {
        boolean isSame = false;
        boolean isSameFromDataSource = false;
        int intScannedPcs = 0;
        if (mListPieceScanned.size() > 0) {
            for (int i = 0; i < mListPieceScanned.size(); i++) {
                if (mListPieceScanned.get(i).getAwbNoPieceId().equals(txtNo12Digits)) {
                    isSame = true;
                    PieceData pAWB1 = mListPieceScanned.get(i);
                    String noOfPcs = pAWB1.getTotPieces();
                    intScannedPcs = Integer.parseInt(noOfPcs);
                }
            }

            if (isSame) {
                Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
            } else {
                // Example: a selected server piece with AWB 12345675 and id 3 matches a scan
                // giving 12345675 and 3, so the scan counts as already scanned.
                if(mArrayPieceDaTA.size()>0)
                {
                    for(int i=0;i<mArrayPieceDaTA.size();i++)
                    {
                        String pieceFromData=mArrayPieceDaTA.get(i).getAwbNo()+mArrayPieceDaTA.get(i).getPieceID();
                        String pieceFromSacnner=awbPrifix7digit+pieceID;
                        if(pieceFromData.equals(pieceFromSacnner) && mArrayPieceDaTA.get(i).isSelected()){
                            isSameFromDataSource=true;
                            break;
                        }
                    }
                }

                if(isSameFromDataSource) {
                    Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The new count is the field value plus one, and the stored TotPieces is that
                    // running count.
                    intScannedPcs = Integer.parseInt(mEdtScannedPcs.getText().toString()) + 1;
                    PieceData pAWB = new PieceData();
                    pAWB.setAwbNo(awbPrifix7digit);
                    pAWB.setAwbNoPieceId(txtNo12Digits);
                    pAWB.setPieceID(pieceID);
                    pAWB.setTotPieces(intScannedPcs + "");
                    mListPieceScanned.add(pAWB);
                    mEdtScannedPcs.setText(intScannedPcs + "");
                }
            }
        } else {
            // First scan for this search: the field starts at 1 when empty, and otherwise becomes
            // its typed value plus one.
            boolean isDuplicate = false;
            if(mArrayPieceDaTA.size()>0)
            {
                for(int i=0;i<mArrayPieceDaTA.size();i++)
                {
                    String pieceFromData=mArrayPieceDaTA.get(i).getAwbNo()+mArrayPieceDaTA.get(i).getPieceID();
                    String pieceFromSacnner=awbPrifix7digit+pieceID;
                    if(pieceFromData.equals(pieceFromSacnner) && mArrayPieceDaTA.get(i).isSelected()){
                        isDuplicate=true;
                        break;
                    }
                }
            }
            if (isDuplicate) {
                Toast.makeText(this, "Already Scanned ", Toast.LENGTH_SHORT).show();
            }
            else {

                PieceData pAWB = new PieceData();
                pAWB.setAwbNoPieceId(txtNo12Digits);
                pAWB.setPieceID(pieceID);
                pAWB.setAwbNo(awbPrifix7digit);
                pAWB.setTotPieces(1 + "");
                mListPieceScanned.add(pAWB);
                if (mEdtScannedPcs.getText().toString().isEmpty()) {
                    mEdtScannedPcs.setText(1 + "");
                    firstValue = "1";
                } else {
                    int value = Integer.parseInt(mEdtScannedPcs.getText().toString());
                    value = value + 1;

                    mEdtScannedPcs.setText(value + "");

                }

            }
        }
    }

    /**
     * Builds a modal dialog with one row per piece, showing the AWB number and piece id. It first
     * snapshots the list into mListClone, marks scanned pieces as selected by piece id, and tags
     * each check box with its row index so the listener can update the matching list item. Confirm
     * requires the ticked count to equal the scanned count.
     */
    private void openPiecesDetailsDialog(final ArrayList<PieceData> mArrayPieceDaTA) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setContentView(R.layout.custom_pieces_details);
        LinearLayout mLayoutPieces = (LinearLayout) dialog.findViewById(R.id.linearLayoutAddPieces);
        mLayoutPieces.removeAllViews();
        globalInc = 0;
        mListClone = new ArrayList<>();
        for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
            CloneObjMotherBagPiece pco = new CloneObjMotherBagPiece();
             pco.setAwbNo(mArrayPieceDaTA.get(k).getAwbNo());
             pco.setMainAWbWithPieceId(mArrayPieceDaTA.get(k).getMainAWbWithPieceId());
             pco.setAwbNoPieceId(mArrayPieceDaTA.get(k).getAwbNoPieceId());
             pco.setPieceID(mArrayPieceDaTA.get(k).getPieceID());
             pco.setSelected(mArrayPieceDaTA.get(k).isSelected());
             pco.setTotPieces(mArrayPieceDaTA.get(k).getTotPieces());
            mListClone.add(pco);
        }
        try{
            // Matching is by piece id only; for example, a scanned id 3 ticks the server piece
            // with id 3.
            if(mListPieceScanned.size()>0) {
                if(mArrayPieceDaTA.size()>0) {
                    for (int f = 0; f < mListPieceScanned.size(); f++) {
                        for (int j = 0; j < mArrayPieceDaTA.size(); j++) {
                            if (mArrayPieceDaTA.get(j).getPieceID().equalsIgnoreCase(mListPieceScanned.get(f).getPieceID())) {
                                mArrayPieceDaTA.get(j).setSelected(true);
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){

        }
        try{
            if(mArrayPieceDaTA.size()>0){
                for(int i=0;i<mArrayPieceDaTA.size();i++){
                    final DynamicView types = new DynamicView();
                    View view = getLayoutInflater().inflate(R.layout.single_piece_details, null);
                    types.setmLayout((LinearLayout) view.findViewById(R.id.layoutSinglePiecesRow));
                    types.setmEdtPcs((EditText) view.findViewById(R.id.edtNoOfPieces));
                    types.setmEdtWt((EditText) view.findViewById(R.id.edtPiecesWt));
                    types.setmCheckBox((CheckBox) view.findViewById(R.id.chkPiecesDetails));
                    // The tag is the row index as text; the check-box listener parses it back to
                    // find the PieceData it controls.
                    types.getmCheckBox().setTag(""+i);
                    types.getmEdtPcs().setTag(""+i);
                    types.getmEdtPcs().setEnabled(false);
                    types.getmEdtWt().setEnabled(false);

                    types.setId(mArrayPieceDaTA.get(i).getPieceID());
                    types.getmEdtWt().setText(mArrayPieceDaTA.get(i).getPieceID());
                    types.getmEdtPcs().setText(mArrayPieceDaTA.get(i).getAwbNo());
                    types.getmEdtPcs().setEnabled(true);
                    types.getmEdtWt().setEnabled(true);
                    if(mArrayPieceDaTA.get(i).isSelected()){
                        types.getmCheckBox().setChecked(true);
                        types.getmEdtPcs().setEnabled(true);
                        types.getmEdtWt().setEnabled(true);
                    }else{
                        types.getmCheckBox().setChecked(false);
                    }


                    // On the first build, rows are registered in mArrayListDynamicView, which
                    // finalAcceptAWB can read. Later builds only add views and re-tag the entries
                    // already registered.
                    if (!isDialogOpenFlg)
                    {

                        mArrayListDynamicView.add(types);
                        mLayoutPieces.addView(view);
                        if(mArrayPieceDaTA.get(i).isSelected()){
                            types.getmCheckBox().setChecked(true);
                            types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc++;
                        }else if(mArrayPieceDaTA.get(i).isOtherFlight())
                        {

                            // Unselected pieces flagged as on another flight get rows whose check
                            // box and fields do not respond to clicks.
                            types.getmCheckBox().setClickable(false);
                            types.getmEdtPcs().setClickable(false);
                            types.getmEdtWt().setClickable(false);

                        }else {
                            types.getmCheckBox().setChecked(false);
                        }

                    }
                    else
                    {
                        types.setmEdtPcs((EditText) view.findViewById(R.id.edtNoOfPieces));
                        types.setmEdtWt((EditText) view.findViewById(R.id.edtPiecesWt));
                        mLayoutPieces.addView(view);
                        if(mArrayPieceDaTA.get(i).isSelected()){
                            types.getmCheckBox().setChecked(true);
                            types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            globalInc++;
                        }else if(mArrayPieceDaTA.get(i).isOtherFlight())
                        {
                            types.getmCheckBox().setClickable(false);
                            types.getmEdtPcs().setClickable(false);
                            types.getmEdtWt().setClickable(false);

                        }
                        else {
                            types.getmCheckBox().setChecked(false);
                        }
                        reindexingTagCheckBox(mArrayListDynamicView);
                    }

                    // Ticking or unticking sets the piece's selected flag and moves globalInc and
                    // countValidation by one. The row background stays the same in both cases.
                    types.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int pos=Integer.parseInt(""+((CheckBox)buttonView).getTag());
                            if(isChecked){
                                mArrayPieceDaTA.get(pos).setSelected(true);
                                globalInc++;
                                countValidation++;

                            }else if(!isChecked){
                                globalInc--;
                                countValidation--;
                                mArrayPieceDaTA.get(pos).setSelected(false);
                            }
                            if(mArrayPieceDaTA.get(pos).isSelected()){
                                types.getmCheckBox().setChecked(true);
                                types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                 }
                            else{
                                types.getmCheckBox().setChecked(false);
                                types.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                types.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            }
                        }
                    });

                }

            }

        }catch (Exception e){

        }

        isDialogOpenFlg = true;
        Button btnCancelPieces = (Button) dialog.findViewById(R.id.btnCancelPieces);
        Button btnAcceptPieces = (Button) dialog.findViewById(R.id.btnAcceptPieces);

        btnAcceptPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Log.d(TAG,"" + mArrayPieceDaTA.size());
                    Log.d(TAG,"" + mListClone.size());
                    int accepted = Integer.parseInt(mEdtScannedPcs.getText().toString());
                    int selected = getToalCheckedCount(mArrayPieceDaTA);
                    // Confirm needs exactly as many ticked pieces as the scanned-pieces field
                    // shows. With 3 scanned and 2 ticked, it asks to select pieces up to 3 and
                    // stays open. A non-numeric scanned field is only logged.
                    if (accepted == selected) {
                        saveSelectedData(mArrayPieceDaTA);
                        isDialogCancelled = false;
                        dialog.dismiss();
                    }else{
                        Toast.makeText(AcceptActivity.this, "Please select pieces upto "+accepted, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCancelPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // The back key and outside touches cannot close the dialog, so Confirm or Cancel decides
        // what happens to the ticks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    /**
     * Re-tags every registered row with its position, as text, on the check box and both fields.
     */
    private void reindexingTagCheckBox(ArrayList<DynamicView> mArrayListDynamicView) {
        for(int i=0;i<mArrayListDynamicView.size();i++){
            mArrayListDynamicView.get(i).getmCheckBox().setTag(""+i);
            mArrayListDynamicView.get(i).getmEdtPcs().setTag(""+i);
            mArrayListDynamicView.get(i).getmEdtWt().setTag(""+i);
        }
    }

    /**
     * Marks the dialog as cancelled so the next opening starts from mListClone, discarding ticks
     * made here.
     */
    private void closeDialog() {
        Log.d(TAG,"" + mListClone.size());
        isDialogCancelled = true;
        dialog.dismiss();
    }

    /**
     * Removes from the scanned list each piece the user unticked, matching by piece id, then
     * stores fresh copies of the dialog list as the server piece list.
     */
    private void saveSelectedData(ArrayList<PieceData> mArrayPieceDaTA) {
        try {
            boolean isPresent;
            int removingIndex = -1;
            for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                isPresent = false;
                for (int j = 0; j < mListPieceScanned.size(); j++) {
                    if(mArrayPieceDaTA.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(j).getPieceID())){
                        isPresent =true;
                        removingIndex = j;
                        break;
                    }
                }

                if(isPresent){
                    if(!mArrayPieceDaTA.get(i).isSelected()){
                        if(removingIndex>=0){
                            mListPieceScanned.remove(removingIndex);
                        }

                    }

                }

            }
            // Fresh copies, so further edits to the dialog's list do not reach the stored list.
            this.mArrayPieceDaTA = new ArrayList<>();
            for (int k = 0; k < mArrayPieceDaTA.size(); k++) {
                PieceData pco  = new PieceData();
                pco.setAwbNo(mArrayPieceDaTA.get(k).getAwbNo());
                pco.setMainAWbWithPieceId(mArrayPieceDaTA.get(k).getMainAWbWithPieceId());
                pco.setAwbNoPieceId(mArrayPieceDaTA.get(k).getAwbNoPieceId());
                pco.setPieceID(mArrayPieceDaTA.get(k).getPieceID());
                pco.setSelected(mArrayPieceDaTA.get(k).isSelected());
                pco.setTotPieces(mArrayPieceDaTA.get(k).getTotPieces());
                this.mArrayPieceDaTA.add(pco);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Counts pieces whose selected flag is set.
     */
    private int getToalCheckedCount(ArrayList<PieceData> mArrayPieceDaTA) {
        int count = 0;
        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
            if(mArrayPieceDaTA.get(i).isSelected()){
                count++;
            }
        }
        return count;
    }
    /**
     * Returns the list size, with an empty list giving 0.
     */
    private int getToalCheckedCountScanList(ArrayList<PieceData> mArrayPieceDaTA) {
        int count=0;
        if(mArrayPieceDaTA.size()>0) {
                 count = mArrayPieceDaTA.size();

        }else {
             count=0;
        }


        return count;
    }

    /**
     * Asks GetPieceDetails for the piece list of the current AWB, sending FlightNo and fltDate
     * from the search reply. fltDate is split on slashes and joined back in the same order, so the
     * date goes out as stored. A null fltDate throws, and logicPieceDetails then shows the
     * unknown-error message.
     */
    private void PieceDetailsLogic() {
        GlobalClass gb=(GlobalClass) getApplicationContext();
        String strDate=fltDate;
        String[] data=   strDate.split("/");
        String day=data[0];
        String month=data[1];
        String year=data[2];
        // Separate service path from both C_URL and the piece update path.
        url = "https://cargo.example/webservices/SKMobilityWS.asmx/" + "GetPieceDetails";
        Params = "{\n" +
                "\"TokenNumber\":\""+gb.getToken() + "\",\n"+
                "\"_FlightNo\":\""+FlightNo+"\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_AWBNumberwithPrefix\":\""+gb.getAwbPrefix()+"-"+etAcceptAWBNumber.getText().toString()+"\",\n" +
                "\"_FlightDate\":\""+day+"/"+month+"/"+year+"\",\n" +
                "\"_Mode\":\"AC\",\n" +
                "\"_OpTime\":\""+day+"/"+month+"/"+year+"\",\n" +
                "\"_Piecesonpage\":\"1\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Station\":\""+gb.getDefaultOrigin()+"\",\n" +
                "\"_ULDNo\":\"\",\n" +
                "\"_UserName\":\""+gb.getLoginName()+"\",\n" +
                "\"_pageName\":\"Accept\"\n" +
                "}";


        try{
            if (isNetworkAvailable()) {

                Log.d(TAG,"Url :: " + url);
                new AcceptActivity.getPieceDetails().execute(url, Params);
            }
            else{
                Toast.makeText(this, ""+getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Builds the piece JSON array sent with an accept. With a server list, every scanned piece id
     * is marked selected there, and each selected piece becomes an entry; without one, each
     * scanned piece becomes an entry. Example: server pieces 1 to 4, with 2 already selected and 3
     * scanned, give two entries and a pieceOnPageCount of 2.
     */
    private String getJsonOfSelectedPc() {
        pieceOnPageCount = 0;
        JSONArray jsonArray = new JSONArray();

        try {
            if (mArrayPieceDaTA.size() > 0) {
                if (mListPieceScanned.size() > 0 && mArrayPieceDaTA.size() > 0) {
                    for (int k = 0; k < mListPieceScanned.size(); k++) {
                        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                            if (mArrayPieceDaTA.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(k).getPieceID())) {
                                mArrayPieceDaTA.get(i).setSelected(true);
                            }
                        }
                    }
                }
                try {
                    for (int i = 0; i < mArrayPieceDaTA.size(); i++) {

                        if (mArrayPieceDaTA.get(i).isSelected() == true) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("PieceId", mArrayPieceDaTA.get(i).getPieceID());
                            jsonObject.put("IsActive", "True");
                            pieceOnPageCount++;
                            Log.d("Json Object", "Object" + jsonObject);
                            jsonArray.put(jsonObject);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (int k = 0; k < mListPieceScanned.size(); k++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("PieceId", mListPieceScanned.get(k).getPieceID());
                    jsonObject.put("IsActive", "True");

                    pieceOnPageCount++;

                    jsonArray.put(jsonObject);


                    Log.d("Json Object", "Object" + jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return jsonArray.toString().replace('"', '"');
    }


    /**
     * Handles the four screens started for a result: 14 camera, 11 shipper, 12 consignee and 13
     * dimensions. Any exception, including one from a missing result Intent, is caught by the
     * outer try.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {


            if (requestCode == 14 && resultCode == RESULT_OK) {
                try {


                    // A capture started without an output location returns only a small bitmap in
                    // the data extra. It is PNG-encoded at quality 100 and turned into Base64 text
                    // with default flags.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    String img_str = Base64.encodeToString(stream.toByteArray(), 0);


                    try {
                        url = C_URL + "UploadImage";
                        // JSONObject.quote escapes the line breaks that default Base64 output
                        // contains, so the body stays valid JSON.
                        Params = "{\n" +
                                "\"loginName\":" + JSONObject.quote(String.valueOf(globalVariable.getLoginName())) + ",\n" +
                                "\"awbPrefix\":" + JSONObject.quote(etAcceptAWBPrefix.getText().toString()) + ",\n" +
                                "\"awbNumber\":" + JSONObject.quote(etAcceptAWBNumber.getText().toString()) + ",\n" +
                                "\"sImage\":" + JSONObject.quote(img_str) + ",\n" +
                                "\"tokenNumber\":" + JSONObject.quote(String.valueOf(globalVariable.getToken())) + "\n" +
                                "}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The background service is restarted as soon as the upload starts, not
                        // after it finishes.
                        new RetriveUploadImage().execute(new String[]{url, Params});
                        validateService();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 11) {    //shipper side data
                try {
                    // A value of __ stands for empty. The account code, not the name, is shown in
                    // the shipper field.
                    if (data.getStringExtra("ok").toString().equals("ok")) {
                        if (!data.getStringExtra("shipperAcountCode").toString().equals("__")) {
                            strIntentShipperAccountCode = data.getStringExtra("shipperAcountCode").toString();
                            System.out.println("Shipppper code " + strIntentShipperAccountCode);
                            etSprName.setText(strIntentShipperAccountCode);
                            etSprName.clearFocus();
                        } else {
                            strIntentShipperAccountCode = "";
                            etSprName.setText(strIntentShipperAccountCode);
                            etSprName.clearFocus();
                        }

                        if (!data.getStringExtra("shipperName").toString().equals("__")) {
                            strIntentShipperName = data.getStringExtra("shipperName").toString();
                        } else {
                            strIntentShipperName = "";
                        }

                        if (!data.getStringExtra("shipperTelephone").toString().equals("__")) {
                            strIntentShipperTelephone = data.getStringExtra("shipperTelephone").toString();
                        } else {
                            strIntentShipperTelephone = "";
                        }

                        if (!data.getStringExtra("shipperAddress").toString().equals("__")) {
                            strIntentShipperAddress = data.getStringExtra("shipperAddress").toString();
                        } else {
                            strIntentShipperAddress = "";
                        }

                        if (!data.getStringExtra("shipperPincode").toString().equals("__")) {
                            strIntentShipperPincode = data.getStringExtra("shipperPincode").toString();
                        } else {
                            strIntentShipperPincode = "";
                        }

                        if (!data.getStringExtra("shipperCity").toString().equals("__")) {
                            strIntentShipperCity = data.getStringExtra("shipperCity").toString();
                        } else {
                            strIntentShipperCity = "";
                        }

                        if (!data.getStringExtra("shipperState").toString().equals("__")) {
                            strIntentShipperState = data.getStringExtra("shipperState").toString();
                        } else {
                            strIntentShipperState = "";
                        }


                        if (!data.getStringExtra("shipperCountry").toString().equals("__")) {
                            strIntentShipperCountry = data.getStringExtra("shipperCountry").toString();
                        } else {
                            strIntentShipperCountry = "";
                        }


                        if (!data.getStringExtra("ShipperEmail").toString().equals("__")) {
                            strIntentShipperEmail = data.getStringExtra("ShipperEmail").toString();
                        } else {
                            strIntentShipperEmail = "";
                        }


                        // Returned values reach GlobalClass only when the party screen reports an
                        // edit; otherwise the values from the search reply stay.
                        if (data.getBooleanExtra("IsEdited", false)) {

                            bShipperEdited = true;

                            globalVariable.setShipperName(strIntentShipperName);
                            globalVariable.setShipperAddr(strIntentShipperAddress);
                            globalVariable.setShipperPhone(strIntentShipperTelephone);
                            globalVariable.setShipperPincode(strIntentShipperPincode);
                            globalVariable.setShipperCity(strIntentShipperCity);
                            globalVariable.setShipperState(strIntentShipperState);
                            globalVariable.setShipperCountry(strIntentShipperCountry);
                            globalVariable.setShipperEmail(strIntentShipperEmail);
                            globalVariable.setShipperAccountCode(strIntentShipperAccountCode);


                        }
                    } else if (data.getStringExtra("ok").toString().equals("cancel")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 12) {       //consignee side data
                try {
                    if (data.getStringExtra("ok").toString().equals("ok")) {
                        // The consignee screen returns its values under the same shipper-named
                        // keys.
                        if (!data.getStringExtra("shipperName").toString().equals("__")) {
                            strIntentConsigniName = data.getStringExtra("shipperName").toString();
                        } else {
                            strIntentConsigniName = "";
                        }
                        if (!data.getStringExtra("shipperTelephone").toString().equals("__")) {
                            strIntentConsigniTelephone = data.getStringExtra("shipperTelephone").toString();
                        } else {
                            strIntentConsigniTelephone = "";
                        }
                        if (!data.getStringExtra("shipperAddress").toString().equals("__")) {
                            strIntentConsigniAddress = data.getStringExtra("shipperAddress").toString();
                        } else {
                            strIntentConsigniAddress = "";
                        }

                        if (!data.getStringExtra("shipperPincode").toString().equals("__")) {
                            strIntentConsigniPincode = data.getStringExtra("shipperPincode").toString();
                        } else {
                            strIntentConsigniPincode = "";
                        }

                        if (!data.getStringExtra("shipperCity").toString().equals("__")) {
                            strIntentConsigniCity = data.getStringExtra("shipperCity").toString();
                        } else {
                            strIntentConsigniCity = "";
                        }

                        if (!data.getStringExtra("shipperState").toString().equals("__")) {
                            strIntentConsigniState = data.getStringExtra("shipperState").toString();
                        } else {
                            strIntentConsigniState = "";
                        }

                        if (!data.getStringExtra("shipperCountry").toString().equals("__")) {
                            strIntentConsigniCountry = data.getStringExtra("shipperCountry").toString();
                        } else {
                            strIntentConsigniCountry = "";
                        }


                        if (!data.getStringExtra("shipperAcountCode").toString().equals("__")) {
                            strIntentConsigniAccountCode = data.getStringExtra("shipperAcountCode").toString();

                            etCsgnName.setText(strIntentConsigniAccountCode);
                            etCsgnName.clearFocus();
                        } else {
                            strIntentConsigniAccountCode = "";
                            etCsgnName.setText(strIntentConsigniAccountCode);
                            etCsgnName.clearFocus();
                        }

                        if (!data.getStringExtra("ShipperEmail").toString().equals("__")) {
                            strIntentConsigniEmail = data.getStringExtra("ShipperEmail").toString();
                        } else {
                            strIntentConsigniEmail = "";
                        }


                    } else if (data.getStringExtra("ok").toString().equals("cancel")) {

                    }


                    // Runs whatever the ok extra says, and copies the values to GlobalClass only
                    // when IsEdited is true.
                    if (data.getBooleanExtra("IsEdited", false)) {

                        bConsigneeEdited = true;


                        globalVariable.setConsigneeName(strIntentConsigniName);
                        globalVariable.setConsigneePhone(strIntentConsigniTelephone);
                        globalVariable.setConsigneeAddr(strIntentConsigniAddress);
                        globalVariable.setConsigneePincode(strIntentConsigniPincode);
                        globalVariable.setConsigneeCity(strIntentConsigniCity);
                        globalVariable.setConsigneeState(strIntentConsigniState);
                        globalVariable.setConsigneeCountry(strIntentConsigniCountry);
                        globalVariable.setConsigneeAccountCode(strIntentConsigniAccountCode);
                        globalVariable.setConsigneeEmail(strIntentConsigniEmail);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 13) {       //dimensions side data

                try {
                    // Only an ok result replaces the dimension string, unit and UOM in
                    // GlobalClass. The returned volumetric weight stays in this screen only.
                    if (data.getStringExtra("ok").equals("ok")) {
                        strSendDimensions = data.getStringExtra("dim");
                        strUnit = data.getStringExtra("unit");
                        strUOM = data.getStringExtra("uom");
                        strVolumetricWt = data.getStringExtra("volumetricWt");

                        globalVariable.setDimensionAccept(strSendDimensions);
                        globalVariable.setUnit(strUnit);
                        globalVariable.setUOM(strUOM);


                    }
                } catch (Exception e) {
                    Log.d("", "Error:" + e.toString());
                }
            } else {
                // Any other result, including a camera result that is not RESULT_OK, only reaches
                // this logging branch.
                if (data.getStringExtra("ok").equals("cancel")) {
                    Log.d("", "do nothing");
                } else {
                    Log.d("", "do nothing");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }




    /**
     * Starts TimeService again with the route, driver, update time and token held by
     * ManagerService, only when that service is in use.
     */
    private void validateService() {

        if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
            Intent intent = new Intent(AcceptActivity.this, TimeService.class);
            intent.putExtra("RouteID", ManagerService.ROUTE_ID);
            intent.putExtra("Driver", ManagerService.NAME);
            intent.putExtra("Updatedon",ManagerService.UPDATED_ON);
            intent.putExtra("token",ManagerService.TOKEN);

            startService(intent);
        }

    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }


    /**
     * Runs the AWB search. The reply's d string is unwrapped and parsed, and an error row can stop
     * processing. Otherwise tables Table to Table6 fill the form, GlobalClass, dimensions, ULDs,
     * house waybills, shipper and consignee, and a pending piece barcode is then recorded.
     */
    private class RetriveListAWBDetails extends AsyncTask<String, Void, String> {

        JSONObject jsonObject = null;

        @Override
        protected void onPostExecute(String response) {
            if (Progress.isShowing()) {
                Progress.dismiss();
            }

            try {
                if (response != null) {
                    try {
                        jsonObject = new JSONObject(response);
                        // The d string wraps the JSON result between fixed markers, which are
                        // removed below.
                        strValue = jsonObject.getString("d");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Strip the response envelope markers to get the bare JSON result
                    String result = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").
                            replaceAll(":RESULT_END", "");
                    Object json = new JSONTokener(result).nextValue();
                    final JSONObject data = (JSONObject) json;

                    // These are set before the error check, so even an error reply switches later
                    // scans to piece checking against this number.
                    isAWBAccepted = false;
                    isAwbSearched = true;
                    AcceptActivity.this.AwbSearchedNO = etAcceptAWBNumber.getText().toString();
                    if (data.toString().contains("tblResult")) {
                        JSONArray jsonArray = data.getJSONArray("tblResult");
                        if (jsonArray.length() > 0) {
                            JSONObject c = jsonArray.getJSONObject(0);
                            // ErrorCode 0 with the already-accepted description locks acceptance
                            // and offers a photo upload; any other description is shown, and
                            // loading continues. ErrorCode 1 shows its message and stops before
                            // the tables are read.
                            if (c.getString("ErrorCode").toString().equals("0")) {
                                if (!c.getString("ErrorDesc").toString().isEmpty() && !c.getString("ErrorDesc").toString().equals("null")) {
                                    if (c.getString("ErrorDesc").toString().equalsIgnoreCase("AWB already accepted.")) {
                                        btnAccept.setEnabled(false);
                                        btnAccept.setFocusableInTouchMode(false);
                                        btnAccept.setBackgroundResource(R.drawable.disable_button);
                                        isAWBAccepted = true;
                                        etAcceptAWB_Pcs.setEnabled(false);
                                        etAcceptAWB_Wt.setEnabled(false);
                                        etAcceptAWB_priority.setEnabled(false);

                                        if (isAWBAccepted) {
                                            openDialogForPhotoUpload();
                                        }
                                    } else {
                                        Toast.makeText(AcceptActivity.this, "" + c.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (c.getString("ErrorCode").toString().equals("1")) {
                                Toast.makeText(AcceptActivity.this, "" + c.getString("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    // All seven tables must be present. A missing one throws JSONException, which
                    // is caught, so none of the form is updated from this reply.
                    JSONArray Table = data.getJSONArray("Table");
                    JSONArray Table1 = data.getJSONArray("Table1");
                    JSONArray Table2 = data.getJSONArray("Table2");
                    JSONArray Table4 = data.getJSONArray("Table4");
                    JSONArray Table3 = data.getJSONArray("Table3");
                    JSONArray Table5 = data.getJSONArray("Table5");
                    JSONArray Table6 = data.getJSONArray("Table6");

                    // Piece lists start over for every reply, so pieces scanned for an earlier AWB
                    // cannot count toward this one.
                    mListPieceScanned = new ArrayList<>();
                    mArrayPieceDaTA = new ArrayList<>();
                    if (Table.length() > 0) {
                        JSONObject c = Table.getJSONObject(0);
                        // Setting the values in the AWB accept Fields

                        if (!c.getString("Origin").toString().isEmpty() && !c.getString("Origin").toString().equals("null")) {
                            etAcceptAWB_Org.setText(c.getString("Origin").toString());
                        } else {
                            etAcceptAWB_Org.setText("");
                        }
                        if (!c.getString("Destination").toString().isEmpty() && !c.getString("Destination").toString().equals("null")) {
                            etAcceptAWB_Dest.setText(c.getString("Destination").toString());
                        } else {
                            etAcceptAWB_Dest.setText("");
                        }

                        if (!c.getString("Pcs").toString().isEmpty() && !c.getString("Pcs").toString().equals("null")) {
                            etAcceptAWB_Pcs.setText(c.getString("Pcs").toString());
                        } else {
                            etAcceptAWB_Pcs.setText("");
                        }
                        // The raw Pcs and GrossWeight are kept as the dimension totals that
                        // finalAcceptAWB falls back on.
                        globalVariable.setStrDimsPCs(c.getString("Pcs").toString());
                        globalVariable.setStrDimsWts(c.getString("GrossWeight").toString());
                        // DecimalFormat uses US symbols here, so the text it produces always uses
                        // a dot as the decimal separator.
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        if (!c.getString("GrossWeight").toString().isEmpty() && !c.getString("GrossWeight").toString().equals("null")) {
                            double perpeiceweight = Double.parseDouble(c.getString("GrossWeight"));
                            mGrossWeight = c.getString("GrossWeight").toString();
                            etAcceptAWB_Wt.setText(df.format(perpeiceweight));
                        } else {
                            etAcceptAWB_Wt.setText("");
                        }

                        // The dimension total weight is kept with two decimals, so 150.5 becomes
                        // 150.50; logicAcceptPieceApiRequest compares this value with the weight
                        // field.
                        double dimsWt = Double.parseDouble(c.getString("GrossWeight"));
                        globalVariable.setDimsTotalWt(df.format(dimsWt));

                        if (!c.getString("Location").toString().isEmpty() && !c.getString("Location").toString().equals("null")) {
                            etAcceptAWB_Location.setText(c.getString("Location").toString());
                        } else {
                            // Without a location, the login station is used.
                            etAcceptAWB_Location.setText(globalVariable.getDefaultOrigin());
                        }
                        if (!c.getString("Priority").toString().isEmpty() && !c.getString("Priority").toString().equals("null")) {
                            // A priority of 0 is shown as empty, and finalAcceptAWB sends an empty
                            // priority as 0.
                            if(c.getString("Priority").toString().equalsIgnoreCase("0")){
                                etAcceptAWB_priority.setText("");
                            }else{
                                etAcceptAWB_priority.setText(c.getString("Priority").toString());
                            }
                        } else {
                            etAcceptAWB_priority.setText("");
                        }
                        if (!c.getString("CommodityCode").toString().isEmpty() && !c.getString("CommodityCode").toString().equals("null")) {
                            etAcceptAWB_Commodity.setText(c.getString("CommodityCode").toString());
                        } else {
                            etAcceptAWB_Commodity.setText("");
                        }
                        if (!c.getString("SHCCodes").toString().isEmpty() && !c.getString("SHCCodes").toString().equals("null")) {
                            etAcceptAWB_SHC.setText(c.getString("SHCCodes").toString());
                        } else {
                            etAcceptAWB_SHC.setText("");
                        }
                        if (!c.getString("Ship_Name").toString().isEmpty() && !c.getString("Ship_Name").toString().equals("null")) {
                            etAcceptAWB_Shipper.setText(c.getString("Ship_Name").toString());
                        } else {
                            etAcceptAWB_Shipper.setText("");
                        }
                        if (!c.getString("Cons_Name").toString().isEmpty() && !c.getString("Cons_Name").toString().equals("null")) {
                            etAcceptAWB_Consignee.setText(c.getString("Cons_Name").toString());
                        } else {
                            etAcceptAWB_Consignee.setText("");
                        }
                        if (!c.getString("VolWeight").toString().isEmpty() && !c.getString("VolWeight").toString().equals("null")) {
                            double volweight = Double.parseDouble(c.getString("VolWeight"));
                            dVolumetricWt = Double.parseDouble(df.format(volweight));
                        } else {
                            dVolumetricWt = 0.0;
                        }
                        if(c.has("AgentCode")) {
                            globalVariable.setShippingAgentCode(c.getString("AgentCode"));
                        }
                        // Charged weight, volumetric weight, main weight, booked pieces and
                        // weight, unit and UOM are stored for the accept request. The booked
                        // values later decide IsPcsChange.
                        globalVariable.setChargedWeight(c.getString("ChargedWeight"));
                        globalVariable.setVolumetricWt(String.valueOf(df.format(dVolumetricWt)));
                        double mainawbwt = Double.parseDouble(c.getString("GrossWeight"));
                        globalVariable.setMainAWbWt(String.valueOf(df.format(mainawbwt)));
                        globalVariable.setBookedPCS(c.getString("Pcs"));
                        globalVariable.setBookedWt(String.valueOf(df.format(mainawbwt)));
                        globalVariable.setUnit(c.getString("MeasureUnit"));
                        globalVariable.setDefaultUOM(c.getString("UOM"));
                        // Form values are copied into GlobalClass so acceptAWBCall can restore
                        // them after a tab switch.
                        globalVariable.setStrAcceptAWBOrg(etAcceptAWB_Org.getText().toString());
                        globalVariable.setStrAcceptAWBDest(etAcceptAWB_Dest.getText().toString());
                        globalVariable.setStrAcceptAWBPcs(etAcceptAWB_Pcs.getText().toString());
                        globalVariable.setStrAcceptAWBWt(etAcceptAWB_Wt.getText().toString());
                        globalVariable.setStrAcceptAWBLocation(etAcceptAWB_Location.getText().toString());
                        globalVariable.setStrAcceptAWBPriority(etAcceptAWB_priority.getText().toString());
                        globalVariable.setStrAcceptAWBCommodity(etAcceptAWB_Commodity.getText().toString());
                        globalVariable.setStrAcceptAWBSHC(etAcceptAWB_SHC.getText().toString());
                        globalVariable.setStrAcceptAWBShipperName(etAcceptAWB_Shipper.getText().toString());
                        globalVariable.setStrAcceptAWBConsigneeName(etAcceptAWB_Consignee.getText().toString());

                        // Setting currency, payment mode and logistics details
                        Calendar c1 = Calendar.getInstance();
                        SimpleDateFormat dtCurrentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                        String strCurrentDate = dtCurrentDate.format(c1.getTime());

                        if (c.has("Currency")) {
                            mStringCurrency = c.getString("Currency");
                        }

                        if (c.has("ExecutionDate")) {
                            mStringExecuDate = c.getString("ExecutionDate");
                        }

                        if (c.has("PayMode")) {
                            mStringPayMode = c.getString("PayMode");
                        }

                        if (c.has("DesignatorCode")) {
                            mStringCarrier = c.getString("DesignatorCode");
                        }

                        if (c.has("ServiceCargoClass")) {
                            mStringServiceCargoClass = c.getString("ServiceCargoClass");
                        }

                        if (c.has("PackagingInfo")) {
                            mStringPkgInfo = c.getString("PackagingInfo");
                        }

                        if (c.has("DVPrice")) {
                            mStringDvPrice = c.getString("DVPrice");
                        }
                        if (c.has("SHCCodes")) {
                            mStringSHC = c.getString("SHCCodes");
                        }
                        if (c.has("ValidBG")) {
                            mStringValidBG = c.getString("ValidBG");
                        }

                        if (c.has("VALIDBGBLOCK")) {
                            mStringValidBGBlock = c.getString("VALIDBGBLOCK");
                        }
                        if (c.has("AWBTotalAmount")) {
                            mStringAWbTotAmount = c.getString("AWBTotalAmount");
                        }


                        // Current Date
                        mStringDtCurrentTime = strCurrentDate;

                        isPiecesChange = "N";

                        // Shipper details come from the first row of Table5, while the shipper
                        // name comes from the main Table row. Empty or null text is stored as
                        // empty.
                        if (Table5.length() > 0) {
                            JSONObject jObjTable5 = Table5.getJSONObject(0);

                            if (!c.getString("Ship_Name").toString().isEmpty() && !c.getString("Ship_Name").toString().equals("null")) {
                                globalVariable.setShipperName(c.getString("Ship_Name").toString());
                            } else {
                                globalVariable.setShipperName("");
                            }
                            if (!jObjTable5.getString("AccountCode").toString().isEmpty() && !jObjTable5.getString("AccountCode").toString().equals("null")) {
                                globalVariable.setShipperAccountCode(jObjTable5.getString("AccountCode").toString());
                            } else {
                                globalVariable.setShipperAccountCode("");
                            }
                            if (!jObjTable5.getString("PhoneNumber").toString().isEmpty() && !jObjTable5.getString("PhoneNumber").toString().equals("null")) {
                                globalVariable.setShipperPhone(jObjTable5.getString("PhoneNumber").toString());
                            } else {
                                globalVariable.setShipperPhone("");
                            }
                            if (!jObjTable5.getString("Adress1").toString().isEmpty() && !jObjTable5.getString("Adress1").toString().equals("null")) {
                                globalVariable.setShipperAddr(jObjTable5.getString("Adress1").toString());
                            } else {
                                globalVariable.setShipperAddr("");
                            }
                            if (!jObjTable5.getString("Country").toString().isEmpty() && !jObjTable5.getString("Country").toString().equals("null")) {
                                globalVariable.setShipperCountry(jObjTable5.getString("Country").toString());
                            } else {
                                globalVariable.setShipperCountry("");
                            }
                            if (!jObjTable5.getString("ZipCode").toString().isEmpty() && !jObjTable5.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setShipperPincode(jObjTable5.getString("ZipCode").toString());
                            } else {
                                globalVariable.setShipperPincode("");
                            }
                            if (!jObjTable5.getString("City").toString().isEmpty() && !jObjTable5.getString("City").toString().equals("null")) {
                                globalVariable.setShipperCity(jObjTable5.getString("City").toString());
                            } else {
                                globalVariable.setShipperCity("");
                            }
                            if (!jObjTable5.getString("State").toString().isEmpty() && !jObjTable5.getString("State").toString().equals("null")) {
                                globalVariable.setShipperState(jObjTable5.getString("State").toString());
                            } else {
                                globalVariable.setShipperState("");
                            }
                            if (!jObjTable5.getString("Email").toString().isEmpty() && !jObjTable5.getString("Email").toString().equals("null")) {
                                globalVariable.setShipperEmail(jObjTable5.getString("Email").toString());
                            } else {
                                globalVariable.setShipperEmail("");
                            }

                        }

                        // Consignee details from Table6 follow the same rule. ZipCode is stored
                        // both as the zip code and as the pincode.
                        if (Table6.length() > 0) {
                            JSONObject jObjTable6 = Table6.getJSONObject(0);


                            if (!c.getString("Cons_Name").toString().isEmpty() && !c.getString("Cons_Name").toString().equals("null")) {
                                globalVariable.setConsigneeName(c.getString("Cons_Name").toString());
                            } else {
                                globalVariable.setConsigneeName("");
                            }
                            if (!jObjTable6.getString("AccountCode").toString().isEmpty() && !jObjTable6.getString("AccountCode").toString().equals("null")) {
                                globalVariable.setConsigneeAccountCode(jObjTable6.getString("AccountCode").toString());
                            } else {
                                globalVariable.setConsigneeAccountCode("");
                            }
                            if (!jObjTable6.getString("PhoneNumber").toString().isEmpty() && !jObjTable6.getString("PhoneNumber").toString().equals("null")) {
                                globalVariable.setConsigneePhone(jObjTable6.getString("PhoneNumber").toString());
                            } else {
                                globalVariable.setConsigneePhone("");
                            }
                            if (!jObjTable6.getString("ZipCode").toString().isEmpty() && !jObjTable6.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setConsineeZipCode(jObjTable6.getString("ZipCode").toString());
                            } else {
                                globalVariable.setConsineeZipCode("");
                            }
                            if (!jObjTable6.getString("Adress1").toString().isEmpty() && !jObjTable6.getString("Adress1").toString().equals("null")) {
                                globalVariable.setConsigneeAddr(jObjTable6.getString("Adress1").toString());
                            } else {
                                globalVariable.setConsigneeAddr("");
                            }
                            if (!jObjTable6.getString("Country").toString().isEmpty() && !jObjTable6.getString("Country").toString().equals("null")) {
                                globalVariable.setConsigneeCountry(jObjTable6.getString("Country").toString());
                            } else {
                                globalVariable.setConsigneeCountry("");
                            }
                            if (!jObjTable6.getString("City").toString().isEmpty() && !jObjTable6.getString("City").toString().equals("null")) {
                                globalVariable.setConsigneeCity(jObjTable6.getString("City").toString());
                            } else {
                                globalVariable.setConsigneeCity("");
                            }
                            if (!jObjTable6.getString("State").toString().isEmpty() && !jObjTable6.getString("State").toString().equals("null")) {
                                globalVariable.setConsigneeState(jObjTable6.getString("State").toString());
                            } else {
                                globalVariable.setConsigneeState("");
                            }
                            if (!jObjTable6.getString("ZipCode").toString().isEmpty() && !jObjTable6.getString("ZipCode").toString().equals("null")) {
                                globalVariable.setConsigneePincode(jObjTable6.getString("ZipCode").toString());
                            } else {
                                globalVariable.setConsigneePincode("");
                            }
                            if (!jObjTable6.getString("Email").toString().isEmpty() && !jObjTable6.getString("Email").toString().equals("null")) {
                                globalVariable.setConsigneeEmail(jObjTable6.getString("Email").toString());
                            } else {
                                globalVariable.setConsigneeEmail("");
                            }

                        }
                    }

                    // Table1 gives the flight. The date is shown as sent and also converted from
                    // dd/MM/yyyy to yyyy/MM/dd into fltDate; a date that does not parse leaves
                    // fltDate unchanged.
                    if (Table1.length() > 0) {
                        JSONObject c1 = Table1.getJSONObject(0);
                        if (!c1.getString("FltDate").toString().isEmpty() && !c1.getString("FltDate").toString().equals("null")) {
                            etAcceptAWB_FlightDate.setText(c1.getString("FltDate").toString());

                            try {
                                String dateStr = c1.getString("FltDate").toString();
                                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat postFormater = new SimpleDateFormat("yyyy/MM/dd");
                                Date dateObj = curFormater.parse(dateStr);
                                String newDateStr = postFormater.format(dateObj);
                                System.out.println(newDateStr);
                                AcceptActivity.this.fltDate = newDateStr.toString();
                            } catch (Exception ex) {
                            }
                        } else {
                            etAcceptAWB_FlightDate.setText("");
                        }
                        if (!c1.getString("FltNumber").toString().isEmpty() && !c1.getString("FltNumber").toString().equals("null")) {
                            String strFlightnum = c1.getString("FltNumber").toString();
                            AcceptActivity.this.FlightNo = strFlightnum;

                            // The airline code field takes PartnerCode when the flight row has
                            // one.
                            if (c1.has("PartnerCode")) {
                                etAcceptAWB_Airlinecode.setText(c1.getString("PartnerCode")+"");
                            }
                            etAcceptAWB_FlightNo.setText(strFlightnum);


                        }
                        globalVariable.setStrAcceptAWBFlightNo(etAcceptAWB_FlightNo.getText().toString());
                        globalVariable.setStrAcceptAWBFlightDate(etAcceptAWB_FlightDate.getText().toString());
                    }
                    // Table2 rows become DimensionModel entries and then a single slash-separated
                    // dimension string stored in GlobalClass. Each row is written as length,
                    // width, height, pieces, weight, bulk flag, ULD number, ULD category and piece
                    // type, and measures of 0.00, 0.0 or empty are written as empty.
                    if (Table2.length() > 0) {
                        lstModelDimensions = new ArrayList<>();
                        lstModelDimensions.clear();
                        globalVariable.setDimensionAccept("");
                        boolean isBulk = false;
                        for (int i = 0; i < Table2.length(); i++) {
                            JSONObject jsonObject = Table2.getJSONObject(i);
                            // A row without IsBulk keeps the flag from the previous row.
                            if (jsonObject.has("IsBulk")) {
                                if (jsonObject.getString("IsBulk").toString().equalsIgnoreCase("true")) {
                                    isBulk = true;
                                } else {
                                    isBulk = false;
                                }
                            }

                            String strWeight = "0.00";
                            if (jsonObject.has("GrossWt")) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double wei = Double.parseDouble(jsonObject.getString("GrossWt"));
                                strWeight = df.format(wei);
                            }

                            String length = "";
                            if (!(jsonObject.getString("Length").equalsIgnoreCase("0.00")
                                    || jsonObject.getString("Length").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Length").equalsIgnoreCase("")) ){
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Length"));
                                length = df.format(widthNew);
                            }
                            String width = "";
                            if (!(jsonObject.getString("Breadth").equalsIgnoreCase("0.00") ||
                                    jsonObject.getString("Breadth").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Breadth").equalsIgnoreCase(""))) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Breadth"));
                                width = df.format(widthNew);
                            }
                            String height = "";
                            if (!(jsonObject.getString("Height").equalsIgnoreCase("0.00") ||
                                    jsonObject.getString("Height").equalsIgnoreCase("0.0") ||
                                    jsonObject.getString("Height").equalsIgnoreCase(""))) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                double widthNew = Double.parseDouble(jsonObject.getString("Height"));
                                height = df.format(widthNew);
                            }


                            AcceptActivity.this.lstModelDimensions.add(new DimensionModel(i, jsonObject.getString("PcsCount"),
                                    length,
                                    width,
                                    height, (isBulk) ? 1 : 0,
                                    "" + strWeight, jsonObject.getString("ULDCategory"), jsonObject.getString("ULDNo"), jsonObject.getString("PieceType")));
                        }

                        if (lstModelDimensions != null) {
                            for (int i = 0; i < lstModelDimensions.size(); i++) {
                                String strPcs = "";
                                String strLength = "";
                                String strWidth = "";
                                String strHeight = "";

                                // A row with an empty pieces count uses the AWB pieces field
                                // instead.
                                strPcs = (lstModelDimensions.get(i).getPcs().equalsIgnoreCase("")) ? etAcceptAWB_Pcs.getText().toString().trim() :
                                        lstModelDimensions.get(i).getPcs();

                                if (lstModelDimensions.get(i).getLength().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getLength().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getLength().equalsIgnoreCase("")) {
                                    strLength = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strLength = lstModelDimensions.get(i).getLength();
                                }
                                if (lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("")) {
                                    strWidth = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strWidth = lstModelDimensions.get(i).getBreadth();
                                }
                                if (lstModelDimensions.get(i).getHeight().equalsIgnoreCase("0.00") ||
                                        lstModelDimensions.get(i).getHeight().equalsIgnoreCase("0.0") ||
                                        lstModelDimensions.get(i).getHeight().equalsIgnoreCase("")) {
                                    strHeight = "";
                                    AcceptActivity.this.globalVariable.setDimesionAvailable(false);
                                } else {
                                    strHeight = lstModelDimensions.get(i).getHeight();
                                }
                                if (!lstModelDimensions.get(i).getLength().equalsIgnoreCase("") &&
                                        !lstModelDimensions.get(i).getBreadth().equalsIgnoreCase("") &&
                                        !lstModelDimensions.get(i).getHeight().equalsIgnoreCase("")) {
                                    globalVariable.setDimesionAvailable(true);
                                }


                                // The string grows one row at a time, and GlobalClass is updated
                                // after each row, so it ends up holding all rows.
                                strSendDimensions += strLength + "," + strWidth + "," + strHeight + "," + strPcs + "," + lstModelDimensions.get(i).getWt()
                                        + "," + lstModelDimensions.get(i).getIsBulk() + "," + lstModelDimensions.get(i).getUldNo() + "," + lstModelDimensions.get(i).getUldCategory()
                                        + "," + lstModelDimensions.get(i).getPieceType()
                                        + "/";
                                AcceptActivity.this.globalVariable.setDimensionAccept(""
                                        + AcceptActivity.this.strSendDimensions);

                            }
                            // Dimension rows mean dimension mode: ULD mode is switched off here
                            // until Table3 turns it back on.
                            isUld = false;
                            finaULDFLag = false;
                        }

                    } else {
                        // With no dimension rows, the stored dimension string is emptied, so the
                        // required-dimension check asks the user to enter dimensions.
                        globalVariable.setDimensionAccept("");
                        finaULDFLag = false;
                    }

                    btnAccept.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnAcceptULDUpdate.setVisibility(View.GONE);
                    imgBtn_accept_awb_camera.setVisibility(View.VISIBLE);

                    // Cleared in place because GlobalClass holds the same list object.
                    array_acceptULD.clear();
                    if (data.toString().contains("Table3")) {
                        JSONArray jArrTable3 = data.getJSONArray("Table3");
                        if (jArrTable3.length() > 0) {
                            for (int i = 0; i < jArrTable3.length(); i++) {

                                JSONObject jObjTable3 = jArrTable3.getJSONObject(i);

                                AcceptUldData uldBean = new AcceptUldData();
                                uldBean.setUldnumber(jObjTable3.getString("ULDNo"));
                                uldBean.setPccount(jObjTable3.getString("PcsCount"));
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

                                uldBean.setWt(df.format(Double.parseDouble(jObjTable3.getString("GrossWt"))));
                                uldBean.setLength(jObjTable3.getString("Length"));
                                uldBean.setBreadth(jObjTable3.getString("Breadth"));
                                uldBean.setHeight(jObjTable3.getString("Height"));
                                uldBean.setUldcategory(jObjTable3.getString("ULDCategory"));
                                array_acceptULD.add(uldBean);
                            }
                            // ULD rows switch the screen to ULD mode for both validation and
                            // payload. Every row starts checked, and the ULD tab is shown.
                            if (array_acceptULD.size() > 0) {
                                finaULDFLag = true;
                                isUld = true;
                            } else {
                                finaULDFLag = false;
                                isUld = false;
                            }

                            for (int i = 0; i < array_acceptULD.size(); i++) {
                                array_acceptULD.get(i).setChecked(true);
                            }
                            globalVariable.setGlobal_array_acceptULD(array_acceptULD);


                            if (array_acceptULD.size() > 0) {
                                btnAcceptAWB.setVisibility(View.VISIBLE);
                                btnAcceptULD.setVisibility(View.VISIBLE);
                                btnAcceptHAWB.setVisibility(View.GONE);
                            }
                        }

                    }
                    // House waybills from Table4 are kept when any of number, pieces or weight has
                    // text, and all of them are ticked. The HAWB tab appears when at least one is
                    // kept.
                    arrayHawab.clear();
                    if (Table4.length() > 0) {

                        isHawb = true;

                        ArrayList<HawbData> hawabBeans = new ArrayList<HawbData>();
                        for (int i = 0; i < Table4.length(); i++) {

                            JSONObject jObjTable4 = Table4.getJSONObject(i);

                            if ((!jObjTable4.getString("HAWBNumber").toString().isEmpty() && !jObjTable4.getString("HAWBNumber").toString().equals("null")) || (!jObjTable4.getString("Pcs").toString().isEmpty() && !jObjTable4.getString("Pcs").toString().equals("null")) || (!jObjTable4.getString("Weight").toString().isEmpty() && !jObjTable4.getString("Weight").toString().equals("null"))) {
                                HawbData hawbBean = new HawbData();
                                hawbBean.setId(jObjTable4.getString("HAWBNumber"));
                                hawbBean.setChecked(true);
                                hawbBean.setPcs(jObjTable4.getString("Pcs"));
                                hawbBean.setWeight(jObjTable4.getString("Weight"));
                                arrayHawab.add(hawbBean);
                            }
                        }

                        for (int i = 0; i < arrayHawab.size(); i++) {
                            arrayHawab.get(i).setChecked(true);
                        }


                        // With HAWBs the AWB and HAWB actions are shown.
                        if (arrayHawab.size() > 0) {
                            btnAcceptAWB.setVisibility(View.VISIBLE);
                            btnAcceptHAWB.setVisibility(View.VISIBLE);
                        }
                    }
                    // The piece barcode that started this search is recorded now, since the piece
                    // lists were just reset. It is skipped when the AWB is already accepted.
                    if (!isAWBAccepted && isScanPressed) {
                        evaluatePieceLevelLogic(AcceptActivity.this.ScanCount);
                    }
                }else{
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strUnknownError), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // A non-cancellable progress dialog without a title, showing a tinted spinner on a
            // transparent window; the accept, image and update tasks build the same one.
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends url and Params as they stand when the background work starts.
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }
	}

    /**
     * Posts the acceptance. It shows the first tblResult row's description whatever it says,
     * records an Accept Awb event, and builds a record of the operation. With no piece list it
     * searches the AWB again to refresh the form, and with one it posts the pieces; in both cases
     * the accept controls are then locked.
     */
    private class RetriveAWBAccept extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();
            try {
                if (jsonObject != null) {

                    Progress.dismiss();

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();

                    JSONArray mainArray = jsonArray.getJSONArray("tblResult");
                    JSONObject jsonObject1 = mainArray.getJSONObject(0);

                    Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                    ContentValues contentValues = new ContentValues();
                    GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Accept Awb", globalVariable.getAwbPrefix()
                            + "-"
                            + etAcceptAWBNumber.getText().toString());

                    contentValues.put("OperationNumber", etAcceptAWBNumber.getText().toString());
                    contentValues.put("Origin", globalVariable.getDefaultOrigin());
                    contentValues.put("Dest", etAcceptAWB_Dest.getText().toString());
                    contentValues.put("Operation", "Accepted");
                    contentValues.put("Pcs", etAcceptAWB_Pcs.getText().toString()
                            + "/" + etAcceptAWB_Wt.getText().toString());
                    contentValues.put("FlightNumber", etAcceptAWB_FlightNo.getText()
                            .toString());
                    contentValues.put("FlightDate", etAcceptAWB_FlightDate.getText()
                            .toString());
                    contentValues.put("FlightTime", localTime);
                    contentValues.put("Priority", "");

                    // getJsonOfSelectedPc runs again here so pieceOnPageCount matches the array
                    // that updatePieceDetails sends.
                    String strNewJson = getJsonOfSelectedPc().replace("\"", "\\'");
                    if (strNewJson.equals("[]")) {
                        mArrayListDynamicView.clear();
                        strSendDimensions = "";
                        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                        globalVariable.setDimensionAccept("");
                        globalVariable.setVolumetricWt("");
                        globalVariable.setStrDimsPCs("");
                        clearAgentDataBefSearch();
                        finaULDFLag = false;
                        // searchAWBCall assigns url and Params for its own task after this task's
                        // request has already finished.
                        searchAWBCall();
                        enabledAcceptButton();
                    } else {
                        updatePieceDetails(strNewJson);
                    }

                    // Input is locked after the follow-up request starts. The enabledAcceptButton
                    // call in the re-search branch runs before this point, so the lock is what
                    // remains.
                    btnAccept.setEnabled(false);
                    btnAccept.setFocusableInTouchMode(false);
                    btnAccept.setBackgroundResource(R.drawable.disable_button);
                    isAWBAccepted = true;
                    etAcceptAWB_Pcs.setEnabled(false);
                    etAcceptAWB_Wt.setEnabled(false);
                    mEdtScannedPcs.setEnabled(false);
                    etAcceptAWB_priority.setEnabled(false);

                } else {
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Uploads the captured photo and shows the service's description from the first tblResult row.
     * A null reply shows the unknown-error message.
     */
    private class RetriveUploadImage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();

            try {
                if (jsonObject != null) {


                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();

                    JSONArray mainArray = jsonArray.getJSONArray("tblResult");
                    JSONObject jsonObject1 = mainArray.getJSONObject(0);

                    if (isAWBAccepted = false)
                        Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strUnknownError), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    private class updatePiecesApi extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();

            try {
                if (jsonObject != null) {

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    // After the markers are removed, the result must be exactly True; anything
                    // else shows a retry message.
                    boolean isUpdated = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "").equals("True");
                    if (!isUpdated) {
                        Toast.makeText(AcceptActivity.this, "" +
                                getResources().getString
                                        (R.string.strTryLater), Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Fetches the piece list for the dialog. Each Table row becomes a PieceData holding the
     * current AWB number, the server piece id as given, its IsSelected flag and TotalPcs, and then
     * the dialog opens.
     */
    private class getPieceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Uses a plain message progress dialog rather than the spinner the other tasks build.
            Progress = new ProgressDialog(AcceptActivity.this);

            Progress.setMessage("Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();
            if (jsonObject != null) {
                try {

                    Progress.dismiss();

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();


                    JSONArray jsonObject1 = jsonArray.getJSONArray("Table");
                    Log.d(TAG, "Response :: " + jsonObject);

                    // The field list is cleared in place and the registered dialog rows are
                    // dropped before refilling, so the dialog rebuilds its rows from this reply.
                    mArrayPieceDaTA.clear();

                    if (mArrayListDynamicView.size() > 0)
                        mArrayListDynamicView.clear();
                    for (int i = 0; i < jsonObject1.length(); i++) {

                        JSONObject object = jsonObject1.getJSONObject(i);

                        PieceData data = new PieceData();
                        String strPieceID;

                        if (object.getString("PieceId").length() == 1) {
                            strPieceID = "00" + object.getString("PieceId");
                        }

                        if (object.getString("PieceId").length() == 2) {
                            strPieceID = "0" + object.getString("PieceId");
                        }

                        if (object.getString("PieceId").length() == 3) {
                            strPieceID = object.getString("PieceId");
                        }

                        // Piece ids are stored as returned, for example 3 rather than 003, which
                        // is why scanned ids have their leading zeros removed before matching.
                        data.setAwbNo(etAcceptAWBNumber.getText().toString());
                        data.setMainAWbWithPieceId(etAcceptAWBNumber.getText().toString() + object.getString("PieceId"));
                        data.setAwbNoPieceId(etAcceptAWBNumber.getText().toString() + object.getString("PieceId"));


                        data.setPieceID(object.getString("PieceId"));
                        data.setSelected(object.getBoolean("IsSelected"));
                        data.setTotPieces(object.getString("TotalPcs"));


                        data.getmArrayList().add(data);

                        mArrayPieceDaTA.add(data);
                    }

                    openPiecesDetailsDialog(mArrayPieceDaTA);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
	}
}
