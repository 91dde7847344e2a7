/*
 * Renders a company's other categories as clickable text rows and turns a click into a search
 * whose response decides which screen opens next. showAlsoListed builds the rows. A click on one
 * of the first four rows writes city, area, docid and search keys to Prefs, logs the search
 * through searchTracker and starts letSearchAlsoList; the fifth row opens the full category list
 * instead. letSearchAlsoList fetches a filter-case search off the UI thread. Its onPostExecute
 * then updates the shared city, area, searchQuery and flag fields from the response and opens the
 * product, model-list, filter, detail or result screen. One progress dialog, created in the
 * constructor, is shown on click and dismissed by whichever branch finishes.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newfilterdesign.FilterPageActivity;
import com.velrevan.search.progress.ShowAllCatories;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared mutable state: the click handler, the background fetch and
 * onPostExecute all read and overwrite them, so each new click works on whatever values the
 * previous response left behind.
 */
public class DetailPageAlsoListedInSection {
	Context context;
	Dialog progressDialog;
	/**
	 * searchQuery, areaFilter and docId are assigned in fetchSearchResults from the task's
	 * parameters and later read by onPostExecute when building URLs and intents; cityParam only
	 * feeds the filter URL.
	 */
	String searchQuery;
	String areaFilter;
	String docId;
	String cityParam;
	/**
	 * These start as the values passed to showAlsoListed and may be replaced by the ftxt_area or
	 * othercity parts of a search response, which later clicks then reuse.
	 */
	private String city, area;
	/**
	 * Sent as the case parameter of the product URL; onPostExecute reassigns it only when
	 * search_type equals category_list.
	 */
	private String caseType = "spcall";
	/**
	 * Hold asflg, enflg and enid from the latest response as decimal strings, or an empty string
	 * when the value is missing or not positive; they choose the branch in onPostExecute and are
	 * forwarded as intent extras.
	 */
	private String searchType = "", asFlag = "", enFlag = "", enId = "";
	private JSONParser parser;

	/**
	 * The dialog is created once here and reused by every click and every response branch, so show
	 * and dismiss calls from different flows act on the same dialog.
	 */
	public DetailPageAlsoListedInSection(Context cntx) {
		context = cntx;
		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading please wait..");
		parser = new JSONParser(context);
	}

	/**
	 * Adds up to maxContacts text rows to alsoListedIndividualCatsLayout and gives each one a
	 * click handler. Rows 0 to 3 take their text and catid from categoryArray at the same index.
	 * The company details and the m-prefixed shop values are only forwarded to the all-categories
	 * screen.
	 */
	public final void showAlsoListed(final JSONArray categoryArray, int maxContacts,
			LinearLayout alsoListedIndividualCatsLayout,
			final LinearLayout alsoListedOfCompanyLayout, String mCity,
			final String companyDocid, final String compName,
			final String totalRating, final String starRating,
			final String search, String mArea, final String mcaseType,
			final String msearchType, final String mAsFlag, final String mEnFlag,
			final String mEnId) {

		city = mCity;
		area = mArea;

		// The loop is bounded by maxContacts, not by the array length; with an empty array or a
		// maxContacts of zero or less, the whole section is hidden instead.
		if (categoryArray.length() > 0 && maxContacts > 0) {
			alsoListedOfCompanyLayout.setVisibility(View.VISIBLE);

			for (int j = 0; j < maxContacts; j++) {
				final TextView categoryTextview = new TextView(context);
				categoryTextview.setTypeface(Typeface.create("sans-serif",
						Typeface.NORMAL));
				// getDimension returns pixels and setTextSize(float) takes scaled units, so
				// dividing by density converts back; a dimension resolving to 33 px at density 2.0
				// gives a text size of 16.5.
				categoryTextview.setTextSize(context.getResources()
						.getDimension(R.dimen.dp16_5)
						/ context.getResources().getDisplayMetrics().density);
				// Converts 1 and 4 density-independent units to pixels with int truncation, e.g.
				// at density 2.75 the sides get 2 px and the top and bottom 11 px.
				categoryTextview.setPadding(
						(int) (1 * context.getResources().getDisplayMetrics().density),
						(int) (4 * context.getResources().getDisplayMetrics().density),
						(int) (1 * context.getResources().getDisplayMetrics().density),
						(int) (4 * context.getResources().getDisplayMetrics().density));
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				categoryTextview.setLayoutParams(lp3);
				// The view id is just the loop index, so ids run from 0 to maxContacts minus one.
				categoryTextview.setId(j);
				final String categoryToHit;
				final String docIdToHit;
				// A JSONException from an array shorter than the index is caught and leaves both
				// strings empty, so that row shows no text and a click on it searches with an
				// empty category.
				if (j < 4) {

					String category = "";
					String catid = "";

					try {
						JSONObject jObject = categoryArray.getJSONObject(j);
						category = jObject.optString("category");
						catid = jObject.optString("catid");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					categoryToHit = category;
					docIdToHit = catid;

					// Html.fromHtml renders any markup or entities in the category text instead of
					// showing them literally.
					categoryTextview.setText(Html.fromHtml(category));
					categoryTextview.setTextColor(context.getResources()
							.getColor(R.color.blue_black));

				} else {
					// Every row from index 4 on shows the same label with empty search values;
					// only index 4 does more on click than write prefs.
					categoryTextview.setText("...more ");
					categoryTextview.setTextColor(context.getResources()
							.getColor(R.color.blue_below));
					categoryToHit = "";
					docIdToHit = "";
				}

				// Final copy of the loop index so the listener can tell which row was clicked.
				final int tempJ = j;
				alsoListedIndividualCatsLayout.addView(categoryTextview);

				categoryTextview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							ConnectionDetector.getInstance();
							// When offline the click does nothing at all, not even the pref
							// writes.
							if (ConnectionDetector.isConnected()) {

								// These writes happen for every row, including the more rows, and
								// use the city and area fields as they are at click time, which an
								// earlier response may already have changed.
								Prefs.putString2(context, Prefs.searchCity,
										city);
								Prefs.putString2(context, Prefs.mainCity, city);
								Prefs.putString2(context, "area", area);

								try {

									if (tempJ < 4) {
										// Shown before the async work starts; letSearchAlsoList
										// and the Volley callbacks are the ones that dismiss it.
										progressDialog.show();

										// track this search
										try {
											// The four arguments become the what, where, case and
											// previouspage query parameters in saveSearchHistory.
											searchTracker send = new searchTracker();
											send.execute(categoryToHit, area,
													"search", "7");
										} catch (Exception e) {
											e.printStackTrace();
										}

										// docid and search are read back from Prefs later, when
										// building the product request and opening a product, so
										// they must be stored before the task runs.
										Prefs.putString2(context, "docid",
												docIdToHit);
										Prefs.putString2(context, "search",
												categoryToHit);
										Prefs.putString2(context, "showSearch",
												categoryToHit);
										Prefs.getStringOrDefault(
												context,
												"area",
												Prefs.getStringOrDefault(
														context, "alsoListArea",
														""));
										// Argument order matters: fetchSearchResults reads index 0
										// as the search text, 1 as area, 2 as docid and 3 as city.
										letSearchAlsoList searchHitObj = new letSearchAlsoList();
										searchHitObj.execute(categoryToHit,
												area, docIdToHit, city);

									} else if (tempJ == 4) {
										// Index 4 opens the full category list with the company
										// details and the caller's shop values unchanged; NEW_TASK
										// lets the start succeed even when context is not an
										// Activity.
										Intent intent = new Intent(context,
												ShowAllCatories.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("companyDocid",
												companyDocid);
										intent.putExtra("compName", compName);
										intent.putExtra("totalRating",
												totalRating);
										intent.putExtra("starRating",
												starRating);
										intent.putExtra("search", search);
										intent.putExtra("city", city);
										intent.putExtra("area", area);
										intent.putExtra(LocalList.shopCaseKey,
												mcaseType);
										intent.putExtra(LocalList.shopSTypeKey,
												msearchType);
										intent.putExtra(LocalList.shopAsFlagKey,
												mAsFlag);
										intent.putExtra(LocalList.shopEnFlagKey,
												mEnFlag);
										intent.putExtra(LocalList.shopEnIdKey,
												mEnId);
										context.startActivity(intent);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
		} else {
			alsoListedOfCompanyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the filter-case search on a background thread and interprets the result on the UI
	 * thread; results travel through the outer class's fields rather than return values.
	 */
	private class letSearchAlsoList extends
			AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return fetchSearchResults(params);
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			super.onPostExecute(jsonObject);

			// A null result means no connection or a failed fetch, so only the dialog is closed
			// and no screen opens; with a non-null result, the chosen branch does the dismissing.
			if (jsonObject == null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (jsonObject != null) {
				String totalNumberofResults = "0";

				// org.json's optString returns the text null for a JSON null, so that word is
				// treated as absent and the count stays at 0.
				if (jsonObject.has("totalNumberofResults")
						&& jsonObject.optString("totalNumberofResults") != null
						&& !jsonObject.optString("totalNumberofResults")
								.equalsIgnoreCase("null")) {
					try {
						totalNumberofResults = jsonObject
								.optString("totalNumberofResults");
					} catch (Exception e) {
						totalNumberofResults = "0";
						e.printStackTrace();
					}
				}

				try {
					// ftxt_area replaces the area only when the result count is 0 and the value is
					// a non-blank string; a number under that key fails the instanceof check.
					if (totalNumberofResults.equalsIgnoreCase("0")) {
						if (jsonObject.has("ftxt_area")
								&& jsonObject.get("ftxt_area") instanceof String
								&& jsonObject.optString("ftxt_area") != null
								&& jsonObject.optString("ftxt_area").trim()
										.length() > 0) {

							area = jsonObject.optString("ftxt_area");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// othercity redirects the search. Its city, optionally suffixed with its
					// state, replaces city in the field and in Prefs. Its area and search replace
					// area, areaFilter and searchQuery when present and not the text null.
					if (jsonObject.has("othercity")
							&& jsonObject.get("othercity") instanceof JSONObject
							&& jsonObject.optJSONObject("othercity") != null) {

						JSONObject otherCityDetailsObject = jsonObject
								.getJSONObject("othercity");

						if (jsonObject.optJSONObject("othercity").optString(
								"city") != null
								&& jsonObject.optJSONObject("othercity")
										.optString("city").length() > 0
								&& !jsonObject.optJSONObject("othercity")
										.optString("city").isEmpty()
								&& !jsonObject.optJSONObject("othercity")
										.optString("city")
										.equalsIgnoreCase("null")) {

							String cityTemp = otherCityDetailsObject
									.optString("city");

							try {
								if (otherCityDetailsObject.has("state")
										&& otherCityDetailsObject.get("state") instanceof String
										&& otherCityDetailsObject
												.optString("state") != null
										&& otherCityDetailsObject
												.optString("state").trim()
												.length() > 0) {
									// For city CityA and state StateB the stored city becomes
									// CityA,StateB.
									cityTemp += ","
											+ otherCityDetailsObject
													.optString("state");

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							city = cityTemp;
							Prefs.putString2(context, "searchCity", city);
							Prefs.putString2(context, Prefs.mainCity, city);

							if (jsonObject.optJSONObject("othercity")
									.optString("area") != null
									&& jsonObject.optJSONObject("othercity")
											.optString("area").length() > 0
									&& !jsonObject.optJSONObject("othercity")
											.optString("area").isEmpty()
									&& !jsonObject.optJSONObject("othercity")
											.optString("area")
											.equalsIgnoreCase("null")) {

								String areaTemp = otherCityDetailsObject
										.optString("area");

								Prefs.putString2(context, "area", areaTemp);
								area = areaTemp;
								areaFilter = area;
							}

							try {
								if (jsonObject.optJSONObject("othercity")
										.optString("search") != null
										&& jsonObject.optJSONObject("othercity")
												.optString("search").length() > 0
										&& !jsonObject.optJSONObject("othercity")
												.optString("search").isEmpty()
										&& !jsonObject
												.optJSONObject("othercity")
												.optString("search")
												.equalsIgnoreCase("null")) {
									// searchQuery feeds the intents opened by the filter, detail
									// and result branches, so this override changes what those
									// screens receive.
									searchQuery = jsonObject
											.optJSONObject("othercity")
											.optString("search");
									Prefs.putString2(
											context,
											"showSearch",
											jsonObject.optJSONObject(
													"othercity").optString(
													"search"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// optInt yields 0 for a missing or non-numeric key, so only a positive asflg
					// sets the flag; asflg 2 becomes the text 2, which neither flag branch below
					// matches.
					if (jsonObject.optInt("asflg") > 0) {
						asFlag = String.valueOf(jsonObject.optInt("asflg"));

						// When asflg is set, a usable top-level search replaces the stored search
						// and showSearch, and the product URL reads search back from Prefs.
						if (jsonObject.optString("search") != null
								&& !jsonObject.optString("search")
										.equalsIgnoreCase("null")
								&& jsonObject.optString("search").length() > 0) {
							Prefs.putString2(context, "search",
									jsonObject.optString("search"));
							Prefs.putString2(context, "showSearch",
									jsonObject.optString("search"));
						}

						try {
							// searchType takes any non-null search_type text, while caseType is
							// assigned only for category_list.
							if (jsonObject.optString("search_type") != null
									&& !jsonObject.optString("search_type")
											.equalsIgnoreCase("null")) {

								if (jsonObject.optString("search_type")
										.equalsIgnoreCase("category_list")) {
									caseType = "spcall";
								}

								searchType = jsonObject
										.optString("search_type");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						asFlag = "";
					}
				} catch (Exception e) {
					asFlag = "";
					e.printStackTrace();
				}

				try {
					if (jsonObject.optInt("enflg") > 0) {
						enFlag = String.valueOf(jsonObject.optInt("enflg"));
					} else {
						enFlag = "";
					}
				} catch (Exception e) {
					enFlag = "";
					e.printStackTrace();
				}

				try {
					if (jsonObject.optInt("enid") > 0) {
						enId = String.valueOf(jsonObject.optInt("enid"));
					} else {
						enId = "";
					}
				} catch (Exception e) {
					enId = "";
					e.printStackTrace();
				}

				// Branch order decides the screen: both flags 1 fetches a product listing, and
				// asFlag 1 alone opens the model list. Otherwise more than one result opens the
				// filter page, a details case with a docId opens a profile, and anything else
				// opens the result page.
				if (asFlag != null && asFlag.equalsIgnoreCase("1")
						&& enFlag != null && enFlag.equalsIgnoreCase("1")) {

					progressDialog.show();
					LocalList.logMessage("Nilo also listed in -1");
					// search, docid and area come from Prefs rather than the fields, so they carry
					// the click-time values plus any overrides above; only city, search and area
					// are URL-encoded.
					String prodUri = LocalList.baseUrl
							+ context.getResources().getString(R.string.searchz)
							+ "?" + "city=" + Uri.encode(city) + "&state="
							+ "&case=" + caseType + "&stype=" + searchType
							+ "&search="
							+ Uri.encode(Prefs.getDecryptedString(context, "search"))
							+ "&docid="
							+ Prefs.getDecryptedString(context, "docid")
							+ "&lat=&long=" + "&area="
							+ Uri.encode(Prefs.getDecryptedString(context, "area"))
							+ "&max=20&pg_no=1"
							+ "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691"
							+ "&basedon=&nearme="
							+ "&udid="
							+ Prefs.getStringOrDefault(context, "Udid", "")
							+ "&login_mobile="
							+ Prefs.getDecryptedString(context, "UserMobile")
							+ "&asflg=" + asFlag + "&enflg=" + enFlag
							+ "&enid=" + enId + LocalList.commonQueryParams;
					LocalList.logMessage("prodUri also listed in : " + prodUri);

					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {

						// Snapshots taken now so the response callback forwards the flags this
						// response produced, even if a later task overwrites the fields before the
						// reply arrives.
						final String caseType2 = caseType;
						final String searchType2 = searchType;
						final String asFlag2 = asFlag;
						final String enFlag2 = enFlag;
						final String enId2 = enId;

						// Volley's DefaultRetryPolicy arguments: 40 000 ms initial timeout and one
						// retry, and the 1.0 multiplier grows the retry's timeout to 80 000 ms.
						DefaultRetryPolicy r = new DefaultRetryPolicy(40 * 1000, 1,
								1.0f);

						JsonObjectRequest request = new JsonObjectRequest(
								prodUri, new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
										try {

											if (progressDialog.isShowing()) {
												progressDialog.dismiss();
											}

											ShoppingCommonCall commonShopCall = new ShoppingCommonCall(
													context);

											// openProduct receives the raw response, the docid
											// from Prefs and the snapshotted flags; any exception
											// it throws is only printed.
											commonShopCall
													.openProduct(
															response,
															Prefs.getDecryptedString(
																	context,
																	"docid"),
															caseType2,
															searchType2,
															asFlag2, enFlag2,
															enId2);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										// On a network error only the dialog closes and the user
										// stays on the current page.
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
									}
								});

						request.setRetryPolicy(r);
						try {
							// Caching is turned off for this request; the same tag string is given
							// to cancelPendingRequests and to addToRequestQueue.
							request.setShouldCache(false);

							VectorApp.getInstance().cancelPendingRequests("Also Listed click");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Add the request to the RequestQueue.
						VectorApp.getInstance().addToRequestQueue(request,
								"Also Listed click");

					}
				} else if (asFlag != null && asFlag.equalsIgnoreCase("1")
						&& !enFlag.equalsIgnoreCase("1")) {
					// Reached when asFlag is 1 and enFlag is anything else, including the empty
					// string left by a missing enflg.
					LocalList.logMessage("Nilo also listed in 0");

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// docId here is the catid that started this task, stored for the model list
					// screen.
					Prefs.putString2(context, "modelListCatid", docId);
					Intent searchIntent = new Intent(context, ShowModelList.class);
					searchIntent.putExtra(LocalList.shopCaseKey, "spcall");
					searchIntent.putExtra(LocalList.shopSTypeKey, "shopfront");
					searchIntent.putExtra(LocalList.shopAsFlagKey, asFlag);
					searchIntent.putExtra(LocalList.shopEnFlagKey, enFlag);
					searchIntent.putExtra(LocalList.shopEnIdKey, enId);
					searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(searchIntent);

				} else if (totalNumberofResults != null
						&& !totalNumberofResults.isEmpty()
						&& !totalNumberofResults.equalsIgnoreCase("0")
						&& Integer.parseInt(totalNumberofResults) > 1) {

					// A count of 2 or more opens the filter page with the whole response
					// serialized into an extra; a count of exactly 1 skips this branch and falls
					// through to the details or result branch.
					LocalList.logMessage("Nilo also listed in 1");
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					Intent searchIntent = new Intent(context, FilterPageActivity.class);
					searchIntent.putExtra("jsonobject", jsonObject.toString());
					searchIntent.putExtra("id", docId);
					searchIntent.putExtra("vid", "");
					searchIntent.putExtra("search", searchQuery);
					searchIntent.putExtra("level", "1");
					searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(searchIntent);
				} else if (caseType.equalsIgnoreCase("details")
						&& docId != null && !docId.isEmpty()
						&& docId.length() > 0) {

					// The profile request queries with case detail and hands the raw response to
					// DetailPage as detailjson, flagged by jsonavailable true.
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {

						final String docIdf = docId;
						final String searchf = searchQuery;
						final String cityf = city;

						String profileUri = LocalList.baseUrl
								+ context.getResources().getString(
										R.string.searchz)
								+ "?search=" + Uri.encode(searchf)
								+ "&docid=" + docIdf + "&case=detail"
								+ "&city=" + Uri.encode(cityf)
								+ "&login_mobile="
								+ Prefs.getStringOrDefault(context,
										"UserMobile", "")
								+ "&udid="
								+ Prefs.getStringOrDefault(context,
										"Udid", "") + "&mvbksrc="
								+ Uri.encode("ft,pvr,cinemax,fc")
								+ LocalList.commonQueryParams;
						LocalList.logMessage("Nilo profileUri also listed in : "
								+ profileUri);

						// Same timeout and retry settings as the product request.
						DefaultRetryPolicy r = new DefaultRetryPolicy(40 * 1000, 1,
								1.0f);

						JsonObjectRequest request = new JsonObjectRequest(
								profileUri, new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
										try {

											if (progressDialog.isShowing()) {
												progressDialog.dismiss();
											}

											Intent intent = new Intent(context,
													DetailPage.class);
											intent.putExtra("docid", docIdf);
											intent.putExtra("jsonavailable",
													true);
											intent.putExtra("detailjson",
													response.toString());
											intent.putExtra("search", searchf);
											intent.putExtra("pos", "0");
											// The transition override below casts context to
											// Activity; if it is not one, the exception is caught
											// after the detail page has already been started.
											context.startActivity(intent);
											((Activity) context)
													.overridePendingTransition(
															R.anim.fadeinn,
															R.anim.fadeout);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
									}
								});

						request.setRetryPolicy(r);
						try {
							request.setShouldCache(false);

							VectorApp.getInstance().cancelPendingRequests("to profile");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Add the request to the RequestQueue.
						VectorApp.getInstance().addToRequestQueue(request,
								"to profile");

					}
				} else {
					// Fallback branch: no flag match, at most one result and no details case.
					try {
						try {
							if (Prefs.hasKey(context, "filterCount")) {
								// fetchSearchResults stored filterCount as 1, so this normally
								// stores 0; a non-numeric stored value throws, and the catch below
								// resets it to 1.
								int value = Integer.parseInt(Prefs
										.getDecryptedString(context,
												"filterCount")) - 1;
								String value2 = Integer.toString(value);
								Prefs.putString2(context, "filterCount",
										value2);

							}

							// track this search
							SearchTracker send = new SearchTracker(context);
							// Unlike the click-time searchTracker task, this logs through
							// SearchTracker with the possibly overridden searchQuery and
							// areaFilter.
							send.trackSearch(searchQuery, areaFilter,
									SearchTracker.searchLabel, "7", "0");

						} catch (Exception e) {
							// Any failure in the decrement or in the tracking call leaves
							// filterCount at 1, overwriting a decrement that already happened.
							Prefs.putString2(context, "filterCount", "1");
							e.printStackTrace();
						}

						// The result page gets this task's docId and search, with case and stype
						// fixed.
						Intent intent = new Intent(context,
								ResultPageActivity.class);
						intent.putExtra("docId", docId);
						intent.putExtra("search", searchQuery);
						intent.putExtra("case", "spcall");
						intent.putExtra("stype", "category_list");
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.fadeinn, R.anim.fadeout);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Copies the task arguments into the shared fields, turning a null or empty search, area
		 * or docid into an empty string. It then fetches the filter-case search synchronously on
		 * the background thread.
		 */
		private JSONObject fetchSearchResults(String... params) {

			try {

				if (params[0] != null && params[0].length() > 0) {
					searchQuery = params[0];
				} else {
					searchQuery = "";
				}

				if (params[1] != null && params[1].length() > 0) {
					areaFilter = params[1];
				} else {
					areaFilter = "";
				}

				if (params[2] != null && params[2].length() > 0) {
					docId = params[2];
				} else {
					docId = "";
				}

				// cityParam is taken as passed, with no empty check, unlike the three values
				// above.
				cityParam = params[3];

				String caseFilterUri = LocalList.baseUrl
						+ context.getResources().getString(R.string.searchz)
						+

						"?city=" + Uri.encode(cityParam) + "&area="
						+ Uri.encode(areaFilter) + "&search="
						+ Uri.encode(searchQuery) + "&flag=0&pg_no=1&case="
						+ "filter" + LocalList.commonQueryParams;

				LocalList.logMessage("caseFilterUri detail also listed in : "
						+ caseFilterUri);

				// Set before the connectivity check, so even an offline attempt leaves filterCount
				// at 1.
				Prefs.putString2(context, "filterCount", "1");

				JSONObject previousResult = null;

				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {

					JSONObject jResult = parser.getJsonFromUrl(caseFilterUri);
					// Returns null when offline or on any exception, and onPostExecute then only
					// closes the progress dialog.
					previousResult = new JSONObject(jResult.toString());
					return previousResult;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Sends one save-search-history GET on a background thread. Its four params are the what,
	 * where, case and previouspage values, and the task's result is always null.
	 */
	public class searchTracker extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return saveSearchHistory(params);
		}

		private String saveSearchHistory(String... params) {

			String searchUri;
			try {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {

					new JSONParser(context);

					// userId comes from the decrypted deviceId pref, loginId from UserMobile, and
					// lat and lon from stored prefs; only what, where and city are URL-encoded.
					searchUri = LocalList.appUserIdUrl
							+ context.getResources().getString(
									R.string.savesearchhistory)
							+ "?"
							+ "userId="
							+ Prefs.getDecryptedString(context, "deviceId")
							+ "&loginId="
							+ Prefs.getStringOrDefault(context, "UserMobile",
									"") + "&what="
							+ Uri.encode(params[0]) + "&nType=" + "&where="
							+ Uri.encode(params[1]) + "&city="
							+ Uri.encode(city) + "&lat="
							+ Prefs.getStringOrDefault(context, "lat", "")
							+ "&lon="
							+ Prefs.getStringOrDefault(context, "lng", "")
							+ "&case=" + params[2] + "&previouspage="
							+ params[3] + "&isdcode=" + LocalList.isdCode
							+ LocalList.commonQueryParams;

					LocalList.logMessage("searchUri also listed in : "
							+ searchUri);
					// The reply is not inspected, and when offline no request is sent at all.
					JSONParser.sendGetRequest(searchUri);

					return null;
				} else {
					return null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	}

}
