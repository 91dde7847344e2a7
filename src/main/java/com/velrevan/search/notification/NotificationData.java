/*
 * Bundles an icon of type SignedUrl, a PlaceholderImage and two string lists, and moves them
 * between components by Java serialization or as a Parcel. The two nested objects go into the
 * parcel through writeValue and the lists through writeList, so the parcel constructor must read
 * them back in the same four-step order.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationData implements Serializable, Parcelable
{

    @SerializedName("jdicon")
    @Expose
    private SignedUrl jdIcon;
    @SerializedName("placeholder")
    @Expose
    private PlaceholderImage placeholder;
    @SerializedName("downloadext")
    @Expose
    private List<String> downloadExtensions = null;
    /**
     * appDlShortcodes starts as an empty list while downloadExtensions starts as null, so the two
     * getters return different values when nothing has been assigned.
     */
    @SerializedName("appdlshortcode")
    @Expose
    private List<String> appDlShortcodes = new ArrayList<>();
    private final static long serialVersionUID = 8091204670278993806L;

    protected NotificationData(Parcel in) {
        this.jdIcon = ((SignedUrl) in.readValue((SignedUrl.class.getClassLoader())));
        this.placeholder = ((PlaceholderImage) in.readValue((PlaceholderImage.class.getClassLoader())));
        this.downloadExtensions = new ArrayList<>();
        in.readList(this.downloadExtensions, (java.lang.String.class.getClassLoader()));
        in.readList(this.appDlShortcodes, (java.lang.String.class.getClassLoader()));
    }

    public NotificationData() {
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * object.
     */
    public List<String> getAppDlShortcodes() {
        return appDlShortcodes;
    }

    public List<String> getDownloadExtensions() {
        return downloadExtensions;
    }

    public SignedUrl getJdIcon() {
        return jdIcon;
    }

    public PlaceholderImage getPlaceholder() {
        return placeholder;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(jdIcon);
        dest.writeValue(placeholder);
        dest.writeList(downloadExtensions);
        dest.writeList(appDlShortcodes);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        public NotificationData[] newArray(int size) {
            return (new NotificationData[size]);
        }

    }
            ;

}
