package com.velrevan.search.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The summary line of a shared thread (ReviewThread.getSummary()): the texts around the sharers'
 * names, the link they point to, the share URL and how many shared in all.
 */
public class ShareSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("header")
    private String header;
    @Expose
    @SerializedName("subheader")
    private String subheader;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("footer")
    private String footer;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("total")
    private long totalCount;

    public String getHeader() {
        return header;
    }

    public String getSubheader() {
        return subheader;
    }

    public String getText() {
        return text;
    }

    public String getFooter() {
        return footer;
    }

    public String getLink() {
        return link;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
