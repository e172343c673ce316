package com.valtetix.spicejet.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.DynamicView;
import com.valtetix.spicejet.model.PieceData;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acceptance screen. Every AsyncTask below posts the Params field to the url field and unwraps the
 * same "d" string envelope before reading JSON from it.
 */
public class AcceptActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG;
    private TextView btnAccept;
    private String localTime = "";
    private EditText etAcceptAWBNumber, etAcceptAWB_Dest, etAcceptAWB_Pcs, etAcceptAWB_Wt, etAcceptAWB_FlightNo, etAcceptAWB_FlightDate, etAcceptAWB_priority,
            mEdtScannedPcs;
    private String strSendDimensions = "";
    private String url;
    private String Params;
    private ProgressDialog Progress;
    private boolean finaULDFLag = false;
    private String strValue;
    private GlobalClass globalVariable;
    private boolean isAWBAccepted = false;
    private ArrayList<DynamicView> mArrayListDynamicView;
    private ArrayList<PieceData> mArrayPieceDaTA;

    private class RetriveAWBAccept extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user cannot dismiss it while the request runs.
            // Its content is swapped for a tinted spinner on a transparent window. The shared
            // Progress field always holds the most recently shown dialog.
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The varargs are ignored: url and Params are read from fields on the background
            // thread, so they must be set before execute() and left unchanged until the task
            // finishes.
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();
            try {
                if (jsonObject != null) {

                    Progress.dismiss();

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    // Only the success markers are stripped. For example,
                    // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" becomes
                    // "{...}". Any other envelope is left intact and fails to parse below.
                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    // If the payload is not a JSON object, the cast throws ClassCastException. The
                    // generic catch absorbs it, so no toast is shown and the form stays editable.
                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();

                    JSONArray mainArray = jsonArray.getJSONArray("tblResult");
                    // Only the first row of tblResult is read. An empty array throws a
                    // JSONException, which skips both the event and the form lock.
                    JSONObject jsonObject1 = mainArray.getJSONObject(0);

                    Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                    ContentValues contentValues = new ContentValues();
                    // The event label joins the prefix and number with a dash, e.g. prefix "123"
                    // and number "4567" give "123-4567".
                    GlobalClass.getInstance().trackEvent(globalVariable.getLoginName(), "Accept Awb", globalVariable.getAwbPrefix()
                            + "-"
                            + etAcceptAWBNumber.getText().toString());

                    contentValues.put("OperationNumber", etAcceptAWBNumber.getText().toString());
                    contentValues.put("Origin", globalVariable.getDefaultOrigin());
                    contentValues.put("Dest", etAcceptAWB_Dest.getText().toString());
                    contentValues.put("Operation", "Accepted");
                    // Pieces and weight are packed into one value, e.g. 3 pieces and 45.5 give
                    // "3/45.5".
                    contentValues.put("Pcs", etAcceptAWB_Pcs.getText().toString()
                            + "/" + etAcceptAWB_Wt.getText().toString());
                    contentValues.put("FlightNumber", etAcceptAWB_FlightNo.getText()
                            .toString());
                    contentValues.put("FlightDate", etAcceptAWB_FlightDate.getText()
                            .toString());
                    contentValues.put("FlightTime", localTime);
                    contentValues.put("Priority", "");

                    // Every double quote becomes backslash plus single quote, so {"a":1} turns
                    // into {\'a\':1}. "[]" contains no quotes, so the empty check below is
                    // unaffected by this replacement.
                    String strNewJson = getJsonOfSelectedPc().replace("\"", "\\'");
                    // No pieces selected: all dimension state is wiped and the AWB is searched
                    // again. Otherwise the selected pieces are sent for update.
                    if (strNewJson.equals("[]")) {
                        mArrayListDynamicView.clear();
                        strSendDimensions = "";
                        // This local is read from the application context and hides the field of
                        // the same name within this block.
                        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                        globalVariable.setDimensionAccept("");
                        globalVariable.setVolumetricWt("");
                        globalVariable.setStrDimsPCs("");
                        clearAgentDataBefSearch();
                        finaULDFLag = false;
                        searchAWBCall();
                        enabledAcceptButton();
                    } else {
                        updatePieceDetails(strNewJson);
                    }

                    // The form is locked after any parsed success, whichever branch ran above.
                    // isAWBAccepted records this for later checks.
                    btnAccept.setEnabled(false);
                    btnAccept.setFocusableInTouchMode(false);
                    btnAccept.setBackgroundResource(R.drawable.disable_button);
                    isAWBAccepted = true;
                    etAcceptAWB_Pcs.setEnabled(false);
                    etAcceptAWB_Wt.setEnabled(false);
                    mEdtScannedPcs.setEnabled(false);
                    etAcceptAWB_priority.setEnabled(false);

                } else {
                    // A null body means the request produced no response. The user is asked to
                    // retry, and the form stays editable.
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Parse failures are only logged. The user sees no message and nothing is locked.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class RetriveUploadImage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();

            try {
                if (jsonObject != null) {


                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();

                    JSONArray mainArray = jsonArray.getJSONArray("tblResult");
                    JSONObject jsonObject1 = mainArray.getJSONObject(0);

                    if (isAWBAccepted = false)
                        Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(AcceptActivity.this, "" + jsonObject1.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strUnknownError), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class updatePiecesApi extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();

            try {
                if (jsonObject != null) {

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "").equals("True");


                } else {
                    Toast.makeText(AcceptActivity.this, "" +
                            getResources().getString
                                    (R.string.strTryLater), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the piece list for the current AWB and opens the selection dialog with it.
     */
    private class getPieceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = new ProgressDialog(AcceptActivity.this);

            Progress.setMessage("Loading.......");
            Progress.setIndeterminate(false);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (Progress.isShowing())
                Progress.dismiss();
            // On a null response this task only dismisses the dialog and shows no message.
            if (jsonObject != null) {
                try {

                    Progress.dismiss();

                    JSONObject jsonResponse = new JSONObject(jsonObject);
                    strValue = jsonResponse.getString("d");

                    String strResult = strValue.replaceAll("RESPONSE_START:SUCCESS:RESPONSE_END"
                            + "RESULT_START:", "")
                            .replaceAll(":RESULT_END", "");

                    JSONObject jsonArray = (JSONObject) new JSONTokener(strResult).nextValue();


                    // Piece rows come under "Table", not under "tblResult" as in the other
                    // responses.
                    JSONArray jsonObject1 = jsonArray.getJSONArray("Table");
                    Log.d(TAG, "Response :: " + jsonObject);

                    // Both lists are emptied before refilling, so repeated loads do not duplicate
                    // pieces.
                    mArrayPieceDaTA.clear();

                    if (mArrayListDynamicView.size() > 0)
                        mArrayListDynamicView.clear();
                    for (int i = 0; i < jsonObject1.length(); i++) {

                        JSONObject object = jsonObject1.getJSONObject(i);

                        PieceData data = new PieceData();
                        String strPieceID;

                        if (object.getString("PieceId").length() == 1) {
                            strPieceID = "00" + object.getString("PieceId");
                        }

                        if (object.getString("PieceId").length() == 2) {
                            strPieceID = "0" + object.getString("PieceId");
                        }

                        if (object.getString("PieceId").length() == 3) {
                            strPieceID = object.getString("PieceId");
                        }

                        data.setAwbNo(etAcceptAWBNumber.getText().toString());
                        // Both keys are the AWB number followed by the raw PieceId, e.g. "4567"
                        // and "12" give "456712".
                        data.setMainAWbWithPieceId(etAcceptAWBNumber.getText().toString() + object.getString("PieceId"));
                        data.setAwbNoPieceId(etAcceptAWBNumber.getText().toString() + object.getString("PieceId"));


                        data.setPieceID(object.getString("PieceId"));
                        // getBoolean and getString throw if a field is missing. One bad row aborts
                        // the whole load, and the dialog is never opened.
                        data.setSelected(object.getBoolean("IsSelected"));
                        data.setTotPieces(object.getString("TotalPcs"));


                        data.getmArrayList().add(data);

                        mArrayPieceDaTA.add(data);
                    }

                    // The dialog opens only after every row has parsed.
                    openPiecesDetailsDialog(mArrayPieceDaTA);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private class RetriveListAWBDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Progress = ProgressDialog.show(AcceptActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(AcceptActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorButton), android.graphics.PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            Progress.setCancelable(false);
            Progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = new OkHTTPHandler().getJSONResponse(url,
                    Params);

            return json;
        }

    }
}
