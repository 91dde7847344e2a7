/*
 * Describes an order's tracking state. It holds a heading and subtext, a list of
 * TrackingStatusItem steps, order and status texts, a popup and an isActive value kept as strings,
 * and a list of ButtonDatum entries. Gson fills it from the JSON keys on each field. As a
 * Parcelable it writes two strings, a list, four strings and a list, and the Parcel constructor
 * mirrors that sequence. heading, subtext and popup have no getters.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.model.ButtonDatum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderTrackingInfo implements Serializable, Parcelable
{

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("track_status")
    private List<TrackingStatusItem> trackStatus = null;
    @Expose
    @SerializedName("orderstatus")
    private String orderStatus;
    @Expose
    @SerializedName("statustext")
    private String statusText;
    @Expose
    @SerializedName("popup")
    private String popup;
    /**
     * Kept as the raw JSON string; getIsActive returns it unconverted.
     */
    @Expose
    @SerializedName("isActive")
    private String isActive;
    @Expose
    @SerializedName("button_data")
    private List<ButtonDatum> buttonData = null;
    private final static long serialVersionUID = 8941038168206836353L;


    public List<ButtonDatum> getButtonData() {
        return buttonData;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<TrackingStatusItem> getTrackStatus() {
        return trackStatus;
    }

    /**
     * Both lists are created fresh before readList appends into them, so after unparcelling they
     * are never null. A Gson-built object, by contrast, leaves them null when their keys are
     * missing. Each readList is given the element class loader so it can resolve the items.
     */
    protected OrderTrackingInfo(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.trackStatus = new ArrayList<>();
        in.readList(this.trackStatus, (TrackingStatusItem.class.getClassLoader()));
        this.orderStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.statusText = ((String) in.readValue((String.class.getClassLoader())));
        this.popup = ((String) in.readValue((String.class.getClassLoader())));
        this.isActive = ((String) in.readValue((String.class.getClassLoader())));
        this.buttonData = new ArrayList<>();
        in.readList(this.buttonData, (com.velrevan.search.jdmart.model.ButtonDatum.class.getClassLoader()));
    }

    public OrderTrackingInfo() {
    }


    public static final Parcelable.Creator<OrderTrackingInfo> CREATOR = new Parcelable.Creator<OrderTrackingInfo>() {

        public OrderTrackingInfo createFromParcel(Parcel in) {
            return new OrderTrackingInfo(in);
        }

        public OrderTrackingInfo[] newArray(int size) {
            return (new OrderTrackingInfo[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract the Parcel constructor depends on; reordering only one side
     * shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeList(trackStatus);
        dest.writeValue(orderStatus);
        dest.writeValue(statusText);
        dest.writeValue(popup);
        dest.writeValue(isActive);
        dest.writeList(buttonData);
    }


}
