/*
 * Acts as a process-wide toolbox for the app's screens: static server URLs, query fragments and
 * flags, plus helpers that build request parameters, keep recent companies and searches, open
 * screens, format text and read contacts, images and EXIF locations. isdCode is the shared country
 * setting: it is part of the prefs keys for the recent lists and picks the free-listing page in
 * openFreeListing. Fields built from other fields are computed once when the class loads, so a
 * later change to a source field, such as the sid that storeSessionId appends to wapParam, does
 * not reach strings built from it earlier. Prefs is the persistent store for the recent lists, the
 * cached random parameters, the session id, the encrypted user id and the chosen country code.
 * Many helpers catch and print their own exceptions and return a default such as "" or null
 * instead of failing.
 */
package com.velrevan.search.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import androidx.loader.content.CursorLoader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.forms.FreeListing;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.jdmart.IntermedaiteActivity;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.notification.NewNotificationsActivity;
import com.velrevan.search.profile.ProfileActivity;
import com.velrevan.search.profile.SavedTabsListAdapter;
import com.velrevan.search.social.JDSocialPage;
import com.velrevan.search.utils.Security;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: onClick does nothing, and every other member is static, so a value
 * written here by one screen is seen by all others in the process.
 */
public class LocalList implements View.OnClickListener
{

	public static String ttsText;

	/**
	 * apiPathRead and CATEGORY_URL copy this value once at class load, while openMapForCompany
	 * reads it at call time, so reassigning baseUrl later reaches only the map extra.
	 */
	public static String baseUrl = "http://win.localsearch.example/10aug2016/";

	public static String apiPathWrite = "http://win.localsearch.example/10aug2016/";

	public static String apiPathRead = baseUrl;

	public static boolean cityChanged = false;

	public static boolean adsEnabled = false;

	public static boolean offlineMode = false;

	public static boolean locationReady = false;
	public static boolean contactsSynced = false;
	public static boolean profileLoaded = false;
	public static boolean tokenRefreshed = false;
	public static boolean searchActive = false;
	public static boolean pendingSync = false;
	public static boolean gpsEnabled = false;
	public static boolean dataLoaded = false;

	public static boolean listRefreshing = false;

	public static boolean currentLocationSet = false;

	public static String htmlViewerTag = "HtmlViewer";

	public static String pendingCity = "";

	public static String appVersion = "5.3.7";

	/** The version the app ran at before its last update; the splash screen moves it on and keeps it in prefs. */
	public static String oldVersionName = appVersion;

	public static String apiVersion = "5.4";

	/**
	 * Evaluates to "&version=5.4" when the class loads; reassigning apiVersion afterwards changes
	 * neither this fragment nor any URL below that was built from it.
	 */
	public static String versionParam = "&version=" + apiVersion;

	public static String nativeParam = "&native=1";

	public static String sourceParam = "&source=2";

	public static String hideHeaderParam = "&hide_header=1";

	public static String source1Param = "&source=1";

	public static String wapParam = "&wap=1";

	/**
	 * Joined once, in this order, into "&wap=1&source=2&version=5.4&native=1".
	 */
	public static String commonQueryParams = wapParam + sourceParam + versionParam + nativeParam;

	public static String shopCaseKey = "shopCase";

	public static String shopSTypeKey = "shopSType";

	public static String shopAsFlagKey = "shopAsFlag";

	public static String shopEnFlagKey = "shopEnFlag";

	public static String shopEnIdKey = "shopEnID";

	public static String shopSearchKey = "shopSearch";

	public static String dataCityParam = "&dataCity=";

	public static String dataCityKey = "dataCity";

	public static String appUserIdUrl = "http://t.localsearch.example/php/appUserId/";

	public static String appUserIdUrlAlt = "http://t.localsearch.example/php/appUserId/";

	/**
	 * Starts as a copy of appUserIdUrl; assigning either field later does not change the other.
	 */
	public static String appUserIdUrlCurrent = appUserIdUrl;

	public  static String teachEarnUrl =  "http://wap.localsearch.example/teachearn.php?";

	public static String myProfileUrl = "http://wap.localsearch.example/myprofile.php?";

	public static String moviesUrl =  "http://t.localsearch.example/php/appUserId/apidomainMovies.php";

	/**
	 * Ends with "?" so callers append their parameters straight after it.
	 */
	public static final String payTouchUrl = appUserIdUrl + "payTouchAnd.php?";

	public static final String privacyPolicyUrl = "http://www.localsearch.example/MobileTC?source=2&wap=1&native=1&version="
			+ apiVersion + "#Privacy-Policy";

	public static final String imgUploadUrl = LocalList.appUserIdUrl + "nativeImgUpload.php";

	/**
	 * randomUpTo calls nextInt on this field, which this class declares without an initializer, so
	 * it has to hold a Random before that call.
	 */
	static Random random;

	public static  String morePrizesUrl = "http://www.localsearch.example/contest/moreprizes.php?";


	public static String spaceString = " ";

	/**
	 * Selects the country for the helpers here: it is part of the prefs keys for recent companies
	 * and searches and chooses the branch in openFreeListing; the codes matched in this class are
	 * "0091", "001", "0001", "044" and "0971".
	 */
	public static String isdCode = "0091";

	public static String isdPrefix = "+91";

	public static boolean firstRun = false;

	public static final String wapVersionParams = "&wap=1&version=" + apiVersion + "&native=1";

	/**
	 * Each deals URL ends with "&city=" so the caller appends the city; the country differs only
	 * in the path segment, and isdcode is fixed to the value isdCode had at class load.
	 */
	public static final String dealsUrlIndia = "http://deals.localsearch.example/in/?source=2&wap=1&version=" + apiVersion
			+ "&isdcode=" + isdCode + "&city=";

	public static final String dealsUrlUk = "http://deals.localsearch.example/uk/?source=2&wap=1&version=" + apiVersion
			+ "&isdcode=" + isdCode + "&city=";

	public static final String dealsUrlUsa = "http://deals.localsearch.example/usa/?source=2&wap=1&version=" + apiVersion
			+ "&isdcode=" + isdCode + "&city=";

	public static final String dealsUrlUae = "http://deals.localsearch.example/uae/?source=2&wap=1&version=" + apiVersion
			+ "&isdcode=" + isdCode + "&city=";

	public static final String dealsUrlCanada = "http://deals.localsearch.example/canada/?source=2&wap=1&version=" + apiVersion
			+ "&isdcode=" + isdCode + "&city=";

	public static String creditPointsUrl = "http://www.localsearch.example/contest/credit_points.php?source=2&wap=1&version="
			+ apiVersion + "&native=1";

	public static final String winnerContestUrl = "http://www.localsearch.example/app_contest/app_winner_contest1.php?source=2&wap=1&version="
			+ apiVersion + "&native=1";

	public static String shareMessage = "Hey I strongly recommend LocalSearch's search app you will find this immensely useful. Download it today ";

	public static String shareTitle = "LocalSearch App!  Download it today";

	public static String flagZero = "0";

	public static String flagOne = "1";

	public static String flagTwo = "2";

	public static final String mobileTermsUrl = "http://www.localsearch.example/MobileTC?source=2&wap=1&native=1&version=" + apiVersion;

	public static final String searchPlusTermsUrl = mobileTermsUrl + "#Search-Plus-Terms";

	public static String getCountryUrl = "http://win.localsearch.example/26june2015/getCountry.php?version=" + apiVersion
			+ "&wap=1&source=2";

	public static String winApiUrl = "http://win.localsearch.example/10aug2016/";

	public static String gcmNotificationKey = "gcmnotification";

	/**
	 * Only its keys matter here: isCachingNeeded tests a vertical id against them, and nothing in
	 * this class adds to the map.
	 */
	public static HashMap<String, String> sessionMap = new HashMap<>();

	public static String lspgKey = "lspg";

	public static StringBuilder builderOne = new StringBuilder();

	public static StringBuilder builderTwo = new StringBuilder();

	public static StringBuilder builderThree = new StringBuilder();

	public static StringBuilder builderFour = new StringBuilder();

	/**
	 * Written by setCountryCode, which maps the chosen ISD code to its dialing prefix.
	 */
	public static String selectedIsdPrefix = "+91";

	@Override
	public void onClick(View view) {
	}

	public static String getApiPathWrite()
	{

		return apiPathWrite;
	}

	/**
	 * One engine shared by speakText; each new spoken request shuts this one down before replacing
	 * it.
	 */
	public static TextToSpeech textToSpeech;


	// keep the five most recent companies for the current country, newest first
	public static void saveRecentCompany(Activity activity, String docId, String companyName, String companyAddress,
			String companyStar) {

		// limit starts at 5 and drops to the new list's size when fewer than 5 were saved, so the
		// copy loop below never reads past the end of newList.
		int limit = 5;
		int index = 0;

		try {
			// A missing, null or blank stored value falls to the last branch, which starts a fresh
			// one-entry list; the key is isdCode followed by RECENT_COMPANIES, so each country
			// keeps its own list.
			if (Prefs.hasKey(activity, isdCode + Prefs.RECENT_COMPANIES)
					&& Prefs.getString(activity, isdCode + Prefs.RECENT_COMPANIES) != null
					&& Prefs.getString(activity, isdCode + Prefs.RECENT_COMPANIES).trim().length() > 0) {

				// This presence test compares docId with each saved entry's docID. Only an exact
				// match sends the call to the update branch.
				if (!containsDocId(new JSONArray(Prefs.getString(activity, isdCode + Prefs.RECENT_COMPANIES)), docId)) {

					// The new company goes to index 0 and every saved entry shifts up one.
					// Example: saved [A,B,C,D,E] plus F gives [F,A,B,C,D,E]; limit stays 5, so E,
					// the oldest, is dropped.
					JSONArray savedList = new JSONArray(Prefs.getString(activity, isdCode + Prefs.RECENT_COMPANIES));
					JSONArray newList = new JSONArray();
					JSONObject company = new JSONObject();
					company.put("docID", docId);
					company.put("companyName", companyName);
					company.put("companyAddress", companyAddress);
					company.put("companyStar", companyStar);
					newList.put(0, company);

					for (int i = 0; i < savedList.length(); i++) {
						newList.put(i + 1, savedList.optJSONObject(i));
					}

					// Example: with 2 saved entries newList has 3, and limit becomes 3.
					if (savedList.length() < 5) {
						limit = newList.length();
					}

					JSONArray trimmedList = new JSONArray();
					for (; index < limit; index++) {
						trimmedList.put(index, newList.getJSONObject(index));
					}

					Prefs.putString(activity, isdCode + Prefs.RECENT_COMPANIES, trimmedList.toString());

				} else {

					// Overwrites in place every entry whose docID matches, keeping the list order,
					// so a company saved again gets fresh details but does not move to the front.
					JSONArray savedList = new JSONArray(Prefs.getString(activity, isdCode + Prefs.RECENT_COMPANIES));
					for (; index < savedList.length(); index++) {
						if (savedList.getJSONObject(index).get("docID").equals(docId)) {
							JSONObject company = new JSONObject();
							company.put("docID", docId);
							company.put("companyName", companyName);
							company.put("companyAddress", companyAddress);
							company.put("companyStar", companyStar);
							savedList.put(index, company);
						}
					}

					Prefs.putString(activity, isdCode + Prefs.RECENT_COMPANIES, savedList.toString());
				}

			} else {

				JSONArray newList = new JSONArray();
				JSONObject company = new JSONObject();
				company.put("docID", docId);
				company.put("companyName", companyName);
				company.put("companyAddress", companyAddress);
				company.put("companyStar", companyStar);
				newList.put(0, company);

				Prefs.putString(activity, isdCode + Prefs.RECENT_COMPANIES, newList.toString());
			}

		} catch (Exception e) {
			// Each branch writes prefs only as its last step, so any JSON or prefs failure before
			// it leaves the stored list as it was.
			e.printStackTrace();
		}
	}

	private static boolean containsDocId(JSONArray list, String docId) {
		// Entries that are not JSON objects come back null from optJSONObject and are skipped.
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && item.optString("docID").equals(docId)) {
				return true;
			}
		}
		return false;
	}

	// keep the five most recent searches for the current country, newest first
	public static void saveRecentSearch(Activity activity, JSONObject search) {

		// Same newest-first, at-most-five rule as saveRecentCompany, but with no duplicate check:
		// the same search saved twice appears twice.
		int limit = 5;
		int index = 0;

		try {
			// The key here is RECENT_SEARCHES followed by isdCode, the reverse order of the
			// recent-companies key; both are per country.
			if (Prefs.hasKey(activity, Prefs.RECENT_SEARCHES + isdCode)
					&& Prefs.getString(activity, Prefs.RECENT_SEARCHES + isdCode) != null
					&& Prefs.getString(activity, Prefs.RECENT_SEARCHES + isdCode).trim().length() > 0) {

				JSONArray savedList = new JSONArray(Prefs.getString(activity, Prefs.RECENT_SEARCHES + isdCode));
				JSONArray newList = new JSONArray();
				newList.put(0, search);

				for (int i = 0; i < savedList.length(); i++) {
					newList.put(i + 1, savedList.optJSONObject(i));
				}

				if (savedList.length() < 5) {
					limit = newList.length();
				}

				JSONArray trimmedList = new JSONArray();
				for (; index < limit; index++) {
					trimmedList.put(index, newList.getJSONObject(index));
				}

				Prefs.putString(activity, Prefs.RECENT_SEARCHES + isdCode, trimmedList.toString());

			} else {

				JSONArray newList = new JSONArray();
				newList.put(0, search);

				Prefs.putString(activity, Prefs.RECENT_SEARCHES + isdCode, newList.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static  void openFreeListing(final Context context, Activity activity){
		// Connection state is initialised for this context before isConnected is read; offline,
		// only the toast at the end is shown.
		ConnectionDetector.initConnectionState(context);
		VectorApp.getInstance();
		if (ConnectionDetector.isConnected()) {
			GPSFinder gpsFinder = new GPSFinder(context, activity);
			String lt = "";
			String lg = "";

			try {
				// Coordinates are sent only when both are above zero; otherwise lat and long go
				// out as empty values.
				if (gpsFinder.canGetLocation()) {

					if (gpsFinder.getLatitude() > 0 && gpsFinder.getLongitude() > 0) {
						lt = String.valueOf(gpsFinder.getLatitude());
						lg = String.valueOf(gpsFinder.getLongitude());

					}
				}

			} catch (SecurityException e) {

				// A missing location permission lands here; the URL is still built, with empty
				// coordinates.
				e.printStackTrace();
			}

			// Only the India code builds its URL here, from the free_listing string resource, the
			// saved mainCity and the current area; the US, Canada, UK and UAE codes take ready
			// URLs from SavedTabsListAdapter, and any other code opens the native FreeListing
			// screen.
			if(isdCode.equalsIgnoreCase("0091"))
			{
				String freeListinUrl = "http://wap.localsearch.example/"+
						VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.free_listing) + "?city="+
						Uri.encode(Prefs.getString(VectorApp.getInstance(),"mainCity"))+"&lat="+lt+"&long="+lg+"&nr_stop=1&area="+
						Uri.encode(AppForeground.getAreaName())+"&isdcode="+isdCode+commonQueryParams;

				// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
				// application context, not from the activity.
				Intent intent = new Intent(VectorApp.getInstance(),	InAppWebView.class);
				intent.putExtra("JD_URI", freeListinUrl);
				intent.putExtra("JD_URI_TITLE", "Free Listing");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				VectorApp.getInstance().startActivity(intent);
				activity.overridePendingTransition(2131034178,
						2131034179);

			}else if(isdCode.equalsIgnoreCase("001"))
			{
				String uATrackWebUrl = SavedTabsListAdapter.usFreeListingUrl;

				Intent intent = new Intent(VectorApp.getInstance(),	InAppWebView.class);
				intent.putExtra("JD_URI", uATrackWebUrl);
				intent.putExtra("JD_URI_TITLE", "Free Listing");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				VectorApp.getInstance().startActivity(intent);
				activity.overridePendingTransition(2131034178,
						2131034179);

			}else if(isdCode.equalsIgnoreCase("0001"))
			{
				String uATrackWebUrl = SavedTabsListAdapter.caFreeListingUrl;

				Intent intent = new Intent(VectorApp.getInstance(),	InAppWebView.class);
				intent.putExtra("JD_URI", uATrackWebUrl);
				intent.putExtra("JD_URI_TITLE", "Free Listing");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				VectorApp.getInstance().startActivity(intent);
				activity.overridePendingTransition(2131034178,
						2131034179);

			}else if(isdCode.equalsIgnoreCase("044"))
			{
				String uATrackWebUrl = SavedTabsListAdapter.ukFreeListingUrl;

				Intent intent = new Intent(VectorApp.getInstance(),	InAppWebView.class);
				intent.putExtra("JD_URI", uATrackWebUrl);
				intent.putExtra("JD_URI_TITLE", "Free Listing");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				VectorApp.getInstance().startActivity(intent);
				activity.overridePendingTransition(2131034178,
						2131034179);

			}else if(isdCode.equalsIgnoreCase("0971"))
			{
				String uATrackWebUrl = SavedTabsListAdapter.uaeFreeListingUrl;

				Intent intent = new Intent(VectorApp.getInstance(),	InAppWebView.class);
				intent.putExtra("JD_URI", uATrackWebUrl);
				intent.putExtra("JD_URI_TITLE", "Free Listing");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				VectorApp.getInstance().startActivity(intent);
				activity.overridePendingTransition(2131034178,
						2131034179);

			}else
			{
				Intent freelistinIntent = new Intent(VectorApp.getInstance(), FreeListing.class);
				// CLEAR_TOP removes any screens above an existing FreeListing in the task instead
				// of stacking a second one.
				freelistinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				VectorApp.getInstance().startActivity(freelistinIntent);
			}

		}
		else
		{
			LocalList.showToast(VectorApp.getInstance(), "Your Internet connection is unstable, Please try again later.");
		}
	}




	/**
	 * Speaks the search result text once, when it was requested.
	 */

	public static void speakText(Context context, final String text) {

		// AutoSuggest.speakResult is cleared before speaking, so one request is spoken only once;
		// a call while it is false does nothing.
		try {

			Log.d("Meera", "textToSpeech="+text);

			if (AutoSuggest.speakResult) {

				AutoSuggest.speakResult = false;

				// onInit runs after the engine created below has finished starting, by which time
				// textToSpeech already refers to it; a failed start speaks nothing.
				TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							textToSpeech.setLanguage(Locale.UK);
							// QUEUE_FLUSH drops anything still queued so only this result is
							// heard.
							textToSpeech.speak("Here is the result of "+text, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
				};

				// The previous engine is shut down first so only one engine is alive at a time.
				if (textToSpeech != null) {
					textToSpeech.shutdown();
				}
				textToSpeech = new TextToSpeech(context,onInitListener);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void showToast(Context context, String message) {
		try {
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as showToast but placed at the screen centre.
	 */
	public static void showCenteredToast(Context context, String message) {
		try {
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// get time ago from a timestamp in seconds
	public static String getTimeAgo(Long time, boolean suffix) {

		String timeAgo = "";

		try {
			// time is epoch seconds; it is scaled to milliseconds to compare with the clock.
			Long time1 = time * 1000;

			Long diff = System.currentTimeMillis() - time1;
			// Each unit is the remainder below the next larger unit, except days, which is the
			// full count of days.
			Long seconds = diff / 1000 % 60;

			Long minutes = diff / (60 * 1000) % 60;
			Long hours = diff / (60 * 60 * 1000) % 24;
			Long days = diff / (24 * 60 * 60 * 1000);

			// Months and years use average lengths in days; with years above 3 clamped to 3, the
			// largest result is "3 years".
			Float months = days / 30.43685f;
			Float years = days / 365.2422f;

			if (years > 3) {
				years = 3f;
			}

			// The first unit that reaches 1 wins, largest first. Example: 400 days gives years
			// 1.095 and "1 year ago"; 45 days gives months 1.48 and "1 month ago"; 90 seconds
			// gives minutes 1 and "1 minute ago".
			if (years == 1f) {
				timeAgo = String.valueOf(years.intValue()) + " year";
			} else if (years > 1 && years < 2) {
				timeAgo = String.valueOf(years.intValue()) + " year";
			} else if (years >= 2) {
				timeAgo = String.valueOf(years.intValue()) + " years";
			}

			else if (months == 1f) {
				timeAgo = String.valueOf(months.intValue()) + " month";
			} else if (months > 1 && months < 2) {
				timeAgo = String.valueOf(months.intValue()) + " month";
			} else if (months >= 2) {
				timeAgo = String.valueOf(months.intValue()) + " months";
			}

			else if (days == 1) {
				timeAgo = String.valueOf(days.intValue()) + " day";
			} else if (days > 1 && days < 2) {
				timeAgo = String.valueOf(days.intValue()) + " day";
			} else if (days >= 2) {
				timeAgo = String.valueOf(days.intValue()) + " days";
			}

			else if (hours == 1) {
				timeAgo = String.valueOf(hours.intValue()) + " hour";
			} else if (hours > 1 && hours < 2) {
				timeAgo = String.valueOf(hours.intValue()) + " hour";
			} else if (hours >= 2) {
				timeAgo = String.valueOf(hours.intValue()) + " hours";
			}

			else if (minutes == 1) {
				timeAgo = String.valueOf(minutes.intValue()) + " minute";
			} else if (minutes > 1 && minutes < 2) {
				timeAgo = String.valueOf(minutes.intValue()) + " minute";
			} else if (minutes >= 2) {
				timeAgo = String.valueOf(minutes.intValue()) + " minutes";
			}

			else if (seconds > 1) {
				if (seconds > 10) {
					timeAgo = String.valueOf(seconds.intValue()) + " seconds";
				} else {
					timeAgo = "Just now";
					suffix = false;
				}
			} else {
				timeAgo = "Just now";
				suffix = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			timeAgo = "";
		}
		// suffix may have been cleared above, so "Just now" never gets " ago".
		if (suffix) {
			timeAgo += " ago";
		}

		return timeAgo;

	}

	// check for empty key or blank value exists in JSON object
	public static boolean hasValidString(JSONObject data, String key) {

		try {

			// True only for a present String value that is non-empty and not the text "null" in
			// any case; numbers, booleans, nested objects and JSON null all give false, and a null
			// data object is caught and gives false.
			if (data.has(key)) {
				if (data.get(key) instanceof String) {
					if (data.optString(key) != null
							&& !data.optString(key).isEmpty()
							&& !data.optString(key).equalsIgnoreCase("null")) {
						return true;
					}

				}
			}

		} catch (Exception e) {

			return false;
		}

		return false;
	}

	// get Json string with exception handling
	public static String getJsonString(JSONObject data, String key) {

		String jsonVal = "";

		try {
			// A missing key makes getString throw; the trace is printed and "" is returned.
			jsonVal = data.getString(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonVal;
	}

	// get Json safe string with exception handling
	public static String optValidString(JSONObject data, String key) {

		String jsonVal = "";

		try {
			// optString gives "" for a missing key, so missing, empty and "null" (any case) all
			// return ""; otherwise the value is read again with getString.
			jsonVal = data.optString(key) != null
					&& !data.optString(key).isEmpty()
					&& !data.optString(key).equalsIgnoreCase("null") ? data
					.getString(key) : "";

		} catch (Exception e) {

			return jsonVal;
		}

		return jsonVal;
	}



	// convert docid to base36
	public static String toBase36(String docid) {
		String output = null;

		try {
			// Example: "1000" is 27×36+28, so the result is "rs". Non-numeric or null input is
			// caught and returns null.
			output = Long.toString(Long.parseLong(docid), 36);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return output;
	}


	/***
	 * hide the soft keyboard of the current activity.
	 */
	public static void hideKeyboard(final Context context) {

		try {

			InputMethodManager mgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The hide is posted to the main looper so it runs on the UI thread even when called
			// from a worker; it needs context to be an Activity with a focused view, and a failure
			// there is only printed.
			if (mgr.isActive()) {

				Handler mainHandler = new Handler(Looper.getMainLooper());

				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						try {
							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									((Activity) context).getCurrentFocus()
											.getWindowToken(), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				mainHandler.post(myRunnable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// to Check verified JD guarantee cards from company object
	public static Boolean hasJdGuarantee(JSONObject company) {

		Boolean hasGuarantee = false;

		try {

			// True only when productDetail is a non-empty object whose jdguarantee_price is not
			// "0" and has at least two characters: "499" gives true, "5" and "0" give false, and a
			// missing productDetail gives false.
			hasGuarantee = ((company.optJSONObject("productDetail") != null)
					&& (company.optJSONObject("productDetail").length() > 0)
					&& (company.optJSONObject("productDetail").optString(
							"jdguarantee_price") != null)
					&& (!company.optJSONObject("productDetail").optString(
							"jdguarantee_price").isEmpty())
					&& (!company.optJSONObject("productDetail").optString(
							"jdguarantee_price").equalsIgnoreCase("0")) && (company
					.optJSONObject("productDetail")
					.optString("jdguarantee_price").length() > 1)) ? true
					: false;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

		return hasGuarantee;
	}

	// convert string to Title case
	public static String toTitleCase(String input) {

		try {

			// Words longer than one character get an upper-case first letter and a lower-case
			// rest; one-letter words are upper-cased. Example: "hELLO a woRLD" becomes "Hello A
			// World". Runs of spaces stay inside the text, only the ends are trimmed, and null
			// input comes back as null.
			String[] words = input.split(" ");
			StringBuilder sb = new StringBuilder();
			for (final String word : words) {

				// new char[n].length is just n, so this is a test for word.length() > 1.
				boolean notSingleAlpha = new char[word.length()].length > 1;

				if (notSingleAlpha) {
					sb.append(word.substring(0, 1).toUpperCase()
							+ word.substring(1).toLowerCase() + " ");
				} else {
					sb.append(word.toUpperCase() + " ");
				}
			}

			input = sb.toString().trim();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return input;
	}

	// false for Android 4.0 to 4.3
	public static Boolean isSupportedOsVersion(String version) {

		try {
			// Exact string match against the listed releases, so "4.3" gives false but "4.3.1" or
			// "4.4" gives true; null input is caught and gives false.
			if (version.equalsIgnoreCase("4.0")
					|| version.equalsIgnoreCase("4.1")
					|| version.equalsIgnoreCase("4.1.1")
					|| version.equalsIgnoreCase("4.2")
					|| version.equalsIgnoreCase("4.2.1")
					|| version.equalsIgnoreCase("4.2.2")
					|| version.equalsIgnoreCase("4.3")) {

				return false;
			} else {

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}


	// encrypt user id and store in pref
	public static String encryptAndStoreId(Context context, String userId) {

		try {
			// Stores the encrypted id under ENCRYPTED_USER_ID only when encryption yields a
			// non-empty string, and returns it; an empty result or any exception returns "" and
			// leaves prefs unchanged.
			String encUserId = Security.encrypt(userId, "YOUR_16_CHAR_KEY");
			if (!encUserId.isEmpty() && encUserId.length() > 0) {
				Prefs.putString(context, Prefs.ENCRYPTED_USER_ID, encUserId);
				return encUserId;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	// get screen name from the string array resource
	public static String getHomeScreenName(Context context) {

		String customHomeScreen = "HomeScreen";
		String[] appLibsarray;
		try {
			// Returns the sixth entry of the array when it has one; otherwise, and on any lookup
			// failure, the default "HomeScreen" is kept without printing anything.
			appLibsarray = context.getResources().getStringArray(
					R.layout.abc_action_bar_up_container);
			if (appLibsarray.length > 0) {
				if (appLibsarray.length >= 5) {
					customHomeScreen = appLibsarray[5];
				}

			}
		} catch (Exception e) {
		}

		return customHomeScreen;
	}

	public static int randomUpTo(int max) {

		int min = 0;

		// The bound is max + 1, so the result lies in 0..max inclusive: max 3 gives nextInt(4),
		// one of 0, 1, 2 or 3. A negative max makes nextInt throw.
		return random.nextInt((max - min) + 1) + min;
	}

	// random request params, regenerated at most every ten minutes
	public static String getRandomParams(Context context) {

		// Three random values in [0,1) are cached in prefs with the time they were made and reused
		// until 600000 ms, ten minutes, pass. Example: values made at time t are reused at t plus
		// 9 minutes and replaced at t plus 10 minutes.
		String rnd1Param = "&rnd1=";
		String rnd3Param = "&rnd3=";
		String rnd1 = "";
		String rnd2 = "";
		String rnd3 = "";
		String rnd2Param = "&rnd2=";

		try {
			// A missing or empty RANDOM_TIME goes to the first-time branch, which makes and saves
			// fresh values.
			if (Prefs.hasKey(context, Prefs.RANDOM_TIME) && !Prefs.getString(context, Prefs.RANDOM_TIME).isEmpty()
					&& Prefs.getString(context, Prefs.RANDOM_TIME).length() > 0) {

				// A stored time that is not a number throws here; the catch then leaves the three
				// names with empty values, "&rnd1=&rnd2=&rnd3=".
				Long savedTime = Long.valueOf(Prefs.getString(context, Prefs.RANDOM_TIME));

				// Saving the new time together with the three values keeps them a set that expires
				// as one.
				if (System.currentTimeMillis() - savedTime >= 600000L) {

					Prefs.putString(context, Prefs.RANDOM_TIME, String.valueOf(System.currentTimeMillis()));
					Double value1 = Math.random() * 1.0;
					Double value2 = Math.random() * 1.0;
					Double value3 = Math.random() * 1.0;
					rnd1 = String.valueOf(value1);
					rnd2 = String.valueOf(value2);
					rnd3 = String.valueOf(value3);
					Prefs.putString(context, Prefs.RANDOM_ONE, rnd1);
					Prefs.putString(context, Prefs.RANDOM_TWO, rnd2);
					Prefs.putString(context, Prefs.RANDOM_THREE, rnd3);
					rnd1Param = "&rnd1=" + value1;
					rnd2Param = "&rnd2=" + value2;
					rnd3Param = "&rnd3=" + value3;

				} else {

					rnd1Param = "&rnd1=" + Prefs.getString(context, Prefs.RANDOM_ONE);
					rnd2Param = "&rnd2=" + Prefs.getString(context, Prefs.RANDOM_TWO);
					rnd3Param = "&rnd3=" + Prefs.getString(context, Prefs.RANDOM_THREE);
				}

			} else {

				Prefs.putString(context, Prefs.RANDOM_TIME, String.valueOf(System.currentTimeMillis()));
				Double value1 = Math.random() * 1.0;
				Double value2 = Math.random() * 1.0;
				Double value3 = Math.random() * 1.0;
				rnd1 = String.valueOf(value1);
				rnd2 = String.valueOf(value2);
				rnd3 = String.valueOf(value3);
				Prefs.putString(context, Prefs.RANDOM_ONE, rnd1);
				Prefs.putString(context, Prefs.RANDOM_TWO, rnd2);
				Prefs.putString(context, Prefs.RANDOM_THREE, rnd3);
				rnd1Param = "&rnd1=" + value1;
				rnd2Param = "&rnd2=" + value2;
				rnd3Param = "&rnd3=" + value3;
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// The three fragments always come out in the order rnd1, rnd2, rnd3.
		String params = rnd1Param + rnd2Param + rnd3Param;

		try {
			if (params.equalsIgnoreCase("&rnd1=&rnd2=&rnd3")) {
				params = "&rnd1=" + rnd1 + "&rnd2=" + rnd2 + "&rnd3=" + rnd3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}



	@SuppressLint("NewApi")
	public static String getImagePathFromDocument(Context context, Uri uri) {

		// The document id is split at ':' and the second piece is used as the MediaStore _ID; an
		// id without a colon throws here. An empty string is returned when no row matches.
		String wholeID = DocumentsContract.getDocumentId(uri);

		String id = wholeID.split(":")[1];

		String[] column = {MediaStore.Images.Media.DATA};

		String sel = MediaStore.Images.Media._ID + "=?";

		Cursor cursor = context.getContentResolver().
				query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[]{id}, null);

		int columnIndex = cursor.getColumnIndex(column[0]);

		String imagePath = "";

		if (cursor.moveToFirst()) {
			imagePath = cursor.getString(columnIndex);
		}
		cursor.close();

		return imagePath;
	}

	public static String getPathFromUri(Context context, Uri contentUri) {
		String res;
		// With no cursor the URI's own path is returned; otherwise the DATA column of the first
		// row, and the cursor is closed in finally whatever happens.
		Cursor cursor = context.getContentResolver().query(contentUri, null, null,
				null, null);
		if (cursor == null) {
			res = contentUri.getPath();
		} else {
			try {
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				res = cursor.getString(column_index);
			} finally {
				cursor.close();
			}
		}
		return res;
	}

	@SuppressLint("NewApi")
	public static String getDataPath(Context mContext, Uri mUri) {

		String path = null;
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = null;

		// loadInBackground runs the query on the calling thread, so this call blocks until it
		// finishes; null comes back when no cursor is returned.
		CursorLoader loader = new CursorLoader(mContext, mUri, projection, null, null, null);
		cursor = loader.loadInBackground();


		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();

		}

		return path;
	}

	// load a contact's photo into the image view
	public static Bitmap loadContactPhoto(String contactId, ImageView img) {
		try {
			// contactId must parse as a long. The decoded bitmap is set on img and also returned;
			// null comes back when the contact has no photo or anything fails. Because it touches
			// img, call it on the UI thread.
			long photoId = new Long(contactId).longValue();
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, photoId);
			InputStream contactIS = ContactsContract.Contacts.openContactPhotoInputStream(VectorApp.getInstance().getContentResolver(), contactUri);

			if (contactIS != null) {

				final Bitmap unscaledBitmap = BitmapFactory.decodeStream(contactIS);
				contactIS.close();
				img.setImageBitmap(unscaledBitmap);
				return unscaledBitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// build a query string from the keys and values of a JSON object
	public static String buildQueryString(JSONObject params) {

		String query = "?";

		try {
			Log.e("Kiran", "GETKEY VALUE PAIR " + params);
			// Values are appended as they are, not URL-encoded, and each pair ends with "&".
			// Example: {"a":"1","b":"x y"} gives "?a=1&b=x y&", key order following the object's
			// iterator; null or empty params give "?".
			if (params != null && params.length() > 0) {
				Iterator<String> keys = params.keys();
				query = "?";
				while (keys.hasNext()) {
					String key = keys.next();
					query = query + key + "=" + params.optString(key) + "&";
					Log.e("Kiran", "KEYOBJ  INDEX " + query);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return query;
	}

	public static void storeSessionId(JSONObject obj, Context context) {

		// A null obj is ignored; a reply without sid stores "" and appends "&sid=" with no value.
		if (obj != null) {
			try {
				String sidVal = obj.optString("sid");
				Prefs.putString(context, "sid", sidVal);
				// Each call replaces any earlier &sid= pair in wapParam with the new one.
				// commonQueryParams was built from wapParam when the class loaded, so it does
				// not pick up the sid.
				wapParam = wapParam.replaceAll("&sid=[^&]*", "") + "&sid=" + sidVal;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setCountryCode(String code,Context mContext){


		// An unknown code leaves selectedIsdPrefix at its previous value, but the code itself is
		// still saved. Example: "044" stores "+44" and "044"; "0001" and "001" both map to "+1".
		switch (code)
		{
			case "0091":
				selectedIsdPrefix = "+91";
				break;

			case "001":
				selectedIsdPrefix = "+1";
				break;

			case "0001":
				selectedIsdPrefix = "+1";
				break;

			case "044":
				selectedIsdPrefix = "+44";
				break;

			case "0971":
				selectedIsdPrefix = "+971";
				break;

			default:
				break;
		}

		Prefs.putString(mContext, "verify_country_code", selectedIsdPrefix);
		Prefs.putString(mContext, "verify_isd_code", code);

		Log.e("Meera ","triggerDoctorVendorCall Called");

		try {

			// Starts the LoadDocProfile task only after both prefs are written; a failure to start
			// it is only printed.
			new LoadDocProfile().execute(new EditText[0]);


		}catch (Exception e){
			e.printStackTrace();
		}
	}


	public static String formatNumberWithCommas(String totalAmt) {


		String value = totalAmt;
		// Strips commas, keeps the last digit apart, then puts a comma before every pair counted
		// leftwards from the digit before it. Example: "1234567" gives "12,34,567" and "1234"
		// gives "1,234". An empty string throws.
		value = value.replace(",", "");
		String output = "";
		int n = 0;
		char c = value.charAt(value.length() - 1);
		for (int i = value.length() - 1 - 1; i >= 0; i--) {
			output = value.charAt(i) + output;
			n++;
			if (n % 2 == 0 && i > 0) {
				output = "," + output;
			}
		}
		output = output + c;
		return output;


	}

	public static String urlDecode(String url) {

		try {

			// A malformed escape is caught and the input comes back unchanged.
			url = URLDecoder.decode(url, "UTF-8");

		} catch (Exception e) {

			e.printStackTrace();
		}
		return url;
	}

	// Use to capitalize a sentence
	public static StringBuilder capitalizeWords(String mystring) {
		// Splits on single whitespace characters and skips the empty pieces, so runs collapse to
		// one space; only the first letter of each word changes. Example: "hello  wORLD" gives
		// "Hello WORLD".
		StringBuilder result = new StringBuilder(mystring.length());
		String[] words = mystring.split("\\s");
		for (int i = 0, l = words.length; i < l; ++i) {
			if (!words[i].equals("")) {
				if (i > 0) {
					result.append(" ");
				}
				result.append(Character.toUpperCase(words[i].charAt(0)))
						.append(words[i].substring(1));
			}
		}
		return result;
	}

	public static boolean isSpecialCategory(String categoryId) {

		// Matches a fixed list of category ids by exact text; null gives false.
		if (categoryId != null
				&& (categoryId.equalsIgnoreCase("171")
				|| categoryId.equalsIgnoreCase("296")
				|| categoryId.equalsIgnoreCase("71")
				|| categoryId.equalsIgnoreCase("15072")
				|| categoryId.equalsIgnoreCase("12779") || categoryId
				.equalsIgnoreCase("15071")
				|| categoryId.equalsIgnoreCase("15005")
				|| categoryId.equalsIgnoreCase("11337") || categoryId
				.equalsIgnoreCase("12767"))) {
			return true;

		} else {
			return false;
		}
	}

	public static   String getShareUrl(String currentIsdcode){
		String JdUrl = "";

		// Uses the same five country codes as isdCode; null or any other code returns "".
		if(currentIsdcode!=null && currentIsdcode.equals("0091"))
		{
			JdUrl = "http://localsearch.example/share/";
		}else if(currentIsdcode!=null && currentIsdcode.equals("001")){
			JdUrl = "http://us.share.example/dl";
		}
		else if(currentIsdcode!=null && currentIsdcode.equals("044")){
			JdUrl = "http://www.uk.share.example/dl";
		}
		else if(currentIsdcode!=null && currentIsdcode.equals("0001")){
			JdUrl = "http://ca.share.example/dl";
		}
		else if(currentIsdcode!=null && currentIsdcode.equals("0971")){
			JdUrl = "http://www.ae.share.example/dl";
		}
		return JdUrl;
	}

	/**
	 * Example: 1.5 clamps to 1 and returns 0; 0.25 returns 0.75; -2 clamps to 0 and returns 1.
	 */
	public static float clampInverse(float value) {
		// Clamp the value between the range of 0.0f-1.0f and invert it
		return 1.0f - Math.min(1.0f, Math.max(0.0f, value));
	}

	public static float clamp01(float value) {
		// Clamp the value between the range of 0.0f-1.0f
		return Math.min(1.0f, Math.max(0.0f, value));
	}

	public static String collapseWhitespace(String s) {

		// Example: "  a \t b " becomes "a b"; null, empty or whitespace-only input gives "".
		if (s != null && !s.trim().isEmpty()) {

			return s.replaceAll("\\s+", " ").trim();

		}

		return "";
	}

	// prefix relative image paths with the given base url or the default image host
	public static String getImageUrl(String path, String imageBaseUrl) {

		if (!path.toLowerCase().contains("http://") && !path.contains("https://")) {
			if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty()) {
				path = imageBaseUrl + path;
			} else {
				path = "http://images.localsearch.example/" + path;
			}
		}

		return path;
	}

	// open the map with the company as destination; latLong is "lat,long"
	public static void openMapForCompany(String companyStar, String companyRating, String companyVerified,
			String companyImage, String latLong, String companyName, String city, String docId,
			Activity activity, String contact) {

		try {
			// The Constants fields are written before the intent is built because their values are
			// copied into it as extras below; with no fix the previous position is sent.
			Constants.mapLaunchMode = 2;
			GPSFinder gpsFinder = new GPSFinder(activity, activity);
			if (gpsFinder.getLocation() != null) {
				Constants.currentLocationLat = gpsFinder.getLatitude();
				Constants.currentLocationLong = gpsFinder.getLongitude();
			}

			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("companyname", companyName);
			intent.putExtra("companystar", companyStar);
			intent.putExtra("companyrat", companyRating);
			intent.putExtra("companyverified", companyVerified);
			// The address extra is built from the name and the city: "Shop " and " Town" give
			// "Shop, Town".
			intent.putExtra("companyaddress", companyName.trim() + ", " + city.trim());
			intent.putExtra("companyimage", companyImage);
			intent.putExtra("docId", docId);
			intent.putExtra("city", city.trim());
			// latLong needs at least two comma-separated numbers, such as "12.97,77.59"; a missing
			// part or a non-number throws, the catch only prints it, and no map opens.
			List<String> latLongList = Arrays.asList(latLong.split(","));
			intent.putExtra("companylat", latLongList.get(0));
			intent.putExtra("companylong", latLongList.get(1));
			// The map draws the way to destLat/destLon and titles it with destName.
			intent.putExtra("destLat", Double.parseDouble(latLongList.get(0)));
			intent.putExtra("destLon", Double.parseDouble(latLongList.get(1)));
			intent.putExtra("destName", companyName);
			intent.putExtra("frmdetailPage", true);
			intent.putExtra("frmdetailPageImageView", true);
			intent.putExtra("ToLocationSet", true);
			intent.putExtra("setCurrentLocation", true);
			intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
			intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
			intent.putExtra("contact", contact);
			// Passes the current values of the server paths and isdCode as extras, read at call
			// time.
			intent.putExtra("LocalList.apiPathRead", apiPathRead);
			intent.putExtra("LocalList.baseUrl", baseUrl);
			intent.putExtra("LocalList.apiPathWrite", apiPathWrite);
			intent.putExtra("LocalList.isdCode", isdCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.overridePendingTransition(2131034178, 2131034179);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Intent getViewIntent(String url) {

		// No package or chooser is set, so the system picks the app that handles the URL.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		return intent;
	}


	public static void openHome(Activity activity) {

		// Does nothing when the caller is already HomeActivity; otherwise NEW_TASK with CLEAR_TASK
		// leaves home as the only activity in the task.
		if(!activity.getComponentName().getClassName().equalsIgnoreCase("com.velrevan.search.homepage.HomeActivity")) {

			Intent mainIntent = new Intent(activity, HomeActivity.class);
			mainIntent.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.CITY_MAP, ""));
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(mainIntent);
			activity.overridePendingTransition(2131034181, 2131034182);
		}
	}


	public static void openSocialPage(Activity activity)
	{

		try{
			// Same connection check as openFreeListing; offline, the toast is shown and no screen
			// opens.
			ConnectionDetector.initConnectionState(activity);

			if(ConnectionDetector.isConnected()) {

				Intent mainIntent = new Intent(activity, JDSocialPage.class);
				mainIntent.putExtra("cSource", "2");
				mainIntent.putExtra("citymap",Prefs.getStringOrDefault(activity, Prefs.CITY_MAP, ""));
				activity.startActivity(mainIntent);
				activity.overridePendingTransition(2131034181,
						2131034182);

			}
			else
			{
				LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");

			}

		}catch (Exception e){

			e.printStackTrace();
		}
	}

	public static void openProfile(Activity activity){


		Intent intent = new Intent(activity, ProfileActivity.class);
		intent.putExtra("is_from_profile", true);
		intent.putExtra("citymap",Prefs.getStringOrDefault(activity, Prefs.CITY_MAP, ""));
		activity.startActivity(intent);
		activity.overridePendingTransition(2131034181,2131034182);

	}

	public static void openNotifications(Activity activity){

		Intent in = new Intent(activity,
				NewNotificationsActivity.class);
		activity.startActivity(in);
		activity.overridePendingTransition(2131034181,
				2131034182);
	}

	public static void scrollToView(View scrollViewParent, View view, View cartScroll) {
		// Get deepChild Offset
		int[] scrollViewLocation = new int[10];
		int[] viewLocation = new int[10];
		// getLocationOnScreen fills only the first two slots, x and y; index 1 is the top edge.
		// Example: parent top at 200 px and view top at 900 px call scrollBy(0, -700) on
		// cartScroll.
		scrollViewParent.getLocationOnScreen(scrollViewLocation);
		view.getLocationOnScreen(viewLocation);


		// Scroll to child.
		cartScroll.scrollBy(0, scrollViewLocation[1] - viewLocation[1]);
	}

	public static void scrollToViewWithOffset(Context activity, View scrollViewParent, View view, View cartScroll) {
		// Get deepChild Offset
		int[] scrollViewLocation = new int[10];
		int[] viewLocation = new int[10];
		// Subtracts a further 70 dp converted to pixels: at density 2.0 that is 140 px, so the
		// same example scrolls by -840.
		scrollViewParent.getLocationOnScreen(scrollViewLocation);
		view.getLocationOnScreen(viewLocation);


		// Scroll to child.
		cartScroll.scrollBy(0, scrollViewLocation[1] - (int) (70 * activity.getResources().getDisplayMetrics().density) - viewLocation[1]);
	}

	public static void logError(String Tag,String message){

		// Logs at error level whatever the message's severity.
		Log.e(Tag,message);

	}

	public static void logMessage(String message){

		// Always error level under one fixed tag; log, printLog and logDebug all end here.
		Log.e("Kiran",message);

	}


	public static int getStatusBarHeight(Activity context) {
		int result = 0;
		// Looks the platform dimen up by name; 0 is returned when the platform defines none.
		int resourceId = context.getResources()
				.getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}


	public static void setBackgroundCompat(Drawable drawable, View view){

		int sdk = Build.VERSION.SDK_INT;

		if (sdk >= Build.VERSION_CODES.KITKAT) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	public static Drawable getDrawableCompat(int resourceId, Resources res) {
		// The theme-aware overload exists from API 21; older releases use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return res.getDrawable(resourceId, null);
		else
			return res.getDrawable(resourceId);
	}

	public static int getColorCompat(int resourceId, Resources res) {
		// The theme-aware overload exists from API 23; older releases use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return res.getColor(resourceId, null);
		else
			return res.getColor(resourceId);
	}


	public static void pickContact(Activity context) {

		// setType narrows the picker to phone entries; the result comes back to the activity's
		// onActivityResult with request code 4.
		Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		context.startActivityForResult(contactIntent, 4);
	}

	public static HashMap<String, String> readContacts(Cursor cursor) {
		String PhoneName, Phoneno;
		// Every row writes the same two keys, so the returned map holds only the last row's name
		// and number; an empty cursor gives an empty map. The cursor must sit before its first
		// row, since the loop starts with moveToNext.
		HashMap<String, String> contactdata = new HashMap<>();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				PhoneName = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

				Phoneno = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				contactdata.put("contactname", PhoneName);
				// Example: "+91 98765 43210" becomes "9876543210"; "098765 43210" loses its
				// leading 0 and then its spaces.
				if (Phoneno.contains("+91")) {
					Phoneno = Phoneno.replace("+91", "");
				} else if (Phoneno.startsWith("0")) {
					Phoneno = Phoneno.substring(1);
				}
				contactdata.put("contactlist", Phoneno.trim().replace(" ", ""));

			}
		}
		return contactdata;
	}

	/**
	 * Gets the GeoLocation from image Exif
	 */
	public static Location readExifLocation(String fileName) {
		String btLatt;
		String btLong;
		String btLattRef;
		String btLongRef;
		ExifInterface exif;
		// Returns null when the file cannot be read or either coordinate is missing or unparsable,
		// since parseDmsCoordinate then gives 999, above the 180 limit.
		try {
			exif = new ExifInterface(fileName);
			btLatt = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			btLong = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			btLattRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			btLongRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		double lattValue = parseDmsCoordinate(btLatt);
		if (lattValue > 180)
			return null;
		double longValue = parseDmsCoordinate(btLong);
		if (longValue > 180)
			return null;

		// The reference tags are read only after both coordinates parsed. A missing reference tag
		// keeps the value positive.
		if (btLattRef != null && btLattRef.contains("S"))
			lattValue *= -1;
		if (btLongRef != null && btLongRef.contains("W"))
			longValue *= -1;

		Location imageLocation = new Location("exif");
		imageLocation.setLatitude(lattValue);
		imageLocation.setLongitude(longValue);
		Log.d("Meera","Testing loc="+imageLocation);
		return imageLocation;
	}

	// parse an EXIF degrees/minutes/seconds value; 999 if it cannot be read
	private static double parseDmsCoordinate(String lattLong) {
		// Each part is a rational "num/den", combined as degrees plus minutes/60 plus
		// seconds/3600. Example: "12/1,30/1,36/1" gives 12 + 0.5 + 0.01 = 12.51. Null or a bad
		// degrees part leaves 999; a failure in a later part returns the sum read so far.
		double coord = 999;
		try {
			String[] dms = lattLong.split(",", 3);
			String[] stringD = dms[0].split("/", 2);
			Double d0 = new Double(stringD[0]);
			Double d1 = new Double(stringD[1]);
			coord = d0 / d1;

			String[] stringM = dms[1].split("/", 2);
			Double m0 = new Double(stringM[0]);
			Double m1 = new Double(stringM[1]);
			coord += m0 / m1 / 60;

			String[] stringS = dms[2].split("/", 2);
			Double s0 = new Double(stringS[0]);
			Double s1 = new Double(stringS[1]);
			coord = s0 / s1 / 3600 + coord;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return coord;
	}

	/* Shop extras under the names the screens put and read them by: the keys above. */
	public static final String EXTRA_CASE = shopCaseKey;
	/**
	 * These aliases, like the query and URL aliases below, copy their base field once at class
	 * load and do not follow later changes to it.
	 */
	public static final String CASE_KEY = shopCaseKey;
	public static final String SHOP_CASE = shopCaseKey;
	public static final String caseExtra = shopCaseKey;
	public static final String EXTRA_STYPE = shopSTypeKey;
	public static final String STYPE_KEY = shopSTypeKey;
	public static final String SHOP_STYPE = shopSTypeKey;
	public static final String stypeExtra = shopSTypeKey;
	public static final String EXTRA_ASFLG = shopAsFlagKey;
	public static final String ASFLAG_KEY = shopAsFlagKey;
	public static final String SHOP_AS_FLAG = shopAsFlagKey;
	public static final String asFlagExtra = shopAsFlagKey;
	public static final String asFlagKey = shopAsFlagKey;
	public static final String EXTRA_ENFLG = shopEnFlagKey;
	public static final String ENFLAG_KEY = shopEnFlagKey;
	public static final String SHOP_EN_FLAG = shopEnFlagKey;
	public static final String enFlagExtra = shopEnFlagKey;
	public static final String enFlagKey = shopEnFlagKey;
	public static final String EXTRA_ENID = shopEnIdKey;
	public static final String ENID_KEY = shopEnIdKey;
	public static final String SHOP_EN_ID = shopEnIdKey;
	public static final String enidExtra = shopEnIdKey;
	public static final String enIdKey = shopEnIdKey;
	/* The shop id a detail page passes on to CompanyShopProductPage. */
	public static final String ARGUMENT_KEY = shopEnIdKey;

	/* The shop search state the shop result screens set. */
	public static String stype = "";
	public static String asFlag = "";
	public static String enFlag = "";
	public static String enId = "";

	public static boolean closeRegisterPage = false;
	public static boolean isPvrBookingOpen = false;
	public static boolean isPvrVerificationOpen = false;

	/* Query fragments and pages under the names the screens append them by. */
	public static final String WAP_PARAM = wapParam;
	public static final String SOURCE_PARAM = sourceParam;
	public static final String VERSION_PARAM = versionParam;
	public static final String NATIVE_PARAM = nativeParam;
	/**
	 * The three common-parameter aliases hold "&wap=1&source=2&version=5.4&native=1"; like
	 * WAP_PARAM they are fixed at class load and never carry a sid.
	 */
	public static final String COMMON_PARAMS = commonQueryParams;
	public static final String commonParams = commonQueryParams;
	public static final String commonUrlParams = commonQueryParams;
	public static final String wapVersionParam = wapVersionParams;
	/* JD Pay pages open without the page's own header (as RegisterPage builds the same urls). */
	public static final String paymentUrlParams = hideHeaderParam;
	public static final String paymentParams = hideHeaderParam;
	public static final String payUrlParams = hideHeaderParam;
	public static final String payUrlSuffix = commonQueryParams;
	/* The trackers' query tail: with versionParam, the same common fragments every other request sends. */
	public static final String hashKeyParam = wapParam;
	public static final String uniqueIdParam = sourceParam;
	public static final String platformIdParam = nativeParam;
	public static final String APP_VERSION = appVersion;
	public static final String termsUrl = mobileTermsUrl;
	public static final String searchTermsUrl = mobileTermsUrl;
	public static final String appWinnerUrl = winnerContestUrl;
	public static final String appShareTitle = shareTitle;
	public static final String countryApiUrl = getCountryUrl;
	public static final String dealsUrl0091 = dealsUrlIndia;
	public static final String dealsUrl001 = dealsUrlUsa;
	public static final String dealsUrl0001 = dealsUrlCanada;
	public static final String dealsUrl044 = dealsUrlUk;
	public static final String dealsUrl0971 = dealsUrlUae;
	public static final String version = apiVersion;
	public static final String apiParam = nativeParam;
	/**
	 * Same text as source1Param, written out as its own literal.
	 */
	public static final String sourceUrlParam = "&source=1";
	/* The web rows' extra query part (HomepageHelper's) and trailing part (the tree names none). */
	public static final String extraUrlParams = HomepageHelper.extraUrlParams;
	public static final String trailingUrlParams = "";
	public static final String valueTwo = flagTwo;
	public static final String jsInterfaceName = htmlViewerTag;
	public static final String countryListParams = commonQueryParams;
	/* Bases of the app's php services. */
	public static final String searchBaseUrl = appUserIdUrl;
	public static final String trackingApiPath = appUserIdUrl;
	public static final String hotKeyBaseUrl = appUserIdUrl;
	public static final String clickTrackerBaseUrl = appUserIdUrl;
	public static final String LOCATION_URL = appUserIdUrl;
	public static final String CATEGORY_URL = apiPathRead;
	/**
	 * countryApiEndpoint below is the same base without the trailing slash, so callers of it add
	 * their own "/" before a path.
	 */
	public static final String countryApiBaseUrl = "http://win.localsearch.example/26june2015/";
	public static final String countryListBaseUrl = countryApiBaseUrl;
	public static final String countryApiEndpoint = "http://win.localsearch.example/26june2015";
	/* The "message" of the broadcast that a push notification sends to the screen in front. */
	public static final String updateBadgeMessage = gcmNotificationKey;
	public static final String UPDATE_MESSAGE = gcmNotificationKey;
	public static final String reloadMessage = gcmNotificationKey;

	/* Set to "top" by the shop result screen when its last tab is selected. */
	public static String LP = "";

	/* Helpers under the names the screens call them by. */

	public static void log(String message) {
		// log, printLog and logDebug are the same call under three names.
		logMessage(message);
	}

	public static void printLog(String message) {
		logMessage(message);
	}

	public static void logDebug(String message) {
		logMessage(message);
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	/** The key's string, or "" when it is missing. */
	public static String getValue(JSONObject data, String key) {
		return getJsonString(data, key);
	}

	public static String getJsonValue(JSONObject data, String key) {
		return getJsonString(data, key);
	}

	public static String optValue(JSONObject data, String key) {
		// Returns "" for a missing, empty or "null" value, through optValidString.
		return optValidString(data, key);
	}

	public static boolean hasValue(JSONObject data, String key) {
		// Same rules as hasValidString: only a non-empty String that is not "null" counts.
		return hasValidString(data, key);
	}

	public static Drawable loadDrawable(int resourceId, Resources res) {
		return getDrawableCompat(resourceId, res);
	}

	public static Drawable getDrawable(int resourceId, Resources res) {
		return getDrawableCompat(resourceId, res);
	}

	public static void setViewBackground(Drawable drawable, View view) {
		setBackgroundCompat(drawable, view);
	}

	public static Intent createViewIntent(String url) {
		return getViewIntent(url);
	}

	public static Intent buildUriIntent(String url) {
		return getViewIntent(url);
	}

	public static Intent getIntentForUri(String url) {
		return getViewIntent(url);
	}

	public static String buildImageUrl(String path, String imageBaseUrl) {
		return getImageUrl(path, imageBaseUrl);
	}

	public static String toImageUrl(String path, String imageBaseUrl) {
		return getImageUrl(path, imageBaseUrl);
	}

	public static int getRandomNumber(int max) {
		// Range is 0..max inclusive, as in randomUpTo.
		return randomUpTo(max);
	}

	public static String buildRandomQuery(Context context) {
		// Reuses the cached values for up to ten minutes, as getRandomParams does.
		return getRandomParams(context);
	}

	public static void saveIsdCode(String code, Context context) {
		// Also starts the profile task, as setCountryCode does.
		setCountryCode(code, context);
	}

	public static void openListBusiness(Context context, Activity activity) {
		openFreeListing(context, activity);
	}

	public static String formatPrice(String amount) {
		// Uses the pair grouping of formatNumberWithCommas, so "100000" gives "1,00,000".
		return formatNumberWithCommas(amount);
	}

	public static String formatName(String input) {
		return toTitleCase(input);
	}

	public static String formatLabel(String input) {
		return toTitleCase(input);
	}

	public static Location getLocationFromImage(String fileName) {
		return readExifLocation(fileName);
	}

	public static float clamp(float value) {
		return clamp01(value);
	}

	public static void setBackground(Drawable drawable, View view) {
		setBackgroundCompat(drawable, view);
	}

	/** URL-encodes a value in UTF-8. */
	public static String encode(String value) throws UnsupportedEncodingException {
		// UTF-8 is always supported, so the declared exception does not occur in practice; spaces
		// become "+".
		return URLEncoder.encode(value, "UTF-8");
	}

	public static int getScreenWidth(Context context) {
		// context is not used; the width comes from IntermedaiteActivity.
		return IntermedaiteActivity.getScreenWidth();
	}

	/** True for the verticals whose web pages are cached (the keys of sessionMap). */
	public static boolean isCachingNeeded(String vid) {
		return vid != null && sessionMap.containsKey(vid);
	}

	public static boolean isCachingVertical(String vid) {
		return isCachingNeeded(vid);
	}

	/** Scrolls the rating section into view when the rating is tapped. */
	public static void toggleRatingLink(View ratingLink, View scrollParent, View scrollView) {
		scrollToView(scrollParent, ratingLink, scrollView);
	}

	/**
	 * The referral fragment of a referral request: the shared referral id and its medium ("10" when
	 * none is stored), as OtpVerificationPage sends them.
	 */
	public static String referralParams(Context context) {
		// Example: with nothing stored this gives "&refid=&refmedium=10".
		return "&refid=" + Prefs.getStringOrDefault(context, Prefs.frSharedRefId, "")
				+ "&refmedium=" + Prefs.getStringOrDefault(context, Prefs.frSharedRefMed, "10");
	}

	/** The "ln" object of a login or profile reply as query parameters for the profile url. */
	public static String buildLocationParams(JSONObject ln) {
		return buildQueryString(ln);
	}

	public static String getSessionId(JSONObject ln) {
		// Returns the same query string as buildLocationParams, not a stored session id.
		return buildQueryString(ln);
	}

	public static void saveLocationInfo(JSONObject ln, Activity activity) {
		// Stores the reply's sid and appends it to wapParam through storeSessionId.
		storeSessionId(ln, activity);
	}

	public static String getUserId(Activity activity, String userMobile) {
		// Encrypts userMobile, saves it and returns it, or "" on failure, through
		// encryptAndStoreId.
		return encryptAndStoreId(activity, userMobile);
	}
}
