/*
 * Gson model for a block of results with header, sub and footer texts and a list of ResultItem
 * entries. Unlike the order models, it is Serializable but not Parcelable.
 */
package com.velrevan.search.myjdflow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultSection implements Serializable {

    @SerializedName("headerText")
    @Expose
    private String headerText;
    @SerializedName("subText")
    @Expose
    private String subText;
    @SerializedName("footerText")
    @Expose
    private String footerText;
    /**
     * Stays null, not empty, when the JSON has no "results" key, so callers of getResults must
     * expect null.
     */
    @SerializedName("results")
    @Expose
    private List<ResultItem> results = null;

    public String getFooterText() {
        return footerText;
    }

    public String getHeaderText() {
        return headerText;
    }

    public List<ResultItem> getResults() {
        return results;
    }

    public String getSubText() {
        return subText;
    }
}
