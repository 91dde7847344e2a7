/*
 * Describes one hotkey tile: names and localized names, image and banner variants, target URL,
 * type, id, count, country and city lists, tag, border and centre text, and an optional alternate
 * hotkey of the same class. Gson fills it from JSON, and AllCategoriesFragment receives it as a
 * Serializable Bundle argument to title its page. The Parcel constructor and writeToParcel walk
 * one fixed field order, starting with the same eleven fields as HotkeyAction. sortOrder and
 * eventData are not parcelled.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.Placeholder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotkeyItem implements Serializable, Parcelable {

    private final static long serialVersionUID = 8867629150087672631L;
    public final static Parcelable.Creator<HotkeyItem> CREATOR = new Creator<HotkeyItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public HotkeyItem createFromParcel(Parcel in) {
            return new HotkeyItem(in);
        }

        public HotkeyItem[] newArray(int size) {
            return (new HotkeyItem[size]);
        }

    }
            ;
    @Expose
    @SerializedName("countries")
    private List<String> countries = null;
    /**
     * Starts as an empty list so that the Parcel constructor's readList has a list to append into.
     */
    @Expose
    @SerializedName("validcity")
    private List<String> validCities = new ArrayList<>();


    private String sortOrder = "0";
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("img")
    private String image;

    @Expose
    @SerializedName("simg")
    private String smallImage;
    @Expose
    @SerializedName("bimg")
    private String bannerImage;

    @Expose
    @SerializedName("bsimg")
    private String smallBannerImage;

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("count")
    private Long count;
    @Expose
    @SerializedName("event_data")
    private Placeholder eventData;
    @Expose
    @SerializedName("name_ln")
    private String nameLocal;

    /**
     * Nested item of this same class; writeValue parcels it as a Parcelable, so a chain of
     * alternates is written and read recursively, one level per link.
     */
    @Expose
    @SerializedName("alterhotkey")
    private HotkeyItem alterHotkey;
    @Expose
    @SerializedName("countryurl")
    private String countryUrl;
    @Expose
    @SerializedName("tagtext")
    private String tagText;

    @Expose
    @SerializedName("border")
    private String border;
    @Expose
    @SerializedName("centre")
    private String centre;

    /** An empty hot key, for the screens that build one from a tapped tile. */
    public HotkeyItem() {
    }

    protected HotkeyItem(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.smallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bannerImage = ((String) in.readValue((String.class.getClassLoader())));
        this.smallBannerImage = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
        this.nameLocal = ((String) in.readValue((String.class.getClassLoader())));
        this.countries = new ArrayList<>();
        in.readList(this.countries, String.class.getClassLoader());
        // Appends into the empty list from the field initializer, so validCities ends up holding
        // exactly the parcelled entries.
        in.readList(this.validCities, String.class.getClassLoader());
        // Reads back a nested HotkeyItem, or null if none was written; the class loader lets
        // Parcel find its CREATOR.
        this.alterHotkey = ((HotkeyItem) in.readValue((HotkeyItem.class.getClassLoader())));
        this.countryUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.tagText = ((String) in.readValue((String.class.getClassLoader())));
        this.border = ((String) in.readValue((String.class.getClassLoader())));
        this.centre = ((String) in.readValue((String.class.getClassLoader())));


    }

    public String getActionName() {
        return this.actionName;
    }

    public HotkeyItem getAlterHotkey() {
        return alterHotkey;
    }

    public String getBorder() {
        return border;
    }

    public String getCentre() {
        return centre;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getCountryUrl() {
        return countryUrl;
    }

    public Placeholder getEventData() {
        return eventData;
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw name_ln text, which AllCategoriesFragment parses as a quoted map literal such as
     * {'hi':'A','mr':'B'} when the user language is not en.
     */
    public String getNameLocal() {
        return nameLocal;
    }

    public String getTagText() {
        return tagText;
    }

    public String getType() {
        return type;
    }


    public String getUrl() {
        return url;
    }

    public List<String> getValidCities() {
        return validCities;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCountryUrl(String countryUrl) {
        this.countryUrl = countryUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The order must match the Parcel constructor field for field; a value added to one and not
     * the other shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(name);
        dest.writeValue(actionName);
        dest.writeValue(image);
        dest.writeValue(smallImage);
        dest.writeValue(bannerImage);
        dest.writeValue(smallBannerImage);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(id);
        dest.writeValue(count);
        dest.writeValue(nameLocal);
        dest.writeList(countries);
        dest.writeList(validCities);
        dest.writeValue(alterHotkey);
        dest.writeValue(countryUrl);
        dest.writeValue(tagText);
        dest.writeValue(border);
        dest.writeValue(centre);


    }

    public int describeContents() {
        return 0;
    }
}
