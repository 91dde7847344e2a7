package com.velrevan.search.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Eleven fields travel through the parcel in a fixed order. Only four of them have getters.
 */
public class CategoryItem implements Serializable,Parcelable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4331397434001232172L;

    @c("tab_display")
    @a
    private String tabDisplay;

    @c("entity")
    @a
    private String entity;

    @c("apiname")
    @a
    private String apiName;

    @c("action_url")
    @a
    private String actionUrl;

    @c("active_flag")
    @a
    private String activeFlag;

    @c("attrib")
    @a
    private String attrib;

    @c("pos")
    @a
    private String position;

    @c("name")
    @a
    private String name;

    @c("tab_display_height")
    @a
    private String tabDisplayHeight;

    @c("tab_display_width")
    @a
    private String tabDisplayWidth;

    @c("li")
    @a
    private String listItem;

    /**
     * The read order must mirror writeToParcel field for field. A mismatch silently shifts values
     * between fields.
     */
    protected CategoryItem(Parcel in) {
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

    @Override
    public int describeContents() {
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
