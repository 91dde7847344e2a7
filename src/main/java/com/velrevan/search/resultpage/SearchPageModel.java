/*
 * A mutable, serializable bundle of the strings a search page shows (label, hint, header, icon
 * address, subtitle, footer), plus category identity and a PageMeta. Callers fill it through the
 * setters and read it back through the getters.
 *
 * It is also a result row's "attr_data": node1 and node2 are held as category id and name, their
 * fonts as label and hint, node1color as the PageMeta, and the four node3 entries as subtitle,
 * icon address, header and footer.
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

    public String getNode1() {
        return categoryId;
    }

    public void setNode1(String node1) {
        setCategoryId(node1);
    }

    public String getNode2() {
        return categoryName;
    }

    public void setNode2(String node2) {
        setCategoryName(node2);
    }

    public void setNode1Font(String font) {
        setLabel(font);
    }

    public void setNode2Font(String font) {
        setHint(font);
    }

    public void setNode1Color(PageMeta color) {
        setPageMeta(color);
    }

    public void setNode3First(String value) {
        setSubtitle(value);
    }

    public void setNode3Second(String value) {
        setIconUrl(value);
    }

    public void setNode3Third(String value) {
        setHeaderText(value);
    }

    public void setNode3Fourth(String value) {
        setFooter(value);
    }
    // Read back as an info line: node1 (text) in node1font (size), then node2 (subText) in
    // node2font.

    public String getText() {
        return getNode1();
    }

    public String getMainText() {
        return getNode1();
    }

    public String getTextSize() {
        return getLabel();
    }

    public String getSubText() {
        return getNode2();
    }

    public String getSubTextSize() {
        return getHint();
    }

    public void setNode3Item1(String value) {
        setNode3First(value);
    }

    public void setNode3Item2(String value) {
        setNode3Second(value);
    }

    public void setNode3Item3(String value) {
        setNode3Third(value);
    }

    public void setNode3Item4(String value) {
        setNode3Fourth(value);
    }

    public void setFirstTag(String value) {
        setNode3First(value);
    }

    public void setSecondTag(String value) {
        setNode3Second(value);
    }

    public void setThirdTag(String value) {
        setNode3Third(value);
    }

    public void setFourthTag(String value) {
        setNode3Fourth(value);
    }
}
