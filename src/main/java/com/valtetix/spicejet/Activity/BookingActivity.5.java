package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingActivity extends Activity implements android.view.View.OnClickListener
{
	
		private boolean bCallFromSchedule = false;
		String tempProductString = "",tempCommodityString = "",tempChargeableWtString  = "";

	EditText edtBookingAWBPrefix,edtBookingAWBNumber;
		private AutoCompleteTextView edtOrigin, edtDest;
		private AutoCompleteTextView edtComCode;
		private AutoCompleteTextView mEditTextCommodityDesc;

		private EditText edtPcs, edtGrossWt;
		private EditText edtChargableWt;
		private EditText edtFlightDate, edtFlightNum;
		private AutoCompleteTextView edtAgentCode;
		private EditText etAgentDesc,edtComDescription;
		private AutoCompleteTextView etCsgnName,etSprName;

		String strIntentShipperName         ="";
		 String strIntentShipperTelephone    ="";
		 String strIntentShipperAddress    ="";
		 String strIntentShipperPincode     ="";
		 String strIntentShipperCity        ="";
		 String strIntentShipperState       ="";
		 String strIntentShipperCountry    ="";
		 String strIntentShipperAccountCode ="";
		 String strIntentShipperEmail       ="";
		 String strIntentConsigniName         ="";
		 String strIntentConsigniTelephone    ="";
		 String strIntentConsigniAddress    ="";
		 String strIntentConsigniPincode     ="";
		 String strIntentConsigniCity        ="";
		 String strIntentConsigniState       ="";
		 String strIntentConsigniCountry    ="";
		 String strIntentConsigniAccountCode ="";
		  Button btn;
		  private Button btnF;
		  ImageButton btnSearch;
		String strSendDimensions = "";
		String strVolumetricWt = "";
		boolean bStopAgentCall = true;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// An 8-character AWB number resets the whole form and session. Any other length keeps the
		// entered values through SaveSessionValues.
		if (edtBookingAWBNumber.getText().length() == 8) {
			clearButtonFunctionality();
		} else {
			SaveSessionValues();
		}
		try {

			// When opened from the schedule screen, back only closes this screen. Otherwise, in
			// "Basic" menu mode, MainActivity is reopened with the role name, and
			// FLAG_ACTIVITY_CLEAR_TOP drops any screens stacked above it.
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
			// Any exception here is only logged, so the back action never crashes the screen.
			e.printStackTrace();
		}

	}

	/**
	 * The order matters. ClearGlobalBookingFields runs after ClearBookingFields, so its origin and
	 * flight date replace the ones just set. UnableAllBookingFields runs last and re-enables every
	 * field, including the agent code field.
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

	public void ClearBookingFields(){
		final GlobalClass gc = (GlobalClass) getApplicationContext();
		mRoutesSelected ="";
		edtBookingAWBNumber.setText("");

		edtOrigin.setText(gc.getDefaultOrigin());
		edtOrigin.dismissDropDown();

		// The stored agent description can hold the text "null". Any value containing it shows as
		// blank instead.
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
		// The flight date resets to today, in the pattern held by GlobalClass, so the date field
		// is never left empty.
		SimpleDateFormat dateFormat = new SimpleDateFormat(gc.getDateFormat());
		String formattedDate = dateFormat.format(new Date());

		edtFlightDate.setText(formattedDate);
		etCsgnName.setText("");
		// A shipper account code still in the session stays on screen. Only an empty one blanks
		// the field.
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

		 // The dimensions and volumetric weight are cleared with the rest, so the next booking
		 // cannot reuse them.
		 strSendDimensions = "";
		 strVolumetricWt = "";
	}
	/**
	 * This only enables inputs and buttons. It leaves their text as it is.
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
	public void ClearGlobalBookingFields(){


		final GlobalClass gc = (GlobalClass) getApplicationContext();

		// The session origin wins when it is non-null. The default origin is used only when there
		// is none.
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

		gc.setUnit(gc.getDefaultUnit());
		gc.setUOM(gc.getDefaultUOM());


		// The session shipper is cleared before the default-shipper branch below. When shipper
		// entry is disabled, that branch then restores the default details.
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

		gc.setGlobal_isGlobalstatus(false);


		// bStopAgentCall is false only while the agent code field is being set here, and is true
		// again once this method returns. With a default agent code, the field is locked to that
		// code. Without one, it is left blank and editable.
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
		// When shipper entry is disabled, the shipper is always the default account. Its details
		// are copied both to the session and to the strIntentShipper fields.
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
			// With shipper entry enabled, the field shows the session account code, or is blank
			// when that code is null. The strIntentShipper fields are reloaded from the session.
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
		 gc.setAWBNumber("");
		 edtBookingAWBNumber.setText("");

	}
	private String strDimVolume = "";
	/**
	 * "0.0" is the reset value for this volume, while strDimVolume resets to an empty string.
	 */
	private String CBM_DIM_VOLUME="0.0";
	private String mRoutesSelected = "";

	/**
	 * This clears only the shipper values held in GlobalClass. The on-screen fields are not
	 * touched.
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
	 * This clears only the consignee values held in GlobalClass. The on-screen fields are not
	 * touched.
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
		// Only a press that starts outside the focused EditText hides the keyboard. Other views
		// and later touch actions are ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outR = new Rect();
				v.getGlobalVisibleRect(outR);
				// Raw coordinates and the global visible rect are both in screen space, so the two
				// can be compared directly.
				if (!outR.contains((int) event.getRawX(),
						(int) event.getRawY())) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The event is always passed on, so the touched view still gets the press after the
		// keyboard is hidden.
		return super.dispatchTouchEvent(event);
	}

}
