/*
 * Holds one AWB row for a ULD: its number, pieces and weight as text, two status strings, and a
 * checked flag that starts false.
 */
package com.valtetix.spicejet.model.arrive;

public class BreakUldData {

    /**
     * Status values are stored as raw strings; no method here parses or interprets them.
     */
    private String awbNo, isBreaked, isReceived;
    private String pcs, wt;
    private boolean isChecked = false;

    public String getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(String isReceived) {
        this.isReceived = isReceived;
    }

    public String getIsBreaked() {
        return isBreaked;
    }

    public void setIsBreaked(String isBreaked) {
        this.isBreaked = isBreaked;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
