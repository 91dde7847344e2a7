/*
 * Holds the fields of one feed item as text, mapped from JSON keys by Gson's @SerializedName, plus
 * one untyped value, vd. It moves between Android components as a Parcelable, or through Java
 * serialization. The Parcel constructor and writeToParcel are a matched pair: both walk the same
 * fifteen fields in the same order, so the n-th value written is the n-th value read. Changing a
 * field means changing both methods at the same position. The getters and setters only store and
 * return the raw values, with no checks or defaults, so any field may be null.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeatureInStories implements Serializable, Parcelable{

    /**
     * A fixed id keeps Java serialization working across builds as long as the fields stay
     * compatible; changing it makes deserializing older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6818225202787965357L;

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    @SerializedName("asp")
    @Expose
    private String asp;

    @SerializedName("vid")
    @Expose
    private String vid;
    /**
     * Because vd is declared as Object, Gson fills it with whatever form the JSON node has, such
     * as a map, list, string, number or boolean. Code that reads it has to check the runtime type
     * before casting.
     */
    @SerializedName("vd")
    @Expose
    private Object vd;

    @SerializedName("pp")
    @Expose
    private String pp;
    @SerializedName("upload_by")
    @Expose
    private String uploadBy;
    @SerializedName("create_date")
    @Expose
    private String createDate;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("f_date")
    @Expose
    private String fDate;
    @SerializedName("docid")
    @Expose
    private String docid;
    /**
     * total_like holds the count as text, so a caller that needs a number must parse it and handle
     * null or non-numeric input.
     */
    @SerializedName("total_like")
    @Expose
    private String total_like;

    @SerializedName("user_liked")
    @Expose
    private String user_liked;

    @SerializedName("reported")
    @Expose
    private String reported;

    public String getAsp() {
        return asp;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getReported() {
        return reported;
    }

    public void setReported(String reported) {
        this.reported = reported;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUploadBy() {
        return uploadBy;
    }

    public void setUploadBy(String uploadBy) {
        this.uploadBy = uploadBy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public String getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(String user_liked) {
        this.user_liked = user_liked;
    }

    public Object getVd() {
        return vd;
    }

    public void setVd(Object vd) {
        this.vd = vd;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getfDate() {
        return fDate;
    }

    public void setfDate(String fDate) {
        this.fDate = fDate;
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. readValue decodes each value
     * from the type tag that writeValue stored, so a field written as null comes back as null. If
     * the two orders drift apart, values land in the wrong fields, or a cast to String fails.
     */
    protected FeatureInStories(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        thumb = (String) in.readValue(String.class.getClassLoader());
        asp = (String) in.readValue(String.class.getClassLoader());
        vid = (String) in.readValue(String.class.getClassLoader());
        // vd comes back as whatever type writeValue tagged it with, not as a specific class.
        vd = in.readValue(Object.class.getClassLoader());
        pp = (String) in.readValue(String.class.getClassLoader());
        uploadBy = (String) in.readValue(String.class.getClassLoader());
        createDate = (String) in.readValue(String.class.getClassLoader());
        userProfile = (String) in.readValue(String.class.getClassLoader());
        fDate = (String) in.readValue(String.class.getClassLoader());
        docid = (String) in.readValue(String.class.getClassLoader());
        total_like = (String) in.readValue(String.class.getClassLoader());
        user_liked = (String) in.readValue(String.class.getClassLoader());
        reported = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Each writeValue call writes a type tag before the value, which lets null fields survive the
     * round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(thumb);
        dest.writeValue(asp);
        dest.writeValue(vid);
        // writeValue only accepts types that Parcel knows how to write. Any other runtime type in
        // vd makes this call throw and stops the whole write.
        dest.writeValue(vd);
        dest.writeValue(pp);
        dest.writeValue(uploadBy);
        dest.writeValue(createDate);
        dest.writeValue(userProfile);
        dest.writeValue(fDate);
        dest.writeValue(docid);
        dest.writeValue(total_like);
        dest.writeValue(user_liked);
        dest.writeValue(reported);
    }

    /**
     * Android finds this field by reflection, under this exact name, when it rebuilds the object
     * from a Parcel; nothing in the code calls it directly.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FeatureInStories> CREATOR = new Parcelable.Creator<FeatureInStories>() {
        @Override
        public FeatureInStories createFromParcel(Parcel in) {
            return new FeatureInStories(in);
        }

        @Override
        public FeatureInStories[] newArray(int size) {
            // The array that is returned holds only nulls; the framework fills it in.
            return new FeatureInStories[size];
        }
    };

    /**
     * Gson and other callers use this constructor; every field starts as null.
     */
    public FeatureInStories() {

    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
