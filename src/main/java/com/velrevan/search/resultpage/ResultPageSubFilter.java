/*
 * Describes one option inside a filter group: its value, display texts, icons, the server's
 * selection and count strings, and the group ids copied onto it. Each piece of state sits in one
 * field behind several alias names. The boolean selected, disabled, dependent and visible flags
 * are kept apart from the server's string flags, so setting one kind never changes the other.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

public class ResultPageSubFilter implements Serializable {
    private String value;
    private String image;
    private String imageSelected;
    private String hover;
    private String dimmed;
    private String selectedText;
    private String errorState;
    private String noCountText;
    private String color;
    private String footer;
    private String caption;
    private String badge;
    private String tooltip;
    /**
     * selected and disabled start false, while visible starts true, so a new option is shown until
     * it is hidden.
     */
    private boolean selected;
    private boolean disabled;

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSelected(String imageSelected) {
       this.imageSelected = imageSelected;
    }

    public String getDimmed() {
        return dimmed;
    }

    public void setDimmed(String dimmed) {
        this.dimmed = dimmed;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getErrorState() {
        return errorState;
    }

    public void setErrorState(String errorState) {
        this.errorState = errorState;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
       this.tooltip = tooltip;
    }

    public String getNoCountText() {
        return noCountText;
    }

    public void setNoCountText(String noCountText) {
        this.noCountText = noCountText;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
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

    public String getImageSelected() {
        return imageSelected;
    }

    /** "d": the option's text. */
    private String display;
    /** "d_ln": the text in the user's language. */
    private String displayLn;
    /** "f": "1" marks an option that hides and does not depend on the others. */
    private String flag;
    /** "s": "1" when the server sends the option already chosen. */
    private String selectedState;
    /** "c": the option's count. */
    private String code;
    /** "e": the attribute (entry) id the option is sent under. */
    private String attributeId;
    /** The group's "mv", copied to each option. */
    private String mv;
    /** The group's "f_mv". */
    private String filterMv;
    /** "t_mv" */
    private String trendingMv;
    private boolean dependent;
    private boolean visible = true;

    /**
     * getName, getId and getKey all return value, which setName and setValue write.
     */
    public String getName() {
        return getValue();
    }

    public void setName(String name) {
        setValue(name);
    }

    public String getId() {
        return getValue();
    }

    public String getKey() {
        return getValue();
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Writes display; getLabel, getDisplayName and getDisplayText read it back.
     */
    public void setDescription(String description) {
        setDisplay(description);
    }

    public String getLabel() {
        return getDisplay();
    }

    public String getDisplayName() {
        return getDisplay();
    }

    public String getDisplayText() {
        return getDisplay();
    }

    public String getDisplayLn() {
        return displayLn;
    }

    public void setDisplayLn(String displayLn) {
        this.displayLn = displayLn;
    }

    /**
     * Writes displayLn, which getDisplayLn and getAltLabel read.
     */
    public void setDescriptionLn(String descriptionLn) {
        setDisplayLn(descriptionLn);
    }

    public String getAltLabel() {
        return getDisplayLn();
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Writes flag; getDependency and isHidden both return it.
     */
    public void setFilterFlag(String filterFlag) {
        setFlag(filterFlag);
    }

    public String getDependency() {
        return getFlag();
    }

    /**
     * Returns the raw string, not a boolean, so callers test it, for example
     * "1".equals(isHidden()).
     */
    public String isHidden() {
        return getFlag();
    }

    public String getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(String selectedState) {
        this.selectedState = selectedState;
    }

    /**
     * Writes selectedState, the server's "s" string, and leaves the boolean selected field
     * untouched.
     */
    public void setSubtitle(String subtitle) {
        setSelectedState(subtitle);
    }


    /**
     * Returns the selectedState string rather than a boolean; it does not reflect isSelected or
     * isDisabled.
     */
    public String isEnabled() {
        return getSelectedState();
    }

    /**
     * Writes noCountText.
     */
    public void setNc(String nc) {
        setNoCountText(nc);
    }

    public String getCode() {
        return code;
    }

    /** The option's count ("c"); "0" shows the filter disabled. */
    public String getStatus() {
        return getCode();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * Writes attributeId; getCategoryId and getEntryCode return it.
     */
    public void setCategory(String category) {
        setAttributeId(category);
    }

    public String getCategoryId() {
        return getAttributeId();
    }

    public String getEntryCode() {
        return getAttributeId();
    }

    public String getMv() {
        return mv;
    }

    public void setMv(String mv) {
        this.mv = mv;
    }

    /**
     * Writes mv; getGroupValue and getMainValue return it.
     */
    public void setGroupValue(String groupValue) {
        setMv(groupValue);
    }

    public String getGroupValue() {
        return getMv();
    }

    public String getMainValue() {
        return getMv();
    }

    public String getFilterMv() {
        return filterMv;
    }

    public void setFilterMv(String filterMv) {
        this.filterMv = filterMv;
    }

    /**
     * Writes filterMv, not value.
     */
    public void setFilterValue(String filterValue) {
        setFilterMv(filterValue);
    }

    public void setTrendingMv(String trendingMv) {
        this.trendingMv = trendingMv;
    }

    /** The option's "t_mv", sent as the group value of the tmv attributes. */
    public String getGroupValueLn() {
        // Returns trendingMv, which setTrendingMv writes.
        return trendingMv;
    }

    /**
     * The icon getters and setters use image and imageSelected, the same fields as getImage,
     * setImage, getImageSelected and setImageSelected.
     */
    public String getIconUrl() {
        return getImage();
    }

    public void setIconUrl(String iconUrl) {
        setImage(iconUrl);
    }

    public String getSelectedIconUrl() {
        return getImageSelected();
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        setImageSelected(selectedIconUrl);
    }

    /**
     * checked and selected are one field.
     */
    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public boolean isDependent() {
        return dependent;
    }

    public void setDependent(boolean dependent) {
        this.dependent = dependent;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints value, the two images, hover, dimmed, selectedText, errorState, noCountText,
        // color, footer and the two booleans; display, the ids and the other fields are left out.
        // The prefix reads ResultPageSecondarySubFilterModel, so log lines do not carry this
        // class's name.
        return "ResultPageSecondarySubFilterModel{" +
                "subFilterV='" + value + '\'' +
                ", subfilterImage='" + image + '\'' +
                ", subfilterImageSelected='" + imageSelected + '\'' +
                ", subFilterH='" + hover + '\'' +
                ", subFilterD='" + dimmed + '\'' +
                ", subFilterS='" + selectedText + '\'' +
                ", subFilterE='" + errorState + '\'' +
                ", subFilterNC='" + noCountText + '\'' +
                ", subFilterC='" + color + '\'' +
                ", subFilterF='" + footer + '\'' +
                ", isSelected=" + selected +
                ", isDisabled=" + disabled +
                '}';
    }

    /** The category id a choice of the category groups ("1", "2") switches the search to. */
    private String catId;
    /** True when the search takes catId; otherwise it goes back to the original category id. */
    private boolean useCatId;

    public String getCatId() {
        return catId;
    }

    public boolean isUseCatId() {
        return useCatId;
    }
}
