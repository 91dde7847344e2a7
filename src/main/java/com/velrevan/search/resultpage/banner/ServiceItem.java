package com.velrevan.search.resultpage.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one selectable service in a ServicePack: its name, its price as text, a link, and a
 * selected flag, parsed by Gson from the annotated keys. The four values are parceled in a fixed
 * order that the Parcel constructor reads back, and ServicePack relies on this code to carry its
 * list and its selected item.
 */
public class ServiceItem implements Serializable, Parcelable {

    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * Stored as text, not a number, so whatever the JSON sends is kept as given, currency signs
     * included.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("selected")
    @Expose
    private Long selectedFlag;

    private final static long serialVersionUID = -6202908710216127159L;

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public Long getSelectedFlag() {
        return selectedFlag;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serviceName);
        dest.writeValue(price);
        dest.writeValue(link);
        dest.writeValue(selectedFlag);
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    public ServiceItem() {
    }

    /**
     * Reads the four values in write order; selectedFlag comes back as a Long or null, so callers
     * must not unbox it unchecked.
     */
    protected ServiceItem(Parcel in) {
        this.serviceName = (String) in.readValue((String.class.getClassLoader()));
        this.price = (String) in.readValue((String.class.getClassLoader()));
        this.link = (String) in.readValue((String.class.getClassLoader()));
        this.selectedFlag = (Long) in.readValue((Long.class.getClassLoader()));
    }
}
