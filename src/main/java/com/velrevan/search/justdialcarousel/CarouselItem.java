package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Card settings for one carousel section. It can travel both as a Java-serialized object and as a
 * Parcelable.
 */
public class CarouselItem implements Serializable, Parcelable {

    /**
     * A fixed id keeps earlier serialized forms readable. Changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7780754675693887953L;

    @c("viewmore_url")
    @a
    private String viewMoreUrl;
    @c("tab_display_height")
    @a
    private String tabDisplayHeight;
    @c("tab_display_width")
    @a
    private String tabDisplayWidth;
    @c("action_url")
    @a
    private String actionUrl;
    @c("apiname")
    @a
    private String apiName;
    /**
     * Numeric fields are boxed Integers, so an absent value stays null rather than 0.
     */
    @c("active_flag")
    @a
    private Integer activeFlag;
    @c("updated_at")
    @a
    private String updatedAt;
    @c("elementId")
    @a
    private Integer elementId;
    @c("cardType")
    @a
    private Integer cardType;
    /**
     * Kept as a String, so any numeric use must parse it and handle null or non-numeric text.
     */
    @c("nofcards")
    @a
    private String noOfCards;
    @c("entity")
    @a
    private String entity;
    @c("name")
    @a
    private String name;
    @c("tab_display")
    @a
    private String tabDisplay;
    @c("text_overlay")
    @a
    private Integer textOverlay;
    @c("_id")
    @a
    private Integer itemId;
    @c("sortby")
    @a
    private String sortBy;

    @c("hash")
    @a
    private String hash;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getApiName() {
        return apiName;
    }

    public String getHash() {
        return hash;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getName() {
        return name;
    }

    public String getTabDisplay() {
        return tabDisplay;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabDisplay(String tabDisplay) {
        this.tabDisplay = tabDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. A new field
     * goes at the same position in both. writeValue tags each value with its type, so nulls
     * round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(tabDisplay);
        dest.writeValue(entity);
        dest.writeValue(hash);
        dest.writeValue(sortBy);
        dest.writeValue(apiName);
        dest.writeValue(activeFlag);
        dest.writeValue(textOverlay);
        dest.writeValue(actionUrl);
        dest.writeValue(updatedAt);
        dest.writeValue(elementId);
        dest.writeValue(cardType);
        dest.writeValue(noOfCards);
        dest.writeValue(name);
        dest.writeValue(tabDisplayHeight);
        dest.writeValue(tabDisplayWidth);
        dest.writeValue(viewMoreUrl);

    }

    /**
     * Reads in exactly the order writeToParcel wrote. A shifted field would give a
     * ClassCastException or values landing in the wrong fields.
     */
    protected CarouselItem(Parcel in) {
        itemId = (Integer) in.readValue(Integer.class.getClassLoader());
        tabDisplay = (String) in.readValue(String.class.getClassLoader());
        entity = (String) in.readValue(String.class.getClassLoader());
        hash= (String) in.readValue(String.class.getClassLoader());
        sortBy = (String) in.readValue(String.class.getClassLoader());
        apiName = (String) in.readValue(String.class.getClassLoader());
        activeFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        textOverlay = (Integer)in.readValue(Integer.class.getClassLoader());
        actionUrl = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        elementId = (Integer) in.readValue(Integer.class.getClassLoader());
        cardType = (Integer) in.readValue(Integer.class.getClassLoader());
        noOfCards = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        tabDisplayHeight = (String) in.readValue(String.class.getClassLoader());
        tabDisplayWidth = (String) in.readValue(String.class.getClassLoader());
        viewMoreUrl =(String) in.readValue(String.class.getClassLoader());
    }

    public CarouselItem() {
    }

    /**
     * Parcelable requires this static field to be named CREATOR. It rebuilds items through the
     * protected constructor.
     */
    public static final Creator<CarouselItem> CREATOR = new Creator<CarouselItem>() {
        @Override
        public CarouselItem createFromParcel(Parcel in) {
            return new CarouselItem(in);
        }

        @Override
        public CarouselItem[] newArray(int size) {
            return new CarouselItem[size];
        }
    };

    public void setTabDisplayHeight(String tabDisplayHeight) {
        this.tabDisplayHeight = tabDisplayHeight;
    }

    public void setTabDisplayWidth(String tabDisplayWidth) {
        this.tabDisplayWidth = tabDisplayWidth;
    }

    public String getViewMoreUrl() {
        return viewMoreUrl;
    }

    public void setViewMoreUrl(String viewMoreUrl) {
        this.viewMoreUrl = viewMoreUrl;
    }
}
