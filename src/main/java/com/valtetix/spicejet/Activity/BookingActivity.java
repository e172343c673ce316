package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.valtetix.spicejet.Adapter.AdapterCommidityDesc;
import com.valtetix.spicejet.Adapter.AdapterCommodity;
import com.valtetix.spicejet.Adapter.AdapterDestination;
import com.valtetix.spicejet.Adapter.AdapterOrigin;
import com.valtetix.spicejet.Adapter.AdapterRouteListSegment;
import com.valtetix.spicejet.Adapter.AdapterSegmentFlight;
import com.valtetix.spicejet.model.AgentFields;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.shipper_consigniModel;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * This class is the booking screen's state holder. It implements OnClickListener, so the activity
 * itself can be registered as the click handler for its views.
 */
public class BookingActivity extends Activity implements View.OnClickListener {
    /**
     * This is assigned once, in the static initializer, when the class is loaded.
     */
    private static final String TAG;

    private AutoCompleteTextView mTvShowFlight,mEditTextCommodityDesc;
    private Button mBtnShowFlight;
    private ExpandableListView mLsitViewShowFlight;
    private AdapterRouteListSegment mAdapterRouteList;


     ImageButton btnSearch, btnCapture;

    private boolean ServiceCheck;

    private Dialog dialogSeg;



    ArrayAdapter er_agentcode, er_shipper, er_consignee;
    private ArrayAdapter<String> adapter,adapterCommodity;

    private ArrayList<String> arraySegent;
    private Button edtUOM;

    private AutoCompleteTextView edtOrigin, edtDest, etSprName, etCsgnName,edtComCode;
    private EditText etAgentDesc;
    private EditText edtComDescription, edtPcs;
    private AutoCompleteTextView edtAgentCode;
    private EditText edtFlightNum, edtFlightDate, edtGrossWt, edtChargableWt;
    Button btnone;
    private ImageView imgMenu, imgBack, imgHeaderLogo;


    private ArrayAdapter<String> adapterProduct;


    private boolean isSegmentDialogOpen;
    private ArrayAdapter<String> destnAdapter;
    private Button btnF;

    EditText edtBookingAWBNumber, edtBookingAWBPrefix;
    private Button btnBooking;
    private Button btnQuote;

    private ArrayList<Route> listData;
    private HashMap<String, ArrayList<Route>> listDataChild;
    private ArrayList<String> listDataHeader;
    ArrayList<String> list;
    private Button btnDins;
    private EditText edtPincodeOrigin, edtPincodeDestination;
    private EditText mEdtSegDate;
    private Button btnFlightSchPop;
    private Button btnCancel;
    private TextView txtShipper, txtConsignee, txtAgentCode, txtOrigin, txtDestination, txtCommodityCode, txtPcs, txtGrossWeight, txtUOM, txtCommodityDesc, txtFlightNum, txtFlightDate, txtChargableWeight, txtAgentDesc, txtComdtDesc;
    private String strValue;
    Button btn;
    private boolean isCameraClicked;

    String strAgentCode;

    ArrayList<AgentFields> objAgentField;
    private ArrayAdapter<String> adapterSegment;
    private Button btnShipper, btnConsigni;
    private AdapterSegmentFlight mAdapterSegFight;
    private AdapterOrigin mAdapterOrigin;
    private AdapterDestination mAdapterDestination;
    private AdapterCommodity mAdapterCommodity;
    private AdapterCommidityDesc mAdapterCommidityDesc;
    private String mCommodityCode;
    private String mCommodityDesc;



    private JSONObject json;






    /**
     * This is created with the instance, so it is never null, although it may be empty.
     */
    private ArrayList<StringBuilder> strArr = new ArrayList<>();

    boolean isSegDropShow = false;

    private boolean bCallFromSchedule = false;

    /**
     * These are boxed Booleans starting at false. A null value here would throw a
     * NullPointerException when tested in a condition.
     */
    Boolean boolean_shippercode = false,
            boolean_consigneecode = false;


    AlertDialogManager alert = new AlertDialogManager();


    /**
     * Every field in this group starts as "" rather than null, so reading it before it is assigned
     * yields an empty string.
     */
    String strIntentShipperName = "",
            strIntentShipperTelephone = "",
            strIntentShipperAddress = "",
            strIntentShipperPincode = "",
            strIntentShipperCity = "",
            strIntentShipperState = "",
            strIntentShipperCountry = "",
            strIntentShipperAccountCode = "",
            strIntentShipperEmail = "",
            strIntentConsigniName = "",
            strIntentConsigniTelephone = "",
            strIntentConsigniAddress = "",
            strIntentConsigniPincode = "",
            strIntentConsigniCity = "",
            strIntentConsigniState = "",
            strIntentConsigniCountry = "",
            strIntentConsigniAccountCode = "",
            strIntentConsigniEmail = "",
            strIntentDinLenght = "",
            strIntentDinWidth = "",
            strIntentDinHeight = "",

            strIntentDinPCS = "",
            strIntentShipperTimeDateChange = "",
            strIntentConsigneeTimeDateChnage = "",





    strIntentShipperTime = "",
            strIntentShipperTimeTo = "",
            strIntentShipperDate = "",
            strIntentConsigneeTime = "",
            strIntentConsigneeTimeTo = "",
            strIntentConsigneeDate = "";
    private Uri imageToUploadUri;

    String strAgntFromglobal = "";

    int count = 0;

    /**
     * A value of -1 marks "no item chosen", because valid list positions start at 0.
     */
    int selected_shipperItem = -1,
            selected_consigneeItem = -1;
    String FlietScheduleId = "";

    String strPincodeOrDest = "";


    String tempProductString = "";
    String tempCommodityString = "";
    String tempChargeableWtString = "";
    String commodityFlag = "";
    String schedulesFlagForSetText = "";

    String strDefaultOrigin;

    private EditText mEditTextVolume;


    int iTotalPcs = 0;
    /**
     * This is a boxed Double, unlike the int piece count. It starts at 0.0, and arithmetic unboxes
     * it, so if it were ever set to null that arithmetic would throw a NullPointerException.
     */
    Double iTotalWt = 0.0;

    String strSendDimensions = "";
    String strUnit = "";
    String strUOM = "";
    String strVolumetricWt = "";
    String uName = "", uLocation = "", strToken = "", strEmpid = "";
    private boolean bCallWebservice_Shipper = false;
    private boolean bCallWebservice_Consignee = false;
    String strMessage = "";
    ProgressDialog Progress;
    private boolean bShipperEdited = false;
    private boolean bConsigneeEdited = false;
    private boolean bShipperNotAvailable = false;
    private boolean bStatusBooked = false;

    String strAWBPrefix;
    String strsessionID;
    String strloginName;
    String strInOut = "";
    /**
     * The base path ends with a slash, so a web method name can be appended directly to form the
     * request address.
     */
    String C_URL = "https://cargo.example/webservices/MobilityWS.asmx/";
    String strWSPath;
    String strFontFilePath;

    int consgneecount = 0;
    int shippercount = 0;
    int iAgentcount = 0;
    int change = 0;

    /**
     * As int fields, these hold 0 until a date is assigned.
     */
    int day, month, year;
    boolean bagentCodePresent = false;
    String strAWB = "";

    AllErrors alErr = new AllErrors();
    ArrayList<shipper_consigniModel> objShipper;
    ArrayList<shipper_consigniModel> objConsignee;
    /**
     * These two fields are static, so every instance of this activity shares them, and a value
     * written by one instance is what the next reader sees.
     */
    private static String Params;
    private static String url;

    int ship = 0;
    int cons = 0;
    boolean bStopAgentCall = true;
    boolean awbsearch = false;
    /**
     * The volumes are kept as text starting at "0.0", so parsing them before any value is entered
     * yields zero and does not throw.
     */
    private String CBM_Volume = "0.0";
    private String strDimVolume = "";
    private String CBM_DIM_VOLUME = "0.0";
    private String mRoutesSelected = "";


    static {

        TAG = "BookingActivity";
    }




}
