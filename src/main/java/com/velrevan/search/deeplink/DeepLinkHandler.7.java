package com.velrevan.search.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.CategoryInfo;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.InboxActivity;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.verticals.VerticalsConfig;
import com.velrevan.search.verticals.VerticalsDataA;
import com.velrevan.search.verticals.VerticalsDataC;
import com.velrevan.search.verticals.VerticalsDataD;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHandler implements ResponseListener {
	private Context context;
	private Activity activity;
	private String countryCode;
	private Boolean pendingFlag;
	private Boolean enabled;


	String[] extraArgs;

	public void openWithHiddenHeader(String url) {
		String t;
		if (url != null && url.contains("?") && url.contains("&")) {
			t = url + "&fromandroid=1";
			t += "&hide_header=1";
		} else if (url != null && url.contains("?")) {
			t = url + "fromandroid=1";
			t += "&hide_header=1";
		} else {
			t = url + "?fromandroid=1";
			t += "&hide_header=1";
		}
		HomepageUtils.launchInternalWebview(activity,t,"Justdial");
		activity.finish();
	}

	public void openUrlWithQuery(String url) {
		Map<String, String> params = new LinkedHashMap<>();
		try {
			String query = Uri.parse(url).getEncodedQuery();
			if (query != null) {
				for (String param : query.split("&")) {
					int equalsIndex = param.indexOf('=');
					String key = URLDecoder.decode(param.substring(0, equalsIndex), "UTF-8");
					key = key.trim();
					String value = URLDecoder.decode(param.substring(equalsIndex + 1).trim(), "UTF-8");
					params.put(key, value);
				}
			}
		} catch (Exception ex) {
		}
		String t;
		if (url != null && url.contains("?") && url.contains("&")) {
			t = url + "&fromandroid=1";
			t += "&hide_header=1";
		} else if (url != null && url.contains("?")) {
			if (params.size() > 0) {
				t = url + "&fromandroid=1";
				t += "&hide_header=1";
			} else {
				t = url + "fromandroid=1";
				t += "&hide_header=1";
			}
		} else {
			t = url + "?fromandroid=1";
			t += "&hide_header=1";
		}
		HomepageUtils.launchInternalWebview(activity,t,"Justdial");
		activity.finish();
	}


	@Override
	public void onResponseSuccess(JSONObject result, String leadFlag, int trans_id) throws JSONException {
		if (leadFlag.equals("leadtype")) {
		}
	}


	public void setEnabled(boolean arg) {
		enabled = arg;
	}


	public boolean openPopularVertical(String vid) {
		try {
			JSONObject json = null;
			if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalsConfig.verticalsJson);

			} else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalsDataC.verticalsJson);

			}else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject("{\n" +
						"    \"results\": {\n" +
						"        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
						"        \"data\": {\n" +
						"            \"pop\": [\n" +
						"             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
						"             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.velrevan.com/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
						"             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.velrevan.com/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
						"             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
						"             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.velrevan.com/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
						"             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
						"             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
						"             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
						"             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
						"                    \n" +
						"             \n" +
						"             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
						"             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
						"             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                    \n" +
						"              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
						"              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
						"              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                    \n" +
						"               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
						"               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
						"                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.velrevan.com/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
						"                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
						"                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
						"            ]\n" +
						"        }\n" +
						"    },\n" +
						"    \"errorcode\": \"0\",\n" +
						"    \"msg\": \"\"\n" +
						"\n" +
						"}");

			}else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalsDataD.verticalsJson);

			} else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalsDataA.verticalsJson);

			} else {
				json = new JSONObject(VerticalsConfig.verticalsJson);
			}
			JSONArray verticalsArray = json.optJSONObject("results").optJSONObject("data").optJSONArray("pop");
			JSONArray verticalsColumnsArray = json.optJSONObject("results").optJSONArray("columns");
			List<String> columnsList = new ArrayList<>();
			List<CategoryInfo> postTypesList = new ArrayList<CategoryInfo>();
			Map<String, CategoryInfo> verticalsMap = new HashMap<>();
			for (int j = 0; j < verticalsColumnsArray.length(); j++) {
				columnsList.add(verticalsColumnsArray.optString(j));
			}
			for (int i = 0; i < verticalsArray.length(); i++) {
				JSONArray postItem = verticalsArray.optJSONArray(i);
				CategoryInfo cInfo = new CategoryInfo();
				cInfo.setId(postItem.optString(columnsList.indexOf("vid")));
				cInfo.setName(postItem.optString(columnsList.indexOf("vdn")));
				cInfo.setImage(postItem.optString(columnsList.indexOf("img")));
				cInfo.setLink(postItem.optString(columnsList.indexOf("link")));
				postTypesList.add(cInfo);
				verticalsMap.put(cInfo.getId().trim().toLowerCase(), cInfo);
			}
			CategoryInfo cInfo = null;
			if (verticalsMap.containsKey(vid.toLowerCase())) {
				cInfo = verticalsMap.get(vid.trim().toLowerCase());
			}
			if (cInfo != null) {
				final String catId = cInfo.getId();
				String link = cInfo.getLink();
				if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
					HomepageUtils.launchInternalWebview(activity,link,cInfo.getName());
				}else if (catId != null && (catId.equals("97") || catId.equals("106") || catId.equals("89") || catId.equals("105") || catId.equals("251") || catId.equals("250") || catId.equals("261") || catId.equals("524"))){
					if (catId.equals("97")) {
						HomepageUtils.launchVerticalSearch(activity, catId, cInfo.getName(), "1", "",
								PrefUtil.getString(activity, "jd_detected_city", "Mumbai"), PrefUtil.getString(activity, "jd_detected_area", ""), true, "", "");
					} else if (catId.equals("250")) {
						AppHelper.openVertical(activity, catId, false);
					} else if (catId.equals("89")) {
						if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
							Intent restaurantIntent = new Intent(activity, RestaurantListFragment.class);
							restaurantIntent.putExtra("frmhotkey", true);
							restaurantIntent.putExtra("vid", catId);
							activity.startActivity(restaurantIntent);
						} else {
							HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_network));
						}
					} else if (catId.equals("261") || catId.equals("524")){
						Intent resultIntent = new Intent(activity, TaxiLandingPage.class);
						activity.startActivity(resultIntent);
					}
				}
				else {
					HomepageUtils.applyFilterAction(activity, catId, cInfo.getName(), PrefUtil.getString(activity, "jd_detected_city", "Mumbai"), PrefUtil.getString(activity, "jd_detected_area", ""), false);
				}

				return true;
			}

		} catch (Exception ex) {
		}
		return false;
	}

	public void openDrawerOrLogin(String callFrom) {
		try {
			if (HomepageUtils.isUserProfileComplete()) {
				DrawerMenuAdapter.openSection(activity,0,1);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("calledFrom", "leadfeedback");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (Exception ex) {
		}
	}

	public void openWrappedUrl(String url) {
		try {

			Map<String, String> params = new LinkedHashMap<>();
			try {
				String query = Uri.parse(url).getEncodedQuery();
				if (query != null) {
					for (String param : query.split("&")) {
						int equalsIndex = param.indexOf('=');
						String key = URLDecoder.decode(param.substring(0, equalsIndex), "UTF-8");
						key = key.trim();

						String value = URLDecoder.decode(param.substring(equalsIndex + 1).trim(), "UTF-8");
						params.put(key, value);
					}
				}
			} catch (Exception ex) {
			}
			String wrappedUrl = null;
			String mainUrl = url.split("\\?")[0];
			wrappedUrl = url.replace(mainUrl + "?url=", "");

			String updatedUrl = null;

			if (wrappedUrl != null && wrappedUrl.contains("?") && wrappedUrl.contains("&")) {
				updatedUrl = wrappedUrl + "&fromandroid=1";
				updatedUrl += "&hide_header=1";
			} else if (wrappedUrl != null && wrappedUrl.contains("?")) {
				if (params.size() > 0) {
					updatedUrl = wrappedUrl + "fromandroid=1";
					updatedUrl += "&hide_header=1";
				} else {
					updatedUrl = wrappedUrl + "&fromandroid=1";
					updatedUrl += "&hide_header=1";
				}
			} else {
				updatedUrl = wrappedUrl + "?fromandroid=1";
				updatedUrl += "&hide_header=1";
			}
			updatedUrl =  HomepageUtils.appendAppParams(updatedUrl,activity);
			HomepageUtils.launchInternalWebview(activity,updatedUrl,"");
			activity.finish();
		} catch (Exception ex) {
		}

	}

	public void openCashWebview(String str) {
		try {
			Uri uri = Uri.parse(str.replace("jdcashwebviewscheme://", "https://").replace("jdcashwebview/", "www.velrevan.com/"));
			openUri(uri);
		} catch (Exception ex) {
		}
	}

	public void openNativeWebview(String str) {
		try {
			Uri uri = Uri.parse(str.replace("jdnativescheme://", "https://").replace("jdnative/", "www.velrevan.com/"));
			openUri(uri);
		} catch (Exception ex) {
		}
	}

	public void resetCityAndGoHome() {
		try {
			// no detected city yet, so fall back to a default city
			if (PrefUtil.getString(context, "jd_detected_city", "").equalsIgnoreCase("")) {
				String country_code = countryCode;

				if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Mumbai");
					PrefUtil.putString(context, "jd_running_city", "Mumbai");
					PrefUtil.putString(context, "running_state", "");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "New York");
					PrefUtil.putString(context, "jd_running_city", "New York");
					PrefUtil.putString(context, "running_state", "NY");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "London");
					PrefUtil.putString(context, "jd_running_city", "London");
					PrefUtil.putString(context, "running_state", "LND");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Toronto");
					PrefUtil.putString(context, "jd_running_city", "Toronto");
					PrefUtil.putString(context, "running_state", "ON");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Dubai");
					PrefUtil.putString(context, "jd_running_city", "Dubai");
					PrefUtil.putString(context, "running_state", "DU");
				}
			}

			try {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				activity.overridePendingTransition(R.anim.animate_in_down, R.anim.animate_out_down);
				activity.finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
		}
	}


	public void openInboxForLead(String leadid) {
		if (HomepageUtils.isUserProfileComplete()) {
			Intent inboxIntent = new Intent(activity, InboxActivity.class);
			inboxIntent.putExtra("visible_fragment",1);
			inboxIntent.putExtra("inbox_validity",1);
			inboxIntent.putExtra("leadid",leadid);
			inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(inboxIntent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("calledFrom", "leadfeedback");
				jsonObject.put("leadid",leadid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}




	@Override
	public void onResponseFailure(String errorData) {

	}
}
