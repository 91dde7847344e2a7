/*
 * An offer banner read by Gson from the keys offer_text, bgcolour, img and type. It can be passed
 * as a Parcelable or serialized. The image URL has no getter but still goes through the parcel.
 * The constructor and writeToParcel must keep the order offerText, backgroundColour, imageUrl,
 * type.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferBanner implements Serializable, Parcelable
{

    private final static long serialVersionUID = -9165987686215830658L;
    @SerializedName("offer_text")
    @Expose
    private String offerText;
    /**
     * The background colour is kept as the raw string from the JSON and is not converted to a
     * colour value here.
     */
    @SerializedName("bgcolour")
    @Expose
    private String backgroundColour;

    @SerializedName("img")
    @Expose
    private String imageUrl;

    /**
     * The banner type is a free string, and nothing in this class checks or interprets it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    protected OfferBanner(Parcel in) {
        // readValue yields null wherever null was written, so all four fields may be null.
        this.offerText = ((String) in.readValue((String.class.getClassLoader())));
        this.backgroundColour = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public OfferBanner() {
    }

    /**
     * 
     * @return
     *     The backgroundColour
     */
    public String getBackgroundColour() {
        return backgroundColour;
    }

    /**
     * 
     * @return
     *     The offerText
     */
    public String getOfferText() {
        return offerText;
    }

    public String getType() {
        return type;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Any field added later must be written here and read in the Parcel constructor at the same
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(offerText);
        dest.writeValue(backgroundColour);
        dest.writeValue(imageUrl);
        dest.writeValue(type);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds an OfferBanner from a
     * Parcel.
     */
    public static final Parcelable.Creator<OfferBanner> CREATOR = new Parcelable.Creator<OfferBanner>() {


        @Override
        public OfferBanner createFromParcel(Parcel in) {
            return new OfferBanner(in);
        }

        @Override
        public OfferBanner[] newArray(int size) {
            return (new OfferBanner[size]);
        }


    };

}
