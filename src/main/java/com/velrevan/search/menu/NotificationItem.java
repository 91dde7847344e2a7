/*
 * Holds the fields of one notification or message as mutable strings, plus a count and a
 * JSONObject, filled through setters and read through getters. It is Serializable so that
 * NotificationActionDialog can receive it from its arguments under the "data" key. The dialog
 * reads eventType, viewType, label and thumbnailUrl to choose which icon to load.
 */
package com.velrevan.search.menu;

import java.io.Serializable;

import org.json.JSONObject;

public class NotificationItem implements Serializable {
    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
    public void setBadge(String badge) {
        this.badge = badge;
    }
    public void setCategory(String category) {
    }
    /**
     * For message items, NotificationActionDialog uses the label as the first image source, ahead
     * of thumbnailUrl, and passes it to the image loader exactly as stored here.
     */
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * The dialog compares this value with "1" and "2" using equals on it, so it must be non-null
     * before the item is shown there.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setTrackingId(String trackingId) {
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public void setRating(String rating) {
    }

    /** The star rating of the review the notification is about ("rating" of its message). */
    public void setRatingValue(String ratingValue) {
        this.ratingValue = ratingValue;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Consulted by the dialog only when eventType is "1": viewType "1" makes the item count as a
     * message, and anything else as a notification.
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAltText() {
        return altText;
    }

    /**
     * The dialog loads an icon from this only when it is non-null and non-empty; otherwise it
     * falls back to a default image.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getDescription() {
        return description;
    }

    public String getBadge() {
        return badge;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getEventType() {
        return eventType;
    }

    public String getSubtitle() {
        return subtitle;
    }
    public String getState() {
        return state;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    /**
     * Returns the same JSONObject reference passed to setJson, so changes made through either
     * reference are shared.
     */
    public JSONObject getJson() {
        return json;
    }

    public String getText() {
        return text;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public int getCount() {
        return count;
    }

    public String getViewType() {
        return viewType;
    }

    public String getExtra() {
        return extra;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getFooterText() {
        return footerText;
    }

    /**
     * Includes only viewType, eventType and url, so two items that differ only in other fields
     * print the same.
     */
    @Override
    public String toString() {
        return "Notification{" +
                "vtype='" + viewType + '\'' +
                ", etype='" + eventType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitleText(String titleText) {
    }

    public void setSortKey(String sortKey) {
    }

    public void setCampaign(String campaign) {
    }

    private String text;
    private String sourceName;
    private String timeText;
    private String viewType;
    private String eventType;
    private String extra;
    private String altText;
    private String label;
    private String subtitle;
    private String actionUrl;
    private String iconUrl;
    private String pictureUrl;
    private String extraValue;
    private String description;
    private String extraText;
    /**
     * Written by setUrl and, within this class, read only by toString.
     */
    private String url;
    private String thumbnailUrl;
    /**
     * Starts as "0" rather than null, so getState returns "0" until setState is called.
     */
    private String state = "0";
    private String statusText;
    private String subtitleText;
    private String footerText;
    private int count;
    private String badge;
    private String ratingValue;
    private transient JSONObject json = null;
}
