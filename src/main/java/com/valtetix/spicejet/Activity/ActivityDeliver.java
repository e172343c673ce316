/*
 * Runs the delivery screen. An AWB number that is typed, pasted or scanned is checked against its
 * check digit and looked up on a warehouse web service. The answer becomes a list of AWB or ULD
 * rows with checkboxes inside mLayoutAwb. Delivering opens a signature dialog, packs the checked
 * rows into a comma-and-slash list, encodes the signature as Base64 JPEG and posts both.
 * mArrayList and the row views of mLayoutAwb are kept index for index, and isULD_delivered, set by
 * the last search, decides which row layout and checkbox ids later steps read. Requests run in
 * AsyncTasks that read the shared url and Params fields and share one progress dialog.
 */
package com.valtetix.spicejet.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.deliver.DeliveryData;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles its own clicks through onClick; the row checkboxes, signature buttons and scan receiver
 * use anonymous listeners that write back into the same fields.
 */
public class ActivityDeliver extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ActivityDeliver";
    private LinearLayout linearLayout_DeliveredInfo;
    private String OperationNumber = "";
    private TextView tvTitle, tvTitle_Origin;
    private Button btnAWB_delivered, btnULD_delivered, btnPOD;
    private ImageButton img_delivery_search, img_delivery_camera;
    private AlertDialogManager alertMsg;
    private CheckNetWorkAvailability CheckNetwork;
    /**
     * Base address of the warehouse service; the search and deliver calls append their method name
     * to it.
     */
    private String C_URLWH = "https://warehouse.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private JSONObject json;
    /**
     * Request target and JSON body shared by every AsyncTask here, because each doInBackground
     * reads these fields and ignores its execute arguments; they must not be reassigned between
     * execute and the background call.
     */
    private String url, Params;
    private EditText edtDONum;
    private String strValue;
    /**
     * Rebuilt by getDataForAWB on each Save; strAWBList is the only one that reaches the deliver
     * request.
     */
    private StringBuilder strAWBList, strULDList;
    private ProgressDialog Progress;
    /**
     * Base64 JPEG of the signature pad, filled by getDataForAWB just before savedAWBWebServiceCall
     * puts it into sSignature.
     */
    private String encodedImage;
    /**
     * Signature dialog; it is created anew on each Deliver press and closed by Cancel, or by
     * savedAWBWebServiceCall once the request has been started.
     */
    private Dialog dlgSignature;
    private String StrWts;
    private String localDate, localTime;
    /**
     * One entry per row view in mLayoutAwb, at the same index; row checkboxes carry that index as
     * their tag so their listener can update the matching entry.
     */
    private ArrayList<DeliveryData> mArrayList;
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * True when the last search returned no Table rows and the ULD table was used.
     * getCheckedCount, getDataForAWB, updateMainButton and the Deliver toast all branch on it.
     */
    private boolean isULD_delivered = false;
    private GlobalClass globalVariable;
    long last_text_edit = 0;
    /**
     * mainAwbNo holds the AWB text of the last checked row packed by getDataForAWB; mainAWb holds
     * the serial part of the last row built by a search and feeds callUpdateDeliveryStatus.
     */
    private String mainAwbNo = "", mainAWb = "";
    private ImageView imgBack, imgMenu;
    private TextView txtScreenName;
    private String mStrAWBNo, mStrPCs;

    private EditText mEdtAwbNo, mEdtPrefix;
    private Button mBtnDeliver, mBtnClear, mBtnInfo, mBtnAwbS, mBtnUld, mBtnCamera;
    private ImageView mBtnSearchAwb;
    private LinearLayout mLayoutAwb, mLayoutHorizontalTile, mLayoutBottomBar, mLayoutDeliverTitle, mLayoutBootmBar;
    /**
     * One progress dialog shared by all three AsyncTasks; each onPreExecute replaces it and each
     * onPostExecute dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private Vibrator mVibrator;
    private ScanManager mScanManager;
    /**
     * Text of the last barcode, decoded from the broadcast bytes with the platform default
     * charset.
     */
    private String barcodeStr;
    /**
     * Default decode broadcast action, used when the scanner reports no action of its own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private SoundPool soundpool = null;
    private int soundid;
    /**
     * Reset when a barcode arrives and when the scanner is closed; nothing in this class sets it
     * to true.
     */
    private boolean isScaning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        // Reports the screen view to the tracker held by the application singleton.
        GlobalClass.getInstance().trackScreenView("Delivery Page");
        mVibrator = (Vibrator) ActivityDeliver.this
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Runs before the views are looked up, so the scan receiver can be registered before
        // mEdtAwbNo is assigned; a barcode only gets handled once onCreate has finished on the
        // main thread.
        initializaScanner();

        try {

            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            txtScreenName = (TextView) findViewById(R.id.screenname);
            txtScreenName.setText("DELIVER");

            // Formats the current time as a 12-hour clock with an AM/PM marker, for example 09:05
            // PM.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            Date currenttime = calendar.getTime();
            localTime = sdf.format(currenttime);

            mArrayList = new ArrayList<>();
            // The application object doubles as a store for session values: AWB prefix, ULD
            // support flag, origin station, token and login name.
            globalVariable = (GlobalClass) getApplicationContext();
            imgMenu.setOnClickListener(this);
            alertMsg = new AlertDialogManager();
            CheckNetwork = new CheckNetWorkAvailability();
            globalVariable = (GlobalClass) getApplicationContext();

            mBtnClear = (Button) findViewById(R.id.btn_delivery_clear);
            mBtnClear.setOnClickListener(this);
            mEdtAwbNo = (EditText) findViewById(R.id.etAccept_awbnumber_new);
            mEdtPrefix = (EditText) findViewById(R.id.etAccept_awbprefix_new);
            // Seeds the prefix field with the session's AWB prefix, so the user usually types only
            // the 8-digit number.
            mEdtPrefix.setText(globalVariable.getAwbPrefix());
            mBtnDeliver = (Button) findViewById(R.id.btn_delivery_new);
            mBtnSearchAwb = (ImageButton) findViewById(R.id.imagevw_Accept_search_new);
            mBtnInfo = (Button) findViewById(R.id.btnAccept_awbinfo_new);
            mBtnAwbS = (Button) findViewById(R.id.btnAWB_deliver_new);
            mBtnUld = (Button) findViewById(R.id.btnULD_deliver_new);
            mEdtAwbNo.requestFocus();
            mLayoutAwb = (LinearLayout) findViewById(R.id.linearLayout_DeliveredInfo_new);
            mLayoutHorizontalTile = (LinearLayout) findViewById(R.id.layoutHoriontalTitleDlver);
            mLayoutBottomBar = (LinearLayout) findViewById(R.id.llViewDeliverNew);

            // Hides the ULD tab for sessions whose ULD support flag is the exact string FALSE; any
            // other value leaves it visible.
            if (globalVariable.getIsULDSupport().equals("FALSE")) {
                mBtnUld.setVisibility(View.GONE);
            }

            mBtnSearchAwb.setOnClickListener(this);
            mBtnDeliver.setOnClickListener(this);
            mBtnInfo.setOnClickListener(this);
            mBtnAwbS.setOnClickListener(this);
            mBtnUld.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            // Starts with the AWB tab highlighted (bottom_line) and the ULD tab plain
            // (round_shapebtn), the same pairing used by clearDeliverData and updateMainButton.
            mBtnAwbS.setBackgroundResource(R.drawable.bottom_line);
            mBtnUld.setBackgroundResource(R.drawable.round_shapebtn);
            // Attaches the TextWatcher that splits pasted or keyed barcode text and can start a
            // search by itself.
            setScannedData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the hardware scanner and registers mScanReceiver, but only when Utility reports the
     * device model, stored by ShipperMenuActivity, as a scanner device.
     */
    private void initializaScanner() {
        try {
            boolean isScannerMobile = Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo);
            if (isScannerMobile == true) {
                initScan();
                IntentFilter f = new IntentFilter();
                // Asks the scanner for its configured broadcast action; the first value returned
                // is used as the action to listen for.
                String[] value_buf = mScanManager.getParameterString(new int[]{200000, 200002});
                // A null, missing or empty action falls back to the default decode action.
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    f.addAction(value_buf[0]);
                } else {
                    f.addAction("android.intent.ACTION_DECODE_DATA");
                }
                // Registered only on scanner devices; onDestroy unregisters it only when
                // mScanManager is set, which matches this path.
                registerReceiver(mScanReceiver, f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the scanner, sets its output mode and loads the beep sound; a failure here is printed
     * and leaves the later fields null.
     */
    private void initScan() {
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            // A pool of one stream on the notification volume, enough for the single short beep
            // played on each scan.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives decoded barcodes, gives sound and vibration feedback, and splits the text into
     * prefix and AWB number before writing it into the two fields.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isScaning = false;
            // Assumes initScan loaded the sound; soundpool is null if that step threw.
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            mVibrator.vibrate(100);
            byte[] buffer = intent.getByteArrayExtra("barcode");
            // Only the first length bytes of the buffer belong to the barcode; the rest of the
            // array is ignored when building barcodeStr.
            int barcodeLen = intent.getIntExtra("length", 0);
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            Log.d("debug", "----codetype--" + temp);
            barcodeStr = new String(buffer, 0, barcodeLen);

            // An 11-character code is 3 prefix characters plus the 8-digit number: 12312345675
            // gives prefix 123 and AWB 12345675, taken only when 123 matches the session prefix.
            if (barcodeStr.length() == 11) {
                String aPrefix = barcodeStr.substring(0, 3);
                if (aPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                    String aWB = barcodeStr.substring(3, 11);
                    // Setting the AWB text fires the TextWatcher with 8 characters while the
                    // prefix field still holds its old value, because mEdtPrefix is updated on the
                    // next line.
                    mEdtAwbNo.setText(aWB);
                    mEdtPrefix.setText(aPrefix);
                }
            }

            // A 14-character code is read the same way; characters 11 to 13 are dropped.
            if (barcodeStr.length() == 14) {
                String aPrefix = barcodeStr.substring(0, 3);
                if (aPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                    String aWB = barcodeStr.substring(3, 11);
                    mEdtAwbNo.setText(aWB);
                    mEdtPrefix.setText(aPrefix);
                }
            }

            // Longer codes are split at the same positions with no prefix check, so any text over
            // 20 characters fills both fields from its first 11 characters.
            if (barcodeStr.length() > 20) {
                String outPut = barcodeStr.toString();
                String Prefix = outPut.substring(0, 3);
                String AwbNo = outPut.substring(3, 11);
                mEdtAwbNo.setText(AwbNo);
                mEdtPrefix.setText(Prefix);
            }

        }
    };

    /**
     * Stops and closes the scanner, unregisters the receiver and releases the sound pool; errors
     * are printed so the activity still finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                mScanManager.closeScanner();
                isScaning = false;
                unregisterReceiver(mScanReceiver);
            }
            if (soundpool != null) {
                soundpool.release();
                // Nulled after release so a later check sees that the pool is gone.
                soundpool = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the buttons wired in onCreate; imvRemoveDialog is handled here
        // too, but onCreate never attaches this listener to it.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            // Only switches the tab highlight and shows the list areas; isULD_delivered and the
            // rows stay as the last search left them.
            case R.id.btnAWB_deliver_new:
                hideKeyBoard();
                mLayoutAwb.setVisibility(View.VISIBLE);
                mLayoutHorizontalTile.setVisibility(View.VISIBLE);
                mLayoutBottomBar.setVisibility(View.VISIBLE);
                mBtnAwbS.setBackgroundResource(R.drawable.bottom_line);
                mBtnUld.setBackgroundResource(R.drawable.round_shapebtn);
                break;

            case R.id.imvRemoveDialog:
                Intent i_menupage = new Intent(ActivityDeliver.this, ShipperMenuActivity.class);
                // CLEAR_TOP returns to an existing menu activity in the back stack, closing the
                // activities above it.
                i_menupage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_menupage);
                break;

            case R.id.btnAccept_awbinfo_new:
                callInFoPage();
                break;

            case R.id.imgMenu:
                finish();
                break;

            // Mirrors the AWB tab: swaps the highlight only, without a new search.
            case R.id.btnULD_deliver_new:
                hideKeyBoard();
                mLayoutAwb.setVisibility(View.VISIBLE);
                mLayoutHorizontalTile.setVisibility(View.VISIBLE);
                mLayoutBottomBar.setVisibility(View.VISIBLE);
                mBtnUld.setBackgroundResource(R.drawable.bottom_line);
                mBtnAwbS.setBackgroundResource(R.drawable.round_shapebtn);
                break;

            case R.id.btn_delivery_clear:
                clearDeliverData();
                break;
            // Checks the check digit first, so a bad number gives a short toast and skips the
            // request; callSearchAWbAgain runs its own validation again.
            case R.id.imagevw_Accept_search_new:
                if (!ValidateAWB(mEdtAwbNo.getText().toString().trim())) {
                    Toast.makeText(ActivityDeliver.this, "Please enter valid AWB.", Toast.LENGTH_SHORT).show();
                    break;
                }
                callSearchAWbAgain();
                // Locks both fields once a search has been started, whatever the network check
                // decides; Clear unlocks them.
                mEdtAwbNo.setEnabled(false);
                mEdtPrefix.setEnabled(false);
                break;

            case R.id.btn_delivery_new:
                hideKeyBoard();
                // Counts ticked boxes in the row views, not the flags in mArrayList, so rows that
                // were never loaded count as zero.
                if (getCheckedCount() == 0) {
                    // With no rows loaded isULD_delivered is false, so the AWB message is the one
                    // shown.
                    if (isULD_delivered == false) {
                        Toast.makeText(this, "" + getResources().getString(R.string.strSelectAllAWb), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Please select ULD no.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Opens the signature dialog; the request itself is sent from that dialog's
                    // Save button.
                    callDeliveredWebWervice();
                    mEdtAwbNo.requestFocus();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Returns the screen to its start: empties the AWB field, unlocks both fields, drops every
     * row, resets the tab highlight and makes both tabs clickable again after updateMainButton.
     */
    private void clearDeliverData() {

        try {

            mEdtAwbNo.setText("");
            mEdtAwbNo.setEnabled(true);
            mEdtPrefix.setEnabled(true);
            // Rows and mArrayList are emptied together so their indexes stay matched.
            mLayoutAwb.removeAllViews();
            mBtnAwbS.setBackgroundResource(R.drawable.bottom_line);
            mBtnUld.setBackgroundResource(R.drawable.round_shapebtn);
            mBtnAwbS.setClickable(true);
            mBtnUld.setClickable(true);

            if (mArrayList.size() > 0) {
                mArrayList.clear();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Lets a whole barcode be pasted or keyed into the AWB field, cutting it down to the 8-digit
     * number, and starts a search when 8 characters are entered.
     */
    private void setScannedData() {

        mEdtAwbNo.addTextChangedListener(new TextWatcher() {

            // Each setText here calls this method again with the new text, so a 14- or
            // 11-character input ends as an 8-character pass through the last branch.
            public void afterTextChanged(Editable s) {

                String abc = mEdtAwbNo.getText().toString();

                // 12312345675 followed by 3 more characters becomes AWB 12345675 and prefix 123;
                // characters 12 and 13 are read but not used.
                if (abc.length() == 14) {
                    String APrefixs = abc.substring(0, 3);
                    if (APrefixs.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                        String A_AWB = abc.substring(3, 11);
                        String A_Pieces = abc.substring(12, 14);
                        mEdtAwbNo.setText(A_AWB);
                        mEdtPrefix.setText(APrefixs);
                    }

                } else if (abc.length() == 11) {
                    String aPrefix = abc.substring(0, 3);
                    if (aPrefix.equalsIgnoreCase(globalVariable.getAwbPrefix())) {
                        String aWB = abc.substring(3, 11);
                        mEdtAwbNo.setText(aWB);
                        mEdtPrefix.setText(aPrefix);
                    }
                } else if (abc.length() == 8) {
                    String typedPrefix = mEdtAwbNo.getText().toString().trim().substring(0, 3);
                    String enteredPrefix = mEdtPrefix.getText().toString().trim();
                    // The length test repeats the branch condition, so only the prefix comparison
                    // decides.
                    if (!typedPrefix.equalsIgnoreCase(enteredPrefix) && mEdtAwbNo.getText().toString().length() >= 8) {
                        callSearchAWbAgain();
                        mEdtAwbNo.setEnabled(false);
                        mEdtPrefix.setEnabled(false);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Counts ticked checkboxes across the row views; the checkbox id it looks up follows
     * isULD_delivered, because AWB and ULD rows use different layouts.
     */
    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < mLayoutAwb.getChildCount(); i++) {
            View vItem = mLayoutAwb.getChildAt(i);
            if (vItem != null) {
                if (isULD_delivered == true) {
                    // Every child is assumed to be a row of the current layout; a view without
                    // that checkbox id would make chkDelevery null.
                    CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check_uld);
                    if (chkDelevery.isChecked()) {
                        count++;
                    }
                } else {
                    CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check);
                    if (chkDelevery.isChecked()) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is nothing
     * to hide.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the AWB info screen for the typed number once it passes the check digit; the prefix is
     * not passed along.
     */
    private void callInFoPage() {
        // The equals(null) test is always false for a String, so only the empty-text test decides
        // here.
        if (!mEdtAwbNo.getText().toString().equals("") && !mEdtAwbNo.getText().toString().equals(null)) {
            if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
                Toast.makeText(this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            } else {

                Intent intent = new Intent(this, ActivityAwbInfo.class);
                intent.putExtra("AwbNo", mEdtAwbNo.getText().toString());
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
        }
    }

    // Last digit is the check digit: the remaining serial number modulo 7
    private boolean ValidateAWB(String strAwb) {

        // For 12345675: the check digit is 5, the serial is 1234567, and 1234567 % 7 = 5, so the
        // number is valid; 12345670 fails.
        int iCheckDigit;
        boolean bValid = false;
        int iAWBNo;

        try {
            // Non-digits, empty text and numbers beyond int range throw here and are reported as
            // invalid through the catch.
            iAWBNo = Integer.parseInt(strAwb);

            iCheckDigit = iAWBNo % 10;
            iAWBNo = iAWBNo / 10;

            // The positive-serial test rejects 0 and 00000000, whose check digit would otherwise
            // equal 0 % 7.
            if ((iCheckDigit == iAWBNo % 7) && (iAWBNo > 0)) {
                bValid = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bValid;
    }

    /**
     * Shows the signature dialog when a number has been entered and rows are loaded; Save packs
     * the checked rows and signature, then sends the deliver request.
     */
    private void callDeliveredWebWervice() {

        try {
            // An empty AWB field or an empty row list both report that an AWB is required.
            if (mEdtAwbNo.getText().length() == 0) {
                Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            } else if (mLayoutAwb.getChildCount() == 0) {
                Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            } else {
                dlgSignature = new Dialog(this);
                dlgSignature.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlgSignature.setContentView(R.layout.activity_signature);

                // The dialog cannot be dismissed by back or an outside touch, so it stays until
                // Cancel or a request has been started.
                dlgSignature.setCancelable(false);
                dlgSignature.setCanceledOnTouchOutside(false);
                dlgSignature.show();
                Button btnSaveSignature = (Button) dlgSignature.findViewById(R.id.btnSave_signature);
                Button btnCancelSignature = (Button) dlgSignature.findViewById(R.id.btnCancel_signature);

                btnSaveSignature.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The order matters: getDataForAWB fills strAWBList and encodedImage,
                            // which savedAWBWebServiceCall puts into the request body.
                            getDataForAWB();
                            savedAWBWebServiceCall();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                btnCancelSignature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlgSignature.dismiss();
                    }
                });

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the delivery list from the loaded rows and captures the signature pad as a JPEG. In
     * AWB mode it reads the flags in mArrayList; in ULD mode it reads the row checkboxes.
     */
    private void getDataForAWB() {
        strAWBList = new StringBuilder();
        strULDList = new StringBuilder();
        if (isULD_delivered == false) {
            // Loops over mArrayList and reads the view at the same index, relying on the search
            // having added rows and entries together.
            for (int i = 0; i < mArrayList.size(); i++) {
                // A comma goes before every entry after the first, ticked or not: with row 0
                // ticked and row 1 not, the list is A,N,p,w,f,d/, with A the row text, p and w its
                // pieces and weight fields, f the flight and d the date.
                if (i != 0) {
                    strAWBList.append(",");
                }
                View vItem = mLayoutAwb.getChildAt(i);
                final CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check);
                final EditText edtAwbInfo = (EditText) vItem.findViewById(R.id.edt_delivery_AWBInfo);
                final EditText edtPcs = (EditText) vItem.findViewById(R.id.edt_delivery_AWBPcs);
                final EditText edtDelPcs = (EditText) vItem.findViewById(R.id.edt_delivery_DlvPieces);
                // Uses the DeliveryData flag, which the checkbox listener keeps in step; DO rows
                // were set to false when built.
                if (mArrayList.get(i).isChecked()) {
                    mainAwbNo = edtAwbInfo.getText().toString();
                    strAWBList.append(mainAwbNo + ",N," + edtPcs.getText().toString() + "," + edtDelPcs.getText().toString() + "," + mArrayList.get(i).getFltNo() + "," + mArrayList.get(i).getFltDate() + "/");
                }

            }
        } else {
            // Walks the row views and reads mArrayList at the same index, so it needs one uldData
            // entry per ULD row, which the search adds.
            for (int i = 0; i < mLayoutAwb.getChildCount(); i++) {
                if (i != 0) {
                    strAWBList.append(",");
                }
                View vItem = mLayoutAwb.getChildAt(i);
                final CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check_uld);
                final EditText edtAwbInfo = (EditText) vItem.findViewById(R.id.edt_delivery_ULDInfo);
                final EditText edtPcs = (EditText) vItem.findViewById(R.id.edt_delivery_ULDPcs);
                final EditText edtWt = (EditText) vItem.findViewById(R.id.edt_delivery_ULDWt);
                if (chkDelevery.isChecked()) {
                    // The ULD number, pieces and gross weight take the places of the AWB number,
                    // pieces and weight; flight fields are empty for ULD rows.
                    strAWBList.append((edtAwbInfo.getText().toString()) + ",N," + edtPcs.getText().toString() + "," + edtWt.getText().toString() + "," + mArrayList.get(i).getFltNo() + "," + mArrayList.get(i).getFltDate() + "/");
                }

            }
        }

        GestureOverlayView gestureLayout = (GestureOverlayView) dlgSignature.findViewById(R.id.signaturePad);
        gestureLayout.setDrawingCacheEnabled(true);
        // Copies the overlay's drawing cache, so the exported image is whatever the user has drawn
        // on the pad.
        Bitmap yourBitmap = Bitmap.createBitmap(gestureLayout.getDrawingCache());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70 keeps the Base64 text, and so the request body, smaller than a
        // lossless image would.
        yourBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        // NO_WRAP keeps the Base64 on one line, as the sSignature value of the JSON body needs.
        encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Validates the AWB field, then clears the rows and posts a ListDeliverAWBNumber request for
     * the number and prefix; with no network it only shows a toast and the old rows stay.
     */
    private void callSearchAWbAgain() {

        if (validationDeliver()) {
            if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityDeliver.this)) {
                // Cleared before the request so an old list never sits beside a new answer;
                // onPostExecute clears again before filling.
                mLayoutAwb.removeAllViews();
                url = C_URLWH + "ListDeliverAWBNumber";
                // The DO number, flight and ULD filters are sent empty, so only the AWB number,
                // prefix, station and token narrow the search.
                Params = "{\n" + "\"awbNumber\":\"" + mEdtAwbNo.getText().toString().trim() + "\"," + "\n" +
                        "\"awbPrefix\":\"" + mEdtPrefix.getText().toString().trim() + "\"," + "\n" +
                        "\"doNumber\":\"" + "" + "\"," + "\n" +
                        "\"flightNo\":\"" + "" + "\"," + "\n" +
                        "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\"," + "\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"," + "\n" +
                        "\"uldNo\":\"" + "" + "\"" + "\n" +
                        "}";
                new NewDeliverSearch().execute(url, Params);
            } else {
                Toast.makeText(ActivityDeliver.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Runs the AWB search and rebuilds the row list from the answer: an error table, AWB rows in
     * Table, or ULD rows in Table1 when Table is empty.
     */
    private class NewDeliverSearch extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable spinner tinted with the button colour on a transparent
            // background, so the user cannot act until the answer arrives.
            mProgressDialog = ProgressDialog.show(ActivityDeliver.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityDeliver.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(progressBar);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the url and Params fields, not its arguments.
            String resp = new OkHTTPHandler().getJSONResponse(url, Params);
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null answer only removes the spinner and leaves the rows as they are.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {
                try {
                    mProgressDialog.dismiss();
                    JSONObject json = new JSONObject(result);
                    // The service wraps its payload in a string under the key d.
                    strValue = json.getString("d");
                    if (!(strValue.equals("")) && !(strValue.equals(null))) {
                        // Strip the response markers and parse the remaining JSON object
                        String response = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        response = response.replace(":RESULT_END", "");

                        JSONTokener jsonTokener = new JSONTokener(response);
                        // The cast expects an object; an answer that starts with anything else
                        // throws and is printed by the catch.
                        JSONObject jObj = (JSONObject) jsonTokener.nextValue();

                        // A tblResult table carries an error message
                        if (jObj.toString().contains("tblResult")) {
                            JSONArray array;
                            array = jObj.getJSONArray("tblResult");

                            String errDesc = null;
                            // Each entry overwrites errDesc, so only the last error description is
                            // shown; with an empty array the toast reads null.
                            for (int serModel = 0; serModel < array.length(); serModel++) {
                                JSONObject json_data = array.getJSONObject(serModel);
                                json_data.getInt("ErrorCode");
                                errDesc = json_data.getString("ErrorDesc");
                            }

                            Toast.makeText(ActivityDeliver.this, "" + errDesc, Toast.LENGTH_LONG).show();
                        } else {

                            JSONArray jsonArray = jObj.getJSONArray("Table");

                            // Rows and mArrayList are emptied together to keep their indexes
                            // aligned for the tag lookup and getDataForAWB.
                            mLayoutAwb.removeAllViews();
                            mArrayList.clear();

                            if (jsonArray.length() > 0) {
                                // Only a non-empty Table switches the screen to AWB mode; an empty
                                // one falls through to the ULD table.
                                isULD_delivered = false;
                                for (int weight = 0; weight < jsonArray.length(); weight++) {
                                    JSONObject json_data = jsonArray.getJSONObject(weight);
                                    DeliveryData deliverData = new DeliveryData();
                                    View vItem = getLayoutInflater().inflate(R.layout.layout_row_delivery, null);
                                    final CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check);
                                    final EditText edtAwbInfo = (EditText) vItem.findViewById(R.id.edt_delivery_AWBInfo);
                                    final EditText edtPcs = (EditText) vItem.findViewById(R.id.edt_delivery_AWBPcs);
                                    final EditText edtDelPcs = (EditText) vItem.findViewById(R.id.edt_delivery_DlvPieces);
                                    final ImageButton mBtnLocation = (ImageButton) vItem.findViewById(R.id.img_delivery_location);
                                    // These setChecked calls run before the listener is attached,
                                    // so they change only the view and the flag is set directly
                                    // beside them.
                                    chkDelevery.setChecked(true);
                                    // Rows already delivered (IsDelivered Y) start unticked and
                                    // cannot be ticked; the rest start ticked, so by default every
                                    // open AWB goes into the next delivery.
                                    if (json_data.getString("IsDelivered").equals("Y")) {
                                        chkDelevery.setChecked(false);
                                        chkDelevery.setClickable(false);
                                        deliverData.setChecked(false);
                                    } else {
                                        chkDelevery.setChecked(true);
                                        chkDelevery.setClickable(true);
                                        deliverData.setChecked(true);
                                    }
                                    // The row index, kept as text, lets the shared listener find
                                    // the matching mArrayList entry.
                                    chkDelevery.setTag("" + weight);

                                    // Rows carrying a DO number show the DO number, received
                                    // pieces and weight instead of AWB data, and are locked and
                                    // unticked, so getDataForAWB never packs them.
                                    if (!json_data.getString("DONumber").equalsIgnoreCase("")) {
                                        deliverData.setChecked(false);
                                        edtAwbInfo.setText(json_data.getString("DONumber"));
                                        edtPcs.setText(json_data.getString("DORecPcs"));
                                        edtDelPcs.setText(json_data.getString("DORecWt"));
                                        if (json_data.has("FltNo")) {
                                            deliverData.setFltNo(json_data.getString("FltNo"));
                                        } else {
                                            deliverData.setFltNo("");
                                        }
                                        if (json_data.has("AWBDate")) {
                                            // Keeps the part before T, turning an ISO date-time
                                            // into its date only.
                                            deliverData.setFltDate(json_data.getString("AWBDate").split("T")[0]);
                                        } else {
                                            deliverData.setFltDate("");
                                        }

                                        edtAwbInfo.setClickable(false);
                                        edtAwbInfo.setFocusable(false);
                                        edtAwbInfo.setEnabled(false);
                                        edtAwbInfo.setFocusableInTouchMode(false);
                                        edtPcs.setClickable(false);
                                        edtPcs.setFocusable(false);
                                        edtPcs.setEnabled(false);
                                        edtPcs.setFocusableInTouchMode(false);
                                        edtDelPcs.setClickable(false);
                                        edtDelPcs.setFocusable(false);
                                        edtDelPcs.setEnabled(false);
                                        edtDelPcs.setFocusableInTouchMode(false);
                                        chkDelevery.setChecked(false);
                                        chkDelevery.setEnabled(false);
                                    } else {
                                        // Open AWB rows show the remaining pieces and expected
                                        // weight, the same values later sent as pieces and weight
                                        // in the delivery list; only the AWB field is locked.
                                        edtAwbInfo.setText(json_data.getString("AWBNumber"));
                                        deliverData.setAwbNo(json_data.getString("AWBNumber"));
                                        if (json_data.has("FltNo")) {
                                            deliverData.setFltNo(json_data.getString("FltNo"));
                                        } else {
                                            deliverData.setFltNo("");
                                        }
                                        if (json_data.has("AWBDate")) {
                                            deliverData.setFltDate(json_data.getString("AWBDate").split("T")[0]);
                                        } else {
                                            deliverData.setFltDate("");
                                        }

                                        deliverData.setPcs(json_data.getString("RemainingPieces"));
                                        deliverData.setWt(json_data.getString("ExpectedWeight"));
                                        edtPcs.setText(json_data.getString("RemainingPieces"));
                                        edtDelPcs.setText(json_data.getString("ExpectedWeight"));
                                        edtAwbInfo.setClickable(false);
                                        edtAwbInfo.setFocusable(false);
                                        edtAwbInfo.setFocusableInTouchMode(false);
                                        edtAwbInfo.setEnabled(false);
                                        // A delivered row stays unticked, as set from IsDelivered above.
                                        chkDelevery.setChecked(deliverData.isChecked());
                                    }

                                    // An AWB number such as 123-12345675 gives 12345675; a value
                                    // without a hyphen throws here and ends the loop for the
                                    // following rows.
                                    String[] awbnumber = json_data.getString("AWBNumber").split("-");
                                    mainAWb = awbnumber[1];

                                    mBtnLocation.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {

                                            // The location button opens an empty dialog.
                                            Dialog dialog = new Dialog(ActivityDeliver.this);
                                            dialog.show();
                                        }
                                    });

                                    // Added before the listener so the tag index already points at
                                    // this entry when the user first taps the box.
                                    mArrayList.add(deliverData);
                                    chkDelevery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            try {
                                                String strTag = buttonView.getTag() + "";
                                                int inTag = Integer.parseInt(strTag);

                                                if (isChecked) {
                                                    // Keeps the DeliveryData flag equal to the box,
                                                    // since getDataForAWB reads the flag, not the view,
                                                    // in AWB mode.
                                                    mArrayList.get(inTag).setChecked(true);
                                                } else {
                                                    mArrayList.get(inTag).setChecked(false);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });


                                    mLayoutAwb.addView(vItem);
                                }
                            } else {
                                // An empty Table means the number is handled at ULD level, so rows
                                // come from Table1 and later steps use the ULD ids.
                                isULD_delivered = true;
                                jsonArray = jObj.getJSONArray("Table1");
                                if (jsonArray.length() > 0) {
                                    // Each Table1 entry gets a row view of its own, with a
                                    // DeliveryData beside it.
                                    for (int weight = 0; weight < jsonArray.length(); weight++) {
                                        View vItem = getLayoutInflater().inflate(R.layout.layout_row_delivery_uld, null);
                                        final CheckBox chkDelevery = (CheckBox) vItem.findViewById(R.id.chk_delivery_check_uld);
                                        final EditText edtAwbInfo = (EditText) vItem.findViewById(R.id.edt_delivery_ULDInfo);
                                        final EditText edtPcs = (EditText) vItem.findViewById(R.id.edt_delivery_ULDPcs);
                                        final EditText edtWt = (EditText) vItem.findViewById(R.id.edt_delivery_ULDWt);
                                        final CheckBox chkDeleverySt = (CheckBox) vItem.findViewById(R.id.chk_delivered_uld_status);
                                        JSONObject json_data = jsonArray.getJSONObject(weight);
                                        // The delivered-status box only shows IsDelivered; the
                                        // selection box is left as the layout defines it.
                                        if (json_data.getString("IsDelivered").equals("Y")) {
                                            chkDeleverySt.setChecked(true);
                                        } else {
                                            chkDeleverySt.setChecked(false);
                                        }
                                        edtAwbInfo.setText(json_data.getString("ULDNo"));
                                        edtPcs.setText(json_data.getString("PiecesCount"));
                                        edtWt.setText(json_data.getString("GrossWeight"));

                                        mLayoutAwb.addView(vItem);
                                        // The ULD row is delivered with no flight of its own.
                                        DeliveryData uldData = new DeliveryData();
                                        uldData.setFltNo("");
                                        uldData.setFltDate("");
                                        mArrayList.add(uldData);
                                    }

                                    // Runs only when ULD rows exist and marks the ULD tab as
                                    // current; isULD_delivered is already true even when Table1 is
                                    // empty.
                                    updateMainButton();
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the deliver request; an error table in the answer is shown and the list is fetched
     * again.
     */
    private class NewAwbSaved extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityDeliver.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityDeliver.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(progressBar);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the url and Params set by savedAWBWebServiceCall.
            String resp = new OkHTTPHandler().getJSONResponse(url, Params);
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {
                try {
                    mProgressDialog.dismiss();
                    JSONObject json = new JSONObject(result);
                    strValue = json.getString("d");
                    if (!(strValue.equals("")) && !(strValue.equals(null))) {
                        // Strip the response markers and parse the remaining JSON object
                        String response = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        response = response.replace(":RESULT_END", "");

                        JSONTokener jsonTokener = new JSONTokener(response);
                        JSONObject jObj = (JSONObject) jsonTokener.nextValue();

                        // Only an answer that mentions tblResult leads to a toast and a new
                        // search; other answers just end the spinner.
                        if (jObj.toString().contains("tblResult")) {
                            JSONArray array;
                            array = jObj.getJSONArray("tblResult");

                            String errDesc = null;
                            for (int serModel = 0; serModel < array.length(); serModel++) {
                                JSONObject json_data = array.getJSONObject(serModel);
                                json_data.getInt("ErrorCode");
                                errDesc = json_data.getString("ErrorDesc");
                            }

                            Toast.makeText(ActivityDeliver.this, "" + errDesc, Toast.LENGTH_LONG).show();
                            for (int i = 0; i < mArrayList.size(); i++) {
                                mArrayList.get(i).isChecked();
                            }
                            // Reloads the list for the AWB number still in the field, through the
                            // same validation and network checks as a manual search.
                            callSearchAWbAgain();
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Points the request at DeliverAWBNumber, fills the body from strAWBList, the signature and
     * session values, and starts NewAwbSaved when the network is up.
     */
    private void savedAWBWebServiceCall() {
        url = C_URLWH + "DeliverAWBNumber";
        // Both branches build the same body, with isULD, PickupBy and uldList empty; ULD rows
        // travel in deliverAWBNumberList.
        if (isULD_delivered == false) {
            Params = "{\n" + "\"deliverAWBNumberList\":\"" + strAWBList + "\"," + "\n" +
                    "\"isULD\":\"" + "" + "\"," + "\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\"," + "\n" +
                    "\"sSignature\":\"" + encodedImage + "\"," + "\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\"," + "\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"," + "\n" +
                    "\"PickupBy\":\"" + "" + "\"," + "\n" +
                    "\"uldList\":\"" + "" + "\"" + "\n" +
                    "}";
        } else {
            Params = "{\n" + "\"deliverAWBNumberList\":\"" + strAWBList + "\"," + "\n" +
                    "\"isULD\":\"" + "" + "\"," + "\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\"," + "\n" +
                    "\"sSignature\":\"" + encodedImage + "\"," + "\n" +
                    "\"stationCode\":\"" + globalVariable.getDefaultOrigin() + "\"," + "\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"," + "\n" +
                    "\"PickupBy\":\"" + "" + "\"," + "\n" +
                    "\"uldList\":\"" + "" + "\"" + "\n" +
                    "}";
        }


        // Without network the signature dialog stays open, so Save can be pressed again once a
        // connection is back.
        if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityDeliver.this)) {


            new NewAwbSaved().execute(url, Params);
            dlgSignature.dismiss();

        } else {
            Toast.makeText(ActivityDeliver.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Gatekeeper for the search: empty text and a failing check digit each show their own toast
     * and return false; only a valid number lets callSearchAWbAgain continue.
     */
    private boolean validationDeliver() {
        if (mEdtAwbNo.getText().toString().equals("")) {
            Toast.makeText(this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            return false;

        } else if (!ValidateAWB(mEdtAwbNo.getText().toString())) {
            Toast.makeText(ActivityDeliver.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            return false;

        }


        return true;
    }

    /**
     * Highlights the tab matching isULD_delivered and makes the other tab unclickable;
     * clearDeliverData restores clickability.
     */
    private void updateMainButton() {
        if (isULD_delivered == true) {
            mBtnAwbS.setVisibility(View.VISIBLE);
            mBtnUld.setVisibility(View.VISIBLE);
            mBtnAwbS.setBackgroundResource(R.drawable.round_shapebtn);
            mBtnUld.setBackgroundResource(R.drawable.bottom_line);
            mBtnAwbS.setClickable(false);
        } else {
            mBtnAwbS.setVisibility(View.VISIBLE);
            mBtnUld.setVisibility(View.VISIBLE);
            mBtnAwbS.setBackgroundResource(R.drawable.bottom_line);
            mBtnUld.setBackgroundResource(R.drawable.round_shapebtn);
            mBtnUld.setClickable(false);
        }
    }


    /**
     * Posts a DDAssignAWBSToDriver request for mainAWb, with today's date as ETADate (MM/dd/yyyy)
     * and the current time as UpdatedOn (HH:mm), then reloads the list through
     * UpdateDeliveryStatus.
     */
    private void callUpdateDeliveryStatus() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // This local value hides the localTime field, so the field set in onCreate is not touched
        // here.
        String localTime = timeFormat.format(Calendar.getInstance().getTime());
        String localDate = dateFormat.format(c.getTime());


        url = "https://staging.example/Webservices/SKMobilityDTDWS.asmx/DDAssignAWBSToDriver";
        // mainAWb is the AWB serial taken from the last row of the last AWB search, so this call
        // needs a search to have run first.
        Params = "{\n" + "\"AWBList\":\"" + mainAWb + "\"," + "\n" +
                    "\"Station\":\"" + globalVariable.getDefaultOrigin() + "\"," + "\n" +
                    "\"Driver\":\"" + "demodriver" + "\"," + "\n" +
                    "\"Vehicle\":\"" + "" + "\"," + "\n" +
                    "\"Device\":\"" + "" + "\"," + "\n" +
                    "\"FieldToken\":\"" + "" + "\"," + "\n" +
                    "\"ETADate\":\"" + localDate + "\"," + "\n" +
                    "\"ETAHH\":\"" + "" + "\"," + "\n" +
                    "\"ETAMM\":\"" + "" + "\"," + "\n" +
                    "\"DOCK\":\"" + "" + "\"," + "\n" +
                    "\"Mode\":\"" + "D" + "\"," + "\n" +
                    "\"UpdatedOn\":\"" + localTime + "\"," + "\n" +
                    "\"AuthTokenNumber\":\"" + globalVariable.getToken() + "\"," + "\n" +
                    "\"UserName\":\"" + globalVariable.getLoginName() + "\"" + "\n" +
                    "}";

        if (CheckNetWorkAvailability.isNetWorkAvailable(ActivityDeliver.this)) {
            new UpdateDeliveryStatus().execute(url, Params);
        } else {
            Toast.makeText(ActivityDeliver.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the driver assignment request and then reloads the delivery list.
     */
    private class UpdateDeliveryStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityDeliver.this, null, null);
            ProgressBar progressBar = new ProgressBar(ActivityDeliver.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(progressBar);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the url and Params set by callUpdateDeliveryStatus.
            String resp = new OkHTTPHandler().getJSONResponse(url, Params);
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Unlike the other two tasks, this one dismisses the spinner only once, before
            // parsing.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    strValue = json.getString("d");
                    if (!(strValue.equals("")) && !(strValue.equals(null))) {
                        // Strip the response markers and parse the remaining JSON object
                        String response = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                        response = response.replace(":RESULT_END", "");

                        JSONTokener jsonTokener = new JSONTokener(response);
                        JSONObject jObj = (JSONObject) jsonTokener.nextValue();

                        // The test looks at the whole JSON text for Table; the entries are read,
                        // but nothing is shown to the user.
                        if (jObj.toString().contains("Table")) {
                            JSONArray array;
                            array = jObj.getJSONArray("Table");

                            for (int serModel = 0; serModel < array.length(); serModel++) {
                                JSONObject json_data = array.getJSONObject(serModel);
                                json_data.getInt("ErrorCode");
                                json_data.getString("ErrorDesc");
                            }
                        }
                        // Runs for any parsed answer with a non-empty d, reloading the list for
                        // the current AWB field.
                        callSearchAWbAgain();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
