/*
 * Shows a summary of a door pickup or delivery handed over in the intent extras, asks an optional
 * yes/no question first, and saves the whole record with one post. onCreate builds the summary,
 * wires Save and Cancel, and raises the question dialog last so it sits above the ready screen.
 * SavePickupDelivery turns every extra into the request body through saveBody, posts it off the
 * main thread and reads the first row of the reply's Table. On success backToList reopens the
 * driver's list and, when the reply carries them, the other-charges and door-charge screens on top
 * of it. The extras bundle is the one shared state that the summary, the body and the return
 * intents all read.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtetix.spicejet.Constant.Constant_url;
import com.valtetix.spicejet.Other.JSONParse;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The last step of a door pickup or delivery captured in SaveDeliveryPickupActivity: it asks the
 * pieces question that screen handed on (ERROR_PICES), shows what will be saved, saves it with
 * DDSavePickupDeliveryAWB and, once saved, returns to the driver's list, with the door charge
 * (ChargeDetailsActivity) and the other charges (OCsActivity) that the save's reply gives to confirm.
 */
public class InvoiceActivity extends Activity {

    private final AlertDialogManager alert = new AlertDialogManager();
    private ProgressDialog progress;
    /**
     * Kept for the life of the screen: the summary, the request body and the intents built in
     * backToList all read from it.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Falls back to an empty bundle so the reads below return null instead of failing; the
        // summary then shows "null" for each missing value, as StringBuilder appends a null string
        // as that text.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        StringBuilder summary = new StringBuilder();
        // Any pickordel other than exactly "pickup", or none at all, is shown as a door delivery.
        summary.append("pickup".equals(extras.getString("pickordel")) ? "Door pickup" : "Door delivery")
                .append("\nAWB: ").append(extras.getString("DAWBPrefix")).append("-").append(extras.getString("DAWBNumber"))
                .append("\nPieces: ").append(extras.getString("PPcs")).append("   Weight: ").append(extras.getString("PWt"))
                .append("\nDate: ").append(extras.getString("PDate")).append("   Station: ").append(extras.getString("station"));
        // The payment line appears only when delivery_radioCC is present and is not "__".
        if (extras.getString("delivery_radioCC") != null && !"__".equals(extras.getString("delivery_radioCC"))) {
            summary.append("\nPaid by: ").append(extras.getString("delivery_radioCC"))
                    .append(" ").append(extras.getString("delivery_invoiceamount"));
        }
        ((TextView) findViewById(R.id.txtInvoiceSummary)).setText(summary);

        findViewById(R.id.btnInvoiceSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new save; the non-cancelable progress dialog covers the screen
                // while one runs.
                new SavePickupDelivery().execute();
            }
        });
        findViewById(R.id.btnInvoiceCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ERROR_PICES carries a question for the user; null or empty means there is nothing to
        // confirm.
        String question = extras.getString("ERROR_PICES");
        if (question != null && !question.isEmpty()) {
            // Back and outside taps can't dismiss it: "Yes" only closes the dialog and leaves the
            // screen ready to save, "No" closes the screen without saving.
            new AlertDialog.Builder(this).setMessage(question).setCancelable(false)
                    .setPositiveButton("Yes", null)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /** Every extra that the capture screen handed on, under its own name. */
    private String saveBody() throws Exception {
        // Every extra key goes into the body under its own name, so the service receives the names
        // the capture screen used.
        JSONObject body = new JSONObject();
        for (String key : extras.keySet()) {
            // String.valueOf turns non-string extras such as numbers or booleans into text, and a
            // null value into "null".
            body.put(key, String.valueOf(extras.get(key)));
        }
        // Written after the loop, so it replaces any extra already named TokenNumber; its value is
        // the session token passed as intenttoken.
        body.put("TokenNumber", extras.getString("intenttoken"));
        return body.toString();
    }

    private class SavePickupDelivery extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(InvoiceActivity.this, "", "Saving.......", true, false);
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            try {
                // saveBody runs here on the worker thread; a JSON failure while building it, like
                // any exception in the post, becomes a null result.
                return new JSONParse().getJSONFromUrl(Constant_url.Constant_DTD_URL + "DDSavePickupDeliveryAWB", saveBody());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Closed first so every outcome below leaves no dialog open.
            progress.dismiss();
            try {
                // A null reply is reported as no network.
                if (json == null) {
                    alert.showAlertDialog(InvoiceActivity.this, getString(R.string.ErrorCode), getString(R.string.NoNetwork));
                    return;
                }
                // The "d" string is split at the marker between header and result:
                // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" gives the
                // header and "{...}:RESULT_END". A reply without the marker has no second part,
                // and the index error is caught below.
                String[] parts = json.getString("d").split(":RESPONSE_ENDRESULT_START:");
                // replace is literal here and removes the end marker before parsing; tables is
                // final so the OK handler can still read Table1 later.
                final JSONObject tables = (JSONObject) new JSONTokener(parts[1].replace(":RESULT_END", "")).nextValue();
                // Only the first row of Table is read, and its ErrorCode picks the branch.
                final JSONObject row = tables.getJSONArray("Table").getJSONObject(0);
                int code = row.getInt("ErrorCode");
                // 0 is success, -1 opens the login screen, and any other code shows ErrorDesc and
                // stays here.
                if (code == 0) {
                    new AlertDialog.Builder(InvoiceActivity.this).setTitle("Status")
                            .setMessage(row.getString("ErrorDesc") + row.getString("AWBNumber"))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // optString gives "" when Rate is absent and optJSONArray
                                    // gives null when Table1 is absent; backToList treats both as
                                    // nothing to confirm.
                                    backToList(row.optString("Rate"), tables.optJSONArray("Table1"));
                                }
                            }).show();
                } else if (code == -1) {
                    // Login opens over this screen; this screen is not finished here.
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                } else {
                    alert.showAlertDialog(InvoiceActivity.this, getString(R.string.ErrorCode), row.getString("ErrorDesc"));
                }
            } catch (Exception e) {
                // Any missing key, wrong type or parse error ends in the generic FDF message.
                alert.showAlertDialog(InvoiceActivity.this, getString(R.string.ErrorCode), getString(R.string.FDF));
            }
        }
    }

    /** Back to the driver's list, over which the door charge and then the other charges are confirmed. */
    private void backToList(String rate, JSONArray otherCharges) {
        // Returns to the driver's list, copying the session values it needs from this screen's
        // extras.
        Intent intent = new Intent(this, DeliveryActivity.class);
        // CLEAR_TOP closes the activities above an existing DeliveryActivity in the task, so the
        // capture screens do not stay behind the list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pickordel", extras.getString("pickordel"));
        // The list's intentname is taken from the loginname extra.
        intent.putExtra("intentname", extras.getString("loginname"));
        intent.putExtra("intentstation", extras.getString("station"));
        intent.putExtra("intenttoken", extras.getString("intenttoken"));
        intent.putExtra("intentempid", extras.getString("intentempid"));
        intent.putExtra("intentmessage", "");
        intent.putExtra("intentInOut", extras.getString("intentInOut"));
        intent.putExtra("start_and_trip", extras.getString("start_and_trip"));
        intent.putExtra("integer_start_end", 2);
        startActivity(intent);
        // Screens started after the list stack on it in start order, so when both start, the
        // door-charge screen started last shows first and the other-charges screen appears when it
        // closes.
        if (otherCharges != null && otherCharges.length() > 0) {
            try {
                // The other-charges rows are wrapped again under a Table key and passed as text in
                // myresponse, with the AWB number and date.
                startActivity(new Intent(this, OCsActivity.class)
                        .putExtra("myresponse", new JSONObject().put("Table", otherCharges).toString())
                        .putExtra("awbnumber", extras.getString("DAWBNumber"))
                        .putExtra("date", extras.getString("PDate")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty Rate skips the door-charge screen; IsPickup is true only for pickordel
        // "pickup".
        if (!rate.isEmpty()) {
            startActivity(new Intent(this, ChargeDetailsActivity.class).putExtra("Rate", rate)
                    .putExtra("AWBNum", extras.getString("DAWBNumber"))
                    .putExtra("AWBPrefix", extras.getString("DAWBPrefix"))
                    .putExtra("IsPickup", "pickup".equals(extras.getString("pickordel"))));
        }
        // Finishes this screen after all the return intents are sent.
        finish();
    }
}
