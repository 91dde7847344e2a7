/*
 * Drives restaurant search: typed text goes to an auto-suggest request, whose first suggestion
 * feeds launchSearch, which either queries the search API or opens a result or detail screen
 * directly. Requests go through the app-wide Volley queue; their callbacks and the retry task's
 * onPostExecute run on the main thread and start activities, so the context must be an Activity.
 * Preferences act as shared state: launchSearch writes city, area, search, docid, case and stype
 * before the next screen opens, and a reply may rewrite city and area. One progress dialog is
 * shown at the start of each call and dismissed by the callback that ends it.
 */
package com.velrevan.search.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestuarantSearch {

	Context context;
	/**
	 * Created once in the constructor and reused; each entry point shows it only when it is not
	 * already showing, so overlapping calls share one dialog.
	 */
	Dialog progressDialog;
	/**
	 * Used by theEndResult's auto-suggest request; launchSearch type 2 replaces it with a new
	 * policy with the same settings.
	 */
	RetryPolicy retryPolicy;

	/* AutoSuggest Data */
	String lastSearchText;
	/**
	 * Written by retryloadrestaurantresult on its background thread and read in onPostExecute;
	 * null means the last fetch or parse failed.
	 */
	JSONObject searchResponse;

	/**
	 * Empty until a reply with an "othercity" object carries a positive asflg, enflg or enid; the
	 * values then go into every later type 1 URL built by this object.
	 */
	String enFlag = "", asFlag = "", enId = "";
	
	public RestuarantSearch(Context context) {
		
		this.context = context;
		// 40000 ms timeout, one retry and a backoff multiplier of 1, so the second attempt also
		// waits up to 40000 ms.
		this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
		this.progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait..");

	}

	/*
	 * Type 1 (search)
	 * Type 2 (details)
	 * Any other type opens the result page directly; type 3 as a company list
	 */
	public final void launchSearch(final int type, final String city, final String area, final String search, final String docid, final String fncCase, final String serviceType) {

		// show can throw when the activity window is no longer valid; that failure is ignored so
		// the search still proceeds.
		if(!progressDialog.isShowing()) {
			try { progressDialog.show();
			} catch (Exception e) { }
		}

		// Stored first so that the type 1 URL, built next, reads this city back from preferences.
		Prefs.putString2(context, "searchCity", city);
		
		switch (type) {

		// Search
		case 1:

			StringBuilder restaurantApi = new StringBuilder();
			// Search, asFlag, enFlag and enId come from this call and from earlier replies, while
			// city and area are read from preferences; empty flags give "&asflg=&enflg=&enid=" in
			// the URL.
			restaurantApi.append(LocalList.apiPathRead).append(context.getResources().getString(R.string.searchz))
			.append("?city=").append(Uri.encode(Prefs.getDecryptedString(context, "searchCity")))
			.append("&area=").append(Uri.encode(Prefs.getDecryptedString(context, "area")))
					.append("&search=").append(Uri.encode(search))
			.append("&flag=0&pg_no=1&case=filter&asflg=")
					.append(asFlag).append("&enflg=").append(enFlag).append("&enid=").append(enId).append("&isdcode=")
			.append(LocalList.isdCode)
					.append("&wap=1&source=2&version=").append(LocalList.apiVersion).append("&native=1");
			LocalList.logMessage(restaurantApi.toString());

			try {

				// These keys are written before the request is queued, so trackSearch and the
				// result page see this search even when the reply changes nothing.
				Prefs.putString2(context, "showSearch", search);
				Prefs.putString2(context,"search", search);
				Prefs.putString2(context,"area", area);
				Prefs.putString2(context, "docid", docid);
				Prefs.putString2(context,"case", fncCase);
				Prefs.putString2(context,"stype", serviceType);
				
				JsonObjectRequest restaurantSearch = new JsonObjectRequest(restaurantApi.toString(), new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						
							try {
		
								// optString gives "" for a missing key, so this needs a non-empty
								// count and a non-empty results array; a count of "0" still passes
								// and is handled further down.
								if(response.optString("totalNumberofResults") != null 
										&& response.optString("totalNumberofResults").length() > 0
										&& response.optJSONArray("results") != null
										&& response.optJSONArray("results").length() > 0) {
		
									final String noOfResults = response.optString("totalNumberofResults", "0");
		
									// An "othercity" object redirects the search to another city;
									// without it the reply goes straight to the result page.
									if(response.has("othercity") && response.opt("othercity") instanceof JSONObject
											&& response.optJSONObject("othercity") != null) {
		
										// an "othercity" without a usable city opens nothing
										if(response.optJSONObject("othercity").optString("city") != null
												&& response.optJSONObject("othercity").optString("city").length() > 0
												&& !response.optJSONObject("othercity").optString("city").isEmpty()
												&& !response.optJSONObject("othercity").optString("city").equalsIgnoreCase("null")) {
		
											String othercity = "", otherstate = "";
		
											// A state is kept only when it has non-blank text
											// other than the word null, which is how a JSON null
											// reads through optString.
											if (response.optJSONObject("othercity").optString("state") != null
													&& response.optJSONObject("othercity").optString("state").trim().length() > 0
													&& !response.optJSONObject("othercity").optString("state").isEmpty()
													&& !response.optJSONObject("othercity").optString("state").equalsIgnoreCase("null")) {
												otherstate = response.optJSONObject("othercity").optString("state").toString();
											}
		
											// For city "Pune" and state "Maharashtra" this stores
											// "Pune,Maharashtra"; with no usable state it stores
											// "Pune," with a trailing comma.
											othercity = response.optJSONObject("othercity").optString("city").toString() + "," + otherstate;
											Prefs.putString2(context,"searchCity", othercity);
		
		
											// Area is replaced only when the reply gives one;
											// otherwise the area stored earlier in this call
											// stays.
											if(response.optJSONObject("othercity").optString("area") != null
													&& response.optJSONObject("othercity").optString("area").length() > 0
													&& !response.optJSONObject("othercity").optString("area").isEmpty()) {
												String otherarea = response.optJSONObject("othercity").optString("area").toString();
												Prefs.putString2(context,"area", otherarea);
											}
		
		
		
											try {
												if(response.optJSONObject("othercity").optString("search") != null
														&& response.optJSONObject("othercity").optString("search").length() > 0
														&& !response.optJSONObject("othercity").optString("search").isEmpty()
														&& !response.optJSONObject("othercity").optString("search").equalsIgnoreCase("null")) {
													// Only the displayed search text changes here; the
													// "search" key keeps the typed term.
													Prefs.putString2(context, "showSearch", response.optJSONObject("othercity").optString("search"));
												}
											} catch (Exception e) {
												try {
													e.printStackTrace();
												} catch (Exception e1) {
												}
											}
		
		
											try {
												// optInt yields 0 for a missing or non-numeric
												// value, so an asflg of 2 becomes "2", while 0 or an
												// absent key clears the flag.
												if(response.optInt("asflg") > 0) {
													asFlag = String.valueOf(response.optInt("asflg"));
												}else {
													asFlag = "";
												}
											} catch (Exception e) {
												try {
													e.printStackTrace();
													asFlag = "";
												} catch (Exception e1) {
												}
											}
		
											try {
												// Same rule as asflg: a positive enflg is kept as
												// text, and anything else clears it.
												if(response.optInt("enflg") > 0) {
													enFlag = String.valueOf(response.optInt("enflg"));
												}else {
													enFlag = "";
												}
											} catch (Exception e) {
												try {
													enFlag = "";
													e.printStackTrace();
												} catch (Exception e1) {
												}
											}
		
											try {
												// Same rule for enid; the three values ride on the
												// filter page intent and on the next type 1 URL.
												if(response.optInt("enid") > 0) {
													enId = String.valueOf(response.optInt("enid"));
												}else {
													enId = "";
												}
											} catch (Exception e) {
												try {
													enId = "";
													e.printStackTrace();
												} catch (Exception e1) {
												}
											}
		
											try {
												// A count other than "0" opens the filter page with
												// the whole reply as JSON; a count of "0" falls
												// through to the plain result page.
												if(noOfResults != null && !noOfResults.isEmpty() && !noOfResults.equalsIgnoreCase("0")) {
		
													Intent intentFilter = new Intent(context, MovieFilterPage.class);
													intentFilter.putExtra("filterJson", response.toString());
													intentFilter.putExtra(LocalList.shopAsFlagKey, asFlag);
													intentFilter.putExtra(LocalList.shopEnFlagKey, enFlag);
													intentFilter.putExtra(LocalList.shopEnIdKey, enId);
													context.startActivity(intentFilter);
													((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);
		
													if(progressDialog.isShowing()) {
														try { progressDialog.dismiss();
														} catch (Exception e) { e.printStackTrace(); }
													}
		
												}else {
		
													try {
														// trackSearch reads "search" and "area" from
														// preferences, so it reports the typed term and the
														// area, which the reply may have rewritten.
														trackSearch();
													} catch (Exception e) {
														try {
															e.printStackTrace();
														} catch (Exception e1) {
														}
													}

													// Case and stype are overwritten for the result
													// page, replacing the fncCase and serviceType stored
													// when the request was built.
													Prefs.putString2(context, "docid", docid);
													Prefs.putString2(context, "search", search);
													Prefs.putString2(context, "case", "spcall");
													Prefs.putString2(context, "stype", "category_list");
		
													try {
														// filterCount is decremented only if it is already
														// stored, so "3" becomes "2"; a value that does not
														// parse as an int resets it to "1".
														if(Prefs.hasKey(context, "filterCount")) {
															String selectedFilterCount = Integer.toString(Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) - 1);
															Prefs.putString2(context, "filterCount", selectedFilterCount);
														}
													} catch (Exception e) {
														try {
															Prefs.putString2(context, "filterCount", "1");
															e.printStackTrace();
														} catch (Exception e1) {
														}
													}
		
													// The extras repeat the values just stored in
													// preferences; the reply itself is not passed on
													// this path.
													Intent intent = new Intent(context, ResultPageActivity.class);
													intent.putExtra("docId", docid);
													intent.putExtra("search", search);
													intent.putExtra("case", "spcall");
													intent.putExtra("stype", "category_list");
													intent.putExtra("bestdeal_show_multi_cat", false);
													context.startActivity(intent);
													((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);

													if(progressDialog.isShowing()) {
														try { progressDialog.dismiss();
														} catch (Exception e) { e.printStackTrace(); }
													}
		
												}
		
											} catch (Exception e) {
												try {
													e.printStackTrace();
												} catch (Exception e1) {
												}
											}
		
										}
									}else {
		
										// Without "othercity", the reply's data is dropped and the
										// result page opens with the stored search.
										try {
											trackSearch();
										} catch (Exception e) {
											try {
												e.printStackTrace();
											} catch (Exception e1) {
											}
										}
		
										try {
											if(Prefs.hasKey(context, "filterCount")) {
												String selectedFilterCount = Integer.toString(Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) - 1);
												Prefs.putString2(context, "filterCount", selectedFilterCount);
											}
										} catch (Exception e) {
											try {
												Prefs.putString2(context, "filterCount", "1");
												e.printStackTrace();
											} catch (Exception e1) {
											}
										}
		
										if(progressDialog.isShowing()) {
											try { progressDialog.dismiss();
											} catch (Exception e) { e.printStackTrace(); }
										}
		
										Intent intent = new Intent(context, ResultPageActivity.class);
										intent.putExtra("docId", docid);
										intent.putExtra("search", search);
										intent.putExtra("case", "spcall");
										intent.putExtra("stype", "category_list");
										intent.putExtra("bestdeal_show_multi_cat", false);
										context.startActivity(intent);
										((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);
		
									}
		
								}else {
		
									// An empty count or an empty results array takes the same path
									// to the result page, so a search with no hits still opens it.
									try {
										trackSearch();
									} catch (Exception e) {
										try {
											e.printStackTrace();
										} catch (Exception e1) {
										}
									}
		
									try {
										if(Prefs.hasKey(context, "filterCount")) {
											String selectedFilterCount = Integer.toString(Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) - 1);
											Prefs.putString2(context, "filterCount", selectedFilterCount);
										}
									} catch (Exception e) {
										try {
											Prefs.putString2(context, "filterCount", "1");
											e.printStackTrace();
										} catch (Exception e1) {
										}
									}
		
									if(progressDialog.isShowing()) {
										try { progressDialog.dismiss();
										} catch (Exception e) { }
									}
		
									Intent intent = new Intent(context, ResultPageActivity.class);
									intent.putExtra("docId", docid);
									intent.putExtra("search", search);
									intent.putExtra("case", "spcall");
									intent.putExtra("stype", "category_list");
									intent.putExtra("bestdeal_show_multi_cat", false);
									context.startActivity(intent);
									((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);
		
								}
		
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Reached once the retry policy's second attempt has also failed or timed
						// out.
						if(progressDialog.isShowing()) {
							try { progressDialog.dismiss();
							} catch (Exception e) { e.printStackTrace(); }
						}
						LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
					}
				});
				
				// setShouldCache(false) makes every search go to the network instead of reusing an
				// earlier reply for the same URL.
				restaurantSearch.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
				restaurantSearch.setShouldCache(false);
		        // Queued under the same tag as theEndResult's auto-suggest request.
		        VectorApp.getInstance().addToRequestQueue(restaurantSearch, "Restuarant_Search");
			
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Detail
		case 2:

			try {


				// The docid is stored under its own key, separate from the "docid" key that
				// searches write.
				Prefs.putString2(context, "com_docid", docid);

				// Replaces the shared field, which theEndResult also uses, with the same 40000 ms,
				// one-retry settings.
				retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);

				StringBuilder movieDetailApi = new StringBuilder();
				// The detail URL adds the stored user mobile number and device id, each empty when
				// not stored, plus an encoded list of booking sources.
				movieDetailApi.append(LocalList.apiPathRead).append(context.getResources().getString(R.string.searchz))
				.append("?search=").append(Uri.encode(search)).append("&docid=").append(docid).append("&case=detail")
				.append("&city=").append(Uri.encode(Prefs.getDecryptedString(context, "searchCity"))).append("&login_mobile=")
				.append(Prefs.getStringOrDefault(context,"UserMobile","")).append("&source=2").append("&udid=")
				.append(Prefs.getStringOrDefault(context, "Udid", "")).append("&wap=1&source=2")
				.append("&version=").append(LocalList.apiVersion).append("&native=1").append("&mvbksrc=")
				.append(Uri.encode("ft,pvr,cinemax,fc"));
				LocalList.logMessage(movieDetailApi.toString());

				Prefs.putString2(context,"showSearch", search);
				Prefs.putString2(context,"area", area);
				
				// track the detail view
				try{
					Movieapicall mac = new Movieapicall(context);
					try {
						// Tracking runs only when connected, and any failure in it is caught, so
						// it does not stop the detail request.
						if(ConnectionDetector.getInstance().isConnected())
						  mac.new detailsearchTracker().execute(new String[]{docid,"","detail","6"});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}catch(Exception e){}
				
				
				JsonObjectRequest restaurantDetailSearch = new JsonObjectRequest(movieDetailApi.toString(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
	
							// The reply goes to the detail page whole, as "detailjson" with
							// jsonavailable set to true; pos is fixed at "0".
							Intent intent = new Intent(context, DetailPage.class);
							intent.putExtra("docid", docid);
							intent.putExtra("jsonavailable", true);
							intent.putExtra("detailjson", response.toString());
							intent.putExtra("search", search);
							intent.putExtra("pos", "0");
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);

							if(progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
	
						} catch (Exception e) { }

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						if(progressDialog.isShowing()) {
							try { progressDialog.dismiss();
							} catch (Exception e) { e.printStackTrace(); }
						}
						LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
					}
				});
				
				restaurantDetailSearch.setRetryPolicy(retryPolicy);
				restaurantDetailSearch.setShouldCache(false);
		        VectorApp.getInstance().addToRequestQueue(restaurantDetailSearch, "Restuarant_Detail");
				
			} catch (Exception e) { }

			break;

		default:

			// No request is made in this branch, so the dialog shown at the top is dismissed at
			// once.
			if(progressDialog.isShowing()) {
				try { progressDialog.dismiss();
				} catch (Exception ex) { }
			}

			try {

				Prefs.putString2(context, "showSearch", search);
				Prefs.putString2(context,"search", search);
				Prefs.putString2(context,"area", area);
				Prefs.putString2(context, "docid", docid);
				Prefs.putString2(context,"case", fncCase);
				// City was already stored at the top of the method; it is stored again here along
				// with the other keys.
				Prefs.putString2(context, "searchCity", city);

				Intent intent = new Intent(context, ResultPageActivity.class);
				intent.putExtra("docId", docid);
				intent.putExtra("search", search);
				intent.putExtra("case", "spcall");
				intent.putExtra("bestdeal_show_multi_cat", false);
				// Type 3 forces "company_list"; any other type that reaches this branch, such as
				// 4, uses the serviceType argument as given.
				if(type == 3 ) {
					Prefs.putString2(context,"stype", "company_list");
					intent.putExtra("stype", "company_list");
				}else {
					Prefs.putString2(context,"stype", serviceType);
					intent.putExtra("stype", serviceType);
				}
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.right_to_center, R.anim.left_to_center);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}


	/*
	 * Tracks the search term
	 */
	/**
	 * Searches typed text: asks auto-suggest for the stored city and area, then RestaurantSuggestListener
	 * searches the first suggestion (or the text) and hides listView; a failed request retries through
	 * retryloadrestaurantresult.
	 */
	public final void theEndResult(String query, EditText searchBox, ListView listView) {
		// Shown here because RestaurantSuggestListener and the retry task dismiss it when the
		// reply arrives.
		if (!progressDialog.isShowing()) {
			try { progressDialog.show();
			} catch (Exception e) { }
		}
		// Uses the write API path with up to 10 suggestions; the retry task builds the same URL,
		// so both attempts send the same request.
		String restaurantAutoSuggestApi = LocalList.apiPathWrite + "autosuggest.php?city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
				+ "&type=auto_both&case=rest_search&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&max=10&search="
				+ Uri.encode(query) + "&wap=1" + "&source=" + 2 + "&version=" + LocalList.apiVersion + "&native=1";
		LocalList.logMessage("restaurantAutoSuggestApi : " + restaurantAutoSuggestApi);
		// The typed query goes to both listeners, so either path can fall back to searching it.
		JsonObjectRequest suggestRequest = new JsonObjectRequest(restaurantAutoSuggestApi,
				new RestaurantSuggestListener(this, listView, query), new RestaurantSuggestErrorListener(this, query));
		suggestRequest.setRetryPolicy(retryPolicy);
		suggestRequest.setShouldCache(false);
		VectorApp.getInstance().addToRequestQueue(suggestRequest, "Restuarant_Search");
	}

	/**
	 * Sends tracking for the stored search and area only when connected, and swallows any failure,
	 * so navigation goes on regardless.
	 */
	public final void trackSearch(){

		try {

			Movieapicall mac = new Movieapicall(context);
			// The if guards the execute call that follows the inline comment.
			if(ConnectionDetector.getInstance().isConnected())
				//Tracking search
			mac.new searchTracker().execute(new String[] { Prefs.getDecryptedString(mac.context,
			"search"), Prefs.getDecryptedString(mac.context, "area"), "search", "3" });

		} catch (Exception e) { }

	}

	/**
	 * Retries the auto-suggest lookup with a blocking fetch off the main thread, then repeats
	 * RestaurantSuggestListener's choice on the main thread, using the shared lastSearchText and
	 * searchResponse fields.
	 */
	public class retryloadrestaurantresult extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				
				// Kept in a field because onPostExecute receives no params and needs the text for
				// its fallback.
				lastSearchText = params[0];
				String restaurantAutoSuggestApi = LocalList.apiPathWrite + "autosuggest.php?city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
				+ "&type=auto_both&case=rest_search&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&max=10&search="
				+ Uri.encode(params[0]) + "&wap=1" + "&source=" + 2 + "&version=" + LocalList.apiVersion + "&native=1";

				LocalList.logMessage("restaurantAutoSuggestApi : " + restaurantAutoSuggestApi);
				JSONParser json = new JSONParser(context);
				// If the fetch throws, searchResponse stays null.
				searchResponse = null;
				// Reset just before the fetch, so a fetch or parse failure leaves null instead of
				// an older reply.
				searchResponse = new JSONObject(json.fetchJson(restaurantAutoSuggestApi).toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The return value is unused; onPostExecute reads searchResponse instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// A null searchResponse throws here and lands in the catch below, which shows the
				// same "No Result Found" toast.
				if (searchResponse.has("results") && (searchResponse.get("results") instanceof JSONArray)
						&& searchResponse.optJSONArray("results").length() > 0) {

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// getJSONObject throws if the first item is not an object, which sends control
					// to the outer catch and its toast.
					JSONObject firstLiObj = searchResponse.getJSONArray("results").getJSONObject(0);

					try{
						if (firstLiObj.has("value") && firstLiObj.optString("value")!= null
								&& !firstLiObj.optString("value").trim().isEmpty()
								&& firstLiObj.optString("value").trim().length() > 0) {
						// Unlike RestaurantSuggestListener, this path has no ListView, so the
						// suggestion list keeps its visibility.
						launchSearch(1, Prefs.getDecryptedString(context, "searchCity"),
								Prefs.getDecryptedString(context, "area"), firstLiObj.optString("value"), "", "what_where",
								"what_where");
					}else {
						launchSearch(1,Prefs.getDecryptedString(context, "searchCity"),
							Prefs.getDecryptedString(context, "area"), lastSearchText, "", "what_where",
							"what_where");
					}
					}catch (Exception e){
						launchSearch(1,Prefs.getDecryptedString(context, "searchCity"),
								Prefs.getDecryptedString(context, "area"), lastSearchText, "", "what_where",
								"what_where");
					}

				} else {

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LocalList.showToast(context, "No Result Found");

				}

			} catch (Exception e) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				LocalList.showToast(context, "No Result Found");

			}

		}

	}
	
}
