/*
 * Static helpers shared across screens: building query suffixes, hiding the soft keyboard, turning
 * photo EXIF GPS tags into a Location, resolving content URIs to file paths, measuring the status
 * bar, launching the search and shop-front screens, and tidying text. readExifLocation relies on
 * dmsToDegrees returning its 999 marker on a parse failure, and treats any value above 180 as
 * missing data. Most methods catch their own exceptions and fall back to a default instead of
 * throwing.
 */
package com.velrevan.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import androidx.loader.content.CursorLoader;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.shopfront.homeAndResultController.InternationalShopFront;
import com.velrevan.search.webview.PrefUtil;

import java.io.IOException;

import org.json.JSONObject;

public class AppHelper {

	public static String versionParam = "&version=1309";
	public static String nativeParam = "&native=1";
	public static String sourceParam = "&source=1";
	public static String wapParam = "&wap=1";
	/**
	 * Built from the fields above when the class loads, giving
	 * "&wap=1&source=1&native=1&version=1309". None of them is final, so reassigning one later
	 * does not change this string.
	 */
	public static String allParams = wapParam + sourceParam + nativeParam + versionParam;
	/** The same common query tail as allParams, under the name the shop-front pages use. */
	public static String commonUrlParams = allParams;

	/**
	 * Works only when context is an Activity. A failed cast or a null focused view throws inside
	 * the posted task, where it is caught and printed, and nothing is hidden.
	 */
	public static void hideKeyboard(Context context) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

			if (inputMethodManager.isActive()) {
				// The hide call is posted to the main looper so callers on any thread can use this
				// method. It runs later, not before this method returns.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums three rational components "a/b,c/d,e/f" as a/b + (c/d)/60 + (e/f)/3600; for
	 * "40/1,30/1,36/1" that is 40 + 0.5 + 0.01 = 40.51. A failure in the first component,
	 * including null input, leaves the 999 marker, while a later failure keeps the partial sum.
	 */
	public static double dmsToDegrees(String dms) {
		double result = 999;
		try {
			String[] dmsArray = dms.split(",", 3);

			String[] seconds = dmsArray[0].split("/", 2);
			result = (new Double(seconds[0])) / (new Double(seconds[1]));

			String[] minutes = dmsArray[1].split("/", 2);
			result += (new Double(minutes[0])) / (new Double(minutes[1])) / 60;

			String[] hours = dmsArray[2].split("/", 2);
			result += (new Double(hours[0])) / (new Double(hours[1])) / 3600;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null when the file can't be read or a coordinate parses to more than 180. A missing
	 * GPS tag makes getAttribute return null, which fails inside dmsToDegrees and so also gives
	 * null.
	 */
	public static Location readExifLocation(String image) {
		String latitudeRef = "";
		String latitude = "";
		String longitudeRef = "";
		String longitude = "";
		try {
			ExifInterface exif = new ExifInterface(image);
			latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		double latitudeI = dmsToDegrees(latitude);

		if (latitudeI > 180) {
			return null;
		}

		double longitudeI = dmsToDegrees(longitude);
		if (longitudeI > 180) {
			return null;
		}

		// EXIF stores magnitudes only, and the reference tags choose the sign, so an "S" latitude
		// and a "W" longitude become negative.
		if (latitudeRef != null && latitudeRef.contains("S")) {
			latitudeI *= -1;
		}

		if (longitudeRef != null && longitudeRef.contains("W")) {
			longitudeI *= -1;
		}

		// The provider string only labels the Location's source; no location service is involved.
		Location location = new Location("exif");
		location.setLatitude(latitudeI);
		location.setLongitude(longitudeI);

		String message = "Testing loc=" + location;
		return location;
	}

	/**
	 * Raises input to minVal, then caps it at maxVal: clamp(1.5, 0, 1) gives 1 and clamp(-2, 0, 1)
	 * gives 0.
	 */
	public static float clamp(float input, float minVal, float maxVal) {
		return Math.min(maxVal, Math.max(minVal, input));
	}

	public static String getRealPathFromUri(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

		if (cursor == null) {
			return uri.getPath();
		} else {
			try {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				if (!cursor.moveToFirst() || idx < 0) {
					return null;
				}

				String str = cursor.getString(idx);
				return str;
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * loadInBackground runs the query synchronously, so this call blocks its caller. Returns null
	 * when no cursor comes back, and getColumnIndexOrThrow throws if the DATA column is absent.
	 */
	public static String getPathFromUriLoader(Context context, Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
		Cursor cursor = loader.loadInBackground();

		String result = null;

		if (cursor != null) {
			try {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				result = cursor.getString(column_index);
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns 0 when the
	 * identifier isn't found.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;

		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	/**
	 * shopOnline is passed through as the "shop_online" extra, and VOICE_WIDGET is added only when
	 * isAudio is true.
	 */
	public static void openAutoSuggest(Activity activity, boolean isAudio, int shopOnline) {
		Intent mainSearch = new Intent(activity, AutoSuggest.class);
		mainSearch.putExtra("shop_online", shopOnline);
		if (isAudio) {
			mainSearch.putExtra("VOICE_WIDGET", true);
		}
		activity.startActivity(mainSearch);
	}

	public static void openSearch(Activity activity, boolean isAudio, int shopOnline) {
		openAutoSuggest(activity, isAudio, shopOnline);
	}

	/**
	 * Splits on single spaces, upper-cases each word's first letter and rejoins with spaces. "new
	 * delhi" becomes "New Delhi" because the empty piece between the two spaces is skipped. Null
	 * input throws inside the try and is returned unchanged.
	 */
	public static String capitalizeWords(String input) {
		try {
			String[] words = input.split(" ");
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < words.length; i++) {
				if (words[i].length() >= 2) {
					strBuffer.append(Character.toUpperCase(words[i].charAt(0)));
					strBuffer.append(words[i].substring(1));
					strBuffer.append(" ");
				} else if (words[i].length() == 1) {
					strBuffer.append(Character.toUpperCase(words[i].charAt(0)));
					strBuffer.append(" ");

				}
			}

			input = strBuffer.toString().trim();
		} catch (Exception e) {

		}
		return input;
	}

	/**
	 * The "jd_running_country" preference picks the route and defaults to "in". India opens the
	 * marketplace fragment; any other value starts InternationalShopFront with a slide-up
	 * transition. isFinish only matters on that second route.
	 */
	public static void openShopFront(Activity activity,String shopUrl,boolean isFinish) {
		String runningCountry = "JD_RUNNING_COUNTRY :" + PrefUtil.getString2(activity, "jd_running_country");

		if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
			try {
				MarketPlaceLandingFragment marketFrag = new MarketPlaceLandingFragment();
				Bundle bundle = new Bundle();

				// The saved pincode preference holds a JSON address whose fields are copied into
				// the fragment arguments. Malformed JSON leaves the bundle partly or wholly empty,
				// and the fragment still opens.
				if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
					try {
						JSONObject addObj = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
						bundle.putString("CITY", addObj.optString("city"));
						bundle.putString("AREA", addObj.optString("area", ""));
						bundle.putString("PINCODE", addObj.optString("pincode", ""));
						bundle.putString("ADDRESSID", addObj.optString("addrid", ""));
						bundle.putString("ADDRESS", addObj.optString("address", ""));
						bundle.putString("LAT", addObj.optString("xlat", ""));
						bundle.putString("LON", addObj.optString("xlon", ""));
					} catch (Exception e) {
					}
				}
				VectorApp.getInstance().openFragmentScreen(activity, marketFrag, bundle, "marketplace", new JSONObject());

			} catch (Exception e) {
			}

		} else {

			Intent intent = new Intent(activity, InternationalShopFront.class);
			activity.startActivity(intent);
			// overridePendingTransition must follow startActivity so that it applies to this
			// transition.
			activity.overridePendingTransition(com.velrevan.search.R.anim.slide_in_bottom, com.velrevan.search.R.anim.slide_out_bottom);
			if(isFinish){
				activity.finish();
			}

		}
	}

	/**
	 * Collapses every run of whitespace to a single space and trims, so "  a \t b " gives "a b".
	 * Null or blank input gives an empty string.
	 */
	public static String normalizeSpaces(String s) {
		if (s == null || s.trim().isEmpty())
			return "";
		return s.replaceAll("\\s+", " ").trim();
	}
}
