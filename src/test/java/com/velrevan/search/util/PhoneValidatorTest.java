package com.velrevan.search.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void indianMobileNumbersStartWithSixToNine() {
        assertTrue(PhoneValidator.isValidMobileNumber(null, "+91", "9876543210"));
        assertTrue(PhoneValidator.isValidMobileNumber(null, "+91", " 6123456789 "));
        assertFalse(PhoneValidator.isValidMobileNumber(null, "+91", "5876543210"));
        assertFalse(PhoneValidator.isValidMobileNumber(null, "+91", "987654321"));
        // "0" counts as India for a phone number, not for a mobile number
        assertFalse(PhoneValidator.isValidPhoneNumber(null, "0", "5876543210"));
        assertTrue(PhoneValidator.isValidMobileNumber(null, "0", "5876543210"));
    }

    @Test
    public void uaeMobileNumbersHaveNineDigitsFromFive() {
        assertTrue(PhoneValidator.isValidMobileNumber(null, "+971", "501234567"));
        assertFalse(PhoneValidator.isValidMobileNumber(null, "+971", "9876543210"));
        assertFalse(PhoneValidator.isValidPhoneNumber(null, "+971", "601234567"));
    }

    @Test
    public void otherCountriesAndMissingCodesTakeTenDigits() {
        assertTrue(PhoneValidator.isValidMobileNumber(null, "+44", "0123456789"));
        assertTrue(PhoneValidator.isValidPhoneNumber(null, null, "1234567890"));
        assertFalse(PhoneValidator.isValidPhoneNumber(null, "+1", "12345-67890"));
        assertFalse(PhoneValidator.isValidPhoneNumber(null, "+1", null));
    }
}
