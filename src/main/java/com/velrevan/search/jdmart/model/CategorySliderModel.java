/*
 * Holds one category slider item. Gson fills name, link, img, li and inapp from JSON, while
 * frompage and searchReferral are set by app code through their setters. All seven fields,
 * including the two app-set ones, go through writeToParcel and the Parcel constructor in the same
 * order, so they survive being passed as a Parcelable. The class is also Serializable.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategorySliderModel implements Serializable, Parcelable {

    private final static long serialVersionUID = -3108252500333785041L;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("li")
    @Expose
    private String li;
    /**
     * Boxed Integer, so a missing inapp is null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    @SerializedName("inapp")
    @Expose
    private Integer inapp;

    /**
     * frompage and searchReferral have no SerializedName or Expose annotations. They start as
     * empty strings, so their getters return "" rather than null until a setter assigns another
     * value.
     */
    private String frompage = "";
    private String searchReferral = "";

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The link
     */
    public String getLink() {
        return link;
    }

    /**
     * @param link The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

    /**
     * @param img The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return The li
     */
    public String getLi() {
        return li;
    }

    /**
     * @param li The li
     */
    public void setLi(String li) {
        this.li = li;
    }

    /**
     * @return The inapp
     */
    public Integer getInapp() {
        return inapp;
    }

    /**
     * @param inapp The inapp
     */
    public void setInapp(Integer inapp) {
        this.inapp = inapp;
    }


    public String getFrompage() {
        return frompage;
    }

    public void setFrompage(String frompage) {
        this.frompage = frompage;
    }


    public String getSearchReferral() {
        return searchReferral;
    }

    public void setSearchReferral(String searchReferral) {
        this.searchReferral = searchReferral;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five Gson fields and then frompage and searchReferral. The constructor below
     * reads them back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(link);
        dest.writeValue(img);
        dest.writeValue(li);
        dest.writeValue(inapp);
        dest.writeValue(frompage);
        dest.writeValue(searchReferral);
    }


    public CategorySliderModel() {
    }

    /**
     * inapp is the only field that is not a String and sits fifth in line. If the order drifts,
     * its cast fails with a ClassCastException, whereas misordered String reads would silently
     * swap values.
     */
    protected CategorySliderModel(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        li = (String) in.readValue(String.class.getClassLoader());
        inapp = (Integer) in.readValue(Integer.class.getClassLoader());
        frompage = (String) in.readValue(String.class.getClassLoader());
        searchReferral = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild CategorySliderModel objects and arrays from a Parcel.
     */
    public static final Creator<CategorySliderModel> CREATOR = new Creator<CategorySliderModel>() {
        @Override
        public CategorySliderModel createFromParcel(Parcel in) {
            return new CategorySliderModel(in);
        }

        @Override
        public CategorySliderModel[] newArray(int size) {
            return new CategorySliderModel[size];
        }
    };
}
