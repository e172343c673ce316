/*
 * Bundles references to a row view built at run time with its pieces and weight EditTexts, its
 * CheckBox and its LinearLayout, plus an id string and a checked flag. Callers keep the widgets
 * here so they can read their contents later; the class only stores and returns them.
 */
package com.valtetix.spicejet.model.arrive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class DynamicView {

    private View mView;
    private EditText mEdtPcs, mEdtWt;
    private CheckBox mCheckBox;
    private LinearLayout mLayout;
    /**
     * Kept apart from the CheckBox's own state; nothing here copies one into the other.
     */
    private boolean isChecked = false;
    /**
     * Null until setId is called.
     */
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public LinearLayout getmLayout() {
        return mLayout;
    }

    public void setmLayout(LinearLayout mLayout) {
        this.mLayout = mLayout;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public CheckBox getmCheckBox() {
        return mCheckBox;
    }

    public void setmCheckBox(CheckBox mCheckBox) {
        this.mCheckBox = mCheckBox;
    }

    public EditText getmEdtWt() {
        return mEdtWt;
    }

    public void setmEdtWt(EditText mEdtWt) {
        this.mEdtWt = mEdtWt;
    }

    public EditText getmEdtPcs() {
        return mEdtPcs;
    }

    public void setmEdtPcs(EditText mEdtPcs) {
        this.mEdtPcs = mEdtPcs;
    }
}
