/*
 * Phone-number checks used when matching contacts and numbers typed in a dialog.
 */
package com.velrevan.search.util;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velrevan.search.homepage.HomepageUtils;

public class ContactMatchUtils {

    /**
     * True when the number is a valid phone number of the country with this calling code
     * ("91" or "+91").
     */
    public static boolean matchesNumber(Context context, String countryCode, String number) {
        return HomepageUtils.isValidPhoneNumber(countryCode, number);
    }

    /**
     * True when the number is a valid phone number of the region (ISO code such as "IN").
     */
    public static boolean isValidNumber(Context context, String region, String number) {
        return matchesNumber(context, String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)), number);
    }
}
