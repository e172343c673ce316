package com.valtetix.spicejet.Other;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to a web-service method and returns the reply's text, or null on any failure.
 */
public class OkHTTPHandler {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public OkHTTPHandler() {
    }

    public String getJSONResponse(String url, String jsonBody) {
        try {
            Request request = new Request.Builder()
                    .url(toBackend(url))
                    .post(RequestBody.create(JSON, jsonBody == null ? "" : jsonBody))
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("OkHTTPHandler", url + " answered " + response.code());
                    return null;
                }
                return response.body().string();
            }
        } catch (Exception e) {
            Log.e("OkHTTPHandler", url + ": " + e);
            return null;
        }
    }

    /**
     * When the system property backend.url is set (e.g. http://127.0.0.1:8089), the URL's scheme
     * and host are replaced by it and its path is kept.
     */
    public static String toBackend(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        // The map's waypoints are joined by "|", which this machine's HTTP server takes only encoded.
        return base.replaceAll("/+$", "") + rest.replace("|", "%7C");
    }
}
