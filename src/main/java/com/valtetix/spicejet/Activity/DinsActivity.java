/*
 * Collects cargo dimensions in a dialog-style screen: up to five rows of length, width, height,
 * pieces and weight, each with a bulk flag, for a shipment whose total pieces and weight come from
 * the caller. onCreate reads intent extras and values saved in GlobalClass, refills the rows from
 * a "/"- and ","-separated dimension string, and wires watchers that unlock the next row once the
 * current row's length, width and height are filled. Calculate checks the row totals against PCS
 * and WT, builds the dimension string and JSON body into the static url and Params, and
 * RetriveDataVolumetricWeight posts them in the background, filling the volumetric weight and
 * volume. OK saves the rows to GlobalClass through setDimension and returns them with totals under
 * result code 13; Cancel returns the same code with "ok" set to "cancel".
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.CheckNetworkAvailability;
import com.valtetix.spicejet.model.DecimalInputFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DinsActivity extends Activity {
	private static final String TAG = DinsActivity.class.getSimpleName();
	StringBuilder Dimension;
	/**
	 * Five rows of inputs, matched by their digit with chkIsBulk1 to chkIsBulk5; row n+1 becomes
	 * touch-focusable only after row n has length, width and height.
	 */
	private EditText edtLength1, edtWidth1, edtHeight1, edtPcs1, edtWt1;
	private EditText edtLength2, edtWidth2, edtHeight2, edtPcs2, edtWt2;
	private EditText edtLength3, edtWidth3, edtHeight3, edtPcs3, edtWt3;
	private EditText edtLength4, edtWidth4, edtHeight4, edtPcs4, edtWt4;
	private EditText edtLength5, edtWidth5, edtHeight5, edtPcs5, edtWt5;
	/**
	 * edtVolume shows cubic-metre volume and is never touch-focusable; edtVolWt shows the server's
	 * volumetric weight, and every dimension or weight edit and every UOM or unit toggle empties
	 * it, which then blocks OK until Calculate fills it again.
	 */
	private EditText edtVolume, edtVolWt;
	/**
	 * CBM_Volume starts as the "CBM" extra, where the exact text "0.0" means no volume was given;
	 * TotalVolume is a comma list of raw volumes that calculateVolume sums when no CBM value is
	 * present.
	 */
	private String CBM_Volume,TotalVolume;
	private TextView txtVolume;
	ProgressDialog Progress;
	TextView txtUOM, txtUnit;
	TextView tvPcsMessage, lblLenght, lblWidth,lblHeight, lblPcs, lblWt;
	Button btnUOM, btnDefaultUnit, btnDinOk, btnDinCancel, btnVolumetricWt;
	EditText etUOM, etDefaultUnit;
	/**
	 * Rebuilt from scratch by setDimension on each OK and written to GlobalClass.
	 */
	StringBuilder strDimention = null;
	/**
	 * Total pieces across the restored rows at open, from CalculateTotalPcs.
	 */
	int iValue = 0;
	/**
	 * Static, so they outlive this instance; the Calculate click writes both before starting the
	 * task, and doInBackground sends whatever they held last.
	 */
	private static String url,Params;
	String C_URL = "https://cargo-service.example/webservices/SKMobilityWS.asmx/";
	/**
	 * Last parsed response from doInBackground, also handed to onPostExecute.
	 */
	private JSONObject json;
	private String strValue;
	AlertDialogManager alert = new AlertDialogManager();
	private CheckBox chkIsBulk1,chkIsBulk2,chkIsBulk3,chkIsBulk4,chkIsBulk5;
	String strLength = "", strWidth = "", strHeight = "",strPcs = "";

	/**
	 * PCS and WT are the caller's shipment totals that the rows must add up to; CHWT is replaced
	 * by the volumetric weight when that is larger and Producttype is not "FILL".
	 */
	String PCS = "", WT = "", CHWT = "",Org = "",Dest="",Producttype="";
	String strVolumetricWt = "";
	int iPcsTotal = 0;
	boolean bDisableFields;
	/**
	 * Set when edtVolume gains focus; while true, OK skips the check that a volumetric weight has
	 * been calculated.
	 */
	private boolean isVolumeClicked;
	AllErrors alErr = new AllErrors();
	/**
	 * Built by Calculate once its checks pass and returned by OK as the "dim" extra, so it holds
	 * the rows of the last successful Calculate, or stays empty if none ran.
	 */
	String strDimensions = "";
	String SEND_WT = "",SEND_PCS  = "",SEND_CHWT = "";
	/**
	 * The TotalVolume entries split on commas; left null when TotalVolume is null or empty, and
	 * calculateVolume checks the same condition before iterating it.
	 */
	private String[] arrayVolume;
	CheckNetworkAvailability CheckNetwork = new CheckNetworkAvailability();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must run before setContentView, since the platform rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dins);
		// Taps outside the window do not close it; with onBackPressed empty, the screen leaves
		// only through OK, Cancel or the session-expired dialog.
		setFinishOnTouchOutside(false);
		// Transparent window background so the dialog floats over the caller; onResume applies it
		// again.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The application object supplies the font path and default UOM and unit, plus dimension,
		// UOM, unit and volumetric weight saved by an earlier OK, which take priority over the
		// intent extras below.
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		String strFontFaceName = globalVariable.getFontFilePath();

		// Every label and button gets the same asset font; a separate Typeface is created for each
		// view.
		tvPcsMessage = (TextView) findViewById(R.id.lblPcsMessage);
		tvPcsMessage.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		txtUOM = (TextView) findViewById(R.id.txtUOM);
		txtUOM.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		txtUnit = (TextView) findViewById(R.id.txtUnit);
		txtUnit.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		lblLenght = (TextView) findViewById(R.id.lblLenght);
		lblLenght.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		lblWidth = (TextView) findViewById(R.id.lblWidth);
		lblWidth.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		lblHeight = (TextView) findViewById(R.id.lblHeight);
		lblHeight.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		lblPcs = (TextView) findViewById(R.id.lblPcs);
		lblPcs.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		lblWt = (TextView) findViewById(R.id.lblWt);
		lblWt.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		txtVolume = (TextView) findViewById(R.id.txtVolume);
		txtVolume.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		btnUOM = (Button) findViewById(R.id.btnUOM);
		btnUOM.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		btnDefaultUnit = (Button) findViewById(R.id.btnUnit);
		btnDefaultUnit.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		edtLength1 = (EditText) findViewById(R.id.edtLenght1);
		edtWidth1 = (EditText) findViewById(R.id.edtWidth1);
		edtHeight1 = (EditText) findViewById(R.id.edtHeight1);
		edtPcs1 = (EditText) findViewById(R.id.edtPcs1);
		edtLength2 = (EditText) findViewById(R.id.edtLenght2);
		edtWidth2 = (EditText) findViewById(R.id.edtWidth2);
		edtHeight2 = (EditText) findViewById(R.id.edtHeight2);
		edtPcs2 = (EditText) findViewById(R.id.edtPcs2);
		edtLength3 = (EditText) findViewById(R.id.edtLenght3);
		edtWidth3 = (EditText) findViewById(R.id.edtWidth3);
		edtHeight3 = (EditText) findViewById(R.id.edtHeight3);
		edtPcs3 = (EditText) findViewById(R.id.edtPcs3);
		edtLength4 = (EditText) findViewById(R.id.edtLenght4);
		edtWidth4 = (EditText) findViewById(R.id.edtWidth4);
		edtHeight4 = (EditText) findViewById(R.id.edtHeight4);
		edtPcs4 = (EditText) findViewById(R.id.edtPcs4);
		edtLength5 = (EditText) findViewById(R.id.edtLenght5);
		edtWidth5 = (EditText) findViewById(R.id.edtWidth5);
		edtHeight5 = (EditText) findViewById(R.id.edtHeight5);
		edtPcs5 = (EditText) findViewById(R.id.edtPcs5);
		// The check drawable is swapped by hand to match setChecked, so any code that changes a
		// bulk box's state must set both the state and the drawable.
		chkIsBulk1= (CheckBox) findViewById(R.id.chkBulk1);
		chkIsBulk1.setChecked(false);
		chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
		chkIsBulk2= (CheckBox) findViewById(R.id.chkBulk2);
		chkIsBulk2.setChecked(false);
		chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
		chkIsBulk3= (CheckBox) findViewById(R.id.chkBulk3);
		chkIsBulk3.setChecked(false);
		chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
		chkIsBulk4= (CheckBox) findViewById(R.id.chkBulk4);
		chkIsBulk4.setChecked(false);
		chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
		chkIsBulk5= (CheckBox) findViewById(R.id.chkBulk5);
		chkIsBulk5.setChecked(false);
		chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0, 0);
		edtWt1 = (EditText) findViewById(R.id.edtWt1);
		edtWt2 = (EditText) findViewById(R.id.edtWt2);
		edtWt3 = (EditText) findViewById(R.id.edtWt3);
		edtWt4 = (EditText) findViewById(R.id.edtWt4);
		edtWt5 = (EditText) findViewById(R.id.edtWt5);
		edtVolume = (EditText) findViewById(R.id.edtVolume);
		edtVolWt = (EditText) findViewById(R.id.edtVolWt);
		btnVolumetricWt = (Button) findViewById(R.id.btnCalculate);
		btnVolumetricWt.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		btnDinOk = (Button) findViewById(R.id.btndinOk);
		btnDinOk.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));
		// OK starts disabled with the disabled shape and is enabled either when the volume field
		// gains focus or when a Calculate response arrives.
		btnDinOk.setBackgroundResource(R.drawable.round_disable_shapebtn);
		btnDinOk.setEnabled(false);
		btnDinCancel = (Button) findViewById(R.id.btndinCancel);
		btnDinCancel.setTypeface(Typeface.createFromAsset(getAssets(),strFontFaceName));

		// Defaults shown first; the saved UOM and unit, when present, overwrite them a few steps
		// later.
		btnUOM.setText(globalVariable.getDefaultUOM());
		btnDefaultUnit.setText(globalVariable.getDefaultUnit());
		Intent intent = getIntent();
		// Calculate calls length() on PCS and WT, so a missing extra makes that click end silently
		// in its outer catch.
		PCS = intent.getStringExtra("PCS");
		WT = intent.getStringExtra("WT");
		CHWT = intent.getStringExtra("CHWT");
		Producttype = intent.getStringExtra("PRODUCTTYPE");
		CBM_Volume = intent.getStringExtra("CBM");
		// Any CBM text other than exactly "0.0" is shown; either way the field is made read-only.
		// A null extra throws in equals, is logged, and leaves the field as laid out.
		try {
			if(!CBM_Volume.equals("0.0")) {
				edtVolume.setText(CBM_Volume);
				edtVolume.setFocusableInTouchMode(false);
				edtVolume.setBackgroundResource(R.drawable.nonedit_textborder);
			}else{
				edtVolume.setFocusableInTouchMode(false);
				edtVolume.setBackgroundResource(R.drawable.nonedit_textborder);
				edtVolume.setText("");
				edtVolume.setHint("Volume(CBM)");

			}

		}catch (Exception e){
			Log.d(TAG,"Exception :: "+ e.toString());
		}

		bDisableFields = intent.getBooleanExtra("bDisableAll", false);
		// Row 1 is prefilled with the shipment totals; a restored dimension string replaces these
		// only where its pieces or weight field is non-empty.
		edtPcs1.setText(PCS);
		edtWt1.setText(WT);

		edtVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus counts; losing focus later does not reset isVolumeClicked or
				// disable OK again.
				if(hasFocus){
					isVolumeClicked = true;
					btnDinOk.setEnabled(true);
					btnDinOk.setBackgroundResource(R.drawable.bg_button);
				}

			}
		});


		Org = intent.getStringExtra("Org");
		Dest = intent.getStringExtra("Dest");
		TotalVolume = intent.getStringExtra("TotalVolume");
		// Split only when non-empty, which matches the length check calculateVolume makes before
		// iterating arrayVolume.
		if (TotalVolume != null && TotalVolume.length() != 0){
			arrayVolume = TotalVolume.split(",");

		}
		// A dimension saved by an earlier OK wins over the "Dim" extra; setDimension may have
		// saved an empty string, which takes the no-data branch.
		String strDin = "";
		if (globalVariable.getDimension() != null) {
			strDin = globalVariable.getDimension();
		} else {
			strDin = intent.getStringExtra("Dim");
		}
		if (globalVariable.getUOM()!=null) {
			btnUOM.setText(globalVariable.getUOM());
		} else {
			btnUOM.setText(globalVariable.getDefaultUOM());
		}

		if (globalVariable.getUnit()!=null) {
			btnDefaultUnit.setText(globalVariable.getUnit());
		} else {
			btnDefaultUnit.setText(globalVariable.getDefaultUnit());
		}
		// Same priority as the dimension: a saved volumetric weight beats the "volumetricWt"
		// extra.
		if (globalVariable.getVolumetricWt()!=null) {
			strVolumetricWt = globalVariable.getVolumetricWt();
		} else {
			strVolumetricWt = intent.getStringExtra("volumetricWt");

		}
		// With no saved rows, row 1 stays open and rows 2 to 5 get the read-only border and lose
		// touch focus until the watchers unlock them.
		if (strDin.length() == 0) {
			edtLength2.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWidth2.setBackgroundResource(R.drawable.nonedit_textborder);
			edtHeight2.setBackgroundResource(R.drawable.nonedit_textborder);
			edtPcs2.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWt2.setBackgroundResource(R.drawable.nonedit_textborder);

			edtLength2.setFocusableInTouchMode(false);
			edtWidth2.setFocusableInTouchMode(false);
			edtHeight2.setFocusableInTouchMode(false);
			edtPcs2.setFocusableInTouchMode(false);
			edtWt2.setFocusableInTouchMode(false);

			edtLength3.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWidth3.setBackgroundResource(R.drawable.nonedit_textborder);
			edtHeight3.setBackgroundResource(R.drawable.nonedit_textborder);
			edtPcs3.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWt3.setBackgroundResource(R.drawable.nonedit_textborder);

			edtLength3.setFocusableInTouchMode(false);
			edtWidth3.setFocusableInTouchMode(false);
			edtHeight3.setFocusableInTouchMode(false);
			edtPcs3.setFocusableInTouchMode(false);
			edtWt3.setFocusableInTouchMode(false);

			edtLength4.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWidth4.setBackgroundResource(R.drawable.nonedit_textborder);
			edtHeight4.setBackgroundResource(R.drawable.nonedit_textborder);
			edtPcs4.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWt4.setBackgroundResource(R.drawable.nonedit_textborder);

			edtLength4.setFocusableInTouchMode(false);
			edtWidth4.setFocusableInTouchMode(false);
			edtHeight4.setFocusableInTouchMode(false);
			edtPcs4.setFocusableInTouchMode(false);
			edtWt4.setFocusableInTouchMode(false);

			edtLength5.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWidth5.setBackgroundResource(R.drawable.nonedit_textborder);
			edtHeight5.setBackgroundResource(R.drawable.nonedit_textborder);
			edtPcs5.setBackgroundResource(R.drawable.nonedit_textborder);
			edtWt5.setBackgroundResource(R.drawable.nonedit_textborder);

			edtLength5.setFocusableInTouchMode(false);
			edtWidth5.setFocusableInTouchMode(false);
			edtHeight5.setFocusableInTouchMode(false);
			edtPcs5.setFocusableInTouchMode(false);
			edtWt5.setFocusableInTouchMode(false);
		} else {
			// The literal text "null" is treated as no data and leaves every row as the layout set
			// it.
			if(!strDin.equals("null")){
				// Rows are split on "/" and fields on ",". For
				// "100,50,40,2,12.5,1/80,60,30,1,,0/", split drops the trailing empty piece,
				// giving two rows; the second splits into six fields with weight "". A missing
				// length, width or height index throws to the outer catch and stops restoring from
				// that row on.
				String[] arraystr = strDin.split("/");
				try {
					if(arraystr[0] != null) {
						String[] array1 = arraystr[0].split(",");
						if (!array1[0].isEmpty()) {
							edtLength1.setText(array1[0]);
						} else {
							edtLength1.setText("");
						}
						if (!array1[1].isEmpty()) {
							edtWidth1.setText(array1[1]);
						} else {
							edtWidth1.setText("");
						}
						if (!array1[2].isEmpty()) {
							edtHeight1.setText(array1[2]);
						} else {
							edtHeight1.setText("");
						}
						// Pieces, weight and bulk are optional: a missing index clears the field,
						// but an empty one leaves it as is, so row 1 keeps the PCS and WT prefill.
						// Java's split drops trailing empty fields, so "80,60,30,1,," has only
						// four fields and clears the weight.
						try {
							if (!array1[3].isEmpty()) {
								edtPcs1.setText(array1[3]);
							}
						} catch (Exception e) {
							edtPcs1.setText("");
						}
						try {
						if (!array1[4].isEmpty()) {
							edtWt1.setText(array1[4]);
						}
					}catch (Exception e){
							edtWt1.setText("");
					}

					try{
						if(!array1[5].isEmpty()) {
							// Only "1" checks the box; any other non-empty value unchecks it, and
							// a missing or empty value leaves the unchecked start state.
							if(array1[5].equals("1")) {
								chkIsBulk1.setChecked(true);
								chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0,0);
							} else {
								chkIsBulk1.setChecked(false);
								chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0,0);
							}
						}
					} catch (Exception e) {
						chkIsBulk1.setChecked(false);
					}
				}
					// Rows 2 to 5 are filled only when the string has that many segments; later
					// rows keep their layout state.
					if (arraystr.length >= 2) {
						if(arraystr[1] != null) {
							String[] array2 = arraystr[1].split(",");
							if (!array2[0].isEmpty()) {
								edtLength2.setText(array2[0]);
							} else {
								edtLength2.setText("");
							}
							if (!array2[1].isEmpty()) {
								edtWidth2.setText(array2[1]);
							} else {
								edtWidth2.setText("");
							}
							if (!array2[2].isEmpty()) {
								edtHeight2.setText(array2[2]);
							} else {
								edtHeight2.setText("");
							}
							try {
								if (!array2[3].isEmpty()) {
									edtPcs2.setText(array2[3]);
								}
							} catch (Exception e) {
								edtPcs2.setText("");
							}
							try {
								if (!array2[4].isEmpty()) {
									edtWt2.setText(array2[4]);
								}
							}catch (Exception e){
								edtWt2.setText("");
							}
							try{
								if(!array2[5].isEmpty()) {
								if(array2[5].equals("1")) {
									chkIsBulk2.setChecked(true);
									chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0,0);
								} else {
									chkIsBulk2.setChecked(false);
									chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0,0);
								}
							}
						} catch (Exception e) {
							chkIsBulk2.setChecked(false);
						}
						} else {
							edtLength2.setBackgroundResource(R.drawable.nonedit_textborder);
							edtWidth2.setBackgroundResource(R.drawable.nonedit_textborder);
							edtHeight2.setBackgroundResource(R.drawable.nonedit_textborder);
							edtPcs2.setBackgroundResource(R.drawable.nonedit_textborder);
							edtWt2.setBackgroundResource(R.drawable.nonedit_textborder);
						}
					}

					if (arraystr.length >= 3) {
						if(arraystr[2] != null) {
							String[] array3 = arraystr[2].split(",");
							if (!array3[0].isEmpty()) {
								edtLength3.setText(array3[0]);
							} else {
								edtLength3.setText("");
							}
							if (!array3[1].isEmpty()) {
								edtWidth3.setText(array3[1]);
							} else {
								edtWidth3.setText("");
							}
							if (!array3[2].isEmpty()) {
								edtHeight3.setText(array3[2]);
							} else {
								edtHeight3.setText("");
							}
							try {
								if (!array3[3].isEmpty()) {
									edtPcs3.setText(array3[3]);
								}
							} catch (Exception e) {
								edtPcs3.setText("");
							}
							try {
								if (!array3[4].isEmpty()) {
									edtWt3.setText(array3[4]);
								}
							}catch (Exception e){
								edtWt3.setText("");
							}
							try{
								if(!array3[5].isEmpty()) {
									if(array3[5].equals("1")) {
									chkIsBulk3.setChecked(true);
									chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0,0);
								} else {
									chkIsBulk3.setChecked(false);
									chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0,0);
								}
							}
							} catch (Exception e){
								chkIsBulk3.setChecked(false);
							}
						}
					}
					if (arraystr.length >= 4) {
						if(arraystr[3] != null) {
							String[] array4 = arraystr[3].split(",");
							if (!array4[0].isEmpty()) {
								edtLength4.setText(array4[0]);
							} else {
								edtLength4.setText("");
							}
							if (!array4[1].isEmpty()) {
								edtWidth4.setText(array4[1]);
							} else {
								edtWidth4.setText("");
							}
							if (!array4[2].isEmpty()) {
								edtHeight4.setText(array4[2]);
							} else {
								edtHeight4.setText("");
							}
							try {
								if (!array4[3].isEmpty()) {
									edtPcs4.setText(array4[3]);
								}
							} catch (Exception e) {
								edtPcs4.setText("");
							}
							try {
								if (!array4[4].isEmpty()) {
									edtWt4.setText(array4[4]);
								}
							}catch (Exception e){
								edtWt4.setText("");
							}
							try {
								if(!array4[5].isEmpty()) {
									if(array4[5].equals("1")) {
									chkIsBulk4.setChecked(true);
									chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0,0);
								} else {
									chkIsBulk4.setChecked(false);
									chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0,0);
								}
							}
							} catch (Exception e) {
								chkIsBulk4.setChecked(false);
							}
						}
					}
					if (arraystr.length >= 5) {
						if(arraystr[4] != null) {
							String[] array5 = arraystr[4].split(",");
							if (!array5[0].isEmpty()) {
								edtLength5.setText(array5[0]);
							} else {
								edtLength5.setText("");
							}
							if (!array5[1].isEmpty()) {
								edtWidth5.setText(array5[1]);
							} else {
								edtWidth5.setText("");
							}
							if (!array5[2].isEmpty()) {
								edtHeight5.setText(array5[2]);
							} else {
								edtHeight5.setText("");
							}
							try {
								if (!array5[3].isEmpty()) {
									edtPcs5.setText(array5[3]);
								}
							} catch (Exception e) {
								edtPcs5.setText("");
							}
							try {
								if (!array5[4].isEmpty()) {
									edtWt5.setText(array5[4]);
								}
							}catch (Exception e){
								edtWt5.setText("");
							}
							try {
								if(!array5[5].isEmpty()) {
									if(array5[5].equals("1")) {
									chkIsBulk5.setChecked(true);
									chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_check, 0, 0,0);
								} else {
									chkIsBulk5.setChecked(false);
									chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_uncheck, 0, 0,0);
								}
							}
							} catch (Exception e) {
								chkIsBulk5.setChecked(false);
							}
						}
					}

					// Restored rows get the editable border; the row just after the last restored
					// one is left as the layout set it, and rows beyond it are locked. With two
					// segments: row 2 editable, row 3 untouched, rows 4 and 5 locked. These
					// branches change only the border, not focusability.
					if (arraystr.length >= 2) {
					edtLength2.setBackgroundResource(R.drawable.edit_textborder);
					edtWidth2.setBackgroundResource(R.drawable.edit_textborder);
					edtHeight2.setBackgroundResource(R.drawable.edit_textborder);
					edtPcs2.setBackgroundResource(R.drawable.edit_textborder);
					edtWt2.setBackgroundResource(R.drawable.edit_textborder);

					} else if (arraystr.length != 1){
						edtLength2.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWidth2.setBackgroundResource(R.drawable.nonedit_textborder);
						edtHeight2.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs2.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWt2.setBackgroundResource(R.drawable.nonedit_textborder);

						edtLength2.setFocusableInTouchMode(false);
						edtWidth2.setFocusableInTouchMode(false);
						edtHeight2.setFocusableInTouchMode(false);
						edtPcs2.setFocusableInTouchMode(false);
						edtWt2.setFocusableInTouchMode(false);
					}
					if (arraystr.length >= 3) {
						edtLength3.setBackgroundResource(R.drawable.edit_textborder);
						edtWidth3.setBackgroundResource(R.drawable.edit_textborder);
						edtHeight3.setBackgroundResource(R.drawable.edit_textborder);
						edtPcs3.setBackgroundResource(R.drawable.edit_textborder);
						edtWt3.setBackgroundResource(R.drawable.edit_textborder);
					} else if (arraystr.length != 2) {
						edtLength3.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWidth3.setBackgroundResource(R.drawable.nonedit_textborder);
						edtHeight3.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs3.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWt3.setBackgroundResource(R.drawable.nonedit_textborder);

						edtLength3.setFocusableInTouchMode(false);
						edtWidth3.setFocusableInTouchMode(false);
						edtHeight3.setFocusableInTouchMode(false);
						edtPcs3.setFocusableInTouchMode(false);
						edtWt3.setFocusableInTouchMode(false);
					}
					if (arraystr.length >= 4) {
						edtLength4.setBackgroundResource(R.drawable.edit_textborder);
						edtWidth4.setBackgroundResource(R.drawable.edit_textborder);
						edtHeight4.setBackgroundResource(R.drawable.edit_textborder);
						edtPcs4.setBackgroundResource(R.drawable.edit_textborder);
						edtWt4.setBackgroundResource(R.drawable.edit_textborder);
					} else if (arraystr.length != 3) {
						edtLength4.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWidth4.setBackgroundResource(R.drawable.nonedit_textborder);
						edtHeight4.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs4.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWt4.setBackgroundResource(R.drawable.nonedit_textborder);

						edtLength4.setFocusableInTouchMode(false);
						edtWidth4.setFocusableInTouchMode(false);
						edtHeight4.setFocusableInTouchMode(false);
						edtPcs4.setFocusableInTouchMode(false);
						edtWt4.setFocusableInTouchMode(false);
					}
					if (arraystr.length >= 5) {
						edtLength5.setBackgroundResource(R.drawable.edit_textborder);
						edtWidth5.setBackgroundResource(R.drawable.edit_textborder);
						edtHeight5.setBackgroundResource(R.drawable.edit_textborder);
						edtPcs5.setBackgroundResource(R.drawable.edit_textborder);
						edtWt5.setBackgroundResource(R.drawable.edit_textborder);
					} else if (arraystr.length != 4) {
						edtLength5.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWidth5.setBackgroundResource(R.drawable.nonedit_textborder);
						edtHeight5.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs5.setBackgroundResource(R.drawable.nonedit_textborder);
						edtWt5.setBackgroundResource(R.drawable.nonedit_textborder);

						edtLength5.setFocusableInTouchMode(false);
						edtWidth5.setFocusableInTouchMode(false);
						edtHeight5.setFocusableInTouchMode(false);
						edtPcs5.setFocusableInTouchMode(false);
						edtWt5.setFocusableInTouchMode(false);
					}


				} catch (Exception e) {
					// Any parse error also skips the border pass, so rows filled before the error
					// keep their text but their borders stay as they were.
					System.out.print("Errrrrr: " + e.toString());
				}
			}
		}
		// Runs after restoring so the unit button already holds the saved unit that
		// calculateVolume converts by.
		calculateVolume();
		iValue = CalculateTotalPcs();

		// A null volumetric weight throws in equals and is ignored, leaving the field empty.
		try {
			if (!strVolumetricWt.equals("")) {
				edtVolWt.setText(strVolumetricWt);
			}
		}catch (Exception e){

		}


		// Watchers are attached only after rows and volumetric weight are restored; if they were
		// added earlier, each restoring setText would empty edtVolWt. Each one reinstalls the
		// filter on every change and unlocks row 2 once length, width and height of row 1 are
		// non-empty; clearing a field never locks the next row again.
		edtLength1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtLength1.getText().toString().length() != 0) {
						edtLength1.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtWidth1.getText().toString().isEmpty() && !edtHeight1.getText().toString().isEmpty()) {
							edtLength2.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth2.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight2.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs2.setBackgroundResource(R.drawable.edit_textborder);
							edtWt2.setBackgroundResource(R.drawable.edit_textborder);

							edtLength2.setFocusableInTouchMode(true);
							edtWidth2.setFocusableInTouchMode(true);
							edtHeight2.setFocusableInTouchMode(true);
							edtPcs2.setFocusableInTouchMode(true);
							edtWt2.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Same rule as the length watcher: any change empties the volumetric weight, and row 2
		// opens when the other two measures of row 1 are also filled.
		edtWidth1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWidth1.getText().toString().length() != 0) {
						edtWidth1.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

						if (!edtLength1.getText().toString().isEmpty() && !edtHeight1.getText().toString().isEmpty()) {
							edtLength2.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth2.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight2.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs2.setBackgroundResource(R.drawable.edit_textborder);
							edtWt2.setBackgroundResource(R.drawable.edit_textborder);

							edtLength2.setFocusableInTouchMode(true);
							edtWidth2.setFocusableInTouchMode(true);
							edtHeight2.setFocusableInTouchMode(true);
							edtPcs2.setFocusableInTouchMode(true);
							edtWt2.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Completes the row 1 trio; whichever of length, width or height is filled last is the one
		// that unlocks row 2.
		edtHeight1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtHeight1.getText().toString().length() != 0) {
						edtHeight1.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtLength1.getText().toString().isEmpty() && !edtWidth1.getText().toString().isEmpty()) {
							edtLength2.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth2.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight2.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs2.setBackgroundResource(R.drawable.edit_textborder);
							edtWt2.setBackgroundResource(R.drawable.edit_textborder);

							edtLength2.setFocusableInTouchMode(true);
							edtWidth2.setFocusableInTouchMode(true);
							edtHeight2.setFocusableInTouchMode(true);
							edtPcs2.setFocusableInTouchMode(true);
							edtWt2.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}

			}
		});

		// Row 2 watchers mirror row 1 but unlock row 3.
		edtLength2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtLength2.getText().toString().length() != 0) {
						edtLength2.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtWidth2.getText().toString().isEmpty() && !edtHeight2.getText().toString().isEmpty()) {
							edtLength3.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth3.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight3.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs3.setBackgroundResource(R.drawable.edit_textborder);
							edtWt3.setBackgroundResource(R.drawable.edit_textborder);

							edtLength3.setFocusableInTouchMode(true);
							edtWidth3.setFocusableInTouchMode(true);
							edtHeight3.setFocusableInTouchMode(true);
							edtPcs3.setFocusableInTouchMode(true);
							edtWt3.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 3 once row 2 length and height are also filled.
		edtWidth2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWidth2.getText().toString().length() != 0) {
						edtWidth2.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

						if (!edtLength2.getText().toString().isEmpty() && !edtHeight2.getText().toString().isEmpty()) {
							edtLength3.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth3.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight3.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs3.setBackgroundResource(R.drawable.edit_textborder);
							edtWt3.setBackgroundResource(R.drawable.edit_textborder);

							edtLength3.setFocusableInTouchMode(true);
							edtWidth3.setFocusableInTouchMode(true);
							edtHeight3.setFocusableInTouchMode(true);
							edtPcs3.setFocusableInTouchMode(true);
							edtWt3.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 3 once row 2 length and width are also filled.
		edtHeight2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtHeight2.getText().toString().length() != 0) {
						edtHeight2.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtLength2.getText().toString().isEmpty() && !edtWidth2.getText().toString().isEmpty()) {
							edtLength3.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth3.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight3.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs3.setBackgroundResource(R.drawable.edit_textborder);
							edtWt3.setBackgroundResource(R.drawable.edit_textborder);

							edtLength3.setFocusableInTouchMode(true);
							edtWidth3.setFocusableInTouchMode(true);
							edtHeight3.setFocusableInTouchMode(true);
							edtPcs3.setFocusableInTouchMode(true);
							edtWt3.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Row 3 watchers unlock row 4 on the same length, width and height rule.
		edtLength3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtLength3.getText().toString().length() != 0) {
						edtLength3.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtWidth3.getText().toString().isEmpty() && !edtHeight3.getText().toString().isEmpty()) {
							edtLength4.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth4.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight4.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs4.setBackgroundResource(R.drawable.edit_textborder);
							edtWt4.setBackgroundResource(R.drawable.edit_textborder);

							edtLength4.setFocusableInTouchMode(true);
							edtWidth4.setFocusableInTouchMode(true);
							edtHeight4.setFocusableInTouchMode(true);
							edtPcs4.setFocusableInTouchMode(true);
							edtWt4.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 4 once row 3 length and height are also filled.
		edtWidth3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWidth3.getText().toString().length() != 0) {
						edtWidth3.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtLength3.getText().toString().isEmpty() && !edtHeight3.getText().toString().isEmpty()) {
							edtLength4.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth4.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight4.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs4.setBackgroundResource(R.drawable.edit_textborder);
							edtWt4.setBackgroundResource(R.drawable.edit_textborder);

							edtLength4.setFocusableInTouchMode(true);
							edtWidth4.setFocusableInTouchMode(true);
							edtHeight4.setFocusableInTouchMode(true);
							edtPcs4.setFocusableInTouchMode(true);
							edtWt4.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 4 once row 3 length and width are also filled.
		edtHeight3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtHeight3.getText().toString().length() != 0) {
						edtHeight3.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtLength3.getText().toString().isEmpty() && !edtWidth3.getText().toString().isEmpty()) {
							edtLength4.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth4.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight4.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs4.setBackgroundResource(R.drawable.edit_textborder);
							edtWt4.setBackgroundResource(R.drawable.edit_textborder);

							edtLength4.setFocusableInTouchMode(true);
							edtWidth4.setFocusableInTouchMode(true);
							edtHeight4.setFocusableInTouchMode(true);
							edtPcs4.setFocusableInTouchMode(true);
							edtWt4.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Row 4 watchers unlock row 5, the last row.
		edtLength4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtLength4.getText().toString().length() != 0) {
						edtLength4.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtWidth4.getText().toString().isEmpty() && !edtHeight4.getText().toString().isEmpty()) {
							edtLength5.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth5.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight5.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs5.setBackgroundResource(R.drawable.edit_textborder);
							edtWt5.setBackgroundResource(R.drawable.edit_textborder);

							edtLength5.setFocusableInTouchMode(true);
							edtWidth5.setFocusableInTouchMode(true);
							edtHeight5.setFocusableInTouchMode(true);
							edtPcs5.setFocusableInTouchMode(true);
							edtWt5.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 5 once row 4 length and height are also filled.
		edtWidth4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWidth4.getText().toString().length() != 0) {
						edtWidth4.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtLength4.getText().toString().isEmpty() && !edtHeight4.getText().toString().isEmpty()) {
							edtLength5.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth5.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight5.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs5.setBackgroundResource(R.drawable.edit_textborder);
							edtWt5.setBackgroundResource(R.drawable.edit_textborder);

							edtLength5.setFocusableInTouchMode(true);
							edtWidth5.setFocusableInTouchMode(true);
							edtHeight5.setFocusableInTouchMode(true);
							edtPcs5.setFocusableInTouchMode(true);
							edtWt5.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Unlocks row 5 once row 4 width and length are also filled.
		edtHeight4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtHeight4.getText().toString().length() != 0) {
						edtHeight4.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
						if (!edtWidth4.getText().toString().isEmpty() && !edtLength4.getText().toString().isEmpty()) {
							edtLength5.setBackgroundResource(R.drawable.edit_textborder);
							edtWidth5.setBackgroundResource(R.drawable.edit_textborder);
							edtHeight5.setBackgroundResource(R.drawable.edit_textborder);
							edtPcs5.setBackgroundResource(R.drawable.edit_textborder);
							edtWt5.setBackgroundResource(R.drawable.edit_textborder);

							edtLength5.setFocusableInTouchMode(true);
							edtWidth5.setFocusableInTouchMode(true);
							edtHeight5.setFocusableInTouchMode(true);
							edtPcs5.setFocusableInTouchMode(true);
							edtWt5.setFocusableInTouchMode(true);
						}
					}
				} catch (Exception e) {

				}
			}
		});

		// Row 5 has no next row, so its watchers only empty the volumetric weight and set the
		// filter.
		edtLength5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtLength5.getText().toString().length() != 0) {
						edtLength5.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
					}
				} catch (Exception e) {

				}
			}
		});

		edtWidth5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWidth5.getText().toString().length() != 0) {
						edtWidth5.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

					}

				} catch (Exception e) {

				}
			}
		});

		edtHeight5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtHeight5.getText().toString().length() != 0) {
						edtHeight5.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

					}

				} catch (Exception e) {

				}
			}
		});



		// Toggles between "L" and "K"; any other text, such as an unexpected saved value, becomes
		// "L". Only the volumetric weight is cleared, not the volume.
		btnUOM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtVolWt.setText("");
				if (btnUOM.getText().toString().equalsIgnoreCase("L")) {
					btnUOM.setText("K");
				} else {
					btnUOM.setText("L");
				}
			}
		});

		// Toggles between "Inches" and "Cms", ignoring case, and blanks both results;
		// calculateVolume is not re-run, so the volume stays empty until the next Calculate
		// response.
		btnDefaultUnit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtVolWt.setText("");
				edtVolume.setText("");
				if (btnDefaultUnit.getText().toString().equalsIgnoreCase("Inches")) {
					btnDefaultUnit.setText("Cms");

				} else {
					btnDefaultUnit.setText("Inches");

				}
			}
		});



		// Weight watchers use DecimalInputFilter(4, 2), unlike the (3, 2) used for length, width
		// and height, and unlock no rows. Pieces fields have no watcher, so editing pieces does
		// not clear edtVolWt.
		edtWt1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWt1.getText().toString().length() != 0) {
						edtWt1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
					}

				} catch (Exception e) {

				}
			}
		});


		edtWt2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWt2.getText().toString().length() != 0) {
						edtWt2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
					}


				} catch (Exception e) {

				}
			}
		});

		edtWt3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWt3.getText().toString().length() != 0) {
						edtWt3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
					}


				} catch (Exception e) {

				}
			}
		});

		edtWt4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWt4.getText().toString().length() != 0) {
						edtWt4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
					}

				} catch (Exception e) {

				}
			}
		});

		edtWt5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					edtVolWt.setText("");
					if (edtWt5.getText().toString().length() != 0) {
						edtWt5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
					}


				} catch (Exception e) {

				}
			}
		});


		// Checks run in a fixed order and the first failure shows its alert and returns: PCS
		// present, WT present, fields numeric, not all fields empty, pieces sum equals PCS, weight
		// sum equals WT. Only then are url and Params built and the task started.
		btnVolumetricWt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (PCS.length() == 0) {
						alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.strPcsRequired));
						return;
					}
					if (WT.length() == 0) {
						alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.strGrossWtRequired));
						return;
					}
					// This local iPcsTotal hides the field of the same name, so the field keeps
					// its value.
					int iPCS1 = 0,iPcsTotal = 0;
					double dWt = 00.00;
					try {

						// Empty fields are skipped; non-numeric text throws NumberFormatException,
						// which is printed and ends the click without an alert.
						if (edtPcs1.getText().toString().length() > 0) {
							iPCS1 = Integer.parseInt(edtPcs1.getText().toString());
						}
						if (edtPcs2.getText().toString().length() > 0) {
							iPCS1 = iPCS1 + Integer.parseInt(edtPcs2.getText().toString());
						}
						if (edtPcs3.getText().toString().length() > 0) {
							iPCS1 = iPCS1 + Integer.parseInt(edtPcs3.getText().toString());
						}
						if (edtPcs4.getText().toString().length() > 0) {
							iPCS1 = iPCS1 + Integer.parseInt(edtPcs4.getText().toString());
						}
						if (edtPcs5.getText().toString().length() > 0) {
							iPCS1 = iPCS1 + Integer.parseInt(edtPcs5.getText().toString());
						}
						if (edtWt1.getText().toString().length() > 0) {
							dWt = dWt + Double.parseDouble(edtWt1.getText().toString());
						}
						if (edtWt2.getText().toString().length() > 0) {
							dWt = dWt + Double.parseDouble(edtWt2.getText().toString());
						}
						if (edtWt3.getText().toString().length() > 0) {
							dWt = dWt + Double.parseDouble(edtWt3.getText().toString());
						}
						if (edtWt4.getText().toString().length() > 0) {
							dWt = dWt + Double.parseDouble(edtWt4.getText().toString());
						}
						if (edtWt5.getText().toString().length() > 0) {
							dWt = dWt + Double.parseDouble(edtWt5.getText().toString());
						}

						// All 25 row fields must be empty for this alert; a single prefilled piece
						// count is enough to move on.
						if(edtLength1.getText().length() == 0 && edtWidth1.getText().length() == 0 && edtHeight1.getText().length() == 0 && edtPcs1.getText().length() == 0 && edtWt1.getText().length() == 0 &&
								edtLength2.getText().length() == 0 && edtWidth2.getText().length() == 0 && edtHeight2.getText().length() == 0 && edtPcs2.getText().length() == 0 && edtWt2.getText().length() == 0 &&
								edtLength3.getText().length() == 0 && edtWidth3.getText().length() == 0 && edtHeight3.getText().length() == 0 && edtPcs3.getText().length() == 0 && edtWt3.getText().length() == 0 &&
								edtLength4.getText().length() == 0 && edtWidth4.getText().length() == 0 && edtHeight4.getText().length() == 0 && edtPcs4.getText().length() == 0 && edtWt4.getText().length() == 0 &&
								edtLength5.getText().length() == 0 && edtWidth5.getText().length() == 0 && edtHeight5.getText().length() == 0 && edtPcs5.getText().length() == 0 && edtWt5.getText().length() == 0) {
							alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.strLWHPRequired));
							return;
						}
						// For example, PCS "5" with pieces 2 in row 1 and 3 in row 2 sums to 5 and
						// passes; 2 and 2 shows the pieces mismatch alert.
						iPcsTotal = Integer.parseInt(PCS);
						if (iPcsTotal != iPCS1) {
							alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.strPcsNotMatching));
							return;
						}
						// The summed row weights must equal WT to two decimals, and the summed
						// pieces must equal PCS. Either mismatch stops the request.
						if (Math.round(Double.parseDouble(WT) * 100.0) != Math.round(dWt * 100.0)) {
							// For example, WT "10.5" with row weights 4.25 and 6.25 gives 1050 on
							// both sides and passes; 4.24 and 6.25 gives 1049 and shows this
							// alert.
							alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.strPCSWtNotMatching));
							return;
						}

						url = C_URL + "GetVolumetricWeight";
						String strToken;
						String strSessionID;
						GlobalClass globalVariable = (GlobalClass) getApplicationContext();
						// strDimensions is cleared first, so each Calculate starts the string
						// afresh. Rows 2 to 5 append to what the earlier rows built. A
						// row is sent only when length, width, height and pieces are all filled.
						// An empty weight is sent as "0", and the bulk box as "1" or "0". For
						// example, 100, 50, 40, 2 pieces, no weight and unchecked gives
						// "100,50,40,2,0,0/".
						strDimensions = "";
						if (edtLength1.getText().length() != 0 && edtWidth1.getText().length() != 0 && edtHeight1.getText().length() != 0 && edtPcs1.getText().length() != 0) {
							String strWT1 = "0";
							if(!edtWt1.getText().toString().isEmpty()) {
								strWT1 = edtWt1.getText().toString();
							}
							if (chkIsBulk1.isChecked()) {
								strDimensions = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + strWT1 + "," + "1" + "/";
							} else {
								strDimensions = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + strWT1 + "," + "0" + "/";
							}

						}
						// A row with any gap is skipped while later complete rows are still
						// appended, so the sent rows keep their order with the incomplete ones
						// left out.
						if (edtLength2.getText().length() != 0 && edtWidth2.getText().length() != 0 && edtHeight2.getText().length() != 0 && edtPcs2.getText().length() != 0) {
							String strWT2 = "0";
							if(!edtWt2.getText().toString().isEmpty()) {
								strWT2 = edtWt2.getText().toString();
							}
							if(chkIsBulk2.isChecked()){
								strDimensions = strDimensions + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + strWT2 + "," + "1" + "/";
							} else {
								strDimensions = strDimensions + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + strWT2 + "," + "0" + "/";
							}
						}
						if (edtLength3.getText().length() != 0 && edtWidth3.getText().length() != 0 && edtHeight3.getText().length() != 0 && edtPcs3.getText().length() != 0) {
							String strWT3 = "0";
							if(!edtWt3.getText().toString().isEmpty()) {
								strWT3 = edtWt3.getText().toString();
							}
							if(chkIsBulk3.isChecked()){
								strDimensions = strDimensions + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + strWT3 + "," + "1" + "/";
							} else {
								strDimensions = strDimensions + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + strWT3 + "," + "0" + "/";
							}
						}
						if (edtLength4.getText().length() != 0 && edtWidth4.getText().length() != 0 && edtHeight4.getText().length() != 0 && edtPcs4.getText().length() != 0) {
							String strWT4 = "0";
							if(!edtWt4.getText().toString().isEmpty()) {
								strWT4 = edtWt4.getText().toString();
							}
							if(chkIsBulk4.isChecked()){
								strDimensions = strDimensions + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + strWT4 + "," + "1" + "/";
							} else {
								strDimensions = strDimensions + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + strWT4 + "," + "0" + "/";
							}
						}
						if (edtLength5.getText().length() != 0 && edtWidth5.getText().length() != 0 && edtHeight5.getText().length() != 0 && edtPcs5.getText().length() != 0) {
							String strWT5 = "0";
							if(!edtWt5.getText().toString().isEmpty()) {
								strWT5 = edtWt5.getText().toString();
							}
							if(chkIsBulk5.isChecked()) {
								strDimensions = strDimensions + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + strWT5 + "," + "1" + "/";
							} else {
								strDimensions = strDimensions + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + strWT5 + "," + "0" + "/";
							}
						}
						//Send Dimensions Strings Start
						if(strDimensions.length() == 0) {
							// Reached when totals match but no row has all of length, width,
							// height and pieces; the volume is blanked and no request is sent.
							edtVolume.setText("");
							edtVolume.setHint("Volume(CBM)");
							return;
						}
						//Send Dimensions Strings End
						strToken = globalVariable.getToken();
						strSessionID = globalVariable.getSessionID();
						// JSONObject.quote wraps each value in quotes and escapes it;
						// String.valueOf turns a null origin, destination, session or token into
						// the text "null" rather than failing.
						Params = "{\"Origin\":" + JSONObject.quote(String.valueOf(Org)) + ","
								+ "\"Destination\":" + JSONObject.quote(String.valueOf(Dest)) + ","
								+ "\"Dimensions\":" + JSONObject.quote(strDimensions) + ","
								+ "\"UOM\":" + JSONObject.quote(btnUOM.getText().toString()) + ","
								+ "\"Units\":" + JSONObject.quote(btnDefaultUnit.getText().toString()) + ","
								+ "\"sessionId\":" + JSONObject.quote(String.valueOf(strSessionID)) + ","
								+ "\"TokenNumber\":" + JSONObject.quote(String.valueOf(strToken)) + "}";
						Log.d(TAG,"Url :: "+url);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					try {
						if (CheckNetwork.isNetWorkAvailable(DinsActivity.this)) {
							// Exact double comparison; since the rounded check above already
							// passed, this records the summed weight only when the sums differ
							// below two decimals.
							if (Double.parseDouble(WT) != dWt ) {
								SEND_WT = String.valueOf(dWt);
							}
							// The task reads the static url and Params set just above, so they
							// must be assigned before execute.
							new RetriveDataVolumetricWeight().execute();
						} else {
							alert.showAlertDialog(DinsActivity.this,"", getResources().getString(R.string.strNetworkRequired));
							return;
						}
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception f) {
							f.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
			}
		});

		btnDinOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Without a prior focus on the volume field, OK requires a volumetric weight,
					// which only a Calculate response or a restored value fills in.
					if(!isVolumeClicked) {
						if (edtVolWt.getText().toString().equals(null) || edtVolWt.getText().length() == 0) {
							alert.showAlertDialog(DinsActivity.this, getResources().getString(R.string.ErrorCode),
									"Calculate volumetric weight");
							return;
						}
					}

					// Saves the rows to GlobalClass first, so the next open restores them even if
					// building the result below fails.
					setDimension();
					int iPcs = 0;
					Double dWT = 00.00;

					// Non-numeric pieces or weight throws here, is printed, and leaves the screen
					// open with no result set.
					if (edtPcs1.getText().toString().length() != 0) {
						iPcs = Integer.parseInt(edtPcs1.getText().toString());
					}
					if (edtPcs2.getText().toString().length() != 0) {
						iPcs = iPcs + Integer.parseInt(edtPcs2.getText().toString());
					}
					if (edtPcs3.getText().toString().length() != 0) {

						iPcs = iPcs + Integer.parseInt(edtPcs3.getText().toString());
					}
					if (edtPcs4.getText().toString().length() != 0) {

						iPcs = iPcs + Integer.parseInt(edtPcs4.getText().toString());
					}
					if (edtPcs5.getText().toString().length() != 0) {

						iPcs = iPcs + Integer.parseInt(edtPcs5.getText().toString());
					}
					if (edtWt1.getText().toString().length() != 0) {
						dWT = dWT + Double.parseDouble(edtWt1.getText().toString());
					}
					if (edtWt2.getText().toString().length() != 0) {
						dWT = dWT + Double.parseDouble(edtWt2.getText().toString());
					}
					if (edtWt3.getText().toString().length() != 0) {
						dWT = dWT + Double.parseDouble(edtWt3.getText().toString());
					}
					if (edtWt4.getText().toString().length() != 0) {
						dWT = dWT + Double.parseDouble(edtWt4.getText().toString());
					}
					if (edtWt5.getText().toString().length() != 0) {
						dWT = dWT + Double.parseDouble(edtWt5.getText().toString());
					}

					// An empty volume is sent back as "0.0", the same text onCreate reads as no
					// volume, so the next open treats it as absent.
					if(edtVolume.getText().toString() != null && !edtVolume.getText().toString().isEmpty()) {
						CBM_Volume = edtVolume.getText().toString();
					}else{
						CBM_Volume = "0.0";
					}
					Log.d(TAG," Dims : Volume :: "+ CBM_Volume);
					Intent returnIntent = new Intent();
					returnIntent.putExtra("ok", "ok");
					// "dim" is the string from the last Calculate, with empty weights as "0";
					// GlobalClass holds the setDimension form, where an empty weight stays empty.
					returnIntent.putExtra("dim", strDimensions.toString());
					returnIntent.putExtra("unit", btnDefaultUnit.getText().toString());
					// Unit, UOM and volumetric weight are also saved globally, so the next open
					// shows them ahead of the defaults and extras.
					globalVariable.setUnit(btnDefaultUnit.getText().toString());
					returnIntent.putExtra("uom", btnUOM.getText().toString());
					globalVariable.setUOM(btnUOM.getText().toString());
					returnIntent.putExtra("volumetricWt", edtVolWt.getText().toString());
					globalVariable.setVolumetricWt(edtVolWt.getText().toString());
					returnIntent.putExtra("dinTotalPcs", iPcs);
					returnIntent.putExtra("dinTotalWt", dWT);
					returnIntent.putExtra("CBMVolume",CBM_Volume);
					// OK and Cancel both use result code 13; the caller tells them apart by the
					// "ok" extra.
					setResult(13, returnIntent);
					finish();

				} catch (Exception e) {
					        e.printStackTrace();

				}
			}
		});

		btnDinCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtVolWt.setText("");
				Intent returnIntent = new Intent();
				// Global values saved by an earlier OK are left untouched, so the next open still
				// restores them.
				returnIntent.putExtra("ok", "cancel");
				setResult(13, returnIntent);
				finish();
			}
		});

	}

	/**
	 * Fills the volume field. A caller volume other than the exact text "0.0" is shown as given.
	 * Otherwise the TotalVolume entries are summed and converted by the unit label: Cms divides by
	 * 1,000,000 and Inches multiplies by 0.0254³. For example, Cms with "120000,80000" gives 200000 /
	 * 1,000,000 = 0.2.
	 */
	private void calculateVolume() {
		try {
			// A null CBM_Volume throws here and is printed, leaving the field unchanged.
			if (!CBM_Volume.equals("0.0")) {
				edtVolume.setFocusableInTouchMode(false);
				edtVolume.setBackgroundResource(R.drawable.nonedit_textborder);
				edtVolume.setText(CBM_Volume + "");
			} else if(TotalVolume != null){
				if (TotalVolume.length() > 0) {
					double dVolume = 0.0;
					// A non-numeric entry throws out of the loop; the exception is printed and the
					// field keeps its earlier text.
					for (String volume : arrayVolume) {
						dVolume = dVolume + Double.parseDouble(volume);
						Log.d(TAG, "Sum :: " + dVolume);
					}
					double dCMForInches = 0.0, dCMFromCMs = 0.0;
					// Compared case-sensitively, unlike the unit toggle; a label that is neither
					// "Cms" nor "Inches" leaves the result at 0.0.
					if (btnDefaultUnit.getText().toString().equals("Cms")) {
						dCMFromCMs = (dVolume / 1000000);
						dCMForInches = dCMFromCMs;

					}
					if (btnDefaultUnit.getText().toString().equals("Inches")) {
						dCMForInches = (dVolume * 0.0254 * 0.0254 * 0.0254);
					}

					// Rounds to two decimals. For Inches with a sum of 50000: 50000 × 0.0254³ ≈
					// 0.81935, × 100 ≈ 81.935, rounded to 82, giving 0.82.
					double Grandtotal = Math.round(dCMForInches * 100.0) / 100.0;
					edtVolume.setFocusableInTouchMode(false);
					edtVolume.setBackgroundResource(R.drawable.nonedit_textborder);
					edtVolume.setText("" + Grandtotal);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public String removeFirstChar(String s) {
		return s.substring(0);
	}

	/**
	 * Drops the final character; an empty string throws StringIndexOutOfBoundsException because
	 * the end index becomes -1.
	 */
	public String removeLastChar(String s) {
		return s.substring(0, s.length() - 1);
	}

	/**
	 * True when at least one row has all five fields filled, weight included, which is stricter
	 * than the rule Calculate uses to send a row.
	 */
	public boolean CheckDimValues() {
		boolean bDim = false;
		try {
			if (edtLength1.getText().length() != 0 && edtWidth1.getText().length() != 0 && edtHeight1.getText().length() != 0 && edtPcs1.getText().length() != 0 && edtWt1.getText().length() != 0) {
				bDim = true;
			}
			if (edtLength2.getText().length() != 0 && edtWidth2.getText().length() != 0 && edtHeight2.getText().length() != 0 && edtPcs2.getText().length() != 0 && edtWt2.getText().length() != 0) {
				bDim = true;
			}
			if (edtLength3.getText().length() != 0 && edtWidth3.getText().length() != 0 && edtHeight3.getText().length() != 0 && edtPcs3.getText().length() != 0 && edtWt3.getText().length() != 0) {
				bDim = true;
			}
			if (edtLength4.getText().length() != 0 && edtWidth4.getText().length() != 0 && edtHeight4.getText().length() != 0 && edtPcs4.getText().length() != 0 && edtWt4.getText().length() != 0) {
				bDim = true;
			}
			if (edtLength5.getText().length() != 0 && edtWidth5.getText().length() != 0 && edtHeight5.getText().length() != 0 && edtPcs5.getText().length() != 0 && edtWt5.getText().length() != 0) {
				bDim = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bDim;
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dins, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Saves the rows to the global store as "length,width,height,pieces,weight,bulk/", the form
	 * the next open reads back. As in Calculate, a row is kept when its length, width, height and
	 * pieces are filled; an empty weight stays empty.
	 */
	public void setDimension() {
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		try {
			strDimention = new StringBuilder();

			// The empty first branch skips a row missing length, width, height or pieces. Row
			// "100","50","40","2" with no weight and unchecked gives "100,50,40,2,,0/"; restoring
			// that row 1 leaves its weight field with the WT prefill, because an empty field is
			// not copied back.
			if (edtLength1.getText().toString().equals("") || edtLength1.getText().toString().equals(null) || edtWidth1.getText().toString().equals("") || edtWidth1.getText().toString().equals(null) || edtHeight1.getText().toString().equals("") || edtHeight1.getText().toString().equals(null) || edtPcs1.getText().toString().equals("") || edtPcs1.getText().toString().equals(null)) {
			} else {
				strDimention.append(edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + "," + (chkIsBulk1.isChecked() ? "1" : "0") + "/");
			}
			if (edtLength2.getText().toString().equals("") || edtLength2.getText().toString().equals(null) || edtWidth2.getText().toString().equals("") || edtWidth2.getText().toString().equals(null) || edtHeight2.getText().toString().equals("") || edtHeight2.getText().toString().equals(null) || edtPcs2.getText().toString().equals("") || edtPcs2.getText().toString().equals(null)) {
			} else {
				strDimention.append(edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + "," + (chkIsBulk2.isChecked() ? "1" : "0") + "/");

			}
			if (edtLength3.getText().toString().equals("") || edtLength3.getText().toString().equals(null) || edtWidth3.getText().toString().equals("") || edtWidth3.getText().toString().equals(null) || edtHeight3.getText().toString().equals("") || edtHeight3.getText().toString().equals(null) || edtPcs3.getText().toString().equals("") || edtPcs3.getText().toString().equals(null)) {
			} else {
				strDimention.append(edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + "," + (chkIsBulk3.isChecked() ? "1" : "0") + "/");
			}
			if (edtLength4.getText().toString().equals("") || edtLength4.getText().toString().equals(null) || edtWidth4.getText().toString().equals("") || edtWidth4.getText().toString().equals(null) || edtHeight4.getText().toString().equals("") || edtHeight4.getText().toString().equals(null) || edtPcs4.getText().toString().equals("") || edtPcs4.getText().toString().equals(null)) {
			} else {
				strDimention.append(edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + "," + (chkIsBulk4.isChecked() ? "1" : "0") + "/");
			}
			if (edtLength5.getText().toString().equals("") || edtLength5.getText().toString().equals(null) || edtWidth5.getText().toString().equals("") || edtWidth5.getText().toString().equals(null) || edtHeight5.getText().toString().equals("") || edtHeight5.getText().toString().equals(null) || edtPcs5.getText().toString().equals("") || edtPcs5.getText().toString().equals(null)) {
			} else {
				strDimention.append(edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + "," + (chkIsBulk5.isChecked() ? "1" : "0") + "/");
			}

			// Saved even when no row qualifies; an empty string makes the next open lock rows 2 to
			// 5. An exception skips the save, leaving the earlier global value.
			globalVariable.setDimension(strDimention.toString());

		} catch (Exception e) {

		}

	}

	/**
	 * Sums pieces across rows, skipping empty fields; the first non-numeric value stops the sum,
	 * so "2", "x", "3" returns 2.
	 */
	public int CalculateTotalPcs() {
		int TotalPcs = 0;
		try {
			if (edtPcs1.getText().toString().length() != 0) {
				TotalPcs = Integer.parseInt(edtPcs1.getText().toString());
			}
			if (edtPcs2.getText().toString().length() != 0) {
				TotalPcs = TotalPcs + Integer.parseInt(edtPcs2.getText().toString());
			}
			if (edtPcs3.getText().toString().length() != 0) {
				TotalPcs = TotalPcs + Integer.parseInt(edtPcs3.getText().toString());
			}
			if (edtPcs4.getText().toString().length() != 0) {
				TotalPcs = TotalPcs + Integer.parseInt(edtPcs4.getText().toString());
			}
			if (edtPcs5.getText().toString().length() != 0) {
				TotalPcs = TotalPcs + Integer.parseInt(edtPcs5.getText().toString());
			}

		} catch (Exception e) {
		}
		return TotalPcs;
	}

	/**
	 * Asks CheckInternet for the connection state; the Calculate click uses
	 * CheckNetworkAvailability instead.
	 */
	private boolean isNetworkAvailable() {

		CheckInternet chkIn = new CheckInternet(DinsActivity.this);
		Boolean isInternetPresent = chkIn.checkInternetConnection();
		return isInternetPresent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the transparent background each time the screen comes back to the front.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * Posts the Params built by Calculate to the url, then parses the response and fills
	 * volumetric weight and volume; must start on the UI thread, since it shows and dismisses a
	 * ProgressDialog.
	 */
	private class RetriveDataVolumetricWeight extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {

			// Not cancelable, so the user waits for the response before touching the form again.
			Progress = new ProgressDialog(DinsActivity.this);
			Progress.setMessage("Loading.......");
			Progress.setCancelable(false);
			Progress.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONParse jParser = new JSONParse();
			// Runs off the UI thread and stores the result in the shared json field as well as
			// returning it.
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (Progress.isShowing()) {
				Progress.dismiss();
			}
			try {

				// A null result, for instance when the request failed, shows the generic failure
				// message.
				if (json == null) {
					alert.showAlertDialog(DinsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
					return;
				}
				strValue = json.getString("d");
				if (strValue.length() != 0) {
					// The "d" text is split on ":" and its second part is checked for status
					// words. With
					// "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END", the
					// second part is "SUCCESS" and the flow continues.
					String[] arrayStr = strValue.split(":");
					if (arrayStr.length >= 2) {
						if (arrayStr[1].length() != 0) {

							if (arrayStr[1].contains("UNKNOWN_ERROR")) {
								alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.FDF));
								return;
							}

							// Any token or session failure shows a non-cancelable prompt whose OK
							// restarts SplashScreenActivity with NEW_TASK and CLEAR_TOP and closes
							// this screen without setting a result.
							if (arrayStr[1].contains("INVALID_OR_EXPIRED_TOKEN")||arrayStr[1].contains("INVALID_OR_EXPIRED_SESSION")||arrayStr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")||arrayStr[1].contains("CLIENT_AUTH_FAILED")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(DinsActivity.this);
								AlertDialog dialog = builder.create();
								dialog.setTitle("");
								dialog.setMessage(getResources().getString(R.string.strSessionExpired));
								dialog.setCanceledOnTouchOutside(false);
								dialog.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent i = new Intent(DinsActivity.this,SplashScreenActivity.class);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												|
												Intent.FLAG_ACTIVITY_CLEAR_TOP
										);
										startActivity(i);
										finish();
									}
								}); dialog.show();
								return;
							}
						} else {
							alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.FDF));
							return;
						}
					} else {
						alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.FDF));
						return;
					}

				} else {
					alert.showAlertDialog(DinsActivity.this, "", getResources().getString(R.string.FDF));
					return;
				}


				if (strValue.equals("") || strValue.equals(null)) {
					alert.showAlertDialog(DinsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.Invalid_agentCode));
					return;
				} else {
					// Strips the fixed prefix once and every ":RESULT_END", leaving the JSON
					// object. For the example above, what remains is
					// {"Table":[{"VolumetricWeight":"12.5","Vol":"0.08"}]}.
					strValue = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
					strValue = strValue.replace(":RESULT_END", "");

				}
				JSONObject oJsonObject = null;
				JSONArray oJsonArray;

				JSONTokener tokener = new JSONTokener(
						strValue);
				// The cast fails with ClassCastException if the remainder is not a JSON object;
				// the generic catch below prints it and the fields stay unchanged.
				oJsonObject = (JSONObject) tokener.nextValue();
				oJsonArray = oJsonObject.getJSONArray("Table");
				Log.e("LoginDetails", oJsonArray.toString());
				// An empty Table gives no first row to read, so the poor-network alert is shown
				// instead.
				if (oJsonArray.length() == 0) {
					alert.showAlertDialog(DinsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.strPoorNetwork));
					return;
				}
				// Only the first row is read; in the example edtVolWt becomes 12.5 and edtVolume
				// 0.08.
				oJsonObject = oJsonArray.getJSONObject(0);
				edtVolWt.setText(oJsonObject.getString("VolumetricWeight"));
				strVolumetricWt = oJsonObject.getString("VolumetricWeight");
				// A successful response is the second way to enable OK, alongside focus on the
				// volume field.
				btnDinOk.setEnabled(true);
				btnDinOk.setBackgroundResource(R.drawable.bg_button);
				CBM_Volume = oJsonObject.getString("Vol");

				edtVolume.setText(CBM_Volume);
				// With CHWT "10" and volumetric weight "12.5", CHWT becomes "12.5" unless
				// Producttype is "FILL". The unused parse of WT still throws NumberFormatException
				// on non-numeric WT, which skips the update.
				try {
					Double dVolWT = Double.parseDouble(edtVolWt.getText().toString());
					Double dCHWT = Double.parseDouble(CHWT);
					Double.parseDouble(WT);
					if (dVolWT > dCHWT) {
						if (!Producttype.equals("FILL")) {
							CHWT = edtVolWt.getText().toString();
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * On a press outside the focused text field's on-screen bounds, clears its focus and hides the
	 * keyboard; raw coordinates match the global rectangle, and the event is still passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent( ev );
	}
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed(){

	}
}
