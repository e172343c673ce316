/*
 * Drives an air waybill acceptance screen. onCreate binds the layout's fields, seeds the prefix
 * and airline code from the application-wide GlobalClass, and registers a watcher on the AWB
 * number field. Scanned input of 11 or 14 characters that starts with the configured prefix is cut
 * to its eight-character serial and written back to the field, which fires the watcher again. That
 * eight-character value is checked with the mod-7 rule in ValidateAWB, then searchAWBCall builds
 * the ListAWBDetails address and JSON body into the url and Params fields and checks connectivity.
 * The back and menu images both simply finish the activity.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AcceptUldData;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.PieceData;
import com.valtetix.spicejet.model.ScannedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityAccept extends Activity implements View.OnClickListener{

    private static final  String  TAG = ActivityAccept.class.getSimpleName();

    /**
     * Base address of the warehouse web service; searchAWBCall appends the method name
     * "ListAWBDetails" to it.
     */
    private String C_URL = "https://warehouse.example/WebServices/SKMobilityWareHouseWS.asmx/";

    private Button btnAcceptAWB,btnAcceptULD,btnAccept,btnCancel,btnAcceptULDUpdate,btnAccptAWB_Consignee,btnAcceptAWB_Shipper,btnAcceptAWB_Dimensions;
    private ImageButton btnAcceptSearch,btnAcceptAWBInfo ,imgBtn_accept_awb_camera;
    private ImageView imgBack,imgMenu;
    private EditText  etAcceptAWBPrefix,etAcceptAWBNumber;
    private LinearLayout llt,mLayoutUld;
    private View layout_awb,layout_uld;
    private View row_uld;
    private GlobalClass globalVariable;
    /**
     * url and Params hold the last request address and JSON body built by searchAWBCall; localTime
     * holds the screen's opening time as formatted in onCreate.
     */
    private String strValue,url,Params,localTime;


    private ArrayList<ScannedData> mArrayListScannedAWb;
    private ArrayList<String> mArrayListJson;
    private ArrayList<PieceData> mArrayPieceDaTA;
    private ArrayList<DynamicView> mArrayListDynamicView;
    private ArrayList<AcceptUldData> array_acceptULD;
    private EditText  etAcceptAWB_Org,etAcceptAWB_Dest,etAcceptAWB_Pcs,etAcceptAWB_Wt,etAcceptAWB_priority;
    private EditText etAcceptAWB_Location,etAcceptAWB_Commodity,etAcceptAWB_SHC,etAcceptAWB_Airlinecode,etAcceptAWB_FlightNo,etAcceptAWB_FlightDate;
    private EditText etAcceptHwabWts,etAcceptULD_totalpcs,etAcceptHawbPcs;
    private EditText etSprName,etCsgnName,etAcceptAWB_Consignee,etAcceptAWB_Shipper;
    private boolean boolean_accept_awb;
    private Dialog Progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept);
        imgBack  = (ImageView)findViewById(R.id.imgBack);
        imgMenu  = (ImageView)findViewById(R.id.imgMenu);
        btnAcceptAWB = (Button)findViewById(R.id.btnAcceptAWB);
        btnAcceptULD = (Button)findViewById(R.id.btnAcceptULD);
        btnAcceptSearch = (ImageButton)findViewById(R.id.imagevw_Accept_search);
        btnAcceptAWBInfo  = (ImageButton)findViewById(R.id.btnAccept_awbinfo);
        etAcceptAWBPrefix  = (EditText)findViewById(R.id.etAccept_awbprefix);
        etAcceptAWBNumber  = (EditText)findViewById(R.id.etAccept_awbnumber);

        btnAccept    = (Button)findViewById(R.id.btnAccept);
        btnCancel = (Button)findViewById(R.id.btnAcceptAWBCancel);
        btnAcceptULDUpdate   = (Button)findViewById(R.id.btnAcceptULDUpdate);

        etAcceptAWB_Org =(EditText)findViewById(R.id.etAcceptOrg);
        etAcceptAWB_Dest=(EditText)findViewById(R.id.etAcceptDest);
        etAcceptAWB_Pcs=(EditText)findViewById(R.id.etAcceptPc);
        etAcceptAWB_Wt=(EditText)findViewById(R.id.etAcceptwt);
        etAcceptAWB_priority=(EditText)findViewById(R.id.etAcceptPriority);
        etAcceptAWB_Location=(EditText)findViewById(R.id.etAcceptLocation);
        etAcceptAWB_Commodity=(EditText)findViewById(R.id.etAcceptCommodity);
        etAcceptAWB_SHC=(EditText)findViewById(R.id.etAcceptSHC);
        etAcceptAWB_Shipper=(EditText)findViewById(R.id.etAcceptShipper);
        etAcceptAWB_Consignee=(EditText)findViewById(R.id.etAcceptConsignee);
        etAcceptAWB_Airlinecode=(EditText)findViewById(R.id.etAcceptAirlinecode);
        etAcceptAWB_FlightNo=(EditText)findViewById(R.id.etAcceptFlightno);
        etAcceptAWB_FlightDate=(EditText)findViewById(R.id.etAcceptFlightDate);
        etSprName=(EditText)findViewById(R.id.etAcceptShipper);
        etCsgnName=(EditText)findViewById(R.id.etAcceptConsignee);
        btnAcceptAWB_Shipper=(Button)findViewById(R.id.btnAcceptShipper);
        btnAccptAWB_Consignee=(Button)findViewById(R.id.btnAcceptConsignee);
        btnAcceptAWB_Dimensions=(Button)findViewById(R.id.btnAcceptDimensions);
        llt = (LinearLayout)findViewById(R.id.lltAWBAccept);
        mLayoutUld = (LinearLayout)findViewById(R.id.lltULDAccept);

        imgBtn_accept_awb_camera = (ImageButton)findViewById(R.id.imagevw_accept_awb_camera);

        //init
        mArrayListScannedAWb = new ArrayList<>();
        mArrayListJson = new ArrayList<>();
        mArrayPieceDaTA = new ArrayList<>();
        array_acceptULD = new ArrayList<>();

        // The application object is cast to GlobalClass, so the app's application class must be
        // GlobalClass or this line throws ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();

        Calendar mcurrentTime = Calendar.getInstance();
        Date Timenow = mcurrentTime.getTime();
        // The pattern gives a 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM";
        // this constructor formats with the device's default locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh:mm aa");
        localTime = simpleDateformat.format(Timenow);


        // The prefix field starts with the configured prefix. The watcher's eight-character branch
        // compares against this field, while searchAWBCall sends the global prefix instead.
        etAcceptAWBPrefix.setText(globalVariable.getAwbPrefix());
        boolean_accept_awb = true;
        etAcceptAWB_Airlinecode.setText(globalVariable.getAirlineCode());

        setScannedData();

        imgBack.setOnClickListener(this);
        imgMenu.setOnClickListener(this);


    }

    /**
     * Both registered views close the screen; only imgBack and imgMenu are given this listener, so
     * no other id reaches the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:

                finish();
                break;
            case R.id.imgMenu:

                finish();
                break;

        }

    }

    /**
     * Wires the AWB number field: the watcher normalises scanned strings and starts validation,
     * and the touch listener passes events through.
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
                                                                   try {


                                                                    // Only lengths 14, 11 and 8 do anything; any other
                                                                    // length, such as a partly typed five-digit number,
                                                                    // leaves both fields untouched.
                                                                    if(s.length() > 0){
                                                                        if(etAcceptAWBNumber.getText().toString().length() == 14){
                                                                            // A 14-character scan is read as three prefix
                                                                            // characters, then serial characters at positions 3
                                                                            // to 10. Only the prefix and serial are written
                                                                            // back, and only when the prefix matches the
                                                                            // configured one, ignoring case.
                                                                            String AWBPrefix = etAcceptAWBNumber.getText().toString();
                                                                            String prefix =  AWBPrefix.substring(0,3);
                                                                            if(prefix.equalsIgnoreCase(globalVariable.getAwbPrefix())){
                                                                                String AWBNumber =  AWBPrefix.substring(3, 11);
                                                                                String chkDigit =  AWBPrefix.substring(12, 14);
                                                                                // Replacing the text re-enters afterTextChanged with
                                                                                // an eight-character value before this call returns.
                                                                                // The nested pass therefore compares against the
                                                                                // prefix field's old value, because the prefix field
                                                                                // is written only afterwards.
                                                                                etAcceptAWBNumber.setText(AWBNumber);
                                                                                etAcceptAWBPrefix.setText(prefix);

                                                                            }
                                                                        }else if(etAcceptAWBNumber.getText().toString().length() == 11){
                                                                            // An 11-character scan is prefix plus serial. With
                                                                            // configured prefix "123", the input "12345678905"
                                                                            // leaves "45678905" in the number field and "123" in
                                                                            // the prefix field.
                                                                            String AWBPrefix = etAcceptAWBNumber.getText().toString();
                                                                            String prefix =  AWBPrefix.substring(0,3);
                                                                            if(prefix.equalsIgnoreCase(globalVariable.getAwbPrefix())){
                                                                                String AWBNumber =  AWBPrefix.substring(3, 11);
                                                                                etAcceptAWBNumber.setText(AWBNumber);
                                                                                etAcceptAWBPrefix.setText(prefix);
                                                                            }

                                                                        }else if(etAcceptAWBNumber.getText().toString().length() == 8){
                                                                            if(etAcceptAWBNumber.getText().toString().length() >= 8) {
                                                                                // Validation runs only when the first three
                                                                                // characters of the trimmed serial differ from the
                                                                                // prefix field, case ignored. Continuing the
                                                                                // example, "456" differs from "123", so "45678905"
                                                                                // is checked and, being valid, searched.
                                                                                if (!etAcceptAWBNumber.getText().toString().trim().substring(0, 3).equalsIgnoreCase(etAcceptAWBPrefix.getText().toString().trim())) {
                                                                                    if(etAcceptAWBNumber.getText().toString().equals("") || etAcceptAWBNumber.getText().toString().equals(null)){
                                                                                        Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
                                                                                        return;
                                                                                    }else if (etAcceptAWBNumber.getText().toString().trim().length() < 8){
                                                                                        Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                                                                        return;

                                                                                    }else if(!ValidateAWB(etAcceptAWBNumber.getText().toString())){
                                                                                        Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                                                                                        return;
                                                                                    }else{
                                                                                        // searchAWBCall repeats the empty, length and
                                                                                        // check-digit tests before building the request.
                                                                                        searchAWBCall();
                                                                                    }

                                                                                }
                                                                            }



                                                                    }



                                                                    }
                                                                    }
                                                                    catch (Exception e){
                                                                        // Exceptions from the watcher body are printed and
                                                                        // swallowed, so the text change itself still
                                                                        // completes.
                                                                        e.printStackTrace();
                                                                    }
                                                                     }
                                                           });

        etAcceptAWBNumber.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {

                                                        // Returning false leaves the touch unconsumed, so
                                                        // the field's normal focus and cursor handling still
                                                        // runs.
                                                        return false;
                                                    }
                                                });




    }
    /**
     * Returns true only when the whole string parses as an int, the quotient q is positive, and
     * the last digit equals q mod 7. For "45678905": q = 4567890, 4567890 % 7 = 5 and rem = 5, so
     * the result is true, while "45678901" fails. Non-numeric text throws NumberFormatException,
     * which is caught and gives false. "00000000" and negative values fail the q > 0 test. Eight
     * digits fit in an int, since 99999999 is below its limit.
     */
    private boolean ValidateAWB(String strToken ) {
        int number,q,rem;
        boolean bResult =false;
        try {
            number = Integer.parseInt(strToken);
            rem = number % 10;
            q= number / 10;
            // last digit is the mod-7 check digit of the preceding digits
            if(rem == q % 7 && q > 0){
                bResult =true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * Re-checks the number field. If it is empty, a toast is shown and focus is moved there. If it
     * is shorter than eight characters once trimmed, or fails the check digit, a toast is shown.
     * Otherwise the request fields are filled.
     */
    private void searchAWBCall() {
        if (!etAcceptAWBNumber.getText().toString().equals("") && !etAcceptAWBNumber.getText().toString().equals(null)) {

            if (etAcceptAWBNumber.getText().toString().trim().length() < 8){
                Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                etAcceptAWBNumber.requestFocus();
                return;
            }
            if(ValidateAWB(etAcceptAWBNumber.getText().toString())) {

                url = C_URL +"ListAWBDetails";
                // The JSON body is concatenated from loginName, an empty sessionId, the prefix,
                // the serial from the field and the token. The prefix comes from GlobalClass, so
                // editing the prefix field does not change the request.
                Params = "{\n" +
                        "\"loginName\":\"" + globalVariable.getLoginName() + "\",\n" +
                        "\"sessionId\":\"" + "" + "\",\n" +
                        "\"awbPrefix\":\"" + globalVariable.getAwbPrefix() + "\",\n" +
                        "\"awbNumber\":\"" + etAcceptAWBNumber.getText().toString() + "\",\n" +
                        "\"tokenNumber\":\"" + globalVariable.getToken() + "\"\n}";


                try {
                    // After url and Params are set, this method only checks connectivity. It shows
                    // a toast when CheckInternet reports no connection, and prints and ignores any
                    // exception from the check.
                    boolean isNetwork = isNetworkAvailable();
                    if (!isNetwork) {
                        Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strInvalidAWBNumber), Toast.LENGTH_LONG).show();
                return;
            }

        } else {
            Toast.makeText(ActivityAccept.this, "" + getResources().getString(R.string.strAWBRequired), Toast.LENGTH_LONG).show();
            etAcceptAWBNumber.requestFocus();

        }
    }

    /**
     * Builds a new CheckInternet bound to this activity on every call and returns its connection
     * result.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(this);
        return  checkInternet.checkInternetConnection();
    }
}
