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
