package com.velrevan.search.shopfront.model;

/**
 * One quick filter of a shop result page ("primary_filters" of the response): the spec it filters
 * on and the value shown on its chip. The result page's filter string joins them as
 * "specId|@|value", so the spec id is the filter's type and the display value its name; the value in
 * the user's language, when there is one, is what the chip shows.
 */
public class PrimaryFilter {

    private String position;
    private String qqCatId;
    private String specId;
    private String specDisplayValue;
    private String specDisplayValueLn;

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQqCatId(String qqCatId) {
        this.qqCatId = qqCatId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecDisplayValue(String specDisplayValue) {
        this.specDisplayValue = specDisplayValue;
    }

    public void setSpecDisplayValueLn(String specDisplayValueLn) {
        this.specDisplayValueLn = specDisplayValueLn;
    }

    public String getFilterType() {
        return specId;
    }

    public String getName() {
        return specDisplayValue;
    }

    public String getDisplayName() {
        return specDisplayValueLn;
    }
}
