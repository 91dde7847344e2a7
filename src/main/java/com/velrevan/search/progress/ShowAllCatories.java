/*
 * Shows the categories a company is listed in and, when one is tapped, runs a search for it and
 * opens the matching screen. onCreate reads the shop extras from the launching Intent, shows a
 * progress dialog and starts LoadAllCatories, which fetches a results array in the background and
 * builds one clickable TextView per entry. A tap logs the search through searchTracker, stores the
 * search inputs in Prefs and starts letSearchAlsoList. The filter response from that task decides
 * between a product request, ShowModelList, FilterPageActivity, DetailPage or ResultPageActivity.
 * The caseType, searchType and flag fields are shared across these steps and reset from the Intent
 * in onResume, and one progress dialog is shown and dismissed across all of them.
 */
package com.velrevan.search.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newfilterdesign.FilterPageActivity;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.SearchTracker;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllCatories extends ReuseActivity {
	LinearLayout categoryContainer;
	Context context;
	private ImageView backButton;
	/**
	 * A single dialog is reused by the initial load, each category tap and letSearchAlsoList; the
	 * finishing paths check isShowing before dismissing it.
	 */
	Dialog progressDialog;
	/**
	 * Set only by LoadAllCatories when the response has a non-empty results array, and null
	 * otherwise, which onPostExecute treats as nothing to show. Click handlers read entries from
	 * it by their captured position.
	 */
	JSONArray categories;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_activity_all_categories);
		context = this;
	
		HeaderFooter footer = (HeaderFooter) findViewById(R.id.footer);
		categoryContainer = (LinearLayout) findViewById(R.id.all_category_category_container);
		backButton = (ImageView) findViewById(R.id.all_category_back_button);
		
		// Each of the five shop extras is copied only when it is present and non-empty; otherwise
		// the field gets "", so these fields hold "" rather than null.
		if(getIntent().hasExtra(LocalList.shopCaseKey) && getIntent().getStringExtra(LocalList.shopCaseKey)!=null && !getIntent().getStringExtra(LocalList.shopCaseKey).isEmpty()){
			caseType = getIntent().getStringExtra(LocalList.shopCaseKey);
		}else{
			caseType ="";
			}
		if(getIntent().hasExtra(LocalList.shopSTypeKey) && getIntent().getStringExtra(LocalList.shopSTypeKey)!=null && !getIntent().getStringExtra(LocalList.shopSTypeKey).isEmpty()){
			searchType = getIntent().getStringExtra(LocalList.shopSTypeKey);
		}else{
			searchType ="";
			}
		if(getIntent().hasExtra(LocalList.shopAsFlagKey) && getIntent().getStringExtra(LocalList.shopAsFlagKey)!=null && !getIntent().getStringExtra(LocalList.shopAsFlagKey).isEmpty()){
			alsoListedFlag = getIntent().getStringExtra(LocalList.shopAsFlagKey);
		}else{
			alsoListedFlag ="";
			}
		if(getIntent().hasExtra(LocalList.shopEnFlagKey) && getIntent().getStringExtra(LocalList.shopEnFlagKey)!=null && !getIntent().getStringExtra(LocalList.shopEnFlagKey).isEmpty()){
			enquiryFlag = getIntent().getStringExtra(LocalList.shopEnFlagKey);
		}else{
			enquiryFlag ="";
			}
		if(getIntent().hasExtra(LocalList.shopEnIdKey) && getIntent().getStringExtra(LocalList.shopEnIdKey)!=null && !getIntent().getStringExtra(LocalList.shopEnIdKey).isEmpty()){
			enquiryId = getIntent().getStringExtra(LocalList.shopEnIdKey);
		}else{
			enquiryId ="";
			}
		
		// compName, totalRating and starRating are passed straight through, and getStringExtra
		// gives null for any extra the launcher did not set.
		footer.setRatingInfo(getIntent().getStringExtra("compName"),getIntent().getStringExtra("totalRating"), getIntent().getStringExtra("starRating"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShowAllCatories.this.onBackPressed();
			}
		});
		
		// Shown before the load starts; LoadAllCatories.onPostExecute dismisses it after the rows
		// are built or when no categories came back.
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
		progressDialog.show();
		
		
		// The "" argument is ignored, because doInBackground does not read params.
		new LoadAllCatories().execute("");
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Build.VERSION.SDK is the API level as a string. Above ECLAIR, a first back-key press that is
	// not a repeat goes to onBackPressed and is consumed by returning true; other keys and
	// held-down repeats get the default handling.
	if (Integer.parseInt(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.ECLAIR
	        && keyCode == KeyEvent.KEYCODE_BACK
	        && event.getRepeatCount() == 0) {
	    onBackPressed();
	    return true;
	}
	return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		// Registered on each resume and unregistered only in onDestroy; a failure to register is
		// printed and ignored.
		try { registerReceiver(finishReceiver20, new IntentFilter("app_finish")); }
		catch (Exception e) { e.printStackTrace(); }
		super.onResume();
		// Re-reads the same extras as onCreate, so a category tap that set caseType to "spcall"
		// and searchType to "category_list" is undone when the user comes back to this screen.
		if(getIntent().hasExtra(LocalList.shopCaseKey) && getIntent().getStringExtra(LocalList.shopCaseKey)!=null && !getIntent().getStringExtra(LocalList.shopCaseKey).isEmpty()){
			caseType = getIntent().getStringExtra(LocalList.shopCaseKey);
		}else{
			caseType ="";
			}
		if(getIntent().hasExtra(LocalList.shopSTypeKey) && getIntent().getStringExtra(LocalList.shopSTypeKey)!=null && !getIntent().getStringExtra(LocalList.shopSTypeKey).isEmpty()){
			searchType = getIntent().getStringExtra(LocalList.shopSTypeKey);
		}else{
			searchType ="";
			}
		if(getIntent().hasExtra(LocalList.shopAsFlagKey) && getIntent().getStringExtra(LocalList.shopAsFlagKey)!=null && !getIntent().getStringExtra(LocalList.shopAsFlagKey).isEmpty()){
			alsoListedFlag = getIntent().getStringExtra(LocalList.shopAsFlagKey);
		}else{
			alsoListedFlag ="";
			}
		if(getIntent().hasExtra(LocalList.shopEnFlagKey) && getIntent().getStringExtra(LocalList.shopEnFlagKey)!=null && !getIntent().getStringExtra(LocalList.shopEnFlagKey).isEmpty()){
			enquiryFlag = getIntent().getStringExtra(LocalList.shopEnFlagKey);
		}else{
			enquiryFlag ="";
			}
		if(getIntent().hasExtra(LocalList.shopEnIdKey) && getIntent().getStringExtra(LocalList.shopEnIdKey)!=null && !getIntent().getStringExtra(LocalList.shopEnIdKey).isEmpty()){
			enquiryId = getIntent().getStringExtra(LocalList.shopEnIdKey);
		}else{
			enquiryId ="";
			}
	}
	
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; the exception is printed
		// and destruction continues.
		try { unregisterReceiver(finishReceiver20); }
		catch (Exception e) { e.printStackTrace(); }
		super.onDestroy();
	}


	// loads the categories the company is listed in
	public class LoadAllCatories extends AsyncTask<String, Void, String> {

		/**
		 * The String result is always null; onPostExecute reads the categories field instead.
		 */
		@Override
		protected String doInBackground(String... params) {
			return loadCategories();
		}
		
		private String loadCategories() {
			try {
				ConnectionDetector.getInstance();
				// When not connected, nothing is fetched and categories stays null.
				if (ConnectionDetector.isConnected()) {
					// This local docId shadows the activity field of the same name; it holds the
					// companyDocid extra, or "" when that extra is missing or empty.
					String docId = "";
					if (getIntent().hasExtra("companyDocid") && getIntent().getStringExtra("companyDocid") != null && getIntent().getStringExtra("companyDocid").length() > 0) {
						docId = getIntent().getStringExtra("companyDocid");
					}
					
					String strPath = "";
					// When LocalList.isdCode equals "0091", ignoring case, the more_list resource
					// path with case=listed is used; any other code calls showAll.php with only
					// the docid. Example: docId 123 on the second branch gives apiPathRead +
					// "showAll.php?docid=123".
					if(LocalList.isdCode.equalsIgnoreCase(("0091"))){
						strPath = LocalList.apiPathRead	+ getResources().getString(R.string.more_list) 
							+ "?docid=" + docId + "&case=listed";
					}else {
						
						strPath = LocalList.apiPathRead + "showAll.php"
							+ "?docid=" + docId;
					}
					
					LocalList.logMessage("Show all URI : "+strPath);
					JSONParser jsonParser = new JSONParser(context);
					// getJSONFromUrl is invoked for the null test, the length test and the copy.
					// The array is copied by re-parsing its text, so categories is a new
					// JSONArray. An empty array leaves categories null.
					if (jsonParser.getJSONFromUrl(strPath).optJSONArray("results") != null && jsonParser.getJSONFromUrl(strPath).optJSONArray("results").length() > 0) {
						categories = new JSONArray(jsonParser.getJSONFromUrl(strPath).optJSONArray("results").toString());
					}
				}
			} 
			catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// onPostExecute already runs on the main thread; posting to the main looper defers
			// building the rows to a later message on that same thread.
			if(categories != null){
				try {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								categoryContainer.setVisibility(View.VISIBLE);
								for (int i = 0; i < categories.length(); i++) {
									final int position = i;
									// for category
									TextView mCategory = new TextView(ShowAllCatories.this);
									
									// optString gives "" for a missing key and the text "null" for
									// a JSON null, so both cases hide the row with GONE. Hidden
									// rows are still added and still get a click listener.
									if(categories.optJSONObject(i).optString("category") != null && !categories.optJSONObject(i).optString("category").isEmpty() && !categories.optJSONObject(i).optString("category").equalsIgnoreCase("null")){
										// Html.fromHtml renders any markup in the category text,
										// such as entities, instead of showing it raw.
										mCategory.setText(Html.fromHtml(categories.optJSONObject(i).optString("category")));
									}else {
										mCategory.setVisibility(View.GONE);
									}
									
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									
									mCategory.setTextColor(getResources().getColor(R.color.dark_black));
									mCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.sf_right, 0);
									mCategory.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_view_underline));
									
									// Padding is given in dp and converted to pixels by display
									// density. At density 2.0 the left, top, right and bottom
									// values become 10, 20, 10 and 24 px, and the int cast drops
									// fractions.
									mCategory.setPadding(
											(int) (5 * getResources().getDisplayMetrics().density), 
											(int) (10 * getResources().getDisplayMetrics().density), 
											(int) (5 * getResources().getDisplayMetrics().density), 
											(int) (12 * getResources().getDisplayMetrics().density));
									
									categoryContainer.addView(mCategory, params);
									
									// position is a final copy of i, so each listener reads its
									// own entry from categories.
									mCategory.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											ConnectionDetector.getInstance();
											// Offline, the tap does nothing: no dialog and no
											// message.
											if (ConnectionDetector.isConnected()) {
												progressDialog.show();
												
												// A non-blank area extra is saved as alsoListArea;
												// otherwise whatever Prefs already holds for
												// alsoListArea is used below.
												if(getIntent().hasExtra("area") && getIntent().getStringExtra("area") != null && getIntent().getStringExtra("area").trim().length() > 0) {
													String area = getIntent().getStringExtra("area");
													Prefs.putString2(context, "alsoListArea", area);
												}
												
												try {
													// The arguments map to what, where, case and
													// previouspage in saveSearchHistory. A failure here
													// is only printed, so the search below still starts.
													new searchTracker().execute(categories.optJSONObject(position).optString("category"),Prefs.getStringOrDefault(context, "alsoListArea",""),"search", "7");
												}catch (Exception e) {
													e.printStackTrace();
												}
												
												// These Prefs values feed later requests:
												// letSearchAlsoList reads docid, search and area
												// back when it builds the also-listed URL.
												Prefs.putString2(context, Prefs.searchCity, getIntent().getStringExtra("city"));
												Prefs.putString2(context, "docid", categories.optJSONObject(position).optString("catid"));
												Prefs.putString2(context, "search", categories.optJSONObject(position).optString("category"));
												caseType = "spcall";
												searchType = "category_list";
												Prefs.putString2(context, "showSearch", categories.optJSONObject(position).optString("category"));
												Prefs.putString2(context, "area", Prefs.getStringOrDefault(context, "alsoListArea", ""));
												// The argument order maps to what, where,
												// searchText, area, docId and city in
												// fetchFilterData. So what receives caseType
												// ("spcall") and docId receives the category's
												// catid.
												new letSearchAlsoList().execute(caseType, searchType, categories.optJSONObject(position).optString("category"),Prefs.getDecryptedString(context, "alsoListArea"), categories.optJSONObject(position).optString("catid"), getIntent().getStringExtra("city"));
											}
										}
									});
								}
								
								// Closed once all rows have been added.
								if(progressDialog.isShowing())
									progressDialog.dismiss();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} else {
				// With no categories the dialog is closed and no rows are added.
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		}
	}
	
	
	/**
	 * caseType and searchType are written by onCreate, onResume, the category click and
	 * letSearchAlsoList, and the three flag fields follow the same pattern. searchText, docId,
	 * area, where, city and what are set by fetchFilterData on the background thread and read in
	 * onPostExecute, which AsyncTask runs after doInBackground completes.
	 */
	String caseType = "",searchType="";
	private String alsoListedFlag = "";
	private String enquiryFlag = "";
	private String enquiryId = "";
	private String searchText;
	private String docId;
	private String area;
	private String where;
	private String city;

	/**
	 * Recreated for each filter request in fetchFilterData.
	 */
	private JSONParser parser;
	private JdAlert alert = new JdAlert();
	private String what = "";
	
	

	
	/**
	 * Runs the filter search for a tapped category in the background, then routes on the response
	 * flags to one of several screens.
	 */
	public class letSearchAlsoList extends
			AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return fetchFilterData(params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// A null result, from being offline or a failed request, skips straight to closing the
			// dialog at the end.
			if (result != null) {
				// Stays "0" unless the response carries totalNumberofResults; the filter page is
				// chosen only when it parses above 1.
				String totalRecords = "0";
				if (result.has("totalNumberofResults") && result.optString("totalNumberofResults") != null) {
					try {
						totalRecords = result.getString("totalNumberofResults");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				try{
					// optInt yields 0 for a missing or non-numeric asflg, which clears the flag.
					// Example: asflg 1 gives "1"; asflg 2 gives "2", which later matches neither
					// flag branch.
					if(result.optInt("asflg") > 0){
						alsoListedFlag = String.valueOf(result.optInt("asflg"));
						if(result.optString("search")!= null && !result.optString("search").equalsIgnoreCase("null")
								&& result.optString("search").length() > 0) {
							Prefs.putString2(context, "search",	result.optString("search"));
							Prefs.putString2(context, "showSearch", result.optString("search"));
						}
						
						try {
							if (result.optString("search_type") != null
									&& !result.optString("search_type").equalsIgnoreCase("null")) {
								// A search_type of category_list also forces caseType to spcall;
								// any other non-null type only replaces searchType.
								if (result.optString("search_type").equalsIgnoreCase("category_list")) {
									caseType = "spcall";
								}
								searchType = result.optString("search_type");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else{
						alsoListedFlag = "";
					}
				}catch(Exception e){
					e.printStackTrace();
					alsoListedFlag = "";
				}
				try{
					// enflg and enid follow the asflg rule: a positive int becomes its decimal
					// text, and anything else becomes "".
					if(result.optInt("enflg") > 0){
						enquiryFlag = String.valueOf(result.optInt("enflg"));
					}else{
						enquiryFlag = "";
					}
				}catch(Exception e){
					enquiryFlag = "";
					e.printStackTrace();
				}
				try{
					if(result.optInt("enid") > 0){
						enquiryId = String.valueOf(result.optInt("enid"));
					}else{
						enquiryId = "";
					}
				}catch(Exception e){
					enquiryId = "";
					e.printStackTrace();
				}
				// Both flags "1" fetches the product data, and asflg "1" without enflg "1" opens
				// ShowModelList. Otherwise the total count, then what, picks the filter page, the
				// detail page or the result page.
				if(alsoListedFlag != null && alsoListedFlag.equalsIgnoreCase("1") && enquiryFlag != null && enquiryFlag.equalsIgnoreCase("1")){
					progressDialog.show();
					// Built from the Prefs values stored by the category click (search, docid and
					// area) plus the flags just parsed. lat and long are sent empty, with max=20
					// and page 1.
					String strAlsoListedPath = LocalList.apiPathRead + getResources().getString(R.string.searchz) 
					+ "?city=" + Uri.encode(city)
					+ "&state=" + ""
					+ "&case=" + caseType
					+ "&stype=" + searchType
					+ "&search=" + Uri.encode(Prefs.getDecryptedString(context, "search"))
					+ "&docid=" + Prefs.getDecryptedString(context, "docid") 
					+ "&lat=" + "&long=" 
					+ "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area"))
					+ "&max=20"
					+ "&pg_no=1"
					+ "&rnd1=0.53161"
					+ "&rnd2=0.13827"
					+ "&rnd3=0.96691"
					+ "&basedon=" + ""
					+ "&nearme=" + ""
					+ "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") 
					+ "&login_mobile=" + Prefs.getDecryptedString(context, "UserMobile")
					+ "&asflg=" + alsoListedFlag
					+ "&enflg=" + enquiryFlag
					+ "&enid=" + enquiryId
					+ "&wap=1"
					+ "&source=2"
					+ "&version=" + LocalList.apiVersion
					+ "&native=1";
					
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						// Final copies freeze the routing values at request time, so later changes
						// to the fields, for example by onResume, do not reach openProduct.
						final String oldPageReference = caseType;
						final String oldPageReferenceSType = searchType;
						final String oldPageReferenceASFlag = alsoListedFlag;
						final String oldPageReferenceENFlag = enquiryFlag;
						final String oldPageReferenceENId = enquiryId;
						
						// The Volley policy gives a 40000 ms initial timeout and one retry; a
						// backoff multiplier of 1 makes the retry also wait 40000 ms.
						DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
						JsonObjectRequest jsonObjReq = new JsonObjectRequest(strAlsoListedPath, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									ShoppingCommonCall commonCall = new ShoppingCommonCall(context);
									commonCall.openProduct(response, Prefs.getDecryptedString(context, "docid"),oldPageReference, oldPageReferenceSType,oldPageReferenceASFlag, oldPageReferenceENFlag, oldPageReferenceENId);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if (progressDialog.isShowing())
									progressDialog.dismiss();
							}
						});
						jsonObjReq.setRetryPolicy(retryPolicy);
						try {
							jsonObjReq.setShouldCache(false);
							// Pending requests tagged "Also Listed click" are cancelled before the
							// new one is queued under the same tag, so an earlier tap's response
							// is not delivered.
							VectorApp.getInstance().cancelPendingRequests("Also Listed click");
						} catch (Exception e) {
							e.printStackTrace();
						}
						VectorApp.getInstance().addToRequestQueue(jsonObjReq, "Also Listed click");
					}
				}else if(alsoListedFlag != null && alsoListedFlag.equalsIgnoreCase("1") && !enquiryFlag.equalsIgnoreCase("1")){
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					// docId here is the clicked category's catid, set by fetchFilterData from
					// params[4].
					Prefs.putString2(context, "modelListCatid", docId);
					Intent shopCommonIntent = new Intent(context, ShowModelList.class);
					shopCommonIntent.putExtra(LocalList.shopCaseKey, "spcall");
					shopCommonIntent.putExtra(LocalList.shopSTypeKey, "shopfront");
					shopCommonIntent.putExtra(LocalList.shopAsFlagKey, alsoListedFlag);
					shopCommonIntent.putExtra(LocalList.shopEnFlagKey, enquiryFlag);
					shopCommonIntent.putExtra(LocalList.shopEnIdKey, enquiryId);
					shopCommonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(shopCommonIntent);
				}else{
					// Example: "5" passes and opens the filter page with the whole response as
					// text; "1" or "0" falls through to the next checks.
					if(totalRecords != null && !totalRecords.isEmpty() && !totalRecords.equalsIgnoreCase("0") && Integer.parseInt(totalRecords) > 1){
						if(progressDialog.isShowing())
							progressDialog.dismiss();
						Intent filterPage = new Intent(context,FilterPageActivity.class);
						filterPage.putExtra("alsoListedIn",true);
						filterPage.putExtra("jsonobject",result.toString());
						filterPage.putExtra("id", docId);
						filterPage.putExtra("vid","");
						filterPage.putExtra("search", searchText);
						filterPage.putExtra("level","1");
						filterPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(filterPage);
					}else if(what.equalsIgnoreCase("details") && docId != null && !docId.isEmpty() && docId.length() > 0){
						ConnectionDetector.getInstance();
						if(ConnectionDetector.isConnected()){
							
							// Copies are taken because the response arrives later, and another
							// tap's fetchFilterData may overwrite the fields first.
							final String docIdCpy = docId;
							final String searchTextCpy = searchText; 
							String uriToProfile = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?search="
									+ Uri.encode(searchText) + "&docid=" + docId
									+ "&case=" + "detail" + "&city="
									+ Uri.encode(city) + "&login_mobile="
									+ Prefs.getStringOrDefault(context, "UserMobile", "")
									+ "&wap=1"
									+ "&source=2"
									+ "&version=" + LocalList.apiVersion
									+ "&native=1" + "&mvbksrc="+ Uri.encode("ft,pvr,cinemax,fc");
							
							DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,1f);
							 
							JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(uriToProfile, new Response.Listener<JSONObject>() {
			    		        @Override
			    		        public void onResponse(JSONObject response) {

			    		        	try {
			    		        		if(progressDialog.isShowing())
			    		        			progressDialog.dismiss();
			    		        		
			    		        		Intent intent = new Intent(context,	DetailPage.class);
			    		        		intent.putExtra("docid", docIdCpy);
			    		        		intent.putExtra("jsonavailable", true);
			    		        		intent.putExtra("detailjson", response.toString());
			    		        		intent.putExtra("search", searchTextCpy);
			    		        		intent.putExtra("pos", "0");
			    		    			startActivity(intent);
			    		        		
			    		        		((Activity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

			    		        	} catch (Exception e) {
			    		        		e.printStackTrace();
			    		        	}
			    		        }
			    		    }, new Response.ErrorListener() {
			    		        @Override
			    		        public void onErrorResponse(VolleyError error) {

			    		        }
			    		    });
			    		    
							jsonObjectRequest.setRetryPolicy(retryPolicy);
							
							try {
								jsonObjectRequest.setShouldCache(false);
								VectorApp.getInstance().cancelPendingRequests("to profile");
							} catch (Exception e) {
								e.printStackTrace();
							}
							VectorApp.getInstance().addToRequestQueue(jsonObjectRequest, "to profile");
						}else {
							LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
						}
					} else {
				try {
					Prefs.putString2(context, Prefs.searchCity, city);
					Prefs.putString2(context, Prefs.mainCity, city);
					try {
						// fetchFilterData resets filterCount to "1" before each request, so here
						// "1" becomes 0 and is stored as "0"; the search is tracked only when the
						// key exists. A non-numeric count lands in the catch and is reset to "1".
						if(Prefs.hasKey(context, "filterCount")){
							String fCount = Prefs.getDecryptedString(context, "filterCount");
							int integerCount = Integer.parseInt(fCount);
							integerCount --;
							fCount = Integer.toString(integerCount);
							
							Prefs.putString2(context, "filterCount", fCount);
							
							SearchTracker tracker = new SearchTracker(context);
							tracker.trackSearch(searchText, area, SearchTracker.searchLabel, "7", "0");
							
						}
					} catch (Exception e) {
						Prefs.putString2(context, "filterCount", "1");
						e.printStackTrace();
					}
					
					// ResultPageActivity gets the catid as docId and the category text as search,
					// with fixed case spcall and stype category_list.
					Intent intent = new Intent(context,ResultPageActivity.class);
					intent.putExtra("docId",docId);
					intent.putExtra("search", searchText);
					intent.putExtra("case", "spcall");
					intent.putExtra("stype", "category_list");
					// This local area shadows the field; a non-blank area extra overwrites the
					// Prefs area set during the click, before the result page starts.
					if(getIntent().hasExtra("area") && getIntent().getStringExtra("area") != null && getIntent().getStringExtra("area").trim().length() > 0) {
						String area = getIntent().getStringExtra("area");
						Prefs.putString2(context, "area", area);
					}
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					
					if(progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				   }
			    }
			}
		} else if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

		/**
		 * This runs on the background thread. It returns null when offline or on any exception,
		 * and onPostExecute then only closes the dialog.
		 */
		private JSONObject fetchFilterData(String... params) {
			try {

				String strResponse = "";
				
				JSONObject jsonObject = new JSONObject();

				
				
				// params[0] and params[1] default to "what_where" when null or empty, and
				// params[2] to params[4] default to "". params[5] (city) is taken as is.
				if(params[0] != null && params[0].length() > 0)
					what = params[0];
				else
					what = "what_where";
				
				if(params[1] != null && params[1].length() > 0)
					where = params[1];
				else
					where = "what_where";

				if(params[2] != null && params[2].length() > 0)
					searchText = params[2];
				else
					searchText = "";

				if(params[3] != null && params[3].length() > 0)
					area = params[3];
				else
					area = "";
				

				if(params[4] != null && params[4].length() > 0)
					docId = params[4];
				else
					docId = "";

				city = params[5];

				parser = new JSONParser(context);

				// The filter request sends only city, area and search from the inputs; docId is
				// left out of this URL and is used only by the routing in onPostExecute.
				String strPath = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?city="	+ Uri.encode(city) 
				+ "&area=" + Uri.encode(area) 
				+ "&search=" + Uri.encode(searchText) 
				+ "&flag=0"
				+ "&pg_no=1" 
				+ "&case=filter" 
				+ "&wap=1"
				+ "&source=2"
				+ "&version=" + LocalList.apiVersion
				+ "&native=1";

				LocalList.logMessage(strPath);
				// filterCount is reset before the connectivity check, so it is reset even when no
				// request is made.
				Prefs.putString2(context, "filterCount", "1");

				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					strResponse = parser.getJSONFromUrl(strPath).toString();
					
					// The response is re-parsed from its text into a new JSONObject.
					jsonObject = new JSONObject(strResponse);
					
					return jsonObject;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	
	/**
	 * Logs a search without waiting for a reply: params are what, where, case and previouspage,
	 * and the result is always null.
	 */
	public class searchTracker extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return saveSearchHistory(params);
		}
		
		private String saveSearchHistory(String... params) {
			try {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					JSONParser jsonParser = new JSONParser(context);
					
					 // userId comes from the stored deviceId, loginId from UserMobile (default
					 // ""), city from the launching Intent's city extra, and lat and lon from
					 // stored Prefs values.
					 String strPath = LocalList.appUserIdUrl + context.getResources().getString(R.string.savesearchhistory)
							 + "?userId=" + Prefs.getDecryptedString(context, "deviceId")
							 + "&loginId=" + Prefs.getStringOrDefault(context, "UserMobile", "")
							 + "&what=" + Uri.encode(params[0])
							 + "&nType=" + ""
							 + "&where=" + Uri.encode(params[1])
							 + "&city=" + Uri.encode(getIntent().getStringExtra("city"))
							 + "&lat=" + Prefs.getStringOrDefault(context, "lat", "")
							 + "&lon=" + Prefs.getStringOrDefault(context, "lng", "")
							 + "&case=" + params[2]
							 + "&previouspage="+ params[3]
							 + "&isdcode="+ LocalList.isdCode
							 + "&wap=1"
							 + "&source=2"
							 + "&version=" + LocalList.apiVersion
							 + "&native=1";

					jsonParser.sendRequest(strPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Any "app_finish" broadcast received while registered closes this screen.
	 */
	private BroadcastReceiver finishReceiver20 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	
}
