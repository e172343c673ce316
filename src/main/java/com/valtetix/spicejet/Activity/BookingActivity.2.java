package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import com.valtetix.spicejet.Adapter.AdapterCommodity;
import com.valtetix.spicejet.Adapter.AdapterDestination;
import com.valtetix.spicejet.Adapter.AdapterOrigin;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.DecimalFilter;
import com.valtetix.spicejet.Other.InputFilterMinMax;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AgentFields;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.shipper_consigniModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Booking screen. It collects route, agent, shipper, consignee, commodity and weights, mirrors
 * most entries into GlobalClass so they come back when the screen is rebuilt, and sends quote, AWB
 * lookup and booking requests to the web service under C_URL. Each request writes url and Params
 * just before its task is started.
 */
public class BookingActivity extends Activity implements OnClickListener {

	/**
	 * This is static and overwritten by every request.
	 */
	private static String Params;
	private static final String TAG = BookingActivity.class.getSimpleName();
	private static String url;

	private ImageView imgBack, imgMenu, imgHeaderLogo;
	private Button btnShipper, btnConsigni, btnDins, btnQuote;
	private AutoCompleteTextView etSprName, etCsgnName, edtDest, edtOrigin,
			mEditTextCommodityDesc, edtComCode;
	private EditText edtPcs, edtGrossWt, edtChargableWt, edtFlightNum,
			edtFlightDate, edtComDescription, etAgentDesc, mEditTextVolume;
	private TextView txtOrigin, txtDestination, txtConsignee, txtCommodityCode,
			txtPcs, txtGrossWeight, txtChargableWeight, txtUOM, txtFlightDate,
			txtFlightNum, txtAgentCode, txtAgentDesc,
			txtCommodityDesc, txtShipper, txtComdtDesc;
	private AutoCompleteTextView edtAgentCode;
	private AdapterCommodity mAdapterCommodity;
	private boolean isCameraClicked;
	private ArrayAdapter<String> adapterProduct;
	/**
	 * commodityFlag "1" turns off the chargeable-weight recalculation in the commodity watcher.
	 * schedulesFlagForSetText "1" makes the agent watcher skip one change.
	 */
	String commodityFlag = "", schedulesFlagForSetText = "";
	Boolean boolean_shippercode = false, boolean_consigneecode = false;
	AlertDialogManager alert = new AlertDialogManager();

	private boolean bCallFromSchedule = false;
	private boolean bCallWebservice_Shipper = false, bStatusBooked = false;
	private Button mBtnShowFlight;
	private String mRoutesSelected = "";

	private ArrayList<String> arraySegent;
	int day, month, year;
	ArrayList<shipper_consigniModel> objShipper, objConsignee;

	ArrayList<AgentFields> objAgentField;

	String strWSPath, strAWBPrefix, strFontFilePath, strloginName,
			strsessionID, strDefaultOrigin, strAgentCode;

	private String mCommodityDesc;

	Button btn, btnone;
	ImageButton btnCapture, btnSearch;
	EditText edtBookingAWBNumber, edtBookingAWBPrefix;
	/**
	 * Volume strings default to "0.0". The request paths also replace an empty volume field with
	 * "0.0".
	 */
	private String CBM_Volume = "0.0", strDimVolume = "",
			CBM_DIM_VOLUME = "0.0";
	String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
	private Button btnF;
	ArrayList<String> list;
	private AdapterOrigin mAdapterOrigin;
	private AdapterDestination mAdapterDestination;

	String tempProductString = "", tempCommodityString = "",
			tempChargeableWtString = "";

	String strIntentShipperName = "", strIntentShipperTelephone = "",
			strIntentShipperAddress = "", strIntentShipperPincode = "",
			strIntentShipperCity = "", strIntentShipperState = "",
			strIntentShipperCountry = "", strIntentShipperAccountCode = "",
			strIntentShipperEmail = "";
	String strIntentConsigniName = "", strIntentConsigniTelephone = "",
			strIntentConsigniAddress = "", strIntentConsigniPincode = "",
			strIntentConsigniCity = "", strIntentConsigniState = "",
			strIntentConsigniCountry = "", strIntentConsigniAccountCode = "",
			strIntentConsigniEmail = "";
	String strIntentShipperTimeDateChange = "",
			strIntentConsigneeTimeDateChnage = "", strIntentShipperTime = "",
			strIntentShipperTimeTo = "", strIntentShipperDate = "",
			strIntentConsigneeTime = "", strIntentConsigneeTimeTo = "",
			strIntentConsigneeDate = "";

	/**
	 * -1 means nothing has been chosen from the dropdown.
	 */
	int selected_shipperItem = -1;
	int selected_consigneeItem = -1;
	String FlietScheduleId = "";

	/**
	 * These are totals of pieces and weight summed from strSendDimensions and compared against the
	 * typed pieces and gross weight.
	 */
	int iTotalPcs = 0;
	Double iTotalWt = 0.0;

	String strSendDimensions = "", strUOM = "", strVolumetricWt = "";
	String uName = "", uLocation = "", strToken = "", strEmpid = "",
			strMessage = "", strInOut = "";
	int consgneecount = 0, shippercount = 0;
	String strAWB = "";
	/**
	 * bStopAgentCall gates agent lookups. awbsearch is cleared by any edit to the AWB number, and
	 * booking, quote and camera require it when an AWB number is present.
	 */
	boolean bStopAgentCall = true, awbsearch = false;

	private boolean ServiceCheck;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking);
		GlobalClass.getInstance().trackScreenView("Booking Page");

		// permitAll turns off every StrictMode thread check for the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		strDimVolume = "";
		CBM_DIM_VOLUME = "0.0";
		objShipper = new ArrayList<shipper_consigniModel>();
		objConsignee = new ArrayList<shipper_consigniModel>();
		objAgentField = new ArrayList<AgentFields>();
		// gc carries the booking between screens. Most fields below are refilled from it and
		// written back as the user edits.
		final GlobalClass gc = ((GlobalClass) getApplicationContext());
		arraySegent = new ArrayList<String>();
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

		// A failure in any lookup or font load in this block skips the rest of the block but not
		// the rest of onCreate.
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
		edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Origin takes at most three characters and is forced to upper case.
		edtOrigin.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(3)});
		edtDest = (AutoCompleteTextView) findViewById(R.id.edtDestination);
		edtDest.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
		edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Destination takes at most three characters and is forced to upper case.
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
			// ClearBookingFields runs before the restore from gc, so restored values are not
			// wiped.
			ClearBookingFields();
			String strUOM = (gc.getUOM() != null ? gc.getUOM()
					.toString() : gc.getDefaultUOM().toString());
			txtUOM.setText(strUOM);
			strAWB = "";
			// A description containing "null" is shown as empty.
			if(gc.getStrAgentCodeDesc().toString().contains("null")) {
				etAgentDesc.setText("");
			} else {
				etAgentDesc.setText(gc.getStrAgentCodeDesc().toString());
			}

			edtOrigin.setText(gc.getDefaultOrigin());
			if (gc.getAWBNumber() != null) {
				// The AWB is restored only when it has exactly 8 characters, the length that
				// search and camera require.
				if (gc.getAWBNumber().length() == 8) {

					edtBookingAWBNumber.setText(gc.getAWBNumber());
				}
			}
			// The field falls back to the default origin, which is written back to gc so the field
			// and gc agree.
			if (gc.getOrigin() != null && gc.getOrigin().length() > 0) {
				edtOrigin.setText(gc.getOrigin());
				edtOrigin.dismissDropDown();
			} else {

				edtOrigin.setText(gc.getDefaultOrigin());
				gc.setOrigin(gc.getDefaultOrigin());
				edtOrigin.dismissDropDown();

			}
			// The destination is restored only when the activity was started with FLIGHT_ACTIVITY
			// = 1.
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

			// With shipper entry turned off, the shipper is the default agent. Its code fills
			// etSprName, and the default shipper details go into the request fields.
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

				// With shipper entry turned on, every shipper field comes from gc; the blanking
				// just above is overwritten.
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

			if (isQuoteEnable)
				btnQuote.setVisibility(View.VISIBLE);
			else
				btnQuote.setVisibility(View.GONE);

			// A default agent code locks the agent field. This runs after the gc restore, so it
			// overrides any stored agent code.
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

		mEditTextVolume.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// For any airline code other than "SG", leaving the volume field with both volume
				// and gross weight present recomputes through calculateWt(). An emptied volume
				// sets chargeable to gross. For "SG" nothing happens here.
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
		edtAgentCode.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

				try {

					// The schedule launch sets "1" just before it fills the agent code. That one
					// change is consumed here without a lookup, and the flag is cleared so later
					// edits behave normally.
					if (schedulesFlagForSetText.equalsIgnoreCase("1")) {
						schedulesFlagForSetText = "";
					} else {

						if (edtOrigin.getText().toString().isEmpty()
								|| edtOrigin.getText().toString().length() == 0) {
							alert.showAlertDialog(BookingActivity.this,
									getResources().getString(R.string.MsgTitle),
									getResources().getString(R.string.OrgReq));

						} else {
							// A lookup starts only from the third character and only while
							// bStopAgentCall is true. The flag is set false before each request,
							// and the item click below writes text with it false, so filling the
							// field does not start another lookup.
							if (edtAgentCode.getText().length() > 2
									&& bStopAgentCall) {
								// Text written by the dropdown completion itself is never looked
								// up.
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

		edtAgentCode.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				AgentFields mAgentFields = objAgentField.get(position);
				// The flag is held false while the chosen code is written, so the watcher above
				// skips the lookup. It is then restored.
				bStopAgentCall = false;
				edtAgentCode.setText(mAgentFields.getStrAgentCode());
				edtAgentCode.clearFocus();
				bStopAgentCall = true;
				gc.setAgentCode(mAgentFields.getStrAgentCode());
				// The chosen agent's pay mode is kept in gc, and the quote request sends
				// gc.getPayMode().
				gc.setPayMode(mAgentFields.getStrPayMode().toString());
				if (mAgentFields.getStrAgentName().isEmpty() || mAgentFields.getStrAgentName().length() == 0) {
					etAgentDesc.setText("");
				} else {
					etAgentDesc.setText(mAgentFields.getStrAgentName());
				}

			}
		});

		etSprName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// This runs on every change, programmatic ones included, before the focus test.
				ClearShipper();
				// Only typing in the focused field searches. Text set from code while another view
				// has focus stops after ClearShipper.
				if (getCurrentFocus() == etSprName) {
					if (etSprName.isPerformingCompletion()) {
						return;
					}

					if (etSprName.getText().length() >= 3) {
						if (etSprName.isPerformingCompletion()) {
							return;
						}

						// Exactly three characters starts a search and resets boolean_shippercode.
						// Longer text searches only while that flag is true; otherwise the flag is
						// cleared below.
						if (etSprName.getText().toString().length() == 3)
							boolean_shippercode = false;
						if (etSprName.getText().toString().length() == 3
								|| boolean_shippercode == true) {

							url = C_URL + "GetShipperConsigneeDetails";

							// Shipper searches use "S" and the origin as Station.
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

						// Exactly three characters resets boolean_consigneecode and searches.
						// Longer text searches only while that flag is true.
						if (etCsgnName.getText().toString().length() == 3)
							boolean_consigneecode = false;
						if (etCsgnName.getText().toString().length() == 3
								|| boolean_consigneecode == true) {
							final GlobalClass gc = ((GlobalClass) getApplicationContext());

							url = C_URL + "GetShipperConsigneeDetails";

							// Consignee searches use "C" and the destination as Station, which is
							// why the consignee button requires a destination.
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

		btnQuote.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			public void onClick(View v) {
				// An AWB number that has been typed must be searched before a quote is requested.
				if (edtBookingAWBNumber.getText().length() != 0 && !awbsearch) {

					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.strAWBearchMendetary));

					return;
				} else {
					// Sum pieces (field 3) and weight (field 4) of up to five dimension lines
					try {
						// Example: "a,b,c,2,10.5/a,b,c,3,4.5" gives 5 pieces and 15.0 weight. The
						// first three fields of a line are never read, and lines after the fifth
						// are ignored.
						iTotalPcs = 0;
						iTotalWt = 0.0;
						String[] strSplitDim = strSendDimensions.split("/");
						if (strSplitDim.length > 0
								&& strSplitDim[0] != null) {
							// The first line assigns instead of adding. The totals were reset just
							// above, so the result is the same. A line with fewer than five fields
							// throws on the index; the catch skips that value and summing
							// continues with the next line.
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

					// Order of checks: pieces present, pieces equal to the dimension total, gross
					// weight equal to the dimension weight (an exact double comparison), gross and
					// chargeable present, none of them zero, then the gc-driven mandatory flags.
					// The first failure alerts and returns.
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

						// An empty volume field is sent as "0.0".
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
							// Calendar months are zero-based, so 1 is added.
							month = mCalendar.get(Calendar.MONTH) + 1;
							day = mCalendar.get(Calendar.DAY_OF_MONTH);

							SimpleDateFormat formatter = new SimpleDateFormat(
									gc.getDateFormat());

							SimpleDateFormat sdf = new SimpleDateFormat(
									"MM/dd/yyyy");
							// The flight date is reformatted to MM/dd/yyyy and sent as both
							// ExecutionDate and FlightDate. An unparsable date throws into the
							// catch and no quote is requested.
							Date d = formatter.parse(edtFlightDate.getText()
									.toString());

							String myDate = sdf.format(d);

							String myDateCurrent = month + "/" + day + "/"
									+ year;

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

		edtBookingAWBNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Any edit to the AWB number voids the previous search.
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

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gc.setGlobal_isSameAgent(false);
				if (edtBookingAWBPrefix.getText().toString().length() == 0) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.AWBPrefixReq));
					return;
				}
				// Anything shorter than eight characters is rejected here. The check below treats
				// the eighth digit as the check digit.
				if (edtBookingAWBNumber.getText().toString().length() <= 7) {
					alert.showAlertDialog(BookingActivity.this,
							getResources().getString(R.string.MsgTitle),
							getResources().getString(R.string.TrackingNumReq));
					return;
				}

				// The last digit of the AWB number is a mod-7 check digit
				int num = Integer.parseInt(edtBookingAWBNumber.getText()
						.toString());
				int CheckSum = num % 10;
				int num7 = (num - CheckSum) / 10;

				// Worked example: 12345675 gives CheckSum 5 and num7 1234567. 1234567 % 7 is 5, so
				// it passes. An all-zero number gives num7 0 and is rejected by the num7 > 0 test.
				if ((CheckSum == (num7 % 7)) && num7 > 0) {
					if (isNetworkAvailable() == false) {
						alert.showAlertDialog(
								BookingActivity.this,
								"Internet Connection Error",
								getResources().getString(R.string.NoInternet));
					} else {
						// strDimVolume is reset before the lookup so dimension volume from an
						// earlier AWB is not carried over.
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
			public void onClick(View v) {
				try {
					// An AWB number that has been typed must be searched before booking. awbsearch
					// is cleared whenever the number changes.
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
							// Totals are refreshed here only for a searched AWB that has
							// dimensions. The checks below read iTotalPcs and iTotalWt as they
							// currently stand.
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
					// Whenever dimensions exist, pieces must equal their summed pieces exactly.
					// With no dimensions the check is skipped.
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
					// Gross weight must equal the summed dimension weight under exact double
					// equality, for example 15.0 against 10.5 + 4.5.
					if (!strSendDimensions.equals("")
							&& Double.parseDouble(edtGrossWt.getText()
							.toString()) != iTotalWt) {
						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.CalDims));

						return;
					}
					if (edtChargableWt.getText().toString() == null
							|| edtChargableWt.getText().length() == 0) {
						// When dimensions are present, an empty chargeable weight asks for the
						// dimensions to be calculated instead of asking for a chargeable weight.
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

						String date = edtFlightDate.getText().toString();
						// The flight date must split into at least three "/" parts. Fewer parts
						// throw, and the catch below ends the click with no request and no alert.
						String[] Splitflightdate = date.split("/");
						String strSplitDate = Splitflightdate[0] + "/" + Splitflightdate[1]
								+ "/" + Splitflightdate[2];
						final SimpleDateFormat formatter = new SimpleDateFormat(
								gc.getDateFormat());
						final SimpleDateFormat sdf = new SimpleDateFormat(
								"MM/dd/yyyy");
						// The date is parsed with the configured display format and rewritten as
						// MM/dd/yyyy for the service.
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
						// Any commodity description typed is sent; an empty one is sent as an
						// empty string.
						if (!strCommodityDescription.isEmpty()
								&& strCommodityDescription != null) {
							mCommodityDesc = strCommodityDescription;
						} else {
							mCommodityDesc = "";
						}
						// An empty volume field is sent as "0.0".
						if (!mEditTextVolume.getText().toString().isEmpty()) {
							CBM_Volume = mEditTextVolume.getText().toString();
						} else {
							CBM_Volume = "0.0";
						}
						String strRoutes;
						// Only the literal "[]" sends the typed flight number as fltNumber and
						// clears the routes. The initial "" or any route list leaves fltNumber
						// empty and sends FlightRoutes as it stands.
						if (mRoutesSelected.equals("[]")) {
							mRoutesSelected = "";
							strRoutes = edtFlightNum.getText().toString();
						} else {
							strRoutes = "";
						}

						url = C_URL + "SaveBookingRequestSS";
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

		btnone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					// The fields are cleared both on screen and in gc, so returning to this screen
					// does not restore the old booking.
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

					// The flight number background turns red when gc marks the flight as
					// mandatory. gc flags are compared to "true" without regard to case.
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
					// Later setBackgroundResource calls win. Origin, destination, agent, pieces
					// and gross weight end with the mandatory background, and chargeable weight
					// ends with the red non-edit background; the earlier calls for these fields
					// are overridden.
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

					// The flight list needs origin, destination and date, and origin must differ
					// from destination.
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

		btnCapture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in this order: prefix, a non-empty 8-character number, a prior
				// search, the check digit, then the network.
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

						// This is the same check as the search button: 12345675 passes because
						// 1234567 % 7 equals its last digit 5.
						if ((CheckSum == (num7 % 7)) && num7 > 0) {

							if (isNetworkAvailable() == false) {
								alert.showAlertDialog(
										BookingActivity.this,
										"Internet Connection Error",
										getResources().getString(
												R.string.NoInternet));
							} else {

								// Only the first camera click calls
								// ShipperMenuActivity.reInitiateScanner(). Later clicks go
								// straight to the camera. Both paths set ServiceCheck and call
								// stopServiceValidation before launching.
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
		Intent mIntent = getIntent();

		uLocation = mIntent.getStringExtra("intentstation");
		strToken = mIntent.getStringExtra("intenttoken");
		strEmpid = mIntent.getStringExtra("intentempid");
		strMessage = mIntent.getStringExtra("intentmessage");

		strInOut = mIntent.getStringExtra("intentInOut");

		btnShipper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					Intent mIntent = new Intent(BookingActivity.this,
							ShipperActivity.class);
					mIntent.putExtra("IsShipperActivity", true);
					mIntent.putExtra("IsConsigneeActivity", false);
					// -1 means no shipper has been chosen from the dropdown.
					mIntent.putExtra("selectdnumber", selected_shipperItem);
					mIntent.putExtra("sAccountCode", etSprName.getText()
							.toString());
					bStatusBooked = gc.isGlobal_isGlobalstatus();
					// bDisableAll is true only when gc's status is false and the AWB field holds
					// exactly 8 characters.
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

		btnConsigni.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Consignee entry needs a destination, because consignee searches use it as the
				// station.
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

				// The volume is taken only when the field is non-empty; otherwise CBM_Volume keeps
				// its last value.
				if (!mEditTextVolume.getText().toString().isEmpty())
					CBM_Volume = mEditTextVolume.getText().toString();

				// There are three cases. With no booked status and no AWB, every editable value is
				// passed. With no booked status and an 8-character AWB, bDisableAll is true and
				// route and dimensions are left out. With booked status and an 8-character AWB,
				// editing stays enabled. Any other combination, such as an AWB of 1 to 7
				// characters, starts DinsActivity with no extras.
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

				// The dimension result returns with request code 13. Shipper uses 11, consignee
				// 12, the camera 14 and the flight list 1.
				startActivityForResult(mIntent, 13);

			}
		});

		etSprName
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
											View view, final int itemIndex, long id) {
						try {
							// itemIndex is applied to objShipper as it is, so that list must hold
							// entries in the dropdown's order.
							selected_shipperItem = itemIndex;
							shipper_consigniModel myshipper_consigniModel = objShipper
									.get(itemIndex);

							strIntentShipperName = myshipper_consigniModel
									.getName();
							// clearFocus runs before setText, so the watcher's focus test fails
							// and choosing an entry does not start a new search.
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

		etCsgnName
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
											View view, final int itemIndex, long id) {

						// itemIndex is applied to objConsignee as it is, in the dropdown's order.
						// Unlike the shipper handler, there is no try block here.
						selected_consigneeItem = itemIndex;
						shipper_consigniModel myshipper_consigniModel = objConsignee
								.get(itemIndex);

						strIntentConsigniName = myshipper_consigniModel
								.getName();
						// Focus is cleared before setText so the watcher does not search for the
						// chosen account code.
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

		try {
			Intent mIntentSchedule = getIntent();
			bCallFromSchedule = mIntentSchedule.getBooleanExtra(
					"CallFromSchedule", false);

			// A schedule launch discards the saved booking and seeds gc and the fields from the
			// launch extras.
			if (bCallFromSchedule) {
				ClearBookingFields();
				ClearGlobalBookingFields();

				gc.setOrigin(mIntentSchedule.getStringExtra("Org"));
				gc.setDest(mIntentSchedule.getStringExtra("Dest"));
				gc.setFlightDate(mIntentSchedule.getStringExtra("SelectedDate"));
				gc.setFlightNumber(mIntentSchedule.getStringExtra("FlightNum"));
				gc.setScheduleID(mIntentSchedule.getStringExtra("ScheduleID"));

				edtOrigin.setText(mIntentSchedule.getStringExtra("Org"));
				edtDest.setText(mIntentSchedule.getStringExtra("Dest"));
				// This is set before edtAgentCode.setText below, so the agent watcher skips that
				// change.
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

			// A flight date stored in gc wins. Otherwise today is shown in the configured format.
			if (gc.getFlightDate() != null)
				edtFlightDate.setText(gc.getFlightDate());
			else
				edtFlightDate.setText(dateDefault);

			final OnDateSetListener selecteddate = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based like Calendar's, so monthOfYear goes in
					// unchanged.
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabel();
				}

				// Past dates fall back to today
				private void updateLabel() {

					SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat,
							Locale.US);

					// Any date pick clears the flight number.
					edtFlightNum.setText("");
					// myCalendar keeps the time of day from when it was created, so picking today
					// also counts as before now and writes the current date. The shown date is the
					// same either way.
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
					// The picker opens on the last chosen date, or on today if none was chosen.
					new DatePickerDialog(BookingActivity.this, selecteddate,
							myCalendar.get(Calendar.YEAR), myCalendar
							.get(Calendar.MONTH), myCalendar
							.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

			// Each airport entry is columns 1 and 2 joined by a comma. The commodity entries below
			// use the same layout.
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

			// The dropdown appears after one character and is as wide as the screen.
			edtOrigin.setThreshold(1);
			edtOrigin.setAdapter(mAdapterOrigin);

			edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);

			edtOrigin.setDropDownWidth(this.getResources().getDisplayMetrics()
					.widthPixels);

			edtOrigin.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {

						// A route change clears the flight number, so a flight picked for the old
						// route is not kept.
						if (!edtFlightNum.getText().equals("null")) {
							edtFlightNum.setText("");

						}

						// Clearing the volumetric weight makes the larger-of rule fall back to
						// gross. With dimensions present, chargeable weight is blanked so it has
						// to be recalculated from them.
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

					// Every keystroke refilters, forces the dropdown open and resets shippercount
					// and consgneecount.
					if (mAdapterOrigin != null)
						mAdapterOrigin.getFilter().filter(s);
					shippercount = 0;
					consgneecount = 0;
					edtOrigin.showDropDown();
				}

			});

			edtOrigin
					.setOnTouchListener(new android.view.View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							edtOrigin.showDropDown();
							// Returning false lets normal touch handling still run after the
							// dropdown is shown.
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

			edtDest.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {
						// A destination change resets volumetric and chargeable weight the same
						// way as an origin change.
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

					// The flight number is cleared on every keystroke in the destination, before
					// the filter runs.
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

			edtComCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_VARIATION_FILTER);
			edtComCode.setDropDownWidth(this.getResources().getDisplayMetrics()
					.widthPixels);

			mEditTextCommodityDesc.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					String myString = s.toString();
					// setText inside onTextChanged re-enters this watcher. The second pass sees
					// uppercase text and stops. setSelection returns the cursor to the end after
					// setText moves it.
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

			edtComCode.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {

					// commodityFlag "1" turns this recalculation off.
					if (!commodityFlag.equalsIgnoreCase("1")) {
						if (awbsearch) {
							// This applies only after an AWB search. A code different from the
							// searched one recomputes chargeable weight, and returning to the
							// searched code restores the searched chargeable weight.
							if (!edtComCode
									.getText()
									.toString()
									.equalsIgnoreCase(
											tempCommodityString)) {
								try {

									// Chargeable weight is the larger of gc's volumetric weight
									// and gross weight. Volumetric 12.5 with gross 10 gives 12.5;
									// volumetric 8 gives 10. An empty or unparsable volumetric
									// weight lands in the catch and uses gross weight.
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

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					edtComCode.showDropDown();

					String myString = s.toString();
					// The same uppercase re-entry applies here. The adapter then filters on the
					// uppercased text.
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

			ArrayList<String[]> ProductValues = mdb.SelectValues(
					"tblProductType", "");
			final PopupWindow popupWindow = new PopupWindow(this);
			final ListView listViewProducts = new ListView(this);
			if (ProductValues.size() > 0) {

				if (!ProductValues.isEmpty()) {

					ArrayList<String> mAirPortNamesProduct = new ArrayList<String>();
					for (int i = 0; i < ProductValues.size(); i++) {
						String[] mString = ProductValues.get(i);
						// The product list shows column 1 of tblProductType. With an empty table
						// the list gets no adapter and no click handler.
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

								// Same rule for product type: a change from the searched product
								// recomputes chargeable weight, and going back to it restores
								// tempChargeableWtString.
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

			edtComDescription.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					// The popup opens only when it is not already showing and the product table
					// has rows. Its width follows the field's current width.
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
							if (hasFocus) {
								// Gaining focus acts like a click, so the product list opens.
								v.performClick();
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												edtComDescription.getWindowToken(),
												0);
							}

						}
					});

			// Pieces pass through InputFilterMinMax with bounds "1" and "999".
			edtPcs.setFilters(new InputFilter[]{new InputFilterMinMax("1",
					"999")});

			edtPcs.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					try {
						// A pieces change resets volumetric and chargeable weight the same way as
						// a route change.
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
							if (actionId == EditorInfo.IME_ACTION_DONE) {

								if (edtGrossWt.getText().toString().equals("")
										&& edtGrossWt.getText().toString()
										.length() == 0) {
								} else {

									try {

										// Pressing Done applies the same larger-of rule. An empty
										// gross weight leaves chargeable weight untouched.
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

			// At creation the chargeable weight is seeded by the same rule unless the weight row
			// has focus.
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

					if (hasFocus == false) {
						if (!mEditTextVolume.getText().toString()
								.equals("")
								&& edtGrossWt.getText().toString().length() != 0) {
							try {

								// Leaving gross weight while a volume is entered discards the
								// volume: the volume field is cleared, CBM_Volume goes back to
								// "0.0" and chargeable weight becomes gross.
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
						// DecimalFilter(4, 2) is installed once gross weight has text. setFilters
						// replaces the field's whole filter list.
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

		if (edtComDescription.getText().toString().equals(""))
			edtComDescription.setText("Select");
	}

}
