/*
 * Sends JSON requests through a shared Volley queue and passes each outcome on to registered
 * listeners. A caller registers a NetworkManagerListener on the single instance. It then calls
 * sendJsonObjectRequest with an HTTP method, a URL, an optional JSON body and a RequestType tag.
 * The URL is re-encoded, the request gets a JSON Content-Type header, and it is queued through
 * GlobalClass. When Volley answers, every registered listener gets either the response text or a
 * failure notice, both carrying the same tag. The listener list is the only state shared across
 * calls, so a listener must be registered before a response arrives to receive it.
 */
package com.valtetix.spicejet.appNetwork;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valtetix.spicejet.Apllication.GlobalClass;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NetworkManager {
	private static NetworkManager mInstance;
	public static final String BASE_URL = "";
	public static final String PROF_BASE_URL = "http://backend.example:8081/service";
	public static final String COLLEGE_BASE_URL = "http://backend.example:8081/service";
	public static final String STUDENT_BASE_URL = "http://backend.example:8081/service";
	public static final String ATTENDENCE_BASE_URL = "http://backend.example:8081/service";
	public static final String COLLEGE_ADD_REMOVE_BASE_URL = "http://backend.example:8081/service/";

	public static final String PROF = "http://backend.example:8081/service/teacher/";
	public static final String STUDENT = "http://backend.example:8081/service/student/";
	/**
	 * Listeners notified of every request outcome, in registration order. Each listener sees
	 * responses for all request types, not just its own, so it must filter by the tag.
	 */
	private ArrayList<NetworkManagerListener> mListeners = new ArrayList<NetworkManagerListener>();
	private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Sent as the Content-Type header value on each request.
     */
    private static final String APPLICATION_JSON_CHARSET_UTF_8 = APPLICATION_JSON
            + "; charset=utf-8";

    private static final String TAG = NetworkManager.class.getSimpleName();
	/**
	 * Tag carried from sendJsonObjectRequest to the listener callbacks so a listener can tell
	 * which call a response or failure belongs to; the manager itself never branches on it.
	 */
	public enum RequestType {

		PROF_VERIFY,
		PROF_GENERATE_OTP,
		PROF_VALIDATE_OTP,
		PROF_ATTENDANCE_REQUEST,
		PROF_SYLLABUS_REQUEST,
		PROF_STUDENT_ATTENDANCE_REQUEST,
		PROF_LOG_DETAILS_REQUEST,
		TOPIC_LIST,
		ADD_ATTENDANCE,
		PROF_STUDENT_ATTENDANCE_BACKDATE_REQUEST,
		VERIFY_STUDENT,
		VALIDATE_OTP_STUDENT,
		ATTENDANCE_REQUEST_STUDENT,
		SYLLABUS_REQUEST_STUDENT,
		RATING_STUDENT,
		SUBMIT_RATINGS,
		UPLOAD_IMAGE,
		UPLOAD_STUDENT_PIC,
		COLLEGE_LIST,
		COLLEGE_OTP,
		COLLEGE_OTP_VALIDATE,
		COLLEGE_TEACHER_RATINGS,
		ATTENDANCE_REPORT,
		SYLLABUS_STATUS,
		ATTENDANCE_REPORT_SUBJECTWISE,
		ATTENDANCE_REPORT_ALL,
		ATTENDANCE_REPORT_DATWISE,
		ATTENDANCE_REPORT_GET_OTP,
		ATTENDANCE_REPORT_OTP_VALIDATE,
		ATTENDANCE_REPORT_SEND_SMS,
		GET_ADMIN_LIST,
		COLLEGE_ADD_ADMIN,
		POST_UPDATE_ATTENDENCE_EVENT,
		GET_COURSE_WISE_EVENT,
		GET_ATTENDANCE_EVENT_LIST,
		ADD_ATTENDANCE_EVENT,
		LOGIN
	}

	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards, so
	 * listeners registered by one caller are notified for requests sent by any other.
	 */
	public static NetworkManager getInstance() {
		return (mInstance == null) ? mInstance = new NetworkManager()
				: mInstance;
	}
	
	private NetworkManager() {
	}

	/**
	 * Duplicates, compared with equals, are ignored, so registering twice still yields one
	 * callback per outcome.
	 */
	public void registerListener(NetworkManagerListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * Removes the listener if present and does nothing otherwise; after this it receives no
	 * further callbacks.
	 */
	public void deRegisterListener(NetworkManagerListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Passes the JSON text of a successful response to each listener.
	 */
	private void sendSuccessfulResponses(String response,
			RequestType requestType) {
		for (NetworkManagerListener listener : mListeners) {
			listener.onNetworkResponseReceived(response, requestType);
		}
	}

	/**
	 * Failures carry only the tag; the VolleyError detail is not forwarded, and only its stack
	 * trace is printed.
	 */
	private void sendFailedResponses(RequestType requestType) {
		for (NetworkManagerListener listener : mListeners) {
			listener.onNetworkResponseFailed(requestType);
		}
	}

	/**
	 * Volley parses the reply as a JSON object, and it is turned back into a string for listeners;
	 * a null payload means no body is sent.
	 */
	public void sendJsonObjectRequest(Context context,int httpMethod,String verificationString,final JSONObject payloadJSON,final RequestType requestType){
		Log.d("TAG","value of payload before sending request "+payloadJSON);
		JsonObjectRequest verifyUserRequest=new JsonObjectRequest(httpMethod, encodeUrl(verificationString),payloadJSON==null?null:payloadJSON, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				Log.d("TAG", response.toString());
				Log.d("TAG", "onResponse");
				sendSuccessfulResponses(response.toString(), requestType);
			}
			

		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				Log.d("TAG", "onErrorResponse");
				sendFailedResponses(requestType);
			}
			
		}
		)
		{
			// Replaces Volley's default headers with a single Content-Type header so the body is
			// declared as UTF-8 JSON; any other header a request needs has to be added here.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
			return headers;
			
			}
		};
		Log.i("TAG","Body Content type : "+verifyUserRequest.getBodyContentType());
		Log.i("TAG","Body : " + verifyUserRequest.getBody());
		try {
			Log.i("TAG", "Headers : " + verifyUserRequest.getHeaders().toString());
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		Log.i(TAG,verifyUserRequest.getUrl());
		// Nothing goes over the network until the request is added to the queue, and the callbacks
		// arrive after this method has returned.
		GlobalClass.getInstance().addToRequestQueue(verifyUserRequest);
	
		
	}
	
	private static String replaceTokens(String text, String... replacements) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    // each entry is mapped to the one that follows it
	    for (int i = 0; i < replacements.length - 1; i++) {
	        map.put(replacements[i], replacements[i + 1]);
	    }

	    Matcher matcher = mPattern.matcher(text);
	    StringBuffer buffer = new StringBuffer();
	    while (matcher.find()) {
	        String replacement = map.get(matcher.group(1));
	        if (replacement != null) {
	            matcher.appendReplacement(buffer, "");
	            buffer.append(replacement);
	        }
	    }
	    matcher.appendTail(buffer);
	    return buffer.toString();
	}

	private static final Pattern mPattern = Pattern.compile("<(.+?)>");

	/**
	 * Splits the URL into its parts and rebuilds it with the multi-argument URI constructor, which
	 * percent-encodes characters that are illegal in each part. For example, a path of /a b with
	 * query x=1 2 becomes /a%20b?x=1%202. An absent port comes back from URL as -1, which URI
	 * treats as no port.
	 */
	private String encodeUrl(String url)
	{
	    String encodedUrl;
	    URL source = null;
	    URI uri = null;
	    try {
	        source = new URL(url);
	        uri = new URI(source.getProtocol(), source.getUserInfo(), source.getHost(), source.getPort(), source.getPath(), source.getQuery(), source.getRef());
	    }
	    catch (URISyntaxException e) {
	        e.printStackTrace();
	    }
	    catch (MalformedURLException e) {
	        e.printStackTrace();
	    }
	    encodedUrl = uri.toString();
	    return encodedUrl;
	}
}
