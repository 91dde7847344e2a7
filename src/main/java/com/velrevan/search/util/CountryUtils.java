/*
 * Supplies country tables built from the JVM's ISO region codes, a persisted default country code,
 * and cached libphonenumber parsing and E.164 formatting. initCountries fills the static tables
 * once for getCountryName and getCountries. getCountryCode derives the saved code from the network
 * country, while formatNumber uses the SIM country instead. formatNumberForRegion goes through
 * parseNumber, and both memoise their results by region and number.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class CountryUtils {
    private static Map<String, String> countryNameByCode;
    private static String[] countryNames;
    private static String[] countryCodes;
    private static List<CountryEntry> countries;

    /**
     * Runs once, guarded by countryCodes: display names use the default locale, pairs are sorted
     * by name, and that order fills the parallel arrays and the code-to-name map.
     */
    private static void initCountries() {
        if (countryCodes == null) {
            String[] isoCountries = Locale.getISOCountries();
            List<Pair<String, String>> countries = new ArrayList<>();

            for (String isoCountry : isoCountries) {
                Locale locale = new Locale("", isoCountry);
                countries.add(new Pair<>(isoCountry, locale.getDisplayCountry()));
            }

            Collections.sort(countries, new Comparator<Pair<String, String>>() {
                @Override
                public int compare(Pair<String, String> p1, Pair<String, String> p2) {
                    return p1.second.compareTo(p2.second);
                }
            });

            countryNameByCode = new HashMap<>(isoCountries.length);
            countryCodes = new String[isoCountries.length];
            countryNames = new String[isoCountries.length];

            for (int i = 0; i < isoCountries.length; i++) {
                Pair<String, String> country = countries.get(i);
                countryCodes[i] = country.first;
                countryNames[i] = country.second;
                countryNameByCode.put(country.first, country.second);

            }
        }
    }

    /**
     * Built once and then shared, so every call returns the same list. Regions for which
     * getCountryCodeForRegion gives 0 have no calling code and are left out, and the map's
     * arbitrary order is replaced by the sort on getSortKey.
     */
    public static List<CountryEntry> getCountries() {
        if (countries == null) {
            countries = new ArrayList<>();
            initCountries();

            for (Map.Entry<String, String> entry : countryNameByCode.entrySet()) {
                PhoneNumberUtil phonenumberUtil = PhoneNumberUtil.getInstance();
                int countryCode = phonenumberUtil.getCountryCodeForRegion(entry.getKey());

                if (countryCode > 0) {
                    countries.add(new CountryEntry(entry.getKey(), entry.getValue(), countryCode));
                }

            }

            Collections.sort(countries, new Comparator<CountryEntry>() {
                @Override
                public int compare(CountryEntry o1, CountryEntry o2) {
                    return o1.getSortKey().compareTo(o2.getSortKey());
                }
            });
        }

        return countries;
    }

    /**
     * Derives and saves a code only when the preference is missing or empty; apply updates memory
     * at once, so the final read sees the value just saved.
     */
    public static String getCountryCode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        if (!pref.contains("COUNTRY_CODE_PREF_KEY") || TextUtils.isEmpty(pref.getString("COUNTRY_CODE_PREF_KEY", ""))) {

            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null TelephonyManager throws here, and the catch saves IN.
                String countryIso = tm.getNetworkCountryIso().toUpperCase(Locale.ROOT);

                // With an empty network ISO every branch saves IN; a non-blank one such as us is
                // saved as US.
                if (TextUtils.isEmpty(countryIso) && TextUtils.isEmpty(Locale.getDefault().getCountry()) && PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry()) == 0) {
                    saveCountryCode(context, "IN");

                } else if (countryIso != null && countryIso.trim().length() > 0) {
                    saveCountryCode(context, countryIso);

                } else {
                    saveCountryCode(context, "IN"); // default country is india
                }

            } catch (Exception e) {
                saveCountryCode(context, "IN"); // default country is india
            }
        }

        return pref.getString("COUNTRY_CODE_PREF_KEY", "");
    }
    /**
     * Falls back to IN when the manager or ISO is null or empty, or when a call throws.
     */
    public static String getSimCountryCode(Context context){
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm!=null){
                String iso = tm.getSimCountryIso();
                if(iso!=null&&!iso.isEmpty()){
                    return iso.toUpperCase(Locale.ROOT);
                }
            }
        }catch (Exception ex){}
        return "IN";
    }

    /**
     * Uses the SIM country, not the code saved by getCountryCode.
     */
    public static String formatNumber(Context context, String phone) {
        return formatNumberForRegion(phone, getSimCountryCode(context));
    }

    public static String formatE164(PhoneNumber number) {
        if (number != null) {
            PhoneNumberUtil phonenumberUtil = PhoneNumberUtil.getInstance();
            return phonenumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        }

        return null;
    }

    /**
     * Returns E.164 without the plus, or null for empty input or an unparseable number; 9876543210
     * with region IN becomes +919876543210 and then 919876543210. Failures are cached as an empty
     * string too.
     */
    public static String formatNumberForRegion(String number, String regionCode) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(regionCode)) {
            return null;
        }

        final String key = cacheKey(number, regionCode);
        String formattedNumber = formattedCache.get(key);

        if (formattedNumber == null) {
            // Stays empty if parseNumber gives null or format throws.
            formattedNumber = "";

            try {
                PhoneNumberUtil phonenumberUtil = PhoneNumberUtil.getInstance();
                PhoneNumber phoneNumber = parseNumber(number, regionCode);
                formattedNumber = phonenumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

            } catch (Exception ignore) {
            }

            if (formattedNumber.startsWith("+")) {
                formattedNumber = formattedNumber.substring(1);
            }

            formattedCache.put(key, formattedNumber);
        }

        return TextUtils.isEmpty(formattedNumber) ? null : formattedNumber;
    }

    /**
     * Shared memo tables keyed by cacheKey and never cleared here; numberCache holds a PhoneNumber
     * or an empty-string marker for a failed parse.
     */
    static HashMap<String, Object> numberCache = new HashMap<>();
    static HashMap<String, String> formattedCache = new HashMap<>();

    /**
     * Builds the tables if needed; matching is exact against codes such as FR, and an empty or
     * unknown code gives null.
     */
    public static String getCountryName(String countryCode) {
        initCountries();
        return !TextUtils.isEmpty(countryCode) ? countryNameByCode.get(countryCode) : null;
    }

    /**
     * The marker before each part keeps region and number apart, so IN and 123 give μINμ123.
     */
    private static String cacheKey(String number, String region) {
        return "μ" + region + "μ" + number;
    }

    public static PhoneNumber parseNumber(String number, String regionCode) {
        final String key = cacheKey(number, regionCode);
        PhoneNumber phoneNumber = null;

        // Checking containsKey lets a cached failure return null without parsing again.
        if (numberCache.containsKey(key)) {
            Object cached = numberCache.get(key);

            if (cached instanceof PhoneNumber) {
                phoneNumber = (PhoneNumber) cached;
            }

        } else {

            try {
                PhoneNumberUtil phonenumberUtil = PhoneNumberUtil.getInstance();
                phoneNumber = phonenumberUtil.parse(number, regionCode);
            } catch (Exception ignore) {
            }

            // failed lookups are cached as an empty string
            if (phoneNumber != null) {
                numberCache.put(key, phoneNumber);
            } else {
                numberCache.put(key, "");
            }
        }

        return phoneNumber;
    }
    /**
     * Saves without validation; apply writes to disk in the background.
     */
    public static void saveCountryCode(Context context, String countryCode) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("COUNTRY_CODE_PREF_KEY", countryCode);
        editor.apply();
    }

}
