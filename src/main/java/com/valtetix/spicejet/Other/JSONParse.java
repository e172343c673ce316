package com.valtetix.spicejet.Other;

import android.util.Log;

import org.json.JSONObject;

/**
 * Posts a JSON body to a web-service method and returns the parsed reply ({"d": ...}), or null
 * on any failure.
 */
public class JSONParse {

    public JSONParse() {
    }

    public JSONObject getJSONFromUrl(String url, String jsonBody) {
        String reply = new OkHTTPHandler().getJSONResponse(url, jsonBody);
        if (reply == null) {
            return null;
        }
        try {
            return new JSONObject(reply);
        } catch (Exception e) {
            Log.e("JSONParse", url + ": " + e);
            return null;
        }
    }
}
