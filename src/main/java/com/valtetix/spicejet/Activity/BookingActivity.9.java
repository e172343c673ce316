package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AgentFields;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookingActivity extends Activity implements View.OnClickListener {

	/**
	 * Both tasks read these static fields in doInBackground, so they must hold the request for
	 * that task before execute() is called.
	 */
	private static String Params = null;	

	private static String url;

	/**
	 * Both tasks share this field, and each onPreExecute replaces it. Because of that,
	 * onPostExecute dismisses whichever dialog was created last.
	 */
	ProgressDialog Progress;

	private AutoCompleteTextView edtAgentCode;
	EditText edtBookingAWBNumber;
	private EditText edtChargableWt;
	private AutoCompleteTextView edtComCode;
	private EditText edtComDescription;
	private AutoCompleteTextView edtDest;
	private EditText edtFlightDate;
	private EditText edtFlightNum;
	private EditText edtGrossWt;
	private AutoCompleteTextView edtOrigin;
	private EditText edtPcs;

	ArrayAdapter er_agentcode;

	private AutoCompleteTextView etCsgnName;
	private AutoCompleteTextView etSprName;

	private String mCommodityCode;
	private String mCommodityDesc;
	private AutoCompleteTextView mEditTextCommodityDesc;

	ArrayList<AgentFields> objAgentField;

	private String strValue;

	private boolean bStatusBooked = false;	

	AlertDialogManager alert = new AlertDialogManager();

	private JSONObject json;
	
	String strIntentShipperName="",
			strIntentShipperTelephone = "",
			strIntentShipperAddress = "",
			strIntentShipperPincode = "",
			strIntentShipperCity = "",
			strIntentShipperState = "",
			strIntentShipperCountry = "",
			strIntentShipperEmail = "",
			strIntentConsigniName = "",
			strIntentConsigniTelephone = "",
			strIntentConsigniAddress = "",
			strIntentConsigniPincode = "",
			strIntentConsigniCity = "",
			strIntentConsigniState = "",
			strIntentConsigniCountry = "",
			strIntentConsigniEmail = "";
	

	String FlietScheduleId = "";

	String strSendDimensions = "";
	
	AllErrors alErr = new AllErrors();

	/**
	 * This is set back to true whenever an agent lookup finishes, whether it succeeded or failed.
	 */
	boolean bStopAgentCall = true;
	
	String uName = "";

	private String CBM_Volume = "0.0";

	private String mRoutesSelected = "";
	

	/**
	 * Sends the quote request and, on success, opens QuoteCheckingActivity carrying the form
	 * values, the rates from the first result row, and the shipper and consignee details.
	 */
	private class Quote_Checking extends AsyncTask<String, Void, JSONObject> {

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

			// url and Params are read here on the background thread, not when the task was
			// created.
			json = jsonParser.getJSONFromUrl(url, Params);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			// The dialog is dismissed first so that no return path below leaves the spinner on
			// screen.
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
					// A null result means the request returned nothing. OK clears pieces, gross
					// weight, destination, flight number and chargeable weight, and resets the
					// flight date to today in the app's date format.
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
					// The payload is the string under "d". A missing key throws JSONException.
					strValue = result.getString("d");

					if (strValue.length() == 0) {

						alert.showAlertDialog(BookingActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					// Only the second colon-separated token is checked for error codes, so in the
					// example above it is "S". Colons inside the JSON payload do not affect this
					// token.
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

					// These are contains() checks, so a code anywhere in the token matches.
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

						// Session errors open a dialog that cannot be dismissed by touching
						// outside it. Its OK button restarts at SplashScreenActivity with
						// NEW_TASK|CLEAR_TOP and finishes this activity.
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

					// Worked example: "RESPONSE_START:S:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
					// gives strStatus "S" and strRes "{...}". Without the middle marker the array
					// has one element, and index 1 throws into the generic catch below.
					String[] strTempValuesArray = strValue
							.split(":RESPONSE_ENDRESULT_START:");

					String strStatus, strRes;

					strStatus = strTempValuesArray[0].replaceFirst(
							"RESPONSE_START:", "");
					strRes = strTempValuesArray[1].replace(":RESULT_END", "");

					// GotError returns the string "false" when the status is not an error. Any
					// other value is shown to the user as the error text.
					if (alErr.GotError(strStatus).equals("false")) {

						JSONTokener jsToken = new JSONTokener(strRes);

						// A top-level value that is not an object throws ClassCastException, which
						// the generic catch handles.
						JSONObject jObj = (JSONObject) jsToken.nextValue();

						JSONArray jsonArray = jObj.getJSONArray("Table1");

						Log.e("LoginDetails", jsonArray.toString());

						// Only the first row of Table1 is used. An empty array throws
						// JSONException.
						JSONObject c = jsonArray.getJSONObject(0);

						// to get the quote result through intent

						String sComDesc=mEditTextCommodityDesc.getText().toString();
						// An empty description field is sent as "".
						if (!sComDesc.isEmpty() &&
								sComDesc != null) {
							mCommodityDesc=sComDesc;
						}
						else
						{
							mCommodityDesc="";
						}
						
						mCommodityCode=edtComCode.getText().toString();						
						// These extra keys must match the keys QuoteCheckingActivity reads.
						// Chargeable weight is sent twice, as "ChWT" and "chargeableWt".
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
						// The user's UOM is used when it is set, otherwise the application
						// default.
						if (aGlobalClass.getUOM() != null) {
							uom = aGlobalClass.getUOM().toString();
						} else {
							uom = aGlobalClass.getDefaultUOM().toString();
						}

						// To get Unit From Application Class
						String unit = "";
						// The Unit value uses the same fallback as UOM.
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

						// Coordinates are always sent as empty strings.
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
				// Parse failures, including a missing "d", a bad cast or an empty table, are only
				// printed. The progress dialog is already gone and no message is shown.
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Looks up agents and shows the matching codes as a full-width drop-down under the agent
	 * field.
	 */
	private class RetrieveAgentData extends AsyncTask<String, Void, JSONObject> {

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
			// This is reset before any parsing, so every return path below allows the next agent
			// lookup.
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

					// Unlike the quote task, an unknown error here returns without showing any
					// dialog.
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

							// The agent response uses the key "Table", while the quote response
							// uses "Table1".
							JSONArray jsonArray = jObj.getJSONArray("Table");

							Log.e("LoginDetails", jsonArray.toString());

							// The list is rebuilt on every call, replacing earlier suggestions.
							// AgentFields entries are numbered from 1, and an empty table gives an
							// empty drop-down.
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

							// ArrayAdapter shows each AgentFields by its toString().
							er_agentcode = new ArrayAdapter<>(
									BookingActivity.this,
									android.R.layout.simple_list_item_1,
									objAgentField);
							
							
							edtAgentCode.setAdapter(er_agentcode);
							
							edtAgentCode.showDropDown();
							
							DisplayMetrics metrics=getResources().getDisplayMetrics();
							
							// The width is set to the full screen width in pixels, and this
							// happens after the drop-down is shown.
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

}
