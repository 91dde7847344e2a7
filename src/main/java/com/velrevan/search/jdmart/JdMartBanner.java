/*
 * Model for a banner item with image, link, aspect ratio, label, prices, specs and event data.
 * Gson fills it from the annotated keys, and it is passed around as Serializable or Parcelable.
 * writeToParcel and the Parcel constructor cover the same ten annotated fields in the same order.
 * itemId has no JSON key and is left out of the parcel, so a banner rebuilt from a parcel has it
 * null until setItemId runs.
 */
package com.velrevan.search.jdmart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdMartBanner implements Serializable, Parcelable {
    @SerializedName("img")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("aspratio")
    private String aspectRatio;
    @SerializedName("lbl")
    private String label;
    @SerializedName("sub_img")
    private String subImage;

    @SerializedName("price_offer")
    private String priceOffer;
    @SerializedName("percent_offer")
    private String percentOffer;
    @SerializedName("price_mrp")
    private String priceMrp;
    @SerializedName("specs")
    private String specs;

    @SerializedName("event_data")
    private Placeholder eventData;

    /**
     * Only setItemId assigns this; it is read neither from JSON nor from the parcel.
     */
    private String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Kept as the raw string from the JSON.
     */
    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getItemId() {
        return itemId;
    }

    public Placeholder getEventData() {
        return eventData;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getPriceMrp() {
        return priceMrp;
    }

    public String getPriceOffer() {
        return priceOffer;
    }

    public String getSpecs() {
        return specs;
    }

    public String getSubImage() {
        return subImage;
    }

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the constructor below reads back.
        dest.writeValue(image);
        dest.writeValue(link);
        dest.writeValue(aspectRatio);
        dest.writeValue(label);
        dest.writeValue(subImage);
        dest.writeValue(priceOffer);
        dest.writeValue(percentOffer);
        dest.writeValue(priceMrp);
        dest.writeValue(specs);
        // writeValue accepts only types Parcel knows how to write, so eventData must be one of
        // them.
        dest.writeValue(eventData);
    }

    protected JdMartBanner(Parcel in) {
        // Each read must match the position and type of the corresponding write above.
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
        this.aspectRatio = (String) in.readValue(String.class.getClassLoader());
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.subImage = (String) in.readValue(String.class.getClassLoader());
        this.priceOffer = (String) in.readValue(String.class.getClassLoader());
        this.percentOffer = (String) in.readValue(String.class.getClassLoader());
        this.priceMrp = (String) in.readValue(String.class.getClassLoader());
        this.specs = (String) in.readValue(String.class.getClassLoader());
        this.eventData = (Placeholder) in.readValue(Placeholder.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild banners from a Parcel.
     */
    public static final Creator<JdMartBanner> CREATOR = new Creator<JdMartBanner>() {
        @Override
        public JdMartBanner createFromParcel(Parcel in) {
            return new JdMartBanner(in);
        }

        @Override
        public JdMartBanner[] newArray(int size) {
            return new JdMartBanner[size];
        }
    };
}
