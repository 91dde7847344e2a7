/*
 * Supplies a country list, the user's country code and phone-number formatting, all cached in
 * static fields. loadCountries fills the name and code collections once, and getCountries and
 * getCountryName build on them. getCountryCode persists a derived code in the default
 * SharedPreferences. Parsing and formatting go through PhoneNumberUtil.getInstance(), and parseNumber and
 * formatNumberForRegion memoise their results per region and number, failures included.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class CountryCodeHelper
{
	private static List<CountryEntry> countries;
	private static Map<String, String> countryNameByCode;
	private static String[] countryNames;
	private static String[] countryCodes;
	/**
	 * Only countries whose display name equals one of these strings are loaded. The names come
	 * from the default locale, so a device language that spells them differently matches no
	 * country.
	 */
	private static String [] preferredCountryNames = {"United Arab Emirates","India"};

	private static void loadCountries()
	{
		List<String> preferredCountryNameList=new ArrayList<>(Arrays.asList(preferredCountryNames));
		// countryCodes doubles as the loaded flag. The three collections are filled together and
		// then kept for the life of the process.
		if (countryCodes == null)
		{
			String[] isoCountryCodes = Locale.getISOCountries();
			List<Pair<String, String>> countryNames = new ArrayList<>();

			for (String code : isoCountryCodes)
			{
				Locale locale = new Locale("", code);

				if(locale.getDisplayCountry()!=null && preferredCountryNameList.contains(locale.getDisplayCountry())) {
					countryNames.add(new Pair<>(code, locale.getDisplayCountry()));
				}

			}

			// Sorting by display name makes the arrays run "India", then "United Arab Emirates".
			Collections.sort(countryNames, new Comparator<Pair<String, String>>()
			{
				@Override
				public int compare(Pair<String, String> o1, Pair<String, String> o2)
				{
					return o1.second.compareTo(o2.second);
				}
			});

			CountryCodeHelper.countryNameByCode = new HashMap<>(countryNames.size());
			CountryCodeHelper.countryCodes = new String[countryNames.size()];
			CountryCodeHelper.countryNames = new String[countryNames.size()];

			for (int i = 0; i < countryNames.size(); i++)
			{
				Pair<String, String> item = countryNames.get(i);
				CountryCodeHelper.countryCodes[i] = item.first;
				CountryCodeHelper.countryNames[i] = item.second;
				CountryCodeHelper.countryNameByCode.put(item.first, item.second);
			}
		}
	}

	/**
	 * Built once and returned as the same instance on every call. A country is kept only when
	 * PhoneNumberUtil.getInstance().getCountryCodeForRegion returns a positive value for its code, and that value becomes the CountryEntry's
	 * third argument. The list is re-sorted by name because the map yields its entries in no fixed
	 * order.
	 */
	public static List<CountryEntry> getCountries()
	{
		if (countries == null)
		{
			countries = new ArrayList<>();
			CountryCodeHelper.loadCountries();
			PhoneNumberUtil phoneNumberUtil;
			phoneNumberUtil = PhoneNumberUtil.getInstance();

			for (Map.Entry<String, String> entry : CountryCodeHelper.countryNameByCode.entrySet())
			{
				int countryCode = phoneNumberUtil.getCountryCodeForRegion(entry.getKey());
				if (countryCode > 0)
				{
					countries.add(new CountryEntry(entry.getKey(), entry.getValue(), countryCode));
				}
			}

			Collections.sort(countries, new Comparator<CountryEntry>()
			{
				@Override
				public int compare(CountryEntry o1, CountryEntry o2)
				{
					return o1.getName().compareTo(o2.getName());
				}
			});

		}
		return countries;
	}

	private static final String COUNTRY_CODE_PREF_KEY = "COUNTRY_CODE_PREF_KEY";

	/**
	 * Returns the stored code, first computing and saving one when the key is missing or empty.
	 * The upper-cased network country ISO is used when non-empty; otherwise, or on any exception
	 * such as a missing telephony service, "IN" is saved.
	 */
	public static String getCountryCode(Context context)
	{
		SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		if (!mSharedPref.contains(COUNTRY_CODE_PREF_KEY) || TextUtils.isEmpty(mSharedPref.getString(COUNTRY_CODE_PREF_KEY, "")))
		{
			try
			{
				String countryCode;
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				countryCode = manager.getNetworkCountryIso().toUpperCase(Locale.ROOT);

				if (TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(Locale.getDefault().getCountry())
						&& PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry()) == 0)
				{
					saveCountryCode(context, "IN");
				}
				else
				{
					if (countryCode != null && countryCode.trim().length() > 0)
					{
						saveCountryCode(context, countryCode);
					}
					else
					{
						saveCountryCode(context, "IN");
					}
				}
			}
			catch (Exception e)
			{
				saveCountryCode(context, "IN");
			}
		}
		// apply() writes to disk later but updates the in-memory preferences at once, so this read
		// sees the value just saved.
		return mSharedPref.getString(COUNTRY_CODE_PREF_KEY, "");
	}


	/**
	 * Returns the upper-cased SIM country ISO, or "IN" when there is no SIM country or an
	 * exception occurs.
	 */
	public static String getSimCountryCode(Context context) {
		String simCountryCode = "IN"; // Default country code
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simCountryCode = tm.getSimCountryIso();
				if (simCountryCode != null && !simCountryCode.isEmpty()) {
					simCountryCode = simCountryCode.toUpperCase(Locale.ROOT);
				} else {
					simCountryCode = "IN"; // Default country code
				}
			}
		} catch (Exception e) {
			simCountryCode = "IN"; // Default country code
		}
		return simCountryCode;
	}

	public static String formatPhoneNumber(Context context, String phoneNumber) {
		String simCountryCode = getSimCountryCode(context);
		return formatNumberForRegion(phoneNumber, simCountryCode);
	}

	/**
	 * Null input gives null; otherwise the number is formatted with PhoneNumberUtil.PhoneNumberFormat.E164.
	 */
	public static String formatE164(Phonenumber.PhoneNumber phoneNumber)
	{
		if (phoneNumber != null)
		{
			return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
		}

		return null;
	}

	/**
	 * Results are memoised in formattedCache per region and number. A parse or format failure is
	 * stored as "", so it is not retried and returns null. A leading "+" is dropped, turning
	 * "+91123" into "91123".
	 */
	public static String formatNumberForRegion(String phone, String region)
	{
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(region))
		{
			return null;
		}

		String key = cacheKey(phone, region);
		String formattedValue = formattedCache.get(key);

		if (formattedValue == null)
		{
			formattedValue = "";
			try
			{
				Phonenumber.PhoneNumber phoneNumber = parseNumber(phone, region);
				formattedValue = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
			}
			catch (Exception e)
			{

			}

			if(formattedValue.startsWith("+"))
			{
				formattedValue=formattedValue.substring(1);
			}

			formattedCache.put(key, formattedValue);
		}

		return !TextUtils.isEmpty(formattedValue) ? formattedValue : null;
	}

	/**
	 * Only the preferred countries are in the map, so any other code returns null, as does an
	 * empty code.
	 */
	public static String getCountryName(String countryCode)
	{
		CountryCodeHelper.loadCountries();
		return !TextUtils.isEmpty(countryCode) ? CountryCodeHelper.countryNameByCode.get(countryCode) : null;
	}

	/**
	 * Nothing in this class removes entries from either cache.
	 */
	static HashMap<String, Object> objectCache = new HashMap<>();
	static HashMap<String, String> formattedCache = new HashMap<>();

	/**
	 * The separator keeps each pair distinct, so ("9876", "IN") gives "μINμ9876".
	 */
	private static String cacheKey(String phoneNumber, String countryCode)
	{
		return "μ" + countryCode + "μ" + phoneNumber;
	}

	/**
	 * A failed parse is cached as "" rather than null, so that containsKey can tell it apart from
	 * an unseen key. Later calls for that pair return null without parsing again.
	 */
	public static Phonenumber.PhoneNumber parseNumber(String phoneNumber, String countryCode)
	{
		Phonenumber.PhoneNumber phoneNumberObject = null;
		String key = cacheKey(phoneNumber, countryCode);
		boolean contains = objectCache.containsKey(key);
		if (contains)
		{
			Object obj = objectCache.get(key);
			if (obj instanceof Phonenumber.PhoneNumber)
			{
				phoneNumberObject = (Phonenumber.PhoneNumber) obj;
			}
		}
		else
		{
			try
			{
				phoneNumberObject = PhoneNumberUtil.getInstance().parse(phoneNumber, countryCode);
			}
			catch (Exception e)
			{

			}

			if (phoneNumberObject != null)
			{
				objectCache.put(key, phoneNumberObject);
			}
			else
			{
				objectCache.put(key, "");
			}
		}
		return phoneNumberObject;
	}

	/**
	 * Overwrites any earlier code, and apply() persists the change asynchronously.
	 */
	public static void saveCountryCode(Context context, String countryCode)
	{
		SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mPrefEditor = mSharedPref.edit();
		mPrefEditor.putString(COUNTRY_CODE_PREF_KEY, countryCode);
		mPrefEditor.apply();
	}
}
