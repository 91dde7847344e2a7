package com.velrevan.search.util;

/**
 * One country of the picker lists: its ISO code, its display name and its calling code.
 */
public class CountryEntry {
    private final String code;
    private final String name;
    private final int callingCode;

    public CountryEntry(String code, String name, int callingCode) {
        this.code = code;
        this.name = name;
        this.callingCode = callingCode;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getCallingCode() {
        return callingCode;
    }

    public String getSubtitle() {
        return "+" + callingCode;
    }

    public String getSortKey() {
        return name;
    }
}
