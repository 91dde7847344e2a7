package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Display state for one choice inside a secondary filter. The booleans start false, and every
 * string starts null until set.
 */
public class ResultPageSubFilter implements Serializable {
    private String value;
    private String image;
    private String imageSelected;
    /**
     * No setter in this class writes hover; only toString reads it.
     */
    private String hover;
    private String dimmed;
    private String selectedText;
    private String errorState;
    private String noCountText;
    /**
     * Has a setter but no getter in this class; only toString reads it.
     */
    private String color;
    private String footer;
    private String caption;
    private String badge;
    private String tooltip;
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

    /**
     * Debug text that uses shortened keys instead of field names, for example subFilterV for value
     * and subFilterD for dimmed. caption, badge and tooltip are left out. Null fields print as the
     * word null, e.g. value "a" with nothing else set gives "...{subFilterV='a',
     * subfilterImage='null', ... isSelected=false, isDisabled=false}".
     */
    @Override
    public String toString() {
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
}
