/*
 * Shows a dialog-styled form for editing either the shipper or the consignee contact of a booking,
 * chosen by intent extras, and reads and writes those values in the application-wide GlobalClass
 * object. onCreate picks the party and whether the fields are read-only, fills the fields from
 * GlobalClass, and wires the buttons, the date and time pickers and the country field. OK copies
 * every field into GlobalClass for the chosen party and returns them in the result intent. Cancel
 * returns only a cancel marker. A country picked in ActivityCountries comes back through
 * CallbackManager into onUpdateCountryListener, which works only because onCreate registers this
 * activity first.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Interfaces.InterfaceUpdateShipperCountry;
import com.valtetix.spicejet.Other.CallbackManager;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click listener for the country field and as the InterfaceUpdateShipperCountry
 * receiver that CallbackManager calls with the chosen country text.
 */
public class ShipperActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,InterfaceUpdateShipperCountry {
	/**
	 * Contact fields shared by both parties: the same widgets hold shipper data or consignee data
	 * depending on bIsShipper and bIsConsignee.
	 */
	EditText etName, etTelephone, etAddress, etPincode, etCity, etState, etCountry, etMail, etCode;
	/**
	 * Pickup or delivery date and a from/to time range, shown only when the checkbox below is
	 * ticked.
	 */
	EditText etDateShipperConsignee,etTimeShipperConsignee, etTimeShipperConsigneeTo;
	LinearLayout llt_shipperconsignee_datetime;
	CheckBox checkBox_shipper_consignee_datetime;
	Button btnShipperOk, btnShipperCancel;
	/**
	 * Values collected when OK is pressed; an empty field becomes the placeholder "__" before it
	 * is stored here.
	 */
	String strName = "";
	String strTelephone = "";
	String strAddress = "";
	String strPincode = "";
	String strCity = "";
	String strState = "";
	String strCountry = "";
	String strAccountCode = "";
	String strEmail = "";
	String strAcc = "";
	boolean isValueEdited = false;
	int selectednum = 0;
	/**
	 * Set from intent extras. The fill code and the OK write-back act only when exactly one of
	 * these is true; if both match, the fields stay blank and OK writes nothing to GlobalClass.
	 */
	boolean bIsShipper = false;
	boolean bIsConsignee = false;
	/**
	 * When true, every contact field is disabled and shown with the non-edit border.
	 */
	boolean bDisableFields = false;
	AlertDialogManager alert = new AlertDialogManager();
	private ArrayList<String> countryList;
    private ArrayAdapter<String> mAdapterCountryList;
    private ListView List_Countries;
    private AlertDialog DialogCountry;
    /**
     * Stays "normal" until a date is chosen in the date picker; "change" makes OK add the date and
     * both times to the result.
     */
    String strIntentTimeDateChange="normal";
    Calendar c;
    static int hour;
    Time timeValue;Time timeValueTo;
    SimpleDateFormat format;
    static int min;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shipper);
		// Together with the transparent background this makes the activity behave like a dialog
		// that a touch outside cannot close.
		setFinishOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application object acts as the shared store of shipper, consignee, flight date, date
		// format and font path across screens.
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		String fontPath = globalVariable.getFontFilePath();
		strIntentTimeDateChange = "normal";
		etCode = (EditText) findViewById(R.id.etCode);
		// A separate Typeface is created from the same asset path for each field and button.
		etCode.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etName = (EditText) findViewById(R.id.etName);
		etName.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etTelephone = (EditText) findViewById(R.id.etTelephone);
		etTelephone.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etAddress = (EditText) findViewById(R.id.etAddress);
		etAddress.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etPincode = (EditText) findViewById(R.id.etPincode);
		etPincode.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etCity = (EditText) findViewById(R.id.etCity);
		etCity.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etState = (EditText) findViewById(R.id.etState);
		etState.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etCountry = (EditText) findViewById(R.id.etCountry);
		etCountry.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etMail = (EditText) findViewById(R.id.etEmail);
		etMail.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		etDateShipperConsignee = (EditText) findViewById(R.id.etDateShipperConsignee);
		etTimeShipperConsigneeTo = (EditText) findViewById(R.id.etTimeShipperConsigneeTo);
		etTimeShipperConsignee = (EditText) findViewById(R.id.etTimeShipperConsignee);
		llt_shipperconsignee_datetime = (LinearLayout) findViewById(R.id.llt_shipperconsignee_datetime);
		checkBox_shipper_consignee_datetime = (CheckBox) findViewById(R.id.checkBox_shipper_consignee_datetime);
		btnShipperOk = (Button) findViewById(R.id.btnShipperOk);
		btnShipperOk.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		btnShipperCancel = (Button) findViewById(R.id.btnShipperCancel);
		btnShipperCancel.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
		// Registration must happen before the country screen can be opened, or the selected
		// country would never reach etCountry.
		CallbackManager.getInstance().registerUpdateCountryListener(this);
		etCountry.setOnClickListener(this);

		// Captures the current hour and minute into the static fields when the screen opens.
		c = Calendar.getInstance();
		 hour = c.get(Calendar.HOUR_OF_DAY);
		 min = c.get(Calendar.MINUTE);

		Intent intent = getIntent();
		// Without extras the flags keep their false defaults, so neither fill branch below runs.
		if (intent.getExtras() != null) {
			selectednum = intent.getIntExtra("selectdnumber", 0);
			bIsShipper = intent.getBooleanExtra("IsShipperActivity", false);
			bIsConsignee = intent.getBooleanExtra("IsConsigneeActivity", false);
			strAccountCode = intent.getStringExtra("sAccountCode");
			bDisableFields = intent.getBooleanExtra("bDisableAll", false);
			// Pre-fills the account code from the caller; the editable branches below use this
			// text to decide whether to fall back to the stored code.
			etCode.setText(strAccountCode);
		}
		// A stored DTD value of "false" hides the date/time block and its checkbox, so the date
		// and times cannot be changed from this screen.
		if(globalVariable.getStrIsDTD()!=null && globalVariable.getStrIsDTD().equals("false")){
			llt_shipperconsignee_datetime.setVisibility(View.GONE);
			checkBox_shipper_consignee_datetime.setVisibility(View.GONE);
		}


		/**
		 * Check whether To enable or disable all the fields
		 * bDisableFields = false, then enable all fields
		 * bDisableFields = true, then disable all fields
		 */
		llt_shipperconsignee_datetime.setVisibility(View.GONE);
		// Read-only shipper case: disables all fields and shows the stored shipper values in black
		// so disabled text stays readable.
		if (bIsShipper == true && bIsConsignee == false) {
			if (bDisableFields) {
				etCode.setEnabled(false);
				etCode.setBackgroundResource(R.drawable.nonedit_textborder);
				etName.setEnabled(false);
				etName.setBackgroundResource(R.drawable.nonedit_textborder);
				etTelephone.setEnabled(false);
				etTelephone.setBackgroundResource(R.drawable.nonedit_textborder);
				etAddress.setEnabled(false);
				etAddress.setBackgroundResource(R.drawable.nonedit_textborder);
				etPincode.setEnabled(false);
				etPincode.setBackgroundResource(R.drawable.nonedit_textborder);
				etCity.setEnabled(false);
				etCity.setBackgroundResource(R.drawable.nonedit_textborder);
				etState.setEnabled(false);
				etState.setBackgroundResource(R.drawable.nonedit_textborder);
				etCountry.setEnabled(false);
				etCountry.setBackgroundResource(R.drawable.nonedit_textborder);
				etMail.setEnabled(false);
				etMail.setBackgroundResource(R.drawable.nonedit_textborder);
				etName.setText(globalVariable.getShipperName());
				etName.setTextColor(Color.BLACK);
				etTelephone.setText(globalVariable.getShipperPhone());
				etTelephone.setTextColor(Color.BLACK);
				etAddress.setText(globalVariable.getShipperAddress());
				etAddress.setTextColor(Color.BLACK);
				etPincode.setText(globalVariable.getShipperPincode());
				etPincode.setTextColor(Color.BLACK);
				etCity.setText(globalVariable.getShipperCity());
				etCity.setTextColor(Color.BLACK);
				etState.setText(globalVariable.getShipperState());
				etState.setTextColor(Color.BLACK);
				etCountry.setText(globalVariable.getShipperCountry());
				etCountry.setTextColor(Color.BLACK);
				etMail.setTextColor(Color.BLACK);
				// The literal string "null" is treated like a missing email and shows an empty
				// field.
				if (globalVariable.getShipperEmail() != null
						&& !globalVariable.getShipperEmail().equals("null"))
					etMail.setText(globalVariable.getShipperEmail());
				else etMail.setText("");
				etCode.setText(globalVariable.getShipperAccountCode());
				etCode.setTextColor(Color.BLACK);
			} else {
				// Editable shipper case: enables every field and loads the stored shipper values.
				System.out.println("do nothing");
				etCode.setEnabled(true);
				etCode.setBackgroundResource(R.drawable.edit_textborder);
				etName.setEnabled(true);
				etName.setBackgroundResource(R.drawable.edit_textborder);
				etTelephone.setEnabled(true);
				etTelephone.setBackgroundResource(R.drawable.edit_textborder);
				etAddress.setEnabled(true);
				etAddress.setBackgroundResource(R.drawable.edit_textborder);
				etPincode.setEnabled(true);
				etPincode.setBackgroundResource(R.drawable.edit_textborder);
				etCity.setEnabled(true);
				etCity.setBackgroundResource(R.drawable.edit_textborder);
				etState.setEnabled(true);
				etState.setBackgroundResource(R.drawable.edit_textborder);
				etCountry.setEnabled(true);
				etCountry.setBackgroundResource(R.drawable.edit_textborder);
				etMail.setEnabled(true);
				etMail.setBackgroundResource(R.drawable.edit_textborder);
				etName.setText(globalVariable.getShipperName());
				etTelephone.setText(globalVariable.getShipperPhone());
				etAddress.setText(globalVariable.getShipperAddress());
				etPincode.setText(globalVariable.getShipperPincode());
				etCity.setText(globalVariable.getShipperCity());
				etState.setText(globalVariable.getShipperState());
				etCountry.setText(globalVariable.getShipperCountry());
				if (globalVariable.getShipperEmail() != null
						&& !globalVariable.getShipperEmail().equals("null"))
					etMail.setText(globalVariable.getShipperEmail());
				else etMail.setText("");

				// If the caller sent an account code it is already in etCode and is kept; if not,
				// the stored shipper code is used. Example: extra "A1" gives "A1", while no extra
				// gives the GlobalClass code.
				if (etCode.getText().length() == 0)
					etCode.setText(globalVariable.getShipperAccountCode());
				else etCode.setText(strAccountCode);

				if (etCode.getText().length() == 0)
					etCode.setText(globalVariable.getShipperAccountCode());
				else etCode.setText(strAccountCode);

			}

		}

		// Consignee case, the same as the shipper case but reading the consignee values from
		// GlobalClass.
		if (bIsShipper == false && bIsConsignee == true) {
			if (bDisableFields) {
				etCode.setEnabled(false);
				etCode.setBackgroundResource(R.drawable.nonedit_textborder);
				etName.setEnabled(false);
				etName.setBackgroundResource(R.drawable.nonedit_textborder);
				etTelephone.setEnabled(false);
				etTelephone.setBackgroundResource(R.drawable.nonedit_textborder);
				etAddress.setEnabled(false);
				etAddress.setBackgroundResource(R.drawable.nonedit_textborder);
				etPincode.setEnabled(false);
				etPincode.setBackgroundResource(R.drawable.nonedit_textborder);
				etCity.setEnabled(false);
				etCity.setBackgroundResource(R.drawable.nonedit_textborder);
				etState.setEnabled(false);
				etState.setBackgroundResource(R.drawable.nonedit_textborder);
				etCountry.setEnabled(false);
				etCountry.setBackgroundResource(R.drawable.nonedit_textborder);
				etMail.setEnabled(false);
				etMail.setBackgroundResource(R.drawable.nonedit_textborder);
				etName.setText(globalVariable.getConsigneeName());
				etName.setTextColor(Color.BLACK);
				etTelephone.setText(globalVariable.getConsigneePhone());
				etTelephone.setTextColor(Color.BLACK);
				etAddress.setText(globalVariable.getConsigneeAddress());
				etAddress.setTextColor(Color.BLACK);
				etPincode.setText(globalVariable.getConsigneePincode());
				etPincode.setTextColor(Color.BLACK);
				etCity.setText(globalVariable.getConsigneeCity());
				etCity.setTextColor(Color.BLACK);
				etState.setText(globalVariable.getConsigneeState());
				etState.setTextColor(Color.BLACK);
				etCountry.setText(globalVariable.getConsigneeCountry());
				etCountry.setTextColor(Color.BLACK);
				etMail.setTextColor(Color.BLACK);
				if (globalVariable.getConsigneeEmail() != null
						&& !globalVariable.getConsigneeEmail().equals("null"))
					etMail.setText(globalVariable.getConsigneeEmail());
				else etMail.setText("");
				etCode.setText(globalVariable.getConsigneeAccountCode());
				etCode.setTextColor(Color.BLACK);
			} else {
				etCode.setEnabled(true);
				etCode.setBackgroundResource(R.drawable.edit_textborder);
				etName.setEnabled(true);
				etName.setBackgroundResource(R.drawable.edit_textborder);
				etTelephone.setEnabled(true);
				etTelephone.setBackgroundResource(R.drawable.edit_textborder);
				etAddress.setEnabled(true);
				etAddress.setBackgroundResource(R.drawable.edit_textborder);
				etPincode.setEnabled(true);
				etPincode.setBackgroundResource(R.drawable.edit_textborder);
				etCity.setEnabled(true);
				etCity.setBackgroundResource(R.drawable.edit_textborder);
				etState.setEnabled(true);
				etState.setBackgroundResource(R.drawable.edit_textborder);
				etCountry.setEnabled(true);
				etCountry.setBackgroundResource(R.drawable.edit_textborder);
				etMail.setEnabled(true);
				etMail.setBackgroundResource(R.drawable.edit_textborder);

				// In the editable consignee case each null stored value is shown as an empty
				// field.
				if (globalVariable.getConsigneeName() != null)
					etName.setText(globalVariable.getConsigneeName());
				else etName.setText("");
				if (globalVariable.getConsigneePhone() != null)
					etTelephone.setText(globalVariable.getConsigneePhone());
				else etTelephone.setText("");
				if (globalVariable.getConsigneeAddress() != null)
					etAddress.setText(globalVariable.getConsigneeAddress());
				else etAddress.setText("");
				if (globalVariable.getConsigneePincode() != null)
					etPincode.setText(globalVariable.getConsigneePincode());
				else etPincode.setText("");
				if (globalVariable.getConsigneeCity() != null)
					etCity.setText(globalVariable.getConsigneeCity());
				else etCity.setText("");
				if (globalVariable.getConsigneeState() != null)
					etState.setText(globalVariable.getConsigneeState());
				else etState.setText("");
				if (globalVariable.getConsigneeCountry() != null)
					etCountry.setText(globalVariable.getConsigneeCountry());
				else etCountry.setText("");
				if (globalVariable.getConsigneeEmail() != null
						&& !globalVariable.getConsigneeEmail().equals("null"))
					etMail.setText(globalVariable.getConsigneeEmail());
				else etMail.setText("");
				// Same fallback as for the shipper: the caller's account code wins, otherwise the
				// stored consignee code is used.
				if (etCode.getText().length() == 0)
					etCode.setText(globalVariable.getConsigneeAccountCode());
				else etCode.setText(strAccountCode);
			}
		}

		// Added after the fields are filled, so the setText calls above don't trigger the clearing
		// below.
		etCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the account code clears all other fields
				if (etCode.getText().length() == 0) {
					etName.setText("");
					etTelephone.setText("");
					etAddress.setText("");
					etPincode.setText("");
					etCity.setText("");
					etState.setText("");
					etCountry.setText("");
					etMail.setText("");
				}

			}
		});

		// OK collects all fields, stores them for the chosen party and closes the screen with the
		// values in the result.
		btnShipperOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty fields are sent as "__"
				if (!etName.getText().toString().equals("")
						&& !etName.getText().toString().equals(null))
					strName = etName.getText().toString();
				else strName ="__";
				if (!etTelephone.getText().toString().equals("")
						&& !etTelephone.getText().toString().equals(null))
					strTelephone = etTelephone.getText().toString();
				else strTelephone ="__";
				if (!etAddress.getText().toString().equals("")
						&& !etAddress.getText().toString().equals(null))
					strAddress = etAddress.getText().toString();
				else strAddress = "__";
				if (!etPincode.getText().toString().equals("")
						&& !etPincode.getText().toString().equals(null))
					strPincode = etPincode.getText().toString();
				else strPincode = "__";
				if (!etCity.getText().toString().equals("")
						&& !etCity.getText().toString().equals(null))
					strCity = etCity.getText().toString();
				else strCity = "__";
				if (!etState.getText().toString().equals("")
						&& !etState.getText().toString().equals(null))
					strState = etState.getText().toString();
				else strState = "__";
				if (!etCountry.getText().toString().equals("")
						&& !etCountry.getText().toString().equals(null))
					strCountry = etCountry.getText().toString();
				else strCountry = "__";
				// The account code follows the same "__" rule, so an empty code is returned and
				// stored as "__", not as an empty string.
				if (!etCode.getText().toString().equals("")
						&& !etCode.getText().toString().equals(null))
					strAccountCode = etCode.getText().toString();
				else strAccountCode = "__";
				if (!etMail.getText().toString().equals("")
						&& !etMail.getText().toString().equals(null))
					strEmail = etMail.getText().toString();
				else strEmail = "__";

				// The keys carry a "shipper" prefix even when a consignee is being edited; the
				// caller tells the two apart by which screen it opened.
				Intent intent = new Intent();
				intent.putExtra("ok", "ok");
				intent.putExtra("shipperName", strName);
				intent.putExtra("shipperTelephone", strTelephone);
				intent.putExtra("shipperAddress", strAddress);
				intent.putExtra("shipperPincode", strPincode);
				intent.putExtra("shipperCity", strCity);
				intent.putExtra("shipperState", strState);
				intent.putExtra("shipperCountry", strCountry);
				intent.putExtra("shipperAcountCode", strAccountCode);
				intent.putExtra("ShipperEmail", strEmail);
				// Always true on OK, even when no field was changed.
				intent.putExtra("IsEdited", true);
				intent.putExtra("timedatechange", strIntentTimeDateChange);

				// Date and times are added only after a date was chosen in the picker; choosing
				// only a time leaves the flag at "normal" and sends no time extras.
				if(strIntentTimeDateChange.equals("change")) {
					intent.putExtra("time", etTimeShipperConsignee.getText().toString());
					intent.putExtra("timeTo", etTimeShipperConsigneeTo.getText().toString());
					intent.putExtra("date", etDateShipperConsignee.getText().toString());
				}
				// GlobalClass receives the same values as the result, including the "__"
				// placeholders for empty fields.
				if (bIsShipper == true && bIsConsignee == false) {
					globalVariable.setShipperName(strName);
					globalVariable.setShipperAddr(strAddress);
					globalVariable.setShipperPhone(strTelephone);
					globalVariable.setShipperPincode(strPincode);
					globalVariable.setShipperCity(strCity);
					globalVariable.setShipperState(strState);
					globalVariable.setShipperCountry(strCountry);
					globalVariable.setShipperEmail(strEmail);
					globalVariable.setShipperAccountCode(strAccountCode);
				}
				if (bIsShipper == false && bIsConsignee == true) {
					globalVariable.setConsigneeName(strName);
					globalVariable.setConsigneePhone(strTelephone);
					globalVariable.setConsigneeAddr(strAddress);
					globalVariable.setConsigneePincode(strPincode);
					globalVariable.setConsigneeCity(strCity);
					globalVariable.setConsigneeState(strState);
					globalVariable.setConsigneeCountry(strCountry);
					globalVariable.setConsigneeAccountCode(strAccountCode);
					globalVariable.setConsigneeEmail(strEmail);
				}

				// OK and Cancel both finish with RESULT_OK; the caller must check the "ok" extra
				// ("ok" or "cancel") to tell them apart.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		btnShipperCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel leaves GlobalClass untouched and returns only the cancel marker.
				isValueEdited = false;
				Intent intent = new Intent();
				intent.putExtra("ok", "cancel");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		//DATE
		if(globalVariable.getFlightDate()!=null)etDateShipperConsignee.setText(globalVariable.getFlightDate());
		// The format from GlobalClass drives both this default text and the picker label; this
		// formatter uses the default locale, while updateLabel uses Locale.US.
		final String strDateFormat = globalVariable.getDateFormat();
		// Holds the last picked date and seeds the picker, so reopening it starts from the
		// previous choice and not from the stored flight date.
		final Calendar myCalendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		Date todatedate = new Date();
		String todaydate = sdf.format(todatedate);
		// A stored flight date takes precedence; otherwise the field shows today's date in the
		// configured format.
		if(globalVariable.getFlightDate()!=null)etDateShipperConsignee.setText(globalVariable.getFlightDate());
		else etDateShipperConsignee.setText(todaydate);


		// Applies the chosen year, month and day to myCalendar, whose time of day stays at the
		// moment it was created.
		final DatePickerDialog.OnDateSetListener selecteddate = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}

			// Because myCalendar keeps its earlier time of day, picking today compares as before
			// now and shows today's date, which is the same result. Picking yesterday also shows
			// today, and a future date is shown as picked.
			private void updateLabel() {
				String myFormat = strDateFormat;
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				// Dates in the past are replaced by today
				if (myCalendar.before(Calendar.getInstance())) {
					etDateShipperConsignee.setText(sdf.format(Calendar
							.getInstance().getTime()));
				} else {
					etDateShipperConsignee.setText(sdf.format(myCalendar.getTime()));
				}
				// Any date choice marks the result as changed, even when the date was replaced by
				// today.
				strIntentTimeDateChange = "change";
			}
		};
		// Opens the picker only on ACTION_UP, so one tap shows one dialog rather than one per
		// touch event.
		etDateShipperConsignee.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP) return false;
				DatePickerDialog datepickdlg = new DatePickerDialog(
						ShipperActivity.this, selecteddate,

						myCalendar.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH));
				datepickdlg.show();
				// Returning false lets the EditText go on handling the touch as usual.
				return false;
			}
		});
		// Time picker for the start time. It opens at the current time in 24-hour mode and any
		// exception while building it is swallowed.
		etTimeShipperConsignee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					Calendar mcurrentTime = Calendar.getInstance();
					int
							hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);
					TimePickerDialog mTimePicker;
					mTimePicker = new TimePickerDialog(ShipperActivity.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
							// Hour and minute are joined without zero padding, so 09:05 is written
							// as "9:5".
							etTimeShipperConsignee.setText(selectedHour + ":" + selectedMinute);
						}
					}, hour, minute, true);//Yes 24 hour time
					mTimePicker.setTitle("Select Time");
					mTimePicker.show();
				}catch(Exception e){}
			}
		});

		// Same picker for the end time, writing into the "to" field with the same unpadded "H:M"
		// text.
		etTimeShipperConsigneeTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					Calendar mcurrentTime = Calendar.getInstance();
					int
							hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);
					TimePickerDialog mTimePicker;
					mTimePicker = new TimePickerDialog(ShipperActivity.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
							etTimeShipperConsigneeTo.setText(selectedHour + ":" + selectedMinute);
						}
					}, hour, minute, true);//Yes 24 hour time
					mTimePicker.setTitle("Select Time");
					mTimePicker.show();
				}catch(Exception e){}
			}
		});

		// The date/time block starts hidden, and this checkbox is the only shown control that
		// makes it visible again.
		checkBox_shipper_consignee_datetime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					llt_shipperconsignee_datetime.setVisibility(View.VISIBLE);
				else llt_shipperconsignee_datetime.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shipper, menu);
		return true;
	}

	/**
	 * The settings item is consumed and does nothing; any other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the field text back into GlobalClass for the chosen party only when isValueEdited is
	 * true. Unlike OK, empty fields are stored as empty strings rather than "__".
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isValueEdited){

			if (bIsShipper == true && bIsConsignee == false) {
				setShipperValues();
			}
			if (bIsShipper == false && bIsConsignee == true) {
				setConsigneeValues();
			}

		}
	}
	/**
	 * Copies each shipper field into GlobalClass, storing "" for empty text. The account code is
	 * taken from strAccountCode, not from etCode, and only when etCode is non-empty. Any exception
	 * stops the copying and is ignored.
	 */
	public void setShipperValues(){
		try{
			GlobalClass globalVariable = (GlobalClass) getApplicationContext();
			if(!etName.getText().toString().equals(""))globalVariable.setShipperName(etName.getText().toString());
			else globalVariable.setShipperName("");
			if(!etTelephone.getText().toString().equals(""))globalVariable.setShipperPhone(etTelephone.getText().toString());
			else globalVariable.setShipperPhone("");
			if(!etAddress.getText().toString().equals(""))globalVariable.setShipperAddr(etAddress.getText().toString());
			else globalVariable.setShipperAddr("");
			if(!etPincode.getText().toString().equals(""))globalVariable.setShipperPincode(etPincode.getText().toString());
			else globalVariable.setShipperPincode("");
			if(!etCity.getText().toString().equals(""))globalVariable.setShipperCity(etCity.getText().toString());
			else globalVariable.setShipperCity("");
			if(!etState.getText().toString().equals(""))globalVariable.setShipperState(etState.getText().toString());
			else globalVariable.setShipperState("");
			if(!etCountry.getText().toString().equals(""))globalVariable.setShipperCountry(etCountry.getText().toString());
			else globalVariable.setShipperCountry("");
			if(!etCode.getText().toString().equals(""))globalVariable.setShipperAccountCode(strAccountCode);
			else globalVariable.setShipperAccountCode("");
			if(!etMail.getText().toString().equals(""))globalVariable.setShipperEmail(etMail.getText().toString());
			else globalVariable.setShipperEmail("");
		}catch(Exception e){

		}
	}
	/**
	 * Copies each consignee field into GlobalClass. Here the account code depends only on
	 * strAccountCode, so a null code throws in equals and the catch skips the email step that
	 * follows.
	 */
	public void setConsigneeValues(){
		try{
			GlobalClass globalVariable = (GlobalClass) getApplicationContext();
			if(!etName.getText().toString().equals(""))globalVariable.setConsigneeName(etName.getText().toString());
			else globalVariable.setConsigneeName("");
			if(!etTelephone.getText().toString().equals(""))globalVariable.setConsigneePhone(etTelephone.getText().toString());
			else globalVariable.setConsigneePhone("");
			if(!etAddress.getText().toString().equals(""))globalVariable.setConsigneeAddr(etAddress.getText().toString());
			else globalVariable.setConsigneeAddr("");
			if(!etPincode.getText().toString().equals(""))globalVariable.setConsigneePincode(etPincode.getText().toString());
			else globalVariable.setConsigneePincode("");
			if(!etCity.getText().toString().equals(""))globalVariable.setConsigneeCity(etCity.getText().toString());
			else globalVariable.setConsigneeCity("");
			if(!etState.getText().toString().equals(""))globalVariable.setConsigneeState(etState.getText().toString());
			else globalVariable.setConsigneeState("");
			if(!etCountry.getText().toString().equals(""))globalVariable.setConsigneeCountry(etCountry.getText().toString());
			else globalVariable.setConsigneeCountry("");
			if(!strAccountCode.equals(""))globalVariable.setConsigneeAccountCode(strAccountCode);
			else globalVariable.setConsigneeAccountCode("");
			if(!etMail.getText().toString().equals(""))globalVariable.setConsigneeEmail(etMail.getText().toString());
			else globalVariable.setConsigneeEmail("");
		}catch(Exception e){

		}
	}

	/**
	 * The only view handled here is the country field; other ids fall through and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.etCountry:
				// Opens the country list as a plain activity. The selection returns through
				// CallbackManager to onUpdateCountryListener, not through onActivityResult.
				Intent singlechoiceintent = new Intent(this,ActivityCountries.class);
				singlechoiceintent.putExtra("POSITION_COUNTRY",1);
				singlechoiceintent.putExtra("SHIPPER",bIsShipper);
				singlechoiceintent.putExtra("CONSIGNEE",bIsConsignee);
				startActivity(singlechoiceintent);
				break;

		}
	}

	private void openCountryDialog() {
	}

	/**
	 * Shows the tapped list entry in a toast and closes the country dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long itemId) {
		 Toast.makeText(this, "Country Code :: " + countryList.get(itemPosition) , Toast.LENGTH_SHORT).show();
		 DialogCountry.dismiss();
	}



	/**
	 * Called by CallbackManager with the chosen country; black text keeps it readable even when
	 * the field is disabled.
	 */
	@Override
	public void onUpdateCountryListener(String etCountryText) {
		etCountry.setText(etCountryText);
		etCountry.setTextColor(Color.BLACK);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored; the screen is closed with OK or Cancel
	}
}
