/*
 * Wraps one private SharedPreferences file behind static getters and setters, keyed by the string
 * constants declared here. String values whose key contains "mobile" in any case are encrypted on
 * write and decrypted on read through Security. The key used is either one decrypted from the
 * stored "secretKey" entry or, when that entry is missing or has no text, Security.secretKey
 * directly. Most public methods are aliases that forward to a single implementation, so behaviour
 * lives in getDecryptedString, getStringOrDefault, putString2 and the int, boolean and remove
 * helpers. clearAppData deletes the app's private files but keeps the preference and lib
 * directories.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.Security;

import java.io.File;

public class Prefs {

	/**
	 * These are preference key names. An entry is addressed by the string value, so two constants
	 * with the same value read and write the same entry.
	 */
	public static String userRefId = "UserRefId";
	public static String referredBool = "referredBool";

	public static String frSharedRefId = "frSharedRefId";
	public static String frSharedRefMed = "frSharedRefMed";
	public static String updateRemindTime = "updateRemindTime";

	public static String showAppUpdate = "showAppUpdate";

	public static String serverInterval = "serverInterval";
	public static String lastTimeStr = "lasttimeStr";

	public static String userMailId = "UserMailId";
	public static String editEmailAddress = "editemailaddress";
	public static String userMobile = "UserMobile";
	public static String jdName = "JdName";
	public static String mobiVerified = "mobiVerified";
	public static String detectedCountry = "detected_country";
	public static String mainCity = "mainCity";
	public static String shareJdApp = "share_jd_app";
	public static String shareDetailCount = "share_detail_count";
	public static String encryptedId = "encryptedId";

	public static String udid = "Udid";
	public static String searchCity = "searchCity";
	public static String newAppVerName = "newAppVerName";
	public static String area = "area";
	public static String userImage = "userImage";
	public static String randomKey1 = "rnd1";
	public static String randomKey2 = "rnd2";
	public static String randomKey3 = "rnd3";
	public static String networkInfo = "networkInfo";
	public static String detectedArea = "detectedArea";
	public static String udidCon = "Udidcon";
	public static String urlToOpenFromReferral = "urltoopenfrmreferal";
	public static String recentSearch = "recentsearch";
	public static String writeReviewSearch = "writeReviewSearch";
	public static String isOwner = "is_owner";
	public static String userProfileData = "UserProfileData";
	/** Keys that callers name under these names: each is the key written and read elsewhere. */
	public static String CITY = searchCity;
	public static String KEY_CITY = searchCity;
	public static String city = searchCity;
	public static String cityKey = searchCity;
	public static String SEARCH_CITY = searchCity;
	public static String SELECTED_CITY = searchCity;
	public static String KEY_HEADER_CITY = searchCity;
	public static String currentCityKey = mainCity;
	public static String currentCity = mainCity;
	public static String CURRENT_CITY = mainCity;
	public static String MAIN_CITY = mainCity;
	public static String defaultCity = mainCity;
	public static String USER_CITY = "jd_user_city";
	public static String KEY_AREA_CITY = "jd_user_city";
	public static String CITY_MAP = searchCity;
	public static String CITY_MAP_KEY = searchCity;
	public static String AREA = area;
	public static String countryCode = "jd_running_country";
	public static String KEY_MOBILE = userMobile;
	public static String KEY_CONTACT_NUMBER = userMobile;
	public static String VERIFIED_MOBILE = userMobile;
	public static String KEY_LANDLINE = "landline";
	public static String KEY_CONTACT_NAME = jdName;
	public static String VERIFIED_NAME = jdName;
	public static String userName = jdName;
	public static String USER_LABEL_KEY = jdName;
	public static String emailKey = userMailId;
	public static String USER_EMAIL = userMailId;
	public static String PROFILE_EMAIL = editEmailAddress;
	public static String alternateIdKey = "tempUserId";
	public static String LOGGED_IN = mobiVerified;
	public static String MOBILE_ID = udid;
	public static String USER_TOKEN = "sid";
	public static String storedIdKey = userRefId;
	public static String ENCRYPTED_USER_ID = encryptedId;
	public static String osVersionKey = "osVersion";
	public static String friendReferralKey = referredBool;
	public static String USER_DETAIL_KEY = userProfileData;
	public static String RECENT_SEARCHES = recentSearch;
	public static String RECENT_COMPANIES = "recentcompanies";
	public static String RANDOM_TIME = lastTimeStr;
	public static String RANDOM_ONE = randomKey1;
	public static String RANDOM_TWO = randomKey2;
	public static String RANDOM_THREE = randomKey3;
	public static String shareClicked = shareJdApp;
	public static String appShared = shareJdApp;
	public static String CALL_MADE = "callMade";
	public static String favouritesChanged = "favouritesChanged";
	public static String KEY_JD_EXT = "jde";
	public static String KEY_HIGH_RES = "highres";
	/**
	 * Name of the preference file that getPrefs opens on every call.
	 */
	private static String prefsName = "justdialPref";
	/**
	 * Returned by the one-argument string getters when a key is absent.
	 */
	private static String defaultValue = "";
	/**
	 * Returned by getBooleanValue when a key is absent.
	 */
	private static Boolean defaultFalse = false;

	/**
	 * Opened with MODE_PRIVATE. Android returns the same SharedPreferences instance for a given
	 * name within a process, so every caller shares one in-memory state.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
	}

	public static boolean hasKey(Context context, String key) {
		return getPrefs(context).contains(key);
	}

	/**
	 * A plain read with no decryption, even for mobile keys, so it returns the stored text exactly
	 * as written.
	 */
	public static String getString2(Context context, String key) {
		return getPrefs(context).getString(key, defaultValue);
	}

	/**
	 * Decrypts only when the stored value is non-empty and the lowercased key contains "mobile":
	 * "UserMobile" qualifies, while "mobiVerified" does not. The nested reads of "secretKey" do
	 * not recurse further, because that key has no "mobile" in it and so returns its raw text.
	 * When that text is usable, it is first decrypted with Security.secretKey and the result is
	 * used as the key for the value.
	 */
	public static String getDecryptedString(Context context, String key) {
		if (Prefs.getPrefs(context).getString(key, defaultValue).length() > 0
				&& key.toLowerCase().contains("mobile")) {
			if (hasKey(context, "secretKey")
					&& getDecryptedString(context, "secretKey") != null
					&& getDecryptedString(context, "secretKey").length() > 0) {
				return Security.decryptText(Prefs.getPrefs(context).getString(
						key, defaultValue),
						Security.decrypt(
								getDecryptedString(context, "secretKey"),
								Security.secretKey));
			} else {
				return Security.decryptText(Prefs.getPrefs(context).getString(
						key, defaultValue), Security.secretKey);
			}
		} else
			return Prefs.getPrefs(context).getString(key, defaultValue);
	}

	/**
	 * Works like getDecryptedString but takes a caller default, and it decrypts only when the
	 * stored value differs from that default. For a missing key, getString hands back the default
	 * itself, which is returned undecrypted. For example, getStringOrDefault(ctx, "UserPrivacy",
	 * "A") never decrypts, because that key lacks "mobile".
	 */
	public static String getStringOrDefault(Context context, String key,String defaultString){
		if(Prefs.getPrefs(context).getString(key,defaultString) != null && Prefs.getPrefs(context).getString(key,defaultString).length()>0 && key.toLowerCase().contains("mobile") && !(Prefs.getPrefs(context).getString(key, defaultString).equals(defaultString))){
			if (hasKey(context, "secretKey")
					&& getDecryptedString(context, "secretKey") != null
					&& getDecryptedString(context, "secretKey").length() > 0) {
				return Security.decryptText(Prefs.getPrefs(context).getString(
						key, defaultString),
						Security.decrypt(
								getDecryptedString(context, "secretKey"),
								Security.secretKey));
			} else {
				return Security.decryptText(Prefs.getPrefs(context).getString(
						key, defaultString), Security.secretKey);
			}
		}else{
			return Prefs.getPrefs(context).getString(key,defaultString);
		}

	}

	/**
	 * The methods from here through remove are aliases. Each forwards its arguments unchanged to
	 * hasKey, getDecryptedString, getStringOrDefault, getInt2, getBooleanValue,
	 * getBooleanOrDefault, putString2, putBoolean2 or removeKey.
	 */
	public static boolean contains(Context context, String key) {
		return hasKey(context, key);
	}

	public static boolean containsKey(Context context, String key) {
		return hasKey(context, key);
	}

	public static String getString(Context context, String key) {
		return getDecryptedString(context, key);
	}

	public static String readString(Context context, String key) {
		return getDecryptedString(context, key);
	}

	public static String getValue(Context context, String key) {
		return getDecryptedString(context, key);
	}

	public static String getSavedString(Context context, String key) {
		return getDecryptedString(context, key);
	}

	public static String getString(Context context, String key, String defaultString) {
		return getStringOrDefault(context, key, defaultString);
	}

	public static String optString(Context context, String key, String defaultString) {
		return getStringOrDefault(context, key, defaultString);
	}

	public static String getStringWithDefault(Context context, String key, String defaultString) {
		return getStringOrDefault(context, key, defaultString);
	}

	public static int getInt(Context context, String key) {
		return getInt2(context, key);
	}

	public static Boolean getBoolean(Context context, String key) {
		return getBooleanValue(context, key);
	}

	public static Boolean readBoolean(Context context, String key) {
		return getBooleanValue(context, key);
	}

	public static Boolean getFlag(Context context, String key) {
		return getBooleanValue(context, key);
	}

	public static Boolean isTrue(Context context, String key) {
		return getBooleanValue(context, key);
	}

	public static Boolean getBoolean(Context context, String key, Boolean defaultBoolean) {
		return getBooleanOrDefault(context, key, defaultBoolean);
	}

	public static Boolean getBooleanOrDefault2(Context context, String key, boolean defaultBoolean) {
		return getBooleanOrDefault(context, key, defaultBoolean);
	}

	public static void putString(Context context, String key, String value) {
		putString2(context, key, value);
	}

	public static void setString(Context context, String key, String value) {
		putString2(context, key, value);
	}

	public static void setValueforKey(Context context, String key, String value) {
		putString2(context, key, value);
	}

	public static void putBoolean(Context context, String key, Boolean value) {
		putBoolean2(context, key, value);
	}

	public static void remove(Context context, String key) {
		removeKey(context, key);
	}

	/**
	 * A missing key yields 0 here and 1 in getIntOrOne. A key stored with another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getInt2(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	public static int getIntOrOne(Context context, String key) {
		return getPrefs(context).getInt(key, 1);
	}

	public static Boolean getBooleanValue(Context context, String key) {
		return getPrefs(context).getBoolean(key, defaultFalse);
	}

	public static Boolean getBooleanOrDefault(Context context, String key, Boolean defaultBoolean) {
		return getPrefs(context).getBoolean(key, defaultBoolean);
	}

	/**
	 * Mirrors the readers: a non-empty value under a key containing "mobile" is encrypted, and
	 * everything else is stored as given. value.length() is evaluated first, so a null value
	 * throws NullPointerException whatever the key.
	 */
	public static void putString2(Context context, String key, String value) {
		if (value.length() > 0 && key.toLowerCase().contains("mobile")) {
			if (hasKey(context, "secretKey")
					&& getDecryptedString(context, "secretKey") != null
					&& getDecryptedString(context, "secretKey").length() > 0) {
				getPrefs(context)
						.edit()
						.putString(
								key,
								Security.encryptText(
										value,
										Security.decrypt(
												getDecryptedString(context,
														"secretKey"),
												Security.secretKey))).apply();
			} else {
				// With no usable secret entry, a "secretKey" entry is written first. That key has
				// no "mobile" in it, so the recursive call stores it plainly. The value is then
				// encrypted with Security.secretKey, the same fallback the readers use.
				putString2(context,"secretKey","");
				getPrefs(context)
						.edit()
						.putString(
								key,
								Security
										.encryptText(value, Security.secretKey)).apply();
			}
		} else {
			
			// apply updates the in-memory map at once and writes to disk in the background, so a
			// following read already sees the new value.
			getPrefs(context).edit().putString(key, value).apply();
		}
	}


	public static void putInt2(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public static void putBoolean2(Context context, String key, Boolean value) {
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public static void removeKey(Context context, String key) {
		getPrefs(context).edit().remove(key).apply();
	}

	/**
	 * The data directory is taken as the parent of the cache directory. Every entry in it except
	 * "lib" and "shared_prefs" is deleted, so preferences written through this class survive.
	 */
	public static void clearAppData(Context applicationContext) {
		// clear app data manually
		File cacheDirectory = applicationContext.getCacheDir();
		File applicationDirectory = new File(cacheDirectory.getParent());
		if (applicationDirectory.exists()) {
			String[] fileNames = applicationDirectory.list();
			for (String fileName : fileNames) {
				if (!fileName.equals("lib") && !fileName.equals("shared_prefs")) {
					deleteRecursively(new File(applicationDirectory, fileName));
					LocalList.logMessage("**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
				}
			}
		}
	}
	 /**
	  * Deletes depth-first, because File.delete refuses a non-empty directory. The first failed
	  * child stops the loop and the directory itself is then kept, so the method returns false.
	  */
	 private static boolean deleteRecursively ( File resource )
	    {
	        boolean result = true;
	 
	        if ( resource.isDirectory ( ) )
	        {
	            String [ ] fileNames = resource.list ( );
	             
	            for ( int index = 0; index < fileNames.length; index++ )
	            {
	                result = deleteRecursively ( new File ( resource, fileNames [ index ] ) );
	                 
	                if ( !result )
	                    break;
	            }
	        }
	 
	        if ( result )
	            result = resource.delete ( );
	 
	        return result;
	    }

}
