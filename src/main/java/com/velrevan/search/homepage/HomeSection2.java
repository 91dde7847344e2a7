/*
 * A Gson model for one home-screen section: heading, description and their "_ln" variants, plus
 * display type, path, image, colours and a list of HomeTile2 items under "data". rank, query and
 * jsonData are set only through setters after parsing. The Parcel constructor and writeToParcel
 * mirror the thirteen string fields and the item list in a fixed order, and leave rank, query and
 * jsonData out.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeSection2 implements Serializable, Parcelable
{

    /**
     * Defaults to "0" and is not written to the Parcel, so a parcelled copy comes back with "0".
     */
    private String rank = "0";

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("heading_ln")
    private String headingLn;
    @Expose
    @SerializedName("description_ln")
    private String descriptionLn;
    @Expose
    @SerializedName("display_type")
    private String displayType;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("path_type")
    private String pathType;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("asp_ratio")
    private String aspectRatio;
    @Expose
    @SerializedName("bgcolour1")
    private String bgColour1;
    @Expose
    @SerializedName("bgcolour2")
    private String bgColour2;
    /**
     * Filled from the JSON key "ll" and overwritten by setLatLong, not by a setter of its own
     * name.
     */
    @Expose
    @SerializedName("ll")
    private String listId;
    @Expose
    @SerializedName("li")
    private String listingId;

    @Expose
    @SerializedName("data")
    private List<HomeTile2> items = null;
    private final static long serialVersionUID = 5282491767841257123L;

    /**
     * Set only through setJsonData. It is not parcelled, so it is null after a Parcel round trip.
     */
    private JSONObject jsonData;

    private String query;



    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public HomeSection2() {
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getBgColour1() {
        return bgColour1;
    }

    public String getBgColour2() {
        return bgColour2;
    }

    public List<HomeTile2> getItems() {
        return items;
    }


    public String getDescription() {
        return description;
    }

    public String getDescriptionLn() {
        return descriptionLn;
    }

    public String getDisplayType() {
        return displayType;
    }

    /**
     * Never returns null, and a missing heading becomes "". getHeadingLn and getQuery do the same.
     */
    public String getHeading() {
        return heading == null? "" : heading;
    }

    public String getHeadingLn() {
        return headingLn == null? "" : headingLn;
    }

    public String getImage() {
        return image;
    }

    public String getRank() {
        return rank;
    }

    public String getListingId() {
        return listingId;
    }

    public String getPath() {
        return path;
    }

    public String getPathType() {
        return pathType;
    }

    public String getQuery() {
        return query == null? "" : query;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Stores the value in listId, the field serialized under "ll".
     */
    public void setLatLong(String latLong) {
        this.listId = latLong;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Field order must match writeToParcel exactly. rank, query and jsonData are not restored
     * here.
     */
    protected HomeSection2(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        headingLn = (String) in.readValue(String.class.getClassLoader());
        descriptionLn = (String) in.readValue(String.class.getClassLoader());
        displayType = (String) in.readValue(String.class.getClassLoader());
        path = (String) in.readValue(String.class.getClassLoader());
        pathType = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        bgColour1 = (String) in.readValue(String.class.getClassLoader());
        bgColour2 = (String) in.readValue(String.class.getClassLoader());
        listId = (String) in.readValue(String.class.getClassLoader());
        listingId = (String) in.readValue(String.class.getClassLoader());
        // A fresh list is always created. readList appends nothing when null was written, so a
        // section whose items were null comes back with an empty list.
        items = new ArrayList<>();
        in.readList(items, HomeTile2.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(description);
        dest.writeValue(headingLn);
        dest.writeValue(descriptionLn);
        dest.writeValue(displayType);
        dest.writeValue(path);
        dest.writeValue(pathType);
        dest.writeValue(image);
        dest.writeValue(aspectRatio);
        dest.writeValue(bgColour1);
        dest.writeValue(bgColour2);
        dest.writeValue(listId);
        dest.writeValue(listingId);
        // Each HomeTile2 is written through its own Parcelable support, which is why readList
        // above uses HomeTile2's class loader.
        dest.writeList(items);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HomeSection2> CREATOR = new Parcelable.Creator<HomeSection2>() {
        @Override
        public HomeSection2 createFromParcel(Parcel in) {
            return new HomeSection2(in);
        }

        @Override
        public HomeSection2[] newArray(int size) {
            return new HomeSection2[size];
        }
    };
}
