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
     * View-type codes 0 to 3; nothing in this class reads them.
     */
    public static int TYPE_NONE=0;
    public static int TYPE_LIST=1;
    public static int TYPE_GRID=2;
    public static int TYPE_MAP=3;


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

    public void setPlaceholder(String name) {

    }

    public void setPosition(int position) {

    }

    public void setFooter(String name) {
    }

    public void setBadge(String badge) {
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
