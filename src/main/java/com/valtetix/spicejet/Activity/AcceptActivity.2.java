package com.valtetix.spicejet.Activity;

import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.CustomClass.CustomButton;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.DynamicView;
import java.util.ArrayList;

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener{

    private final static String TAG = AcceptActivity.class.getSimpleName();

    private EditText etAcceptAWBPrefix;
    private EditText etAcceptAWBNumber;
    private Button btnAcceptAWB;
    private ImageView imgMenu;
    private ImageView imgBack;
    private EditText etAcceptAWB_priority;
    private GlobalClass globalVariable;
    private boolean finaULDFLag = false;
    private String strSendDimensions = "";
    private Button btnAcceptAWBInfo;
    private Button btnAcceptAWB_Shipper;
    private Button btnAccptAWB_Consignee;
    private Button btnAcceptAWB_Dimensions;
    private Button btnCancel;
    private Button  btnAcceptULD;
    private Button btnAcceptHAWB;
    private ImageButton btnAcceptSearch;
    private EditText etAcceptAWB_FlightDate;
    private Button btnAcceptULDUpdate;
    private String Params;
    private String url;
    private EditText etAcceptAWB_Pcs;
    private EditText etAcceptAWB_Wt;
    private ImageButton imgBtn_accept_awb_camera;

    private ArrayList<AcceptUldData> array_acceptULD;

    private boolean isUldUpdateFlg=false;

    private ArrayList<DynamicView> mArrayListDynamicView;
    private CustomButton mBtnPiecesDetails;
    private boolean isUld=false;
    private EditText mEdtScannedPcs;
    private LinearLayout mLayoutBottom;

    private ScanManager mScanManager;
    private int soundid;
    private SoundPool soundpool = null ;
    private boolean isScaning = false;
    private StringBuffer strULDResult = new StringBuffer();

    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();
    private String C_URL = "https://cargo-service.example/WebServices/MobilityWareHouseWS.asmx/";

    private void initScan() {
        try {
            // Any failure here is swallowed and can leave mScanManager null. The caller then
            // throws on getParameterString, and no receiver gets registered.
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner is stopped and its receiver removed here. Any exception is caught so
        // teardown still completes.
        super.onDestroy();
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                isScaning = false;
                unregisterReceiver(mScanReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @category Check the device model and set up the scanner
     */
    private void initializaScanner() {
        try {
            // The receiver is registered only on models that Utility reports as scanner devices.
            // On other models onDestroy finds mScanManager null and skips the unregister.
            if (Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo))
            {
                initScan();
                IntentFilter filter = new IntentFilter();
                // intent action name and data string tag of the scanner
                int[] idbuf = new int[]{200000, 200002};
                // The scanner is asked for its configured broadcast action name. When none is set,
                // the default decode action is used so scans still arrive.
                String[] value_buf = mScanManager.getParameterString(idbuf);
                if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                    filter.addAction(value_buf[0]);
                } else {
                    filter.addAction("android.intent.ACTION_DECODE_DATA");
                }
                registerReceiver(mScanReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @category ScannedData from scanner
     */
    private void setScannedData() {

        etAcceptAWBNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                getAwbDetails(s.toString());
            }
        });
        // Touching the number field clears the ULD and dimension state before typing starts.
        // Returning false lets the normal touch handling still move the cursor and open the
        // keyboard.
        etAcceptAWBNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etAcceptAWBNumber.requestFocus();

                isUld = false;
                finaULDFLag = false;
                globalVariable.setDimesionAvailable(false);
                globalVariable.setDimensionAccept("");
                enabledAcceptButton();
                return false;
            }
        });
    }


    /**
     * Splits a scanned AWB into prefix and number, or searches once an 8 digit number is entered
     */
    private void getAwbDetails(String awbNo) {
        try {
            // Every text change resets dimensions, volumetric weight and the ULD flag, and
            // re-enables the input fields. This means a new AWB never carries over state from the
            // previous one.
            mArrayListDynamicView.clear();
            strSendDimensions = "";
            GlobalClass gc = (GlobalClass) getApplicationContext();
            gc.setDimensionAccept("");
            gc.setVolumetricWt("");
            gc.setDimesionAvailable(false);
            gc.setStrDimsPCs("");
            gc.setVolumetricWt("");

            clearAgentDataBefSearch();
            etAcceptAWB_Pcs.setEnabled(true);
            etAcceptAWB_Wt.setEnabled(true);
            mEdtScannedPcs.setEnabled(true);
            etAcceptAWB_priority.setEnabled(true);
            enabledAcceptButton();
            finaULDFLag = false;
            if (awbNo.length() > 0) {
                String AWBNumber = etAcceptAWBNumber.getText().toString();

                // A 14-character scan is split into a three-character prefix and the eight-digit
                // number in characters 3 to 10. The setText call below fires afterTextChanged
                // again with the eight-digit value, and that second pass reaches the search
                // branch.
                if (AWBNumber.length()==14){
                    String awbPref = AWBNumber.substring(0, 3);
                    String prefix = gc.getAwbPrefix();
                    // If the scanned prefix differs from the one held in GlobalClass, the field is
                    // left as scanned and no search starts.
                    if (awbPref.equalsIgnoreCase(prefix)) {
                        String strnum = AWBNumber.substring(3, 11);
                        String strcheck = AWBNumber.substring(12, 14);
                        etAcceptAWBNumber.setText(strnum);
                        etAcceptAWBPrefix.setText(awbPref);
                    }
                }else if (AWBNumber.length()==11){
                    String awbPref = AWBNumber.substring(0, 3);
                    String prefix = gc.getAwbPrefix();
                    if (awbPref.equalsIgnoreCase(prefix)) {
                        String strnum = AWBNumber.substring(3, 11);
                        etAcceptAWBNumber.setText(strnum);
                        etAcceptAWBPrefix.setText(awbPref);
                    }
                }else if (AWBNumber.length()==8){
                    if (!etAcceptAWBNumber.getText().toString().trim().substring(0, 3).equalsIgnoreCase(etAcceptAWBPrefix.getText().toString().trim())) {
                        if (etAcceptAWBNumber.getText().toString().length() >= 8) {

                            if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
                                etAcceptAWBNumber.requestFocus();
                                return;
                            } else if (etAcceptAWBNumber.getText().toString().trim().length() < 8) {
                                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                etAcceptAWBNumber.requestFocus();
                                return;
                            }else{
                                // The check digit is validated before any request is sent, so a
                                // bad number only shows a toast.
                                boolean isValidAwb = ValidateAWB(etAcceptAWBNumber.getText().toString());
                                if (!isValidAwb) {
                                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                searchAWBCall();
                                btnAcceptAWB.setFocusable(false);
                                mLayoutBottom.setFocusable(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @searchAWBCall for getting the DATA from server according to AWBNumber
     */
    private void searchAWBCall() {
        hideKeyBoard();
        // These checks repeat the ones in getAwbDetails because searchAWBCall is also reached by
        // other paths that skip them.
        if (etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            etAcceptAWBNumber.requestFocus();
            return;
        } else if (etAcceptAWBNumber.getText().toString().trim().length() < 8) {
            Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
            etAcceptAWBNumber.requestFocus();
            return;
        }else{
            boolean isValidAwb = ValidateAWB(etAcceptAWBNumber.getText().toString());
            if (!isValidAwb) {
                Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                return;
            }
            url = C_URL + "ListAWBDetails";
            // The request body carries the prefix from GlobalClass, not the prefix field, together
            // with the session and token of the logged-in user.
            Params = "{\n" +
                    "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                    "\"sessionId\":\"" + globalVariable.getSessionID() + "\",\n" +
                    "\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\n" +
                    "\"awbNumber\":\"" + etAcceptAWBNumber.getText().toString() + "\",\n" +
                    "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n" +
                    "}";
            try {
                // With no network only a toast is shown. Otherwise the request runs on
                // RetriveListAWBDetails, off the UI thread.
                if (CheckNetwork.isNetWorkAvailable(AcceptActivity.this)) {
                    Log.d(TAG, "Url :: " + url);
                    new RetriveListAWBDetails().execute(url, Params);
                } else {
                    Toast.makeText(AcceptActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @setOnclickListner is setting to the views
     */
    private void setOnclickListner() {
        mBtnPiecesDetails.setOnClickListener(this);
        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB.setOnClickListener(this);
        btnAcceptAWBInfo.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAcceptAWB_Shipper.setOnClickListener(this);
        btnAccptAWB_Consignee.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgBtn_accept_awb_camera.setOnClickListener(this);
        btnAcceptULD.setOnClickListener(this);
        btnAcceptHAWB.setOnClickListener(this);
        btnAcceptSearch.setOnClickListener(this);
        etAcceptAWB_FlightDate.setOnClickListener(this);
        btnAcceptAWB_Dimensions.setOnClickListener(this);
    }

    private void updateULD(View v)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        isUldUpdateFlg=true;
        updateDataForUldChange(globalVariable);

        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);

        // A fresh buffer is created on each update so that repeated presses do not append rows
        // twice.
        strULDResult=new StringBuffer();
        ListView listView=(ListView)findViewById(R.id.lstvw_acceptuld);

        // Only checked rows are copied into array_acceptULD. Unchecked rows keep whatever checked
        // state and values they already had.
        for (int i = 0; i < listView.getChildCount(); i++) {
            try {
                View view = listView.getChildAt(i);
                CheckBox cb1 =(CheckBox)view.findViewById(R.id.cb_itemacceptULD);
                EditText et_itemcepthawb_awbnumber = (EditText)view.findViewById(R.id.et_itemcepthawb_awbnumber);
                EditText et_itemaccepthawb_wt = (EditText)view.findViewById(R.id.et_itemaccepthawb_wt);
                if(cb1.isChecked())
                {
                    array_acceptULD.get(i).setChecked(true);
                    array_acceptULD.get(i).setUldnumber(et_itemcepthawb_awbnumber.getText().toString() );
                    array_acceptULD.get(i).setWt(et_itemaccepthawb_wt.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Double wtUldTot=0.0;
        for (int i = 0; i < array_acceptULD.size(); i++)
        {
            try {
                if(array_acceptULD.get(i).isChecked())
                {
                    // A row whose weight does not parse throws before the append, so it is left
                    // out of both the total and the result string.
                    wtUldTot+=Double.parseDouble(array_acceptULD.get(i).getWt());
                    // Each checked row adds "length,breadth,height,pieces,uldnumbercategory/". For
                    // example, 100,80,60,2 with ULD number AKE1 and category X gives
                    // "100,80,60,2,AKE1X/".
                    strULDResult.append(array_acceptULD.get(i).getLength()+ ","+array_acceptULD.get(i).getBreadth()+","+
                            array_acceptULD.get(i).getHeight()+ ","+array_acceptULD.get(i).getPccount()+","+
                            array_acceptULD.get(i).getUldnumber()+array_acceptULD.get(i).getUldcategory()+ "/");
                    // This is written after every checked row, so it ends as the running total.
                    // When no row is checked, the stored weight is not changed.
                    globalVariable.setStrAcceptAWBWt(wtUldTot.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        btnAcceptULDUpdate.setBackgroundResource(R.drawable.tab_border_selected);
    }


    /**
     * @category Check the AWB that validate or not
     */
    private boolean ValidateAWB(String strAWB) {
        boolean status = false;
        try {
            // The last digit is a check digit equal to the first seven digits mod 7. For 12345675,
            // B = 5, C = 1234567 and 1234567 % 7 = 5, so it passes. Non-numeric input throws and
            // returns false, and C > 0 rejects an all-zero body.
            int nn = Integer.parseInt(strAWB);
            int B = nn % 10;
            int C = nn / 10;
            int D = C % 7;
            if (B == D && C > 0) {
                status = true;
            } else {
                status = false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return status;
    }
}
