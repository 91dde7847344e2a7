package com.velrevan.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.Security;

import java.io.File;

/**
 * Static helpers over one private SharedPreferences file. Values under keys containing "mobile"
 * (any case) are stored encrypted.
 */
public class Prefs {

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
	private static String prefsName = "justdialPref";
	private static String defaultValue = "";
	private static Boolean defaultFalse = false;

	/**
	 * Every accessor uses this single file, so keys must be unique across the app.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
	}

	public static boolean hasKey(Context context, String key) {
		return getPrefs(context).contains(key);
	}

	public static String getString2(Context context, String key) {
		return getPrefs(context).getString(key, defaultValue);
	}

	/**
	 * A value is decrypted only when it is non-empty and its key contains "mobile". The
	 * "secretKey" entry has no "mobile" in its name, so it is read raw and the recursive calls
	 * stop there.
	 */
	public static String getDecryptedString(Context context, String key) {
		if (Prefs.getPrefs(context).getString(key, defaultValue).length() > 0
				&& key.toLowerCase().contains("mobile")) {
			// A stored, non-empty secretKey is first decrypted with Security.secretKey and then
			// used as the key. Without one, Security.secretKey is used directly.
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
	 * Same as getDecryptedString but with a caller default. Null, empty, or default-equal values
	 * are returned without decrypting.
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

	public static int getInt2(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	/**
	 * Returns 1, not 0, when the key is absent.
	 */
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
	 * value must not be null, since its length is read. Empty values are stored plain, even under
	 * mobile keys.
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
				// An empty secretKey is written first. That key has no "mobile" in it, so this
				// call takes the plain branch, and later reads still fall back to
				// Security.secretKey.
				putString2(context,"secretKey","");
				getPrefs(context)
						.edit()
						.putString(
								key,
								Security
										.encryptText(value, Security.secretKey)).apply();
			}
		} else {
			
			getPrefs(context).edit().putString(key, value).apply();
		}
	}


	public static void putInt2(Context context, String key, int value) {
		// apply() writes to disk asynchronously; the new value is readable at once.
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public static void putBoolean2(Context context, String key, Boolean value) {
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public static void removeKey(Context context, String key) {
		getPrefs(context).edit().remove(key).apply();
	}

	/**
	 * Deletes everything in the app's data directory except lib and shared_prefs, so these
	 * preferences survive.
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
	  * Depth-first delete, because a directory can only be removed once empty. It stops at the
	  * first failure and returns false.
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
