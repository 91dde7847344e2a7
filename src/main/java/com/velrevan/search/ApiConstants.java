/*
 * Keeps per-country server settings. updateCountryUrlParams checks a JSON object of endpoint
 * values, storeCountryUrlParams writes them to Prefs under keys ending in the country code, and
 * setCountryUrlParams reads them back into static LocalList fields, where request-building code
 * picks them up. For each country the store step must come before the set step, because both build
 * the same key names and set only copies what was stored. An instance just holds a country code,
 * or a context with a loading dialog.
 */
package com.velrevan.search;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.CustomProgressDialog;

import org.json.JSONObject;

public class ApiConstants {

    private String message = "";

    /**
     * Set only by the Context constructor, so both stay null for objects made with the other two
     * constructors.
     */
    Context context;
    Dialog loadingDialog;
    public String country;

    public ApiConstants(String country) {

        this.country = country;


    }

    public ApiConstants() {

    }


    /**
     * Case-insensitive match against a fixed list. Both "uk" and "gb" are accepted, and null or
     * any other code returns false.
     */
    public static boolean isSupportedCountry(String country) {

        if (country != null) {

            if (country.equalsIgnoreCase("in")
                    || country.equalsIgnoreCase("uae")
                    || country.equalsIgnoreCase("us")
                    || country.equalsIgnoreCase("ca")
                    || country.equalsIgnoreCase("uk") || country.equalsIgnoreCase("gb")) {

                return true;

            }

        }
        return false;
    }


    public static void updateCountryUrlParams(Context context, String country, JSONObject object) {


        LocalList.logMessage("updateCountryUrlParams Called");

        // optString returns an empty string for a missing key, and the emptiness check below
        // treats that as absent.
        String baseUrl = object.optString("api");
        LocalList.logMessage("updateCountryUrlParams Called baseUrl=" + baseUrl);

        String apiPathW = object.optString("apipathw");
        LocalList.logMessage("updateCountryUrlParams Called apiPathW=" + apiPathW);

        String apiPathR = object.optString("apipathr");
        LocalList.logMessage("updateCountryUrlParams Called apiPathR=" + apiPathR);

        String isdCode = object.optString("isdcode");
        LocalList.logMessage("updateCountryUrlParams Called isdCode=" + isdCode);

        String appUserId = object.optString("appusrid");

        LocalList.logMessage("updateCountryUrlParams Called appUserId=" + appUserId);


        String appMUserId = object.optString("appusrid");
        LocalList.logMessage("updateCountryUrlParams Called appMUserId=" + appMUserId);

        String countryDialCode = object.optString("concode");
        LocalList.logMessage("updateCountryUrlParams Called countryDialCode=" + countryDialCode);

        // All seven values must be non-empty. Otherwise nothing is stored and the LocalList fields
        // keep what they held before.
        if (baseUrl.isEmpty() || apiPathW.isEmpty() || apiPathR.isEmpty() || isdCode.isEmpty() || countryDialCode.isEmpty() || appUserId.isEmpty() || appMUserId.isEmpty()) {

        } else {
            // outside India the api paths are stored prefixed with the base url
            if (object.has("mobicode") && object.optString("mobicode").equalsIgnoreCase("in"))
                storeCountryUrlParams(context, country, baseUrl, apiPathW, apiPathR, isdCode, appUserId, appMUserId, countryDialCode);
            else
                storeCountryUrlParams(context, country, baseUrl, baseUrl + apiPathW, baseUrl + apiPathR, isdCode, appUserId, appMUserId, countryDialCode);

            // Runs only after a successful store, so LocalList reflects the new country at once.
            // The India test reads mobicode from the object, not the country argument; with any
            // other mobicode, api "B" and apipathw "/w" are stored as "B/w".
            setCountryUrlParams(context, country);
        }


    }

    /**
     * Copies the seven stored values for the given country into LocalList. The dial code kept
     * under country_code ends up in isdPrefix.
     */
    public static void setCountryUrlParams(Context context, String country) {
        Log.d("Alex", "setCountryUrlParams setCountryUrlParams=" + country);

        // Key names must match storeCountryUrlParams exactly; for country "us" this gives
        // "baseurlus", "apiPath_wus" and so on.
        String baseUrl = "baseurl" + country;
        String apiPathW = "apiPath_w" + country;
        String apiPathR = "apiPath_r" + country;
        String isdCode = "isdcode" + country;
        String countryCode = "country_code" + country;
        String appUserId = "app_user_id" + country;
        String appMUserId = "app_m_user_id" + country;

        Log.d("Alex", "setCountryUrlParams API_PATH_R=apiPath_r");
        Log.d("Alex", "setCountryUrlParams API_PATH_W=apiPath_w");


        LocalList.baseUrl = Prefs.getDecryptedString(context, baseUrl);
        LocalList.apiPathWrite = Prefs.getDecryptedString(context, apiPathW);
        LocalList.apiPathRead = Prefs.getDecryptedString(context, apiPathR);
        LocalList.isdCode = Prefs.getDecryptedString(context, isdCode);
        LocalList.isdPrefix = Prefs.getDecryptedString(context, countryCode);
        LocalList.appUserIdUrl = Prefs.getDecryptedString(context, appUserId);

        LocalList.appUserIdUrlAlt = Prefs.getDecryptedString(context, appMUserId);


    }

    public ApiConstants(Context context) {

        this.context = context;

        // The dialog is created here with a fixed message but is not shown.
        this.loadingDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");


    }

    /**
     * Overwrites any earlier values for this country with putString2 and does no checking itself,
     * so a direct caller can store empty strings.
     */
    public static void storeCountryUrlParams(Context context, String country, String baseUrl, String apiPathW, String apiPathR, String isdCode, String appUserId, String appMUserId, String countryDialCode) {


        String baseUrl1 = "baseurl" + country;
        String apiPathW1 = "apiPath_w" + country;
        String apiPathR1 = "apiPath_r" + country;
        String isdCode1 = "isdcode" + country;
        String countryCode1 = "country_code" + country;
        String appUserId1 = "app_user_id" + country;
        String appMUserId1 = "app_m_user_id" + country;

        LocalList.logMessage("updateCountryUrlParams baseUrl=" + baseUrl);
        LocalList.logMessage("updateCountryUrlParams apiPathW=" + apiPathW);
        LocalList.logMessage("updateCountryUrlParams apiPathR=" + apiPathR);
        LocalList.logMessage("updateCountryUrlParams isdcode=" + isdCode);
        LocalList.logMessage("updateCountryUrlParams concode=" + countryDialCode);

        Prefs.putString2(context, baseUrl1, baseUrl);
        Prefs.putString2(context, apiPathW1, apiPathW);
        Prefs.putString2(context, apiPathR1, apiPathR);
        Prefs.putString2(context, isdCode1, isdCode);

        Prefs.putString2(context, appUserId1, appUserId);
        Prefs.putString2(context, appMUserId1, appMUserId);
        Prefs.putString2(context, countryCode1, countryDialCode);


    }



}
