package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AgentFields;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.route.RouteResponseObject;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Three AsyncTasks share the url, Params, json and Progress fields, so url and Params must hold
 * the request for a task before its execute() is called.
 */
public class BookingActivity extends Activity implements View.OnClickListener {
	private ArrayList<String> arraySegent;
	ProgressDialog Progress;
	private JSONObject json;
	private static String url;
	private static String Params;
	private String strValue;

	AlertDialogManager alert = new AlertDialogManager();
	AllErrors alErr = new AllErrors();
	private ExpandableListView mLsitViewShowFlight;
	private ArrayList<StringBuilder> strArr = new ArrayList<StringBuilder>();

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
			// Reads the static url and Params when the background thread runs, not when the task
			// is created.
			json = jParser.getJSONFromUrl(url, Params);
			return json;

		}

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
				// The reply is expected as
				// "RESPONSE_START:<header>:RESPONSE_ENDRESULT_START:<body>:RESULT_END", so token 1
				// of a split on ":" is the first word of the header, where the token and session
				// codes appear.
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
					// Any of these four codes sends the user back to the splash screen. CLEAR_TOP
					// with NEW_TASK drops the activities above it, and finish() closes this one.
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
				// Only the last row's ErrorCode and ErrorDesc survive the loop. An empty Table6
				// leaves ErrorCode at 0 and falls through to the success branch.
				for (int i = 0; i < joAWBDetailsArray.length(); i++) {
					row = joAWBDetailsArray.getJSONObject(i);
					ErrorCode = row.getInt("ErrorCode");
					ErrorDesc = row.getString("ErrorDesc");
				}
				if (ErrorCode != 0) {// booking failed
					// For -1 the OK button opens the login screen without finishing this activity.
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
					ClearGlobalBookingFields();
					// The body is parsed again to read AWBNumber and DepartureTimeMsg. As in the
					// first loop, the last row wins, and an empty array leaves awbno as "".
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
					// Set after startActivity. It holds the number only when the reply reaches
					// this point.
					strAWB = awbno;

				}

			} catch (JSONException e) {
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
				// Unlike booking and route loading, this task returns without a dialog on
				// UNKNOWN_ERROR.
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
				// Each response replaces the segment list, so routes from an earlier request are
				// not carried over.
				objAgentField = new ArrayList<AgentFields>();
				arraySegent.clear();
				if (joAWBDetailsArray.length() > 0) {
					JSONObject row = null;
					
					for (int i = 0; i < joAWBDetailsArray.length(); i++) {
						row = joAWBDetailsArray.getJSONObject(i);
						String segment = row.getString("ExpRoute");
						arraySegent.add(segment);
						
					}
					// The flight dialog opens only when at least one ExpRoute row came back. An
					// empty Table shows nothing.
					openShowFlighttDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	
	String uName = "";
	String uLocation = "";
	String strToken = "";
	String strEmpid = "";
	String strInOut = "";
	String strAWB = "";
	ArrayList<AgentFields> objAgentField;

	// For Route Fetching
	private class RetrieveRouteData extends
			AsyncTask<String, Void, JSONObject> {
		/**
		 * These initializers run when the task object is created, so the application object must
		 * already be a GlobalClass at that point.
		 */
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		final String strFontFilePath = globalVariable.getFontFilePath();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Loading Routes.......");
			Progress.setIndeterminate(false);
			// This is the only one of the three dialogs that can be cancelled. Cancelling hides
			// the dialog but does not stop the request.
			Progress.setCancelable(true);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		protected void onPostExecute(JSONObject json) {
			if (Progress.isShowing()) {
				Progress.dismiss();
			}

			// This return skips enableEdittextFields(), as does the session-expired branch. Every
			// other exit re-enables the fields.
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
				// strBody stays null when there is no second part or it lacks RESULT_END. The
				// parse that uses it runs inside its own try below.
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

				// This searches the whole reply text, so any occurrence of "ErrorCode" hides the
				// list and shows the no-route message before the header is checked.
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
						// The result is unused. The call throws JSONException when the body has no
						// "Table" array, which skips the Gson parse and the adapter update.
						finalResult.getJSONArray("Table");

						
						Gson gson = new Gson();
						RouteResponseObject routeResObj = gson.fromJson(strBody,
								RouteResponseObject.class);
						// A non-empty Table fills and shows the expandable list. An empty one only
						// shows a toast and leaves the list's visibility unchanged.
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

			// The fields are re-enabled after every handled outcome, including a JSONException
			// caught by the outer block.
			enableEdittextFields();
		}
	}


}
