/*
 * Looks up an air waybill entered as a prefix and a serial number. It shows either the waybill's
 * milestone history, with a barcode and email and SMS actions, or a summary of its booking
 * details. onCreate reads the launch extras to prefill the fields and may start a lookup at once;
 * the track button and the btni button run field checks and then start RetrieveData or
 * RetrieveDataAWB. Each lookup sets the static url and Params before execute, the background step
 * posts them through JSONParse, and onPostExecute unpacks the "d" string on the UI thread and
 * fills the layout. Sending an SMS stops TimeService, and onResume starts it again when the user
 * comes back.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CallbackManager;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The view references, the request url and Params, and the launch flags declared here and near the
 * end of the class are shared by onCreate's listeners and by the two AsyncTask inner classes.
 */
public class TrackingShipmentActivity extends Activity {
	private ImageView imgHAHeaderLogo, imgMenu, imgBack;
	/**
	 * AWBNumber and AWBPrefix come from the launching intent. AWBNumber is set to an empty string
	 * once a milestone lookup starts from onCreate or the track button restores it, so a later
	 * restore finds nothing.
	 */
	private String AWBNumber;
	private String AWBPrefix;

	/**
	 * Setup runs in a fixed order: thread policy, global settings, views and listeners, launch
	 * extras, the initial lookup, and only then the prefix watcher. Because the watcher is added
	 * last, the prefill setText calls do not reach it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tracking_history_a);

		GlobalClass.getInstance().trackScreenView("Tracking Detail Page");

		// permitAll relaxes the StrictMode thread policy, so disk or network access on the main
		// thread is not flagged for this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// The application object is cast to GlobalClass. The login name and session id read here
		// are captured once and reused by every request body this screen builds, while the token
		// is fetched again each time a body is assembled.
		final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		globalVariable.getWebServiceUrl();
		globalVariable.getAwbPrefix();
		final String strFontFilePath = globalVariable.getFontFilePath();
		globalVariable.getDefaultOrigin();
		final String strloginName = globalVariable.getLoginName();
		final String strsessionID = globalVariable.getSessionID();
		// This local shadows the bFlagGuestUser field declared further down; the layout choice and
		// the menu listener use this local value.
		boolean bFlagGuestUser = globalVariable.getGuestLogin();
		globalVariable.getDateFormat();

		try {

			imgHAHeaderLogo = (ImageView) findViewById(R.id.imgHAHeaderLogo);

			imgMenu = (ImageView) findViewById(R.id.imgMenu);
			imgBack = (ImageView) findViewById(R.id.imgBack);

			// The back image only finishes this activity, returning to whatever activity lies
			// beneath it.
			imgBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// The menu routes first by LoginActivity's orientation flag and then by guest state
			// and menu mode. Every branch except the orientation-2 non-guest one ends by finishing
			// this screen.
			imgMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (LoginActivity.SCREEN_ORIENTATION_FLAG == 2) {
						if (LoginActivity.isGuestMove) {
							// In the orientation-2 guest case, control returns through the
							// callback manager's track list callback instead of a new activity
							// being started.
							CallbackManager.getInstance().sendTrackListCallback();
							finish();
						}
						else {
							// FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task
							// forward and removes the activities above it, instead of stacking
							// another copy.
							Intent intent = new Intent(getBaseContext(),
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
						if(!bFlagGuestUser) {	// Login User
							try {
								GlobalClass globalclass = (GlobalClass) getApplicationContext();
								// The menu mode picks the target. "Basic" opens MainActivity with
								// clear-top. Otherwise a login name of "Guest" opens MainActivity
								// without clear-top, and any other non-empty name opens
								// ShipperMenuActivity. A null mode also opens ShipperMenuActivity.
								// A null or empty login name under a non-Basic mode starts nothing
								// but still finishes.
								String Role =  globalclass.getStrMenumode();
								if(Role !=null){
									if(Role.equals("Basic")){
										Intent intent = new Intent(getBaseContext(), MainActivity.class);
										intent.putExtra("RoleName", globalclass.getRoleName());
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
									else if(globalclass.getLoginName()!=null && !globalclass.getLoginName().isEmpty()){
									if(globalclass.getLoginName().equals("Guest")){
										Intent intent = new Intent(getBaseContext(),
												MainActivity.class);
										intent.putExtra("RoleName", globalclass.getRoleName());
										startActivity(intent);
									}else{
									// The shipper menu's scanner is reinitialised only on this
									// branch, not when the menu mode is null.
									ShipperMenuActivity.reInitiateScanner();
									Intent intent = new Intent(getBaseContext(),
											ShipperMenuActivity.class);
									intent.putExtra("RoleName", globalclass.getRoleName());
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
									}
								}else{
									Intent intent = new Intent(getBaseContext(),
											ShipperMenuActivity.class);
									intent.putExtra("RoleName", globalclass.getRoleName());
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								// Finishing after the start keeps this screen off the back stack.
								// An exception anywhere in the block skips both the start and the
								// finish and is only printed.
								finish();
							} catch (Exception p) {
								p.printStackTrace();
							}

						}
						else { // Guest User
							// The guest branch repeats the login-user routing, except that it
							// calls equals on the login name directly. A null login name under a
							// non-Basic mode therefore throws into the catch below, and no
							// navigation or finish happens.
							try {
								GlobalClass globalclass = (GlobalClass) getApplicationContext();
								String Role =  globalclass.getStrMenumode();
								if(Role !=null){
									if(Role.equals("Basic")){
										Intent intent = new Intent(getBaseContext(), MainActivity.class);
										intent.putExtra("RoleName", globalclass.getRoleName());
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
									else if(globalclass.getLoginName().equals("Guest")){
										Intent intent = new Intent(getBaseContext(),
												MainActivity.class);
										intent.putExtra("RoleName", globalclass.getRoleName());
										startActivity(intent);
									}else{
									ShipperMenuActivity.reInitiateScanner();
									Intent intent = new Intent(getBaseContext(),
											ShipperMenuActivity.class);
									intent.putExtra("RoleName", globalclass.getRoleName());
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								}else{
									Intent intent = new Intent(getBaseContext(),
											ShipperMenuActivity.class);
									intent.putExtra("RoleName", globalclass.getRoleName());
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								finish();
							} catch (Exception p) {
								p.printStackTrace();
							}

						}
					}
				}
			});

			// The details table starts invisible. It and ScrollView_i are shown when the details
			// path runs, and they are hidden or collapsed again when milestone history is
			// displayed.
			tbllistawb = (TableLayout) findViewById(R.id.tblListAWB);
			tbllistawb.setVisibility(View.INVISIBLE);
			edtAWBPrefix = (EditText) findViewById(R.id.edtAWBPrefix_history);
			// Each input control takes its typeface from the asset path stored in GlobalClass, the
			// same path the result rows use later.
			edtAWBPrefix.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			edtAWBNumber = (EditText) findViewById(R.id.edtAWBNumber_history);
			edtAWBNumber.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));

			btnTrackShipment = (Button) findViewById(R.id.btnTrackShipment_history);
			btnTrackShipment.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));

			btni = (Button) findViewById(R.id.btnListAWB_history);
			btni.setTypeface(Typeface.createFromAsset(getAssets(),
					strFontFilePath));
			
			imgGenBarcode = (ImageView) findViewById(R.id.imgBarCode);
			// The launch extras pick the start mode. iClicked alone runs the details lookup at
			// once. TrackClicked, or bCallingFromTracking without iClicked, runs the milestone
			// lookup. With no flags set, the number field is cleared.
			final Intent intent = getIntent();
			AWBNumber =  intent.getStringExtra("AWBNum");
			AWBPrefix =  intent.getStringExtra("AWBPrefix");
			bIClicked = intent.getBooleanExtra("iClicked", false);
			bTrackClicked= intent.getBooleanExtra("TrackClicked", false);
			bCallingFromTracking = intent.getBooleanExtra("bCallingFromTracking", false);

			// Guest users lose the btni button, so the prefix field, number field and track button
			// each get weight 1 and a 15-pixel right margin to fill the row. The number field's
			// base width is 300 pixels.
			if(bFlagGuestUser){
				btni.setVisibility(View.INVISIBLE);
				TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				params.setMargins(0, 0, 15, 0);
				edtAWBPrefix.setLayoutParams(params);

				TableRow.LayoutParams psrams= new TableRow.LayoutParams(300, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				psrams.setMargins(0, 0, 15, 0);
				edtAWBNumber.setLayoutParams(psrams);


				TableRow.LayoutParams prams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				prams.setMargins(0, 0, 15, 0);
				btnTrackShipment.setLayoutParams(prams);



			}else{
				btni.setVisibility(View.VISIBLE);
			}

			// Details mode prefills the fields, hides the keyboard, shows the details panel in
			// place of the history scroll view, and runs the same checks as the btni button before
			// starting RetrieveDataAWB. Any exception, such as a non-numeric prefix, ends this
			// block with no message.
			if(bIClicked == true && bTrackClicked==false){
				try {
					edtAWBPrefix.setText(AWBPrefix); 
					edtAWBNumber.setText(AWBNumber);
					btni.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtAWBNumber.getWindowToken(), 0);
					ScrollView sv_i = (ScrollView) findViewById(R.id.ScrollView_i);
					sv_i.setVisibility(View.VISIBLE);
					tbllistawb.setVisibility(View.VISIBLE);

					ScrollView sv = (ScrollView) findViewById(R.id.ScrollViewTrackingHistory);
					sv.setVisibility(View.INVISIBLE);
					
					
					// A true bCallingFromTracking is cleared here, so the milestone branch below
					// does not also fire in details mode.
					if(bCallingFromTracking == true){
						bCallingFromTracking = false;
						edtAWBNumber.setText(AWBNumber);
					}
					// The checks run in order and the first failure wins: both fields empty,
					// prefix empty, number empty, prefix parsing to zero, number shorter than 8
					// characters, then the check digit. For example, a prefix of "000" stops at
					// the zero-prefix message.
					if ((edtAWBNumber.getText().length() == 0)
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.PrefixAWBNumReq));

						} else if (edtAWBPrefix.getText().toString().equals("")
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.AWBPrefixReq));

						} else if ((edtAWBNumber.getText().length() == 0)
								&& edtAWBNumber.getText().toString().equals("")) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.TrackingNumReq));

						} else if (Integer.parseInt(edtAWBPrefix.getText().toString()) == 0) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.ZeroPrefix));

						} else {
							// Length is checked on the raw text, so "1234567", which has 7
							// characters, is rejected here before any parsing.
							if (edtAWBNumber.getText().length() < 8) {
								alert.showAlertDialog(
										TrackingShipmentActivity.this,
										getResources().getString(
												R.string.ErrorCode),
												getResources().getString(
														R.string.InvalidAWBNum));
							} else {
								// Check digit: the last digit must equal the remaining serial number mod 7
								int AWBNum = Integer.parseInt(edtAWBNumber
										.getText().toString());
								// For number 12345675, LastAWBNum is 5 and FirstAWBNum is 1234567,
								// and 1234567 % 7 is 5, so the number passes. 12345676 fails
								// because 6 is not 5. Text above Integer.MAX_VALUE, or text with
								// non-digits, makes parseInt throw into the surrounding catch.
								int LastAWBNum = AWBNum % 10;
								int FirstAWBNum = AWBNum / 10;
								int SevenTimeNum = FirstAWBNum % 7;


								// FirstAWBNum <= 0 rejects numbers such as 00000000, whose serial
								// part 0 would otherwise pass because 0 % 7 equals the last digit
								// 0.
								if (!(LastAWBNum == SevenTimeNum)
										|| (FirstAWBNum <= 0)) {
									alert.showAlertDialog(
											TrackingShipmentActivity.this,
											getResources().getString(
													R.string.InvalidAWBNum),
													getResources().getString(
															R.string.InvalidAWBNum));
								} else {

									// The network check comes last, so validation messages appear
									// even when offline.
									if (!isNetworkAvailable()) {
										alert.showAlertDialog(
												TrackingShipmentActivity.this,
												"Internet Connection Error",
												getResources()
												.getString(
														R.string.NoInternet));
									} else {
										// GetAWBInfo is the details call handled by
										// RetrieveDataAWB. url and Params are static fields that
										// the task reads in doInBackground, so both must be
										// assigned before execute.
										url = C_URL + "GetAWBInfo";
										if(ManagerService.IsLogoutAccess)
										{
											// When ManagerService.IsLogoutAccess is set, fixed
											// guest login and session values replace the user's.
											// The body is a JSON object with loginName, sessionId,
											// awbPrefix, awbNumber and TokenNumber, built by
											// string concatenation from the field text as typed.
											Params ="{\"loginName\":\""
												+ "guest"
												+ "\",\"sessionId\":\""
												+ "Guest"
												+ "\",\"awbPrefix\":\""
												+ edtAWBPrefix.getText()
														.toString()
														+ "\",\"awbNumber\":\""
														+ edtAWBNumber.getText()
																.toString() +
																"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}
										else
										{
											Params = "{\"loginName\":\""
													+ strloginName
													+ "\",\"sessionId\":\""
													+ strsessionID
													+ "\",\"awbPrefix\":\""
													+ edtAWBPrefix.getText()
															.toString()
															+ "\",\"awbNumber\":\""
															+ edtAWBNumber.getText()
																	.toString() +
																	"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}

										Log.d(TAG, "Request Url :: "+url);

										// A new task instance is created for each call because an
										// AsyncTask can execute only once.
										new RetrieveDataAWB().execute();

									}
								}
							}
						}
				}catch (Exception e){
					
				}
			}
			// Track mode only prefills the fields here; the lookup itself starts in the block
			// below.
			if(bIClicked == false && bTrackClicked==true){
				try {
					edtAWBPrefix.setText(AWBPrefix); 
					edtAWBNumber.setText(AWBNumber);
					btni.setVisibility(View.VISIBLE);
				}catch (Exception e){
					
				}
			}
			// The prefix is written for every mode. A missing AWBPrefix extra is null, which
			// setText shows as an empty field.
			edtAWBPrefix.setText(AWBPrefix);			
			// Milestone mode skips all field validation and sends whatever the extras supplied,
			// stopping only if the network check fails.
			if (bCallingFromTracking == true || bTrackClicked==true) {
				edtAWBPrefix.setText(AWBPrefix);
				edtAWBNumber.setText(AWBNumber);
				btnTrackShipment.requestFocus();
				tbllistawb.setVisibility(View.INVISIBLE);
				if (!isNetworkAvailable()) {
					alert.showAlertDialog(TrackingShipmentActivity.this,
							"Internet Connection Error", getResources()
									.getString(R.string.NoInternet));
				} else {
					// GetAWBMilestonesInfo is the history call handled by RetrieveData.
					url = C_URL + "GetAWBMilestonesInfo";
					if(ManagerService.IsLogoutAccess)
					{
						Params ="{\"loginName\":\""
							+ "guest"
							+ "\",\"sessionId\":\""
							+ "Guest"
							+ "\",\"awbPrefix\":\""
							+ edtAWBPrefix.getText()
									.toString()
									+ "\",\"awbNumber\":\""
									+ edtAWBNumber.getText()
											.toString() +
											"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
					}
					else
					{
						Params = "{\"loginName\":\"" + strloginName
								+ "\",\"sessionId\":\"" + strsessionID
								+ "\",\"awbPrefix\":\""
								+ edtAWBPrefix.getText().toString()
								+ "\",\"awbNumber\":\""
								+ edtAWBNumber.getText().toString() +
								"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
					}
					// Clearing the flag and AWBNumber here means a later track-button press sends
					// what is in the field rather than restoring the extra.
					bCallingFromTracking = false;
					AWBNumber = "";
					Log.d(TAG, "Request Url :: "+url);
					new RetrieveData().execute();
				}
			} else if (bIClicked == true || bTrackClicked==true) {
				edtAWBPrefix.setText(AWBPrefix);
				edtAWBNumber.setText(AWBNumber);
			} else if (!bIClicked	&& !bTrackClicked) {
				bCallingFromTracking = false;
				AWBNumber = "";
				edtAWBPrefix.setText(AWBPrefix);
				edtAWBNumber.setText(AWBNumber);
			}
			edtAWBPrefix.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						if (Integer.parseInt(edtAWBPrefix.getText().toString()) == 0) {
							edtAWBPrefix.setText(globalVariable.getAwbPrefix());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			// The track button restores a pending extra number and hides the details table and the
			// keyboard. It then runs the emptiness checks and the check digit before the milestone
			// lookup; the length and zero-prefix checks used by the other paths are not part of
			// this sequence.
			btnTrackShipment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// When the screen was opened from tracking and no lookup has used the
						// extra yet, the extra number replaces whatever was typed, once.
						if(bCallingFromTracking == true){
							edtAWBNumber.setText(AWBNumber);
							bCallingFromTracking = false;
							AWBNumber = "";
						}
					
						try {
							Bitmap bitmap = encodeAsBitmap(globalVariable.getAwbPrefix()+ edtAWBNumber.getText().toString(), BarcodeFormat.CODE_128, 600, 100);
							
						} catch (WriterException e) {
							e.printStackTrace();
						}
						tbllistawb.setVisibility(View.INVISIBLE);
						// The keyboard is dismissed for both fields, since either one may hold
						// focus.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								edtAWBPrefix.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(
								edtAWBNumber.getWindowToken(), 0);
						if ((edtAWBNumber.getText().length() == 0)
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
									getResources().getString(
											R.string.PrefixAWBNumReq));

						} else if (edtAWBPrefix.getText().toString().equals("")
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
									getResources().getString(
											R.string.AWBPrefixReq));

						} else if ((edtAWBNumber.getText().length() == 0)
								&& edtAWBNumber.getText().toString().equals("")) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
									getResources().getString(
											R.string.TrackingNumReq));

						} else {
								// Check digit: the last digit must equal the remaining serial number mod 7
								int AWBNum = Integer.parseInt(edtAWBNumber
										.getText().toString());
								// parseInt drops leading zeros. "00000010" becomes 10, giving last
								// digit 0 and serial 1, and 1 % 7 = 1, so it fails the check.
								int LastAWBNum = AWBNum % 10;
								int FirstAWBNum = AWBNum / 10;
								int SevenTimeNum = FirstAWBNum % 7;

								if (!(LastAWBNum == SevenTimeNum)
										|| (FirstAWBNum <= 0)) {
									alert.showAlertDialog(
											TrackingShipmentActivity.this,
											getResources().getString(
													R.string.ErrorCode),
											getResources().getString(
													R.string.InvalidAWBNum));
								} else {
									// As in the other paths, the network check runs only after the
									// number has passed.
									if (!isNetworkAvailable()) {
										alert.showAlertDialog(
												TrackingShipmentActivity.this,
												"Internet Connection Error",
												getResources()
														.getString(
																R.string.NoInternet));
									} else {
										url = C_URL + "GetAWBMilestonesInfo";
										if(ManagerService.IsLogoutAccess)
										{
											Params ="{\"loginName\":\""
												+ "guest"
												+ "\",\"sessionId\":\""
												+ "Guest"
												+ "\",\"awbPrefix\":\""
												+ edtAWBPrefix.getText()
														.toString()
														+ "\",\"awbNumber\":\""
														+ edtAWBNumber.getText()
																.toString() +
																"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}
										else
										{
											Params = "{\"loginName\":\""
													+ strloginName
													+ "\",\"sessionId\":\""
													+ strsessionID
													+ "\",\"awbPrefix\":\""
													+ edtAWBPrefix.getText()
															.toString()
															+ "\",\"awbNumber\":\""
															+ edtAWBNumber
																	.getText()
																	.toString() +
																	"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}
										Log.d(TAG, "Request Url :: "+url);
										new RetrieveData().execute();
									}

								}
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The btni button shows the details panel over the history and then runs the same
			// checks as the details-mode launch before RetrieveDataAWB. Unlike the track button,
			// it restores the extra number without clearing AWBNumber.
			btni.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtAWBNumber.getWindowToken(), 0);
						ScrollView sv_i = (ScrollView) findViewById(R.id.ScrollView_i);
						sv_i.setVisibility(View.VISIBLE);
						tbllistawb.setVisibility(View.VISIBLE);

						ScrollView sv = (ScrollView) findViewById(R.id.ScrollViewTrackingHistory);
						sv.setVisibility(View.INVISIBLE);
						
						
						if(bCallingFromTracking == true){
							bCallingFromTracking = false;
							edtAWBNumber.setText(AWBNumber);
						}
						
						if ((edtAWBNumber.getText().length() == 0)
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.PrefixAWBNumReq));

						} else if (edtAWBPrefix.getText().toString().equals("")
								&& (edtAWBPrefix.getText().length() == 0)) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.AWBPrefixReq));

						} else if ((edtAWBNumber.getText().length() == 0)
								&& edtAWBNumber.getText().toString().equals("")) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.TrackingNumReq));

						} else if (Integer.parseInt(edtAWBPrefix.getText().toString()) == 0) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(
											R.string.ErrorCode),
											getResources().getString(
													R.string.ZeroPrefix));

						} else {
							// As in the details-mode launch, the 8-character minimum is applied
							// before the check digit.
							if (edtAWBNumber.getText().length() < 8) {
								alert.showAlertDialog(
										TrackingShipmentActivity.this,
										getResources().getString(
												R.string.ErrorCode),
												getResources().getString(
														R.string.InvalidAWBNum));
							} else {
								// Check digit: the last digit must equal the remaining serial number mod 7
								int AWBNum = Integer.parseInt(edtAWBNumber
										.getText().toString());
								int LastAWBNum = AWBNum % 10;
								int FirstAWBNum = AWBNum / 10;
								int SevenTimeNum = FirstAWBNum % 7;


								if (!(LastAWBNum == SevenTimeNum)
										|| (FirstAWBNum <= 0)) {
									alert.showAlertDialog(
											TrackingShipmentActivity.this,
											getResources().getString(
													R.string.InvalidAWBNum),
													getResources().getString(
															R.string.InvalidAWBNum));
								} else {

									if (!isNetworkAvailable()) {
										alert.showAlertDialog(
												TrackingShipmentActivity.this,
												"Internet Connection Error",
												getResources()
												.getString(
														R.string.NoInternet));
									} else {
										// The details request reuses the static url and Params,
										// overwriting any milestone request built earlier.
										url = C_URL + "GetAWBInfo";
										if(ManagerService.IsLogoutAccess)
										{
											Params ="{\"loginName\":\""
												+ "guest"
												+ "\",\"sessionId\":\""
												+ "Guest"
												+ "\",\"awbPrefix\":\""
												+ edtAWBPrefix.getText()
														.toString()
														+ "\",\"awbNumber\":\""
														+ edtAWBNumber.getText()
																.toString() + 
																"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}
										else
										{
											Params = "{\"loginName\":\""
													+ strloginName
													+ "\",\"sessionId\":\""
													+ strsessionID
													+ "\",\"awbPrefix\":\""
													+ edtAWBPrefix.getText()
															.toString()
															+ "\",\"awbNumber\":\""
															+ edtAWBNumber.getText()
																	.toString() +
																	"\",\"TokenNumber\":\"" + globalVariable.getToken() +"\"}";
										}
										Log.d(TAG, "Request Url :: "+url);
										new RetrieveDataAWB().execute();

									}
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {

		}

	}
	/**
	 * Opaque white and black in ARGB, used for the off and on cells of the barcode matrix.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	
	/**
	 * Renders contents as a barcode. A character-set hint is added only when a character above
	 * 0xFF needs it; the text is then encoded to a BitMatrix and each cell is copied into an
	 * ARGB_8888 bitmap. Null contents, or a format the writer rejects with
	 * IllegalArgumentException, return null, while a WriterException propagates to the caller.
	 */
	Bitmap encodeAsBitmap(String contents,	BarcodeFormat format, int codeWidth, int codeHeight) throws WriterException {
        if (contents == null) {
            return null;
        }
        // The hints stay null when every character is at most 0xFF, so ZXing keeps its default
        // character set.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            // MultiFormatWriter picks the encoder that matches format and sizes the matrix from
            // codeWidth and codeHeight.
            result = writer.encode(contents, format, codeWidth, codeHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // The bitmap takes the matrix's own width and height, which are read back from the result
        // rather than taken from the arguments.
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row. In a 600-wide matrix, cell x=5, y=2 lands at index 2*600+5
        // = 1205.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        // setPixels copies with stride width, so each matrix row becomes one bitmap row.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

	 /**
	  * Returns "UTF-8" at the first character above 0xFF and null otherwise. For example,
	  * "12345675" gives null, and empty input also gives null because the loop never runs.
	  */
	 private static String guessAppropriateEncoding(CharSequence contents) {
	        for (int i = 0; i < contents.length(); i++) {
	            if (contents.charAt(i) > 0xFF) {
	                return "UTF-8";
	            }
	        }
	        return null;
	    }
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Shared helper for the one-button error dialogs shown throughout this screen.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Progress is created in RetrieveData.onPreExecute and dismissed in its onPostExecute.
	 * RetrieveDataAWB shows no progress dialog.
	 */
	ProgressDialog Progress;
	TableLayout tblTrackShipment, tblTrackShipment_Barcode;
	/**
	 * url and Params are static, so they are shared by every instance of this activity and keep
	 * the last request built until the next one overwrites them.
	 */
	private static String url;
	private static final String TAG = "TrackingShipmentActivity";
	/**
	 * json receives the parsed response on the background thread and is also handed to
	 * onPostExecute as the task result.
	 */
	private JSONObject json;

	EditText edtAWBPrefix, edtAWBNumber;
	private static String Params;
	Button btni, btnTrackShipment;
	ImageView imgGenBarcode;
	TableLayout tbllistawb;

	/**
	 * strValue holds the raw "d" text of the most recent response from either task.
	 */
	private String strValue;
	/**
	 * Base address for service calls. Method names such as GetAWBInfo are appended directly, which
	 * relies on the trailing slash.
	 */
	String C_URL = "https://cargo-portal.example/webservices/MobilityWS.asmx/";
	/**
	 * GotError maps the response header to either the text "false" or a message to display.
	 */
	AllErrors alErr = new AllErrors();
	
	//Control used in AWB Details Page
	TextView txtOrgDest,txtOrgDestResult,txtCommo,txtCommoResult,txtProduct,txtProductResult,txtSHC,txtSHCResult,
	txtPcsWt,txtPcsWtResult,txtDimen,txtDimenResult,txtAgCode,txtAgCodeResult,txtShipper,txtShipperResult,
	txtConsignee,txtConsigneeResult,txtFlightNo,txtFlightNoResult,txtFlightDt,txtFlightDtResult;

	/**
	 * The milestone lookup shows a blocking progress dialog and posts Params to url. On success it
	 * rebuilds the history table and adds a barcode row with email and SMS actions.
	 */
	private class RetrieveData extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Status, date and details text of the row picked for the SMS body.
		 */
		String strLastRowDetails;

		@Override
		protected JSONObject doInBackground(String... Json) {

			JSONParse jsonParser = new JSONParse();
			json = jsonParser.getJSONFromUrl(url, Params);
			return json;

		}

		final GlobalClass globalVariable;
		final String strFontFilePath;
		final String strDateFormat;
		
		/**
		 * Built on the UI thread just before execute, so the font path and date format are read
		 * once per lookup.
		 */
		public RetrieveData() {
			 globalVariable = (GlobalClass) getApplicationContext();
			 strFontFilePath = globalVariable.getFontFilePath();
			 strDateFormat = globalVariable.getDateFormat();
		}
		@Override
		protected void onPreExecute() {

			Progress = new ProgressDialog(TrackingShipmentActivity.this);
			Progress.setMessage("Loading AWB's Details.......");
			Progress.setIndeterminate(false);
			// The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
			Progress.setCancelable(false);
			Progress.show();

		}

		@Override
		protected void onPostExecute(JSONObject json) {

			// The dialog is dismissed before any parsing, so a JSONException caught at the bottom
			// still leaves the screen usable.
			try {
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				// A null result from JSONParse is reported with the FDF message.
				if (json == null) {
					alert.showAlertDialog(
							TrackingShipmentActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
				} else {
					Log.d(TAG, "Response  :: "+json);
					// The response body sits in a "d" string. getString throws JSONException when
					// that key is absent, which lands in the bottom catch.
					strValue = json.getString("d");

					if(strValue.length() == 0) {				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					// The second colon-separated token carries the service status. For a value
					// like RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END, index 1 is
					// X. Fewer than two tokens, an empty token, or UNKNOWN_ERROR shows FDF.
					String[] calbkfnErrorOp = strValue.split(":");
					if(calbkfnErrorOp.length < 2){
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					}

					if(calbkfnErrorOp[1].length() == 0){				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					if(calbkfnErrorOp[1].contains("UNKNOWN_ERROR")){				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					else if(calbkfnErrorOp[1].contains("INVALID_OR_EXPIRED_TOKEN")
					||calbkfnErrorOp[1].contains("INVALID_OR_EXPIRED_SESSION")
					||calbkfnErrorOp[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
					||calbkfnErrorOp[1].contains("CLIENT_AUTH_FAILED"))
					{
						final AlertDialog builder = new AlertDialog.Builder(TrackingShipmentActivity.this).create();
						builder.setTitle("");
						builder.setMessage(getResources().getString(R.string.strSessionExpired));
						builder.setCanceledOnTouchOutside(false);
						builder.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(TrackingShipmentActivity.this, SplashScreenActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();



							}
						});
						builder.show();
						return;
					}

					// The marker separates the header from the data. splitTemp[0] without its
					// leading RESPONSE_START: becomes the header passed to GotError, and
					// splitTemp[1] without :RESULT_END is the JSON payload.
					String[] splitTemp = strValue
							.split(":RESPONSE_ENDRESULT_START:");
					String strResponseTemp = splitTemp[0].replaceFirst(
							"RESPONSE_START:", "");
					String strData = splitTemp[1].replace(":RESULT_END", "");

					if (strValue.isEmpty()) {
						alert.showAlertDialog(
								TrackingShipmentActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.NoTrackingDetails));
					} else if (strValue.contains("ErrorCode")) {

						JSONArray Array = null;
						JSONObject jsonTemp = (JSONObject) new JSONTokener(
								strData).nextValue();

						Array = jsonTemp.getJSONArray("Table");
						JSONObject e;
						e = Array.getJSONObject(0);
						strErrorDesc = e.getString("ErrorDesc");
						strErrorCode = e.getString("ErrorCode");
						
						if(strErrorCode.equals("-1")){
							AlertDialog.Builder alertDialogBuilderErr = new AlertDialog.Builder(TrackingShipmentActivity.this);

							alertDialogBuilderErr.setTitle(getResources().getString(R.string.ErrorCode));

							alertDialogBuilderErr.setMessage(strErrorDesc);
							alertDialogBuilderErr.setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener()
							{                                                   
								@Override
								public void onClick(DialogInterface dialog,int id)
								{
									dialog.dismiss();
									Intent intent = new Intent(getBaseContext(), LoginActivity.class);
									startActivity(intent);
								}
							});

							alertDialogBuilderErr.show();
						}else
						{
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(R.string.ErrorCode),
									strErrorDesc);
						}

					} else {

						// GotError is called a second time to fetch the message it reported.
						if (!(alErr.GotError(strResponseTemp).equals("false"))) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(R.string.ErrorCode),
									alErr.GotError(strResponseTemp));
						} else {
							// Table holds the milestone rows and Table1 further rows appended
							// after them. Both keys must be present, or getJSONArray throws into
							// the bottom catch.
							JSONArray Table = null;
							JSONArray Table1 = null;
							JSONObject jsonTemp = (JSONObject) new JSONTokener(
									strData).nextValue();

							Table = jsonTemp.getJSONArray("Table");
							Table1 = jsonTemp.getJSONArray("Table1");
							
							// Success swaps the panels. The details area is set to GONE so it
							// takes no space, and the history scroll view becomes visible.
							ScrollView sv_i = (ScrollView) findViewById(R.id.ScrollView_i);
							sv_i.setVisibility(View.GONE);
							tbllistawb.setVisibility(View.GONE);

							ScrollView sv = (ScrollView) findViewById(R.id.ScrollViewTrackingHistory);
							sv.setVisibility(View.VISIBLE);
							tblTrackShipment = (TableLayout) findViewById(R.id.tblTrackShipment);
							tblTrackShipment_Barcode = (TableLayout) findViewById(R.id.tblTrackShipment_Barcode);
							// Both tables are emptied first so that repeated lookups do not stack
							// rows.
							if (tblTrackShipment.getChildCount() > 0)
								tblTrackShipment.removeAllViews();
							
							if (tblTrackShipment_Barcode.getChildCount() > 0)
								tblTrackShipment_Barcode.removeAllViews();

							// The header row is inflated against the table to get its layout
							// params, but with attach set to false, and is then added explicitly.
							TableRow row = (TableRow) getLayoutInflater()
									.inflate(
											R.layout.tbl_tracking_history_header,
											tblTrackShipment, false);
							TextView txtmilestone = (TextView) row
									.findViewById(R.id.tvMilestoneTitle);
							txtmilestone.setText("Status");
							txtmilestone.setTypeface(Typeface.createFromAsset(
									getAssets(), strFontFilePath));

							TextView txtdate = (TextView) row
									.findViewById(R.id.tvDateTitleT);
							txtdate.setText("Event Date-Time");
							txtdate.setTypeface(Typeface.createFromAsset(
									getAssets(), strFontFilePath));
							TextView txtdetails = (TextView) row
									.findViewById(R.id.tvDetailsTitle);
							txtdetails.setText("Details");
							txtdetails.setTypeface(Typeface.createFromAsset(
									getAssets(), strFontFilePath));
							tblTrackShipment.addView(row);

							row.setClickable(false);
							// Rows are added from the last array element to the first, so
							// Table[n-1] sits directly under the header. The stripe colour follows
							// the array index i, not the row's position on screen.
							for (int i = Table.length() - 1; i >= 0; i--) {
								JSONObject e = Table.getJSONObject(i);
								int id = tblTrackShipment.getChildCount();

								TableRow tbrow = (TableRow) getLayoutInflater()
										.inflate(R.layout.tbl_tracking_history,
												tblTrackShipment, false);
								TextView tvMilestone = (TextView) tbrow
										.findViewById(R.id.tvMilestone);
								tvMilestone.setText(e.getString("Milestone") +" - "+ e.getString("Station"));
								tvMilestone.setTypeface(Typeface
										.createFromAsset(getAssets(),
												strFontFilePath));

								TextView tvDate = (TextView) tbrow
										.findViewById(R.id.tvDateT);
								try {
									
									// For MM/dd/yyyy the date is split and rejoined with the same
									// slashes, giving identical text. A value with fewer than two
									// slashes throws here, the exception is swallowed, and the
									// cell keeps whatever the layout gave it.
									if(strDateFormat.equals("MM/dd/yyyy")) {
										String Date = e.getString("FlightDate");
										String[] changeDate = Date.split("/");
										tvDate.setText(changeDate[0] + "/"+ changeDate[1]+"/"+changeDate[2]);
									}
									else {
										tvDate.setText(e.getString("FlightDate"));
									}
								} catch (Exception e2) {
									
								}
								tvDate.setTypeface(Typeface.createFromAsset(
										getAssets(), strFontFilePath));

								TextView tvDetails = (TextView) tbrow
										.findViewById(R.id.tvDetails);
								// The details cell shows flight number, pieces and weight on three
								// lines.
								tvDetails.setText("Flt# "
										+ " :"
										+ e.getString("FlightNo") + "\nPcs : "
										+ e.getString("Pieces") + "\nWt  : "
										+ e.getString("PiecesWeight"));
								tvDetails.setTypeface(Typeface.createFromAsset(
										getAssets(), strFontFilePath));

								tblTrackShipment.addView(tbrow);
								if (i % 2 == 0) {
									tbrow.setBackgroundResource(R.drawable.table_odd_bg);
								} else {
									tbrow.setBackgroundResource(R.drawable.table_even_bg);
								}

							}
							// When only the header row exists because Table was empty, the header
							// labels become the SMS details. Otherwise row 1, built from the last
							// Table element, is used.
							if (tblTrackShipment.getChildCount() == 1) {
								TableRow objRow = (TableRow) tblTrackShipment.getChildAt(0);
								TextView tvStatus = (TextView) objRow.getChildAt(0);
								// Children 0, 2 and 4 of the row are read as status, date and
								// details, so the row layouts must keep those TextViews at those
								// positions.
								TextView tvFlightDetails = (TextView) objRow.getChildAt(4);
								TextView tvEventDate = (TextView) objRow.getChildAt(2);

								strLastRowDetails = tvStatus.getText().toString() + "\n" + tvEventDate.getText().toString() + "\n"
										+ tvFlightDetails.getText().toString();

							} else {
								TableRow objRow = (TableRow) tblTrackShipment.getChildAt(1);
								TextView tvStatus = (TextView) objRow.getChildAt(0);
								TextView tvFlightDetails = (TextView) objRow.getChildAt(4);
								TextView tvEventDate = (TextView) objRow.getChildAt(2);
								strLastRowDetails = tvStatus.getText().toString() + "\n"  + tvEventDate.getText().toString() + "\n"
										+ tvFlightDetails.getText().toString();
							}
							// Table1 rows follow the Table rows in the same reversed order.
							// strLastRowDetails is recomputed, again from row 1, so it changes
							// only when Table was empty.
							if(Table1.length()>0){
								
								for (int i = Table1.length() - 1; i >= 0; i--) {
									JSONObject e = Table1.getJSONObject(i);
									int id = tblTrackShipment.getChildCount();

									TableRow tbrow = (TableRow) getLayoutInflater()
											.inflate(R.layout.tbl_tracking_history,
													tblTrackShipment, false);
									TextView tvMilestone = (TextView) tbrow
											.findViewById(R.id.tvMilestone);
									tvMilestone.setText(e.getString("Milestone") +" - "+ e.getString("Station"));
									tvMilestone.setTypeface(Typeface
											.createFromAsset(getAssets(),
													strFontFilePath));

									TextView tvDate = (TextView) tbrow
											.findViewById(R.id.tvDateT);
									try {
										
										if(strDateFormat.equals("MM/dd/yyyy")) {
											String Date = e.getString("FlightDate");
											String[] changeDate = Date.split("/");
											tvDate.setText(changeDate[0] + "/"+ changeDate[1]+"/"+changeDate[2]);
										}
										else {
											tvDate.setText(e.getString("FlightDate"));
										}
									} catch (Exception e2) {
										
									}
									tvDate.setTypeface(Typeface.createFromAsset(
											getAssets(), strFontFilePath));

									TextView tvDetails = (TextView) tbrow
											.findViewById(R.id.tvDetails);
									tvDetails.setText("Flt# "
											+ " :"
											+ e.getString("FlightNo") + "\nPcs : "
											+ e.getString("Pieces") + "\nWt  : "
											+ e.getString("PiecesWeight"));
									tvDetails.setTypeface(Typeface.createFromAsset(
											getAssets(), strFontFilePath));

									tblTrackShipment.addView(tbrow);
									if (i % 2 == 0) {
										tbrow.setBackgroundResource(R.drawable.table_odd_bg);
									} else {
										tbrow.setBackgroundResource(R.drawable.table_even_bg);
									}

								}
								if (tblTrackShipment.getChildCount() == 1) {
									TableRow objRow = (TableRow) tblTrackShipment.getChildAt(0);
									TextView tvStatus = (TextView) objRow.getChildAt(0);
									TextView tvFlightDetails = (TextView) objRow.getChildAt(4);
									TextView tvEventDate = (TextView) objRow.getChildAt(2);

									strLastRowDetails = tvStatus.getText().toString() + "\n" + tvEventDate.getText().toString() + "\n"
											+ tvFlightDetails.getText().toString();

								} else {
									TableRow objRow = (TableRow) tblTrackShipment.getChildAt(1);
									TextView tvStatus = (TextView) objRow.getChildAt(0);
									TextView tvFlightDetails = (TextView) objRow.getChildAt(4);
									TextView tvEventDate = (TextView) objRow.getChildAt(2);
									strLastRowDetails = tvStatus.getText().toString() + "\n"  + tvEventDate.getText().toString() + "\n"
											+ tvFlightDetails.getText().toString();
								}
							}
							
							
							
							TableRow tbrow = (TableRow) getLayoutInflater()
									.inflate(
											R.layout.tblbarcode,
											tblTrackShipment_Barcode, false);
							
							
							Bitmap bitmap = null;
							try {
								
								// The barcode content is the default prefix from GlobalClass
								// followed by the typed number, not the typed prefix. A
								// WriterException leaves bitmap null, and setImageBitmap(null)
								// then shows no image.
								bitmap = encodeAsBitmap(globalVariable.getAwbPrefix() + edtAWBNumber.getText().toString(), BarcodeFormat.CODE_128, 600, 100);
								
								
								
							} catch (WriterException e) {
								e.printStackTrace();
							}
							
							ImageView imgBarCode = (ImageView)tbrow.findViewById(R.id.imgBarCode);
							imgBarCode.setImageBitmap(bitmap);
							
							
							// The email button reads the fields at click time, so edits made after
							// the lookup are what get passed on.
							Button btnEmailSend = (Button) tbrow.findViewById(R.id.btnEmailSend);
							btnEmailSend.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									try {
										// Email needs exactly a 3-character prefix and an
										// 8-character number, checked on length only. For example,
										// "123" and "12345675" pass.
										if ((edtAWBPrefix.getText().length() == 3) && (edtAWBNumber.getText().length() == 8)) {
											Intent intent = new Intent(getBaseContext(), TrackingEmailActivity.class);
											intent.putExtra("EmailAWBPrefix", edtAWBPrefix.getText().toString());
											intent.putExtra("EmailAWBNumber", edtAWBNumber.getText().toString());
											startActivity(intent);
										} else {
											alert.showAlertDialog(
													TrackingShipmentActivity.this,
													getResources().getString(R.string.ErrorCode),
													getResources().getString(R.string.InvalidAWBNum));
										}
	                                    
									} catch (Exception ex) {
										
									}
								}
							});
							Button btnSmsSend = (Button) tbrow.findViewById(R.id.btnSmsSend);
							btnSmsSend.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									 try {
										 	// A child count of 1 or less means there are no data
										 	// rows below the header, so nothing is sent.
										 	if(tblTrackShipment.getChildCount()<=1){
												alert.showAlertDialog(
														TrackingShipmentActivity.this,
														getResources().getString(R.string.ErrorCode),
														getResources().getString(R.string.strNoDataFound));
												return;
											} 
										 	// The SMS body is prefix-number on one line followed
										 	// by strLastRowDetails. For example, "123-12345675" is
										 	// followed by the status, date and flight lines.
										 	String SmsText = edtAWBPrefix.getText().toString() + "-" + edtAWBNumber.getText().toString() + "\n" + strLastRowDetails;

										 	// ACTION_SENDTO with a bare smsto: URI leaves the
										 	// recipient to the messaging app, with sms_body as the
										 	// prefilled text.
										 	Uri uri = Uri.parse("smsto:");
										 	Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
										 	sendIntent.putExtra("sms_body", SmsText);
										 	try {
										 		// TimeService is stopped and isSmsClicked is set
										 		// before leaving, so that onResume restarts the
										 		// service when the user returns.
										 		stopServiceValidation();
												isSmsClicked = true;
										 		startActivity(sendIntent);
											} catch(Exception ex) {
												ex.printStackTrace();
											}

										
										 	
										} catch(Exception ex) {
											
										}
									}
								
							});
							
							// The barcode row goes into its own table, which was emptied along
							// with the history table above.
							tblTrackShipment_Barcode.addView(tbrow);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hold the last error description and code read from a response by either task.
	 */
	String strErrorDesc = "", strErrorCode = "";
	/**
	 * Set from the launch extras in onCreate and cleared as the lookups use up the extra number.
	 */
	boolean bCallingFromTracking = false;
	boolean bIClicked = false, bTrackClicked=false;
	boolean bFlagGuestUser = false;
	
	/**
	 * The details lookup shows no progress dialog. On success it fills the label and value views
	 * of the details panel from Table[0], the Dims text and Table1's flight legs. A non-zero
	 * Table2[0].ErrorCode reports an error instead.
	 */
	private class RetrieveDataAWB extends AsyncTask<String, Void, JSONObject> {
		final GlobalClass globalVariable;
		final String strFontFilePath;
		
		public RetrieveDataAWB() {
			 globalVariable = (GlobalClass) getApplicationContext();
			 strFontFilePath = globalVariable.getFontFilePath();
		}
		@Override
		protected JSONObject doInBackground(String... Json) {

			JSONParse jsonParser = new JSONParse();
			json = jsonParser.getJSONFromUrl(url, Params);
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {

			try {
				if (json == null) {
					alert.showAlertDialog(
							TrackingShipmentActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
				} else {
					// The same "d"-string unpacking as RetrieveData: the status is in the second
					// colon token, and the header and payload are split by the result marker.
					strValue = json.getString("d");

					if(strValue.length() == 0) {				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					String[] calbkfnErrorOp = strValue.split(":");
					if(calbkfnErrorOp.length < 2){
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));
						return;
					}

					if(calbkfnErrorOp[1].length() == 0){				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					if(calbkfnErrorOp[1].contains("UNKNOWN_ERROR")){				
						alert.showAlertDialog(TrackingShipmentActivity.this,
								"", getResources().getString(R.string.FDF));

						return;
					}
					else if(calbkfnErrorOp[1].contains("INVALID_OR_EXPIRED_TOKEN")
					||calbkfnErrorOp[1].contains("INVALID_OR_EXPIRED_SESSION")
					||calbkfnErrorOp[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
					||calbkfnErrorOp[1].contains("CLIENT_AUTH_FAILED"))
					{
						final AlertDialog builder = new AlertDialog.Builder(TrackingShipmentActivity.this).create();
						builder.setTitle("");
						builder.setMessage(getResources().getString(R.string.strSessionExpired));
						builder.setCanceledOnTouchOutside(false);
						builder.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(TrackingShipmentActivity.this, SplashScreenActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						});
						builder.show();
						return;
					}

					String[] splitTemp = strValue
							.split(":RESPONSE_ENDRESULT_START:");
					String strResponseTemp = splitTemp[0].replaceFirst(
							"RESPONSE_START:", "");
					String strData = splitTemp[1].replace(":RESULT_END", "");

					if (strValue.isEmpty()) {
						alert.showAlertDialog(
								TrackingShipmentActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(
										R.string.NoTrackingDetails));
					} else {

						// Any GotError result other than "false" is shown as the error text, and
						// the panel is left untouched.
						if (!(alErr.GotError(strResponseTemp).equals("false"))) {
							alert.showAlertDialog(
									TrackingShipmentActivity.this,
									getResources().getString(R.string.ErrorCode),
									alErr.GotError(strResponseTemp));
						} else {

							JSONArray Table = null;
							JSONArray Table1 = null;
							JSONArray TableT = null;
							
							JSONObject jsonTemp = (JSONObject) new JSONTokener(
									strData).nextValue();

							Table = jsonTemp.getJSONArray("Table");
							Table1 = jsonTemp.getJSONArray("Table1");
							// Table2 carries the status row. All three arrays are required, or
							// getJSONArray throws into the bottom catch.
							TableT = jsonTemp.getJSONArray("Table2");
							
							JSONObject e;
							e = TableT.getJSONObject(0);
							
							// ErrorCode 0 means success. -1 gets a dialog leading to LoginActivity
							// on OK, and any other non-zero code gets a plain alert with
							// ErrorDesc.
							if (e.getInt("ErrorCode") != 0) {
								 strErrorDesc = e.getString("ErrorDesc");
								 if (e.getInt("ErrorCode") == -1) {
									 AlertDialog.Builder alertDialogBuilderErr = new AlertDialog.Builder(TrackingShipmentActivity.this);

								 alertDialogBuilderErr.setTitle(getResources().getString(R.string.ErrorCode));

								 alertDialogBuilderErr.setMessage(strErrorDesc);
								 alertDialogBuilderErr.setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener()
												{
														@Override
														public void onClick(DialogInterface dialog,int id)
														{
															dialog.dismiss();
															Intent intent = new Intent(getBaseContext(), LoginActivity.class);
															startActivity(intent);
														}   	
												});

								 alertDialogBuilderErr.show();	
								 
								 } else {
									 alert.showAlertDialog(
												TrackingShipmentActivity.this, getResources()
														.getString(R.string.ErrorCode),
												strErrorDesc);
								}
							}else{
							
							 	JSONObject e1;
								// Only the first Table row is shown. An empty Table throws
								// JSONException here, and no fields are filled.
								e1 = Table.getJSONObject(0);
								
								txtOrgDest = (TextView) findViewById(R.id.txtOrgDest);
								txtOrgDest.setText("ORG-DEST :");
								txtOrgDest.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtOrgDestResult = (TextView) findViewById(R.id.txtOrgDestResult);
								// getString returns the text "null" for a JSON null, so that text
								// is shown as an empty value. The same rule applies to each field
								// below.
								if(e1.getString("OrgDest").equals("null")){
									txtOrgDestResult.setText("");
								}else{
									txtOrgDestResult.setText(e1.getString("OrgDest"));
								}
								txtOrgDestResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtCommo = (TextView) findViewById(R.id.txtCommodity);
								txtCommo.setText("Comm :");
								txtCommo.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtCommoResult = (TextView) findViewById(R.id.txtCommodityResult);
								if(e1.getString("Commodity").equals("null")){
									txtCommoResult.setText("");
								}else{
									txtCommoResult.setText(e1.getString("Commodity"));
								}
								txtCommoResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtProduct = (TextView) findViewById(R.id.txtProduct);
								txtProduct.setText("Product :");
								txtProduct.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtProductResult = (TextView) findViewById(R.id.txtProductResult);
								if(e1.getString("ProductType").equals("null")){
									txtProductResult.setText("");
								}else{
									txtProductResult.setText(e1.getString("ProductType"));
								}
								txtProductResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtSHC = (TextView) findViewById(R.id.txtSHC);
								txtSHC.setText("SHC :");
								txtSHC.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtSHCResult = (TextView) findViewById(R.id.txtSHCResult);
								if(e1.getString("SHCCodes").equals("null")){
									txtSHCResult.setText("");
								}else{
									txtSHCResult.setText(e1.getString("SHCCodes"));
								}
								txtSHCResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtPcsWt = (TextView) findViewById(R.id.txtPCSWt);
								txtPcsWt.setText("PCS/Wt/ChWt :");
								txtPcsWt.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtPcsWtResult = (TextView) findViewById(R.id.txtPCSWtResult);
								if(e1.getString("PcsWt").equals("null")){
									txtPcsWtResult.setText("");
								}else{
									txtPcsWtResult.setText(e1.getString("PcsWt"));
								}
								txtPcsWtResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtDimen = (TextView) findViewById(R.id.txtDimen);
								txtDimen.setText("Dims(L*W*H/P) :");
								txtDimen.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								// txtDimen is reassigned from the label view to the result view,
								// so the text and typeface set below go to the value, not the
								// label.
								txtDimen = (TextView) findViewById(R.id.txtDimenResult);
								
								// Dims holds entries separated by ";". An entry like "10*20*30*2
								// X" is split on the space and on "*" into length, width, height
								// and pieces, and is shown as "10*20*30/2 X". Entries without "*"
								// are appended after a newline unchanged.
								String[] DimArray = e1.getString("Dims").split(";");
								String DIMResult = "";
								// An entry with fewer than four "*" parts or no space throws. The
								// loop then stops, keeping the text built so far.
								try {
									for (int i = 0; i < DimArray.length; i++) {
										String DimenData = DimArray[i].toString().trim();
										if(!DimenData.isEmpty() && DimenData.contains("*")) {
											String[] dimn = DimenData.split(" ");
											String[] DimenSplit = dimn[0].split("\\*");
											DIMResult += DimenSplit[0] + "*" + DimenSplit[1] + "*" + DimenSplit[2] + "/" + DimenSplit[3] + " " + dimn[1] + "\n"; 
										} else {
											DIMResult += "\n" + DimenData;
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								
								// A JSON null Dims reads as "null", has no "*", becomes "\nnull",
								// and trims to "null", so it is shown as empty.
								if(DIMResult.trim().equals("null")){
									txtDimen.setText("");
								}
								else
								{
									txtDimen.setSingleLine(false);
									txtDimen.setText(DIMResult);
								}
								
								
								txtDimen.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtAgCode = (TextView) findViewById(R.id.txtAgCode);
								txtAgCode.setText(" Agent :");
								txtAgCode.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtAgCodeResult = (TextView) findViewById(R.id.txtAgentCodeResult);
								if(e1.getString("AgentCode").equals("null")){
									txtAgCodeResult.setText("");
								}else{
									txtAgCodeResult.setText(e1.getString("AgentCode"));
								}
								txtAgCodeResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtShipper = (TextView) findViewById(R.id.txtShipper);
								txtShipper.setText("Shipper :");
								txtShipper.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtShipperResult = (TextView) findViewById(R.id.txtShipperResult);
								if(e1.getString("Shipper").equals("null")){
									txtShipperResult.setText("");
								}else{
									txtShipperResult.setText(e1.getString("Shipper"));
								}
								txtShipperResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								txtConsignee = (TextView) findViewById(R.id.txtConsignee);
								txtConsignee.setText("Consignee :");
								txtConsignee.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtConsigneeResult = (TextView) findViewById(R.id.txtConsigneeResult);
								if(e1.getString("Consignee").equals("null")){
									txtConsigneeResult.setText("");
								}else{
									txtConsigneeResult.setText(e1.getString("Consignee"));
								}
								txtConsigneeResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								
								
								txtFlightDt = (TextView) findViewById(R.id.txtFltDate);
								txtFlightDt.setText("Flight : ");
								txtFlightDt.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
								txtFlightDtResult = (TextView) findViewById(R.id.txtFltDateResult);
								
								String FSSSDate="";
								try{
									// Each Table1 leg becomes one line,
									// "OrgDest/FltDate/FltNumber". An error stops the loop but
									// keeps the lines already built.
									for (int i = 0; i < Table1.length(); i++) {
										JSONObject e2 = Table1.getJSONObject(i);
										FSSSDate += e2.getString("OrgDest") + "/" + e2.getString("FltDate") + "/" + e2.getString("FltNumber") + "\n";
									}
								}catch(Exception ex){
									
								}
							
								 // An empty Table1 leaves the flight value blank.
								 txtFlightDtResult.setText(FSSSDate);
								 txtFlightDtResult.setTypeface(Typeface.createFromAsset(getAssets(),strFontFilePath));
							
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/* NETWORK Check ................ START...................... */

	private boolean isNetworkAvailable() {
		// Returns CheckInternet's result unchanged; every lookup path calls this before building a
		// request.
		CheckInternet cInternet = new CheckInternet(this);
		boolean check_internet_connection = cInternet.checkInternetConnection();

		if (check_internet_connection) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Stops TimeService only when ManagerService's start-stop flag is on, the same flag
	 * validateService checks.
	 */
	private void stopServiceValidation() {
		if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
			Intent intent = new Intent(TrackingShipmentActivity.this,TimeService.class);
			stopService(intent);
		}
	}

	/**
	 * Restarts TimeService with the route id, driver name, update time and token held in
	 * ManagerService, under the same flag.
	 */
	private void validateService() {
		if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
			Intent intent = new Intent(TrackingShipmentActivity.this,TimeService.class);
			intent.putExtra("RouteID", ManagerService.ROUTE_ID);
			intent.putExtra("Driver", ManagerService.NAME);
			intent.putExtra("Updatedon", ManagerService.UPDATED_ON);
			intent.putExtra("token", ManagerService.TOKEN);
			startService(intent);
		}
	}
	
	
	/**
	 * isActivityCreated marks that the first onResume after creation has passed, and isSmsClicked
	 * marks that the messaging app was opened from this screen.
	 */
	private boolean isActivityCreated = false, isSmsClicked = false;
	
	@Override
	protected void onResume() {
		super.onResume();

		// The first resume only sets isActivityCreated, so the service is not restarted at
		// creation. A later resume after an SMS launch restarts it once and clears the flag. Both
		// flags change only while the start-stop flag is on.
		if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
			if (!isActivityCreated) {
				isActivityCreated = true;
			} else {
				if (isSmsClicked) {
					isSmsClicked = false;
					validateService();
					
				}
			}
		}

	}

}
