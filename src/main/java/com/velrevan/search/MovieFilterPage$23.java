/*
 * Volley success listener for a suggestion lookup made by MovieFilterPage. It uses only the first
 * entry of the reply's "results" array and copies that entry's "area" text into the search box. It
 * then either asks Movieapicall for movie results, when the entry's "isMovie" is "1", or opens
 * ResultPageActivity for the entry's category. Both branches first require a connection, and the
 * offline paths close the progress dialog and show a toast.
 */
package com.velrevan.search;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.resultpagepackage.ResultPageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class MovieFilterPage$23 implements Response.Listener {
	final MovieFilterPage page;

	MovieFilterPage$23(MovieFilterPage page) {
		this.page = page;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject object = (JSONObject) response;
		try {
			// The reply needs a non-empty "results" array. Any other reply closes the dialog and
			// shows the no-result toast.
			if ((object.has("results")) && ((object.get("results") instanceof JSONArray))
					&& (object.optJSONArray("results").length() > 0)) {

				page.suggestList.setVisibility(View.GONE);
				// The watcher is removed around setText so that filling in the chosen text does
				// not reach searchWatcher. It is added back right after.
				page.searchEdit.removeTextChangedListener(page.searchWatcher);
				page.searchEdit.setText(object.optJSONArray("results").optJSONObject(0).optString("area"));
				page.searchEdit.addTextChangedListener(page.searchWatcher);
				// Checking first avoids calling show on a dialog that is already showing.
				if (!page.progressDialog.isShowing()) {
					page.progressDialog.show();
				}

				// The comparison ignores case. Any other value, including a missing field that
				// optString turns into an empty string, takes the category-page branch.
				if (object.optJSONArray("results").optJSONObject(0).optString("isMovie")
						.equalsIgnoreCase("1")) {
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						String category = object.optJSONArray("results").optJSONObject(0).optString("Category");
						// replace drops every "(P)" in the text, so "Cinemas (P)" becomes "Cinemas
						// " with its trailing space kept.
						if (category.contains("(P)")) {
							category = category.replace("(P)", "");
						}

						String currentDate = "";
						// The date is formatted as a four-digit year, month and day joined by
						// hyphens. If formatting throws, the request is sent without date text.
						try {
							long time = System.currentTimeMillis();
							Time t = new Time();
							t.set(time);
							currentDate = t.format("%Y-%m-%d");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Movieapicall mvc = new Movieapicall(page.context);

						// "spcall" and "category_list" are the same case and stype values that the
						// other branch passes as extras.
						mvc.requestMovieResults(category,
								object.optJSONArray("results").optJSONObject(0).optString("catId"), currentDate,
								page.city, "spcall", "category_list",
								Boolean.valueOf(false), false);
					} else {
						if (page.progressDialog.isShowing()) {
							page.progressDialog.dismiss();
						}
						LocalList.showToast(page.context, "Your Internet connection is unstable, Please try again later.");

					}
				} else {
					String category = object.optJSONArray("results").optJSONObject(0).optString("Category");
					if (category.contains("(P)")) {
						category = category.replace("(P)", "");
					}
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						// docId carries the entry's catId, search carries the cleaned category,
						// and city comes from the page.
						Intent intent = new Intent(page, ResultPageActivity.class);
						intent.putExtra("docId", object.optJSONArray("results").optJSONObject(0).optString("catId"));
						intent.putExtra("search", category);
						intent.putExtra("case", "spcall");
						intent.putExtra("stype", "category_list");
						intent.putExtra("city", page.city);
						page.startActivity(intent);
						page.overridePendingTransition(2131034178, 2131034179);
					} else {
						if (page.progressDialog.isShowing()) {
							page.progressDialog.dismiss();
						}
						LocalList.showToast(page.context, "Your Internet connection is unstable, Please try again later.");

					}
				}

			} else {
				if (page.progressDialog.isShowing()) {
					page.progressDialog.dismiss();
				}
				LocalList.showToast(page.context, "No movie result found by the searched term.");

			}
		} catch (Exception e) {
			// Any failure here, including a reply that is not a JSONObject, is only printed.
			e.printStackTrace();
		}
	}
}
