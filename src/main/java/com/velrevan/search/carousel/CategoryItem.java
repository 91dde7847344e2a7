/*
 * Describes one category snippet received as JSON; Gson fills each field from the key named in its
 * @SerializedName. The class can also be passed between components as Serializable or as a
 * Parcelable. writeToParcel writes all eleven fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Any field that is added or moved must therefore change in
 * both places. Every field is a String, including the position and the display sizes.
 */
package com.velrevan.search.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem implements Serializable,Parcelable {

    /**
     * A fixed id keeps Java serialization from rejecting stored data just because the class was
     * recompiled.
     */
    private static final long serialVersionUID = -4331397434001232172L;

    @SerializedName("tab_display")
    @Expose
    private String tabDisplay;

    @SerializedName("entity")
    @Expose
    private String entity;

    @SerializedName("apiname")
    @Expose
    private String apiName;

    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    @SerializedName("active_flag")
    @Expose
    private String activeFlag;

    @SerializedName("attrib")
    @Expose
    private String attrib;

    @SerializedName("pos")
    @Expose
    private String position;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("tab_display_height")
    @Expose
    private String tabDisplayHeight;

    @SerializedName("tab_display_width")
    @Expose
    private String tabDisplayWidth;

    @SerializedName("li")
    @Expose
    private String listItem;

    protected CategoryItem(Parcel in) {
        // readValue restores each value that writeValue wrote, including null.
        tabDisplay = (String) in.readValue(String.class.getClassLoader());
        entity = (String) in.readValue(String.class.getClassLoader());
        apiName = (String) in.readValue(String.class.getClassLoader());
        actionUrl = (String) in.readValue(String.class.getClassLoader());
        activeFlag = (String) in.readValue(String.class.getClassLoader());
        attrib = (String) in.readValue(String.class.getClassLoader());
        position = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        tabDisplayHeight = (String) in.readValue(String.class.getClassLoader());
        tabDisplayWidth = (String) in.readValue(String.class.getClassLoader());
        listItem = (String) in.readValue(String.class.getClassLoader());
    }

    public CategoryItem() {
    }

    /**
     * Android uses CREATOR to rebuild CategoryItem objects and arrays from a Parcel.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    public String getActionUrl() {
        return actionUrl;
    }

    public String getListItem() {
        return listItem;
    }

    public String getName() {
        return name;
    }

    public String getTabDisplay() {
        return tabDisplay;
    }

    /** The snippet's kind ("hotdeals", "htlbanner", "propertytype", "tophotels", "category"), which picks its row type on the travel page. */
    public String getSnippetType() {
        return apiName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tabDisplay);
        dest.writeValue(entity);
        dest.writeValue(apiName);
        dest.writeValue(actionUrl);
        dest.writeValue(activeFlag);
        dest.writeValue(attrib);
        dest.writeValue(position);
        dest.writeValue(name);
        dest.writeValue(tabDisplayHeight);
        dest.writeValue(tabDisplayWidth);
        dest.writeValue(listItem);
    }
}
