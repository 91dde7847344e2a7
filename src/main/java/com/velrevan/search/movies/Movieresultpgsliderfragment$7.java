/*
 * Volley success listener that opens DetailPage for a movie timing once the response arrives. It
 * dismisses the fragment's progress dialog and copies three parallel lists out of the fragment's
 * timingList: raw JSON, city and docId, all in the same order. The raw JSON list goes into
 * DetailPage.ResultDetailPageDataHolder, and the rest, plus values from the fragment's arguments
 * and fields, go in as intent extras. Any exception, including one from an empty timingList, is
 * logged and stops the navigation.
 */
package com.velrevan.search.movies;

import android.content.Intent;

import com.velrevan.search.R;
import com.velrevan.search.newdetailpage.DetailPage;

import java.util.ArrayList;

import org.json.JSONObject;

class Movieresultpgsliderfragment$7 implements com.android.volley.Response.Listener {
    /**
     * Fragment whose fields and arguments feed the intent.
     */
    final Movieresultpgsliderfragment this$0;
    final String val$date;
    final int val$position;
    /**
     * Always false, because the constructor has no parameter for it.
     */
    final boolean val$fromBookButton;

    Movieresultpgsliderfragment$7(Movieresultpgsliderfragment movieresultpgsliderfragment, String s, int i) {
        this.this$0 = movieresultpgsliderfragment;
        val$date = s;
        val$position = i;
        val$fromBookButton = false;
    }

    @Override
    public final void onResponse(Object obj) {
        // The raw Listener type delivers an Object, which is cast to JSONObject here; the obj
        // variable is reused below to hold the intent.
        JSONObject response = (JSONObject) obj;
        try {
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            ArrayList arraylist = new ArrayList();
            int i = 0;
            // Copies every timing's rawJson in order; the loop breaks at the end of the list, so
            // an empty list gives an empty copy.
            do {
                if (i >= this.this$0.timingList.size()) {
                    break;
                }
                arraylist.add(this.this$0.timingList.get(i).rawJson);
                i++;
            } while (true);
            ArrayList arraylist1 = new ArrayList();
            for (int j = 0; j < this.this$0.timingList.size(); j++) {
                arraylist1.add(this.this$0.timingList.get(j).city);
            }

            ArrayList<String> arraylist2 = new ArrayList();
            for (int k = 0; k < this.this$0.timingList.size(); k++) {
                arraylist2.add(this.this$0.timingList.get(k).docId);
            }

            // The city extra is the first timing's city, so this step throws when timingList is
            // empty. pos is sent as a String, and pagcount as the fragment's totalPages.
            obj = new Intent(this.this$0.getActivity(), DetailPage.class);
            ((Intent) (obj)).putExtra("frmresultPage", true);
            // The holder receives a fresh copy of the raw JSON list instead of an intent extra.
            DetailPage.ResultDetailPageDataHolder.setItems(new ArrayList(arraylist));
            ((Intent) (obj)).putExtra("city", (String) arraylist1.get(0));
            ((Intent) (obj)).putExtra("search", this.this$0.getArguments().getString("search"));
            ((Intent) (obj)).putStringArrayListExtra("docid", arraylist2);
            ((Intent) (obj)).putExtra("movieid", this.this$0.getArguments().getString("moviecatid"));
            ((Intent) (obj)).putExtra("date", val$date);
            ((Intent) (obj)).putExtra("pos", String.valueOf(val$position));
            ((Intent) (obj)).putExtra("uritodetail", this.this$0.baseUrl);
            ((Intent) (obj)).putExtra("pagcount", this.this$0.totalPages);
            ((Intent) (obj)).putExtra("fromBookButton", val$fromBookButton);
            try {
                // bookingdates is added only when results is a JSON object holding a non-blank
                // string under that key; a failure here is logged and the activity still starts.
                if (response.has("results") && (response.get("results") instanceof JSONObject) && response.optJSONObject("results") != null && response.optJSONObject("results").has("bookingdates") && (response.optJSONObject("results").get("bookingdates") instanceof String) && response.optJSONObject("results").optString("bookingdates") != null && response.optJSONObject("results").optString("bookingdates").trim().length() > 0) {
                    ((Intent) (obj)).putExtra("bookingdates", response.optJSONObject("results").optString("bookingdates"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.this$0.startActivity(((Intent) (obj)));
            // Replaces the default transition with the slide_up_movie and slide_down_movie
            // animations.
            this.this$0.getActivity().overridePendingTransition(R.anim.slide_up_movie, R.anim.slide_down_movie);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
