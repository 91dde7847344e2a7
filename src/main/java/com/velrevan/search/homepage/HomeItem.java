/*
 * Carries one homepage tile as a data record that Gson fills from the JSON keys named in each
 * @SerializedName, and that can also move between Android components through Java serialization or
 * as a Parcel. Only fields marked @Expose take part when Gson is set to honour that annotation.
 * The Parcel path pairs writeToParcel with the protected constructor through CREATOR: every field
 * is written and read back as a nullable boxed value in one fixed order, so both methods must list
 * the same fields in the same sequence.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeItem implements Serializable, Parcelable {

    /**
     * A fixed serialization id keeps earlier serialized instances readable while the field layout
     * stays compatible; changing it makes them unreadable.
     */
    private static final long serialVersionUID = 546852767310639649L;

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("name_ln")
    private String nameLn;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("vid")
    private String vid;
    @Expose
    @SerializedName("atype")
    private String atype;

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("case")
    private String caseType;
    @Expose
    @SerializedName("simg")
    private String smallImg;
    /**
     * Boxed Long so an absent "count" key stays null rather than 0, and so Parcel.writeValue can
     * record that null.
     */
    @Expose
    @SerializedName("count")
    private Long count;

    public HomeItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: name, nameLn, actionName, img,
     * smallImg, url, type, atype, id, vid, caseType, count. readValue returns null where null was
     * written, so missing fields survive the round trip; adding or reordering a field on only one
     * side shifts every later value into the wrong field.
     */
    protected HomeItem(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        nameLn = (String) in.readValue(String.class.getClassLoader());
        actionName = (String) in.readValue(String.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        smallImg = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        atype = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        vid = (String) in.readValue(String.class.getClassLoader());
        caseType = (String) in.readValue(String.class.getClassLoader());
        count = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild items and arrays when unparcelling; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel in) {
            return new HomeItem(in);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getNameLn() {
        return nameLn;
    }

    public void setNameLn(String nameLn) {
        this.nameLn = nameLn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so nulls are allowed; this order is the contract
     * the Parcel constructor reads back, and flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(nameLn);
        dest.writeValue(actionName);
        dest.writeValue(img);
        dest.writeValue(smallImg);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(atype);
        dest.writeValue(id);
        dest.writeValue(vid);
        dest.writeValue(caseType);
        dest.writeValue(count);
    }

    /** The item under the names the home screen reads and fills it by. */
    public String getImageUrl() {
        return img;
    }

    public void setImage(String image) {
        this.img = image;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getLinkUrl() {
        return url;
    }

    public String getVerticalId() {
        return vid;
    }

    public String getActionType() {
        return atype;
    }

    public void setActionType(String actionType) {
        this.atype = actionType;
    }

    public String getLocalizedName() {
        return nameLn;
    }

    public void setLocalizedName(String localizedName) {
        this.nameLn = localizedName;
    }
}
