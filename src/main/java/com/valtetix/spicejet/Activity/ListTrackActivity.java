/*
 * Shows the signed-in user's consignments (AWBs) as a list fetched from the GetTrackingInfo web
 * service, and lets the user track one AWB by prefix and number or pass the list's AWBs on to
 * DriverActivity as an ASN. onCreate builds a fixed column header and wires the buttons; for
 * non-guest users it fills the static url and Params fields and starts a RetrieveData task.
 * RetrieveData sends those fields from doInBackground, then in onPostExecute unpacks the delimited
 * "d" string, handles session and server errors, and rebuilds fillMaps and a new SpecialAdapter.
 * After the first successful load, the scroll listener raises iCounter and starts another
 * RetrieveData to fetch the next page. url and Params must be set before each execute, because the
 * task reads them only when it runs.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetix.spicejet.Adapter.SpecialAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Interfaces.InterfaceFinishTrackListListener;
import com.valtetix.spicejet.Other.CallbackManager;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements InterfaceFinishTrackListListener so that CallbackManager, where onCreate registers
 * this instance, can close the screen through clearActivity.
 */
public class ListTrackActivity extends Activity implements InterfaceFinishTrackListListener {
	
	
	 /**
	  * Each RetrieveData creates a new dialog in onPreExecute and dismisses it in onPostExecute,
	  * so this holds only the most recent request's dialog.
	  */
	 ProgressDialog Progress;
	 private static final String TAG = ListTrackActivity.class.getSimpleName();
	 /**
	  * Comes from the "BookedAWB" extra, or from the global last booked AWB when the extra is
	  * absent; it is handed to every new adapter, and onBackPressed tests it for null.
	  */
	 private String strLastBookedAWB;
	 /**
	  * Written on the background thread by doInBackground with the latest raw response; it is null
	  * when JSONParse returned nothing.
	  */
	 private JSONObject json;
	 private EditText edtAWBPrefix;
	 private EditText edtAWBNumber;
	 /**
	  * Holds the "d" payload of the latest response, which every parsing step in onPostExecute
	  * works from.
	  */
	 private String strValue;

	 /**
	  * False until the first list has loaded; the first load selects row 0, and later loads
	  * reposition with setSelectionFromTop instead.
	  */
	 private boolean isFirstLaunched;
	 private ImageView imgHAHeaderLogo;
 	 private ImageButton btnRefresh;
	 /**
	  * Page number sent as "counter" in Params; Refresh sets it back to 0 and each
	  * scroll-triggered load adds one before sending.
	  */
	 private int iCounter=0; 
	 
	 String ErrorCode="";
	 String strErrorDesc="";
     private Button btnTrack;
   
	 /**
	  * Set by the scroll listener when the next page should be requested; it is cleared right
	  * after that request is sent and whenever a scroll gesture ends.
	  */
	 private boolean userScrolled = false; //Scroll event    
	 /**
	  * First visible row recorded at the previous touch scroll; the listener compares it with the
	  * current row to tell whether the list is resting at the same place.
	  */
	 private int mLastFirstVisibleItem = 0;
	 
	 private Button btnSendASN;
     private LinearLayout llASN;
     
	// Keys we need from each of the objects in the json array
    private static final String TAG_AWB = "AWB"; 
    private static final String TAG_ORG = "org";
    private static final String TAG_DEST = "dest";
    private static final String TAG_STATUS = "status";
    
 	private LinearLayout mLayoutTopTrack;

    /**
     * Replaced with a new list on every successful response, so it holds only the latest
     * response's rows; item clicks read it by list position.
     */
    List<HashMap<String, String>> fillMaps;
    /**
     * Null until the first successful load, which is why the Send ASN handler checks it before
     * reading list_AWBNum.
     */
    SpecialAdapter adapter;
	ListView  listview_track;

	private ImageView imgBack;
	private ImageView imgMenu;
    private boolean bCallFromBooking = false;
	AlertDialogManager alert = new AlertDialogManager();
	AllErrors alErr = new AllErrors();
	  
	/**
	 * Static, so every instance of this screen shares it; it is set on the UI thread just before
	 * execute and read later by doInBackground.
	 */
	private static String Params;
	private static String url;
	 ArrayList<String> asnList;
	 
	 /**
	  * Base address of the web service; each request adds its method name, here always
	  * GetTrackingInfo.
	  */
	 String C_URL = "https://spicejet.valtetix.com/webservices/SKMobilityWS.asmx/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lst_tracking);
		GlobalClass sTrackScreen = GlobalClass.getInstance();
		sTrackScreen.trackScreenView("Tracking List Page");
		
		// Replaces the thread policy with one that permits all operations, so StrictMode reports
		// nothing for work done on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Registration lets CallbackManager reach this instance later, for example to call
		// clearActivity.
		CallbackManager.getInstance().registerTrackListListener(ListTrackActivity.this);
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		globalVariable.getWebServiceUrl();
		// The global prefix fills the prefix box now and is also put back by the prefix watcher
		// whenever the typed prefix reads as zero.
		final String strAwbPrefix = globalVariable.getAwbPrefix();
		final String strfontFilePath = globalVariable.getFontFilePath();
		globalVariable.getDefaultOrigin();
		// Login name and session ID are captured once here; the launch and Refresh requests use
		// these values, while the scroll listener reads the global values again each time.
		final String strloginName = globalVariable.getLoginName();
		final String strsessionID = globalVariable.getSessionID();
		/***********Manage Guest User***********/
		final boolean bFlagGuestUser = globalVariable.getGuestLogin();
		/*******************************************************************/

		
		edtAWBPrefix = (EditText)findViewById(R.id.edtAWBPrefix);
		edtAWBPrefix.setText(strAwbPrefix);		
		edtAWBPrefix.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		edtAWBNumber = (EditText)findViewById(R.id.edtAWBNumber);
		edtAWBNumber.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		imgHAHeaderLogo = (ImageView) findViewById(R.id.imgHAHeaderLogo);
		
		btnRefresh = (ImageButton) findViewById(R.id.btnTrackShipmentRefresh);
        btnSendASN = (Button) findViewById(R.id.btnASN);
        llASN = (LinearLayout) findViewById(R.id.llASN);
		mLayoutTopTrack = (LinearLayout)findViewById(R.id.topListTrackLinear);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		
		/**
		 * Back Button Click Event
		 */
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // When LoginActivity.SCREEN_ORIENTATION_FLAG is 2, the screen only closes and no
				 // navigation happens.
				 if(LoginActivity.SCREEN_ORIENTATION_FLAG == 2){
					 finish();
					}else{
				// Handle back button
				try {
					
					GlobalClass globalVariable = (GlobalClass) getApplicationContext();
					// The menu mode is not null-checked here, unlike in the menu handler; a null
					// mode throws, the catch below prints it, and the screen stays open.
					if (globalVariable.getStrMenumode().equals("Basic")) {
						Intent intent = new Intent(getBaseContext(),
								MainActivity.class);
						intent.putExtra("RoleName", globalVariable.getRoleName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if (globalVariable.getLoginName() == null || globalVariable.getLoginName().isEmpty()) {

					}else if (globalVariable.getLoginName().equals("Guest")) {
						
						finish();
					}else {
						
						finish();
					}
					// Runs after every branch above, so any path that throws nothing ends with
					// this screen closed, even the empty-login branch that does nothing else.
					finish();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		});
		
		/**
		 * Side Menu Button Click Event
		 */
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 if(LoginActivity.SCREEN_ORIENTATION_FLAG == 2){
					 finish();
					}else{
					try {
						GlobalClass globalVariable = (GlobalClass) getApplicationContext();
						String strMode = globalVariable.getStrMenumode();
						// A null menu mode skips the navigation checks and just closes the screen.
						if(strMode!=null){
						if (strMode.equals("Basic")) {
							Intent intent = new Intent(getBaseContext(),
									MainActivity.class);
							intent.putExtra("RoleName",
									globalVariable.getRoleName());
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}else if (globalVariable.getLoginName() == null || globalVariable.getLoginName().isEmpty()) {

					
						}else if (globalVariable.getLoginName().equals("Guest")) {
							finish();
						}else {
							
							finish();
						}
						}else{
							finish();
						}
						// As with the back icon, this final finish closes the screen on every path
						// that throws nothing.
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		
		
		/*****We need to display Last Entered AWB on UI by passing it to this next screen***/
		Intent iCaller=getIntent();		
		strLastBookedAWB = iCaller.getStringExtra("BookedAWB");			
		// Read here, but onBackPressed replaces it with the global getCallFromBooking value before
		// using it.
		bCallFromBooking = iCaller.getBooleanExtra("callFromBooking", false);
		if(strLastBookedAWB==null){//fall back to the last booked AWB kept globally
			strLastBookedAWB = globalVariable.getLastBookAWB();
		}
		
		listview_track = ( ListView)findViewById(R.id.listview_track);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is added to mLayoutTopTrack, not to the ListView, so list positions map
		// straight onto fillMaps indices without a header offset.
		View convertView = inflater.inflate(R.layout.tbl_tracking_header, null,false);
		convertView.setMinimumWidth(1000);
		convertView.setMinimumHeight(100);
		
		TextView tvAWB = (TextView) convertView.findViewById(R.id.tvAWBTitle);
		tvAWB.setText("AWB#");
		tvAWB.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		TextView tvOrg = (TextView) convertView.findViewById(R.id.tvOrgTitle);
		tvOrg.setText("Org");
		tvOrg.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		TextView tvDest = (TextView) convertView.findViewById(R.id.tvDestTitle);
		tvDest.setText("Dest");
		tvDest.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDateTitle);
		tvDate.setText("Status");
		tvDate.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		
		mLayoutTopTrack.addView(convertView);
		
	        
	   
		// Hidden first and shown only for registered users; guests also get no automatic load at
		// launch.
		btnRefresh.setVisibility(View.GONE);
		if(bFlagGuestUser){
			
		}else{
			btnRefresh.setVisibility(View.VISIBLE);// This button is visible for registered users only
				
			
		if (!isNetworkAvailable()) {			
			alert.showAlertDialog(ListTrackActivity.this,
					"Internet Connection Error",
					getResources().getString(R.string.NoInternet));
			// The prefix watcher and the Track, Refresh and Send ASN listeners below are still
			// attached on this launch.
		}else{
					
			url = C_URL +"GetTrackingInfo";
				
				/************Manage Logout flag to get fix number of records for Guest user******/
				if(ManagerService.IsLogoutAccess){
				Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\"" +
						",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
				}else{						
				Params = "{\"loginName\":\""+strloginName+"\",\"sessionId\":\""+strsessionID+"\"" +
							",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
				}
			// execute runs onPreExecute on the UI thread first, which shows the loading dialog
			// before the request starts.
			RetrieveData RP = new RetrieveData();				
		
			Log.d(TAG, "Request Url :: "+url);
			RP.execute();
		}
	    }
		
		/***************SET AWB Prefix on the EditText*************************/
		edtAWBPrefix.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A prefix that parses to zero, such as "0" or "000", is replaced with the global
				// prefix. An empty or non-numeric value throws NumberFormatException, which is
				// only printed, so the text stays as typed. Setting the text fires this watcher
				// again; it stops once the restored prefix is non-zero.
				try {
					int iAWBPrefix = Integer.parseInt(edtAWBPrefix.getText()
							.toString());
					if (iAWBPrefix == 0) {
						edtAWBPrefix.setText(globalVariable.getAwbPrefix());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/******************Refresh button to get the latest booked consignments********/
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guests get no response here; the button is also hidden for them in onCreate.
				if(bFlagGuestUser){//if user is guest then don't show the list
					
				}else{
					if (!isNetworkAvailable()) {			
						alert.showAlertDialog(ListTrackActivity.this,
								"Internet Connection Error",
								getResources().getString(R.string.NoInternet));
						return;
					}else{
						// Starting again from page 0 makes the response replace the list with the
						// first page, since each load rebuilds fillMaps from scratch.
						iCounter = 0;
						
						
						
						url = C_URL +"GetTrackingInfo";
						
						if(ManagerService.IsLogoutAccess){
						Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\"" +
								",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
						}else{
						Params = "{\"loginName\":\""+strloginName+"\",\"sessionId\":\""+strsessionID+"\"" +
									",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
						}
					RetrieveData RP = new RetrieveData();				
				
					Log.d(TAG, "Request Url :: "+url);
					RP.execute();
				}
			}
			}
		});
		
		
		
       
		btnTrack = (Button) findViewById(R.id.btnTrackShipment);
		btnTrack.setTypeface(Typeface.createFromAsset(getAssets(), strfontFilePath));
		btnTrack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Both conditions test for an empty prefix, so an empty prefix box gets the
					// prefix-required message before the number is checked.
					if (edtAWBPrefix.getText().toString().isEmpty()
							&& edtAWBPrefix.getText().length() == 0) {
						alert.showAlertDialog(ListTrackActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources()
										.getString(R.string.AWBPrefixReq));
						return;
					}else if (edtAWBNumber.getText().length() == 0) {
						alert.showAlertDialog(ListTrackActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.TrackingNumReq));
						return;
					}else if (edtAWBPrefix.getText().toString().isEmpty()
							&& edtAWBPrefix.getText().length() == 0 && 
							edtAWBNumber.getText().length() == 0) {
						alert.showAlertDialog(ListTrackActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.AllFieldsReq));
						return;
					}
					else{
						InputMethodManager imm = (InputMethodManager)getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							// Hides the keyboard before validation, so it closes whether the
							// number passes or not.
							imm.hideSoftInputFromWindow(edtAWBNumber.getWindowToken(), 0);
						
							/*****AWB Validation: the last digit must equal the remaining leading digits modulo 7****/
							int iAWB = Integer.parseInt(edtAWBNumber.getText().toString());
							int iLastDigit = iAWB % 10;
							int iRemqoutient =  iAWB/10;
							int iFirst7Digit = iRemqoutient % 7;
							
							if(iLastDigit == iFirst7Digit && iRemqoutient>0){
								// The prefix and number are passed exactly as typed, not as
								// parsed, so leading zeros reach TrackingShipmentActivity
								// unchanged.
								Intent intent = new Intent(getBaseContext(),TrackingShipmentActivity.class);
								intent.putExtra("AWBPrefix", edtAWBPrefix.getText().toString());
								intent.putExtra("AWBNum",edtAWBNumber.getText().toString());	
								intent.putExtra("bCallingFromTracking", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //keeps a single instance of this Activity on top
								startActivity(intent);
							
							}else{
								alert.showAlertDialog(ListTrackActivity.this,
										getResources().getString(R.string.ErrorCode),
										getResources().getString(R.string.InvalidAWBNum));
							
							
							}
					}
				} catch (NumberFormatException e) {
					alert.showAlertDialog(ListTrackActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.InvalidAWBNum));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/***************User Must to select atleast One AWB Number to send ASN**************/
        btnSendASN.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                try {

                    // Joins the adapter's list_AWBNum with commas; ["111","222"] becomes
                    // "111,222", and an empty list leaves the string empty, which leads to the
                    // select-AWB message.
                    String strAWBToSend="";
                    asnList = new ArrayList<String>();
                    // If no list has loaded yet, adapter is null. The empty list is then kept and
                    // the select message is shown.
                    asnList=adapter==null?asnList:adapter.list_AWBNum;


                    for(int i=0;i<asnList.size();i++){
                        strAWBToSend += asnList.get(i);

                        if(i< asnList.size()-1){
                            strAWBToSend += ",";
                        }

                    }

                    if(strAWBToSend.length()>0){

                        // DriverActivity gets the joined AWBs and the current prefix; this screen
                        // stays open underneath.
                        Intent intent=new Intent(getBaseContext(),DriverActivity.class);

                        intent.putExtra("AWBList", strAWBToSend);
                        intent.putExtra("AWBPrefix", edtAWBPrefix.getText().toString());
                        startActivity(intent);
                    }else{
                        alert.showAlertDialog(ListTrackActivity.this,
                                getResources().getString(R.string.ErrorCode),
                                getResources().getString(R.string.strSelectAWB));
                    }
                }catch(Exception e){
                }
            }
        });

}
	
	@Override
	public void onBackPressed() {
		
		/************Check Orientation Mode***/
		if(LoginActivity.SCREEN_ORIENTATION_FLAG == 2){			
	    	// When SCREEN_ORIENTATION_FLAG is 2, only finish runs before super.onBackPressed; no
	    	// navigation happens.
	    	finish();
	    	 }else{
	    finish();
	  /**********Get Application Context*****/
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		/********Check if this screen called from Booking screen then only go back to previous screen else move to Main Screen************/
		bCallFromBooking = globalVariable.getCallFromBooking();
		// MainActivity opens (in Basic mode) only when no booked AWB is known or the global flag
		// says the screen was not reached from booking; otherwise the screen just closes.
		if(strLastBookedAWB==null || !bCallFromBooking){
		String strMode = globalVariable.getStrMenumode();
		if(strMode!=null){
		if (strMode.equals("Basic")) {
			Intent intent = new Intent(getBaseContext(),
					MainActivity.class);
			intent.putExtra("RoleName", globalVariable.getRoleName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if (globalVariable.getLoginName() == null || globalVariable.getLoginName().isEmpty()) {

			
		}else if (globalVariable.getLoginName().equals("Guest")) {
			finish();
		}else {
			
			finish();
		}
		}else{
			finish();
		}
		}
	 }
	 // Runs after every branch above; the framework's default back handling also finishes the
	 // activity.
	 super.onBackPressed();
	}
	
	@Override 
	protected void onDestroy() { 
		super.onDestroy();
		// Detaching the adapter releases the list's hold on the adapter and its rows once the
		// screen is destroyed.
		listview_track.setAdapter(null);
		
	}
	
	@Override
	public void clearActivity() { 
		// Called through CallbackManager, using the registration made in onCreate.
		finish();
	}
	
	
	/**********
	 * Checks whether an Internet connection is available
	 */
	private boolean isNetworkAvailable() {    
		// A new CheckInternet is built for each check, so each call reports the state at that
		// moment.
		CheckInternet checkIn = new CheckInternet(this);
	    return checkIn.checkInternetConnection(); 
	}
	
	
	
	/**************Scroll Listener************/
	AbsListView.OnScrollListener onLstScroll = new AbsListView.OnScrollListener() {
		  private boolean mIsScrollingUp;	    
		  private int oldPosition = 0;

		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {         
		            try {
		                if (view.getId() == listview_track.getId()) {
		                 
		                    final int currentFirstVisibleItem = listview_track.getFirstVisiblePosition();
		                    final int count = listview_track.getCount();
		                    // When the first visible row has moved since the last touch scroll, no
		                    // load is triggered.
		                    if (currentFirstVisibleItem == mLastFirstVisibleItem) {   
		                    	if (count> oldPosition) {
		                            mIsScrollingUp = false;
		                            userScrolled = false;
		                        } else{
		                        
		                            mIsScrollingUp = true;
		                            userScrolled = true;
		                        }
		                    	// Records the row count only when the position is unchanged, so a
		                    	// load that brings more rows makes the next check count as growth,
		                    	// not as a request for more.
		                    	oldPosition = count;
		                        
		                    } else {
		                       
		                        mIsScrollingUp = true;
		                        userScrolled = false;
		                    }
		                    mLastFirstVisibleItem = currentFirstVisibleItem;
		                }
		                if (userScrolled) {
		                	if (!isNetworkAvailable()) {			
		            			alert.showAlertDialog(ListTrackActivity.this,
		            					"Internet Connection Error",
		            					getResources().getString(R.string.NoInternet));
		            			return;
		            		}
		                	// Raised before Params is built, so the request asks for the next
		                	// page; it stays raised even if that request fails.
		                	iCounter++;
		                	url = C_URL +"GetTrackingInfo";
		                
		                	GlobalClass globalVariable = (GlobalClass) 
		        		    		getApplicationContext();
		     
		                	if(ManagerService.IsLogoutAccess){
							Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\"" +
									",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
		                	}else{
							// Login name, session ID and token are read from GlobalClass on every
							// page, unlike the values captured once in onCreate.
							Params = "{\"loginName\":\""+globalVariable.getLoginName()+"\",\"sessionId\":\""+globalVariable.getSessionID()+"\"" +
										",\"counter\":\""+iCounter+"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
		                	}
		                	userScrolled = false;
		                
		                	Log.d(TAG, "Request Url :: "+url);
		                
		                	RetrieveData RP = new RetrieveData();				
		                	RP.execute();       
		                }                
		    	}catch (Exception e) {
					e.printStackTrace();
				}
		                
		            
		        } else {  
		        	 // Any other scroll state, such as idle or fling, clears the load request.
		        	 userScrolled = false;
		        }                    
		     }

		  @Override
		  public void onScroll(AbsListView view, int firstVisibleItem,
		  int visibleItemCount, int totalItemCount) {
		      
		  }
	};
	
	
	/**************Retrieve AWB's*******************/
	private class RetrieveData extends AsyncTask<String, Void,JSONObject> {
		
		/**
		 * These fields are set when the task is constructed on the UI thread, from the GlobalClass
		 * values at that moment.
		 */
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		final String strFontFilePath = globalVariable.getFontFilePath();
		final String strloginName = globalVariable.getLoginName();
		final String strsessionID = globalVariable.getSessionID();
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(JSONObject result) {
			try{
				
				// Progress is set by this task's onPreExecute, which always runs before
				// onPostExecute.
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				
				// A null result, meaning JSONParse returned no object, shows the R.string.FDF
				// message and leaves the current list untouched.
				if(result==null){
					
					alert.showAlertDialog(ListTrackActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
					return;
				}
				
				
				JSONArray tracklist;
				strValue = result.getString("d");
				if (strValue.length() == 0) {
					alert.showAlertDialog(ListTrackActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				// The payload has the shape
				// "RESPONSE_START:<code>:RESPONSE_ENDRESULT_START:<json>:RESULT_END", so splitting
				// on ":" puts the status code in element 1; fewer than two parts means the shape
				// is wrong.
				String[] strErrCode = strValue.split(":");
				if (strErrCode.length<2) {
					alert.showAlertDialog(ListTrackActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strErrCode[1].length() == 0) {
					alert.showAlertDialog(ListTrackActivity.this, "",
							getResources().getString(R.string.FDF));
					return;
				}
				if (strErrCode[1].contains("UNKNOWN_ERROR")) {
					alert.showAlertDialog(ListTrackActivity.this, "",
							getResources().getString(R.string.NoTrackingDetails));
					return;
				}
				/******Client Auth failed Case****/
				if(strErrCode[1].contains("INVALID_OR_EXPIRED_TOKEN") || strErrCode[1].contains("INVALID_OR_EXPIRED_SESSION") 
						|| strErrCode[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strErrCode[1].contains("CLIENT_AUTH_FAILED")){
	    			
	        		// Token or session failures show a dialog that a touch outside it cannot
	        		// dismiss; OK restarts at SplashScreenActivity with CLEAR_TOP and NEW_TASK and
	        		// closes this screen.
	        		AlertDialog alertDialog = new AlertDialog.Builder(ListTrackActivity.this).create();
	        		alertDialog.setTitle("");
	        		alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
	        		alertDialog.setCanceledOnTouchOutside(false);
	                            // Setting OK Button
	        		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        		            public void onClick(DialogInterface dialog, int which) {
	        		            	Intent intent=new Intent(ListTrackActivity.this, SplashScreenActivity.class);
	        		            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    				        		startActivity(intent);
    				        		
    				        		finish();
	        		            }
	        		        });
	                            // Showing Alert Message
	        		alertDialog.show();
					
					return;
				}
				/*****************************************************/
				
				String[] strarrValue = strValue.split(":RESPONSE_ENDRESULT_START:");
				
				// strRespCode keeps the status code and strRespResult the JSON between the
				// markers. A payload without the ":RESPONSE_ENDRESULT_START:" marker has no
				// element 1, and the resulting exception is only printed by the final catch.
				String strRespCode = strarrValue[0].replaceFirst(
						"RESPONSE_START:", "");
				String strRespResult = strarrValue[1].replace(":RESULT_END",
						"");
				

				if (strValue.isEmpty()) {

					alert.showAlertDialog(ListTrackActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.NoTrackingDetails));
					return;
				}else if (strValue.contains("ErrorCode")) {
					// Any payload containing "ErrorCode" is treated as an error table; only the
					// first row's ErrorDesc and ErrorCode are read.
					JSONTokener tokener = new JSONTokener(strRespResult);
					JSONObject jsonVal = (JSONObject) tokener.nextValue();
					tracklist = jsonVal.getJSONArray("Table");

					JSONObject c = tracklist.getJSONObject(0);
					strErrorDesc = c.getString("ErrorDesc");
					ErrorCode = c.getString("ErrorCode");

					// Code "-1" shows the description, and OK opens LoginActivity without
					// finishing this screen; any other code only shows the description.
					if(ErrorCode.equals("-1")){
						AlertDialog.Builder alertLogoutDialog = new AlertDialog.Builder(ListTrackActivity.this);
						alertLogoutDialog.setTitle(getResources().getString(R.string.ErrorCode));
						 alertLogoutDialog.setMessage(strErrorDesc);
						 alertLogoutDialog.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 Intent intent = new Intent(getBaseContext(),
									LoginActivity.class);
			 				startActivity(intent);
						 }
						 		});
						 alertLogoutDialog.show();
						
					}else{
						alert.showAlertDialog(ListTrackActivity.this,getResources().getString(R.string.ErrorCode),strErrorDesc);
					}
				}else{
					
					/**************Error Handling between server***********************/
					String strErrValue = alErr.GotError(strRespCode);
					
					// AllErrors.GotError returns the text "false" when the code is not an error;
					// any other text is shown as the message, and the list is not rebuilt.
					if (!strErrValue.equals("false")) {
						alert.showAlertDialog(ListTrackActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strRespCode));
						return;
					}
					
					JSONTokener tokener = new JSONTokener(strRespResult);
					JSONObject jsonVal = (JSONObject) tokener.nextValue();
					tracklist = jsonVal.getJSONArray("Table");
	
	
					fillMaps = new ArrayList<HashMap<String, String>>();
	
					// Each Table row needs AWBNoMobi, OriginCode, DestinationCode and
					// LatestActivity; a missing key throws JSONException, which the catch below
					// only prints, so no new adapter is set.
					for (int i = 0; i < tracklist.length(); i++) {
	
						JSONObject c = tracklist.getJSONObject(i);
	
						HashMap<String, String> map = new HashMap<String, String>();
	
						// adding each child node to HashMap key => value
						map.put(TAG_AWB, c.getString("AWBNoMobi"));
						map.put(TAG_ORG, c.getString("OriginCode"));
						map.put(TAG_DEST, c.getString("DestinationCode"));
						map.put(TAG_STATUS, c.getString("LatestActivity"));
						fillMaps.add(map);
					}
					
					
					
					
					// Keys used in Hashmap
					String[] strFrom = { TAG_AWB, TAG_ORG, TAG_DEST, TAG_STATUS };
					
					// Ids of views in listview_layout
					int[] strTo = { R.id.tvAWB, R.id.tvOrg,	R.id.tvDest, R.id.tvDate };
					
					// Instantiating an adapter to store each items
					
						adapter = new SpecialAdapter(ListTrackActivity.this, fillMaps, R.layout.tbl_tracking, 
								strFrom,strTo);
						// The adapter gets the booked AWB read in onCreate, which falls back to the
						// globally stored last booked AWB.
						adapter.strLastBookedAWB = strLastBookedAWB;		
	
					// Setting the adapter to the listView
					listview_track.setAdapter(adapter);
					listview_track.setItemsCanFocus(false);
					// Multiple-choice mode lets several rows be checked at once, and
					// setItemsCanFocus(false) keeps row clicks going to the list.
					listview_track.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					// Setting the listener here means paging works only after a load has
					// succeeded.
					listview_track.setOnScrollListener(onLstScroll);
					
					/*************Get Back All selected values in one list**********************/
					 asnList = new ArrayList<String>();
                    // asnList now refers to the adapter's own list_AWBNum, not to a copy of it.
                    asnList=adapter.list_AWBNum;
					
                    /**********Get last position of List********************/                    
        			int index = listview_track==null ? 0 :listview_track.getCount();        			
        			if(!isFirstLaunched){
        				isFirstLaunched=true;
        				listview_track.setSelection(0);
        			}else{
        				// index equals the row count, one past the last row, and the top offset
        				// grows with the page; for example, page 2 gives an offset of 12 pixels.
        				listview_track.setSelectionFromTop(index, iCounter+10);
        			}
        			
        			
        			/******************************For AWB Click Action******************************************/
            	listview_track.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			
            		@Override
        			public void onItemClick(AdapterView<?> parent, View view,
        					int position, long id) {
    					try{
    					
    						// Both branches do the same thing for any position 0 or above; since
    						// there is no ListView header, the position indexes fillMaps directly,
    						// and any exception is discarded.
    						if (position == 0) {
    							String strAWBNumber = fillMaps.get(position)
    									.get(
    									"AWB");
    							Intent intent = new Intent(getBaseContext(),
    									TrackingShipmentActivity.class);
    							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //keeps a single instance of this Activity on top
    							intent.putExtra("AWBPrefix", edtAWBPrefix
    									.getText().toString());
    							intent.putExtra("AWBNum", strAWBNumber);
    							intent.putExtra("bCallingFromTracking", true);
    							startActivity(intent);
    						}else if (position-1 >= 0) {
    							String strAWBNumber = fillMaps.get(position)
    									.get(
    									"AWB");
    							Intent intent = new Intent(getBaseContext(),
    									TrackingShipmentActivity.class);
    							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //keeps a single instance of this Activity on top
    							intent.putExtra("AWBPrefix", edtAWBPrefix
    									.getText().toString());
    							intent.putExtra("AWBNum", strAWBNumber);
    							intent.putExtra("bCallingFromTracking", true);
    							startActivity(intent);
    							
    						}
    					}catch(Exception e){
    						
    					}
    				
        			}
            	});
					// End Listview
					
					
				}
	
			
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		protected void onPreExecute() {

			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			Progress = new ProgressDialog(ListTrackActivity.this);

			Progress.setMessage("Loading AWB's.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
			


		}
		  
			@Override
	    	protected JSONObject doInBackground(String... params) {

				JSONParse jsonParser = new JSONParse();
				// Getting JSON from URL
				json = jsonParser.getJSONFromUrl(url,Params);
	             
				return json;
			}
	}
	
	/****************Clear the booking fields held in the Global Object************************************/
	public void ClearGlobalVariable(String strLoginName){ 
		// A null login name leaves every global value as it is.
		if(strLoginName!=null){
			GlobalClass globalVariable = (GlobalClass) getApplicationContext();
			/***********clear all global values*******/
			globalVariable.setOrigin("");
			globalVariable.setDest("");
			globalVariable.setAgentCode("");
			globalVariable.setShipperName("");
			globalVariable.setConsigneeName("");
			globalVariable.setCommodity("");
			globalVariable.setProductType("");
			globalVariable.setPcs("");
			globalVariable.setGrossWt("");
			globalVariable.setChWt("");
			globalVariable.setFlightDate("");
			globalVariable.setFlightNumber("");				
			/******For DEC Details******/
			globalVariable.setDimension("");
			globalVariable.setVolumetricWt("");
			globalVariable.setUOM(""); 
			globalVariable.setUnit("");
			
			/**************ClearShipper Details********/
			if(globalVariable.getShipperEnable()){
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
			/********clear Consignee Details******/
			globalVariable.setConsigneeName("");
			globalVariable.setConsigneePhone("");
			globalVariable.setConsigneeAddr("");
			globalVariable.setConsigneePincode("");
			globalVariable.setConsigneeCity("");
			globalVariable.setConsigneeState("");
			globalVariable.setConsigneeCountry("");
			globalVariable.setConsigneeAccountCode("");
			globalVariable.setConsigneeEmail("");
			/******************************************/
		}//end if login name not null
	}//end of method
	
	
	 
	 
	 }
