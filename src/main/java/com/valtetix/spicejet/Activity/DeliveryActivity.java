/*
 * Shows the pickup or delivery air waybills on a driver's route, with the "pickordel" extra
 * choosing which, and runs the trip's start and end. onCreate reads the launch extras, wires the
 * buttons and runs RetrieveData. That task fills the table and a set of parallel lists keyed by
 * row position, and row clicks, info buttons, scans, deliver actions and image upload all read
 * those lists at that index. Starting or ending a trip stores the action in GlobalClass before
 * StartTripData runs; the task switches the icons, starts or stops TimeService, and puts the value
 * back when the reply does not confirm. The url and Params fields are shared by all three
 * background tasks, so each request sets them right before execute().
 */
package com.valtetix.spicejet.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.device.ScanManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.InterfaceFinishActivity;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.Other.ManagerCallback;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.CheckInternet;
import com.valtetix.spicejet.model.GPSTracker;
import com.valtetix.spicejet.model.longlatModel;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as View.OnClickListener only for the three camera views it registers in delivery mode. It
 * implements InterfaceFinishActivity so other code can close it through the listener registered
 * with ManagerCallback.
 */
public class DeliveryActivity extends Activity implements InterfaceFinishActivity, View.OnClickListener {
    AlertDialogManager alert = new AlertDialogManager();
    TextView txt_delivery_version, txt_status;
    TextView tvAWB, tvOrg, tvDest, tvInvoiceType;
    TableLayout tblDelivery;
    ProgressDialog Progress;
    View tr, trHeader;
    /**
     * Parallel lists filled by RetrieveData: entry k of each list belongs to table row k, and that
     * row's view id and info-button id are also k. In delivery mode the pickup-only status list
     * stays empty, and in pickup mode the delivery-only lists (status, pay mode, amount) stay
     * empty. Read a list by index only in the mode that fills it.
     */
    List<String> lstAwbNumber, lstAwbPrefix, lstPieces, lstWaight,lstOriginCode,lstDestinationCode,lstOctroyPaymode,lstAmout,lst_pickup_invoiceAmount,lst_pickup_OctroypaymentMode,lstPickupStatus,lst_delivery_invoiceNumber,lst_delivery_invoiceType,lstDeliveryStatus;
    /**
     * Prefix and number joined with no separator, the form a scanned barcode is compared against.
     * It is created once in onCreate, and each RetrieveData reply appends to it.
     */
    private List<String> mListOfAwbNo;
    /**
     * The shipper addresses are filled only in pickup mode and the consignee addresses only in
     * delivery mode, both in row order.
     */
    List<String> lstShipperAddress, lstConsigneeAddress,lstShipper,lstConsignee,lstOrg,lstConsigni;
    /**
     * View id of the highlighted row. It stays -1 until the first row click, so the first click
     * has no earlier row to turn back to white.
     */
    int lastSelectedId = -1;
    /**
     * Static, so its value outlives this activity instance. A confirmed start sets it true and a
     * confirmed end sets it false.
     */
    public static boolean isServiceStarted;
    /**
     * Loads the route's AWB list. doInBackground posts the url and Params fields as they stand
     * when it runs, so callers set both before execute(). onPostExecute parses the reply on the UI
     * thread and rebuilds the table and the parallel lists from it.
     */
    public class RetrieveData extends AsyncTask<String, Void, JSONObject> {
        /**
         * These initializers run when the task object is built, so it has to be created while the
         * activity is attached to its application, as onCreate does before it executes the task.
         */
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();
        final String strloginName = globalVariable.getLoginName();

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jsonParse = new JSONParse();
            // The reply is also kept in the shared json field, but onPostExecute works on the copy
            // it receives as its argument.
            json = jsonParse.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user cannot act on a half-built list until
            // onPostExecute dismisses it.
            Progress = new ProgressDialog(DeliveryActivity.this);
            Progress.setMessage("Loading AWB's.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Each reply gets new lists, so a reload does not append to rows from an earlier
            // reply. mListOfAwbNo is not part of this set.
            lstAwbNumber = new ArrayList<>();
            lstAwbPrefix = new ArrayList<>();
            lstPieces = new ArrayList<>();
            lstWaight = new ArrayList<>();
            lstShipperAddress = new ArrayList<>();
            lstConsigneeAddress= new ArrayList<>();

            lstLng= new ArrayList<>();
            lstLat= new ArrayList<>();
            mLatList= new ArrayList<>();
            mLongList= new ArrayList<>();
            lstLangLat= new ArrayList<>();
            map_awbNumber= new ArrayList<>();
            lstPickupStatus= new ArrayList<>();
            lstDeliveryStatus= new ArrayList<>();
            lstOriginCode=new ArrayList<>();
            lstDestinationCode=new ArrayList<>();
            lstOctroyPaymode= new ArrayList<>();
            lstAmout= new ArrayList<>();
            lst_delivery_invoiceType= new ArrayList<>();
            lst_delivery_invoiceNumber= new ArrayList<>();

            try {
                // Dismissing has its own try block, so a problem with the dialog cannot stop the
                // parsing below.
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // JSONParse returns null when the request fails, and that case is reported as a
                // network problem. Nothing else changes, so the table keeps its previous rows.
                if (json == null) {
                    alert.showAlertDialog(DeliveryActivity.this, getResources().getString(R.string.ErrorCode),
                            "Check Network Connectivity");
                } else {
                    tblDelivery = (TableLayout) findViewById(R.id.tblDeliveryDetails);
                    // Clear all rows from the table layout before adding new Data
                    if (tblDelivery.getChildCount() > 0) {
                        tblDelivery.removeAllViews();
                    }
                    // The service returns its payload as one string under "d", holding a status
                    // part and a result part around the marker that the next line splits on.
                    strValue = json.getString("d");

                    // Example: "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}" splits into
                    // "RESPONSE_START:X" and "{...}". The first part becomes the status "X"; the
                    // second, after any ":RESPONSE_END" is removed, is parsed as JSON.
                    String[] result = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strResult = result[0].replaceFirst("RESPONSE_START:", "");//get error status
                    JSONObject jsonObject = null;
                    JSONArray tblArray = null;
                    // Only a reply with a result part has JSON to parse. Its "Table" array is used
                    // both by the error branch and by the row loop.
                    if(result.length>1) {
                        String field = result[1].replace(":RESPONSE_END", "");
                        JSONTokener jsonTokener = new JSONTokener(field);
                        jsonObject = (JSONObject) jsonTokener.nextValue();
                        tblArray = jsonObject.getJSONArray("Table");
                    }
                    // Without a result part there are no rows, and the user is told no details
                    // were found.
                    if (result.length == 1) {
                        alert.showAlertDialog(DeliveryActivity.this, getResources().getString(R.string.ErrorCode),
                                getResources().getString(R.string.NoTrackingDetails));
                    } else if (strValue.contains("ErrorCode")) {
                        JSONObject jsonArray1 = tblArray.getJSONObject(0);
                        String errdesc = jsonArray1.getString("ErrorDesc");
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DeliveryActivity.this);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage(errdesc);
                        alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int i) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialog.show();

                    } else {
                        // Table1 holds values for the whole route (StartPoint, EndPoint, RouteID),
                        // and they are read after the rows are built.
                        JSONArray tblHeader1 = jsonObject.getJSONArray("Table1");

                        try {
                            LayoutInflater inflater = getLayoutInflater();
                            // The mode picks the header layout, and the row layouts below are
                            // picked the same way.
                            if (strIntent_pickOrdel.equals("pickup")) {
                                trHeader = inflater.inflate(R.layout.tbl_delivery_header, null);
                                TextView tvDHAWBNo = (TextView) trHeader.findViewById(R.id.tvDHAWBNo);
                                TextView tvDHPcsWt = (TextView) trHeader.findViewById(R.id.tvDHPcsWt);
                                TextView tvDHStat = (TextView) trHeader.findViewById(R.id.tvDHStatus);
                            } else if (strIntent_pickOrdel.equals("delivery")) {
                                trHeader = inflater.inflate(R.layout.tbl_delivery_header_del, null);
                                TextView tvDHAWBNo = (TextView) trHeader.findViewById(R.id.tvDHAWBNo);
                                TextView tvDHPcsWt = (TextView) trHeader.findViewById(R.id.tvDHPcsWt);
                                TextView tvDHStat = (TextView) trHeader.findViewById(R.id.tvDHStatus);
                            }
                            // The header is added before the rows, so it is the table's first
                            // child. It is not clickable, so it can never become the selected row.
                            tblDelivery.addView(trHeader);
                            trHeader.setClickable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (globalVariable.getRoleName().equals("DRIVER") || globalVariable.getRoleName().equals("Driver")) {
                        }

                        // The first and the last Table entries are skipped. With 5 entries, i runs
                        // from 0 to 2 and reads entries 1, 2 and 3, giving rows 0, 1 and 2. Row
                        // index i is the key into every parallel list.
                        for (int i = 0; i < tblArray.length() - 2; i++) {
                            JSONObject jobj = tblArray.getJSONObject(i + 1);
                            LayoutInflater inflater = getLayoutInflater();
                            if (strIntent_pickOrdel.equals("pickup")) {
                                tr = inflater.inflate(R.layout.tbl_delivery, null);
                                tvAWB = (TextView) tr.findViewById(R.id.tvDeliveryAWBNo);
                                tvOrg = (TextView) tr.findViewById(R.id.tvDeliveryPcsWt);
                                tvDest = (TextView) tr.findViewById(R.id.tvDeliveryStatus);
                            } else if (strIntent_pickOrdel.equals("delivery")) {
                                tr = inflater.inflate(R.layout.tbl_delivery_del, null);
                                tvAWB = (TextView) tr.findViewById(R.id.tvDeliveryAWBNo);
                                tvOrg = (TextView) tr.findViewById(R.id.tvDeliveryPcsWt);
                                tvDest = (TextView) tr.findViewById(R.id.tvDeliveryStatus);
                            }
                            // Cells show "prefix-number" and "pieces/weight". For example, Pieces
                            // 3 and CWeight 12.5 give "3/12.5". The third cell is filled with the
                            // status further down.
                            tvAWB.setText(jobj.getString("AWBPrefix") + "-" + jobj.getString("AWBNumber"));
                            tvAWB.setTextColor(Color.parseColor("#000000"));
                            tvOrg.setText(jobj.getString("Pieces") + "/" + jobj.getString("CWeight"));
                            tvOrg.setTextColor(Color.parseColor("#000000"));

                            // These appends run for every row in both modes, so these lists always
                            // have as many entries as the table has data rows.
                            lstAwbPrefix.add(jobj.getString("AWBPrefix"));
                            lstAwbNumber.add(jobj.getString("AWBNumber"));
                            mListOfAwbNo.add(jobj.getString("AWBPrefix")+jobj.getString("AWBNumber"));
                            lstPieces.add(jobj.getString("Pieces"));
                            lstWaight.add(jobj.getString("CWeight"));
                            lstOriginCode.add(jobj.getString("OriginCode"));
                            lstDestinationCode.add(jobj.getString("DestinationCode"));

                            // Coordinates stay strings. MapActivity receives them with
                            // map_awbNumber, all three lists in the same row order.
                            lstLat.add(jobj.getString("Latitude"));
                            lstLng.add(jobj.getString("Longitude"));
                            map_awbNumber.add(jobj.getString("AWBPrefix") + "-" + jobj.getString("AWBNumber"));


                            // Status and address go only into the lists of the current mode, so
                            // only those lists can be read by row index later.
                            if (strIntent_pickOrdel.equals("pickup")) {
                                lstPickupStatus.add(jobj.getString("PIKUPStatus"));
                                lstShipperAddress.add(jobj.getString("ShipperAddress"));
                                tvDest.setText(jobj.getString("PIKUPStatus"));
                            } else if (strIntent_pickOrdel.equals("delivery")) {
                                lstDeliveryStatus.add(jobj.getString("DeliveryStatus"));
                                lstConsigneeAddress.add(jobj.getString("ConsigneeAddress"));
                                tvDest.setText(jobj.getString("DeliveryStatus"));



                                    // On Android, org.json's getString turns a JSON null into the
                                    // text "null". An empty value, that text and a null all become
                                    // the placeholder "__", so every delivery row has a pay mode.
                                    if(jobj.getString("OctroiPayMode").isEmpty() || jobj.getString("OctroiPayMode")==null || jobj.getString("OctroiPayMode").equals("null")){
                                        lstOctroyPaymode.add("__");
                                    }else{
                                        lstOctroyPaymode.add(jobj.getString("OctroiPayMode"));
                                    }

                                    // A missing amount is stored as "0", so the deliver actions
                                    // always find an amount for this row.
                                    if(jobj.getString("InvoiceAmount").isEmpty() || jobj.getString("InvoiceAmount")==null || jobj.getString("InvoiceAmount").equals("null")){
                                        lstAmout.add("0");
                                    }else{
                                        lstAmout.add(jobj.getString("InvoiceAmount"));
                                    }

                            }
                            tvDest.setTextColor(Color.parseColor("#000000"));

                            // The info button gets the row index as its id too, so its click
                            // handler can read the row's lists without the table.
                            final Button button = (Button) tr.findViewById(R.id.buttonI);
                            button.setText("i");
                            button.setTextColor(Color.parseColor("#ffffff"));
                            button.setBackgroundResource(R.drawable.tags_rounded_corners);
                            button.setId(i);

                            // Assign a unique Id to row so that it can be recalled when clicked
                            tblDelivery.addView(tr);
                            // The row's id is its list index, and the row click handler reads it
                            // back from the view.
                            tr.setId(i);

                            // Assign a click handler to each row in the result table
                            tr.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    GlobalClass globalVariable = (GlobalClass) DeliveryActivity.this.getApplicationContext();
                                    // The clicked view's id is the row index used by the deliver,
                                    // print and camera actions.
                                    rowX = v.getId();

                                    // In delivery mode the camera action is turned on only when
                                    // the clicked row is already "Door Delivered". Any other row
                                    // greys it out and makes its three views unclickable.
                                    if(strIntent_pickOrdel.equals("delivery")){
                                        String status=lstDeliveryStatus.get(rowX).toString();
                                        if(status.equals("Door Delivered")){
                                            lytCamera.setClickable(true);
                                            imgCamera.setClickable(true);
                                            txtCamera.setClickable(true);
                                            lytCamera.setBackgroundResource(R.drawable.pickup_delivery_bg);
                                        }else{
                                            lytCamera.setClickable(false);
                                            imgCamera.setClickable(false);
                                            txtCamera.setClickable(false);
                                            lytCamera.setBackgroundResource(R.drawable.edit_textborder_gray);
                                        }

                                    }

                                    // In either trip state the row is selected and highlighted the
                                    // same way. rowSelected then lets the deliver, print and
                                    // camera actions through.
                                    if (globalVariable.getGlobal_trip().equals("start")) {
                                        rowX = v.getId();
                                        rowSelected = 1;


                                        // The previous row is turned back to white before the
                                        // clicked row is marked, so only one row looks selected.
                                        if (lastSelectedId > -1) {
                                            findViewById(lastSelectedId).setBackgroundColor(Color.WHITE);//Set the previous view color to white color.
                                        }
                                        lastSelectedId = v.getId();
                                        v.setBackgroundColor(Color.LTGRAY);//Set the clicked selected color.
                                    } else {
                                        // and store the Id in a global
                                        rowX = v.getId();
                                        rowSelected = 1;

                                        if (lastSelectedId > -1) {
                                                findViewById(lastSelectedId).setBackgroundColor(Color.WHITE);//Set the previous view color to white color.
                                        }
                                        lastSelectedId = v.getId();
                                        v.setBackgroundColor(Color.LTGRAY);//Set the clicked selected color.
                                    }
                                }
                            });

                            button.setClickable(true);
                            button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Opens AWBInfoActivity for this row. It passes the shipper
                                    // address in pickup mode or the consignee address in delivery
                                    // mode, together with the session extras this screen was
                                    // started with.
                                    String strAwbPre = null;
                                    String strAwbNo = null;
                                    int x = v.getId();

                                    strAwbPre = lstAwbPrefix.get(x).toString();
                                    strAwbNo = lstAwbNumber.get(x).toString();
                                    if (strIntent_pickOrdel.equals("pickup")) {
                                        resultShipperorConsignee="";
                                        resultShipperorConsignee = lstShipperAddress.get(x).toString();
                                    } else if (strIntent_pickOrdel.equals("delivery")) {
                                        resultShipperorConsignee="";
                                        resultShipperorConsignee = lstConsigneeAddress.get(x).toString();
                                    }
                                    Intent intI = new Intent(DeliveryActivity.this, AWBInfoActivity.class);
                                    intI.putExtra("pickordel", strIntent_pickOrdel);
                                    intI.putExtra("AwbPrefix", strAwbPre);
                                    intI.putExtra("AwbNo", strAwbNo);
                                    intI.putExtra("shipOrconsinAddress", resultShipperorConsignee);
                                    intI.putExtra("intentname", uName);
                                    intI.putExtra("intentstation", uLocation);
                                    intI.putExtra("intenttoken", strToken);
                                    intI.putExtra("intentempid", strEmpid);
                                    intI.putExtra("intentmessage", strMessage);
                                    intI.putExtra("intentInOut", strInOut);
                                    startActivity(intI);
                                }
                            });
                        }

                        // A load-more row is added after the data rows, but its button stays
                        // invisible.
                        LayoutInflater inflater1 = getLayoutInflater();
                        TableRow tblLoadMore = (TableRow) inflater1
                                .inflate(R.layout.tbl_loadmore, tblDelivery, false);

                        Button loadMore = (Button) tblLoadMore.findViewById(R.id.btnLoadMore);
                        loadMore.setVisibility(View.INVISIBLE);

                        // Add "load more" button to the layout
                        tblDelivery.addView(tblLoadMore);

                        // StartPoint and EndPoint come as "(lat, lng)". For example, "(12.5,
                        // 77.25)" loses its brackets and splits into "12.5" and " 77.25".
                        // Double.parseDouble ignores the leading space, giving 12.5 and 77.25. An
                        // empty or "(, )" value leaves the coordinates as they were, 0.0 at first.
                        JSONObject jResult = tblHeader1.getJSONObject(0);
                        if(!jResult.isNull("StartPoint") && !jResult.getString("StartPoint").equals("") && !jResult.getString("StartPoint").equals("(, )")) {

                            List<String> extractedString = Arrays.asList(jResult.getString("StartPoint").replace("(", "").replace(")", "").trim().split(","));
                            latitude_startpoint = Double.parseDouble(extractedString.get(0).toString());
                            longitude_startpoint = Double.parseDouble(extractedString.get(1).toString());
                        }

                        if(!jResult.isNull("EndPoint") && !jResult.getString("EndPoint").equals("")&& !jResult.getString("EndPoint").equals("(, )")) {

                            List<String> extractedString = Arrays.asList(jResult.getString("EndPoint").replace("(", "").replace(")", "").trim().split(","));
                            latitude_endpoint = Double.parseDouble(extractedString.get(0).toString());
                            longitude_endpoint = Double.parseDouble(extractedString.get(1).toString());
                        }

                        // RouteID is stored in GlobalClass, where the start and end trip buttons
                        // and the save screens read it. Until it is set, tapping start or end does
                        // nothing.
                        if(!jResult.isNull("RouteID") && !jResult.getString("RouteID").equals("")) {
                            globalVariable.setGlobal_route_id(jResult.getString("RouteID"));

                            txtRouteId.setText(""+jResult.getString("RouteID"));
                        }
                    }
                    // Only non-empty status lists are copied to GlobalClass. A reply with no rows
                    // leaves the earlier global list in place, and the trip status counter keeps
                    // counting from it.
                    if(lstPickupStatus.size()==0 || lstPickupStatus==null){

                    }else {
                        globalVariable.setGlobal_lstPickup_status(lstPickupStatus);
                    }
                    if(lstDeliveryStatus.size()==0 || lstDeliveryStatus==null){

                    }else {
                        globalVariable.setGlobal_lstDelivery_status(lstDeliveryStatus);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Sends the start-trip or end-trip request held in url and Params. The caller sets
     * GlobalClass's trip value to "start" or "end" before execute. That value picks the progress
     * text, and the reply must name the same action.
     */
    public class StartTripData extends AsyncTask<String, Void, JSONObject> {
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        final String strFontFilePath = globalVariable.getFontFilePath();
        final String strloginName = globalVariable.getLoginName();

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jsonParse = new JSONParse();
            json = jsonParse.getJSONFromUrl(url, Params);
            return json;
        }

        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(DeliveryActivity.this);
            if(globalVariable.getGlobal_trip().equals("start")) {
                Progress.setMessage("Trip starting.......");
            }else if(globalVariable.getGlobal_trip().equals("end")){
                Progress.setMessage("Trip ending.......");
            }

            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Stays false unless the reply names the action that was requested. The check after
            // the try blocks uses it to put the trip value back.
            boolean confirmed = false;

            try {
                if (Progress.isShowing()) {
                    Progress.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (json == null) {
                    alert.showAlertDialog(DeliveryActivity.this, getResources().getString(R.string.ErrorCode),
                            "Check Network Connectivity");
                } else {

                    // Uses the same "d" payload and marker layout as the list request.
                    strValue = json.getString("d");

                    String[] result = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strResult = result[0].replaceFirst("RESPONSE_START:", "");//get error status
                    // The result part is read without checking that it exists. A reply without the
                    // marker throws here, the catch below leaves confirmed false, and the trip
                    // value is put back.
                    String field = result[1].replace(":RESULT_END", "");

                    // The icons switch only when the reply mentions the same action that was
                    // stored in GlobalClass before the request. A reply that does not match leaves
                    // the trip state on screen unchanged, and the global trip value is put back
                    // at the end.
                    if (field.contains("start") && globalVariable.getGlobal_trip().equals("start")) {
                        confirmed = true;
                        imgstarts.setClickable(false);
                        imgstarts.setEnabled(false);
                        Drawable newImgStart = getResources().getDrawable(R.drawable.imgstarttrip_gray);
                        imgstarts.setImageDrawable(newImgStart);
                        imgends.setClickable(true);
                        imgends.setEnabled(true);
                        Drawable newImgStop = getResources().getDrawable(R.drawable.img_stoptrip);
                        imgends.setImageDrawable(newImgStop);

                        // TimeService's settings are written both to ManagerService's static
                        // fields and to the intent's extras before the service is started.
                        ManagerService.ROUTE_ID = globalVariable.getGlobal_route_id();
                        ManagerService.NAME = uName;
                        ManagerService.UPDATED_ON = currentDateTimeString;
                        ManagerService.TOKEN = globalVariable.getToken();
                        Intent intent1 = new Intent(DeliveryActivity.this, TimeService.class);
                        intent1.putExtra("RouteID",globalVariable.getGlobal_route_id());
                        intent1.putExtra("Driver",uName);
                        intent1.putExtra("Updatedon",currentDateTimeString);
                        intent1.putExtra("token",globalVariable.getToken());
                        startService(intent1);
                        ManagerService.SERVICE_CAMERA_SMS_START_STOP=true;
                        isServiceStarted = true;

                        // Status counter: shows done/total over the global status list. For
                        // example, [Door Picked, BOOKED, Door Picked] ends as "Status : 2/3". The
                        // text starts at 0/total and is rewritten at each match, so it always
                        // holds the final count.
                        if(strIntent_pickOrdel.equals("pickup")){
                            if(globalVariable.getGlobal_lstPickup_status()==null){

                            }else {
                                int intTotalAwbCount = globalVariable.getGlobal_lstPickup_status().size();
                                txt_status.setText("Status : 0/" + String.valueOf(intTotalAwbCount));
                                int intAssignedCount = 0;
                                for (int i = 0; i < globalVariable.getGlobal_lstPickup_status().size(); i++) {
                                    String str_status = globalVariable.getGlobal_lstPickup_status().get(i).toString();
                                    if (str_status.equals("Door Picked")) {
                                        intAssignedCount = intAssignedCount + 1;
                                        txt_status.setText("Status : " + String.valueOf(intAssignedCount) + "/" + String.valueOf(intTotalAwbCount));
                                    }
                                }
                            }
                        }else if(strIntent_pickOrdel.equals("delivery")){
                            if(globalVariable.getGlobal_lstDelivery_status()==null){

                            }else {
                                int intTotalAwbCount = globalVariable.getGlobal_lstDelivery_status().size();
                                txt_status.setText("Status : 0/" + String.valueOf(intTotalAwbCount));
                                int intAssignedCount = 0;
                                for (int i = 0; i < globalVariable.getGlobal_lstDelivery_status().size(); i++) {
                                    String str_status = globalVariable.getGlobal_lstDelivery_status().get(i).toString();
                                    if (str_status.equals("Door Delivered")) {
                                        intAssignedCount = intAssignedCount + 1;
                                        txt_status.setText("Status : " + String.valueOf(intAssignedCount) + "/" + String.valueOf(intTotalAwbCount));
                                    }
                                }
                            }
                        }



                    }else if(field.contains("end") && globalVariable.getGlobal_trip().equals("end")){
                        // A confirmed end turns start back on, greys out stop, and marks the
                        // service as stopped before relaunching this screen.
                        confirmed = true;
                        imgstarts.setClickable(true);
                        imgstarts.setEnabled(true);
                        Drawable newImgStart = getResources().getDrawable(R.drawable.img_starttrip);
                        imgstarts.setImageDrawable(newImgStart);
                        imgends.setClickable(false);
                        imgends.setEnabled(false);
                        Drawable newImgStop = getResources().getDrawable(R.drawable.imgendtrip_gray);
                        imgends.setImageDrawable(newImgStop);
                        txt_status.setText("Trip stopped");
                        isServiceStarted = false;
                        // Whether or not the list is empty, the route id is cleared and this
                        // screen is relaunched with CLEAR_TOP. With the standard launch mode that
                        // finishes and recreates the running instance, so onCreate loads the list
                        // again. integer_start_end 2 makes onCreate read start_and_trip.
                        if(lstAwbPrefix.size()==0){
                            globalVariable.setGlobal_route_id(null);
                            Intent idel = new Intent(DeliveryActivity.this, DeliveryActivity.class);
                            idel.putExtra("pickordel", strIntent_pickOrdel);
                            idel.putExtra("intentname", uName);
                            idel.putExtra("intentstation", uLocation);
                            idel.putExtra("intenttoken", strToken);
                            idel.putExtra("intentempid", strEmpid);
                            idel.putExtra("intentmessage", strMessage);
                            idel.putExtra("intentInOut", strInOut);
                            idel.putExtra("start_and_trip", str_s);
                            idel.putExtra("integer_start_end", 2);
                            idel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(idel);
                        }else{
                            globalVariable.setGlobal_route_id(null);
                            Intent idel = new Intent(DeliveryActivity.this, DeliveryActivity.class);
                            idel.putExtra("pickordel", strIntent_pickOrdel);
                            idel.putExtra("intentname", uName);
                            idel.putExtra("intentstation", uLocation);
                            idel.putExtra("intenttoken", strToken);
                            idel.putExtra("intentempid", strEmpid);
                            idel.putExtra("intentmessage", strMessage);
                            idel.putExtra("intentInOut", strInOut);
                            idel.putExtra("start_and_trip", str_s);
                            idel.putExtra("integer_start_end", 2);
                            idel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(idel);
                        }



                        // The tracking service is stopped after the relaunch is requested. The
                        // camera/SMS flag in ManagerService is turned off with it.
                        Intent intent = new Intent(DeliveryActivity.this, TimeService.class);
                        stopService(intent);
                        ManagerService.SERVICE_CAMERA_SMS_START_STOP=false;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A request that no reply confirmed puts the trip back: a failed end leaves it
            // started, and a failed start leaves it not started.
            if (!confirmed) {
                globalVariable.setGlobal_trip(globalVariable.getGlobal_trip().equals("end") ? "start" : "hello");
            }

        }
    }
    /**
     * Any pending logout is removed before a new one is posted, so only one is ever queued and the
     * 15 minutes count from the latest call.
     */
    public  void  resetDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    /**
     * Cancels the pending logout while the screen is not visible. onResume posts it again.
     */
    public void stopDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    private Handler disconnectHandler = new Handler(){
        // empty
        @Override
        public void handleMessage(Message handlerMsg){
        }
    };

    // auto logout after the inactivity timeout
    private Runnable disconnectCallback = new Runnable(){
        @Override
        public void run() {
            // Inactivity logout: opens LoginActivity with CLEAR_TOP and finishes this screen, the
            // same way the logout button does.
            Intent idel = new Intent(DeliveryActivity.this, LoginActivity.class);
            idel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(idel);
            finish();
        }
    };

    public static final long DISCONNECT_TIMEOUT = 900000; // 15 min = 15 * 60 * 1000 ms
    /**
     * Assigned only in evaluatePieceLevelLogic. The onCreate listeners use a local variable of the
     * same name instead. NavigateToNextScreen reads this field and depends on that method setting
     * it first.
     */
    private GlobalClass globalVariable;
    GPSTracker gps;
    /**
     * Request target and JSON body shared by RetrieveData, StartTripData and AsyncImageUpload.
     * Each task reads them when its doInBackground runs, so the last values set before execute are
     * the ones sent.
     */
    private String url, Params;
    private JSONObject json;
    private String strValue;

    @Override
    public void onUserInteraction() {
        resetDisconnectTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            resetDisconnectTimer();
            // mScanManager is null after deRegisterScanner, for example when coming back from
            // SaveDeliveryPickupActivity, so the scanner is set up again here. On a device without
            // a scanner the call does nothing.
            if(mScanManager !=null){
            }else{
                initializaScanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer here and restarting it in onResume means the logout only counts time
        // while the screen is shown.
        stopDisconnectTimer();
    }

    ImageView imgheaderMenu;
    private ImageView imgRefresh, imgDeliveryMenu, imgMap;
     private ImageButton btnDelivery;

    private ImageButton imgCamera;
    LinearLayout llt_foot;
    private LinearLayout lytCamera;
    ImageView imglogout, imgstarts, imgends;
    private ScrollView ScrollViewDelivery;
    String C_URL = "https://cargo-portal.example/webservices/SKMobilityDTDWS.asmx/";
    //broadcast for receiving scan input
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // Every broadcast plays the beep and vibrates for 100 ms before the code is
                // decoded, even when no AWB matches.
                isScaning = false;
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                mVibrator.vibrate(100);// vibrate 100 ms
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.d("debug", "----codetype--" + temp);
                // Only the first "length" bytes are barcode text, and they are decoded with the
                // platform's default charset.
                barcodeStr = new String(barcode, 0, barcodelen);
                // A non-empty code goes to the AWB lookup, which opens the matching row's save
                // screen.
                if(!(barcodeStr.isEmpty()) && barcodeStr != null){
                    evaluatePieceLevelLogic(barcodeStr);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    private EditText mEdtAwbNo;
    private TextView txtmap,txtCamera;

    /**
     * Index of the selected row in the parallel lists. It has meaning only once rowSelected is 1.
     */
    int rowX = 0;
    Boolean bColorYellow = true;

    /**
     * Becomes 1 on the first row click and is never set back, so later actions use the last row
     * clicked.
     */
    int rowSelected = 0;

     String resultShipperorConsignee = "";
    /**
     * Set by the end-trip handler to 1 when a row is still open, which only changes the
     * confirmation text.
     */
    int var = 0;
    int startRouteFlag = 0;
    private TextView txtRouteId;
    String uName = "";
    String uLocation = "";
    String strToken = "";
    String strEmpid = "";
    String strMessage = "";
    String strInOut = "";


    /**
     * Route start and end points from Table1. They stay 0.0 until a reply supplies them and are
     * passed to MapActivity as they are.
     */
    Double latitude_startpoint = 0.0, longitude_startpoint = 0.0;
    Double latitude_endpoint = 0.0, longitude_endpoint = 0.0;

    /**
     * Row coordinates as the service sent them, in row order, passed to MapActivity.
     */
    ArrayList<String> lstLng;
    ArrayList<String> lstLat;

    /**
     * Row labels in "prefix-number" form, in the same order as the coordinates.
     */
    ArrayList<String> map_awbNumber;


    ArrayList<String> mLatList;
    ArrayList<String> mLongList;

    List<longlatModel> lstLangLat;

    private int soundid;
    private ScanManager mScanManager;
    private boolean isScaning=false;
    private Vibrator mVibrator;

    private static final int TAG_CODE_PERMISSION_FINE_LOCATION = 1;
    private static final int TAG_CODE_PERMISSION_COARSE_LOCATION = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializaScanner runs before setContentView, which is allowed because it touches no
        // views.
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initializaScanner();
        setContentView(R.layout.activity_delivery);
        // This policy allows every kind of work, network included, on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Local GlobalClass used by every listener set up below.
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        lstLat= new ArrayList<>();
        lstLng= new ArrayList<>();

        mLatList= new ArrayList<>();
        mLongList= new ArrayList<>();
        map_awbNumber= new ArrayList<>();
        lstShipperAddress= new ArrayList<>();
        lstConsigneeAddress= new ArrayList<>();

        lstOriginCode= new ArrayList<>();
        lstDestinationCode= new ArrayList<>();

        imgheaderMenu = (ImageView) findViewById(R.id.imgMenu);
        imgRefresh = (ImageView) findViewById(R.id.imgrefresh);
        imgDeliveryMenu = (ImageView) findViewById(R.id.imgDelivery);
        txtdeliveryMenu = (TextView) findViewById(R.id.txtDelivery);
        lltdeliveryMenu = (LinearLayout) findViewById(R.id.lltdelevery);
        lytCamera = (LinearLayout) findViewById(R.id.lytCamera);
        lltMapMenu = (LinearLayout) findViewById(R.id.lltmap);
        imgMap = (ImageView) findViewById(R.id.imgMap);
        txtmap = (TextView) findViewById(R.id.txtmap);
        lltPrintMenu = (LinearLayout) findViewById(R.id.lltprint);
        imgstarts = (ImageView) findViewById(R.id.iview_start);
        imgends = (ImageView) findViewById(R.id.iview_end);
        txt_status = (TextView) findViewById(R.id.txtStatus);
        txtRouteId = (TextView) findViewById(R.id.txtRouteId);
        imglogout = (ImageView) findViewById(R.id.imglogout_contact);
        llt_foot = (LinearLayout) findViewById(R.id.llt_foot);
        mEdtAwbNo = (EditText) findViewById(R.id.edtScannedAwb);
        txt_delivery_version = (TextView) findViewById(R.id.txtVersion);
        btnDelivery = (ImageButton) findViewById(R.id.imgDelivery);
        imgCamera = (ImageButton) findViewById(R.id.imgCamera);
        txtCamera = (TextView) findViewById(R.id.txtCamera);
        //register the listener
        ManagerCallback.getInstance().registerListener(this);
        // Tapping the field clears it. Returning false lets the normal touch handling, such as
        // focus and the cursor, carry on.
        mEdtAwbNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEdtAwbNo.setText("");
                return false;
            }
        });
        mEdtAwbNo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // GPSTracker is used to check whether location is available when the start button finds
        // the permission missing.
        gps = new GPSTracker(DeliveryActivity.this);
        llt_foot.setVisibility(View.GONE);
        imgheaderMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The lists are created here, so the listeners see empty lists rather than null before
        // RetrieveData finishes.
        lstAwbPrefix = new ArrayList<>();
        lstAwbNumber = new ArrayList<>();
        mListOfAwbNo = new ArrayList<>();
        lstPieces = new ArrayList<>();
        lstWaight = new ArrayList<>();
        lstPickupStatus = new ArrayList<>();
        lstDeliveryStatus = new ArrayList<>();
        lstOctroyPaymode = new ArrayList<>();
        lstAmout = new ArrayList<>();
        lst_delivery_invoiceType = new ArrayList<>();
        lst_delivery_invoiceNumber = new ArrayList<>();


        final String strWebUrl = globalVariable.getWebServiceUrl();
        String strAwbPrefix = globalVariable.getAwbPrefix();
        final String strFontFilePath = globalVariable.getFontFilePath();

        final String strLocation = globalVariable.getDefaultOrigin();
        final String strUserName = globalVariable.getLoginName();
        final String strPassword = globalVariable.getSessionID();
        final boolean strGuestLogIn = globalVariable.getGuestLogin();

        // These extras are passed on unchanged to every screen this activity opens. pickordel must
        // be present and be "pickup" or "delivery", because many later branches call equals on it.
        Intent intent = getIntent();
        strIntent_pickOrdel = intent.getStringExtra("pickordel");
        uName = intent.getStringExtra("intentname");
        uLocation = intent.getStringExtra("intentstation");
        strToken = intent.getStringExtra("intenttoken");
        strEmpid = intent.getStringExtra("intentempid");
        strMessage = intent.getStringExtra("intentmessage");
        strInOut = intent.getStringExtra("intentInOut");
        // 2 marks a relaunch by this screen (refresh or trip end), which also carries
        // start_and_trip.
        integer_start_end_trip = intent.getIntExtra("integer_start_end", 0);

        // The camera action exists only in delivery mode, and this activity is its click listener.
        if(strIntent_pickOrdel.equals("delivery")){
            lytCamera.setVisibility(View.VISIBLE);
            lytCamera.setOnClickListener(this);
            imgCamera.setOnClickListener(this);
            txtCamera.setOnClickListener(this);
        }

        if(integer_start_end_trip==2) {
            str_s = intent.getStringExtra("start_and_trip");
        }

        try {
            // "hello" is the not-started value. The icon setup below treats it like any value
            // other than "start", and StartTripData restores it after a start that was not
            // confirmed.
            if(globalVariable.getGlobal_trip()==null){
                globalVariable.setGlobal_trip("hello");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Logout asks for confirmation first, then opens LoginActivity with CLEAR_TOP and finishes
        // this screen.
        imglogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DeliveryActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("");
                // Setting Dialog Message
                alertDialog.setMessage(R.string.strLogOut);
                alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        Intent i = new Intent(DeliveryActivity.this, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });
                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        });
        //Change trip images icon
        try {
            // The icons follow GlobalClass's trip value, which outlives relaunches. "start" turns
            // on the stop button and shows the done/total counter, for example "Status : 1/4".
            // "end" and every other value turn on start and show "Trip not started yet".
            if (globalVariable.getGlobal_trip() != null && globalVariable.getGlobal_trip().equalsIgnoreCase("start")) {
                imgstarts.setClickable(false);
                imgstarts.setEnabled(false);
                Drawable newImg;
                newImg = getResources().getDrawable(R.drawable.imgstarttrip_gray);
                imgstarts.setImageDrawable(newImg);
                imgends.setClickable(true);
                imgends.setEnabled(true);
                Drawable newImgStop = getResources().getDrawable(R.drawable.img_stoptrip);
                imgends.setImageDrawable(newImgStop);

                if (strIntent_pickOrdel.equals("pickup")) {
                    GlobalClass.getInstance().trackScreenView("Door Pickup List Page");
                    if(globalVariable.getGlobal_lstPickup_status()==null){

                    }else {
                        int intTotalAwbCount = globalVariable.getGlobal_lstPickup_status().size();
                        txt_status.setText("Status : 0/" + String.valueOf(intTotalAwbCount));
                        int intAssignedCount = 0;
                        for (int i = 0; i < globalVariable.getGlobal_lstPickup_status().size(); i++) {
                            String str_status = globalVariable.getGlobal_lstPickup_status().get(i).toString();
                            if (str_status.equals("Door Picked")) {
                                intAssignedCount = intAssignedCount + 1;
                                txt_status.setText("Status : " + String.valueOf(intAssignedCount) + "/" + String.valueOf(intTotalAwbCount));
                            }
                        }
                    }
                } else if (strIntent_pickOrdel.equals("delivery")) {
                    GlobalClass.getInstance().trackScreenView("Door Delivery List Page");
                    if(globalVariable.getGlobal_lstDelivery_status()==null){

                    }else {
                        int intTotalAwbCount = globalVariable.getGlobal_lstDelivery_status().size();
                        txt_status.setText("Status : 0/" + String.valueOf(intTotalAwbCount));
                        int intAssignedCount = 0;
                        for (int i = 0; i < globalVariable.getGlobal_lstDelivery_status().size(); i++) {
                            String str_status = globalVariable.getGlobal_lstDelivery_status().get(i).toString();
                            if (str_status.equals("Door Delivered")) {
                                intAssignedCount = intAssignedCount + 1;
                                txt_status.setText("Status : " + String.valueOf(intAssignedCount) + "/" + String.valueOf(intTotalAwbCount));
                            }
                        }
                    }
                }
            } else if (globalVariable.getGlobal_trip() != null && globalVariable.getGlobal_trip().equalsIgnoreCase("end")) {
                    imgstarts.setClickable(true);
                    imgstarts.setEnabled(true);
                    Drawable newImg;
                    newImg = getResources().getDrawable(R.drawable.img_starttrip);
                    imgstarts.setImageDrawable(newImg);
                    imgends.setClickable(false);
                    imgends.setEnabled(false);
                    Drawable newImgStop = getResources().getDrawable(R.drawable.imgendtrip_gray);
                    imgends.setImageDrawable(newImgStop);
                    txt_status.setText("Trip not started yet");
            } else {
                imgstarts.setClickable(true);
                imgstarts.setEnabled(true);
                Drawable newImg;
                newImg = getResources().getDrawable(R.drawable.img_starttrip);
                imgstarts.setImageDrawable(newImg);
                imgends.setClickable(false);
                imgends.setEnabled(false);
                Drawable newImgStop = getResources().getDrawable(R.drawable.imgendtrip_gray);
                imgends.setImageDrawable(newImgStop);
                txt_status.setText("Trip not started yet");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        lltPrintMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Needs a selected row; without one an alert asks the user to pick an AWB first.
                if (rowSelected == 1) {

                    String strAwbPre = lstAwbPrefix.get(rowX).toString();
                    String strAwbNo = lstAwbNumber.get(rowX).toString();
                    String pieces = lstPieces.get(rowX).toString();
                    String weight = lstWaight.get(rowX).toString();
                    String originCode = lstOriginCode.get(rowX).toString();
                    String destinationCode = lstDestinationCode.get(rowX).toString();
                    String strAwbStatus="";
                    if(strIntent_pickOrdel.equals("pickup")){
                        strAwbStatus = lstPickupStatus.get(rowX).toString();
                    }else if(strIntent_pickOrdel.equals("delivery")){
                        strAwbStatus = lstDeliveryStatus.get(rowX).toString();
                    }

                } else {
                    alert.showAlertDialog(DeliveryActivity.this, "Status", "Select AWB No First");
                }
            }
        });
        // Refresh relaunches this activity with CLEAR_TOP and the same extras. That recreates it,
        // so onCreate asks for the list again and the trip icons are reset from GlobalClass.
        imgRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(DeliveryActivity.this, DeliveryActivity.class);
                i.putExtra("pickordel", strIntent_pickOrdel);
                i.putExtra("intentname", uName);
                i.putExtra("intentstation", uLocation);
                i.putExtra("intenttoken", strToken);
                i.putExtra("intentempid", strEmpid);
                i.putExtra("intentmessage", strMessage);
                i.putExtra("intentInOut", strInOut);
                i.putExtra("start_and_trip", str_s);
                i.putExtra("integer_start_end", 2);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        if (startRouteFlag == 1) {
            url = C_URL + "DDUpdateStartRoute";
            Params = "{\"RouteID\":\"" + globalVariable.getGlobal_route_id() + "\",\"Driver\":" +
                    "\"" + uName + "\",\"Latitude\":\"\",\"Longitude\":\"\",\"Distance\":" + "\"2016-02-01 09:06:17" + "\",\"Speed\":" +
                    "\"2016-02-01 09:06:17" + "\",\"Updatedon\":" + "\"2016-02-01 09:06:17" + "\"}";
        }

        // Formats the current time in the device's default date-time style, then parses it back
        // with "dd MMM yyyy hh:mm:ss a" to drop the AM/PM marker. If the default style does not
        // fit that pattern, parse throws and the default-style text is used as it is.
        try {
            String strDateTimeWithAMPM = DateFormat.getDateTimeInstance().format(new Date());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
            Date dateTime = sdf1.parse(strDateTimeWithAMPM);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm:ss");
            currentDateTimeString = sdf.format(dateTime);
        } catch (Exception e) {
            currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        }

        // Trip date sent as ActDateTime and passed on as DATE: a four-digit year, then month and
        // day, joined by slashes.
        DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
        str_u_date = dateformat.format(new Date());
        imgstarts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting needs the fine-location permission and a route id from RetrieveData.
                // Without a route id the tap does nothing.
                if ((ContextCompat.checkSelfPermission(DeliveryActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    if(globalVariable.getGlobal_route_id()==null){

                    }else {


                        if (isNetworkAvailable() == false) {
                            alert.showAlertDialog(DeliveryActivity.this, "Internet Connection Error", getResources().getString(R.string.NoInternet));
                        } else {
                            url = C_URL + "DDUpdateStartRoute";
                            Params = "{\"RouteID\":\"" + globalVariable.getGlobal_route_id() + "\"," + "\"ActDateTime\":" +
                                    "\"" + str_u_date + "\"" + "," + "\"TokenNumber\":" + "\"" + globalVariable.getToken() + "\"}";

                            // Set before execute, so StartTripData shows "Trip starting" and
                            // accepts only a reply whose result text contains "start".
                            globalVariable.setGlobal_trip("start");
                            new StartTripData().execute();
                        }


                    }
                } else {
                    // Without the permission nothing is sent on this tap. The user is warned if
                    // location is off, and the permission is requested.
                    if (gps.canGetLocation() == false) {
                        alert.showAlertDialog(DeliveryActivity.this, "Location Error", "Please start GPS or location first");
                    }

                    ActivityCompat.requestPermissions(DeliveryActivity.this,

                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                    ActivityCompat.requestPermissions(DeliveryActivity.this,

                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }

            }
        });
        imgends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ending also needs a route id. Both paths below confirm in a dialog and check the
                // network before sending.
                if(globalVariable.getGlobal_route_id()==null){

                }else {

                    // With an empty list the status scan is skipped and the plain confirmation is
                    // shown.
                    if (lstAwbPrefix.size() == 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DeliveryActivity.this);
                        // Setting Dialog Title
                        alertDialog.setTitle("");
                        // Setting Dialog Message
                        alertDialog.setMessage("Are you sure, you want to close trip");
                        alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {

                                if (isNetworkAvailable() == false) {
                                    Toast.makeText(DeliveryActivity.this, "Please connect with working internet connection", Toast.LENGTH_LONG).show();
                                } else {
                                    url = C_URL + "DDUpdateEndRoute";
                                    Params = "{\"RouteID\":\"" + globalVariable.getGlobal_route_id() + "\"," + "\"ActDateTime\":" +
                                            "\"" + str_u_date + "\"" + "," + "\"TokenNumber\":" + "\"" + globalVariable.getToken() + "\"}";

                                    // Set before execute, so StartTripData shows "Trip ending" and
                                    // accepts only a reply whose result text contains "end".
                                    globalVariable.setGlobal_trip("end");
                                    new StartTripData().execute();
                                }

                            }
                        });
                        alertDialog.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });

                        // Showing Alert Message
                        alertDialog.show();

                    } else {
                        AlertDialog.Builder alertDialog;
                        alertDialog = new AlertDialog.Builder(DeliveryActivity.this);
                        // Setting Dialog Title
                        alertDialog.setTitle("");
                        // Setting Dialog Message

                        var = 0;
                        // var becomes 1 when any pickup row is still "BOOKED" or, in delivery
                        // mode, any row is "Delivered". It only picks the confirmation message;
                        // the request is the same either way.
                        if(strIntent_pickOrdel.equals("pickup")) {

                            int i;
                            for (i = 0; i < lstPickupStatus.size(); i++) {
                                if (lstPickupStatus.get(i).equals("BOOKED")) {
                                    var = 1;
                                    break;
                                }
                            }

                        }else {

                            int i;
                            for (i = 0; i < lstDeliveryStatus.size(); i++) {
                                if (lstDeliveryStatus.get(i).equals("Delivered")) {
                                    var = 1;
                                    break;
                                }
                            }

                        }
                        if (var == 1) {
                            alertDialog.setMessage("Are you sure, you want to close trip. There are assign AWB's in the list");
                        } else {
                            alertDialog.setMessage("Are you sure, you want to close trip.");
                        }
                        alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {

                                if (isNetworkAvailable() == false) {
                                    Toast.makeText(DeliveryActivity.this, "Please connect with working internet connection", Toast.LENGTH_LONG).show();
                                } else {
                                    url = C_URL + "DDUpdateEndRoute";
                                    Params = "{\"RouteID\":\"" + globalVariable.getGlobal_route_id() + "\"," + "\"ActDateTime\":" +
                                            "\"" + str_u_date + "\"" + "," + "\"TokenNumber\":" + "\"" + globalVariable.getToken() + "\"}";
                                    globalVariable.setGlobal_trip("end");
                                    new StartTripData().execute();
                                }
                            }
                        });
                        alertDialog.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });

                        // Showing Alert Message
                        alertDialog.show();
                    }
                }
            }
        });

        // The mode picks the list service and, for pickup, the menu icon and label.
        if (strIntent_pickOrdel.equals("pickup")) {
            Drawable newImg;
            newImg = getResources().getDrawable(R.drawable.ic_pickup_btn);
            imgDeliveryMenu.setImageDrawable(newImg);
            txtdeliveryMenu.setText("Pickup");

            url = C_URL + "DDGetPickupAWB";
        } else if (strIntent_pickOrdel.equals("delivery")) {

            url = C_URL + "DDGetDeliveryAWB";
        }
        // Body of the list request, sent with an empty session id.
        Params = "{\"loginName\":\"" + uName + "\",\"sessionId\":\"\",\"station\":\"" + uLocation + "\",\"TokenNumber\":\"" + globalVariable.getToken() + "\"}";


        // Without a network the list is never requested, so the table and lists stay empty until a
        // refresh.
        if (isNetworkAvailable() == false) {
            Toast.makeText(DeliveryActivity.this, "Please connect working internet connection", Toast.LENGTH_LONG).show();
        } else {
            new RetrieveData().execute();
        }

        // Deliver or pick up the selected row, the same as lltdeliveryMenu and
        // NavigateToNextScreen. Rows already "Door Picked", "Door Delivered" or "Collected" are
        // skipped with no message. Other rows open SaveDeliveryPickupActivity, and the scanner is
        // released so that onResume can reopen it on return.
        imgDeliveryMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowSelected == 1) {
                    String strAwbPrefix = lstAwbPrefix.get(rowX).toString();
                    String strAwbNo = lstAwbNumber.get(rowX).toString();
                    String pieces = lstPieces.get(rowX).toString();
                    String waight = lstWaight.get(rowX).toString();
                    String strAwbStatus="";
                    if(strIntent_pickOrdel.equals("pickup")){
                        strAwbStatus = lstPickupStatus.get(rowX).toString();

                        if(strAwbStatus.equals("Door Picked")){

                        }else{
                            Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                            intI.putExtra("AwbPrefix", strAwbPrefix);
                            intI.putExtra("AwbNo", strAwbNo);
                            intI.putExtra("pieces", pieces);
                            intI.putExtra("weight", waight);
                            intI.putExtra("pickordel", strIntent_pickOrdel);
                            intI.putExtra("intentname", uName);
                            intI.putExtra("intentstation", uLocation);
                            intI.putExtra("intenttoken", strToken);
                            intI.putExtra("intentempid", strEmpid);
                            intI.putExtra("intentmessage", strMessage);
                            intI.putExtra("intentInOut", strInOut);
                            intI.putExtra("start_and_trip", str_s);
                            intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                            intI.putExtra("DATE", str_u_date);
                            intI.putExtra("TRIP_FLAG", "start");
                            startActivity(intI);
                            // Released after the next screen is started. onResume opens the
                            // scanner again when this screen comes back.
                            deRegisterScanner();
                        }

                    }else if(strIntent_pickOrdel.equals("delivery")){
                        strAwbStatus = lstDeliveryStatus.get(rowX).toString();

                        if(strAwbStatus.equals("Door Delivered") || strAwbStatus.equals("Collected")){

                        }else{
                            // Pay mode and amount are always present for a delivery row, because
                            // RetrieveData puts placeholders in for missing values.
                            String op = lstOctroyPaymode.get(rowX).toString();
                            String cc = lstAmout.get(rowX).toString();

                            // Counts the rows with the same AWB number, whatever their prefix,
                            // that are "Delivered". Exactly one gives "lastdelivery" and any other
                            // count gives "previousdelivery". For example, statuses Delivered,
                            // Door Delivered and Door Delivered give 1.
                            List<String> dupicat_AWB_NO= new ArrayList<>();
                            List<String> dupicat_AWB_STAT= new ArrayList<>();
                            for (int i = 0; i < lstAwbNumber.size(); i++) {
                                if(strAwbNo.equals(lstAwbNumber.get(i).toString())){
                                     dupicat_AWB_NO.add(lstAwbNumber.get(i).toString());
                                   dupicat_AWB_STAT.add(lstDeliveryStatus.get(i).toString());
                                }
                            }
                            int iFreq = Collections.frequency(dupicat_AWB_STAT,"Delivered");
                            if(iFreq==1){
                                globalVariable.setGlobal_last_deliveryitem("lastdelivery");
                            }else{
                                globalVariable.setGlobal_last_deliveryitem("previousdelivery");

                            }

                            Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                            intI.putExtra("AwbPrefix", strAwbPrefix);
                            intI.putExtra("AwbNo", strAwbNo);
                            intI.putExtra("pieces", pieces);
                            intI.putExtra("weight", waight);
                            intI.putExtra("pickordel", strIntent_pickOrdel);
                            intI.putExtra("intentname", uName);
                            intI.putExtra("intentstation", uLocation);
                            intI.putExtra("intenttoken", strToken);
                            intI.putExtra("intentempid", strEmpid);
                            intI.putExtra("intentmessage", strMessage);
                            intI.putExtra("intentInOut", strInOut);
                            intI.putExtra("start_and_trip", str_s);
                            intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                            intI.putExtra("DATE", str_u_date);
                            intI.putExtra("TRIP_FLAG", "start");
                            intI.putExtra("intentoctroypaymode", op);
                            intI.putExtra("intentcc", cc);
                            startActivity(intI);
                            deRegisterScanner();
                        }
                    }






                } else {
                    alert.showAlertDialog(DeliveryActivity.this, "Status", "Select AWB No First");
                }
            }
        });
        // Same flow as the delivery icon above, bound to the surrounding menu layout.
        lltdeliveryMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowSelected == 1) {
                    String strAwbPrefix = lstAwbPrefix.get(rowX).toString();
                    String strAwbNo = lstAwbNumber.get(rowX).toString();
                    String pieces = lstPieces.get(rowX).toString();
                    String waight = lstWaight.get(rowX).toString();

                    String strAwbStatus="";

                    if(strIntent_pickOrdel.equals("pickup")){
                        strAwbStatus = lstPickupStatus.get(rowX).toString();

                        if(strAwbStatus.equals("Door Picked")){

                        }else {
                            Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                            intI.putExtra("AwbPrefix", strAwbPrefix);
                            intI.putExtra("AwbNo", strAwbNo);
                            intI.putExtra("pieces", pieces);
                            intI.putExtra("weight", waight);
                            intI.putExtra("pickordel", strIntent_pickOrdel);
                            intI.putExtra("intentname", uName);
                            intI.putExtra("intentstation", uLocation);
                            intI.putExtra("intenttoken", strToken);
                            intI.putExtra("intentempid", strEmpid);
                            intI.putExtra("intentmessage", strMessage);
                            intI.putExtra("intentInOut", strInOut);
                            intI.putExtra("start_and_trip", str_s);
                            intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                            intI.putExtra("DATE", str_u_date);
                            intI.putExtra("TRIP_FLAG", "start");
                            startActivity(intI);
                            deRegisterScanner();
                        }
                    }else if(strIntent_pickOrdel.equals("delivery")){
                        strAwbStatus = lstDeliveryStatus.get(rowX).toString();

                        if(strAwbStatus.equals("Door Delivered") || strAwbStatus.equals("Collected")){

                        }else {
                            String op = lstOctroyPaymode.get(rowX).toString();
                            String cc = lstAmout.get(rowX).toString();
                            List<String> dupicat_AWB_NO = new ArrayList<>();
                            List<String> dupicat_AWB_STAT = new ArrayList<>();
                            // lstAwbPrefix and lstAwbNumber get one entry per row at the same
                            // time, so either size bounds this loop.
                            for (int i = 0; i < lstAwbPrefix.size(); i++) {
                                if (strAwbNo.equals(lstAwbNumber.get(i).toString())) {
                                    dupicat_AWB_NO.add(lstAwbNumber.get(i).toString());
                                    dupicat_AWB_STAT.add(lstDeliveryStatus.get(i).toString());
                                }
                            }
                            int iFreq = Collections.frequency(dupicat_AWB_STAT, "Delivered");
                            if (iFreq == 1) {

                                globalVariable.setGlobal_last_deliveryitem("lastdelivery");
                            } else {
                                globalVariable.setGlobal_last_deliveryitem("previousdelivery");

                            }
                            Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                            intI.putExtra("AwbPrefix", strAwbPrefix);
                            intI.putExtra("AwbNo", strAwbNo);
                            intI.putExtra("pieces", pieces);
                            intI.putExtra("weight", waight);
                            intI.putExtra("pickordel", strIntent_pickOrdel);
                            intI.putExtra("intentname", uName);
                            intI.putExtra("intentstation", uLocation);
                            intI.putExtra("intenttoken", strToken);
                            intI.putExtra("intentempid", strEmpid);
                            intI.putExtra("intentmessage", strMessage);
                            intI.putExtra("intentInOut", strInOut);
                            intI.putExtra("start_and_trip", str_s);
                            intI.putExtra("intentoctroypaymode", op);
                            intI.putExtra("intentcc", cc);
                            intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                            intI.putExtra("DATE", str_u_date);
                            intI.putExtra("TRIP_FLAG", "start");
                            startActivity(intI);
                            deRegisterScanner();
                        }
                    }
                } else {
                    alert.showAlertDialog(DeliveryActivity.this, "Status", "Select AWB No First");
                }
            }
        });
        // Three views open MapActivity with the same extras: the row coordinates and labels in row
        // order, plus the route's start and end points.
        txtmap.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          try {
                                              Intent mapIntent = new Intent(DeliveryActivity.this, MapActivity.class);
                                              mapIntent.putStringArrayListExtra("latarray", lstLat);
                                              mapIntent.putStringArrayListExtra("longarray", lstLng);
                                              mapIntent.putStringArrayListExtra("mapAwbnumber", map_awbNumber);
                                              mapIntent.putExtra("lat_startpoint", latitude_startpoint);
                                              mapIntent.putExtra("long_startpoint", longitude_startpoint);
                                              mapIntent.putExtra("lat_endpoint", latitude_endpoint);
                                              mapIntent.putExtra("long_endpoint", longitude_endpoint);

                                              startActivity(mapIntent);
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  }
        );
        imgMap.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          try {
                                              Intent mapIntent = new Intent(DeliveryActivity.this, MapActivity.class);
                                              mapIntent.putStringArrayListExtra("latarray", lstLat);
                                              mapIntent.putStringArrayListExtra("longarray", lstLng);
                                              mapIntent.putStringArrayListExtra("mapAwbnumber", map_awbNumber);
                                              mapIntent.putExtra("lat_startpoint", latitude_startpoint);
                                              mapIntent.putExtra("long_startpoint", longitude_startpoint);
                                              mapIntent.putExtra("lat_endpoint", latitude_endpoint);
                                              mapIntent.putExtra("long_endpoint", longitude_endpoint);

                                              startActivity(mapIntent);
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  }
        );
        lltMapMenu.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              try {
                                                  Intent mapIntent = new Intent(DeliveryActivity.this, MapActivity.class);
                                                  mapIntent.putStringArrayListExtra("latarray", lstLat);
                                                  mapIntent.putStringArrayListExtra("longarray", lstLng);
                                                  mapIntent.putStringArrayListExtra("mapAwbnumber", map_awbNumber);
                                                  mapIntent.putExtra("lat_startpoint", latitude_startpoint);
                                                  mapIntent.putExtra("long_startpoint", longitude_startpoint);
                                                  mapIntent.putExtra("lat_endpoint", latitude_endpoint);
                                                  mapIntent.putExtra("long_endpoint", longitude_endpoint);
                                                  startActivity(mapIntent);
                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                              }
                                          }
                                      }
        );
    }

    /**
     * Opens the scanner, switches its output mode, and loads the scan beep from the system path
     * into a SoundPool with one stream.
     */
    private void initScan() {
        mScanManager = new ScanManager();
        mScanManager.openScanner();

        mScanManager.switchOutputMode(0);
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        String path = "/etc/Scan_new.ogg";
        soundid = soundpool.load(path, 1);
    }

    /**
     * Runs only on a device model that Utility reports as a scanner device. The broadcast action
     * is read from the scanner's parameters when it is set, and SCAN_ACTION is used otherwise, so
     * the receiver listens for the action the scanner actually sends.
     */
    private void initializaScanner(){
       if(Utility.getScannerMobileOrNot(ShipperMenuActivity.mDeviceModelNo)) {
            initScan();

            IntentFilter filter = new IntentFilter();
            // scanner property ids for the broadcast action name and data tag
            int[] idbuf = new int[]{200000, 200002};
            String[] value_buf = mScanManager.getParameterString(idbuf);
            if(value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                filter.addAction(value_buf[0]);
            } else {
                filter.addAction(SCAN_ACTION);
            }
            registerReceiver(mScanReceiver, filter);
        }
    }

    /**
     * Called through the listener registered with ManagerCallback in onCreate.
     */
    @Override
    public void finishActivity() {
        finish();
    }
    /**
     * Finds the row for a scan. An 11-character code must equal prefix plus number, so
     * "12345678901" matches prefix "123" with number "45678901". A 14-character code is matched on
     * its first 11 characters in the same way, and its last 3 are ignored. Any other length shows
     * "not valid", and an empty code does nothing.
     */
    private void evaluatePieceLevelLogic(String barcodeStr) {
        try {
            // Sets the field that NavigateToNextScreen reads.
            globalVariable = (GlobalClass) getApplicationContext();
            int i=0;
            boolean isAwbFoundFromList = false;
            if(barcodeStr.length()>0){
                if(barcodeStr.length()==11) {
                    // With an empty list an 11-character code shows nothing, while a 14-character
                    // code reports "not found".
                    if (mListOfAwbNo.size() > 0) {
                        for (i = 0; i < mListOfAwbNo.size(); i++) {
                            if (mListOfAwbNo.get(i).equals(barcodeStr)) {
                                isAwbFoundFromList = true;
                                break;
                            }
                        }
                        // After the break, i holds the matching position, which is used as the row
                        // index.
                        if (isAwbFoundFromList) {
                            NavigateToNextScreen(i);
                        } else {
                            Toast.makeText(this, "Awb Number not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (barcodeStr.length() == 14) {
                    String strDesiredBarcode = barcodeStr.toString();

                    String strDesiredAwbPrefixAfterExtraction = strDesiredBarcode.substring(0, 3);
                    String strDesiredAwbNoAfterExtraction = strDesiredBarcode.substring(3, 11);
                    for (i = 0; i < mListOfAwbNo.size(); i++) {
                        if (mListOfAwbNo.get(i).equals(strDesiredAwbPrefixAfterExtraction + strDesiredAwbNoAfterExtraction)) {
                            isAwbFoundFromList = true;
                            break;
                        }
                    }
                    if (isAwbFoundFromList) {
                        NavigateToNextScreen(i);
                    } else {
                        Toast.makeText(this, "Awb Number not found", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    Toast.makeText(this, "Awb Number not valid", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same checks and extras as the deliver buttons, but i comes from the scan lookup instead of
     * the selected row, so no row click is needed.
     */
    private void NavigateToNextScreen(int i) {
        try{
            String strAwbPre = lstAwbPrefix.get(i).toString();
            String strAwbNo = lstAwbNumber.get(i).toString();
            String pieces = lstPieces.get(i).toString();
            String waight = lstWaight.get(i).toString();

            String strAwbStatus="";

            if(strIntent_pickOrdel.equals("pickup")){
                strAwbStatus = lstPickupStatus.get(i).toString();

                if(strAwbStatus.equals("Door Picked")){

                }else {
                    Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                    intI.putExtra("AwbPrefix", strAwbPre);
                    intI.putExtra("AwbNo", strAwbNo);
                    intI.putExtra("pieces", pieces);
                    intI.putExtra("weight", waight);
                    intI.putExtra("pickordel", strIntent_pickOrdel);
                    intI.putExtra("intentname", uName);
                    intI.putExtra("intentstation", uLocation);
                    intI.putExtra("intenttoken", strToken);
                    intI.putExtra("intentempid", strEmpid);
                    intI.putExtra("intentmessage", strMessage);
                    intI.putExtra("intentInOut", strInOut);
                    intI.putExtra("start_and_trip", str_s);
                    intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                    intI.putExtra("DATE", str_u_date);
                    intI.putExtra("TRIP_FLAG", "start");
                    startActivity(intI);
                    deRegisterScanner();
                }
            }else if(strIntent_pickOrdel.equals("delivery")){
                strAwbStatus = lstDeliveryStatus.get(i).toString();

                if(strAwbStatus.equals("Door Delivered") || strAwbStatus.equals("Collected")){

                }else {
                    String op = lstOctroyPaymode.get(i).toString();
                    String cc = lstAmout.get(i).toString();
                    List<String> dupicat_AWB_NO = new ArrayList<>();
                    List<String> dupicat_AWB_STAT = new ArrayList<>();
                    for (int p = 0; p < lstAwbNumber.size(); p++) {
                        if (strAwbNo.equals(lstAwbNumber.get(p).toString())) {
                            dupicat_AWB_NO.add(lstAwbNumber.get(p).toString());
                            dupicat_AWB_STAT.add(lstDeliveryStatus.get(p).toString());
                        }
                    }
                    int iFreq = Collections.frequency(dupicat_AWB_STAT, "Delivered");
                    if (iFreq == 1) {

                        globalVariable.setGlobal_last_deliveryitem("lastdelivery");
                    } else {
                        globalVariable.setGlobal_last_deliveryitem("previousdelivery");

                    }
                    Intent intI = new Intent(DeliveryActivity.this, SaveDeliveryPickupActivity.class);
                    intI.putExtra("AwbPrefix", strAwbPre);
                    intI.putExtra("AwbNo", strAwbNo);
                    intI.putExtra("pieces", pieces);
                    intI.putExtra("weight", waight);
                    intI.putExtra("pickordel", strIntent_pickOrdel);
                    intI.putExtra("intentname", uName);
                    intI.putExtra("intentstation", uLocation);
                    intI.putExtra("intenttoken", strToken);
                    intI.putExtra("intentempid", strEmpid);
                    intI.putExtra("intentmessage", strMessage);
                    intI.putExtra("intentInOut", strInOut);
                    intI.putExtra("start_and_trip", str_s);
                    intI.putExtra("intentoctroypaymode", op);
                    intI.putExtra("intentcc", cc);
                    intI.putExtra("ROUTE_ID", globalVariable.getGlobal_route_id());
                    intI.putExtra("DATE", str_u_date);
                    intI.putExtra("TRIP_FLAG", "start");
                    startActivity(intI);
                    deRegisterScanner();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private LinearLayout lltPrintMenu, lltdeliveryMenu, lltMapMenu;
    TextView txtdeliveryMenu;
    String currentDateTimeString = "";
    String str_u_date = "";
    String str_s = "hello";
    int integer_start_end_trip = 0;

    private SoundPool soundpool = null;
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";// default action
    private String barcodeStr;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delivery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
    String strIntent_pickOrdel = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // All three camera views lead to the same confirmation.
        switch (view.getId()) {

            case R.id.lytCamera:
                PopupConfirmationToUpload();
                break;
            case R.id.imgCamera:
                PopupConfirmationToUpload();
                break;
            case R.id.txtCamera:
                PopupConfirmationToUpload();
                break;
        }
    }
    /**
     * Saves the selected row's prefix and number for onActivityResult, then asks before capturing.
     * This is offered only for rows that are "Door Delivered".
     */
    private void PopupConfirmationToUpload(){

        if (rowSelected == 1) {

            mImageUploadPrefix=lstAwbPrefix.get(rowX).toString();
            mImageUploadAwbNo=lstAwbNumber.get(rowX).toString();
            String status=lstDeliveryStatus.get(rowX).toString();

            if(status.equals("Door Delivered")){
                // The positive button is labelled No and only dismisses. The negative one,
                // labelled Yes, opens the camera.
                new AlertDialog.Builder(this).setTitle("Image Upload")
                        .setMessage("Do you want to upload image for this AWB number ?")
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ImageUploadForDelivery();
                                dialog.dismiss();
                            }
                        }).show();
            }else{
                alert.showAlertDialog(DeliveryActivity.this, "Status", "Images Uploaded only for Door Delivered AWB's ");
            }


        } else {
            alert.showAlertDialog(DeliveryActivity.this, "Status", "Select AWB No First");
        }
    }
    private void ImageUploadForDelivery(){

        // Request code 14 is the one onActivityResult checks for.
        Intent cImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cImg, 14);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner and the sound pool are released when the activity is destroyed.
        // deRegisterScanner can be called again without harm because it checks for null first.
        deRegisterScanner();

    }

    /**
     * Stops decoding, closes the scanner, unregisters the receiver and nulls mScanManager, which
     * tells onResume to set it up again. The receiver is unregistered only when a scanner was
     * open, and initializaScanner registers it only in that case.
     */
    private void deRegisterScanner() {
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                mScanManager.closeScanner();
                isScaning = false;
                unregisterReceiver(mScanReceiver);
                mScanManager = null;
            }
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private String mImageUploadAwbNo;
    private String mImageUploadPrefix;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture started by ImageUploadForDelivery is handled.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            try {
                // The "data" extra holds the camera's thumbnail bitmap. It is sent as PNG, encoded
                // on one line (NO_WRAP), as a value of the JSON body.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                String data1 = Base64.encodeToString(bytes, Base64.NO_WRAP);

                try {
                    GlobalClass myGlobals = (GlobalClass) getApplicationContext();
                    String strLoginName = myGlobals.getLoginName();

                    // The body uses the prefix and number saved when the upload was confirmed, so
                    // it names that row even if the selection changes during capture.
                    url = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/DDSaveScanPODAWB";
                    Params = "{\n" +
                            "\"loginName\":" + "\"" + strLoginName + "\"" + "," + "\n" +
                            "\"DAWBPrefix\":" + "\"" + mImageUploadPrefix + "\"" + "," + "\n" +
                            "\"DAWBNumber\":" + "\"" + mImageUploadAwbNo + "\"" + "," + "\n" +
                            "\"sessionId\":" + "\"\"," + "\n" +
                            "\"sImage\":" + "\"" + data1 + "\"" + "," + "\n" +
                            "\"TokenNumber\":" + "\"" + myGlobals.getToken() + "\"" + "\n" +
                            "}";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // The arguments are passed, but doInBackground reads the url and Params fields
                    // set just above.
                    new AsyncImageUpload().execute(url, Params);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    // check network connection

    private boolean isNetworkAvailable() {
        // Delegates to CheckInternet, and is called before each request this screen sends.
        CheckInternet CI = new CheckInternet(this);
        boolean isNetworkExists = CI.checkInternetConnection();
        return isNetworkExists;
    }

    /**
     * Posts the image body through OkHTTPHandler, then shows the server's ErrorDesc as a toast.
     */
    private class AsyncImageUpload extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            String result = "";
            String UserTrackResponseJSON;
            OkHTTPHandler okHTTPHandler = new OkHTTPHandler();
            UserTrackResponseJSON = okHTTPHandler.getJSONResponse(url, Params);
            result = UserTrackResponseJSON;

            return result;
        }

        @Override
        protected void onPreExecute() {

            // A bare spinner tinted with colorButton on a transparent dialog that cannot be
            // cancelled.
            Progress = ProgressDialog.show(DeliveryActivity.this, null, null);
            ProgressBar spinnerView = new ProgressBar(DeliveryActivity.this, null, android.R.attr.progressBarStyle);
            spinnerView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(spinnerView);
            Progress.setCancelable(false);
            Progress.show();

        }

        @Override
        protected void onPostExecute(String s) {


            if (Progress.isShowing()) {
                Progress.dismiss();
            }


            // A null reply shows nothing.
            if (s != null) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    strValue = jsonObject.getString("d");

                    // Strips the success status prefix and the end marker, leaving the JSON object
                    // whose tblResult array holds the outcome. A reply with another status keeps
                    // its prefix, nextValue then returns no JSONObject, and the failed cast is
                    // caught below.
                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                    String strResult1 = strResult.replaceAll(":RESULT_END", "");

                    JSONTokener jsonTokener = new JSONTokener(strResult1);
                    JSONObject jsonObject1 = (JSONObject) jsonTokener.nextValue();
                    JSONArray tblQuestions = jsonObject1.getJSONArray("tblResult");
                    JSONObject jobj = tblQuestions.getJSONObject(0);

                    // The toast shows ErrorDesc in both branches, "0" included.
                    if (jobj.getString("ErrorDesc").equalsIgnoreCase("0")) {
                        Toast.makeText(DeliveryActivity.this, "" + jobj.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(DeliveryActivity.this, "" + jobj.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
