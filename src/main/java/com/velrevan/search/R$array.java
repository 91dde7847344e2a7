/*
 * Holds the IDs of array resources, type byte 0x03, with entries 0x00 to 0x13 for 20 IDs in all.
 * The arrays themselves are read at run time with Resources.getStringArray, getIntArray or
 * obtainTypedArray.
 */
package com.velrevan.search;

public final class R$array {
    public static final int calldialogmessage = 0x7f030000;
    public static final int clickonchatonincomingcall = 0x7f030001;
    public static final int days = 0x7f030002;
    public static final int daysinthree = 0x7f030003;
    public static final int defaultCombos = 0x7f030004;
    public static final int defaultCombosExcluded = 0x7f030005;
    public static final int detaildays = 0x7f030006;
    public static final int detailmonths = 0x7f030007;
    public static final int detailspageratingsort = 0x7f030008;
    /**
     * distance_units_entries and distance_units_values are separate IDs, entries 9 and 10. Any
     * code that pairs the two arrays by position depends on both having the same length and order.
     */
    public static final int distance_units_entries = 0x7f030009;
    public static final int distance_units_values = 0x7f03000a;
    public static final int keysActivity = 0x7f03000b;
    public static final int language_opt = 0x7f03000c;
    public static final int peldelia_styles_entries = 0x7f03000d;
    public static final int peldelia_styles_values = 0x7f03000e;
    public static final int months = 0x7f03000f;
    public static final int monthsFirstThree = 0x7f030010;
    public static final int popular_cities = 0x7f030011;
    public static final int tag_entries = 0x7f030012;
    public static final int tag_values = 0x7f030013;

    private R$array() {
    }
}
