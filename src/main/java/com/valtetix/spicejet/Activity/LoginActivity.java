/*
 * Runs the login screen of the app. onCreate styles and wires the form: a remember-me checkbox
 * backed by the "LoginDetails" preferences, a password eye toggle, a forgot-password link, and
 * login and guest buttons. Each request handler writes its endpoint and JSON payload into the
 * static url and Params fields and then starts an AsyncTask, which posts them through JSONParse.
 * RetrieveData unwraps the marker-delimited "d" string in the reply and checks the status codes.
 * On success it copies user, menu and shipper data into the GlobalClass application object,
 * refreshes master tables through DBHelper and opens the next menu activity.
 * AsyncSendForgotPassword unwraps the password-reset reply the same way and shows the server's
 * message.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.DataManagers.ManagerLoginResponseMenuConfg;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.MD5EncryptionPass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnClickListener so that the four menu layouts and the website link all go through the
 * shared onClick below. The login, guest, forgot-password, eye and checkbox controls each use
 * their own anonymous listener.
 */
public class LoginActivity extends Activity implements OnClickListener {

	private static final String BACKEND_ENDPOINT = "https://staging-backend.example";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private EditText edtPassword, edtLoginName;
	public static boolean isGuestMove;
	private CheckBox ChkRememberUser;
	/**
	 * Loaded from the "bRemember" preference in onCreate. The checkbox listener checks it so that
	 * a user who is already remembered is not asked again for a name and password.
	 */
	private boolean bRememberUser = false;
	/**
	 * Holds the raw "d" string of the most recent reply. Both AsyncTasks overwrite it in
	 * onPostExecute.
	 */
	private String strValue = "";
	/**
	 * Set by doInBackground of either task to the parsed reply, which is the same object passed on
	 * to onPostExecute.
	 */
	private JSONObject json = null;
	/**
	 * url and Params are static and are set just before each task is executed. doInBackground
	 * reads them when it runs, so each request uses whatever values were last written.
	 */
	private static String url = "";
	private static String Params = "";
	/**
	 * Created anew in each task's onPreExecute. dismissProgDialog and AsyncSendForgotPassword
	 * dereference it, so they expect a task to have already run.
	 */
	ProgressDialog Progress;
	private EditText edtLocation;
	private TextView txtLoginName, txtPassword, txtLocation, txtrmember,
			txtForgotPassword, txtAppVersion, txtWebSite;
	private ImageButton imgbtn_login_eye;
	/**
	 * Static reference to the running screen, assigned in onCreate.
	 */
	public static LoginActivity mainActivity = null;
	private LinearLayout mRouteLayout, mOfficeLayout, mLytSchedule, mLytTrack;
	AlertDialogManager alert = new AlertDialogManager();
	private Button btnLogin, btnGuestLogin;
	/**
	 * Base address for every service call: "GetUserDetails" or "SendMailForgetPassword" is
	 * appended to it. onCreate also stores it as the global web service URL.
	 */
	String C_URL = "https://cargo-portal.example/webservices/MobilityWS.asmx/";
	/**
	 * Shared preference handle and editor. Every listener reassigns them before use, so neither
	 * holds state between calls.
	 */
	static SharedPreferences spref;
	static Editor editor;
	/**
	 * Set to 1 in onResume and before a login request, and set to 2 before any menu screen is
	 * opened from onClick.
	 */
	public static int SCREEN_ORIENTATION_FLAG = 1;
	/**
	 * True only between onResume and the next onPause or onStop.
	 */
	public static Boolean isVisible = false;
	GlobalClass globalVariable;
	DBHelper dbHelper;
	private GoogleCloudMessaging gcm;
	String TAG = "tag", SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * The login task treats a GotError return of "false" as no error and shows any other returned
	 * string as the message.
	 */
	AllErrors alErr = new AllErrors();
	public static String BASE_STATION = "";
	/**
	 * Eye toggle state: 0 while the password is masked, 1 while it is shown.
	 */
	int eye = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		GlobalClass.getInstance().trackScreenView("Login Page");
		// Permits every operation on the main thread, so StrictMode will not flag disk or network
		// work done on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		mainActivity = this;
		// Drops menu codes kept from a previous session before a new login loads them from
		// Table10.
		clearMenuData();
		// The application context is the shared GlobalClass instance; the settings written to it
		// here are read by the other screens.
		globalVariable = ((GlobalClass) getApplicationContext());
		globalVariable.setWebServiceUrl(C_URL);
		isGuestMove = false;
		globalVariable.setFontFilePath("fonts/centabel.ttf");

		// Each leftover booking value is blanked only when it has been set, so values that were
		// null stay null.
		if (globalVariable.getAWBNumber() != null) {
			globalVariable.setAWBNumber("");
		}
		if (globalVariable.getAgentCode() != null) {
			globalVariable.setAgentCode("");
		}
		if (globalVariable.getStrAgentCodeDesc() != null) {
			globalVariable.setStrAgentCodeDesc("");
		}
		if (globalVariable.getCommodityDesc() != null) {
			globalVariable.setCommodityDesc("");
		}
		if (globalVariable.getCBM_Volume() != null) {
			globalVariable.setCBM_Volume("");
		}
		String webService = globalVariable.getWebServiceUrl();
		String awbPrefix = globalVariable.getAwbPrefix();
		final String fontFilePath = globalVariable.getFontFilePath();

		final String strDefaultOrigin = globalVariable.getDefaultOrigin();
		String passwordLink = globalVariable.getPasswordLink();

		imgbtn_login_eye = (ImageButton) findViewById(R.id.imgbtn_login_eye);
		txtLoginName = (TextView) findViewById(R.id.txtLoginName);
		// A Typeface is created from the same asset path for each styled view.
		Typeface face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtLoginName.setTypeface(face);

		txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtAppVersion.setTypeface(face);

		txtPassword = (TextView) findViewById(R.id.txtPassword);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtPassword.setTypeface(face);

		txtrmember = (TextView) findViewById(R.id.txtrmember);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtrmember.setTypeface(face);

		txtLocation = (TextView) findViewById(R.id.txtLocation);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtLocation.setTypeface(face);
		ChkRememberUser = (CheckBox) findViewById(R.id.ChkRememberUser);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		ChkRememberUser.setTypeface(face);

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes any soft keyboard left open when the screen appears.
		inputManager.hideSoftInputFromWindow(ChkRememberUser.getWindowToken(), 0);

		btnGuestLogin = (Button) findViewById(R.id.btnGuestLogin);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		btnLogin.setTypeface(face);
		mRouteLayout = (LinearLayout) findViewById(R.id.lytRoute);
		mOfficeLayout = (LinearLayout) findViewById(R.id.lytOffice);
		mLytSchedule = (LinearLayout) findViewById(R.id.lytSchedule);
		mLytTrack = (LinearLayout) findViewById(R.id.lytTrack);
		mRouteLayout.setOnClickListener(this);
		mOfficeLayout.setOnClickListener(this);
		mLytSchedule.setOnClickListener(this);
		mLytTrack.setOnClickListener(this);

		// The guest button is shown only when the flag equals "true" in any letter case and hidden
		// for any other value. When the flag is null, the layout's own visibility stays unchanged.
		if (globalVariable.getIsGuestUser() != null) {
			String isGuestUser = globalVariable.getIsGuestUser();
			if (isGuestUser.equalsIgnoreCase("true")) {
				btnGuestLogin.setVisibility(View.VISIBLE);
				face = Typeface.createFromAsset(getAssets(), fontFilePath);
				btnGuestLogin.setTypeface(face);
			} else {
				btnGuestLogin.setVisibility(View.GONE);
			}
		}

		txtAppVersion.setText(globalVariable.getAppVersion());
		edtLoginName = (EditText) findViewById(R.id.edtLoginName);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		edtLoginName.setTypeface(face);
		// Sets only the no-suggestions flag, with no input class, for the login name field.
		edtLoginName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		edtPassword.setTypeface(face);
		edtLocation = (EditText) findViewById(R.id.edtLocation);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		edtLocation.setTypeface(face);
		edtLocation.setText(strDefaultOrigin);

		// Stops TimeService whenever the login screen is created.
		stopService(new Intent(LoginActivity.this, TimeService.class));

		hideLocationEditeTextKeyboard();

		txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
		txtWebSite = (TextView) findViewById(R.id.txtWebSite);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtForgotPassword.setTypeface(face);
		txtForgotPassword.setPaintFlags(txtForgotPassword.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		face = Typeface.createFromAsset(getAssets(), fontFilePath);
		txtWebSite.setTypeface(face);
		txtWebSite.setOnClickListener(this);

		SharedPreferences prefs = getSharedPreferences("LoginDetails",
				MODE_PRIVATE);
		// When a user is remembered, only the login name comes back (the "NULL" default applies if
		// the key is missing); the password always starts blank.
		bRememberUser = prefs.getBoolean("bRemember", false);
		if (bRememberUser) {
			edtLoginName.setText(prefs.getString("LoginName", "NULL"));
			edtPassword.setText("");
			edtLocation.setText(strDefaultOrigin);
			ChkRememberUser.setChecked(true);

		} else {
			edtLoginName.setText("");
			edtPassword.setText("");
			edtLocation.setText(strDefaultOrigin);
			ChkRememberUser.setChecked(false);
			edtLoginName.requestFocus();
		}

		// Empties the location after the branches above filled it with the default origin. No text
		// watcher is attached yet, so neither this call nor the setText calls above trigger the
		// preference or origin listeners.
		edtLocation.setText("");

		txtForgotPassword.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {

					String loginName = edtLoginName.getText().toString();
					// The reset request goes out for the typed login name; a blank name stops with
					// an alert and sends nothing.
					if (loginName.isEmpty()) {
						alert.showAlertDialog(LoginActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.LoginName));
					} else {
						sendPasswordRequest(loginName);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					System.out.println("Exception: " + ex.toString());
				}

			}
		});

		imgbtn_login_eye.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				int click = eye;

				// Toggle between showing and hiding the password
				if (eye == 0) {
					// The visible-password variation shows the typed characters; the else branch
					// restores the masked class-plus-variation pair.
					edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					eye++;
				} else {
					edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					eye = 0;
				}
			}
		});

		// Unticking clears the stored name and password, resets the stored location to the default
		// origin and sets bRemember false. Ticking while no user is remembered needs a non-empty
		// name and password; if either is missing, the box is unticked again and that field gets
		// focus.
		ChkRememberUser.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
				if (!ChkRememberUser.isChecked()) {

					editor = spref.edit();

					editor.putString("LoginName", "");
					editor.putString("LoginPassword", "");
					editor.putString("LocationName", strDefaultOrigin);
					editor.putBoolean("bRemember", false);
					editor.commit();

				} else {
					if (!bRememberUser && ChkRememberUser.isChecked()
							&& edtLoginName.getText().length() == 0) {
						alert.showAlertDialog(
								LoginActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.LoginName));
						ChkRememberUser.setChecked(false);
						edtLoginName.requestFocus();
						return;

					} else if (!bRememberUser && ChkRememberUser.isChecked()
							&& edtPassword.getText().length() == 0) {
						alert.showAlertDialog(
								LoginActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources()
										.getString(R.string.LoginPassword));
						ChkRememberUser.setChecked(false);
						edtPassword.requestFocus();
						return;
					}

					else {
						// Only the login name and flag are saved; the password typed here is never
						// written. When a user is already remembered, ticking writes nothing.
						if (!bRememberUser
								&& edtLoginName.getText().length() != 0) {

							if (ChkRememberUser.isChecked()
									&& edtLoginName.getText().length() == 0) {
								alert.showAlertDialog(
										LoginActivity.this,
										getResources().getString(
												R.string.ErrorCode),
										getResources().getString(
												R.string.LoginName));
							} else {
								spref = getSharedPreferences("LoginDetails",
										MODE_PRIVATE);
								editor = spref.edit();
								editor.putString("LoginName", edtLoginName
										.getText().toString());
								editor.putBoolean("bRemember", true);

								editor.commit();
							}
						}

					}
				}
			}
		});

		edtLoginName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// While the box is ticked, each edit saves the current text as the remembered
				// name. While it is unticked, each edit wipes the stored name and clears the flag.
				spref = getApplicationContext().getSharedPreferences(
						"LoginDetails", MODE_PRIVATE);

				if (ChkRememberUser.isChecked()) {
					if (!s.equals(spref.getString("LoginName", ""))) {
						editor = spref.edit();
						editor.putString("LoginName", edtLoginName.getText()
								.toString());
						editor.putBoolean("bRemember", true);
						editor.commit();
					}
				} else {

					editor = spref.edit();
					editor.putString("LoginName", "");
					editor.putBoolean("bRemember", false);
					editor.commit();
				}
			}

		});

		edtLocation.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String value = s.toString();
				// Upper-cases the station code. setText re-enters this watcher once, and on that
				// pass the text is already upper case, so the recursion stops. For example, "del"
				// becomes "DEL", and the second pass sees "DEL" and changes nothing.
				if (!(value.equals(value.toUpperCase()))) {
					String newStr = value.toUpperCase();
					edtLocation.setText(newStr);
				}

				// setText puts the caret back at the start, so it is moved to the end to keep
				// typing natural.
				edtLocation.setSelection(edtLocation.getText().length());

				// Every edit is copied into the global origin, which later screens read.
				globalVariable.setOrigin(edtLocation.getText().toString());

			}
		});

		btnLogin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {

					globalVariable.setGuestLogin(false);

					// Resets the booking fields before a new login; the origin goes back to the
					// default origin.
					ClearGlobalBookingFields();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							edtPassword.getWindowToken(), 0);

					// Fields are checked in order: name, then password, then location. The first
					// one that is empty or only whitespace gets the alert and focus, and no
					// request is sent.
					if (edtLoginName.getText().toString().isEmpty()
							|| edtLoginName.getText().toString().trim()
									.matches("")) {
						// When the UserName is Blank
						alert.showAlertDialog(
								LoginActivity.this,
								getResources().getString(
										R.string.InvalidLogin),
								getResources().getString(R.string.loginNameReq));
						edtLoginName.requestFocus();
					} else if (edtPassword.getText().toString().isEmpty()
							|| edtPassword.getText().toString().trim()
									.matches("")) {
						// When the Password is Blank
						alert.showAlertDialog(LoginActivity.this,
								getResources()
										.getString(R.string.InvalidLogin),
								getResources().getString(R.string.pwdReq));
						edtPassword.requestFocus();
					} else if (edtLocation.getText().toString().isEmpty()
							|| edtLocation.getText().toString().trim()
									.matches("")) {
						// When the Location is Blank
						alert.showAlertDialog(
								LoginActivity.this,
								getResources().getString(
										R.string.InvalidLogin),
								getResources().getString(R.string.locationReq));
						edtLocation.requestFocus();
					} else {
						// The password is sent as the trimmed field text.
						String password = "";
						if (globalVariable.getAirlineCode().equals("HA")) {
							password = edtPassword.getText().toString().trim();
						}
						else
						{
							password = edtPassword.getText().toString().trim();
						}

						// When remember is ticked, the login name is saved and the trimmed
						// location becomes the default origin; the password is not stored.
						if (ChkRememberUser.isChecked()) {
							spref = getSharedPreferences("LoginDetails",
									MODE_PRIVATE);
							editor = spref.edit();
							editor.putString("LoginName", edtLoginName
									.getText().toString());
							globalVariable.setDefaultOrigin(edtLocation.getText().toString()
									.trim());
							editor.putBoolean("bRemember", true);
							editor.commit();

						}
						url = C_URL
								+ "GetUserDetails";
						// The app name decides the payload shape. For "Shipper_V1.1" the payload
						// has username, password, station and TokenNumber. Any other app name also
						// adds "appID":"AG", for example
						// {"username":"user1","password":"pw","station":"DEL","TokenNumber":"...","appID":"AG"}.
						if (getResources().getString(R.string.app_name)
								.equals("Shipper_V1.1")) {

							MD5EncryptionPass mdencry = new MD5EncryptionPass();
							String MD5pass = mdencry.EncryptPass(edtPassword.getText()
									.toString().trim());
							Params = "{\"username\":\""
									+ edtLoginName.getText().toString().trim()
									+ "\",\"password\":\"" + password
									+ "\",\"station\":\""
									+ edtLocation.getText().toString().trim()
									+ "\",\"TokenNumber\":\""
									+ globalVariable.getToken().toString()
									+ "\"}";
						}
						else
						{
							Params = "{\"username\":\""
									+ edtLoginName.getText().toString().trim()
									+ "\",\"password\":\"" + password
									+ "\",\"station\":\""
									+ edtLocation.getText().toString().trim()
									+ "\",\"TokenNumber\":\""
									+ globalVariable.getToken().toString()
									+ "\",\"appID\":\"AG\"}";
						}

						Log.d(TAG, "Url :: " + url);

						// With no connection, an alert is shown and no task starts. Otherwise the
						// logout-access flag and orientation flag are reset before RetrieveData
						// reads url and Params.
						if (!isNetworkAvailable()) {
							alert.showAlertDialog(LoginActivity.this,
									"Internet Connection Error", getResources()
											.getString(R.string.NoInternet));
							return;
						} else {
							ManagerService.IsLogoutAccess = false;
							SCREEN_ORIENTATION_FLAG = 1;
							new RetrieveData().execute();
						}

					}
				} catch (Exception ex) {
					// Any exception while building the request, such as a null token or airline
					// code, is logged, and no request is sent.
					Log.e("Message :", ex.toString());
				}
			}
		});

		// Guest login posts fixed "guest" credentials with the default origin instead of the typed
		// location. Unlike the login button, it does not clear the booking fields; guest status is
		// set later, when the reply has an empty SessionID.
		btnGuestLogin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);

				GlobalClass global = (GlobalClass) getApplicationContext();
				url = C_URL + "GetUserDetails";
				Params = "{\"username\":\"" + "guest" + "\",\"password\":\""
						+ "guest" + "\",\"station\":\""
						+ global.getDefaultOrigin() + "\",\"TokenNumber\":\""
						+ global.getToken().toString() + "\",\"appID\":\"AG\"}";

				if (!isNetworkAvailable()) {
					alert.showAlertDialog(LoginActivity.this,
							"Internet Connection Error", getResources()
									.getString(R.string.NoInternet));
					return;
				} else {
					new RetrieveData().execute();
				}

			}
		});

	}

	/**
	 * Empties the shared menu list only when it holds entries.
	 */
	private void clearMenuData() {
		/* Remove menu codes left in the menu list */
		if (ManagerLoginResponseMenuConfg.getInstance().getMenuList().size() > 0) {
			ManagerLoginResponseMenuConfg.getInstance().clearList();
		}
	}

	/**
	 * The argument is the login name from the forgot-password link; it becomes the "username" in
	 * the reset payload.
	 */
	private void sendPasswordRequest(String scannedCode) {

		GlobalClass global = (GlobalClass) getApplicationContext();
		url = C_URL + "SendMailForgetPassword";
		Params = "{\"TokenNumber\":\""
				+ global.getToken().toString()
				+ "\",\"username\":\""
				+ scannedCode
				+ "\",\"appID\":\"AG\"}";

		Log.d(TAG, "Url :: " + url);
		Log.d(TAG, "Payload :: " + Params);

		if (!isNetworkAvailable()) {
			alert.showAlertDialog(LoginActivity.this,
					"Internet Connection Error", getResources().getString(
							R.string.NoInternet));
			return;
		} else {
			new AsyncSendForgotPassword().execute();
		}

	}

	// Hide keyboard after click on enter button
	private void hideLocationEditeTextKeyboard() {
		// Enter on key-down hides the keyboard and consumes the key; every other key event is
		// passed on.
		edtLocation.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtLocation.getWindowToken(),
							0);
					return true;
				}
				return false;
			}
		});
	}

	// onclick events for the menu layouts and the website link
	public void onClick(View target) {
		switch (target.getId()) {

		case R.id.lytRoute:
			ManagerService.IsLogoutAccess = true;
			SCREEN_ORIENTATION_FLAG = 2;
			Intent mintentRoutes = new Intent(LoginActivity.this,
					ActivityRoute.class);
			startActivity(mintentRoutes);
			break;
		case R.id.lytOffice:
			SCREEN_ORIENTATION_FLAG = 2;
			ManagerService.IsLogoutAccess = true;
			Intent mIntentOffice = new Intent(LoginActivity.this,
					ContactActivity.class);
			startActivity(mIntentOffice);
			break;
		case R.id.lytSchedule:
			SCREEN_ORIENTATION_FLAG = 2;
			ManagerService.IsLogoutAccess = true;
			Intent mIntentScedule = new Intent(LoginActivity.this,
					ScheduleActivity.class);
			startActivity(mIntentScedule);
			break;
		case R.id.lytTrack:
			SCREEN_ORIENTATION_FLAG = 2;
			ManagerService.IsLogoutAccess = true;
			Intent mIntent = new Intent(LoginActivity.this,
					ListTrackActivity.class);
			startActivity(mIntent);
			break;
		case R.id.txtWebSite:
			// The website link opens the global contact URL in whatever activity handles
			// ACTION_VIEW for it.
			String url = ((GlobalClass) getApplicationContext())
					.getContactUrl();
			Uri uri = Uri.parse(url);

			Log.d(TAG, "Redirecting Url :: " + uri.toString());

			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(marketIntent);
			break;
		}
	}

	/**
	 * Builds the same guest payload as the guest button handler, from the default origin and
	 * token, and runs the same RetrieveData task.
	 */
	private void getGuestLoginDetails() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);

		GlobalClass global = (GlobalClass) getApplicationContext();
		url = C_URL + "GetUserDetails";
		Params = "{\"username\":\"" + "guest" + "\",\"password\":\"" + "guest"
				+ "\",\"station\":\"" + global.getDefaultOrigin()
				+ "\",\"TokenNumber\":\"" + global.getToken().toString()
				+ "\",\"appID\":\"AG\"}";

		if (!isNetworkAvailable()) {
			alert.showAlertDialog(LoginActivity.this,
					"Internet Connection Error",
					getResources().getString(R.string.NoInternet));
			return;
		} else {
			new RetrieveData().execute();
		}
	}

	// AsyncTask for the login check
	private class RetrieveData extends AsyncTask<String, Void, JSONObject> {

		/**
		 * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
		 * dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(LoginActivity.this);
			Progress.setMessage("Login In Progress.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONParse jsonparse = new JSONParse();
			json = jsonparse.getJSONFromUrl(url, Params);

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject data) {
			// A null reply shows the FDF message. The "d" string must split on ":" into at least
			// two parts, and the second part must be non-empty and free of UNKNOWN_ERROR; the
			// token and session markers lead to a relaunch prompt instead.
			try {

				String strflg = "";
				if (data == null) {
					dismissProgDialog();
					alert.showAlertDialog(LoginActivity.this,
							getResources().getString(R.string.ErrorCode),
							getResources().getString(R.string.FDF));
					return;
				}

				strValue = data.getString("d");
				if (strValue.length() == 0) {
					dismissProgDialog();
					alert.showAlertDialog(LoginActivity.this, "", getResources()
							.getString(R.string.FDF));
					return;
				}

				String[] strVal = strValue.split(":");
				if (strVal.length < 2) {
					dismissProgDialog();
					alert.showAlertDialog(LoginActivity.this, "", getResources()
							.getString(R.string.FDF));
					return;
				}

				if (strVal[1].length() == 0) {
					dismissProgDialog();
					alert.showAlertDialog(LoginActivity.this, "", getResources()
							.getString(R.string.FDF));
					return;
				} else if (strVal[1].contains("UNKNOWN_ERROR")) {
					dismissProgDialog();
					alert.showAlertDialog(LoginActivity.this, "", getResources()
							.getString(R.string.FDF));
					return;
				} else if (strVal[1].contains("INVALID_OR_EXPIRED_TOKEN")
						|| strVal[1].contains("INVALID_OR_EXPIRED_SESSION")
						|| strVal[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
						|| strVal[1].contains("CLIENT_AUTH_FAILED")) {
					dismissProgDialog();

					// A token or session failure makes OK restart SplashScreenActivity as a new,
					// cleared task and close this screen.
					AlertDialog alertDialog = new AlertDialog.Builder(
							LoginActivity.this).create();

					alertDialog.setTitle("");

					alertDialog
							.setMessage(getResources()
									.getString(R.string.strSessionExpired));

					alertDialog.setCanceledOnTouchOutside(false);

					// Setting OK Button
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// code to relaunch
									Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							});

					// Showing Alert Message
					alertDialog.show();

					return;
				} else {
					// Splits the reply into status and payload. For example,
					// "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" splits
					// into "RESPONSE_START:SUCCESS", which becomes the status "SUCCESS", and
					// "{...}:RESULT_END", which becomes the JSON text "{...}". If the separator is
					// missing, index 1 throws, and the general catch below dismisses the dialog
					// without an alert.
					String[] strActualValue = strValue
							.split(":RESPONSE_ENDRESULT_START:");
					String strRetStatus = strActualValue[0];
					strRetStatus = strRetStatus.replaceFirst(
							"RESPONSE_START:", "");

					strflg = strActualValue[1];
					strflg = strflg.replace(":RESULT_END", "");

					if (strValue.isEmpty()) {
						dismissProgDialog();
						alert.showAlertDialog(
								LoginActivity.this,
								getResources().getString(
										R.string.InvalidLogin),
								getResources()
										.getString(R.string.DialogMessage));
						edtPassword.setText("");
						return;
					}

					// Any status that GotError maps to something other than "false" is shown as an
					// error.
					if (!alErr.GotError(strRetStatus).equals("false")) {
						// not equals to zero then go for further
						dismissProgDialog();
						alert.showAlertDialog(LoginActivity.this,
								getResources().getString(R.string.ErrorCode),
								alErr.GotError(strRetStatus));
						return;
					}

					if (strflg.equals("") || strflg.equals("null")
							|| strflg.equals(null)) {
						dismissProgDialog();
						alert.showAlertDialog(LoginActivity.this,
								getResources().getString(R.string.ErrorCode),
								getResources().getString(R.string.ErrorMsg));
						return;
					}

					// The payload must be a JSON object. Any other value fails the cast, which
					// ends in the general catch.
					JSONObject jsonObject = (JSONObject) new JSONTokener(strflg)
							.nextValue();

					JSONArray messageArray = jsonObject.getJSONArray("Table");

					String ErrorCode = "";
					String SessionId = "";
					String agentcode = "";
					String agentname = "";
					String strRoleName = "";

					// Values come from each row of Table in turn, so with several rows the last
					// one wins. The agent code is ControllingLocator unless that field is the
					// literal string "null", in which case AgentCode is used.
					for (int i = 0; i < messageArray.length(); i++) {
						JSONObject LoginObject = messageArray.getJSONObject(i);
						if (LoginObject.getString("ControllingLocator").contains(
								"null")) {
							if (LoginObject.getString("AgentCode").isEmpty()) {
							}
						}
						// Fall back to the agent code when there is no controlling locator
						if ("null".equals(LoginObject.getString("ControllingLocator"))) {
							agentcode = LoginObject.getString("AgentCode");

						} else {
							agentcode = LoginObject
									.getString("ControllingLocator");

						}
						ErrorCode = LoginObject.getString("RetStatus");
						SessionId = LoginObject.getString("SessionID");
						String status = LoginObject.getString("IsActive");
						strRoleName = LoginObject.getString("RoleName");
						if (!LoginObject.getString("AgentName").isEmpty()) {
							agentname = LoginObject.getString("AgentName")
									.toString();
						}

					}

					// Only a RetStatus of "Success" (any letter case) continues; any other value
					// goes to the error dialogs in the else branch.
					if (ErrorCode.equalsIgnoreCase("Success")) {

						dbHelper = new DBHelper(LoginActivity.this);

						ArrayList<String[]> CommodityType = new ArrayList<String[]>();
						ArrayList<String[]> ProductType = new ArrayList<String[]>();
						ArrayList<String[]> AirportListCode = new ArrayList<String[]>();

						ArrayList<String[]> Table4CountryType = new ArrayList<String[]>();
						ArrayList<String[]> blankCommodity = new ArrayList<String[]>();
						ArrayList<String[]> blankProduct = new ArrayList<String[]>();

						// Table5 carries the per-screen menu flags and Table4 the MasterType and
						// LastUpdatedDate rows.
						JSONArray menuItems = jsonObject.getJSONArray("Table5");
						JSONArray MasterDate = jsonObject.getJSONArray("Table4");// MasterDataUpdateDate

						Log.e("Role Display", menuItems.toString());

						GlobalClass global = (GlobalClass) getApplicationContext();
						global.setOrigin(edtLocation.getText().toString());
						global.setDefaultAgentCode(agentcode);
						global.setRoleName(strRoleName);
						global.setStrAgentCodeDesc(agentname);

						// When Table4 is empty, only the password is cleared: nothing is loaded,
						// no screen opens, and the dialog is dismissed at the end of the else
						// chain.
						if (MasterDate.length() == 0) {
							edtPassword.setText("");
						} else {
							// Login Table JSON Functionality starts Here

							for (int i = 0; i < menuItems.length(); i++) {

								JSONObject menu = menuItems.getJSONObject(i);
								global.setMenuLogin(Boolean.parseBoolean(menu
										.getString("MenuScreen")));
								global.setBookingLogin(Boolean.parseBoolean(menu
										.getString("BookingScreen")));
								global.setTrackingLogin(Boolean.parseBoolean(menu
										.getString("TrackingScreen")));
								global.setScheduleLogin(Boolean.parseBoolean(menu
										.getString("ScheduleScreen")));
								global.setContactLogin(Boolean.parseBoolean(menu
										.getString("ContactScreen")));

							}

							// Table 6 for shipper details
							JSONArray shippertableData = jsonObject
									.getJSONArray("Table6");
							// With no shipper rows, the shipper fields stay editable and start
							// blank. With rows, they are locked and filled, both current and
							// default values, from the last row; "Adress1" is the key name the
							// reply uses.
							if (shippertableData.length() == 0) {

								global.setShipperEnable(true);
								global.setShipperName("");
							} else {
								for (int i = 0; i < shippertableData.length(); i++) {
									global.setShipperEnable(false);
									JSONObject menu = shippertableData
											.getJSONObject(i);
									global.setShipperName(menu
											.getString("AccountName"));
									global.setShipperPhone(menu
											.getString("PhoneNumber"));
									global.setShipperAddr(menu
											.getString("Adress1"));
									global.setShipperPincode(menu
											.getString("ZipCode"));

									global.setShipperCity(menu.getString("City"));
									global.setShipperState(menu.getString("State"));
									global.setShipperCountry(menu
											.getString("Country"));
									global.setShipperAccountCode(menu
											.getString("AccountCode"));
									global.setShipperEmail(menu
											.getString("Email"));
									global.setDefaultstrShipperName(menu
											.getString("AccountName"));
									global.setDefaultstrShipperTelephone(menu
											.getString("PhoneNumber"));
									global.setDefaultstrShipperAddress(menu
											.getString("Adress1"));
									global.setDefaultstrShipperPincode(menu
											.getString("ZipCode"));
									global.setDefaultstrShipperCity(menu
											.getString("City"));
									global.setDefaultstrShipperState(menu
											.getString("State"));
									global.setDefaultstrShipperCountry(menu
											.getString("Country"));
									global.setDefaultstrShipperAccountCode(menu
											.getString("AccountCode"));
									global.setDefaultstrShipperEmail(menu
											.getString("Email"));
								}
							}

							ArrayList<String[]> tblMasterDataUpdateLog = dbHelper
									.SelectValues("tblMasterDataUpdateLog", "");
							ArrayList<String[]> MasterLog = new ArrayList<String[]>();

							// A null result from SelectValues is taken as no stored log, and each
							// Table4 row is inserted. The single ContentValues is reused, with
							// every put replacing the previous row's values before the next
							// insert.
							if (tblMasterDataUpdateLog == null) {
								for (int i = 0; i < MasterDate.length(); i++) {
									JSONObject maserlog = MasterDate
											.getJSONObject(i);
									String[] values = { maserlog
											.getString("MasterType"),
											maserlog.getString("LastUpdatedDate") };
									MasterLog.add(values);
								}

								ContentValues masterlog = new ContentValues();
								for (int j = 0; j < MasterLog.size(); j++) {
									String[] log = MasterLog.get(j);

									masterlog.put("MasterType", log[0]);

									masterlog
											.put("LastUpdatedDate", log[1]);

									dbHelper.InsertFunction(
											"tblMasterDataUpdateLog", masterlog);
								}

							}
							else {

								// comparing dates

								String[] airportdates = tblMasterDataUpdateLog
										.get(0);
								String[] commoditydates = tblMasterDataUpdateLog
										.get(1);
								String[] productdates = tblMasterDataUpdateLog
										.get(2);

								String[] airportdatesformServer = null;
								String[] productdatesformServer = null;
								String[] commoditydatesformServer = null;

								for (int i = 0; i < MasterDate.length(); i++) {
									JSONObject maserlog = MasterDate
											.getJSONObject(i);
									String[] values = { maserlog
											.getString("MasterType"),
											maserlog.getString("LastUpdatedDate") };
									MasterLog.add(values);
								}

								airportdatesformServer = MasterLog.get(0);
								commoditydatesformServer = MasterLog.get(2);
								productdatesformServer = MasterLog.get(1);

								SimpleDateFormat sdf = new SimpleDateFormat(
										"MM/dd/yyyy");

								// A ParseException on one date skips the remaining comparisons,
								// leaving those tables in place.
								try {

									Date Date1 = sdf.parse(airportdates[2]);
									Date Date2 = sdf
											.parse(airportdatesformServer[1]);

									if (Date1.before(Date2)) {

										dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblAirportMaster");
										dbHelper.deleteTable("tblAirportMaster");
										System.out.println("Drop Table Airport");
									}
									Date1 = sdf.parse(commoditydates[2]);
									Date2 = sdf.parse(commoditydatesformServer[1]);

									if (Date1.before(Date2)) {
										dbHelper
												.dropMasterTable("DROP TABLE IF EXISTS tblCommodityMaster");
										System.out.println(
												"Drop Table Commodity");
									}

									Date1 = sdf.parse(productdates[2]);
									Date2 = sdf
											.parse(productdatesformServer[1]);

									if (Date1.before(Date2)) {
										dbHelper
												.dropMasterTable("DROP TABLE IF EXISTS tblProductType");
										System.out.println(
												"Drop Table Product");

									}

								} catch (ParseException e1) {

									e1.printStackTrace();
								}

							}

							// Airports from Table1 are inserted only when tblAirportMaster returns
							// null, for example after it was dropped above.
							ArrayList<String[]> AirportCode = dbHelper
									.SelectValues("tblAirportMaster", "");

							JSONArray Airporttable = jsonObject
									.getJSONArray("Table1");
							if (AirportCode == null) {

								addAirportEntriesToDatabase(dbHelper,
										Airporttable);

							}

							// Code to load country list for these airlines

							if (global.getAirlineCode().equals("HA")
									|| global.getAirlineCode().equals(
											"WY")
									|| global.getAirlineCode()
											.equals("SG")) {
								ArrayList<String[]> CountryCode = dbHelper
										.SelectValues("tblCountry", "");

								if (CountryCode == null) {
									JSONArray CountryTable = jsonObject
											.getJSONArray("Table9");

									for (int i = 0; i < CountryTable.length(); i++) {
										JSONObject country = CountryTable
												.getJSONObject(i);
										String[] values = {
												country.getString("CountryCode"),
												country.getString("CountryName") };
										AirportListCode.add(values);

									}

									ContentValues cv = new ContentValues();

									for (int j = 0; j < AirportListCode.size(); j++) {
										String[] airport = AirportListCode
												.get(j);

										cv.put("CountryCode", airport[0]);

										cv.put("CountryName", airport[1]);

										dbHelper.InsertFunction("tblCountry",
												cv);
										System.out
												.println(
														"Country values added "
																+ j);

									}
								}

							}

							// Code to load Commodity List

							ArrayList<String[]> CommodityCode = dbHelper
									.SelectValues("tblCommodityMaster", "");

							// Commodities from Table2 are loaded only when tblCommodityMaster
							// returns null.
							if (CommodityCode == null) {

								JSONArray table2Login = jsonObject
										.getJSONArray("Table2");

								for (int i = 0; i < table2Login.length(); i++) {
									JSONObject menu = table2Login
											.getJSONObject(i);
									String[] values = {
											menu.getString("CommodityCode"),
											menu.getString("CommodityName") };
									CommodityType.add(values);
								}

								ContentValues cv1 = new ContentValues();
								for (int j = 0; j < CommodityType.size(); j++) {
									String[] Commodity = CommodityType.get(j);

									cv1.put("CommodityCode", Commodity[0]);
									cv1.put("CommodityName", Commodity[1]);

									dbHelper.InsertFunction(
											"tblCommodityMaster", cv1);

								}

								System.out
										.println(
												"tblCommodityMaster values added");
							}

							// Code to load Product Code List

							dbHelper.deleteTable("tblProductType");

							ArrayList<String[]> ProductTypecode = dbHelper
									.SelectValues("tblProductType", "");

							JSONArray table3Login = jsonObject
									.getJSONArray("Table3");
							for (int i = 0; i < table3Login.length(); i++) {
								JSONObject menu = table3Login.getJSONObject(i);
								String[] values = {
										menu.getString("ProductType"),
										menu.getString("ProductDescription") };
								ProductType.add(values);
							}

							ContentValues cv2 = new ContentValues();

							for (int j = 0; j < ProductType.size(); j++) {
								String[] Producttype = ProductType.get(j);

								cv2.put("ProductType", Producttype[0]);

								cv2.put("ProductDescription", Producttype[1]);

								dbHelper.InsertFunction("tblProductType", cv2);
								System.out
										.println("tblProductType values added "
												+ j);

							}

							GlobalClass.getInstance().trackEvent("Login",
									"Login Button Pressed ",
									edtLoginName.getText().toString());

							// An empty SessionID marks a guest session: the login name and session
							// ID both become "Guest". Otherwise the typed name, location and
							// session ID are stored.
							if (SessionId.isEmpty()) {
								global.setLoginName("Guest");
								global.setSessionID("Guest");
								global.setGuestLogin(true);
							} else {
								global.setLoginName(edtLoginName.getText()
										.toString());
								global.setOrigin(edtLocation.getText()
										.toString());
								global.setSessionID(SessionId);
								global.setGuestLogin(false);
							}

							JSONArray menuItemsArray = jsonObject
									.getJSONArray("Table10");
							// Only the first row of Table10 is read; a non-empty MenuList is
							// passed to the shared menu manager.
							if(menuItemsArray.length() > 0){
								JSONObject parentObject = menuItemsArray.getJSONObject(0);
								String menuList = parentObject.getString("MenuList");
								if(!menuList.isEmpty()){
									// Store menu codes in the menu list
									ManagerLoginResponseMenuConfg.getInstance().addDataToList(menuList);
									Log.d(TAG, ""+ ManagerLoginResponseMenuConfg
											.getInstance().getMenuList().size());
								}
							}

							String mode = global.getStrMenumode();
							// finish only schedules this screen to close, so starting the next
							// activity after it still works. A null menu mode or "Basic" opens
							// ShipperMenuActivity. For other modes, a "Guest" login name opens
							// MainActivity and any other name opens ShipperMenuActivity; a null or
							// empty login name opens nothing. Each route sets the default origin
							// and passes RoleName.
							finish();
							if (mode != null) {

								if (mode.equals("Basic")) {

									global.setDefaultOrigin(edtLocation
											.getText().toString());
									Intent intent = new Intent(getBaseContext(),
											ShipperMenuActivity.class);
									intent.putExtra("RoleName",
											strRoleName);
									startActivity(intent);

								} else if (global.getLoginName() == null
										|| global.getLoginName().isEmpty()) {

								}

								else {
									if (global.getLoginName().equals("Guest")) {
										global.setDefaultOrigin(edtLocation
												.getText().toString());

										Intent i = new Intent(
												getBaseContext(),
												MainActivity.class);
										i.putExtra("RoleName",
												strRoleName);
										startActivity(i);

									} else {

										global.setDefaultOrigin(edtLocation
												.getText().toString());
										Intent intent = new Intent(
												getBaseContext(),
												ShipperMenuActivity.class);
										intent.putExtra(
												"RoleName",
												strRoleName);
										startActivity(intent);

									}
								}

							} else {

								global.setDefaultOrigin(edtLocation.getText()
										.toString());
								Intent intent = new Intent(getBaseContext(),
										ShipperMenuActivity.class);
								intent.putExtra("RoleName",
										strRoleName);
								startActivity(intent);

							}

						}

					}else{
						// Only this exact message text gets the expired-password flow; OK opens
						// the password link with the Base64 of the login name appended.
						if (ErrorCode.contentEquals("Your password has expired.")) {
							dismissProgDialog();

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									LoginActivity.this);

							alertDialog.setMessage(ErrorCode);
							alertDialog
									.setPositiveButton(
											getResources().getString(
													R.string.OK),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													try {
														String loginName = edtLoginName.getText().toString();
														GlobalClass global = (GlobalClass) getApplicationContext();
														if (!loginName.isEmpty()) {
															// Open the password change page for this user
															String encodedName = Base64.encodeToString(
																	loginName.getBytes("UTF-8"), Base64.DEFAULT);
															Uri uri = Uri.parse(global.getPasswordLink() + encodedName);
															Intent intent = new Intent(Intent.ACTION_VIEW, uri);
															intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(intent);
														}
													} catch (Exception ex) {
														System.out.println("Pwd" + ex.toString());
													}
												}
											});

							alertDialog
									.show();
							return;
						}

						// Any other failure message is shown. Its OK clears both fields, unticks
						// the box and focuses the name field; if the user was remembered, the
						// stored name and flag are wiped as well.
						dismissProgDialog();

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								LoginActivity.this);

							alertDialog.setMessage(ErrorCode);
							alertDialog

									.setPositiveButton(
											getResources().getString(
													R.string.OK),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (!ChkRememberUser.isChecked()) {
														edtLoginName.setText("");
														edtPassword.setText("");
														ChkRememberUser.setChecked(false);
														edtLoginName.requestFocus();
													} else {
														spref = getSharedPreferences("LoginDetails",
																MODE_PRIVATE);
														editor = spref.edit();

														editor.putString("LoginName", "");

														editor.putBoolean("bRemember", false);
														editor.commit();
														edtPassword.setText("");
														edtLoginName.setText("");
														edtLoginName.requestFocus();
														ChkRememberUser.setChecked(false);
													}

												}
											});

							alertDialog
									.show();
						return;
					}

					dismissProgDialog();

				}

			} catch (JSONException e) {
				dismissProgDialog();
				e.printStackTrace();
			} catch (Exception ex) {
				dismissProgDialog();
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Dismisses only if the dialog is showing, so calling it twice is harmless.
	 */
	private void dismissProgDialog() {
		if (Progress.isShowing()) {
			Progress.dismiss();
		}

	}

	// >======================== Insert Airport List To DB
	// ---------------------------->

	private void addAirportEntriesToDatabase(DBHelper dbHelper,
			JSONArray AirportCode) {
		// Works in two passes. Every row is read first, so a missing key in any row throws before
		// anything is inserted. Then the rows are inserted through one reused ContentValues.
		// Exceptions are swallowed, so a failure partway through leaves earlier inserts in place.
		try {
			ArrayList<String[]> AirportListCode = new ArrayList<String[]>();

			for (int i = 0; i < AirportCode.length(); i++) {
				JSONObject menu = AirportCode.getJSONObject(i);
				String[] values = { menu.getString("AirportCode"),
						menu.getString("AirportName"),
						menu.getString("CountryCode") };
				AirportListCode.add(values);

			}

			ContentValues cv = new ContentValues();

			for (int j = 0; j < AirportListCode.size(); j++) {
				String[] airport = AirportListCode.get(j);
				cv.put("AirportCode", airport[0]);
				cv.put("AirportName", airport[1]);
				cv.put("CountryCode", airport[2]);

				dbHelper.InsertFunction("tblAirportMaster", cv);
				System.out.println("Airport values added " + j);
			}
			System.out.println("Airport values added");

		} catch (Exception ex) {

		}
	}

	// <======================== Insert Airport List To Database
	// ---------------------------->

	@Override
	public void onBackPressed() {
		// After the default back handling, this screen is replaced by ActivityGuestMenu started in
		// a new, cleared task.
		super.onBackPressed();
		Intent intent = new Intent(this.getBaseContext(),
				ActivityGuestMenu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	/**
	 * Puts the shared booking state back to defaults. The origin returns to the default origin,
	 * and the flight date is set to today in the global date format, so getDateFormat must return
	 * a valid pattern. Shipper fields are blanked only while shipper entry is enabled, which means
	 * the last login had no Table6 rows; consignee fields are always blanked.
	 */
	public void ClearGlobalBookingFields() {
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		String defaultOrigin = globalVariable.getDefaultOrigin();
		globalVariable.setOrigin(defaultOrigin);
		globalVariable.setDest("");
		globalVariable.setDefaultAgentCode("");
		globalVariable.setCommodity("");
		globalVariable.setProductType("");
		globalVariable.setPcs("");
		globalVariable.setGrossWt("");
		globalVariable.setChWt("");
		Calendar c = Calendar.getInstance();
		String dateFormat = globalVariable.getDateFormat();
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		String formattedDate = df.format(new Date());
		globalVariable.setFlightDate(formattedDate);
		globalVariable.setFlightNumber("");
		globalVariable.setDimension("");
		globalVariable.setVolumetricWt("");

		if (globalVariable.getShipperEnable() == true) {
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

	// For handling activity status
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isVisible is cleared on both pause and stop and set again only in onResume.
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		// Resets the orientation flag each time the screen returns from a menu screen that set it
		// to 2.
		SCREEN_ORIENTATION_FLAG = 1;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
	}

	/**
	 * Returns the CheckInternet result; every request path calls this before starting a task.
	 */
	private boolean isNetworkAvailable() {
		CheckInternet net = new CheckInternet(LoginActivity.this);
		if (net.checkInternetConnection()) {
			return true;
		} else
			return false;

	}

	/**
	 * The password-reset task has the same lifecycle as RetrieveData: a blocking dialog in
	 * onPreExecute, and a post of the static url and Params in doInBackground.
	 */
	private class AsyncSendForgotPassword extends
			AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPostExecute(JSONObject data) {
			try {

				// The dialog is dismissed first, so every path below leaves the screen usable.
				if (Progress.isShowing()) {
					Progress.dismiss();
				}
				// With no reply, an alert is shown whose OK closes the login screen.
				if (data == null) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							LoginActivity.this);

					alertDialog.setTitle(getResources().getString(
							R.string.splash_screenMsgTitle));
					alertDialog.setMessage(getResources().getString(
							R.string.splash_screenMsg));

					alertDialog.setPositiveButton(
							getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();

								}
							});

					alertDialog.show();
				} else {
					Log.d(TAG, "Response :: " + json.toString());

					strValue = data.getString("d");
					if (strValue.length() == 0) {
						alert.showAlertDialog(LoginActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}
					String[] Vals = strValue.split(":");
					if (Vals.length < 2) {
						alert.showAlertDialog(LoginActivity.this, "",
								getResources().getString(R.string.FDF));
						return;
					}

					if (Vals[1].length() == 0) {
						alert.showAlertDialog(LoginActivity.this, "",
								getResources().getString(R.string.FDF));
						return;

					} else if (Vals[1].contains("UNKNOWN_ERROR")) {
						alert.showAlertDialog(LoginActivity.this, "",
								getResources().getString(R.string.FDF));
						return;

					} else if (Vals[1].contains("INVALID_OR_EXPIRED_TOKEN")
							|| Vals[1]
									.contains("INVALID_OR_EXPIRED_SESSION")
							|| Vals[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
							|| Vals[1].contains("CLIENT_AUTH_FAILED")) {

						alert.showAlertDialog(
								LoginActivity.this,
								"",
								getResources()
										.getString(
												R.string.strSessionExpired));

						return;

					}
					// Removes the fixed success markers to leave the JSON. For
					// "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END", the
					// first replace finds nothing, the second removes the leading markers, and the
					// third removes ":RESULT_END", leaving "{...}".
					String result = strValue
							.replace(
									"RESULT_START:RESPONSE_START:SUCCESS:RESPONSE_END",
									"");
					result = result
							.replace(
									"RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:",
									"");
					result = result.replace(":RESULT_END", "");

					JSONObject jsonObject = (JSONObject) new JSONTokener(
							result).nextValue();
					JSONArray infoArray = jsonObject.getJSONArray("Table1");
					String ErrorDesc = "";
					String ErrorCode = "";
					// The last Table1 row supplies the code and text. The message is shown as a
					// toast only for codes "0" and "1"; any other code shows nothing.
					for (int i = 0; i < infoArray.length(); i++) {
						JSONObject infoObject = infoArray.getJSONObject(i);
						ErrorCode = infoObject.getString("ErrorCode")
								.toString();
						ErrorDesc = infoObject.getString("ErrorDesc")
								.toString();
					}
					if (ErrorCode.equals("0")) {
						Toast.makeText(LoginActivity.this, "" + ErrorDesc,
								Toast.LENGTH_SHORT).show();
					} else if (ErrorCode.equals("1")) {
						Toast.makeText(LoginActivity.this, "" + ErrorDesc,
								Toast.LENGTH_SHORT).show();
					}

				}
			} catch (JSONException jx) {

				jx.printStackTrace();

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						LoginActivity.this);

				alertDialog.setTitle(getResources().getString(
						R.string.splash_screenMsgTitle));
				alertDialog.setMessage(getResources().getString(
						R.string.splash_screenMsg));

				alertDialog.setPositiveButton(
						getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();

							}
						});

				alertDialog.show();
			}

		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONParse jsonparse = new JSONParse();
			// Reads the url and Params set by sendPasswordRequest.
			json = jsonparse.getJSONFromUrl(url, Params);

			return json;
		}

		@Override
		protected void onPreExecute() {
			Progress = new ProgressDialog(LoginActivity.this);
			Progress.setMessage("Loading.......");
			Progress.setIndeterminate(false);
			Progress.setCancelable(false);
			Progress.show();
		}
	}
}
