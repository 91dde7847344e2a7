/*
 * Holds one home tab as parsed by Gson: a label, a Long id, a Long position, a link and a selected
 * flag. It is Serializable and Parcelable. writeToParcel and the Parcel constructor exchange the
 * five fields in the order label, id, position, link, selected. id is numeric here, whereas
 * BasedOnSearchTab keeps its id as a String.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeTabModel implements Serializable,Parcelable{

    private final static long serialVersionUID = -240449572148931873L;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Boxed Long, so a tab without an id has null here. Compare ids with equals, because two Long
     * objects with the same value outside -128 to 127 are not guaranteed to be the same instance.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("position")
    @Expose
    private Long position;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Boxed Boolean, so there are three states: true, false, or null when the JSON omits the key.
     */
    @SerializedName("selected")
    @Expose
    private Boolean selected;

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The id
     */
    public Long getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The position
     */
    public Long getPosition() {
        return position;
    }

    /**
     *
     * @param position
     * The position
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     *
     * @return
     * The link
     */
    public String getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     *
     * @return
     * The selected
     */
    public Boolean getSelected() {
        return selected;
    }

    /**
     *
     * @param selected
     * The selected
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout: label, id, position, link, selected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(label);
        dest.writeValue(id);
        dest.writeValue(position);
        dest.writeValue(link);
        dest.writeValue(selected);
    }


    public HomeTabModel() {
    }

    /**
     * id and position are both Long and are read back to back, so swapping these two lines would
     * exchange their values without any error.
     */
    protected HomeTabModel(Parcel in) {
        label = (String) in.readValue(String.class.getClassLoader());
        id = (Long) in.readValue(Long.class.getClassLoader());
        position = (Long) in.readValue(Long.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
        selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Framework entry point for unparcelling HomeTabModel instances and arrays.
     */
    public static final Creator<HomeTabModel> CREATOR = new Creator<HomeTabModel>() {
        @Override
        public HomeTabModel createFromParcel(Parcel in) {
            return new HomeTabModel(in);
        }

        @Override
        public HomeTabModel[] newArray(int size) {
            return new HomeTabModel[size];
        }
    };
}
