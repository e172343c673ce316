/*
 * Base addresses of three ASMX web services; each ends in a slash so that a method name can be
 * appended directly.
 */
package com.valtetix.spicejet.Constant;

public class Constant_url {

    public static final String Constant_URL = "https://cargo-portal.example/webservices/SKMobilityWS.asmx/";
    public static final String Constant_DTD_URL = "https://cargo-portal.example/webservices/SKMobilityDTDWS.asmx/";
    public static final String WAREHOUSE_URL = "https://cargo-portal.example/WebServices/SKMobilityWareHouseWS.asmx/";
}
