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
import com.valtetix.spicejet.Objects.PieceCloneObject;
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

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {


    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    /**
     * Request code used to match camera results; it must differ from any other request code this
     * activity uses.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final String TAG = "AcceptActivity";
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
    public ArrayList<PieceData> mListPieceScanned;
    private ArrayList<PieceData> mArrayPieceDaTA;
    private ArrayList<PieceCloneObject> mListClone;
    private GlobalClass globalVariable;
    private JSONArray mJsonArrayMain;
    private ArrayList<String> mArrayListJson;
    private String strName = "", strIntentShipperName = "", strIntentShipperTelephone = "", strIntentShipperAddress = "", strIntentShipperPincode = "", strIntentShipperCity = "",
            strIntentShipperState = "", strIntentShipperCountry = "", strIntentShipperAccountCode = "", strIntentShipperEmail = "";
    private String localTime = "";
    private String strIntentConsigniName = "", strIntentConsigniTelephone = "", strIntentConsigniAddress = "", strIntentConsigniPincode = "", strIntentConsigniCity = "",
            strIntentConsigniState = "", strIntentConsigniCountry = "", strIntentConsigniAccountCode = "", strIntentConsigniEmail = "";
    private String strSendDimensions = "", strUnit = "", strUOM = "", strVolumetricWt = "";
    private String strTelephone = "", strAddress = "", strIntentTimeDateChange = "normal", strPincode = "", strCity = "", strState = "", strCountry = "", strAccountCode = "", strEmail = "";
    private Dialog dialog, dialogPhoto;
    private boolean finaULDFLag = false;
    private int countValidation;
    private boolean bIsShipper = false;
    private boolean isUldUpdateFlg = false;
    private boolean isAWBAccepted = false;
    private boolean partialFlg = false;
    private boolean bIsConsignee = false;
    private boolean bDisableFields = false;
    private boolean isValueEdited = false;
    private boolean updatePieceFlg = false;
    private String isPiecesChange="N";
    private Button btnShipperOk;
    private Double dVolumetricWt = 0.0;
    private boolean isUld = false;
    boolean boolean_accept_awb = false;
    boolean isHawb = false;
    boolean isUldFlag = false;
    boolean bShipperEdited = false;
    boolean bConsigneeEdited = false;
    boolean bShipperNotAvailable = false;
    private StringBuffer strULDResult = new StringBuffer();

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
     * Static fields are shared by every instance of this activity and survive its recreation for
     * as long as the process lives.
     */
    public static int count = 0;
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
    private boolean isScanPressed;
    private String AwbSearchedNO;
    private String Params;
 private  boolean ServiceCheck;
    private boolean isDialogCancelled;
    private String currentDateTimeString;
    private String mGrossWeight;

    private String  FlightNo, fltDate;
    private Button btnCancel;

    private boolean isAwbSearched;
    private String barcodeStr;

    private int pieceOnPageCount=0;
    private ScanManager mScanManager;
    private LinearLayout mLayoutBottom;
    /**
     * Static, so the value carries over between instances of this screen.
     */
    private static int globalInc;

    private String ScanCount="0";
    private String current_date;
    private String url;
    private String datePieceDetails;
    private boolean isDialogOpenFlg = false;
    private boolean isScannedFlag = false;

    /**
     * Ends with a slash so a service method name can be appended directly.
     */
    private String C_URL = "https://cargo-service.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private SoundPool soundpool = null;
    private int soundid;
    private boolean isScaning = false;

    // Receive scan result
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                isScaning = false;
            // soundpool starts as null and mVibrator is set in onCreate; both must be ready before
            // a scan broadcast can arrive, since they are used before the barcode is read.
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            mVibrator.vibrate(100);
            byte[] barcode = intent.getByteArrayExtra(ScanManager.DECODE_DATA_TAG);
            int barcodelen = intent.getIntExtra(ScanManager.BARCODE_LENGTH_TAG, 0);
            // The barcode type is only logged; it does not affect how the scan is handled.
            byte temp = intent.getByteExtra(ScanManager.BARCODE_TYPE_TAG, (byte) 0);
            android.util.Log.d("debug", "----codetype--" + temp);
            // Only the first barcodelen bytes are decoded, using the platform default charset; a
            // missing length extra gives an empty string, which validateScannedData ignores.
            barcodeStr = new String(barcode, 0, barcodelen);

            validateScannedData(barcodeStr);
        }
    };

    /**
     * List clicks set isUldUpdateFlg false and the global ULD-update flag true, which is the
     * reverse of the Update button.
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
    try {

        Log.d(TAG, "Barcode Scanned :: " + sCanneddata);

        // Empty scans are dropped here.
        if (!sCanneddata.isEmpty() && sCanneddata != null) {
            // Once an AWB has been searched, scans are checked against it instead of replacing the
            // number field.
            if (isAwbSearched) {

                int size = sCanneddata.toString().length();
                // An 11-character scan only warns on a mismatch; it never starts piece-level
                // handling.
                if (size==11){
                    String tempStr=sCanneddata.toString();
                    String prefix=tempStr.substring(0,3);
                    String mAwbSearched=tempStr.substring(3,11);
                    if (!AwbSearchedNO.equals(mAwbSearched)){
                        Toast.makeText(this,"Awb number mismatched",Toast.LENGTH_SHORT).show();
                    }
                }
                if (size==14){
                    String tempStr=sCanneddata.toString();
                    String prefix=tempStr.substring(0,3);
                    String mAwbSearched=tempStr.substring(3,11);

                    if (!AwbSearchedNO.equals(mAwbSearched)){
                        Toast.makeText(this,"Awb number mismatched",Toast.LENGTH_SHORT).show();

                    }else {
                        // isScanPressed is set before evaluatePieceLevelLogic runs, so that call
                        // sees the scan as a piece scan.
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
                int scanSize = sCanneddata.toString().length();

                // An 11-character scan fills the AWB field and clears isScanPressed, marking it as
                // a plain AWB entry rather than a piece scan.
                if (scanSize == 11) {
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
                    // For 14 and longer-than-20 scans the full scanned text is kept in ScanCount,
                    // while the field gets only the eight-character number.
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
        // Any exception in scan handling is only printed, so the scan is lost without a message to
        // the user.
        e.printStackTrace();
    }


}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept2);
        GlobalClass.getInstance().trackScreenView("Accept Page");


        // The vibrator is fetched before the scanner is initialised, because a scan result uses it
        // straight away.
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initializaScanner();


        mLayoutBottom= (LinearLayout) findViewById(R.id.layoutBottomAccept);

        mArrayListJson = new ArrayList<String>();

        array_acceptULD = new ArrayList<AcceptUldData>();
        mListPieceScanned = new ArrayList<>();
        mArrayPieceDaTA = new ArrayList<>();
        mArrayListDynamicView=new ArrayList<>();
        mArrayListDynamicView.clear();



            globalVariable = (GlobalClass) getApplicationContext();


            Date date1 = Calendar.getInstance().getTime();
            // 12-hour clock with an AM/PM marker in the default locale, e.g. 02:05 PM.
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

            // Inflated without attaching, so its fields can be looked up first; it is added to llt
            // explicitly further down.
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
            // Same view ids as etAcceptAWB_Shipper and etAcceptAWB_Consignee, so both pairs of
            // fields refer to the same EditText objects.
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
            btnAcceptULDUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local flag is set before updateULD runs, and the global flag is cleared
                    // only after it returns.
                    isUldUpdateFlg = true;
                    updateULD(v);
                    Toast.makeText(AcceptActivity.this, "ULD updated.Please accept the AWB to reflect the changes.", Toast.LENGTH_SHORT).show();
                    globalVariable.setUldUpdateClicked(false);
                }
            });

            try {
                // The pattern comes from globalVariable; an invalid pattern throws, and the catch
                // leaves the flight date empty and current_date null.
                SimpleDateFormat oSDF = new SimpleDateFormat(globalVariable.getDateFormat());
                Date date = new Date();
                current_date = oSDF.format(date);
                etAcceptAWB_FlightDate.setText(current_date);
            } catch (Exception e) {
                e.printStackTrace();
            }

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
                      // Only non-empty text is stored, so clearing the field keeps the previous
                      // pieces value in globalVariable.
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
                        // Weight is trimmed before it is stored, while pieces are stored as typed;
                        // an empty field leaves the old weight in place.
                        if (s.length() > 0){
                                globalVariable.setMainAWbWt(s.toString().trim());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            globalVariable.setGlobal_array_acceptULD(array_acceptULD);

            btnAcceptAWB.setVisibility(View.VISIBLE);

            btnAcceptHAWB.setVisibility(View.GONE);
            // Case-sensitive match: only the exact string "FALSE" hides the ULD tab.
            if (globalVariable.getIsULDSupport().equals("FALSE")) {
                btnAcceptULD.setVisibility(View.GONE);
            }
            // The AWB tab is drawn as selected and the others as unselected, matching the AWB
            // layout that is shown first.
            btnAcceptAWB.setBackgroundResource(R.drawable.bottom_line);
            btnAcceptULD.setBackgroundResource(R.drawable.round_shapebtn);
            btnAcceptHAWB.setBackgroundResource(R.drawable.round_shapebtn);


            // Listeners and scanned-data setup run last, after every view they touch has been
            // looked up.
            btnAccept.setOnClickListener(this);
            setOnclickListner();
            setScannedData();

    }

}
