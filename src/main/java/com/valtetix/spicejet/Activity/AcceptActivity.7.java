package com.valtetix.spicejet.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.Service.TimeService;
import com.valtetix.spicejet.model.PieceData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ArrayList<PieceData> mArrayPieceDaTA;
    public ArrayList<PieceData> mListPieceScanned;

    /**
     * Every request URL is this base followed by a web method name, such as "UploadImage".
     */
    private String C_URL = "https://warehouse.example/WebServices/MobilityWareHouseWS.asmx/";
    private String url;
    private String Params;


    private GlobalClass globalVariable;

    private EditText etAcceptAWBNumber, etAcceptAWBPrefix, etCsgnName, etSprName;


    private String strIntentShipperName = "", strIntentShipperTelephone = "", strIntentShipperAddress = "", strIntentShipperPincode = "";
    private String strIntentShipperCity = "", strIntentShipperState = "", strIntentShipperCountry = "", strIntentShipperAccountCode = "", strIntentShipperEmail = "";
    private String strIntentConsigniName = "", strIntentConsigniTelephone = "", strIntentConsigniAddress = "", strIntentConsigniPincode = "";
    private String strIntentConsigniCity = "", strIntentConsigniState = "", strIntentConsigniCountry = "", strIntentConsigniAccountCode = "", strIntentConsigniEmail = "";
    private String strSendDimensions = "", strUnit = "", strUOM = "";
    private String strVolumetricWt = "";
    /**
     * Set once an edited shipper or consignee result arrives, and never reset in this class.
     */
    boolean bShipperEdited = false, bConsigneeEdited = false;


    /**
     * Written only by getJsonOfSelectedPc, and valid only after that method has run.
     */
    private int pieceOnPageCount = 0;


    /**
     * Builds the piece list for a request as a JSON array of {PieceId, IsActive:"True"} objects,
     * one per selected or scanned piece, and sets pieceOnPageCount as a side effect.
     */
    private String getJsonOfSelectedPc() {
        // The count is reset on each call and ends equal to the number of objects put in the
        // array. For example, 5 loaded pieces with 2 matching scans gives 2 entries and a count of
        // 2.
        pieceOnPageCount = 0;
        JSONArray jsonArray = new JSONArray();

        try {
            if (mArrayPieceDaTA.size() > 0) {
                // Scanned pieces are matched to loaded pieces by ID, ignoring case. Flags are only
                // ever set here, never cleared, so a piece selected by an earlier call stays
                // selected in later ones.
                if (mListPieceScanned.size() > 0 && mArrayPieceDaTA.size() > 0) {
                    for (int k = 0; k < mListPieceScanned.size(); k++) {
                        for (int i = 0; i < mArrayPieceDaTA.size(); i++) {
                            if (mArrayPieceDaTA.get(i).getPieceID().equalsIgnoreCase(mListPieceScanned.get(k).getPieceID())) {
                                mArrayPieceDaTA.get(i).setSelected(true);
                            }
                        }
                    }
                }
                try {
                    for (int i = 0; i < mArrayPieceDaTA.size(); i++) {

                        if (mArrayPieceDaTA.get(i).isSelected() == true) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("PieceId", mArrayPieceDaTA.get(i).getPieceID());
                            jsonObject.put("IsActive", "True");
                            pieceOnPageCount++;
                            Log.d("Json Object", "Object" + jsonObject);
                            jsonArray.put(jsonObject);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no loaded pieces, every scanned piece is sent as is, with no matching. The
                // same ID scanned twice gives two entries.
                for (int k = 0; k < mListPieceScanned.size(); k++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("PieceId", mListPieceScanned.get(k).getPieceID());
                    jsonObject.put("IsActive", "True");

                    pieceOnPageCount++;

                    jsonArray.put(jsonObject);


                    Log.d("Json Object", "Object" + jsonObject);
                }
            }

        } catch (Exception e) {
            // If either list is null, the error is only printed and "[]" is returned with a count
            // of 0. A failure partway through returns the entries built so far.
            e.printStackTrace();
        }
        Log.d("JsonArray", "JsonArray" + "");
        // The replace call swaps a double quote for the same character, so the returned text is
        // exactly the array's JSON form.
        return jsonArray.toString().replace('"', '"');
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This outer try absorbs any exception from a result that is missing its intent or extras,
        // so a bad result cannot crash the activity.
        try {


            if (requestCode == 14 && resultCode == RESULT_OK) {
                try {


                    // The "data" extra holds the camera's small thumbnail bitmap, not a full-size
                    // file.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks. JSONObject.quote
                    // escapes them, so the hand-built body stays valid JSON.
                    String img_str = Base64.encodeToString(stream.toByteArray(), 0);


                    try {
                        url = C_URL + "UploadImage";
                        // Each value goes through JSONObject.quote so that quotes and backslashes
                        // in user input cannot break the request body.
                        Params = "{\n" +
                                "\"loginName\":" + JSONObject.quote(String.valueOf(globalVariable.getLoginName())) + ",\n" +
                                "\"awbPrefix\":" + JSONObject.quote(etAcceptAWBPrefix.getText().toString()) + ",\n" +
                                "\"awbNumber\":" + JSONObject.quote(etAcceptAWBNumber.getText().toString()) + ",\n" +
                                "\"sImage\":" + JSONObject.quote(img_str) + ",\n" +
                                "\"tokenNumber\":" + JSONObject.quote(String.valueOf(globalVariable.getToken())) + "\n" +
                                "}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The upload runs in the background. validateService runs right away and
                        // does not wait for the upload to finish.
                        new RetriveUploadImage().execute(new String[]{url, Params});
                        validateService();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 11) {    //shipper side data
                try {
                    // "__" is the sentinel for an empty field and is stored as "". A missing extra
                    // makes getStringExtra return null and toString throw. The catch then leaves
                    // every later field unchanged while earlier ones keep their new values.
                    if (data.getStringExtra("ok").toString().equals("ok")) {
                        if (!data.getStringExtra("shipperAcountCode").toString().equals("__")) {
                            strIntentShipperAccountCode = data.getStringExtra("shipperAcountCode").toString();
                            System.out.println("Shipppper code " + strIntentShipperAccountCode);
                            etSprName.setText(strIntentShipperAccountCode);
                            etSprName.clearFocus();
                        } else {
                            strIntentShipperAccountCode = "";
                            etSprName.setText(strIntentShipperAccountCode);
                            etSprName.clearFocus();
                        }

                        if (!data.getStringExtra("shipperName").toString().equals("__")) {
                            strIntentShipperName = data.getStringExtra("shipperName").toString();
                        } else {
                            strIntentShipperName = "";
                        }

                        if (!data.getStringExtra("shipperTelephone").toString().equals("__")) {
                            strIntentShipperTelephone = data.getStringExtra("shipperTelephone").toString();
                        } else {
                            strIntentShipperTelephone = "";
                        }

                        if (!data.getStringExtra("shipperAddress").toString().equals("__")) {
                            strIntentShipperAddress = data.getStringExtra("shipperAddress").toString();
                        } else {
                            strIntentShipperAddress = "";
                        }

                        if (!data.getStringExtra("shipperPincode").toString().equals("__")) {
                            strIntentShipperPincode = data.getStringExtra("shipperPincode").toString();
                        } else {
                            strIntentShipperPincode = "";
                        }

                        if (!data.getStringExtra("shipperCity").toString().equals("__")) {
                            strIntentShipperCity = data.getStringExtra("shipperCity").toString();
                        } else {
                            strIntentShipperCity = "";
                        }

                        if (!data.getStringExtra("shipperState").toString().equals("__")) {
                            strIntentShipperState = data.getStringExtra("shipperState").toString();
                        } else {
                            strIntentShipperState = "";
                        }


                        if (!data.getStringExtra("shipperCountry").toString().equals("__")) {
                            strIntentShipperCountry = data.getStringExtra("shipperCountry").toString();
                        } else {
                            strIntentShipperCountry = "";
                        }


                        if (!data.getStringExtra("ShipperEmail").toString().equals("__")) {
                            strIntentShipperEmail = data.getStringExtra("ShipperEmail").toString();
                        } else {
                            strIntentShipperEmail = "";
                        }


                        // The shared globals are written only when the result says the data was
                        // edited. Otherwise the values live only in this activity's fields.
                        if (data.getBooleanExtra("IsEdited", false)) {

                            bShipperEdited = true;

                            globalVariable.setShipperName(strIntentShipperName);
                            globalVariable.setShipperAddr(strIntentShipperAddress);
                            globalVariable.setShipperPhone(strIntentShipperTelephone);
                            globalVariable.setShipperPincode(strIntentShipperPincode);
                            globalVariable.setShipperCity(strIntentShipperCity);
                            globalVariable.setShipperState(strIntentShipperState);
                            globalVariable.setShipperCountry(strIntentShipperCountry);
                            globalVariable.setShipperEmail(strIntentShipperEmail);
                            globalVariable.setShipperAccountCode(strIntentShipperAccountCode);


                        }
                    } else if (data.getStringExtra("ok").toString().equals("cancel")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 12) {       //consignee side data
                try {
                    if (data.getStringExtra("ok").toString().equals("ok")) {
                        // The consignee screen returns its values under the same shipper-prefixed
                        // extra keys, so these keys must stay in step with the shipper branch.
                        if (!data.getStringExtra("shipperName").toString().equals("__")) {
                            strIntentConsigniName = data.getStringExtra("shipperName").toString();
                        } else {
                            strIntentConsigniName = "";
                        }
                        if (!data.getStringExtra("shipperTelephone").toString().equals("__")) {
                            strIntentConsigniTelephone = data.getStringExtra("shipperTelephone").toString();
                        } else {
                            strIntentConsigniTelephone = "";
                        }
                        if (!data.getStringExtra("shipperAddress").toString().equals("__")) {
                            strIntentConsigniAddress = data.getStringExtra("shipperAddress").toString();
                        } else {
                            strIntentConsigniAddress = "";
                        }

                        if (!data.getStringExtra("shipperPincode").toString().equals("__")) {
                            strIntentConsigniPincode = data.getStringExtra("shipperPincode").toString();
                        } else {
                            strIntentConsigniPincode = "";
                        }

                        if (!data.getStringExtra("shipperCity").toString().equals("__")) {
                            strIntentConsigniCity = data.getStringExtra("shipperCity").toString();
                        } else {
                            strIntentConsigniCity = "";
                        }

                        if (!data.getStringExtra("shipperState").toString().equals("__")) {
                            strIntentConsigniState = data.getStringExtra("shipperState").toString();
                        } else {
                            strIntentConsigniState = "";
                        }

                        if (!data.getStringExtra("shipperCountry").toString().equals("__")) {
                            strIntentConsigniCountry = data.getStringExtra("shipperCountry").toString();
                        } else {
                            strIntentConsigniCountry = "";
                        }


                        if (!data.getStringExtra("shipperAcountCode").toString().equals("__")) {
                            strIntentConsigniAccountCode = data.getStringExtra("shipperAcountCode").toString();

                            etCsgnName.setText(strIntentConsigniAccountCode);
                            etCsgnName.clearFocus();
                        } else {
                            strIntentConsigniAccountCode = "";
                            etCsgnName.setText(strIntentConsigniAccountCode);
                            etCsgnName.clearFocus();
                        }

                        if (!data.getStringExtra("ShipperEmail").toString().equals("__")) {
                            strIntentConsigniEmail = data.getStringExtra("ShipperEmail").toString();
                        } else {
                            strIntentConsigniEmail = "";
                        }


                    } else if (data.getStringExtra("ok").toString().equals("cancel")) {

                    }


                    // This check sits outside the "ok" branch, so the consignee globals are
                    // overwritten from the current fields whenever IsEdited is true, even on a
                    // cancel result.
                    if (data.getBooleanExtra("IsEdited", false)) {

                        bConsigneeEdited = true;


                        globalVariable.setConsigneeName(strIntentConsigniName);
                        globalVariable.setConsigneePhone(strIntentConsigniTelephone);
                        globalVariable.setConsigneeAddr(strIntentConsigniAddress);
                        globalVariable.setConsigneePincode(strIntentConsigniPincode);
                        globalVariable.setConsigneeCity(strIntentConsigniCity);
                        globalVariable.setConsigneeState(strIntentConsigniState);
                        globalVariable.setConsigneeCountry(strIntentConsigniCountry);
                        globalVariable.setConsigneeAccountCode(strIntentConsigniAccountCode);
                        globalVariable.setConsigneeEmail(strIntentConsigniEmail);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 13) {       //dimensions side data

                try {
                    if (data.getStringExtra("ok").equals("ok")) {
                        strSendDimensions = data.getStringExtra("dim");
                        strUnit = data.getStringExtra("unit");
                        strUOM = data.getStringExtra("uom");
                        // The volumetric weight is kept only in this activity. Dimensions, unit
                        // and UOM are also pushed to the shared globals.
                        strVolumetricWt = data.getStringExtra("volumetricWt");

                        globalVariable.setDimensionAccept(strSendDimensions);
                        globalVariable.setUnit(strUnit);
                        globalVariable.setUOM(strUOM);


                    }
                } catch (Exception e) {
                    Log.d("", "Error:" + e.toString());
                }
            } else {
                // Both branches only log. A null data here throws, and the outer catch absorbs it.
                if (data.getStringExtra("ok").equals("cancel")) {
                    Log.d("", "do nothing");
                } else {
                    Log.d("", "do nothing");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }




    private void validateService() {

        // The timer service is started only when the shared start/stop flag is set. It receives
        // the route, driver, timestamp and token from ManagerService's static fields.
        if (ManagerService.SERVICE_CAMERA_SMS_START_STOP) {
            Intent intent = new Intent(AcceptActivity.this, TimeService.class);
            intent.putExtra("RouteID", ManagerService.ROUTE_ID);
            intent.putExtra("Driver", ManagerService.NAME);
            intent.putExtra("Updatedon",ManagerService.UPDATED_ON);
            intent.putExtra("token",ManagerService.TOKEN);

            startService(intent);
        }

    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }


    private class RetriveListAWBDetails extends AsyncTask<String, Void, String> {

        JSONObject jsonObject = null;

    }

}
