/*
 * Runs a dialog-style screen where up to five rows of pieces, length, width, height, weight and a
 * bulk flag are entered, a web service returns their volumetric weight, and the rows and totals go
 * back to the opening screen. onCreate binds views, restores rows from the "Dim" extra, then
 * attaches listeners that clear the volumetric weight on any change. The calculate click validates
 * rows, serializes them, checks totals through validatePCS and starts RetriveDataVolumetricWeight.
 * The OK click re-runs validatePCS, then sendDataToActivity returns everything with result code
 * 13. GlobalClass, the application object, holds the unit, UOM, AWB totals and dimension strings
 * shared with other screens.
 */
package com.valtetix.spicejet.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.CheckNetWorkAvailability;
import com.valtetix.spicejet.Other.OkHTTPHandler;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.AlertDialogManager;
import com.valtetix.spicejet.model.DecimalInputFilter;
import com.valtetix.spicejet.model.DimensionModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is the click listener only for OK and cancel, which setUI registers; the calculate,
 * unit and UOM buttons get anonymous listeners in onCreate. Every view field is null until setUI
 * runs, so any method that touches a view depends on onCreate having called setUI first.
 */
public class DimensionActivity extends Activity implements View.OnClickListener {

    /**
     * Volumetric weight text passed back as the "CBMVolume" extra. sendDataToActivity sets it from
     * the volumetric weight field, or to "0.0" when that field is empty, and a successful service
     * reply sets it to the two-decimal result.
     */
    String CBM_Volume;
    /**
     * Rows one to five of the grid, each with pieces, length, width, height and weight. Their text
     * is read afresh on every click and no parsed copy is kept, so totals and strings reflect what
     * is on screen at that moment.
     */
    private EditText edtPcs1, edtLength1, edtWidth1, edtHeight1, edtWt1;
    private EditText edtPcs2, edtLength2, edtWidth2, edtHeight2, edtWt2;
    private EditText edtPcs3, edtLength3, edtWidth3, edtHeight3, edtWt3;
    private EditText edtPcs4, edtLength4, edtWidth4, edtHeight4, edtWt4;
    /**
     * edtVolWt shows the volumetric weight. Any edit to a row field, bulk box, unit or UOM clears
     * it, the service reply fills it, and focusing it enables OK.
     */
    private EditText edtPcs5, edtLength5, edtWidth5, edtHeight5, edtWt5, edtVolWt;
    private CheckBox chkIsBulk1, chkIsBulk2, chkIsBulk3, chkIsBulk4, chkIsBulk5;
    private Button btnVolumetricWt, btnUOM, btnUnit;
    /**
     * Application object shared with other screens; it carries the unit, UOM, session, token, AWB
     * totals and the dimension strings read and written here.
     */
    private GlobalClass globalVariable;
    /**
     * Origin and destination from the extras, used only in the request body. They stay null when
     * the extra is empty or "null", and string concatenation then writes the word null into the
     * body.
     */
    private String strDimDest, strDimOrg;
    private int pcsDim;
    /**
     * wtDim is formatted into row 1's weight on restore. The totals sent back are always
     * recomputed from the fields, not taken from these parsed extras.
     */
    private Double wtDim, volWtDim;
    /**
     * Two serializations of the rows. strDimensions holds six fields per row and goes to the
     * service; finalString holds nine, adding ULD number, ULD category and piece type, and goes
     * back to the caller and to GlobalClass. Both start as the "Dim" extra on restore and each
     * calculate click rebuilds them.
     */
    private String strDimensions = "", finalString = "";
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * Built by setDimension from complete rows only, in a five-field form without the bulk flag,
     * and then stored in GlobalClass.
     */
    private StringBuilder strDimention;
    /**
     * Static, so one copy is shared by every instance of this screen and outlives it. url and
     * Params are rebuilt on each calculate click before the request starts, and strValue holds the
     * "d" string of the latest reply.
     */
    private static String strValue, url, Params;
    /**
     * Base address of the web service; the calculate click appends the method name
     * GetVolumetricWeight to it.
     */
    private String C_URL = "https://cargo-host.example/WebServices/WareHouseWS.asmx/";
    /**
     * Progress dialog created in onPreExecute and dismissed in onPostExecute of the request task;
     * it is null until the first request starts.
     */
    private ProgressDialog Progress;
    private CheckNetWorkAvailability CheckNetwork = new CheckNetWorkAvailability();

    private Button mBtnOk, mBtnCancel;
    /**
     * Shows the validation and total-mismatch messages. Each calculate click clears it first; an
     * OK click clears it only when the totals match.
     */
    private TextView mTvErrorMsg;
    /**
     * ULD number and category from fields 6 and 7 of the restored pieces. With several pieces the
     * last one's values are kept, and the same values are written into every row of finalString.
     * They stay null when nothing was restored and then serialize as "null".
     */
    private String uldNo, uldCategory;
    /**
     * Piece type from field 8 of the last restored piece, handled the same way as the ULD values.
     */
    private String stringPieceType;
    /**
     * Pieces parsed from the "Dim" extra, in order; only the first five are shown in the grid.
     */
    private List<DimensionModel> lstModelDimensions;

    /**
     * Set once edtVolWt gains focus and never reset. While set, OK may go ahead with an empty
     * volumetric weight, which is then returned as "0.0".
     */
    private boolean isVolumeClicked;

    /**
     * Set true at the start of every calculate click and back to false after an OK click that
     * passes validatePCS; the calculate click reads it to make OK usable.
     */
    private boolean isCalculate = false;

    /**
     * TargetApi only tells lint this method may use API 17 calls such as
     * setCompoundDrawablesRelativeWithIntrinsicBounds; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_dimension);
            // Keeps the screen open when the user taps outside it, so it closes only through OK,
            // cancel or back.
            setFinishOnTouchOutside(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Units toggle Cms/Inches and UOM toggle K/L
        try {

            // setUI must run first: the listeners below and the restore code use the view fields
            // it assigns.
            setUI();
            btnUnit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GlobalClass objGlobal = (GlobalClass) getApplicationContext();
                    // The comparison is exact and case-sensitive, so any label other than
                    // "Inches", including the layout's initial text, switches to "Inches" in the
                    // else branch.
                    if (btnUnit.getText().equals("Inches")) {
                        btnUnit.setText("Cms");
                        // The unit goes to GlobalClass at once, so the change persists even if
                        // this screen is then cancelled.
                        objGlobal.setUnit("Cms");
                        Log.d("Dimesn", "Unit=>" + objGlobal.getUnit());
                        // A volumetric weight computed for the old unit no longer applies, so it
                        // is cleared; OK then needs a new calculate click or a focus on the field.
                        edtVolWt.setText("");

                    } else {
                        btnUnit.setText("Inches");
                        objGlobal.setUnit("Inches");
                        Log.d("Dimesn", "Unit=>" + objGlobal.getUnit());
                        edtVolWt.setText("");
                    }
                }
            });
            btnUOM.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GlobalClass objGlobal = (GlobalClass) getApplicationContext();
                    // Same pattern for UOM: "L" becomes "K" and any other label becomes "L". The
                    // choice goes to GlobalClass immediately and the stale volumetric weight is
                    // cleared.
                    if (btnUOM.getText().equals("L")) {
                        btnUOM.setText("K");
                        objGlobal.setDefaultUOM("K");
                        Log.d("Dimesn", "UOM=>" + objGlobal.getDefaultUOM());

                        edtVolWt.setText("");
                    } else {
                        btnUOM.setText("L");
                        objGlobal.setDefaultUOM("L");
                        Log.d("Dimesn", "UOM=>" + objGlobal.getDefaultUOM());
                        edtVolWt.setText("");
                    }
                }
            });
        } catch (Exception exc) {
        }
        // With no extras the restore is skipped: rows stay empty, uldNo and stringPieceType stay
        // null, and setUnitUomData isn't called, so the unit and UOM buttons keep their layout
        // labels.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {

                // Loads the button labels and the stored volumetric weight from GlobalClass. The
                // text and check listeners are attached only after this block, so filling fields
                // here does not clear that weight.
                setUnitUomData();

                // An empty or "null" value is skipped. A missing key or non-numeric "PCS" throws
                // here; the catch at the bottom then puts the raw "PCS" text into row 1 pieces and
                // skips the rest of the restore. "Dim" keeps its either-or test: an empty "Dim",
                // as on the first open, throws at its first row and so gets row 1 its pieces.
                if (!extras.getString("PCS").equals("") && !extras.getString("PCS").toString().equals("null"))
                    pcsDim = Integer.parseInt(extras.getString("PCS"));
                // A weight such as "12.5" is shown as "12.50". If "Dim" restores at least one row,
                // row 1's weight is later overwritten with that piece's own weight.
                if (!extras.getString("Wt").equals("") && !extras.getString("Wt").toString().equals("null")) {
                    wtDim = Double.parseDouble(extras.getString("Wt"));
                    double db;
                    DecimalFormat df = new DecimalFormat("0.00");
                    db = Double.parseDouble("" + wtDim);
                    edtWt1.setText(df.format(db));
                }
                if (!extras.getString("Org").equals("") && !extras.getString("Org").toString().equals("null"))
                    strDimOrg = extras.getString("Org");
                if (!extras.getString("Dest").equals("") && !extras.getString("Dest").toString().equals("null"))
                    strDimDest = extras.getString("Dest");
                if (!extras.getString("Dim").equals("") || !extras.getString("Dim").toString().equals("null")) {
                    strDimensions = extras.getString("Dim");
                    finalString = extras.getString("Dim");

                    // Each piece: length,width,height,pcs,wt,isBulk,uldNo,uldCategory,pieceType separated by "/"
                    String[] separated = strDimensions.split("/");
                    lstModelDimensions = new ArrayList<>();
                    if (separated.length >= 0) {

                        for (int i = 0; i < separated.length; i++) {
                            String strPieceSUB = separated[i];
                            String[] strSUBPIeces = strPieceSUB.split(",");
                            // Field 5 is the bulk flag. Text that isn't an integer, or a piece
                            // with fewer than nine fields, throws and ends the restore in the
                            // catch below.
                            int isBulk = Integer.parseInt(strSUBPIeces[5]);
                            // Arguments are the row index, field 3, fields 0, 1 and 2, the parsed
                            // flag, field 4, two empty strings and field 8; ULD fields 6 and 7 go
                            // only to the fields set below.
                            lstModelDimensions.add(new DimensionModel(
                                    i,
                                    strSUBPIeces[3], // pcs
                                    strSUBPIeces[0],
                                    strSUBPIeces[1],
                                    strSUBPIeces[2],
                                    isBulk,
                                    strSUBPIeces[4],
                                    "",
                                    "",
                                    strSUBPIeces[8]
                            ));
                            // Overwritten on every piece, so after the loop these hold the last
                            // piece's values.
                            stringPieceType = strSUBPIeces[8];
                            uldNo = strSUBPIeces[6];
                            uldCategory = strSUBPIeces[7];
                        }

                    }
                    // Runs after the loop so it sees the restored uldNo; a piece with a non-empty
                    // ULD number locks the grid.
                    setClicableFalseForULD();
                    // A missing "volumetricWt" key makes getString return null and throws here,
                    // before any row is filled, so the catch then shows only the "PCS" text. The
                    // raw text replaces what setUnitUomData put in the field and is not
                    // reformatted.
                    if (!extras.getString("volumetricWt").equals("") && !extras.getString("volumetricWt").toString().equals("null")) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        volWtDim = Double.parseDouble(extras.getString("volumetricWt"));
                        volWtDim = Double.valueOf(extras.getString("volumetricWt"));
                        edtVolWt.setText(extras.getString("volumetricWt"));
                    }
                    // Row 1 takes piece 0. A length, width or height of exactly "0.0" is left
                    // blank; "0" or "0.00" would be shown, since the test is an exact string
                    // match.
                    if (lstModelDimensions.size() > 0) {
                        if (!lstModelDimensions.get(0).getLength().equalsIgnoreCase("0.0")) {
                            edtLength1.setText(lstModelDimensions.get(0).getLength());
                        }
                        if (!lstModelDimensions.get(0).getBreadth().equalsIgnoreCase("0.0")) {
                            edtWidth1.setText(lstModelDimensions.get(0).getBreadth());
                        }
                        if (!lstModelDimensions.get(0).getHeight().equalsIgnoreCase("0.0")) {
                            edtHeight1.setText(lstModelDimensions.get(0).getHeight());
                        }
                        // Pieces of exactly "0" are left blank.
                        if (!lstModelDimensions.get(0).getPcs().equalsIgnoreCase("0")) {
                            edtPcs1.setText(lstModelDimensions.get(0).getPcs());
                        }
                        // setChecked here doesn't reach the check listener, which is attached
                        // later in onCreate, so the restored volumetric weight survives.
                        if (lstModelDimensions.get(0).getIsBulk() == 1) {
                            chkIsBulk1.setChecked(true);
                            chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            // The unchecked icon is set at the start side only on API 17 and
                            // later; setUI already gave row 1 the unchecked icon.
                            if (Build.VERSION.SDK_INT >= 17) {

                                chkIsBulk1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                            }
                        }
                        // Weight is copied even when it is zero.
                        edtWt1.setText(lstModelDimensions.get(0).getWt());
                    }
                    // Rows 2 to 5 follow row 1's rules, each only when the list has that many
                    // pieces; pieces beyond the fifth are parsed but shown nowhere.
                    if (lstModelDimensions.size() > 1) {
                        if (!lstModelDimensions.get(1).getLength().equalsIgnoreCase("0.0")) {
                            edtLength2.setText(lstModelDimensions.get(1).getLength());
                        }
                        if (!lstModelDimensions.get(1).getBreadth().equalsIgnoreCase("0.0")) {
                            edtWidth2.setText(lstModelDimensions.get(1).getBreadth());
                        }
                        if (!lstModelDimensions.get(1).getHeight().equalsIgnoreCase("0.0")) {
                            edtHeight2.setText(lstModelDimensions.get(1).getHeight());
                        }
                        if (!lstModelDimensions.get(1).getPcs().equalsIgnoreCase("0")) {
                            edtPcs2.setText(lstModelDimensions.get(1).getPcs());
                        }
                        if (lstModelDimensions.get(1).getIsBulk() == 1) {
                            chkIsBulk2.setChecked(true);
                            chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            chkIsBulk2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                        }
                        edtWt2.setText(lstModelDimensions.get(1).getWt());
                    }
                    // Row 3 from piece 2, under the same blank-zero rules as row 1.
                    if (lstModelDimensions.size() > 2) {
                        if (!lstModelDimensions.get(2).getLength().equalsIgnoreCase("0.0")) {
                            edtLength3.setText(lstModelDimensions.get(2).getLength());
                        }
                        if (!lstModelDimensions.get(2).getBreadth().equalsIgnoreCase("0.0")) {
                            edtWidth3.setText(lstModelDimensions.get(2).getBreadth());
                        }
                        if (!lstModelDimensions.get(2).getHeight().equalsIgnoreCase("0.0")) {
                            edtHeight3.setText(lstModelDimensions.get(2).getHeight());
                        }
                        if (!lstModelDimensions.get(2).getPcs().equalsIgnoreCase("0")) {
                            edtPcs3.setText(lstModelDimensions.get(2).getPcs());
                        }
                        if (lstModelDimensions.get(2).getIsBulk() == 1) {
                            chkIsBulk3.setChecked(true);
                            chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            chkIsBulk3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                        }
                        edtWt3.setText(lstModelDimensions.get(2).getWt());
                    }
                    // Row 4 from piece 3, same rules.
                    if (lstModelDimensions.size() > 3) {
                        if (!lstModelDimensions.get(3).getLength().equalsIgnoreCase("0.0")) {
                            edtLength4.setText(lstModelDimensions.get(3).getLength());
                        }
                        if (!lstModelDimensions.get(3).getBreadth().equalsIgnoreCase("0.0")) {
                            edtWidth4.setText(lstModelDimensions.get(3).getBreadth());
                        }
                        if (!lstModelDimensions.get(3).getHeight().equalsIgnoreCase("0.0")) {
                            edtHeight4.setText(lstModelDimensions.get(3).getHeight());
                        }
                        if (!lstModelDimensions.get(3).getPcs().equalsIgnoreCase("0")) {
                            edtPcs4.setText(lstModelDimensions.get(3).getPcs());
                        }
                        if (lstModelDimensions.get(3).getIsBulk() == 1) {
                            chkIsBulk4.setChecked(true);
                            chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            chkIsBulk4.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                        }
                        edtWt4.setText(lstModelDimensions.get(3).getWt());
                    }
                    // Row 5 from piece 4; its weight rule below differs from the other rows.
                    if (lstModelDimensions.size() > 4) {
                        if (!lstModelDimensions.get(4).getLength().equalsIgnoreCase("0.0")) {
                            edtLength5.setText(lstModelDimensions.get(4).getLength());
                        }
                        if (!lstModelDimensions.get(4).getBreadth().equalsIgnoreCase("0.0")) {
                            edtWidth5.setText(lstModelDimensions.get(4).getBreadth());
                        }
                        if (!lstModelDimensions.get(4).getHeight().equalsIgnoreCase("0.0")) {
                            edtHeight5.setText(lstModelDimensions.get(4).getHeight());
                        }
                        if (!lstModelDimensions.get(4).getPcs().equalsIgnoreCase("0")) {
                            edtPcs5.setText(lstModelDimensions.get(4).getPcs());
                        }
                        if (lstModelDimensions.get(4).getIsBulk() == 1) {
                            chkIsBulk5.setChecked(true);
                            chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);
                        } else {
                            chkIsBulk5.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                        }
                        // Row 5 copies the weight only when its pieces aren't "0", unlike rows 1
                        // to 4, so a piece with zero pieces leaves row 5's weight blank.
                        if (!lstModelDimensions.get(4).getPcs().equalsIgnoreCase("0")) {
                            edtWt5.setText(lstModelDimensions.get(4).getWt());
                        }
                    }
                }

            } catch (Exception ex) {
                edtPcs1.setText(extras.getString("PCS"));
                ex.printStackTrace();
            }
        }

        // The bulk flag is part of each serialized row, so toggling it clears the volumetric
        // weight. The listener also swaps the drawable to keep the custom icon in step with the
        // checked state.
        chkIsBulk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtVolWt.setText("");
                if (!isChecked)
                    chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                else
                    chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

            }
        });
        // Row 2's bulk box, same behaviour as row 1.
        chkIsBulk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtVolWt.setText("");
                if (!isChecked)
                    chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                else
                    chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

            }
        });
        // Row 3's bulk box: clears the volumetric weight and swaps the icon.
        chkIsBulk3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtVolWt.setText("");
                if (!isChecked)
                    chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                else
                    chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

            }
        });
        chkIsBulk4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtVolWt.setText("");
                if (!isChecked)
                    chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                else
                    chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

            }
        });
        // Row 5's bulk box behaves the same; row 5 is the row that setClicableFalseForULD leaves
        // as it is.
        chkIsBulk5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtVolWt.setText("");
                if (!isChecked)
                    chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
                else
                    chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_chk, 0, 0, 0);

            }
        });
        // Every row field gets a watcher like this one. Any change clears the volumetric weight,
        // so OK can't return a figure calculated for other input. Clearing edtVolWt fires no
        // watcher, since edtVolWt has none.
        edtWt1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWt1.getText().toString().length() != 0) {
                        // setFilters replaces the field's filters with a new DecimalInputFilter(4,
                        // 2). It is installed after the change that triggered this call, so it
                        // governs later input, and it stays in place when the field is emptied
                        // again.
                        edtWt1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }
                } catch (Exception exc) {
                }
            }
        });
        // Row 2 weight: clears the volumetric weight and installs the same filter.
        edtWt2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWt2.getText().toString().length() != 0) {
                        edtWt2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWt3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWt3.getText().toString().length() != 0) {
                        edtWt3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWt4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWt4.getText().toString().length() != 0) {
                        edtWt4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });


        // Row 5 weight: same clearing and filter as the other weight rows.
        edtWt5.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWt5.getText().toString().length() != 0) {
                        edtWt5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });


        // Length, width and height watchers work the same way as the weight ones; any size change
        // invalidates the volumetric weight.
        edtLength1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtLength1.getText().toString().length() != 0) {
                        edtLength1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWidth1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWidth1.getText().toString().length() != 0) {
                        edtWidth1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtHeight1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtHeight1.getText().toString().length() != 0) {
                        edtHeight1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        // Row 2's size watchers repeat row 1's.
        edtLength2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");

                    if (edtLength2.getText().toString().length() != 0) {
                        edtLength2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWidth2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWidth2.getText().toString().length() != 0) {
                        edtWidth2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtHeight2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtHeight2.getText().toString().length() != 0) {
                        edtHeight2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtLength3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtLength3.getText().toString().length() != 0) {
                        edtLength3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWidth3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWidth3.getText().toString().length() != 0) {
                        edtWidth3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtHeight3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtHeight3.getText().toString().length() != 0) {
                        edtHeight3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtLength4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtLength4.getText().toString().length() != 0) {
                        edtLength4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWidth4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWidth4.getText().toString().length() != 0) {
                        edtWidth4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtHeight4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtHeight4.getText().toString().length() != 0) {
                        edtHeight4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtLength5.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtLength5.getText().toString().length() != 0) {
                        edtLength5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtWidth5.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtWidth5.getText().toString().length() != 0) {
                        edtWidth5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtHeight5.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtHeight5.getText().toString().length() != 0) {
                        edtHeight5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        // Pieces fields get the same decimal filter as weights, so text such as "2.5" can be
        // typed, but every totals loop parses pieces with Integer.parseInt, which throws on it.
        edtPcs1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtPcs1.getText().toString().length() != 0) {
                        edtPcs1.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtPcs2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtPcs2.getText().toString().length() != 0) {
                        edtPcs2.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtPcs3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtPcs3.getText().toString().length() != 0) {
                        edtPcs3.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtPcs4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtPcs4.getText().toString().length() != 0) {
                        edtPcs4.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });

        edtPcs5.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    edtVolWt.setText("");
                    if (edtPcs5.getText().toString().length() != 0) {
                        edtPcs5.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
                    }

                } catch (Exception exc) {
                }
            }
        });


        // Calculate: validate each row, serialize the rows, check totals against the AWB values,
        // then ask the service for the volumetric weight. A step that returns early leaves the
        // earlier strings and GlobalClass values untouched.
        btnVolumetricWt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyBoard(v);
                clearErrorText();
                // Set before validation, so a click that fails validation still marks a
                // calculation as started; the value is read only where OK is enabled below.
                isCalculate = true;
                try {

                    // These totals count every row with text, whether or not its pieces field is
                    // filled, while validatePCS adds a row's weight only when its pieces field has
                    // text. Example: row 1 with 2 pieces and weight 5 plus a row with only weight
                    // 3 gives 8 here but 5 in validatePCS.
                    int totalPcs = 0;
                    double totalWt = 0.0;

                    if (edtPcs1.getText().toString().length() > 0) {
                        // Pieces text that isn't an integer, such as "2.5", throws here into the
                        // outer catch, which only prints it, so the click ends with no message.
                        totalPcs = totalPcs + Integer.parseInt(edtPcs1.getText().toString());
                    }
                    if (edtPcs2.getText().toString().length() > 0) {
                        totalPcs = totalPcs + Integer.parseInt(edtPcs2.getText().toString());
                    }
                    if (edtPcs3.getText().toString().length() > 0) {
                        totalPcs = totalPcs + Integer.parseInt(edtPcs3.getText().toString());
                    }
                    if (edtPcs4.getText().toString().length() > 0) {
                        totalPcs = totalPcs + Integer.parseInt(edtPcs4.getText().toString());
                    }
                    if (edtPcs5.getText().toString().length() > 0) {
                        totalPcs = totalPcs + Integer.parseInt(edtPcs5.getText().toString());
                    }


                    if (edtWt1.getText().toString().length() > 0) {
                        totalWt = totalWt + Double.parseDouble(edtWt1.getText().toString());
                    }
                    if (edtWt2.getText().toString().length() > 0) {
                        totalWt = totalWt + Double.parseDouble(edtWt2.getText().toString());
                    }
                    if (edtWt3.getText().toString().length() > 0) {
                        totalWt = totalWt + Double.parseDouble(edtWt3.getText().toString());
                    }
                    if (edtWt4.getText().toString().length() > 0) {
                        totalWt = totalWt + Double.parseDouble(edtWt4.getText().toString());
                    }
                    if (edtWt5.getText().toString().length() > 0) {
                        totalWt = totalWt + Double.parseDouble(edtWt5.getText().toString());
                    }
                    // The sum is kept to the two decimals of the AWB weight it is compared with.
                    totalWt = Math.round(totalWt * 100) / 100.0;

                    // A row needs sizes when its pieces or weight has text. Rows 2 to 5 repeat
                    // this check; the first failing row shows the message and ends the click.
                    if (!edtPcs1.getText().toString().trim().equalsIgnoreCase("") || !edtWt1.getText().toString().trim().equalsIgnoreCase("")) {
                        // Each branch tests length, width and height against one zero spelling.
                        // Only the exact spellings listed are caught: "0", "0.", "0.0" up to
                        // "0.00000", and empty text. Example: a height of "0.0" stops the click.
                        if (edtLength1.getText().toString().trim().equalsIgnoreCase("0") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.0") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.0") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.00") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.00") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.00")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("") || edtWidth1.getText().toString().trim().equalsIgnoreCase("") || edtHeight1.getText().toString().trim().equalsIgnoreCase("")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.000") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.000") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.0000") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.0000") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength1.getText().toString().trim().equalsIgnoreCase("0.00000") || edtWidth1.getText().toString().trim().equalsIgnoreCase("0.00000") || edtHeight1.getText().toString().trim().equalsIgnoreCase("0.00000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        }
                    }
                    // Row 2 check, same spellings as row 1.
                    if (!edtPcs2.getText().toString().trim().equalsIgnoreCase("") || !edtWt2.getText().toString().trim().equalsIgnoreCase("")) {
                        if (edtLength2.getText().toString().trim().equalsIgnoreCase("0") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.0") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.0") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.00") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.00") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.00")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("") || edtWidth2.getText().toString().trim().equalsIgnoreCase("") || edtHeight2.getText().toString().trim().equalsIgnoreCase("")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.000") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.000") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.0000") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.0000") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength2.getText().toString().trim().equalsIgnoreCase("0.00000") || edtWidth2.getText().toString().trim().equalsIgnoreCase("0.00000") || edtHeight2.getText().toString().trim().equalsIgnoreCase("0.00000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;
                        }
                    }
                    // Row 3 check, same spellings.
                    if (!edtPcs3.getText().toString().trim().equalsIgnoreCase("") || !edtWt3.getText().toString().trim().equalsIgnoreCase("")) {
                        if (edtLength3.getText().toString().trim().equalsIgnoreCase("0") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.0") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.0") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.00") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.00") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.00")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("") || edtWidth3.getText().toString().trim().equalsIgnoreCase("") || edtHeight3.getText().toString().trim().equalsIgnoreCase("")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.000") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.000") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.0000") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.0000") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength3.getText().toString().trim().equalsIgnoreCase("0.00000") || edtWidth3.getText().toString().trim().equalsIgnoreCase("0.00000") || edtHeight3.getText().toString().trim().equalsIgnoreCase("0.00000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        }
                    }
                    // Row 4 check, same spellings.
                    if (!edtPcs4.getText().toString().trim().equalsIgnoreCase("") || !edtWt4.getText().toString().trim().equalsIgnoreCase("")) {
                        if (edtLength4.getText().toString().trim().equalsIgnoreCase("0") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.0") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.0") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.00") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.00") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.00")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("") || edtWidth4.getText().toString().trim().equalsIgnoreCase("") || edtHeight4.getText().toString().trim().equalsIgnoreCase("")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.000") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.000") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.0000") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.0000") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength4.getText().toString().trim().equalsIgnoreCase("0.00000") || edtWidth4.getText().toString().trim().equalsIgnoreCase("0.00000") || edtHeight4.getText().toString().trim().equalsIgnoreCase("0.00000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        }
                    }
                    // Row 5 check, same spellings.
                    if (!edtPcs5.getText().toString().trim().equalsIgnoreCase("") || !edtWt5.getText().toString().trim().equalsIgnoreCase("")) {
                        if (edtLength5.getText().toString().trim().equalsIgnoreCase("0") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.0") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.0") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.0")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.00") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.00") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.00")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("") || edtWidth5.getText().toString().trim().equalsIgnoreCase("") || edtHeight5.getText().toString().trim().equalsIgnoreCase("")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.000") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.000") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.0000") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.0000") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        } else if (edtLength5.getText().toString().trim().equalsIgnoreCase("0.00000") || edtWidth5.getText().toString().trim().equalsIgnoreCase("0.00000") || edtHeight5.getText().toString().trim().equalsIgnoreCase("0.00000")) {
                            mTvErrorMsg.setText("Please enter the Dimensions.");
                            mTvErrorMsg.setGravity(Gravity.CENTER);
                            return;

                        }
                    }

                    // setDimension stores the five-field form of complete rows in GlobalClass; the
                    // setDimensionAccept call further down replaces it with finalString once the
                    // request branch is reached.
                    setDimension();
                    // All 25 row fields empty: validation above passed only because no row had
                    // pieces or weight, so the user is told sizes and pieces are required and
                    // nothing is sent.
                    if (edtLength1.getText().length() == 0 && edtWidth1.getText().length() == 0
                            && edtHeight1.getText().length() == 0 && edtPcs1.getText().length() == 0
                            && edtWt1.getText().length() == 0 && edtLength2.getText().length() == 0
                            && edtWidth2.getText().length() == 0 && edtHeight2.getText().length() == 0
                            && edtPcs2.getText().length() == 0 && edtWt2.getText().length() == 0
                            && edtLength3.getText().length() == 0 && edtWidth3.getText().length() == 0
                            && edtHeight3.getText().length() == 0 && edtPcs3.getText().length() == 0
                            && edtWt3.getText().length() == 0 && edtLength4.getText().length() == 0
                            && edtWidth4.getText().length() == 0 && edtHeight4.getText().length() == 0
                            && edtPcs4.getText().length() == 0 && edtWt4.getText().length() == 0
                            && edtLength5.getText().length() == 0 && edtWidth5.getText().length() == 0
                            && edtHeight5.getText().length() == 0 && edtPcs5.getText().length() == 0
                            && edtWt5.getText().length() == 0) {
                        alert.showAlertDialog(DimensionActivity.this, "", getResources().getString(R.string.strLWHPRequired));
                    } else {
                        // Built on each click into the static url field.
                        url = C_URL + "GetVolumetricWeight";
                        // A row is serialized when any one of its five fields has text. Both
                        // strings start empty on each click; row 1 sets them and rows 2 to 5
                        // append. Every row ends with "/", so the strings carry a trailing slash.
                        strDimensions = "";
                        finalString = "";
                        if (!edtLength1.getText().toString().equalsIgnoreCase("") || !edtWidth1.getText().toString().equalsIgnoreCase("") || !edtHeight1.getText().toString().equalsIgnoreCase("") || !edtPcs1.getText().toString().equalsIgnoreCase("") || !edtWt1.getText().toString().equalsIgnoreCase("")) {

                            if (chkIsBulk1.isChecked()) {
                                strDimensions = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + ",1/";
                                // The same uldNo, uldCategory and stringPieceType go into every
                                // row, whatever row they were restored from.
                                finalString = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + ",1," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            } else {
                                // Example: row 1 of 10, 20, 30 with 2 pieces, weight 5 and the box
                                // unchecked gives "10,20,30,2,5,0/" in strDimensions and, with
                                // nothing restored, "10,20,30,2,5,0,null,null,null/" in
                                // finalString.
                                strDimensions = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + ",0/";
                                finalString = edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + "," + edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + ",0," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            }
                        }
                        // Rows 2 to 5 append, so a blank middle row is skipped and later rows
                        // close up: with rows 1 and 3 filled the string has two pieces, which a
                        // later restore shows as rows 1 and 2.
                        if (!edtLength2.getText().toString().equalsIgnoreCase("") || !edtWidth2.getText().toString().equalsIgnoreCase("") || !edtHeight2.getText().toString().equalsIgnoreCase("") || !edtPcs2.getText().toString().equalsIgnoreCase("") || !edtWt2.getText().toString().equalsIgnoreCase("")) {

                            if (chkIsBulk2.isChecked()) {
                                strDimensions = strDimensions + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + ",1/";
                                finalString = finalString + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + ",1," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            } else {
                                strDimensions = strDimensions + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + ",0/";
                                finalString = finalString + edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + ",0," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            }
                        }
                        // A row is appended when any field has text, even one validation didn't
                        // check because its pieces and weight were empty. Example: row 3 with only
                        // a length of 10 adds "10,,,,,0/".
                        if (!edtLength3.getText().toString().equalsIgnoreCase("") || !edtWidth3.getText().toString().equalsIgnoreCase("") || !edtHeight3.getText().toString().equalsIgnoreCase("") || !edtPcs3.getText().toString().equalsIgnoreCase("") || !edtWt3.getText().toString().equalsIgnoreCase("")) {

                            if (chkIsBulk3.isChecked()) {
                                strDimensions = strDimensions + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + ",1/";
                                finalString = finalString + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + ",1," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            } else {
                                strDimensions = strDimensions + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + ",0/";
                                finalString = finalString + edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + ",0," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            }
                        }
                        if (!edtLength4.getText().toString().equalsIgnoreCase("") || !edtWidth4.getText().toString().equalsIgnoreCase("") || !edtHeight4.getText().toString().equalsIgnoreCase("") || !edtPcs4.getText().toString().equalsIgnoreCase("") || !edtWt4.getText().toString().equalsIgnoreCase("")) {

                            if (chkIsBulk4.isChecked()) {
                                strDimensions = strDimensions + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + ",1/";
                                finalString = finalString + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + ",1," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            } else {
                                strDimensions = strDimensions + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + ",0/";
                                finalString = finalString + edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + ",0," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            }
                        }
                        if (!edtLength5.getText().toString().equalsIgnoreCase("") || !edtWidth5.getText().toString().equalsIgnoreCase("") || !edtHeight5.getText().toString().equalsIgnoreCase("") || !edtPcs5.getText().toString().equalsIgnoreCase("") || !edtWt5.getText().toString().equalsIgnoreCase("")) {

                            if (chkIsBulk5.isChecked()) {
                                strDimensions = strDimensions + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + ",1/";
                                finalString = finalString + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + ",1," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            } else {
                                strDimensions = strDimensions + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + ",0/";
                                finalString = finalString + edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + ",0," + uldNo + "," + uldCategory + "," + stringPieceType + "/";
                            }
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("PCS", totalPcs + "");
                        bundle.putString("Dim", finalString.toString());
                        bundle.putString("Wt", totalWt + "");
                        bundle.putString("Unit", globalVariable.getUnit());
                        bundle.putString("volumetricWt", edtVolWt.getText().toString());
                        // Records in GlobalClass the volumetric weight text as it stands now,
                        // which is empty if any row or setting changed since the last reply.
                        globalVariable.setVolumetricWt(edtVolWt.getText().toString() + "");
                        // Replaces the five-field string that setDimension stored just before this
                        // branch.
                        globalVariable.setDimensionAccept(finalString.toString() + "");
                        intent.putExtras(bundle);
                        // isCalculate was set at the start of this click, so OK becomes clickable
                        // and enabled here even when validatePCS or the network check below then
                        // fails; OK runs validatePCS again itself.
                        if (isCalculate) {
                            mBtnOk.setClickable(true);
                            mBtnOk.setEnabled(true);
                            mBtnOk.setBackgroundResource(R.drawable.oval_shape_button);
                        }
                        // Request body of seven string fields: origin, destination, the six-field
                        // strDimensions, the UOM and unit button labels, and the session ID and
                        // token from GlobalClass, each placed between quotes as it is.
                        Params = "{\n" +
                                "\"Origin\":" + "\"" + strDimOrg + "\",\n" +
                                "\"Destination\":" + "\"" + strDimDest + "\",\n" +
                                "\"Dimensions\":" + "\"" + strDimensions + "\",\n" +
                                "\"UOM\":" + "\"" + btnUOM.getText().toString() + "\",\n" +
                                "\"Units\":" + "\"" + btnUnit.getText().toString() + "\",\n" +
                                "\"sessionId\":" + "\"" + globalVariable.getSessionID() + "\",\n" +
                                "\"tokenNumber\":" + "\"" + globalVariable.getToken() + "\"\n" +
                                "}";

                        try {
                            // Without a network only a toast appears; the strings and GlobalClass
                            // values above have already been updated.
                            if (CheckNetwork.isNetWorkAvailable(DimensionActivity.this)) {
                                // The request goes out only when the totals match the AWB values;
                                // the totals are stored in GlobalClass before the task starts.
                                if (validatePCS()) {
                                    globalVariable.setDimsTotalWt(String.valueOf(totalWt));
                                    globalVariable.setStrDimsPCs(String.valueOf(totalPcs));
                                    // Runs the request off the main thread; onPostExecute fills
                                    // the volumetric weight when the reply arrives.
                                    new RetriveDataVolumetricWeight().execute(url, Params);
                                } else {
                                    // The mismatch message stays until the next calculate click,
                                    // or an OK click whose totals match, clears it.
                                    mTvErrorMsg.setText("AWB Pieces/Weight does not match the  dimensions pieces/weight count.");
                                }
                            } else
                                Toast.makeText(DimensionActivity.this, "" + getResources().getString(R.string.strNetworkRequired), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    // Parse failures in the totals land here and are only printed; the screen
                    // shows no message.
                    System.out.println(ex.toString());
                }
            }
        });
    }

    /**
     * Locks or unlocks the grid after a restore. An empty ULD number, or the text "null" that a
     * null uldNo becomes when finalString is built, unlocks; any other value disables rows 1 to 4,
     * the three buttons and OK. Row 5 and cancel are set by neither branch.
     */
    private void setClicableFalseForULD() {
        if (uldNo.equalsIgnoreCase("null") || uldNo.equalsIgnoreCase("")) {

            edtLength1.setEnabled(true);
            edtWidth1.setEnabled(true);
            edtHeight1.setEnabled(true);
            edtPcs1.setEnabled(true);
            edtWt1.setEnabled(true);
            chkIsBulk1.setClickable(true);
            edtLength2.setEnabled(true);
            edtWidth2.setEnabled(true);
            edtHeight2.setEnabled(true);
            edtPcs2.setEnabled(true);
            edtWt2.setEnabled(true);
            chkIsBulk2.setClickable(true);
            edtLength3.setEnabled(true);
            edtWidth3.setEnabled(true);
            edtHeight3.setEnabled(true);
            edtPcs3.setEnabled(true);
            edtWt3.setEnabled(true);
            chkIsBulk3.setClickable(true);
            edtLength4.setEnabled(true);
            edtWidth4.setEnabled(true);
            edtHeight4.setEnabled(true);
            edtPcs4.setEnabled(true);
            edtWt4.setEnabled(true);
            chkIsBulk4.setClickable(true);
            btnVolumetricWt.setEnabled(true);
            btnUOM.setEnabled(true);
            btnUnit.setEnabled(true);
            mBtnOk.setEnabled(true);
        } else {
            edtLength1.setEnabled(false);
            edtWidth1.setEnabled(false);
            edtHeight1.setEnabled(false);
            edtPcs1.setEnabled(false);
            edtWt1.setEnabled(false);
            chkIsBulk1.setClickable(false);
            edtLength2.setEnabled(false);
            edtWidth2.setEnabled(false);
            edtHeight2.setEnabled(false);
            edtPcs2.setEnabled(false);
            edtWt2.setEnabled(false);
            chkIsBulk2.setClickable(false);
            edtLength3.setEnabled(false);
            edtWidth3.setEnabled(false);
            edtHeight3.setEnabled(false);
            edtPcs3.setEnabled(false);
            edtWt3.setEnabled(false);
            chkIsBulk3.setClickable(false);
            edtLength4.setEnabled(false);
            edtWidth4.setEnabled(false);
            edtHeight4.setEnabled(false);
            edtPcs4.setEnabled(false);
            edtWt4.setEnabled(false);
            chkIsBulk4.setClickable(false);
            btnVolumetricWt.setEnabled(false);
            btnUOM.setEnabled(false);
            btnUnit.setEnabled(false);
            mBtnOk.setEnabled(false);
        }
    }

    private void clearErrorText() {
        mTvErrorMsg.setText("");
    }

    /**
     * Sets the unit label to "Cms" when GlobalClass holds "Cms" in any case, otherwise "Inches",
     * and the UOM label to "K" for "K" in any case, otherwise "L". Called only from the restore
     * path in onCreate.
     */
    private void setUnitUomData() {
        GlobalClass objGlobal = (GlobalClass) getApplicationContext();
        if (objGlobal.getUnit().equalsIgnoreCase("Cms")) {
            btnUnit.setText("Cms");

        } else {
            btnUnit.setText("Inches");

        }
        if (objGlobal.getDefaultUOM().equalsIgnoreCase("K")) {
            btnUOM.setText("K");
        } else {
            btnUOM.setText("L");

        }
        // The stored volumetric weight is shown as is; the restore code may then overwrite it with
        // the "volumetricWt" extra.
        edtVolWt.setText(objGlobal.getVolumetricWt());

    }

    /**
     * Binds all views and sets the starting state: OK disabled and not clickable until the
     * calculate path turns it on, and all five bulk boxes unchecked with the unchecked icon. OK
     * and cancel both route through this activity's onClick.
     */
    private void setUI() {
        btnUOM = (Button) findViewById(R.id.btnUOM);
        btnUnit = (Button) findViewById(R.id.btnUnit);
        mBtnOk = (Button) findViewById(R.id.btnCalculateOk);
        mBtnOk.setEnabled(false);
        mBtnCancel = (Button) findViewById(R.id.btnCalculateCancelNew);
        // Assigned here, so the click handlers that read globalVariable rely on setUI having run.
        globalVariable = (GlobalClass) getApplicationContext();
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it to leave OK
        // non-clickable.
        mBtnOk.setClickable(false);

        mTvErrorMsg = (TextView) findViewById(R.id.tvErrorMessage);
        edtLength1 = (EditText) findViewById(R.id.edtLenght1);
        edtWidth1 = (EditText) findViewById(R.id.edtWidth1);
        edtHeight1 = (EditText) findViewById(R.id.edtHeight1);
        edtPcs1 = (EditText) findViewById(R.id.edtPcs1);

        edtLength2 = (EditText) findViewById(R.id.edtLenght2);
        edtWidth2 = (EditText) findViewById(R.id.edtWidth2);
        edtHeight2 = (EditText) findViewById(R.id.edtHeight2);
        edtPcs2 = (EditText) findViewById(R.id.edtPcs2);

        edtLength3 = (EditText) findViewById(R.id.edtLenght3);
        edtWidth3 = (EditText) findViewById(R.id.edtWidth3);
        edtHeight3 = (EditText) findViewById(R.id.edtHeight3);
        edtPcs3 = (EditText) findViewById(R.id.edtPcs3);

        edtLength4 = (EditText) findViewById(R.id.edtLenght4);
        edtWidth4 = (EditText) findViewById(R.id.edtWidth4);
        edtHeight4 = (EditText) findViewById(R.id.edtHeight4);
        edtPcs4 = (EditText) findViewById(R.id.edtPcs4);

        edtLength5 = (EditText) findViewById(R.id.edtLenght5);
        edtWidth5 = (EditText) findViewById(R.id.edtWidth5);
        edtHeight5 = (EditText) findViewById(R.id.edtHeight5);
        edtPcs5 = (EditText) findViewById(R.id.edtPcs5);

        // Unchecked before any listener is attached, so this reset fires no listener.
        chkIsBulk1 = (CheckBox) findViewById(R.id.chkBulk1);
        chkIsBulk1.setChecked(false);
        chkIsBulk1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
        chkIsBulk2 = (CheckBox) findViewById(R.id.chkBulk2);
        chkIsBulk2.setChecked(false);
        chkIsBulk2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
        chkIsBulk3 = (CheckBox) findViewById(R.id.chkBulk3);
        chkIsBulk3.setChecked(false);
        chkIsBulk3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
        chkIsBulk4 = (CheckBox) findViewById(R.id.chkBulk4);
        chkIsBulk4.setChecked(false);
        chkIsBulk4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
        chkIsBulk5 = (CheckBox) findViewById(R.id.chkBulk5);
        chkIsBulk5.setChecked(false);
        chkIsBulk5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_new, 0, 0, 0);
        edtWt1 = (EditText) findViewById(R.id.edtWt1);
        edtWt2 = (EditText) findViewById(R.id.edtWt2);
        edtWt3 = (EditText) findViewById(R.id.edtWt3);
        edtWt4 = (EditText) findViewById(R.id.edtWt4);
        edtWt5 = (EditText) findViewById(R.id.edtWt5);

        btnVolumetricWt = (Button) findViewById(R.id.btnCalculate);

        edtVolWt = (EditText) findViewById(R.id.edtVolWt);
        // Focusing the volumetric weight field marks isVolumeClicked, so OK then accepts an empty
        // field. It enables OK and gives it the bg_button background but doesn't make it
        // clickable; only the calculate click does that.
        edtVolWt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isVolumeClicked = true;
                    mBtnOk.setEnabled(true);
                    mBtnOk.setBackgroundResource(R.drawable.bg_button);
                }
            }
        });
    }

    /**
     * Handles OK and cancel, the two views setUI registered with this activity as listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculateCancelNew:

                hideKeyBoard(v);
                clearErrorText();
                // Neither call sets a result, so the caller gets RESULT_CANCELED; unit and UOM
                // changes already written to GlobalClass remain.
                onBackPressed();
                finish();
                break;

            case R.id.btnCalculateOk:
                hideKeyBoard(v);
                // validatePCS runs again because rows may have changed since the calculate click;
                // a mismatch keeps the screen open with the message.
                if (validatePCS()) {
                    clearErrorText();
                    // sendDataToActivity finishes the screen once it has set the result; when it
                    // refuses or fails, the screen stays open with its entries.
                    sendDataToActivity();
                    isCalculate = false;

                } else {
                    mTvErrorMsg.setText("AWB Pieces/Weight does not match the  dimensions pieces/weight count.");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Both the piece total and the weight total must equal the AWB values held in GlobalClass. A
     * row counts only when its pieces field has text, and its weight is added only in that case.
     * The weight total is rounded to two decimals and then compared exactly. AWB 5 pcs / 19.75 with
     * rows 2/12.5 and 3/7.25 matches, and so does 0.1 + 0.2 against 0.3, whose sum is
     * 0.30000000000000004. Text that doesn't parse, such as a weight of ".", is no match.
     */
    private boolean validatePCS() {
        try {
            // AWB pieces and weight as GlobalClass holds them; a null or non-numeric value throws
            // and the check fails. After a successful OK, sendDataToActivity writes the dimension
            // piece total through setStrAcceptAWBPcs, so a later check compares against that
            // total.
            int getPieces = Integer.parseInt(globalVariable.getStrAcceptAWBPcs());
            double getWeight = Double.parseDouble(globalVariable.getMainAWbWt());
            int totalPieces = 0;
            double totalWeight = 0.0;

            if (!edtPcs1.getText().toString().trim().equalsIgnoreCase("")) {
                totalPieces = totalPieces + Integer.parseInt(edtPcs1.getText().toString().trim());
                if (!edtWt1.getText().toString().trim().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Double.parseDouble(edtWt1.getText().toString().trim());
            }
            if (!edtPcs2.getText().toString().trim().equalsIgnoreCase("")) {
                totalPieces = totalPieces + Integer.parseInt(edtPcs2.getText().toString().trim());
                if (!edtWt2.getText().toString().trim().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Double.parseDouble(edtWt2.getText().toString().trim());
            }
            if (!edtPcs3.getText().toString().trim().equalsIgnoreCase("")) {
                totalPieces = totalPieces + Integer.parseInt(edtPcs3.getText().toString().trim());
                if (!edtWt3.getText().toString().trim().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Double.parseDouble(edtWt3.getText().toString().trim());
            }
            if (!edtPcs4.getText().toString().trim().equalsIgnoreCase("")) {
                totalPieces = totalPieces + Integer.parseInt(edtPcs4.getText().toString().trim());
                if (!edtWt4.getText().toString().trim().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Double.parseDouble(edtWt4.getText().toString().trim());
            }
            if (!edtPcs5.getText().toString().trim().equalsIgnoreCase("")) {
                totalPieces = totalPieces + Integer.parseInt(edtPcs5.getText().toString().trim());
                if (!edtWt5.getText().toString().trim().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Double.parseDouble(edtWt5.getText().toString().trim());
            }
            totalWeight = Math.round(totalWeight * 100) / 100.0;

            // The first two tests together reject any piece total other than the AWB one and the
            // last two do the same for weight; only exact equality of both reaches return true.
            // Example: AWB 5 pieces with rows totalling 4 fails at the second test.
            if (totalPieces > getPieces)
                return false;
            else if (totalPieces != getPieces)
                return false;
            else if (totalWeight > getWeight)
                return false;
            else if (totalWeight != getWeight)
                return false;

        } catch (Exception ex) {
            // Parse failures end here and count as a mismatch.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard using the clicked view's window token; a null view is ignored.
     */
    private void hideKeyBoard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Finishes the OK path: guards against a missing volumetric weight, recomputes totals from the
     * fields, records everything in GlobalClass and returns it with result code 13. Rows go back
     * as finalString from the last calculate click while totals are read now, so edits made after
     * that click reach the totals but not the rows.
     */
    private void sendDataToActivity() {
        try {

            int totalPcs = 0;
            double totalWt = 0.0;

            globalVariable = (GlobalClass) getApplicationContext();
            // Refuses only when the volumetric weight field was never focused and is empty; the
            // alert keeps the screen open. Once the field has had focus, an empty value goes
            // through and becomes "0.0".
            if (!isVolumeClicked && (edtVolWt.getText().toString().equals(null) || edtVolWt.getText().length() == 0)) {
                alert.showAlertDialog(DimensionActivity.this, getResources().getString(R.string.ErrorCode), "Calculate volumetric weight");
                return;
            } else {
                // Stores the five-field form of complete rows in GlobalClass; the
                // setDimensionAccept calls below replace it with finalString.
                setDimension();
                // Totals count weights of rows without pieces too, as the calculate click does,
                // and the weight is rounded to two decimals; pieces text such as "2.5" throws and
                // the screen stays open.
                if (edtPcs1.getText().toString().length() != 0) {
                    totalPcs = Integer.parseInt(edtPcs1.getText().toString());
                }
                if (edtPcs2.getText().toString().length() != 0) {
                    totalPcs = totalPcs + Integer.parseInt(edtPcs2.getText().toString());
                }
                if (edtPcs3.getText().toString().length() != 0) {
                    totalPcs = totalPcs + Integer.parseInt(edtPcs3.getText().toString());
                }
                if (edtPcs4.getText().toString().length() != 0) {
                    totalPcs = totalPcs + Integer.parseInt(edtPcs4.getText().toString());
                }
                if (edtPcs5.getText().toString().length() != 0) {
                    totalPcs = totalPcs + Integer.parseInt(edtPcs5.getText().toString());
                }


                if (edtWt1.getText().toString().length() != 0) {
                    totalWt = totalWt + Double.parseDouble(edtWt1.getText().toString());
                }
                if (edtWt2.getText().toString().length() != 0) {
                    totalWt = totalWt + Double.parseDouble(edtWt2.getText().toString());
                }
                if (edtWt3.getText().toString().length() != 0) {
                    totalWt = totalWt + Double.parseDouble(edtWt3.getText().toString());
                }
                if (edtWt4.getText().toString().length() != 0) {
                    totalWt = totalWt + Double.parseDouble(edtWt4.getText().toString());
                }
                if (edtWt5.getText().toString().length() != 0) {
                    totalWt = totalWt + Double.parseDouble(edtWt5.getText().toString());
                }
                totalWt = Math.round(totalWt * 100) / 100.0;
                if (edtVolWt.getText().toString() != null && !edtVolWt.getText().toString().isEmpty()) {
                    CBM_Volume = edtVolWt.getText().toString();
                } else {
                    CBM_Volume = "0.0";
                }

                // The dimension totals are written as the AWB accept pieces and weight, so a later
                // validatePCS compares its piece total against this one.
                globalVariable.setStrAcceptAWBPcs(String.valueOf(totalPcs));
                globalVariable.setStrAcceptAWBWt(String.valueOf(totalWt));
                globalVariable.setDimsTotalWt(String.valueOf(totalWt));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the data twice: a bundle with "PCS", "Dim", "Wt", "Unit" and
                // "volumetricWt", then single extras for the same facts under other keys, plus
                // "ok" and "CBMVolume".
                bundle.putString("PCS", totalPcs + "");
                bundle.putString("Dim", finalString.toString());
                bundle.putString("Wt", totalWt + "");
                bundle.putString("Unit", globalVariable.getUnit());
                bundle.putString("volumetricWt", edtVolWt.getText().toString());
                globalVariable.setVolumetricWt(edtVolWt.getText().toString() + "");
                globalVariable.setDimensionAccept(finalString.toString() + "");
                intent.putExtras(bundle);
                intent.putExtra("ok", "ok");
                // trim removes only surrounding whitespace, so the trailing "/" of the last row
                // stays in "dim".
                intent.putExtra("dim", finalString.toString().trim());
                globalVariable.setDimensionAccept(finalString.toString() + "");
                intent.putExtra("unit", btnUnit.getText().toString());
                globalVariable.setUnit(btnUnit.getText().toString());
                intent.putExtra("uom", btnUOM.getText().toString());
                globalVariable.setDefaultUOM(btnUOM.getText().toString());
                // Same key and text as the bundle's "volumetricWt", so that value is unchanged.
                intent.putExtra("volumetricWt", edtVolWt.getText().toString());
                globalVariable.setVolumetricWt(edtVolWt.getText().toString());
                // dinTotalPcs is an int and dinTotalWt a double, unlike the string totals in the
                // bundle.
                intent.putExtra("dinTotalPcs", totalPcs);
                globalVariable.setStrDimsPCs(totalPcs + "");
                intent.putExtra("dinTotalWt", totalWt);
                globalVariable.setStrDimsWts(totalWt + "");
                intent.putExtra("CBMVolume", CBM_Volume);
                // The last of several setVolumetricWt calls here; GlobalClass ends up with
                // CBM_Volume, which is "0.0" rather than empty when the field was blank.
                globalVariable.setVolumetricWt(CBM_Volume + "");
                // The caller must look for result code 13; finish closes the screen straight
                // after.
                DimensionActivity.this.setResult(13, intent);
                DimensionActivity.this.finish();

            }
        } catch (Exception ex) {
            // Failures such as a non-integer pieces text are printed only; no result is set and no
            // message appears.
            System.out.println("Error" + ex.toString());
        }
    }

    /**
     * Builds a five-field string from complete rows only, where all five fields have text, and
     * stores it in GlobalClass with the dimension flag set. A row missing any field is left out
     * without a message.
     */
    private void setDimension() {
        GlobalClass objGlobal = (GlobalClass) getApplicationContext();
        try {
            strDimention = new StringBuilder();

            if (!edtLength1.getText().toString().equals("") && !edtLength1.getText().toString().equals(null)
                    && !edtWidth1.getText().toString().equals("") && !edtWidth1.getText().toString().equals(null)
                    && !edtHeight1.getText().toString().equals("") && !edtHeight1.getText().toString().equals(null)
                    && !edtPcs1.getText().toString().equals("") && !edtPcs1.getText().toString().equals(null)
                    && !edtWt1.getText().toString().equals("") && !edtWt1.getText().toString().equals(null)) {

                double db1, db2, db3, db4;
                // Only row 1 is normalised to two decimals: length 10, width 20.5, height 30, 2
                // pieces, weight 5 give "10.00,20.50,30.00,2,5.00/". Rows 2 to 5 are copied as
                // typed.
                DecimalFormat df = new DecimalFormat("0.00");
                // A row 1 value that doesn't parse, such as ".", throws before the flag and string
                // are stored, so GlobalClass keeps its previous dimension string.
                db1 = Double.parseDouble(edtLength1.getText().toString());
                db2 = Double.parseDouble(edtWidth1.getText().toString());
                db3 = Double.parseDouble(edtHeight1.getText().toString());
                db4 = Double.parseDouble(edtWt1.getText().toString());

                strDimention.append(df.format(db1) + "," + df.format(db2) + "," + df.format(db3) + "," + edtPcs1.getText().toString() + "," + df.format(db4) + "/");
            }

            if (!edtLength2.getText().toString().equals("") && !edtLength2.getText().toString().equals(null)
                    && !edtWidth2.getText().toString().equals("") && !edtWidth2.getText().toString().equals(null)
                    && !edtHeight2.getText().toString().equals("") && !edtHeight2.getText().toString().equals(null)
                    && !edtPcs2.getText().toString().equals("") && !edtPcs2.getText().toString().equals(null)
                    && !edtWt2.getText().toString().equals("") && !edtWt2.getText().toString().equals(null)) {

                strDimention.append(edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + "," + edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + "/");
            }

            if (!edtLength3.getText().toString().equals("") && !edtLength3.getText().toString().equals(null)
                    && !edtWidth3.getText().toString().equals("") && !edtWidth3.getText().toString().equals(null)
                    && !edtHeight3.getText().toString().equals("") && !edtHeight3.getText().toString().equals(null)
                    && !edtPcs3.getText().toString().equals("") && !edtPcs3.getText().toString().equals(null)
                    && !edtWt3.getText().toString().equals("") && !edtWt3.getText().toString().equals(null)) {


                strDimention.append(edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + "," + edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + "/");
            }

            if (!edtLength4.getText().toString().equals("") && !edtLength4.getText().toString().equals(null)
                    && !edtWidth4.getText().toString().equals("") && !edtWidth4.getText().toString().equals(null)
                    && !edtHeight4.getText().toString().equals("") && !edtHeight4.getText().toString().equals(null)
                    && !edtPcs4.getText().toString().equals("") && !edtPcs4.getText().toString().equals(null)
                    && !edtWt4.getText().toString().equals("") && !edtWt4.getText().toString().equals(null)) {

                strDimention.append(edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + "," + edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + "/");
            }

            if (!edtLength5.getText().toString().equals("") && !edtLength5.getText().toString().equals(null)
                    && !edtWidth5.getText().toString().equals("") && !edtWidth5.getText().toString().equals(null)
                    && !edtHeight5.getText().toString().equals("") && !edtHeight5.getText().toString().equals(null)
                    && !edtPcs5.getText().toString().equals("") && !edtPcs5.getText().toString().equals(null)
                    && !edtWt5.getText().toString().equals("") && !edtWt5.getText().toString().equals(null)) {

                strDimention.append(edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + "," + edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + "/");
            }

            // The flag is set even when no row was complete and the string is empty.
            objGlobal.setDimesionAvailable(true);
            objGlobal.setDimensionAccept(strDimention.toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls the volumetric weight service once per execute: onPreExecute shows a blocking progress
     * dialog, doInBackground makes the call, and onPostExecute, back on the main thread, writes
     * the result into the field and GlobalClass.
     */
    private class RetriveDataVolumetricWeight extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            OkHTTPHandler client = new OkHTTPHandler();
            // params[0] is the url and params[1] the JSON body built by the calculate click; the
            // reply text goes to onPostExecute, which also handles null.
            return client.getJSONResponse(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the dialog goes away whatever the reply holds.
            if (Progress.isShowing()) {
                Progress.dismiss();
            }
            try {
                if (result != null) {
                    JSONObject j = null;
                    try {
                        j = new JSONObject(result);
                        // The reply's "d" member is a string wrapping the result; a missing "d"
                        // throws JSONException, which is only printed.
                        strValue = j.getString("d");
                        if (!strValue.equals("") && !strValue.equals(null)) {
                            // Strip the response envelope around the JSON result
                            String jsonvalue = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");
                            // With both markers removed the rest has to be a JSON object with a
                            // "Table" array. A reply without the success prefix keeps that prefix,
                            // fails to become an object and ends in a catch without a toast.
                            String successReplace = jsonvalue.replace(":RESULT_END", "");
                            JSONTokener tokener = new JSONTokener(successReplace);
                            JSONObject obj = (JSONObject) tokener.nextValue();
                            try {
                                JSONArray AWBApplicable = obj.getJSONArray("Table");
                                Log.e("LoginDetails", AWBApplicable.toString());
                                // Only the first row of "Table" is read.
                                JSONObject c = AWBApplicable.getJSONObject(0);
                                double db;
                                DecimalFormat df = new DecimalFormat("0.00");
                                // The field shows the value rounded to two decimals while the
                                // charged weight keeps the raw text: "123.456" shows as "123.46"
                                // but is stored as charged weight "123.456".
                                db = Double.parseDouble((c.getString("VolumetricWeight")));
                                // Setting this field fires no row watcher, so the value stays
                                // until a row, bulk box, unit or UOM changes.
                                edtVolWt.setText(df.format(db));
                                CBM_Volume = df.format(db);
                                GlobalClass gb = (GlobalClass) getApplicationContext();
                                gb.setVolumetricWt(CBM_Volume);
                                gb.setChargedWeight(c.getString("VolumetricWeight"));
                            } catch (Exception ex) {
                                // A missing "Table", an empty array or a non-numeric value is
                                // logged only; the field keeps its earlier text.
                                Log.e("ex..", ex.toString());
                            }

                        } else {
                            // An empty "d" string gets the same error toast as a null reply.
                            Toast.makeText(DimensionActivity.this, "" +
                                    getResources().getString(R.string.ErrorCode), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Toast.makeText(DimensionActivity.this, "" +
                            getResources().getString(R.string.ErrorCode), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show creates and shows the dialog; its content is then replaced by a
            // spinner tinted with colorButton on a transparent window.
            Progress = ProgressDialog.show(DimensionActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(DimensionActivity.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButton), PorterDuff.Mode.SRC_IN);
            Progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            Progress.setContentView(progressBar);
            // Not cancelable, so the screen can't be used until onPostExecute dismisses the
            // dialog.
            Progress.setCancelable(false);
            Progress.show();
        }
    }
}
