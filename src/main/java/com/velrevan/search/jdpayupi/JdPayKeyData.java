/*
 * Data item parsed by Gson from JSON and passed between Android components as a Parcelable, or
 * through Java serialization. Parceling writes eleven values in a fixed order that differs from
 * the field declaration order, and the Parcel constructor must read them back in exactly that
 * order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdPayKeyData implements Serializable, Parcelable {

    /**
     * A fixed stream version keeps Java-serialized copies readable across class changes, as long
     * as the field layout stays compatible.
     */
    private final static long serialVersionUID = -7460554462761936608L;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * The JSON key "name" lands here; getName returns this field, while getActionName returns
     * actionName2.
     */
    @SerializedName("name")
    @Expose
    private String actionName;
    @SerializedName("case")
    @Expose
    private String caseName;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("datatype")
    @Expose
    private String dataType;
    /**
     * The JSON key "action_name" lands here; getActionName returns it and setActionName replaces
     * it.
     */
    @SerializedName("action_name")
    @Expose
    private String actionName2;
    /**
     * Boxed Long, so a missing JSON key or a null read from a Parcel stays null instead of zero;
     * callers that unbox count, vid or id must check for null first.
     */
    @SerializedName("count")
    @Expose
    private Long count;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("vid")
    @Expose
    private Long vid;
    @SerializedName("simg")
    @Expose
    private String simg;
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public final static Parcelable.Creator<JdPayKeyData> CREATOR = new Creator<JdPayKeyData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public JdPayKeyData createFromParcel(Parcel in) {
            return new JdPayKeyData(in);
        }

        public JdPayKeyData[] newArray(int size) {
            return (new JdPayKeyData[size]);
        }

    };

    /**
     * Reads the eleven values in the order writeToParcel writes them: actionName, actionName2,
     * img, simg, url, type, id, count, vid, caseName, dataType. readValue returns null for a null
     * written by writeValue, so absent fields survive the round trip.
     */
    protected JdPayKeyData(Parcel in) {
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName2 = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.simg = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
        this.vid = ((Long) in.readValue((Long.class.getClassLoader())));
        this.caseName = ((String) in.readValue((String.class.getClassLoader())));
        this.dataType = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public JdPayKeyData() {
    }

    /**
     * @return The action_name
     */
    public String getActionName() {
        return actionName2;
    }

    /**
     * @param action_name The action_name
     */
    public void setActionName(String action_name) {
        this.actionName2 = action_name;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }


    /**
     * @return The name
     */
    public String getName() {

        return actionName;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The label name shows actionName and the label actionName shows actionName2, matching the
        // getters rather than the field names.
        return "JdPayKeyData{" +
                "name='" + actionName + '\'' +
                ", actionName='" + actionName2 + '\'' +
                ", img='" + img + '\'' +
                ", simg='" + simg + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", id=" + id +
                ", count=" + count +
                ", vid=" + vid +
                ", _case='" + caseName + '\'' +
                ", datatype='" + dataType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: adding or moving a field here needs the same change in
        // the Parcel constructor, or every later value is read into the wrong field.
        parcel.writeValue(actionName);
        parcel.writeValue(actionName2);
        parcel.writeValue(img);
        parcel.writeValue(simg);
        parcel.writeValue(url);
        parcel.writeValue(type);
        parcel.writeValue(id);
        parcel.writeValue(count);
        parcel.writeValue(vid);
        parcel.writeValue(caseName);
        parcel.writeValue(dataType);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
