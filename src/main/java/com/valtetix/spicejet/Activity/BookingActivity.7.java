package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.shipper_consigniModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookingActivity extends Activity implements View.OnClickListener
{
	/**
	 * All tasks share this one field. Starting a second task before the first finishes replaces
	 * the reference, so the first dialog is no longer the one dismissed.
	 */
	ProgressDialog Progress;
	/**
	 * url and Params are static and shared by every task. They must be set before execute(),
	 * because doInBackground reads them only when it runs. A later assignment changes what an
	 * unstarted task will request.
	 */
	private static String url,Params;
	private JSONObject json;
	private String strValue;
	private AutoCompleteTextView etSprName,etCsgnName;
	
	/**
	 * These hold the last lookup's rows. They are replaced whenever a new list arrives.
	 */
	ArrayList<shipper_consigniModel> objShipper,objConsignee;
	ArrayAdapter er_shipper,er_consignee;
	
	
	/**
	 * Boolean wrapper fields, set only by the lookup tasks' onPostExecute.
	 */
	Boolean boolean_shippercode=false,boolean_consigneecode=false;
	
	//Model Class
	AlertDialogManager alert=new AlertDialogManager();
	//Error Model Class
	AllErrors alErr=new AllErrors();
	
	

	
		//Upload an image to the server and show the result
		private class UpLoadImage extends AsyncTask<String, Void, JSONObject>
		{
			@Override
			protected void onPreExecute()
			{
		        Progress = new ProgressDialog(BookingActivity.this);
		        Progress.setMessage("Uploading Image.......");
		        Progress.setIndeterminate(false);
		        // The upload dialog cannot be dismissed with Back, so the user waits for the
		        // reply.
		        Progress.setCancelable(false);
		        Progress.show();			
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				// The field is written on the worker thread. onPostExecute uses its own parameter,
				// which shadows this field.
				json = jsonParser.getJSONFromUrl(url,Params);     			
				
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				try
				{
					if(Progress.isShowing())
					{
		        		Progress.dismiss();
		        	}
				
					/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		    			alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
					}	        	
		        	else
		        	{
		        		// A reply without "d" throws JSONException, and the catch below leaves the
		        		// user with no dialog.
		        		strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	      	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if((split_string.length) < 2)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					// Any of these four codes sends the user back to the splash screen
		    					// instead of showing an error text.
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					// Touching outside does not close this dialog, so the user
		    					// normally leaves through OK and the restart.
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	// NEW_TASK with CLEAR_TOP removes any activities above the
		    				        	// splash screen in the stack. This activity is then
		    				        	// finished, so Back cannot return to an expired session.
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    				
		    			    else
		    			    {
		    			    	// A successful reply has the form
		    			    	// "RESPONSE_START:<code>:RESPONSE_ENDRESULT_START:<json>:RESULT_END".
		    			    	// For example,
		    			    	// "RESPONSE_START:0:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
		    			    	// splits into "RESPONSE_START:0" and "{...}:RESULT_END". If the
		    			    	// separator is absent, index 1 below throws, and the catch at the
		    			    	// end swallows it without showing a dialog.
		    			    	String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    	String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    	String result_UploadVal=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    	/** Checking Error Code Value **/
		    			    	 String GotError=alErr.GotError(response_errorcodeVal);
		    			    	 // GotError returns the literal string "false" when the code is
		    			    	 // not an error. Any other return value is the message to show.
		    			    	 if (!GotError.equals("false"))
		    			    	 {                                    
		    			    		 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    	 }

		    			    	 else
		    			    	 {                                   
		    			    		 /** Parsing of DATA **/
                                  	 JSONTokener tokener = new JSONTokener(result_UploadVal);
                                  	 // The cast assumes the payload is a JSON object. An array or
                                  	 // a bare value throws ClassCastException, which the outer
                                  	 // catch absorbs.
                                  	 JSONObject finalResult = (JSONObject) tokener.nextValue();
                                  	 JSONArray tblResultArray = finalResult.getJSONArray("tblResult");

                                 	 // Only the first result row is shown
                                 	 JSONObject jsonobject=tblResultArray.getJSONObject(0);
                                 	 // ErrorDesc is shown as the message even on success. The
                                 	 // server text is the only feedback the user gets after an
                                 	 // upload.
                                 	 String ErrorCode =jsonobject.getString("ErrorDesc");
                                 	 
                                 	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookingActivity.this);  
                                 	 alertDialog.setMessage(ErrorCode).setCancelable(true).setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener()
                                 	 {
                                 		 public void onClick(DialogInterface dialog, int id)
                                 		 	{
                                 		 		dialog.dismiss();
                                 			}
                                 		 });
                                 	 AlertDialog alertdialog= alertDialog.create();
                                 	 alertdialog.show();
		    			    	 }
		    			    }
		        	    }
		        	}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}		
		}
		
		
		/*get the consignee details for delivery*/
		private class ConsigneeDeliveryList extends AsyncTask<String, Void, JSONObject>
		{
			@Override
			protected void onPreExecute()
			{
		       Progress = new ProgressDialog(BookingActivity.this);
		       Progress.setMessage("Getting  Details.......");
		       // Lookups can be dismissed with Back, but onPostExecute still runs when the reply
		       // arrives and may open the dropdown.
		       Progress.setCancelable(true);
		       Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);      			
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				// The flag starts false on every reply. It becomes true only on a null reply or a
				// successfully built list. Empty, error and session-expiry replies leave it false.
				boolean_consigneecode=false;
				Progress.setCancelable(true);
				if(Progress.isShowing())
				{
					Progress.dismiss();
				}
				try
				{
					GlobalClass obGlobalClass=(GlobalClass) getApplicationContext();
					obGlobalClass.getDefaultOrigin();
					obGlobalClass.getLoginName();
		        	/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		    			alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));
		    			boolean_consigneecode=true;
					}	        	
		        	else
		        	{
		        		strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	      	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if(((split_string.length) < 2))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					// Nothing is shown for an unknown error
		    				}
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    			    else
		    			    {
		    			    	if(strValue.equals("") || strValue.equals(null))
		    			    	{
		    			    		// Nothing to show
		    	    			}
		    			    	else
		    			    	{
		    			    		// Same envelope as the upload reply. The payload is an object
		    			    		// holding a "Table" array of account rows.
		    			    		String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    		String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    		String arrayStringResult=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    		/** Checking Error Code Value **/
		    			    		 String GotError=alErr.GotError(response_errorcodeVal);
		    			    		 if (!GotError.equals("false"))
		    			    		 {                                    
		    			    			 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    		 }
		    			    		 else
		    			    		 {
		    		
		    			    			/** Parsing of DATA **/
                                   	 	
		    			    			JSONTokener tokener = new JSONTokener(arrayStringResult);
		    			    			JSONObject finalResult = (JSONObject) tokener.nextValue();
		    			    			JSONArray consigneeDeliveryArray = finalResult.getJSONArray("Table");
		    			    			// The list is rebuilt on every lookup, so the adapter
		    			    			// never holds rows from an earlier search.
		    			    			objConsignee=new ArrayList<shipper_consigniModel>();
                                		 for (int i = 0; i < consigneeDeliveryArray.length(); i++)
                                		 {
                                			 JSONObject consigneeDeliveryObect=consigneeDeliveryArray.getJSONObject(i);
                                			 // Rows are numbered from 1 in reply order. A missing
                                			 // key in any row throws JSONException and aborts the
                                			 // whole list.
                                			 objConsignee.add(new shipper_consigniModel((i+1),
                                					 consigneeDeliveryObect.getString("AccountName"),                                       		 
                                					 consigneeDeliveryObect.getString("PhoneNumber"),
                                					 consigneeDeliveryObect.getString("Adress1"),                                     		 
                                					 consigneeDeliveryObect.getString("ZipCode"),                                     		 
                                					 consigneeDeliveryObect.getString("City"),                                     		 
                                					 consigneeDeliveryObect.getString("State"),
                                					 consigneeDeliveryObect.getString("Country"),                                     		 
                                					 consigneeDeliveryObect.getString("AccountCode"),                                     		 
                                					 consigneeDeliveryObect.getString("Email")));                                   		 
                                		 }
		    			    		
                                		 // ArrayAdapter with simple_list_item_1 shows each model's
                                		 // toString() as the row text.
                                		 er_consignee = new ArrayAdapter(BookingActivity.this, android.R.layout.simple_list_item_1, objConsignee);
                                		 etCsgnName.setAdapter(er_consignee);
                                		 etCsgnName.showDropDown();
                                		 // The width is set after showDropDown so the open list
                                		 // spans the full screen width.
                                		 etCsgnName.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                                		 boolean_consigneecode=true;
                                		 clearConsignee_frombackkeyclear();
		    			    		 }
		    			    	}
		    			    }
		        	    }
		        	}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		
		/*Get shipper details for delivery*/
		
		private class ShipperDeliveryList extends AsyncTask<String, Void, JSONObject>
		{
			@Override
			protected void onPreExecute()
			{
				Progress = new ProgressDialog(BookingActivity.this);
		       Progress.setMessage("Getting  Details.......");
		       Progress.setCancelable(true);
		       Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0)
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);      			
     			return json;
			}
			
			@Override
	        protected void onPostExecute(JSONObject json)
			{
				// The flag starts false on every reply. It is set true only on a null reply, on
				// the not-available branch, or after the list is built.
				boolean_shippercode=false;
				Progress.setCancelable(true);
				if(Progress.isShowing())
				{
					Progress.dismiss();
				}
				try
				{
					GlobalClass obGlobalClass=(GlobalClass) getApplicationContext();
					obGlobalClass.getDefaultOrigin();
					obGlobalClass.getLoginName();
		        	/**
		        	 *Checking For NULL 
		        	 */
		        	if (json==null) 
		    		{
		        		// The keyboard is hidden first so it does not cover the error dialog on
		        		// this field.
		        		InputMethodManager inp=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                    inp.hideSoftInputFromWindow(etSprName.getWindowToken(), 0);
	     			    alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.FDF));	
	     			    boolean_shippercode=true;
	     			    
					}	        	
		        	else
		        	{
		        		
		        		 strValue = json.getString("d");
		        			        		
		        	    /** Checking For EMPTY VALUE **/
		        	    if(strValue.length() == 0)
		        	    {
		        	    	alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		        	    }
		        	    else
		        	    {
		        	    	/** splitting RESPONSE_START AND UNKNOWN_ERROR**/
		    				 String split_string[] = strValue.split(":");
		    				
		    				//split_string[0]=RESPONSE_START  
		    				//split_string[1]=UNKNOWN_ERROR or others
		    				
		    				if(((split_string.length) < 2))
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].length() == 0)
		    				{
		    					alert.showAlertDialog(BookingActivity.this, "", getResources().getString(R.string.FDF));
		    				}
		    				else if(split_string[1].contains("UNKNOWN_ERROR"))
		    				{
		    					// Nothing is shown for an unknown error
		    				}
		    				else if(split_string[1].contains("INVALID_OR_EXPIRED_TOKEN") || split_string[1].contains("INVALID_OR_EXPIRED_SESSION") || split_string[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split_string[1].contains("CLIENT_AUTH_FAILED"))
		    				{
		    					AlertDialog alertsession=new AlertDialog.Builder(BookingActivity.this).create();
		    					alertsession.setTitle("");
		    					alertsession.setMessage(getResources().getString(R.string.strSessionExpired));
		    					alertsession.setCanceledOnTouchOutside(false);
		    					alertsession.setButton("OK", new DialogInterface.OnClickListener()
		    					{
		    				        public void onClick(DialogInterface dialog, int which)
		    				        {
		    				        	Intent intent=new Intent(BookingActivity.this, SplashScreenActivity.class);
		    				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				        	startActivity(intent);
		    				        	BookingActivity.this.finish();
		    				        }
		    				    });
		    					alertsession.show();
		    				}
		    				
		    			    else
		    			    {
		    			    	if(strValue.equals("") || strValue.equals(null))
		    			    	{
		    			    		alert.showAlertDialog(BookingActivity.this, getResources().getString(R.string.ErrorCode), getResources().getString(R.string.shipperNotAvailable));
	     			                boolean_shippercode=true;
		    			    	}
		    			    	else
		    			    	{
		    			    		String split_string_result[] = strValue.split(":RESPONSE_ENDRESULT_START:");
		    			    		String response_errorcodeVal=split_string_result[0].replaceFirst("RESPONSE_START:", "");
		    			    		String arrayStringResult=split_string_result[1].replace(":RESULT_END", "");
		    			    	
		    			    	/** Checking Error Code Value **/
		    			    		 String GotError=alErr.GotError(response_errorcodeVal);
		    			    		 if (!GotError.equals("false"))
		    			    		 {                                    
		    			    			 alert.showAlertDialog(BookingActivity.this,getResources().getString(R.string.ErrorCode), alErr.GotError(response_errorcodeVal));
		    			    		 }

		    			    		else
		    			    		{                                   
		    			    			/** Parsing of DATA **/
                               	 
		    			    			JSONTokener tokener = new JSONTokener(arrayStringResult);
		    			    			JSONObject finalResult = (JSONObject) tokener.nextValue();
		    			    			JSONArray consigneeDeliveryArray = finalResult.getJSONArray("Table");
		    			    			objShipper=new ArrayList<shipper_consigniModel>();
		    			    			for (int i = 0; i < consigneeDeliveryArray.length(); i++) 
		    			    			{
		    			    				JSONObject consigneeDeliveryObect=consigneeDeliveryArray.getJSONObject(i);
		    			    				objShipper.add(new shipper_consigniModel((i+1),
		    			    						consigneeDeliveryObect.getString("AccountName"),
		    			    						consigneeDeliveryObect.getString("PhoneNumber"),
		    			    						consigneeDeliveryObect.getString("Adress1"),
		    			    						consigneeDeliveryObect.getString("ZipCode"),
		    			    						consigneeDeliveryObect.getString("City"),
		    			    						consigneeDeliveryObect.getString("State"),
		    			    						consigneeDeliveryObect.getString("Country"),
		    			    						consigneeDeliveryObect.getString("AccountCode"),
		    			    						consigneeDeliveryObect.getString("Email")));
                                		 }
		    			    			// The dropdown reuses the same row model as the consignee
		    			    			// list, in reply order.
		    			    			er_shipper = new ArrayAdapter(BookingActivity.this, android.R.layout.simple_list_item_1, objShipper);
		    			    			etSprName.setAdapter(er_shipper);
		    			    			etSprName.showDropDown();
		    			    			etSprName.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		    			    			boolean_shippercode=true;
		    			    		}
		    	    			}
		                    }
		        	    }
		        	}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		
		/*
		 *Get AWB details from the server
		 */
		private class GetAWBInfo extends AsyncTask<String, Void, JSONObject>
		{

			@Override
			protected void onPreExecute()
			{
		        // Same non-cancelable progress pattern as the upload task, reading the shared url
		        // and Params.
		        Progress = new ProgressDialog(BookingActivity.this);
		        Progress.setMessage("Getting  Details.......");
		        Progress.setIndeterminate(false);
		        Progress.setCancelable(false);
		        Progress.show();
			}

			@Override
			protected JSONObject doInBackground(String... arg0) 
			{
				JSONParse jsonParser = new JSONParse();                                                                    				
				json = jsonParser.getJSONFromUrl(url,Params);     			
     			return json;
			}			
		}
}
