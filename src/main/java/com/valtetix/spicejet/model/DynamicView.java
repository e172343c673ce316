/*
 * Groups references to views built at runtime (a root View, a LinearLayout, a CheckBox and two
 * EditTexts) with a string id and a separate checked flag, so callers can find one dynamic row's
 * widgets again later.
 */
package com.valtetix.spicejet.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class DynamicView {

    private String id;
    /**
     * Tracked apart from mCheckBox: setChecked changes only this flag and never touches the
     * widget, so callers must keep the two in step themselves.
     */
    private boolean isChecked = false;
    /**
     * Stored as given, so this object keeps the View reachable for as long as it is itself
     * reachable.
     */
    private View mView;
    private LinearLayout mLayout;
    private CheckBox mCheckBox;
    private EditText mEdtWt,mEdtPcs;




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
