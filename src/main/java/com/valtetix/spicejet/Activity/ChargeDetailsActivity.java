/*
 * Shows a pickup or delivery charge passed in by the caller in a dialog-style window and, on
 * confirm, posts it with the AWB prefix, number and session token to the SetCharges web method.
 * The confirm click stores the target url and JSON body in static fields, then SetCharges shows a
 * progress dialog, sends the request on a background thread and parses the reply on the UI thread.
 * The reply is one string under "d" that wraps an error section and a table section in fixed
 * markers. A clean error section leads to an alert with the first row's ErrorDesc, which closes
 * the screen when dismissed.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChargeDetailsActivity extends Activity {

	private TextView txtPickUp_DeliveryTitle, txtRateDetails;
	private Button btnRate_confirm, btnRate_close;

	AlertDialogManager alert = new AlertDialogManager();
	// Web service url
	private static String url;
	// Request body
	private static String Params;

	String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
	private JSONObject json;
	private String strValue;
	ProgressDialog Progress;

	// AlLerror
	AllErrors alErr = new AllErrors();

	/**
	 * Taken from the "Rate", "AWBNum" and "AWBPrefix" extras; all three go directly into the
	 * request body.
	 */
	private String strRate, AWBNumber,AWBPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.charge_dialog);
			txtPickUp_DeliveryTitle = (TextView) findViewById(R.id.txtPickUp_DeliveryTitle);
			txtRateDetails = (TextView) findViewById(R.id.txtRateDetails);
			btnRate_confirm = (Button) findViewById(R.id.btnRate_confirm);
			btnRate_close = (Button) findViewById(R.id.btnRate_close);

			final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

			Intent intn = getIntent();
			strRate = intn.getStringExtra("Rate");
			AWBNumber = intn.getStringExtra("AWBNum");
			AWBPrefix = intn.getStringExtra("AWBPrefix");
			
			// A missing extra defaults to false, which selects the delivery title.
			boolean ispickup = intn.getBooleanExtra("IsPickup", false);

			// A rate of "25" is shown as "Rate : 25 OMR".
			txtRateDetails.setText("Rate : " + strRate + " OMR");

			if (ispickup) {
				txtPickUp_DeliveryTitle.setText(R.string.strPickUp_Title);
			} else {
				txtPickUp_DeliveryTitle.setText(R.string.strDelivery_Title);
			}

			btnRate_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						url = C_URL + "SetCharges";
						// Rate "25", prefix "123" and number "45678901" give
						// {"ops":"","charge":"25","awbPrefix":"123","awbNumber":"45678901","TokenNumber":"<token>"}.
						Params = "{\"ops\":\"" + "" + "\"," + "\"charge\":"
								+ "\"" + strRate + "\"," + "\"awbPrefix\":"
								+ "\"" + AWBPrefix + "\"," + "\"awbNumber\":"
								+ "\"" + AWBNumber + "\"," + "\"TokenNumber\":"
								+ "\"" + globalVariable.getToken() + "\"" + "}";

						// url and Params are assigned before execute, so doInBackground reads the
						// values built for this click.
						new SetCharges().execute();
					} catch (Exception e) {
					}
				}
			});

			btnRate_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						finish();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
	}

	// JSON SetCharges Details
	private class SetCharges extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Post the charge details to the web service
			JSONParse jsonParse = new JSONParse();
			// The reply is also stored in the json field; a null result is reported by
			// onPostExecute as a failed fetch.
			json = jsonParse.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject jsnObj) {
			try {

				// Progress was created in onPreExecute, which runs before this method.
				if (Progress.isShowing()) {
					Progress.dismiss();
				}

				if (jsnObj == null) {
					alert.showAlertDialog(
							ChargeDetailsActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
				} else {

					final GlobalClass gV = (GlobalClass) getApplicationContext();
					final String dateFormat = gV.getDateFormat();
					// A reply such as "RESPONSE_START:E:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
					// gives the error part "E" and the table part "{...}" after the splits below.
					strValue = jsnObj.getString("d");

					// Split Error Message
					String separator = ":RESPONSE_ENDRESULT_START:";
					String separator1 = "RESPONSE_START:";
					String separator2 = ":RESULT_END";
					// If the separator is absent, the array has one element and index 1 throws,
					// which the outer catch reports with the generic failure alert.
					String[] arrSplitResult = strValue.split(separator);
					String strError = arrSplitResult[0].replaceFirst(
							separator1, "");
					String strTableData = arrSplitResult[1].replace(separator2,
							"");

					if (!strValue.equals("") && !strValue.equals(null)) {
						// GotError gives the string "false" when the error section holds no error;
						// any other result is used as the alert text in the else branch.
						if (alErr.GotError(strError).equals("false")) {

							// Get All TableValues From Web Service
							JSONTokener tokener = new JSONTokener(strTableData);

							// Parse the table data
							JSONObject objData = (JSONObject) tokener
									.nextValue();
							// Only the first row of "Table" is read; an empty array throws and
							// ends in the generic failure alert.
							JSONArray jsnArray = objData.getJSONArray("Table");

							// Get First Row
							JSONObject obj = jsnArray.getJSONObject(0);

							Log.e("LoginDetails", jsnArray.toString());
							String strErrorDesc = obj.getString("ErrorDesc");

							AlertDialog.Builder builder = new AlertDialog.Builder(
									ChargeDetailsActivity.this);
							builder.setMessage(strErrorDesc);
							builder.setPositiveButton(getResources().getString(R.string.OK),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
                                            dialog.dismiss();
											// Dismissing the result dialog also finishes this
											// screen and returns to the caller.
											finish();
										}
									});
							builder.show();

						} else {
							alert.showAlertDialog(
									ChargeDetailsActivity.this,
									getResources().getString(R.string.ErrorCode),
									alErr.GotError(strError));
						}
					}
				}
			} catch (Exception e) {
				// Any exception from the parsing and lookups above ends here and shows the same
				// message as a null reply.
				alert.showAlertDialog(
						ChargeDetailsActivity.this,
						getResources().getString(R.string.ErrorCode),
						getResources().getString(R.string.FDF));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on the UI thread before the request starts; because it is not cancelable, it
			// stays up until onPostExecute dismisses it.
			Progress = new ProgressDialog(ChargeDetailsActivity.this);
			Progress.setMessage("Saving Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}
	}

}
