/*
 * A mutable, serializable bundle of the strings a search page shows (label, hint, header, icon
 * address, subtitle, footer), plus category identity and a PageMeta. Callers fill it through the
 * setters and read it back through the getters.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.HashMap;

public class SearchPageModel implements Serializable {

    private String categoryId;
    /**
     * Label, hint, header, icon, subtitle and footer start as empty strings, so their getters
     * return "" rather than null unless a setter stores null. Category id, category name and
     * pageMeta start as null.
     */
    private String label="";
    private String categoryName;
    private String hint = "";
    private String headerText = "";
    private String iconUrl = "";
    private String subtitle = "";
    private String footer = "";
    private PageMeta pageMeta;

    /**
     * A fixed stream id; Java deserialization rejects data written under a different value.
     */
    private static final long serialVersionUID = -853502262493931339L;

    public SearchPageModel() {
        new HashMap<>();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getLabel() {
        return label;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getHint() {
        return hint;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public PageMeta getPageMeta() {
        return pageMeta;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setPageMeta(PageMeta pageMeta) {
        this.pageMeta = pageMeta;
    }


}
