/*
 * Holds one secondary filter on the result page: display strings, a sort key, a selection flag and
 * its list of sub-filter options. It is Serializable, and its sub-filter items are Serializable
 * too, so a whole filter with its options can be passed in a Bundle or Intent. Setters store
 * values directly, and getters return them unchanged.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPageSecondaryFilterModel implements Serializable {
    /**
     * View-type codes 0 to 3: a chip that opens its own tab, several options as a list, several
     * as a grid ("taf" "1"), and a single one-tap option. The other names are the ones the b2b and
     * filter screens use for the same codes.
     */
    public static int TYPE_NONE=0;
    public static int TYPE_LIST=1;
    public static int TYPE_GRID=2;
    public static int TYPE_MAP=3;
    public static int TAB = TYPE_NONE;
    public static int LIST = TYPE_LIST;
    public static int GRID = TYPE_GRID;
    public static int MAP = TYPE_MAP;
    public static int VIEW_TYPE_LIST = TYPE_LIST;
    public static int VIEW_TYPE_TOGGLE = TYPE_GRID;
    public static int VIEW_TYPE_SINGLE = TYPE_MAP;


    /**
     * Starts empty, so getSearchText returns "" rather than null until a caller sets it.
     */
    private String searchText = "";
    private String headerText;
    private String sortKey;
    private String imageUrl;
    private String label;
    private String displayText;
    private String tag;


    private String iconName;

    private String subtitle;
    private String name;
    private String hint;
    private String code;
    /**
     * Starts false, so a filter counts as unselected until setSelected(true) is called.
     */
    private boolean selected = false;
    /**
     * Stays null until setSubFilters is called, so callers of getSubFilters must handle null.
     */
    private ArrayList<ResultPageSecondarySubFilterModel> subFilters;
    /** "mv": the filter's id; "5003" is the city filter. */
    private String filterId;
    /** "md": "0" shows the options in a dropdown. */
    private String description;
    /** "i_s": icon of the selected chip. */
    private String selectedIcon;
    private int viewType;
    /** "1" on the filters ("5004", "100006") that ResultFilterFragment marks. */
    private String nodeFlag;

    public void setPlaceholder(String name) {

    }

    public void setPosition(int position) {
        setViewType(position);
    }

    public void setFooter(String name) {
        setSelectedIcon(name);
    }

    public void setBadge(String badge) {
        setDescription(badge);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    // The same feed ("mh", "mh_ln", "mv", "md", "ms", "tab_url", "taf", "i", "i_s") under the names
    // the jdmart screens use.

    public void setHeading(String heading) {
        setName(heading);
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setMatchHead(String matchHead) {
        setName(matchHead);
    }

    public void setHeader(String header) {
        setName(header);
    }

    public String getTitle() {
        return getName();
    }

    public String getMatchHead() {
        return getName();
    }

    public String getFilterKey() {
        return getName();
    }

    /** The heading in the user's language ("mh_ln"). */
    public void setHeadingLocal(String headingLocal) {
        setTag(headingLocal);
    }

    public String getDisplayName() {
        return getTag();
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setMatchValue(String matchValue) {
        setFilterId(matchValue);
    }

    public String getMatchValue() {
        return getFilterId();
    }

    public String getId() {
        return getFilterId();
    }

    /** "f_mv" */
    public void setFilterMatchValue(String filterMatchValue) {
        setCode(filterMatchValue);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMatchDesc(String matchDesc) {
        setDescription(matchDesc);
    }

    public String getMatchDesc() {
        return getDescription();
    }

    public String getListType() {
        return getDescription();
    }

    /** "ms": "0" for a single-choice filter. */
    public void setSelectionMode(String selectionMode) {
        setHint(selectionMode);
    }

    public void setMatchNode(String matchNode) {
        setHint(matchNode);
    }

    public String getSelectionMode() {
        return getHint();
    }

    public String getSelectionType() {
        return getHint();
    }

    public String getEnabled() {
        return getHint();
    }

    /** "tab_url" */
    public void setTabUrl(String tabUrl) {
        setSortKey(tabUrl);
    }

    /** "taf": "1" once the filter has inline options. */
    public void setFilterFlag(String filterFlag) {
        setHeaderText(filterFlag);
    }

    public void setTaf(String taf) {
        setHeaderText(taf);
    }

    /** "i" */
    public void setIcon(String icon) {
        setLabel(icon);
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setIconSelected(String iconSelected) {
        setSelectedIcon(iconSelected);
    }

    /** The chip's text once an option is picked (the city, or the heading). */
    public void setSelectedLabel(String selectedLabel) {
        setSearchText(selectedLabel);
    }

    public void setSelectedText(String selectedText) {
        setSearchText(selectedText);
    }

    public String getSelectedText() {
        return getSearchText();
    }

    public void setNodeFlag(String nodeFlag) {
        this.nodeFlag = nodeFlag;
    }

    public ArrayList<ResultPageSecondarySubFilterModel> getOptions() {
        return getSubFilters();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The parameter named showDialog is stored as the selected flag that isSelected returns.
     */
    public void setSelected(boolean showDialog) {
        this.selected = showDialog;
    }

    /**
     * The list reference itself is kept, so later changes a caller makes to that list show through
     * getSubFilters.
     */
    public void setSubFilters(ArrayList<ResultPageSecondarySubFilterModel> subFilters) {
        this.subFilters = subFilters;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getHint() {
        return hint;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getIconName() {
        return iconName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<ResultPageSecondarySubFilterModel> getSubFilters() {
        return subFilters;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSortKey(String key){
        this.sortKey=key;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }

    public void setLabel(String label) {
        this.label=label;
    }

    public void setDisplayText(String text) {
        this.displayText=text;

    }

    public void setHint(String hint) {
        this.hint=hint;
    }

    public void setCode(String code) {
        this.code=code;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setTag(String tag) {
        this.tag=tag;
    }

    public void setIconName(String iconName) {
        this.iconName=iconName;
    }
}
