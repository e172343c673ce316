/*
 * Lists the station's unassigned air waybills and assigns the checked ones to a driver with an
 * ETA. onCreate fills the driver and station from GlobalClass, builds a request in mode "P", and
 * starts RetriveDataExport; the radio group switches between "P" and "D" and fetches the list
 * again. RetriveDataExport rebuilds the list adapter and hands it collectlist, the same list the
 * assign button later joins into the AWB list sent by RetriveDataPTPorPTD. Both tasks read the
 * shared url and Params fields and the shared Progress dialog, so each caller sets url and Params
 * before calling execute.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.adapter_adhoc;
import com.valtetix.spicejet.model.adhoc_model;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ADHOCActivity extends Activity {
	private ImageView imgMenu,imgBack;
	ImageView img_adhoc_calender;
	ListView lstvw_adhoc_export;
	/**
	 * Replaced with a new list on every successful list fetch.
	 */
	List<adhoc_model> lstModelExport;
	RadioGroup radiogroup_adhoc_expoimp;
	RadioButton  radioBtn_adhoc_export,radioBtn_adhoc_import;
	TextView txt_adhoc_station;
	EditText et_adhoc_driver,et_adhoc_lic,et_adhoc_vehicle,et_adhoc_device,et_adhoc_eta,et_adhoc_time;
	Time timeValue;
	ImageView img_adhoc_time;
	 /**
	  * Seeded from the clock in onCreate and used only as the time picker's starting value;
	  * onTimeSet does not update them, so the picker always opens at the time the screen was
	  * created.
	  */
	 static int hour;
	    static int min;
	    /**
	     * Sent as ETAHH and ETAMM without zero padding, so 9:05 goes out as "9" and "5".
	     */
	    String strHour="";String strMin="";
	 Calendar calendar;
	 SimpleDateFormat format;
	 ProgressDialog Progress;
	 String agentCode;
	adapter_adhoc adapter_adhoc;
	private JSONObject json;
	/**
	 * Base address; each request appends a web method name such as DDGetUnAssignedAWBsList.
	 */
	String C_URL = "https://spicejet.valtetix.com/webservices/SKMobilityDTDWS.asmx/";
	Button btnPtpPtd; 
	/**
	 * Shared by both tasks and read in doInBackground, so whichever values are assigned last
	 * before the worker thread runs are the ones that get sent.
	 */
	private String url, Params;
	private String strValue;
	/**
	 * The adapter built in RetriveDataExport receives this list, and the assign button joins
	 * whatever this field holds when it is clicked.
	 */
	List<String> collectlist = new ArrayList<String>();
	/**
	 * "P" goes with the Promise To Pick label and "D" with Promise To Deliver; it is sent in both
	 * the list and the assign requests.
	 */
	String strMode="P";
	/**
	 * Kept as year/month/day for the server and sent as both ETADate and UpdatedOn, while the ETA
	 * field shows the global display format.
	 */
	String str_u_date="";
	AlertDialogManager alert = new AlertDialogManager();
	AllErrors alErr = new AllErrors();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adhoc);
		GlobalClass globalVariable = GlobalClass.getInstance();
		 globalVariable.trackScreenView("ADHoc Page");
		 
		lstvw_adhoc_export = (ListView) findViewById(R.id.listView_adhoc);
		lstModelExport = new ArrayList<adhoc_model>();
		radiogroup_adhoc_expoimp=(RadioGroup)findViewById(R.id.radiogroup_adhoc) ;
		radioBtn_adhoc_export=(RadioButton)findViewById(R.id.radiobtn_adhoc_export) ;
		radioBtn_adhoc_import=(RadioButton)findViewById(R.id.radiobtn_adhoc_import) ;
		et_adhoc_driver=(EditText) findViewById(R.id.et_adhoc_driver);
		et_adhoc_lic=(EditText) findViewById(R.id.et_adhoc_lic);
		et_adhoc_vehicle=(EditText) findViewById(R.id.et_adhoc_vehicle);
		et_adhoc_device=(EditText) findViewById(R.id.et_adhoc_device);
		et_adhoc_eta=(EditText) findViewById(R.id.et_adhoc_eta);		
		et_adhoc_time=(EditText) findViewById(R.id.et_adhoc_time);
		 txt_adhoc_station=(TextView) findViewById(R.id.txt_adhoc_station);
		img_adhoc_calender=(ImageView)findViewById(R.id.img_adhoc_calender);
		img_adhoc_time=(ImageView)findViewById(R.id.img_adhoc_time);
		
		btnPtpPtd = (Button)findViewById(R.id.btnPtpPtd);
		
		final GlobalClass globalVariables = (GlobalClass) getApplicationContext();
				// The driver defaults to the logged-in name but remains editable, and the assign
				// request quotes whatever text is in the field.
				et_adhoc_driver.setText(globalVariables.getLoginName().toString());
		txt_adhoc_station.setText("Station : "+globalVariables.getDefaultOrigin());
		agentCode="";
		btnPtpPtd.setText("Promise To Pick");
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		  imgBack = (ImageView) findViewById(R.id.imgBack);
		  
		  calendar=Calendar.getInstance();
		    hour=calendar.get(Calendar.HOUR_OF_DAY);
		    min=calendar.get(Calendar.MINUTE);
		    // Shown unpadded, so five past two in the afternoon appears as 14:5.
		    et_adhoc_time.setText(hour+":"+min);
		    strHour=String.valueOf(hour);
			strMin=String.valueOf(min);
		  
		imgBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			
			}
		   
		});
		imgMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				
			}
		   
		});
		
		try{
			
			// A null agent code is sent as an empty strAgentCode value.
			if (globalVariables.getAgentCode() != null){
				agentCode = globalVariables.getAgentCode();			
			 }else{
				 agentCode="";
			 }	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Calling async task to get display data
		url = C_URL+"DDGetUnAssignedAWBsList";
		
		// Blank flight, AWB number and route fields ask for every unassigned AWB at the default
		// origin in the current mode.
		Params = "{\"FlightNo\":\"\",\"FlightDate\":\"\",\"Station\":\""+globalVariables.getDefaultOrigin()+"\",\"AWBPrefix\":\""+globalVariables.getAwbPrefix()+"\",\"AWBNumber\":\"\",\"RouteID\":\"\",\"Mode\":\""+strMode+"\",\"strAgentCode\":\""+agentCode+"\",\"UserName\":\""+globalVariables.getLoginName()+"\",\"TokenNumber\":\""+ globalVariables.getToken()+ "\"}";

		
		new RetriveDataExport().execute();// Sending values to Async task
		
		
		radiogroup_adhoc_expoimp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			 // The mode comes from the checked button's position in the group, so the layout order
			 // matters: child 0 means pick, child 1 means deliver, and any other index does
			 // nothing.
			 View radioButton = radiogroup_adhoc_expoimp.findViewById(checkedId);
		        int index = radiogroup_adhoc_expoimp.indexOfChild(radioButton);

				final GlobalClass globalVariables = (GlobalClass) getApplicationContext();
				
				// Shadows the field; a fresh read is taken on each mode change and stays empty if
				// the global value is null.
				String agentCode="";
				try {
					
					if (globalVariables.getAgentCode() != null){
						 agentCode = globalVariables.getAgentCode();			
					 }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
		        switch (index) {
		            case 0: 
		            	btnPtpPtd.setText("Promise To Pick");
		            	strMode="P";
		            	url = C_URL+"DDGetUnAssignedAWBsList";
		        		// Calling async task to get display data
		        		Params = "{\"FlightNo\":\"\",\"FlightDate\":\"\",\"Station\":\""+globalVariables.getDefaultOrigin()+"\",\"AWBPrefix\":\""+globalVariables.getAwbPrefix()+"\",\"AWBNumber\":\"\",\"RouteID\":\"\",\"Mode\":\""+strMode+"\",\"strAgentCode\":\"" +agentCode+ "\",\"UserName\":\""+globalVariables.getLoginName()+"\",\"TokenNumber\":\""+ globalVariables.getToken()+ "\"}";
		        		new RetriveDataExport().execute();
		        		
		        		
		                break; // Export selected

		            case 1:  
		            	btnPtpPtd.setText("Promise To Deliver");
		            	strMode="D";
		            	url = C_URL+"DDGetUnAssignedAWBsList";
			        		// Calling async task to get display data
			        		Params = "{\"FlightNo\":\"\",\"FlightDate\":\"\",\"Station\":\""+globalVariables.getDefaultOrigin()+"\",\"AWBPrefix\":\""+globalVariables.getAwbPrefix()+"\",\"AWBNumber\":\"\",\"RouteID\":\"\",\"Mode\":\""+strMode+"\",\"strAgentCode\":\"" +agentCode+ "\",\"UserName\":\""+globalVariables.getLoginName()+"\",\"TokenNumber\":\""+ globalVariables.getToken()+ "\"}";
			        		new RetriveDataExport().execute();
			        		
		                break; // Import selected


		        }
			
		}
});
		
		  // Holds the last date picked and is the date the picker opens at.
		  final Calendar myCalendar = Calendar.getInstance();
		  final String strDateFormat = globalVariables.getDateFormat();
		  // format produces the server's year/month/day form; sdf reads and writes the user's
		  // display format from GlobalClass.
		  final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		  final SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		  final String currentDate = sdf.format(new Date());
		  
		  // str_u_date starts as today, or as the global flight date when one is set and readable;
		  // a date picked in the dialog changes it.
		  str_u_date=format.format(Calendar.getInstance().getTime());
		  // A global flight date is shown as given and converted for the server; if it cannot be
		  // parsed, str_u_date stays at today while the field shows the global value.
		  if (globalVariables.getFlightDate() != null) {
			  
			  et_adhoc_eta.setText(globalVariables.getFlightDate());
			  try {
				  str_u_date=format.format(sdf.parse(globalVariables.getFlightDate()));
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
		  }else{
			  et_adhoc_eta.setText(currentDate);
		  }
		  
		  
		  final DatePickerDialog.OnDateSetListener selecteddate = new DatePickerDialog.OnDateSetListener() {

		    @Override
		    public void onDateSet(DatePicker view, int year, int monthOfYear,
		        int dayOfMonth) {
		      myCalendar.set(Calendar.YEAR, year);
		      myCalendar.set(Calendar.MONTH, monthOfYear);
		      myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		      updateLabel();
		    }

		    private void updateLabel() {
		      String myFormat = strDateFormat;
		      SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		      et_adhoc_eta.setText("");
		      final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			  final String currentDate = new SimpleDateFormat(strDateFormat).format(new Date());
			  
		      // A date in the past falls back to today
		      if (myCalendar.before(Calendar.getInstance())){
		    	  str_u_date=format.format(Calendar.getInstance().getTime());
		    	  et_adhoc_eta.setText(sdf.format(Calendar.getInstance().getTime()));
		      }else{
		    	  str_u_date=format.format(myCalendar.getTime());
		    	  et_adhoc_eta.setText(sdf.format(myCalendar.getTime()));
		      }
		      
		    } 

		  };
		  
		  
		  et_adhoc_eta.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	
		    	  new DatePickerDialog(ADHOCActivity.this, selecteddate, myCalendar
			          .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
			          myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		      }
		  });
		 
		  et_adhoc_time.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  // The final false shows a 12-hour picker, but hourOfDay still arrives in the
		    	  // 0–23 range, so 2 PM is stored as "14".
		    	  TimePickerDialog timePickerDialog = new TimePickerDialog(ADHOCActivity.this, new TimePickerDialog.OnTimeSetListener() {

				        @Override
				        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				           
				        	et_adhoc_time.setText(hourOfDay+":"+minute);
				        	
				        	strHour=String.valueOf(hourOfDay);
				        	strMin=String.valueOf(minute);
				        }
				    }, hour, min, false);
				    timePickerDialog.show();
		      }
		  });
		  
		  btnPtpPtd.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  final GlobalClass globalVariables = (GlobalClass) getApplicationContext();
		    	  List<String> collectlist = new ArrayList<String>();
		    	  	// The new list is replaced right away by the field, so the selection the
		    	  	// adapter shares is the one joined; checked AWBs A and B give "A,B", and no
		    	  	// selection gives an empty AWBList.
		    	  	collectlist=ADHOCActivity.this.collectlist;
		    	  StringBuilder builder = new StringBuilder();
		    	  for (String si : collectlist) {
		    		  if (builder.length() > 0) {
		    		        builder.append(',');
		    		      }
		    		      builder.append(si);
		    		} 
		    	 
		    	  try {
		    		    
		      		  url = C_URL+"DDAssignAWBSToDriver";
		      		  // Driver, vehicle and device come from free text and go through
		      		  // JSONObject.quote so that quotes or backslashes in them still form valid
		      		  // JSON; the other values are inserted as they are.
		      		  Params = "{\"AWBList\":\""+builder.toString()+"\",\"Station\":\""+globalVariables.getDefaultOrigin()+"\",\"Driver\":"+JSONObject.quote(et_adhoc_driver.getText().toString())+",\"Vehicle\":"+JSONObject.quote(et_adhoc_vehicle.getText().toString())+",\"Device\":"+JSONObject.quote(et_adhoc_device.getText().toString())+",\"FieldToken\":\"\",\"ETADate\":\""+str_u_date+"\",\"ETAHH\":\""+strHour+"\",\"ETAMM\":\""+strMin+"\",\"DOCK\":\"\",\"Mode\":\""+strMode+"\",\"UserName\":\""+globalVariables.getLoginName()+"\",\"UpdatedOn\":\""+str_u_date+"\",\"AuthTokenNumber\":\""+globalVariables.getToken()+"\"}";
		      		 				
		    	  } catch (Exception e) {
		  			e.printStackTrace();
		  		}
		    	  		// Runs outside the try, so the request is started even if building Params
		    	  		// throws.
		    	  		new RetriveDataPTPorPTD().execute();
		      }
		  });
		
	}
	
		
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no further action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Sends the assignment request and reports the server's status, reloading the screen on
	 * success.
	 */
	private class RetriveDataPTPorPTD extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPostExecute(JSONObject result) {
			// Closing progress dialog
			if (Progress.isShowing()) {
				Progress.dismiss();
			}
			try {
				if (result != null) {
					// The service wraps its payload as a string under "d".
					strValue = result.getString("d");
				
					
					// Removes the success markers around the result; GotError sees the string with
					// only the leading marker removed, and any value other than "false" is shown
					// as the error text.
					String strJSON = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
					String strJSON1 = strJSON.replaceAll(":RESULT_END", "");
					if (!alErr.GotError(strJSON).equals("false")) {
						alert.showAlertDialog(ADHOCActivity.this, getResources()
								.getString(R.string.ErrorCode),alErr.GotError(strJSON));
					}else{
				
				JSONObject jsonresult = (JSONObject) new JSONTokener(strJSON1).nextValue(); //convert string to object 
				JSONArray resultRows = jsonresult.getJSONArray("Route");
				Log.e("LoginDetails", resultRows.toString());
				int ed = 0; 
				String edesc = null;
				// Only the last row's code and description are kept; an empty Route array leaves
				// ed at 0 and edesc null, so a Status dialog with no message is shown.
				for (int i = 0; i < resultRows.length(); i++) {
					JSONObject resultRow = resultRows.getJSONObject(i);
					ed = resultRow.getInt("ErrorCode");
					edesc = resultRow.getString("ErrorDesc");
				}
				
				// A nonzero code shows the returned description as an error.
				if (ed == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ADHOCActivity.this);
					builder.setTitle("Status");
					builder.setMessage(edesc);

					builder.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Intent myIntent = new Intent(
											ADHOCActivity.this,
											ADHOCActivity.class);													
									// Pressing OK relaunches this activity with
									// FLAG_ACTIVITY_CLEAR_TOP.
									myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(myIntent);
									
								}
							});
					builder.show();
				} else {
					alert.showAlertDialog(ADHOCActivity.this, getResources()
							.getString(R.string.ErrorCode), edesc);
				}
				

			} 
			}else {
				// A null result means the request produced no JSON.
				Toast.makeText(ADHOCActivity.this, "Try Later", Toast.LENGTH_LONG)
				.show();
			}  
			} catch (Exception ex) {
				ex.printStackTrace();
				// Parse failures, such as a missing Route key, get the same message as a null
				// response.
				Toast.makeText(ADHOCActivity.this, "Try Later", Toast.LENGTH_LONG)
				.show();
			}

		}

		@Override
		protected void onPreExecute() {
			// Showing progress Dialog
			Progress = new ProgressDialog(ADHOCActivity.this);
			Progress.setMessage("Loading.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParse jParser = new JSONParse();

			// getting JSON string from URL
			json = jParser.getJSONFromUrl(url, Params);

			return json;
		}
	}
	/**
	 * Loads the unassigned AWB list for the current mode into the ListView.
	 */
	private class RetriveDataExport extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPostExecute(JSONObject result) {
			// Closing progress dialog
			if (Progress.isShowing()) {
				Progress.dismiss();
			}
			if (result != null) {
				try {
					strValue = result.getString("d");
				
					
					String strJSON = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
					String strJSON1 = strJSON.replaceAll(":RESULT_END", "");
					if (!alErr.GotError(strJSON).equals("false")) {
						alert.showAlertDialog(ADHOCActivity.this, getResources()
								.getString(R.string.ErrorCode),alErr.GotError(strJSON));
					}else{
				
				// Fresh lists drop the checked AWBs from the previous mode or fetch, and the
				// adapter gets this new collectlist, which is the one the button reads.
				collectlist = new ArrayList<String>();
				lstModelExport = new ArrayList<adhoc_model>();
				JSONObject jsonresult = (JSONObject) new JSONTokener(strJSON1).nextValue(); //convert string to object 
				JSONArray resultRows = jsonresult.getJSONArray("Table");
				Log.e("LoginDetails", resultRows.toString());
				for (int i = 0; i < resultRows.length(); i++) {
					JSONObject resultRow = resultRows.getJSONObject(i);

					// Each row keeps its position i along with AWBNumber, BKDPCS and FromTime, and
					// both flags start false.
					lstModelExport.add(new adhoc_model(i, resultRow.getString("AWBNumber"),resultRow.getString("BKDPCS"),resultRow.getString("FromTime"),false,false));
					
				}
				
				try {
					adapter_adhoc = new adapter_adhoc(ADHOCActivity.this,
							R.id.listView_adhoc, lstModelExport,collectlist);
					lstvw_adhoc_export.setAdapter(adapter_adhoc);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
				} catch (Exception ex) {
					// Errors while parsing are only logged, so the previous adapter and rows stay
					// on screen.
					ex.printStackTrace();
				}
				}else {
	
						try {
						// When nothing comes back, the list is emptied so stale rows cannot be
						// assigned, and then a message dialog is shown whose OK button only closes
						// it.
						collectlist = new ArrayList<String>();
						lstModelExport = new ArrayList<adhoc_model>();
						
						 adapter_adhoc = new adapter_adhoc(ADHOCActivity.this,
								R.id.listView_adhoc, lstModelExport,collectlist);
						lstvw_adhoc_export.setAdapter( adapter_adhoc);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						 
						 try {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										ADHOCActivity.this);
								builder.setTitle(R.string.MsgTitle);
								builder.setMessage(R.string.QuotePopup);
								builder.setPositiveButton(R.string.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												
											}
										});

								builder.show();

							} catch (Exception ex) {
								ex.printStackTrace();
							}
	

				
				}

		}

		@Override
		protected void onPreExecute() {
			// Showing progress Dialog
			Progress = new ProgressDialog(ADHOCActivity.this);
			Progress.setMessage("Loading.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParse jParser = new JSONParse();

			// getting JSON string from URL
			json = jParser.getJSONFromUrl(url, Params);

			return json;
		}
	}
	
}
