package com.velrevan.search.cricketticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a banner page, under the keys of a ticker row ({@link CricketTickerItem}): a name and
 * label with an icon, its value (also the row's share of the page's total in the donut chart),
 * the value's colour and trend, and the row's colour.
 */
public class TickerRow implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text")
    @Expose
    private String label;
    @SerializedName("img")
    @Expose
    private String iconUrl;
    @SerializedName("font_weight")
    @Expose
    private String fontWeight;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("sub_text_clr")
    @Expose
    private String valueColor;
    @SerializedName("sub_text_change")
    @Expose
    private String trend;
    @SerializedName("color")
    @Expose
    private String color;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getValue() {
        return value;
    }

    /** The row's value read as its share of the page's total. */
    public String getPercent() {
        return getValue();
    }

    public String getValueColor() {
        return valueColor;
    }

    public String getTrend() {
        return trend;
    }

    public String getColor() {
        return color;
    }
}
