/*
 * Fetches the flights for an origin, destination and date from a web service and shows them in a
 * dimmed popup table, so the user can pick one and return it to the caller. onCreate reads the
 * intent extras and converts the date to MM/dd/yyyy. It then builds the request in the static url
 * and Params fields and starts FlightSchedulePopup. That task posts Params off the UI thread, then
 * unpacks the "d" string, routes error markers to dialogs, and otherwise inflates a header row
 * plus one row per flight. lstScheduleId is filled in row order, so a tapped row's view id indexes
 * its schedule id.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FlightDialogPopupActivity extends Activity {

	private String strValue;
	private JSONObject json;
	ProgressDialog Progress;
	/**
	 * Holds the ScheduleID of each drawn flight; entry i belongs to the row whose view id is i.
	 */
	List<String> lstScheduleId;
	/**
	 * Filled from the first object of Table or Table6 when the response mentions ErrorCode; "-1"
	 * and "1" select the relogin and close dialogs.
	 */
	String strErrorCode = "", strErrorDesc = "";
	RelativeLayout back_dim_layout;
	TableLayout tblFlightShPopup;
	/**
	 * Static so the background task can read the request that onCreate built; both must be set
	 * before execute() is called.
	 */
	private static String url, Params;
	/**
	 * View id of the last tapped row, used as the index into lstScheduleId.
	 */
	int rowX = 0;

	String C_URL = "https://cargo-service.example/webservices/SKMobilityWS.asmx/";

	AlertDialogManager alert = new AlertDialogManager();
	AllErrors alErr = new AllErrors();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_dialog);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Global variables
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		// Dim backdrop, made visible only when flight rows are about to be drawn.
		back_dim_layout = (RelativeLayout) findViewById(R.id.bac_dim_layout);

		globalVariable.getWebServiceUrl();
		globalVariable.getAwbPrefix();
		globalVariable.getFontFilePath();
		globalVariable.getDefaultOrigin();
		String strLoginID = globalVariable.getLoginName();
		String strSessionID = globalVariable.getSessionID();

		lstScheduleId = new ArrayList<String>();

		try {
			tblFlightShPopup = (TableLayout) findViewById(R.id.tblFlightShPopup);
			// Hidden until rows are built, so error and empty responses never show an empty grid.
			tblFlightShPopup.setVisibility(View.INVISIBLE);

			Intent intent = getIntent();
			// If an extra is missing, getStringExtra returns null and toString throws; the catch
			// at the end handles it and no request is sent.
			String strOrg = intent.getStringExtra("Org").toString();
			String strDest = intent.getStringExtra("Dest").toString();
			String strFlightDate = intent.getStringExtra("FlightDate").toString();

			// Keeps only the first three slash-separated parts, so "a/b/c/d" becomes "a/b/c";
			// fewer than three parts throws ArrayIndexOutOfBoundsException, which the outer catch
			// handles.
			strFlightDate = strFlightDate.split("\\/")[0] + "/"
					+ strFlightDate.split("\\/")[1] + "/"
					+ strFlightDate.split("\\/")[2];

			// Parses with the app's configured pattern and re-formats as MM/dd/yyyy, the form sent
			// as fltDate; text that doesn't match the pattern makes parse throw ParseException,
			// caught below.
			String dateFormat = globalVariable.getDateFormat();
			SimpleDateFormat dfSource = new SimpleDateFormat(dateFormat);
			SimpleDateFormat dfTarget = new SimpleDateFormat("MM/dd/yyyy");
			Date date = null;
			date = dfSource.parse(strFlightDate);
			String s = dfTarget.format(date);

			String strAirlineCode = globalVariable.getAirlineCode();

			// Without a connection no task starts; a non-cancelable dialog is shown whose OK
			// closes the activity.
			if (!isNetworkAvailable()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(
						R.string.NoInternet));
				dialog.setPositiveButton(
						getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								finish();
							}
						});
				dialog.setCancelable(false);
				dialog.show();
			} else {
				url = C_URL + "GetFlightListV2";

				// The request body is a JSON object built by string concatenation; flightNo is
				// sent empty and the session values come from GlobalClass.
				Params = "{\"loginName\":\"" + strLoginID
						+ "\",\"sessionId\":\"" + strSessionID
						+ "\",\"origin\":\"" + strOrg + "\",\"dest\":\""
						+ strDest + "\",\"fltDate\":\"" + s
						+ "\",\"airlineCode\":\"" + strAirlineCode
						+ "\",\"currentStation\":\""
						+ globalVariable.getDefaultOrigin()
						+ "\",\"flightNo\":\"\",\"TokenNumber\":\""
						+ globalVariable.getToken() + "\"}";
				// An AsyncTask instance can be executed only once, so a new one is created per
				// request.
				FlightSchedulePopup obj = new FlightSchedulePopup();
				obj.execute();

			}

		} catch (Exception ex) {
			System.out.println("EXCEPTION : " + ex.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Delegates the connectivity check to CheckInternet using this activity as context.
	 */
	private boolean isNetworkAvailable() {
		CheckInternet checkInternet;
		checkInternet = new CheckInternet(this);
		return checkInternet.checkInternetConnection();
	}

	// Class for Host Call Background Process
	private class FlightSchedulePopup extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Read when the task object is constructed, which happens on the UI thread inside
		 * onCreate.
		 */
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		final String strFontFilePath = globalVariable.getFontFilePath();

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user can't dismiss it; it stays up until onPostExecute closes
			// it.
			Progress = new ProgressDialog(FlightDialogPopupActivity.this);
			Progress.setMessage("Loading Flights.......");
			Progress.setProgressStyle(R.style.AppBaseTheme);
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			// Ignores args and uses the static url and Params; the result is also kept in the
			// outer json field.
			JSONParse jPerser = new JSONParse();
			json = jPerser.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Dismissed first so that every exit path below leaves no spinner behind.
			if (Progress != null && Progress.isShowing())
				Progress.dismiss();
			JSONArray jArray = null;
			// A null result shows the FDF message, and OK closes the popup.
			if (json == null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						FlightDialogPopupActivity.this);
				dialog.setMessage(getResources().getString(R.string.FDF));
				dialog.setPositiveButton(
						getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}

						});

				dialog.show();

			} else {
				try {
					// The code expects "d" to be shaped like
					// RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END; the
					// checks below test each part of that shape in turn.
					strValue = json.getString("d");
					if (strValue.length() == 0) {
						alert.showAlertDialog(FlightDialogPopupActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					}

					// errorRes[1] is the text between the first and second colon, the status
					// token; for example "RESPONSE_START:UNKNOWN_ERROR:..." gives "UNKNOWN_ERROR".
					// Colons inside the JSON only add more parts and don't affect index 1.
					String[] errorRes = strValue.split(":");
					if (errorRes.length < 2) {
						alert.showAlertDialog(FlightDialogPopupActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					}

					if (errorRes[1].length() == 0) {
						alert.showAlertDialog(FlightDialogPopupActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					} else if (errorRes[1].contains("UNKNOWN_ERROR")) {
						alert.showAlertDialog(FlightDialogPopupActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					} else if (errorRes[1].contains("INVALID_OR_EXPIRED_TOKEN")
							|| errorRes[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| errorRes[1]
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| errorRes[1].contains("CLIENT_AUTH_FAILED")) {
						// Token, session and auth failures send the user back to
						// SplashScreenActivity with NEW_TASK and CLEAR_TOP, then close this popup.
						AlertDialog alertDialog = new AlertDialog.Builder(
								FlightDialogPopupActivity.this).create();
						alertDialog.setTitle("");
						alertDialog.setMessage(getResources().getString(
								R.string.strSessionExpired));
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												FlightDialogPopupActivity.this,
												SplashScreenActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();

									}
								});
						alertDialog.show();
						return;
					}

					if (strValue.isEmpty()) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								FlightDialogPopupActivity.this);
						dialog.setMessage(getResources().getString(
								R.string.NoRecordFound));
						dialog.setPositiveButton(
								getResources().getString(R.string.OK),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();

									}

								});
						dialog.setCancelable(false);
						dialog.show();
					} else {
						// separated[0] is the status header and separated[1] is the payload; a
						// missing marker leaves a single element, which is caught at the length
						// check below.
						String[] separated = strValue
								.split(":RESPONSE_ENDRESULT_START:");

						// strReq is the whole status header, so these checks match the marker
						// anywhere in it, not only in the second colon-delimited part.
						String strReq = separated[0].replaceFirst(
								"RESPONSE_START:", "");
						if (strReq.contains("INVALID_OR_EXPIRED_SESSION")) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									FlightDialogPopupActivity.this);
							dialog.setMessage(getResources().getString(
									R.string.DialogMessage));
							dialog.setPositiveButton(
									getResources().getString(R.string.OK),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();

										}

									});
							dialog.setCancelable(false);
							dialog.show();
							return;
						}

						if (strReq.contains("UNKNOWN_ERROR")) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									FlightDialogPopupActivity.this);
							dialog.setMessage(getResources().getString(
									R.string.ErrorMsg));
							dialog.setPositiveButton(
									getResources().getString(R.string.OK),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();

										}

									});
							dialog.setCancelable(false);
							dialog.show();
							return;
						}

						// No payload marker means there is nothing to draw, so the FDF message is
						// shown.
						if (separated.length < 2) {
							alert.showAlertDialog(FlightDialogPopupActivity.this,
									"", getResources().getString(R.string.FDF));
							return;
						}

						// Get the response msg
						String strResult = separated[1].replace(
								":RESULT_END", "");

						// Reset so indexes only refer to rows from this response.
						lstScheduleId = new ArrayList<String>();

						// Any "ErrorCode" text anywhere in the response takes this branch and no
						// rows are drawn; a code other than -1 or 1 leaves the method with the
						// table still hidden.
						if (strValue.contains("ErrorCode")) {
							Object jobj = new JSONTokener(strResult)
									.nextValue();
							JSONObject jsonObject = (JSONObject) jobj;
							try {
								// Table is read first and Table6 second, so a code in Table6
								// overrides one from Table; a missing array throws JSONException,
								// which is ignored, so either array may be absent.
								jArray = jsonObject.getJSONArray("Table");
								JSONObject jSub = null;
								if (jArray != null) {
									jSub = jArray.getJSONObject(0);
									if (jSub.toString().contains("ErrorCode")) {
										strErrorCode = jSub
												.getString("ErrorCode");
										strErrorDesc = jSub
												.getString("ErrorDesc");
									}
								}
							} catch (JSONException ex) {
							}

							try {
								jArray = jsonObject.getJSONArray("Table6");
								JSONObject jSub = null;
								if (jArray != null) {
									jSub = jArray.getJSONObject(0);
									if (jSub.toString().contains("ErrorCode")) {
										strErrorCode = jSub
												.getString("ErrorCode");
										strErrorDesc = jSub
												.getString("ErrorDesc");
									}
								}
							} catch (JSONException ex) {
							}

							// -1 shows the service's description, and OK closes this popup and
							// opens LoginActivity with CLEAR_TOP.
							if (strErrorCode.equals("-1")) {
								// Display Error message and Relogin
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										FlightDialogPopupActivity.this);
								dialog.setMessage(strErrorDesc);
								dialog.setPositiveButton(
										getResources().getString(R.string.OK),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
												dialog.dismiss();
												Intent intent = new Intent(
														getBaseContext(),
														LoginActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);

											}
										});
								dialog.setCancelable(false);
								dialog.show();
								return;
							} else if (strErrorCode.equals("1")) {
								// Display error message and close
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										FlightDialogPopupActivity.this);
								// 1 shows the service's description, and OK just closes the popup.
								dialog.setMessage(strErrorDesc);
								dialog.setPositiveButton(
										getResources().getString(R.string.OK),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												finish();
											}

										});
								dialog.setCancelable(false);
								dialog.show();
								return;
							}
						} else {

							// Clears earlier rows so a redraw doesn't append to an old list.
							if (tblFlightShPopup.getChildCount() > 0) {
								tblFlightShPopup.removeAllViews();

							}

							try {
								// Check for session or unknown errors
								if (strReq
										.contains("INVALID_OR_EXPIRED_SESSION")) {
									alert.showAlertDialog(
											FlightDialogPopupActivity.this,
											getResources().getString(
													R.string.ErrorCode),
											getResources().getString(
													R.string.DialogMessage));
									return;
								}
								if (strReq.contains("UNKNOWN_ERROR")) {
									alert.showAlertDialog(
											FlightDialogPopupActivity.this,
											getResources().getString(
													R.string.ErrorCode),
											getResources().getString(
													R.string.ErrorMsg));
									return;
								}

								// show dimmed layout and table

								back_dim_layout.setVisibility(View.VISIBLE);
								// Shown before parsing; if parsing fails below, the table stays
								// visible with whatever rows were added.
								tblFlightShPopup.setVisibility(View.VISIBLE);
								Object jobj = new JSONTokener(strResult)
										.nextValue();
								JSONObject jsonObject = (JSONObject) jobj;
								// Each object in Table must have FltNumber, FltOrigin,
								// FltDestination, DeptTime, ArrTime and ScheduleID; a missing key
								// throws, and the catch below stops the loop, keeping the rows
								// built so far.
								jArray = jsonObject.getJSONArray("Table");

								// Create first row as static
								LayoutInflater inflater = getLayoutInflater();
								// Inflated with attachToRoot false so the result is the TableRow
								// itself, which is then added explicitly.
								TableRow tableHeader = (TableRow) inflater
										.inflate(
												R.layout.tbl_shedule_header,
												tblFlightShPopup, false);
								TextView tvF1 = (TextView) tableHeader
										.findViewById(R.id.tvFlightTitle);
								tvF1.setText("Flight#");
								// Created once from the asset path stored in GlobalClass and
								// reused for every cell.
								Typeface font = Typeface.createFromAsset(
										getAssets(),
										strFontFilePath);
								tvF1.setTypeface(font);

								TextView tvP1 = (TextView) tableHeader
										.findViewById(R.id.tvDepTitle);
								tvP1.setText("Departure");
								tvP1.setTypeface(font);

								TextView tvP2 = (TextView) tableHeader
										.findViewById(R.id.tvArrTitle);
								tvP2.setText("Arrival");
								tvP2.setTypeface(font);
								tableHeader.setClickable(false);
								tblFlightShPopup.addView(tableHeader);

								for (int i = 0; i < jArray.length(); i++) {

									JSONObject jSub = jArray.getJSONObject(i);
									TableRow fHistory = (TableRow) inflater
											.inflate(R.layout.tbl_schedule,
													tblFlightShPopup, false);
									TextView tvFlight = (TextView) fHistory
											.findViewById(R.id.tvFlight);
									// Written as "number-origin-destination"; the click handler
									// splits this on "-" and keeps part 0, so "123-AAA-BBB"
									// returns "123".
									tvFlight.setText(jSub.getString("FltNumber")+ "-"
										+ jSub.getString("FltOrigin") + "-"+ jSub.getString("FltDestination"));
									tvFlight.setTextColor(Color.parseColor("#000000"));
									tvFlight.setTypeface(font);

									TextView tvDep = (TextView) fHistory
											.findViewById(R.id.tvDep);
									tvDep.setText(jSub.getString("DeptTime"));
									tvDep.setTextColor(Color
											.parseColor("#000000"));
									tvDep.setTypeface(font);
									
									TextView tvArr = (TextView) fHistory
											.findViewById(R.id.tvArr);
									tvArr.setText(jSub.getString("ArrTime"));
									tvArr.setTextColor(Color
											.parseColor("#000000"));
									tvArr.setTypeface(font);
									
									lstScheduleId.add(jSub
											.getString("ScheduleID"));
									// Alternate row backgrounds
									if (i % 2 == 0) {
										// Indexes 0, 2, 4 use table_odd_bg, so the first data row
										// gets the odd background.
										fHistory.setBackgroundResource(R.drawable.table_odd_bg);
									} else {
										fHistory.setBackgroundResource(R.drawable.table_even_bg);
									}

									// Add row to table
									tblFlightShPopup.addView(fHistory);


									// The view id equals the loop index, so the click handler can
									// use it as an index into lstScheduleId.
									fHistory.setId(i);
									fHistory.setClickable(true);

									fHistory.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											// Works only if the row's first child is the flight
											// TextView, since getChildAt(0) is cast to TextView.
											rowX = v.getId();
											String FlightId = lstScheduleId
													.get(rowX).toString();
											TableRow tv = (TableRow) v;
											TextView tvD = (TextView) tv
													.getChildAt(0);

											String strFlightNo = tvD.getText()
													.toString();
											String[] split = strFlightNo
													.split("-");

											Intent resultIntent = new Intent();
											resultIntent.putExtra(
													"FlightNum",
													split[0]);
											resultIntent.putExtra(
													"FlightScheduleId",
													FlightId);
											// Result code 1 carries FlightNum and FlightScheduleId
											// back to the activity that started this popup.
											setResult(1, resultIntent);
											finish();

										}
									});

								}

							} catch (Exception e) {

							}
						}

					}
				} catch (JSONException e) {
					// A JSON failure here is only printed; no dialog appears and the popup stays
					// open.
					e.printStackTrace();
				}
			}
		}
	}
}
