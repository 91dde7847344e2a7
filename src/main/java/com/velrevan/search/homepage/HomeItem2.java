/*
 * Gson model of one home item: names, several image URLs, url, type, id, count, localized name,
 * countries and a country URL. It can be passed as a Parcelable or a Serializable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field
 * needs the same slot in both. smallImage, bigImage, bigSmallImage and count have no accessors and
 * only travel through JSON and the parcel.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeItem2 implements Serializable, Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("simg")
    @Expose
    private String smallImage;
    @SerializedName("bimg")
    @Expose
    private String bigImage;
    @SerializedName("bsimg")
    @Expose
    private String bigSmallImage;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("count")
    @Expose
    private Long count;
    @SerializedName("name_ln")
    @Expose
    private String localizedName;
    @SerializedName("countries")
    @Expose
    private List<String> countries = null;
    @SerializedName("countryurl")
    @Expose
    private String countryUrl;
    /**
     * A fixed serialVersionUID lets Java deserialization accept stored forms while the fields stay
     * compatible.
     */
    private final static long serialVersionUID = 8867629150087672631L;

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public final static Creator<HomeItem2> CREATOR = new Creator<HomeItem2>() {

        @SuppressWarnings({
                "unchecked"
        })
        public HomeItem2 createFromParcel(Parcel in) {
            return new HomeItem2(in);
        }

        public HomeItem2[] newArray(int size) {
            return (new HomeItem2[size]);
        }

    };

    /**
     * readValue returns null for a value written as null, so missing fields round-trip as null.
     */
    protected HomeItem2(Parcel in) {
            this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.smallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bigImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bigSmallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
        this.localizedName = ((String) in.readValue((String.class.getClassLoader())));
        // Pairs with writeList in writeToParcel; a null list comes back as null.
        this.countries = in.readArrayList((String.class.getClassLoader()));
        this.countryUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public HomeItem2() {
    }

    public String getActionName() {
        return actionName;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getCountryUrl() {
        return countryUrl;
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(actionName);
        dest.writeValue(image);
        dest.writeValue(smallImage);
        dest.writeValue(bigImage);
        dest.writeValue(bigSmallImage);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(id);
        dest.writeValue(count);
        dest.writeValue(localizedName);
        // Written with writeList rather than writeValue, to match readArrayList in the Parcel
        // constructor.
        dest.writeList(countries);
        dest.writeValue(countryUrl);
    }
}
