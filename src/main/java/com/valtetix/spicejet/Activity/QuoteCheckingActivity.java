/*
 * Shows a read-only freight quote passed in through the launching Intent and, on confirmation,
 * submits it as a booking request to a web service. onCreate fills the disabled fields from Intent
 * extras and decides whether Confirm is enabled. The Confirm handler builds a JSON body from
 * further extras and GlobalClass values, stores the URL and body in static fields, and starts
 * BookingAWB. BookingAWB shows a progress dialog, posts the body on a worker thread through
 * JSONParse, then parses the reply's "d" string. Depending on that string it shows an error, sends
 * the user to the splash or login screen, or clears the shared booking fields and opens the
 * confirmation screen with the new AWB number.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QuoteCheckingActivity extends Activity {

	Button btnConfirm, btnCancel;
	EditText tvChWT, tvRatePerKg, tvFreight, tvMKTFreight, tvOC,
			tvServiceTax, tvTotal;
	TextView txt_qoute_total, disclaimer;
	String strErrorDescription = "";
	/**
	 * Taken from the "bAWBBooked" extra, defaulting to false; when true, Confirm is enabled
	 * whatever the AWBNumber extra holds.
	 */
	boolean bAWBBookedStatus = false;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Set in onCreate and read again by the Confirm handler, so the extras used for the request
	 * are the ones present when the activity was created.
	 */
	Intent newIntent;
	/**
	 * Base address of the service; the operation name is appended to it to form the request URL.
	 */
	String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
	ProgressDialog Progress;
	private JSONObject json;
	private String strValue;
	/**
	 * url and Params are written by the Confirm handler just before BookingAWB starts and read by
	 * doInBackground on the worker thread; being static, they are shared by every instance of this
	 * activity.
	 */
	private static String url;
	private static String Params;
	AllErrors alErr = new AllErrors();
	private Context _context;
	private static final String TAG = QuoteCheckingActivity.class
			.getSimpleName();

	/**
	 * Normalised to "" when the "FlightRoute" extra is missing or empty. A value of exactly "[]"
	 * is replaced by "" at submit time, and only then is the flight number sent.
	 */
	private String mFlightRoutes;
	private String CallFromBookingData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quote_dialog);

		// Relaxes StrictMode for this thread, so operations it would otherwise flag, such as
		// network or disk access, carry no penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// A colour of 0 is fully transparent, so only the quote_dialog layout is visible over the
		// previous screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Touches outside the window do not finish the activity; only Cancel or a booking outcome
		// closes it.
		this.setFinishOnTouchOutside(false);

		// The AWB prefix and session ID are read once here and captured as finals by the Confirm
		// listener below.
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		globalVariable.getWebServiceUrl();
		final String strAWBPrefix = globalVariable.getAwbPrefix();
		globalVariable.getLoginName();
		final String strsessionID = globalVariable.getSessionID();

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		tvChWT = (EditText) findViewById(R.id.edtChWt);
		tvRatePerKg = (EditText) findViewById(R.id.edtRatePerKg);
		tvFreight = (EditText) findViewById(R.id.edtChFreight);
		tvMKTFreight = (EditText) findViewById(R.id.edtFreightTaxes);
		tvOC = (EditText) findViewById(R.id.edtOC);
		tvServiceTax = (EditText) findViewById(R.id.edtOCTaxes);
		tvTotal = (EditText) findViewById(R.id.edtTotal);
		txt_qoute_total = (TextView) findViewById(R.id.txtTotal);
		// Shows the GlobalClass currency first; it is overwritten from the "Currency" extra once
		// the try block below gets that far.
		txt_qoute_total.setText("Total " + globalVariable.getCurrency().toString());
		disclaimer = (TextView) findViewById(R.id.txtDisclaimer);
		disclaimer.setText("Disclaimer: " + globalVariable.getClientName() + " does not guarantee that your shipment will be loaded on the selected flight and the amount reflected below is only a quote based from your initial booking which may change upon acceptance.");

		// Each extra is read with toString(), so a missing extra throws a NullPointerException
		// that lands in the catch below. Fields set before the failure keep their text, later ones
		// stay as in the layout, and Confirm keeps its layout state.
		try {
			// All quote fields are disabled, so the values are display-only and cannot be edited
			// before submitting.
			tvChWT.setEnabled(false);
			tvOC.setEnabled(false);
			tvRatePerKg.setEnabled(false);
			tvFreight.setEnabled(false);
			tvMKTFreight.setEnabled(false);
			tvServiceTax.setEnabled(false);
			tvTotal.setEnabled(false);

			newIntent = getIntent();
			tvChWT.setText(newIntent.getStringExtra("ChWT").toString());
			tvOC.setText(newIntent.getStringExtra("OC").toString());
			tvRatePerKg.setText(newIntent.getStringExtra("RatePerKg").toString());
			tvFreight.setText(newIntent.getStringExtra("MKTFreight").toString());
			tvMKTFreight.setText(newIntent.getStringExtra("MKTTax").toString());
			tvServiceTax.setText(newIntent.getStringExtra("OCTax").toString());
			tvTotal.setText(newIntent.getStringExtra("Total").toString());
			txt_qoute_total.setText("Total " + newIntent.getStringExtra("Currency").toString());
			bAWBBookedStatus = newIntent.getBooleanExtra("bAWBBooked", false);

			mFlightRoutes = newIntent.getStringExtra("FlightRoute");
			if (mFlightRoutes == null || mFlightRoutes.isEmpty())
				mFlightRoutes = "";

			// Booking is allowed for an already booked AWB or when no AWB number was given
			if (bAWBBookedStatus) {
				btnConfirm.setEnabled(true);
				btnConfirm.setBackgroundResource(R.drawable.bg_button);
			} else if (newIntent.getStringExtra("AWBNumber").length() == 0) {
				btnConfirm.setEnabled(true);
				btnConfirm.setBackgroundResource(R.drawable.bg_button);
			} else {
				btnConfirm.setEnabled(false);
				btnConfirm.setBackgroundResource(R.drawable.round_disable_shapebtn);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		this.btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Only the presence of fltNumber is checked here; whether its value is actually
				// sent depends on the FlightRoute value further down.
				if (newIntent.getStringExtra("fltNumber") == null) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), QuoteCheckingActivity.this.getResources().getString(R.string.FlightNoReq));
				} else {
					if (isNetworkAvailable()) {
						try {
							String strFltDate = newIntent.getStringExtra("fltDate").toString();
							// The split needs at least three "/"-separated parts. A date with
							// fewer throws ArrayIndexOutOfBoundsException into the catch below,
							// and no request is sent.
							String[] dateParts = strFltDate.split("/");
							String strDate;
							strDate = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];

							// The flight date is parsed with the app's configured date pattern,
							// then re-formatted as MM/dd/yyyy for the request. A string that does
							// not match the configured pattern throws ParseException and aborts
							// the submit.
							SimpleDateFormat sdfDestination = new SimpleDateFormat(globalVariable.getDateFormat());
							Date tempDate = sdfDestination.parse(strFltDate);
							sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
							String strFlightDate = sdfDestination.format(tempDate);

							// The session-specific UOM and Unit are used when set, otherwise the
							// defaults held by GlobalClass.
							String strUOMValue = globalVariable.getUOM() != null ? globalVariable.getUOM().toString() : globalVariable.getDefaultUOM().toString();
							String strUnitValue = globalVariable.getUnit() != null ? globalVariable.getUnit().toString() : globalVariable.getDefaultUnit().toString();

							// fltNumber stays "" unless FlightRoute was exactly "[]". Example:
							// FlightRoute "[]" sends fltNumber from the extra and FlightRoutes "".
							// Any other FlightRoute value is sent unchanged, with fltNumber "".
							String strFlightNo = "";
							if (mFlightRoutes.equals("[]")) {
								mFlightRoutes = "";
								if (newIntent.getStringExtra("fltNumber").toString() != null) {
									strFlightNo = newIntent.getStringExtra("fltNumber").toString();
								}
							}

							// Stored statically so that doInBackground can reach it without
							// parameters.
							QuoteCheckingActivity.url = QuoteCheckingActivity.this.C_URL + "SaveBookingRequestSS";

							String AWBCommodityDesc;
							AWBCommodityDesc = newIntent.getStringExtra("CommodityDesc").toString();
							// Commas are removed from the description, e.g. "Tools, parts" becomes
							// "Tools parts".
							AWBCommodityDesc = AWBCommodityDesc.replace(",", "").toString();

							// Most values are copied from Intent extras via toString(), so any
							// missing extra throws, skips the request and ends in the catch below.
							// Only the logged exception text results, with no dialog.
							JSONObject requestBody = new JSONObject();
							requestBody.put("loginName", newIntent.getStringExtra("loginName").toString());
							requestBody.put("sessionId", String.valueOf(strsessionID));
							requestBody.put("awbPrefix", String.valueOf(strAWBPrefix));
							requestBody.put("origin", newIntent.getStringExtra("origin").toString());
							requestBody.put("destination", newIntent.getStringExtra("destination").toString());
							requestBody.put("shippingAgentCode", newIntent.getStringExtra("shippingAgentCode").toString());
							requestBody.put("commodityCode", newIntent.getStringExtra("commodityCode").toString());
							requestBody.put("productType", newIntent.getStringExtra("productType").toString());
							requestBody.put("pcs", newIntent.getStringExtra("pcs").toString());
							requestBody.put("grossWt", newIntent.getStringExtra("grossWt").toString());
							requestBody.put("chargeableWt", newIntent.getStringExtra("chargeableWt").toString());
							requestBody.put("fltDate", strFlightDate);
							requestBody.put("fltNumber", strFlightNo);
							requestBody.put("UOM", strUOMValue);
							requestBody.put("Dimensions", newIntent.getStringExtra("Dimensions").toString());
							requestBody.put("ShprAccountCode", newIntent.getStringExtra("ShprAccountCode").toString());
							requestBody.put("ShprCity", newIntent.getStringExtra("ShprCity").toString());
							requestBody.put("ShprState", newIntent.getStringExtra("ShprState").toString());
							requestBody.put("ShprName", newIntent.getStringExtra("ShprName").toString());
							requestBody.put("ShprAdd", newIntent.getStringExtra("ShprAdd").toString());
							requestBody.put("ShprPincode", newIntent.getStringExtra("ShprPincode").toString());
							requestBody.put("ShprCountryCode", newIntent.getStringExtra("ShprCountryCode").toString());
							requestBody.put("ShprContactNo", newIntent.getStringExtra("ShprContactNo").toString());
							requestBody.put("ConsAccountCode", newIntent.getStringExtra("ConsAccountCode").toString());
							requestBody.put("ConsCity", newIntent.getStringExtra("ConsCity").toString());
							requestBody.put("ConsState", newIntent.getStringExtra("ConsState").toString());
							requestBody.put("ConsName", newIntent.getStringExtra("ConsName").toString());
							requestBody.put("ConsAdd", newIntent.getStringExtra("ConsAdd").toString());
							requestBody.put("ConsPincode", newIntent.getStringExtra("ConsPincode").toString());
							requestBody.put("ConsCountryCode", newIntent.getStringExtra("ConsCountryCode").toString());
							requestBody.put("ConsContactNo", newIntent.getStringExtra("ConsContactNo").toString());
							requestBody.put("ScheduleID", newIntent.getStringExtra("ScheduleID").toString());
							// Coordinates, slac, payMode and packagingInfo are always sent empty,
							// and the declared value as the string form of 0.00.
							requestBody.put("ShprLat", "");
							requestBody.put("ShprLong", "");
							requestBody.put("ConsLat", "");
							requestBody.put("ConsLong", "");
							requestBody.put("ShprEmailID", newIntent.getStringExtra("ShprEmailID").toString());
							requestBody.put("ConsEmailID", newIntent.getStringExtra("ConsEmailID").toString());
							requestBody.put("Unit", strUnitValue);
							requestBody.put("awbNumber", newIntent.getStringExtra("AWBNumber").toString());
							requestBody.put("slac", "");
							requestBody.put("dvCustom", "0");
							requestBody.put("declaredValue", String.valueOf(0.00));
							requestBody.put("commodityDesc", AWBCommodityDesc);
							requestBody.put("payMode", "");
							requestBody.put("packagingInfo", "");
							requestBody.put("volume", newIntent.getStringExtra("CBM_Value").toString());
							requestBody.put("TokenNumber", String.valueOf(globalVariable.getToken()));
							requestBody.put("FlightRoutes", mFlightRoutes);
							// The body is serialised to JSON text here and posted by
							// doInBackground.
							QuoteCheckingActivity.Params = requestBody.toString();

							Log.d(QuoteCheckingActivity.TAG, "Url :: " + QuoteCheckingActivity.url);
							// No arguments are passed; the task takes its inputs from the static
							// url and Params fields.
							new BookingAWB().execute(new String[0]);
						} catch (Exception e) {
							System.out.println("EXCEPTION : " + e.toString());
						}
					} else {
						// Checked before anything is built, so no request is prepared while
						// offline.
						QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, "Internet Connection Error", QuoteCheckingActivity.this.getResources().getString(R.string.NoInternet));
					}

				}
			}
		});

		this.btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Closes the quote without sending anything; GlobalClass booking fields are left
				// untouched.
				QuoteCheckingActivity.this.finish();
			}
		});
	}

	/**
	 * A new CheckInternet is built on each call; the result reflects connectivity at the moment of
	 * the click.
	 */
	private boolean isNetworkAvailable() {
		CheckInternet checkInternet = new CheckInternet(this);
		return checkInternet.checkInternetConnection();
	}

	/**
	 * Resets the booking inputs held in the application-wide GlobalClass to "" so the next booking
	 * starts empty. Shipper fields are cleared only when getShipperEnable() is true; consignee
	 * fields and the cargo class are always cleared. Called only after a successful booking.
	 */
	public void ClearGlobalBookingFields() {
		GlobalClass globalVariable = (GlobalClass) this.getApplicationContext();
		globalVariable.setDest("");
		globalVariable.setCommodity("");
		globalVariable.setProductType("");
		globalVariable.setPcs("");
		globalVariable.setGrossWt("");
		globalVariable.setChWt("");
		globalVariable.setFlightDate("");
		globalVariable.setFlightNumber("");
		globalVariable.setDimension("");
		globalVariable.setVolumetricWt("");
		if (globalVariable.getShipperEnable()) {
			globalVariable.setShipperName("");
			globalVariable.setShipperPhone("");
			globalVariable.setShipperAddr("");
			globalVariable.setShipperPincode("");
			globalVariable.setShipperCity("");
			globalVariable.setShipperState("");
			globalVariable.setShipperCountry("");
			globalVariable.setShipperAccountCode("");
			globalVariable.setShipperEmail("");
		}

		globalVariable.setConsigneeName("");
		globalVariable.setConsigneePhone("");
		globalVariable.setConsigneeAddr("");
		globalVariable.setConsigneePincode("");
		globalVariable.setConsigneeCity("");
		globalVariable.setConsigneeState("");
		globalVariable.setConsigneeCountry("");
		globalVariable.setConsigneeAccountCode("");
		globalVariable.setConsigneeEmail("");
		globalVariable.setStrServiceCargoClass("");
	}

	/**
	 * Runs as onPreExecute on the UI thread, doInBackground on a worker thread, then onPostExecute
	 * back on the UI thread with the parsed reply or null.
	 */
	private class BookingAWB extends AsyncTask<String, Void, JSONObject> {
		private BookingAWB() {
		}

		protected void onPostExecute(JSONObject result) {
		    // Progress was created in onPreExecute; it is dismissed first so that every return and
		    // catch path below leaves no spinner showing.
		    if (Progress.isShowing()) {
              Progress.dismiss();
          }
		    
			try {
				// A null result from JSONParse means no usable reply, and the generic failure
				// message is shown.
				if (result == null) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
					return;
				}
				
				GlobalClass globalVariable = (GlobalClass) QuoteCheckingActivity.this.getApplicationContext();
				globalVariable.getDateFormat();

				// The reply carries a single string under "d"; if that key is absent, getString
				// throws JSONException and the BookingFailed message is shown.
				QuoteCheckingActivity.this.strValue = result.getString("d");
				if (QuoteCheckingActivity.this.strValue.length() == 0) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, "", QuoteCheckingActivity.this.getResources().getString(R.string.FDF));
					return;
				}

				// parts[1] is the text between the first and second colons. Example:
				// "RESPONSE_START:UNKNOWN_ERROR:..." gives parts[1] "UNKNOWN_ERROR". The
				// contains() checks below also match status texts that merely include these words.
				String[] parts = QuoteCheckingActivity.this.strValue.split(":");
				if (parts.length < 2) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, "", QuoteCheckingActivity.this.getResources().getString(R.string.FDF));
					return;
				}

				if (parts[1].length() == 0) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, "", QuoteCheckingActivity.this.getResources().getString(R.string.FDF));
					return;
				}

				if (parts[1].contains("UNKNOWN_ERROR")) {
					QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, "", QuoteCheckingActivity.this.getResources().getString(R.string.FDF));
				} else if (parts[1].contains("INVALID_OR_EXPIRED_TOKEN") || parts[1].contains("INVALID_OR_EXPIRED_SESSION") || parts[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || parts[1].contains("CLIENT_AUTH_FAILED")) {
					AlertDialog sessionDialog = new AlertDialog.Builder(QuoteCheckingActivity.this).create();
					sessionDialog.setTitle("");
					sessionDialog.setMessage(QuoteCheckingActivity.this.getResources().getString(R.string.strSessionExpired));
					sessionDialog.setCanceledOnTouchOutside(false);
					sessionDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(QuoteCheckingActivity.this, SplashScreenActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							QuoteCheckingActivity.this.startActivity(intent);
							QuoteCheckingActivity.this.finish();
						}
					});
					sessionDialog.show();
				} else {
					// Response format: RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
					String[] responseParts = QuoteCheckingActivity.this.strValue.split(":RESPONSE_ENDRESULT_START:");
					String strResponse = responseParts[0].replaceFirst("RESPONSE_" + "START" + ":", "");
					// If the RESULT_START marker is missing, this index throws and the generic
					// catch below shows the booking-failed message.
					String strResult = responseParts[1];
					String resultEndMarker = "RESULT_" + "END";

					strResult = strResult.replace(":" + resultEndMarker, "");
					int intErrorCode = 0;
					String strErrorDescription = "";

					String AWBNumber = "";
					String intentmessage = "";
					if (QuoteCheckingActivity.this.strValue.equals("") || QuoteCheckingActivity.this.strValue.equals(null)) {
						QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), QuoteCheckingActivity.this.getResources().getString(R.string.emptyresponse));
						return;
					}

					// Any GotError result other than the exact string "false" is treated as an
					// error text and shown as the message.
					if (!QuoteCheckingActivity.this.alErr.GotError(strResponse).equals("false")) {
						QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), QuoteCheckingActivity.this.alErr.GotError(strResponse));
						return;
					}

					// A result that is valid JSON but not an object fails the cast, and the
					// generic catch shows BookingFailed.
					JSONObject resultObject = (JSONObject) (new JSONTokener(strResult)).nextValue();
					JSONArray table = resultObject.getJSONArray("Table6");

					int i;
					JSONObject row;
					// Only the last row's code and description are kept. Rows with codes 0 then 1
					// end with 1. An empty Table6 leaves 0 and takes the success branch.
					for (i = 0; i < table.length(); ++i) {
						row = table.getJSONObject(i);
						intErrorCode = row.getInt("ErrorCode");
						strErrorDescription = row.getString("ErrorDesc");
					}

					if (intErrorCode != 0) {
						// Code -1 shows the description and, on OK, opens the login screen; this
						// activity is not finished there, so it stays on the back stack.
						if (intErrorCode == -1) {
							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QuoteCheckingActivity.this);
							builder.setTitle(QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode));
							builder.setMessage(strErrorDescription);

							builder.setPositiveButton(QuoteCheckingActivity.this.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(QuoteCheckingActivity.this.getBaseContext(), LoginActivity.class);
									QuoteCheckingActivity.this.startActivity(intent);
								}
							});
							builder.show();
						} else if (intErrorCode == 1) {
							QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), strErrorDescription);
						} else {
							QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), strErrorDescription);
						}

					} else {
						// The same Table6 is read again. The last row's AWBNumber and
						// DepartureTimeMsg win, and a row missing ErrorCode, ErrorDesc or either
						// field throws JSONException. With an empty table both values stay "" and
						// the confirmation screen still opens.
						JSONArray bookingTable = resultObject.getJSONArray("Table6");

						for (i = 0; i < bookingTable.length(); ++i) {
							row = bookingTable.getJSONObject(i);
							row.getInt("ErrorCode");
							row.getString("ErrorDesc");
							AWBNumber = row.getString("AWBNumber");
							intentmessage = row.getString("DepartureTimeMsg");
						}

						// finish() only schedules destruction, so the activity can still clear the
						// shared fields and start the confirmation screen afterwards.
						QuoteCheckingActivity.this.finish();
						QuoteCheckingActivity.this.ClearGlobalBookingFields();
						Intent intent = new Intent(QuoteCheckingActivity.this.getBaseContext(), BookingConfirmationActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("NewAWBNumber", AWBNumber);
						intent.putExtra("intentmessage", intentmessage);
						QuoteCheckingActivity.this.startActivity(intent);
					}
				}
			} catch (JSONException e) {
				// Covers missing keys and malformed JSON in any step above.
				QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), QuoteCheckingActivity.this.getResources().getString(R.string.BookingFailed));
				e.printStackTrace();
			} catch (Exception e) {
				QuoteCheckingActivity.this.alert.showAlertDialog(QuoteCheckingActivity.this, QuoteCheckingActivity.this.getResources().getString(R.string.ErrorCode), QuoteCheckingActivity.this.getResources().getString(R.string.BookingFailed));
				e.printStackTrace();
			}

		}

		protected void onPreExecute() {
			// A fresh dialog per run, not cancelable, so the user cannot dismiss it while the
			// request is in flight.
			Progress = new ProgressDialog(QuoteCheckingActivity.this);
			Progress.setMessage("Booking In Progress.....");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		/**
		 * Reads the static url and Params set by the Confirm handler. The reply is also stored in
		 * the json field, and a null from the parser is passed on unchanged to onPostExecute.
		 */
		protected JSONObject doInBackground(String... params) {
			JSONParse parser = new JSONParse();
			QuoteCheckingActivity.this.json = parser.getJSONFromUrl(QuoteCheckingActivity.url, QuoteCheckingActivity.Params);
			return QuoteCheckingActivity.this.json;
		}
	}
}
