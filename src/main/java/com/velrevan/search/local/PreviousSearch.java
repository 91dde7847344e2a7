package com.velrevan.search.local;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's previous searches, as the search history service keeps them (each search is saved
 * there by SearchTracker). A tap runs the search again: a business opened from a search ("detail"
 * entries, whose "what" is the doc id) opens its detail page; any other entry is searched again and
 * routed as the search screen routes its answer.
 */
public class PreviousSearch extends Activity {

	Context context;
	Dialog progressDialog;
	RequestQueue requestQueue;
	final String requestTag = "PreviousSearch";

	/** The answer of the last search, read again by the movie search that may follow it. */
	JSONObject responseJson;
	String asFlag = "";
	String enFlag = "";
	String enId = "";
	/** The day the movie search asks for (yyyy-MM-dd). */
	String searchDate = "";

	private final ArrayList<JSONObject> searches = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previous_search);
		context = this;
		requestQueue = VectorApp.getInstance().getRequestQueue();
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
		findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());

		ListView list = findViewById(R.id.previous_search_list);
		list.setOnItemClickListener((parent, view, position, id) -> openSearch(searches.get(position)));
		loadSearches(list);
	}

	/** Reads the history from the service the searches are saved to, newest first. */
	private void loadSearches(final ListView list) {
		ConnectionDetector.getInstance();
		if (!ConnectionDetector.isConnected()) {
			LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
			return;
		}
		String url = LocalList.searchBaseUrl + getResources().getString(R.string.getsearchhistory)
				+ "?userId=" + Prefs.getDecryptedString(context, "deviceId")
				+ "&loginId=" + Prefs.getStringOrDefault(context, "UserMobile", "")
				+ "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
				+ "&isdcode=" + LocalList.isdCode
				+ LocalList.commonQueryParams;
		progressDialog.show();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
			progressDialog.dismiss();
			JSONArray results = response.optJSONArray("results");
			ArrayList<String> labels = new ArrayList<>();
			for (int i = 0; results != null && i < results.length(); i++) {
				JSONObject entry = results.optJSONObject(i);
				if (entry != null) {
					searches.add(entry);
					String where = entry.optString("where");
					labels.add(entry.optString("what") + (where.isEmpty() ? "" : " in " + where));
				}
			}
			list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
			((TextView) findViewById(R.id.no_search_text)).setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
		}, error -> {
			progressDialog.dismiss();
			LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
		});
		request.setTag(requestTag);
		requestQueue.add(request);
	}

	/** Runs a previous search again. */
	private void openSearch(JSONObject entry) {
		ConnectionDetector.getInstance();
		if (!ConnectionDetector.isConnected()) {
			LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
			return;
		}
		String what = entry.optString("what");
		String where = entry.optString("where");
		if ("detail".equalsIgnoreCase(entry.optString("case"))) {
			String detailUri = LocalList.apiPathRead + getResources().getString(R.string.searchz) + "?search=" + Uri.encode(what)
					+ "&docid=" + what
					+ "&case=detail" + "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
					+ "&login_mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "")
					+ "&udid=" + Prefs.getStringOrDefault(context, "Udid", "")
					+ "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") + LocalList.commonQueryParams;
			JsonObjectRequest request = new JsonObjectRequest(detailUri, new DetailResponseListener(this, what, where), new DetailErrorListener(this));
			request.setTag(requestTag);
			requestQueue.add(request);
			return;
		}
		Prefs.putString2(context, "showSearch", what);
		Prefs.putString2(context, "search", what);
		Prefs.putString2(context, "area", where);
		String searchUri = LocalList.apiPathRead + getResources().getString(R.string.searchz)
				+ "?city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
				+ "&area=" + Uri.encode(where)
				+ "&search=" + Uri.encode(what)
				+ "&flag=0&pg_no=1&case=filter&asflg=&enflg=&enid="
				+ "&isdcode=" + LocalList.isdCode
				+ LocalList.commonQueryParams;
		JsonObjectRequest request = new JsonObjectRequest(searchUri, new SearchResponseListener(this), new SearchErrorListener(this));
		request.setTag(requestTag);
		requestQueue.add(request);
	}

	/** asflg 2 to 5: the tyres and batteries search, as the filter page opens it. */
	void openAsFlagSearch(String asFlag, String enFlag, String search, String enId) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(context, TyresBatteriesActivity.class);
		intent.putExtra(LocalList.shopAsFlagKey, asFlag);
		intent.putExtra(LocalList.shopEnFlagKey, enFlag);
		intent.putExtra(LocalList.shopEnIdKey, enId);
		intent.putExtra("search", search);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onDestroy() {
		requestQueue.cancelAll(requestTag);
		super.onDestroy();
	}

	/** Saves a search to the user's search history (SearchTracker's request), as typed searches are. */
	public class searchTracker {
		public void execute(String... params) {
			new SearchTracker(context).trackSearch(params[0], params[1], params[2], params[3], "0");
		}
	}

	/* Class for internal networking request*/

	static class DetailResponseListener implements Response.Listener
	{
		final PreviousSearch activity;
		final String docId;
		final String searchText;

		DetailResponseListener(PreviousSearch activity, String docId, String searchText) {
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

	/* Class for internal networking request*/

	static class DetailErrorListener implements Response.ErrorListener
	{
		final PreviousSearch activity;

		DetailErrorListener(PreviousSearch activity) {
			this.activity = activity;
		}

		/**
		 * Failures are ignored; no page opens and nothing is reported.
		 */
		@Override
		public final void onErrorResponse(VolleyError error) {
		}

	}

	/* Inner class to get search response for a previous search link*/
	static class SearchResponseListener implements Response.Listener 
	{
		final PreviousSearch activity;

		SearchResponseListener(PreviousSearch activity) {
			this.activity = activity;
		}

		/**
		 * Saves the response, writes search fields to prefs, then routes: asflg and enflg both 1 sends
		 * a product request; asflg 1 alone opens the model list; asflg 2 to 5 calls openAsFlagSearch;
		 * more than one result opens the filter page; otherwise a second search runs whose reply goes
		 * to MovieResponseListener.
		 */
		@Override
		public final void onResponse(Object response) {
			// Kept on the activity because MovieResponseListener later reads catid and search from it.
			activity.responseJson = (JSONObject)response;
				try {
					String totalResults = "0";
					try {
						// A missing key reads as empty and gives "0"; a value of 3 is stored as "3". A
						// non-numeric value makes parseInt below throw, and the outer catch then ends
						// the call with no page opened.
						if(activity.responseJson.optString("totalNumberofResults")!=null && (!activity.responseJson.optString("totalNumberofResults").isEmpty())) {
							totalResults = activity.responseJson.get("totalNumberofResults").toString();
						} else {
							totalResults = "0";
						}
						Prefs.putString2(activity.context, "f_totalNumberofResults", totalResults);
					} catch (Exception e) {
						e.printStackTrace();
					}	
					try
					{
						// The text "null" is treated as absent, so the stored search is kept.
						if((activity.responseJson.optString("search") != null) && !(activity.responseJson.optString("search").equalsIgnoreCase("null")) && (activity.responseJson.optString("search").length()>0)){
							Prefs.putString2(activity.context, "search", activity.responseJson.optString("search"));
							Prefs.putString2(activity.context, "showSearch", activity.responseJson.optString("search"));
						}
					}catch(Exception e){}	
					try
					{
						// catid is used only when it is a JSON string other than "null"; in every
						// other case docid is cleared, so an id from an earlier search is not reused.
						if((activity.responseJson.has("catid")) && (activity.responseJson.get("catid") instanceof String)
								&& (activity.responseJson.optString("catid") != null) && !(activity.responseJson.optString("catid").equalsIgnoreCase("null")) ){
							Prefs.putString2(activity.context, "docid", activity.responseJson.optString("catid"));
						}else{
							Prefs.putString2(activity.context, "docid", "");
						}
					}catch(Exception e){
						Prefs.putString2(activity.context, "docid", "");
					}
					try {
						// optInt gives 0 for a missing or non-numeric value, so asFlag is "" unless
						// asflg is positive; for example, 2 becomes "2".
						if(activity.responseJson.optInt("asflg") > 0 ) {
							activity.asFlag = String.valueOf(activity.responseJson.optInt("asflg"));
								/* store the search text in preferences */
								if((activity.responseJson.optString("search") != null) && !(activity.responseJson.optString("search").equalsIgnoreCase("null")) && (activity.responseJson.optString("search").length()>0)){
									Prefs.putString2(activity.context, "search", activity.responseJson.optString("search"));
									Prefs.putString2(activity.context, "showSearch", activity.responseJson.optString("search"));
								}
								try {
									if(activity.responseJson.optString("search_type") != null && !(activity.responseJson.optString("search_type").equalsIgnoreCase("null"))) {
										// case is set to spcall only for these two types, and
										// otherwise keeps its previous value; stype is stored for any
										// type that is not "null".
										if(activity.responseJson.optString("search_type").equalsIgnoreCase("category_list")
												|| activity.responseJson.optString("search_type").equalsIgnoreCase("shopfront")) {
											Prefs.putString2(activity.context, "case", "spcall");
										}
										Prefs.putString2(activity.context, "stype", activity.responseJson.optString("search_type"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
						} else {
							activity.asFlag = "";
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.asFlag = "";
					}

					/* event flag and event id */
					try {
						// enflg and enid follow the same rule: a positive number becomes its text,
						// anything else becomes "".
						if(activity.responseJson.optInt("enflg")>0) {
							activity.enFlag = String.valueOf(activity.responseJson.optInt("enflg"));
						} else {
							activity.enFlag = "";
						}
					} catch (Exception e) {
						activity.enFlag = "";
						e.printStackTrace();
					}
					try {
						if(activity.responseJson.optInt("enid")>0) {


							activity.enId = String.valueOf(activity.responseJson.optInt("enid"));
						} else {
							activity.enId = "";
						}


					} catch (Exception e) {
						activity.enId = "";
						e.printStackTrace();
					}
					// Both flags must be exactly "1" to fetch the product page.
					if(activity.asFlag != null && activity.asFlag.equalsIgnoreCase("1") && activity.enFlag != null && activity.enFlag.equalsIgnoreCase("1")) {

						try {
							if(!activity.progressDialog.isShowing())
							{
								activity.progressDialog.show();
							}
						} catch (Exception e) {
						}

						// track search request
						try {
							SearchTracker  obj = new SearchTracker(activity.context);
						    obj.trackSearch(Prefs.getDecryptedString(activity.context, "search"), Prefs.getDecryptedString(activity.context, "area"), SearchTracker.searchLabel,"5", "0");
						} catch (Exception e) {
							e.printStackTrace();
						}
					    // track search request ends here

			            String prodUri = LocalList.apiPathRead+ activity.getResources().getString(R.string.searchz)+"?city="+Uri.encode(Prefs.getDecryptedString(activity.context, "searchCity"))
											+"&state=&case="+Prefs.getDecryptedString(activity.context, "case")
											+"&stype="+Prefs.getDecryptedString(activity.context, "stype")
											+"&search="+Uri.encode(Prefs.getDecryptedString(activity.context, "search"))
											+"&docid="+Prefs.getDecryptedString(activity.context, "docid")
											+"&lat=&long="
											+"&area="+Uri.encode(Prefs.getDecryptedString(activity.context, "area"))
											+"&max=20&pg_no=1"
											+"&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691"
											+"&basedon=&nearme="
											+"&udid="+Prefs.getStringOrDefault(activity.context, "Udid", "")   
											+"&login_mobile="+Prefs.getDecryptedString(activity.context, "UserMobile")
											+"&asflg="+activity.asFlag
											+"&enflg="+activity.enFlag
											+"&enid="+activity.enId +
											LocalList.commonQueryParams;

						// The URL above reads case, stype, search and docid from prefs, so the writes
						// earlier in this method must happen before it is built.
						LocalList.logMessage("prodUri : "+prodUri);

						try {
							// The reply goes to ProductResponseListener, which opens the product page, and
							// errors go to ProductErrorListener, which closes the dialog.
							JsonObjectRequest jsArrReq1 = new JsonObjectRequest(prodUri, new ProductResponseListener(this), new ProductErrorListener(this));
							jsArrReq1.setTag(activity.requestTag);
							activity.requestQueue.add(jsArrReq1);
						} catch (Exception e) {
						}
						try {
							if(activity.progressDialog.isShowing()){
								activity.progressDialog.dismiss();
							}
						} catch (Exception e) {
						}
					} else if(activity.asFlag != null && activity.asFlag.equalsIgnoreCase("1") && !activity.enFlag.equalsIgnoreCase("1")) {

						// Reached when asflg is 1 and enflg is not 1; a missing enflg counts as "".
						// The flags travel as intent extras, and modelListCatid is cleared first.
						Intent shopIntent = new Intent(activity.context, ShowModelList.class);
						Prefs.putString2(activity.context, "modelListCatid", "");
						shopIntent.putExtra(LocalList.shopCaseKey, "spcall");
						shopIntent.putExtra(LocalList.shopSTypeKey, "shopfront");
						shopIntent.putExtra(LocalList.shopAsFlagKey, activity.asFlag);

						shopIntent.putExtra(LocalList.shopEnFlagKey, activity.enFlag);
						shopIntent.putExtra(LocalList.shopEnIdKey, activity.enId);
						shopIntent.putExtra("fromMyPrevious", true);
						shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(shopIntent);
						activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					} else {
						// Values 2 to 5 go to openAsFlagSearch; a missing enid is sent as "0" because
						// of the optInt default.
						if(activity.responseJson.optInt("asflg") == 2 || activity.responseJson.optInt("asflg") == 3 || activity.responseJson.optInt("asflg") == 4
								|| activity.responseJson.optInt("asflg") == 5) {
							// enflg is passed as raw text, or "" when it is missing or blank.
							if(activity.responseJson.has("enflg")&& !(activity.responseJson.optString("enflg").trim().isEmpty())) {
								activity.openAsFlagSearch(String.valueOf(activity.responseJson.optInt("asflg")), activity.responseJson.optString("enflg"),
										activity.responseJson.optString("search"), String.valueOf(activity.responseJson.optInt("enid")));
							} else {
								activity.openAsFlagSearch(String.valueOf(activity.responseJson.optInt("asflg")), "",
										activity.responseJson.optString("search"), String.valueOf(activity.responseJson.optInt("enid")));
							}
						} else if(Integer.parseInt(totalResults) > 1) {
							// Filter page for more than one result; asflg 0, or any value above 5, can
							// reach this branch.
							if(activity.progressDialog.isShowing()) {
								activity.progressDialog.dismiss();
							}
							Intent i = new Intent(activity, MovieFilterPage.class);
							i.putExtra("jsonobject", activity.responseJson.toString());
							i.putExtra("id", activity.responseJson.optString("catid"));
							i.putExtra("vid", "");
							i.putExtra("search", activity.responseJson.optString("search"));
							i.putExtra("level", "1");
							activity.startActivity(i);
							activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						} else {
							//search request
							try {
									// With no connection nothing is sent and no page opens.
									ConnectionDetector.getInstance();
									if (ConnectionDetector.isConnected()) {
										activity.searchDate = "";
										try {
											long currentDateTime = System.currentTimeMillis();
											Time t = new Time();
											t.set(currentDateTime);
											// Zero-padded year-month-day text, sent as moviedate and
											// later passed to the movie results by MovieResponseListener;
											// it stays "" if formatting throws.
											activity.searchDate = t.format("%Y-%m-%d");
											Boolean.valueOf(false);
											AppForeground.reset();
										} catch (Exception e) {
										}

										// search, docid and area are URL-encoded; case and stype are
										// sent exactly as stored.
										String url=LocalList.apiPathRead+"searchziva.php"+"?city="+Uri.encode(Prefs.getDecryptedString(activity.context, "searchCity"))+"&state="
												+"&case="+Prefs.getStringOrDefault(activity.context, "case", "")
												+"&stype="+Prefs.getStringOrDefault(activity.context, "stype", "")
												+"&wap=1&max=20"
												+"&search="+Uri.encode(Prefs.getStringOrDefault(activity.context, "search",""))
												+"&docid="+Uri.encode(Prefs.getStringOrDefault(activity.context, "docid",""))+ "" 
												+"&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691"
												+"&basedon=&nearme="
												+"&udid="+Prefs.getStringOrDefault(activity.context, "Udid","") 
												+"&isdcode="+LocalList.isdCode+""
												+"&login_mobile="+Prefs.getStringOrDefault(activity.context, "UserMobile", "")
												+"&moviedate="+activity.searchDate
												+"&area="+Uri.encode(Prefs.getStringOrDefault(activity.context, "area",""))
												+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+"&pg_no=1&native=1&version="+LocalList.apiVersion;
										LocalList.logMessage("url "+url);
										Request JsObjRequest = new JsonObjectRequest(url,new MovieResponseListener(activity), new MovieErrorListener(activity));
										JsObjRequest.setTag(activity.requestTag);
										try {
											// A failure here is only logged, and the request is still
											// queued below.
											activity.requestQueue.cancelAll(activity.requestTag);
										} catch (Exception e) {
											e.printStackTrace();
										}
										activity.requestQueue.add(JsObjRequest);
									}
							} catch (Exception e) {
							}
						}
					}
			} catch (Exception e) {
				// Any exception, including one from a non-numeric total, ends processing without
				// opening a page.
				e.printStackTrace();
			}
		}
	}

	/* Class for internal networking request*/

	static class ProductResponseListener implements Response.Listener
	{
		final SearchResponseListener parent;

		ProductResponseListener(SearchResponseListener parent) {
			this.parent = parent;
		}

		@Override
		public final void onResponse(Object response) {

			JSONObject jsonrespo = (JSONObject) response;

			// Dismiss is guarded and its exceptions swallowed, so a dialog that cannot close does not
			// stop the product page from opening.
			try {
				if(parent.activity.progressDialog.isShowing())
				{
					parent.activity.progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
			ShoppingCommonCall shopCall = new ShoppingCommonCall(parent.activity.context);
			// docid, case and stype are read back from prefs that the parent listener wrote before
			// sending this request.
			shopCall.openProduct(jsonrespo, Prefs.getDecryptedString(parent.activity.context, "docid"), Prefs.getDecryptedString(parent.activity.context, "case"),
					Prefs.getDecryptedString(parent.activity.context, "stype"), parent.activity.asFlag,parent.activity.enFlag, Prefs.getDecryptedString(parent.activity.context, "enid"));
		}
	}

	/* Class for internal networking request*/



	static class ProductErrorListener implements Response.ErrorListener
	{
		final SearchResponseListener parent;

		ProductErrorListener(SearchResponseListener parent) {
			this.parent = parent;
		}

		@Override
		public final void onErrorResponse(VolleyError error) {
			// On failure only the progress dialog is closed; any error while dismissing is ignored.
			try {
				if(parent.activity.progressDialog.isShowing()) {
					parent.activity.progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

	}

	/* Inner class to get error from search response for a previous search link*/
	static class SearchErrorListener  implements Response.ErrorListener {
		final PreviousSearch activity;

		SearchErrorListener(PreviousSearch activity) {
			this.activity = activity;
		}

		/**
		 * Errors are ignored; no page opens and the screen stays as it is.
		 */
		@Override
		public final  void onErrorResponse(VolleyError error) {

		}

	}

	/* Inner class to get search response for MOVIES, for previous search link*/
	 static class MovieResponseListener implements Response.Listener
	{
		final PreviousSearch activity;

		MovieResponseListener(PreviousSearch activity) {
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

	/* Inner class to get error from search response for movies, for previous search link*/
	static class MovieErrorListener implements Response.ErrorListener
	{
		final PreviousSearch activity;

		MovieErrorListener(PreviousSearch activity) {
			this.activity = activity;
		}

		/**
		 * Errors are ignored; no page opens and no state changes.
		 */
		@Override
		public final void onErrorResponse(VolleyError error) {

		}
	}
}
