/*
 * Holds eight strings mapped from JSON by Gson: text, a category id, an image, a link, button text
 * and colours, and a background colour and image. The object moves between components as a
 * Parcelable or through Java serialization. The Parcel constructor and writeToParcel use
 * readString and writeString in one shared order, and that order differs from the order the fields
 * are declared in.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class. Adding,
 * removing or retyping a field changes that id and breaks reading data serialized earlier.
 */
public class ProductBdData implements Parcelable, Serializable {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("catid")
    private String catId;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("btntxt")
    private String btnText;

    @Expose
    @SerializedName("rfqlink")
    private String rfqLink;


    @Expose
    @SerializedName("bg_color")
    private String bgColor;

    @Expose
    @SerializedName("bg_img")
    private String bgImage;

    @Expose
    @SerializedName("button_color")
    private String buttonColor;


    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRfqLink() {
        return rfqLink;
    }

    public void setRfqLink(String rfqLink) {
        this.rfqLink = rfqLink;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Reads in writeToParcel's order, not in declaration order: btnText is read last. Moving only
     * one of the two lines shifts every value that follows it. For example, text would land in
     * btnText's slot and the other fields would move along. readString returns null wherever null
     * was written.
     */
    protected ProductBdData(Parcel in) {
        text = in.readString();
        catId = in.readString();
        img = in.readString();
        rfqLink = in.readString();
        bgColor = in.readString();
        bgImage = in.readString();
        buttonColor = in.readString();
        btnText = in.readString();

    }

    public static final Creator<ProductBdData> CREATOR = new Creator<ProductBdData>() {
        @Override
        public ProductBdData createFromParcel(Parcel in) {
            return new ProductBdData(in);
        }

        @Override
        public ProductBdData[] newArray(int size) {
            return new ProductBdData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so unset fields survive the round trip. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(catId);
        dest.writeString(img);
        dest.writeString(rfqLink);
        dest.writeString(bgColor);
        dest.writeString(bgImage);
        dest.writeString(buttonColor);
        dest.writeString(btnText);
    }
}
