package com.velrevan.search.local;

import android.content.Intent;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.newdetailpage.DetailPage;

import org.json.JSONObject;

/* Class for internal networking request*/

class PreviousSearch$6 implements Response.Listener
{
	final PreviousSearch activity;
	final String docId;
	final String searchText;

	PreviousSearch$6(PreviousSearch activity, String docId, String searchText) {
		this.activity = activity;
		this.docId = docId;
		this.searchText = searchText;
	}

	@Override
	public final void onResponse(Object response) {
		
		// A null response makes toString below throw, so no detail page opens.
		JSONObject jsonrespo = (JSONObject)response;
		
		/* Opening details page and passing response details*/
		Intent detailpage = new Intent(activity.context,DetailPage.class);
		detailpage.putExtra("docid",docId);
		detailpage.putExtra("jsonavailable", true);
		// The detail page gets the fetched JSON as text with jsonavailable set, plus the docId and
		// searchText captured when this listener was built.
		detailpage.putExtra("detailjson", jsonrespo.toString());
		detailpage.putExtra("search", searchText);
		detailpage.putExtra("pos", "0");
		activity.startActivity(detailpage);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
