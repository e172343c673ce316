/*
 * Collects 14-character piece codes, from the hardware scanner broadcast or typed into the AWB
 * field, into a list of AWB entries, then submits them to a warehouse web service as one mother
 * bag. Each code goes through evaluatePieceLevelLogic. That method either adds the piece to an AWB
 * already in mArrayListMB or calls GetAXBInfo, whose reply SearchAWBData hands to updateMBDetails
 * and then evaluateMotherBagPieces. These steps share mArrayListMB, mScannedPieceId, countMain and
 * destinaTion with the adapter callbacks and the piece dialog. Creating the bag is a chain of
 * calls: CreateMb posts the AWB list, and only when it returns ErrorCode 0 does
 * MotherBagPieceLevelWebCall post the selected pieces under the returned bag number.
 * AsyncAxbPieceUpdate then shows the stored message and closes the screen.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Adapter.MotherBGAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Interfaces.MotherBaggingInterface;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.CloneObjMotherBagPiece;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.MotherBagList;
import com.valtetix.spicejet.model.MotherBagingData;
import com.valtetix.spicejet.model.PieceData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity handles its own button clicks and list long presses, and the list adapter reports
 * taps back through mListVIewClick.
 */
public class MotherBaggingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Running piece count for the AWB being scanned. It is set to 1 for an AWB not yet listed. For
     * a listed AWB it is loaded from the stored pieces count and then increased by one.
     */
    private int countMain = 0;
    /**
     * Field etAccept_awbnumber. Its watcher runs evaluatePieceLevelLogic on every edit, unlike
     * mEdtAWbNo, whose watcher is empty and which is only cleared after a lookup.
     */
    private EditText mEditTextAwbNo;
    private ImageView imgMenu, imgBack;
    private ListView mListView;
    private EditText mEdtAWbNo;
    private EditText mEdtDestination;
    private MotherBGAdapter mAdapterMB;
    /**
     * Holds one entry per AWB. Both adapters are built on this same list, so changes made in place
     * show once setAdapter or notifyDataSetChanged runs.
     */
    private ArrayList<MotherBagingData> mArrayListMB;
    private Button mBtnCreateMB, mBtnClearMBData;
    private GlobalClass globalVariable;
    private ArrayList<DynamicView> mArrayListDynamicView;
    /**
     * Shared by the three AsyncTasks. Each task copies it into its own mProgress in onPreExecute,
     * so its onPostExecute dismisses the dialog it opened even if another task has reassigned this
     * field.
     */
    private ProgressDialog Progress;
    /**
     * Last "d" string read from a web service reply.
     */
    private String strValue;
    /**
     * Request body built by the last request method. Tasks receive it as an execute argument, so
     * reassigning it does not affect a request already running.
     */
    private String Params;
    private String C_URLWH = "https://warehouse.example/WebServices/SKMobilityWareHouseWS.asmx/";
    private String url;
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private TextView txtScreenName;
    private TextView mTvTotMBWt;
    /**
     * Piece number of the last scan with up to two leading zeros stripped, for example "007"
     * becomes "7". It must survive until the asynchronous lookup reply, because updateMBDetails
     * and evaluateMotherBagPieces read it then.
     */
    String mScannedPieceId = null;
    /**
     * Filled only by insertMotherBagList.
     */
    private ArrayList<MotherBagList> mListMotherbag = new ArrayList<>();
    /**
     * Destination of the first AWB added. Each later AWB must match it, and clearMBData resets it
     * to an empty string.
     */
    private String destinaTion;
    /**
     * Number of pieces put in the last piece-level request. It is sent as _Piecesonpage.
     */
    private int pieceCount = 0;
    /**
     * False until the first piece dialog has been built. After that, dialogs stop adding rows to
     * mArrayListDynamicView and renumber the stored rows instead.
     */
    private boolean isDialogOpenFlg;
    /**
     * ErrorDesc from a successful CreateMb reply. It is shown after the piece-level update
     * returns.
     */
    private String mMotherBagMessage = "";

    //Mobile scanner
    private ScanManager mScanManager;
    private SoundPool soundpool = null;
    private int soundid;
    /**
     * Broadcast action used when the scanner reports no action of its own.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA"; //default action
    private String barcodeStr;         // barcode data
    private boolean isScaning = false;
    private Vibrator mVibrator;
    private static final String TAG = "MotherBaggingActivity";

    /**
     * Runs only on devices whose model, held in ShipperMenuActivity.mDeviceModelNo,
     * Utility.getScannerMobileOrNot accepts. On other devices no receiver is registered and scans
     * come only from the text field.
     */
    private void initializaScanner() {
        try {
            if (Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo)) {
                initScan();
                IntentFilter filter = new IntentFilter();
                // Asks the scanner for the parameter strings of the two ids in idbuf. The first
                // string, when present and non-empty, becomes the filter action; otherwise
                // SCAN_ACTION is used.
                int[] idbuf = new int[]{200000, 200002};
                String[] value_buf = mScanManager.getParameterString(idbuf);
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction(SCAN_ACTION);
                }
                // The receiver is registered only here. The unregisterReceiver in onDestroy is
                // inside a try, so on a device without a scanner the exception it raises is
                // caught.
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * initialize scan data
     */
    private void initScan() {
        try {
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     * scanner broadcast receiver and get & set data in edit text
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                isScaning = false;
                // Beep and a 100 ms vibration come first. mVibrator is set in onCreate before the
                // receiver is registered.
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                android.util.Log.d("debug", "----codetype--" + temp);
                // Builds the text from the first length bytes with the platform default charset. A
                // missing barcode extra makes this line throw, and the catch below drops the scan.
                barcodeStr = new String(barcode, 0, barcodelen);
                if (!barcodeStr.isEmpty() && barcodeStr != null) {
                    // The receiver runs on the main thread, so the list and views can be changed
                    // directly here.
                    evaluatePieceLevelLogic(barcodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_baging);
        GlobalClass application = GlobalClass.getInstance();
        application.trackScreenView("Motherbagging Page");
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initializaScanner();
        setUI();
    }

    @Override
    protected void onDestroy() {
        // Stops decoding, closes the scanner, releases the sound pool and unregisters the
        // receiver. A failure at any step skips the steps after it.
        super.onDestroy();
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                mScanManager.closeScanner();
                isScaning = false;
            }
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
            unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******
     * UI Reference from layout xml file
     */
    private void setUI() {
        try {
            mArrayListMB = new ArrayList<>();
            globalVariable = ((GlobalClass) getApplicationContext());
            mListView = (ListView) findViewById(R.id.lvMotherBagging);
            mEdtAWbNo = (EditText) findViewById(R.id.etMBAwboNo);
            mEdtDestination = (EditText) findViewById(R.id.etDestinationMotherBaggging);
            mAdapterMB = new MotherBGAdapter(MotherBaggingActivity.this, mArrayListMB, mListVIewClick);
            mBtnCreateMB = (Button) findViewById(R.id.btnUpdateMotherBagging);
            mBtnClearMBData = (Button) findViewById(R.id.btnClearMotherBaagging);
            mArrayListDynamicView = new ArrayList<>();
            mTvTotMBWt = (TextView) findViewById(R.id.tvTotMBWt);
            mEditTextAwbNo = (EditText) findViewById(R.id.etAccept_awbnumber);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            imgBack = (ImageView) findViewById(R.id.imgBack);
            txtScreenName = (TextView) findViewById(R.id.screenname);
            imgBack.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            mBtnClearMBData.setOnClickListener(this);
            mBtnCreateMB.setOnClickListener(this);
            mListView.setOnItemLongClickListener(this);
            txtScreenName.setText("MOTHERBAG");
            // The watchers are attached last, after both text fields have been found.
            setScannedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********
     * set Scanned Data
     */
    private void setScannedData() {
        mEdtAWbNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //Scanned Awb prefix and number
        mEditTextAwbNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            // Runs on every edit, but evaluatePieceLevelLogic acts only on text of exactly 14
            // characters, so typing triggers a lookup at the 14th character.
            @Override
            public void afterTextChanged(Editable editable) {
                evaluatePieceLevelLogic(editable.toString());
            }
        });
    }

    /***********
     * Update Total MB Weights
     */
    private void updateTotalMBWeight() {
        try {
            if (mArrayListMB.size() > 0) {
                double mTotalMBWt = 0;
                for (int i = 0; i < mArrayListMB.size(); i++) {
                    mTotalMBWt += Double.parseDouble(mArrayListMB.get(i).getMainCalWeight());
                }
                mTvTotMBWt.setText("" + mTotalMBWt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******
     * Call Api to get awb information its get information like total piece and weight
     *
     * @param awbPrefix awb prefix
     * @param awbNumber awb number
     */
    private void getAWbInfo(String awbPrefix, String awbNumber) {
        url = C_URLWH + "GetAXBInfo";
        Params = "{\n" +
                "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"sessionId\":\"" + globalVariable.getSessionID() + "\",\n" +
                "\"AWBPrefix\":\"" + awbPrefix + "\",\n" +
                "\"AWBNumber\":\"" + awbNumber + "\",\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                "}";
        try {
            if (CheckNetwork.isNetWorkAvailable(MotherBaggingActivity.this)) {
                hideKeyBoard();
                android.util.Log.d(TAG, "Url :: " + url);
                // Only one lookup runs at a time. A scan that arrives while a lookup is pending
                // only shows a toast, and the code is not queued.
                if (!isLoadingData) {
                    isLoadingData = true;
                    new SearchAWBData().execute(url, Params);
                } else {
                    Utility.showToast(MotherBaggingActivity.this, "Loading data");
                }
            } else {
                Toast.makeText(MotherBaggingActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the launch of SearchAWBData until its onPostExecute starts.
     */
    private boolean isLoadingData;

    /*****
     * Add listener to listview click to remove awb from listview
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MotherBaggingActivity.this);
        mBuilder.setMessage("Are you sure you want to remove this piece item");
        mBuilder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i1) {
                mArrayListMB.remove(i);
                if (mArrayListMB.size() > 0) {
                    // A fresh adapter is set, and the total is summed again from the remaining
                    // entries.
                    mListView.setAdapter(new MotherBGAdapter(MotherBaggingActivity.this, mArrayListMB, mListVIewClick));
                    updateTotalMBWeight();
                } else {
                    mArrayListMB.clear();
                    // With no entries left the list shows nothing and the total is forced to "0",
                    // because updateTotalMBWeight skips empty lists.
                    mListView.setAdapter(null);
                    mTvTotMBWt.setText("0");
                }
                dialogInterface.dismiss();
            }
        });
        mBuilder.show();
        return false;
    }

    /**********
     * These method handle all scanned and manual entered awb and there pieces number also prvent for duplicate entry awb and piece level .
     *
     * @param barcodeData barcode data era scanned from camera or mobile scanner
     */
    private void evaluatePieceLevelLogic(String barcodeData) {
        try {
            // Only 14-character input passes; any other length, including empty, is ignored
            // without a message.
            if (barcodeData.length() > 0 && barcodeData.length() == 14) {
                hideKeyBoard();
                if (barcodeData.length() >= 11) {
                    int flag = 0;
                    String awbPrefix = barcodeData.substring(0, 3);
                    String awbNumber = barcodeData.substring(3, 11);
                    String totalPiece = barcodeData.substring(11, 14);
                    mScannedPieceId = null;
                    // Stripping works in steps: "005" becomes "05" and then "5", "010" becomes
                    // "10", and "000" becomes "0". A code such as "100" skips both checks and is
                    // kept whole by the check below. Stripping lets the code match piece ids,
                    // which updateMBDetails stores without leading zeros as "1" to the booked
                    // count.
                    if (totalPiece.startsWith("0")) {
                        mScannedPieceId = totalPiece.substring(1, totalPiece.length());
                    }
                    if (totalPiece.startsWith("00")) {
                        mScannedPieceId = totalPiece.substring(2, totalPiece.length());
                    }
                    // mScannedPieceId is a field shared with updateMBDetails and
                    // evaluateMotherBagPieces. It is replaced with the full three characters only
                    // when no stripped value was set.
                    if (mScannedPieceId == null || mScannedPieceId.isEmpty()) {
                        mScannedPieceId = totalPiece;
                    }
                    // With an empty list, or an AWB not found in it, execution falls to the server
                    // lookup at the end.
                    if (mArrayListMB.size() > 0) {
                        int k = -1;
                        boolean myFlag = false;
                        for (int i = 0; i < mArrayListMB.size(); i++) {
                            if (mArrayListMB.get(i).getAwbNoWithoutPrefix().equals(awbNumber)) {
                                k = i;
                                myFlag = true;
                                break;
                            }
                        }
                        if (myFlag) {
                            boolean flag1 = false;
                            if (mArrayListMB.get(k).getmArrayListTotoPieces().size() > 0) {
                                for (int j = 0; j < mArrayListMB.get(k).getmArrayListTotoPieces().size(); j++) {
                                    // A duplicate is a piece of this AWB whose id equals the
                                    // scanned id and which is already selected.
                                    if (mArrayListMB.get(k).getAwbNoWithoutPrefix().equalsIgnoreCase(awbNumber) && mArrayListMB.get(k).getmArrayListTotoPieces().size() > 0 && mArrayListMB.get(k).getmArrayListTotoPieces().get(j).isSelected() && mArrayListMB.get(k).getmArrayListTotoPieces().get(j).getPieceID().equalsIgnoreCase(mScannedPieceId)) {
                                        flag1 = true;
                                        break;
                                    }
                                }
                            }
                            if (flag1) {
                                Toast.makeText(MotherBaggingActivity.this, "Already scanned AWB/arrived.", Toast.LENGTH_LONG).show();
                            } else {
                                // Finds the same entry again and loads its stored pieces count
                                // into countMain. A blank count, which evaluateMotherBagPieces can
                                // set, makes parseInt throw; the outer catch then ends the scan
                                // without changes.
                                int index = 0;
                                boolean flag2 = false;
                                for (int i = 0; i < mArrayListMB.size(); i++) {
                                    if (mArrayListMB.get(i).getAwbNoWithoutPrefix().equals(awbNumber)) {
                                        index = i;
                                        countMain = Integer.parseInt(mArrayListMB.get(i).getPiecesCount());
                                        flag2 = true;
                                        break;
                                    }
                                }
                                // A piece the server already reports as in a mother bag is refused
                                // even though it is not selected here.
                                if (mArrayListMB.get(index).getmArrayListTotoPieces().size() > 0) {
                                    for (int i = 0; i < mArrayListMB.get(index).getmArrayListTotoPieces().size(); i++) {
                                        if (mArrayListMB.get(index).getmArrayListTotoPieces().get(i).getPieceID().equalsIgnoreCase(mScannedPieceId)) {
                                            if (mArrayListMB.get(index).getmArrayListTotoPieces().get(i).getAddedToMotherBag()) {
                                                flag = 1;
                                                break;
                                            }
                                        }
                                    }
                                    if (flag == 1) {
                                        Toast.makeText(MotherBaggingActivity.this, "Already added to motherbag", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        if (flag2) {
                                            countMain = countMain + 1;
                                        } else {
                                            countMain = 1;
                                        }
                                    }
                                } else {
                                    if (flag2) {
                                        countMain = countMain + 1;
                                    } else {
                                        countMain = 1;
                                    }
                                }
                                int mbPcs = Integer.parseInt("" + mArrayListMB.get(index).getMbPcs());
                                int mCountPieces = Integer.parseInt("" + countMain);
                                double mTotMBagWt = Double.parseDouble("" + mArrayListMB.get(index).getAwbWt());

                                // Weight for the new count is the single-piece weight times the
                                // count. For example, 7.5 per piece with countMain 3 gives 22.5,
                                // stored as "22.50".
                                double mMainTotalWt = mArrayListMB.get(index).getmSinglePcWt() * mCountPieces;
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                String mTotalWt = decimalFormat.format(mMainTotalWt);
                                mArrayListMB.get(index).setMainCalWeight("" + mTotalWt);
                                updateTotalMBWeight();
                                PieceData data = new PieceData();
                                data.setAwbNoPieceId("" + mScannedPieceId);
                                data.setSelected(true);
                                mArrayListMB.get(index).setPiecesCount("" + countMain);
                                // The record is inserted just before the last element of
                                // getmArrayList. This needs the list to be non-empty, which holds
                                // because updateMBDetails adds one record when it creates the
                                // entry.
                                mArrayListMB.get(index).getmArrayList().add(mArrayListMB.get(index).getmArrayList().size() - 1, data);
                                // mAdapterMB wraps mArrayListMB itself, so setting it again
                                // redraws the updated count and weight.
                                mListView.setAdapter(mAdapterMB);
                                // mScannedPieceId is cleared once the piece is recorded, so the next
                                // scan starts from an empty value.
                                mScannedPieceId = "";
                                // Marks as selected every piece whose id equals any record in the
                                // entry's getmArrayList. That includes the record just added,
                                // which is why clearing mScannedPieceId first does not matter
                                // here.
                                updatePieceID(mArrayListMB, index);
                            }
                        } else {
                            // A new AWB always starts at count 1. mScannedPieceId is left set for
                            // the reply handlers to use.
                            countMain = 1;
                            getAWbInfo(awbPrefix, awbNumber);
                        }
                    } else {
                        countMain = 1;
                        getAWbInfo(awbPrefix, awbNumber);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************
     * Adds the awb pieces already in a mother bag to the mother bag list.
     *
     * @param jsonArray
     */
    private void insertMotherBagList(JSONArray jsonArray) {
        for (int k = 0; k < jsonArray.length(); k++) {
            try {
                JSONObject outerJSONObject = jsonArray.getJSONObject(k);
                MotherBagList list = new MotherBagList();
                list.setAWBID(outerJSONObject.getInt("AWBID"));
                list.setPieceId(outerJSONObject.getInt("PieceId"));
                mListMotherbag.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears and focuses etMBAwboNo, then requests focus again 100 ms later through a Handler on
     * the main thread, so the request runs after events already queued. The keyboard is hidden at
     * the end.
     */
    private void enabledEditTextAwb() {
        mEdtAWbNo.setText("");
        mEdtAWbNo.requestFocus();
        mEdtAWbNo.setEnabled(true);
        mEdtAWbNo.setCursorVisible(true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText mEdtAwb = (EditText) findViewById(R.id.etMBAwboNo);
                mEdtAwb.requestFocus();
                mEdtAwb.setEnabled(true);
                mEdtAwb.setCursorVisible(true);
            }
        }, 100);
        hideKeyBoard();
    }

    /**************
     * This method add data to MotherBagging listview
     *
     * @param jsonObject
     * @param jsonArray
     */
    private void updateMBDetails(JSONObject jsonObject, JSONArray jsonArray) {
        try {
            MotherBagingData data = new MotherBagingData();
            PieceData data1 = new PieceData();
            if (jsonArray.length() > 0) {
                // Each Table1 row with integer AWBID and PieceId is copied into this entry, with
                // no filter on AWBID.
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject outerJSONObject = null;
                    try {
                        outerJSONObject = jsonArray.getJSONObject(k);
                        MotherBagList list = new MotherBagList();
                        list.setAWBID(outerJSONObject.getInt("AWBID"));
                        list.setPieceId(outerJSONObject.getInt("PieceId"));
                        data.getMotherBagLists().add(list);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
            data.setAwbNo(jsonObject.getString("AWBNumber"));
            // The count starts at "1", for the piece that was just scanned.
            data.setPiecesCount("1");
            data.setCheckedAWB(true);
            data.setAwbOrigin(jsonObject.getString("FltOrigin"));
            data.setMbPcs(jsonObject.getString("MBagPcs"));
            data.setAwbWt(jsonObject.getString("AWBGwt"));
            data.setAWBID(jsonObject.getString("AWBID"));

            String mbgAwb = jsonObject.getString("AWBNumber");
            data.setBookedPieces(jsonObject.getString("AWBBkPcs"));
            // AWBBkPcs sets how many piece entries are created, while AWBPcs is the divisor for
            // the single-piece weight. For example, AWBGwt "30" and AWBPcs "4" give 7.5 per piece,
            // which later scans multiply by countMain.
            int mBookedPcs = Integer.parseInt("" + jsonObject.getString("AWBBkPcs"));
            int mCounting = Integer.parseInt("" + jsonObject.getString("AWBPcs"));

            double mSinglePcWt = Double.parseDouble("" + jsonObject.getString("AWBGwt")) / mCounting;
            data.setmSinglePcWt(mSinglePcWt);
            int mPCS = 0;
            // Creates entries with ids "1" up to AWBBkPcs. Each one ends unselected because the
            // later setSelected(false) overrides the earlier true. For example, 3 booked pieces
            // give ids "1", "2" and "3".
            while (mPCS < mBookedPcs) {
                PieceData data2 = new PieceData();
                data2.setSelected(true);
                ++mPCS;
                data2.setAwbNo(jsonObject.getString("AWBNumber"));
                data2.setPieceID("" + mPCS);
                data.setAWBID(jsonObject.getString("AWBID"));
                data2.setSelected(false);
                data.getmArrayListTotoPieces().add(data2);
            }
            // AWBNumber is expected as prefix-hyphen-number, and the part after the first hyphen
            // is the key matched against scanned numbers. A value with no hyphen throws here, and
            // nothing is added.
            data.setAwbNoWithoutPrefix("" + mbgAwb.split("-")[1]);
            int mbPcs = Integer.parseInt("" + jsonObject.getString("MBagPcs"));
            int mCurrentEnteredPcs = Integer.parseInt("1");
            double mChargedWt = Double.parseDouble("" + jsonObject.getString("ChargedWeight"));
            // The first weight is ChargedWeight divided by MBagPcs for one piece, while later
            // scans use AWBGwt over AWBPcs. For example, ChargedWeight 40 with MBagPcs 8 gives
            // "5.00".
            double mTotMBagWt = mChargedWt / mbPcs * mCurrentEnteredPcs;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String mTotalWt = decimalFormat.format(mTotMBagWt);
            data.setMainCalWeight("" + mTotalWt);
            // The first AWB fixes the bag destination from FltDestination and fills the
            // destination field. Later AWBs are compared case-insensitively through their
            // AWBDestination value.
            if (mArrayListMB.size() == 0) {
                destinaTion = jsonObject.getString("FltDestination");
                mEdtDestination.setText("" + destinaTion);
                data1.setAwbNoPieceId("" + mScannedPieceId);
                data1.setSelected(true);
                mArrayListMB.add(data);
            } else if (mArrayListMB.size() > 0) {
                if (destinaTion.equalsIgnoreCase(jsonObject.getString("AWBDestination"))) {
                    data1.setAwbNoPieceId("" + mScannedPieceId);
                    data1.setSelected(true);
                    mArrayListMB.add(mArrayListMB.size(), data);
                } else {
                    // A mismatched AWB is not added, and the text field is not cleared. The caller
                    // still goes on to evaluateMotherBagPieces.
                    Toast.makeText(MotherBaggingActivity.this, "AWB no not valid to this destination.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Both branches act on the entry just appended, which is the last one; with a single
            // entry, index 0 is also the last.
            if (mArrayListMB.size() == 1) {
                mArrayListMB.get(0).getmArrayList().add(data1);
                updatePieceID(mArrayListMB, 0);
            } else {
                mArrayListMB.get(mArrayListMB.size() - 1).getmArrayList().add(data1);
                updatePieceID(mArrayListMB, mArrayListMB.size() - 1);
            }
            mEdtAWbNo.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********
     * this method update data to piece
     *
     * @param mListMB
     * @param position
     */
    private void updatePieceID(ArrayList<MotherBagingData> mListMB, int position) {
        try {
            for (int j = 0; j < mListMB.get(position).getmArrayListTotoPieces().size(); j++) {
                for (int k = 0; k < mListMB.get(position).getmArrayList().size(); k++) {
                    if (mListMB.get(position).getmArrayListTotoPieces().get(j).getPieceID().equalsIgnoreCase(mListMB.get(position).getmArrayList().get(k).getAwbNoPieceId())) {
                        mListMB.get(position).getmArrayListTotoPieces().get(j).setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********
     * calculate weight as per pieces getting from bagging list
     */
    private void calculateWeight() {
        String mTotalWt = "";
        double mTotalWeight = 0;
        DecimalFormat decimalFormat;
        try {
            for (int i = 0; i < mArrayListMB.size(); i++) {
                int mbPcs = Integer.parseInt("" + mArrayListMB.get(i).getMbPcs());
                int mCountPieces = Integer.parseInt("" + mArrayListMB.get(i).getPiecesCount());
                double mTotMBagWt = Double.parseDouble("" + mArrayListMB.get(i).getAwbWt());
                double totWeight = mTotMBagWt / mbPcs;
                mTotalWeight += totWeight * mCountPieces;
            }
            decimalFormat = new DecimalFormat("0.00");
            mTotalWt = decimalFormat.format(mTotalWeight);
            mTvTotMBWt.setText("" + mTotalWt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***********
     * Looks up the scanned awb in the mother bagging list
     *
     * @param awbPrefix
     * @param awbNo
     * @param index
     */
    private void updateScannedDataToList(String awbPrefix, String awbNo, int index) {
        try {
            for (int i = 0; i < mArrayListMB.size(); i++) {
                if (mArrayListMB.get(i).getAwbNoWithoutPrefix().equals(awbNo)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********
     * closed hide keyboard from user
     */
    private void hideKeyBoard() {
        View view = MotherBaggingActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) MotherBaggingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Back and menu both close the screen.
                finish();
                break;
            case R.id.imgMenu:
                finish();
                break;
            case R.id.btnUpdateMotherBagging:
                createMotherBagging();
                break;
            case R.id.btnClearMotherBaagging:
                clearMBData();
                break;
            default:
                break;
        }
    }

    /*********
     * this method create motherbag
     */
    private void createMotherBagging() {
        if (mArrayListMB.size() > 0) {
            url = C_URLWH + "CreateMB";
            String mAxbList = "";
            String jsonArray = getAWbList();
            if (jsonArray == null) {
                return;
            }
            // getAWbList yields an array of quoted, escaped object strings. Index 1 holds the
            // quote after "[", and length minus 2 holds the quote before "]"; these are the
            // positions passed to replaceCharAt. Each "\",\"" between elements becomes ",", and
            // the inner quotes stay escaped, so the list sits inside the AXBList string value.
            String mFinalJSONArray = Utility.replaceCharAt(jsonArray, 1, "");
            if (mFinalJSONArray.length() > 1) {
                mAxbList = Utility.replaceCharAt(mFinalJSONArray, mFinalJSONArray.length() - 2, "");
            }
            Params = "{\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"sessionId\":\"" + globalVariable.getSessionID() + "\",\n" +
                    "\"Org\":\"" + mArrayListMB.get(0).getAwbOrigin() + "\",\n" +
                    "\"AXBList\":\"" + mAxbList.replace("\",\"", ",") + "\",\n" +
                    "\"TokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";
            try {
                if (CheckNetwork.isNetWorkAvailable(MotherBaggingActivity.this)) {
                    hideKeyBoard();
                    android.util.Log.d(TAG, "Url :: " + url);
                    new CreateMb().execute(url, Params);
                    // The analytics event is recorded as soon as the request is started, not when
                    // it succeeds.
                    GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Create MB", mAxbList.replace("\",\"", ","));
                } else {
                    Toast.makeText(MotherBaggingActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the GetAXBInfo lookup off the main thread. The reply is applied to the list on the main
     * thread in onPostExecute.
     */
    private class SearchAWBData extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable, transparent dialog holding a spinner tinted with colorButton
            // blocks the screen until the reply arrives.
            Progress = ProgressDialog.show(MotherBaggingActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(MotherBaggingActivity.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
            mProgress = Progress;
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHTTPHandler jsonParser = new OkHTTPHandler();
            // The request reads the execute arguments, so later changes to the url and Params
            // fields by createMotherBagging, getAWbInfo or MotherBagPieceLevelWebCall do not
            // affect it.
            String json = jsonParser.getJSONResponse(strings[0], strings[1]);
            return json;
        }

        @Override
        protected void onPostExecute(String value) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            try {
                // Cleared before the reply is checked, so any outcome, including a null reply or a
                // parse error, lets the next scan start a lookup.
                isLoadingData = false;
                if (value != null) {
                    JSONObject object = new JSONObject(value);
                    strValue = object.getString("d");
                    if (!strValue.equals("") && !strValue.equals(null)) {
                        // The "d" string wraps the result between a success marker and
                        // ":RESULT_END". Both are removed, and the remainder is parsed as a JSON
                        // object with Table and Table1 arrays.
                        String jString = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replace(":RESULT_END", "");
                        JSONObject outerJSONObject = (JSONObject) new JSONTokener(jString).nextValue();
                        String mAWbNo = "";
                        if (outerJSONObject.toString().contains("Table")) {
                            JSONArray mArrayTable = outerJSONObject.getJSONArray("Table");
                            JSONArray mArrayTable1 = outerJSONObject.getJSONArray("Table1");
                            for (int k = 0; k < mArrayTable.length(); k++) {
                                JSONObject jsonObject = mArrayTable.getJSONObject(k);
                                mAWbNo = jsonObject.getString("AWBNumber");
                                // ErrorCode "1" in any row shows its ErrorDesc and stops, leaving
                                // later rows unprocessed.
                                if (jsonObject.has("ErrorCode")) {
                                    if (jsonObject.getString("ErrorCode").equalsIgnoreCase("1")) {
                                        Toast.makeText(MotherBaggingActivity.this, " " + jsonObject.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();
                                        isLoadingData = false;
                                        return;
                                    }
                                }
                                updateMBDetails(jsonObject, mArrayTable1);
                            }
                            // After all rows are processed, the list is redrawn and the total
                            // refreshed. evaluateMotherBagPieces then receives the AWB number of
                            // the last row.
                            mListView.setAdapter(new MotherBGAdapter(MotherBaggingActivity.this, mArrayListMB, mListVIewClick));
                            updateTotalMBWeight();
                            // This must run before mScannedPieceId is cleared on the next line,
                            // because it compares pieces with that id. With an empty Table, mAWbNo
                            // stays empty, substring(4) throws, and the catch skips the rest.
                            evaluateMotherBagPieces(mAWbNo);
                            mScannedPieceId = "";
                            hideKeyBoard();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /******************
     * evaluate all piece which from existing awb and add to listview
     *
     * @param mAWbNo
     */
    private void evaluateMotherBagPieces(String mAWbNo) {
        String mNoWithoutPrfix = mAWbNo.substring(4, mAWbNo.length());
        int mMainIndex = 0;
        for (mMainIndex = 0; mMainIndex < mArrayListMB.size(); mMainIndex++) {
            if (mArrayListMB.get(mMainIndex).getAwbNoWithoutPrefix().equals(mNoWithoutPrfix)) {
                break;
            }
        }
        // fall back to the first awb when no match is found
        if (mMainIndex >= mArrayListMB.size()) {
            mMainIndex = 0;
        }
        int PieceId = -1;
        int index = -1;
        boolean isAddedToMotherBag = false;
        // The break only leaves the inner loop, so pieces after the scanned one are still marked.
        for (int i = 0; i < mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().size(); i++) {
            if (mArrayListMB.get(mMainIndex).getMotherBagLists().size() > 0) {
                for (int k = 0; k < mArrayListMB.get(mMainIndex).getMotherBagLists().size(); k++) {
                    if (mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).getPieceID().equalsIgnoreCase("" + mArrayListMB.get(mMainIndex).getMotherBagLists().get(k).getPieceId())) {
                        mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).setSelected(true);
                        mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).setAddedToMotherBag(true);
                        if (mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).getPieceID().equalsIgnoreCase(mScannedPieceId)) {
                            PieceId = Integer.parseInt(mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).getPieceID());
                            index = i;
                            isAddedToMotherBag = true;
                            break;
                        }
                    }
                }
            }
        }
        // With only this AWB listed, a scanned piece already in a bag gets its record added and
        // its count blanked, then the whole list is cleared and the list view emptied.
        if (mArrayListMB.size() == 1) {//check adding array list first index
            if (isAddedToMotherBag) {
                if (mScannedPieceId.equalsIgnoreCase("" + PieceId)) {
                    if (index != -1) {
                        PieceData data = new PieceData();
                        data.setAwbNoPieceId("" + mScannedPieceId);
                        data.setSelected(true);
                        mArrayListMB.get(mMainIndex).setPiecesCount("");
                        mArrayListMB.get(mMainIndex).getmArrayList().add(mArrayListMB.get(mMainIndex).getmArrayList().size() - 1, data);
                        mListView.setAdapter(mAdapterMB);
                        Toast.makeText(MotherBaggingActivity.this, "Already added to motherbag", Toast.LENGTH_LONG).show();
                        mArrayListMB.clear();
                        mListView.setAdapter(null);
                    }
                }
            }
        } else {
            // With several AWBs listed, a scanned piece already in a bag removes this AWB's entry.
            // The inner loop finds a marked piece whenever PieceId matched, since that piece was
            // just marked. PieceId -1 never equals a scanned id, so unmatched scans leave the list
            // alone.
            if (mScannedPieceId.equalsIgnoreCase("" + PieceId)) {
                for (int i = 0; i < mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().size(); i++) {
                    if (mArrayListMB.get(mMainIndex).getmArrayListTotoPieces().get(i).getAddedToMotherBag()) {
                        Toast.makeText(MotherBaggingActivity.this, "Already added to motherbag", Toast.LENGTH_LONG).show();
                        mArrayListMB.remove(mMainIndex);
                        mListView.setAdapter(mAdapterMB);
                        mAdapterMB.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /********
     * This listener get updated if some operation take place inside listview
     */
    MotherBaggingInterface mListVIewClick = new MotherBaggingInterface() {
        @Override
        public void sendClickMB() {
            // Recomputes the total after a row change.
            calculateWeight();
        }

        @Override
        public void openPieceDetailMB(int pos) {
            // A blank or "0" count blocks the piece dialog, because its OK button needs a count to
            // match.
            if (mArrayListMB.get(pos).getPiecesCount().toString().trim().equalsIgnoreCase("") || mArrayListMB.get(pos).getPiecesCount().toString().trim().equalsIgnoreCase("0")) {
                Toast.makeText(MotherBaggingActivity.this, "Please enter pieces Count.", Toast.LENGTH_SHORT).show();
            } else {
                openPieceDetailDialog(pos);
            }
        }
    };

    /**
     * The piece dialog currently open. It is replaced on each call to openPieceDetailDialog.
     */
    private Dialog dialog;

    /*****
     * Open Dialog
     *
     * @param pos
     */
    private void openPieceDetailDialog(final int pos) {
        try {
            final ArrayList<CloneObjMotherBagPiece> mCloneList = new ArrayList<>();
            for (int i = 0; i < mArrayListMB.get(pos).getmArrayListTotoPieces().size(); i++) {
                CloneObjMotherBagPiece cloneObjMotherBagPiece = new CloneObjMotherBagPiece();
                cloneObjMotherBagPiece.setSelected(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isSelected());
                cloneObjMotherBagPiece.setAwbNo(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAwbNo());
                cloneObjMotherBagPiece.setPieceID(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getPieceID());
                cloneObjMotherBagPiece.setTotPieces(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getTotPieces());
                cloneObjMotherBagPiece.setOtherFlight(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isOtherFlight());
                cloneObjMotherBagPiece.setAWBID(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAWBID());
                cloneObjMotherBagPiece.setMainAWbWithPieceId(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getMainAWbWithPieceId());
                cloneObjMotherBagPiece.setAwbNoPieceId(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAwbNoPieceId());
                cloneObjMotherBagPiece.setPiecesAWBID(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getPiecesAWBID());
                cloneObjMotherBagPiece.setAddedToMotherBag(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAddedToMotherBag());
                mCloneList.add(cloneObjMotherBagPiece);
            }
            dialog = new Dialog(MotherBaggingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.setContentView(R.layout.custom_pieces_details);
            LinearLayout mLinearLayoutAddPiece = (LinearLayout) dialog.findViewById(R.id.linearLayoutAddPieces);
            mLinearLayoutAddPiece.removeAllViews();
            // The count is read once when the dialog opens, so the OK check ignores later changes
            // to it.
            final String mTempPiecesCount = mArrayListMB.get(pos).getPiecesCount();
            if (mArrayListMB.size() > 0) {
                for (int i = 0; i < mArrayListMB.get(pos).getmArrayListTotoPieces().size(); i++) {
                    final DynamicView data = new DynamicView();
                    View mInflraterInflaterView = getLayoutInflater().inflate(R.layout.single_piece_details, null);
                    data.setmLayout((LinearLayout) mInflraterInflaterView.findViewById(R.id.layoutSinglePiecesRow));
                    data.setmEdtPcs((EditText) mInflraterInflaterView.findViewById(R.id.edtNoOfPieces));
                    data.setmEdtWt((EditText) mInflraterInflaterView.findViewById(R.id.edtPiecesWt));
                    data.setmCheckBox((CheckBox) mInflraterInflaterView.findViewById(R.id.chkPiecesDetails));
                    // Row tags are piece indexes, which the checkbox listener uses to find the
                    // piece in getmArrayListTotoPieces.
                    data.getmCheckBox().setTag("" + i);
                    data.getmEdtPcs().setTag("" + i);
                    data.getmEdtPcs().setEnabled(false);
                    data.getmEdtWt().setEnabled(false);
                    data.setId(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getPieceID());
                    // The pieces field shows the AWB number and the weight field shows the piece
                    // id. Both fields stay disabled.
                    data.getmEdtPcs().setText(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAwbNo());
                    data.getmEdtWt().setText(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getPieceID());
                    data.getmEdtPcs().setText(mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAwbNo());
                    data.getmEdtPcs().setEnabled(false);
                    data.getmEdtWt().setEnabled(false);
                    if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isSelected()) {
                        data.getmCheckBox().setChecked(true);
                        data.getmEdtPcs().setEnabled(false);
                        data.getmEdtWt().setEnabled(false);
                        if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAddedToMotherBag()) {//check Main List or Not added to mother bag list
                            data.getmCheckBox().setClickable(false);
                        }
                    } else {
                        data.getmCheckBox().setChecked(false);
                    }
                    // Only the first dialog opened stores its rows in mArrayListDynamicView. Later
                    // dialogs renumber those stored rows through reindexingTagCheckBox and leave
                    // the new rows with the tags set above.
                    if (!isDialogOpenFlg) {
                        mArrayListDynamicView.add(data);
                        mLinearLayoutAddPiece.addView(mInflraterInflaterView);
                        if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isSelected()) {
                            data.getmCheckBox().setChecked(true);
                            data.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            data.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        }
                    } else {
                        data.setmEdtPcs((EditText) mInflraterInflaterView.findViewById(R.id.edtNoOfPieces));
                        data.setmEdtWt((EditText) mInflraterInflaterView.findViewById(R.id.edtPiecesWt));
                        mLinearLayoutAddPiece.addView(mInflraterInflaterView);
                        if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isSelected()) {
                            data.getmCheckBox().setChecked(true);
                            data.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            data.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                        } else if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isOtherFlight()) {
                            data.getmCheckBox().setClickable(false);
                            data.getmEdtPcs().setClickable(false);
                            data.getmEdtWt().setClickable(false);
                        } else {
                            data.getmCheckBox().setChecked(false);
                        }
                        reindexingTagCheckBox(mArrayListDynamicView);
                    }
                    data.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Selection is written straight into the AWB's piece list. Calling
                            // setChecked with the state it already has does not fire this listener
                            // again.
                            int position = Integer.parseInt("" + compoundButton.getTag());
                            if (b) {
                                mArrayListMB.get(pos).getmArrayListTotoPieces().get(position).setSelected(true);
                            } else if (!b) {
                                mArrayListMB.get(pos).getmArrayListTotoPieces().get(position).setSelected(false);
                            }
                            if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(position).isSelected()) {
                                data.getmCheckBox().setChecked(true);
                                data.getmEdtPcs().setBackgroundResource(R.drawable.editable_edit_text_bg);
                                data.getmEdtWt().setBackgroundResource(R.drawable.editable_edit_text_bg);
                            } else {
                                data.getmCheckBox().setChecked(false);
                                data.getmEdtPcs().setBackgroundResource(R.drawable.noneditable_textbox);
                                data.getmEdtWt().setBackgroundResource(R.drawable.noneditable_textbox);
                            }
                        }
                    });
                }
            }
            // Set after the first build, so every later dialog takes the other branch above.
            isDialogOpenFlg = true;
            //Cancel button initialisation
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelPieces);
            //Ok button initialisation
            Button okButton = (Button) dialog.findViewById(R.id.btnAcceptPieces);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // For example, a count of "3" with pieces 1, 2 and 5 newly selected gives
                        // 3, and the dialog closes. A fourth selected piece keeps it open with a
                        // toast.
                        int number = Integer.parseInt(mTempPiecesCount);
                        int checkedCount = getToalCheckedCount(pos);
                        if (number != checkedCount) {
                            Toast.makeText(MotherBaggingActivity.this, "Please select pieces upto " + number, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilds the piece list from the snapshot, which undoes any checkbox
                    // changes. The restored entries are new objects, replacing the ones held
                    // before.
                    mArrayListMB.get(pos).getmArrayListTotoPieces().clear();
                    for (int j = 0; j < mCloneList.size(); j++) {
                        PieceData pieceData = new PieceData();
                        pieceData.setSelected(mCloneList.get(j).isSelected());
                        pieceData.setAwbNo(mCloneList.get(j).getAwbNo());
                        pieceData.setPieceID(mCloneList.get(j).getPieceID());
                        pieceData.setTotPieces(mCloneList.get(j).getTotPieces());
                        pieceData.setOtherFlight(mCloneList.get(j).isOtherFlight());
                        pieceData.setAWBID(mCloneList.get(j).getAWBID());
                        pieceData.setMainAWbWithPieceId(mCloneList.get(j).getMainAWbWithPieceId());
                        pieceData.setAwbNoPieceId(mCloneList.get(j).getAwbNoPieceId());
                        pieceData.setPiecesAWBID(mCloneList.get(j).getPiecesAWBID());
                        pieceData.setAddedToMotherBag(mCloneList.get(j).getAddedToMotherBag());
                        mArrayListMB.get(pos).getmArrayListTotoPieces().add(pieceData);
                    }
                    dialog.dismiss();
                }
            });
            // Only the OK and Cancel buttons can close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******
     * handle check box and tag position of checkbox
     *
     * @param mArrayListDynamicView
     */
    private void reindexingTagCheckBox(ArrayList<DynamicView> mArrayListDynamicView) {
        for (int i = 0; i < mArrayListDynamicView.size(); i++) {
            mArrayListDynamicView.get(i).getmCheckBox().setTag("" + i);
            mArrayListDynamicView.get(i).getmEdtPcs().setTag("" + i);
            mArrayListDynamicView.get(i).getmEdtWt().setTag("" + i);
        }
    }

    /********
     * getting count of selected check box
     *
     * @param pos
     * @return
     */
    private int getToalCheckedCount(int pos) {
        int myCount = 0;
        for (int i = 0; i < mArrayListMB.get(pos).getmArrayListTotoPieces().size(); i++) {
            if (mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).isSelected() && !mArrayListMB.get(pos).getmArrayListTotoPieces().get(i).getAddedToMotherBag()) {
                myCount += 1;
            }
        }
        return myCount;
    }

    /**********
     * This method genrate json array for submit web service to check for selected piece and main list final pieces too its compare data and create json which submit to api
     *
     * @return
     */
    private String getJsonOfSelectedPc() {
        JSONArray jsonArray = new JSONArray();
        pieceCount = 0;
        try {
            if (mArrayListMB.size() > 0) {
                for (int i = 0; i < mArrayListMB.size(); i++) {
                    // The pieces of an AWB the user unticked stay out of the mother bag.
                    if (!mArrayListMB.get(i).isCheckedAWB()) {
                        continue;
                    }
                    for (int j = 0; j < mArrayListMB.get(i).getmArrayListTotoPieces().size(); j++) {
                        if (mArrayListMB.get(i).getmArrayListTotoPieces().get(j).isSelected()) {
                            boolean isExists = false;
                            for (int k = 0; k < mArrayListMB.get(i).getMotherBagLists().size(); k++) {
                                if (mArrayListMB.get(i).getmArrayListTotoPieces().get(j).getPieceID().equalsIgnoreCase("" + mArrayListMB.get(i).getMotherBagLists().get(k).getPieceId())) {
                                    isExists = true;
                                    break;
                                }
                            }
                            if (!isExists) {
                                // pieceCount is a field. It is reset at the start of each call,
                                // so it counts only the pieces of this request.
                                pieceCount++;
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("PieceId", mArrayListMB.get(i).getmArrayListTotoPieces().get(j).getPieceID());
                                jsonObject.put("IsActive", "True");
                                jsonObject.put("AWBID", mArrayListMB.get(i).getAWBID());
                                jsonArray.put(jsonObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        return jsonArray.toString().replace('"', '"');
    }

    /******
     * This method to check piece details and create mother bag
     */
    private void MotherBagPieceLevelWebCall(String mFlightNo) {
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String mDate = simpleDateFormat.format(new Date());
        // Must run before Params is built, because it sets pieceCount, which is sent as
        // _Piecesonpage.
        String mPieceJSONArray = getJsonOfSelectedPc();
        // Each double quote becomes a backslash and apostrophe, so {"PieceId":"5"} becomes
        // {\'PieceId\':\'5\'}. The array can then sit inside the pieceInfoJson string.
        String mTobeRemoveString = mPieceJSONArray.replace("\"", "\\'");
        Log.d("Piece Obj", "Object" + mPieceJSONArray);
        url = C_URLWH + "PieceLevelMultiSelectAWBUpdate";
        Params = "{\n" +
                "\"_pageName\":\"CreateMB\",\n" +
                "\"_AWBNumberwithPrefix\":\"\",\n" +
                "\"_DocType\":\"\",\n" +
                "\"_Mode\":\"CN\",\n" +
                "\"_FlightNo\":\"" + mFlightNo + "\",\n" +
                "\"_FlightDate\":\"" + mDate + "\",\n" +
                "\"_Station\":\"" + globalVariable.getOrigin() + "\",\n" +
                "\"_RefNumber\":\"\",\n" +
                "\"_Piecesonpage\":\"" + pieceCount + "\",\n" +
                "\"_ULDNo\":\"BAG\",\n" +
                "\"_UserName\":\"" + globalVariable.getLoginName() + "\",\n" +
                "\"_OpTime\":\"" + mDate + "\",\n" +
                "\"pieceInfoJson\":\"" + mTobeRemoveString + "\",\n" +
                "\"TokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                "}";
        try {
            if (CheckNetwork.isNetWorkAvailable(MotherBaggingActivity.this)) {
                hideKeyBoard();
                android.util.Log.d(TAG, "Url :: " + url);
                new AsyncAxbPieceUpdate().execute(url, Params);
            } else {
                Toast.makeText(MotherBaggingActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************
     * genrate AWb list as per the selected
     *
     * @return
     */
    private String getAWbList() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mArrayListMB.size(); i++) {
                if (mArrayListMB.get(i).isCheckedAWB()) {
                    // An AWB is sent only with a non-empty, non-zero piece count and a non-empty
                    // weight. The first AWB failing this shows a toast, and null is returned so
                    // that nothing is sent.
                    if (!mArrayListMB.get(i).getPiecesCount().equalsIgnoreCase("") && !mArrayListMB.get(i).getPiecesCount().equalsIgnoreCase("0") && !mArrayListMB.get(i).getMainCalWeight().equalsIgnoreCase("")) {
                        // AwbNo is split on hyphens, so "123-12345678" gives prefix "123" and
                        // number "12345678". A value without a hyphen throws, and the array built
                        // so far is returned.
                        String awbNumber = mArrayListMB.get(i).getAwbNo().split("-")[1];
                        String awbPrefix = mArrayListMB.get(i).getAwbNo().split("-")[0];
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("AWBPrefix", awbPrefix);
                        jsonObject.put("AWBNumber", awbNumber);
                        jsonObject.put("Dest", mEdtDestination.getText().toString().trim());
                        jsonObject.put("PC", mArrayListMB.get(i).getPiecesCount());
                        jsonObject.put("WT", mArrayListMB.get(i).getMainCalWeight());
                        Log.d("Json Object", "Object" + jsonObject);
                        // The object is added as a string, not as an object. createMotherBagging
                        // relies on the quoting this produces.
                        jsonArray.put(jsonObject.toString());
                    } else {
                        if (mArrayListMB.get(i).getPiecesCount().equalsIgnoreCase("") || mArrayListMB.get(i).getPiecesCount().equalsIgnoreCase("0")) {
                            Toast.makeText(MotherBaggingActivity.this, "Pieces cann't be blank or zero for selected AWB.", Toast.LENGTH_SHORT).show();
                            return null;
                        } else if (mArrayListMB.get(i).getMainCalWeight().equalsIgnoreCase("")) {
                            Toast.makeText(MotherBaggingActivity.this, "Weight cann't be blank or zero for selected AWB.", Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JsonArray MB", "JsonArray MB" + "");
        return jsonArray.toString();
    }

    /********
     * clear all data after clear btn click
     */
    private void clearMBData() {
        try {
            mArrayListMB.clear();
            // The member adapter wraps the emptied list, so setting it shows an empty list.
            mListView.setAdapter(mAdapterMB);
            mEdtDestination.setText("");
            destinaTion = "";
            mTvTotMBWt.setText("0");
            mScannedPieceId = "";
            mArrayListDynamicView.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the AWB list to CreateMB. Only ErrorCode "0" in the first Table row continues to the
     * piece-level call.
     */
    private class CreateMb extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(MotherBaggingActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(MotherBaggingActivity.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
            mProgress = Progress;
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHTTPHandler jsonParser = new OkHTTPHandler();
            String json = jsonParser.getJSONResponse(strings[0], strings[1]);
            return json;
        }

        @Override
        protected void onPostExecute(String value) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            if (value != null) {
                try {
                    JSONObject object = new JSONObject(value);
                    strValue = object.getString("d");
                    if (!strValue.equals("") && !strValue.equals(null)) {
                        String jString = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replace(":RESULT_END", "");
                        JSONObject outerJSONObject = (JSONObject) new JSONTokener(jString).nextValue();
                        JSONArray table = outerJSONObject.getJSONArray("Table");
                        if (table.length() > 0) {
                            JSONObject tableJSONObject = table.getJSONObject(0);
                            // On success, the message is kept for the final dialog, and the
                            // MotherBag value from this row becomes the flight number of the
                            // piece-level request.
                            if (tableJSONObject.getString("ErrorCode").equalsIgnoreCase("0")) {
                                mMotherBagMessage = tableJSONObject.getString("ErrorDesc");
                                MotherBagPieceLevelWebCall(tableJSONObject.getString("MotherBag"));
                            } else if (tableJSONObject.getString("ErrorCode").equalsIgnoreCase("1")) {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MotherBaggingActivity.this);
                                    builder.setTitle("");
                                    builder.setMessage(tableJSONObject.getString("ErrorDesc"));
                                    builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the piece-level update. Any non-null reply that parses as an object with a d member
     * ends the flow with the message stored by CreateMb.
     */
    private class AsyncAxbPieceUpdate extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress = ProgressDialog.show(MotherBaggingActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(MotherBaggingActivity.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
            mProgress = Progress;
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHTTPHandler jsonParser = new OkHTTPHandler();
            String json = jsonParser.getJSONResponse(strings[0], strings[1]);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            if (s != null) {
                try {
                    // Resets the count used for the request that has just finished.
                    pieceCount = 0;
                    JSONObject object = new JSONObject(s);
                    strValue = object.getString("d");
                    // The dialog cannot be cancelled, so its OK button, which closes the activity,
                    // is the only way on.
                    AlertDialog dialog = new AlertDialog.Builder(MotherBaggingActivity.this).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setTitle("");
                    dialog.setMessage(mMotherBagMessage);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
