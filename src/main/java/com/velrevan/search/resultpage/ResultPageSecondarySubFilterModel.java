/*
 * Serializable holder for one option under a secondary filter: its title, texts, links, images,
 * filter key and selected or disabled state. Values pass through plain setters and getters, with
 * no checks or defaults beyond Java's. color has a setter but no getter, so toString is the only
 * way this class exposes it.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

public class ResultPageSecondarySubFilterModel implements Serializable {

    /**
     * All strings start null and both flags start false until set.
     */
    private String title,description, badge,value,sizeLabel,deepLink,color,filterKey,navigationCode,link,image,imageSelected,height,extraInfo;
    private boolean selected, disabled;


    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The parameter named key is stored as image and returned by getImage.
     */
    public void setImage(String key) {
        this.image = key;
    }

    /**
     * Kept apart from image; getImageSelected returns it exactly as set.
     */
    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;

    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBadge() {
        return badge;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public String getLink() {
        return link;
    }

    public String getNavigationCode() {
        return navigationCode;
    }

    public String getSizeLabel() {
        return sizeLabel;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // One option of the "d" array ("v", "d", "d_ln", "f", "s", "nc", "c", "e", "i", "i_s", and the
    // group's "mv" and "f_mv") under the names the jdmart screens use.

    /** "d": the option's text. */
    public String getName() {
        return getDescription();
    }

    public void setName(String name) {
        setDescription(name);
    }

    public String getDisplayName() {
        return getDescription();
    }

    /** "d_ln" */
    public void setNameLocal(String nameLocal) {
        setBadge(nameLocal);
    }

    public void setDescriptionLn(String descriptionLn) {
        setBadge(descriptionLn);
    }

    /** "f": "1" shows the option disabled. */
    public String getFlag() {
        return getFilterKey();
    }

    public void setFlag(String flag) {
        setFilterKey(flag);
    }

    public void setFilter(String filter) {
        setFilterKey(filter);
    }

    /** "s": "1" when the server sends the option chosen. */
    public String getSelectedFlag() {
        return getSizeLabel();
    }

    public void setSelectedFlag(String selectedFlag) {
        setSizeLabel(selectedFlag);
    }

    public void setSort(String sort) {
        setSizeLabel(sort);
    }

    public String getDefaultFlag() {
        return getSizeLabel();
    }

    /** "c": the option's count; "0" shows the filter disabled. */
    public String getStatus() {
        return color;
    }

    public String getEnabled() {
        return getStatus();
    }

    /** "nc" */
    public void setNameColor(String nameColor) {
        setNavigationCode(nameColor);
    }

    public void setNoCat(String noCat) {
        setNavigationCode(noCat);
    }

    public void setCount(String count) {
        setColor(count);
    }

    public void setCatName(String catName) {
        setColor(catName);
    }

    /** "e": the attribute id the option is sent under. */
    public String getKey() {
        return getExtraInfo();
    }

    public void setKey(String key) {
        setExtraInfo(key);
    }

    public void setAltDesc(String altDesc) {
        setExtraInfo(altDesc);
    }

    /** The group's "mv". */
    public String getParentValue() {
        return getDeepLink();
    }

    public void setParentValue(String parentValue) {
        setDeepLink(parentValue);
    }

    public String getMatchValue() {
        return getDeepLink();
    }

    public void setMatchValue(String matchValue) {
        setDeepLink(matchValue);
    }

    /** The group's "f_mv". */
    public void setParentFlag(String parentFlag) {
        setLink(parentFlag);
    }

    public void setFilterMatchValue(String filterMatchValue) {
        setLink(filterMatchValue);
    }

    /** "i" and "i_s" */
    public String getIconUrl() {
        return getImage();
    }

    public void setIcon(String icon) {
        setImage(icon);
    }

    public String getSelectedIconUrl() {
        return getImageSelected();
    }

    public void setSelectedIcon(String selectedIcon) {
        setImageSelected(selectedIcon);
    }

    public void setIconSelected(String iconSelected) {
        setImageSelected(iconSelected);
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setEnabled(boolean enabled) {
        setDisabled(!enabled);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNavigationCode(String navigationCode) {
        this.navigationCode = navigationCode;
    }

    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Builds a debug string with short labels, such as subFilterV for value, subFilterF for
     * filterKey and subFilterC for color. It includes color and height, which have no getter, and
     * leaves out title, badge, link and deepLink. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ResultPageSecondarySubFilterModel{" +
                "subFilterV='" + value + '\'' +
                ", subfilterImage='" + image + '\'' +
                ", subfilterImageSelected='" + imageSelected + '\'' +
                ", subFilterH='" + height + '\'' +
                ", subFilterD='" + description + '\'' +
                ", subFilterS='" + sizeLabel + '\'' +
                ", subFilterE='" + extraInfo + '\'' +
                ", subFilterNC='" + navigationCode + '\'' +
                ", subFilterC='" + color + '\'' +
                ", subFilterF='" + filterKey + '\'' +
                ", isSelected=" + selected +
                ", isDisabled=" + disabled +
                '}';
    }

}
