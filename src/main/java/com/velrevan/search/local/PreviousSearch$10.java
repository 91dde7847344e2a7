package com.velrevan.search.local;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.resultpagepackage.ResultPageActivity;

import org.json.JSONObject;

/* Inner class to get search response for MOVIES, for previous search link*/
 class PreviousSearch$10 implements Response.Listener
{
	final PreviousSearch activity;

	PreviousSearch$10(PreviousSearch activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		try {
			String ismovie="";
			// "ismovie" counts only when it is a non-blank JSON string; a missing key or a numeric
			// value leaves it empty, so the result-page branch runs.
			if(json != null && json.has("ismovie") && (json.get("ismovie")instanceof String) 
					&& json.optString("ismovie") != null && json.optString("ismovie").trim().length() > 0 )
				ismovie = json.optString("ismovie").trim();
			
			// Only "1", trimmed and case-insensitive, opens movie results; any other value,
			// including empty, falls through to the category list.
			if(!ismovie.trim().isEmpty() && ismovie.trim().equalsIgnoreCase("1")) {         
		
				Movieapicall movieapicall = new Movieapicall(activity.context);
				String search = Prefs.getStringOrDefault(activity.context, "search", "");
				String docid = Prefs.getStringOrDefault(activity.context, "docid", "");
				String searchDate = activity.searchDate;
				Context context = activity.context;
				Dialog dialog = activity.progressDialog;
				movieapicall.openSearchResults(search, docid, 
						json, searchDate, context, Prefs.getDecryptedString(activity.context, "searchCity"), false);
			} else {
				try {
					// A tracking failure is only logged, so the navigation below still happens.
					activity.new searchTracker().execute(Prefs.getStringOrDefault(activity.context, "search", ""), Prefs.getStringOrDefault(activity.context, "area", ""), 
							"search","2");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Intent i = new Intent(activity, ResultPageActivity.class);
				// These extras come from the earlier search response stored on the activity, not
				// from this movie response.
				i.putExtra("docId", activity.responseJson.optString("catid"));
				i.putExtra("search", activity.responseJson.optString("search"));
				i.putExtra("case", "spcall");
				i.putExtra("stype", "category_list");
				try {
					if(LocalList.contactsSynced) {
						LocalList.contactsSynced = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("showKeyword", true);
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} 
		} catch (Exception e) {
			// Any failure above ends the call quietly without opening a page.
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
