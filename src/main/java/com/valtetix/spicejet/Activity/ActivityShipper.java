/*
 * Shows an editable contact form (name, phone, address, pincode, city, state, country, email and
 * account code) for either the shipper or the consignee, picked by boolean extras on the launching
 * intent. onCreate sets the layout, setUI binds the views, and setDataFromBundle reads the flags
 * and fills the fields from the application-wide GlobalClass, either editable or read-only. The OK
 * button copies the field text into string fields, writes it back into GlobalClass for the
 * selected party, and returns it to the caller as result extras. GlobalClass is the state shared
 * with other screens, and setUI must bind the views before any fill method runs.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityShipper extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Form inputs; etCode holds the account code, and clearing it to empty blanks every other
	 * input through the watcher set up in setDataFromBundle.
	 */
	private EditText etName, etTelephone, etAddress, etPincode, etCity, etState,
			etCountry, etMail, etCode;
	/**
	 * Snapshot of the form taken in okButtonCLick. strAccountCode stays "" until OK is pressed,
	 * and that value is also used when refilling the code field and in setConsigneeValues.
	 */
	private String strName = "", strTelephone = "", strAddress = "",
			strIntentTimeDateChange = "normal", strPincode = "", strCity = "",
			strState = "", strCountry = "", strAccountCode = "", strEmail = "";
	private Button btnShipperOk;
	/**
	 * Mode flags from the intent. Exactly one of bIsShipper and bIsConsignee being true selects a
	 * mode. If both or neither are true, no fill method runs and OK returns the extras without
	 * writing anything into GlobalClass.
	 */
	private boolean bIsShipper = false, bIsConsignee = false,
			bDisableFields = false, isValueEdited = false;
	/**
	 * Application object that holds the stored shipper and consignee details used to prefill and
	 * receive this form.
	 */
	private GlobalClass globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, so both share this guard;
		// a failure is logged and setUI still runs.
		try {
			supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.act_shipper);
			// A touch outside the window does not finish the activity, so it only closes through
			// the OK path.
			setFinishOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setUI();
	}

	private void setUI() {
		// The cast works only while the manifest's application class is GlobalClass; every fill
		// and save method reads this field.
		globalVariable = (GlobalClass) getApplicationContext();
		strIntentTimeDateChange = "normal";
		etCode = (EditText) findViewById(R.id.etCode);
		etName = (EditText) findViewById(R.id.etName);
		etTelephone = (EditText) findViewById(R.id.etTelephone);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etPincode = (EditText) findViewById(R.id.etPincode);
		etCity = (EditText) findViewById(R.id.etCity);
		etState = (EditText) findViewById(R.id.etState);
		etCountry = (EditText) findViewById(R.id.etCountry);
		etMail = (EditText) findViewById(R.id.etEmail);
		btnShipperOk = (Button) findViewById(R.id.btnShipperOk);

		// Runs after every findViewById above, because the fill methods write straight into these
		// views.
		setDataFromBundle();
	}

	private void setDataFromBundle() {
		// With no extras all three flags stay false, so no fields are prefilled or toggled.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bIsShipper = bundle.getBoolean("IsShipperActivity", false);
			bIsConsignee = bundle.getBoolean("IsConsigneeActivity", false);
			bDisableFields = bundle.getBoolean("bDisableAll", false);

		}

		try  {
			// Shipper mode: disabled shows stored values read-only, otherwise they are shown for
			// editing.
			if (bIsShipper && !bIsConsignee) {
				if (bDisableFields) {
					setDisabledFileds();
				} else {
					setEnabledFileds();
				}
			}
			// Consignee mode, mirroring the shipper branch with the consignee getters.
			if (!bIsShipper && bIsConsignee) {
				if (bDisableFields) {
					setCOnsinneeDisabled();
				} else {
					setConsineeEnabledFiled();
				}
			}
			// Clearing the account code clears all other fields
			etCode.addTextChangedListener(new TextWatcher() {

				// The watcher is attached only after the fill above, so filling an empty stored
				// code does not wipe the fields that were just set.
				@Override
				public void onTextChanged(CharSequence cs, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					// afterTextChanged also fires for programmatic setText, so any later code that
					// empties etCode clears the form as well.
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

			// OK clicks go through onClick, which dispatches by view id.
			btnShipperOk.setOnClickListener(this);

			// A null or invalid date pattern throws here and is caught below, after the listeners
			// have already been attached.
			String strDateFormat = globalVariable.getDateFormat();
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
			String strDate = sdf.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Editable consignee form. Each stored value that is null is shown as "". The code field takes
	 * the stored consignee code only if it is still empty; otherwise it is set to strAccountCode,
	 * which is "" before OK has been pressed.
	 */
	private void setConsineeEnabledFiled() {
		etCode.setEnabled(true);
		etName.setEnabled(true);
		etTelephone.setEnabled(true);
		etAddress.setEnabled(true);
		etPincode.setEnabled(true);
		etCity.setEnabled(true);
		etState.setEnabled(true);
		etCountry.setEnabled(true);
		etMail.setEnabled(true);

		if (globalVariable.getConsigneeName() != null)
			etName.setText(globalVariable.getConsigneeName());
		else
			etName.setText("");

		if (globalVariable.getConsigneePhone() != null)
			etTelephone.setText(globalVariable.getConsigneePhone());
		else
			etTelephone.setText("");

		if (globalVariable.getConsigneeAddress() != null)
			etAddress.setText(globalVariable.getConsigneeAddress());
		else
			etAddress.setText("");

		if (globalVariable.getConsigneePincode() != null)
			etPincode.setText(globalVariable.getConsigneePincode());
		else
			etPincode.setText("");

		if (globalVariable.getConsigneeCity() != null)
			etCity.setText(globalVariable.getConsigneeCity());
		else
			etCity.setText("");

		if (globalVariable.getConsigneeState() != null)
			etState.setText(globalVariable.getConsigneeState());
		else
			etState.setText("");
		if (globalVariable.getConsigneeCountry() != null)
			etCountry.setText(globalVariable.getConsigneeCountry());
		else
			etCountry.setText("");

		if (globalVariable.getConsigneeEmail() != null)
			etMail.setText(globalVariable.getConsigneeEmail());
		else
			etMail.setText("");

		if (etCode.getText().length() == 0)
			etCode.setText(globalVariable.getConsigneeAccountCode());
		else
			etCode.setText(strAccountCode);
	}

	/**
	 * Read-only consignee form. Text is forced to black so the disabled fields keep the normal
	 * color instead of the disabled one, and stored values are set without a null check.
	 */
	private void setCOnsinneeDisabled() {
		etCode.setEnabled(false);
		etName.setEnabled(false);
		etTelephone.setEnabled(false);
		etAddress.setEnabled(false);
		etPincode.setEnabled(false);
		etCity.setEnabled(false);
		etState.setEnabled(false);
		etCountry.setEnabled(false);
		etMail.setEnabled(false);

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

		etMail.setText(globalVariable.getConsigneeEmail());
		etMail.setTextColor(Color.BLACK);

		etCode.setText(globalVariable.getConsigneeAccountCode());
		etCode.setTextColor(Color.BLACK);
	}

	/**
	 * Editable shipper form. Unlike the consignee version it has no null checks, and the code
	 * field follows the same empty-or-strAccountCode rule.
	 */
	private void setEnabledFileds() {
		etCode.setEnabled(true);
		etName.setEnabled(true);
		etTelephone.setEnabled(true);
		etAddress.setEnabled(true);
		etPincode.setEnabled(true);
		etCity.setEnabled(true);
		etState.setEnabled(true);
		etCountry.setEnabled(true);
		etMail.setEnabled(true);

		etName.setText(globalVariable.getShipperName());
		etTelephone.setText(globalVariable.getShipperPhone());
		etAddress.setText(globalVariable.getShipperAddress());
		etPincode.setText(globalVariable.getShipperPincode());
		etCity.setText(globalVariable.getShipperCity());
		etState.setText(globalVariable.getShipperState());
		etCountry.setText(globalVariable.getShipperCountry());
		etMail.setText(globalVariable.getShipperEmail());

		if (etCode.getText().length() == 0)
			etCode.setText(globalVariable.getShipperAccountCode());
		else
			etCode.setText(strAccountCode);
	}

	/**
	 * Read-only shipper form with black text, also setting the stored account code directly.
	 */
	private void setDisabledFileds() {
		etCode.setEnabled(false);
		etName.setEnabled(false);
		etTelephone.setEnabled(false);
		etAddress.setEnabled(false);
		etPincode.setEnabled(false);
		etCity.setEnabled(false);
		etState.setEnabled(false);
		etCountry.setEnabled(false);
		etMail.setEnabled(false);

		// Fetches the same application object again, so this method works even when called before
		// setUI has assigned globalVariable.
		globalVariable = (GlobalClass) getApplicationContext();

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

		etMail.setText(globalVariable.getShipperEmail());
		etMail.setTextColor(Color.BLACK);

		etCode.setText(globalVariable.getShipperAccountCode());
		etCode.setTextColor(Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		// btnShipperOk is the only view registered with this listener.
		if (v.getId() == R.id.btnShipperOk) {
			okButtonCLick();
		}

	}

	/**
	 * Copies each field, leaving "" when it is empty, then builds the result. The extra keys are
	 * "shipper…" in both modes, for example a consignee name "X" is returned as shipperName="X"
	 * and stored through setConsigneeName. Callers must match the exact spellings
	 * "shipperAcountCode" and "ShipperEmail".
	 */
	private void okButtonCLick() {
		if (!etName.getText().toString().equals("")
				&& !etName.getText().toString().equals(null)) {
			strName = etName.getText().toString();
		} else
			strName = "";

		if (!etTelephone.getText().toString().equals("")
				&& !etTelephone.getText().toString().equals(null)) {
			strTelephone = etTelephone.getText().toString();
		} else
			strTelephone = "";

		if (!etAddress.getText().toString().equals("")
				&& !etAddress.getText().toString().equals(null)) {
			strAddress = etAddress.getText().toString();
		} else
			strAddress = "";

		if (!etPincode.getText().toString().equals("")
				&& !etPincode.getText().toString().equals(null)) {
			strPincode = etPincode.getText().toString();
		} else
			strPincode = "";

		if (!etCity.getText().toString().equals("")
				&& !etCity.getText().toString().equals(null)) {
			strCity = etCity.getText().toString();
		} else
			strCity = "";

		if (!etState.getText().toString().equals("")
				&& !etState.getText().toString().equals(null)) {
			strState = etState.getText().toString();
		} else
			strState = "";

		if (!etCountry.getText().toString().equals("")
				&& !etCountry.getText().toString().equals(null)) {
			strCountry = etCountry.getText().toString();
		} else
			strCountry = "";

		if (!etCode.getText().toString().equals("")
				&& !etCode.getText().toString().equals(null)) {
			strAccountCode = etCode.getText().toString();
		} else
			strAccountCode = "";
		if (!etMail.getText().toString().equals("")
				&& !etMail.getText().toString().equals(null)) {
			strEmail = etMail.getText().toString();
		} else
			strEmail = "";

		Intent i = new Intent();
		i.putExtra("ok", "ok");
		i.putExtra("shipperName", strName);
		i.putExtra("shipperTelephone", strTelephone);
		i.putExtra("shipperAddress", strAddress);
		i.putExtra("shipperPincode", strPincode);
		i.putExtra("shipperCity", strCity);
		i.putExtra("shipperState", strState);
		i.putExtra("shipperCountry", strCountry);
		i.putExtra("shipperAcountCode", strAccountCode);
		i.putExtra("ShipperEmail", strEmail);
		// IsEdited is always true here, whether or not any field changed.
		i.putExtra("IsEdited", true);

		// Stores the snapshot into the GlobalClass slots for the active mode, so both the edit and
		// the read-only fill see it next time.
		if (bIsShipper && !bIsConsignee) {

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
		if (!bIsShipper && bIsConsignee) {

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
		// Hands the intent back to the caller's onActivityResult and closes the screen.
		setResult(Activity.RESULT_OK, i);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The write-back on destroy happens only while isValueEdited is true, and it uses the same
		// mode test as the OK path.
		if (isValueEdited) {
			if (bIsShipper && !bIsConsignee)
				setShipperValues();
			if (!bIsShipper && bIsConsignee)
				setConsigneeValues();
		}

	}

	/**
	 * Saves the current field text into the shipper slots. For the account code it uses
	 * strAccountCode instead of the field text when the field is non-empty, so a field holding
	 * "A1" with strAccountCode "" stores "". Exceptions are logged and stop the remaining setters.
	 */
	public void setShipperValues() {
		try {
			// Reads the application object locally, so this public method does not rely on setUI
			// having run.
			GlobalClass v = (GlobalClass) getApplicationContext();
			if (!etName.getText().toString().equals(""))
				v.setShipperName(etName.getText().toString());
			else
				v.setShipperName("");

			if (!etTelephone.getText().toString().equals(""))
				v.setShipperPhone(etTelephone.getText().toString());
			else
				v.setShipperPhone("");

			if (!etAddress.getText().toString().equals(""))
				v.setShipperAddr(etAddress.getText().toString());
			else
				v.setShipperAddr("");

			if (!etPincode.getText().toString().equals(""))
				v.setShipperPincode(etPincode.getText().toString());
			else
				v.setShipperPincode("");

			if (!etCity.getText().toString().equals(""))
				v.setShipperCity(etCity.getText().toString());
			else
				v.setShipperCity("");

			if (!etState.getText().toString().equals(""))
				v.setShipperState(etState.getText().toString());
			else
				v.setShipperState("");

			if (!etCountry.getText().toString().equals(""))
				v.setShipperCountry(etCountry.getText().toString());
			else
				v.setShipperCountry("");

			if (!etCode.getText().toString().equals(""))
				v.setShipperAccountCode(strAccountCode);
			else
				v.setShipperAccountCode("");
			if (!etMail.getText().toString().equals(""))
				v.setShipperEmail(etMail.getText().toString());
			else
				v.setShipperEmail("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the consignee slots the same way. The account code comes from strAccountCode alone,
	 * whatever the code field currently shows.
	 */
	public void setConsigneeValues() {
		try {
			GlobalClass v = (GlobalClass) getApplicationContext();
			if (!etName.getText().toString().equals(""))
				v.setConsigneeName(etName.getText().toString());
			else
				v.setConsigneeName("");

			if (!etTelephone.getText().toString().equals(""))
				v.setConsigneePhone(etTelephone.getText().toString());
			else
				v.setConsigneePhone("");

			if (!etAddress.getText().toString().equals(""))
				v.setConsigneeAddr(etAddress.getText().toString());
			else
				v.setConsigneeAddr("");

			if (!etPincode.getText().toString().equals(""))
				v.setConsigneePincode(etPincode.getText().toString());
			else
				v.setConsigneePincode("");

			if (!etCity.getText().toString().equals(""))
				v.setConsigneeCity(etCity.getText().toString());
			else
				v.setConsigneeCity("");

			if (!etState.getText().toString().equals(""))
				v.setConsigneeState(etState.getText().toString());
			else
				v.setConsigneeState("");

			if (!etCountry.getText().toString().equals(""))
				v.setConsigneeCountry(etCountry.getText().toString());
			else
				v.setConsigneeCountry("");

			// For example, with strAccountCode "" the stored consignee code becomes "" even if
			// etCode shows a value.
			if (!strAccountCode.equals(""))
				v.setConsigneeAccountCode(strAccountCode);
			else
				v.setConsigneeAccountCode("");
			if (!etMail.getText().toString().equals(""))
				v.setConsigneeEmail(etMail.getText().toString());
			else
				v.setConsigneeEmail("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The override does not call super, so the back key does nothing; together with
	 * setFinishOnTouchOutside(false) this leaves OK as the way to close.
	 */
	@Override
	public void onBackPressed()	{

	}

}
