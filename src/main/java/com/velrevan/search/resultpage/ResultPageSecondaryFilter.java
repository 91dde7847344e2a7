/*
 * Describes one filter group on a result page: its heading, labels, selection flags, icons and its
 * list of ResultPageSubFilter options. Most of its state sits in a handful of fields reached
 * through many aliases, so parsers and adapters can use different names for the same heading,
 * filter id, dropdown flag and select-mode flag. The TYPE constants name the row layouts that the
 * screens choose when they parse a group.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPageSecondaryFilter implements Serializable {
    /**
     * These MODE values are plain static ints, not constants: MODE_NONE is 0 by default
     * initialization, and none of them is final, so none can serve as a switch case label.
     */
    public static int MODE_NONE;
    public static int MODE_RANGE = 3;
    public static int MODE_MULTI = 2;
    public static int MODE_SINGLE = 1;
    /**
     * Row layouts the b2b screens pick when they parse a group: one option, several options
     * (the "alt" forms when "taf" is "1"), or a group that opens its own tab URL.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_MULTI_ALT = 3;
    public static final int TYPE_TAB_URL = 4;
    /**
     * TYPE_CHIP equals TYPE_MULTI (2) and TYPE_CHIP_ALT equals TYPE_MULTI_ALT (3), so one switch
     * cannot list both names of a pair, since duplicate case labels do not compile.
     */
    public static final int TYPE_CHIP = TYPE_MULTI;
    public static final int TYPE_CHIP_ALT = TYPE_MULTI_ALT;
    private String key;

    private String label;

    /**
     * false until setSelected(true) runs.
     */
    private boolean selected = false;

    private String summary;

    private String value;

    private String image;

    private String imageSelected;

    private String headerText;

    private ArrayList<ResultPageSubFilter> subFilters;

    private String footer;

    // The following setters accept a value but do not store it.

    public void setDisplayType(String displayType) {
    }

    public void setFilterName(String filterName) {
    }

    public void setFilterMode(int filterMode) {
    }

    public void setSelectedValue(String selectedValue) {
    }

    /**
     * Starts as an empty string, not null.
     */
    private String tag = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public ArrayList<ResultPageSubFilter> getSubFilters() {
        return subFilters;
    }

    public void setSubFilters(ArrayList<ResultPageSubFilter> subFilters) {
        this.subFilters = subFilters;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /** Group heading ("mh"). */
    private String name;
    /** Heading in the user's language ("mh_ln"). */
    private String headingLn;
    /** Filter id sent back with the request ("f_mv"). */
    private String filterMv;
    /** "md": "0" shows the options in a dropdown, "1" as chips. */
    private String md;
    /** "ms": "0" for a single-select group, "1" for multi-select. */
    private String ms;
    private String tabUrl;
    /** "taf": "1" when the group shows its options inline. */
    private String taf;
    private String iconUrl;
    private String selectedIconUrl;
    private int viewType;
    /** Text shown on the chip once an option is picked (the price value, or the heading). */
    private String displayText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        // getTitle, getFilterName, getCategory and getFilterType all return name, which setName,
        // setHeading and setSearchKey write.
        return getName();
    }

    public String getFilterName() {
        return getName();
    }

    public String getCategory() {
        return getName();
    }

    public String getFilterType() {
        return getName();
    }

    /** The row kind the list adapters switch on: the label, e.g. "View type" or "Price". */
    public String getType() {
        // Returns label, not name, so getType and getTitle give different strings.
        return getLabel();
    }

    public void setHeading(String heading) {
        setName(heading);
    }

    public void setSearchKey(String searchKey) {
        setName(searchKey);
    }

    public String getHeadingLn() {
        return headingLn;
    }

    public void setHeadingLn(String headingLn) {
        this.headingLn = headingLn;
    }

    public void setLongName(String longName) {
        setHeadingLn(longName);
    }

    /**
     * getDisplayName and getDisplayTitle return headingLn, which setHeadingLn and setLongName
     * write.
     */
    public String getDisplayName() {
        return getHeadingLn();
    }

    public String getDisplayTitle() {
        return getHeadingLn();
    }

    public String getFilterMv() {
        return filterMv;
    }

    public void setFilterMv(String filterMv) {
        this.filterMv = filterMv;
    }

    /**
     * Writes filterMv, not value, so getValue keeps returning the value field.
     */
    public void setFilterValue(String filterValue) {
        setFilterMv(filterValue);
    }

    public String getMv() {
        return getFilterMv();
    }

    public String getFilterKey() {
        return getFilterMv();
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    /**
     * Writes md; getListType and getDropdownFlag read it back.
     */
    public void setDescription(String description) {
        setMd(description);
    }

    public String getListType() {
        return getMd();
    }

    public String getDropdownFlag() {
        return getMd();
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    /**
     * Writes ms; getSelectType, getSelectionType, getSelectionMode and getCountValue all return
     * that same string, for example "1" for a multi-select group.
     */
    public void setSubtitle(String subtitle) {
        setMs(subtitle);
    }

    public String getSelectType() {
        return getMs();
    }

    public String getSelectionType() {
        return getMs();
    }

    public String getSelectionMode() {
        return getMs();
    }

    public String getCountValue() {
        return getMs();
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    public String getTaf() {
        return taf;
    }

    public void setTaf(String taf) {
        this.taf = taf;
    }

    /**
     * Alias of setTaf.
     */
    public void setAutoFilter(String autoFilter) {
        setTaf(autoFilter);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    /**
     * Writes selectedIconUrl, the same field that setSelectedIconUrl writes.
     */
    public void setIconSmallUrl(String iconSmallUrl) {
        setSelectedIconUrl(iconSmallUrl);
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * A plain int that stays 0 until set.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * getSelectedText and getSelectedLabel both return displayText.
     */
    public String getSelectedText() {
        return getDisplayText();
    }

    public String getSelectedLabel() {
        return getDisplayText();
    }

    /** The group's options. */
    public ArrayList<ResultPageSubFilter> getOptions() {
        // Returns the same list as getSubFilters, which is null until setSubFilters runs.
        return getSubFilters();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
