/*
 * Describes one ULD: its number, two status strings, boolean flags for BUP, breaking, checking and
 * arrival, and the list of SendUldData that belongs to it. All flags start false and every
 * accessor is a plain get or set.
 */
package com.valtetix.spicejet.model.arrive;

import java.util.ArrayList;

public class ArriveUldData {

    /**
     * Text status values kept separately from the boolean flags below; no method keeps the two in
     * step.
     */
    private String uldNo, isBup, isReceived;
    private boolean isBUPFlg = false;
    private boolean isBreaked = false, isChecked = false, isArrived = false;
    /**
     * Starts empty and non-null; setmArrayList swaps in the caller's list by reference.
     */
    private ArrayList<SendUldData> mArrayList = new ArrayList<>();

    public String getIsReceived() {
        return isReceived;
    }

    public boolean isBUPFlg() {
        return isBUPFlg;
    }

    public void setBUPFlg(boolean BUPFlg) {
        isBUPFlg = BUPFlg;
    }

    public void setIsReceived(String isReceived) {
        this.isReceived = isReceived;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setArrived(boolean arrived) {
        isArrived = arrived;
    }

    public ArrayList<SendUldData> getmArrayList() {
        return mArrayList;
    }

    public void setmArrayList(ArrayList<SendUldData> mArrayList) {
        this.mArrayList = mArrayList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUldNo() {
        return uldNo;
    }

    public void setUldNo(String uldNo) {
        this.uldNo = uldNo;
    }

    public String getIsBup() {
        return isBup;
    }

    public void setIsBup(String isBup) {
        this.isBup = isBup;
    }

    public boolean isBreaked() {
        return isBreaked;
    }

    public void setBreaked(boolean breaked) {
        isBreaked = breaked;
    }
}
