package com.velrevan.search.cricketticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the banner ticker, under the keys of a ticker face ({@link TickerFace}). The type
 * (its layout) picks the page's layout (a donut chart among others); the total is the page's text,
 * the caption its status; tags and tag colours (the previous over and its colours) are
 * comma-separated lists read pairwise.
 */
public class TickerItem implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("layout")
    @Expose
    private String type;
    @SerializedName("heading")
    @Expose
    private String header;
    @SerializedName("status_clr")
    @Expose
    private String headerColor;
    @SerializedName("sub_text")
    @Expose
    private String subHeader;
    @SerializedName("status")
    @Expose
    private String caption;
    @SerializedName("bg_img")
    @Expose
    private String imageUrl;
    @SerializedName("text_clr")
    @Expose
    private String textColor;
    @SerializedName("font_size")
    @Expose
    private String textSize;
    @SerializedName("prev_over")
    @Expose
    private String tags;
    @SerializedName("over_clr")
    @Expose
    private String tagColors;
    @SerializedName("text")
    @Expose
    private String total;
    @SerializedName("gr_url")
    @Expose
    private String webUrl;
    @SerializedName("landing_url")
    @Expose
    private String link;
    @SerializedName("rows")
    @Expose
    private List<TickerRow> rows = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public String getTags() {
        return tags;
    }

    public String getTagColors() {
        return tagColors;
    }

    public String getTotal() {
        return total;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLink() {
        return link;
    }

    public List<TickerRow> getRows() {
        return rows;
    }
}
