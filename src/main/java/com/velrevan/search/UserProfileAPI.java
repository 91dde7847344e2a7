/*
 * Reads the user's profile from the server with Volley, copies parts of it into Prefs, and sends
 * profile edits in a background task. loadProfile stores the whole response first. It then stores
 * the login as both the mail id and the edit address, puts the image into
 * NavigationDrawer.defaultLabel, and saves a non-empty businessids array as JSON text. Failures
 * are dropped silently. updateProfileFields hands name, mobile and login to an AsyncTask, whose
 * background step builds the save URL and calls JSONParser.
 */
package com.velrevan.search;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.NavigationDrawer;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileAPI {
	Context context;
	 RetryPolicy retryPolicy;
	public UserProfileAPI(Context context) {
		this.context=context;
	}
	/**
	 * countryCode is sent as the mobile parameter. The request skips Volley's cache, so each call
	 * reaches the server, and it is tagged getprofile in the app's queue.
	 */
	public final void loadProfile(final String countryCode) {
		try {
			String uri =LocalList.apiPathRead+
					"profile.php?case=load"+"&mobile="+countryCode+"&ownerinfo=1"+ LocalList.wapParam
							+LocalList.sourceParam+LocalList.nativeParam+LocalList.versionParam;
			LocalList.logMessage("getProfileAPI : " + uri);
			retryPolicy = new DefaultRetryPolicy(
					40 * 1000, 1, 1.0f);	
			Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {					
					try {
						JSONObject jsonObject = response;					
						// The raw response is saved before any field checks, so even a reply
						// without data replaces USERPROFILEDATA.
						Prefs.putString2(context,"USERPROFILEDATA", jsonObject.toString());
						if (jsonObject.has("data")
								&& jsonObject.get("data") instanceof JSONObject) {
							JSONObject data = jsonObject.optJSONObject("data");
							// get the mail id
							if (data.has("login")
									&& data.get("login") instanceof String
									&& data.optString("login") != null
									&& !data.optString("login").trim()
											.isEmpty()) {
								Prefs.putString2(
										context,
										Prefs.userMailId,
										data.optString("login"));
								Prefs.putString2(
										context,
										Prefs.editEmailAddress,
										data.optString("login"));
							}
							if (data.has("image")
									&& data.optString("image") != null
									&& !data.optString("image")
											.trim().isEmpty()) {
								NavigationDrawer.defaultLabel = data.optString("image");
							}
							// Only a non-empty array is written, so a missing or empty businessids
							// keeps the previously stored ownerInfoDocID.
							if (data.has("businessids")
									&& data.get("businessids") instanceof JSONArray
									&& data.optJSONArray("businessids") != null
									&& data.optJSONArray("businessids").length() > 0) {								
								JSONArray jArray = data.optJSONArray("businessids");								
								Prefs.putString2(context,"ownerInfoDocID",jArray.toString());
								}	
							}						
						} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			};
			JsonObjectRequest movieReq = new JsonObjectRequest(uri,
					successListener, errorListener);
			movieReq.setRetryPolicy(retryPolicy);
			movieReq.setShouldCache(false);
			VectorApp.getInstance().addToRequestQueue(movieReq, "getprofile");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs the save off the main thread. The argument order must match the Params indices below: 0
	 * is name, 1 is mobile and 2 is login.
	 */
	public final void updateProfileFields(String name, String mobile, String login){
		new updateMailId().execute(name,mobile,login);
	}
	private class updateMailId extends AsyncTask<String, Void, String> {        
        @Override
        protected String doInBackground(String... params) {
        	return sendProfileUpdate(params);           
        }
    }
	private String sendProfileUpdate(String... Params){
		try {
			JSONObject profile = new JSONObject();
			try {
				// Values are encoded here and the whole JSON is encoded again in the URL, so each
				// field ends up double-encoded in val.
				profile.put("login", Uri.encode(Params[2])); 
				profile.put("fname", Uri.encode(Params[0]));								
			} catch (JSONException e) {
			
				e.printStackTrace();
			}		
			new JSONParser(context);
			String url = LocalList.apiPathRead+"profile.php?case=save&mobile="+ Params[1]+"&val="+ Uri.encode(profile.toString())+"&wap=1&source=2&native=1&version="+LocalList.apiVersion;
			LocalList.logMessage("update User Profile : " + url);
			// The reply is ignored, and the task returns null.
			JSONParser.getJSONFromUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return null;
	}
}
