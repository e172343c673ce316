/*
 * Shows a claim search screen. It loads the claim statuses into a drop-down, queries the claim
 * list for an AWB prefix, number and status, and opens claim details for a tapped row or a new
 * claim. Each of the two AsyncTasks posts the static url and Params fields, which the caller sets
 * just before calling execute. Both tasks also share the json, Progress and strValue fields. Both
 * parse the same wrapped response: a result code part, which goes to AllErrors, and a JSON detail
 * part holding a "Table" array.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtetix.spicejet.Adapter.SpecialAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ClaimActivity extends Activity {

	/**
	 * Each task's onPreExecute replaces this dialog and its onPostExecute dismisses it, so only
	 * the most recently started task's dialog is tracked.
	 */
	ProgressDialog Progress;
	/**
	 * Written on the background thread by whichever task ran last; onPostExecute uses its own
	 * parameter instead.
	 */
	private JSONObject json;
	private String strValue,strClaimType;
	private EditText edtAWBPrefixClaim,edtAWBNumberClaim,edtClaimStatus;
	private Button btnNew;
	private ImageButton btnClaimSearch;
	private ListView lstClaim;
	private ImageView imgMenu;
	private ArrayAdapter<String> adapter;
	/**
	 * Static request target and JSON body. A task reads them only when doInBackground runs, so
	 * they must hold the right values when execute is called.
	 */
	private static String url,Params;
	/**
	 * Rows in the same order as the list adapter, which lets the item-click handler map a tapped
	 * position back to a claim.
	 */
	List<HashMap<String, String>> fillMaps;
	
	/**
	 * These keys name the fields read from each JSON row and also serve as the map keys bound to
	 * row views by SpecialAdapter.
	 */
	private static final String TAG_CLAIMNUM = "claimid";
	private static final String TAG_AWBNUM= "AWBNumber";
	private static final String TAG_DATE= "ClaimDate";
	private static final String TAG_STATUS= "Status";

	
	 AlertDialogManager alert = new AlertDialogManager();
	 String C_URL= "https://cargo-portal.example/webservices/MobilityWS.asmx/";
	/**
	 * Filled by RetriveClaimStatus. The status popup opens only once this holds at least one
	 * value.
	 */
	ArrayList<String> StatusValues;
	 AllErrors alErr;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_list);
		
			StatusValues = new ArrayList<String>();
			alErr =new AllErrors();
			
			 edtAWBPrefixClaim = (EditText) findViewById(R.id.edtAWBPrefixClaim);
			 edtAWBNumberClaim =(EditText) findViewById(R.id.edtAWBNumberClaim);
			 edtClaimStatus =(EditText) findViewById(R.id.edtClaimStatus);
			 btnClaimSearch =(ImageButton) findViewById(R.id.btnClaimSearch);
			 btnNew= (Button) findViewById(R.id.btnNew);
			 lstClaim=(ListView) findViewById(R.id.lstClaim);
		
		try{
				// The application object supplies the saved AWB prefix, session token, role name,
				// agent code and date format used throughout this screen.
				final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
				edtAWBPrefixClaim.setText(globalVariable.getAwbPrefix());
				url=C_URL+"GetClaimStatusList";
				Params ="{\"TokenNumber\":\""+ globalVariable.getToken()+"\"}";
				// The status request body carries only the token, for example
				// {"TokenNumber":"abc"}.
				new RetriveClaimStatus().execute();
				
				// A single popup and list view are created once and reused each time the status
				// field is clicked.
				final PopupWindow popupWindow = new PopupWindow(this); 
		    		
				final ListView listViewStatus =  new ListView(this);
				imgMenu =(ImageView) findViewById(R.id.imgMenu);
				imgMenu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getBaseContext(), ShipperMenuActivity.class);
						intent.putExtra("RoleName", globalVariable.getRoleName());   
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// The menu is started with FLAG_ACTIVITY_CLEAR_TOP and this screen is
						// finished, so back does not return here.
						finish();						
					}
				});

				listViewStatus
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Rows use android.R.layout.simple_list_item_1, whose root is a
							// TextView, so the cast gets the status text.
							String selectedFromList = ((TextView) view)
									.getText().toString();
							edtClaimStatus.setText(selectedFromList);
							popupWindow.dismiss();

						}
					});

			edtClaimStatus
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							// A click does nothing while the popup is already open or before the
							// status task has added any values.
							if (!popupWindow.isShowing()) {
								if (!StatusValues.isEmpty()) {
									imm.hideSoftInputFromWindow(
											edtClaimStatus.getWindowToken(), 0);
									ColorDrawable colorDrawable = new ColorDrawable(
											Color.parseColor("#ececec"));
									popupWindow.setBackgroundDrawable(colorDrawable);
									popupWindow.setFocusable(true);
									popupWindow
											.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
									popupWindow
											.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
									if (!StatusValues.isEmpty()) {
										// The adapter is rebuilt from StatusValues on each
										// opening, so it shows whatever the status task has added
										// by then.
										adapter = new ArrayAdapter<String>(ClaimActivity.this,android.R.layout.simple_list_item_1,
												StatusValues);
										listViewStatus.setAdapter(adapter);
									} 

									popupWindow.setContentView(listViewStatus);
									popupWindow.showAsDropDown(v);
									edtClaimStatus.setCursorVisible(false);
								}
							}
						}
					});

			edtClaimStatus.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View view, boolean b) {
							if (b) {
								// Gaining focus routes through the click handler, so tabbing into
								// the field opens the popup just as tapping does.
								view.performClick();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										edtClaimStatus
												.getWindowToken(),
										0);
							}
						}
					});

			btnClaimSearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						String AgnetCode = globalVariable.getDefaultAgentCode();
						String Status;
						
						// An empty status filter means open claims
						if(edtClaimStatus.getText().toString().length()==0)
							Status="OPEN";
						else
							Status=edtClaimStatus.getText().toString();
					
						
					// With an empty number field, prefix "123" and no status chosen, the body
					// becomes
					// {"awbNumber":"","awbPrefix":"123","claimType":"","claimStatus":"OPEN","fromDate":"","toDate":"","agentCode":"","TokenNumber":"<token>"}.
					url=C_URL+"GetClaimList";
					Params="{\"awbNumber\":\""+edtAWBNumberClaim.getText().toString()
							+"\",\"awbPrefix\":\""+edtAWBPrefixClaim.getText().toString()
							+"\",\"claimType\":\"\",\"claimStatus\":\""+Status
							+"\",\"fromDate\":\"\",\"toDate\":\"\",\"agentCode\":\"\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
					// Any exception while building the request is swallowed, so a failed search
					// shows nothing.
					new RetriveClaimList().execute();
					}catch(Exception exc){
						
					}
				}
			});

			btnNew.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try{
						Intent intent = new Intent(getBaseContext(),ClaimDetailsActivity.class);
						// The details screen receives NewClicked=true and no claim number, unlike
						// a row tap, which passes false plus ClaimNum and AWBNum.
						intent.putExtra("NewClicked",true);   
						startActivity(intent);	
					}catch(Exception ex){
						System.out.println(ex.toString());
					}
				}
			});

		}catch(Exception e)
		{
			
		}
		
	}
	
	//Validates the AWB check digit (last digit equals the rest modulo 7)
		private boolean CheckAWBValidity(String AWBNumber){
			// For "12345675" the last digit is 5 and the remaining 1234567 % 7 is 5, so the result
			// is true; a remainder other than the last digit gives false.
			boolean result;
			int intAWBNumber;	
			// Integer.parseInt throws NumberFormatException on non-digits, an empty string or a
			// value above Integer.MAX_VALUE.
			intAWBNumber=Integer.parseInt(AWBNumber);
			int LastNumber=intAWBNumber%10;
			intAWBNumber=(intAWBNumber/10);
			int FirstSix=(intAWBNumber%7);
			// The intAWBNumber>0 test rejects any input that is only a single digit or whose
			// leading part is zero.
			if(LastNumber==FirstSix && intAWBNumber>0)
				return true;
			else
				return false;
			
		}
	//// Claim List Task
	private class RetriveClaimList extends AsyncTask<String, Void, JSONObject> {
			@Override
			protected JSONObject doInBackground(String... args) {
				JSONParse jParser = new JSONParse();
				 //getting JSON string from URL
				json = jParser.getJSONFromUrl(url, Params);
				
				return json; 
			}		
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Progress = new ProgressDialog(ClaimActivity.this);
				Progress.setMessage("Getting Details......."); 
				Progress.setIndeterminate(false);
				// The dialog cannot be cancelled by the user, so it stays until onPostExecute
				// dismisses it.
				Progress.setCancelable(false);
				Progress.show();	
			}
			
			@Override
		    protected void onPostExecute(JSONObject json) {
				try{
				 lstClaim =(ListView) findViewById(R.id.lstClaim);
				// Closing progress dialog
				if(Progress.isShowing())
					Progress.dismiss();
				// A null result shows the generic FDF message instead of parsing.
				if(json==null)
		    		alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
		       else{
		    		 	//Get the Application Class File
		                GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		                String DF=globalVariable.getDateFormat();
		                    strValue= json.getString("d");
		                    
		                    // Response holds a result code part and a result detail part
		                    String[] Str=strValue.split(":RESPONSE_ENDRESULT_START:");
		                    String ResultCodeValues=Str[0].replaceFirst("RESPONSE_START:","");
		                    // If the separator is absent, Str has one element and Str[1] throws,
		                    // which the outer catch turns into the FDF alert.
		                    String ResultDetailValues=Str[1].replace(":RESULT_END","");
		                    
		    	if(!strValue.equals("")&&!strValue.equals(null))
		    	{
		    		
		    		// GotError returns the text "false" when the code is not an error; any other
		    		// return value is shown as the alert message.
		    		if(!alErr.GotError(ResultCodeValues).equals("false"))
		    		 	alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(ResultCodeValues));
		    		
		    		else
		    		{
		    			
		    			// The header is inflated only when none exists yet, so repeated searches
		    			// do not stack extra header rows.
		    			if(lstClaim.getHeaderViewsCount() == 0){
		    				
		    				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		    			    View header = inflater.inflate(R.layout.tbl_claim_header, null,false);
		    			    
		    			    ((TextView) header.findViewById(R.id.tvClaimNum_header)).setText("Claim#");
		    			    ((TextView) header.findViewById(R.id.tvAWBNum_header)).setText("AWB#");
		    			    ((TextView) header.findViewById(R.id.tvDate_header)).setText("Date");
		    			    ((TextView) header.findViewById(R.id.tvStatus_header)).setText("Status");
		    			    
		    			    lstClaim.addHeaderView(header);
		    			}
		    			
		    				
		    		//Read JSON Object
		    		JSONObject object = (JSONObject) new JSONTokener(ResultDetailValues).nextValue();
		        	
		        	//Get the Array from the JSONObject
		        	JSONArray jArray = object.getJSONArray("Table");
		        	Log.e("LoginDetails", jArray.toString());	
		        	// Each search replaces fillMaps with a fresh list, so the click handler always
		        	// indexes the latest results.
		        	fillMaps = new ArrayList<HashMap<String, String>>();
		        	for (int i = 0; i < jArray.length(); i++) {
		        	
		        		//Create JSONObject
			        	JSONObject object2 = jArray.getJSONObject(i);
			        	
		        	HashMap<String, String> map = new HashMap<String, String>();
		        		map.put(TAG_CLAIMNUM, object2.getString(TAG_CLAIMNUM));
		        		map.put(TAG_AWBNUM, object2.getString(TAG_AWBNUM));
		        		// Only the part before "T" is kept, so a value like yyyy-MM-ddThh:mm:ss is
		        		// shown as yyyy-MM-dd.
		        		map.put(TAG_DATE,object2.getString(TAG_DATE).toString().split("T")[0]);
		        		map.put(TAG_STATUS, object2.getString(TAG_STATUS));
		        		fillMaps.add(map);
		        	
		        	}
		        		
		        	String[] from = { TAG_CLAIMNUM, TAG_AWBNUM, TAG_DATE,TAG_STATUS };
		        
		        	// from and the int array pair by index, placing claimid, AWBNumber, date and
		        	// status into their four row TextViews.
		        	SpecialAdapter adapter = new SpecialAdapter(ClaimActivity.this, fillMaps,R.layout.tbl_claimlist, from, new int[] {R.id.tvClaimNum,R.id.tvAWBNum, R.id.tvDate, R.id.tvStatus});
					
		    	
		        	lstClaim.setAdapter(adapter);
		      
		        	
		      // The listener is replaced on every successful search and reads fillMaps when
		      // tapped, not when set.
		      lstClaim.setOnItemClickListener(new OnItemClickListener() {
		    		    @Override
		    		    public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {

		    		    
		    		    	try{
		    		    		// Skip the header row
		    		    		mPosition = mPosition-1;
		    		    		// Position 0 is the header row, so tapping the first data row
		    		    		// gives 1 and then index 0. A header tap becomes -1 and is
		    		    		// ignored.
		    		    		if(mPosition>=0)
		    		    		{
		    		    		String selectedFromList = fillMaps.get(mPosition).get("claimid");
		    		    		
		    		    		 
		    		    			Intent intent = new Intent(getBaseContext(), ClaimDetailsActivity.class);
		    		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		                // ClaimNum and AWBNum come from the map keys claimid and
		    		                // AWBNumber of the tapped row.
		    		                intent.putExtra("ClaimNum", fillMaps.get(mPosition).get("claimid"));
		    		                intent.putExtra("AWBNum", fillMaps.get(mPosition).get("AWBNumber")); 
		    		                intent.putExtra("NewClicked",false);   
		    		                startActivity(intent);
		    		    	
		    		    		}
		    				     

		    		    	}catch(Exception exc){
		    		    		System.out.println("Exception : "+exc.toString());
		    		    	}
		    		    }
		    		});	        	
		    	}
		       }
		      
		       }
			}catch(Exception ex){
				// Any parse or lookup failure, such as a missing "Table" key or row field, lands
				// here with the generic FDF alert.
				alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				
			}
					    
			}
		}
		
		////Status
		private class RetriveClaimStatus extends AsyncTask<String, Void, JSONObject> {
					@Override
					protected JSONObject doInBackground(String... args) {
						JSONParse jParser = new JSONParse();
						 //getting JSON string from URL
						json = jParser.getJSONFromUrl(url, Params);
						
						return json; 
					}		
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						Progress = new ProgressDialog(ClaimActivity.this);
						Progress.setMessage("Getting Status......."); 
						Progress.setIndeterminate(false);
						Progress.setCancelable(false);
						Progress.show();	
					}
					
					@Override
				    protected void onPostExecute(JSONObject json) {
						try{
						// Closing progress dialog
						if(Progress.isShowing())
							Progress.dismiss();
						if(json==null)
				    		alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
				       else{
				    		 	//Get the Application Class File
				                GlobalClass globalVariable = (GlobalClass) getApplicationContext();
				                String DF=globalVariable.getDateFormat();
				                    strValue= json.getString("d");
				                    
				                    String[] Str=strValue.split(":RESPONSE_ENDRESULT_START:");
				                    String ResultCodeValues=Str[0].replaceFirst("RESPONSE_START:","");
				                    // The response is unwrapped the same way as the claim list,
				                    // and a missing separator also goes to the catch.
				                    String ResultDetailValues=Str[1].replace(":RESULT_END","");
				                    
				    	if(!strValue.equals("")&&!strValue.equals(null))
				    	{
				    		
				    		if(!alErr.GotError(ResultCodeValues).equals("false"))
				    		 	alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), alErr.GotError(ResultCodeValues));
				    		
				    		else
				    		{
				    			
				    		//Read JSON Object
				    		JSONObject object = (JSONObject) new JSONTokener(ResultDetailValues).nextValue();
				        	
				        	//Get the Array from the JSONObject
				        	JSONArray jArray = object.getJSONArray("Table");
				        	Log.e("LoginDetails", jArray.toString());	
				        	
				        	// Each row's Status is appended to StatusValues in response order,
				        	// with no check for duplicates.
				        	for (int i = 0; i < jArray.length(); i++) {
				        	
				        		//Create JSONObject
					        	JSONObject object2 = jArray.getJSONObject(i);
					        	
				        		StatusValues.add(object2.getString(TAG_STATUS));     
				        	}
				        	
				        	
				    	}
				       }
				      
				       }
					}catch(Exception ex){
						// Failures leave StatusValues with whatever was added before the
						// exception, possibly nothing, which keeps the popup closed.
						alert.showAlertDialog(ClaimActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
						
					}
							    
					}
				}
		 
		
		@Override 
		public void onBackPressed() {
		    // super.onBackPressed finishes this activity first, and the menu is then started with
		    // the role name and FLAG_ACTIVITY_CLEAR_TOP.
		    super.onBackPressed();
		    final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
			Intent intent = new Intent(getBaseContext(), ShipperMenuActivity.class);
	        intent.putExtra("RoleName", globalVariable.getRoleName());   
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		    
		}
}
