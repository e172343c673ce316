/*
 * Collects and submits an air cargo booking for an airway bill (AWB): origin, destination, agent,
 * shipper, consignee, commodity, pieces, weights and flight. Each web call is an AsyncTask inner
 * class. The caller sets the shared static url and Params just before execute(); doInBackground
 * posts them and onPostExecute unpacks the reply. Every reply's "d" value is text shaped as
 * "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END", and each task checks it in
 * the same order before reading its JSON tables. Form values are mirrored into the
 * application-wide GlobalClass: SaveSessionValues writes them on exit, onCreate reads them back,
 * and ClearBookingFields with ClearGlobalBookingFields resets both sides. Other screens
 * (shipper/consignee, dimensions, flight picker, camera) are opened with startActivityForResult,
 * and onActivityResult merges their results by request code.
 */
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import com.valtetix.spicejet.Other.JSONParse;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import org.json.JSONArray;
import org.json.JSONTokener;
import android.util.Base64;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.route.RouteResponseObject;
import java.io.ByteArrayOutputStream;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.ManagerCallback;
import com.valtetix.spicejet.model.route.Table;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import android.util.DisplayMetrics;
import com.google.gson.Gson;
import android.app.DatePickerDialog.OnDateSetListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TableRow;
import com.valtetix.spicejet.Other.DecimalFilter;
import com.valtetix.spicejet.Other.InputFilterMinMax;

/**
 * The activity is registered as the click listener only for btnShowFlight, imgMenu and imgBack in
 * onCreate; every other button gets its own anonymous listener. Most state sits in fields because
 * the AsyncTask callbacks, text watchers and onActivityResult all read and write the same values.
 */
public class BookingActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag, assigned in the static block below and used for the request log lines.
     */
    private static final String TAG;

    /**
     * These two fields belong to different places. mTvShowFlight is looked up inside the segment
     * dialog each time openShowFlighttDialog runs, so it is null until that dialog has been opened
     * once. mEditTextCommodityDesc is the commodity description field of the main layout.
     */
    private AutoCompleteTextView mTvShowFlight,mEditTextCommodityDesc;
    private Button mBtnShowFlight;
    /**
     * Expandable list inside the segment dialog. RetrieveRouteData fills it and shows or hides it,
     * so it must not be used before the dialog exists.
     */
    private ExpandableListView mLsitViewShowFlight;
    /**
     * Rebuilt by setExpendableAdapter for every route search.
     */
    private AdapterRouteListSegment mAdapterRouteList;


     ImageButton btnSearch, btnCapture;

    private boolean ServiceCheck;

    /**
     * Full-screen segment dialog. setSegmentFlight and setSegmentDataFlight dismiss it, so they
     * only work after openShowFlighttDialog has created it.
     */
    private Dialog dialogSeg;



    /**
     * Drop-down adapters rebuilt from each agent, shipper and consignee lookup response. The item
     * click handlers read objAgentField, objShipper and objConsignee by position, so each adapter
     * must be built from the list it is paired with.
     */
    ArrayAdapter er_agentcode, er_shipper, er_consignee;
    private ArrayAdapter<String> adapter,adapterCommodity;

    /**
     * Route strings (ExpRoute) from the last GetFlightRoutesSegments response.
     * RetrieveSegmentDataFlight clears and refills the list, and its first entry prefills the
     * segment field when the dialog opens.
     */
    private ArrayList<String> arraySegent;
    private Button edtUOM;

    /**
     * Auto-complete fields. Origin and destination take airport codes, etSprName and etCsgnName
     * take shipper and consignee account codes (their watchers start server lookups), and
     * edtComCode takes a commodity code.
     */
    private AutoCompleteTextView edtOrigin, edtDest, etSprName, etCsgnName,edtComCode;
    private EditText etAgentDesc;
    private EditText edtComDescription, edtPcs;
    private AutoCompleteTextView edtAgentCode;
    /**
     * edtFlightNum may hold several flight numbers joined by commas when a multi-leg route was
     * chosen. edtFlightDate holds a date in the format configured in GlobalClass.
     */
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

    /**
     * Working data for the segment dialog's expandable list. listDataHeader holds route ids as
     * strings, listDataChild maps each id to its legs, and listData is the leg list of the group
     * being built.
     */
    private ArrayList<Route> listData;
    private HashMap<String, ArrayList<Route>> listDataChild;
    private ArrayList<String> listDataHeader;
    ArrayList<String> list;
    private Button btnDins;
    private EditText edtPincodeOrigin, edtPincodeDestination;
    /**
     * Date field inside the segment dialog; looked up again each time the dialog opens.
     */
    private EditText mEdtSegDate;
    private Button btnFlightSchPop;
    private Button btnCancel;
    private TextView txtShipper, txtConsignee, txtAgentCode, txtOrigin, txtDestination, txtCommodityCode, txtPcs, txtGrossWeight, txtUOM, txtCommodityDesc, txtFlightNum, txtFlightDate, txtChargableWeight, txtAgentDesc, txtComdtDesc;
    /**
     * Raw "d" string of the most recent response; every task overwrites it in onPostExecute.
     */
    private String strValue;
    Button btn;
    /**
     * Set on the first camera press, so ShipperMenuActivity.reInitiateScanner runs only once per
     * activity instance.
     */
    private boolean isCameraClicked;

    String strAgentCode;

    /**
     * Backing list for the agent drop-down; the agent item click reads it by position.
     */
    ArrayList<AgentFields> objAgentField;
    private ArrayAdapter<String> adapterSegment;
    private Button btnShipper, btnConsigni;
    private AdapterSegmentFlight mAdapterSegFight;
    private AdapterOrigin mAdapterOrigin;
    private AdapterDestination mAdapterDestination;
    private AdapterCommodity mAdapterCommodity;
    private AdapterCommidityDesc mAdapterCommidityDesc;
    /**
     * Commodity code and description last chosen or loaded, sent with the quote and booking
     * requests. CommodityClicked, CommodityDescClicked, GetAWBInfo and the button handlers write
     * them.
     */
    private String mCommodityCode;
    private String mCommodityDesc;



    /**
     * Last parsed response. Each task's doInBackground writes it on the worker thread and returns
     * it to onPostExecute.
     */
    private JSONObject json;






    private ArrayList<StringBuilder> strArr = new ArrayList<>();

    boolean isSegDropShow = false;

    /**
     * True when the screen was opened from the flight schedule (intent extra CallFromSchedule). It
     * decides where the back and menu actions go, and it makes onCreate prefill origin,
     * destination, date and flight from the intent.
     */
    private boolean bCallFromSchedule = false;

    /**
     * Lookup gates for the shipper and consignee watchers. Each is reset to false when its field
     * reaches exactly three characters, which always starts a lookup, and set to true when a
     * lookup's response has been handled. A longer prefix therefore starts another lookup only
     * after the previous one has come back.
     */
    Boolean boolean_shippercode = false,
            boolean_consigneecode = false;


    /**
     * Shared helper for the simple title-and-message alerts.
     */
    AlertDialogManager alert = new AlertDialogManager();


    /**
     * Local copies of shipper and consignee details and pickup/delivery times; these are the
     * values the booking and quote requests send. They are filled from a drop-down pick, the
     * ShipperActivity result, an AWB lookup or the GlobalClass defaults. The "__" placeholder in
     * results becomes an empty string.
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
     * Drop-down positions last picked. selected_shipperItem is passed to ShipperActivity as
     * "selectdnumber" and stays -1 until a shipper is picked.
     */
    int selected_shipperItem = -1,
            selected_consigneeItem = -1;
    /**
     * Schedule id of the chosen flight, sent as ScheduleID. It is set by the flight picker result,
     * setSegmentFlight, the schedule intent or the restored session.
     */
    String FlietScheduleId = "";

    String strPincodeOrDest = "";


    /**
     * Values as loaded by the last AWB search, used by the commodity and product handlers. Going
     * back to the loaded commodity or product restores tempChargeableWtString as the chargeable
     * weight; any other value recomputes it.
     */
    String tempProductString = "";
    String tempCommodityString = "";
    String tempChargeableWtString = "";
    /**
     * Set to "1" while GetAWBInfo writes the commodity code, so the edtComCode watcher does not
     * recompute the chargeable weight during loading.
     */
    String commodityFlag = "";
    /**
     * When "1", the agent code watcher ignores one text change and clears the flag. onCreate sets
     * it before writing the agent code for a booking opened from the schedule.
     */
    String schedulesFlagForSetText = "";

    /**
     * Default origin captured in onCreate.
     */
    String strDefaultOrigin;

    /**
     * Volume in CBM, typed by the user or returned by the dimension screen. Its focus listener and
     * calculateWt derive the chargeable weight from it.
     */
    private EditText mEditTextVolume;


    /**
     * Piece and weight totals of the dimension lines. Whenever strSendDimensions is not empty, the
     * quote and booking handlers require them to equal the Pcs and gross weight fields.
     */
    int iTotalPcs = 0;
    Double iTotalWt = 0.0;

    /**
     * Dimension lines, each "length,breadth,height,pieces,grossWt,bulkFlag" followed by "/". Index
     * 3 is pieces and index 4 is weight, which is what the totalling code reads.
     */
    String strSendDimensions = "";
    String strUnit = "";
    String strUOM = "";
    /**
     * Volumetric weight returned by the dimension screen; origin, destination and piece changes
     * blank it.
     */
    String strVolumetricWt = "";
    /**
     * Values from the launching intent, forwarded unchanged to MainActivity and
     * BookingConfirmationActivity.
     */
    String uName = "", uLocation = "", strToken = "", strEmpid = "";
    private boolean bCallWebservice_Shipper = false;
    private boolean bCallWebservice_Consignee = false;
    String strMessage = "";
    /**
     * Progress dialog shared by all tasks. Each onPreExecute replaces it and each onPostExecute
     * dismisses the current one, so only the dialog of the most recently started task is held
     * here.
     */
    ProgressDialog Progress;
    private boolean bShipperEdited = false;
    private boolean bConsigneeEdited = false;
    private boolean bShipperNotAvailable = false;
    /**
     * True when the last searched AWB has status "Booked". The shipper, consignee and dimension
     * handlers refresh it from GlobalClass before use.
     */
    private boolean bStatusBooked = false;

    /**
     * AWB prefix and session id captured in onCreate and sent in the booking request.
     */
    String strAWBPrefix;
    String strsessionID;
    String strloginName;
    String strInOut = "";
    /**
     * Base address of the web service; each call appends its method name, such as GetAgentList or
     * SaveBookingRequestSS.
     */
    String C_URL = "https://cargo.example/webservices/MobilityWS.asmx/";
    String strWSPath;
    String strFontFilePath;

    int consgneecount = 0;
    int shippercount = 0;
    int iAgentcount = 0;
    /**
     * Read by SaveShipperDetails: the follow-up update runs only when it is 1, and it is set to 0
     * before that call.
     */
    int change = 0;

    /**
     * Today's day, month (1-based) and year, filled when a quote is requested.
     */
    int day, month, year;
    boolean bagentCodePresent = false;
    /**
     * AWB number returned by the last successful booking.
     */
    String strAWB = "";

    /**
     * Turns a status token into a message. The code treats the text "false" from GotError as no
     * error and any other text as the message to show.
     */
    AllErrors alErr = new AllErrors();
    /**
     * Shipper and consignee rows of the last lookup; the drop-down item clicks read them by
     * position.
     */
    ArrayList<shipper_consigniModel> objShipper;
    ArrayList<shipper_consigniModel> objConsignee;
    /**
     * Request target and JSON body of the next call, shared by every task. doInBackground reads
     * them when it runs, not when the task is created, so both must be set just before execute().
     */
    private static String Params;
    private static String url;

    /**
     * Set to 1 once a shipper or consignee result from the party screen has been accepted.
     */
    int ship = 0;
    int cons = 0;
    /**
     * Gate for the agent code watcher. Code that writes the agent field sets it false around
     * setText so no lookup starts. A running lookup also keeps it false until RetrieveAgentData's
     * onPostExecute opens it again.
     */
    boolean bStopAgentCall = true;
    /**
     * True after an AWB search has filled the form; any edit of the AWB number resets it. Quote,
     * booking and photo capture refuse to continue when an AWB number is entered but this is
     * false.
     */
    boolean awbsearch = false;
    /**
     * Volume string sent as "volume" and "CBM_Value"; "0.0" when the volume field is empty.
     */
    private String CBM_Volume = "0.0";
    /**
     * Per-line volumes of a searched AWB, each followed by a comma, passed to the dimension screen
     * as TotalVolume. GetAWBInfo appends to it, so the search button empties it before each call.
     */
    private String strDimVolume = "";
    /**
     * CBM volume from the dimension screen, passed back to that screen as CBM.
     */
    private String CBM_DIM_VOLUME = "0.0";
    /**
     * JSON array of the chosen flight legs, with every double quote replaced by \' so it can sit
     * inside the quoted FlightRoutes value of the booking body. Empty when no multi-leg route has
     * been chosen.
     */
    private String mRoutesSelected = "";


    static {

        TAG = "BookingActivity";
    }






	/**
	 * super.onBackPressed finishes the activity first. The form is then either cleared, so a
	 * searched 8-digit AWB does not come back on reopening, or saved to GlobalClass for the next
	 * visit. Outside the schedule flow, in "Basic" menu mode, MainActivity is started with
	 * CLEAR_TOP and the role name; otherwise the activity only finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (edtBookingAWBNumber.getText().length() == 8) {
			clearButtonFunctionality();
		} else {
			SaveSessionValues();
		}
		try {

			if (!bCallFromSchedule) {
				finish();
				final GlobalClass globalval = ((GlobalClass) getApplicationContext());
				if (globalval.getStrMenumode().equals("Basic")) {

					Intent i = new Intent(getBaseContext(),
							MainActivity.class);
					i.putExtra("RoleName", globalval.getRoleName());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else
					finish();
			} else{
				finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Full reset used when leaving with a searched AWB. It clears the form and GlobalClass,
	 * re-enables the fields GetAWBInfo may have locked, and restores the editable borders and
	 * enabled buttons.
	 */
	public void clearButtonFunctionality() {
		try {
			ClearBookingFields();
			ClearGlobalBookingFields();
			UnableAllBookingFields();


			edtBookingAWBPrefix
					.setBackgroundResource(R.drawable.edit_textborder);
			edtBookingAWBNumber
					.setBackgroundResource(R.drawable.edit_textborder);
			edtOrigin.setBackgroundResource(R.drawable.edit_textborder);
			edtDest.setBackgroundResource(R.drawable.edit_textborder);
			edtPcs.setBackgroundResource(R.drawable.edit_textborder);
			edtGrossWt.setBackgroundResource(R.drawable.edit_textborder);
			edtChargableWt.setBackgroundResource(R.drawable.nonedit_textborder);
			edtComCode.setBackgroundResource(R.drawable.edit_textborder);
			edtComDescription.setBackgroundResource(R.drawable.edit_textborder);
			etSprName.setBackgroundResource(R.drawable.edit_textborder);
			etCsgnName.setBackgroundResource(R.drawable.edit_textborder);
			edtFlightDate.setBackgroundResource(R.drawable.edit_textborder);

			btnSearch.setEnabled(true);
			btnSearch.setBackgroundResource(R.drawable.round_shapebtn);
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.round_shapebtn);
			btnF.setEnabled(true);
			btnF.setBackgroundResource(R.drawable.round_shapebtn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Resets the form fields and the local shipper/consignee copies: origin to the default,
	 * product to "Select", flight date to today in the configured format. GlobalClass is only read
	 * here, so ClearGlobalBookingFields must also run for a full reset. A shipper code still held
	 * in GlobalClass stays in the field.
	 */
	public void ClearBookingFields(){
		final GlobalClass gc = (GlobalClass) getApplicationContext();
		mRoutesSelected ="";
		edtBookingAWBNumber.setText("");

		edtOrigin.setText(gc.getDefaultOrigin());
		edtOrigin.dismissDropDown();

		// A stored agent description that contains the text "null" is shown as an empty field.
		if(gc.getStrAgentCodeDesc().toString().contains("null")){
			etAgentDesc.setText("");
		}else{
			etAgentDesc.setText(gc.getStrAgentCodeDesc().toString());
		}



		edtDest.setText("");
		edtComCode.setText("");
		mEditTextCommodityDesc.setText("");

		edtDest.dismissDropDown();
		edtComCode.dismissDropDown();
		mEditTextCommodityDesc.dismissDropDown();

		edtComDescription.setText("Select");
		tempProductString = "";
		tempCommodityString = "";
		tempChargeableWtString  = "";
		strDimVolume = "";
		CBM_DIM_VOLUME="0.0";


		edtPcs.setText("");
		edtGrossWt.setText("");
		edtChargableWt.setText("");
		edtFlightNum.setText("");
		edtFlightDate.setText("");

		final Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(gc.getDateFormat());
		// Today's date in the pattern from GlobalClass; with "dd/MM/yyyy", for instance, it is
		// day, month and four-digit year separated by slashes.
		String formattedDate = dateFormat.format(new Date());

		edtFlightDate.setText(formattedDate);
		etCsgnName.setText("");
		if(gc.getShipperAccountCode().length()>0){
			etSprName.setText(gc.getShipperAccountCode());
		}else{
			etSprName.setText("");
		}

		 strIntentShipperName         ="";
		 strIntentShipperTelephone    ="";
		 strIntentShipperAddress    ="";
		 strIntentShipperPincode     ="";
		 strIntentShipperCity        ="";
		 strIntentShipperState       ="";
		 strIntentShipperCountry    ="";
		 strIntentShipperAccountCode ="";
		 

		 strIntentConsigniName         ="";
		 strIntentConsigniTelephone    ="";
		 strIntentConsigniAddress    ="";
		 strIntentConsigniPincode     ="";
		 strIntentConsigniCity        ="";
		 strIntentConsigniState       ="";
		 strIntentConsigniCountry    ="";
		 strIntentConsigniAccountCode ="";

		 strSendDimensions = "";
		 strVolumetricWt = "";
	}
	/**
	 * Turns every booking field and the search, book and flight buttons back on after GetAWBInfo
	 * locked them for an AWB that is not booked.
	 */
	public void UnableAllBookingFields() {
		edtBookingAWBPrefix.setEnabled(true);
		edtBookingAWBNumber.setEnabled(true);
		edtOrigin.setEnabled(true);
		edtDest.setEnabled(true);
		edtPcs.setEnabled(true);
		edtGrossWt.setEnabled(true);
		edtChargableWt.setEnabled(true);
		edtComCode.setEnabled(true);
		edtComDescription.setEnabled(true);
		etSprName.setEnabled(true);
		etCsgnName.setEnabled(true);
		edtAgentCode.setEnabled(true);
		edtFlightNum.setEnabled(true);
		edtFlightDate.setEnabled(true);
		
		btnSearch.setEnabled(true);
		btnSearch.setBackgroundResource(R.drawable.round_shapebtn);
		btn.setEnabled(true);
		btnF.setEnabled(true);
		
	}
	/**
	 * Resets the booking values kept in GlobalClass. It keeps the origin (or the default), sets
	 * today's flight date and restores the default unit and UOM. It locks the agent field when a
	 * default agent exists and refills the shipper from defaults when the shipper is fixed.
	 */
	public void ClearGlobalBookingFields(){


		final GlobalClass gc = (GlobalClass) getApplicationContext();

		if (gc.getOrigin()!=null) {
			edtOrigin.setText(gc.getOrigin());
			edtOrigin.requestFocus();
			edtOrigin.dismissDropDown();
		}else {
			edtOrigin.setText(gc.getDefaultOrigin());
			edtOrigin.requestFocus();
			edtOrigin.dismissDropDown();
		}

		gc.setDest("");
		gc.setAgentCode("");
		gc.setCommodity("");
		gc.setCommodityDesc("");

		//flight fields
		gc.setCBM_Volume("");
        gc.setProductType("");



        gc.setPcs("");
		gc.setGrossWt("");
		gc.setChWt("");
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(gc.getDateFormat());
		String formattedDate = dateFormat.format(new Date());

		edtFlightDate.setText(formattedDate);
		gc.setFlightDate(formattedDate);

		gc.setFlightNumber("");
		gc.setDimension("");
		gc.setVolumetricWt("");

		// Unit and UOM go back to their defaults. The quote and booking use the stored value
		// whenever it is not null, so an empty string here would be sent as is.
		gc.setUnit(gc.getDefaultUnit());
		gc.setUOM(gc.getDefaultUOM());


		gc.setShipperAccountCode("");
		gc.setShipperName("");
		gc.setShipperPhone("");
		gc.setShipperAddr("");
		gc.setShipperPincode("");
		gc.setShipperCity("");
		gc.setShipperState("");
		gc.setShipperCountry("");
		gc.setShipperEmail("");

		gc.setConsigneeName("");
		gc.setConsigneePhone("");
		gc.setConsigneeAddr("");
		gc.setConsigneePincode("");
		gc.setConsigneeCity("");
		gc.setConsigneeState("");
		gc.setConsigneeCountry("");
		gc.setConsigneeAccountCode("");
		gc.setConsigneeEmail("");

		// Marks the current AWB as not booked, so the shipper, consignee and dimension screens
		// treat the form as a new booking.
		gc.setGlobal_isGlobalstatus(false);


		// With a default agent, the agent field is filled and locked. bStopAgentCall is false
		// during setText so the agent watcher does not start a lookup for the default code, then
		// true again afterwards.
		if(gc.getDefaultAgentCode()!=null && gc.getDefaultAgentCode().toString().length() > 0){
			bStopAgentCall = false;
			edtAgentCode.setText(gc.getDefaultAgentCode());
			edtAgentCode.setTextColor(Color.BLACK);
			edtAgentCode.setCursorVisible(false);
			edtAgentCode.setEnabled(false);
			edtAgentCode.setBackgroundResource(R.drawable.nonedit_textborder);
			edtAgentCode.clearFocus();
			bStopAgentCall = true;
		}else{
			bStopAgentCall = false;
			edtAgentCode.setText("");
			edtAgentCode.setBackgroundResource(R.drawable.edit_textborder);
			edtAgentCode.setEnabled(true);
			edtAgentCode.setFocusableInTouchMode(true);
			edtAgentCode.clearFocus();
			bStopAgentCall = true;
		}
		// Shipper fixed by configuration: the field and both the global and local shipper values
		// come from the defaults. Once onCreate has attached the etSprName watcher, setText runs
		// it and ClearShipper empties the global shipper fields, which is why they are written
		// after that call.
		if(gc.getShipperEnable()==false){

			etSprName.setText(gc.getDefaultstrShipperAccountCode());
			if (etSprName.getText().toString().contains(gc.getDefaultstrShipperAccountCode())) {
				gc.setShipperName(gc.getDefaultstrShipperName());
				gc.setShipperPhone(gc.getDefaultstrShipperTelephone());
				gc.setShipperAddr(gc.getDefaultstrShipperAddress());
				gc.setShipperPincode(gc.getDefaultstrShipperPincode());
				gc.setShipperCity(gc.getDefaultstrShipperCity());
				gc.setShipperState(gc.getDefaultstrShipperState());
				gc.setShipperCountry(gc.getDefaultstrShipperCountry());
				gc.setShipperAccountCode(gc.getDefaultstrShipperAccountCode());
				gc.setShipperEmail(gc.getDefaultstrShipperEmail());

				strIntentShipperName         =gc.getDefaultstrShipperName();
				strIntentShipperTelephone    =gc.getDefaultstrShipperTelephone();
				strIntentShipperAddress    =gc.getDefaultstrShipperAddress();
				strIntentShipperPincode     =gc.getDefaultstrShipperPincode();
				strIntentShipperCity        =gc.getDefaultstrShipperCity();
				strIntentShipperState       =gc.getDefaultstrShipperState();
				strIntentShipperCountry    =gc.getDefaultstrShipperCountry();
				strIntentShipperAccountCode =gc.getDefaultstrShipperAccountCode();
				strIntentShipperEmail = gc.getDefaultstrShipperEmail();
			} else {
				gc.setShipperName(gc.getShipperName());
				gc.setShipperPhone(gc.getShipperPhone());
				gc.setShipperAddr(gc.getShipperAddress());
				gc.setShipperPincode(gc.getShipperPincode());
				gc.setShipperCity(gc.getShipperCity());
				gc.setShipperState(gc.getShipperState());
				gc.setShipperCountry(gc.getShipperCountry());
				gc.setShipperAccountCode(gc.getShipperAccountCode());
				gc.setShipperEmail(gc.getShipperEmail());

				strIntentShipperName = gc.getShipperName();
				strIntentShipperTelephone = gc.getShipperAccountCode();
				strIntentShipperAddress = gc.getShipperAddress();
				strIntentShipperPincode = gc.getShipperPincode();
				strIntentShipperCity = gc.getShipperCity();
				strIntentShipperState = gc.getShipperState();
				strIntentShipperCountry = gc.getShipperCountry();
				strIntentShipperAccountCode = gc.getShipperAccountCode();
				strIntentShipperEmail = gc.getShipperEmail();
			}
		}
		else{
			// Editable shipper: the field shows the stored account code and the local copies are
			// taken from GlobalClass.
			if(gc.getShipperAccountCode()==null){
				etSprName.setText("");
			}else{
				etSprName.setText(gc.getShipperAccountCode());
			}

			strIntentShipperName         ="";
			strIntentShipperTelephone    ="";
			strIntentShipperAddress    ="";
			strIntentShipperPincode     ="";
			strIntentShipperCity        ="";
			strIntentShipperState       ="";
			strIntentShipperCountry    ="";
			strIntentShipperAccountCode ="";
			strIntentShipperEmail = "";

			strIntentShipperName = gc.getShipperName();
			strIntentShipperTelephone = gc.getShipperPhone();
			strIntentShipperAddress = gc.getShipperAddress();
			strIntentShipperPincode = gc.getShipperPincode();
			strIntentShipperCity = gc.getShipperCity();
			strIntentShipperState = gc.getShipperState();
			strIntentShipperCountry = gc.getShipperCountry();
			strIntentShipperAccountCode = gc.getShipperAccountCode();
			strIntentShipperEmail = gc.getShipperEmail();


		}
		 // The AWB number is dropped from both GlobalClass and the form, so a new booking starts
		 // without one.
		 gc.setAWBNumber("");
		 edtBookingAWBNumber.setText("");

	}

	/**
	 * Empties every global shipper value. The etSprName watcher calls it on every text change, so
	 * details of an earlier pick never stay paired with a newly typed code.
	 */
	public void ClearShipper() {

		final GlobalClass gc = (GlobalClass) getApplicationContext();
		gc.setShipperName("");
		gc.setShipperAddr("");
		gc.setShipperPhone("");
		gc.setShipperPincode("");
		gc.setShipperCity("");
		gc.setShipperState("");
		gc.setShipperCountry("");
		gc.setShipperEmail("");
		gc.setShipperAccountCode("");

	}

	/**
	 * Consignee counterpart of ClearShipper, called by the etCsgnName watcher on every change.
	 */
	public void ClearConsignee() {

		final GlobalClass gc = (GlobalClass) getApplicationContext();
		gc.setConsigneeName("");
		gc.setConsigneePhone("");
		gc.setConsigneeAddr("");
		gc.setConsigneePincode("");
		gc.setConsigneeCity("");
		gc.setConsigneeState("");
		gc.setConsigneeCountry("");
		gc.setConsigneeAccountCode("");
		gc.setConsigneeEmail("");

	}

	// Hides the soft keyboard when touching outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only touch-down events are checked. The focused field's on-screen rectangle is compared
		// with the raw touch point, and the event is always passed on to super so the tapped view
		// still receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outR = new Rect();
				v.getGlobalVisibleRect(outR);
				if (!outR.contains((int) event.getRawX(),
						(int) event.getRawY())) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Marks required labels with a red asterisk through Html.fromHtml and gives required fields
	 * the mandatory background. Origin, destination, agent, pieces and both weights are always
	 * marked. Commodity, product type, flight and commodity description follow the GlobalClass
	 * flags, compared with "true" ignoring case.
	 */
	public void asteric() {

		TextView txtOrigin = (TextView) findViewById(R.id.txtOrigin);
		TextView txtDest = (TextView) findViewById(R.id.txtDestination);
		TextView txtAgentCode = (TextView) findViewById(R.id.txtAgentCode);
		TextView txtCommodity = (TextView) findViewById(R.id.txtCommodityCode);
		TextView txtPcs = (TextView) findViewById(R.id.txtPcs);
		TextView txtGrossWeight = (TextView) findViewById(R.id.txtGrossWeight);
		TextView txtChargeWeight = (TextView) findViewById(R.id.txtChargableWeight);
		txtOrigin.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Origin:"));
		txtDest.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Destination:"));
		txtAgentCode.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Agent Code:"));
		edtOrigin.setBackgroundResource(R.drawable.edit_mandatory);
		edtDest.setBackgroundResource(R.drawable.edit_mandatory);
		edtAgentCode.setBackgroundResource(R.drawable.edit_mandatory);
		edtChargableWt.setBackgroundResource(R.drawable.non_edit_text_red_bg);
		edtPcs.setBackgroundResource(R.drawable.edit_mandatory);
		edtGrossWt.setBackgroundResource(R.drawable.edit_mandatory);
		GlobalClass g = ((GlobalClass) getApplicationContext());
		if (g.getIsCommodityMandatory().equalsIgnoreCase("true")) {
			txtCommodity.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "Commodity:"));
			edtComCode.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtCommodity.setText(Html.fromHtml("Commodity:"));
			edtComCode.setBackgroundResource(R.drawable.edit_textborder);
		}
		if (g.getIsProductTypeMandatory().equalsIgnoreCase("true")) {
			txtCommodityDesc
					.setText(Html.fromHtml("<font color=#ff6666>*</font>"
							+ "Product Type:"));
			edtComDescription.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtCommodityDesc.setText(Html.fromHtml("Product Type:"));
			edtComDescription.setBackgroundResource(R.drawable.edit_textborder);
		}
		if (g.getIsFlightMandatory().equalsIgnoreCase("true")) {
			txtFlightNum.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "FLight#:"));
			edtFlightNum
					.setBackgroundResource(R.drawable.non_edit_text_red_bg);
		} else {
			txtFlightNum.setText(Html.fromHtml("FLight#:"));
			edtFlightNum.setBackgroundResource(R.drawable.nonedit_textborder);
		}
		if (g.getIsCommodityDescMandatory().equalsIgnoreCase("true")) {
			txtComdtDesc.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "Commodity Desc:"));
			mEditTextCommodityDesc
					.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtComdtDesc.setText(Html.fromHtml("Commodity Desc:"));
			mEditTextCommodityDesc
					.setBackgroundResource(R.drawable.edit_textborder);
		}
		txtPcs.setText(Html.fromHtml("<font color=#ff6666>*</font>" + "Pcs:"));
		txtGrossWeight.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "GS Wt:"));
		txtChargeWeight.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "CH Wt:"));
	}

	/**
	 * Copies the form into GlobalClass so onCreate can restore it on the next visit. The AWB
	 * number is kept only at exactly 8 characters and the origin only when not empty. The other
	 * fields are copied even when empty, which overwrites older stored values.
	 */
	public void SaveSessionValues() {
		GlobalClass g = (GlobalClass) getApplicationContext();
		if (edtBookingAWBNumber.getText().toString() != null
				&& edtBookingAWBNumber.getText().toString().length() == 8) {
			g.setAWBNumber(edtBookingAWBNumber.getText().toString());
		}

		if (edtOrigin.getText().toString() != null
				&& edtOrigin.getText().toString().length() > 0) {
			g.setOrigin(edtOrigin.getText().toString());
		}

		if (edtDest.getText().toString() != null) {
			g.setDest(edtDest.getText().toString());
		}

		if (edtAgentCode.getText().toString() != null) {
			g.setAgentCode(edtAgentCode.getText().toString());
		}

		if (etAgentDesc.getText().toString() != null) {
			g.setStrAgentCodeDesc(etAgentDesc.getText().toString());
		}

		if (etSprName.getText().toString() != null) {
			g.setShipperAccountCode(etSprName.getText().toString());
		}

		if (etCsgnName.getText().toString() != null) {
			g.setConsigneeAccountCode(etCsgnName.getText().toString());
		}

		if (edtComCode.getText().toString() != null) {
			g.setCommodity(edtComCode.getText().toString());
		}
		if (mEditTextCommodityDesc.getText().toString() != null) {
			g.setCommodityDesc(mEditTextCommodityDesc.getText().toString());
		}
		// The volume text is stored whether or not it is empty.
		if (mEditTextVolume.getText().toString() != null
				|| !mEditTextVolume.getText().toString().isEmpty()) {
			g.setCBM_Volume(mEditTextVolume.getText().toString());
		}
		if (edtComDescription.getText().toString() != null) {
			// An empty product type is stored as "Select", the placeholder the rest of the screen
			// reads as no choice.
			if (edtComDescription.getText().toString().equals(""))
				edtComDescription.setText("Select");
			g.setProductType(edtComDescription.getText().toString());
		}

		if (edtPcs.getText().toString() != null) {
			g.setPcs(edtPcs.getText().toString());
		}

		if (edtGrossWt.getText().toString() != null) {
			g.setGrossWt(edtGrossWt.getText().toString());
		}
		if (edtChargableWt.getText().toString() != null) {
			g.setChWt(edtChargableWt.getText().toString());
		}
		if (edtFlightDate.getText().toString() != null) {
			g.setFlightDate(edtFlightDate.getText().toString());
		}

		if (edtFlightNum.getText().toString() != null) {
			g.setFlightNumber(edtFlightNum.getText().toString());
		}
		g.setScheduleID(FlietScheduleId);
	}

	private void enableEdittextFields() {

	}

	/**
	 * Decodes an image file to roughly IMAGE_MAX_SIZE pixels in three steps. A bounds-only pass
	 * reads the size, and the loop finds the smallest whole scale at which width×height/scale²
	 * fits. The real decode uses one step less so the result stays larger than the target, and a
	 * final resize keeps the aspect ratio at an area of IMAGE_MAX_SIZE. Returns null when the file
	 * cannot be read.
	 */
	private Bitmap getBitmap(String path) {

		Uri uri = Uri.fromFile(new File(path));
		InputStream in = null;
		try {
			final int IMAGE_MAX_SIZE = 1200000; // 1.2MP
			in = getContentResolver().openInputStream(uri);

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The bounds-only decode fills outWidth and outHeight without allocating pixels, so
			// the stream is closed and opened again for the real decode.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int scale = 1;
			// Example: 4000×3000 is 12,000,000 pixels. Scale 3 still gives about 1,333,333 and
			// scale 4 gives 750,000, so the loop ends at 4 and the decode below uses 3.
			while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > IMAGE_MAX_SIZE) {
				scale++;
			}
			Log.d("", "scale = " + scale + ", orig-width: " + o.outWidth
					+ ", orig-height: " + o.outHeight);

			Bitmap b = null;
			in = getContentResolver().openInputStream(uri);
			// A scale of 1 means the image already fits and is decoded unchanged.
			if (scale > 1) {
				scale--;
				// scale to max possible inSampleSize that still yields an image
				// larger than target
				o = new BitmapFactory.Options();
				// BitmapFactory rounds inSampleSize down to a power of two, so 3 decodes at half
				// size: 2000×1500 in the example.
				o.inSampleSize = scale;
				b = BitmapFactory.decodeStream(in, null, o);

				// resize to desired dimensions
				int height = b.getHeight();
				int width = b.getWidth();
				Log.d("", "1th scale operation dimenions - width: " + width
						+ ", height: " + height);

				// Solves width×height = IMAGE_MAX_SIZE at the decoded aspect ratio. For 2000×1500
				// the ratio is about 1.333, y = √(1,200,000/1.333) ≈ 948.7 and x ≈ 1264.9, giving
				// 1264×948 after truncation.
				double y = Math.sqrt(IMAGE_MAX_SIZE
						/ (((double) width) / height));
				double x = (y / height) * width;

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
						(int) y, true);
				// The intermediate bitmap is recycled at once to free its pixel memory before the
				// scaled copy is returned.
				b.recycle();
				b = scaledBitmap;

				System.gc();
			} else {
				b = BitmapFactory.decodeStream(in);
			}
			in.close();

			Log.d("", "bitmap size - width: " + b.getWidth() + ", height: "
					+ b.getHeight());
			return b;
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends a save request from url and Params and shows the ErrorDesc of the first Table row. If
	 * both shipper and consignee pickup/delivery times were changed and change is 1, it then
	 * builds an UpdateConsigneeLocation body and runs itself again. change is set to 0 first, so
	 * that second run does not chain a third.
	 */
	private class SaveShipperDetails extends
			AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPostExecute(JSONObject result) {

			try {
				// The checks below follow the same order in every task: null, empty "d", fewer
				// than two ":" parts, empty status, UNKNOWN_ERROR, session or token errors, then
				// GotError on the status, and finally the JSON body.
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				if (result == null) {
					alert.showAlertDialog(BookingActivity.this, getResources()
							.getString(R.string.ErrorCode), getResources()
							.getString(R.string.FDF));

					return;

				}

				GlobalClass g = (GlobalClass) getApplicationContext();
				g.getDateFormat();
				strValue = result.getString("d");

				if (strValue.length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "", getResources()
							.getString(R.string.FDF));

				} else {
					// Part 1 of the ":" split is the status token: for
					// "RESPONSE_START:S:RESPONSE_ENDRESULT_START:{...}:RESULT_END" it is "S". The
					// JSON body also contains colons, so this split is used only to read the
					// status.
					String[] strChckError = strValue.split(":");
					if (strChckError.length < 2) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1].length() == 0) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1].contains("UNKNOWN_ERROR")) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1]
							.contains("INVALID_OR_EXPIRED_TOKEN")
							|| strChckError[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| strChckError[1]
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| strChckError[1].contains("CLIENT_AUTH_FAILED")) {
						// Session or token errors show an alert that touches outside cannot
						// dismiss. Its OK button restarts at SplashScreenActivity with NEW_TASK
						// and CLEAR_TOP and finishes this screen.
						AlertDialog sessionAlert = new AlertDialog.Builder(BookingActivity.this).create();
						sessionAlert.setTitle("");
						sessionAlert.setMessage(getResources().getString(
								R.string.strSessionExpired));
						sessionAlert.setCanceledOnTouchOutside(false);
						sessionAlert.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intentReplace = new Intent(BookingActivity.this, SplashScreenActivity.class);
										intentReplace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intentReplace);
										BookingActivity.this.finish();
									}
								});
						sessionAlert.show();
						return;

					} else {

						// Splitting on the result marker gives the status before it and the JSON
						// body after it. The leading "RESPONSE_START:" and trailing ":RESULT_END"
						// are then stripped: "RESPONSE_START:S" becomes "S", and
						// "{...}:RESULT_END" becomes "{...}".
						String str1[] = strValue
								.split(":RESPONSE_ENDRESULT_START:");
						String str4 = str1[0];
						str4 = str4.replaceFirst("RESPONSE_START:", "");

						String str33 = str1[1];
						str33 = str33.replace(":RESULT_END", "");
						if (!strValue.equals("") && !strValue.equals(null)) {
							if (!alErr.GotError(str4).equals("false")) {
								alert.showAlertDialog(BookingActivity.this, getResources()
										.getString(R.string.ErrorCode), alErr.GotError(str4));
								return;
							}
							JSONObject jsonResponse = (JSONObject) new JSONTokener(
									str33).nextValue();
							JSONArray jArry = null;
							JSONObject o = null;
							jArry = jsonResponse.getJSONArray("Table");
							o = jArry.getJSONObject(0);
							Log.e("LoginDetails", jArry.toString());
							String strError = o.getString("ErrorDesc");
							alert.showAlertDialog(BookingActivity.this, "", strError);
							if (strIntentShipperTimeDateChange
									.equals("change")
									&& strIntentConsigneeTimeDateChnage
											.equals("change") && change == 1) {
								// Coordinates come from geocoding the consignee address through
								// LatitudeAndLongitude, which gives "0.0" for an empty address or
								// when the lookup fails.
								url = C_URL + "UpdateConsigneeLocation";
								// values are quoted and escaped so that they cannot break the JSON body
								Params = "{\"awbPrefix\":" + JSONObject.quote(String.valueOf(strAWBPrefix))
										+ ",\"awbNumber\":" + JSONObject.quote(String.valueOf(strAWB))
										+ ",\"ConsigneeName\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniName))
										+ ",\"ConsigneeAddress\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeAdd2\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeCity\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeState\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniState))
										+ ",\"ConsigneeCountry\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniCountry))
										+ ",\"ConsigneePincode\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniPincode))
										+ ",\"latitude\":"
										+ JSONObject.quote(String.valueOf(LatitudeAndLongitude(
												strIntentConsigniAddress, "lat")))
										+ ",\"longitude\":"
										+ JSONObject.quote(String.valueOf(LatitudeAndLongitude(
												strIntentConsigniAddress, "lat")))
										+ ",\"deliveryDate\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeDate))
										+ ",\"deliveryFromTime\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeTime))
										+ ",\"deliveryToTime\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeTimeTo))
										+ ",\"deliveryRequest\":\"1\",\"TokenNumber\":"
										+ JSONObject.quote(String.valueOf(g.getToken())) + "}";
								change = 0;
								new SaveShipperDetails().execute();
							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Runs on a worker thread and reads the shared url and Params at that moment.
		 */
		@Override
		protected JSONObject doInBackground(String... params) {

			// creating new json parser
			JSONParse jParser = new JSONParse();
			// getting JSON string from URL
			json = jParser.getJSONFromUrl(url, Params);
			return json;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled, so the form cannot be used until the response is
			// handled.
			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Saving Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}
	}
	
	/**
	 * Requests the flights of the route chosen in the segment dialog for the dialog's date,
	 * converted by Utility before sending. RetrieveRouteData handles the response and fills the
	 * expandable list.
	 */
	private void searchSegmentCall() {
		try {
			GlobalClass globalClass = (GlobalClass) getApplicationContext();
			
			String strDate = Utility.getSpiceDate(mEdtSegDate.getText().toString().trim());
			url = C_URL + "GetFlightForRoutesSegment";
			Params = "{\"sessionId\":\"" + this.strsessionID + "\",\"Route\":\""
					+ mTvShowFlight.getText().toString() + "\""
					+ ",\"RouteDate\":\"" + strDate + "\",\"TokenNumber\":\""+ globalClass.getToken()+"\"}";
			// The arguments given to execute are not read; doInBackground uses the url and Params
			// fields.
			new RetrieveRouteData().execute(url, Params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds the expandable list from the route response: one group per route id, with that
	 * route's legs as children. Route ids need to be distinct, since a repeated id adds a second
	 * header while the map keeps only the last leg list for it.
	 */
	private void setExpendableAdapter(RouteResponseObject responseObj) {
		// preparing list data
		this.listDataHeader = new ArrayList<String>();
		this.listDataChild = new HashMap<String, ArrayList<Route>>();
		for (int i = 0; i < responseObj.getTable().size(); i++) {
			this.listDataHeader
					.add(String.valueOf(responseObj.getTable().get(i)
							.getRouteId()));
			listData = new ArrayList<Route>();
			for (int j = 0; j < responseObj.getTable().get(i).getRoutes()
					.size(); j++) {
				this.listData.add(responseObj.getTable().get(i).getRoutes()
						.get(j));
			}
			this.listDataChild.put(this.listDataHeader.get(i), this.listData);
		}

		// setting list adapter
		mAdapterRouteList = new AdapterRouteListSegment(this,
				listDataHeader, listDataChild,responseObj);
		mLsitViewShowFlight.setAdapter(mAdapterRouteList);
		// Every group starts expanded, and the listener below consumes group clicks, so groups
		// cannot be collapsed and all legs stay visible.
		for (int i = 0; i < mAdapterRouteList.getGroupCount(); i++) {
			mLsitViewShowFlight.expandGroup(i);
		}

		// groups stay expanded; clicks on a group header are consumed
		mLsitViewShowFlight
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});

	}
	
	/**
	 * Merges results from the screens this activity opened, by request code: 1 flight picker, 11
	 * shipper, 12 consignee, 13 dimensions, 14 camera.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1) {
		        try {
		        	// A flight picked here is a single flight, so any multi-leg route held in
		        	// mRoutesSelected is dropped.
		        	mRoutesSelected="";
		        	String strFlightNo = data.getStringExtra("FlightNum");
		        	FlietScheduleId = data.getStringExtra("FlightScheduleId");
		        	
					// A missing FlightNum extra means the picker found nothing; the flight field
					// keeps its old text.
					if (strFlightNo ==null) {
						alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.NoRecord) , getResources().getString(R.string.NoRecordFound));
					} else {
						edtFlightNum.setText(strFlightNo);
					}
					
		        } catch (Exception e) {
					e.printStackTrace();
				}
		
		} else if (requestCode == 11) {
			// Shipper screen: "ok" accepts the values and "cancel" leaves everything as it was.
			// Each extra equal to "__" stands for an empty value.
			if (data.getStringExtra("ok").toString().equals("ok")) {
				if(!(data.getStringExtra("shipperAcountCode").toString()).equals("__")){
					strIntentShipperAccountCode = data.getStringExtra("shipperAcountCode").toString();
					// setText on etSprName runs its watcher, which empties the global shipper
					// fields. They are written again below only when IsEdited is true; the local
					// copies used by the booking keep the values either way.
					etSprName.setText(strIntentShipperAccountCode);
					etSprName.clearFocus();
				}
				else{
					strIntentShipperAccountCode = "";
					etSprName.setText(strIntentShipperAccountCode);
					etSprName.clearFocus();
					
				}
				if(!(data.getStringExtra("shipperName").toString()).equals("__")){ 
					strIntentShipperName = data.getStringExtra("shipperName").toString();
				} 
				else {
					strIntentShipperName = "";
				}
				if (!(data.getStringExtra("shipperTelephone").toString()).equals("__")) {
					strIntentShipperTelephone = data.getStringExtra("shipperTelephone").toString();
				} else {
					strIntentShipperTelephone = "";
				}
				if (!(data.getStringExtra("shipperAddress").toString()).equals("__")) {
					strIntentShipperAddress = data.getStringExtra("shipperAddress").toString();
				} else {
					strIntentShipperAddress = "";
				}
				if (!(data.getStringExtra("shipperPincode").toString()).equals("__")) {
					strIntentShipperPincode = data.getStringExtra("shipperPincode").toString();
				} else {
					strIntentShipperPincode = "";
				}
				if (!(data.getStringExtra("shipperCity").toString()).equals("__")) {
					strIntentShipperCity = data.getStringExtra("shipperCity").toString();
				} else {
					strIntentShipperCity = "";
				}
				if (!(data.getStringExtra("shipperState").toString()).equals("__")) {
					strIntentShipperState = data.getStringExtra("shipperState").toString();
				} else {
					strIntentShipperState = "";
				}
				if (!(data.getStringExtra("shipperCountry").toString()).equals("__")) {
					strIntentShipperCountry = data.getStringExtra("shipperCountry").toString();
				} else {
					strIntentShipperCountry = "";
				}
				if (!(data.getStringExtra("ShipperEmail").toString()).equals("__")) {
					strIntentShipperEmail = data.getStringExtra("ShipperEmail").toString();
				} else {
					strIntentShipperEmail = "";
				}

				// Pickup time and date are replaced only when the shipper screen reports "change";
				// otherwise the earlier values stay.
				if (data.getStringExtra("timedatechange").toString().equals("change")) {

					strIntentShipperTimeDateChange = data.getStringExtra("timedatechange").toString();
					strIntentShipperTime = data.getStringExtra("time").toString();
					strIntentShipperTimeTo = data.getStringExtra("timeTo").toString();
					strIntentShipperDate = data.getStringExtra("date").toString();
				}
				ship = 1;
				/* Global Class */
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				/* Global Class */
				/* check IS EDITED */
								if (data.getBooleanExtra("IsEdited", false)) {
									bShipperEdited = true;
									globalClass.setShipperName(strIntentShipperName);
									globalClass.setShipperAddr(strIntentShipperAddress);
									globalClass.setShipperPhone(strIntentShipperTelephone);
									globalClass.setShipperPincode(strIntentShipperPincode);
									globalClass.setShipperCity(strIntentShipperCity);
									globalClass.setShipperState(strIntentShipperState);
									globalClass.setShipperCountry(strIntentShipperCountry);
									globalClass.setShipperEmail(strIntentShipperEmail);
									globalClass.setShipperAccountCode(strIntentShipperAccountCode);
								}

			} else if (data.getStringExtra("ok").toString().equals("cancel")) {

			}
		} else if (requestCode == 12) {
			/* OK SCENARIO */

			if (data.getStringExtra("ok").toString().equals("ok")) {

				/******* IF NO DATA IS THERE ***************/
				if (!(data.getStringExtra("shipperName").toString()).equals("__")) {
					// Consignee screen: the extras use the same shipper key names as request 11
					// and are mapped here onto the consignee fields.
					strIntentConsigniName = data.getStringExtra("shipperName").toString();
				} else {
					strIntentConsigniName = "";
				}
				if (!(data.getStringExtra("shipperTelephone").toString()).equals("__")) {
					strIntentConsigniTelephone = data.getStringExtra("shipperTelephone").toString();
				} else {
					strIntentConsigniTelephone = "";
				}
				if (!(data.getStringExtra("shipperAddress").toString()).equals("__")) {
					strIntentConsigniAddress = data.getStringExtra("shipperAddress").toString();
				} else {
					strIntentConsigniAddress = "";
				}
				if (!(data.getStringExtra("shipperPincode").toString()).equals("__")) {
					strIntentConsigniPincode = data.getStringExtra("shipperPincode").toString();
				} else {
					strIntentConsigniPincode = "";
				}
				if (!(data.getStringExtra("shipperCity").toString()).equals("__")) {
					strIntentConsigniCity = data.getStringExtra("shipperCity").toString();
				} else {
					strIntentConsigniCity = "";
				}
				if (!(data.getStringExtra("shipperState").toString()).equals("__")) {
					strIntentConsigniState = data.getStringExtra("shipperState").toString();
				} else {
					strIntentConsigniState = "";
				}
				if (!(data.getStringExtra("shipperCountry").toString()).equals("__")) {
					strIntentConsigniCountry = data.getStringExtra("shipperCountry").toString();
				} else {
					strIntentConsigniCountry = "";
				}
				if (!(data.getStringExtra("shipperAcountCode").toString()).equals("__")) {
					strIntentConsigniAccountCode = data.getStringExtra("shipperAcountCode").toString();
					etCsgnName.setText(strIntentConsigniAccountCode);
					etCsgnName.clearFocus();
				} else {
					strIntentConsigniAccountCode = "";
					etCsgnName.setText(strIntentConsigniAccountCode);
					etCsgnName.clearFocus();
				}
				if (!(data.getStringExtra("ShipperEmail").toString()).equals("__")) {
					strIntentConsigniEmail = data.getStringExtra("ShipperEmail").toString();
				} else {
					strIntentConsigniEmail = "";
				}
				if (data.getStringExtra("timedatechange").toString().equals("change")) {

					strIntentConsigneeTimeDateChnage = data.getStringExtra("timedatechange").toString();
					strIntentConsigneeTime = data.getStringExtra("time").toString();
					strIntentConsigneeTimeTo = data.getStringExtra("timeTo").toString();
					strIntentConsigneeDate = data.getStringExtra("date").toString();
				}
				cons = 1;
				/******* IF NO DATA IS THERE ***************/

			} else if (data.getStringExtra("ok").toString().equals("cancel")) {
				/* CANCEL SCENARIO */
			}

			// Checked for both ok and cancel results; with IsEdited the local consignee values are
			// copied into GlobalClass.
			if (data.getBooleanExtra("IsEdited", false)) {
				
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				bConsigneeEdited = true;
				globalClass.setConsigneeName(strIntentConsigniName);
				globalClass.setConsigneePhone(strIntentConsigniTelephone);
				globalClass.setConsigneeAddr(strIntentConsigniAddress);
				globalClass.setConsigneePincode(strIntentConsigniPincode);
				globalClass.setConsigneeCity(strIntentConsigniCity);
				globalClass.setConsigneeState(strIntentConsigniState);
				globalClass.setConsigneeCountry(strIntentConsigniCountry);
				globalClass.setConsigneeAccountCode(strIntentConsigniAccountCode);
				globalClass.setConsigneeEmail(strIntentConsigniEmail);
				
				
			}

		} else if (requestCode == 14) {
			// Camera: the thumbnail in the "data" extra is compressed to JPEG at quality 70,
			// Base64-encoded and sent to UploadDocumentsOnEpouch for the current AWB. The time
			// service stopped before capture is started again in both the ok and cancel cases.
			if (resultCode == RESULT_OK) {
				try {
					
					GlobalClass global = (GlobalClass) getApplicationContext();
					Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
			        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			        thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
			        // NO_WRAP keeps the text on one line, so it can stand inside the JSON string
			        // as-is.
			        String strImg = Base64.encodeToString(bytes.toByteArray(),Base64.NO_WRAP);
			        
			        url = C_URL + "UploadDocumentsOnEpouch";
					Params =  new StringBuilder("{\"loginName\":\"")
									.append(global.getLoginName())
									.append("\",\"sessionId\":\"")
									.append(global.getSessionID())
								    .append("\",\"awbPrefix\":\"")
									.append(edtBookingAWBPrefix.getText().toString())
									.append("\",\"awbNumber\":\"")
									.append(edtBookingAWBNumber.getText().toString())
									.append("\",\"sImage\":\"")
									.append(strImg).append("\",\"TokenNumber\":\"")
								    .append(global.getToken()).append("\""+"}")
								    .toString();
			        
					Log.d(TAG, "Url :: "+url);
			        
			        new UpLoadImage().execute();
				
			        validateService();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				validateService();
			}
		} else if (requestCode == 13) {
			// Dimension screen: an empty "dim" keeps the dimensions already stored in GlobalClass.
			// The totals are kept for the quote and booking checks, and the chargeable weight
			// becomes the larger of volumetric and gross weight.
			if(data.getStringExtra("ok").equals("ok")) {
				try {
					/* Global Class */
					GlobalClass globalClass = (GlobalClass) getApplicationContext();
					/* Global Class */
					
					strSendDimensions = data.getStringExtra("dim");
					if(strSendDimensions.isEmpty()) {
						strSendDimensions = globalClass.getDimension();
					}
					strUnit = data.getStringExtra("unit");
					strUOM = data.getStringExtra("uom");
					strVolumetricWt = data.getStringExtra("volumetricWt");
					
					iTotalPcs = data.getIntExtra("dinTotalPcs", 0);
					iTotalWt = data.getDoubleExtra("dinTotalWt", 0.00);
					
					CBM_Volume = data.getStringExtra("CBMVolume");
					CBM_DIM_VOLUME = data.getStringExtra("CBMVolume");
					
					Log.d(TAG, "Volume :: "+CBM_Volume);
					mEditTextVolume.setText(CBM_Volume);
					txtUOM.setText(strUOM);
					
					globalClass.setDimension(strSendDimensions);
					globalClass.setUnit(strUnit);
					globalClass.setUOM(strUOM);
					
				// Example: volumetric "12.5" with gross "10" gives 12.5, while gross "15" gives
				// 15. A gross weight that does not parse throws into the catch and leaves the
				// chargeable weight unchanged.
				if(!strVolumetricWt.isEmpty()) {
						if(Double.parseDouble(strVolumetricWt)>Double.parseDouble(edtGrossWt.getText().toString())) {
							edtChargableWt.setText(strVolumetricWt);
						} else {
							edtChargableWt.setText(edtGrossWt.getText().toString());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Any other request code only reads the "ok" extra.
			data.getStringExtra("ok").equals("cancel");
		}

	}

	/**
	 * Checks the internet connection.
	 * 
	 * @return true, if internet available
	 */
	private boolean isNetworkAvailable() {
		
		// CheckInternet performs the actual connectivity check.
		CheckInternet chkInternet = new CheckInternet(
				BookingActivity.this);
		boolean isInternetPresent = chkInternet.checkInternetConnection();
		return isInternetPresent;

	}
	
	/**
	 * Starts TimeService again with the route, driver, update time and token held in
	 * ManagerService, but only when that flag is on. It pairs with stopServiceValidation, which
	 * runs before a camera capture.
	 */
	private void validateService() {
		if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
			Intent intent = new Intent(BookingActivity.this,TimeService.class);
			intent.putExtra("RouteID", ManagerService.ROUTE_ID);
			intent.putExtra("Driver", ManagerService.NAME);
			intent.putExtra("Updatedon", ManagerService.UPDATED_ON);
			intent.putExtra("token", ManagerService.TOKEN);
			startService(intent);
		}
	}
	
	/**
	 * Base64.DEFAULT inserts line breaks into long output, unlike the NO_WRAP encoding used for
	 * the upload body.
	 */
	public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
	{
	    ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
	    image.compress(compressFormat, quality, byteArrayOS);
	    return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {	
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Empties the local and global consignee values. ConsigneeDeliveryList calls it after showing
	 * fresh suggestions, so nothing from an earlier pick remains until the user selects one.
	 */
	public void clearConsignee_frombackkeyclear(){
		//For Clear Consignee
		
				strIntentConsigniName = "";
				strIntentConsigniAddress = "";
				strIntentConsigniTelephone = "";
				strIntentConsigniPincode = "";
				strIntentConsigniCity = "";
				strIntentConsigniState = "";
				strIntentConsigniCountry = "";
				strIntentConsigniEmail = "";
				strIntentConsigniAccountCode = "";
				/* Global Class */
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				/* Global Class */
				globalClass.setConsigneeName(strIntentConsigniName);
				globalClass.setConsigneeAddr(strIntentConsigniAddress);
				globalClass.setConsigneePhone(strIntentConsigniTelephone);
				globalClass.setConsigneePincode(strIntentConsigniPincode);
				globalClass.setConsigneeCity(strIntentConsigniCity);
				globalClass.setConsigneeState(strIntentConsigniState);
				globalClass.setConsigneeCountry(strIntentConsigniCountry);
				globalClass.setConsigneeEmail(strIntentConsigniEmail);
				globalClass.setConsigneeAccountCode(strIntentConsigniAccountCode);
	}

    /**
     * Stops TimeService when the ManagerService flag is on; called before the camera opens.
     */
    private void stopServiceValidation() {
        if(ManagerService.SERVICE_CAMERA_SMS_START_STOP){
            stopService(new Intent(BookingActivity.this, TimeService.class));
        }
    }

    /**
     * Sets the chargeable weight to the larger of volume ÷ density index (rounded to two decimals)
     * and the gross weight. Example: volume "1.5" with index "0.006" gives 250.0, so gross "200"
     * leads to "250.0" and gross "300" to "300". An index of "0" returns with no change; text that
     * does not parse is caught and the field stays as it was.
     */
    private void calculateWt() {
        try {

            GlobalClass global = (GlobalClass) getApplicationContext();
            // Double calculation
            String dimention = mEditTextVolume.getText().toString();
            String densityIndex = global.getDefaultDensityIndex();

            if (densityIndex.equals("0")) {
                return;
            } else {

                double value = Double.parseDouble(dimention) / Double.parseDouble(densityIndex);
                double newValue = Double.parseDouble(edtGrossWt.getText().toString());
                if (value > newValue) {
                    double finalValue = (Math.round(value * 100.0) / 100.0);
                    edtChargableWt.setText("" + finalValue);
                    CBM_Volume = dimention;
                } else {
                    CBM_Volume = dimention;
                    edtChargableWt.setText(edtGrossWt.getText().toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for non-null text that is neither blank nor "0" after trimming: " 0 " gives false,
     * "00" gives true.
     */
    public boolean checkNullValues(String value) {
        if (value != null) {
            String stotal = value.trim();
            if (stotal.equals("") || stotal.equals("0")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads all of tblCommodityMaster on each call and looks for an exact, case-sensitive match in
     * column 1, the commodity code.
     */
    private boolean ValidationCommodity(String value) {
        DBHelper helper = new DBHelper(getApplicationContext());
        ArrayList<String[]> arrListCommCode = helper.SelectValues("tblCommodityMaster", "");
        ArrayList<String> arrStringListCommCode = new ArrayList<String>();
        for (int i = 0; i < arrListCommCode.size(); i++) {
            String[] strVal = arrListCommCode.get(i);
            arrStringListCommCode.add(strVal[1].toString());
        }
        if (arrStringListCommCode.contains(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same check against column 1 of tblAirportMaster, the airport code.
     */
    private boolean ValidationOriginDestination(String value) {
        DBHelper helper = new DBHelper(getApplicationContext());
        ArrayList<String[]> arrList = helper.SelectValues("tblAirportMaster", "");
        ArrayList<String> arrStringList = new ArrayList<String>();
        for (int i = 0; i < arrList.size(); i++) {
            String[] strVal = arrList.get(i);
            arrStringList.add(strVal[1].toString());
        }
        if (arrStringList.contains(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Geocodes the address and returns the latitude for "lat", the longitude for "long" and "0.0"
     * for any other value. An empty address or an IOException from the geocoder also gives "0.0".
     */
    public String LatitudeAndLongitude(String strAddress, String strDesc) {
        Double lati = 0.0;
        Double longi = 0.0;
        String strLatiLongi = "0.0";
        try {
            if (!strAddress.equals("")) {
                Geocoder coder = new Geocoder(this);
                List<Address> address;
                address = coder.getFromLocationName(strAddress, 5);
                Address location = address.get(0);
                lati = location.getLatitude();
                longi = location.getLongitude();
            }
            if (strDesc.equals("lat")) {
                strLatiLongi = String.valueOf(lati);
            } else if (strDesc.equals("long")) {
                strLatiLongi = String.valueOf(longi);
            } else {
                strLatiLongi = "0.0";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLatiLongi;
    }

    /**
     * Drop-down entries are "code,name" as built in onCreate; only the part before the first comma
     * goes into the field, so "ABC,Some Airport" becomes "ABC".
     */
    public void OriginClicked(String strSlected) {
        String strArr[] = strSlected.split(",");
        edtOrigin.setText(strArr[0].toString());
        edtOrigin.dismissDropDown();
    }

    public void DestinationClicked(String strSlected) {
        String strArr[] = strSlected.split(",");
        edtDest.setText(strArr[0].toString());
        edtDest.dismissDropDown();
    }

    /**
     * The description is the whole entry after the code and its comma, so commas inside it are
     * kept: "GEN,GENERAL, CARGO" gives code "GEN" and description "GENERAL, CARGO".
     */
    public void CommodityClicked(String strSlected) {
        String strArr[] = strSlected.split(",");
        mCommodityCode = strArr[0];
        mCommodityDesc = strSlected.replaceFirst(strArr[0] + ",", "");

        edtComCode.setText(mCommodityCode);
        mEditTextCommodityDesc.setText(mCommodityDesc);

        edtComCode.dismissDropDown();
    }

    /**
     * Stores the description exactly as shown in the drop-down.
     */
    public void CommodityDescClicked(String strSlected) {
        mEditTextCommodityDesc.setText(strSlected);
        mEditTextCommodityDesc.dismissDropDown();
        mCommodityDesc = strSlected;
    }

    /**
     * Shared handler for the show-flight button and the header's menu and back images. Show-flight
     * needs both origin and destination before it asks for segments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowFlight:
                if (edtOrigin.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(BookingActivity.this, "Please enter Origin.", Toast.LENGTH_SHORT).show();
                } else if (edtDest.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(BookingActivity.this, "Please enter Destination.", Toast.LENGTH_SHORT).show();
                } else {
                    getSegmentDataFirst();
                }
                break;
            case R.id.imgMenu:
                imgMenuBtnPressed();
                break;
            case R.id.imgBack:
                imgBackBtnPressed();
                break;
        }
    }

    /**
     * Header menu: re-reads CallFromSchedule, then clears or saves the form as the back key does.
     * Outside the schedule flow in "Basic" mode it returns to MainActivity and forwards the launch
     * extras. From the schedule it asks ManagerCallback to close the schedule screen,
     * re-initialises the scanner and opens ShipperMenuActivity.
     */
    private void imgMenuBtnPressed() {
        try {

            Intent intentSchedule = getIntent();
            if (intentSchedule.getExtras() != null) {
                bCallFromSchedule = intentSchedule.getBooleanExtra("CallFromSchedule", false);
            } else {
                bCallFromSchedule = false;
            }

            if (edtBookingAWBNumber.getText().length() == 8) {
                clearButtonFunctionality();
            } else {
                SaveSessionValues();
            }

            finish();
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strRoleName = globalclass.getRoleName();
            String strMenumode = globalclass.getStrMenumode();

            if (!bCallFromSchedule) {
                if (strMenumode.equals("Basic")) {
                    Intent i1 = new Intent(getBaseContext(), MainActivity.class);
                    i1.putExtra("RoleName", strRoleName);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.putExtra("intentname", uName);
                    i1.putExtra("intentstation", uLocation);
                    i1.putExtra("intenttoken", strToken);
                    i1.putExtra("intentempid", strEmpid);
                    i1.putExtra("intentmessage", strMessage);
                    i1.putExtra("intentInOut", strInOut);
                    startActivity(i1);
                } else {
                    finish();
                }
            } else {
                ManagerCallback.getInstance().sendFinishScheduleActivity();
                ShipperMenuActivity.reInitiateScanner();

                Intent i1 = new Intent(getBaseContext(), ShipperMenuActivity.class);
                i1.putExtra("RoleName", strRoleName);
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);

            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header back arrow: the same save-or-clear and MainActivity return as the menu image, but
     * from the schedule it only finishes.
     */
    private void imgBackBtnPressed() {
        try {

            Intent intentSchedule = getIntent();
            if (intentSchedule.getExtras() != null) {
                bCallFromSchedule = intentSchedule.getBooleanExtra("CallFromSchedule", false);
            } else {
                bCallFromSchedule = false;
            }

            if (edtBookingAWBNumber.getText().length() == 8) {
                clearButtonFunctionality();
            } else {
                SaveSessionValues();
            }

            finish();
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strRoleName = globalclass.getRoleName();
            String strMenumode = globalclass.getStrMenumode();

            if (!bCallFromSchedule) {
                if (strMenumode.equals("Basic")) {
                    Intent i1 = new Intent(getBaseContext(), MainActivity.class);
                    i1.putExtra("RoleName", strRoleName);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.putExtra("intentname", uName);
                    i1.putExtra("intentstation", uLocation);
                    i1.putExtra("intenttoken", strToken);
                    i1.putExtra("intentempid", strEmpid);
                    i1.putExtra("intentmessage", strMessage);
                    i1.putExtra("intentInOut", strInOut);
                    startActivity(i1);
                } else {
                    finish();
                }
            } else {
                finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks GetFlightRoutesSegments for the routes between origin and destination on the form's
     * flight date. RetrieveSegmentDataFlight stores them and opens the segment dialog when at
     * least one comes back.
     */
    private void getSegmentDataFirst() {
        try {
            GlobalClass globalclass = (GlobalClass) getApplicationContext();
            String strSessionID = globalclass.getSessionID();

            String date = edtFlightDate.getText().toString().trim();
            date = Utility.getSpiceDate(date);

            url = C_URL + "GetFlightRoutesSegments";

            // user input is quoted so it cannot break out of the JSON string
            Params = "{\"Origin\":" + JSONObject.quote(edtOrigin.getText().toString()) + "," +
                    "\"Destination\":" + JSONObject.quote(edtDest.getText().toString()) + ",\"FlightDate\":\"" + date + "\"," +
                    "\"sessionId\":\"" + strSessionID + "\"," +
                    "\"TokenNumber\":\"" + globalclass.getToken() + "\"}";

            Log.d(TAG, "Url :: " + url);
            new RetrieveSegmentDataFlight().execute(url, Params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the part before the first comma as the segment text.
     */
    public void SetSegment(String strSlected) {
        String strArr[] = strSlected.split(",");
        mTvShowFlight.setText(strArr[0].toString());
        mTvShowFlight.dismissDropDown();
    }

    /**
     * Single-flight choice from the segment list; stores its schedule id and closes the dialog.
     */
    public void setSegmentFlight(String flightNum, String FlightScheduleId) {
        FlietScheduleId = FlightScheduleId;
        edtFlightNum.setText(flightNum);
        dialogSeg.dismiss();
    }

    /**
     * Multi-leg choice: the leg flight numbers are joined with commas, so legs XX101 and XX202
     * give "XX101,XX202". The legs are also kept as JSON in mRoutesSelected for the booking. The
     * schedule id is not changed here.
     */
    public void setSegmentDataFlight(Table table) {
        mRoutesSelected = "";
        String flightNumberArray = "";
        for (int j = 0; j < table.getRoutes().size(); j++) {
            if (flightNumberArray.isEmpty()) {
                flightNumberArray = table.getRoutes().get(j).getFltNumber();
            } else {
                flightNumberArray += "," + table.getRoutes().get(j).getFltNumber();
            }
        }
        edtFlightNum.setText(flightNumberArray);
        mRoutesSelected = getJsonOfSelectedPc(table).replace("\"", "\\'");
        dialogSeg.dismiss();
    }

    /**
     * Produces one object per leg with fltNumber, ScheduleId, Origin, Destination and FlightDate,
     * where the date is the part before "T" converted by Utility. An exception part-way returns
     * the legs added so far, and a table without legs gives "[]".
     */
    private String getJsonOfSelectedPc(Table table) {
        JSONArray responseJSON = new JSONArray();
        try {

            if (table.getRoutes().size() > 0) {
                for (int i = 0; i < table.getRoutes().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fltNumber", table.getRoutes().get(i).getFltNumber());
                    jsonObject.put("ScheduleId", table.getRoutes().get(i).getScheduleID());
                    jsonObject.put("Origin", table.getRoutes().get(i).getFltOrigin());
                    jsonObject.put("Destination", table.getRoutes().get(i).getFltDestination());
                    jsonObject.put("FlightDate", Utility.getSaveFlightRouteDate(table.getRoutes().get(i).getFltDate().split("T")[0]));
                    Log.d("Route Object", "Object" + jsonObject);
                    responseJSON.put(jsonObject);
                }
            } 

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return responseJSON.toString().replace('"', '"');
    }

    /**
     * Builds the same leg objects from the raw Table1 rows of an AWB lookup, whose keys are
     * capitalised differently (FltNumber, ScheduleID, FltOrigin, FltDestination, FltDate).
     */
    private String getJsonOfSearchedFlightLegs(JSONArray contactList2) {
        JSONArray responseJSON = new JSONArray();
        try {

            if (contactList2.length() > 0) {
                for (int i = 0; i < contactList2.length(); i++) {
                    JSONObject routeObject = contactList2.getJSONObject(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fltNumber", routeObject.getString("FltNumber"));
                    jsonObject.put("ScheduleId", routeObject.getString("ScheduleID"));
                    jsonObject.put("Origin", routeObject.getString("FltOrigin"));
                    jsonObject.put("Destination", routeObject.getString("FltDestination"));
                    jsonObject.put("FlightDate", Utility.getSaveFlightRouteDate(routeObject.getString("FltDate").split("T")[0]));
                    Log.d("Route Object", "Object" + jsonObject);
                    responseJSON.put(jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return responseJSON.toString().replace('"', '"');
    }

    /**
     * Builds and shows the segment dialog: a segment field with a pop-up list of arraySegent, a
     * date field with a picker, and a search button that calls searchSegmentCall. arraySegent must
     * not be empty, since its first entry prefills the field; an empty list throws into the catch
     * and no dialog appears.
     */
    private void openShowFlighttDialog() {
        try {
            dialogSeg = new Dialog(BookingActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            dialogSeg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSeg.setContentView(R.layout.dialogshowflight);
            mTvShowFlight = (AutoCompleteTextView) dialogSeg.findViewById(R.id.edtShowFlightSeg);
            mEdtSegDate = (EditText) dialogSeg.findViewById(R.id.edtFlightDateSeg);
            final ImageView imgBack = (ImageView) dialogSeg.findViewById(R.id.imgBack);
            ImageView imgMenu = (ImageView) dialogSeg.findViewById(R.id.imgMenu);
            mLsitViewShowFlight = (ExpandableListView) dialogSeg.findViewById(R.id.listViewShowSegDetals);
            Button btnSearchBtn = (Button) dialogSeg.findViewById(R.id.btnSearchShowSeg);
            imgMenu.setVisibility(View.GONE);

            // date selection code..

            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener selecteddateSeg;

            GlobalClass gclass = ((GlobalClass) getApplicationContext());
            String strDateFormat = gclass.getDateFormat();
            String str = strDateFormat;
            String date = new SimpleDateFormat(str).format(new Date());

            // The date starts from the form's saved flight date, or today if none is saved.
            if (gclass.getFlightDate() != null) {
                mEdtSegDate.setText(gclass.getFlightDate());
            } else {
                mEdtSegDate.setText(date);
            }

            selecteddateSeg = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelSeg();
                }

                private void updateLabelSeg() {
                    String myFormat = str;
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    mEdtSegDate.setText("");

                    // dates in the past fall back to today
                    if (myCalendar.before(Calendar.getInstance())) {
                        mEdtSegDate.setText(sdf.format(Calendar.getInstance()
                                .getTime()));
                    } else {
                        mEdtSegDate.setText(sdf.format(myCalendar.getTime()));
                    }

                }

            };

            // event listner..
            imgBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSeg.dismiss();
                }
            });

            mEdtSegDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(BookingActivity.this, selecteddateSeg, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            // Segments are shown in a pop-up list rather than the auto-complete drop-down; picking
            // one copies its text and closes the pop-up.
            final PopupWindow popupWindowSegments = new PopupWindow(
                    BookingActivity.this);
            final ListView listViewSegments = new ListView(this);
            mTvShowFlight.setText("" + arraySegent.get(0));
            adapterSegment = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, arraySegent);
            listViewSegments.setAdapter(adapterSegment);

            listViewSegments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> listSegment, View view, int position, long id) {

                    String selectedFromList = (String) ((TextView) view).getText().toString();
                    mTvShowFlight.setText(selectedFromList);
                    popupWindowSegments.dismiss();
                }
            });

            mTvShowFlight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (arraySegent.size() > 0) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // Opens only when not already showing; the pop-up matches the field's
                        // width and the keyboard stays hidden.
                        if ((!popupWindowSegments.isShowing()) && (!arraySegent.isEmpty())) {
                            im.hideSoftInputFromWindow(mTvShowFlight.getWindowToken(), 0);

                            final ColorDrawable newBackground = new ColorDrawable(
                                    Color.parseColor("#ececec"));

                            popupWindowSegments.setBackgroundDrawable(newBackground);
                            popupWindowSegments.setFocusable(true);
                            popupWindowSegments
                                    .setWidth(mTvShowFlight.getWidth());
                            popupWindowSegments
                                    .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                            popupWindowSegments.setContentView(listViewSegments);
                            popupWindowSegments.showAsDropDown(v);
                            mTvShowFlight.setCursorVisible(false);
                        }
                    }
                }
            });

            btnSearchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both segment and date are required before searching.
                    if (mTvShowFlight.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(BookingActivity.this, "Please enter Flight Segment.", Toast.LENGTH_SHORT).show();
                    } else if (mEdtSegDate.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(BookingActivity.this, "Please enter Flight Date.", Toast.LENGTH_SHORT).show();
                    } else {
                        searchSegmentCall();
                    }
                }
            });

            dialogSeg.show();
            dialogSeg.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	

	
		//Upload an image to the server and show the result
		private class UpLoadImage extends AsyncTask<String, Void, JSONObject>
		{
			@Override
			protected void onPreExecute()
			{
		        Progress = new ProgressDialog(BookingActivity.this);
		        Progress.setMessage("Uploading Image.......");
		        Progress.setIndeterminate(false);
		        Progress.setCancelable(false);
		        Progress.show();			
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);     			
				
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				try
				{
					if(Progress.isShowing())
					{
		        		Progress.dismiss();
		        	}
				
					/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		    			alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
					}	        	
		        	else
		        	{
		        		// The "d" value goes through the same checks as in the other tasks before
		        		// the body is read from tblResult.
		        		strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	      	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if((split_string.length) < 2)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    				
		    			    else
		    			    {
		    			    	String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    	String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    	String result_UploadVal=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    	/** Checking Error Code Value **/
		    			    	 String GotError=alErr.GotError(response_errorcodeVal);
		    			    	 // The code treats "false" as no error; anything else is shown as
		    			    	 // the error text.
		    			    	 if (!GotError.equals("false"))
		    			    	 {                                    
		    			    		 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    	 }

		    			    	 else
		    			    	 {                                   
		    			    		 /** Parsing of DATA **/
                                  	 JSONTokener tokener = new JSONTokener(result_UploadVal);
                                  	 JSONObject finalResult = (JSONObject) tokener.nextValue();
                                  	 JSONArray tblResultArray = finalResult.getJSONArray("tblResult");

                                 	 // Only the first result row is shown
                                 	 JSONObject jsonobject=tblResultArray.getJSONObject(0);
                                 	 String ErrorCode =jsonobject.getString("ErrorDesc");
                                 	 
                                 	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookingActivity.this);  
                                 	 alertDialog.setMessage(ErrorCode).setCancelable(true).setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener()
                                 	 {
                                 		 public void onClick(DialogInterface dialog, int id)
                                 		 	{
                                 		 		dialog.dismiss();
                                 			}
                                 		 });
                                 	 AlertDialog alertdialog= alertDialog.create();
                                 	 alertdialog.show();
		    			    	 }
		    			    }
		        	    }
		        	}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	}
		
		
		/*get the consignee details for delivery*/
		private class ConsigneeDeliveryList extends AsyncTask<String, Void, JSONObject>
		{
			/**
			 * Consignee lookup started by the etCsgnName watcher, with ShprCons "C" and the
			 * destination as station. Unlike most tasks, its progress dialog can be cancelled.
			 */
			@Override
			protected void onPreExecute()
			{
		       Progress = new ProgressDialog(BookingActivity.this);
		       Progress.setMessage("Getting  Details.......");
		       Progress.setCancelable(true);
		       Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);      			
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				// The gate stays false while a response is handled. It becomes true only on a null
				// response or after suggestions are shown. After UNKNOWN_ERROR or an empty
				// response it stays false, so the next lookup starts only when the field is back
				// at exactly three characters.
				boolean_consigneecode=false;
				Progress.setCancelable(true);
				if(Progress.isShowing())
				{
					Progress.dismiss();
				}
				try
				{
					GlobalClass obGlobalClass=(GlobalClass) getApplicationContext();
					obGlobalClass.getDefaultOrigin();
					obGlobalClass.getLoginName();
		        	/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		    			alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
		    			boolean_consigneecode=true;
					}	        	
		        	else
		        	{
		        		strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	      	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if(((split_string.length) < 2))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					// Nothing is shown for an unknown error
		    				}
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    			    else
		    			    {
		    			    	if(strValue.equals("") || strValue.equals(null))
		    			    	{
		    			    		// Nothing to show
		    	    			}
		    			    	else
		    			    	{
		    			    		String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    		String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    		String arrayStringResult=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    		/** Checking Error Code Value **/
		    			    		 String GotError=alErr.GotError(response_errorcodeVal);
		    			    		 if (!GotError.equals("false"))
		    			    		 {                                    
		    			    			 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    		 }
		    			    		 else
		    			    		 {
		    		
		    			    			/** Parsing of DATA **/
                                   	 	
		    			    			JSONTokener tokener = new JSONTokener(arrayStringResult);
		    			    			JSONObject finalResult = (JSONObject) tokener.nextValue();
		    			    			JSONArray consigneeDeliveryArray = finalResult.getJSONArray("Table");
		    			    			// Rows are numbered from 1; the ArrayAdapter shows each
		    			    			// model's toString() as the row text.
		    			    			objConsignee=new ArrayList<shipper_consigniModel>();
                                		 for (int i = 0; i < consigneeDeliveryArray.length(); i++)
                                		 {
                                			 JSONObject consigneeDeliveryObect=consigneeDeliveryArray.getJSONObject(i);
                                			 objConsignee.add(new shipper_consigniModel((i+1),
                                					 consigneeDeliveryObect.getString("AccountName"),                                       		 
                                					 consigneeDeliveryObect.getString("PhoneNumber"),
                                					 consigneeDeliveryObect.getString("Adress1"),                                     		 
                                					 consigneeDeliveryObect.getString("ZipCode"),                                     		 
                                					 consigneeDeliveryObect.getString("City"),                                     		 
                                					 consigneeDeliveryObect.getString("State"),
                                					 consigneeDeliveryObect.getString("Country"),                                     		 
                                					 consigneeDeliveryObect.getString("AccountCode"),                                     		 
                                					 consigneeDeliveryObect.getString("Email")));                                   		 
                                		 }
		    			    		
                                		 // The suggestions open at once and span the full screen
                                		 // width.
                                		 er_consignee = new ArrayAdapter(BookingActivity.this, android.R.layout.simple_list_item_1, objConsignee);
                                		 etCsgnName.setAdapter(er_consignee);
                                		 etCsgnName.showDropDown();
                                		 etCsgnName.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                                		 boolean_consigneecode=true;
                                		 clearConsignee_frombackkeyclear();
		    			    		 }
		    			    	}
		    			    }
		        	    }
		        	}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	}
		
		
		/*Get shipper details for delivery*/
		
		private class ShipperDeliveryList extends AsyncTask<String, Void, JSONObject>
		{
			/**
			 * Shipper lookup, the counterpart of ConsigneeDeliveryList, with ShprCons "S" and the
			 * origin as station; a null response also hides the keyboard.
			 */
			@Override
			protected void onPreExecute()
			{
				Progress = new ProgressDialog(BookingActivity.this);
		       Progress.setMessage("Getting  Details.......");
		       Progress.setCancelable(true);
		       Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);      			
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				// The same gate rules as the consignee lookup, for boolean_shippercode.
				boolean_shippercode=false;
				Progress.setCancelable(true);
				if(Progress.isShowing())
				{
					Progress.dismiss();
				}
				try
				{
					GlobalClass obGlobalClass=(GlobalClass) getApplicationContext();
					obGlobalClass.getDefaultOrigin();
					obGlobalClass.getLoginName();
		        	/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		        		InputMethodManager inp=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                    inp.hideSoftInputFromWindow(etSprName.getWindowToken(), 0);
	     			    alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));	
	     			    boolean_shippercode=true;
	     			    
					}	        	
		        	else
		        	{
		        		
		        		 strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	    	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				 String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if(((split_string.length) < 2))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					// Nothing is shown for an unknown error
		    				}
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    				
		    			    else
		    			    {
		    			    	if(strValue.equals("") || strValue.equals(null))
		    			    	{
		    			    		alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.shipperNotAvailable));
	     			                boolean_shippercode=true;
		    			    	}
		    			    	else
		    			    	{
		    			    		String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    		String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    		String arrayStringResult=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    	/** Checking Error Code Value **/
		    			    		 String GotError=alErr.GotError(response_errorcodeVal);
		    			    		 if (!GotError.equals("false"))
		    			    		 {                                    
		    			    			 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    		 }

		    			    		else
		    			    		{                                   
		    			    			/** Parsing of DATA **/
                               	 
		    			    			JSONTokener tokener = new JSONTokener(arrayStringResult);
		    			    			JSONObject finalResult = (JSONObject) tokener.nextValue();
		    			    			JSONArray consigneeDeliveryArray = finalResult.getJSONArray("Table");
		    			    			// Rows are numbered from 1; item clicks on etSprName read
		    			    			// objShipper by the same position.
		    			    			objShipper=new ArrayList<shipper_consigniModel>();
		    			    			for (int i = 0; i < consigneeDeliveryArray.length(); i++) 
		    			    			{
		    			    				JSONObject consigneeDeliveryObect=consigneeDeliveryArray.getJSONObject(i);
		    			    				objShipper.add(new shipper_consigniModel((i+1),
		    			    						consigneeDeliveryObect.getString("AccountName"),
		    			    						consigneeDeliveryObect.getString("PhoneNumber"),
		    			    						consigneeDeliveryObect.getString("Adress1"),
		    			    						consigneeDeliveryObect.getString("ZipCode"),
		    			    						consigneeDeliveryObect.getString("City"),
		    			    						consigneeDeliveryObect.getString("State"),
		    			    						consigneeDeliveryObect.getString("Country"),
		    			    						consigneeDeliveryObect.getString("AccountCode"),
		    			    						consigneeDeliveryObect.getString("Email")));
                                		 }
		    			    			er_shipper = new ArrayAdapter(BookingActivity.this, android.R.layout.simple_list_item_1, objShipper);
		    			    			etSprName.setAdapter(er_shipper);
		    			    			etSprName.showDropDown();
		    			    			etSprName.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		    			    			boolean_shippercode=true;
		    			    		}
		    	    			}
		                    }
		        	    }
		        	}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	}
		
		
		/*
		 *Get AWB details from the server
		 */
		private class GetAWBInfo extends AsyncTask<String, Void, JSONObject>
		{

			/**
			 * AWB lookup: fills the form from Table (main data), Table1 (flight legs), Table2
			 * (commodity), Table3 (shipper and consignee), Table4 (dimensions) and Table5
			 * (errors). It then locks or unlocks the fields according to the AWB status.
			 */
			@Override
			protected void onPreExecute()
			{
		        Progress = new ProgressDialog(BookingActivity.this);
		        Progress.setMessage("Getting  Details.......");
		        Progress.setIndeterminate(false);
		        Progress.setCancelable(false);
		        Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0) 
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);     			
     			return json;
			}

		@Override
		protected void onPostExecute(JSONObject result) {

			if (Progress.isShowing())
				Progress.dismiss();

			if (result != null) {

				try {

					strValue = result.getString("d");

					if (strValue.length() == 0) {

						alert.showAlertDialog(BookingActivity.this, ""
								, getResources().getString(
										R.string.FDF));

						return;

					}

					String[] arFileName = strValue.split(":");

					if (arFileName.length < 2) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(R.string.FDF));

						return;

					}

					if (arFileName[1].length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(R.string.FDF));

						return;

					}
					
					// In this task UNKNOWN_ERROR is reported as an invalid AWB prefix.
					if (arFileName[1].contains("UNKNOWN_ERROR")) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(
										R.string.AWBPrefixInvalid));

						return;

					}
					
					// For Session Expiry Handling
					if (arFileName[1].contains("INVALID_OR_EXPIRED_TOKEN")
							|| arFileName[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| arFileName[1]
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| arFileName[1].contains("CLIENT_AUTH_FAILED")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								BookingActivity.this);
						final AlertDialog alertDialog = builder.create();
						alertDialog.setTitle("");
						alertDialog.setMessage(getResources().getString(
								R.string.strSessionExpired));
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Intent in = new Intent(
												BookingActivity.this,
												SplashScreenActivity.class);
										in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(in);
										finish();
									}
								});
						alertDialog.show();
						return;
					}

					if (strValue.isEmpty()) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(
										R.string.InvalidLogin), getResources()
										.getString(R.string.FDF));

						return;

					}

					// The whole response string is checked here, while the other tasks pass only
					// the status part.
					String sError = alErr.GotError(strValue);
					if (!sError.equals("false")) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strValue));

						return;

					}

					final GlobalClass gc = (GlobalClass) getApplicationContext();

					String[] arLoginValues = strValue
							.split(":RESPONSE_ENDRESULT_START:");

					// Get the response token
					String strResponseToken = arLoginValues[0].replaceFirst(
							"RESPONSE_START:", "");
					// Get the result Token
					String strResultToken = arLoginValues[1].replace(
							":RESULT_END", "");

					if (strResponseToken.contains("INVALID_OR_EXPIRED_SESSION")) {

						alert.showAlertDialog(
								BookingActivity.this,
								getResources()
										.getString(R.string.ErrorCode),
								getResources().getString(
										R.string.DialogMessage));

						return;

					}

					if (strResponseToken.contains("UNKNOWN_ERROR")) {

						alert.showAlertDialog(
								BookingActivity.this,
								getResources()
										.getString(R.string.ErrorCode),
								getResources().getString(R.string.ErrorMsg));

						return;
					}

					JSONTokener tokenerAWBInfo = new JSONTokener(
							strResultToken);
					// Get the main JSON object
					JSONObject objAWBInfo = (JSONObject) tokenerAWBInfo
							.nextValue();

					Log.d(TAG, "Response :: " + result.toString());

					JSONArray arAWBInfo = objAWBInfo.getJSONArray("Table");

					JSONArray arAWBFlightInfo = objAWBInfo
							.getJSONArray("Table1");

					JSONArray arAWBCommodityInfo = objAWBInfo
							.getJSONArray("Table2");

					JSONArray arAWBEPartyInfo = objAWBInfo
							.getJSONArray("Table3");
					JSONArray arAWBDimensionInfo = objAWBInfo
							.getJSONArray("Table4");
					JSONArray arErrTable = objAWBInfo
							.getJSONArray("Table5");

					// Any Table5 row with an ErrorCode other than "0" stops loading and shows its
					// ErrorDesc.
					if (arErrTable.length() > 0) {

						for (int i = 0; i < arErrTable.length(); i++) {

							JSONObject jobl = arErrTable.getJSONObject(i);

							if (!jobl.getString("ErrorCode").equals("0")) {

								alert.showAlertDialog(
										BookingActivity.this,
										getResources().getString(
												R.string.ErrorCode), jobl
												.getString("ErrorDesc"));

								return;

							}
						}
					}

					// Each Table row overwrites the form, so the last row wins. awbsearch becomes
					// true as soon as a row is read, which the quote, booking and camera handlers
					// require.
					for (int i = 0; i < arAWBInfo.length(); i++) {

						JSONObject jobl = arAWBInfo.getJSONObject(i);

						awbsearch = true;

						edtOrigin.setText(jobl.getString("OriginCode"));
						edtDest.setText(jobl.getString("DestinationCode"));
						edtOrigin.dismissDropDown();
						edtDest.dismissDropDown();

						edtPcs.setText(jobl.getString("PiecesCount"));
						edtGrossWt.setText(jobl.getString("GrossWeight"));
						edtChargableWt.setText(jobl.getString("ChargedWeight"));

						double dqty = jobl.getDouble("Volume");
						// A volume of 0 leaves the volume field empty.
						CBM_Volume = String.valueOf(dqty);
						mEditTextCommodityDesc.setText(CBM_Volume);
						if (String.valueOf(dqty).equals("0.0")
								|| String.valueOf(dqty).equals("0")) {
							mEditTextVolume.setText("");
						} else {
							mEditTextVolume.setText(CBM_Volume);
						}

						tempChargeableWtString = edtChargableWt.getText()
								.toString();
						// Fails into the catch below when the charged weight is not numeric
						Double.parseDouble(jobl
								.getString("ChargedWeight"));

						// A ProductType of "null" shows the "Select" placeholder.
						if (jobl.getString("ProductType").equals("null")) {

							edtComDescription.setText("Select");

						} else {

							edtComDescription
									.setText(jobl.getString("ProductType"));

						}
						tempProductString = edtComDescription.getText()
								.toString();

						if (tempProductString.length() == 0) {

							tempProductString = "Select";

						}

						// A non-empty agent code locks the agent field; bStopAgentCall is false
						// during setText so the watcher does not start a lookup.
						if (!jobl.getString("ShippingAgentCode").equals("")
								&& !jobl.getString("ShippingAgentCode").equals(
										"null")) {
							bStopAgentCall = false;
							edtAgentCode.setText(jobl
									.getString("ShippingAgentCode"));
							edtAgentCode
									.setBackgroundResource(R.drawable.nonedit_textborder);
							edtAgentCode.setEnabled(false);
							edtAgentCode.setFocusableInTouchMode(false);
							edtAgentCode.clearFocus();
							bStopAgentCall = true;
						}

						if (!jobl.getString("AgentName").equals("")
								&& !jobl.getString("AgentName")
										.equals("null")) {

							etAgentDesc
									.setText(jobl.getString("AgentName"));

						} else {

							etAgentDesc.setText("");

						}

						// "Booked" keeps the form editable for changes and is stored globally for
						// the shipper, consignee and dimension screens; any other status leads to
						// the locked form below.
						if (jobl.getString("AWBStatus").equals("Booked")) {

							bStatusBooked = true;

							gc.setGlobal_isGlobalstatus(true);

						} else {

							bStatusBooked = false;

							gc.setGlobal_isGlobalstatus(false);

						}

						txtUOM.setText(jobl.getString("UOM"));

						strUOM = jobl.getString("UOM");

						gc.setStrServiceCargoClass(jobl
								.getString("ServiceCargoClass"));

					}

					// Each leg overwrites the flight number and date, so one leg is left showing.
					// The part of FltDate before "T" is read as yyyy-MM-dd and written in the
					// configured format.
					for (int i = 0; i < arAWBFlightInfo.length(); i++) {

						JSONObject jobl = arAWBFlightInfo.getJSONObject(i);

						edtFlightNum.setText(jobl.getString("FltNumber"));

						String strDate[] = jobl.getString("FltDate").split(
								"T");

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								gc.getDateFormat());
						String strdate = outputFormat.format(sdf
								.parse(strDate[0]));

						edtFlightDate.setText(strdate);

					}

					if (objAWBInfo.has("Table1")) {

						// With more than one leg, the flight field shows all numbers joined by
						// commas and mRoutesSelected holds the legs as JSON, the same form
						// setSegmentDataFlight produces.
						if (arAWBFlightInfo.length() > 1) {

							mRoutesSelected = "";

							String strFlightNumber = "";

							for (int i = 0; i < arAWBFlightInfo.length(); i++) {

								JSONObject obj = arAWBFlightInfo
										.getJSONObject(i);

								edtFlightNum.setText(""
										+ obj.getString("FltNumber"));

								if (strFlightNumber.isEmpty()) {
									strFlightNumber = ""
											+ obj.getString("FltNumber");
								} else {
									strFlightNumber = strFlightNumber + ","
											+ obj.getString("FltNumber");
								}
							}
							edtFlightNum.setText(strFlightNumber);

							String mSelectedRoutes = getJsonOfSearchedFlightLegs(
									arAWBFlightInfo).replace("\"", "\\'");

							mRoutesSelected = mSelectedRoutes;

						}

					}
					for (int i = 0; i < arAWBCommodityInfo.length(); i++) {
						// commodityFlag is "1" while the code is written, so the edtComCode
						// watcher leaves the loaded chargeable weight alone; it is reset at the
						// end of each row.
						commodityFlag = "1";
						JSONObject jobl = arAWBCommodityInfo.getJSONObject(i);

						edtComCode.clearFocus();

						mCommodityDesc = jobl.getString("CommodityDesc");
						mCommodityCode = jobl.getString("CommodityCode");

						if (!jobl.getString("CommodityCode").equals("")) {

							edtComCode.setText(mCommodityCode);

						} else {

							edtComCode.setText("");

						}
						if (!jobl.getString("CommodityDesc").equals("")) {

							mEditTextCommodityDesc.setText(mCommodityDesc);

						} else {

							mEditTextCommodityDesc.setText("");

						}

						edtComCode.dismissDropDown();

						// The loaded code is remembered for the commodity watcher's comparison.
						tempCommodityString = edtComCode.getText().toString();
						commodityFlag = "";

					}

					for (int i = 0; i < arAWBEPartyInfo.length(); i++) {

						JSONObject jobl = arAWBEPartyInfo.getJSONObject(i);

						// etSprName.setText runs its watcher, which empties the global shipper
						// fields, so the name, address and other details are set after it. The
						// same holds for the consignee after etCsgnName.setText.
						gc.setShipperAccountCode(jobl
								.getString("ShipperAccCode"));

						if (jobl.has("ShipperAccCode")) {

							etSprName.setText(jobl.getString("ShipperAccCode"));

						}

						gc.setShipperName(jobl.getString("ShipperName"));

						strIntentShipperName = gc.getShipperName();

						gc.setShipperAddr(jobl.getString("ShipperAddress"));

						strIntentShipperAddress = gc.getShipperAddress();

						gc.setShipperCountry(jobl.getString("ShipperCountry"));

						strIntentShipperCountry = gc.getShipperCountry();

						gc.setShipperPhone(jobl.getString("ShipperTelephone"));

						strIntentShipperTelephone = gc.getShipperPhone();

						gc.setShipperCity(jobl.getString("ShipperCity"));

						strIntentShipperCity = gc.getShipperCity();

						gc.setShipperState(jobl.getString("ShipperState"));

						strIntentShipperState = gc.getShipperState();

						gc.setShipperPincode(jobl.getString("ShipperPincode"));

						strIntentShipperPincode = gc.getShipperPincode();

						gc.setShipperEmail(jobl.getString("ShipperEmailId"));

						strIntentShipperEmail = gc.getShipperEmail();

						gc.setConsigneeAccountCode(jobl
								.getString("ConsigAccCode"));

						etCsgnName.setText(jobl.getString("ConsigAccCode"));
						etCsgnName.clearFocus();

						gc.setConsigneeName(jobl.getString("ConsigneeName"));

						strIntentConsigniName = gc.getConsigneeName();

						gc.setConsigneeAddr(jobl.getString("ConsigneeAddress"));

						strIntentConsigniAddress = gc.getConsigneeAddress();

						gc.setConsigneeCountry(jobl
								.getString("ConsigneeCountry"));

						strIntentConsigniCountry = gc.getConsigneeCountry();

						gc.setConsigneePhone(jobl
								.getString("ConsigneeTelephone"));

						strIntentConsigniTelephone = gc.getConsigneePhone();

						gc.setConsigneeState(jobl.getString("ConsigneeState"));

						strIntentConsigniState = gc.getConsigneeState();

						gc.setConsigneePincode(jobl
								.getString("ConsigneePincode"));

						strIntentConsigniPincode = gc.getConsigneePincode();

						gc.setConsigneeCity(jobl.getString("ConsigneeCity"));

						strIntentConsigniCity = gc.getConsigneeCity();

						gc.setConsigneeEmail(jobl.getString("ConsigEmailId"));

						strIntentConsigniEmail = gc.getConsigneeEmail();

					}

					// Each Table4 row adds "L,B,H,Pcs,GrossWt,bulk/", with bulk 1 when IsBulk is
					// true: 10, 20, 30, 2 pieces, 15.5 weight, not bulk gives
					// "10,20,30,2,15.5,0/". Volumetric weights are summed, and the last row's
					// MeasureUnit1 becomes the unit.
					strSendDimensions = "";
					boolean IsB = false;
					double IsVolWt = 0;

					for (int j = 0; j < arAWBDimensionInfo.length(); j++) {
						JSONObject jobl = arAWBDimensionInfo.getJSONObject(j);

						IsB = jobl.getBoolean("IsBulk");

						int IsBulkLoose = 0;
						if (IsB) {
							IsBulkLoose = 1;
						}
						strSendDimensions += jobl.getString("Length") + ","
								+ jobl.getString("Breadth") + ","
								+ jobl.getString("Height") + ","
								+ jobl.getString("PcsCount") + ","
								+ jobl.getString("GrossWt") + "," + IsBulkLoose
								+ "/";
						strDimVolume += jobl.getString("Volume") + ",";
						IsVolWt += Double.parseDouble(jobl
								.getString("VolumetricWeight"));
						gc.setUnit(jobl.getString("MeasureUnit1").toString());

					}
					gc.setDimension(strSendDimensions);

					Double dblVolWt = 0.00D;
					if (IsVolWt > 0) {
						dblVolWt = IsVolWt;
						// Rounds to two decimals: 12.345 → round(1234.5) = 1235 → 12.35.
						dblVolWt = (double) Math.round(dblVolWt * 100) / 100;
						gc.setVolumetricWt(Double.toString(dblVolWt));
					} else {
						gc.setVolumetricWt(Double.toString(IsVolWt));
					}

					// An AWB that is not booked is shown read-only. Every field and the search,
					// book and flight buttons are disabled, and the text is set black so it stays
					// readable.
					if (!bStatusBooked) {

						edtBookingAWBPrefix
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBNumber
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtOrigin
								.setBackgroundResource(R.drawable.nonedit_textborder);
					
						if (gc.getIsCommodityDescMandatory()
								.equalsIgnoreCase("true")) {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.non_edit_text_red_bg);
						} else {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.nonedit_textborder);
						}
						mEditTextVolume
								.setBackgroundResource(R.drawable.nonedit_textborder);
						
						edtDest.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs.setBackgroundResource(R.drawable.nonedit_textborder);
						edtGrossWt
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtChargableWt
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtComCode
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtComDescription
								.setBackgroundResource(R.drawable.nonedit_textborder);
						etSprName
								.setBackgroundResource(R.drawable.nonedit_textborder);
						etCsgnName
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtAgentCode
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtFlightNum.setBackgroundResource(R.drawable.nonedit_textborder);
						edtFlightDate
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBPrefix.setEnabled(false);
						edtBookingAWBNumber.setEnabled(false);
						edtOrigin.setEnabled(false);
						mEditTextCommodityDesc.setEnabled(false);
						mEditTextVolume.setEnabled(false);
						edtDest.setEnabled(false);
						edtPcs.setEnabled(false);
						edtGrossWt.setEnabled(false);
						edtChargableWt.setEnabled(false);
						edtComCode.setEnabled(false);
						edtComDescription.setEnabled(false);
						etSprName.setEnabled(false);
						etCsgnName.setEnabled(false);
						edtAgentCode.setEnabled(false);
						edtFlightNum.setEnabled(false);
						edtFlightDate.setEnabled(false);

						edtBookingAWBPrefix.setTextColor(Color.BLACK);
						edtBookingAWBNumber.setTextColor(Color.BLACK);
						edtOrigin.setTextColor(Color.BLACK);
						edtDest.setTextColor(Color.BLACK);
						edtPcs.setTextColor(Color.BLACK);
						edtGrossWt.setTextColor(Color.BLACK);
						edtChargableWt.setTextColor(Color.BLACK);
						edtComCode.setTextColor(Color.BLACK);
						edtComDescription.setTextColor(Color.BLACK);
						etSprName.setTextColor(Color.BLACK);
						etCsgnName.setTextColor(Color.BLACK);
						edtAgentCode.setTextColor(Color.BLACK);
						edtFlightNum.setTextColor(Color.BLACK);
						edtFlightDate.setTextColor(Color.BLACK);

						btnSearch.setEnabled(false);
						btnSearch
								.setBackgroundResource(R.drawable.round_disable_shapebtn);
						btn.setEnabled(false);
						btn.setBackgroundResource(R.drawable.round_disable_shapebtn);
						btnF.setEnabled(false);
						btnF.setBackgroundResource(R.drawable.round_disable_shapebtn);
					} else {

						// A booked AWB becomes editable again. Prefix and number are disabled,
						// origin, shipper, chargeable weight and flight number are left as they
						// were, and the mandatory backgrounds come back.
						edtDest.setBackgroundResource(R.drawable.edit_textborder);
						edtPcs.setBackgroundResource(R.drawable.edit_textborder);
						edtGrossWt
								.setBackgroundResource(R.drawable.edit_textborder);
						edtComCode
								.setBackgroundResource(R.drawable.edit_textborder);
						edtComDescription
								.setBackgroundResource(R.drawable.edit_textborder);
						etSprName
								.setBackgroundResource(R.drawable.edit_textborder);
						etCsgnName
								.setBackgroundResource(R.drawable.edit_textborder);
						if (gc.getIsCommodityDescMandatory()
								.equalsIgnoreCase("true")) {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.edit_mandatory);
						} else {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.edit_textborder);
						}
						mEditTextVolume
								.setBackgroundResource(R.drawable.edit_textborder);
						edtFlightDate
								.setBackgroundResource(R.drawable.edit_textborder);

						mEditTextCommodityDesc.setEnabled(true);
						mEditTextVolume.setEnabled(true);
						edtDest.setEnabled(true);
						edtPcs.setEnabled(true);
						edtGrossWt.setEnabled(true);
						edtComCode.setEnabled(true);
						edtComDescription.setEnabled(true);
						etCsgnName.setEnabled(true);
						edtAgentCode.setEnabled(true);
						edtFlightDate.setEnabled(true);
						edtBookingAWBPrefix
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBNumber
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBPrefix.setEnabled(false);
						edtBookingAWBNumber.setEnabled(false);

						btnSearch.setEnabled(true);
						btnSearch
								.setBackgroundResource(R.drawable.round_shapebtn);
						btn.setEnabled(true);

						btnF.setEnabled(true);
						btnone.setEnabled(true);

						edtOrigin
								.setBackgroundResource(R.drawable.edit_mandatory);
						edtDest
								.setBackgroundResource(R.drawable.edit_mandatory);
						edtAgentCode
								.setBackgroundResource(R.drawable.edit_mandatory);
						edtChargableWt
								.setBackgroundResource(R.drawable.non_edit_text_red_bg);
						edtPcs.setBackgroundResource(R.drawable.edit_mandatory);
						edtGrossWt
								.setBackgroundResource(R.drawable.edit_mandatory);
					}
				} catch (Exception e) {

					e.printStackTrace();

				}

			} else {

				alert.showAlertDialog(BookingActivity.this, getResources()
						.getString(R.string.ErrorCode), getResources()
						.getString(R.string.FDF));

			}

		}
	}
	

	private class Quote_Checking extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Rate request built by the quote button. On success it opens QuoteCheckingActivity with
		 * the rates from the first Table1 row and the whole form. A null response offers an OK
		 * that clears pieces, weights, destination and flight and resets the date to today.
		 */
		protected void onPreExecute() {
			// Create a progressdialog

			Progress = new ProgressDialog(BookingActivity.this);
			// set message of the dialog
			Progress.setMessage("Getting Quote Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			// show dialog
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParse jsonParser = new JSONParse();

			json = jsonParser.getJSONFromUrl(url, Params);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			if (Progress.isShowing()) {
				Progress.dismiss();
			}
			
			try {				

				GlobalClass aGlobalClass = (GlobalClass) getApplicationContext();

				aGlobalClass.getDefaultOrigin();

				aGlobalClass.getLoginName();

				// To get Date Format from Application Class
				String dateFormat = aGlobalClass.getDateFormat();
				
				// Check for empty data in JSONObject
				if (result == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(BookingActivity.this);
					builder.setMessage(getResources().getString(R.string.FDF));
					builder.setPositiveButton(getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									// clear various text values
									edtPcs.setText("");
									edtGrossWt.setText("");
									edtDest.setText("");
									edtFlightNum.setText("");
									edtChargableWt.setText("");
									
									SimpleDateFormat df = new SimpleDateFormat(dateFormat);
									String formattedDate = df.format(new Date());
									
									edtFlightDate
											.setText(formattedDate);
									
								}
							});

					builder.show();

				} else {
					strValue = result.getString("d");

					if (strValue.length() == 0) {

						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					String[] strTempArray = strValue.split(":");

					if (strTempArray.length < 2) {
						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					String strTempValue = strTempArray[1];

					if (strTempValue.length() == 0) {
						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					if (strTempValue.contains("UNKNOWN_ERROR")) {

						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					} else if (strTempValue
							.contains("INVALID_OR_EXPIRED_TOKEN")
							|| strTempValue
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| strTempValue
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| strTempValue
									.contains("CLIENT_AUTH_FAILED")) {

						final AlertDialog alertDialog = new AlertDialog.Builder(
								BookingActivity.this).create();
						// Setting Dialog Title
						alertDialog.setTitle("");
						// Setting Dialog Message
						alertDialog.setMessage(getResources().getString(
								R.string.strSessionExpired));
						alertDialog.setCanceledOnTouchOutside(false);
						// setting ok button
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Intent i = new Intent(
												BookingActivity.this,
												SplashScreenActivity.class);

										
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										
										startActivity(i);

										finish();
									}
								});
						alertDialog.show();
						return;
					}

					String[] strTempValuesArray = strValue
							.split(":RESPONSE_ENDRESULT_START:");

					String strStatus, strRes;

					strStatus = strTempValuesArray[0].replaceFirst(
							"RESPONSE_START:", "");
					strRes = strTempValuesArray[1].replace(":RESULT_END", "");

					// Only a status without an error leads to the quote screen; otherwise the
					// error text is shown.
					if (alErr.GotError(strStatus).equals("false")) {

						JSONTokener jsToken = new JSONTokener(strRes);

						JSONObject jObj = (JSONObject) jsToken.nextValue();

						JSONArray jsonArray = jObj.getJSONArray("Table1");

						Log.e("LoginDetails", jsonArray.toString());

						JSONObject c = jsonArray.getJSONObject(0);

						// to get the quote result through intent

						String sComDesc=mEditTextCommodityDesc.getText().toString();
						if (!sComDesc.isEmpty() &&
								sComDesc != null) {
							mCommodityDesc=sComDesc;
						}
						else
						{
							mCommodityDesc="";
						}
						
						mCommodityCode=edtComCode.getText().toString();						
						Intent i = new Intent(getBaseContext(),
								QuoteCheckingActivity.class);

						i.putExtra("ChWT", edtChargableWt.getText().toString());
						i.putExtra("OC", c.getString("OtherCharges"));
						i.putExtra("RatePerKg", c.getString("RatePerKg"));
						i.putExtra("MKTFreight", c.getString("MKTFreight"));
						i.putExtra("MKTTax", c.getString("MKTTax"));
						i.putExtra("OCTax", c.getString("OCTax"));
						i.putExtra("Total", c.getString("Total"));
						i.putExtra("FlightRoute", mRoutesSelected);
						i.putExtra("bAWBBooked", bStatusBooked);
						i.putExtra("Currency", c.getString("Currency"));

						// To get UOM From Application Class
						String uom = "";
						// UOM and unit come from GlobalClass when set, otherwise from the
						// defaults.
						if (aGlobalClass.getUOM() != null) {
							uom = aGlobalClass.getUOM().toString();
						} else {
							uom = aGlobalClass.getDefaultUOM().toString();
						}

						// To get Unit From Application Class
						String unit = "";
						if (aGlobalClass.getUnit() != null) {
							unit = aGlobalClass.getUnit().toString();
						} else {
							unit = aGlobalClass.getDefaultUnit().toString();
						}

						i.putExtra("loginName", uName);
						i.putExtra("sessionId", aGlobalClass.getSessionID());
						i.putExtra("awbPrefix", aGlobalClass.getAwbPrefix());
						i.putExtra("origin", edtOrigin.getText().toString());
						i.putExtra("destination", edtDest.getText()
								.toString());
						i.putExtra("shippingAgentCode", edtAgentCode.getText()
								.toString());
						i.putExtra("commodityCode", mCommodityCode);
						i.putExtra("productType", edtComDescription.getText()
								.toString());
						i.putExtra("CommodityDesc", mCommodityDesc);
						i.putExtra("pcs", edtPcs.getText().toString());
						i.putExtra("grossWt", edtGrossWt.getText().toString());
						i.putExtra("chargeableWt", edtChargableWt.getText()
								.toString());
						i.putExtra("fltDate", edtFlightDate.getText().toString());
						i.putExtra("fltNumber", edtFlightNum.getText().toString());
						i.putExtra("UOM", uom);
						i.putExtra("Dimensions", strSendDimensions);

						// for shipper
						i.putExtra("ShprAccountCode", etSprName.getText()
								.toString());
						i.putExtra("ShprCity", strIntentShipperCity);
						i.putExtra("ShprState", strIntentShipperState);
						i.putExtra("ShprName", strIntentShipperName);
						i.putExtra("ShprAdd", strIntentShipperAddress);
						i.putExtra("ShprPincode", strIntentShipperPincode);
						i.putExtra("ShprCountryCode", strIntentShipperCountry);
						i.putExtra("ShprContactNo", strIntentShipperTelephone);

						// for consignee
						i.putExtra("ConsAccountCode", etCsgnName.getText()
								.toString());

						i.putExtra("ConsCity", strIntentConsigniCity);
						i.putExtra("ConsState", strIntentConsigniState);
						i.putExtra("ConsName", strIntentConsigniName);
						i.putExtra("ConsAdd", strIntentConsigniAddress);
						i.putExtra("ConsPincode", strIntentConsigniPincode);
						i.putExtra("ConsCountryCode", strIntentConsigniCountry);
						i.putExtra("ConsContactNo", strIntentConsigniTelephone);

						// other outbound param
						i.putExtra("ScheduleID", FlietScheduleId);

						// Coordinates are sent empty.
						i.putExtra("ShprLat", "");
						i.putExtra("ShprLong", "");
						i.putExtra("ConsLat", "");
						i.putExtra("ConsLong", "");

						i.putExtra("ShprEmailID", strIntentShipperEmail);
						i.putExtra("ConsEmailID", strIntentConsigniEmail);

						i.putExtra("Unit", unit);

						i.putExtra("AWBNumber", edtBookingAWBNumber.getText().toString());
						
						i.putExtra("CBM_Value", CBM_Volume);
						startActivity(i);

					} else {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strStatus));
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	private class RetrieveAgentData extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Agent lookup started by the edtAgentCode watcher; fills objAgentField from the Table
		 * rows and shows them as a full-width drop-down.
		 */
		protected void onPreExecute() {
			Progress = new ProgressDialog(BookingActivity.this);
			// set message of the dialog
			Progress.setMessage("Getting Agent Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			// show dialog
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParse jsonParser = new JSONParse();

			json = jsonParser.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if (Progress.isShowing()) {
				Progress.dismiss();
			}
			// The gate reopens before any check, so typing can start a new lookup even after an
			// error.
			bStopAgentCall = true;
			
			try {
				// Check for empty data in JSONObject
				if (result == null) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
					return;
				} else {
					strValue = result.getString("d");

					if (strValue.length() == 0) {
						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					String[] strTempArray = strValue.split(":");

					if (strTempArray.length < 2) {
						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					String strTempValue = strTempArray[1];

					if (strTempValue.length() == 0) {
						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					// UNKNOWN_ERROR ends with no alert.
					if (strTempValue.contains("UNKNOWN_ERROR")) {						

						return;
					} else if (strTempValue
							.contains("INVALID_OR_EXPIRED_TOKEN")
							|| strTempValue
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| strTempValue
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| strTempValue
									.contains("CLIENT_AUTH_FAILED")) {

						final AlertDialog alertDialog = new AlertDialog.Builder(
								BookingActivity.this).create();
						// Setting Dialog Title
						alertDialog.setTitle("");
						// Setting Dialog Message
						alertDialog.setMessage(getResources().getString(
								R.string.strSessionExpired));
						alertDialog.setCanceledOnTouchOutside(false);
						// setting ok button
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Intent i = new Intent(
												BookingActivity.this,
												SplashScreenActivity.class);

										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);

										startActivity(i);

										finish();
									}
								});
						alertDialog.show();
						return;
					}
					
					if (strValue.equals("")||strValue.equals(null)) {
						InputMethodManager imm = (InputMethodManager) BookingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
				        imm.hideSoftInputFromWindow(edtAgentCode.getWindowToken(), 0); 	
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.Invalid_agentCode));
						edtAgentCode.setText("");
						
						return;
					} else {
						String[] strTempValuesArray = strValue
								.split(":RESPONSE_ENDRESULT_START:");

						String strStatus, strRes;

						strStatus = strTempValuesArray[0].replaceFirst(
								"RESPONSE_START:", "");
						strRes = strTempValuesArray[1].replace(":RESULT_END", "");

						if (alErr.GotError(strStatus).equals("false")) {

							JSONTokener jsToken = new JSONTokener(strRes);

							JSONObject jObj = (JSONObject) jsToken.nextValue();

							JSONArray jsonArray = jObj.getJSONArray("Table");

							Log.e("LoginDetails", jsonArray.toString());

							// A response without rows leaves an empty list and an empty drop-down.
							objAgentField = new ArrayList<>();



							if (jsonArray.length() > 0) {
								JSONObject c = null;

								for (int i = 0; i < jsonArray.length(); i++) {
									c = jsonArray.getJSONObject(i);
									objAgentField
											.add(new AgentFields(i + 1, c
													.getString("AgentCode"), c
													.getString("AgentName"), c
													.getString("PayMode")));

								}
							}

							er_agentcode = new ArrayAdapter<>(
									BookingActivity.this,
									android.R.layout.simple_list_item_1,
									objAgentField);
							
							
							edtAgentCode.setAdapter(er_agentcode);
							
							edtAgentCode.showDropDown();
							
							DisplayMetrics metrics=getResources().getDisplayMetrics();
							
							edtAgentCode.setDropDownWidth(metrics.widthPixels);
							
							
						} else {
							
							
							alert.showAlertDialog(BookingActivity.this,
									getResources().getString(R.string.ErrorCode),
									alErr.GotError(strStatus));
							return;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// Books the AWB and opens the confirmation screen on success
	private class RetrieveData extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Booking the AWB.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;

		}

		/**
		 * Table6 carries the booking outcome, and the last row's ErrorCode decides. -1 shows the
		 * message and opens LoginActivity on OK; any other non-zero value only shows the message.
		 * 0 clears the form and GlobalClass and opens BookingConfirmationActivity with the new AWB
		 * number and the departure time message.
		 */
		protected void onPostExecute(JSONObject json) {

			String awbno = "";
			String MsgError = "";

			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}

				if (json == null) {
					alert.showAlertDialog(
							BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
					return;
				}

				GlobalClass gg = (GlobalClass) getApplicationContext();
				gg.getDateFormat();

				// Response string
				strValue = json.getString("d");
				if (strValue.length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}

				// To check if the service returns if invalid or expired token.
				String[] strSplit = strValue.split(":");
				if (strSplit.length < 2) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strSplit[1].length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strSplit[1].contains("UNKNOWN_ERROR")) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strSplit[1].contains("INVALID_OR_EXPIRED_TOKEN")
						|| strSplit[1]
								.contains("INVALID_OR_EXPIRED_SESSION")
						|| strSplit[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
						|| strSplit[1].contains("CLIENT_AUTH_FAILED")) {
					AlertDialog alertDialog = new AlertDialog.Builder(
							BookingActivity.this).create();
					alertDialog.setTitle("");
					alertDialog.setMessage(getResources().getString(
							R.string.strSessionExpired));
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											BookingActivity.this,
											SplashScreenActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();
								}
							});
					alertDialog.show();
					return;
				}

				// Header and body
				String[] response = strValue
						.split(":RESPONSE_ENDRESULT_START:");
				String strHeader = response[0].replaceFirst("RESPONSE_START:",
						"");
				String strBody = response[1];
				strBody = strBody.replace(":RESULT_END", "");
				if (strValue.equals("") || strValue.equals(null)) {
					alert.showAlertDialog(
							BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.BookingFailed));
					return;
				}

				// check for any error occurred
				if (!alErr.GotError(strHeader).equals("false")) {
					alert.showAlertDialog(BookingActivity.this, getResources()
							.getString(R.string.ErrorCode),
							alErr.GotError(strHeader));
					return;
				}

				// Table6
				JSONArray joAWBDetailsArray = null;
				JSONTokener token = new JSONTokener(strBody);
				JSONObject finalResult = (JSONObject) token.nextValue();
				joAWBDetailsArray = finalResult.getJSONArray("Table6");

				JSONObject row = null;
				int ErrorCode = 0;
				String ErrorDesc = "";
				// Only the last row's values remain after the loop.
				for (int i = 0; i < joAWBDetailsArray.length(); i++) {
					row = joAWBDetailsArray.getJSONObject(i);
					ErrorCode = row.getInt("ErrorCode");
					ErrorDesc = row.getString("ErrorDesc");
				}
				if (ErrorCode != 0) {// booking failed
					if (ErrorCode == -1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BookingActivity.this);
						builder.setTitle(getResources().getString(
								R.string.ErrorCode));
						builder.setMessage(ErrorDesc);
						builder.setPositiveButton(getResources().getString(R.string.OK),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent(
												getBaseContext(),
												LoginActivity.class);
										
										startActivity(intent);
										
									}
								});
						builder.show();
					} else if (ErrorCode == 1) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								ErrorDesc);
					} else {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								ErrorDesc);
					}
				} else {
					// booking succeeded
					ClearBookingFields();
					// The form and GlobalClass are cleared before the confirmation screen starts,
					// so returning here shows an empty form.
					ClearGlobalBookingFields();
					JSONTokener tok = new JSONTokener(strBody);
					JSONObject finalRes = (JSONObject) tok.nextValue();
					joAWBDetailsArray = finalRes.getJSONArray("Table6");

					JSONObject resultRow = null;
					for (int i = 0; i < joAWBDetailsArray.length(); i++) {
						resultRow = joAWBDetailsArray.getJSONObject(i);
						ErrorCode = resultRow.getInt("ErrorCode");
						ErrorDesc = resultRow.getString("ErrorDesc");
						awbno = resultRow.getString("AWBNumber");
						MsgError = resultRow.getString("DepartureTimeMsg");

					}

					Intent intent = new Intent(getBaseContext(),
							BookingConfirmationActivity.class);
					intent.putExtra("NewAWBNumber", awbno);
					intent.putExtra("intentname", uName);
					intent.putExtra("intentstation", uLocation);
					intent.putExtra("intenttoken", strToken);
					intent.putExtra("intentempid", strEmpid);
					intent.putExtra("intentmessage", MsgError);
					intent.putExtra("intentInOut", strInOut);
					startActivity(intent);
					// Kept for the follow-up update body built in SaveShipperDetails.
					strAWB = awbno;

				}

			} catch (JSONException e) {
				// A body that does not parse as expected is reported as a failed booking.
				alert.showAlertDialog(
						BookingActivity.this,
						getResources().getString(R.string.ErrorCode),
						getResources().getString(R.string.BookingFailed));
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Fetches the segment routes and opens the flight dialog
	private class RetrieveSegmentDataFlight extends
			AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Getting Segment Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		/**
		 * UNKNOWN_ERROR ends with no alert. Each ExpRoute in the Table rows becomes a segment, and
		 * the dialog opens only when at least one came back. objAgentField is also replaced by an
		 * empty list here.
		 */
		protected void onPostExecute(JSONObject json) {
			if (Progress.isShowing()) {
				Progress.dismiss();
			}

			try {
				if (json == null) {
					alert.showAlertDialog(
							BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
					return;
				}

				// Response string
				strValue = json.getString("d");
				if (strValue.length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}

				// To check if the service returns if invalid or expired token.
				String[] strSplit = strValue.split(":");
				if (strSplit.length < 2) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strSplit[1].length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strSplit[1].contains("UNKNOWN_ERROR")) {
					return;
				}
				if (strSplit[1].contains("INVALID_OR_EXPIRED_TOKEN")
						|| strSplit[1]
								.contains("INVALID_OR_EXPIRED_SESSION")
						|| strSplit[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
						|| strSplit[1].contains("CLIENT_AUTH_FAILED")) {
					AlertDialog alertDialog = new AlertDialog.Builder(
							BookingActivity.this).create();
					alertDialog.setTitle("");
					alertDialog.setMessage(getResources().getString(
							R.string.strSessionExpired));
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											BookingActivity.this,
											SplashScreenActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();
								}
							});
					alertDialog.show();
					return;
				}

				if (strValue.equals("") || strValue.equals(null)) {
					return;
				}
				
				// Header and body
				String[] response = strValue
						.split(":RESPONSE_ENDRESULT_START:");
				String strHeader = response[0].replaceFirst("RESPONSE_START:",
						"");
				String strBody = response[1];
				strBody = strBody.replace(":RESULT_END", "");

				// check for any error occurred
				if (!alErr.GotError(strHeader).equals("false")) {
					alert.showAlertDialog(BookingActivity.this, getResources()
							.getString(R.string.ErrorCode),
							alErr.GotError(strHeader));
					return;
				}

				// Table
				JSONArray joAWBDetailsArray = null;

				JSONTokener token = new JSONTokener(strBody);
				JSONObject finalResult = (JSONObject) token.nextValue();
				joAWBDetailsArray = finalResult.getJSONArray("Table");
				Log.e("LoginDetails", joAWBDetailsArray.toString());
				objAgentField = new ArrayList<AgentFields>();
				// Cleared before refilling so segments from an earlier search do not remain.
				arraySegent.clear();
				if (joAWBDetailsArray.length() > 0) {
					JSONObject row = null;
					
					for (int i = 0; i < joAWBDetailsArray.length(); i++) {
						row = joAWBDetailsArray.getJSONObject(i);
						String segment = row.getString("ExpRoute");
						arraySegent.add(segment);
						
					}
					openShowFlighttDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	// For Route Fetching
	private class RetrieveRouteData extends
			AsyncTask<String, Void, JSONObject> {
		/**
		 * Initialised when the task object is created, on the thread that creates it.
		 */
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		final String strFontFilePath = globalVariable.getFontFilePath();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Loading Routes.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(true);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		/**
		 * Route search result. The body is taken only when it contains RESULT_END; otherwise it
		 * stays null and parsing below fails into the catch. An empty status shows no-record, and
		 * a response containing "ErrorCode" anywhere hides the list and reports no available
		 * route. Otherwise the body is mapped with Gson to RouteResponseObject and shown when it
		 * holds at least one route.
		 */
		protected void onPostExecute(JSONObject json) {
			if (Progress.isShowing()) {
				Progress.dismiss();
			}

			if (json == null) {
				alert.showAlertDialog(BookingActivity.this,
						getResources().getString(R.string.ErrorCode),
						getResources().getString(R.string.FDF));
				return;
			}

			try {
				// Response string
				strValue = json.getString("d");
				if (strValue.length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					enableEdittextFields();
					return;
				}

				// To check if the service returns if invalid or expired token.
				String[] strSplit = strValue.split(":");
				if (strSplit.length < 2) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					enableEdittextFields();
					return;
				}
				if (strSplit[1].length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					enableEdittextFields();
					return;
				}
				if (strSplit[1].contains("UNKNOWN_ERROR")) {
					alert.showAlertDialog(BookingActivity.this, "",
							getResources().getString(R.string.FDF));
					enableEdittextFields();
					return;
				}
				if (strSplit[1].contains("INVALID_OR_EXPIRED_TOKEN")
						|| strSplit[1]
								.contains("INVALID_OR_EXPIRED_SESSION")
						|| strSplit[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
						|| strSplit[1].contains("CLIENT_AUTH_FAILED")) {
					AlertDialog alertDialog = new AlertDialog.Builder(
							BookingActivity.this).create();
					alertDialog.setTitle("");
					alertDialog.setMessage(getResources().getString(
							R.string.strSessionExpired));
					alertDialog.setCanceledOnTouchOutside(false);
					
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											BookingActivity.this,
											SplashScreenActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();
								}
							});
					alertDialog.show();
					return;
				}

				// Header and body
				
				String[] response = strValue
						.split(":RESPONSE_ENDRESULT_START:");
				String strHeader = response[0].replaceFirst("RESPONSE_START:",
						"");
				String strBody = null;
				try {
					if (response[1].contains("RESULT_END")) {
						strBody = response[1];
						strBody = strBody.replace(":RESULT_END", "");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (strHeader.isEmpty()) {
					alert.showAlertDialog(
							BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.NoRecordFound));
					enableEdittextFields();
					return;
				}

				if (strValue.contains("ErrorCode")) {
					try {
						mLsitViewShowFlight.setVisibility(View.GONE);
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.RouteAvailable));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					if (!alErr.GotError(strHeader).equals("false")) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strHeader));
						enableEdittextFields();
						return;
					}
					
					try {
						strArr = new ArrayList<StringBuilder>();

						// Table
						JSONTokener token = new JSONTokener(strBody);
						JSONObject finalResult = (JSONObject) token.nextValue();
						// Throws when there is no Table array, skipping Gson and the list.
						finalResult.getJSONArray("Table");

						
						Gson gson = new Gson();
						RouteResponseObject routeResObj = gson.fromJson(strBody,
								RouteResponseObject.class);
						if (routeResObj.getTable().size() > 0) {
							setExpendableAdapter(routeResObj);
							mLsitViewShowFlight.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(BookingActivity.this, "No route found",
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			enableEdittextFields();
		}
	}

	/**
	 * Builds the screen in this order: binds views and fonts, marks mandatory fields, restores the
	 * form from GlobalClass, attaches watchers and button handlers, applies a schedule launch,
	 * then loads the airport, commodity and product lists from the local database. Several
	 * watchers react to setText, so fields written before their watcher is attached do not trigger
	 * it.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking);
		GlobalClass.getInstance().trackScreenView("Booking Page");

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Per-instance volume values start from zero.
		strDimVolume = "";
		CBM_DIM_VOLUME = "0.0";
		objShipper = new ArrayList<shipper_consigniModel>();
		objConsignee = new ArrayList<shipper_consigniModel>();
		objAgentField = new ArrayList<AgentFields>();
		final GlobalClass gc = ((GlobalClass) getApplicationContext());
		arraySegent = new ArrayList<String>();
		// Values read once from GlobalClass and used for the rest of the screen's life.
		strWSPath = gc.getWebServiceUrl();
		strAWBPrefix = gc.getAwbPrefix();
		strFontFilePath = gc.getFontFilePath();
		strDefaultOrigin = gc.getDefaultOrigin();
		strloginName = gc.getLoginName();
		strsessionID = gc.getSessionID();
		strAgentCode = gc.getDefaultAgentCode();
		strUOM = gc.getDefaultUOM();
		mBtnShowFlight = (Button) findViewById(R.id.btnShowFlight);
		mBtnShowFlight.setOnClickListener(this);

		gc.setGlobal_isSameAgent(false);
		final String strDateFormat = gc.getDateFormat();
		final boolean isQuoteEnable = gc.getIsQuoteEnable();
		uName = strloginName;
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		imgHeaderLogo = (ImageView) findViewById(R.id.imgHAHeaderLogo);
		getSharedPreferences("LoginDetails", 0);

		imgBack.setOnClickListener(this);
		imgMenu.setOnClickListener(this);

		// Fonts come from the asset path held in GlobalClass and are applied view by view.
		try {
			btnShipper = (Button) findViewById(R.id.btnShipper);
			btnShipper.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			btnConsigni = (Button) findViewById(R.id.btnConsigni);
			btnConsigni.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			btnDins = (Button) findViewById(R.id.btnDins);
			btnDins.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));

			etSprName = (AutoCompleteTextView) findViewById(R.id.etSprName);
			etSprName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);
			etSprName.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			etCsgnName = (AutoCompleteTextView) findViewById(R.id.etConsnName);
			etCsgnName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);
			etCsgnName.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			etAgentDesc = (EditText) findViewById(R.id.etAgentDesc);
			etAgentDesc.setTextIsSelectable(false);
			txtOrigin = (TextView) findViewById(R.id.txtOrigin);
			txtOrigin.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			txtDestination = (TextView) findViewById(R.id.txtDestination);
			txtDestination.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtAgentCode = (TextView) findViewById(R.id.txtAgentCode);
		txtAgentCode.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtAgentDesc = (TextView) findViewById(R.id.txtAgentDesc);
		txtAgentDesc.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtShipper = (TextView) findViewById(R.id.txtCommodityCode_a);
		txtShipper.setTypeface(Typeface
				.createFromAsset(getAssets(), strFontFilePath));
		txtConsignee = (TextView) findViewById(R.id.txtCommodityDesc_a);
		txtConsignee.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtCommodityCode = (TextView) findViewById(R.id.txtCommodityCode);
		txtCommodityCode.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtCommodityDesc = (TextView) findViewById(R.id.txtCommodityDesc);
		txtCommodityDesc.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtPcs = (TextView) findViewById(R.id.txtPcs);
		txtPcs.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		txtGrossWeight = (TextView) findViewById(R.id.txtGrossWeight);
		txtGrossWeight.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtChargableWeight = (TextView) findViewById(R.id.txtChargableWeight);
		txtChargableWeight.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtUOM = (TextView) findViewById(R.id.txtUOM);
		txtUOM.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		txtFlightDate = (TextView) findViewById(R.id.txtFlightDate);
		txtFlightDate.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtFlightNum = (TextView) findViewById(R.id.txtFlightNum);
		txtFlightNum.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		edtOrigin = (AutoCompleteTextView) findViewById(R.id.edtOrigin);
		edtOrigin.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		// Origin and destination are forced to upper case and at most three characters, so typing
		// "abcd" gives "ABC".
		edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edtOrigin.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(3)});
		edtDest = (AutoCompleteTextView) findViewById(R.id.edtDestination);
		edtDest.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edtDest.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(3)});
		edtAgentCode = (AutoCompleteTextView) findViewById(R.id.edtAgentCode);
		edtAgentCode.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		edtComCode = (AutoCompleteTextView) findViewById(R.id.edtCommodityCode);
		edtComCode.setTypeface(Typeface
				.createFromAsset(getAssets(), strFontFilePath));
		mEditTextCommodityDesc = (AutoCompleteTextView) findViewById(R.id.edtComdtDesc);
		txtComdtDesc = (TextView) findViewById(R.id.txtComdtDesc);

		mEditTextVolume = (EditText) findViewById(R.id.edtVolume);
		TextView mTxtVolume = (TextView) findViewById(R.id.txtVolumeCBM);
		// "Select" is the product placeholder that validation treats as no product.
		edtComDescription = (EditText) findViewById(R.id.edtCommodityDesc);
		if (edtComDescription.getText().toString().equals(""))
			edtComDescription.setText("Select");

		mEditTextCommodityDesc.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		txtComdtDesc.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		mTxtVolume.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		mEditTextVolume.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		edtComDescription.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		// The product field cannot be focused for typing; a tap opens the product pop-up instead.
		edtComDescription.setFocusable(false);
		edtPcs = (EditText) findViewById(R.id.edtPcs);
		edtPcs.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		edtGrossWt = (EditText) findViewById(R.id.edtGrossWeight);
		edtGrossWt.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));

		edtChargableWt = (EditText) findViewById(R.id.edtChargableWeight);
		edtChargableWt.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		edtFlightNum = (EditText) findViewById(R.id.edtFlightNum);
		edtFlightNum.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));
		edtFlightDate = (EditText) findViewById(R.id.edtFlightDate);
		edtFlightDate.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));

		btnQuote = (Button) findViewById(R.id.btnQuote);
		btnQuote.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

		btn = (Button) findViewById(R.id.btn);
		btnone = (Button) findViewById(R.id.btnone);
		btnF = (Button) findViewById(R.id.btnF);
		btnCapture = (ImageButton) findViewById(R.id.btnCapture);
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);

		btn.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		btnone.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		btnQuote.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));

		edtBookingAWBPrefix = (EditText) findViewById(R.id.edtBookAWBPrefix);
		edtBookingAWBPrefix.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));

		edtBookingAWBPrefix.setText(gc.getAwbPrefix().toString());

		edtBookingAWBNumber = (EditText) findViewById(R.id.edtBookAWBNumber);
		edtBookingAWBNumber.setTypeface(Typeface.createFromAsset(getAssets(),
				strFontFilePath));

		edtBookingAWBPrefix.setBackgroundResource(R.drawable.edit_textborder);
		edtBookingAWBNumber.setBackgroundResource(R.drawable.edit_textborder);
		edtBookingAWBPrefix.setEnabled(true);
		edtBookingAWBNumber.setEnabled(true);

		asteric();

		// Pickup and delivery changes start empty, so SaveShipperDetails chains its follow-up only
		// after new party screen results.
		strIntentShipperTimeDateChange = "";
		strIntentConsigneeTimeDateChnage = "";
		strIntentShipperTime = "";
		strIntentShipperTimeTo = "";
		strIntentShipperDate = "";
		strIntentConsigneeTime = "";
		strIntentConsigneeTimeTo = "";
		strIntentConsigneeDate = "";

		awbsearch = false;

		try {

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Starts from a cleared form, then overwrites fields with the values SaveSessionValues
			// stored on the last exit.
			ClearBookingFields();
			String strUOM = (gc.getUOM() != null ? gc.getUOM()
					.toString() : gc.getDefaultUOM().toString());
			txtUOM.setText(strUOM);
			strAWB = "";
			if(gc.getStrAgentCodeDesc().toString().contains("null")) {
				etAgentDesc.setText("");
			} else {
				etAgentDesc.setText(gc.getStrAgentCodeDesc().toString());
			}

			edtOrigin.setText(gc.getDefaultOrigin());
			// A stored AWB number comes back only when it has exactly 8 characters.
			if (gc.getAWBNumber() != null) {
				if (gc.getAWBNumber().length() == 8) {

					edtBookingAWBNumber.setText(gc.getAWBNumber());
				}
			}
			// Without a stored origin, the default is both shown and stored.
			if (gc.getOrigin() != null && gc.getOrigin().length() > 0) {
				edtOrigin.setText(gc.getOrigin());
				edtOrigin.dismissDropDown();
			} else {

				edtOrigin.setText(gc.getDefaultOrigin());
				gc.setOrigin(gc.getDefaultOrigin());
				edtOrigin.dismissDropDown();

			}
			// The destination is restored only when the screen is launched with FLIGHT_ACTIVITY
			// set to 1.
			if (getIntent().getIntExtra("FLIGHT_ACTIVITY", 0) == 1) {
				if (gc.getDest() != null) {
					edtDest.setText(gc.getDest());

				}
			}
			if (gc.getAgentCode() != null) {
				edtAgentCode.setText(gc.getAgentCode());
			} else {
				edtAgentCode.setText(strAgentCode);

			}

			if (edtComDescription.getText().toString().equals(""))
				edtComDescription.setText("Select");

			// Shipper fixed by configuration: the field shows the default agent code and the local
			// shipper values come from the defaults. Otherwise the stored values are used.
			if (!gc.getShipperEnable()) {

				etSprName.setText(gc.getDefaultAgentCode());
				strIntentShipperName = gc.getDefaultstrShipperName();
				strIntentShipperTelephone = gc
						.getDefaultstrShipperTelephone();
				strIntentShipperAddress = gc.getDefaultstrShipperAddress();
				strIntentShipperPincode = gc.getDefaultstrShipperPincode();
				strIntentShipperCity = gc.getDefaultstrShipperCity();
				strIntentShipperState = gc.getDefaultstrShipperState();
				strIntentShipperCountry = gc.getDefaultstrShipperCountry();
				strIntentShipperAccountCode = gc.getDefaultAgentCode();
				strIntentShipperEmail = gc.getDefaultstrShipperEmail();

			} else {
				etSprName.setBackgroundResource(R.drawable.edit_textborder);
				if(gc.getShipperAccountCode() != null && gc.getShipperAccountCode().length() != 0){
					etSprName.setText(gc.getShipperAccountCode());
				}else{
					etSprName.setText("");
				}
				strIntentShipperName = "";
				strIntentShipperTelephone = "";
				strIntentShipperAddress = "";
				strIntentShipperPincode = "";
				strIntentShipperCity = "";
				strIntentShipperState = "";
				strIntentShipperCountry = "";
				strIntentShipperAccountCode = "";
				strIntentShipperEmail = "";

				strIntentShipperName = gc.getShipperName();
				strIntentShipperTelephone = gc.getShipperPhone();
				strIntentShipperAddress = gc.getShipperAddress();
				strIntentShipperPincode = gc.getShipperPincode();
				strIntentShipperCity = gc.getShipperCity();
				strIntentShipperState = gc.getShipperState();
				strIntentShipperCountry = gc.getShipperCountry();
				strIntentShipperAccountCode = gc.getShipperAccountCode();
				strIntentShipperEmail = gc.getShipperEmail();

			}

			if (gc.getConsigneeAccountCode() != null) {
				etCsgnName.setText(gc.getConsigneeAccountCode());
			}

			if (gc.getCommodity() != null)
				edtComCode.setText(gc.getCommodity());

			if (gc.getCBM_Volume() != null)
				mEditTextVolume.setText(gc.getCBM_Volume());

			if (gc.getCommodityDesc() != null)
				mEditTextCommodityDesc.setText(gc.getCommodityDesc());

			if (gc.getProductType() != null) {
				if (edtComDescription.getText().toString().equals(""))
					edtComDescription.setText("Select");
				else
					edtComDescription.setText(gc.getProductType());

			}

			if (gc.getPcs() != null)
				edtPcs.setText(gc.getPcs());

			if (gc.getGrossWt() != null)
				edtGrossWt.setText(gc.getGrossWt());

			if (gc.getChWt() != null)
				edtChargableWt.setText(gc.getChWt());

			if (gc.getFlightDate() != null)
				edtFlightDate.setText(gc.getFlightDate());

			if (gc.getFlightNumber() != null)
				edtFlightNum.setText(gc.getFlightNumber());
			if (gc.getScheduleID() != null)
				FlietScheduleId = gc.getScheduleID();

			// The quote button is shown only when GlobalClass enables quotes.
			if (isQuoteEnable)
				btnQuote.setVisibility(View.VISIBLE);
			else
				btnQuote.setVisibility(View.GONE);

			// A default agent code is locked in; without one, the field is editable and marked
			// mandatory.
			if (strAgentCode != null && !strAgentCode.isEmpty()) {

				edtAgentCode.setText(strAgentCode);
				edtAgentCode.setTextColor(Color.BLACK);
				edtAgentCode.setCursorVisible(false);
				edtAgentCode.setEnabled(false);
				edtAgentCode.setBackgroundResource(R.drawable.nonedit_textborder);
			} else {
				edtAgentCode.setCursorVisible(true);
				edtAgentCode.setEnabled(true);
				edtAgentCode.setBackgroundResource(R.drawable.edit_mandatory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On leaving the volume field, except when the airline code is "SG", the chargeable weight
		// is recomputed. calculateWt runs when volume and gross weight are both present, and gross
		// weight is copied when volume is empty.
		mEditTextVolume.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!gc.getAirlineCode().equals("SG")) {
					if (hasFocus == false) {

						if (!mEditTextVolume.getText().toString().equals("")
								&& edtGrossWt.getText().toString().length() != 0) {
							calculateWt();
						} else if (mEditTextVolume.getText().toString()
								.length() == 0) {
							if (edtGrossWt.getText().toString().length() != 0) {
								edtChargableWt.setText(edtGrossWt.getText()
										.toString());
							}
						}

					}
				}
			}
		});
		// Agent watcher: ignores one change after a schedule launch and needs an origin. It
		// queries GetAgentList with the typed prefix once the text is longer than two characters
		// and the gate is open: "AB" does nothing, "ABC" queries. Text written by picking a
		// drop-down entry does not query.
		edtAgentCode.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

				try {

					if (schedulesFlagForSetText.equalsIgnoreCase("1")) {
						schedulesFlagForSetText = "";
					} else {

						if (edtOrigin.getText().toString().isEmpty()
								|| edtOrigin.getText().toString().length() == 0) {
							// This alert appears for every change while the origin is empty,
							// including text written by code.
							alert.showAlertDialog(BookingActivity.this,
									getResources().getString(R.string.MsgTitle),
									getResources().getString(R.string.OrgReq));

						} else {
							if (edtAgentCode.getText().length() > 2
									&& bStopAgentCall) {
								if (edtAgentCode.isPerformingCompletion()) {
									return;
								}

								if (isNetworkAvailable() == false) {
									alert.showAlertDialog(
											BookingActivity.this,
											"Internet Connection Error",
											getResources().getString(
													R.string.NoInternet));
								} else {
									// The gate stays closed until RetrieveAgentData finishes, so
									// further keystrokes do not start overlapping requests.
									bStopAgentCall = false;

									url = C_URL + "GetAgentList";
									Params = "{\"Agent\":\""
											+ edtAgentCode.getText().toString()
											+ "\",\"Origin\":\""
											+ edtOrigin.getText().toString()
											+ "\",\"sessionId\":\""
											+ gc.getSessionID()
											+ "\",\"TokenNumber\":\""
											+ gc.getToken() + "\"}";
									Log.d(TAG, "Url :: " + url);

									new RetrieveAgentData().execute();

								}
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}
		});

		// Picking an agent writes its code with the gate closed and stores the code and pay mode
		// in GlobalClass; the quote sends the pay mode. The agent name is shown beside it.
		edtAgentCode.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				AgentFields mAgentFields = objAgentField.get(position);
				bStopAgentCall = false;
				edtAgentCode.setText(mAgentFields.getStrAgentCode());
				edtAgentCode.clearFocus();
				bStopAgentCall = true;
				gc.setAgentCode(mAgentFields.getStrAgentCode());
				gc.setPayMode(mAgentFields.getStrPayMode().toString());
				if (mAgentFields.getStrAgentName().isEmpty() || mAgentFields.getStrAgentName().length() == 0) {
					etAgentDesc.setText("");
				} else {
					etAgentDesc.setText(mAgentFields.getStrAgentName());
				}

			}
		});

		// Shipper watcher: every change first empties the global shipper details. Only changes
		// made while the field has focus can query, so text written by code without focus never
		// does. A lookup runs at exactly three characters, and at longer lengths only once the
		// previous response has come back; station is the origin, ShprCons "S".
		etSprName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				ClearShipper();
				if (getCurrentFocus() == etSprName) {
					if (etSprName.isPerformingCompletion()) {
						return;
					}

					if (etSprName.getText().length() >= 3) {
						if (etSprName.isPerformingCompletion()) {
							return;
						}

						if (etSprName.getText().toString().length() == 3)
							boolean_shippercode = false;
						if (etSprName.getText().toString().length() == 3
								|| boolean_shippercode == true) {

							url = C_URL + "GetShipperConsigneeDetails";

							Params = "{\"PrefixText\":\""
									+ s.toString()
									+ "\",\"ShippingAgentCode\":\""
									+ edtAgentCode.getText().toString()
									+ "\",\"ShprCons\":\"" + "S"
									+ "\",\"Station\":\""
									+ edtOrigin.getText().toString()
									+ "\",\"loginName\":\"" + gc.getLoginName()
									+ "\",\"sessionId\":\"" + gc.getSessionID()
									+ "\",\"TokenNumber\":\"" + gc.getToken()
									+ "\"}";

							Log.d(TAG, "Url :: " + url);

							if (isNetworkAvailable() == false) {
								alert.showAlertDialog(
										BookingActivity.this,
										"Internet Connection Error",
										getResources().getString(
												R.string.NoInternet));
							} else {
								new ShipperDeliveryList().execute();
							}

						} else {
							boolean_shippercode = false;
						}

					}
				}
			}

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

		});

		// Consignee watcher with the same rules, using the destination as station and ShprCons
		// "C".
		etCsgnName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				ClearConsignee();
				if (getCurrentFocus() == etCsgnName) {

					if (etCsgnName.length() >= 3) {

						if (etCsgnName.isPerformingCompletion()) {
							return;
						}

						if (etCsgnName.getText().toString().length() == 3)
							boolean_consigneecode = false;
						if (etCsgnName.getText().toString().length() == 3
								|| boolean_consigneecode == true) {
							final GlobalClass gc = ((GlobalClass) getApplicationContext());

							url = C_URL + "GetShipperConsigneeDetails";

							Params = "{\"PrefixText\":\""
									+ s.toString()
									+ "\",\"ShippingAgentCode\":\""
									+ edtAgentCode.getText().toString()
									+ "\",\"ShprCons\":\"" + "C"
									+ "\",\"Station\":\""
									+ edtDest.getText().toString()
									+ "\",\"loginName\":\"" + gc.getLoginName()
									+ "\",\"sessionId\":\"" + gc.getSessionID()
									+ "\",\"TokenNumber\":\"" + gc.getToken()
									+ "\"}";

							Log.d(TAG, "Url :: " + url);

							if (isNetworkAvailable() == false) {
								alert.showAlertDialog(
										BookingActivity.this,
										"Internet Connection Error",
										getResources().getString(
												R.string.NoInternet));
							} else {
								new ConsigneeDeliveryList().execute();
							}
						}

					}
				}
			}

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

		});

		// Quote button: an entered AWB number must have been searched first. Then the dimension
		// totals are computed and the form is checked field by field; only a form that passes
		// every check sends GetRateDetailsV2.
		btnQuote.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			public void onClick(View v) {
				if (edtBookingAWBNumber.getText().length() != 0 && !awbsearch) {

					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.strAWBearchMendetary));

					return;
				} else {
					// Sum pieces (field 3) and weight (field 4) of up to five dimension lines
					try {
						iTotalPcs = 0;
						iTotalWt = 0.0;
						// Example: "10,20,30,2,15.5,0/10,20,30,3,20,0/" gives 5 pieces and 35.5
						// weight. Lines after the fifth are ignored, and a missing or unparsable
						// value is skipped.
						String[] strSplitDim = strSendDimensions.split("/");
						if (strSplitDim.length > 0
								&& strSplitDim[0] != null) {
							String[] strDE = strSplitDim[0].split(",");
							try {
								if (!strDE[3].isEmpty())
									iTotalPcs = Integer.parseInt(strDE[3]);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (!strDE[4].isEmpty())
									iTotalWt = Double.parseDouble(strDE[4]);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (strSplitDim.length > 1
								&& strSplitDim[1] != null) {
							String[] strDE = strSplitDim[1].split(",");

							try {
								if (!strDE[3].isEmpty())
									iTotalPcs += Integer
											.parseInt(strDE[3]);
							} catch (Exception e) {
							}
							try {
								if (!strDE[4].isEmpty())
									iTotalWt += Double
											.parseDouble(strDE[4]);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (strSplitDim.length > 2
								&& strSplitDim[2] != null) {
							String[] strDE = strSplitDim[2].split(",");
							try {
								if (!strDE[3].isEmpty())
									iTotalPcs += Integer
											.parseInt(strDE[3]);
							} catch (Exception e) {
							}
							try {
								if (!strDE[4].isEmpty())
									iTotalWt += Double
											.parseDouble(strDE[4]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (strSplitDim.length > 3
								&& strSplitDim[3] != null) {
							String[] strDE = strSplitDim[3].split(",");
							try {
								if (!strDE[3].isEmpty())
									iTotalPcs += Integer
											.parseInt(strDE[3]);
							} catch (Exception e) {
							}
							try {
								if (!strDE[4].isEmpty())
									iTotalWt += Double
											.parseDouble(strDE[4]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (strSplitDim.length > 4
								&& strSplitDim[4] != null) {
							String[] strDE = strSplitDim[4].split(",");
							try {
								if (!strDE[3].isEmpty())
									iTotalPcs += Integer
											.parseInt(strDE[3]);
							} catch (Exception e) {
							}
							try {
								if (!strDE[4].isEmpty())
									iTotalWt += Double
											.parseDouble(strDE[4]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (edtOrigin.getText().toString() == null
							|| edtOrigin.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.OrgReq));

						return;
					}

					if (edtDest.getText().toString() == null
							|| edtDest.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.DestReq));

						return;
					}

					// Origin equal to destination is refused.
					if (edtOrigin.getText().toString()
							.equals(edtDest.getText().toString())) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.OrginDestPop));
						return;
					}

					if (edtAgentCode.getText().toString() == null
							|| edtAgentCode.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.AgentReq));

						return;
					}

					if (edtComDescription.getText().toString() == null
							|| edtComDescription.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.productReq));
					}

					// With dimensions present, pieces and gross weight must equal the totals
					// exactly, compared as numbers: a gross of "35.50" matches 35.5.
					if (edtPcs.getText().toString() == null
							|| edtPcs.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.PcsReq));

						return;

					} else if (!strSendDimensions.equals("")
							&& Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.DimDialog));

						return;
					} else if (!strSendDimensions.equals("")
							&& Double.parseDouble(edtGrossWt.getText()
							.toString()) != iTotalWt) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.DimDialog));
						return;

					} else if (edtGrossWt.getText().toString() == null
							|| edtGrossWt.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.grossWtReq));

						return;

					} else if (edtChargableWt.getText().toString() == null
							|| edtChargableWt.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.chReq));

						return;

					} else if (Double.parseDouble(edtGrossWt.getText()
							.toString()) == 0
							|| Double.parseDouble(edtChargableWt.getText()
							.toString()) == 0
							|| Integer.parseInt(edtPcs.getText().toString()) == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								"Pcs,GrossWt & ChargableWt should not be zero");

						return;

					} else if (gc.getIsCommodityDescMandatory()
							.equalsIgnoreCase("true")
							&& mEditTextCommodityDesc.getText().toString()
							.isEmpty()) {

						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.commodityDescReq));

						return;
					} else if (gc.getIsCommodityMandatory() != null
							&& gc.getIsCommodityMandatory()
							.equalsIgnoreCase("true")
							&& (edtComCode.getText().toString() == null || edtComCode
							.getText().length() == 0)) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								"Please enter commodity code.");

						return;
					} else if (gc.getIsProductTypeMandatory() != null
							&& gc.getIsProductTypeMandatory()
							.equalsIgnoreCase("true")
							&& edtComDescription.getText().toString()
							.equals("Select")) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.productReq));

						return;
					} else if (gc.getIsFlightMandatory() != null
							&& gc.getIsFlightMandatory().equalsIgnoreCase(
							"true")
							&& (edtFlightNum.getText().toString() == null || edtFlightNum
							.getText().length() == 0)) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.FlightNoReq));

						return;
					} else {

						// An empty volume is sent as "0.0".
						if (!mEditTextVolume.getText().toString().isEmpty()) {
							CBM_Volume = mEditTextVolume.getText()
									.toString();
						} else {
							CBM_Volume = "0.0";
						}

						try {

							url = C_URL + "GetRateDetailsV2";

							Calendar mCalendar = Calendar.getInstance();
							year = mCalendar.get(Calendar.YEAR);
							month = mCalendar.get(Calendar.MONTH) + 1;
							day = mCalendar.get(Calendar.DAY_OF_MONTH);

							// The flight date is read with the configured format and sent as
							// MM/dd/yyyy for both ExecutionDate and FlightDate.
							SimpleDateFormat formatter = new SimpleDateFormat(
									gc.getDateFormat());

							SimpleDateFormat sdf = new SimpleDateFormat(
									"MM/dd/yyyy");
							Date d = formatter.parse(edtFlightDate.getText()
									.toString());

							String myDate = sdf.format(d);

							String myDateCurrent = month + "/" + day + "/"
									+ year;

							// The UOM in this body is always the default one.
							Params = "{\"AgentCode\":\""
									+ edtAgentCode.getText().toString()
									+ "\",\"Commodity\":\""
									+ edtComCode.getText().toString().trim()
									+ "\",\"Currency\":\""
									+ gc.getCurrency()
									+ "\",\"ExecutionDate\":\""
									+ myDate
									+ "\",\"PayMode\":\""
									+ gc.getPayMode()
									+ "\",\"Origin\":\""
									+ edtOrigin.getText().toString()
									+ "\",\"Destination\":\""
									+ edtDest.getText().toString()
									+ "\",\"Pieces\":\""
									+ edtPcs.getText().toString()
									+ "\",\"GrossWt\":\""
									+ edtGrossWt.getText().toString()
									+ "\",\"ChargeableWt\":\""
									+ edtChargableWt.getText().toString()
									+ "\",\"FlightNo\":\""
									+ edtFlightNum.getText().toString()
									+ "\",\"FlightDate\":\""
									+ myDate
									+ "\",\"ProductType\":\""
									+ edtComDescription.getText()
									.toString()
									+ "\",\"Carrier\":\""
									+ gc.getAirlineCode()
									+ "\",\"AWBPrefix\":\""
									+ gc.getAwbPrefix()
									+ "\",\"UOM\":\""
									+ gc.getDefaultUOM()
									+ "\",\"sessionId\":\""
									+ gc.getSessionID()
									+ "\",\"ServiceCargoClass\":\""
									+ gc.getStrServiceCargoClass()
									+ "\",\"packagingInfo\":\""
									+ ""
									+ "\",\"loginRoleID\":\""
									+ ""
									+ "\",\"DVPrice\":\""
									+ 0.00
									+ "\",\"SLAC\":\""
									+ 0.00
									+ "\",\"TokenNumber\":\""
									+ gc.getToken()
									+ "\",\"appID\":\"AG\"}";

							Log.d(TAG, "Url :: " + url);
							if (isNetworkAvailable() == false) {
								alert.showAlertDialog(
										BookingActivity.this,
										"Internet Connection Error",
										getResources().getString(
												R.string.NoInternet));
							}

							else {
								new Quote_Checking().execute();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		});

		// Any edit of the AWB number clears awbsearch, so the form must be searched again before
		// quoting or booking.
		edtBookingAWBNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				if (awbsearch)
					awbsearch = false;

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

		});

		// Search button: needs a prefix and at least 8 digits, then checks the check digit before
		// calling GetAWBInfoV2.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gc.setGlobal_isSameAgent(false);
				if (edtBookingAWBPrefix.getText().toString().length() == 0) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.AWBPrefixReq));
					return;
				}
				if (edtBookingAWBNumber.getText().toString().length() <= 7) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.TrackingNumReq));
					return;
				}

				// The last digit of the AWB number is a mod-7 check digit
				int num = Integer.parseInt(edtBookingAWBNumber.getText()
						.toString());
				// Example: 12345675 splits into 1234567 and check digit 5; 1234567 % 7 is 5, so it
				// passes, while 12345670 fails. num7 > 0 rejects all zeros.
				int CheckSum = num % 10;
				int num7 = (num - CheckSum) / 10;

				if ((CheckSum == (num7 % 7)) && num7 > 0) {
					if (isNetworkAvailable() == false) {
						alert.showAlertDialog(
								BookingActivity.this,
								"Internet Connection Error",
								getResources().getString(R.string.NoInternet));
					} else {
						// Emptied because GetAWBInfo appends to it.
						strDimVolume = "";

						url = C_URL + "GetAWBInfoV2";
						Params = "{\"loginName\":\"" + gc.getLoginName()
								+ "\",\"sessionId\":\"" + gc.getSessionID()
								+ "\",\"awbPrefix\":\""
								+ edtBookingAWBPrefix.getText().toString()
								+ "\",\"awbNumber\":\""
								+ edtBookingAWBNumber.getText().toString()
								+ "\",\"TokenNumber\":\"" + gc.getToken()
								+ "\"}";

						Log.d(TAG, "Url :: " + url);
						new GetAWBInfo().execute();
					}
				} else {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.InvalidAWBNum));

				}
			}
		});
		// Booking Go Button
		btn.setOnClickListener(new View.OnClickListener() {
			// Booking button: refuses an unsearched AWB number. Dimension totals are recomputed
			// only for a searched AWB with dimensions; a new booking keeps the totals from the
			// dimension screen. The form is then validated and SaveBookingRequestSS is sent.
			public void onClick(View v) {
				try {
					if (edtBookingAWBNumber.getText().length() != 0 && !awbsearch) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.strAWBearchMendetary));

						return;

					} else if (edtBookingAWBNumber.getText().length() != 0
							&& awbsearch
							&& !strSendDimensions.equals("")) {
						// Sum pieces (field 3) and weight (field 4) of up to five dimension lines
						try {
							iTotalPcs = 0;
							iTotalWt = 0.0;
							String[] strSplitDim = strSendDimensions.split("/");
							if (strSplitDim.length > 0
									&& strSplitDim[0] != null) {
								String[] strDE = strSplitDim[0].split(",");
								try {
									if (!strDE[3].isEmpty())
										iTotalPcs = Integer.parseInt(strDE[3]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									if (!strDE[4].isEmpty())
										iTotalWt = Double.parseDouble(strDE[4]);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							if (strSplitDim.length > 1
									&& strSplitDim[1] != null) {
								String[] strDE = strSplitDim[1].split(",");

								try {
									if (!strDE[3].isEmpty())
										iTotalPcs += Integer
												.parseInt(strDE[3]);
								} catch (Exception e) {
								}
								try {
									if (!strDE[4].isEmpty())
										iTotalWt += Double
												.parseDouble(strDE[4]);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							if (strSplitDim.length > 2
									&& strSplitDim[2] != null) {
								String[] strDE = strSplitDim[2].split(",");
								try {
									if (!strDE[3].isEmpty())
										iTotalPcs += Integer
												.parseInt(strDE[3]);
								} catch (Exception e) {
								}
								try {
									if (!strDE[4].isEmpty())
										iTotalWt += Double
												.parseDouble(strDE[4]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (strSplitDim.length > 3
									&& strSplitDim[3] != null) {
								String[] strDE = strSplitDim[3].split(",");
								try {
									if (!strDE[3].isEmpty())
										iTotalPcs += Integer
												.parseInt(strDE[3]);
								} catch (Exception e) {
								}
								try {
									if (!strDE[4].isEmpty())
										iTotalWt += Double
												.parseDouble(strDE[4]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (strSplitDim.length > 4
									&& strSplitDim[4] != null) {
								String[] strDE = strSplitDim[4].split(",");
								try {
									if (!strDE[3].isEmpty())
										iTotalPcs += Integer
												.parseInt(strDE[3]);
								} catch (Exception e) {
								}
								try {
									if (!strDE[4].isEmpty())
										iTotalWt += Double
												.parseDouble(strDE[4]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (edtOrigin.getText().toString() == null
							|| edtOrigin.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.OrgReq));

						return;
					}

					if (edtDest.getText().toString() == null
							|| edtDest.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.DestReq));

						return;
					}

					if (edtOrigin.getText().toString()
							.equals(edtDest.getText().toString())) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.OrginDestPop));
						return;
					}

					if (edtAgentCode.getText().toString() == null
							|| edtAgentCode.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.AgentReq));

						return;
					}
					if (gc.getIsCommodityMandatory().equalsIgnoreCase("true")
							&& (edtComCode.getText().toString().isEmpty())) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								"Please enter commodity code.");
						return;
					}
					if (gc.getIsCommodityDescMandatory().equalsIgnoreCase(
							"true")
							&& (mEditTextCommodityDesc.getText().toString()
							.isEmpty())) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.commodityDescReq));
						return;
					}
					if (edtPcs.getText().toString() == null
							|| edtPcs.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.PcsReq));

						return;
					}
					if (!strSendDimensions.equals("")
							&& Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.DimDialog));

						return;
					}
					if (edtGrossWt.getText().toString() == null
							|| edtGrossWt.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.grossWtReq));

						return;
					}
					if (!strSendDimensions.equals("")
							&& Double.parseDouble(edtGrossWt.getText()
							.toString()) != iTotalWt) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.CalDims));

						return;
					}
					// An empty chargeable weight asks for dimensions to be calculated when
					// dimensions exist, otherwise for the weight itself.
					if (edtChargableWt.getText().toString() == null
							|| edtChargableWt.getText().length() == 0) {
						if (strSendDimensions.equals("")) {
							alert.showAlertDialog(BookingActivity.this,
									getResources().getString(R.string.ErrorCode),
									getResources().getString(R.string.chReq));

						} else {
							alert.showAlertDialog(BookingActivity.this,
									getResources().getString(R.string.ErrorCode),
									getResources().getString(R.string.CalDims));
						}
						return;
					}
					if (Double.parseDouble(edtGrossWt.getText().toString()) == 0
							|| Double.parseDouble(edtChargableWt.getText()
							.toString()) == 0
							|| Integer.parseInt(edtPcs.getText().toString()) == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								"Pcs,GrossWt & ChargableWt should not be zero");
						return;
					}

					if (gc.getIsCommodityMandatory() != null
							&& gc.getIsCommodityMandatory().equalsIgnoreCase(
							"true")
							&& (edtComCode.getText().toString() == null || edtComCode
							.getText().length() == 0)) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.commodityReq));
						return;
					}
					if (gc.getIsCommodityDescMandatory().equalsIgnoreCase(
							"true")
							&& mEditTextCommodityDesc.getText().toString()
							.isEmpty()) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.commodityDescReq));
						return;
					}
					if (gc.getIsProductTypeMandatory() != null
							&& gc.getIsProductTypeMandatory().equalsIgnoreCase(
							"true")
							&& edtComDescription.getText().toString()
							.equals("Select")) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.productReq));
						return;
					}
					if (gc.getIsFlightMandatory() != null
							&& gc.getIsFlightMandatory().equalsIgnoreCase(
							"true")
							&& (edtFlightNum.getText().toString() == null || edtFlightNum
							.getText().length() == 0)) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.FlightNoReq));
						return;
					}

					try {

						// The flight date must contain at least two "/" separators; otherwise
						// indexing throws and the catch skips the request.
						String date = edtFlightDate.getText().toString();
						String[] Splitflightdate = date.split("/");
						String strSplitDate = Splitflightdate[0] + "/" + Splitflightdate[1]
								+ "/" + Splitflightdate[2];
						final SimpleDateFormat formatter = new SimpleDateFormat(
								gc.getDateFormat());
						final SimpleDateFormat sdf = new SimpleDateFormat(
								"MM/dd/yyyy");
						Date d = formatter.parse(date);

						final String myDate = sdf.format(d);

						String strUOM = (gc.getUOM() != null ? gc.getUOM()
								.toString() : gc.getDefaultUOM().toString());

						String strUnit = (gc.getUnit() != null ? gc.getUnit()
								.toString() : gc.getDefaultUnit().toString());

						// The "Select" placeholder is sent as an empty product type.
						final String strProducttype = edtComDescription
								.getText().toString().equals("Select") ? ""
								: edtComDescription.getText().toString();

						final String strCommodityDescription = mEditTextCommodityDesc
								.getText().toString();
						if (!strCommodityDescription.isEmpty()
								&& strCommodityDescription != null) {
							mCommodityDesc = strCommodityDescription;
						} else {
							mCommodityDesc = "";
						}
						if (!mEditTextVolume.getText().toString().isEmpty()) {
							CBM_Volume = mEditTextVolume.getText().toString();
						} else {
							CBM_Volume = "0.0";
						}
						// fltNumber carries the typed flight numbers only when mRoutesSelected is
						// exactly "[]". In every other case it is sent empty, and the legs, if
						// any, travel in FlightRoutes.
						String strRoutes;
						if (mRoutesSelected.equals("[]")) {
							mRoutesSelected = "";
							strRoutes = edtFlightNum.getText().toString();
						} else {
							strRoutes = "";
						}

						url = C_URL + "SaveBookingRequestSS";
						// Dimensions come from GlobalClass, set by the dimension screen or an AWB
						// search.
						Params = "{\"loginName\":\"" + gc.getLoginName()
								+ "\",\"sessionId\":\"" + strsessionID
								+ "\",\"awbPrefix\":\"" + strAWBPrefix
								+ "\",\"origin\":\""
								+ edtOrigin.getText().toString()
								+ "\",\"destination\":\""
								+ edtDest.getText().toString()
								+ "\",\"shippingAgentCode\":\""
								+ edtAgentCode.getText().toString()
								+ "\",\"commodityCode\":\""
								+ edtComCode.getText().toString()
								+ "\",\"productType\":\""
								+ strProducttype
								+ "\",\"commodityDesc\":\""
								+ mCommodityDesc
								+ "\",\"pcs\":\""
								+ edtPcs.getText().toString()
								+ "\",\"grossWt\":\""
								+ edtGrossWt.getText().toString()
								+ "\",\"chargeableWt\":\""
								+ edtChargableWt.getText().toString()
								+ "\",\"fltDate\":\""
								+ myDate
								+ "\",\"fltNumber\":\""
								+ strRoutes
								+ "\",\"UOM\":\""
								+ strUOM
								+ "\",\"Dimensions\":\""
								+ gc.getDimension()
								+ "\",\"ShprAccountCode\":\""
								+ etSprName.getText().toString()
								+ "\",\"ShprCity\":\""
								+ strIntentShipperCity
								+ "\",\"ShprState\":\""
								+ strIntentShipperState
								+ "\",\"ShprName\":\""
								+ strIntentShipperName
								+ "\",\"ShprAdd\":\""
								+ strIntentShipperAddress
								+ "\",\"ShprPincode\":\""
								+ strIntentShipperPincode
								+ "\",\"ShprCountryCode\":\""
								+ strIntentShipperCountry
								+ "\",\"ShprContactNo\":\""
								+ strIntentShipperTelephone
								+ "\",\"ConsAccountCode\":\""
								+ etCsgnName.getText().toString()
								+ "\",\"ConsCity\":\""
								+ strIntentConsigniCity
								+ "\",\"ConsState\":\""
								+ strIntentConsigniState
								+ "\",\"ConsName\":\""
								+ strIntentConsigniName
								+ "\",\"ConsAdd\":\""
								+ strIntentConsigniAddress
								+ "\",\"ConsPincode\":\""
								+ strIntentConsigniPincode
								+ "\",\"ConsCountryCode\":\""
								+ strIntentConsigniCountry
								+ "\",\"ConsContactNo\":\""
								+ strIntentConsigniTelephone
								+ "\",\"ScheduleID\":\""
								+ FlietScheduleId
								+ "\",\"ShprLat\":\"\",\"ShprLong\":\"\",\"ConsLat\":\"\",\"ConsLong\":\"\",\"ShprEmailID\":\""
								+ strIntentShipperEmail
								+ "\",\"ConsEmailID\":\""
								+ strIntentConsigniEmail
								+ "\",\"Unit\":\""
								+ strUnit
								+ "\",\"awbNumber\":\""
								+ edtBookingAWBNumber.getText().toString()
								+ "\",\"slac\":\""
								+ ""
								+ "\",\"dvCustom\":\""
								+ "0"
								+ "\",\"declaredValue\":\""
								+ 0.00
								+ "\",\"payMode\":\""
								+ ""
								+ "\",\"packagingInfo\":\""
								+ ""
								+ "\",\"TokenNumber\":\""
								+ gc.getToken()
								+ "\",\"volume\":\""
								+ CBM_Volume
								+ "\",\"FlightRoutes\":\""
								+ mRoutesSelected
								+ "\"}";

						Log.d(TAG, "Url :: " + url);
						if (isNetworkAvailable() == false) {
							alert.showAlertDialog(
									BookingActivity.this,
									"Internet Connection Error",
									getResources().getString(
											R.string.NoInternet));
						} else {
							new RetrieveData().execute();
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
		});

		// Clear button: resets the form and GlobalClass, re-enables the fields, empties the volume
		// and restores the mandatory backgrounds.
		btnone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					ClearBookingFields();
					ClearGlobalBookingFields();
					UnableAllBookingFields();
					CBM_Volume = "0.0";
					CBM_DIM_VOLUME = "0.0";
					mEditTextVolume.setText("");

					edtBookingAWBPrefix
							.setBackgroundResource(R.drawable.edit_textborder);
					edtBookingAWBNumber
							.setBackgroundResource(R.drawable.edit_textborder);
					edtOrigin.setBackgroundResource(R.drawable.edit_textborder);
					edtDest.setBackgroundResource(R.drawable.edit_textborder);
					edtPcs.setBackgroundResource(R.drawable.edit_textborder);
					edtGrossWt.setBackgroundResource(R.drawable.edit_textborder);
					edtChargableWt
							.setBackgroundResource(R.drawable.nonedit_textborder);
					edtComCode.setBackgroundResource(R.drawable.edit_textborder);
					edtComDescription
							.setBackgroundResource(R.drawable.edit_textborder);
					etSprName.setBackgroundResource(R.drawable.edit_textborder);
					etCsgnName.setBackgroundResource(R.drawable.edit_textborder);

					if (gc.getIsFlightMandatory().equalsIgnoreCase("true"))
						edtFlightNum
								.setBackgroundResource(R.drawable.non_edit_text_red_bg);
					else
						edtFlightNum
								.setBackgroundResource(R.drawable.nonedit_textborder);

					if (gc.getIsCommodityMandatory().equalsIgnoreCase("true"))
						edtComCode.setBackgroundResource(R.drawable.edit_mandatory);
					else
						edtComCode.setBackgroundResource(R.drawable.edit_textborder);

					if (gc.getIsProductTypeMandatory()
							.equalsIgnoreCase("true"))
						edtComDescription
								.setBackgroundResource(R.drawable.edit_mandatory);
					else
						edtComDescription
								.setBackgroundResource(R.drawable.edit_textborder);

					edtFlightDate
							.setBackgroundResource(R.drawable.edit_textborder);
					findViewById(R.id.btnSearch).setEnabled(true);
					findViewById(R.id.btnSearch).setBackgroundResource(
							R.drawable.bg_button);
					findViewById(R.id.btn).setEnabled(true);
					findViewById(R.id.btn).setBackgroundResource(
							R.drawable.bg_button);
					findViewById(R.id.btnF)
							.setEnabled(true);
					findViewById(R.id.btnF).setBackgroundResource(
							R.drawable.bg_button);
					edtOrigin.setBackgroundResource(R.drawable.edit_mandatory);
					edtDest.setBackgroundResource(R.drawable.edit_mandatory);
					edtAgentCode
							.setBackgroundResource(R.drawable.edit_mandatory);
					edtChargableWt
							.setBackgroundResource(R.drawable.non_edit_text_red_bg);
					edtPcs.setBackgroundResource(R.drawable.edit_mandatory);
					edtGrossWt.setBackgroundResource(R.drawable.edit_mandatory);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		// Flight button: needs origin, destination and date, then opens FlightDialogPopupActivity
		// with request code 1; any exception is swallowed.
		btnF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// This is F Button
					if (edtOrigin.getText().toString() == null
							|| edtOrigin.getText().length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.OrgReq));

						return;
					}

					if (edtDest.getText().toString() == null
							|| edtDest.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.DestReq));

						return;
					}

					if (edtFlightDate.getText().toString() == null
							|| edtFlightDate.getText().length() == 0) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.FlightDateReq));

						return;
					}

					if (edtOrigin.getText().toString()
							.equals(edtDest.getText().toString())) {
						alert.showAlertDialog(
								BookingActivity.this,
								getResources().getString(R.string.MsgTitle),
								getResources().getString(R.string.OrginDestPop));
						return;
					}

					Intent intent = new Intent(getBaseContext(),
							FlightDialogPopupActivity.class);
					intent.putExtra("Org", edtOrigin.getText().toString());
					intent.putExtra("Dest", edtDest.getText().toString());
					intent.putExtra("FlightDate", edtFlightDate.getText()
							.toString());
					startActivityForResult(intent, 1);
				} catch (Exception e) {
				}

			}
		});

		// Camera button: needs a prefix, a searched 8-digit AWB number and a valid check digit. It
		// then stops the time service and opens the camera with request code 14; the scanner is
		// re-initialised on the first press only.
		btnCapture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (edtBookingAWBPrefix.getText().length() == 0) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									etSprName.getWindowToken(), 0);
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.AWBPrefixReq));

				} else if (edtBookingAWBNumber.getText().length() == 0) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									etSprName.getWindowToken(), 0);
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							"AWB Number Required");

				} else if (edtBookingAWBNumber.getText().length() != 8) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									etSprName.getWindowToken(), 0);
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							"AWB Number is Invalid.");

				} else if (!awbsearch) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							"Please search the AWB Number.");
				} else {
					try {

						// The last digit of the AWB number is a mod-7 check digit
						int num = Integer.parseInt(edtBookingAWBNumber
								.getText().toString());

						int CheckSum = num % 10;
						int num7 = (num - CheckSum) / 10;

						if ((CheckSum == (num7 % 7)) && num7 > 0) {

							if (isNetworkAvailable() == false) {
								alert.showAlertDialog(
										BookingActivity.this,
										"Internet Connection Error",
										getResources().getString(
												R.string.NoInternet));
							} else {

								if (!isCameraClicked) {
									isCameraClicked = true;
									stopServiceValidation();
									ServiceCheck = true;
									ShipperMenuActivity.reInitiateScanner();
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									startActivityForResult(intent, 14);
								} else {
									ServiceCheck = true;
									stopServiceValidation();
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									startActivityForResult(intent, 14);
								}

							}
						} else {
							alert.showAlertDialog(
									BookingActivity.this,
									getResources()
											.getString(R.string.ErrorCode),
									getResources().getString(
											R.string.InvalidAWBNum));
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
				}

			}
		});
		// Launch extras, forwarded later to MainActivity and BookingConfirmationActivity.
		Intent mIntent = getIntent();

		uLocation = mIntent.getStringExtra("intentstation");
		strToken = mIntent.getStringExtra("intenttoken");
		strEmpid = mIntent.getStringExtra("intentempid");
		strMessage = mIntent.getStringExtra("intentmessage");

		strInOut = mIntent.getStringExtra("intentInOut");

		// The shipper screen opens read-only when an 8-digit AWB is shown that is not booked.
		btnShipper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					Intent mIntent = new Intent(BookingActivity.this,
							ShipperActivity.class);
					mIntent.putExtra("IsShipperActivity", true);
					mIntent.putExtra("IsConsigneeActivity", false);
					mIntent.putExtra("selectdnumber", selected_shipperItem);
					mIntent.putExtra("sAccountCode", etSprName.getText()
							.toString());
					bStatusBooked = gc.isGlobal_isGlobalstatus();
					if (bStatusBooked == false && edtBookingAWBNumber.getText().length() == 8) {
						mIntent.putExtra("bDisableAll", true);
					} else
						mIntent.putExtra("bDisableAll", false);

					startActivityForResult(mIntent, 11);
				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		});

		// The consignee screen needs a destination and uses the same read-only rule.
		btnConsigni.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (edtDest.getText().toString().equals("")
						&& edtDest.getText().toString().length() == 0) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.DestReq));
					return;
				}
				bStatusBooked = gc.isGlobal_isGlobalstatus();
				try {
					Intent mIntent = new Intent(BookingActivity.this,
							ShipperActivity.class);
					mIntent.putExtra("IsShipperActivity", false);
					mIntent.putExtra("IsConsigneeActivity", true);
					mIntent.putExtra("sAccountCode", etCsgnName.getText()
							.toString());
					if (bStatusBooked == false && edtBookingAWBNumber.getText().length() == 8) {
						mIntent.putExtra("bDisableAll", true);
					} else
						mIntent.putExtra("bDisableAll", false);

					startActivityForResult(mIntent, 12);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		});

		// Dimension screen, three cases. With no AWB number the current values go in editable.
		// With an unbooked 8-digit AWB it opens read-only. With a booked 8-digit AWB it opens
		// editable, with origin and destination. Other combinations, such as a partly typed
		// number, open it without extras.
		btnDins.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Open Dins
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								edtAgentCode.getWindowToken(), 0);
				if (edtPcs.getText().toString().equals("")
						|| edtPcs.getText().toString().equals(null)
						|| edtGrossWt.getText().toString().equals("")
						|| edtGrossWt.getText().toString().equals(null)) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.PcsGrossWtReq));
					return;
				}
				if (edtOrigin.getText().toString() == null
						|| edtOrigin.getText().length() == 0) {

					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.OrgReq));

					return;
				}

				if (edtDest.getText().toString().equals("")
						|| edtDest.getText().toString().equals(null)) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.DestReq));
					return;
				}
				if (edtOrigin.getText().toString()
						.equals(edtDest.getText().toString())) {
					alert.showAlertDialog(
							BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.OrginDestPop));
					return;
				}

				Intent mIntent = new Intent(BookingActivity.this,
						DinsActivity.class);
				bStatusBooked = gc.isGlobal_isGlobalstatus();

				// Any typed volume is kept before the screen opens.
				if (!mEditTextVolume.getText().toString().isEmpty())
					CBM_Volume = mEditTextVolume.getText().toString();

				if (bStatusBooked == false && edtBookingAWBNumber.getText().length() == 0) {
					mIntent.putExtra("bDisableAll", false);
					mIntent.putExtra("PCS", edtPcs.getText().toString());
					mIntent.putExtra("Dim", strSendDimensions);
					mIntent.putExtra("Org", edtOrigin.getText().toString());
					mIntent.putExtra("Dest", edtDest.getText().toString());
					mIntent.putExtra("volumetricWt", strVolumetricWt);
					mIntent.putExtra("WT", edtGrossWt.getText().toString());
					mIntent.putExtra("CHWT", edtChargableWt.getText()
							.toString());
					mIntent.putExtra("TotalVolume", strDimVolume);
					mIntent.putExtra("CBM", CBM_DIM_VOLUME);
					mIntent.putExtra("PRODUCTTYPE", edtComDescription.getText()
							.toString());

				} else if (bStatusBooked == false && edtBookingAWBNumber.getText().length() == 8) {
					mIntent.putExtra("bDisableAll", true);
					mIntent.putExtra("PCS", edtPcs.getText().toString());
					mIntent.putExtra("WT", edtGrossWt.getText().toString());
					mIntent.putExtra("CHWT", edtChargableWt.getText()
							.toString());
					mIntent.putExtra("PRODUCTTYPE", edtComDescription.getText()
							.toString());
					mIntent.putExtra("CBM", CBM_DIM_VOLUME);
					mIntent.putExtra("TotalVolume", strDimVolume);

				} else if (bStatusBooked == true && edtBookingAWBNumber.getText().length() == 8) {
					mIntent.putExtra("bDisableAll", false);
					mIntent.putExtra("PCS", edtPcs.getText().toString());
					mIntent.putExtra("Org", edtOrigin.getText().toString());
					mIntent.putExtra("Dest", edtDest.getText().toString());
					mIntent.putExtra("WT", edtGrossWt.getText().toString());
					mIntent.putExtra("CHWT", edtChargableWt.getText()
							.toString());
					mIntent.putExtra("CBM", CBM_DIM_VOLUME);
					mIntent.putExtra("TotalVolume", strDimVolume);
					mIntent.putExtra("PRODUCTTYPE", edtComDescription.getText()
							.toString());
				}

				startActivityForResult(mIntent, 13);

			}
		});

		// Picking a shipper: focus is cleared before setText, so the watcher's focus check fails
		// and no new lookup starts. The global values are written after setText because the
		// watcher empties them.
		etSprName
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
											View view, final int itemIndex, long id) {
						try {
							selected_shipperItem = itemIndex;
							shipper_consigniModel myshipper_consigniModel = objShipper
									.get(itemIndex);

							strIntentShipperName = myshipper_consigniModel
									.getName();
							etSprName.clearFocus();
							strIntentShipperTelephone = myshipper_consigniModel
									.getTelephone_number();
							strIntentShipperAddress = myshipper_consigniModel
									.getAddress();
							strIntentShipperPincode = myshipper_consigniModel
									.getPincode();
							strIntentShipperCity = myshipper_consigniModel
									.getCity();
							strIntentShipperState = myshipper_consigniModel
									.getState();
							strIntentShipperCountry = myshipper_consigniModel
									.getCountry();
							strIntentShipperAccountCode = myshipper_consigniModel
									.getAccountcode();
							strIntentShipperEmail = myshipper_consigniModel
									.getEmail();

							etSprName.setText(strIntentShipperAccountCode);

							etSprName.dismissDropDown();

							bCallWebservice_Shipper = false;

							gc.setShipperName(strIntentShipperName);
							gc.setShipperAddr(strIntentShipperAddress);
							gc.setShipperPhone(strIntentShipperTelephone);
							gc.setShipperPincode(strIntentShipperPincode);
							gc.setShipperCity(strIntentShipperCity);
							gc.setShipperState(strIntentShipperState);
							gc.setShipperCountry(strIntentShipperCountry);
							gc.setShipperEmail(strIntentShipperEmail);
							gc.setShipperAccountCode(strIntentShipperAccountCode);
						} catch (Exception e) {

						}
					}

				});

		// Picking a consignee follows the same order as picking a shipper.
		etCsgnName
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
											View view, final int itemIndex, long id) {

						selected_consigneeItem = itemIndex;
						shipper_consigniModel myshipper_consigniModel = objConsignee
								.get(itemIndex);

						strIntentConsigniName = myshipper_consigniModel
								.getName();
						etCsgnName.clearFocus();
						strIntentConsigniTelephone = myshipper_consigniModel
								.getTelephone_number();
						strIntentConsigniAddress = myshipper_consigniModel
								.getAddress();
						strIntentConsigniPincode = myshipper_consigniModel
								.getPincode();
						strIntentConsigniCity = myshipper_consigniModel
								.getCity();
						strIntentConsigniState = myshipper_consigniModel
								.getState();
						strIntentConsigniCountry = myshipper_consigniModel
								.getCountry();
						strIntentConsigniAccountCode = myshipper_consigniModel
								.getAccountcode();
						strIntentConsigniEmail = myshipper_consigniModel
								.getEmail();
						etCsgnName.setText(strIntentConsigniAccountCode);
						etCsgnName.dismissDropDown();

						gc.setConsigneeName(strIntentConsigniName);
						gc.setConsigneeAddr(strIntentConsigniAddress);
						gc.setConsigneePhone(strIntentConsigniTelephone);
						gc.setConsigneePincode(strIntentConsigniPincode);
						gc.setConsigneeCity(strIntentConsigniCity);
						gc.setConsigneeState(strIntentConsigniState);
						gc.setConsigneeCountry(strIntentConsigniCountry);
						gc.setConsigneeEmail(strIntentConsigniEmail);
						gc.setConsigneeAccountCode(strIntentConsigniAccountCode);
					}

				});

		// Launch from the schedule: clears the form and GlobalClass, then takes origin,
		// destination, date, flight and schedule id from the intent.
		try {
			Intent mIntentSchedule = getIntent();
			bCallFromSchedule = mIntentSchedule.getBooleanExtra(
					"CallFromSchedule", false);

			if (bCallFromSchedule) {
				ClearBookingFields();
				ClearGlobalBookingFields();

				gc.setOrigin(mIntentSchedule.getStringExtra("Org"));
				gc.setDest(mIntentSchedule.getStringExtra("Dest"));
				gc.setFlightDate(mIntentSchedule.getStringExtra("SelectedDate"));
				gc.setFlightNumber(mIntentSchedule.getStringExtra("FlightNum"));
				gc.setScheduleID(mIntentSchedule.getStringExtra("ScheduleID"));
				FlietScheduleId = gc.getScheduleID();

				edtOrigin.setText(mIntentSchedule.getStringExtra("Org"));
				edtDest.setText(mIntentSchedule.getStringExtra("Dest"));
				// The next agent field change, the setText just below, is ignored by its watcher.
				schedulesFlagForSetText = "1";
				if (strAgentCode != null && !strAgentCode.isEmpty()) {

					edtAgentCode.setText(strAgentCode);
					edtAgentCode.setEnabled(false);
					edtAgentCode.setTextColor(Color.parseColor("#000000"));
					edtAgentCode
							.setBackgroundResource(R.drawable.nonedit_textborder);
				} else {
					edtAgentCode.setText("");
					edtAgentCode.setEnabled(true);
					edtAgentCode
							.setBackgroundResource(R.drawable.edit_textborder);
				}

				edtDest.setText(mIntentSchedule.getStringExtra("Dest"));
				edtFlightNum.setText(mIntentSchedule.getStringExtra("FlightNum"));
				edtFlightDate.setText(mIntentSchedule.getStringExtra(
						"SelectedDate"));

			}

			final Calendar myCalendar = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);

			Date date = new Date();
			String dateDefault = dateFormat.format(date);

			// GlobalClass's flight date takes priority over today.
			if (gc.getFlightDate() != null)
				edtFlightDate.setText(gc.getFlightDate());
			else
				edtFlightDate.setText(dateDefault);

			final OnDateSetListener selecteddate = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabel();
				}

				// Past dates fall back to today
				private void updateLabel() {

					SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat,
							Locale.US);

					// Changing the date empties the flight number, since a flight belongs to one
					// date.
					edtFlightNum.setText("");
					if (myCalendar.before(Calendar.getInstance()))
						edtFlightDate
								.setText(sdf.format(Calendar.getInstance()
										.getTime()));
					else
						edtFlightDate.setText(sdf
								.format(myCalendar.getTime()));
				}

			};
			edtFlightDate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new DatePickerDialog(BookingActivity.this, selecteddate,
							myCalendar.get(Calendar.YEAR), myCalendar
							.get(Calendar.MONTH), myCalendar
							.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

			// Airport entries "code,name" from columns 1 and 2 of tblAirportMaster, shared by the
			// origin and destination adapters.
			final DBHelper mdb = new DBHelper(getApplicationContext());
			ArrayList<String[]> mArrayValues = mdb.SelectValues(
					"tblAirportMaster", "");

			ArrayList<String> mAirPortNames = new ArrayList<String>();
			for (int i = 0; i < mArrayValues.size(); i++) {
				String[] mString = mArrayValues.get(i);
				String sTemp = mString[1].toString() + ","
						+ mString[2].toString();
				mAirPortNames.add(sTemp);
			}

			mAdapterOrigin = new AdapterOrigin(this, mAirPortNames);

			// Suggestions start from the first typed character.
			edtOrigin.setThreshold(1);
			edtOrigin.setAdapter(mAdapterOrigin);

			edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);

			edtOrigin.setDropDownWidth(this.getResources().getDisplayMetrics()
					.widthPixels);

			// Origin changes empty the flight number and the volumetric weight. The chargeable
			// weight is copied from gross when there are no dimensions and emptied when there are.
			edtOrigin.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {

						if (!edtFlightNum.getText().equals("null")) {
							edtFlightNum.setText("");

						}

						strVolumetricWt = "";
						gc.setOrigin(edtOrigin.getText().toString());
						gc.setVolumetricWt("");
						if (edtGrossWt.getText().equals("")) {
							edtChargableWt.setText("");
						} else {
							if (strSendDimensions.equals("")) {
								edtChargableWt.setText(edtGrossWt.getText()
										.toString());
							} else {
								edtChargableWt.setText("");
							}

						}
					} catch (Exception e) {

					}
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					// Filters the suggestions with the typed text and opens the list.
					if (mAdapterOrigin != null)
						mAdapterOrigin.getFilter().filter(s);
					shippercount = 0;
					consgneecount = 0;
					edtOrigin.showDropDown();
				}

			});

			// Touching the field opens the suggestion list; returning false keeps normal touch
			// handling.
			edtOrigin
					.setOnTouchListener(new android.view.View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							edtOrigin.showDropDown();
							return false;
						}
					});

			edtDest
					.setOnTouchListener(new android.view.View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							edtDest.showDropDown();
							return false;
						}
					});


			mAdapterDestination = new AdapterDestination(this, mAirPortNames);

			edtDest.setThreshold(1);
			edtDest.setAdapter(mAdapterDestination);

			edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);

			edtDest.setDropDownWidth(this.getResources().getDisplayMetrics()
					.widthPixels);

			// Destination watcher with the same resets as the origin.
			edtDest.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {
						strVolumetricWt = "";
						gc.setVolumetricWt("");

						if (!edtFlightNum.getText().equals("null")) {
							edtFlightNum.setText("");

						}
						if (edtGrossWt.getText().equals("")) {
							edtChargableWt.setText("");
						} else {
							if (strSendDimensions.equals("")) {
								edtChargableWt.setText(edtGrossWt.getText()
										.toString());
							} else {
								edtChargableWt.setText("");
							}
						}
					} catch (Exception e) {

					}

				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					// The flight number is emptied on every keystroke.
					edtFlightNum.setText("");
					if (mAdapterOrigin != null)
						mAdapterDestination.getFilter().filter(s);
					shippercount = 0;
					consgneecount = 0;
					edtDest.showDropDown();
				}

			});

			// Commodity Adapter

			ArrayList<String[]> mArrayValuesCommodity = mdb.SelectValues(
					"tblCommodityMaster", "");

			// Commodity entries "code,description" from columns 1 and 2 of tblCommodityMaster.
			ArrayList<String> mAirPortNamesCommodity = new ArrayList<String>();
			new ArrayList<String>();

			String[] mNames = new String[mArrayValuesCommodity.size()];

			for (int i = 0; i < mArrayValuesCommodity.size(); i++) {
				String[] mString = mArrayValuesCommodity.get(i);
				String sTemp = mString[1].toString() + ","
						+ mString[2].toString();

				mAirPortNamesCommodity.add(sTemp);

				mNames[i] = mString[1].toString() + "," + mString[2].toString();

			}

			mAdapterCommodity = new AdapterCommodity(this,
					mNames);

			edtComCode.setThreshold(1);
			edtComCode.setAdapter(mAdapterCommodity);

			// The description field suggests the commodity names (upper case, as it is typed).
			ArrayList<String> mCommodityNames = new ArrayList<String>();
			for (String[] mString : mArrayValuesCommodity) {
				mCommodityNames.add(mString[2].toUpperCase());
			}
			mAdapterCommidityDesc = new AdapterCommidityDesc(this, mCommodityNames);
			mEditTextCommodityDesc.setAdapter(mAdapterCommidityDesc);

			edtComCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);
			edtComCode.setDropDownWidth(this.getResources().getDisplayMetrics()
					.widthPixels);

			// setText inside this callback runs the watcher once more with upper-case text, which
			// then matches and stops; the cursor is moved back to the end.
			mEditTextCommodityDesc.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					String myString = s.toString();
					if (!myString.equals(myString.toUpperCase())) {

						String myStringUpper = myString.toUpperCase();
						mEditTextCommodityDesc.setText(myStringUpper);
					}

					mEditTextCommodityDesc.setSelection(mEditTextCommodityDesc
							.getText().length());

				}

				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}
			});

			// After an AWB search, a commodity code that differs from the loaded one recomputes
			// the chargeable weight as the larger of stored volumetric and gross weight. Going
			// back to the loaded code restores the loaded chargeable weight. Skipped while
			// commodityFlag is "1"; a weight that does not parse falls back to gross.
			edtComCode.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {

					if (!commodityFlag.equalsIgnoreCase("1")) {
						if (awbsearch) {
							if (!edtComCode
									.getText()
									.toString()
									.equalsIgnoreCase(
											tempCommodityString)) {
								try {

									if (Double.parseDouble(gc
											.getVolumetricWt()
											.toString()) > Double
											.parseDouble(edtGrossWt
													.getText()
													.toString())) {
										edtChargableWt
												.setText(gc
														.getVolumetricWt()
														.toString());
									} else {
										edtChargableWt
												.setText(edtGrossWt
														.getText()
														.toString());
									}

								} catch (Exception e) {
									edtChargableWt.setText(edtGrossWt
											.getText().toString());
								}
							} else {

								edtChargableWt.setText(tempChargeableWtString);
							}

						}
					}

				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				// Upper-cases the text, keeps the cursor at the end and filters the suggestions.
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					edtComCode.showDropDown();

					String myString = s.toString();
					if (!myString.equals(myString.toUpperCase())) {

						myString = myString.toUpperCase();
						edtComCode.setText(myString);
					}

					edtComCode.setSelection(edtComCode.getText().length());

					if (mAdapterCommodity != null)
						mAdapterCommodity.getFilter().filter(myString);
					edtComCode.showDropDown();
				}

			});

			edtComCode
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {

						}
					});

			edtComCode
					.setOnTouchListener(new android.view.View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							edtComCode.showDropDown();
							return false;
						}
					});

			mEditTextCommodityDesc
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {

						}
					});

			mEditTextCommodityDesc
					.setOnTouchListener(new android.view.View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							mEditTextCommodityDesc.showDropDown();
							return false;
						}
					});

			// Product types from column 1 of tblProductType, shown in a pop-up list. Picking one
			// after an AWB search applies the same chargeable weight rule as the commodity code.
			ArrayList<String[]> ProductValues = mdb.SelectValues(
					"tblProductType", "");
			final PopupWindow popupWindow = new PopupWindow(this);
			final ListView listViewProducts = new ListView(this);
			if (ProductValues.size() > 0) {

				if (!ProductValues.isEmpty()) {

					ArrayList<String> mAirPortNamesProduct = new ArrayList<String>();
					for (int i = 0; i < ProductValues.size(); i++) {
						String[] mString = ProductValues.get(i);
						mAirPortNamesProduct.add(mString[1].toString());
					}
					adapterProduct = new ArrayAdapter<String>(this,
							android.R.layout.simple_list_item_1,
							mAirPortNamesProduct);
					listViewProducts.setAdapter(adapterProduct);
				}

				listViewProducts
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								String selectedItem = ((TextView) view).getText()
										.toString();
								edtComDescription.setText(selectedItem);

								if (awbsearch) {
									if (!edtComDescription
											.getText()
											.toString()
											.equalsIgnoreCase(
													tempProductString)) {
										try {
											if (Double.parseDouble(gc
													.getVolumetricWt()
													.toString()) > Double
													.parseDouble(edtGrossWt
															.getText()
															.toString())) {
												edtChargableWt
														.setText(gc
																.getVolumetricWt()
																.toString());
											} else {
												edtChargableWt
														.setText(edtGrossWt
																.getText()
																.toString());
											}

										} catch (Exception e) {
											edtChargableWt.setText(edtGrossWt
													.getText().toString());
										}
									} else {

										edtChargableWt
												.setText(tempChargeableWtString);
									}
								}
								popupWindow.dismiss();

							}
						});
			}

			// Tapping the product field opens the pop-up under it, as wide as the field, when
			// product types exist.
			edtComDescription.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					if (!popupWindow.isShowing() && !ProductValues.isEmpty()) {
						imm.hideSoftInputFromWindow(
								edtComDescription.getWindowToken(), 0);
						ColorDrawable colorDrawable = new ColorDrawable(
								Color.parseColor("#ececec"));
						popupWindow.setBackgroundDrawable(colorDrawable);
						popupWindow.setFocusable(true);
						popupWindow.setWidth(edtComDescription.getWidth());
						popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
						popupWindow.setContentView(listViewProducts);
						popupWindow.showAsDropDown(v);
						edtComDescription.setCursorVisible(false);
					}

				}
			});

			edtComDescription
					.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Gaining focus acts like a tap, so focus also opens the pop-up.
							if (hasFocus) {
								v.performClick();
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												edtComDescription.getWindowToken(),
												0);
							}

						}
					});

			// Pieces are filtered by InputFilterMinMax with the bounds "1" and "999".
			edtPcs.setFilters(new InputFilter[]{new InputFilterMinMax("1",
					"999")});

			// Any piece change empties the volumetric weight and resets the chargeable weight as
			// origin changes do.
			edtPcs.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {
						strVolumetricWt = "";
						gc.setVolumetricWt("");

						if (edtGrossWt.getText().equals("")) {
							edtChargableWt.setText("");
						} else {

							if (strSendDimensions.equals("")) {
								edtChargableWt.setText(edtGrossWt.getText()
										.toString());

							} else {
								edtChargableWt.setText("");
							}
						}
					} catch (Exception e) {
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

			});

			edtGrossWt
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
													  KeyEvent event) {
							// On Done, the chargeable weight becomes the larger of stored
							// volumetric and gross weight; if either does not parse, gross is
							// used.
							if (actionId == EditorInfo.IME_ACTION_DONE) {

								if (edtGrossWt.getText().toString().equals("")
										&& edtGrossWt.getText().toString()
										.length() == 0) {
								} else {

									try {

										if (Double.parseDouble(gc
												.getVolumetricWt()
												.toString()) > Double
												.parseDouble(edtGrossWt
														.getText()
														.toString())) {
											edtChargableWt.setText(gc
													.getVolumetricWt()
													.toString());
										} else {
											edtChargableWt.setText(edtGrossWt
													.getText().toString());
										}

									} catch (Exception e) {
										edtChargableWt.setText(edtGrossWt
												.getText().toString());
									}

								}

							}
							return false;
						}
					});

			// The same calculation runs once at start for restored values.
			if (!((TableRow) findViewById(R.id.trWeight)).isFocused()) {
				try {
					if (edtGrossWt.getText().toString().equals("")
							&& edtGrossWt.getText().toString().length() == 0) {
					} else {

						try {
							if (Double.parseDouble(gc.getVolumetricWt()
									.toString()) > Double
									.parseDouble(edtGrossWt.getText()
											.toString())) {
								edtChargableWt.setText(gc.getVolumetricWt()
										.toString());
							} else {
								edtChargableWt.setText(edtGrossWt.getText()
										.toString());
							}

						} catch (Exception e) {
							edtChargableWt.setText(edtGrossWt.getText()
									.toString());
						}

					}

				} catch (Exception e) {
				}

			}
			edtGrossWt.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					// Leaving the gross weight field with a volume present empties the volume and
					// sets the chargeable weight to gross, so the volume must be entered again
					// after a weight change.
					if (hasFocus == false) {
						if (!mEditTextVolume.getText().toString()
								.equals("")
								&& edtGrossWt.getText().toString().length() != 0) {
							try {

								mEditTextVolume.setText("");
								edtChargableWt.setText(edtGrossWt
										.getText().toString());
								CBM_Volume = "0.0";

							} catch (Exception e) {

							}
						} else if (mEditTextVolume.getText().toString()
								.length() == 0) {
							if (edtGrossWt.getText().toString().length() != 0) {
								edtChargableWt.setText(edtGrossWt
										.getText().toString());
							}
						}
					}

				}
			});

			edtGrossWt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					try {
						// DecimalFilter(4, 2) replaces the field's filters once it holds text.
						if (edtGrossWt.getText().toString().length() != 0) {
							edtGrossWt.setFilters(new InputFilter[]{new DecimalFilter(
									4, 2)});
						}
					} catch (Exception e) {
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Restores the placeholder when restoring left the product empty.
		if (edtComDescription.getText().toString().equals(""))
			edtComDescription.setText("Select");
	}
}
