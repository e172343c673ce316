package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.valtetix.spicejet.Adapter.AdapterRouteListSegment;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.route.RouteResponseObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = BookingActivity.class.getSimpleName();

	// request url and payload shared with the background tasks
	private static String url;
	private static String Params;
	
	/* UI COMPONENT*/
	private AutoCompleteTextView etSprName;
	private AutoCompleteTextView etCsgnName;

	private EditText edtFlightNum;

	private EditText mEdtSegDate;
	private AutoCompleteTextView mTvShowFlight;
	private ExpandableListView mLsitViewShowFlight;

	private EditText mEditTextVolume;
	private EditText edtGrossWt;
	private EditText edtChargableWt;
	private TextView txtUOM;
	/* UI COMPONENT*/
	
	/* ROUTE DATA */
	private AdapterRouteListSegment mAdapterRouteList;
	/* ROUTE DATA */

	// Global
	AlertDialogManager alert = new AlertDialogManager();
	
	// step 1
	String strIntentShipperName = "", strIntentShipperTelephone = "",
			strIntentShipperAddress = "", strIntentShipperPincode = "",
			strIntentShipperCity = "", strIntentShipperState = "",
			strIntentShipperCountry = "", strIntentShipperAccountCode = "",strIntentShipperEmail="";

	// step 2
	String strIntentConsigniName = "", strIntentConsigniTelephone = "",
			strIntentConsigniAddress = "", strIntentConsigniPincode = "",
			strIntentConsigniCity = "", strIntentConsigniState = "",
			strIntentConsigniCountry = "",strIntentConsigniAccountCode="",strIntentConsigniEmail="";

	// time
	String strIntentShipperTimeDateChange = "";
	String strIntentConsigneeTimeDateChnage = "";

	String strIntentShipperTime = "",strIntentShipperTimeTo = "",strIntentShipperDate = "";

	String strIntentConsigneeTime = "",strIntentConsigneeTimeTo = "",strIntentConsigneeDate = "";
	// time

	String FlietScheduleId = "";

	// string data
	private ArrayList<String> listDataHeader;
	private HashMap<String, ArrayList<com.valtetix.spicejet.model.route.Route>> listDataChild;
	private ArrayList<Route> listData;

	/**
	 * Set once details from the shipper or consignee screen come back flagged as edited.
	 */
	private boolean bShipperEdited = false, bConsigneeEdited = false;

	String strsessionID;
	/**
	 * Starts at "0.0" so the volume has a numeric-looking value before any dimensions are entered.
	 */
	private String CBM_Volume = "0.0";
	
	private void searchSegmentCall() {
		try {
			GlobalClass globalClass = (GlobalClass) getApplicationContext();
			
			String strDate = Utility.getSpiceDate(mEdtSegDate.getText().toString().trim());
			url = C_URL + "GetFlightForRoutesSegment";
			// The request body is built by hand as JSON text. The route string is taken straight
			// from the route field.
			Params = "{\"sessionId\":\"" + this.strsessionID + "\",\"Route\":\""
					+ mTvShowFlight.getText().toString() + "\""
					+ ",\"RouteDate\":\"" + strDate + "\",\"TokenNumber\":\""+ globalClass.getToken()+"\"}";
			// url and Params are static and overwritten here; the task receives them as arguments.
			new RetrieveRouteData().execute(url, Params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void setExpendableAdapter(RouteResponseObject responseObj) {
		// preparing list data
		this.listDataHeader = new ArrayList<String>();
		this.listDataChild = new HashMap<String, ArrayList<Route>>();
		for (int i = 0; i < responseObj.getTable().size(); i++) {
			this.listDataHeader
					.add(String.valueOf(responseObj.getTable().get(i)
							.getRouteId()));
			listData = new ArrayList<Route>();
			for (int j = 0; j < responseObj.getTable().get(i).getRoutes()
					.size(); j++) {
				this.listData.add(responseObj.getTable().get(i).getRoutes()
						.get(j));
			}
			// Each group gets its own freshly built list. If two groups share a route id, both
			// headers stay in the list, but the map keeps only the last group's routes.
			this.listDataChild.put(this.listDataHeader.get(i), this.listData);
		}

		// setting list adapter
		mAdapterRouteList = new AdapterRouteListSegment(this,
				listDataHeader, listDataChild,responseObj);
		mLsitViewShowFlight.setAdapter(mAdapterRouteList);
		// Every group is expanded up front, because the listener below stops taps from toggling
		// groups.
		for (int i = 0; i < mAdapterRouteList.getGroupCount(); i++) {
			mLsitViewShowFlight.expandGroup(i);
		}

		// groups stay expanded; clicks on a group header are consumed
		mLsitViewShowFlight
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the tap, so groups can never be collapsed by the
						// user.
						return true;
					}
				});

	}
	/* RETRIEVING ROUTE */
	
	String strSendDimensions = "",strUnit = "",strUOM = "",strVolumetricWt = "";
	int iTotalPcs = 0;
	Double iTotalWt = 0.00;
	private String CBM_DIM_VOLUME = "0.0";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1) {
		        try {
		        	// Picking a flight clears any earlier route selection.
		        	mRoutesSelected="";
		        	String strFlightNo = data.getStringExtra("FlightNum");
		        	FlietScheduleId = data.getStringExtra("FlightScheduleId");
		        	
					// A missing flight number leaves the flight field unchanged and shows a
					// no-record alert.
					if (strFlightNo ==null) {
						alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.NoRecord) , getResources().getString(R.string.NoRecordFound));
					} else {
						edtFlightNum.setText(strFlightNo);
					}
					
		        } catch (Exception e) {
					e.printStackTrace();
				}
		
		} else if (requestCode == 11) {
			if (data.getStringExtra("ok").toString().equals("ok")) {
				// Within this result, "__" marks an empty field and is stored as an empty string.
				if(!(data.getStringExtra("shipperAcountCode").toString()).equals("__")){
					strIntentShipperAccountCode = data.getStringExtra("shipperAcountCode").toString();
					// The shipper field shows the account code, not the name. Focus is cleared
					// after the text is set.
					etSprName.setText(strIntentShipperAccountCode);
					etSprName.clearFocus();
				}
				else{
					strIntentShipperAccountCode = "";
					etSprName.setText(strIntentShipperAccountCode);
					etSprName.clearFocus();
					
				}
				if(!(data.getStringExtra("shipperName").toString()).equals("__")){ 
					strIntentShipperName = data.getStringExtra("shipperName").toString();
				} 
				else {
					strIntentShipperName = "";
				}
				if (!(data.getStringExtra("shipperTelephone").toString()).equals("__")) {
					strIntentShipperTelephone = data.getStringExtra("shipperTelephone").toString();
				} else {
					strIntentShipperTelephone = "";
				}
				if (!(data.getStringExtra("shipperAddress").toString()).equals("__")) {
					strIntentShipperAddress = data.getStringExtra("shipperAddress").toString();
				} else {
					strIntentShipperAddress = "";
				}
				if (!(data.getStringExtra("shipperPincode").toString()).equals("__")) {
					strIntentShipperPincode = data.getStringExtra("shipperPincode").toString();
				} else {
					strIntentShipperPincode = "";
				}
				if (!(data.getStringExtra("shipperCity").toString()).equals("__")) {
					strIntentShipperCity = data.getStringExtra("shipperCity").toString();
				} else {
					strIntentShipperCity = "";
				}
				if (!(data.getStringExtra("shipperState").toString()).equals("__")) {
					strIntentShipperState = data.getStringExtra("shipperState").toString();
				} else {
					strIntentShipperState = "";
				}
				if (!(data.getStringExtra("shipperCountry").toString()).equals("__")) {
					strIntentShipperCountry = data.getStringExtra("shipperCountry").toString();
				} else {
					strIntentShipperCountry = "";
				}
				if (!(data.getStringExtra("ShipperEmail").toString()).equals("__")) {
					strIntentShipperEmail = data.getStringExtra("ShipperEmail").toString();
				} else {
					strIntentShipperEmail = "";
				}

				// Time and date are replaced only when marked "change"; otherwise the earlier
				// shipper values stay.
				if (data.getStringExtra("timedatechange").toString().equals("change")) {

					strIntentShipperTimeDateChange = data.getStringExtra("timedatechange").toString();
					strIntentShipperTime = data.getStringExtra("time").toString();
					strIntentShipperTimeTo = data.getStringExtra("timeTo").toString();
					strIntentShipperDate = data.getStringExtra("date").toString();
				}
				// Marks that the shipper screen returned with "ok" at least once.
				ship = 1;
				/* Global Class */
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				/* Global Class */
				/* check IS EDITED */
								if (data.getBooleanExtra("IsEdited", false)) {
									bShipperEdited = true;
									globalClass.setShipperName(strIntentShipperName);
									globalClass.setShipperAddr(strIntentShipperAddress);
									globalClass.setShipperPhone(strIntentShipperTelephone);
									globalClass.setShipperPincode(strIntentShipperPincode);
									globalClass.setShipperCity(strIntentShipperCity);
									globalClass.setShipperState(strIntentShipperState);
									globalClass.setShipperCountry(strIntentShipperCountry);
									globalClass.setShipperEmail(strIntentShipperEmail);
									globalClass.setShipperAccountCode(strIntentShipperAccountCode);
								}

			} else if (data.getStringExtra("ok").toString().equals("cancel")) {

			}
		} else if (requestCode == 12) {
			/* OK SCENARIO */

			if (data.getStringExtra("ok").toString().equals("ok")) {

				/******* IF NO DATA IS THERE ***************/
				if (!(data.getStringExtra("shipperName").toString()).equals("__")) {
					// The consignee screen returns its values under the same "shipper" extra keys
					// as the shipper screen.
					strIntentConsigniName = data.getStringExtra("shipperName").toString();
				} else {
					strIntentConsigniName = "";
				}
				if (!(data.getStringExtra("shipperTelephone").toString()).equals("__")) {
					strIntentConsigniTelephone = data.getStringExtra("shipperTelephone").toString();
				} else {
					strIntentConsigniTelephone = "";
				}
				if (!(data.getStringExtra("shipperAddress").toString()).equals("__")) {
					strIntentConsigniAddress = data.getStringExtra("shipperAddress").toString();
				} else {
					strIntentConsigniAddress = "";
				}
				if (!(data.getStringExtra("shipperPincode").toString()).equals("__")) {
					strIntentConsigniPincode = data.getStringExtra("shipperPincode").toString();
				} else {
					strIntentConsigniPincode = "";
				}
				if (!(data.getStringExtra("shipperCity").toString()).equals("__")) {
					strIntentConsigniCity = data.getStringExtra("shipperCity").toString();
				} else {
					strIntentConsigniCity = "";
				}
				if (!(data.getStringExtra("shipperState").toString()).equals("__")) {
					strIntentConsigniState = data.getStringExtra("shipperState").toString();
				} else {
					strIntentConsigniState = "";
				}
				if (!(data.getStringExtra("shipperCountry").toString()).equals("__")) {
					strIntentConsigniCountry = data.getStringExtra("shipperCountry").toString();
				} else {
					strIntentConsigniCountry = "";
				}
				if (!(data.getStringExtra("shipperAcountCode").toString()).equals("__")) {
					strIntentConsigniAccountCode = data.getStringExtra("shipperAcountCode").toString();
					etCsgnName.setText(strIntentConsigniAccountCode);
					etCsgnName.clearFocus();
				} else {
					strIntentConsigniAccountCode = "";
					etCsgnName.setText(strIntentConsigniAccountCode);
					etCsgnName.clearFocus();
				}
				if (!(data.getStringExtra("ShipperEmail").toString()).equals("__")) {
					strIntentConsigniEmail = data.getStringExtra("ShipperEmail").toString();
				} else {
					strIntentConsigniEmail = "";
				}
				// As for the shipper, consignee time and date are kept unless marked "change".
				if (data.getStringExtra("timedatechange").toString().equals("change")) {

					strIntentConsigneeTimeDateChnage = data.getStringExtra("timedatechange").toString();
					strIntentConsigneeTime = data.getStringExtra("time").toString();
					strIntentConsigneeTimeTo = data.getStringExtra("timeTo").toString();
					strIntentConsigneeDate = data.getStringExtra("date").toString();
				}
				cons = 1;
				/******* IF NO DATA IS THERE ***************/

			} else if (data.getStringExtra("ok").toString().equals("cancel")) {
				/* CANCEL SCENARIO */
			}

			// This check sits outside the "ok" branch. A cancelled result flagged as edited still
			// copies the current consignee fields into GlobalClass.
			if (data.getBooleanExtra("IsEdited", false)) {
				
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				bConsigneeEdited = true;
				globalClass.setConsigneeName(strIntentConsigniName);
				globalClass.setConsigneePhone(strIntentConsigniTelephone);
				globalClass.setConsigneeAddr(strIntentConsigniAddress);
				globalClass.setConsigneePincode(strIntentConsigniPincode);
				globalClass.setConsigneeCity(strIntentConsigniCity);
				globalClass.setConsigneeState(strIntentConsigniState);
				globalClass.setConsigneeCountry(strIntentConsigniCountry);
				globalClass.setConsigneeAccountCode(strIntentConsigniAccountCode);
				globalClass.setConsigneeEmail(strIntentConsigniEmail);
				
				
			}

		} else if (requestCode == 14) {
			if (resultCode == RESULT_OK) {
				try {
					
					GlobalClass global = (GlobalClass) getApplicationContext();
					// The camera returns its thumbnail bitmap in the "data" extra.
					Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
			        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			        // JPEG at quality 70 keeps the Base64 text that goes into the JSON body
			        // smaller.
			        thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
			        // Base64.DEFAULT wraps its output with line breaks, and the text is placed
			        // inside the JSON string as-is.
			        String strImg = Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT);
			        
			        url = C_URL + "UploadDocumentsOnEpouch";
					Params =  new StringBuilder("{\"loginName\":\"")
									.append(global.getLoginName())
									.append("\",\"sessionId\":\"")
									.append(global.getSessionID())
								    .append("\",\"awbPrefix\":\"")
									.append(edtBookingAWBPrefix.getText().toString())
									.append("\",\"awbNumber\":\"")
									.append(edtBookingAWBNumber.getText().toString())
									.append("\",\"sImage\":\"")
									.append(strImg).append("\",\"TokenNumber\":\"")
								    .append(global.getToken()).append("\""+"}")
								    .toString();
			        
					Log.d(TAG, "Url :: "+url);
			        
			        // The upload reads the static url and Params set just above, so those must be
			        // assigned before this call.
			        new UpLoadImage().execute();
				
			        // The time service is started whether the photo was taken or the camera was
			        // cancelled.
			        validateService();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				validateService();
			}
		} else if (requestCode == 13) {
			if(data.getStringExtra("ok").equals("ok")) {
				try {
					/* Global Class */
					GlobalClass globalClass = (GlobalClass) getApplicationContext();
					/* Global Class */
					
					strSendDimensions = data.getStringExtra("dim");
					// An empty dimension string from the dimensions screen falls back to the one
					// already stored in GlobalClass. That way a blank return does not wipe earlier
					// entries.
					if(strSendDimensions.isEmpty()) {
						strSendDimensions = globalClass.getDimension();
					}
					strUnit = data.getStringExtra("unit");
					strUOM = data.getStringExtra("uom");
					strVolumetricWt = data.getStringExtra("volumetricWt");
					
					iTotalPcs = data.getIntExtra("dinTotalPcs", 0);
					iTotalWt = data.getDoubleExtra("dinTotalWt", 0.00);
					
					// The same returned volume feeds both volume fields; the dimension copy starts
					// at "0.0" like the form value.
					CBM_Volume = data.getStringExtra("CBMVolume");
					CBM_DIM_VOLUME = data.getStringExtra("CBMVolume");
					
					Log.d(TAG, "Volume :: "+CBM_Volume);
					mEditTextVolume.setText(CBM_Volume);
					txtUOM.setText(strUOM);
					
					globalClass.setDimension(strSendDimensions);
					globalClass.setUnit(strUnit);
					globalClass.setUOM(strUOM);
					
				// An empty volumetric weight skips this step, so the chargeable field keeps its
				// current value.
				if(!strVolumetricWt.isEmpty()) {
						// Chargeable weight is the larger of volumetric and gross weight. For
						// example, volumetric 12.5 against gross 10 gives 12.5, and volumetric 8
						// against gross 10 gives 10. If either value fails to parse, the catch
						// below leaves the chargeable field unchanged.
						if(Double.parseDouble(strVolumetricWt)>Double.parseDouble(edtGrossWt.getText().toString())) {
							edtChargableWt.setText(strVolumetricWt);
						} else {
							edtChargableWt.setText(edtGrossWt.getText().toString());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			data.getStringExtra("ok").equals("cancel");
		}

	}

	/**
	 * Checks the internet connection.
	 * 
	 * @return true, if internet available
	 */
	private boolean isNetworkAvailable() {
		
		CheckInternet chkInternet = new CheckInternet(
				BookingActivity.this);
		boolean isInternetPresent = chkInternet.checkInternetConnection();
		return isInternetPresent;

	}

	int ship = 0, cons = 0;

	EditText edtBookingAWBPrefix;

	// url
	String C_URL = "https://cargo.example/webservices/SKMobilityWS.asmx/";
	// url
	private String mRoutesSelected = "";
	
	EditText edtBookingAWBNumber;
	
	private void validateService() {
		// TimeService is started only while this ManagerService flag is set. It receives the
		// route, driver, update time and token held statically in ManagerService.
		if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
			Intent intent = new Intent(BookingActivity.this,TimeService.class);
			intent.putExtra("RouteID", ManagerService.ROUTE_ID);
			intent.putExtra("Driver", ManagerService.NAME);
			intent.putExtra("Updatedon", ManagerService.UPDATED_ON);
			intent.putExtra("token", ManagerService.TOKEN);
			startService(intent);
		}
	}
	
	/**
	 * Compresses the bitmap with the given format and quality and returns Base64 text with default
	 * line wrapping.
	 */
	public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
	{
	    ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
	    image.compress(compressFormat, quality, byteArrayOS);
	    return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {	
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Resets every consignee field and writes the empty values into GlobalClass, so this screen
	 * and the shared state agree after a back-key clear.
	 */
	public void clearConsignee_frombackkeyclear(){
		//For Clear Consignee
		
				strIntentConsigniName = "";
				strIntentConsigniAddress = "";
				strIntentConsigniTelephone = "";
				strIntentConsigniPincode = "";
				strIntentConsigniCity = "";
				strIntentConsigniState = "";
				strIntentConsigniCountry = "";
				strIntentConsigniEmail = "";
				strIntentConsigniAccountCode = "";
				/* Global Class */
				GlobalClass globalClass = (GlobalClass) getApplicationContext();
				/* Global Class */
				globalClass.setConsigneeName(strIntentConsigniName);
				globalClass.setConsigneeAddr(strIntentConsigniAddress);
				globalClass.setConsigneePhone(strIntentConsigniTelephone);
				globalClass.setConsigneePincode(strIntentConsigniPincode);
				globalClass.setConsigneeCity(strIntentConsigniCity);
				globalClass.setConsigneeState(strIntentConsigniState);
				globalClass.setConsigneeCountry(strIntentConsigniCountry);
				globalClass.setConsigneeEmail(strIntentConsigniEmail);
				globalClass.setConsigneeAccountCode(strIntentConsigniAccountCode);
	}
	
	
}
