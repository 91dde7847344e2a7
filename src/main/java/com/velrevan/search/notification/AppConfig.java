/*
 * Holds app configuration decoded from JSON by Gson: an icon description, a placeholder and a list
 * of download file extensions, each filled from the JSON key named in its @SerializedName. The
 * object can also travel in a Parcel, where the Parcel constructor reads the three values in
 * exactly the order writeToParcel writes them.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfig implements Serializable, Parcelable {

    private final static long serialVersionUID = 8091204670278993806L;

    @SerializedName("jdicon")
    @Expose
    private JdIcon jdIcon;
    @SerializedName("placeholder")
    @Expose
    private Placeholder placeholder;
    /**
     * Stays null when the JSON has no downloadext key; the Parcel constructor always replaces it
     * with a list.
     */
    @SerializedName("downloadext")
    @Expose
    private List<String> downloadExtensions = null;

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {

        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public AppConfig() {
    }

    protected AppConfig(Parcel in) {
        // readValue rebuilds the nested JdIcon and Placeholder through their CREATOR objects, so
        // each class loader is passed in.
        jdIcon = (JdIcon) in.readValue(JdIcon.class.getClassLoader());
        placeholder = (Placeholder) in.readValue(Placeholder.class.getClassLoader());
        // readList fills a list it is given rather than creating one, so the empty list must exist
        // before the call.
        this.downloadExtensions = new ArrayList<>();
        in.readList(this.downloadExtensions, (java.lang.String.class.getClassLoader()));
    }

    /**
     * @return The downloadExtensions
     */
    public List<String> getDownloadExtensions() {
        return downloadExtensions;
    }

    /**
     * @return The jdIcon
     */
    public JdIcon getJdIcon() {
        return jdIcon;
    }

    /**
     * @return The placeholder
     */
    public Placeholder getPlaceholder() {
        return placeholder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(jdIcon);
        dest.writeValue(placeholder);
        dest.writeList(downloadExtensions);
    }

}
