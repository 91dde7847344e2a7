/*
 * Holds one carousel entry as read by Gson from the JSON keys named in each @SerializedName, and
 * can be passed as a Parcelable or Serializable. writeToParcel and the Parcel constructor handle
 * all 17 fields in the same order, because a Parcel is read back by position. A new field must be
 * added at the same place in both. Fields without accessors here are filled only by Gson or by the
 * Parcel constructor.
 */
package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarouselItem implements Serializable, Parcelable {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible. Changing
     * it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -7780754675693887953L;

    @SerializedName("viewmore_url")
    @Expose
    private String viewMoreUrl;
    @SerializedName("tab_display_height")
    @Expose
    private String tabDisplayHeight;
    @SerializedName("tab_display_width")
    @Expose
    private String tabDisplayWidth;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    @SerializedName("apiname")
    @Expose
    private String apiName;
    /**
     * Integer wrappers let a missing JSON key stay null instead of becoming 0, and writeValue
     * carries that null through a Parcel.
     */
    @SerializedName("active_flag")
    @Expose
    private Integer activeFlag;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("elementId")
    @Expose
    private Integer elementId;
    @SerializedName("cardType")
    @Expose
    private Integer cardType;
    /**
     * Kept as a String, and no numeric parsing happens in this class.
     */
    @SerializedName("nofcards")
    @Expose
    private String noOfCards;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tab_display")
    @Expose
    private String tabDisplay;
    @SerializedName("text_overlay")
    @Expose
    private Integer textOverlay;
    @SerializedName("_id")
    @Expose
    private Integer itemId;
    @SerializedName("sortby")
    @Expose
    private String sortBy;

    @SerializedName("hash")
    @Expose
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

    /**
     * Returns 0 because the parcel holds only strings and integers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nulls and boxed Integers come back as they
        // were. The order here is the contract with the Parcel constructor.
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

    protected CarouselItem(Parcel in) {
        // Each cast must match the type written at the same position, or reading fails with a
        // ClassCastException.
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

    /**
     * Lets Gson and callers create an empty instance and fill it through the setters.
     */
    public CarouselItem() {
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray builds typed arrays.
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
