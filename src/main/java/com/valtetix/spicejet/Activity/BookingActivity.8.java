package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookingActivity extends Activity implements View.OnClickListener {

	private static final String TAG = BookingActivity.class.getSimpleName();	
	
	private AutoCompleteTextView edtAgentCode, edtOrigin, edtDest,
			edtComCode;
	private AutoCompleteTextView etSprName, etCsgnName, mEditTextCommodityDesc;
	private TextView txtUOM;
	private EditText edtFlightNum, edtFlightDate, edtPcs,mEditTextVolume, edtGrossWt,
	edtChargableWt, edtComDescription, etAgentDesc;
	EditText edtBookingAWBPrefix, edtBookingAWBNumber;
	ImageButton btnSearch;
	Button btn,btnone;
	private Button btnF;
	ProgressDialog Progress;

	private String strValue;
	private String mCommodityCode, mCommodityDesc;
	private boolean bStatusBooked = false;
	
	String tempProductString = "";
	String tempCommodityString = "";
	String tempChargeableWtString = "";

	String commodityFlag = "";

	AlertDialogManager alert = new AlertDialogManager();

	String strIntentShipperName = "", strIntentShipperTelephone = "",
			strIntentShipperAddress = "", strIntentShipperPincode = "",
			strIntentShipperCity = "", strIntentShipperState = "",
			strIntentShipperCountry = "", strIntentShipperEmail = "",
			strIntentConsigniName = "", strIntentConsigniTelephone = "",
			strIntentConsigniAddress = "", strIntentConsigniPincode = "",
			strIntentConsigniCity = "", strIntentConsigniState = "",
			strIntentConsigniCountry = "", strIntentConsigniEmail = "";

	String strSendDimensions = "";
	String strUOM = "";
	AllErrors alErr = new AllErrors();
	
	boolean bStopAgentCall = true;
	boolean awbsearch = false;

	private String CBM_Volume = "0.0";
	private String strDimVolume = "";
	private String mRoutesSelected = "";

	private class GetAWBInfo extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPostExecute(JSONObject result) {

			// The progress dialog is dismissed first so that no early return below can leave it
			// showing.
			if (Progress.isShowing())
				Progress.dismiss();

			if (result != null) {

				try {

					// The whole reply is carried as one string under the "d" key.
					strValue = result.getString("d");

					if (strValue.length() == 0) {

						alert.showAlertDialog(BookingActivity.this, ""
								, getResources().getString(
										R.string.FDF));

						return;

					}

					// The second ":"-separated segment carries the status keyword. For example,
					// "RESPONSE_START:UNKNOWN_ERROR" gives arFileName[1] = "UNKNOWN_ERROR".
					String[] arFileName = strValue.split(":");

					if (arFileName.length < 2) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(R.string.FDF));

						return;

					}

					if (arFileName[1].length() == 0) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(R.string.FDF));

						return;

					}
					
					if (arFileName[1].contains("UNKNOWN_ERROR")) {

						alert.showAlertDialog(BookingActivity.this,
								"",
								getResources().getString(
										R.string.AWBPrefixInvalid));

						return;

					}
					
					// For Session Expiry Handling
					if (arFileName[1].contains("INVALID_OR_EXPIRED_TOKEN")
							|| arFileName[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| arFileName[1]
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| arFileName[1].contains("CLIENT_AUTH_FAILED")) {

						// The dialog cannot be dismissed by touching outside it. OK restarts at
						// SplashScreenActivity with the back stack cleared and finishes this
						// screen.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BookingActivity.this);
						final AlertDialog alertDialog = builder.create();
						alertDialog.setTitle("");
						alertDialog.setMessage(getResources().getString(
								R.string.strSessionExpired));
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Intent in = new Intent(
												BookingActivity.this,
												SplashScreenActivity.class);
										in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(in);
										finish();
									}
								});
						alertDialog.show();
						return;
					}

					if (strValue.isEmpty()) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(
										R.string.InvalidLogin), getResources()
										.getString(R.string.FDF));

						return;

					}

					// GotError returns the literal "false" when there is no error, otherwise the
					// message to show.
					String sError = alErr.GotError(strValue);
					if (!sError.equals("false")) {

						alert.showAlertDialog(BookingActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strValue));

						return;

					}

					final GlobalClass gc = (GlobalClass) getApplicationContext();

					// The payload has the form
					// RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END. For
					// example, "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
					// yields the response token "OK" and the result token "{...}". If the middle
					// marker is missing, arLoginValues[1] throws and the catch only logs it, with
					// no dialog shown.
					String[] arLoginValues = strValue
							.split(":RESPONSE_ENDRESULT_START:");

					// Get the response token
					String strResponseToken = arLoginValues[0].replaceFirst(
							"RESPONSE_START:", "");
					// Get the result Token
					String strResultToken = arLoginValues[1].replace(
							":RESULT_END", "");

					if (strResponseToken.contains("INVALID_OR_EXPIRED_SESSION")) {

						alert.showAlertDialog(
								BookingActivity.this,
								getResources()
										.getString(R.string.ErrorCode),
								getResources().getString(
										R.string.DialogMessage));

						return;

					}

					if (strResponseToken.contains("UNKNOWN_ERROR")) {

						alert.showAlertDialog(
								BookingActivity.this,
								getResources()
										.getString(R.string.ErrorCode),
								getResources().getString(R.string.ErrorMsg));

						return;
					}

					// A result token that is not a JSON object makes the cast throw into the catch
					// below.
					JSONTokener tokenerAWBInfo = new JSONTokener(
							strResultToken);
					// Get the main JSON object
					JSONObject objAWBInfo = (JSONObject) tokenerAWBInfo
							.nextValue();

					Log.d(TAG, "Response :: " + result.toString());

					// All six tables, Table to Table5, must be present, because getJSONArray
					// throws on a missing key.
					JSONArray arAWBInfo = objAWBInfo.getJSONArray("Table");

					JSONArray arAWBFlightInfo = objAWBInfo
							.getJSONArray("Table1");

					JSONArray arAWBCommodityInfo = objAWBInfo
							.getJSONArray("Table2");

					JSONArray arAWBEPartyInfo = objAWBInfo
							.getJSONArray("Table3");
					JSONArray arAWBDimensionInfo = objAWBInfo
							.getJSONArray("Table4");
					JSONArray arErrTable = objAWBInfo
							.getJSONArray("Table5");

					// Table5 is checked before any field is filled, so a server error leaves the
					// form untouched. The first row with a non-zero ErrorCode stops processing.
					if (arErrTable.length() > 0) {

						for (int i = 0; i < arErrTable.length(); i++) {

							JSONObject jobl = arErrTable.getJSONObject(i);

							if (!jobl.getString("ErrorCode").equals("0")) {

								alert.showAlertDialog(
										BookingActivity.this,
										getResources().getString(
												R.string.ErrorCode), jobl
												.getString("ErrorDesc"));

								return;

							}
						}
					}

					// With several rows, each one overwrites the fields, so the last row wins.
					// awbsearch becomes true only if at least one row exists.
					for (int i = 0; i < arAWBInfo.length(); i++) {

						JSONObject jobl = arAWBInfo.getJSONObject(i);

						awbsearch = true;

						edtOrigin.setText(jobl.getString("OriginCode"));
						edtDest.setText(jobl.getString("DestinationCode"));
						edtOrigin.dismissDropDown();
						edtDest.dismissDropDown();

						edtPcs.setText(jobl.getString("PiecesCount"));
						edtGrossWt.setText(jobl.getString("GrossWeight"));
						edtChargableWt.setText(jobl.getString("ChargedWeight"));

						// A zero volume prints as "0.0" and leaves the volume field blank. A value
						// such as 12.5 is shown as "12.5".
						double dqty = jobl.getDouble("Volume");
						CBM_Volume = String.valueOf(dqty);
						// This text is replaced by the commodity description whenever Table2 has
						// rows.
						mEditTextCommodityDesc.setText(CBM_Volume);
						if (String.valueOf(dqty).equals("0.0")
								|| String.valueOf(dqty).equals("0")) {
							mEditTextVolume.setText("");
						} else {
							mEditTextVolume.setText(CBM_Volume);
						}

						tempChargeableWtString = edtChargableWt.getText()
								.toString();
						// Fails into the catch below when the charged weight is not numeric
						Double.parseDouble(jobl
								.getString("ChargedWeight"));

						// org.json returns the text "null" for a JSON null, so it is checked as a
						// string here.
						if (jobl.getString("ProductType").equals("null")) {

							edtComDescription.setText("Select");

						} else {

							edtComDescription
									.setText(jobl.getString("ProductType"));

						}
						tempProductString = edtComDescription.getText()
								.toString();

						if (tempProductString.length() == 0) {

							tempProductString = "Select";

						}

						// bStopAgentCall is false only while the agent code is set
						// programmatically. The field is then locked, so the server's agent cannot
						// be edited.
						if (!jobl.getString("ShippingAgentCode").equals("")
								&& !jobl.getString("ShippingAgentCode").equals(
										"null")) {
							bStopAgentCall = false;
							edtAgentCode.setText(jobl
									.getString("ShippingAgentCode"));
							edtAgentCode
									.setBackgroundResource(R.drawable.nonedit_textborder);
							edtAgentCode.setEnabled(false);
							edtAgentCode.setFocusableInTouchMode(false);
							edtAgentCode.clearFocus();
							bStopAgentCall = true;
						}

						if (!jobl.getString("AgentName").equals("")
								&& !jobl.getString("AgentName")
										.equals("null")) {

							etAgentDesc
									.setText(jobl.getString("AgentName"));

						} else {

							etAgentDesc.setText("");

						}

						// bStatusBooked decides below which fields are locked, and the same flag
						// is mirrored into gc.
						if (jobl.getString("AWBStatus").equals("Booked")) {

							bStatusBooked = true;

							gc.setGlobal_isGlobalstatus(true);

						} else {

							bStatusBooked = false;

							gc.setGlobal_isGlobalstatus(false);

						}

						txtUOM.setText(jobl.getString("UOM"));

						strUOM = jobl.getString("UOM");

						gc.setStrServiceCargoClass(jobl
								.getString("ServiceCargoClass"));

					}

					for (int i = 0; i < arAWBFlightInfo.length(); i++) {

						JSONObject jobl = arAWBFlightInfo.getJSONObject(i);

						edtFlightNum.setText(jobl.getString("FltNumber"));

						// Only the part before "T" is parsed as yyyy-MM-dd and then reformatted
						// with gc.getDateFormat(). The last flight row sets the date.
						String strDate[] = jobl.getString("FltDate").split(
								"T");

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								gc.getDateFormat());
						String strdate = outputFormat.format(sdf
								.parse(strDate[0]));

						edtFlightDate.setText(strdate);

					}

					if (objAWBInfo.has("Table1")) {

						// For multi-leg routings the flight numbers are joined by commas, for
						// example legs 101 and 202 give "101,202". mRoutesSelected holds the legs
						// as JSON with each double quote replaced by a backslash and a single
						// quote.
						if (arAWBFlightInfo.length() > 1) {

							mRoutesSelected = "";

							String strFlightNumber = "";

							for (int i = 0; i < arAWBFlightInfo.length(); i++) {

								JSONObject obj = arAWBFlightInfo
										.getJSONObject(i);

								edtFlightNum.setText(""
										+ obj.getString("FltNumber"));

								if (strFlightNumber.isEmpty()) {
									strFlightNumber = ""
											+ obj.getString("FltNumber");
								} else {
									strFlightNumber = strFlightNumber + ","
											+ obj.getString("FltNumber");
								}
							}
							edtFlightNum.setText(strFlightNumber);

							String mSelectedRoutes = getJsonOfSearchedFlightLegs(
									arAWBFlightInfo).replace("\"", "\\'");

							mRoutesSelected = mSelectedRoutes;

						}

					}
					for (int i = 0; i < arAWBCommodityInfo.length(); i++) {
						// commodityFlag is "1" only while the commodity fields are set
						// programmatically, and it is cleared at the end of each row.
						commodityFlag = "1";
						JSONObject jobl = arAWBCommodityInfo.getJSONObject(i);

						edtComCode.clearFocus();

						mCommodityDesc = jobl.getString("CommodityDesc");
						mCommodityCode = jobl.getString("CommodityCode");

						if (!jobl.getString("CommodityCode").equals("")) {

							edtComCode.setText(mCommodityCode);

						} else {

							edtComCode.setText("");

						}
						if (!jobl.getString("CommodityDesc").equals("")) {

							mEditTextCommodityDesc.setText(mCommodityDesc);

						} else {

							mEditTextCommodityDesc.setText("");

						}

						edtComCode.dismissDropDown();

						tempCommodityString = edtComCode.getText().toString();
						commodityFlag = "";

					}

					// Each party value is written to gc and then read back into the matching
					// strIntent field, so both always hold the same value. Every key read here
					// must exist in the row.
					for (int i = 0; i < arAWBEPartyInfo.length(); i++) {

						JSONObject jobl = arAWBEPartyInfo.getJSONObject(i);

						gc.setShipperAccountCode(jobl
								.getString("ShipperAccCode"));

						if (jobl.has("ShipperAccCode")) {

							etSprName.setText(jobl.getString("ShipperAccCode"));

						}

						gc.setShipperName(jobl.getString("ShipperName"));

						strIntentShipperName = gc.getShipperName();

						gc.setShipperAddr(jobl.getString("ShipperAddress"));

						strIntentShipperAddress = gc.getShipperAddress();

						gc.setShipperCountry(jobl.getString("ShipperCountry"));

						strIntentShipperCountry = gc.getShipperCountry();

						gc.setShipperPhone(jobl.getString("ShipperTelephone"));

						strIntentShipperTelephone = gc.getShipperPhone();

						gc.setShipperCity(jobl.getString("ShipperCity"));

						strIntentShipperCity = gc.getShipperCity();

						gc.setShipperState(jobl.getString("ShipperState"));

						strIntentShipperState = gc.getShipperState();

						gc.setShipperPincode(jobl.getString("ShipperPincode"));

						strIntentShipperPincode = gc.getShipperPincode();

						gc.setShipperEmail(jobl.getString("ShipperEmailId"));

						strIntentShipperEmail = gc.getShipperEmail();

						gc.setConsigneeAccountCode(jobl
								.getString("ConsigAccCode"));

						etCsgnName.setText(jobl.getString("ConsigAccCode"));
						etCsgnName.clearFocus();

						gc.setConsigneeName(jobl.getString("ConsigneeName"));

						strIntentConsigniName = gc.getConsigneeName();

						gc.setConsigneeAddr(jobl.getString("ConsigneeAddress"));

						strIntentConsigniAddress = gc.getConsigneeAddress();

						gc.setConsigneeCountry(jobl
								.getString("ConsigneeCountry"));

						strIntentConsigniCountry = gc.getConsigneeCountry();

						gc.setConsigneePhone(jobl
								.getString("ConsigneeTelephone"));

						strIntentConsigniTelephone = gc.getConsigneePhone();

						gc.setConsigneeState(jobl.getString("ConsigneeState"));

						strIntentConsigniState = gc.getConsigneeState();

						gc.setConsigneePincode(jobl
								.getString("ConsigneePincode"));

						strIntentConsigniPincode = gc.getConsigneePincode();

						gc.setConsigneeCity(jobl.getString("ConsigneeCity"));

						strIntentConsigniCity = gc.getConsigneeCity();

						gc.setConsigneeEmail(jobl.getString("ConsigEmailId"));

						strIntentConsigniEmail = gc.getConsigneeEmail();

					}

					// strSendDimensions is cleared so that a repeated search does not append to
					// the previous AWB's rows.
					strSendDimensions = "";
					boolean IsB = false;
					double IsVolWt = 0;

					for (int j = 0; j < arAWBDimensionInfo.length(); j++) {
						JSONObject jobl = arAWBDimensionInfo.getJSONObject(j);

						IsB = jobl.getBoolean("IsBulk");

						int IsBulkLoose = 0;
						if (IsB) {
							IsBulkLoose = 1;
						}
						// Each dimension row is serialised as "L,B,H,Pcs,GrossWt,bulk/", where
						// bulk is 1 or 0. For example, a loose row 10,20,30 with 2 pcs and 15 kg
						// becomes "10,20,30,2,15,0/".
						strSendDimensions += jobl.getString("Length") + ","
								+ jobl.getString("Breadth") + ","
								+ jobl.getString("Height") + ","
								+ jobl.getString("PcsCount") + ","
								+ jobl.getString("GrossWt") + "," + IsBulkLoose
								+ "/";
						strDimVolume += jobl.getString("Volume") + ",";
						IsVolWt += Double.parseDouble(jobl
								.getString("VolumetricWeight"));
						// Only the last dimension row's unit remains in gc.
						gc.setUnit(jobl.getString("MeasureUnit1").toString());

					}
					gc.setDimension(strSendDimensions);

					// The volumetric weight sum is rounded to two decimals only when positive. For
					// example, 2.5 + 1.126 = 3.626 gives round(362.6) = 363, which becomes 3.63. A
					// zero sum is stored unrounded as "0.0".
					Double dblVolWt = 0.00D;
					if (IsVolWt > 0) {
						dblVolWt = IsVolWt;
						dblVolWt = (double) Math.round(dblVolWt * 100) / 100;
						gc.setVolumetricWt(Double.toString(dblVolWt));
					} else {
						gc.setVolumetricWt(Double.toString(IsVolWt));
					}

					// A status other than "Booked" locks every field and disables the search and
					// action buttons. Text is forced to black so disabled fields stay readable. A
					// booked AWB reopens most fields for editing.
					if (!bStatusBooked) {

						edtBookingAWBPrefix
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBNumber
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtOrigin
								.setBackgroundResource(R.drawable.nonedit_textborder);
					
						// The flag is compared case-insensitively with "true". The red background
						// marks a mandatory description that is locked.
						if (gc.getIsCommodityDescMandatory()
								.equalsIgnoreCase("true")) {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.non_edit_text_red_bg);
						} else {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.nonedit_textborder);
						}
						mEditTextVolume
								.setBackgroundResource(R.drawable.nonedit_textborder);
						
						edtDest.setBackgroundResource(R.drawable.nonedit_textborder);
						edtPcs.setBackgroundResource(R.drawable.nonedit_textborder);
						edtGrossWt
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtChargableWt
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtComCode
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtComDescription
								.setBackgroundResource(R.drawable.nonedit_textborder);
						etSprName
								.setBackgroundResource(R.drawable.nonedit_textborder);
						etCsgnName
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtAgentCode
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtFlightNum.setBackgroundResource(R.drawable.nonedit_textborder);
						edtFlightDate
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBPrefix.setEnabled(false);
						edtBookingAWBNumber.setEnabled(false);
						edtOrigin.setEnabled(false);
						mEditTextCommodityDesc.setEnabled(false);
						mEditTextVolume.setEnabled(false);
						edtDest.setEnabled(false);
						edtPcs.setEnabled(false);
						edtGrossWt.setEnabled(false);
						edtChargableWt.setEnabled(false);
						edtComCode.setEnabled(false);
						edtComDescription.setEnabled(false);
						etSprName.setEnabled(false);
						etCsgnName.setEnabled(false);
						edtAgentCode.setEnabled(false);
						edtFlightNum.setEnabled(false);
						edtFlightDate.setEnabled(false);

						edtBookingAWBPrefix.setTextColor(Color.BLACK);
						edtBookingAWBNumber.setTextColor(Color.BLACK);
						edtOrigin.setTextColor(Color.BLACK);
						edtDest.setTextColor(Color.BLACK);
						edtPcs.setTextColor(Color.BLACK);
						edtGrossWt.setTextColor(Color.BLACK);
						edtChargableWt.setTextColor(Color.BLACK);
						edtComCode.setTextColor(Color.BLACK);
						edtComDescription.setTextColor(Color.BLACK);
						etSprName.setTextColor(Color.BLACK);
						etCsgnName.setTextColor(Color.BLACK);
						edtAgentCode.setTextColor(Color.BLACK);
						edtFlightNum.setTextColor(Color.BLACK);
						edtFlightDate.setTextColor(Color.BLACK);

						btnSearch.setEnabled(false);
						btnSearch
								.setBackgroundResource(R.drawable.round_disable_shapebtn);
						btn.setEnabled(false);
						btn.setBackgroundResource(R.drawable.round_disable_shapebtn);
						btnF.setEnabled(false);
						btnF.setBackgroundResource(R.drawable.round_disable_shapebtn);
					} else {

						edtDest.setBackgroundResource(R.drawable.edit_textborder);
						edtPcs.setBackgroundResource(R.drawable.edit_textborder);
						edtGrossWt
								.setBackgroundResource(R.drawable.edit_textborder);
						edtComCode
								.setBackgroundResource(R.drawable.edit_textborder);
						edtComDescription
								.setBackgroundResource(R.drawable.edit_textborder);
						etSprName
								.setBackgroundResource(R.drawable.edit_textborder);
						etCsgnName
								.setBackgroundResource(R.drawable.edit_textborder);
						if (gc.getIsCommodityDescMandatory()
								.equalsIgnoreCase("true")) {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.edit_mandatory);
						} else {
							mEditTextCommodityDesc
									.setBackgroundResource(R.drawable.edit_textborder);
						}
						mEditTextVolume
								.setBackgroundResource(R.drawable.edit_textborder);
						edtFlightDate
								.setBackgroundResource(R.drawable.edit_textborder);

						mEditTextCommodityDesc.setEnabled(true);
						mEditTextVolume.setEnabled(true);
						edtDest.setEnabled(true);
						edtPcs.setEnabled(true);
						edtGrossWt.setEnabled(true);
						edtComCode.setEnabled(true);
						edtComDescription.setEnabled(true);
						etCsgnName.setEnabled(true);
						edtAgentCode.setEnabled(true);
						edtFlightDate.setEnabled(true);
						edtBookingAWBPrefix
								.setBackgroundResource(R.drawable.nonedit_textborder);
						edtBookingAWBNumber
								.setBackgroundResource(R.drawable.nonedit_textborder);
						// The AWB prefix and number stay disabled in both branches, so a loaded
						// AWB cannot be changed to another.
						edtBookingAWBPrefix.setEnabled(false);
						edtBookingAWBNumber.setEnabled(false);

						btnSearch.setEnabled(true);
						btnSearch
								.setBackgroundResource(R.drawable.round_shapebtn);
						btn.setEnabled(true);

						btnF.setEnabled(true);
						btnone.setEnabled(true);

						edtOrigin
								.setBackgroundResource(R.drawable.edit_mandatory);
						edtDest
								.setBackgroundResource(R.drawable.edit_mandatory);
						edtAgentCode
								.setBackgroundResource(R.drawable.edit_mandatory);
						// Chargeable weight gets a red non-edit background and is not re-enabled
						// in this branch.
						edtChargableWt
								.setBackgroundResource(R.drawable.non_edit_text_red_bg);
						edtPcs.setBackgroundResource(R.drawable.edit_mandatory);
						edtGrossWt
								.setBackgroundResource(R.drawable.edit_mandatory);
					}
				} catch (Exception e) {

					// Any parse failure ends up here and is only logged: a missing table or key, a
					// non-object result, a non-numeric weight or an unparsable date. Fields
					// already filled before the failure keep their new values.
					e.printStackTrace();

				}

			} else {

				// A null result, meaning no response was received, shows the generic failure
				// message.
				alert.showAlertDialog(BookingActivity.this, getResources()
						.getString(R.string.ErrorCode), getResources()
						.getString(R.string.FDF));

			}

		}

	}
}
