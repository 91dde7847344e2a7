package com.velrevan.search.resultpage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rules of the result page's filters. */
public class ResultPageJobsTest {

    /** The price filter's sheet shows its ranges in rupees: "500-1000" as "₹500-₹1000". */
    @Test
    public void priceRangesShowInRupees() {
        SubFilterBottomSheet sheet = new SubFilterBottomSheet();
        assertEquals("\u20b9500-\u20b91000", sheet.formatPriceRange("500-1000"));
        assertEquals("\u20b95000+", sheet.formatPriceRange("5000+"));
        assertEquals("", sheet.formatPriceRange(""));
    }
}
