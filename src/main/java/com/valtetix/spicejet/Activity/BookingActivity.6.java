package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Booking entry screen. Its field values are copied into the application-wide GlobalClass session.
 */
public class BookingActivity extends Activity implements View.OnClickListener {

	private AutoCompleteTextView edtOrigin, edtDest, edtAgentCode,
			edtComCode, mEditTextCommodityDesc;
	private EditText edtComDescription;
	EditText edtBookingAWBNumber;
	private EditText etAgentDesc, mEditTextVolume;
	private AutoCompleteTextView etSprName, etCsgnName;
	private EditText edtPcs, edtGrossWt, edtChargableWt, edtFlightDate, edtFlightNum;
	String strAWBPrefix;
	private TextView txtCommodityDesc, txtFlightNum, txtComdtDesc;
	ProgressDialog Progress;
	private String strValue;
	private JSONObject json;
	AlertDialogManager alert = new AlertDialogManager();
	private static String Params, url;
	String strIntentConsigniName = "", strIntentConsigniAddress = "",
			strIntentConsigniPincode = "", strIntentConsigniState = "",
			strIntentConsigniCountry = "";
	String strIntentShipperTimeDateChange = "",
			strIntentConsigneeTimeDateChnage = "";
	String strIntentConsigneeTime = "", strIntentConsigneeTimeTo = "",
			strIntentConsigneeDate = "";
	String FlietScheduleId = "";
	String C_URL = "https://mobility.example/webservices/SKMobilityWS.asmx/";
	int change = 0;
	String strAWB = "";
	AllErrors alErr = new AllErrors();

	/**
	 * Marks required fields with a red asterisk and a mandatory background. Commodity, product
	 * type, flight and commodity description are required only when their GlobalClass flag equals
	 * "true", ignoring case; any other value makes them optional.
	 */
	public void asteric() {

		TextView txtOrigin = (TextView) findViewById(R.id.txtOrigin);
		TextView txtDest = (TextView) findViewById(R.id.txtDestination);
		TextView txtAgentCode = (TextView) findViewById(R.id.txtAgentCode);
		TextView txtCommodity = (TextView) findViewById(R.id.txtCommodityCode);
		TextView txtPcs = (TextView) findViewById(R.id.txtPcs);
		TextView txtGrossWeight = (TextView) findViewById(R.id.txtGrossWeight);
		TextView txtChargeWeight = (TextView) findViewById(R.id.txtChargableWeight);
		txtOrigin.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Origin:"));
		txtDest.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Destination:"));
		txtAgentCode.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "Agent Code:"));
		edtOrigin.setBackgroundResource(R.drawable.edit_mandatory);
		edtDest.setBackgroundResource(R.drawable.edit_mandatory);
		edtAgentCode.setBackgroundResource(R.drawable.edit_mandatory);
		// Chargeable weight uses a non-editable style even though it is required.
		edtChargableWt.setBackgroundResource(R.drawable.non_edit_text_red_bg);
		edtPcs.setBackgroundResource(R.drawable.edit_mandatory);
		edtGrossWt.setBackgroundResource(R.drawable.edit_mandatory);
		GlobalClass g = ((GlobalClass) getApplicationContext());
		if (g.getIsCommodityMandatory().equalsIgnoreCase("true")) {
			txtCommodity.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "Commodity:"));
			edtComCode.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtCommodity.setText(Html.fromHtml("Commodity:"));
			edtComCode.setBackgroundResource(R.drawable.edit_textborder);
		}
		if (g.getIsProductTypeMandatory().equalsIgnoreCase("true")) {
			txtCommodityDesc
					.setText(Html.fromHtml("<font color=#ff6666>*</font>"
							+ "Product Type:"));
			edtComDescription.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtCommodityDesc.setText(Html.fromHtml("Product Type:"));
			edtComDescription.setBackgroundResource(R.drawable.edit_textborder);
		}
		if (g.getIsFlightMandatory().equalsIgnoreCase("true")) {
			txtFlightNum.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "FLight#:"));
			edtFlightNum
					.setBackgroundResource(R.drawable.non_edit_text_red_bg);
		} else {
			txtFlightNum.setText(Html.fromHtml("FLight#:"));
			edtFlightNum.setBackgroundResource(R.drawable.nonedit_textborder);
		}
		if (g.getIsCommodityDescMandatory().equalsIgnoreCase("true")) {
			txtComdtDesc.setText(Html.fromHtml("<font color=#ff6666>*</font>"
					+ "Commodity Desc:"));
			mEditTextCommodityDesc
					.setBackgroundResource(R.drawable.edit_mandatory);
		} else {
			txtComdtDesc.setText(Html.fromHtml("Commodity Desc:"));
			mEditTextCommodityDesc
					.setBackgroundResource(R.drawable.edit_textborder);
		}
		txtPcs.setText(Html.fromHtml("<font color=#ff6666>*</font>" + "Pcs:"));
		txtGrossWeight.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "GS Wt:"));
		txtChargeWeight.setText(Html.fromHtml("<font color=#ff6666>*</font>"
				+ "CH Wt:"));
	}

	/**
	 * Copies the current form into GlobalClass.
	 */
	public void SaveSessionValues() {
		GlobalClass g = (GlobalClass) getApplicationContext();
		// The AWB number is stored only when it has exactly 8 characters. Otherwise the earlier
		// stored value is kept.
		if (edtBookingAWBNumber.getText().toString() != null
				&& edtBookingAWBNumber.getText().toString().length() == 8) {
			g.setAWBNumber(edtBookingAWBNumber.getText().toString());
		}

		// Origin is stored only when non-empty. The later fields are stored even when empty,
		// overwriting earlier values.
		if (edtOrigin.getText().toString() != null
				&& edtOrigin.getText().toString().length() > 0) {
			g.setOrigin(edtOrigin.getText().toString());
		}

		if (edtDest.getText().toString() != null) {
			g.setDest(edtDest.getText().toString());
		}

		if (edtAgentCode.getText().toString() != null) {
			g.setAgentCode(edtAgentCode.getText().toString());
		}

		if (etAgentDesc.getText().toString() != null) {
			g.setStrAgentCodeDesc(etAgentDesc.getText().toString());
		}

		if (etSprName.getText().toString() != null) {
			g.setShipperAccountCode(etSprName.getText().toString());
		}

		if (etCsgnName.getText().toString() != null) {
			g.setConsigneeAccountCode(etCsgnName.getText().toString());
		}

		if (edtComCode.getText().toString() != null) {
			g.setCommodity(edtComCode.getText().toString());
		}
		if (mEditTextCommodityDesc.getText().toString() != null) {
			g.setCommodityDesc(mEditTextCommodityDesc.getText().toString());
		}
		if (mEditTextVolume.getText().toString() != null
				|| !mEditTextVolume.getText().toString().isEmpty()) {
			g.setCBM_Volume(mEditTextVolume.getText().toString());
		}
		if (edtComDescription.getText().toString() != null) {
			// An empty product type is replaced with "Select", both on screen and in the stored
			// value.
			if (edtComDescription.getText().toString().equals(""))
				edtComDescription.setText("Select");
			g.setProductType(edtComDescription.getText().toString());
		}

		if (edtPcs.getText().toString() != null) {
			g.setPcs(edtPcs.getText().toString());
		}

		if (edtGrossWt.getText().toString() != null) {
			g.setGrossWt(edtGrossWt.getText().toString());
		}
		if (edtChargableWt.getText().toString() != null) {
			g.setChWt(edtChargableWt.getText().toString());
		}
		if (edtFlightDate.getText().toString() != null) {
			g.setFlightDate(edtFlightDate.getText().toString());
		}

		if (edtFlightNum.getText().toString() != null) {
			g.setFlightNumber(edtFlightNum.getText().toString());
		}
		// The schedule id is always stored, even when it is empty.
		g.setScheduleID(FlietScheduleId);
	}

	private void enableEdittextFields() {

	}

	/**
	 * Loads an image file scaled down to about 1.2 megapixels, keeping its aspect ratio.
	 */
	private Bitmap getBitmap(String path) {

		Uri uri = Uri.fromFile(new File(path));
		InputStream in = null;
		try {
			final int IMAGE_MAX_SIZE = 1200000; // 1.2MP
			in = getContentResolver().openInputStream(uri);

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Reads only the image dimensions and allocates no pixels, which consumes the stream.
			// That is why it is closed here and opened again before the real decode.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int scale = 1;
			// Finds the smallest integer factor whose square brings the pixel count to 1.2MP or
			// less. A 4000x3000 image has 12MP, so it gets 3 (1.33MP, still too big) and then 4
			// (0.75MP, stops).
			while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > IMAGE_MAX_SIZE) {
				scale++;
			}
			Log.d("", "scale = " + scale + ", orig-width: " + o.outWidth
					+ ", orig-height: " + o.outHeight);

			Bitmap b = null;
			in = getContentResolver().openInputStream(uri);
			if (scale > 1) {
				// Steps back one factor so the subsampled decode stays above the target, and the
				// exact resize below only shrinks it. In the example, 4 becomes 3.
				scale--;
				// scale to max possible inSampleSize that still yields an image
				// larger than target
				o = new BitmapFactory.Options();
				o.inSampleSize = scale;
				b = BitmapFactory.decodeStream(in, null, o);

				// resize to desired dimensions
				int height = b.getHeight();
				int width = b.getWidth();
				Log.d("", "1th scale operation dimenions - width: " + width
						+ ", height: " + height);

				// Picks a height and width with the original aspect ratio whose product is about
				// IMAGE_MAX_SIZE. For 1333x1000, y = sqrt(1200000 / 1.333) ≈ 949 and x ≈ 1265, and
				// 1265 * 949 ≈ 1.2MP.
				double y = Math.sqrt(IMAGE_MAX_SIZE
						/ (((double) width) / height));
				double x = (y / height) * width;

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
						(int) y, true);
				// Frees the intermediate bitmap's pixels right away, since only the scaled copy is
				// kept.
				b.recycle();
				b = scaledBitmap;

				System.gc();
			} else {
				// With a factor of 1 the image is already within 1.2MP and is decoded at full
				// size.
				b = BitmapFactory.decodeStream(in);
			}
			in.close();

			Log.d("", "bitmap size - width: " + b.getWidth() + ", height: "
					+ b.getHeight());
			return b;
		} catch (IOException e) {

			e.printStackTrace();
			// Callers get null when the file cannot be opened or read.
			return null;
		}
	}

	private class SaveShipperDetails extends
			AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPostExecute(JSONObject result) {

			try {
				// Dismissed first so every branch below, including the null result, shows its
				// dialog without the progress spinner.
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				if (result == null) {
					alert.showAlertDialog(BookingActivity.this, getResources()
							.getString(R.string.ErrorCode), getResources()
							.getString(R.string.FDF));

					return;

				}

				GlobalClass g = (GlobalClass) getApplicationContext();
				g.getDateFormat();
				strValue = result.getString("d");

				if (strValue.length() == 0) {
					alert.showAlertDialog(BookingActivity.this, "", getResources()
							.getString(R.string.FDF));

				} else {
					// The reply looks like
					// "RESPONSE_START:<code>:RESPONSE_ENDRESULT_START:<json>:RESULT_END". Element
					// 1 after splitting on ':' is the code checked below.
					String[] strChckError = strValue.split(":");
					if (strChckError.length < 2) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1].length() == 0) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1].contains("UNKNOWN_ERROR")) {
						alert.showAlertDialog(BookingActivity.this, "", getResources()
								.getString(R.string.FDF));
						return;
					} else if (strChckError[1]
							.contains("INVALID_OR_EXPIRED_TOKEN")
							|| strChckError[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| strChckError[1]
									.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| strChckError[1].contains("CLIENT_AUTH_FAILED")) {
						// Token or session failures send the user back to the splash screen, clear
						// the activities above it and close this one.
						AlertDialog sessionAlert = new AlertDialog.Builder(BookingActivity.this).create();
						sessionAlert.setTitle("");
						sessionAlert.setMessage(getResources().getString(
								R.string.strSessionExpired));
						// The dialog can only be left through OK, so the user cannot stay on an
						// expired session.
						sessionAlert.setCanceledOnTouchOutside(false);
						sessionAlert.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intentReplace = new Intent(BookingActivity.this, SplashScreenActivity.class);
										intentReplace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intentReplace);
										BookingActivity.this.finish();
									}
								});
						sessionAlert.show();
						return;

					} else {

						String str1[] = strValue
								.split(":RESPONSE_ENDRESULT_START:");
						String str4 = str1[0];
						str4 = str4.replaceFirst("RESPONSE_START:", "");

						String str33 = str1[1];
						str33 = str33.replace(":RESULT_END", "");
						if (!strValue.equals("") && !strValue.equals(null)) {
							// GotError returns "false" when the code is not an error, and the
							// message text otherwise.
							if (!alErr.GotError(str4).equals("false")) {
								alert.showAlertDialog(BookingActivity.this, getResources()
										.getString(R.string.ErrorCode), alErr.GotError(str4));
								return;
							}
							JSONObject jsonResponse = (JSONObject) new JSONTokener(
									str33).nextValue();
							JSONArray jArry = null;
							JSONObject o = null;
							jArry = jsonResponse.getJSONArray("Table");
							// Only the first row of "Table" is read. Its ErrorDesc is shown
							// whether the save succeeded or not.
							o = jArry.getJSONObject(0);
							Log.e("LoginDetails", jArry.toString());
							String strError = o.getString("ErrorDesc");
							alert.showAlertDialog(BookingActivity.this, "", strError);
							// Sends the consignee location update as a second request only when
							// both change flags were set and change is 1.
							if (strIntentShipperTimeDateChange
									.equals("change")
									&& strIntentConsigneeTimeDateChnage
											.equals("change") && change == 1) {
								url = C_URL + "UpdateConsigneeLocation";
								// values are quoted and escaped so that they cannot break the JSON body
								Params = "{\"awbPrefix\":" + JSONObject.quote(String.valueOf(strAWBPrefix))
										+ ",\"awbNumber\":" + JSONObject.quote(String.valueOf(strAWB))
										+ ",\"ConsigneeName\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniName))
										+ ",\"ConsigneeAddress\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeAdd2\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeCity\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniAddress))
										+ ",\"ConsigneeState\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniState))
										+ ",\"ConsigneeCountry\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniCountry))
										+ ",\"ConsigneePincode\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigniPincode))
										+ ",\"latitude\":"
										+ JSONObject.quote(String.valueOf(LatitudeAndLongitude(
												strIntentConsigniAddress, "lat")))
										+ ",\"longitude\":"
										+ JSONObject.quote(String.valueOf(LatitudeAndLongitude(
												strIntentConsigniAddress, "lat")))
										+ ",\"deliveryDate\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeDate))
										+ ",\"deliveryFromTime\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeTime))
										+ ",\"deliveryToTime\":"
										+ JSONObject.quote(String.valueOf(strIntentConsigneeTimeTo))
										+ ",\"deliveryRequest\":\"1\",\"TokenNumber\":"
										+ JSONObject.quote(String.valueOf(g.getToken())) + "}";
								// Resetting change before re-running this task means the follow-up
								// response does not send the update again.
								change = 0;
								new SaveShipperDetails().execute();
							}

						}

					}

				}

			} catch (Exception e) {
				// Malformed replies end here with no dialog. The progress dialog was already
				// dismissed at the top.
				e.printStackTrace();
			}

		}

		@Override
		protected JSONObject doInBackground(String... params) {

			// creating new json parser
			JSONParse jParser = new JSONParse();
			// getting JSON string from URL
			json = jParser.getJSONFromUrl(url, Params);
			return json;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Progress = new ProgressDialog(BookingActivity.this);
			Progress.setMessage("Saving Details.......");
			Progress.setIndeterminate(false);
			// Not cancelable, so the screen stays blocked until onPostExecute runs.
			Progress.setCancelable(false);
			Progress.show();
		}

	}

}
