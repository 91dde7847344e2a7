/*
 * Turns a deep-link URL into a screen change. It first splits the URL into path segments and a
 * decoded query map, dropping a trailing "amp" segment if there is one. It then picks a target
 * from where "ods" sits in the path: as the last segment it opens the on-demand home; as the
 * second segment the city comes from the first segment; as the first segment the city comes from
 * stored preferences. Inside the last two shapes, a prefix in the last segment picks the fragment
 * and its bundle keys. If the caller already is OdsLandingActivity the fragment opens in place;
 * otherwise a new activity starts with a fragmenttype extra, and finally
 * HomepageUtils.finishIfSplashOrLogin is given the caller.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.category.CategoryFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.myjdflow.NextFlowFragment;
import com.velrevan.search.myjdflow.QuestionFlowFragment;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.ondemandservice.OnDemandServiceHomeActivity;
import com.velrevan.search.ondemandservice.OnDemandFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.groupcategory.ReviewFeedFragment;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-call state in fields: handleDeepLink works only from its two arguments, the query
 * it parses and values held in shared preferences, so one instance can route any number of links.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener,
        LockStateListener {

	public static String sfAddress = "sfaddress";

	// Parses an incoming deep-link URL and opens the matching on-demand, category, question or filter screen.
	public void handleDeepLink(String deepLinkUrl, final Activity finalDeepLink) {

		// Declared before the first try so the later blocks can use the parsed pieces; the return
		// in that try's catch means later code never runs with them unassigned.
		Uri uri;
		String path;
		String host;
		String shema;
		String queryString;
		List<String> params;
		Map<String,String> map;

		try {
			uri = Uri.parse(deepLinkUrl.replace("/b2b/", "/"));
			path = uri.getPath();
			host = uri.getHost();
			shema = uri.getScheme();
			// The still-encoded query is kept so each key and value can be decoded on its own
			// below; decoding the whole query first would let an encoded "&" or "=" split a value.
			queryString = uri.getEncodedQuery();
			params = uri.getPathSegments();

			// LinkedHashMap keeps keys in first-insertion order, which the amp rebuild below
			// relies on to write the query back in its original order; a repeated key keeps its
			// first position but takes the last value.
			map = new LinkedHashMap<String,String>();
		} catch (Exception e) {
			return;
		}

		// A malformed pair ends the parsing; the pairs read before it are kept.
		try {
			String pairs[] = null;
			int index = -1;
			if (null != queryString){
				if (queryString.length() > 0) {
					// Example: "cid=12&pk=question_filter&pv=3" gives three entries in that order.
					// A pair with no "=" makes indexOf return -1, and substring(0, -1) throws,
					// which is what stops the loop.
					pairs = queryString.split("&");
				for(String eachparam : pairs) {
					index = eachparam.indexOf("=");
					// Only the first "=" splits, so "a=b=c" maps "a" to "b=c". The key is trimmed
					// after decoding but the value before it, so a value ending in "%20" keeps its
					// trailing space.
					map.put(
					URLDecoder.decode(eachparam.substring(0, index), "UTF-8").trim(), 
					URLDecoder.decode(eachparam.substring(index + 1).trim(), "UTF-8")
					);
					}
				}
			}
		} catch (Exception e) {
		}

		try {

			try {

				// url1 starts as the whole parsed URI and is only rebuilt when the last segment is
				// "amp"; otherwise the reparse below gives back the same segments.
				String url1 = uri.toString();
				String lastParam = null;
				if( params != null && params.size()>0) {
					lastParam = params.get(params.size()-1);
					if(lastParam.equalsIgnoreCase("amp")){
						if(shema != null &&(shema.equalsIgnoreCase("https")||shema.equalsIgnoreCase("http"))){
							url1 = shema+"://"+host;
						}
						for(int i=0; i<params.size()-1;i++){
							url1 = url1+"/"+params.get(i);
						}
						
						
						// The query is written back from the decoded keys and values in map order;
						// afterwards only the path of the rebuilt URI is read, while the branches
						// below keep using the map entries parsed earlier.
						if(map.size()>0){
							Iterator it = map.entrySet().iterator();
							int i=0;
							while (it.hasNext()) {
								Map.Entry pair = (Map.Entry)it.next();
								if(i==0){
									url1 = url1+"?"+pair.getKey()+"="+pair.getValue();
								}else{
									url1 = url1+"&"+pair.getKey()+"="+pair.getValue();
								}
								
							 i++;
							}
						}
					}
				}

				// Reparsing refreshes path and params, so every branch below sees the segments
				// without "amp".
				uri = Uri.parse(url1);
				path = uri.getPath();
				params = uri.getPathSegments();

			// The first two branches both open the on-demand home with an empty bundle; together
			// they match any path whose last segment is "ods", such as "ods" alone or
			// "mumbai/ods". These tests run before the second-segment test, so "mumbai/ods" lands
			// here rather than in the city branch below.
			if(params !=null && params.size()>1 && "ods".equalsIgnoreCase(params.get(params.size()-1))){
				String city = params.get(0);
				Bundle mBundle = new Bundle();
				Intent mIntent  = new Intent(finalDeepLink,OnDemandServiceHomeActivity.class);
				mIntent.putExtra("bundle", mBundle);
				mIntent.putExtra("fragmenttype","ondemandhome");
				// NEW_TASK is used only for the on-demand home; every other branch uses
				// REORDER_TO_FRONT, which brings an existing OdsLandingActivity forward instead of
				// stacking a second copy.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				finalDeepLink.startActivity(mIntent);
				finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
			} else if(params !=null && params.size()>=1 && "ods".equalsIgnoreCase(params.get(params.size()-1))){
					String city = params.get(0);
					Bundle mBundle = new Bundle();
					Intent mIntent  = new Intent(finalDeepLink,OnDemandServiceHomeActivity.class);
					mIntent.putExtra("bundle", mBundle);
					mIntent.putExtra("fragmenttype","ondemandhome");
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					finalDeepLink.startActivity(mIntent);
					finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
				}else if(params != null && params.size()>1 && "ods".equalsIgnoreCase(params.get(1))){
					// The prefix is matched with contains, anywhere in the last segment, and the
					// tests run in a fixed order: gid-, nid-, cid-, ncatid-, catid-,
					// get_question-, filter-. "ncatid-" must be tested before "catid-" because it
					// contains it: "ncatid-55" stripped of "catid-" would give "n55".
					if(params.get(params.size()-1).contains("gid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-"," ");
						String gid = params.get(params.size()-1);

						// String.replace removes every occurrence, not just the prefix, so
						// "gid-1-gid-2" yields "1-2".
						gid = gid.replace("gid-","");

						Bundle bundle = new Bundle();
						// This branch writes lowercase "passkey"/"passvalue" while the others
						// write "passKey"/"passValue"; Bundle keys are case sensitive, so the
						// receiving fragment must read the same spelling.
						bundle.putString("passkey", "gid");
						bundle.putString("passvalue", gid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						// Inside OdsLandingActivity the fragment is swapped in directly with the
						// bundle; from any other activity the bundle travels as the "bundle"
						// extra, and the fragmenttype string tells the landing activity which
						// fragment to build.
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new CategoryFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","categorylandingFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("nid-")){
						// A non-blank "cid" query value changes the target. With
						// pk=question_filter (any case), OnDemandFragment gets pk, pv and cid.
						// Otherwise NextFlowFragment gets cid as its catid value. Without cid, the
						// id after "nid-" goes to ReviewFeedFragment.
						if(null != map.get("cid") && map.get("cid").trim().length() >0){
							if(null != map.get("pk") && map.get("pk").trim().length() >0 && "question_filter".equalsIgnoreCase(map.get("pk"))){
								String city = params.get(0);
								Bundle bundle = new Bundle();
								bundle.putString("CITY", city);
								// AREA is set empty in this branch, and passValue is whatever "pv"
								// held, which is null when the query lacks it.
								bundle.putString("AREA", "");
								bundle.putString("passKey", map.get("pk"));
								bundle.putString("passValue", map.get("pv"));
								bundle.putString("passCatidValue", map.get("cid"));
								if(finalDeepLink instanceof OdsLandingActivity){
									((OdsLandingActivity)finalDeepLink).openFragment(new OnDemandFragment(), bundle);
								}else {
									Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
									mIntent.putExtra("bundle", bundle);
									mIntent.putExtra("fragmenttype","selecthomefragment");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									finalDeepLink.startActivity(mIntent);
									finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
								}

							}else{
								String city = params.get(0);
								String area = params.get(2);
								area = area.replace("-"," ");
								String ncatid = params.get(params.size()-1);

								ncatid = ncatid.replace("nid-","");
								// The value passed on is the cid query parameter, not the number
								// in the nid- segment: "mumbai/ods/andheri/nid-9?cid=12" opens
								// NextFlowFragment with passValue "12".
								String ncatid1 = map.get("cid");

								Bundle bundle = new Bundle();
								bundle.putString("passKey", "catid");
								bundle.putString("passValue", ncatid1);
								bundle.putString("CITY", city);
								if(finalDeepLink instanceof OdsLandingActivity){
									((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
								}else {
									Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
									mIntent.putExtra("bundle", bundle);
									mIntent.putExtra("fragmenttype","NextFlowFragment");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									finalDeepLink.startActivity(mIntent);
									finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
								}
							}
						}else{
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-"," ");
							String ncatid = params.get(params.size()-1);

							ncatid = ncatid.replace("nid-","");

							// Logs the parsed city, area and id before the bundle is built.
							AppLogger2.logMessage("Jordan here params "+city+" "+area+" "+ncatid);

							new ReviewFeedFragment();
							Bundle bundle = new Bundle();
							// Key "ncatid" carries the number taken from the nid- segment, e.g.
							// "nid-9" gives "9", with the area text as the title.
							bundle.putString("passKey", "ncatid");
							bundle.putString("passValue", ncatid);
							bundle.putString("titile", area);
							bundle.putString("CITY", city);
							if(finalDeepLink instanceof OdsLandingActivity){
								((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
							}else {
								Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
								mIntent.putExtra("bundle", bundle);
								mIntent.putExtra("fragmenttype","category_landing_page");
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								finalDeepLink.startActivity(mIntent);
								finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
							}
						}
					}else if(params.get(params.size()-1).contains("cid-")){
						// A summary link needs showpg=summary_pg (any case) plus non-blank orderid
						// and ncatid, all from the query; if any one is missing the link falls
						// through to the catid flow below. Example:
						// "?showpg=summary_pg&orderid=A1&ncatid=5" opens summaryFragment with oid
						// "A1" and ncatid "5".
						if("summary_pg".equalsIgnoreCase(map.get("showpg")) && (null != map.get("orderid") && map.get("orderid").trim().length() >0) && (null != map.get("ncatid") && map.get("ncatid").trim().length() >0)) {
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-", " ");
							String nidval = params.get((params.size() - 2));
							nidval = nidval.replace("nid-", "");

							String cidval = params.get(params.size() - 1);
							cidval = cidval.replace("cid-", "");

							Bundle bundle = new Bundle();
							// A blank first segment falls back to the value stored under
							// jd_user_city, so CITY is always set from one of the two.
							if(null != city && city.trim().length() >0){
								bundle.putString("CITY", city);
							}else{
								bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
							}
							bundle.putString("oid", map.get("orderid"));
							bundle.putString("ncatid", map.get("ncatid"));

							// The summary screen always starts a new OdsLandingActivity, even when
							// the caller already is one, unlike the in-place fragment swap used
							// elsewhere.
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "summaryFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}else{
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-", " ");
							String nidval = params.get((params.size() - 2));
							nidval = nidval.replace("nid-", "");

							String cidval = params.get(params.size() - 1);
							cidval = cidval.replace("cid-", "");

							new NextFlowFragment();
							Bundle bundle = new Bundle();
							bundle.putString("passKey", "catid");
							// passValue is the last segment with "cid-" removed:
							// "mumbai/ods/andheri/nid-9/cid-40" opens NextFlowFragment with catid
							// "40" for city "mumbai".
							bundle.putString("passValue", cidval);
							bundle.putString("CITY", city);
							if (finalDeepLink instanceof OdsLandingActivity) {
								((OdsLandingActivity) finalDeepLink).openFragment(new NextFlowFragment(), bundle);
							} else {
								Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
								mIntent.putExtra("bundle", bundle);
								mIntent.putExtra("fragmenttype", "NextFlowFragment");
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								finalDeepLink.startActivity(mIntent);
								finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
							}
						}
					}else if(params.get(params.size()-1).contains("ncatid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("ncatid-","");

						AppLogger2.logMessage("Jordan here params "+city+" "+area+" "+ncatid);

						new ReviewFeedFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("catid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("ncatid-", "");

						String cidval = params.get(params.size() - 1);
						// "catid-40" gives "40", which NextFlowFragment receives under passKey
						// "catid", the same key the cid- branch uses.
						cidval = cidval.replace("catid-", "");
						new NextFlowFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("get_question-")) {
						// Running city, else the detected city (saved as running city), else empty.
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						// Unlike the sibling branches, the city here does not come from segment 0
						// but from stored preferences, as described above.
						String area = params.get(1);
						area = area.replace("-", " ");

						String qidval = params.get(params.size() - 1);
						qidval = qidval.replace("get_question-", "");
						new QuestionFlowFragment();
						Bundle bundle = new Bundle();

						// Only passValue and CITY are set for the question flow: "get_question-31"
						// gives passValue "31".
						bundle.putString("passValue", qidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new QuestionFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","qaFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter-")) {

						// Once a detected city has been copied into jd_running_city, later links
						// take the first branch and read it directly. If neither key holds a
						// non-blank value, city stays "" and an empty CITY is passed on.
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}



						String catid = params.get(params.size() - 1);
						catid = catid.replace("filter-", "");
						new NextFlowFragment();
						Bundle bundle = new Bundle();

						// "filter-spa" gives passKey "filter" and passValue "spa" for
						// NextFlowFragment; this branch never sets the sub-filter keys.
						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}
				}else if(params !=null && params.size()>=1 && "ods".equalsIgnoreCase(params.get(0))){
					if(params.get(params.size()-1).contains("gid-")){
						String city = "";
						// Same lookup order as the other preference-based branches: running city,
						// then the detected city (which is saved as running city), then "".
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String gid = params.get(params.size()-1);

						gid = gid.replace("gid-","");

						new CategoryFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passkey", "gid");
						bundle.putString("passvalue", gid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new CategoryFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","categorylandingFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("nid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("nid-","");

						// The id after "nid-" is sent as "ncatid" to ReviewFeedFragment, e.g.
						// "ods/andheri/nid-9" gives passValue "9".
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("CITY", city);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("cid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("nid-", "");

						String cidval = params.get(params.size() - 1);
						cidval = cidval.replace("cid-", "");

						// Same summary test as in the city-in-path branch, checked after the city
						// lookup; a blank stored city falls back to jd_user_city.
						if("summary_pg".equalsIgnoreCase(map.get("showpg")) && (null != map.get("orderid") && map.get("orderid").trim().length() >0) && (null != map.get("ncatid") && map.get("ncatid").trim().length() >0)){
							Bundle bundle = new Bundle();
							if(null != city && city.trim().length() >0){
								bundle.putString("CITY", city);
							}else{
								bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
							}
							bundle.putString("oid", map.get("orderid"));
							bundle.putString("ncatid", map.get("ncatid"));

							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "summaryFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}else{
						new NextFlowFragment();
						Bundle bundle = new Bundle();
						// Without the summary query values, the cid- number goes to
						// NextFlowFragment as catid, e.g. "ods/andheri/nid-9/cid-40" gives "40".
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					  }
					}else if(params.get(params.size()-1).contains("ncatid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("ncatid-","");

						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("catid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("ncatid-", "");

						String cidval = params.get(params.size() - 1);
						cidval = cidval.replace("catid-", "");
						Bundle bundle = new Bundle();
						// "ods/andheri/catid-40" sends catid "40" to NextFlowFragment with the
						// stored city.
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("get_question-")) {
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");

						String qidval = params.get(params.size() - 1);
						qidval = qidval.replace("get_question-", "");
						Bundle bundle = new Bundle();

						// "ods/andheri/get_question-31" gives passValue "31" for
						// QuestionFlowFragment, with no passKey.
						bundle.putString("passValue", qidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new QuestionFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","qaFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter-")) {

						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}



						// The sub-filter keys are added only when this same last segment also
						// contains "filter_sub-"; for "ods/andheri/filter-spa" the bundle holds
						// just passKey "filter", passValue "spa" and CITY.
						String catid = params.get(params.size() - 1);
						catid = catid.replace("filter-", "");
						String subCatid = "";
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							subCatid = params.get(params.size() - 1);
							subCatid = subCatid.replace("filter_sub-", "");
						}
						Bundle bundle = new Bundle();

						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);

						if(params.get(params.size() - 1).contains("filter_sub-")) {
							bundle.putString("passKeysub", "filter_sub");
							bundle.putString("passValuesub", subCatid);
						}

						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter_sub-")) {

						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						/*filter-romantic-packages/filter_sub-romantic-packages*/
						String catid = params.get(params.size() - 2);
						// Tracing the example above: catid becomes "romantic-packages", subCatid
						// becomes "romantic-packages", and the bundle carries both pairs. A
						// previous segment without "filter-" is passed on unchanged.
						catid = catid.replace("filter-", "");
						String subCatid = "";
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							subCatid = params.get(params.size() - 1);
							subCatid = subCatid.replace("filter_sub-", "");
						}
						Bundle bundle = new Bundle();

						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);

						// Both filter pairs go to NextFlowFragment: passKey/passValue for the
						// category and passKeysub/passValuesub for the sub-category.
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							bundle.putString("passKeysub", "filter_sub");
							bundle.putString("passValuesub", subCatid);
						}

						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}
					}

			} catch (Exception e) {
						// The inner catch covers everything from the amp rebuild to starting the
						// activity. Index errors from short paths and failures of startActivity
						// end here, only the message is logged, and execution still goes on to the
						// finish step below.
						AppLogger2.logMessage(
								"Jordan here params " + e.getMessage());
					}

			// Runs after every routing attempt, whether a screen opened, no branch matched, or the
			// inner catch logged a failure.
			HomepageUtils.finishIfSplashOrLogin(finalDeepLink);

		}catch (Exception e){
			// Failures while logging or finishing the calling screen are ignored.
		}
	}
}
