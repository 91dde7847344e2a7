package com.velrevan.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeHelperTest {

    @Test
    public void numbersAreFormattedForTheRegionWithoutThePlus() {
        assertEquals("919876543210", CountryCodeHelper.formatNumberForRegion("98765 43210", "IN"));
        assertEquals("919876543210", CountryCodeHelper.formatNumberForRegion("+91 98765-43210", "IN"));
        assertEquals("971501234567", CountryCodeHelper.formatNumberForRegion("050 123 4567", "AE"));
    }

    @Test
    public void unparsableOrMissingInputGivesNull() {
        assertNull(CountryCodeHelper.formatNumberForRegion("call me", "IN"));
        // a failed parse is remembered and still answers null
        assertNull(CountryCodeHelper.formatNumberForRegion("call me", "IN"));
        assertNull(CountryCodeHelper.parseNumber("call me", "IN"));
        assertNull(CountryCodeHelper.formatNumberForRegion("", "IN"));
        assertNull(CountryCodeHelper.formatNumberForRegion("9876543210", null));
    }
}
