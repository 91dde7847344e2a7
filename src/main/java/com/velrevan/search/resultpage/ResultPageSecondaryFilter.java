package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One secondary filter with its sub-filter choices. There is no explicit serialVersionUID, so any
 * change to its members alters the derived one.
 */
public class ResultPageSecondaryFilter implements Serializable {
    /**
     * The mode values are 0 for none, 1 for single, 2 for multi and 3 for range. They are not
     * final, so an assignment anywhere changes every comparison made against them.
     */
    public static int MODE_NONE;
    public static int MODE_RANGE = 3;
    public static int MODE_MULTI = 2;
    public static int MODE_SINGLE = 1;
    private String key;

    private String label;

    /**
     * Starts unselected.
     */
    private boolean selected = false;

    private String summary;

    private String value;

    private String image;

    private String imageSelected;

    private String headerText;

    /**
     * Null until set; callers must check before iterating.
     */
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
     * Defaults to "" rather than null, so getTag returns non-null until set to null.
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

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
