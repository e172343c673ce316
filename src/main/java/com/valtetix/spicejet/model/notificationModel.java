/*
 * Holds an int i together with an awb string and a msg string; the no-argument constructor leaves
 * them at 0 and null, and the other constructor sets all three at once.
 */
package com.valtetix.spicejet.model;

public class notificationModel {
    int i;
    String awb, msg;

    public notificationModel() {

    }

    public notificationModel(int i, String awb, String msg) {
        this.i = i;
        this.awb = awb;
        this.msg = msg;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
