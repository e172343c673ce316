/*
 * Maps between the placeholder "__" and stored text: the setter stores "" for "__", and the getter
 * returns "__" for a null, empty or "null" argument.
 */
package com.valtetix.spicejet.model;

public class all_utilities {

    String strCheck;

    /**
     * Any other argument returns the stored field, not the argument; after setStrCheck("x"),
     * getStrCheck("abc") yields "x".
     */
    public String getStrCheck(String strCheck) {
        if (strCheck == null || strCheck.equals("") || strCheck.equals("null"))
            strCheck = "__";
        else
            strCheck = this.strCheck;


        return strCheck;
    }

    /**
     * The argument must be non-null, since equals is called on it.
     */
    public void setStrCheck(String strCheck) {
        if (strCheck.equals("__"))
            this.strCheck = "";
        else
            this.strCheck = strCheck;

    }


}
