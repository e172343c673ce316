/*
 * Looks up an airport's contact details from a web service and shows them on one screen, next to
 * fixed support email and web links read from the application object. onCreate wires the views,
 * fills the search box with a default station and, when online, starts a RetrieveData task at
 * once. The search button repeats that request for a typed code, after checking it against the
 * airport codes in the local tblAirportMaster table. The request body and endpoint go through the
 * static Params and url fields, which RetrieveData reads in the background. onPostExecute then
 * parses the wrapped reply into address, phone, email, fax and manager fields.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetix.spicejet.Adapter.AdapterOriginContactActivity;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.AllErrors;
import com.valtetix.spicejet.model.CheckInternet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*****************************************************************
 * @Module Name: Contact Info
 * @Description: This is the contact info module where we will search and display Airport contact information.
 *****************************************************************/

public class ContactActivity extends Activity {
    //Variables
    ProgressDialog Progress;
    private AutoCompleteTextView edtSearchLocation;
    private Button btnSearch;
    private LinearLayout llContact;
    /**
     * Holds the most recent raw reply; doInBackground writes it and also returns it, and
     * onPostExecute works on the returned value.
     */
    private JSONObject json;
    Integer[] ints;
    /**
     * Reset to "0.0" in each onCreate and overwritten only when a reply carries Latitude or
     * Longitude, so a later search whose reply lacks them keeps the previous airport's values.
     */
    public static String mLatitude ="0.0";
    public static String mLongitude ="0.0";
    private TextView txtManagerName, txtManagerEmail, txtShiftNumber;
    private TextView txtMngName, txtMngEmail, txtShiftNo, txtVersion;
    private RelativeLayout relLayout;
    private TextView tvAddress, tvContactInfo;
    private AdapterOriginContactActivity mAdapterOrigin;
    /**
     * Set from the reply's "d" string in onPostExecute.
     */
    private String strValue;
    private boolean isFirstLaunched;
    private static final String TAG = ContactActivity.class.getSimpleName();
    private TextView txt_Email, txt_Phone, tv_A_Address, tvPhoneno, lst_A_Phone, lst_A_Email, txt_A_Fax, tv_A_ContactInfo, txt_A_ContactWeb;
    private boolean bFlagGuestUser = false;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Base address of the web service; the method name "GetContactInfo" is appended to build url.
     */
    String C_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    AllErrors alErr=new AllErrors();
    private ImageView imgHAHeaderLogo, imgBack, imgMenu;
    /**
     * Static so RetrieveData can read them; both are assigned just before each execute() call,
     * because doInBackground takes no arguments and uses whatever values are current when it runs.
     */
    private static String url;
    private static String Params;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.contact);
        //for mobile analytics
        GlobalClass.getInstance().trackScreenView("Contact Page");
        // Lifts StrictMode's checks for the main thread, so the tblAirportMaster reads done on
        // that thread in onCreate and in the search handler are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The cast needs the app's Application class to be GlobalClass; it runs outside the try
        // below, so a failure here is not caught.
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String awbPrefix = globalVariable.getWebServiceUrl();
        String F_PATH = globalVariable.getAwbPrefix();
        // AWB_PREFIX holds the value of getFontFilePath and is the asset path passed to each
        // Typeface.createFromAsset call below; each call loads a new Typeface from that asset.
        final String AWB_PREFIX = globalVariable.getFontFilePath();
        final String O_DEFAULT = globalVariable.getDefaultOrigin();
        final String strloginName = globalVariable.getLoginName();
        final String strsessionID = globalVariable.getSessionID();
        final boolean strsGuestLogin = globalVariable.getGuestLogin();

        final String strWebLink= globalVariable.getContactUrl();
        final String strEmail= globalVariable.getEmail();
        // Cleared on each launch, so coordinates from an earlier visit to this screen are not
        // reused before a reply arrives.
        mLatitude = "0.0";
        mLongitude = "0.0";

        // Any exception while wiring the screen is printed, and every step after the failing line
        // is skipped, including the listeners and the suggestion adapter.
        try
        {

            txt_Email = (TextView)findViewById(R.id.txt_Email);
            txt_Email.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            txt_Phone=(TextView)findViewById(R.id.txt_Phone);
            txtShiftNumber=(TextView)findViewById(R.id.txtShiftNumber);
            txtManagerName=(TextView)findViewById(R.id.txtManagerName);
            txtManagerEmail=(TextView)findViewById(R.id.txtManagerEmail);
            txt_Phone.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtShiftNumber.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtManagerName.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtManagerEmail.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));


            tvAddress=(TextView)findViewById(R.id.txtAddress);
            tvAddress.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            tvContactInfo=(TextView)findViewById(R.id.txtContactInfo);
            tvContactInfo.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            edtSearchLocation=(AutoCompleteTextView)findViewById(R.id.edtSearchLocation);
            // An empty default origin falls back to LoginActivity.BASE_STATION. This text is set
            // before the TextWatcher is added further down, so it is not uppercased, filtered or
            // used to open the dropdown.
            if(O_DEFAULT.isEmpty())
            {
                edtSearchLocation.setText(LoginActivity.BASE_STATION);
            }
            else
            {
                edtSearchLocation.setText(O_DEFAULT);
            }

            edtSearchLocation.clearFocus();
            edtSearchLocation.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            btnSearch =(Button)findViewById(R.id.btnSearch);
            btnSearch.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            // Looks up the same view as txt_Phone.
            tvPhoneno=(TextView)findViewById(R.id.txt_Phone);

            tv_A_Address=(TextView) findViewById(R.id.txt_A_Address);
            tv_A_Address.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            // Passes the current address text ("name" plus newline plus address once a reply has
            // arrived) to the map screen, with MapFlag "1".
            tv_A_Address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent locationIntent = new Intent(ContactActivity.this, SetPickDelMapActivity.class);
                    locationIntent.putExtra("fullmap", tv_A_Address.getText().toString());
                    locationIntent.putExtra("MapFlag", "1");
                    startActivity(locationIntent);
                }
            });
            lst_A_Phone=(TextView) findViewById(R.id.lst_A_Phone);
            txtShiftNo=(TextView)findViewById(R.id.txtShftNo);
            txtMngName=(TextView)findViewById(R.id.txtMngName);
            txtMngEmail=(TextView)findViewById(R.id.txtMngEmail);
            lst_A_Phone.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtShiftNo.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtMngName.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txtMngEmail.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            lst_A_Email=(TextView) findViewById(R.id.lst_A_Email);
            txtVersion=(TextView) findViewById(R.id.txtVersion);
            lst_A_Email.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            txt_A_Fax=(TextView) findViewById(R.id.txt_A_Fax);
            txt_A_Fax.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));

            llContact=(LinearLayout) findViewById(R.id.llContact);
            tv_A_ContactInfo=(TextView) findViewById(R.id.txt_A_ContactInfo);
            tv_A_ContactInfo.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            // Html.fromHtml with <u> shows the email underlined; the section toggle below sets the
            // same text again.
            tv_A_ContactInfo.setText(Html.fromHtml("<u>" + strEmail + "</u>"));

            txt_A_ContactWeb=(TextView) findViewById(R.id.txt_A_ContactWeb);
            txt_A_ContactWeb.setTypeface(Typeface.createFromAsset(getAssets(), AWB_PREFIX));
            String[] weblink=strWebLink.split("/");
            // At launch the full link is shown; once the contact section has been collapsed and
            // opened again, only the host part is shown.
            txt_A_ContactWeb.setText(Html.fromHtml("<u>" + strWebLink + "</u>"));

            relLayout = (RelativeLayout) findViewById(R.id.relLayout);
            tv_A_Address.setVisibility(View.VISIBLE);
            lst_A_Phone.setVisibility(View.VISIBLE);
            lst_A_Email.setVisibility(View.VISIBLE);
            txt_A_Fax.setVisibility(View.VISIBLE);
            txtShiftNo.setVisibility(View.VISIBLE);
            txtMngEmail.setVisibility(View.VISIBLE);
            txtMngName.setVisibility(View.VISIBLE);
            tv_A_Address.setText("");
            txtVersion.setText(globalVariable.getAppVersion());

            // Without a connection at launch only the alert is shown. The listeners, the
            // suggestion adapter and the search handler below are still set up.
            if (!isNetworkAvailable()) {
                alert.showAlertDialog(ContactActivity.this, "Internet Connection Error",
                        getResources().getString(R.string.NoInternet));
            } else {
                // The launch request uses whatever the search box holds now, which is the default
                // origin or BASE_STATION set above.
                url = C_URL + "GetContactInfo";
                if (ManagerService.IsLogoutAccess){
                    // With IsLogoutAccess the fixed guest login and session are sent, otherwise
                    // the stored ones. For airport code AAA the guest body reads
                    // {"loginName":"guest","sessionId":"Guest","airportCode":"AAA","TokenNumber":"<token>"}.
                    Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\",\"airportCode\":\""
                            + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
                } else {
                    Params = "{\"loginName\":\""+strloginName+"\",\"sessionId\":\""+strsessionID+"\"," +
                            "\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
                }

                Log.d(TAG, "Url :: " + url);

                // url and Params must be assigned before this call, because the task reads them
                // from the static fields.
                new RetrieveData().execute();
                edtSearchLocation.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.VISIBLE);
            }


            imgHAHeaderLogo = (ImageView)findViewById(R.id.imgHAHeaderLogo);
            imgBack = (ImageView)findViewById(R.id.imgBack);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both the back and the menu icon close this screen and do not go through
                        // onBackPressed.
                        finish();
                    }catch (Exception e){

                    }
                }
            });

            imgMenu = (ImageView)findViewById(R.id.imgMenu);
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses or expands the airport section. The plus icon marks it as
                    // collapsed, the mins icon as open.
                    if(relLayout.getVisibility()==View.VISIBLE)
                    {
                        relLayout.setVisibility(View.INVISIBLE);
                        // The cast requires relLayout's parent to be a LinearLayout. The height is
                        // set to 0 because INVISIBLE alone still keeps the space in the layout.
                        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams)relLayout.getLayoutParams();
                        pp.height =0;
                        relLayout.setLayoutParams(pp);
                        tv_A_Address.setVisibility(View.INVISIBLE);
                        lst_A_Phone.setVisibility(View.INVISIBLE);
                        lst_A_Email.setVisibility(View.INVISIBLE);
                        // The shift and manager fields are set VISIBLE in both branches, so they
                        // stay on screen whether the section is open or collapsed; the fax field
                        // is not touched at all.
                        txtShiftNo.setVisibility(View.VISIBLE);
                        txtMngEmail.setVisibility(View.VISIBLE);
                        txtMngName.setVisibility(View.VISIBLE);
                        edtSearchLocation.setVisibility(View.INVISIBLE);
                        btnSearch.setVisibility(View.INVISIBLE);
                        tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus,0,0,0);

                    }
                    else
                    {
                        relLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams)relLayout.getLayoutParams();
                        pp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        relLayout.setLayoutParams(pp);
                        tv_A_Address.setVisibility(View.VISIBLE);
                        lst_A_Phone.setVisibility(View.VISIBLE);
                        txtShiftNo.setVisibility(View.VISIBLE);
                        lst_A_Email.setVisibility(View.VISIBLE);
                        txtMngEmail.setVisibility(View.VISIBLE);
                        edtSearchLocation.setVisibility(View.VISIBLE);
                        btnSearch.setVisibility(View.VISIBLE);
                        tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mins,0,0,0);
                    }

                }
            });

            tvContactInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collapses or expands the contact section in the same way, using a zero
                    // height to free its space.
                    if(llContact.getVisibility()==View.VISIBLE)
                    {
                        llContact.setVisibility(View.INVISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)llContact.getLayoutParams();
                        params.height = 0;
                        llContact.setLayoutParams(params);
                        tvContactInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus,0,0,0);

                    }
                    else
                    {
                        llContact.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)llContact.getLayoutParams();
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        llContact.setLayoutParams(params);
                        tv_A_ContactInfo.setText(Html.fromHtml("<u>" + strEmail + "</u>"));
                        String[] weblink=strWebLink.split("/");
                        txt_A_ContactWeb.setText(Html.fromHtml("<u>" + weblink[2] + "</u>"));
                        tvContactInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mins,0,0,0);

                    }

                }
            });
            tv_A_ContactInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // The "message/rfc822" type limits the chooser to mail apps, with the
                        // support address filled in. Failures to start the chooser are ignored.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("message/rfc822");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                        startActivity(Intent.createChooser(email, "Send mail..."));
                    }
                    catch (Exception ex)
                    {

                    }

                }
            });

            txt_A_ContactWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the full stored link, not the host-only text shown in the view.
                        Uri webaddress = Uri.parse(strWebLink);
                        Intent gotoContact = new Intent(Intent.ACTION_VIEW, webaddress);
                        startActivity(gotoContact);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Builds the suggestion list from tblAirportMaster. Each row needs at least three
            // columns: a row ["7","AAA","BBB"] becomes the entry "AAA,BBB".
            DBHelper helper = new DBHelper(getApplicationContext());
            ArrayList<String[]> stations = helper.SelectValues("tblAirportMaster", "");
            ArrayList<String> temp = new ArrayList<String>();
            for (int i = 0; i < stations.size(); i++)
            {
                String[] records = stations.get(i);
                temp.add(records[1].toString() + "," + records[2].toString());

            }
            mAdapterOrigin = new AdapterOriginContactActivity(ContactActivity.this, temp);
            // With a threshold of 1, suggestions appear after one typed character.
            edtSearchLocation.setThreshold(1);
            edtSearchLocation.setAdapter(mAdapterOrigin);
            edtSearchLocation.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            //dropdown spans the full screen width
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Sets the dropdown to the full screen width in pixels.
            edtSearchLocation.setDropDownWidth(displayMetrics.widthPixels);

            edtSearchLocation.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    edtSearchLocation.showDropDown();
                    // Returning false lets the normal touch handling (focus, cursor placement,
                    // keyboard) go on after the dropdown opens.
                    return false;
                }
            });

            edtSearchLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String val = s.toString();
                    // setText here fires onTextChanged again. On that second pass the text is
                    // already uppercase, so no further setText is made and the loop stops after
                    // one nested call. Typing "aaa" ends as "AAA".
                    if (!val.equals(val.toUpperCase())) {
                        val = val.toUpperCase();
                        edtSearchLocation.setText(val);
                    }
                    // setText resets the cursor, so it is moved back to the end before filtering.
                    // This runs on every change, not only after uppercasing.
                    edtSearchLocation.setSelection(edtSearchLocation.getText().length());
                    mAdapterOrigin.getFilter().filter(val);
                    edtSearchLocation.showDropDown();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard first, so any alert shown below is not covered by it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
                    if (edtSearchLocation.getText().toString() != null && edtSearchLocation.getText().length() != 0) {
                        // The check is an exact, case-sensitive match against column 1 of
                        // tblAirportMaster. The watcher has already uppercased the text, so "aaa"
                        // is checked as "AAA".
                        if (!ValidationOriginDestination(edtSearchLocation.getText().toString())) {
                            alert.showAlertDialog(ContactActivity.this, getResources().getString(R.string.ErrorCode),
                                    getResources().getString(R.string.InvalidOrigin));
                            return;
                        }
                        if (!isNetworkAvailable()) {
                            alert.showAlertDialog(ContactActivity.this, "Internet Connection Error",
                                    getResources().getString(R.string.NoInternet));
                        } else {
                            // Builds the same request as at launch, but with the code now in the
                            // search box; url and Params are overwritten before the new task
                            // starts.
                            url = C_URL + "GetContactInfo";
                            if (ManagerService.IsLogoutAccess){
                                Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\",\"airportCode\":\""
                                        + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
                            } else {
                                Params = "{\"loginName\":\""+strloginName+"\",\"sessionId\":\""+strsessionID+"\"," +
                                        "\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\""+globalVariable.getToken()+"\"}";
                            }

                            Log.d(TAG, "Url :: " + url);

                            new RetrieveData().execute();
                        }

                    } else {

                        // Shown only when the box is empty; OK just closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactActivity.this);
                        builder.setMessage(getResources().getString(R.string.LocationReq));
                        builder.setPositiveButton(getResources().getString(R.string.OK),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.show();
                    }
                }

            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Takes an entry in the "code,second column" form built in onCreate and keeps only the part
     * before the first comma, so "AAA,BBB" puts "AAA" in the box. setText fires the watcher, which
     * refilters and opens the dropdown again; dismissDropDown must come after it so the list ends
     * closed.
     */
    public void OriginClicked(String Location)
    {
        String[] separated;
        String separator = ",";
        separated = Location.split(separator);
        String mLocation = separated[0].toString();
        edtSearchLocation.setText(mLocation);
        edtSearchLocation.dismissDropDown();
    }
    /**
     * Reads tblAirportMaster again on each call and returns true only if some row's column 1
     * equals airportCode exactly. An empty table makes every code invalid.
     */
    private boolean ValidationOriginDestination(String airportCode) {
        DBHelper helper = new DBHelper(getApplicationContext());
        ArrayList<String[]> stations = helper.SelectValues("tblAirportMaster", "");
        ArrayList<String> AirportCode = new ArrayList<String>();
        for (int i = 0; i < stations.size(); i++) {
            String[] records = stations.get(i);
            AirportCode.add(records[1].toString());
        }
        if (AirportCode.contains(airportCode))
            return true;
        else
            return false;
    }
    private boolean isNetworkAvailable() {

        // Wraps CheckInternet; the result is checked both at launch and on each search.
        CheckInternet ch = new CheckInternet(ContactActivity.this);
        Boolean b = ch.checkInternetConnection();
        return b;

    }
    /*****************************************************************
     * @Details Description: Fetches the airport contact info in the background and shows it.
     *****************************************************************/
    private class RetrieveData extends AsyncTask<String, Void, JSONObject> {

        /**
         * Turns the reply into screen content. The progress dialog is closed first; then each
         * failure case shows an alert, and only a reply that passes all the checks fills the
         * fields.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }

                // A null result from JSONParse means no usable reply came back.
                if (json == null) {
                    alert.showAlertDialog(ContactActivity.this,
                            getResources().getString(R.string.ErrorCode),
                            getResources().getString(R.string.ContactNotFound));
                } else {

                    // A reply without a "d" key throws a JSONException, which the outer catch
                    // turns into the contact-not-found alert.
                    strValue = json.getString("d");
                    if (strValue.length() == 0) {
                        alert.showAlertDialog(ContactActivity.this, "",
                                getResources().getString(R.string.FDF));
                        return;
                    } else {

                        // fault[1] is the text between the first and second colons. For
                        // "RESPONSE_START:INVALID_OR_EXPIRED_TOKEN:RESPONSE_END..." it is
                        // "INVALID_OR_EXPIRED_TOKEN". No second piece, an empty one or
                        // UNKNOWN_ERROR each end with the FDF alert.
                        String[] fault = strValue.split(":");

                        if (fault.length < 2) {
                            alert.showAlertDialog(ContactActivity.this, "",
                                    getResources().getString(R.string.FDF));
                            return;
                        }
                        if (fault[1].length() == 0) {

                            alert.showAlertDialog(ContactActivity.this, "",
                                    getResources().getString(R.string.FDF));
                            return;
                        }
                        if (fault[1].contains("UNKNOWN_ERROR")) {

                            alert.showAlertDialog(ContactActivity.this, "",
                                    getResources().getString(R.string.FDF));
                            return;
                        }

                        // These are substring checks on fault[1], so each code also matches when
                        // it appears inside a longer error text.
                        if (fault[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || fault[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || fault[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || fault[1].contains("CLIENT_AUTH_FAILED"))
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(ContactActivity.this).create();
                            alertDialog.setTitle("");
                            alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
                            // Touching outside the dialog does not close it, so leaving goes
                            // through OK.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // CLEAR_TOP with NEW_TASK sends the user back to
                                    // SplashScreenActivity, and finish() closes this screen as
                                    // well.
                                    Intent in=new Intent(ContactActivity.this, SplashScreenActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(in);
                                    finish();

                                }
                            });
                            alertDialog.show();
                        }

                        else {
                            // The reply in "d" has the form
                            // "RESPONSE_START:<error>:RESPONSE_ENDRESULT_START:<data>:RESULT_END".
                            // For example,
                            // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{..}:RESULT_END" gives
                            // mErrorString "X" and mDataString "{..}". If the middle marker is
                            // missing, strValues[1] throws, and the outer catch shows the
                            // contact-not-found message after the progress dialog has closed.
                            String[] strValues = strValue.split(":RESPONSE_ENDRESULT_START:");
                            String mErrorString = strValues[0].replaceFirst("RESPONSE_START:", "");
                            String mDataString = strValues[1].replace(":RESULT_END", "");

                            if (strValue.isEmpty() == true) {
                                alert.showAlertDialog(ContactActivity.this,
                                        getResources().getString(R.string.ErrorCode),
                                        getResources().getString(R.string.ContactNotFound));
                            } else {

                                // GotError returns the string "false" when mErrorString holds no
                                // error. Any other result is shown as the alert message, from a
                                // second GotError call.
                                String sError = alErr.GotError(mErrorString);
                                if (sError.equals("false")) {

                                    JSONTokener tokener = new JSONTokener(mDataString);
                                    // The cast expects the data part to be a JSON object. An array
                                    // or plain value throws ClassCastException, and the outer
                                    // catch shows the contact-not-found alert.
                                    JSONObject finalResult = (JSONObject) tokener.nextValue();
                                    // Both "Table" and "Table1" must be present, each with at
                                    // least one row. These reads sit outside the inner try, so a
                                    // missing table or an empty array goes to the outer catch,
                                    // which shows the contact-not-found message.
                                    JSONArray responseArray = finalResult.getJSONArray("Table");
                                    JSONArray responseArray1 = finalResult.getJSONArray("Table1");

                                    Log.e("LoginDetails", responseArray.toString());

                                    //Get first table Data
                                    JSONObject jsonObject = responseArray.getJSONObject(0);
                                    //Get Second table data
                                    JSONObject jsonObject1 = responseArray1.getJSONObject(0);

                                    try {

                                        // A nonzero ErrorCode in the first row of Table1 takes the
                                        // error path. A non-numeric value makes parseInt throw,
                                        // and the inner catch shows "No Details Found For This
                                        // Airport".
                                        if (Integer.parseInt(jsonObject1.getString("ErrorCode")) != 0) {

                                            // The message comes from the ErrorCode field of the
                                            // first row of Table. If that field is missing,
                                            // getString throws and the inner catch handles it.
                                            String sErr = jsonObject.getString("ErrorCode");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    ContactActivity.this);
                                            builder.setTitle(getResources().getString(R.string.ErrorCode));
                                            builder.setMessage(sErr);

                                            builder.setPositiveButton(getResources().getString(R.string.OK),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // OK opens LoginActivity on top of this screen and
                                                            // does not finish this activity.
                                                            Intent newIntent = new Intent(getBaseContext(),LoginActivity.class);
                                                            startActivity(newIntent);
                                                        }
                                                    });
                                            AlertDialog alert = builder.show();

                                        } else {

                                            // AirportName and Address are required; if either is
                                            // missing, the inner catch shows "No Details Found For
                                            // This Airport". PhoneNo, Email, FaxNo and
                                            // AdditionalInfo below are required in the same way.
                                            String sAirportName = jsonObject.getString("AirportName");
                                            String sAirportAddr = jsonObject.getString("Address");
                                            String sAirportShiftNo="";
                                            String sAirportMngName="";
                                            String sAirportMngEmail="";
                                            // Shift number and manager name and email are
                                            // optional. When absent they stay empty, so the views
                                            // are cleared rather than keeping an earlier airport's
                                            // text.
                                            if (jsonObject.has("ShiftNumber")) {
                                                sAirportShiftNo = jsonObject.getString("ShiftNumber");
                                            }
                                            if (jsonObject.has("ManagerName")) {
                                                sAirportMngName = jsonObject.getString("ManagerName");
                                            }
                                            if (jsonObject.has("ManagerEmailId")) {
                                                sAirportMngEmail = jsonObject.getString("ManagerEmailId");
                                            }
                                            // Written to the static fields only when present, so a
                                            // reply without coordinates leaves the previous values
                                            // in place.
                                            if (jsonObject.has("Latitude")) {
                                                mLatitude = jsonObject.getString("Latitude");
                                            }
                                            if (jsonObject.has("Longitude")) {
                                                mLongitude = jsonObject.getString("Longitude");
                                            }

                                            txtShiftNo.setText(sAirportShiftNo);
                                            txtMngName.setText(sAirportMngName);
                                            txtMngEmail.setText(sAirportMngEmail);

                                            String[] sContactPhone = new String[0];

                                            if ((jsonObject.getString("PhoneNo") != "null")) {
                                                // Phone numbers are split on commas, while emails
                                                // below are split on semicolons.
                                                sContactPhone = jsonObject.getString("PhoneNo").split(",");
                                            }

                                            String[] sContactEmail = new String[0];
                                            if ((jsonObject.getString("Email") != "null")) {
                                                sContactEmail = jsonObject.getString("Email").split(";");
                                            }
                                            String sContactFax = "";
                                            if ((jsonObject.getString("FaxNo") != "null")) {
                                                sContactFax = jsonObject.getString("FaxNo");
                                            }
                                            String sContactAdditionalInfo = "";
                                            if ((jsonObject.getString("AdditionalInfo") != "null")) {
                                                sContactAdditionalInfo = jsonObject.getString("AdditionalInfo");
                                            }

                                            // The address goes on a second line under the airport
                                            // name, and the click handler passes this text to the
                                            // map screen.
                                            String name = sAirportName;
                                            if (sAirportAddr != "null") {
                                                name = name + "\n" + sAirportAddr;
                                            }
                                            //show the airport name and address
                                            tv_A_Address.setText(name);

                                            ArrayList<String> listcontact = new ArrayList<String>();

                                            try {

                                                int i = 0;
                                                // Same view as the lst_A_Phone field.
                                                TextView tv_Phn = (TextView) findViewById(R.id.lst_A_Phone);
                                                // Empty pieces are dropped, so "111,,222" keeps only
                                                // "111" and "222".
                                                for (i = 0; i < sContactPhone.length; i++) {
                                                    if (!(sContactPhone[i].isEmpty())) {
                                                        listcontact.add(sContactPhone[i]);
                                                    }
                                                }
                                                StringBuilder mDetails = new StringBuilder();
                                                for (i = 0; i < listcontact.size(); i++) {
                                                    String data = null;

                                                    // The last item gets no separator, so ["111","222"]
                                                    // becomes "111 , 222". An empty list sets empty
                                                    // text.
                                                    if (i == listcontact.size() - 1) {
                                                        data = listcontact.get(i);
                                                    } else
                                                        data = listcontact.get(i) + " , ";

                                                    mDetails.append(data);

                                                }


                                                tv_Phn.setText(mDetails.toString());
                                                // Adds the underline flag to the existing paint
                                                // flags with OR, so the other flags are kept.
                                                tv_Phn.setPaintFlags(tv_Phn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                tv_Phn.setTextColor(getResources().getColor(R.color.navBarColor));
                                                tv_Phn.setLinkTextColor(getResources().getColor(R.color.navBarColor));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            // A new list, so phone numbers do not carry over into
                                            // the email text.
                                            listcontact = new ArrayList<String>();
                                            ;
                                            try {

                                                int i = 0;
                                                TextView tv_Email = (TextView) findViewById(R.id.lst_A_Email);

                                                // For "p;q" this yields "p, q". Empty pieces, such
                                                // as the one after a trailing semicolon, are
                                                // skipped.
                                                for (i = 0; i < sContactEmail.length; i++) {
                                                    if (!(sContactEmail[i].isEmpty())) {
                                                        listcontact.add(sContactEmail[i]);
                                                    }
                                                }

                                                StringBuilder mDetails = new StringBuilder();
                                                for (i = 0; i < listcontact.size(); i++) {
                                                    String data = null;

                                                    if (i == listcontact.size() - 1) {
                                                        data = listcontact.get(i);
                                                    } else
                                                        data = listcontact.get(i) + ", ";

                                                    mDetails.append(data);

                                                }

                                                tv_Email.setText(mDetails.toString());
                                                tv_Email.setTextColor(getResources().getColor(R.color.navBarColor));
                                                tv_Email.setLinkTextColor(Color.parseColor("#0a95b7"));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            // For fax "123" and extra info "X" the text is "Fax# :
                                            // 123", a blank line, then "X".
                                            String faxno = "Fax# : " + sContactFax + "\n\n" + sContactAdditionalInfo;
                                            txt_A_Fax.setText(faxno);

                                        }

                                    } catch (Exception ex) {
                                        // Covers failures after both tables were read: a bad
                                        // ErrorCode or a missing required field. Views already set
                                        // before the failure keep their new text.
                                        ex.printStackTrace();
                                        alert.showAlertDialog(
                                                ContactActivity.this,
                                                getResources().getString(R.string.ErrorCode),
                                                "No Details Found For This Airport");
                                    }
                                } else {
                                    alert.showAlertDialog(ContactActivity.this,
                                            getResources().getString(R.string.ErrorCode),
                                            alErr.GotError(mErrorString));
                                }
                            }
                        }

                    }
                }

            } catch (JSONException e) {
                // Reached for a missing "d", a reply without the middle marker (strValues[1]
                // throws), a missing Table or Table1, an empty table, or a wrong cast. Each shows
                // the same contact-not-found alert.
                e.printStackTrace();
                alert.showAlertDialog(ContactActivity.this,
                        getResources().getString(R.string.ErrorCode),
                        getResources().getString(R.string.ContactNotFound));
            } catch (Exception e) {
                e.printStackTrace();
                alert.showAlertDialog(ContactActivity.this,
                        getResources().getString(R.string.ErrorCode),
                        getResources().getString(R.string.ContactNotFound));
            }
        }

        @Override
        protected void onPreExecute() {
            // Not cancellable, so the dialog stays up until onPostExecute dismisses it.
            Progress = new ProgressDialog(ContactActivity.this);
            Progress.setMessage("Contact Info Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);

            Progress.show(); // display processdialog
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // The varargs are ignored; the static url and Params are read here on the background
            // thread.
            JSONParse jParser = new JSONParse();
            json = jParser.getJSONFromUrl(url,Params);
            return json;
        }
    }

    /** Called when the activity has detected the user's press of the back
     key. Finishes or returns to the main window depending on the menu mode. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, and the checks below then pick any further step.
        super.onBackPressed();
        // With SCREEN_ORIENTATION_FLAG equal to 2 the screen just closes. Otherwise a "Basic" menu
        // mode opens MainActivity, and any other or null mode closes the screen.
        if(LoginActivity.SCREEN_ORIENTATION_FLAG == 2)
        {
            finish();
        }
        else
        {

            final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
            String strMenuMode = globalVariable.getStrMenumode();
            if(strMenuMode!=null)
            {
                if (strMenuMode.equals("Basic"))
                {
                    // CLEAR_TOP brings an existing MainActivity in the task to the top and clears
                    // the activities above it; RoleName is passed along from the application
                    // object.
                    Intent gotoMainwindow = new Intent(getBaseContext(),MainActivity.class);
                    gotoMainwindow.putExtra("RoleName", globalVariable.getRoleName());
                    gotoMainwindow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gotoMainwindow);
                }else
                {
                    finish();
                }

            }
            else
            {
                finish();
            }
        }
    }
}
