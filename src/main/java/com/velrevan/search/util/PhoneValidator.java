/*
 * Checks a phone number against a regular expression chosen by its trimmed dialing code, with a
 * ten-digit fallback. Both public methods ignore the Context and return false on any exception.
 */
package com.velrevan.search.util;

import android.content.Context;

import java.util.regex.Pattern;

public class PhoneValidator {
	/**
	 * +91 and 0 require ten digits starting 6 to 9, +971 nine digits starting 5, and any other or
	 * blank code exactly ten digits; for example, +91 with 5123456789 fails, while +44 with it
	 * passes.
	 */
	public static boolean isValidPhoneNumber(Context pContext,
			String countryCode, String mobileNumber) {
		boolean validNumber = false;
		try {
			if (countryCode != null && countryCode.trim().length() > 0
					&& mobileNumber != null && mobileNumber.trim().length() > 0) {
				if (countryCode.trim().equalsIgnoreCase("+91")
						|| countryCode.trim().equalsIgnoreCase("0")) {
					validNumber = matchesPattern(mobileNumber,
							"^[6-9][0-9]{9}$");

				} else if (countryCode.trim().equalsIgnoreCase("+971")) {
					validNumber = matchesPattern(mobileNumber, "^[5][0-9]{8}$");

				} else if (countryCode.trim().equalsIgnoreCase("+44")
						|| countryCode.trim().equalsIgnoreCase("+1")) {
					validNumber = matchesPattern(mobileNumber,
							"^[0-9][0-9]{9}$");

				} else {
					validNumber = matchesPattern(mobileNumber,
							"^[0-9][0-9]{9}$");
				}

			} else {
				validNumber = matchesPattern(mobileNumber, "^[0-9][0-9]{9}$");
			}

		} catch (Exception e) {
		}

		return validNumber;
	}

	/**
	 * Same rules as isValidPhoneNumber, except that a code of 0 falls to the ten-digit rule, so 0
	 * with 5123456789 is valid here.
	 */
	public static boolean isValidMobileNumber(Context pContext,
			String countryCode, String mobileNumber) {
		boolean validNumber = false;
		try {
			if (countryCode != null && countryCode.trim().length() > 0
					&& mobileNumber != null && mobileNumber.trim().length() > 0) {
				if (countryCode.trim().equalsIgnoreCase("+91")) {
					validNumber = matchesPattern(mobileNumber,
							"^[6-9][0-9]{9}$");

				} else if (countryCode.trim().equalsIgnoreCase("+971")) {
					validNumber = matchesPattern(mobileNumber, "^[5][0-9]{8}$");

				} else if (countryCode.trim().equalsIgnoreCase("+44")
						|| countryCode.trim().equalsIgnoreCase("+1")) {
					validNumber = matchesPattern(mobileNumber,
							"^[0-9][0-9]{9}$");

				} else {
					validNumber = matchesPattern(mobileNumber,
							"^[0-9][0-9]{9}$");
				}

			} else {
				validNumber = matchesPattern(mobileNumber, "^[0-9][0-9]{9}$");
			}

		} catch (Exception e) {
		}

		return validNumber;
	}

	/**
	 * Trims the number before matching, so surrounding spaces are allowed, but a null or empty
	 * number is false; Pattern.matches needs the whole string to match.
	 */
	private static boolean matchesPattern(String mobileNumber,
			String patternString) {
		boolean result = false;

		if (mobileNumber != null && mobileNumber.length() != 0) {
			mobileNumber = mobileNumber.trim();
			result = Pattern.matches(patternString, mobileNumber);
		}

		return result;
	}
}
