/*
 * Fetches a URL over HttpURLConnection and returns the whole response body as one string, after
 * first passing the address through OkHTTPHandler.toBackend.
 */
package com.valtetix.spicejet.model;

import android.util.Log;

import com.valtetix.spicejet.Other.OkHTTPHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    /**
     * Returns an empty string when building the URL, connecting or reading fails, since those
     * exceptions are caught and logged; only closing the stream in finally can throw IOException
     * to the caller.
     */
    public String readUrl(String mapsApiDirectionsUrl) throws IOException {
        String data = "";
        InputStream istream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(OkHTTPHandler.toBackend(mapsApiDirectionsUrl));

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            istream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(istream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine drops line breaks and none are appended back, so a body with lines "a" and
            // "b" comes back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();
        } catch (Exception e) {
            Log.d("Exception while reading url", e.toString());
        } finally {
            if (istream != null) {
                istream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}
