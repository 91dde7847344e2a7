/*
 * Holds one banner's fields, filled by Gson from the JSON keys named in @SerializedName, and
 * carries them between Android components as a Parcel or through Java serialization. writeToParcel
 * and the Parcel constructor move the same ten fields in the same order. The nested ButtonData and
 * NodeColours objects travel inside the banner through their own Parcelable code.
 */
package com.velrevan.search.resultpage.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable, Parcelable
{

    @SerializedName("linkIdentifier")
    @Expose
    private String linkIdentifier;
    @SerializedName("bannerimg")
    @Expose
    private String bannerImg;
    @SerializedName("bannerurl")
    @Expose
    private String bannerUrl;
    @SerializedName("aspr")
    @Expose
    private String aspectRatio;
    @SerializedName("inapp")
    @Expose
    private String inApp;
    @SerializedName("alt")
    @Expose
    private String altText;
    @SerializedName("l1")
    @Expose
    private String line1;
    /**
     * Bound to JSON key "l2" but typed as a NodeColours object, so that key must hold a JSON
     * object for Gson to fill it.
     */
    @SerializedName("l2")
    @Expose
    private NodeColours nodeColours;
    @SerializedName("l3")
    @Expose
    private String line3;

    @SerializedName("button_data")
    @Expose
    private ButtonData buttonData;


    private final static long serialVersionUID = 325682559076665496L;

    public String getBannerImg() {
        return bannerImg;
    }

    public ButtonData getButtonData() {
        return buttonData;
    }

    public String getLine1() {
        return line1;
    }

    /** The first line ("l1"), shown as the card's title. */
    public String getTitle() {
        return getLine1();
    }

    public String getImageUrl() {
        return getBannerImg();
    }

    /** The second line ("l2"): price, old price and offer with their colours. */
    public NodeColours getPriceInfo() {
        return getNodeColours();
    }

    public NodeColours getNodeColours() {
        return nodeColours;
    }

    public String getLine3() {
        return line3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bannerImg);
        dest.writeValue(bannerUrl);
        dest.writeValue(aspectRatio);
        dest.writeValue(linkIdentifier);
        dest.writeValue(inApp);
        dest.writeValue(altText);
        dest.writeValue(line1);
        dest.writeValue(nodeColours);
        dest.writeValue(line3);

        // A non-null ButtonData is written through its own writeToParcel, because writeValue
        // checks for Parcelable before Serializable.
        dest.writeValue(buttonData);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public Banner() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would put values in the wrong
     * fields or fail the casts.
     */
    protected Banner(Parcel in) {
        this.bannerImg = (String) in.readValue((String.class.getClassLoader()));
        this.bannerUrl = (String) in.readValue((String.class.getClassLoader()));
        this.aspectRatio = (String) in.readValue((String.class.getClassLoader()));
        this.linkIdentifier = (String) in.readValue((String.class.getClassLoader()));
        this.inApp = (String) in.readValue((String.class.getClassLoader()));
        this.altText = (String) in.readValue((String.class.getClassLoader()));
        this.line1 = (String) in.readValue((String.class.getClassLoader()));
        // The class loader lets readValue find NodeColours' CREATOR to rebuild the nested object.
        this.nodeColours = (NodeColours) in.readValue((NodeColours.class.getClassLoader()));
        this.line3 = (String) in.readValue((String.class.getClassLoader()));

        this.buttonData = (ButtonData) in.readValue((ButtonData.class.getClassLoader()));
    }
}
