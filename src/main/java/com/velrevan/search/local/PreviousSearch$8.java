package com.velrevan.search.local;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONObject;

/* Inner class to get search response for a previous search link*/
class PreviousSearch$8 implements Response.Listener 
{
	final PreviousSearch activity;

	PreviousSearch$8(PreviousSearch activity) {
		this.activity = activity;
	}

	/**
	 * Saves the response, writes search fields to prefs, then routes: asflg and enflg both 1 sends
	 * a product request; asflg 1 alone opens the model list; asflg 2 to 5 calls openAsFlagSearch;
	 * more than one result opens the filter page; otherwise a second search runs whose reply goes
	 * to PreviousSearch$10.
	 */
	@Override
	public final void onResponse(Object response) {
		// Kept on the activity because PreviousSearch$10 later reads catid and search from it.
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
						// The reply goes to PreviousSearch$8$1, which opens the product page, and
						// errors go to PreviousSearch$8$2, which closes the dialog.
						JsonObjectRequest jsArrReq1 = new JsonObjectRequest(prodUri, new PreviousSearch$8$1(this), new PreviousSearch$8$2(this));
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
										// later passed to the movie results by PreviousSearch$10;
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
									Request JsObjRequest = new JsonObjectRequest(url,new PreviousSearch$10(activity), new PreviousSearch$11(activity));
									JsObjRequest.setTag(activity.requestTag);
									try {
										// A failure here is only logged, and the request is still
										// queued below.
										activity.requestQueue.add(activity.context);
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
