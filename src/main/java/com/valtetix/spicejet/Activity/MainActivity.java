/*
 * Shows the home menu after login, with four image buttons that open the booking, tracking,
 * schedule and contact screens and a fifth that logs out. onCreate reads the per-feature access
 * flags, login name, font path and app version once from the application-wide GlobalClass. Each
 * flag picks the icon drawn and decides whether a click starts the target activity or shows a
 * no-access alert. Logout uses ClearAllFields and extra resets to blank the booking, shipper and
 * consignee values held in GlobalClass before returning to LoginActivity.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.CheckInternet;

public class MainActivity extends Activity {

	private ImageView imgLogout;
	public ImageView imgBooking,imgTracking,imgSchedule,imgContact;
	public TextView txtLoginName;
	
	private TextView txtVersionName;
    private TextView txtbooking;
    private TextView txttracking;
    private TextView txtSchedule;
    private TextView txtContact;

    /**
     * One alert helper shared by all four feature click handlers to show the no-access message.
     */
    AlertDialogManager alert = new AlertDialogManager();
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_a);
		
		// permitAll turns off StrictMode thread checks for the UI thread, so disk or network calls
		// made on it are neither reported nor penalized.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		 
		imgLogout = (ImageView)findViewById(R.id.imgLogout);
		imgBooking =(ImageView)findViewById(R.id.imgBooking);
		imgTracking =(ImageView)findViewById(R.id.imgTracking);
		imgSchedule =(ImageView)findViewById(R.id.imgSchedule);
		imgContact =(ImageView)findViewById(R.id.imgContact);
		txtLoginName =(TextView) findViewById(R.id.txtAgentNameMain);
		txtVersionName =(TextView) findViewById(R.id.txtVersionName);
		// GlobalClass holds session state shared with other activities. The access flags below are
		// copied into final locals, so the click handlers keep these values for this activity's
		// lifetime even if GlobalClass changes later.
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		String strLoginName = globalVariable.getLoginName();
		String strFontfilePath = globalVariable.getFontFilePath();
		globalVariable.getMenuLogin();
		final boolean blnBookingLogin = globalVariable.getBookingLogin();
		final boolean blnTrackingLogin = globalVariable.getTrackingLogin();
		final boolean blnScheduleLogin = globalVariable.getScheduleLogin();
		final boolean blnContactLogin = globalVariable.getContactLogin();
		String strAppVersion = globalVariable.getAppVersion();
		
		txtbooking = (TextView) findViewById(R.id.txtbooking);		
		if(blnBookingLogin)
			imgBooking.setImageResource(R.drawable.booking_mobappnav);
		else
		{
			imgBooking.setImageResource(R.drawable.booking_mobappnav_off);
			// Only the booking label is greyed to #d3d3d3 when access is off; the other three
			// features change just their icon.
			txtbooking.setTextColor(Color.parseColor("#d3d3d3"));
		}
		
		txttracking = (TextView) findViewById(R.id.txttracking);		
		if(blnTrackingLogin)
			imgTracking.setImageResource(R.drawable.track_mobappnav);
		else
			imgTracking.setImageResource(R.drawable.tracking_mobappnav_off);
		
		
		txtSchedule = (TextView) findViewById(R.id.txtSchedule);		
		if(blnScheduleLogin)
			imgSchedule.setImageResource(R.drawable.shedule_mobappnav);
		else
			imgSchedule.setImageResource(R.drawable.schedules_mobappnav_off);
			
		
		txtContact = (TextView) findViewById(R.id.txtContact);		
		if(blnContactLogin)
			imgContact.setImageResource(R.drawable.contact_mobappnav);
		else
			imgContact.setImageResource(R.drawable.contact_mobappnav_off);
		
		// The four calls share one try. If the font path is null or the asset is missing,
		// createFromAsset throws and the exception is discarded. The labels after the failing call
		// then keep the default typeface.
		try
		{
			txtbooking.setTypeface(Typeface.createFromAsset(getAssets(),strFontfilePath));
			txttracking.setTypeface(Typeface.createFromAsset(getAssets(), strFontfilePath));
		    txtSchedule.setTypeface(Typeface.createFromAsset(getAssets(), strFontfilePath));
		    txtContact.setTypeface(Typeface.createFromAsset(getAssets(), strFontfilePath));
		}
		catch(Exception ex)
		{
			
		}
		
		txtLoginName =(TextView) findViewById(R.id.txtAgentNameMain);
		txtLoginName.setText("Username: "+strLoginName);
		try { txtLoginName.setTypeface(Typeface.createFromAsset(getAssets(), strFontfilePath)); } catch(Exception ex) { }
			
		// A null version shows an empty label instead of the text "Version:null".
		if (strAppVersion != null)
			txtVersionName.setText("Version:" + strAppVersion);
		else
			txtVersionName.setText("");
		
		try { txtVersionName.setTypeface(Typeface.createFromAsset(getAssets(), strFontfilePath)); } catch(Exception ex) { }
		//Booking button_column1 click
		imgBooking.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

				try 
				{
					// The check uses the flag captured at creation, so denied access shows the
					// ErrorCode/noAccess alert rather than starting the activity.
					if (blnBookingLogin) {
						Intent newIntent = new Intent(getBaseContext(),BookingActivity.class);								
						startActivity(newIntent);
					} 
					else 
					{
						alert.showAlertDialog(MainActivity.this,getResources().getString(R.string.ErrorCode),getResources().getString(R.string.noAccess));
					}
					
				}
				catch(Exception e)
				{
					Log.e("Message :",e.toString());
					e.printStackTrace();
				}
			}
		});
		
		
		//Tracking button_column2 click
		imgTracking.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try
				{
					if (blnTrackingLogin) {
						Intent newIntent = new Intent(getBaseContext(),ListTrackActivity.class);
						// callFromBooking is set to false before launch, so the tracking screen
						// sees it false whenever it is reached from this menu.
						newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						globalVariable.setCallFromBooking(false);
						startActivity(newIntent);										
					} else {
						alert.showAlertDialog(MainActivity.this,getResources().getString(R.string.ErrorCode),getResources().getString(R.string.noAccess));
					}	
				}
				catch(Exception e)
				{
					Log.e("Message :",e.toString());
					e.printStackTrace();
				}

			}
		});
		
		//Schedule button_column3 click
		imgSchedule.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try 
				{
					if (blnScheduleLogin) {						
						// This static flag on ManagerService is set to true just before the
						// schedule screen opens, so that screen starts with it already set.
						ManagerService.IsLogoutAccess = true;
						Intent newIntent = new Intent(getBaseContext(),ScheduleActivity.class);								
						startActivity(newIntent);
					} else {
						alert.showAlertDialog(MainActivity.this,getResources().getString(R.string.ErrorCode),getResources().getString(R.string.noAccess));
					}
				}
				catch(Exception e)
				{
					Log.e("Message :",e.toString());
					e.printStackTrace();
				}
			}
		});
		
		
		//Contact button_column4 click
		imgContact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					if (blnContactLogin) {
						Intent newIntent = new Intent(getBaseContext(),ContactActivity.class);								
						startActivity(newIntent);
					} else {
						alert.showAlertDialog(MainActivity.this,getResources().getString(R.string.ErrorCode),getResources().getString(R.string.noAccess));
					}	
				}
				catch(Exception e)
				{
					Log.e("Message :",e.toString());
					e.printStackTrace();
				}

			}
		});
		
		//Logout button_column5 click
		imgLogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					
				// Order matters here. ClearAllFields runs while the default shipper values still
				// hold data, so with shipper entry disabled it copies those defaults into the
				// shipper fields. The defaults and shipper fields are then blanked below, so after
				// logout both sets are empty whichever branch ran.
				ClearAllFields();							
				globalVariable.setDefaultstrShipperName("");
				globalVariable.setDefaultstrShipperTelephone("");
				globalVariable.setDefaultstrShipperAddress("");
				globalVariable.setDefaultstrShipperPincode("");
				globalVariable.setDefaultstrShipperCity("");
				globalVariable.setDefaultstrShipperState("");
				globalVariable.setDefaultstrShipperCountry("");
				globalVariable.setDefaultstrShipperAccountCode("");
				globalVariable.setDefaultstrShipperEmail("");
				
				globalVariable.setShipperName("");
				globalVariable.setShipperAddr("");
				globalVariable.setShipperPhone("");
				globalVariable.setShipperPincode("");
				globalVariable.setShipperCity("");
				globalVariable.setShipperState("");
				globalVariable.setShipperCountry("");
				globalVariable.setShipperEmail("");
				globalVariable.setShipperAccountCode("");
				
				
				// finish removes this menu. Starting login with CLEAR_TASK together with NEW_TASK
				// empties the task first, so pressing back from login cannot return here.
				finish();
				Intent newIntent = new Intent(getBaseContext(),LoginActivity.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(newIntent);
				}
				catch(Exception e)
				{
					Log.e("Message :",e.toString());
					e.printStackTrace();
				}

			}
		});

	}

	public void ClearAllFields() {
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();		
		globalVariable.setOrigin("");
		globalVariable.setDest("");
		globalVariable.setAgentCode("");
		globalVariable.setShipperName("");
		globalVariable.setConsigneeName("");
		globalVariable.setCommodity("");
		globalVariable.setProductType("");
		globalVariable.setPcs("");
		globalVariable.setGrossWt("");
		globalVariable.setStrAgentCodeDesc("");
		globalVariable.setChWt("");
		globalVariable.setFlightDate("");
		globalVariable.setFlightNumber("");
		globalVariable.setDimension("");
		globalVariable.setVolumetricWt("");
		globalVariable.setLastBookAWB("");
					
		//Shipper Detail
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
			
		} else {
			globalVariable.setShipperName(globalVariable.getDefaultstrShipperName());
			globalVariable.setShipperPhone(globalVariable.getDefaultstrShipperTelephone());
			globalVariable.setShipperAddr(globalVariable.getDefaultstrShipperAddress());
			globalVariable.setShipperPincode(globalVariable.getDefaultstrShipperPincode());
			globalVariable.setShipperCity(globalVariable.getDefaultstrShipperCity());
			globalVariable.setShipperState(globalVariable.getDefaultstrShipperState());
			globalVariable.setShipperCountry(globalVariable.getDefaultstrShipperCountry());
			globalVariable.setShipperAccountCode(globalVariable.getDefaultstrShipperAccountCode());
			globalVariable.setShipperEmail(globalVariable.getDefaultstrShipperEmail());
			
		}
					
		//Consignee Detail
		globalVariable.setConsigneeName("");
		globalVariable.setConsigneePhone("");
		globalVariable.setConsigneeAddr("");
		globalVariable.setConsigneePincode("");
		globalVariable.setConsigneeCity("");
		globalVariable.setConsigneeState("");
		globalVariable.setConsigneeCountry("");
		globalVariable.setConsigneeAccountCode("");
		globalVariable.setConsigneeEmail("");
		
	}
 
	
	/**
	 * Builds a CheckInternet bound to this activity and returns the result of its connection
	 * check.
	 */
	private boolean isNetworkAvailable() {
	   	
		CheckInternet chktvdInternet = new CheckInternet(this);
    	return chktvdInternet.checkInternetConnection();
    	    	
	}
	
	/**
	 * Back press does not return to the previous activity. It finishes this menu and brings up the
	 * device home screen through an ACTION_MAIN intent with CATEGORY_HOME.
	 */
	@Override
	public void onBackPressed() {
	   finish();
	   // Open Home Screen
	   Intent newIntent = new Intent(Intent.ACTION_MAIN);
	   newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   newIntent.addCategory(Intent.CATEGORY_HOME);
	   // setFlags replaces the earlier value instead of adding to it, so the intent carries only
	   // FLAG_ACTIVITY_NEW_TASK when started.
	   newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   startActivity(newIntent);
	}
	
}
