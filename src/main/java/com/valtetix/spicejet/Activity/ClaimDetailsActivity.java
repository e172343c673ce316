/*
 * Shows a claim form for one air waybill (AWB prefix plus number), fills it from web service calls
 * and sends it back. onCreate wires the buttons and starts a claim type load. Search chains
 * RetriveClaimDetails into RetrieveData, and Save or Update runs SaveUpdateClaim. A camera photo
 * taken after a check digit test is uploaded by UpLoadImage. Every task reads the shared static
 * url and Params fields in doInBackground, so each caller sets both just before execute. Each task
 * parses the same marker-delimited "d" string and shows errors through AlertDialogManager.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each request type is its own AsyncTask inner class, but all of them write the activity's shared
 * json, strValue and Progress fields instead of keeping their own state.
 */
public class ClaimDetailsActivity extends Activity {
	
	private EditText edtAWBClaim, edtAWBPrefixClaim, edtAWBNumberClaim, edtType, edtDate, edtPCS, edtWt, edtAmt, edtCurr, edtStation, edtHandler, edtRemark, edtClaimant, edtMobile, edtEmail, edtAddress;
	private Button btniAWBclaim, btnAWBTClaim, btnUpdate, btnClear;
	private ImageButton btnSearchAWBclaim, btnCamera;
	private TextView tvAWBDate, tvAWBFlight, tvAWBPcsWt, tvAWBOrgDest;
	/**
	 * Replaced by every task's onPreExecute and dismissed in its onPostExecute, so it always
	 * refers to the dialog of the most recently started task.
	 */
	ProgressDialog Progress;
	/**
	 * Endpoint and JSON body for the next request; static and shared, so whichever values are
	 * current when a task's doInBackground runs are the ones sent.
	 */
	private static String url;
    private static String Params;
    /**
     * Last parsed response, written on the worker thread by each doInBackground; onPostExecute
     * uses its own parameter of the same name instead.
     */
    private JSONObject json;
    /**
     * Raw "d" string from the most recent response, before it is split on the result markers.
     */
    private String strValue;
    private ArrayAdapter<String> adapter_ClaimType;
    private ImageView imgMenu;
	private boolean bNewClicked = false;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Service base; each request appends its web method name, e.g. "GetClaimType" or
	 * "GetClaimTrack".
	 */
	String C_URL = "https://api.example/webservices/SKMobilityWS.asmx/";
	/**
	 * Filled only by RetriveClaimType; the type popup stays closed while this list is empty.
	 */
	ArrayList<String> TypeValues = new ArrayList<String>();
	/**
	 * GotError returns the string "false" when the error part of a response carries no error,
	 * otherwise the message to show.
	 */
	AllErrors alErr = new AllErrors();

	/*---------back button-------*/

	@Override
	public void onBackPressed() {		
		// The base call finishes this screen, then the shipper menu is started with the role name
		// and FLAG_ACTIVITY_CLEAR_TOP so the menu comes back on top instead of stacking a second
		// copy.
		super.onBackPressed();
		GlobalClass obj = (GlobalClass) getApplicationContext();
		Intent i2 = new Intent(getBaseContext(),ShipperMenuActivity.class);    
    	i2.putExtra("RoleName", obj.getRoleName());
    	i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i2);
	}

	/*-----------Oncreate-----------*/	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_details);

		/*-------Initialize variables------*/

		edtAWBClaim = (EditText) findViewById(R.id.edtAWBClaim);

		edtAWBPrefixClaim = (EditText) findViewById(R.id.edtAWBPrefixClaim);

		edtAWBNumberClaim = (EditText) findViewById(R.id.edtAWBNumberClaim);

		btnSearchAWBclaim = (ImageButton) findViewById(R.id.btnSearchAWBclaim);
		
		btniAWBclaim = (Button) findViewById(R.id.btniAWBclaim);

		btnAWBTClaim = (Button) findViewById(R.id.btnAWBTClaim);



		edtType = (EditText) findViewById(R.id.edtType);

		edtDate = (EditText) findViewById(R.id.edtDate);

		edtPCS = (EditText) findViewById(R.id.edtPCS);

		edtWt = (EditText) findViewById(R.id.edtWt);

		edtAmt = (EditText) findViewById(R.id.edtAmt);

		edtCurr = (EditText) findViewById(R.id.edtCurr);

		edtStation = (EditText) findViewById(R.id.edtStation);

		edtHandler = (EditText) findViewById(R.id.edtHandler);

		edtRemark = (EditText) findViewById(R.id.edtRemark);

		edtClaimant = (EditText) findViewById(R.id.edtClaimant);

		edtMobile = (EditText) findViewById(R.id.edtMobile);

		edtEmail = (EditText) findViewById(R.id.edtEmail);

		edtAddress = (EditText) findViewById(R.id.edtAddress);

		btnUpdate = (Button) findViewById(R.id.btnUpdate);

		btnClear = (Button) findViewById(R.id.btnClear);

		btnCamera = (ImageButton) findViewById(R.id.btnCamera);

		// The launching intent decides the mode: "NewClicked" true means a blank Save form,
		// otherwise "ClaimNum" and "AWBNum" prefill an Update form.
		Intent iClick = getIntent();

		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

		// The prefix comes from the application object and is the only form field Clear does not
		// reset.
		edtAWBPrefixClaim.setText(globalVariable.getAwbPrefix());

		//Menu button functionality
		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		// Same navigation as onBackPressed but finishes explicitly after starting the menu.
		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i1 = new Intent(getBaseContext(), ShipperMenuActivity.class);
				i1.putExtra("RoleName", globalVariable.getRoleName());
				i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i1);
				finish();			}
		});


		if(iClick.getBooleanExtra("NewClicked", false)) {

			btnUpdate.setText("Save");

		} else {

			btnUpdate.setText("Update");

			edtAWBClaim.setText(iClick.getStringExtra("ClaimNum"));

			edtAWBNumberClaim.setText(iClick.getStringExtra("AWBNum"));

		}

		// Claim types load once per onCreate; since RetriveClaimType appends to TypeValues, the
		// list is not reset before this call.
		url = C_URL+"GetClaimType";

		Params = "{\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";

		new RetriveClaimType().execute();

		// One popup and one ListView are reused by the type field's click listener and the row
		// click listener below.
		final PopupWindow popupWindow = new PopupWindow(this);

		ListView listViewStatus = new ListView(this);

		listViewStatus.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows come from android.R.layout.simple_list_item_1, whose root view is a
				// TextView, which makes this cast hold.
				TextView clickedText = (TextView) view;
				String selectedSts = clickedText.getText().toString();
				edtType.setText(selectedSts);
				popupWindow.dismiss();


			}
		});

		edtType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				in.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Opens only when the popup is not already visible and claim types have arrived;
				// the adapter is rebuilt on every open so it reflects the current TypeValues.
				if (!popupWindow.isShowing() && !TypeValues.isEmpty()) {
					in.hideSoftInputFromWindow(edtType.getWindowToken(), 0);
					ColorDrawable sage = new ColorDrawable(Color.parseColor("#ececec"));
					popupWindow.setBackgroundDrawable(sage);
					popupWindow.setFocusable(true);
					popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					if(!TypeValues.isEmpty()) {
						adapter_ClaimType = new ArrayAdapter<String>(ClaimDetailsActivity.this, android.R.layout.simple_list_item_1, TypeValues);
						listViewStatus.setAdapter(adapter_ClaimType);
					}
					popupWindow.setContentView(listViewStatus);
					popupWindow.showAsDropDown(v);
					edtType.setCursorVisible(false);

				}
			}
		});

		// Search sends prefix, number and token to GetClaimTrack; RetriveClaimDetails then starts
		// the milestone request itself.
		btnSearchAWBclaim.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			try {



				url = C_URL+"GetClaimTrack";

				Params = "{\"awbPrefix\":\"" + edtAWBPrefixClaim.getText().toString() + "\",\"awbNumber\":\"" + edtAWBNumberClaim.getText().toString() +"\",\"TokenNumber\":\"" + globalVariable.getToken()  + "\"}";

				new RetriveClaimDetails().execute();

			} catch(Exception e) {}	
			}
		});



		// Both tracking buttons open TrackingShipmentActivity with the same AWB; only iClicked and
		// TrackClicked differ, true/false here and false/true for btnAWBTClaim.
		btniAWBclaim.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				try {
					
					Intent i1 = new Intent(getBaseContext(), TrackingShipmentActivity.class);
					i1.putExtra("AWBNum", edtAWBNumberClaim.getText().toString());
					i1.putExtra("AWBPrefix", edtAWBPrefixClaim.getText().toString());
    				i1.putExtra("iClicked", true);
    				i1.putExtra("TrackClicked", false);
    				i1.putExtra("bCallingFromTracking", false);
    				startActivity(i1);
					
				} catch(Exception e) {}	
			}
		});



		btnAWBTClaim.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {



					Intent i1 = new Intent(getBaseContext(), TrackingShipmentActivity.class);
					i1.putExtra("AWBNum", edtAWBNumberClaim.getText().toString());
					i1.putExtra("AWBPrefix", edtAWBPrefixClaim.getText().toString());
					i1.putExtra("iClicked", false);
					i1.putExtra("TrackClicked", true);
					i1.putExtra("bCallingFromTracking", false);
					startActivity(i1);

				} catch(Exception e) {}	
			}
		});

		
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				try {
		// date format change code
					
					String minDtArr[] = edtDate.getText().toString().split("/");
					
					String monthStr = minDtArr[1];
					String dateStr = minDtArr[0];
					String yearStr = minDtArr[2];
					
					String claimDate = monthStr + "/" + dateStr + "/" + yearStr;
				

					url = C_URL+"SaveOrUpdateClaimRequest"; // for save button

					 // Only type, address, mobile, AWB number, claimant, date and prefix come from
					 // the form. The other keys are sent empty, or "0" for missing weight, missing
					 // pieces and approval amount. Field text goes through JSONObject.quote, so a
					 // quote typed into a field stays inside its own value.
					 Params = "{\"claimType\":" + JSONObject.quote(edtType.getText().toString()) + ",\"claimDetails\":\"" + "" + "\",\"totalWgt\":\"" + "" + "\",\"totalPcs\":\"" + "" + "\",\"totalMisWgt\":\"0" + "\",\"totalMisPcs\":\"0" + "\",\"commodity\":\"" + "" + "\",\"claimAmt\":\"" + "" + "\",\"approvalAmt\":\"0" + "\",\"PayMode\":\"" + "" + "\",\"disbusAmt\":\"" + "" + "\",\"disbusDetails\":\"" + "" + "\",\"claimStation\":\"" + "" + "\",\"status\":\"" + "" + "\",\"handledBy\":\"" + "" + "\",\"fullName\":\"" + "" + "\",\"address\":" + JSONObject.quote(edtAddress.getText().toString()) + ",\"phone\":\"" + "" + "\",\"mobile\":" + JSONObject.quote(edtMobile.getText().toString()) + ",\"fax\":\"" + "" + "\",\"email\":\"" + "" + "\",\"awbNumber\":" + JSONObject.quote(edtAWBNumberClaim.getText().toString()) + ",\"userName\":" + JSONObject.quote(edtClaimant.getText().toString()) + ",\"claimDate\":" + JSONObject.quote(claimDate) + ",\"awbDate\":\"" + "" + "\",\"awbPrefix\":" + JSONObject.quote(edtAWBPrefixClaim.getText().toString()) + ",\"currency\":\"" + "" + "\",\"bankDetails\":\"" + "" + "\",\"remarks\":\"" + "" + "\",\"claimcurrency\":\"" + "" + "\",\"TokenNumber\":\"" + globalVariable.getToken()  + "\"}";
					 new SaveUpdateClaim().execute();

				} catch(Exception e) {}	
			}
		});
		
		// Resets every editable field except the prefix and puts the form back into Save mode. The
		// AWB detail labels are reset last, after all fields.
		btnClear.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				try {
					edtAWBClaim.setText("");
					edtAWBNumberClaim.setText("");
					edtType.setText("");
					edtDate.setText("");
					edtPCS.setText("");
					edtWt.setText("");
					edtAmt.setText("");
					edtCurr.setText("");
					edtStation.setText("");
					edtHandler.setText("");
					edtRemark.setText("");
					edtClaimant.setText("");
					edtMobile.setText("");
					edtEmail.setText("");
					edtAddress.setText("");
					btnUpdate.setText("Save");
					tvAWBOrgDest.setText("ORG-DEST : ");
					tvAWBDate.setText("Date : ");
					tvAWBPcsWt.setText("Pcs/Wt: ");
					tvAWBFlight.setText("Flt#: ");
					
				} catch(Exception e) {}	
			}
		});
		
		btnCamera.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				try {
					
					// Check digit test: the last digit must equal the remaining digits modulo 7.
					// For 12345675, checkDigit is 5 and 1234567 % 7 is 5, so it passes. For
					// 12345670, 0 != 5, so the invalid AWB alert shows. Non-numeric input throws
					// NumberFormatException, which the catch swallows.
					boolean awbValidity;
					int checkDigit, nBalance;
					int nCheckAWBNum = Integer.parseInt(edtAWBNumberClaim.getText().toString());
					checkDigit = nCheckAWBNum % 10;
					nCheckAWBNum = nCheckAWBNum / 10;
					nBalance = nCheckAWBNum % 7;

					// Requiring the leading part to be positive rejects numbers of one digit or
					// all zeros, where 0 % 7 would otherwise match a check digit of 0.
					if (checkDigit == nBalance && nCheckAWBNum > 0)
						awbValidity = true;
					else 
						awbValidity = false;
					if(awbValidity) {
						if(!isNetworkAvailable()) {
				    		alert.showAlertDialog(ClaimDetailsActivity.this, "Internet Connection Error", getResources().getString(R.string.NoInternet));
				    	} else {
				    		// Request code 1 here is the value onActivityResult tests for before
				    		// uploading.
				    		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					        startActivityForResult(intent, 1);
				    	}
					} else {
						alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.InvalidAWBNum));
					}
				} catch(Exception e) {}	
			} 
		});
		
	}
	
	/**
	 * Compresses the bitmap into memory at the given format and quality and returns it as Base64
	 * with DEFAULT flags, which insert line breaks, unlike the NO_WRAP encoding used for uploads.
	 */
	public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }
	
	/**
	 * Delegates to CheckInternet and returns its answer unchanged.
	 */
	private boolean isNetworkAvailable() {
        CheckInternet obj = new CheckInternet(this);
        if (obj.checkInternetConnection()) {
            return true;
        } else {
            return false;
        }
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
     super.onActivityResult(requestCode, resultCode, data);
	        // A cancelled capture can deliver null data, so the getExtras call throws; the catch
	        // only prints it and no upload starts.
	        if (requestCode == 1) {
	         try {
	        	GlobalClass globalVariable = (GlobalClass) getApplicationContext();
	          // The camera intent's "data" extra is a small thumbnail bitmap, not a full-size
	          // image file.
	          Bitmap photo = (Bitmap) data.getExtras().get("data"); 
	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
	          // PNG is lossless, so the quality value 40 has no effect on the output.
	          photo.compress(Bitmap.CompressFormat.PNG, 40, stream);
	          // NO_WRAP keeps the Base64 text on one line so it can sit inside a JSON string
	          // value.
	          String sImage = Base64
						.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	          
	          url = C_URL+"UploadDocumentsOnEpouch";



			  // Login name, session id, AWB and token go with the image; the AWB text is read at
			  // upload time, so editing the number after the check digit test changes where the
			  // photo goes.
			  Params = "{\"loginName\":\"" + globalVariable.getLoginName() + "\",\"sessionId\":\"" + globalVariable.getSessionID() + "\",\"awbPrefix\":\""+edtAWBPrefixClaim.getText().toString()+"\",\"awbNumber\":\""+edtAWBNumberClaim.getText().toString()+"\",\"sImage\":\"" +sImage + "\",\"TokenNumber\":\"" + globalVariable.getToken()  + "\"}";
	  			new UpLoadImage().execute();
	          
	        
	         } catch(Exception e) {
	             System.out.println(e.toString());
	         }
	        }
	    }
	
	/*-----------UpLoadImage AsyncTask-----------*/
	
	private class UpLoadImage extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(ClaimDetailsActivity.this);
			Progress.setMessage("Uploading Image.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				//Close the progressBar dialog
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				
				if (json == null) {
					alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				} else {
					
					// The "d" value has the form
					// "RESPONSE_START:<error>:RESPONSE_ENDRESULT_START:<result>:RESULT_END";
					// splitting on the middle marker gives the error part in [0] and the JSON
					// result in [1], each stripped of its outer marker.
					strValue = json.getString("d");
					
					String str[] = strValue.split(":RESPONSE_ENDRESULT_START:");
					String strError = str[0].replaceFirst("RESPONSE_START:", "");
					// A response without the middle marker has no [1], so this throws and the
					// catch discards it without any message.
					String strResult = str[1].replace(":RESULT_END", "");
					
					if(!alErr.GotError(strError).equals("false")) {
			    	   alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
			        } else {
			            Object jsonObj = new JSONTokener(strResult).nextValue();

			    	    // Reading data using the JSONObject method
			            JSONArray jb = ((JSONObject) jsonObj).getJSONArray("tblResult");
			            // Only the first row of tblResult is read; an empty table throws and is
			            // swallowed by the catch.
			            JSONObject jb1 = jb.getJSONObject(0);
			            String strSuccess = jb1.getString("ErrorDesc");
			            
			            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(ClaimDetailsActivity.this);
			    		alertDialog2.setMessage(strSuccess);
			    		alertDialog2.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int which) {
			    			dialog.cancel();
			    			}
			    		});
			    		alertDialog2.show();
			        }
				}
			} catch(Exception e) {
			}
		}
	}
	
	/*-----------RetrieveData AsyncTask-----------*/

	private class RetrieveData extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Field initializers run when the task is constructed, so the font path is read when
		 * RetriveClaimDetails creates this task.
		 */
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

		final String strFontFilePath = globalVariable.getFontFilePath();

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParse jParser = new JSONParse();
			json = jParser.getJSONFromUrl(url, Params);
			return json;
		}

		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(ClaimDetailsActivity.this);
			Progress.setMessage("Loading Details.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				
				if (json == null) {
					alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				} else {
					
					strValue = json.getString("d");
					
					String str[] = strValue.split(":RESPONSE_ENDRESULT_START:");
					String strError = str[0].replaceFirst("RESPONSE_START:", "");
					// A value without the result marker, an empty one included, has no result part.
					String strResult = str.length > 1 ? str[1].replace(":RESULT_END", "") : "";
					
					// An empty "d" value yields one empty split part; it is reported as no
					// tracking details instead of being parsed.
					if (strValue.isEmpty()) {
						alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.NoTrackingDetails));
					} else {
						if(!alErr.GotError(strError).equals("false")) {
				    	   alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
				        } else {
				            Object jsonObj = new JSONTokener(strResult).nextValue();

				    	    // Reading data using the JSONObject method
				            JSONArray jb = ((JSONObject) jsonObj).getJSONArray("Table");
				            
				            JSONObject jb1 = jb.getJSONObject(0);
				            
				            // The labels are bound here, on the first successful milestone load,
				            // not in onCreate.
				            tvAWBOrgDest = (TextView) findViewById(R.id.tvAWBOrgDest);
				    		// org.json getString turns a JSON null into the text "null"; the label
				    		// is left blank only when both values are null, so one null value
				    		// still shows as "null".
				    		if(jb1.getString("Origin").equals("null") && jb1.getString("Destination").equals("null")) {
				    			tvAWBOrgDest.setText("ORG-DEST : ");
				    		} else {
				    			tvAWBOrgDest.setText("ORG-DEST : " + jb1.getString("Origin") + "-" + jb1.getString("Destination"));
				    		}
				    		
				    		tvAWBOrgDest.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
				    		

				    		tvAWBDate = (TextView) findViewById(R.id.tvAWBDate);
				    		String strDate = "";
				    		if(jb1.getString("CreatedOn").equals("null")) {
				    			tvAWBDate.setText("Date : ");
				    		} else {
				    			// CreatedOn is taken as year-month-day separated by hyphens and
				    			// shown as day/month/year by reversing the three parts.
				    			String dateStr[] =jb1.getString("CreatedOn").split("-");
				    			strDate = dateStr[2]+ "/"+dateStr[1]+ "/"+dateStr[0];
				    			tvAWBDate.setText("Date : " + strDate);
				    		}
				    		
				    		tvAWBDate.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
				    		
				    		tvAWBPcsWt = (TextView) findViewById(R.id.tvAWBPcsWt);
				    		if(jb1.getString("Pieces").equals("null") && jb1.getString("PiecesWeight").equals("null")) {
				    			tvAWBPcsWt.setText("Pcs/Wt: ");
				    		} else {
				    			tvAWBPcsWt.setText("Pcs/Wt: " + jb1.getString("Pieces") + "/" + jb1.getString("PiecesWeight"));
				    		}
				    		
				    		tvAWBPcsWt.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));

				    		tvAWBFlight = (TextView) findViewById(R.id.tvAWBFlight);
				    		if(jb1.getString("FlightNo").equals("null")) {
				    			tvAWBFlight.setText("Flt#: ");
				    		} else {
				    			tvAWBFlight.setText("Flt#: " + jb1.getString("FlightNo"));
				    		} 
				    		
				    		tvAWBFlight.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
				        }
				    }
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/*-----------RetriveClaimDetails AsyncTask-----------*/
	
	private class RetriveClaimDetails extends AsyncTask<String, Void, JSONObject> {
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        Progress = new ProgressDialog(ClaimDetailsActivity.this);
			Progress.setMessage("Getting Details.......");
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

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				
				if (json == null) {
					alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				} else {
					

					final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

					globalVariable.getDateFormat();
					
					strValue = json.getString("d");
					
					String str[] = strValue.split(":RESPONSE_ENDRESULT_START:");
					String strError = str[0].replaceFirst("RESPONSE_START:", "");
					String strResult = str[1].replace(":RESULT_END", "");

					if (!strValue.equals("") && !strValue.equals(null)) {
						if(!alErr.GotError(strError).equals("false")) {
				    	   alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
				        } else {
				            Object jsonObj = new JSONTokener(strResult).nextValue();

				    	    // Reading data using the JSONObject method
				            JSONArray jArray = ((JSONObject) jsonObj).getJSONArray("Table");
				            
				            Log.e("LoginDetails",jArray.toString());

				            // An AWB without a claim gives an empty table: its form stays empty, and its
				            // milestones are still asked for below.
				            if (jArray.length() > 0) {
					            JSONObject jsn = jArray.getJSONObject(0);
				            		
					            edtType.setText(jsn.getString("ClaimType"));

					            String strDateI = "";
					    		String dateStrI[] =jsn.getString("ClaimDate").split("T");
					    		String dateStrI1[] = dateStrI[0].split("-");
				    			
					    		strDateI = dateStrI1[2]+ "/"+dateStrI1[1]+ "/"+dateStrI1[0];
					            edtDate.setText(strDateI);
					            edtStation.setText(jsn.getString("ClaimStation"));
					            edtClaimant.setText(jsn.getString("FullName"));
				            }
				        }
					}

					//(2) method call for AWB tracking details
					url = C_URL+"GetAWBMilestonesInfo";

				       Params = "{\"loginName\":\"" + globalVariable.getLoginName() + "\",\"sessionId\":\"" + globalVariable.getSessionID() + "\",\"awbPrefix\":\""+edtAWBPrefixClaim.getText().toString()+"\",\"awbNumber\":\""+edtAWBNumberClaim.getText().toString()+"\",\"TokenNumber\":\"" + globalVariable.getToken()  + "\"}";
						new RetrieveData().execute();
				}
			} catch(Exception e) {
				// Any failure, including a missing result marker or a non-object result, shows the
				// same FDF message, and the milestone lookup is then skipped.
				alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
			}
		}
	}
	
	/*-----------SaveUpdateClaim AsyncTask-----------*/
	
	private class SaveUpdateClaim extends AsyncTask<String, Void, JSONObject> {
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        Progress = new ProgressDialog(ClaimDetailsActivity.this);
			Progress.setMessage("Saving Details.......");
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

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				
				if (json == null) {
					alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				} else {
					

					final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

					globalVariable.getDateFormat();

					strValue = json.getString("d");
					
					String str[] = strValue.split(":RESPONSE_ENDRESULT_START:");
					String strError = str[0].replaceFirst("RESPONSE_START:", "");
					String strResult = str[1].replace(":RESULT_END", "");

					if (!strValue.equals("") && !strValue.equals(null)) {
						if(!alErr.GotError(strError).equals("false")) {
				    	   alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
				        } else {
				            Object jsonObj = new JSONTokener(strResult).nextValue();

				    	    // Reading data using the JSONObject method
				            JSONArray jArray = ((JSONObject) jsonObj).getJSONArray("Table");
				            
				            Log.e("LoginDetails",jArray.toString());

				            // The row is fetched but not used; with an empty table this call
				            // throws, the catch swallows it, and no confirmation appears.
				            jArray.getJSONObject(0);

				            alert.showAlertDialog(ClaimDetailsActivity.this, "", getResources().getString(R.string.ErrorMsg)); // for save button
				        }
					}
				}
			} catch(Exception e) {
			}
		}
	}  

	/*-----------RetriveClaimType AsyncTask-----------*/

	private class RetriveClaimType extends AsyncTask<String, Void, JSONObject> {
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        Progress = new ProgressDialog(ClaimDetailsActivity.this);
			Progress.setMessage("Getting Details.......");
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

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}

				if (json == null) {
					alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				} else {


					final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

					globalVariable.getDateFormat();

					strValue = json.getString("d");

					String str[] = strValue.split(":RESPONSE_ENDRESULT_START:");
					String strError = str[0].replaceFirst("RESPONSE_START:", "");
					String strResult = str[1].replace(":RESULT_END", "");

					if (!strValue.equals("") && !strValue.equals(null)) {
						if(!alErr.GotError(strError).equals("false")) {
							alert.showAlertDialog(ClaimDetailsActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(strError));
						} else {
							Object jsonObj = new JSONTokener(strResult).nextValue();

							// Reading data using the JSONObject method
							JSONArray jArray = ((JSONObject) jsonObj).getJSONArray("Table");

							Log.e("LoginDetails",jArray.toString());

							// Rows are appended in response order with no duplicate check.
							for (int i = 0; i < jArray.length(); i++) {

								JSONObject jsn = jArray.getJSONObject(i);

								TypeValues.add(jsn.getString("Claimtype"));

							}



						}
					}
				}
			} catch(Exception e) {
			}
		}
	}


}
