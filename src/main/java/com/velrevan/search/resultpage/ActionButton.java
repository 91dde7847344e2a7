package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A call-to-action button as Gson reads it from JSON: text, colours, target url, listing id, call
 * number, image and solid-colour settings, plus pos, pecounter, posarr and is_solid values. It can
 * be passed as a Parcelable or serialized. The Parcel constructor reads thirteen values in exactly
 * the order writeToParcel writes them, with positions sent as a list and the rest through
 * writeValue and readValue.
 */
public class ActionButton implements Serializable, Parcelable {

    private final static long serialVersionUID = -1251126696292289598L;
    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Despite its name, position is a boxed Boolean from the pos key, so it may be true, false or
     * null.
     */
    @SerializedName("pos")
    @Expose
    private Boolean position;

    @SerializedName("colour")
    @Expose
    private String textColour;

    @SerializedName("bg_colour")
    @Expose
    private String backgroundColour;

    @SerializedName("border_colour")
    @Expose
    private String borderColour;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("li")
    @Expose
    private String listingId;

    /**
     * A boxed Long from pecounter. It stays null when the key is missing.
     */
    @SerializedName("pecounter")
    @Expose
    private Long peCounter;

    @SerializedName("posarr")
    @Expose
    private List<Object> positions = null;

    @SerializedName("call_num")
    @Expose
    private String callNumber;

    @SerializedName("btn_img")
    @Expose
    private String buttonImage;

    /**
     * The is_solid flag arrives as a number, not a boolean, and is kept as a boxed Long.
     */
    @SerializedName("is_solid")
    @Expose
    private Long isSolid;

    /**
     * solidColor is parcelled through writeValue, which can only write it if SolidColor is a type
     * Parcel supports, such as a Parcelable or Serializable. Otherwise writeValue throws.
     */
    @SerializedName("solid_color")
    @Expose
    private SolidColor solidColor;
    /** The "val" list of a vertical's "actionurl" entry; not part of the parcel. */
    private ArrayList<String> values;

    protected ActionButton(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        // Boolean and Long values come back boxed, and as null where null was written.
        this.position = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.textColour = ((String) in.readValue((String.class.getClassLoader())));
        this.backgroundColour = ((String) in.readValue((String.class.getClassLoader())));
        this.borderColour = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.listingId = ((String) in.readValue((String.class.getClassLoader())));
        this.peCounter = ((Long) in.readValue((Long.class.getClassLoader())));
        this.positions = new ArrayList<Object>();
        in.readList(this.positions, (Object.class.getClassLoader()));
        this.callNumber = ((String) in.readValue((String.class.getClassLoader())));
        this.buttonImage = ((String) in.readValue((String.class.getClassLoader())));
        this.isSolid = ((Long) in.readValue((Long.class.getClassLoader())));
        // The cast assumes that the value written at this position was a SolidColor or null.
        this.solidColor = ((SolidColor) in.readValue((SolidColor.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public ActionButton() {
    }

    /**
     *
     * @return
     * The BackgroundColour
     */
    public String getBackgroundColour() {
        return backgroundColour;
    }
    public String getBorderColour() {
        return borderColour;
    }

    /**
     *
     * @return
     * The ButtonImage
     */
    public String getButtonImage() {
        return buttonImage;
    }

    /**
     *
     * @return
     * The CallNumber
     */
    public String getCallNumber() {
        return callNumber;
    }


    /**
     *
     * @return
     * The TextColour
     */
    public String getTextColour() {
        return textColour;
    }

    /**
     *
     * @return
     * The ListingId
     */
    public String getListingId() {
        return listingId;
    }

    /**
     *
     * @return
     * The SolidColor
     */
    public SolidColor getSolidColor() {
        return solidColor;
    }


    /**
     *
     * @return
     * The Text
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @return
     * The Url
     */
    /** "button_text" of a vertical's "actionurl" entry. */
    public void setButtonText(String buttonText) {
        this.text = buttonText;
    }

    /** "button_url" of a vertical's "actionurl" entry. */
    public void setButtonUrl(String buttonUrl) {
        this.url = buttonUrl;
    }

    /** The entry's "val" list. */
    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public String getUrl() {
        return url;
    }


    public int describeContents() {
        return  0;
    }

    /**
     * The order here is text, position, textColour, backgroundColour, borderColour, url,
     * listingId, peCounter, positions, callNumber, buttonImage, isSolid, solidColor. The Parcel
     * constructor must read exactly this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(position);
        dest.writeValue(textColour);
        dest.writeValue(backgroundColour);
        dest.writeValue(borderColour);
        dest.writeValue(url);
        dest.writeValue(listingId);
        dest.writeValue(peCounter);
        dest.writeList(positions);
        dest.writeValue(callNumber);
        dest.writeValue(buttonImage);
        dest.writeValue(isSolid);
        dest.writeValue(solidColor);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds an ActionButton from a
     * Parcel.
     */
    public static final Parcelable.Creator<ActionButton> CREATOR = new Parcelable.Creator<ActionButton>() {


        @Override
        public ActionButton createFromParcel(Parcel in) {
            return new ActionButton(in);
        }

        @Override
        public ActionButton[] newArray(int size) {
            return (new ActionButton[size]);
        }


    };

}
